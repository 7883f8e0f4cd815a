/*
 * Handles the result of an upgrade check on the thread whose Looper the handler was created on.
 * UpgradeCheckThread posts what=0 with the fetched VersionInfo, or what=1 if the fetch threw. The
 * handler then either starts the upgrade or reports the problem with a toast or an alert.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.support.settings.UpgradeActivity;

/**
 * The no-argument Handler constructor binds to the Looper of the thread that creates it, so it
 * must be built on a thread that has one, such as the main thread.
 */
public final class DownloadHandler extends Handler {
	final Context context;

	public DownloadHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			VersionInfo info = (VersionInfo) message.obj;
			// A null result means the check returned nothing usable, which is reported differently
			// from a connection failure.
			if (info == null) {
				DialogUtils.showToast(this.context, R.string.download_checking_error, Toast.LENGTH_LONG);
				return;
			}
			// Checked first, so a package that is already downloading is never started a second
			// time.
			if (TaskIdRegistry.isDownloading(info.getPackageName())) {
				DialogUtils.showToast(this.context, R.string.download_isDownloading);
			} else if (LauncherUtils.isExternalStorageWritable()) {
				Intent intent = PackageUpgradeChecker.buildUpgradeIntent(this.context, UpgradeActivity.class, info);
				PackageUpgradeChecker.startUpgrade(this.context, info, intent);
			} else {
				DialogUtils.showAlert(this.context, this.context.getString(R.string.download_error), this.context
						.getString(R.string.download_error_not_writeable));
			}
			break;
		case 1:
			DialogUtils.showToast(this.context, R.string.download_checking_connection_failed);
		default:
			break;
		}
	}
}
