/*
 * Dialog cancel listener that does nothing when the dialog is cancelled.
 */
package unnamed;

import android.content.DialogInterface;

final class ApkSdCardMissingCancelListener implements DialogInterface.OnCancelListener {
	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
