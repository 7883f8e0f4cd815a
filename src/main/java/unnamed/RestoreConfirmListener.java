package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.features.packageapp.ResettleWorkspaceView;

/**
 * The restore confirmation: OK restores the home screen from the backup, cancel only closes the
 * dialog.
 */
public class RestoreConfirmListener implements DialogInterface.OnClickListener {
    final ResettleWorkspaceView view;

    public RestoreConfirmListener(ResettleWorkspaceView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ResettleWorkspaceView.getController(view).startRestore();
        }
    }
}
