/*
 * The base type for anything that can place a widget, with static helpers that turn a view type
 * and an intent into the right source. create sends plugin intents to WidgetFactory and other
 * types to WidgetRegistry, then to ClockWeatherWidget. createChecked first redirects the
 * clockweather view type to the clock plugin. loadItems turns each app's skin metadata into one
 * SkinWidgetItem per skin name. Subclasses decide through matchesSkin which metadata entries apply
 * to them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.widget.ClockWeatherView;
import com.qihoo360.ilauncher.widget.WidgetView;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstracts a source from which widgets originate.
 */
public abstract class WidgetSource {

	protected Context context;

	/**
	 * The numeric view type, compared against the widget_view_type integer resources.
	 */
	public final int widgetType;

	protected WidgetSource(Context context, int widgetType) {
		this.context = context;
		this.widgetType = widgetType;
	}

	public static WidgetSource create(Context context, int type, Intent intent) {
		// A plugin type with a null intent falls through to the registry path.
		if (isPluginIntent(context, type, intent))
			return WidgetFactory.getWidgetForIntent(context, intent);
		else {
			WidgetSource w = WidgetRegistry.getWidget(context, type, null);
			// ClockWeatherWidget is asked only when the registry has no widget for this type.
			if (w == null)
				w = ClockWeatherWidget.getWidgetById(context, type);
			return w;
		}
	}

	/**
	 * While clock-weather is installed, the clockweather view type is replaced by the
	 * "net.renrira.launcher.widget.clock" plugin with id "default". All other cases go through
	 * create.
	 */
	public static WidgetSource createChecked(Context context, int type, Intent intent) {
		return !PluginWidget.isClockWeatherInstalled(context)
		        || type != context.getResources().getInteger(R.integer.widget_view_type_clockweather) ? create(context,
		        type, intent) : WidgetFactory.getWidgetForPackage(context, "net.renrira.launcher.widget.clock");
	}

	public static boolean isPluginIntent(Context context, int type, Intent intent) {
		return type == context.getResources().getInteger(R.integer.widget_view_type_plugin) && intent != null;
	}

	public static String getClockPackage(Context context, WidgetView v) {
		// Returns the clockweather package name only for a non-null view that is a
		// ClockWeatherView, or of the integrated class when that class is available, and only
		// while that package is installed. Otherwise it returns null.
		return v == null
		        || (!(v instanceof ClockWeatherView) && (!WidgetItem.isIntegrateClockWeatherAvailable() || !v.getClass()
		                .equals(WidgetItem.integrateClockWeatherClass)))
		        || !PluginWidget.isClockWeatherInstalled(context) ? null : "net.renrira.launcher.widget.clockweather";
	}

	public List<? extends WidgetSourceItem> loadItems(Context context, List<ApplicationInfo> apps) {
		List<SkinWidgetItem> items = new ArrayList<SkinWidgetItem>();
		for (ApplicationInfo app : apps) {
			// Apps with no matching skin metadata give null and are skipped. Each skin name
			// becomes its own item owned by this source.
			String[] skins = getSkinNames(app);
			if (skins == null)
				continue;
			for (String skin : skins) {
				SkinWidgetItem info = new SkinWidgetItem(context, app.packageName, this, skin);
				items.add(info);
			}
		}
		return items;
	}

	protected String[] getSkinNames(ApplicationInfo info) {
		Bundle data = info.metaData;
		try {
			if (data != null) {
				// Keys are visited in the Bundle's own order and the first match wins. A key with
				// neither prefix is tried with a null skin name.
				for (String key : data.keySet()) {
					if (key.startsWith("widgetskin_")) {
						String sk = key.substring("widgetskin_".length());
						if (matchesSkin(info, sk))
							return data.getString(key).split(",");
					} else if (key.startsWith("skin_")) {
						String sk = key.substring("skin_".length());
						if (matchesSkin(info, sk)) {
							return data.getString(key).split(",");
						}
					} else if (matchesSkin(info, null)) {
						return data.getString(key).split(",");
					}
				}
			}
		} catch (Exception ex) {
		}
		// Also reached when the metadata is null, nothing matches, or the scan throws, for example
		// when a matched value is not a string.
		return null;
	}

	public abstract WidgetView createView(Activity activity);

	public abstract String getKey();

	public abstract List<? extends WidgetSourceItem> buildItems(Context context, List<ApplicationInfo> apps);

	public abstract void bindView(Context context, View v);

	/**
	 * Used by WidgetSourceItem.equals to compare the owners of two items.
	 */
	public abstract boolean isSameKind(WidgetSource other);

	/**
	 * Receives the key text after its prefix, or null for an unprefixed key.
	 */
	protected abstract boolean matchesSkin(ApplicationInfo app, String skinName);

	public abstract boolean supportsWidgetClass(Class<? extends WidgetView> cls);

	public abstract String getName();

	public abstract Drawable getIcon();

	public abstract int getCellWidth();

	public abstract int getCellHeight();

}
