package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.ilauncher.flywallpaper.activity.fragment.WallpaperOnlineCategoryFragment;

/**
 * Connectivity changes for the online category tab: once the network is back, the tab loads
 * what it could not.
 */
public class NetworkReceiver extends BroadcastReceiver {
    final WallpaperOnlineCategoryFragment fragment;

    public NetworkReceiver(WallpaperOnlineCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (HttpUtil.isNetworkAvailable(context)) {
            WallpaperOnlineCategoryFragment.setOffline(fragment, false);
            fragment.onRetry();
        }
    }
}
