/*
 * Reacts to the end of a wallpaper apply: when an item arrives, it marks the stored wallpaper row
 * as current with a fresh last-used time and records its id in preferences.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperReceiver;

public class CurrentWallpaperSetter implements WallpaperListener {
    
    final WallpaperReceiver receiver;
    
    final int wallpaperId;
    
    final ContentResolver resolver;
    
    final Context context;
    
    public CurrentWallpaperSetter(WallpaperReceiver receiver, ContentResolver resolver, int wallpaperId, Context context) {
        this.receiver = receiver;
        this.resolver = resolver;
        this.wallpaperId = wallpaperId;
        this.context = context;
    }
    
    @Override
    public void onFinish(WallpaperItem item) {
        // A null item leaves the row and the preference untouched, but the setting-next flag below
        // is still cleared on every call.
        if (item != null) {
            ContentValues values = new ContentValues();
            values.put("lastusedate", Long.valueOf(System.currentTimeMillis()));
            values.put("is_current", Integer.valueOf(1));
            // The where clause matches the row by its _id, so only the wallpaper given at
            // construction is updated.
            this.resolver.update(WallpaperContract.CONTENT_URI, values, "_id=" + wallpaperId, null);
            WallpaperFiles.putIntPref(this.context, "wallpaperCurId", this.wallpaperId);
        }
        WallpaperReceiver.setSettingNext(false);
    }
    

    /**
     * Nothing happens when an apply begins; all work is done in onFinish.
     */
    @Override
    public void onApplyStart() {
        
    }
}
