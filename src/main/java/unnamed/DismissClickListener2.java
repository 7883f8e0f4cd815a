package unnamed;

import android.content.DialogInterface;

/**
 * Dismisses the dialog whichever button was pressed.
 */
class DismissClickListener2 implements DialogInterface.OnClickListener {
    final LauncherHandler handler;

    DismissClickListener2(LauncherHandler that) {
        this.handler = that;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
