package unnamed;

import android.os.Handler;
import android.os.Message;

import net.renrira.launcher.widget.clockweather.components.IntegrateCurrentWeatherView;

/**
 * this handler is mainly used to inform the weather view to
 * change the displayed weather image
 */
public class WeatherImageHandler extends Handler {
	final IntegrateCurrentWeatherView view;
	public WeatherImageHandler(IntegrateCurrentWeatherView view){
		this.view = view;
	}
	@Override
	public void handleMessage(Message msg) {
		// Only what == 1 with a WidgetPicRequest is handled. A response whose key no longer matches
		// the icon's tag is dropped. The tag is cleared even for a null bitmap, so later
		// duplicates are ignored.
		if (msg.what == 1 && msg.obj != null && msg.obj instanceof WidgetPicRequest) {
			WidgetPicRequest request = (WidgetPicRequest) msg.obj;
			if (request.key != null && request.key.equals(IntegrateCurrentWeatherView.getWeatherIcon(view).getTag())) {
				if (request.icon != null) {
					IntegrateCurrentWeatherView.getWeatherIcon(view).setImageBitmap(request.icon);
				}
				IntegrateCurrentWeatherView.getWeatherIcon(view).setTag(null);
	             IntegrateCurrentWeatherView.refreshWeatherViews(view);
			}
		}
		super.handleMessage(msg);
	}
}
