/*
 * Handles message code 1 by putting the error text into the widget's error view, but only while
 * the view is in error mode. Other codes are ignored, and every message is then passed to the base
 * Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.qihoo360.ilauncher.R;

import net.renrira.launcher.widget.clockweather.IntegrateClockWeatherView;

public class WidgetMessageHandler extends Handler {
	final IntegrateClockWeatherView widgetView;

	public WidgetMessageHandler(IntegrateClockWeatherView widgetView) {
		super();
		this.widgetView = widgetView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 出错状态下显示错误提示文字
			if (IntegrateClockWeatherView.isErrorMode(widgetView)) {
				((TextView) IntegrateClockWeatherView
						.getErrorView(widgetView)
						.findViewById(R.id.appwidget_error_text))
						.setText(R.string.widget_error_text);
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
