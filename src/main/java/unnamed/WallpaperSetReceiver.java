/*
 * Broadcast receiver that shows a short success toast on every broadcast it receives. It does not
 * check the intent's action or extras, and it builds the toast from the receiving context.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.qihoo360.ilauncher.flywallpaper.activity.WallpaperViewDetailImageActivity;

public class WallpaperSetReceiver extends BroadcastReceiver {

    final WallpaperViewDetailImageActivity activity;
    public WallpaperSetReceiver(WallpaperViewDetailImageActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, ResourceIds2.set_wallpaper_succeed, Toast.LENGTH_SHORT).show();
    }
}
