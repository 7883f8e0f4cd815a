/*
 * Shows the cancel toast when the drag mode dialog from WorkspaceHints is cancelled rather than
 * answered; no drag mode setting is saved on this path.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.R;

class DragModeCancelListener implements DialogInterface.OnCancelListener {
    final WorkspaceHints host;

    DragModeCancelListener(WorkspaceHints that) {
        this.host = that;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        DialogUtils.showToast(this.host.launcher, R.string.dragmode_dialog_btn_cancel_toast);
    }
}
