/*
 * Handles both buttons of a delete confirmation dialog. The positive button asks the application's
 * launcher model to remove the stored item, and any other button only dismisses the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.qihoo360.ilauncher.LauncherApplication;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final Context context;
	final ItemAccessor item;

	DeleteConfirmListener(Context context, ItemAccessor item) {
		this.context = context;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			((LauncherApplication) context.getApplicationContext()).getLauncherModel().onShortcutRemoved(item);
		} else {
			dialog.dismiss();
		}
	}
}
