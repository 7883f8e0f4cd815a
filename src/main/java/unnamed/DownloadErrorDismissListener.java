/*
 * Button listener for the download error dialog that LauncherHandler shows on message 2147483645;
 * any button only dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class DownloadErrorDismissListener implements DialogInterface.OnClickListener {
    final LauncherHandler handler;

    DownloadErrorDismissListener(LauncherHandler that) {
        this.handler = that;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
