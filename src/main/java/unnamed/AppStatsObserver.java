/*
 * Binder stub handed to package size queries, carrying the ManageAppActivity and the AppInfo that
 * a size result belongs to.
 */
package unnamed;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.qihoo360.ilauncher.settings.app.ManageAppActivity;

public class AppStatsObserver extends IPackageStatsObserver.Stub {

    final ManageAppActivity activity;

    private AppInfo info;

    public AppStatsObserver(ManageAppActivity activity, AppInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
    }

}
