/*
 * Builds plugin widget objects for a package, choosing the third-party subclass when the package's
 * metadata marks it as a widget app. getWidgets goes through the installed apps, cached in the
 * application object, and collects the widgets that loadWidgets returns for each plugin package.
 * It stops early when the load flags become dirty.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.qihoo360.ilauncher.LauncherApplication;

import java.util.ArrayList;
import java.util.List;

public class WidgetFactory {

	public static PluginWidget getWidgetForIntent(Context context, Intent intent) {
		// The intent's package is used as the widget key and its WIDGET_ID extra as the id. Either
		// may be null.
		String key = intent.getPackage(), id = intent.getStringExtra("WIDGET_ID");
		return WidgetFactory.createWidget(context, key, id);
	}

	public static PluginWidget getWidgetForPackage(Context context, String pkg) {
		return WidgetFactory.createWidget(context, pkg, "default");
	}

	public static PluginWidget createWidget(Context context, String pkg, String id) {
		PluginWidget w = null;
		try {
			// Any exception from either constructor, such as an unknown package, makes this return
			// null instead of propagating.
			w = ThirdPartyWidget.isWidgetPackage(context, pkg) ? new ThirdPartyWidget(context, pkg, id)
			        : new PluginWidget(context, pkg, id);
		} catch (Exception e) {
		}
		return w;
	}

	public static List<PluginWidget> getWidgets(Context context, LoadFlags loadFlags) {
		LauncherApplication apps = (LauncherApplication) context.getApplicationContext();
		List<ApplicationInfo> list = apps.getAppList();
		// The app list is fetched only when the application holds none, and later calls reuse the
		// stored list.
		if (list == null) {
			PackageManager pm = context.getPackageManager();
			list = pm.getInstalledApplications(0);
			apps.setAppList(list);
		}
		List<PluginWidget> results = new ArrayList<PluginWidget>();

		// A dirty flag stops the load: here before any package is read, and in the loop after the
		// current package's widgets are added.
		if (loadFlags != null && loadFlags.dirty) {
			return results;
		}

		boolean hasClock = PluginWidget.isClockWeatherInstalled(context);
		for (ApplicationInfo info : list) {
			// The clockweather package is skipped unless isClockWeatherInstalled reports it as
			// installed.
			if (!PluginWidget.isPluginPackage(info.packageName)
			        || (!hasClock && info.packageName.equals("net.renrira.launcher.widget.clockweather"))) {
				continue;
			}
			try {
				// A package whose widgets are null or fail to load is skipped, and the scan goes
				// on.
				List<PluginWidget> widgets = PluginWidget.loadWidgets(context, info.packageName);
				if (widgets == null) {
					continue;
				}
				results.addAll(widgets);
			} catch (Exception e) {
				continue;
			}
			if (loadFlags != null && loadFlags.dirty) {
				break;
			}
		}
		return results;
	}

}
