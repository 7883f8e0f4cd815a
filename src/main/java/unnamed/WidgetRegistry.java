/*
 * Builds and caches the launcher's built-in widget items, keyed by type ids read from integer
 * resources. The cache is static and is filled on the first call to either getter, using that
 * call's context. It is then reused for the life of the process. Insertion order is preserved, so
 * getWidgets lists the integrated clock-weather item first when its class loaded, then switcher,
 * task manager, features, screen lock and picture.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.features.FeaturesWidgetView;
import com.qihoo360.ilauncher.widget.picture.PictureWidgetView;
import com.qihoo360.ilauncher.widget.screenlock.ScreenLockWidgetView;
import com.qihoo360.ilauncher.widget.switcher.SwitcherWidgetView;
import com.qihoo360.ilauncher.widget.taskmanager.TaskManagerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WidgetRegistry {
	/**
	 * LinkedHashMap keeps the insertion order that getWidgets exposes.
	 */
	private static final Map<Integer, WidgetItem> widgetCache = new LinkedHashMap();

	public static WidgetItem getWidget(Context context, int widgetId, LoadFlags loadFlags) {
		// Returns null for an id with no built-in widget.
		return loadWidgets(context, loadFlags).get(widgetId);
	}

	public static List<WidgetItem> getWidgets(Context context, LoadFlags loadFlags) {
		// Returns a new list, so callers may change it without touching the cache. The items
		// themselves are shared.
		return new ArrayList(loadWidgets(context, loadFlags).values());
	}

	private static Map<Integer, WidgetItem> loadWidgets(Context context, LoadFlags loadFlags) {
		// Filling happens only while the cache is empty. If two resource ids resolve to the same
		// integer, the later put replaces the earlier entry.
		if (widgetCache.isEmpty()) {
			Resources res = context.getResources();
			// Added only when WidgetItem's static block found the integrated view class, at the
			// same 4 by 2 size as the separate plugin.
			if (WidgetItem.isIntegrateClockWeatherAvailable()) {
				int widgetId = res.getInteger(R.integer.widget_view_type_clockweather);
				widgetCache.put(
						widgetId,
						new WidgetItem(context, WidgetItem.getIntegrateClockWeatherClass(), widgetId,
								R.string.clockweather_integrate_name, R.drawable.clockweather_preview, 4, 2, 0));
			}

			int widgetId = res.getInteger(R.integer.widget_view_type_switcher);
			widgetCache.put(
					widgetId,
					new WidgetItem(context, SwitcherWidgetView.class, widgetId, R.string.switcher_name,
							R.drawable.switcher_preview, 4, 1, 0));

			widgetId = res.getInteger(R.integer.widget_view_type_taskmanager);
			widgetCache.put(
					widgetId,
					new WidgetItem(context, TaskManagerView.class, widgetId, R.string.taskmanager_name,
							R.drawable.taskmanager_preview, 1, 1, 0));

			widgetId = res.getInteger(R.integer.widget_view_type_features);
			widgetCache.put(
					widgetId,
					new WidgetItem(context, FeaturesWidgetView.class, widgetId, R.string.features_widget,
							R.drawable.feature_widget_icon, 1, 1, 2));

			widgetId = res.getInteger(R.integer.widget_view_type_screenlock);
			widgetCache
					.put(widgetId, new WidgetItem(context, ScreenLockWidgetView.class, widgetId,
							R.string.screen_lock_widget_name, R.drawable.screen_lock_widget_icon, 1, 1, 3));

			widgetId = res.getInteger(R.integer.widget_view_type_picturewidget);
			widgetCache.put(widgetId, new WidgetItem(context, PictureWidgetView.class, widgetId,
					R.string.picture_widget, R.drawable.picture_widget_icon_default, 4, 3, 2));
		}

		return widgetCache;
	}
}
