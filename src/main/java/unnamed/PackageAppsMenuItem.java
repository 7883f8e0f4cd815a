/*
 * Menu entry that logs the click and opens package apps; it shows a new badge until the
 * package-apps visited flag has been set.
 */
package unnamed;

import android.content.Context;

final class PackageAppsMenuItem extends MenuAction {

	PackageAppsMenuItem(int id, int titleResId, int iconResId) {
		super(id, titleResId, iconResId);
	}

	@Override
	public void onClick(MenuController menuController) {
		AnalyticsLogger.recordMenuType("packageapps");
		menuController.launcher.showPackageApps();
	}

	@Override
	public boolean hasNewBadge(Context context) {
		return !PackageAppVisitedFlag.isVisited(context.getApplicationContext());
	}
}
