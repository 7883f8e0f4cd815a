/*
 * Tracks the lifecycle of one version's download. On start it marks the package as downloading in
 * TaskIdRegistry's shared set, and it clears that mark on cancel, on error and on a successful
 * finish. On finish, any supplied checksum is checked against the downloaded APK. A mismatch goes
 * through onError with code 7 instead of installing.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.qihoo360.ilauncher.R;

final class UpgradeDownloadCallback implements TaskListener {

    final Context context;
    final VersionInfo info;

    UpgradeDownloadCallback(VersionInfo info, Context context) {
        this.info = info;
        this.context = context;
    }

    @Override
    public void onStart() {
        TaskIdRegistry.markDownloading(info.getPackageName());
    }

    @Override
    public void onFinish() {
        // A null checksum skips verification entirely.
        if (info.getChecksum() != null && !FileVerifier.verify(UpgradeChecker.getApkFile(info), info.getChecksum())) {
            onError(7);
            return;
        }
        // The mark is cleared before installing, so the package no longer reads as downloading.
        TaskIdRegistry.unmarkDownloading(info.getPackageName());
        ApkInstaller.installApk(context, UpgradeChecker.getApkFile(info));
    }

    @Override
    public void onError(int errorNo) {
        TaskIdRegistry.unmarkDownloading(info.getPackageName());

        int message = R.string.download_error;
        // Codes 1 and 5 pick the save-file message, 2 and 3 the connection message, and 7 the
        // validation message. Any other code keeps the generic error message and is logged.
        switch (errorNo) {
            case 1:
            case 5:
                message = R.string.download_error_savefile;
                break;
            case 2:
            case 3:
                message = R.string.download_error_connection;
                break;
            case 7:
                message = R.string.download_error_validatefile;
                break;
            default:
                Log.e("Launcher.LauncherUpgrade", "Error no is :" + errorNo);
                break;
        }
        DialogUtils.showMessage(context, message);
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onCancel() {
        TaskIdRegistry.unmarkDownloading(info.getPackageName());
    }
}
