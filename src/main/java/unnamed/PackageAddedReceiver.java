package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qihoo360.ilauncher.theme.TaskManagerSkinOverview;

/**
 * Refreshes the task manager skin list when a package is installed, so a downloaded skin shows up.
 */
public class PackageAddedReceiver extends BroadcastReceiver {
    final TaskManagerSkinOverview overview;

    public PackageAddedReceiver(TaskManagerSkinOverview overview) {
        this.overview = overview;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskManagerSkinOverview.refreshSkinsOf(overview);
    }
}
