/*
 * Click handler for the delete-ringtone dialog. The positive button asks the ringtone manager to
 * delete the stored ringtone; any other button only dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.ilauncher.ringtone.MRingtone;

/**
 * 删除铃声的动作回调。
 */
class RingtoneDeleteConfirmListener implements DialogInterface.OnClickListener {

	/**
	 * 铃声管理器。
	 */
	final RingtoneStoreManager manager;

	/**
	 * 要删除的铃声。
	 */
	final MRingtone ringtone;

	/**
	 * 初始化删除铃声的回调。
	 */
	RingtoneDeleteConfirmListener(RingtoneStoreManager manager, MRingtone ringtone) {
		this.manager = manager;
		this.ringtone = ringtone;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The manager passes this same listener for both buttons, so every button other than
		// positive falls through to dismiss.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			this.manager.deleteRingtone(this.ringtone);
		} else {
			dialog.dismiss();
		}
	}
}
