/*
 * Finishes the upgrade dialog activity when any dialog button is pressed, ignoring the dialog and
 * button passed in.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.support.upgrade.UpgradeDialogActivity;

public class UpgradeDialogCloseListener implements DialogInterface.OnClickListener {

	final UpgradeDialogActivity activity;
	
	public UpgradeDialogCloseListener(UpgradeDialogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
