/*
 * Places a shortcut off the UI thread and replaces the first matching favorites entry of the same
 * custom type. It scans type-1 rows and keeps only those whose column 1 equals the fixed package
 * string and whose stored intent URI parses to the custom-shortcut action with a MIME type equal
 * to type. On a match, the old row is deleted and the new item is added at that row's container,
 * screen and cell. Without a match, the item goes to container -100 at position.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.qihoo360.ilauncher.screens.Workspace;

import java.net.URISyntaxException;

class CustomShortcutTask implements Runnable {

	final LauncherModel model;
	final Context context;
	final String type;
	final ItemInfo item;
	final boolean animate;
	final CellInfo position;

	CustomShortcutTask(LauncherModel model, Context context, String type,
			ItemInfo item, boolean animate, CellInfo position) {
		this.model = model;
		this.context = context;
		this.type = type;
		this.item = item;
		this.animate = animate;
		this.position = position;
	}

	@Override
	public void run() {
		Cursor c = FavoritesDb
				.queryItemsByType(context, 1);

		long id = -1;
		int screen = 0;
		int container = 0;
		int cellX = 0;
		int cellY = 0;

		if (c != null) {
			try {
				while (c.moveToNext()) {
					if (!"com.qihoo360.ilauncher".equals(c.getString(1))) {
						continue ;
					}
					String existIntentString = c.getString(2);

					Intent existIntent = null;

					try {
						existIntent = Intent.parseUri(existIntentString, 0);
					} catch (URISyntaxException e) {
						// A row whose stored intent fails to parse is skipped; it does not end the
						// scan.
						continue;
					}

					if (existIntent == null) {
						continue ;
					}

					if ("net.renrira.launcher.custom_shortcut_action".equals(existIntent
							.getAction())) {

						if (type.equals(existIntent.getType())) {
							id = c.getLong(0);
							screen = c.getInt(3) + Workspace.getLeftScreenOffset();
							container = c.getInt(4);
							cellX = c.getInt(5);
							cellY = c.getInt(6);
							break;
						}
					}
				}
			} finally {
				// The cursor is closed even when reading a column throws.
				c.close();
			}
		}

		if (id >= 0) {
			FavoritesDb.deleteItemById(context, id);

			FavoritesDb.addItem(context, item, container, screen,
					cellX, cellY, animate);
		} else {
			FavoritesDb.addItem(context, item, -100L,
					position.screen, position.cellX, position.cellY,
					animate);
		}
	}
}
