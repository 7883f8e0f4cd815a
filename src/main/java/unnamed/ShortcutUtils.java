/*
 * Builds intents for the launcher's built-in custom shortcut types and recognizes those shortcuts.
 * Such a shortcut carries one fixed custom action and names its kind in the intent's MIME type.
 * Messaging and contacts intents, and the dialer intent, may be pinned to an integrated contacts
 * package when it is installed and enabled. The browser intent is narrowed to one explicit
 * activity when there is a single candidate package or a matching preferred activity.
 * getIntentForType maps a custom shortcut to its concrete intent.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ShortcutUtils {

	public static boolean isCustomShortcut(Intent targetIntent, String shortcutType) {
		// Both the action and the type must match, and shortcutType must not be null.
		return targetIntent != null && "net.renrira.launcher.custom_shortcut_action".equals(targetIntent.getAction())
				&& shortcutType.equals(targetIntent.getType());
	}

	public static boolean isCustomShortcutAction(Intent targetIntent) {
		// Unlike isCustomShortcut, this needs a non-null intent.
		return "net.renrira.launcher.custom_shortcut_action".equals(targetIntent.getAction());
	}

	static Intent getMmsIntent(Context context, boolean resolvePreferredApp) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setType("vnd.android-dir/mms-sms");

		if (resolvePreferredApp) {
			// Pinning happens before the query, so the query below sees only the pinned package's
			// activities.
			applyPackage(context, intent);
		}

		List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
		if (infos == null || infos.size() == 0) {
			// When nothing resolves on a legacy messaging device, an explicit component is used
			// instead. This replaces the intent and drops any pinned package.
			if (DeviceUtils.isLegacyMmsDevice()) {
				intent = new Intent();
				intent.setComponent(new ComponentName("com.android.mms", "com.android.mms.ui.ControlCascadesActivity"));
			}
		}

		return intent;
	}

	static Intent getContactsIntent(Context context, boolean resolvePreferredApp) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("content://com.android.contacts/contacts"));

		if (resolvePreferredApp) {
			applyPackage(context, intent);
		}

		return intent;
	}

	static Intent getDialIntent(Context context, boolean resolvePreferredApp) {
		Intent dial = new Intent(Intent.ACTION_DIAL);
		// Queries only default dial handlers. With none, the intent falls back to ACTION_VIEW on
		// "tel:".
		List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(dial,
				PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER | PackageManager.GET_INTENT_FILTERS);
		if (infos == null || infos.isEmpty()) {
			dial.setAction(Intent.ACTION_VIEW);
			dial.setData(Uri.parse("tel:"));
		}

		if (resolvePreferredApp) {
			// Pinning is applied after the fallback, so it covers the view intent as well.
			applyPackage(context, dial);
		}

		return dial;
	}

	static Intent getBrowserIntent(Context context, boolean resolvePreferredApp) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setData(Uri.parse("http://www.google.com/m"));

		if (resolvePreferredApp) {
			Intent preferredIntent = resolvePreferredIntent(context, intent);
			// When resolution fails, the generic browsable intent is returned.
			if (preferredIntent != null) {
				intent = preferredIntent;
			}
		}

		return intent;
	}

	private static Intent resolvePreferredIntent(Context context, Intent intent) {
		PackageManager pm = context.getPackageManager();
		if (pm == null) {
			return null;
		}

		//check can resolve
		List<ResolveInfo> candidates = LauncherUtils.queryActivitiesUniquePackage(context, intent);
		// With exactly one candidate package, an explicit intent to it is returned without
		// consulting preferences.
		if (candidates.size() == 1) {
			Intent ret = new Intent();
			ResolveInfo resolved = candidates.get(0);
			ret.setClassName(resolved.activityInfo.applicationInfo.packageName, resolved.activityInfo.name);
			return ret;
		}

		//resolve preferred
		List<IntentFilter> intentFilters = new ArrayList<IntentFilter>();
		ArrayList<ComponentName> activityNames = new ArrayList<ComponentName>();
		// Fills two parallel lists, in which filter i belongs to activity i.
		pm.getPreferredActivities(intentFilters, activityNames, null);

		int index = -1;
		for (int i = 0; i < intentFilters.size(); i++) {
			IntentFilter filter = intentFilters.get(i);
			int match = filter.match(null, intent, false, "Launcher.ShortcutUtils");
			// Accepts the first preferred filter that matches action and category and whose match
			// is scheme-level, such as a filter registered for the http scheme.
			if (match != IntentFilter.NO_MATCH_ACTION
					&& match != IntentFilter.NO_MATCH_CATEGORY
					&& ((match & IntentFilter.MATCH_CATEGORY_MASK) == IntentFilter.MATCH_CATEGORY_SCHEME)) {
				index = i;
				break;
			}
		}

		if (index == -1) {
			return null;
		}

		// Guards against the two lists differing in length.
		if (index >= activityNames.size()) {
			return null;
		}

		ComponentName preferred = activityNames.get(index);
		// The preferred activity must also be one of the candidates; otherwise null is returned.
		for (ResolveInfo info : candidates) {
			if (info.activityInfo.name.equals(preferred.getClassName())
					&& info.activityInfo.packageName.equals(preferred.getPackageName())) {
				Intent ret = new Intent();
				ret.setClassName(preferred.getPackageName(), preferred.getClassName());
				return ret;
			}
		}

		return null;
	}

	public static Intent getIntentForType(Context context, Intent intent, boolean resolvePreferredApp) {
		if (isCustomShortcut(intent, "mms")) {
			return getMmsIntent(context, resolvePreferredApp);
		} else if (isCustomShortcut(intent, "browser")) {
			return getBrowserIntent(context, resolvePreferredApp);
		} else if (isCustomShortcut(intent, "contacts2")) {
			return getDialIntent(context, resolvePreferredApp);
		} else if (isCustomShortcut(intent, "contacts")) {
			return getContactsIntent(context, resolvePreferredApp);
		}
		// Any other type, or an intent that is not a custom shortcut, gives null.
		return null;
	}

	private static void applyPackage(Context context, Intent intent) {
		// Pins only when the integrated contacts app is installed and the preference to integrate
		// it is on.
		if (ContactsDefaultHelper.isContactsInstalled(context)
				&& LauncherPreferences.isContactIntegrated(context)) {
			intent.setPackage("com.qihoo360.contacts");
		}
	}
}
