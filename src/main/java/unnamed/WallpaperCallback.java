/*
 * Binder callback for the wallpaper service that ignores both wallpaper-changed and colors-changed
 * events.
 */
package unnamed;

import android.app.IWallpaperManagerCallback;

public class WallpaperCallback extends IWallpaperManagerCallback.Stub {

    @Override
    public void onWallpaperChanged() {
    }

    @Override
    public void onWallpaperColorsChanged(android.app.WallpaperColors colors, int which, int userId) {
    }

}
