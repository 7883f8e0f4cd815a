/*
 * Handler-based dispatcher for the clock-weather host: background tasks post codes 0 to 4 and each
 * case applies what they fetched. Codes 0, 1 and 2 do a full refresh, a forecast-only refresh or a
 * city-only refresh, and do nothing while the view is loading. Code 3 swaps in a new skin view and
 * code 4 shows the locating state.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import net.renrira.launcher.widget.clockweather.IntegrateClockWeatherView;

class ClockMessageHandler extends Handler {
	final ClockWeatherHost host;
	ClockMessageHandler(ClockWeatherHost updater) { super(); host = updater; }

	@Override public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// A full refresh covers codes 1 and 2, so queued copies of them are dropped along with
			// duplicate 0s.
			removeMessages(2);
			removeMessages(1);
			removeMessages(0);
			if (!IntegrateClockWeatherView.isLoading(host.weatherView)) {
				host.pushCity(host.getCity());
				host.refreshUi();
				host.applyWidgetState();
				host.updateForecast(false);
			}
			break;
		case 1:
			removeMessages(1);
			if (!IntegrateClockWeatherView.isLoading(host.weatherView)) {
				host.updateForecast(false);
			}
			break;
		case 2:
			removeMessages(2);
			if (!IntegrateClockWeatherView.isLoading(host.weatherView)) {
				host.pushCity(host.getCity());
			}
			break;
		case 3:
			// Code 3 also refreshes everything, so pending 2 and 1 are dropped; a pending 0 is
			// kept.
			removeMessages(3);
			removeMessages(2);
			removeMessages(1);
			// Rebuild the content only when the chosen skin differs from the one shown
			if (host.skinId != null
					&& !host.skinId.equals(
							IntegrateClockWeatherView.getContentManager(host.weatherView)
									.getSkinId())) {
				// Any newly applied skin other than the default id is passed to reportEvent.
				if (!host.skinId.equals("clockweather_skin_id_default")) {
					AppUtils.reportEvent(host.context, host.skinId);
				}
				// If createSkinView or any update throws, the old views have not been removed yet,
				// and the catch shows the error view instead.
				try {
					View skinView = IntegrateClockWeatherView.getContentManager(host.weatherView)
							.createSkinView(host.skinId);
					host.pushCity(host.getCity());
					host.refreshUi();
					host.applyWidgetState();
					host.updateForecast(false);
					host.weatherView.removeAllViews();
					if (skinView instanceof LinearLayout) {
						((LinearLayout) skinView).setGravity(Gravity.CENTER);
					}
					host.weatherView.addView(skinView);
					IntegrateClockWeatherView.resetLoadingState(host.weatherView);
				} catch (Exception e) {
					// Showing the error view is itself guarded, so a second failure is only
					// logged.
					try {
						IntegrateClockWeatherView.showErrorView(host.weatherView);
					} catch (Exception e2) { Log.e("WeatherWidget.IntegrateClockWeatherView", "error when set error view", e2); }
				}
			}
			break;
		case 4:
			IntegrateClockWeatherView.getContentManager(host.weatherView).showLocating();
			break;
		}
	}
}
