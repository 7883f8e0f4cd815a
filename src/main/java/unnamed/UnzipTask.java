/*
 * Unpacks a verified theme zip on a background thread into a staging folder, replaces the theme's
 * folder with it, writes the password to the extra file and announces the new theme by broadcast.
 * Only when that whole sequence succeeds does it ask ThemeManager to select the theme; any failure
 * is logged and the staging folder is removed.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.io.IOException;

class UnzipTask implements Runnable {
    final File zipFile;
    final File unzipDir;
    final File extraDir;
    final DownloadNotifier callback;

    UnzipTask(DownloadNotifier callback, File file, File unzipFolder, File extraFile) {
        this.callback = callback;
        this.zipFile = file;
        this.unzipDir = unzipFolder;
        this.extraDir = extraFile;
    }

    @Override
    public void run() {
        try {
            ZipUtils2.unzip(zipFile.toString(), unzipDir.getPath());
            // The zip is removed only after a successful unzip, so a failed unpack keeps it.
            FileCopier.delete(zipFile);
            File finalDir = new File(ThemePaths.customDir + callback.key);
            // Any earlier copy of the theme is removed first, since renameTo may fail when the
            // target exists.
            FileCopier.delete(finalDir);
            if (!unzipDir.renameTo(finalDir)) {
                throw new IOException("Could not rename " + unzipDir + " to " + finalDir);
            }
            FileCopier.delete(extraDir);
            FileCopier.writeString(extraDir, callback.password);
            if (callback.context != null) {
                // 发送主题添加广播
                Intent intent = new Intent();
                intent.setAction("theme_zip_added");
                intent.putExtra("com_qihoo360_ilauncher_theme_package_name", callback.key);
                callback.context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            Log.w("UnzipTask", "Theme unpack failed for " + callback.key, e);
            return;
        } finally {
            // After a successful rename the staging path no longer exists, so this mainly matters
            // after failures.
            FileCopier.delete(unzipDir);
        }
        // Runs only when unpacking succeeded. "zip_" is stripped, e.g. "zip_a.b" becomes "a.b".
        if (callback.context != null && callback.context.getApplicationContext() != null) {
            String packageName = callback.key.startsWith("zip_") ? callback.key.substring("zip_".length()) : callback.key;
            ThemeManager.getInstance(callback.context.getApplicationContext()).selectTheme(packageName);
        }
    }
}
