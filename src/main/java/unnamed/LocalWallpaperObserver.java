/*
 * Reloads the local wallpaper fragment when observed content changes, gated by the fragment's
 * first-load flag. When the flag is true, it clears pending refresh and starts a load. When it is
 * false, as the load task leaves it after deleting rows, it only sets the flag so that the next
 * change reloads.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.qihoo360.ilauncher.flywallpaper.activity.fragment.LocalWallpaperFragment;

public class LocalWallpaperObserver extends ContentObserver {

    final LocalWallpaperFragment fragment;

    public LocalWallpaperObserver(final LocalWallpaperFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if(LocalWallpaperFragment.isFirstLoad(fragment)) {
            LocalWallpaperFragment.setPendingRefresh(fragment, false);
            LocalWallpaperFragment.loadWallpapers(fragment);
        } else {
            LocalWallpaperFragment.setFirstLoad(fragment, true);
        }

    }

}
