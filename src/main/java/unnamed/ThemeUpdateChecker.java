package unnamed;

import android.content.Context;
import android.os.Handler;

import com.qihoo360.ilauncher.Launcher;

/**
 * Asks the theme server when its themes last changed and remembers the answer in the launcher
 * preferences. A change the user has not yet looked at shows as a new badge on the theme menu.
 */
public class ThemeUpdateChecker {
	private static ThemeUpdateChecker instance;

	/** The theme server's last change time, as it last answered. */
	long lastServerTime;
	/** When a changed server time was first seen. */
	long lastCheckedTime;
	long lastCheckedServerTime;
	/** Set by an answer; the launcher then refreshes its menu. */
	boolean shortcutPending;
	/** When the user last looked at the online themes. */
	long lastSeenTime;
	private boolean loaded;

	public static synchronized ThemeUpdateChecker getInstance() {
		if (instance == null) {
			instance = new ThemeUpdateChecker();
		}
		return instance;
	}

	private void load(Context context) {
		if (!loaded) {
			lastServerTime = PrefsUtils.getLong(context, "theme_update_last_server_time", 0L);
			lastCheckedServerTime = PrefsUtils.getLong(context, "theme_update_last_checked_server_time", 0L);
			lastCheckedTime = PrefsUtils.getLong(context, "theme_update_last_checked_time", 0L);
			lastSeenTime = PrefsUtils.getLong(context, "theme_update_last_seen_time", 0L);
			loaded = true;
		}
	}

	/** Asks the server once; its answer arrives on another thread. */
	public void checkUpdate(Context context, Handler handler) {
		load(context);
		new HttpHelper(context).getAsync("http://api.themes.example/themes/lasttime",
				new ThemeServerTimeCallback(this, context, System.currentTimeMillis()));
	}

	/** The user looked at the online themes at this time. */
	public void checkUpdateSince(Context context, long time) {
		load(context);
		lastSeenTime = time;
		PrefsUtils.putLong(context, "theme_update_last_seen_time", time);
	}

	public boolean hasNewServerVersion() {
		return lastCheckedTime > lastSeenTime;
	}

	/** After an answer, the menu is laid out again so its badge follows. */
	public void addPendingShortcut(Launcher launcher) {
		if (shortcutPending) {
			shortcutPending = false;
			launcher.menuController.updateMenu();
		}
	}
}
