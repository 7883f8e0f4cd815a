/*
 * Dialog button handler that closes the upgrade screen in order: it dismisses the dialog, stops
 * the progress through UpgradeActivity.stopProgress, then finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.support.settings.UpgradeActivity;

public class DialogFinishListener
    implements DialogInterface.OnClickListener
{
    final UpgradeActivity activity;

    public DialogFinishListener(UpgradeActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dia, int which) {
        dia.dismiss();
        UpgradeActivity.stopProgress(this.activity);
        this.activity.finish();
    }
}
