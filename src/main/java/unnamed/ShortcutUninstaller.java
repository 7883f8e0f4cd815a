package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Handles the UNINSTALL_SHORTCUT broadcast: removes the shortcuts with that name and intent.
 */
class ShortcutUninstaller {

	static void uninstall(Context context, Intent data) {
		final Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		final String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		if (intent == null || name == null) {
			return;
		}
		context.getContentResolver().delete(FavoritesUris.getContentUri(true), "title=? and intent=?",
				new String[] { name, intent.toUri(0) });
	}
}
