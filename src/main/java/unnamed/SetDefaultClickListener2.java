/*
 * Handles the yes/no confirm shown when no default home app is set. Yes leads to the set-default
 * instruction dialog. Any other button dismisses the dialog and shows a cancel toast.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.R;

class SetDefaultClickListener2 implements DialogInterface.OnClickListener {
    final DefaultLauncherHelper helper;

    SetDefaultClickListener2(DefaultLauncherHelper host) {
        this.helper = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            helper.showSetDefaultDialog();
        } else {
            dialog.dismiss();
            DialogUtils.showToast(helper.launcher,
                    R.string.set_default_launcher_dialog_cancel_toast);
        }
    }
}
