/*
 * A plugin widget from a separate app that marks itself as a widget in its manifest metadata, with
 * a fallback view for when that app was recorded as failing. recordError stores in preferences the
 * first widget package whose name appears in a given text, and clearError removes it. createView
 * picks the third-party fallback view only for a widget whose package equals the stored one, and
 * the normal plugin view otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.qihoo360.ilauncher.widget.ThirdPartyWidgetView;
import com.qihoo360.ilauncher.widget.WidgetView;

import java.util.List;

public class ThirdPartyWidget extends PluginWidget {

	private String errorPackage = null;

	/**
	 * An app counts as a widget app only when its metadata maps the widget key to exactly
	 * "widget".
	 */
	public static boolean isWidgetApp(ApplicationInfo app) {
		return app.metaData != null
		        && "widget".equals(app.metaData.getString("com.qihoo360.launcher.widget"));
	}

	public static boolean isWidgetPackage(Context context, String pkg) {
		ApplicationInfo app = null;
		try {
			PackageManager pm = context.getPackageManager();
			app = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// A package that is not installed leaves app null and counts as not a widget package.
		return app == null ? false : isWidgetApp(app);
	}

	public static void recordError(Context context, String str) {
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> list = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		for (int i = 0; i < list.size(); i++) {
			ApplicationInfo info = list.get(i);
			// Matching is by substring, so a stack trace naming the package matches. Only the
			// first match in the returned list is stored.
			if (isWidgetApp(info) && str.contains(info.packageName)) {
				PrefsUtils.putString(context, "pref_third_party_widget_error", info.packageName);
				break;
			}
		}
	}

	public static void clearError(Context context) {
		PrefsUtils.remove(context, "pref_third_party_widget_error");
	}

	public String getErrorPackage() {
		// Read from preferences once and cached, so a later recordError or clearError is not seen
		// by this instance. A missing entry becomes the empty string.
		if (errorPackage == null)
			errorPackage = PrefsUtils.getString(context, "pref_third_party_widget_error", "");
		return errorPackage;
	}

	public ThirdPartyWidget(Context ctx, String pkg, String id) throws PackageManager.NameNotFoundException {
		super(ctx, pkg, id);
	}

	@Override
	public WidgetView createView(Activity activity) {
		String ep = getErrorPackage();
		return TextUtils.isEmpty(ep) || !ep.equals(packageName) ? super.createView(activity)
		        : ThirdPartyWidgetView.createThirdPartyWidget(activity, packageName, widgetId);
	}

}
