/*
 * Static helpers for themes: turning a name into a ThemeItem2, checking install state, version and
 * list membership, creating storage directories, and applying a theme. Applying starts with
 * findTheme; a theme that needs a download goes through the LocalThemeListener check chain with a
 * wrapping handler, otherwise it is loaded or switched to directly. Outcomes reach the caller as
 * Handler messages, and mainHandler moves work onto the main thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;

public class ThemeUtils2 {

    /**
     * Bound to the main looper, so tasks posted here run on the UI thread whichever thread posts
     * them.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void applyTheme(Context context, String themeName, boolean wait, Handler handler) {
        ThemeManager manager = ThemeManager.getInstance(context);
        // The wait flag becomes LocalThemeListener's allowDownload, deciding whether an unlisted
        // theme gets an order.
        manager.getCurrentTheme(new LocalThemeListener(context, themeName, handler, manager, wait));
    }

    public static void applyThemeWithCheck(Context context, String themeName, Handler handler, boolean save) {
        ThemeItem2 themeItem = findTheme(context, themeName, handler);
        if (themeItem != null) {
            // The check chain's messages go to PackageLoadHandler, which wraps the caller's
            // handler and save flag.
            if (themeItem.needsDownload()) {
                applyTheme(context, themeName, true, new PackageLoadHandler(context, themeName, handler, save));
            } else {
                downloadTheme(context, themeName, handler, save);
            }
        }
    }

    public static void loadTheme(Context context, String themeName, Handler handler, boolean uninstall) {
        ThemeItem2 themeItem = findTheme(context, themeName, handler);
        if (themeItem != null) {
            if (themeItem.needsDownload()) {
                // As in applyThemeWithCheck, but PackageUpdateHandler receives the chain's
                // messages and a theme not needing a download is switched to directly.
                applyTheme(context, themeName, true, new PackageUpdateHandler(context, themeName, handler, uninstall));
            } else {
                switchTheme(context, themeName, handler, uninstall);
            }
        }
    }

    // Looks the theme up under its name, then with the "zip_" prefix added or removed.
    private static ThemeItem2 findTheme(Context context, String themeName, Handler handler) {
        ThemeItem2 themeItem = createTheme(context, themeName);
        if (themeItem == null || !themeItem.isValid()) {
            String altName;
            // E.g. "zip_blue" falls back to "blue", and "blue" to "zip_blue".
            if (themeName.startsWith("zip_")) {
                altName = themeName.substring("zip_".length());
            } else {
                altName = "zip_" + themeName;
            }
            themeItem = createTheme(context, altName);
        }
        // Message 110 is sent both when neither name gives a valid theme and when the found theme
        // is not usable.
        if (themeItem == null || !themeItem.isValid()) {
            if (handler != null) {
                handler.sendEmptyMessage(110);
            }
            return null;
        }
        if (!themeItem.isUsable()) {
            if (handler != null) {
                handler.sendEmptyMessage(110);
            }
            return null;
        }
        return themeItem;
    }

    /**
     * Each directory is created in its own try so one failure does not stop the rest; the external
     * theme directory is attempted only when the SD card is available.
     */
    public static void createThemeDirectories(Context context) {
        try {
            FileTreeUtils.createDirectory(new File(ThemePaths.defaultThemeDir));
        } catch (Exception e) {
            Log.e("Launcher.Theme", "Made directory " + ThemePaths.defaultThemeDir + " failed.");
        }
        try {
            FileTreeUtils.createDirectory(new File(ThemePaths.dataDir + "/files/current-theme/"));
        } catch (Exception e) {
            Log.e("Launcher.Theme", "Made directory " + "files/current-theme/" + " failed.");
        }
        if (StorageUtils.isSdCardAvailable()) {
            try {
                FileTreeUtils.createDirectory(new File(ThemePaths.themeDir));
                // A .nomedia file keeps the Android media scanner from indexing images here;
                // createNewFile just returns false if it already exists.
                new File(ThemePaths.themeDir, ".nomedia").createNewFile();
            } catch (Exception e) {
                Log.e("Launcher.Theme", "Made directory " + ThemePaths.themeDir + " failed.");
            }
        }
        try {
            FileTreeUtils.createDirectory(new File(StorePaths.STORE_DIR));
            new File(StorePaths.STORE_DIR, ".nomedia").createNewFile();
        } catch (Exception e) {
            Log.e("Launcher.Theme", "Made directory " + StorePaths.STORE_DIR + " failed.");
        }
        try {
            FileTreeUtils.createDirectory(new File(StorePaths.BANNER_DIR));
        } catch (Exception e) {
            Log.e("Launcher.Theme", "Made directory " + "files/current-theme/" + " failed.");
        }
        try {
            FileTreeUtils.createDirectory(new File(StorePaths.COVER_DIR));
        } catch (Exception e) {
            Log.e("Launcher.Theme", "Made directory " + "files/current-theme/" + " failed.");
        }
        try {
            FileTreeUtils.createDirectory(new File(StorePaths.PREVIEW_DIR));
        } catch (Exception e) {
            Log.e("Launcher.Theme", "Made directory " + "files/current-theme/" + " failed.");
        }
        try {
            FileTreeUtils.createDirectory(new File(StorePaths.PREVIEW_ORIGIN_DIR));
        } catch (Exception e) {
            Log.e("Launcher.Theme", "Made directory " + "files/current-theme/" + " failed.");
        }
    }

    public static boolean isThemeInstalled(Context context, String themeName) {
        boolean isInstalled = false;
        // Same name fallback as findTheme, but only validity is checked, not isUsable, and no
        // message is sent.
        ThemeItem2 themeItem = createTheme(context, themeName);
        if (themeItem != null && themeItem.isValid()) {
            isInstalled = true;
        } else {
            String altName;
            if (themeName.startsWith("zip_")) {
                altName = themeName.substring("zip_".length());
            } else {
                altName = "zip_" + themeName;
            }
            themeItem = createTheme(context, altName);
            if (themeItem != null && themeItem.isValid()) {
                isInstalled = true;
            }
        }
        return isInstalled;
    }

    /**
     * Outdated means installed under either name with a lower version, e.g. installed 5 against
     * required 7 gives true; a theme not installed gives false.
     */
    public static boolean isThemeOutdated(Context context, String themeName, int version) {
        ThemeItem2 themeItem = createTheme(context, themeName);
        if (themeItem != null && themeItem.isValid()) {
            if (themeItem.getVersion() >= version) {
                return false;
            } else {
                return true;
            }
        } else {
            String altName;
            if (themeName.startsWith("zip_")) {
                altName = themeName.substring("zip_".length());
            } else {
                altName = "zip_" + themeName;
            }
            themeItem = createTheme(context, altName);
            if (themeItem != null && themeItem.isValid()) {
                if (themeItem.getVersion() >= version) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Only SourceBackedTheme items are checked; any other result, including null, counts as listed. The
     * package name is compared when known, with "zip_" stripped, so "zip_foo" is checked as "foo".
     * A null list means not listed.
     */
    public static boolean isThemeInList(Context context, String themeName, ParcelableStringList themeList) {
        ThemeItem2 theme = createTheme(context, themeName);
        if (theme instanceof SourceBackedTheme) {
            String packageName = ((SourceBackedTheme) theme).getMeta().packageName;
            if (packageName != null) {
                themeName = packageName;
            }
            String zipName = null;
            if (themeName.startsWith("zip_")) {
                zipName = themeName.substring("zip_".length());
            } else {
                zipName = themeName;
            }
            return (themeList == null || !themeList.getItems().contains(zipName)) ? false : true;
        }
        return true;
    }

    public static void startThemeStore(Activity activity, int requestCode) {
        StatManager.isLoginEntryEnabled();

        // The request code lets the activity's onActivityResult recognise the returning screen.
        LauncherIntents.startAuthActivity(activity, requestCode);
    }

    public static ThemeItem2 createTheme(Context context, String themeName) {
        // The outer if covers the whole if/else, so only an empty name falls through to
        // AssetTheme; any constructor exception yields null.
        if (!"".equals(themeName))
            if (themeName.startsWith("zip_")) {
                try {
                    // E.g. "zip_blue" is read from customDir + "zip_blue".
                    return new ZipTheme(context, themeName, ThemePaths.customDir + themeName);
                } catch (Exception e) {
                    return null;
                }
            } else {
                try {
                    return new PackageTheme(context, themeName);
                } catch (Exception e) {
                    return null;
                }
            }
        return new AssetTheme(context, themeName);
    }

    public static void downloadTheme(Context context, String themeName, Handler handler, boolean save) {
        // Loads on a new thread and returns at once; results come through the handler.
        ThemeLoadThread thread = new ThemeLoadThread(themeName, context, handler, save);
        thread.start();
    }

    static void switchTheme(Context context, String themeName, Handler handler, boolean save) {
        StatManager.isThemeApplyEnabled(themeName);
        // Only a request to the runtime to collect garbage before the new theme is built.
        System.gc();

        if (!"".equals(themeName)) {
            ThemeLoader.create(context, themeName);
        }
        // Installation runs on the main thread, so switchTheme can be called from a background
        // thread.
        mainHandler.post(new ThemeInstallTask(context, themeName, handler, save));
    }

    static void cleanThemeFiles(String themeName, boolean installSuccess) {
        String dataPath = ThemePaths.dataDir + "/files/current-theme/";
        if (installSuccess) {
            File file = new File(dataPath);
            // An empty name on success removes the whole current-theme directory; deletion errors
            // are ignored.
            if ("".equals(themeName)) {
                try {
                    FileTreeUtils.deleteDirectory(new File(dataPath));
                } catch (Throwable e) {
                }

            } else {
                // Keeps only the entry named after the new theme, e.g. with children blue and red
                // and themeName blue, red is deleted.
                for (File child : file.listFiles()) {
                    if (!child.getName().equals(themeName)) {
                        FileTreeUtils.delete(child);
                    }
                }
            }
        } else {
            // On failure only that theme's own entry is removed.
            if (!"".equals(themeName)) {
                FileTreeUtils.delete(new File(dataPath + themeName));
            }
        }
    }

}
