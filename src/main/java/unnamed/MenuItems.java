/*
 * Lists the launcher's menu actions in array order: add, theme, package apps, settings.
 */
package unnamed;

import android.view.Menu;

import com.qihoo360.ilauncher.R;

class MenuItems {
	/**
	 * Menu IDs are offsets from Menu.FIRST and do not follow array order: settings uses +8 while
	 * package apps, listed before it, uses +10.
	 */
	static final MenuAction[] items = new MenuAction[] {
			new AddMenuItem(Menu.FIRST + 1, R.string.menu_add, R.drawable.menu_add), 
					new ThemeMenuItem(Menu.FIRST + 2, R.string.menu_change_theme, R.drawable.menu_wallpaper),
					new PackageAppsMenuItem(Menu.FIRST + 10, R.string.menu_packageapps,
					R.drawable.menu_packageapps),
					new SettingsMenuItem(Menu.FIRST + 8, R.string.menu_settings, R.drawable.menu_settings) };
}
