/*
 * Button handler for the already-newest dialog. It dismisses the dialog, calls
 * UpgradeActivity.stopProgress, then finishes the activity, so the upgrade screen closes.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.support.settings.UpgradeActivity;

class UpgradeFinishListener implements DialogInterface.OnClickListener
{
    final UpgradeHandler handler;

    UpgradeFinishListener(UpgradeHandler handler)
    {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        UpgradeActivity.stopProgress(this.handler.activity);
        this.handler.activity.finish();
    }
}
