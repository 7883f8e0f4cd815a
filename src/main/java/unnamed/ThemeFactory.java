/*
 * Static entry points for themes. They create a ThemeProxy for a theme name, find the newest theme
 * package and send launcher broadcasts. They also install theme content, either by extracting an
 * installed APK's assets or by unpacking a zip stream into the custom theme directory.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ThemeFactory {

    /**
     * The newTheme flag becomes ThemeProxy's extracted flag, which selects an unpacked directory
     * source over a packaged one.
     */
    public static Theme createSource(Context context, String theme, boolean newTheme){
        return new ThemeProxy(context, theme, newTheme);
    }
    
    public static String getLatestTheme(Context context) {
        return ThemeQuery.getLatestThemePackage(context);
    }
    
    public static void installTheme(Context context, String themeId, boolean isLocal){
        LauncherIntents.sendWallpaperApplied(context, themeId, isLocal);
    }
    
    public static void notifyThemeStarted(Context context) {
        ThemeQuery.sendThemeStartedBroadcast(context);
    }
    
    /**
     * Extracts the assets of the installed theme APK into the current-theme directory.
     */
    public static boolean installFromApk(Context context, String packageName) {
        // Assets go to current-theme/<packageName> under the data directory. Any Throwable,
        // including an unknown package, is logged and gives false, and so does a package with no
        // source directory.
        boolean valid = false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                ApplicationInfo info = packageInfo.applicationInfo;
                if (info != null && !TextUtils.isEmpty(info.sourceDir)) {
                    ZipUtils2.extractAssets(info.sourceDir, "assets",
                            ThemePaths.dataDir + "/files/current-theme/" + packageName, true);
                    return true;
                }
            }
        } catch (Throwable e) {
            valid = false;
            Log.e("Launcher.ThemeFactory", "Failed to unzip the theme apk.", e);
        }
        return valid;
    }

    /**
     * Names that resolve outside customDir are rejected before any extraction; "../x", for
     * example, resolves to the parent of customDir and throws IOException. The stream is closed in
     * every case, including rejection.
     */
    public static void installFromStream(Context context, InputStream in, String name) throws IOException {
        try {
            String target = ThemePaths.customDir + name;
            if (!isInsideDir(ThemePaths.customDir, target)) {
                throw new IOException("Invalid theme name: " + name);
            }
            ZipUtils2.extractZip(in, target);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    private static boolean isInsideDir(String baseDir, String target) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String resolved = new File(target).getCanonicalPath();
        // Canonical paths resolve ".." segments and symlinks. A separator is added before the
        // startsWith test, so a base of "/a/themes" does not accept "/a/themes2".
        return resolved.equals(base) || resolved.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }
}
