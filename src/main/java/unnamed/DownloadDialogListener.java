/*
 * Click listener for ExternalAppHelper's download dialog. It holds every argument of the offer so
 * the positive button can call startApkDownloadOrInstall with them.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

final class DownloadDialogListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final Handler handler;
	private final int messageCode;
	private final String apkPath;
	private final String downloadUrl;
	private final int titleResId;
	private final String packageName;
	private final Class targetClass;

	DownloadDialogListener(Context context, Handler handler, int messageCode, String apkPath, String downloadUrl, int titleResId, String packageName, Class targetClass) {
		this.context = context;
		this.handler = handler;
		this.messageCode = messageCode;
		this.apkPath = apkPath;
		this.downloadUrl = downloadUrl;
		this.titleResId = titleResId;
		this.packageName = packageName;
		this.targetClass = targetClass;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (DialogInterface.BUTTON_POSITIVE == which) {
			ExternalAppHelper.startApkDownloadOrInstall(this.context, this.handler,
					this.messageCode, this.apkPath, this.downloadUrl, this.titleResId, this.packageName, this.targetClass);
		} else {
			dialog.dismiss();
			// Any other button dismisses the dialog and sends -100. startApkDownloadOrInstall
			// sends the same code once storage is present, so the handler gets it whether the
			// offer is declined or accepted.
			this.handler.sendEmptyMessage(-100);
		}
	}
}
