/*
 * Static helpers that read and write launcher item rows through a content provider. Position
 * changes are applied to the item object first and then copied into ContentValues. Before desktop
 * writes, fixScreenForValues converts the screen number to its stored form. updateItem,
 * deleteItem, deleteScreenItems and shiftScreens post a Runnable to DaemonHandler instead of
 * calling the resolver themselves. The other methods call the ContentResolver directly on the
 * caller's thread. Row URIs come from FavoritesUris, mostly in their no-notify form.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.qihoo360.ilauncher.screens.Workspace;

public class FavoritesDb {
	/**
	 * An id of -1 marks an item with no row yet, so it is inserted; otherwise its row is updated.
	 * Screen and cellY are forced to 0 and only cellX is kept.
	 */
	public static void addOrUpdateItem(Context context,
			final ItemData shortcut, final long container) {
		if (shortcut.id == -1L) {
			addItem(context, shortcut, container, 0, shortcut.cellX, 0, false);
		} else {
			updateItemPosition(context, shortcut, container, 0, shortcut.cellX,
					0);
		}
	}

	public static void addOrUpdateItemAt(Context context,
			final ItemData shortcut, final long container, int screen, int x,
			int y) {
		if (shortcut.id == -1L) {
			addItem(context, shortcut, container, screen, x, y, false);
		} else {
			updateItemPosition(context, shortcut, container, screen, x, y);
		}
	}

	public static void updateItemContainer(Context context, ItemData info,
			final long container) {
		info.container = container;
		updateItem(context, info);
	}

	/**
	 * Changes the item in memory, then queues a write of just the four position columns.
	 */
	public static void updateItemPosition(Context context, ItemData info,
			final long container, int screen, int cellX, int cellY) {
		info.container = container;
		info.screen = screen;
		info.cellX = cellX;
		info.cellY = cellY;
		updateItem(context, info);
	}

	/**
	 * Writes only container, cellX, cellY and screen, not the full item. The write happens when
	 * DaemonHandler runs the posted UpdateItemTask.
	 */
	public static void updateItem(Context context, ItemData info) {
		final Uri uri = FavoritesUris.getItemUri(info.id, false);
		final ContentValues values = new ContentValues();
		values.put("container", info.container);
		values.put("cellX", info.cellX);
		values.put("cellY", info.cellY);
		values.put("screen", info.screen);
		fixScreenForValues(context, info, values);
		final ContentResolver resolver = context.getContentResolver();
		DaemonHandler.post(new UpdateItemTask(resolver, uri, values));
	}

	/**
	 * For example, with a left offset of 1, a desktop item on screen 3 is written with screen 2.
	 * Rows in any other container, or calls with a null info, keep the screen already in values.
	 */
	private static void fixScreenForValues(Context context, BaseItemInfo info,
			ContentValues values) {
		int screen;
		long container;
		if (info != null) {
			screen = info.screen;
			container = info.container;
		} else {
			screen = values.getAsInteger("screen");
			container = values.getAsLong("container");
		}

		// desktop items (container -100) store their screen relative to the workspace offset
		if (info != null && container == -100L) {
			values.put("screen", screen
					- Workspace.getLeftScreenOffset());
		}
	}

	/**
	 * Matches by exact title and by string equality on the intent's toUri(0) form. Returns true if
	 * any row matches.
	 */
	public static boolean hasShortcut(final Context context,
			final String shortcutName, final Intent intent) {
		Cursor cursor = context.getContentResolver().query(
				FavoritesUris.getContentUri(true),
				new String[] { "title", "intent" },
				"title=? and intent=?",
				new String[] { shortcutName, intent.toUri(0) }, null);
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	/**
	 * The position is set on item before the empty values map goes to loadFromValues; whatever
	 * that call puts into values is the row inserted.
	 */
	public static void addItem(final Context context, ItemData item,
			final long container, final int screen, final int cellX,
			final int cellY, final boolean notify) {
		item.container = container;

		item.screen = screen;
		item.cellX = cellX;
		item.cellY = cellY;

		final ContentValues values = new ContentValues();
		item.loadFromValues(values);

		insertItem(context, item, values, notify);
	}

	/**
	 * Copies the new row id into item.id. A failed insert yields -1, so the item still reads as
	 * not stored.
	 */
	public static void insertItem(final Context context, ItemData item,
			ContentValues values, boolean notify) {
		final Integer id = insertItemRow(context, item, values, notify);
		if (id != null) {
			item.id = id;
		}
	}

	/**
	 * The screen is adjusted before insert. The id is parsed from the second path segment of the
	 * returned URI, e.g. favorites_i/42 gives 42. A null URI gives -1, and a non-numeric segment
	 * makes parseInt throw.
	 */
	protected static Integer insertItemRow(final Context context,
			ItemData item, ContentValues values, boolean notify) {
		Integer result = null;
		fixScreenForValues(context, item, values);
		final ContentResolver cr = context.getContentResolver();
		Uri uri = cr.insert(FavoritesUris.getContentUri(notify), values);
		if (uri != null) {
			result = Integer.parseInt(uri.getPathSegments().get(1));
		} else {
			result = -1;
		}
		return result;
	}

	/**
	 * Synchronous full-row update, unlike updateItem, which posts a task and writes only position
	 * columns.
	 */
	public static void updateItemInDb(final Context context,
			final ItemData item) {
		final ContentValues values = new ContentValues();
		final ContentResolver cr = context.getContentResolver();
		item.loadFromValues(values);
		fixScreenForValues(context, item, values);
		cr.update(FavoritesUris.getItemUri(item.id, false), values, null, null);
	}

	/**
	 * A null item is ignored; otherwise the delete is posted as a DeleteItemTask.
	 */
	public static void deleteItem(final Context context, final ItemData item) {
		if (item != null) {
			final ContentResolver resolver = context.getContentResolver();
			Uri uri = FavoritesUris.getItemUri(item.id, false);
			DaemonHandler.post(new DeleteItemTask(resolver, uri));
		}
	}

	/**
	 * Converts the visible screen index to the offset-relative stored one, matching how
	 * fixScreenForValues writes desktop rows.
	 */
	public static void deleteScreenItems(final Context context, final int screen) {
		final int screenY = screen - Workspace.getLeftScreenOffset();
		final ContentResolver resolver = context.getContentResolver();
		final Uri dbUri = FavoritesUris.getContentUri(false);
		DaemonHandler.post(new DeleteScreenItemsTask(resolver, dbUri,
				screenY));
	}

	/**
	 * Uses the same screen conversion; the empty values map is filled by the task when it runs.
	 */
	public static void shiftScreens(final Context context,
			final int fromScreen, boolean increase) {
		final int screenY = fromScreen - Workspace.getLeftScreenOffset();
		final ContentResolver resolver = context.getContentResolver();
		final Uri dbUri = FavoritesUris.getContentUri(false);
		final ContentValues values = new ContentValues();
		DaemonHandler.post(new ShiftScreensTask(values, increase,
				resolver, dbUri, screenY));
	}

	public static void deleteItemById(final Context context, final long id) {
		context.getContentResolver().delete(FavoritesUris.getItemUri(id, false),
				null, null);
	}

	/**
	 * Deletes the folder row, then every row whose container is the folder id, both synchronously.
	 */
	public static void deleteFolder(final Context context,
			final FolderInfo folderInfo) {
		final ContentResolver resolver = context.getContentResolver();
		resolver.delete(FavoritesUris.getItemUri(folderInfo.id, false), null, null);
		resolver.delete(FavoritesUris.getContentUri(false),
				"container=" + folderInfo.id, null);
	}

	/**
	 * Returns one more than the highest matching screen, or 0 when no row matches, since screenId
	 * starts at -1; a max of 2 gives 3. Layout index 1 bounds cellX and index 0 bounds cellY, so
	 * only rows inside the grid count. Rows with container -101 are excluded.
	 */
	public static int getNextScreenId(final Context context) {
		int screenId = -1;
		final ContentResolver cr = context.getContentResolver();
		Cursor c = null;
		final int cellX = LauncherPreferences.getHomeLayout(context)[1];
		final int cellY = LauncherPreferences.getHomeLayout(context)[0];
		try {
			c = cr.query(FavoritesUris.getContentUri(true),
					new String[] { "max(screen)" },
					"container<>-101 and cellX<" + cellX + " and cellY<" + cellY,
					null, null);
			if (c != null && c.moveToFirst() && !c.isNull(0)) {
				screenId = c.getInt(0);
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		screenId++;
		return screenId;
	}

	/**
	 * The caller owns the returned cursor, which may be null, and must close it.
	 */
	public static Cursor queryItemsByType(Context context, int type) {
		final ContentResolver cr = context.getContentResolver();
		String selection = "itemType = " + type;
		final Cursor c = cr
				.query(FavoritesUris.getContentUri(false),
						new String[] { "_id", "iconPackage",
								"intent", "screen", "container", "cellX",
								"cellY" }, selection, null, null);
		return c;
	}

	/**
	 * Synchronous. Sets the title column to the intent accessor's package name and stores system
	 * as 1 or 0. Position columns are left alone.
	 */
	public static void updateShortcutInfo(final Context context,
			final ItemInfo info) {
		final Uri uri = FavoritesUris.getItemUri(info.id, false);
		final ContentValues values = new ContentValues();
		final ContentResolver resolver = context.getContentResolver();
		values.put("title", info.getIntentAccessor().getPackageName());
		values.put("last_update_time", info.getLastUpdateTime());
		values.put("storage", info.storage);
		values.put("system", info.system ? 1 : 0);
		resolver.update(uri, values, null, null);
	}
	 public static Cursor query(Context context,Uri uri, String[] projection, String selection, String[] selectionArgs,
	            String sortOrder){
		 return context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
	 }
	 public static void notifyFavoritesChanged(Context context){
		 notifyChange(context,FavoritesUris.getContentUri(true));
	 }
	 /**
	  * A null observer means no registered observer of uri is skipped.
	  */
	 public static void notifyChange(Context context,Uri uri){
		 context.getContentResolver().notifyChange(uri, null);
	 }
	/**
	 * Deletes every row, with no selection, through the no-notify URI.
	 */
	static void deleteAllItems(Context context) {
		context.getContentResolver().delete(FavoritesUris.getContentUri(false), null, null);		
	}
	
}
