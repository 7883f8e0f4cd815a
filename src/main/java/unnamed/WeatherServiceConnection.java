/*
 * Connects the widget view to its weather service. On connect it stores the binder as the view's
 * ServiceBinder, hands the service it returns to the view and asks the controller to refresh; on
 * disconnect it clears the service.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import net.renrira.launcher.widget.clockweather.IntegrateClockWeatherView;
import net.renrira.launcher.widget.clockweather.IntegrateWeatherService;

public class WeatherServiceConnection implements ServiceConnection {
	final IntegrateClockWeatherView widgetView;

	public WeatherServiceConnection(IntegrateClockWeatherView widgetView) {
		super();
		this.widgetView = widgetView;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		try {
			// A binder of another type throws here, the catch below absorbs it, and the view is
			// left unchanged.
			widgetView.widgetCallback = (ServiceBinder) binder;
			if (null != widgetView.widgetCallback) {
				IntegrateClockWeatherView
						.setWeatherService(
								widgetView,
								widgetView.widgetCallback
										.getService());
				IntegrateClockWeatherView.getController(widgetView)
						.postRefresh();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		IntegrateClockWeatherView.setWeatherService(
				widgetView, (IntegrateWeatherService) null);
	}

}
