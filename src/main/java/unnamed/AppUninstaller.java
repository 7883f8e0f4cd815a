/*
 * Starts the system uninstall screen for a package, but first shows a toast and stops when the
 * package is missing or is a system app. createUninstallIntent does these checks and returns null
 * in both cases. Both uninstall methods start an activity only for a non-null intent and differ
 * only in how they start it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppUninstaller {

    public static void uninstall(Context context, String packageName) {
        Intent intent = createUninstallIntent(context, packageName);
        if (intent != null)
            context.startActivity(intent);
    }

    /**
     * Only an Activity can receive the requestCode result; with any other Context the intent is
     * started plainly and no result comes back.
     */
    public static void uninstallForResult(Context context, String packageName, int requestCode) {
        Intent intent = createUninstallIntent(context, packageName);
        if (intent != null) {
            if (context instanceof Activity)
                ((Activity) context).startActivityForResult(intent, requestCode);
            else
                context.startActivity(intent);
        }
    }

    public static Intent createUninstallIntent(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
            // System apps are refused here with a toast and never reach the uninstall screen.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                DialogUtils.showToastResource(context, ResourceIds2.uninstall_system_app_alert);
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            DialogUtils.showToastResource(context, ResourceIds2.uninstall_app_not_exist_alert);
            return null;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DELETE);
        // ACTION_DELETE with a package: URI, e.g. package:com.example.app, asks the system to
        // confirm removal of that package.
        intent.setData(Uri.parse("package:" + packageName));
        return intent;
    }
}
