/*
 * Starts an app upgrade when the confirm button is pressed. After forwarding the click to the
 * wrapped listener, it tries each exit in order. On the channel checked by isChannel200210, it
 * opens the market page and stops if that succeeds. Otherwise, it shows a message if the package
 * is already downloading, or an alert if external storage is not writable. If none of these apply,
 * it starts downloading downloadInfo with the intent and a fresh download listener.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.qihoo360.ilauncher.R;

final class UpgradeConfirmListener implements DialogInterface.OnClickListener {
    final DialogInterface.OnClickListener listener;
    final Context context;
    final VersionInfo upgradeInfo;
    final VersionInfo downloadInfo;
    final Intent intent;

    UpgradeConfirmListener(DialogInterface.OnClickListener listener, Context context, VersionInfo upgradeInfo, VersionInfo downloadInfo, Intent intent) {
        this.listener = listener;
        this.context = context;
        this.upgradeInfo = upgradeInfo;
        this.downloadInfo = downloadInfo;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
        // If opening the market page fails, the code falls through to the direct download checks
        // below.
        if (LauncherUtils.isChannel200210(context) && LauncherUtils.openMarketPage(context, upgradeInfo.getPackageName())) {
            return;
        }

        // This check by package name stops a second press from starting another download of the
        // same app.
        if (TaskIdRegistry.isDownloading(upgradeInfo.getPackageName())) {
             DialogUtils.showMessage(context, R.string.download_isDownloading);
             return;
        }

        if (LauncherUtils.isExternalStorageWritable() == false) {
            DialogUtils.showAlert(
                    context,
                    context.getString(R.string.download_error),
                    context.getString(R.string.download_error_not_writeable));
            return;
        }

        // upgradeInfo supplies the package name for the checks above, while downloadInfo describes
        // what is downloaded.
        UpgradeChecker.startDownload(context, downloadInfo, intent,
                UpgradeChecker.createDownloadListener(context, downloadInfo));
    }
}
