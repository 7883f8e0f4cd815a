/*
 * Applies the first preset wallpaper listed in a resource array and marks its database row as
 * current with a fresh last-used time. The row is matched by the entry's position in the array,
 * not by its resource id.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperReceiver;

public class PresetWallpaperSetter implements Runnable {

    final WallpaperReceiver receiver;

    private Context context;

    private boolean forceUpdate;

    public PresetWallpaperSetter(WallpaperReceiver receiver, Context context, boolean forceUpdate) {
        this.receiver = receiver;
        this.context = context;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void run() {
        // A null context makes run do nothing.
        if (this.context != null) {
            int resID = -1;
            Resources resource = this.context.getResources();
            TypedArray a = resource.obtainTypedArray(StringResources2.preset_wallpapers);
            int position = -1;
            // Stops at the first entry that has a value, so only one preset is chosen; an empty
            // array leaves resID at -1 and nothing is changed.
            for (int i = 0; i < a.length(); i++) {
                TypedValue value = a.peekValue(i);
                if (value != null) {
                    resID = value.resourceId;
                    position = i;
                    break;
                }
            }
            if (resID > 0 && position >= 0) {
                // With forceUpdate the wallpaper is not applied at all, because || short-circuits,
                // and only the row is marked current; without it, the row is updated only when
                // setWallpaperResource reports success.
                if (forceUpdate || WallpaperApplier.setWallpaperResource(this.context, resID)) {
                    ContentValues values = new ContentValues();
                    values.put("is_current", Integer.valueOf(1));
                    values.put("lastusedate", Long.valueOf(System.currentTimeMillis()));
                    String where = "resid=" + position;
                    this.context.getContentResolver().update(WallpaperContract.CONTENT_URI, values, where, null);
                }
            }

            // Returns the TypedArray to the resource system; it must not be used after this call.
            a.recycle();
        }
    }

}
