/*
 * Handles a click on an upgrade dialog button. The click is forwarded to an optional delegate
 * first. A download then starts only when TaskIdRegistry shows no download in progress and
 * external storage is writable; otherwise a message or alert is shown. The in-progress check uses
 * upgradeInfo's package name, while the download is started from downloadInfo and the intent.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.qihoo360.ilauncher.R;

final class UpgradeDownloadConfirmListener implements DialogInterface.OnClickListener {

    final VersionInfo downloadInfo;
    final Intent intent;
    final Context context;
    /**
     * May be null, in which case only the download logic runs for the click.
     */
    final DialogInterface.OnClickListener delegate;
    final VersionInfo upgradeInfo;

    UpgradeDownloadConfirmListener(DialogInterface.OnClickListener delegate, VersionInfo upgradeInfo,
                             Context context, VersionInfo downloadInfo, Intent intent) {
        this.delegate = delegate;
        this.upgradeInfo = upgradeInfo;
        this.context = context;
        this.downloadInfo = downloadInfo;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The delegate sees every click, whatever the button, before any download check runs.
        if (delegate != null)
            delegate.onClick(dialog, which);

        // This only reads the shared flag; nothing in this listener sets it.
        if (TaskIdRegistry.isDownloading(upgradeInfo.getPackageName()))
        {
            // there is already one download thread downloading
            DialogUtils.showMessage(context, R.string.download_isDownloading);
        }
        else if (!LauncherUtils.isExternalStorageWritable())
        {
            // there is no shared storage, such as sdcard
            DialogUtils.showAlert(context, context.getString(R.string.download_error),
                    context.getString(R.string.download_error_not_writeable));
        }
        else
        {
            // start one new download thread
            TaskListener downloadCallback = UpgradeChecker.createDownloadListener(context, downloadInfo);
            UpgradeChecker.startDownload(context, downloadInfo, intent, downloadCallback);
        }
    }
}
