/*
 * Runs a package upgrade check off the calling thread and posts the result to the given handler,
 * typically a DownloadHandler. It posts what=0 with the VersionInfo, which may be null, or what=1
 * if the fetch throws.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public final class UpgradeCheckThread extends Thread {
	final Context context;

	final Handler handler;

	final String themeId;

	public UpgradeCheckThread(Context context, String themeId, Handler handler) {
		this.context = context;
		this.themeId = themeId;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			VersionInfo versionInfo = PackageUpgradeChecker.fetchUpgrade(this.context, this.themeId, 0, "102168");
			// The result goes back as a Message so the handler's thread, not this worker, touches
			// the UI.
			Message.obtain(this.handler, 0, versionInfo).sendToTarget();
		} catch (Exception e) {
			Message.obtain(this.handler, 1).sendToTarget();
		}
	}
}
