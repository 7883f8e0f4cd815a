/*
 * Receives the outcome of the second locate that CityLocateCallback starts. On success or error it
 * stops the location helper and removes the pending timeout runnable from the handler, so
 * LocateTimeoutTask does not also fire.
 */
package unnamed;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;

class LocateFallbackCallback implements LocationCallback {
	final CityLocateCallback parent;

	LocateFallbackCallback(CityLocateCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(AreaInfo city) {
		CityQueryActivity.sendCity(parent.activity, city);
		CityQueryActivity.getLocationHelper(parent.activity).stop();
		CityQueryActivity.getHandler(parent.activity).removeCallbacks(CityQueryActivity.getTimeoutRunnable(parent.activity));
	}

	@Override
	public void onError(int error) {
		// map the locator error code to a handler message
		int what = -1;
		// Error 4 maps to message 4, error 5 to message 6 and error 6 to message 7; any other code
		// leaves -1.
		switch (error) {
		case 4:
			what = 4;
			break;
		case 5:
			what = 6;
			break;
		case 6:
			what = 7;
			break;
		}
		CityQueryActivity.getLocationHelper(parent.activity).stop();
		CityQueryActivity.getHandler(parent.activity).sendEmptyMessage(what);
		CityQueryActivity.getHandler(parent.activity).removeCallbacks(CityQueryActivity.getTimeoutRunnable(parent.activity));
	}
}
