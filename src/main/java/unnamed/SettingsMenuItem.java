/*
 * Menu entry that logs the click and opens settings through ExternalAppHelper; its badge shows
 * whenever NewLauncherPrefHelper.loadState returns true.
 */
package unnamed;

import android.content.Context;

final class SettingsMenuItem extends MenuAction {
	SettingsMenuItem(int id, int titleResId, int iconResId) {
		super(id, titleResId, iconResId);
	}

	@Override
	public void onClick(MenuController menuController) {
		AnalyticsLogger.recordMenuType("settings");
		ExternalAppHelper.openSettings(menuController.launcher, null);
	}

	@Override
	public boolean hasNewBadge(Context context) {
		return NewLauncherPrefHelper.loadState(context.getApplicationContext());
	}
}
