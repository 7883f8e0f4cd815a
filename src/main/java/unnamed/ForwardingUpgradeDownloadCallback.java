/*
 * Wraps an optional TaskListener around an upgrade APK download. Each callback updates the
 * downloading mark that TaskIdRegistry keeps for the package, then forwards to the inner listener
 * if there is one. On finish, the file is checked against the checksum when one is present, then
 * installed, and its notification is cancelled. Failures are shown to the user as a message
 * dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.qihoo360.ilauncher.R;

final class ForwardingUpgradeDownloadCallback implements TaskListener {
    final VersionInfo upgradeInfo;
    final TaskListener listener;
    /**
     * When this is non-null and the context is an Activity, the install is started for a result
     * with this code; otherwise a plain install is used.
     */
    final Integer requestCode;
    final Context context;

    ForwardingUpgradeDownloadCallback(VersionInfo upgradeInfo, TaskListener listener, Integer requestCode, Context context) {
        this.upgradeInfo = upgradeInfo;
        this.listener = listener;
        this.requestCode = requestCode;
        this.context = context;
    }

    @Override
    public void onStart() {
        TaskIdRegistry.markDownloading(upgradeInfo.getPackageName());
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    public void onFinish() {
        // A failed checksum becomes error 7 and returns before installing, so onError clears the
        // downloading mark instead of this method. With no checksum, the file is installed without
        // a check.
        if (upgradeInfo.getChecksum() != null && !FileVerifier.verify(UpgradeChecker.getApkFile(upgradeInfo), upgradeInfo.getChecksum())) {
            onError(7);
            return;
        }
        TaskIdRegistry.unmarkDownloading(upgradeInfo.getPackageName());

        if (requestCode != null && context instanceof Activity) {
            ApkInstaller.installApk((Activity)context, UpgradeChecker.getApkFile(upgradeInfo), requestCode);
        } else {
            ApkInstaller.installApk(context, UpgradeChecker.getApkFile(upgradeInfo));
        }

        LauncherUtils.cancelNotification(context, TaskIdRegistry.getTaskId(upgradeInfo.getPackageName()));

        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onError(int errorNo) {
        TaskIdRegistry.unmarkDownloading(upgradeInfo.getPackageName());

        int titleId;
        // Codes 1 and 5 share the save-file message, 2 and 3 the connection message, and 7 the
        // validation message. Any other code is logged and shown with the generic error text.
        switch (errorNo) {
        case 1:
        case 5:
            titleId = R.string.download_error_savefile;
            break;
        case 2:
        case 3:
            titleId = R.string.download_error_connection;
            break;
        case 7:
            titleId = R.string.download_error_validatefile;
            break;
        default:
            Log.e("Launcher.Download", "Error no is :" + errorNo);
            titleId = R.string.download_error;
        }

        if (errorNo == 7) {
            DialogUtils.showMessage(context, titleId);
        } else {
            DialogUtils.showMessage(context, titleId);
        }

        if (listener != null) {
            listener.onError(errorNo);
        }
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onCancel() {
        TaskIdRegistry.unmarkDownloading(upgradeInfo.getPackageName());
        if (listener != null) {
            listener.onCancel();
        }
    }
}
