/*
 * Routes a tap on a home screen shortcut to the right action. handleClick tries a chain of
 * handlers in fixed order: custom shortcut types, theme store, settings, wallpaper, ringtone and
 * effect stores. It stops at the first handler that claims the intent. If none does, one specific
 * gallery component is remapped; otherwise the intent is launched unchanged. Custom actions either
 * launch resolved system intents or toggle launcher state, such as hidden apps, the home screen
 * lock and the icon title mode. setWorkspace must be called before a quick access shortcut is
 * tapped.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;

public class ShortcutClickHandler {

	private final Launcher launcher;
	/**
	 * Null until setWorkspace is called; handleQuickAccess dereferences it.
	 */
	private DockbarListener workspace;

	public ShortcutClickHandler(Launcher launcher) {
		this.launcher = launcher;
	}

	public void setWorkspace(DockbarListener workspace) {
		this.workspace = workspace;
	}

	/**
	 * A tap on a shortcut view: its intent starts from the view's bounds on the screen.
	 */
	public void handleShortcutClick(View v, ItemInfo shortcut) {
		// Screen coordinates of the view's top-left corner. For example, a view at (100,200) sized
		// 80x90 gives bounds (100,200,180,290).
		int[] pos = new int[2];
		v.getLocationOnScreen(pos);
		handleClick(shortcut.intent, new Rect(pos[0], pos[1], pos[0] + v.getWidth(), pos[1] + v.getHeight()), shortcut);
	}

	public void handleClick(Intent intent, Rect bounds, ItemInfo shortcut) {
		boolean handled = false;
		boolean shouldRemoveItem = false;

		// Checked first, so any intent with the custom shortcut action is consumed here before
		// later handlers can match it.
		handled = handleSpecialIntent(intent, bounds, shortcut);

		if (!handled)
			handled = handleDefaultIntent(intent, bounds, shortcut);

		//settings
		if (!handled)
			handled = handleLaunchAction(intent, bounds, shortcut);

		//wallpaper
		if (!handled)
			handled = handleShortcut(intent, bounds, shortcut);

		//ringtone
		if (!handled)
			handled = handleQuickShortcut(intent, bounds, shortcut);

		//other effect
		if (!handled)
			handled = handleOtherShortcut(intent, bounds, shortcut);

		if (handled) {
			shouldRemoveItem = true;
		} else {
			// The gallery remap is tried only when no handler in the chain claimed the intent.
			handled = handleMotorolaGallery(intent, bounds, shortcut);
		}

		if (shouldRemoveItem && shortcut != null) {
			LauncherModel m = launcher.model;
			if (m != null) {
				m.deleteItem((ItemData) shortcut);
			}
		}

		//general intent
		if (!handled)
			launchIntent(intent, bounds, shortcut);
	}

	private boolean handleSpecialIntent(Intent intent, Rect bounds, ItemInfo shortcut) {

		boolean handled = false;
		// The null check must come first, because isCustomShortcutAction reads the action without
		// checking for null.
		if (intent != null && ShortcutUtils.isCustomShortcutAction(intent)) {
			// Every custom shortcut action is consumed here, even with an unknown type
			handled = true;

			// The shortcut kind is read from the intent's type string.
			if (ShortcutUtils.isCustomShortcut(intent, "special_for_qihoo_mobile_safe_type")) {
				handleSafeMode(intent, bounds, shortcut);
			} else if (ShortcutUtils.isCustomShortcut(intent, "special_for_qihoo_mobile_browser_type")) {
				handleBrowser(intent, bounds, shortcut);
			} else if (ShortcutUtils.isCustomShortcut(intent, "special_for_packageapp")) {
				handleAppPackage(intent, bounds, shortcut);
			} else if (ShortcutUtils.isCustomShortcut(intent, "special_for_quickaccess")) {
				handleQuickAccess(intent, bounds, shortcut);
			} else if (ShortcutUtils.isCustomShortcut(intent, "contacts")) {
				// Passing true lets ShortcutUtils pin the integrated contacts package when it is
				// installed and enabled.
				Intent contactsIntent = ShortcutUtils.getContactsIntent(launcher, true);
				launchIntent(contactsIntent, bounds, shortcut);
			} else if (ShortcutUtils.isCustomShortcut(intent, "contacts2")) {
				Intent dialIntent = ShortcutUtils.getDialIntent(launcher, true);
				launchIntent(dialIntent, bounds, shortcut);
			} else if (ShortcutUtils.isCustomShortcut(intent, "mms")) {
				Intent mmsIntent = ShortcutUtils.getMmsIntent(launcher, true);
				launchIntent(mmsIntent, bounds, shortcut);
			} else if (ShortcutUtils.isCustomShortcut(intent, "browser")) {
				Intent browserIntent = ShortcutUtils.getBrowserIntent(launcher, true);
				launchIntent(browserIntent, bounds, shortcut);
			} else if (ShortcutUtils.isCustomShortcut(intent, "special_for_drag_icon")) {
				handleDragIcon(intent, bounds, shortcut);
			} else if (ShortcutUtils.isCustomShortcut(intent, "special_for_hide_app")) {
				handleHideApp(intent, bounds, shortcut);
			} else if (ShortcutUtils.isCustomShortcut(intent, "special_for_layout")) {
				handleLayout(intent, bounds, shortcut);
			}
		}

		return handled;
	}

	private boolean handleDefaultIntent(Intent intent, Rect bounds, Object extra) {

		boolean handled = false;

		// A launcher refresh is posted before the theme store opens.
		if (ExternalAppHelper.isThemeStoreIntent(intent)) {
			ExternalAppHelper.postLauncherRefresh(launcher);
			launchIntent(intent, bounds, extra);
			handled = true;
		}

		return handled;
	}

	private boolean handleShortcut(Intent intent, Rect bounds, Object extra) {

		boolean handled = false;

		if (ExternalAppHelper.isWallpaperThemeIntent(intent)) {
			ExternalAppHelper.postLauncherRefresh(launcher);
			ExternalAppHelper.openWallpaperThemeStore(launcher, extra);
			AnalyticsLogger.recordChangeWallpaperEntry("shortcut");
			handled = true;
		}

		return handled;
	}

	private boolean handleQuickShortcut(Intent intent, Rect bounds, Object extra) {

		boolean handled = false;

		if (ExternalAppHelper.isRingtoneThemeIntent(intent)) {
			ExternalAppHelper.openRingtoneThemeStore(launcher, extra);
			AnalyticsLogger.recordChangeRingtoneEntry("shortcut");
			handled = true;
		}

		return handled;
	}

	private boolean handleOtherShortcut(Intent intent, Rect bounds, Object extra) {

		boolean handled = false;

		if (ExternalAppHelper.isEffectThemeIntent(intent)) {
			ExternalAppHelper.openEffectThemeStore(launcher, extra);
			AnalyticsLogger.recordChangeEffectEntry("shortcut");
			handled = true;
		}

		return handled;
	}

	private boolean handleLaunchAction(Intent intent, Rect bounds, Object extra) {

		boolean handled = false;

		if (ExternalAppHelper.isSettingsIntent(intent)) {
			ExternalAppHelper.openSettings(launcher, extra);
			handled = true;
		}

		return handled;
	}

	private boolean handleMotorolaGallery(Intent intent, Rect bounds, Object extra) {

		boolean handled = false;

		// Redirects one known gallery activity to the dashboard activity of the same package,
		// keeping the rest of the intent.
		if (intent != null && intent.getComponent() != null && "com.motorola.blurgallery".equals(intent.getComponent().getPackageName()) && "com.motorola.cgallery.SingleGroup".equals(intent.getComponent().getClassName())) {
			intent.setComponent(new ComponentName("com.motorola.blurgallery", "com.motorola.cgallery.Dashboard"));
			launchIntent(intent, bounds, extra);
			handled = true;
		}

		return handled;
	}

	private void handleSafeMode(Intent securityIntent, Rect bounds, Object extra) {

		if (ApkInstaller.isPackageInstalled(launcher.getApplicationContext(), "com.qihoo360.mobilesafe")) {
			Intent intent = ExternalAppHelper.createSecurityAppIntent(launcher);
			if (intent != null) {
				// The shortcut's own data and extras are carried over to the security app's
				// intent.
				if (securityIntent.getData() != null) {
					intent.setData(securityIntent.getData());
				}
				if (securityIntent.getExtras() != null) {
					intent.putExtras(securityIntent.getExtras());
				}
			}
			// If no intent could be built, launchIntent shows the activity-not-found toast
			// instead.
			launchIntent(intent, bounds, extra);
		} else {
			launcher.promptInstallSecurityApp();
		}
	}

	private void handleBrowser(Intent securityIntent, Rect bounds, Object extra) {

		Intent intent = ExternalAppHelper.createBrowserIntent(launcher.getApplicationContext());
		if (intent != null) {
			if (securityIntent.getData() != null) {
				intent.setData(securityIntent.getData());
			}
			if (securityIntent.getExtras() != null) {
				intent.putExtras(securityIntent.getExtras());
			}
			launchIntent(intent, bounds, extra);
		} else {
			launcher.promptInstallBrowser();
		}
	}

	private void handleAppPackage(Intent securityIntent, Rect bounds, Object extra) {
		launcher.showPackageApps();
	}

	private void handleQuickAccess(Intent securityIntent, Rect bounds, Object extra) {
		AnalyticsLogger.recordQuickAccessEntry("icon");
		workspace.showQuickAccess(false);
	}

	private void handleDragIcon(Intent securityIntent, Rect bounds, Object extra) {
		// Toggles the free-title setting. The toast describes the change being made: "cancel" when
		// it was on and "set" when it was off.
		boolean iconFree = LauncherPreferences.isDragIconFreeTitleType(launcher);
		if (iconFree) {
			Toast.makeText(launcher, R.string.features_widget_cancel_free_icon, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(launcher, R.string.features_widget_set_free_icon, Toast.LENGTH_SHORT).show();
		}
		LauncherPreferences.saveDragIconFreeTitleType(launcher, !iconFree);
	}

	private void handleHideApp(Intent securityIntent, Rect bounds, Object extra) {
		HideAppsManager.filterHideApps(launcher, launcher.model);
		HideAppsManager.openHideAppsEditor(launcher);
	}

	private void handleLayout(Intent securityIntent, Rect bounds, Object extra) {
		// Toggles the lock, then records and announces the new state rather than the old one.
		boolean wasLocked = LauncherPreferences.isLockHomeScreen(launcher);
		LauncherPreferences.setLockHomeScreen(launcher, !wasLocked);
		AnalyticsLogger.recordLockHomeScreen(!wasLocked);
		if (!wasLocked) {
			LauncherPreferences.showLockHomeScreenNotification(launcher);
		} else {
			LauncherPreferences.showUnlockHomeScreenNotification(launcher);
		}
	}

	/**
	 * Returns the result of startActivitySafely; a null intent gives a toast, a log line and
	 * false.
	 */
	private boolean launchIntent(Intent intent, Rect bounds, Object extra) {

		boolean success = false;
		if (intent == null) {
			DialogUtils.showToast(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT);
			Log.e("Launcher.ShortcutClickHandler", "Unable to launch start shortcut because intent is null.");
		} else {
			// Source bounds tell the started activity where on screen the tap came from.
			if (bounds != null)
				intent.setSourceBounds(bounds);
			success = launcher.startActivitySafely(intent, extra);
		}

		return success;
	}

}
