package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.R;

/**
 * Cancelling the package apps hint only shows a toast; the hint stays marked as shown.
 */
class PackageAppCancelListener implements DialogInterface.OnCancelListener {
    final WorkspaceHints host;

    PackageAppCancelListener(WorkspaceHints that) {
        this.host = that;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        DialogUtils.showToast(this.host.launcher, R.string.packageapp_hint_dialog_btn_cancel_toast);
    }
}
