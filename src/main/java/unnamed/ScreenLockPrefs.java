/*
 * Reads the screen lock package's shared preferences through a package context.
 * isScreenLockEnabled therefore returns false when the preference is false or absent, and also
 * when that package is not installed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

public class ScreenLockPrefs {

    public static synchronized boolean isScreenLockEnabled(Context context) {
        boolean enabled = false;

        SharedPreferences pref = getScreenLockPrefs(context);
        if (pref != null) {
            enabled = pref.getBoolean("pref_key_screenlock", false);
        }

        return enabled;
    }

    public static SharedPreferences getScreenLockPrefs(Context context) {
        SharedPreferences preferences = null;
        try {
            // Throws NameNotFoundException when the package is missing, which leaves preferences
            // null.
            Context slContext = context.createPackageContext("com.qihoo360.launcher.screenlock",
                    Context.CONTEXT_IGNORE_SECURITY);
            // The file name comes from ApkInstaller.resolveName rather than being used as written.
            String name = ApkInstaller.resolveName("screenlock_main_preferences");
            preferences = slContext.getSharedPreferences(name,
                    Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
        } catch (PackageManager.NameNotFoundException pne) {
            // screen lock package is not installed
        }

        return preferences;
    }

}
