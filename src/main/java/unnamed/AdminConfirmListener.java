/*
 * Confirm-button handler for the screen-lock dialog: it starts uninstalling the device-admin
 * helper package from the owner's preference activity, then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class AdminConfirmListener implements android.content.DialogInterface.OnClickListener {
    final ScreenLockPreferenceListener owner;

    AdminConfirmListener(ScreenLockPreferenceListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PackageInstallUtils.startUninstall(owner.activity, "com.qihoo360.launcher.deviceadmin", 0);
        dialog.dismiss();
    }
}
