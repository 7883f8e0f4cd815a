/*
 * Turns locate outcomes into UI on the activity's thread. Message 2 carries a city in its data
 * bundle under "city" and puts its province into the query field. Messages 3 to 8 each show one
 * failure toast from string resources. Every handled case closes the progress dialog through
 * ToastMessenger. Among the shown senders, CityLocateCallback sends 5, LocateFallbackCallback
 * sends 4, 6 and 7, and LocateTimeoutTask sends 8.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;

public class CityQueryHandler extends Handler {
	final CityQueryActivity activity;

	public CityQueryHandler(CityQueryActivity activity) {
		// The no-argument Handler constructor binds to the creating thread's Looper, so this must
		// be built on the UI thread for the view changes below.
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// Any other code, such as the -1 that LocateFallbackCallback sends for unmapped errors,
		// matches no case: no toast is shown and the dialog stays open.
		switch (msg.what) {
		case 2: {

			// confirm the city
			AreaInfo city = (AreaInfo) msg.getData().get("city");

			// query stuff
			CityQueryActivity.getQueryText(activity).setText(city.getProvince());
			// Selected and focused so the next keystroke replaces the province.
			CityQueryActivity.getQueryText(activity).selectAll();
			CityQueryActivity.getQueryText(activity).requestFocus();

			// Closed on success as well as on failure.
			ToastMessenger.dismissProgress(CityQueryActivity.getProgressDialog(activity), activity);

			break;
		}

		case 3: {

			ToastMessenger.showMessage(CityQueryActivity.getAppContext(activity),
					CityQueryActivity.getAppContext(activity).getString(
							com.qihoo360.ilauncher.R.string.clockweather_locating_city_not_found));
			ToastMessenger.dismissProgress(CityQueryActivity.getProgressDialog(activity), activity);
			break;
		}
		case 4: {
			ToastMessenger.showMessage(CityQueryActivity.getAppContext(activity),
					CityQueryActivity.getAppContext(activity).getString(
							com.qihoo360.ilauncher.R.string.clockweather_locating_network_failed));
			ToastMessenger.dismissProgress(CityQueryActivity.getProgressDialog(activity), activity);
			break;
		}

		case 5: {
			ToastMessenger.showMessage(CityQueryActivity.getAppContext(activity),
					CityQueryActivity
							.getAppContext(activity)
							.getString(
									com.qihoo360.ilauncher.R.string.clockweather_locating_network_is_needed));
			ToastMessenger.dismissProgress(CityQueryActivity.getProgressDialog(activity), activity);
			break;
		}
		case 6: {
			ToastMessenger.showMessage(CityQueryActivity.getAppContext(activity),
					CityQueryActivity.getAppContext(activity).getString(
							com.qihoo360.ilauncher.R.string.clockweather_locating_result_parse_error));
			ToastMessenger.dismissProgress(CityQueryActivity.getProgressDialog(activity), activity);
			break;
		}
		case 7: {
			ToastMessenger.showMessage(CityQueryActivity.getAppContext(activity),
					CityQueryActivity.getAppContext(activity).getString(
							com.qihoo360.ilauncher.R.string.clockweather_locating_failed));
			ToastMessenger.dismissProgress(CityQueryActivity.getProgressDialog(activity), activity);
			break;
		}
		case 8: {
			ToastMessenger.showMessage(CityQueryActivity.getAppContext(activity),
					CityQueryActivity.getAppContext(activity).getString(
							com.qihoo360.ilauncher.R.string.clockweather_locating_timeout));
			ToastMessenger.dismissProgress(CityQueryActivity.getProgressDialog(activity), activity);
			break;
		}
		}
	}
}
