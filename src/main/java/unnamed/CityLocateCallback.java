package unnamed;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;

public class CityLocateCallback implements CityCallback {
	final CityQueryActivity activity;

	public CityLocateCallback(CityQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(CityInfo city) {
		CityQueryActivity.sendCity(activity, city);
	}

	@Override
	public void onError(int error) {
		if (!ToastHelper.isNetworkAvailable(CityQueryActivity.getAppContext(activity))) {
			// no network: report that one is needed
			CityQueryActivity.getHandler(activity).sendEmptyMessage(5);
		} else {
			// With a network, the first error triggers a second locate through the city query
			// task. LocateFallbackCallback then reports the final outcome.
			CityQueryActivity.getLocationHelper(activity).locate(CityQueryActivity.getAppContext(activity),
					CityQueryActivity.getCityQueryTask(activity),
					new LocateFallbackCallback(this));
		}
	}
}
