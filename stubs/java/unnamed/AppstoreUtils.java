// Stand-in for the app-store SDK's helper (outside code no registry serves): the installed store's
// version code and the common query parameters, the two members AppstoreLauncher calls.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppstoreUtils {

    private AppstoreUtils() {
    }

    /** The store app's versionCode, or 0 when it is not installed. */
    public static int getAppstoreVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.qihoo.appstore", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getCommonParams(Context context) {
        return "os=" + android.os.Build.VERSION.SDK_INT + "&pkg=" + context.getPackageName();
    }
}
