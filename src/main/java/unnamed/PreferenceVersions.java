package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * Records, per preference key, the layout version the user has seen, so settings entries can
 * show a "new" tip until they are opened. The records are dropped when the app version changes.
 */
public class PreferenceVersions {
    private static final String PREFS_NAME = "preference_versions";
    private static final String KEY_APP_VERSION = "app_version_code";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getVersion(Context context, String key) {
        return prefs(context).getInt(key, -1);
    }

    public static void setVersion(Context context, String key, int version) {
        prefs(context).edit().putInt(key, version).commit();
    }

    /** A preference without a dependency key always depends; otherwise the key's flag decides. */
    public static boolean hasDependency(Context context, String dependencyKey) {
        return dependencyKey == null || prefs(context).getBoolean(dependencyKey, true);
    }

    /**
     * Drops the recorded versions when the app version differs from the one last recorded, and
     * then returns true.
     */
    public static boolean checkVersion(Context context) {
        int current = appVersionCode(context);
        if (prefs(context).getInt(KEY_APP_VERSION, current) != current) {
            prefs(context).edit().clear().putInt(KEY_APP_VERSION, current).commit();
            return true;
        }
        return false;
    }

    public static void updateVersion(Context context) {
        prefs(context).edit().putInt(KEY_APP_VERSION, appVersionCode(context)).commit();
    }

    private static int appVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
