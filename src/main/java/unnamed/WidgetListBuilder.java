/*
 * Builds the full widget picker list from registry widgets and plugin widgets. Plugin widgets are
 * sorted by WidgetSourceComparator first. Registry widgets are then added, resizable ones at the
 * front and the rest at the end. The integrated clock-weather entry is removed when the separate
 * clock-weather package is installed, and a dirty load flag returns a partial list at several
 * points.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class WidgetListBuilder {

	private static final Comparator<WidgetSource> sorter = new WidgetSourceComparator();

	public static List<? extends WidgetSource> getAllWidgets(Context context, LoadFlags loadFlags) {
		return collectWidgets(context, false, loadFlags);
	}

	private static List<? extends WidgetSource> collectWidgets(Context context, boolean force, LoadFlags loadFlags) {
		List<WidgetItem> result = WidgetRegistry.getWidgets(context, loadFlags);
		if ((loadFlags == null || !loadFlags.dirty)
		        && PluginWidget.isClockWeatherInstalled(context)
		        && WidgetItem.isIntegrateClockWeatherAvailable()) {
			Iterator<WidgetItem> iter = result.iterator();
			while (iter.hasNext()) {
				WidgetItem w = iter.next();
				if (w != null && w.getWidgetClass().equals(WidgetItem.getIntegrateClockWeatherClass()))
					iter.remove();
			}
		}
		if (loadFlags != null && loadFlags.dirty)
			return result;

		List<PluginWidget> list = WidgetFactory.getWidgets(context, loadFlags);
		List<WidgetSource> results = new ArrayList<WidgetSource>(result.size() + list.size());
		// getAllWidgets passes false, so ClockWeatherWidget entries are added only by a forced
		// call.
		if (force)
			results.addAll(ClockWeatherWidget.getAvailableWidgets(context));
		results.addAll(list);
		if (loadFlags != null && loadFlags.dirty)
			return results;

		// Sorting happens before registry items are added, so they are not sorted. Each resizable
		// item is inserted at index 0, which reverses the registry order of resizable items.
		Collections.sort(results, sorter);
		for (WidgetItem w : result) {
			if (w.isResizable())
				results.add(0, w);
			else
				results.add(w);
		}
		return results;
	}

}
