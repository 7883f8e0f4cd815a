package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.util.Log;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the favorites table into items for one loader run and binds them to the launcher: the
 * desktop items in chunks, the dock items as one list, the folders with their contents, and the
 * app widgets. Widget views are kept in widgets for the loader to bind. Items whose cell is taken,
 * or that have no position yet, go to removedItems and are bound last, so the launcher places them
 * on free cells.
 */
class GridPlacement {
	/** Items bound per message, so the main thread stays responsive. */
	private static final int ITEMS_CHUNK = 6;

	/** Home grid size, read from the preferences when a placement is made. */
	static int cellCountX = 4;
	static int cellCountY = 4;

	final AppsLoaderTask model;
	final AppsLoaderTask callbackSource;
	final ArrayList<ItemData> removedItems = new ArrayList<ItemData>();
	final ArrayList<LauncherWidgetItem> widgets = new ArrayList<LauncherWidgetItem>();
	private final Context context;

	GridPlacement(Context context, AppsLoaderTask loader) {
		this.context = context;
		this.model = loader;
		this.callbackSource = loader;
		int[] layout = LauncherPreferences.getHomeLayout(context);
		cellCountY = layout[0];
		cellCountX = layout[1];
	}

	/**
	 * True when every cell the item spans is free in allocation[screen]; then the item takes
	 * them. Otherwise the item is added to misplaced and stays unbound here.
	 */
	static boolean canPlace(ItemData[][] allocation, ItemData item, ArrayList<ItemData> misplaced) {
		if (item.container != -100L) {
			return true;
		}
		if (item.screen < 0 || item.screen >= allocation.length || item.cellX < 0 || item.cellY < 0
				|| item.cellX + item.spanX > cellCountX || item.cellY + item.spanY > cellCountY) {
			misplaced.add(item);
			return false;
		}
		final ItemData[] cells = allocation[item.screen];
		for (int x = item.cellX; x < item.cellX + item.spanX; x++) {
			for (int y = item.cellY; y < item.cellY + item.spanY; y++) {
				if (cells[y * cellCountX + x] != null) {
					Log.e("Launcher.Model", "Error loading shortcut " + item + " into cell (" + x + "," + y
							+ ") occupied by " + cells[y * cellCountX + x]);
					misplaced.add(item);
					return false;
				}
			}
		}
		for (int x = item.cellX; x < item.cellX + item.spanX; x++) {
			for (int y = item.cellY; y < item.cellY + item.spanY; y++) {
				cells[y * cellCountX + x] = item;
			}
		}
		return true;
	}

	/**
	 * Reads every row, binds the result and returns the apps and shortcuts that were loaded.
	 */
	ArrayList<ItemInfo> computeItems() {
		final ArrayList<ItemInfo> shortcuts = new ArrayList<ItemInfo>();
		final ArrayList<ItemData> desktopItems = new ArrayList<ItemData>();
		final ArrayList<ItemData> dockItems = new ArrayList<ItemData>();
		final ArrayList<LauncherAppWidgetInfo> appWidgets = new ArrayList<LauncherAppWidgetInfo>();
		final HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
		final ShortcutInfoFactory factory = ShortcutInfoFactory.getInstance(context);
		final PackageManager pm = context.getPackageManager();

		int screens = Math.max(FavoritesDb.getNextScreenId(context), 1);
		final ItemData[][] allocation = new ItemData[screens][cellCountX * cellCountY];
		final ArrayList<Long> itemsToDelete = new ArrayList<Long>();

		final Cursor c = FavoritesDb.query(context, FavoritesUris.getContentUri(false), null, null, null,
				"container, screen, cellY, cellX");
		if (c == null) {
			return shortcuts;
		}
		try {
			final ItemColumnIndices indices = new ItemColumnIndices(c);
			while (!model.isStopped() && c.moveToNext()) {
				try {
					final int itemType = c.getInt(indices.itemTypeIndex);
					switch (itemType) {
					case 0:
					case 1: {
						Intent intent;
						try {
							intent = Intent.parseUri(c.getString(indices.intentIndex), 0);
						} catch (URISyntaxException e) {
							itemsToDelete.add(c.getLong(indices.idIndex));
							continue;
						}
						ItemInfo info;
						if (itemType == 0) {
							final ComponentName component = intent.getComponent();
							final ResolveInfo resolveInfo = component == null ? null
									: pm.resolveActivity(intent, 0);
							if (resolveInfo == null) {
								// the app is gone: its row goes too
								Log.e("Launcher.Model", "Error loading shortcut "
										+ c.getLong(indices.idIndex) + ", removing it");
								itemsToDelete.add(c.getLong(indices.idIndex));
								continue;
							}
							info = factory.createShortcutInfo(pm, component, resolveInfo, context, c, indices);
							info.setMainIntent(component, intent.getFlags());
						} else {
							info = factory.createFromCursor(c, intent, context, indices);
						}
						if (info == null) {
							itemsToDelete.add(c.getLong(indices.idIndex));
							continue;
						}
						info.id = c.getLong(indices.idIndex);
						info.resolveComponent();
						shortcuts.add(info);
						if (info.container == -101L) {
							dockItems.add(info);
						} else if (info.container == -100L) {
							if (canPlace(allocation, info, removedItems)) {
								desktopItems.add(info);
							}
						} else if (info.container > 0) {
							factory.findOrCreateFolder(folders, info.container).addItemSorted(info.getDbAccessor());
						}
						break;
					}
					case 2: {
						final long id = c.getLong(indices.idIndex);
						final FolderInfo folder = factory.findOrCreateFolder(folders, id);
						folder.loadFromCursor(c, indices);
						folder.id = id;
						folder.title = c.getString(indices.titleIndex);
						if (folder.container == -101L) {
							dockItems.add(folder);
						} else if (canPlace(allocation, folder, removedItems)) {
							desktopItems.add(folder);
						}
						break;
					}
					case 4: {
						final LauncherAppWidgetInfo appWidget = WidgetInfoLoader.createWidgetItem(context, c,
								indices, allocation, removedItems);
						if (appWidget != null) {
							appWidgets.add(appWidget);
						}
						break;
					}
					case 5: {
						final LauncherWidgetItem widget = WidgetLoader.loadWidget(context, c, indices,
								allocation, removedItems);
						if (widget != null) {
							widgets.add(widget);
						}
						break;
					}
					default:
						break;
					}
				} catch (Exception e) {
					Log.w("Launcher.Model", "Desktop items loading interrupted:", e);
				}
			}
		} finally {
			c.close();
		}
		for (long id : itemsToDelete) {
			FavoritesDb.deleteItemById(context, id);
		}
		bind(desktopItems, dockItems, folders, appWidgets);
		return shortcuts;
	}

	/**
	 * Clears the launcher's pages, then binds the desktop items in chunks, the dock bar's items, the folders, the app widgets,
	 * the items still to be placed, and finally reports the end of binding.
	 */
	private void bind(ArrayList<ItemData> items, ArrayList<ItemData> dockItems, HashMap<Long, FolderInfo> folders,
			ArrayList<LauncherAppWidgetInfo> appWidgets) {
		final LauncherCallbacks cb = model.getModel().getCallbacks();
		if (cb == null) {
			return;
		}
		model.runOnCallbacks(cb, new CallbackFinishRunnable(this, cb));
		for (int i = 0; i < items.size(); i += ITEMS_CHUNK) {
			model.runOnCallbacks(cb, new DeliverSubListTask(this, cb, items, i,
					Math.min(ITEMS_CHUNK, items.size() - i)));
		}
		model.runOnCallbacks(cb, new DeliverListTask(this, cb, dockItems));
		model.runOnCallbacks(cb, new DeliverMapTask(this, cb, folders));
		for (LauncherAppWidgetInfo appWidget : appWidgets) {
			model.runOnCallbacks(cb, new DeliverItemTask(this, cb, appWidget));
		}
		if (removedItems.size() > 0) {
			model.runOnCallbacks(cb, new CallbackBindRunnable(this, cb));
		}
		model.runOnCallbacks(cb, new CallbackDoneRunnable(this, cb));
	}
}
