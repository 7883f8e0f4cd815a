/*
 * Content observer that reloads the activity's current wallpaper on each change notification. Its
 * callbacks run on the handler given to the constructor.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperViewDetailImageActivity;

public class WallpaperChangeObserver extends ContentObserver {

    final WallpaperViewDetailImageActivity activity;

    public WallpaperChangeObserver(WallpaperViewDetailImageActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // selfChange is not examined, so every notification causes a reload.
        WallpaperViewDetailImageActivity.loadCurrentWallpaper(activity);
    }
}
