/*
 * Reacts to storage broadcasts by updating the local wallpaper fragment's apply-preset flag and
 * reloading its list. Only MEDIA_MOUNTED yields true; every other action, including eject, removal
 * and unmount, yields false.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.ilauncher.flywallpaper.activity.fragment.LocalWallpaperFragment;

public class MediaMountReceiver extends BroadcastReceiver {

    final LocalWallpaperFragment fragment;

    public MediaMountReceiver(final LocalWallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean mounted;
        if("android.intent.action.MEDIA_MOUNTED".equals(action)) {
            mounted = true;
        } else if(!"android.intent.action.MEDIA_EJECT".equals(action) && !"android.intent.action.MEDIA_REMOVED".equals(action) && !"android.intent.action.MEDIA_BAD_REMOVAL".equals(action)) {
            if(!"android.intent.action.MEDIA_UNMOUNTED".equals(action)) {
                mounted = false;
            } else {
                mounted = false;
            }
        } else {
            mounted = false;
        }

        // Reloads only when the state flips, so a second mounted broadcast while the flag is
        // already true does nothing. The flag decides whether the load task queries all rows or
        // only downloaded ones.
        if(mounted != LocalWallpaperFragment.isApplyPresetWallpaper(fragment)) {
            LocalWallpaperFragment.setApplyPresetWallpaper(fragment, mounted);
            LocalWallpaperFragment.setPendingRefresh(fragment, false);
            LocalWallpaperFragment.loadWallpapers(fragment);
        }
    }

}
