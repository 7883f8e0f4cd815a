package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package facts of installed apps. Holds only the members the wallpaper code calls.
 */
public final class ApkInstaller {

    private ApkInstaller() {
    }

    /** The installed versionCode of the package, -1 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
