package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.R;

import java.io.File;
import java.io.Serializable;

/**
 * A source of the older web store pages (OnlineThemes): the page it opens, where its packages are
 * downloaded, and how a downloaded package is installed, checked and applied. Passed to OnlineThemes
 * as the extra EXTRA_DEFAULT_URL_KEY; without it the launcher themes are shown.
 */
public abstract class ThemeConstants implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Launcher themes (zip packages applied by the launcher). */
    public static final ThemeConstants DEFAULT = new LauncherThemes();

    /** The launcher themes page, under the name the wallpaper and weather screens use. */
    public static final ThemeConstants DEFAULT_URL = DEFAULT;

    /** Task manager widget skins (apk packages). */
    public static final ThemeConstants TASK_MANAGER_SKIN = new TaskManagerSkins();

    /** Wallpaper packages of the older wallpaper detail screen (an image file per package). */
    public static final ThemeConstants WALLPAPER = new Wallpapers();

    public final String url;

    public final String downloadDir;

    ThemeConstants(String url, String downloadDir) {
        this.url = url;
        this.downloadDir = downloadDir;
    }

    public File getPackageFile(String packageName) {
        return new File(downloadDir, packageName);
    }

    public boolean isDownloaded(String packageName) {
        File file = getPackageFile(packageName);
        return file.exists() && file.length() > 0;
    }

    public int getErrorTitle() {
        return R.string.theme_download_failed_title;
    }

    public int getErrorMessage() {
        return R.string.theme_download_failed_message;
    }

    public String getInstallingTitle(Context context) {
        return context.getString(R.string.theme_installing_title);
    }

    public String getInstallingMessage(Context context) {
        return context.getString(R.string.theme_installing_message);
    }

    public String getCurrentThemeName(Context context) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_current_theme_id", "");
    }

    public boolean isInUse(Context context, String packageName) {
        String current = getCurrentThemeName(context);
        return current != null && current.length() > 0
                && (current.equals(packageName) || current.equals("zip_" + packageName)
                || packageName.equals("zip_" + current));
    }

    public abstract boolean isInstalled(Context context, String packageName);

    public abstract boolean hasUpdate(Context context, String packageName, int version);

    /** True when an older package of the theme must be uninstalled before this one installs. */
    public abstract boolean hasOldTheme(Context context, String packageName);

    public abstract void install(Activity activity, String packageName);

    /** Applies an installed package; the handler gets 3 (applied) and then 10 with arg1 1. */
    public abstract void apply(Activity activity, String packageName, Handler handler);

    static class LauncherThemes extends ThemeConstants {
        private static final long serialVersionUID = 1L;

        LauncherThemes() {
            super("http://api.store.example/themes/index.html", ThemePaths.downloadDir);
        }

        @Override
        public boolean isInstalled(Context context, String packageName) {
            return ThemeUtils2.isThemeInstalled(context, packageName);
        }

        @Override
        public boolean hasUpdate(Context context, String packageName, int version) {
            return ThemeUtils2.isThemeOutdated(context, packageName, version);
        }

        @Override
        public boolean hasOldTheme(Context context, String packageName) {
            // An apk theme of the same name is replaced by the zip package.
            return packageName.startsWith("zip_")
                    && ApkInstaller.isPackageInstalled(context, packageName.substring("zip_".length()));
        }

        @Override
        public void install(Activity activity, String packageName) {
            if (packageName.startsWith("zip_")) {
                // A zip theme is read from the custom theme folder under its package name.
                try {
                    FileCopier.ensureDir(new File(ThemePaths.customDir));
                    FileCopier.copy(getPackageFile(packageName), new File(ThemePaths.customDir + packageName));
                } catch (java.io.IOException e) {
                    DialogUtils.showMessage(activity, activity.getString(R.string.theme_error_serviceunavailable));
                }
            } else {
                ApkInstaller.installApk(activity, getPackageFile(packageName), 1);
            }
        }

        @Override
        public void apply(Activity activity, String packageName, Handler handler) {
            ThemeUtils2.applyThemeWithCheck(activity, packageName, handler, true);
        }
    }

    static class TaskManagerSkins extends ThemeConstants {
        private static final long serialVersionUID = 1L;

        TaskManagerSkins() {
            super("http://api.store.example/skins/taskmanager.html",
                    StoragePaths.getDirectoryPath("skin") + "/download");
        }

        @Override
        public boolean isInstalled(Context context, String packageName) {
            return ApkInstaller.isPackageInstalled(context, packageName);
        }

        @Override
        public boolean hasUpdate(Context context, String packageName, int version) {
            return ApkInstaller.getVersionCode(context, packageName) < version;
        }

        @Override
        public boolean hasOldTheme(Context context, String packageName) {
            return false;
        }

        @Override
        public void install(Activity activity, String packageName) {
            ApkInstaller.installApk(activity, getPackageFile(packageName), 1);
        }

        @Override
        public void apply(Activity activity, String packageName, Handler handler) {
            handler.sendEmptyMessage(3);
            Message msg = handler.obtainMessage(10);
            msg.arg1 = 1;
            handler.sendMessage(msg);
        }
    }

    static class Wallpapers extends ThemeConstants {
        private static final long serialVersionUID = 1L;

        Wallpapers() {
            super("file:///android_asset/store/wallpaperCategory.html",
                    StoragePaths.getDirectoryPath("wallpaper") + "/download");
        }

        @Override
        public String getInstallingTitle(Context context) {
            return context.getString(R.string.theme_applying_wallpaper_title);
        }

        @Override
        public String getInstallingMessage(Context context) {
            return context.getString(R.string.theme_applying_wallpaper_message);
        }

        @Override
        public boolean isInstalled(Context context, String packageName) {
            return isDownloaded(packageName);
        }

        @Override
        public boolean hasUpdate(Context context, String packageName, int version) {
            return false;
        }

        @Override
        public boolean hasOldTheme(Context context, String packageName) {
            return false;
        }

        /** A checked download (PACKAGE-tmp) becomes the package's file. */
        @Override
        public void install(Activity activity, String packageName) {
            try {
                FileCopier.move(getPackageFile(packageName + "-tmp"), getPackageFile(packageName));
            } catch (java.io.IOException e) {
                FileCopier.delete(getPackageFile(packageName + "-tmp"));
            }
        }

        /** Sets the package's image as the wallpaper; the handler gets 3 and 10 (arg1 1), or 1 on failure. */
        @Override
        public void apply(Activity activity, String packageName, Handler handler) {
            try {
                java.io.InputStream in = new java.io.FileInputStream(getPackageFile(packageName));
                try {
                    android.app.WallpaperManager.getInstance(activity).setStream(in);
                } finally {
                    in.close();
                }
            } catch (java.io.IOException e) {
                handler.sendEmptyMessage(1);
                return;
            }
            handler.sendEmptyMessage(3);
            Message msg = handler.obtainMessage(10);
            msg.arg1 = 1;
            handler.sendMessage(msg);
        }
    }
}
