/*
 * Listener for the payment confirm dialog. The positive button (value -1) marks the activity busy
 * and starts ThemeDetailPayThread, which loads the task with this listener's callback on a
 * background thread. Any other button clears the busy flag and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.theme.activity.theme.ThemeDetailActivity;

public class ThemeDetailPayDialogListener implements
		DialogInterface.OnClickListener {
	final ThemeDetailActivity activity;
	final ThemeItem2 task;
	final ItemLoadCallback listener;
	public ThemeDetailPayDialogListener(ThemeDetailActivity activity, ThemeItem2 task, ItemLoadCallback listener) {
		this.activity = activity;
		this.task = task;
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == -1) {
			ThemeDetailActivity.setBusy(activity, true);
			new ThemeDetailPayThread(this).start();
        } else {
        	ThemeDetailActivity.setBusy(activity, false);
        	dialog.dismiss();
        }
	}
}
