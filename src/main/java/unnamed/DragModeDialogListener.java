package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.R;

class DragModeDialogListener implements DialogInterface.OnClickListener {
    final WorkspaceHints host;

    DragModeDialogListener(WorkspaceHints that) {
        this.host = that;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The positive button is the free-mode one. It saves the choice and refreshes the reorder
        // strategy before the toast. The other button only shows a toast and changes no setting.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            LauncherPreferences.saveDragIconFreeTitleType(this.host.launcher, true);
            this.host.launcher.getWorkspace().refreshReorderStrategy();
            DialogUtils.showToast(this.host.launcher, R.string.dragmode_dialog_btn_freemode_toast);
        } else {
            DialogUtils.showToast(this.host.launcher, R.string.dragmode_dialog_btn_flowmode_toast);
        }
        dialog.dismiss();
    }
}
