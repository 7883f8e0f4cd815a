package unnamed;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;

public class CityLocateCallback implements LocationCallback {
	final CityQueryActivity activity;

	public CityLocateCallback(CityQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(AreaInfo city) {
		CityQueryActivity.sendCity(activity, city);
	}

	@Override
	public void onError(int error) {
		if (!AppUtils.isNetworkAvailable(CityQueryActivity.getAppContext(activity))) {
			// no network: report that one is needed
			CityQueryActivity.getHandler(activity).sendEmptyMessage(5);
		} else if (!activity.isDestroyed()) {
			// With a network, the first error triggers a second locate through the city query
			// task. LocateFallbackCallback then reports the final outcome. A screen closed while
			// the first locate ran starts none.
			CityQueryActivity.getLocationHelper(activity).start(CityQueryActivity.getAppContext(activity),
					CityQueryActivity.getCityQueryTask(activity),
					new LocateFallbackCallback(this));
		}
	}
}
