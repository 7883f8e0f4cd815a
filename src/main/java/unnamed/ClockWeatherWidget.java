/*
 * Describes the separately installed clock-and-weather widget as a fixed 4 by 2 widget source with
 * a click count of zero, so WidgetItem.needsTip never returns true for it. Each static helper
 * builds a new instance on every call. getClockWeatherWidgets and getAvailableWidgets return one
 * entry only while no clock-weather widget is present. getWidgetById returns one only for the
 * clock-weather type id read from resources. buildItems wraps the entry in a single
 * BuiltinWidgetItem, and isSameKind compares package keys rather than type ids.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.ClockWeatherView;
import com.qihoo360.ilauncher.widget.WidgetView;

import java.util.ArrayList;
import java.util.List;

public class ClockWeatherWidget extends WidgetItem {

	/**
	 * Package name of the widget, returned by getKey and compared in isSameKind.
	 */
	private final String key;

	public ClockWeatherWidget(Context context, Class<? extends WidgetView> widgetClass, int widgetType, int nameRes,
			int iconRes, int spanX, int spanY, String key) {
		super(context, widgetClass, widgetType, nameRes, iconRes, spanX, spanY, 0);
		this.key = key;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public boolean isAvailable() {
		// Always false here, whereas WidgetItem.isAvailable decides by view class.
		return false;
	}

	public static List<ClockWeatherWidget> getClockWeatherWidgets(Context context) {
		List<ClockWeatherWidget> list = new ArrayList();
		// Returns an empty list once the plugin is installed, so the ad entry disappears.
		if (!PluginWidget.isClockWeatherInstalled(context)) {
			list.add(createClockWeatherWidget(context));
		}
		return list;
	}

	public static ClockWeatherWidget getWidgetById(Context context, int widgetId) {
		ClockWeatherWidget ret = null;
		// Any other id, including other built-in widget types, yields null.
		if (widgetId == getClockWeatherType(context)) {
			ret = createClockWeatherWidget(context);
		}
		return ret;
	}

	public static List<WidgetItem> getAvailableWidgets(Context context) {
		List<WidgetItem> widgets = new ArrayList();
		// Offered only when the integrated view class did not load in WidgetItem's static block
		// and no installed widget is found for the clock-weather package.
		if (!WidgetItem.isIntegrateClockWeatherAvailable()
				&& WidgetFactory.getWidgetForPackage(context, "net.renrira.launcher.widget.clockweather") == null) {
			widgets.add(createClockWeatherWidget(context));
		}
		return widgets;
	}

	private static ClockWeatherWidget createClockWeatherWidget(Context context) {
		return new ClockWeatherWidget(context, ClockWeatherView.class, getClockWeatherType(context),
				R.string.ad_clockweather_name, R.drawable.ad_clockweather, 4, 2,
				"net.renrira.launcher.widget.clockweather");
	}

	private static int getClockWeatherType(Context context) {
		return context.getResources().getInteger(R.integer.widget_view_type_clockweather);
	}

	@Override
	public List<? extends WidgetSourceItem> buildItems(Context context, List<ApplicationInfo> skinAppInfoList) {
		List items = new ArrayList();
		// Unlike WidgetItem.buildItems, this adds no resource or skin items, only the entry
		// itself.
		items.add(new BuiltinWidgetItem(context, this));
		return items;
	}

	@Override
	public boolean isSameKind(WidgetSource other) {
		if (!(other instanceof ClockWeatherWidget)) {
			return false;
		}
		ClockWeatherWidget otherWidget = (ClockWeatherWidget) other;
		// Two entries match only when their keys are equal, even if their type ids differ.
		return (otherWidget.getKey().equals(getKey()));
	}
}
