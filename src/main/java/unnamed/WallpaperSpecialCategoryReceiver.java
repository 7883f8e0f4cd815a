package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperOnlineSpecialCategoryActivity;

/**
 * Connectivity changes for a category's wallpaper grid: once the network is back the grid asks
 * for the page it is missing.
 */
public class WallpaperSpecialCategoryReceiver extends BroadcastReceiver {
    final WallpaperOnlineSpecialCategoryActivity activity;

    public WallpaperSpecialCategoryReceiver(WallpaperOnlineSpecialCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (HttpUtil.isNetworkAvailable(context)) {
            WallpaperOnlineSpecialCategoryActivity.loadNextPage(activity);
        }
    }
}
