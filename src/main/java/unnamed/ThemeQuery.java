package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Finds the installed theme package chosen most recently by reading a "time" preference from each
 * package that handles the theme action. It also sends the launcher-started broadcast.
 */
class ThemeQuery {

    /**
     * Returns the theme package whose preferences hold the newest "time" value,
     * or null if none exists or that time is ten minutes old or more.
     */
    static String getLatestThemePackage(Context context) {
        Intent intent = new Intent();
        intent.setAction("net.renrira.launcher.theme.apk_action");
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> launcherApps = pm.queryIntentActivities(intent, 0);
        String themePackage = null;
        long latestTheme = -1;
        long[] times = new long[launcherApps.size()];
        for (int i = 0, size = launcherApps.size(); i < size; i++) {
            times[i] = -1;
            ResolveInfo ri = launcherApps.get(i);
            String packageName = ri.activityInfo.packageName;
            try {
                String themeName = packageName;
                themeName = ApkInstaller.toThemeKey(themeName);
                // Opens each theme package's own context to read a preference file named after its
                // theme key; packages that cannot be resolved are skipped.
                Context mContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
                SharedPreferences pref = mContext.getSharedPreferences("launcher_theme_" + themeName + "_preferences",
                        Context.MODE_WORLD_READABLE + Context.MODE_WORLD_WRITEABLE);
                if (pref != null) {
                    times[i] = pref.getLong("time", -1);
                    // A value of -1 means the preference is missing and is skipped. The comparison
                    // is strict, so on a tie the package listed earlier wins.
                    if (times[i] != -1 && latestTheme < times[i])
                    {
                        latestTheme = times[i];
                        themePackage = packageName;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        // A newest time 9 minutes old returns the package, while one exactly 10 minutes (600000
        // ms) old returns null; a time in the future gives a negative gap and is returned.
        if(themePackage == null || System.currentTimeMillis()-latestTheme >= 10*60*1000){
            return null;
        }else{
            return themePackage;
        }
    }

    static void sendThemeStartedBroadcast(Context context) {
        Intent intent = new Intent("com.android.launcher.theme.action.launcher_started");
        context.sendBroadcast(intent);
    }
}
