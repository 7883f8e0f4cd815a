/*
 * Handles both buttons of the store dialog and keeps the values showDownloadDialog received. The
 * positive button calls a StatManager method and then AppStoreHelper.downloadAndInstall with a
 * null intent class. Any other button calls a different StatManager method and dismisses the
 * dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

final class InstallDialogListener implements DialogInterface.OnClickListener {
	final Activity activity;
	final String filePath;
	final String downloadUrl;
	final int titleResId;
	final String packageName;

	InstallDialogListener(Activity activity,
			String filePath,
			String downloadUrl,
			int titleResId, String packageName) {
		this.activity = activity;
		this.filePath = filePath;
		this.downloadUrl = downloadUrl;
		this.titleResId = titleResId;
		this.packageName = packageName;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {// 下载或安装
			StatManager.isRingtoneAppStoreDownloadEnabled();
			AppStoreHelper.downloadAndInstall(activity, filePath, downloadUrl,
					this.titleResId, this.packageName, null);
		} else {
			StatManager.isRingtoneAppStoreNoDownloadEnabled();
			dialog.dismiss();
		}
	}
}
