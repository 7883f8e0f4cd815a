/*
 * Cancel-button handler for the screen-lock confirmation dialog; it only dismisses the dialog and
 * never reads its stored owner listener.
 */
package unnamed;

import android.content.DialogInterface;

class AdminCancelListener implements android.content.DialogInterface.OnClickListener {
    final ScreenLockPreferenceListener owner;

    AdminCancelListener(ScreenLockPreferenceListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
