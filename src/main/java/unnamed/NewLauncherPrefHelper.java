/*
 * Tracks whether the settings entry should show a New tip, using two static caches.
 * hasNewPreference holds the current flag, read lazily from KEY_HAS_NEW_PREFERENCE, and
 * previousHasNewPreference holds an update still to be pushed to the launcher. init seeds the
 * stored flag from a resource, markSeen clears the flag and arms the pending update, and
 * applyToLaunchers pushes that update once. bindSettingsShortcut and isEnabled only read the
 * state.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.apps.components.workspace.Shortcut;

public class NewLauncherPrefHelper {
	private static Boolean hasNewPreference;
	private static Boolean previousHasNewPreference;

	/**
	 * The resource flag is stored only when none is stored yet or the app version changed, so a
	 * flag that markSeen cleared stays cleared. previousHasNewPreference then equals the flag in
	 * effect.
	 */
	public static void init(Context context) {
		if (PreferenceVersions.checkVersion(context) || !PrefsUtils.contains(context, "KEY_HAS_NEW_PREFERENCE")) {
			// 读取资源中是否需要显示New提示
			hasNewPreference = context.getResources().getBoolean(R.bool.has_new_launcher_pref_this_version);

			// 设置到是否显示New的key上
			PrefsUtils.putBoolean(context, "KEY_HAS_NEW_PREFERENCE", hasNewPreference);
		}

		previousHasNewPreference = loadState(context);
	}

	public static void markSeen(Context context) {
		PreferenceVersions.updateVersion(context);

		// 设置是否显示New，true表示要显示，false表示不显示
		previousHasNewPreference = hasNewPreference;
		// Clearing the flag after copying it means a later applyToLaunchers sends false for the
		// settings component.
		hasNewPreference = false;

		PrefsUtils.putBoolean(context, "KEY_HAS_NEW_PREFERENCE", hasNewPreference);
	}

	public static boolean loadState(Context context) {
		if (hasNewPreference != null) {
			// 取内存值
			return hasNewPreference;
		}
		hasNewPreference = PrefsUtils.getBoolean(context, "KEY_HAS_NEW_PREFERENCE", false);
		return hasNewPreference;
	}

	public static void applyToLaunchers(Launcher launcher) {
		// previousHasNewPreference must be non-null here, as set by init, markSeen or isEnabled,
		// or the unboxing throws. Example: after markSeen with the flag true, this sends false to
		// the dock and the listener, and the reset below makes later calls do nothing.
		if (previousHasNewPreference) {
			DockbarListener dockbarListener = launcher.getDock();
			ComponentName cn = new ComponentName("com.qihoo360.ilauncher", "com.qihoo360.ilauncher.settings.SettingsActivity");
            if (dockbarListener != null) {
                dockbarListener.onComponentStateChanged(cn, loadState(launcher), false, 4);
            }
			ComponentStateListener listener = launcher.getComponentStateListener();
            if (listener != null) {
                listener.onComponentStateChanged(cn, loadState(launcher), false, 4);
            }
			previousHasNewPreference = false;
		}
	}

	public static boolean bindSettingsShortcut(Context context, Shortcut shortcut, ItemAccessor itemAccessor) {
		boolean hasNew = false;
		// Only an item whose intent targets the settings activity can show the tip; a null item,
		// intent or component, or any other component, gives false.
		if (itemAccessor != null && itemAccessor.getIntent() != null
				&& itemAccessor.getIntent().getComponent() != null
				&& itemAccessor.getIntent().getComponent().equals(new ComponentName("com.qihoo360.ilauncher", "com.qihoo360.ilauncher.settings.SettingsActivity"))) {
			hasNew = loadState(context);
		}
		shortcut.setTipFlag(hasNew);
		return hasNew;
	}

	public static boolean isEnabled(Context context) {
		if (previousHasNewPreference == null) {
			previousHasNewPreference = loadState(context);
		}
		return previousHasNewPreference;
	}
}
