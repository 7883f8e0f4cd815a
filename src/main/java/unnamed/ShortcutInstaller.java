package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

/**
 * Handles the INSTALL_SHORTCUT broadcast: stores the shortcut on the home screen unless one with
 * the same name and intent is there, and hands it to the launcher to be placed on a free cell.
 */
class ShortcutInstaller {

	static void install(Context context, Intent data, MainHandler handler, LauncherCallbacks current,
			LauncherCallbacks callbacks) {
		final Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		final String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		if (intent == null || name == null) {
			Log.w("Launcher.LauncherPmEventReceiver", "Shortcut without intent or name ignored");
			return;
		}
		if (!data.getBooleanExtra("duplicate", true) && FavoritesDb.hasShortcut(context, name, intent)) {
			return;
		}
		final ItemInfo info = ShortcutInfoFactory.getInstance(context).createFromShortcutIntent(context, data, false);
		if (info == null) {
			return;
		}
		FavoritesDb.addItem(context, info, -100L, -1, -1, -1, true);
		final ArrayList<ItemData> items = new ArrayList<ItemData>();
		items.add(info);
		if (current != null && current == callbacks) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callbacks.bindRemovedItems(items);
				}
			});
		}
	}
}
