/*
 * Cancel handler for the already-newest dialog shown by UpgradeHandler; it passes the dialog to
 * UpgradeActivity.dismissDialog and does not finish the activity itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.support.settings.UpgradeActivity;

class UpgradeCancelListener implements DialogInterface.OnCancelListener
{
    final UpgradeHandler handler;

    UpgradeCancelListener(UpgradeHandler handler)
    {
        this.handler = handler;
    }

    public void onCancel(DialogInterface dialog)
    {
        UpgradeActivity.dismissDialog(this.handler.activity, dialog);
    }
}
