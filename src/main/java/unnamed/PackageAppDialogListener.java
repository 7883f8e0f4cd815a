package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.R;

/**
 * The package apps hint: the positive button opens the package apps screen, the other one
 * only shows a toast.
 */
class PackageAppDialogListener implements DialogInterface.OnClickListener {
    final WorkspaceHints host;

    PackageAppDialogListener(WorkspaceHints that) {
        this.host = that;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            this.host.launcher.showPackageApps();
        } else {
            DialogUtils.showToast(this.host.launcher, R.string.packageapp_hint_dialog_btn_cancel_toast);
        }
        dialog.dismiss();
    }
}
