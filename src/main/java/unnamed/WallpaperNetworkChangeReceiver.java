/*
 * Broadcast receiver that tracks connectivity for the detail activity. When a connectivity change
 * arrives, it reads the active network. If the connected state differs from the activity's stored
 * flag, it updates the flag and shows a toast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperViewDetailImageActivity;

public class WallpaperNetworkChangeReceiver extends BroadcastReceiver {

    final WallpaperViewDetailImageActivity activity;
    private boolean ignoreInitial = true;

    public WallpaperNetworkChangeReceiver(WallpaperViewDetailImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 监听网络变化
        if (ignoreInitial) {
            // Registering for the sticky connectivity action delivers the current state at once.
            // Dropping the first call, whatever its action, avoids a toast for that state.
            ignoreInitial = false;
            return;
        }

        if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetworkInfo info = HttpUtil.getActiveNetworkInfo(activity);
            // Having no active network counts as disconnected.
            boolean isConnected = (info != null ? info.isConnected() : false);
            // The toast appears only on a real change, so repeated broadcasts with the same state
            // stay silent.
            if (isConnected != WallpaperViewDetailImageActivity.isNetworkConnected(activity)) {
                WallpaperViewDetailImageActivity.setNetworkConnected(activity, isConnected);
                Toast.makeText(activity, ResourceIds2.network_changed, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
