/*
 * Menu entry that logs the click and starts the theme store activity, named by class inside the
 * launcher's own package, then posts a launcher refresh. It is badged whenever the update checker
 * reports a newer server version.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

final class ThemeMenuItem extends MenuAction {
	
	ThemeMenuItem(int id, int titleResId, int iconResId) {
		super(id, titleResId, iconResId);
	}

	@Override
	public void onClick(MenuController menuController) {
		AnalyticsLogger.recordMenuType("changeTheme");
        Intent intent =new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(menuController.launcher, "com.qihoo360.ilauncher.theme.activity.ThemeStore");
        // NEW_TASK is set because the activity is started as its own task, and
        // RESET_TASK_IF_NEEDED is added with it; the refresh is posted right after the start call
        // returns.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        menuController.launcher.startActivity(intent);
        ExternalAppHelper.postLauncherRefresh(menuController.launcher);
	}

	// True when a theme update is available
	@Override
	public boolean hasNewBadge(Context context) {
		return ThemeUpdateChecker.getInstance().hasNewServerVersion();
	}

}
