/*
 * Builds and fires intents into the launcher app: opening its main activity with optional "flag"
 * and "action" extras, starting the account auth screen for a result, broadcasting that a theme
 * wallpaper was applied, and opening the theme store. openLauncher is the same call as
 * openLauncherWithExtras with no action.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class LauncherIntents {
	public static void openLauncher(Context context, Integer from) {
		openLauncherWithExtras(context, from, null);
	}

	/**
	 * Null arguments are left out of the intent rather than stored. NEW_TASK is required when the
	 * context is not an Activity, and CLEAR_TOP brings an existing launcher instance to the front
	 * instead of stacking a new one.
	 */
	public static void openLauncherWithExtras(Context context, Integer from, Integer action) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.qihoo360.ilauncher", "com.qihoo360.ilauncher.Launcher"));
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (from != null) {
			intent.putExtra("flag", from);
		}
		if (action != null) {
			intent.putExtra("action", action);
		}
		context.startActivity(intent);
	}

	public static void startAuthActivity(Activity activity, int requestCode) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.qihoo360.ilauncher",
				"com.qihoo360.ilauncher.support.account.AuthActivity"));
		// setFlags replaces any earlier flags before CLEAR_WHEN_TASK_RESET is added.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		// Any failure to start the activity is swallowed, so the caller gets no result callback in
		// that case.
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (Throwable e) {
		}
	}

	public static void sendWallpaperApplied(Context context, String themeId, boolean updateDbOnly) {
		Intent intent = new Intent("com.qihoo360.ilauncher.action.wallpaper.applied.theme");
		intent.putExtra("extra_theme_id", themeId);
		intent.putExtra("extra_wallpaper_updateDbOnly", updateDbOnly);
		context.sendBroadcast(intent);
	}

	public static void openThemeStore(Context context) {
		Intent intent = new Intent();
		// The class name is resolved against the calling context's own package, and NEW_TASK
		// allows a non-Activity context to start it.
		intent.setClassName(context, "com.qihoo360.ilauncher.theme.activity.ThemeStore");
		intent.putExtra("ROUTE", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
