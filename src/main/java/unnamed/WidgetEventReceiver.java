/*
 * Reacts to system clock broadcasts and to the app's weather broadcasts for one widget view by
 * calling into that view's controller. Most actions are ignored while the view is loading. The
 * detail action acts only when its viewId extra matches this widget, and the city switch applies
 * the received city directly.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import com.qihoo360.ilauncher.widget.ClockWeatherView;

import net.renrira.launcher.widget.clockweather.CityQueryActivity;
import net.renrira.launcher.widget.clockweather.IntegrateClockWeatherView;

/**
 * 事件的广播接收器，用于接收系统时间事件及天气相关事件
 */
public class WidgetEventReceiver extends BroadcastReceiver {
	final IntegrateClockWeatherView widgetView;

	public WidgetEventReceiver(IntegrateClockWeatherView widgetView) {
		super();
		this.widgetView = widgetView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The tick check is a separate if, so after it a tick falls through the chain below
		// without matching any branch.
		if (Intent.ACTION_TIME_TICK.equals(action)) {
			if (!IntegrateClockWeatherView.isLoading(widgetView)) {
				Time now = IntegrateClockWeatherView.getNowTime(widgetView);
				ClockWeatherHost.access$500(IntegrateClockWeatherView
						.getController(widgetView), now);
				// Midnight is checked first and refreshes both the UI and the forecast; otherwise
				// the forecast refreshes only when the hour has changed, so most ticks just pass
				// the time on.
				if (IntegrateClockWeatherView.isMidnightOf(widgetView, now)) {
					IntegrateClockWeatherView.getController(widgetView)
							.refreshUi();
					IntegrateClockWeatherView.getController(widgetView)
							.updateForecast(true);
				} else if (IntegrateClockWeatherView.hasHourChanged(widgetView,
						now)) {
					IntegrateClockWeatherView.getController(widgetView)
							.updateForecast(true);
				}
			}
		}
		if ("net.renrira.launcher.WEATHER.WIDGETVIEW_DATA_REFRESH".equals(action)) {
			if (!IntegrateClockWeatherView.isLoading(widgetView)) {
				IntegrateClockWeatherView.getController(widgetView)
						.updateForecast(true);
				IntegrateClockWeatherView.getController(widgetView).loadCity(
						true);
			}

		} else if (Intent.ACTION_DATE_CHANGED.equals(action)
				|| Intent.ACTION_TIME_CHANGED.equals(action)
				|| Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
			if (!IntegrateClockWeatherView.isLoading(widgetView)) {
				IntegrateClockWeatherView.getController(widgetView)
						.reloadWeather(true);
			}
		} else if ("net.renrira.launcher.WEATHER.DETAIL".equals(action)) {
			// A missing extra yields 0, which matches only if this widget's id is 0.
			long viewId = intent.getLongExtra("viewId",
					0);
			if (viewId == IntegrateClockWeatherView
					.readWidgetIdForReceiver(widgetView)) {
				widgetView.pendingRefresh = true;
				boolean showDetailView = intent.getBooleanExtra(
						"showDetailView", false);
				AreaInfo ci = IntegrateClockWeatherView
						.getController(widgetView).getCity();
				Intent startActivityIntent = new Intent();
				// When true the user is only prompted to install or download; when false the city
				// query screen opens, so the detailView extra put below is always false.
				if (showDetailView) {
					ClockWeatherView
							.promptClockWeatherInstallOrDownload(context);
				} else {
					startActivityIntent.setClassName(
							IntegrateClockWeatherView.getAppContext(widgetView),
							CityQueryActivity.class.getName());
					// The city code extra is left out when no city is known.
					if (ci != null) {
						startActivityIntent.putExtra("cityCode", ci.toString());
					}
					startActivityIntent.putExtra(
							"widget_view_id",
							IntegrateClockWeatherView
									.readWidgetIdForService(widgetView));
					startActivityIntent.putExtra(
							"detailView", showDetailView);
					IntegrateClockWeatherView.dispatchIntent(widgetView,
							startActivityIntent);
				}
			}
		} else if ("net.renrira.launcher.SWITCH_WIDGET_CITY".equals(action)) {
			// May be null when the extra is absent, and it is passed on as is; this action is
			// handled even while loading.
			final AreaInfo city = (AreaInfo) intent
					.getSerializableExtra("extra_date_choose_city");
			IntegrateClockWeatherView.applyCity(widgetView, city);
		} else if ("net.renrira.launcher.WEATHER.WIDGETVIEW_NO_AVAILABLE_NETWORK".equals(action)) {
			// Hides the progress indicator without checking the loading state.
			IntegrateClockWeatherView.getController(widgetView).hideProgress();
		}
	}
}
