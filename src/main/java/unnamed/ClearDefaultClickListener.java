/*
 * Handles the yes/no answer to the prompt shown when another launcher is the default home app. On
 * yes below SDK level 8, it clears that launcher's preferred activities directly and shows the
 * set-default instructions. At level 8 and above, yes shows the clear-default dialog for that
 * package. Any other button dismisses the dialog and shows a cancel toast.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.pm.ResolveInfo;

import com.qihoo360.ilauncher.R;

class ClearDefaultClickListener implements DialogInterface.OnClickListener {
    final DefaultLauncherHelper owner;
    final ResolveInfo info;

    ClearDefaultClickListener(DefaultLauncherHelper host, ResolveInfo info) {
        this.owner = host;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            String pkg = info.activityInfo.applicationInfo.packageName;
            if (BuildInfo.sdkVersion < 8) {
                owner.launcher.getPackageManager().clearPackagePreferredActivities(pkg);
                owner.showSetDefaultDialog();
            } else {
                owner.showClearDefaultDialog(pkg);
            }
        } else {
            dialog.dismiss();
            DialogUtils.showToast(owner.launcher,
                    R.string.set_default_launcher_dialog_cancel_toast);
        }
    }
}
