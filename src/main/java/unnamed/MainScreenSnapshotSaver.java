/*
 * Saves a PNG snapshot of the launcher's main screen into the app's files, unless an existing
 * snapshot is under three days old and no refresh was requested through the
 * feature_refresh_mainScreen preference. After writing, an empty file is deleted, the refresh flag
 * is cleared, and the bitmap is recycled.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.qihoo360.ilauncher.Launcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class MainScreenSnapshotSaver implements Runnable {
    final Launcher launcher;

    MainScreenSnapshotSaver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        String MAIN_SCREEN_FILE_NAME = "mainScreenSnapshot";
        // The age check and both deletions use this path, while openFileOutput writes the same
        // file name into the app's private files directory.
        File mainSnapshotFile = new File(LauncherUtils.getAppDataDir(), "/files/" + MAIN_SCREEN_FILE_NAME);
        if (!mainSnapshotFile.getParentFile().exists()) {
            mainSnapshotFile.getParentFile().mkdirs();
        }
        if (mainSnapshotFile.exists() && !PrefsUtils.getBoolean(launcher, "feature_refresh_mainScreen", false)) {
            long now = System.currentTimeMillis();
            // keep a snapshot that is younger than three days
            if (now > mainSnapshotFile.lastModified() && now - mainSnapshotFile.lastModified() < 259200000L) {
                return;
            }
        }
        // A null bitmap leaves the old file and the refresh flag untouched.
        Bitmap mainScreenBitmap = launcher.createMainScreenSnapshot();
        if (mainScreenBitmap != null) {
            try {
                FileTreeUtils.delete(mainSnapshotFile);
                FileOutputStream fos = launcher.openFileOutput(MAIN_SCREEN_FILE_NAME, Context.MODE_PRIVATE);
                if (fos != null) {
                    mainScreenBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                }
                // A zero-length file counts as a failure and is removed, so the next run writes it
                // again.
                if (mainSnapshotFile.exists() && mainSnapshotFile.length() == 0L) {
                    FileTreeUtils.delete(mainSnapshotFile);
                }
                // The refresh flag is cleared only when no IOException occurred before this point.
                PrefsUtils.remove(launcher, "feature_refresh_mainScreen");
            } catch (IOException e) {
            }
            // The bitmap is recycled whether or not the write succeeded.
            if (mainScreenBitmap != null && !mainScreenBitmap.isRecycled()) {
                mainScreenBitmap.recycle();
            }
        }
    }
}
