/*
 * Ends a locate that ran too long: it stops the location helper and, only while the progress
 * dialog is showing, sends message 8 for the timeout toast.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;

public class LocateTimeoutTask implements Runnable {
	final CityQueryActivity activity;

	public LocateTimeoutTask(CityQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		CityQueryActivity.getLocationHelper(activity).stop();
		if ((CityQueryActivity.getProgressDialog(activity) != null)
				&& CityQueryActivity.getProgressDialog(activity).isShowing()) {
			CityQueryActivity.getHandler(activity).sendEmptyMessage(8);
		}
	}
}
