/*
 * Holds the launcher's in-memory item state and routes changes to the favorites database and the
 * UI. The workspace (WorkspaceList) and allApps lists hold what is shown, while shortcuts and
 * allItems are lock-guarded registries searched by component or by sequence number. Loaders and
 * package tasks are posted to DaemonHandler, and UI updates go through handler as ItemUpdateTask
 * or ItemsBindTask objects that carry the callback captured at post time. Package tasks wait in
 * pendingTasks until the model is loaded and not paused, and callbacks sit behind a WeakReference,
 * so readers check for a cleared reference.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.ilauncher.LauncherApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class LauncherModel {

	protected final LauncherApplication app;
	final MainHandler handler;

	/**
	 * WorkspaceList's constructor only stores this model; it reads model.iconCache and
	 * model.helper later, in the package methods, after this constructor has finished.
	 */
	public LauncherModel(LauncherApplication app, IconLabelCache idCache, MainHandler handler) {
		this.app = app;
		this.handler = handler;

		workspace = new WorkspaceList(this, app);
		allApps = new LauncherItemList(this, app);

		iconCache = ShortcutInfoFactory.getInstance(app);
		helper = new AppCategoryManager(app);
	}

	public final HashMap<Object, Integer> badgeCounts = new HashMap<Object, Integer>();

	/**
	 * True once startLoader has created a loader; stopLoader stops it but leaves the field set.
	 */
	public boolean isLoading() {
		return loader != null;
	}

	/**
	 * Delegates to FavoritesDb.deleteAllItems; the in-memory lists here are not touched.
	 */
	public void initDatabase(Context context) {
		FavoritesDb.deleteAllItems(context);
	}

	/**
	 * Builds an item from a shortcut intent, stores it, and returns it at once. When
	 * isHandleCustomShorcut is set and the item's component matches the intent from
	 * ExternalAppHelper.createSecurityAppIntent or createBrowserIntent (package first, then the
	 * exact component), storing is deferred to a CustomShortcutTask on DaemonHandler with the
	 * matching fixed type string, so an existing entry of that type is replaced in place.
	 * Otherwise the item is added directly to container -100 at position.
	 */
	public ItemInfo addShortcutFromIntent(Context context, Intent intent,
			CellInfo position, boolean animate, boolean updateIconBySystem,
			boolean isHandleCustomShorcut) {

		ShortcutInfoFactory iconCache = ShortcutInfoFactory.getInstance(context);

		ItemInfo info = iconCache.createFromShortcutIntent(context, intent,
				updateIconBySystem);

		String action = null;

		boolean isCustomShortcut = false;

		if (isHandleCustomShorcut && info.intent != null && info.intent.getComponent() != null) {
			String packgeName = info.intent.getComponent().getPackageName();

			if ("com.qihoo360.mobilesafe".equals(packgeName)) {
				Intent safeIntent = ExternalAppHelper
						.createSecurityAppIntent(context);
				if (info.intent.getComponent().equals(safeIntent.getComponent())) {
					// safe
					action = "special_for_qihoo_mobile_safe_type";
					isCustomShortcut = true;
				}
			} else if ("com.qihoo.browser".equals(packgeName)
					|| "com.qihoo.androidbrowser".equals(packgeName)) {
				Intent browserIntent = ExternalAppHelper
						.createBrowserIntent(context);
				if (browserIntent != null
						&& info.intent.getComponent().equals(
								browserIntent.getComponent())) {
					action = "special_for_qihoo_mobile_browser_type";
					// browser
					isCustomShortcut = true;
				}
			}
		}

		// In the deferred case the caller may get the item before it is written to the database.
		if (isCustomShortcut) {
			CustomShortcutTask task = new CustomShortcutTask(this, context, action,
					info, animate, position);
			DaemonHandler.post(task);
		} else {
			FavoritesDb.addItem(context, info, -100L,
					position.screen, position.cellX, position.cellY,
					animate);
		}

		return info;
	}

	public LauncherCallbacks getCallbacks() {
		return callbacks != null ? callbacks.get() : null;
	}

	/**
	 * Set under loaderLock, so startLoader sees either the old or the new reference when it
	 * decides whether to run.
	 */
	public void setCallbacks(LauncherCallbacks callbacks) {
		synchronized (loaderLock) {
			this.callbacks = new WeakReference<LauncherCallbacks>(callbacks);
		}
	}

	/**
	 * The component is dropped from shortcuts first. Then workspace.updateItem removes the item,
	 * appends it to workspace.removedItems and deletes its row.
	 */
	public void onShortcutRemoved(ItemAccessor info) {
		if ((info == null) || !(info.getItemInfo() instanceof ItemInfo)) {
			return;
		}
		final ItemInfo shortcut = (ItemInfo) info.getItemInfo();

		final ComponentName componentName = shortcut.getComponentName();
		if (componentName != null) {
			removeShortcut(componentName);
		}

		workspace.updateItem(shortcut);

		// The batch is detached and replaced with a fresh list before posting, so the posted task
		// owns its list and later removals start a new batch. When no callback is live, the
		// detached batch is simply dropped.
		ArrayList<ItemInfo> updateList = workspace.removedItems;
		workspace.removedItems = new ArrayList<ItemInfo>();

		LauncherCallbacks cb = callbacks != null ? callbacks.get() : null;
		if (cb == null) {
			Log.w("Launcher.Model", "no mCallbacks");
			return;
		}
		handler.post(new ItemsBindTask(this, cb, updateList));
	}

	/**
	 * Counts a launch against the matching workspace item. An intent without an explicit component
	 * is resolved first: the package's launcher activity is used when it resolves within the same
	 * package; otherwise the activity the intent itself resolved to is used. If the intent doesn't
	 * resolve, nothing is recorded.
	 */
	public void recordLaunch(Intent intent) {
		if (intent == null)
			return;

		ComponentName componentName = intent.getComponent();

		if (componentName == null) {
			final PackageManager manager = app.getPackageManager();
			final ResolveInfo info = manager.resolveActivity(intent, 0);
			if (info != null) {
				final Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
				launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				launcherIntent.setPackage(info.activityInfo.packageName);

				final ResolveInfo launcherInfo = manager.resolveActivity(launcherIntent, 0);
				// resolveActivity can return a chooser activity from another package when several
				// activities match; the package comparison then falls back to the directly
				// resolved activity.
				if (launcherInfo != null
						&& launcherInfo.activityInfo.packageName.equals(info.activityInfo.packageName)) {
					componentName = new ComponentName(launcherInfo.activityInfo.packageName,
							launcherInfo.activityInfo.name);
				} else {
					componentName = new ComponentName(info.activityInfo.packageName,
							info.activityInfo.name);
				}
			}
		}

		// Only ItemInfo items found on the workspace are counted. Count and time are written
		// to the database before the UI is told.
		if (componentName != null) {
			ItemData data = findItem(componentName);

			if (data instanceof ItemInfo) {
				ItemInfo shortcutInfo = (ItemInfo) data;

				shortcutInfo.calledNum++;
				shortcutInfo.lastCalledTime = System.currentTimeMillis();
				FavoritesDb.updateItemInDb(app, shortcutInfo);

				LauncherCallbacks cb = callbacks != null ? callbacks.get() : null;
				if (cb == null) {
					Log.w("Launcher.Model", "no mCallbacks");
				} else {
					handler.post(new ItemUpdateTask(this, cb, shortcutInfo));
				}
			}
		}
	}

	/**
	 * Calls the item's recordLaunch and writes the item back with updateItemInDb; no row is
	 * deleted here.
	 */
	public void deleteItem(ItemData info) {
		info.recordLaunch();
		FavoritesDb.updateItemInDb(app, info);
	}

	public ItemInfo findWorkspaceItem(final Intent intent) {
		return workspace.findItemByIntent(intent);
	}

	public ItemData findItem(final ComponentName componentName) {
		return workspace.findItemByComponent(componentName);
	}

	/**
	 * Matches with Intent.filterEquals, which ignores extras; items without an intent are skipped,
	 * and the first match or null is returned.
	 */
	public ItemInfo findAllAppsItem(final Intent intent) {
		ArrayList<ItemInfo> items = allApps.allItems;
		for (ItemInfo item : items) {
			if (item.getIntentAccessor().getIntent() != null
					&& item.getIntentAccessor().getIntent().filterEquals(intent)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Returns a new list, so callers can iterate while the workspace list changes; the items
	 * themselves are shared.
	 */
	public ArrayList<ItemInfo> getWorkspaceItems() {
		final ArrayList<ItemInfo> ret = new ArrayList<ItemInfo>();
		ret.addAll(workspace.items);
		return ret;
	}

	public int getWorkspaceCount() {
		return workspace.items.size();
	}

	public ArrayList<ItemInfo> getAllAppsItems() {
		final ArrayList<ItemInfo> ret = new ArrayList<ItemInfo>();
		ret.addAll(allApps.allItems);
		return ret;
	}

	/**
	 * Gives the same result as getWorkspaceItems, built with a loop.
	 */
	public ArrayList<ItemInfo> getItemsSnapshot() {
		final ArrayList<ItemInfo> ret = new ArrayList<ItemInfo>();
		for (ItemInfo item : workspace.items) {
			ret.add(item);
		}
		return ret;
	}

	/**
	 * Writes the item to container -100 with -1 for screen and both cells; WorkspaceList.addItem
	 * calls this for items with a negative id.
	 */
	void moveToDefaultScreen(ItemData item) {
		FavoritesDb.addItem(app, item, -100L, -1, -1, -1,
				false);
	}

	/**
	 * Any screen and cell values the caller put in values are overwritten with -1 before the
	 * insert; returns FavoritesDb.insertItemRow's result.
	 */
	int insertItemRecord(ContentValues values) {
		values.put("screen", -1);
		values.put("cellX", -1);
		values.put("cellY", -1);
		return FavoritesDb.insertItemRow(app, null, values, false);
	}

	/* package */WorkspaceList getWorkspace() {
		return workspace;
	}

	public MainHandler getHandler() {
		return handler;
	}

	public AppCategoryManager getHelper() {
		return helper;
	}

	/**
	 * The task that loads the items.
	 */
	protected AppsLoaderTask loader;

	protected WorkspaceList workspace;

	protected LauncherItemList allApps;

	final Object loaderLock = new Object();
	final Object appsLock = new Object();

	final ShortcutInfoFactory iconCache;
	final AppCategoryManager helper;
	private final Object pendingLock = new Object();
	/**
	 * Package tasks that arrived before the model was loaded or while it was paused; guarded by
	 * pendingLock.
	 */
	List<PackageUpdatedTask> pendingTasks = new ArrayList<PackageUpdatedTask>();

	private boolean paused;

	/**
	 * Queued tasks are flushed before the new one is posted, so DaemonHandler receives them in
	 * arrival order. Example: A arrives before loading finishes and is queued; once loaded is
	 * true, C arrives, and A is posted before C.
	 */
	public void runTask(PackageUpdatedTask task) {
		synchronized (pendingLock) {
			if (loaded && !paused) {
				flushPending();
				DaemonHandler.post(task);
			} else {
				pendingTasks.add(task);
			}
		}
	}

	/**
	 * Posts and removes each queued task in insertion order; Java locks are reentrant, so runTask
	 * can call this while it holds pendingLock.
	 */
	public void flushPending() {
		synchronized (pendingLock) {
			Iterator<PackageUpdatedTask> it = pendingTasks.iterator();

			while (it.hasNext()) {
				PackageUpdatedTask r = it.next();
				DaemonHandler.post(r);
				it.remove();
			}
		}
	}

	public void startLoader(Context context, Handler appsLoadingHandler) {
		startLoader(context, false, appsLoadingHandler, false);
	}

	/**
	 * The private overload takes isLaunching before the handler, so the arguments are reordered
	 * here.
	 */
	public void startLoader(Context context, Handler dataLoadingHandler,
			boolean isLaunching) {
		startLoader(context, isLaunching, dataLoadingHandler, false);
	}

	/**
	 * Starts the loader even if there is no visible callback.
	 */
	public void startLoader(Context context) {
		startLoader(context, false, null, true);
	}

	/**
	 * A running loader is stopped and replaced by a new one. If the old loader was reloading, the
	 * new one starts with isLaunching true, and the old loader's handler, when it has one,
	 * overrides the handler passed in. Without force, nothing starts unless a callback is still
	 * reachable.
	 */
	private void startLoader(Context context, boolean isLaunching, Handler handler, boolean force) {
		synchronized (loaderLock) {
			// Don't bother to start the thread if we know it's not going to do
			// anything
			if (force || (callbacks != null && callbacks.get() != null)) {
				// If there is already one running, tell it to stop.
				// also, don't downgrade isLaunching if we're already running
				AppsLoaderTask running = loader;
				if (running != null) {
					if (running.isReloading()) {
						isLaunching = true;
					}
					if (running.getHandler() != null) {
						handler = running.getHandler();
					}
					running.stop();
				}
				loader = new AppsLoaderTask(context, this, isLaunching, handler);
				DaemonHandler.post(loader);
			}
		}
	}

	/**
	 * Stops the loader only if it was started with this same context object (identity comparison)
	 * and returns whether it did; the field keeps pointing at the stopped loader.
	 */
	public boolean stopLoader(Context context) {
		synchronized (loaderLock) {
			if (loader != null && context == loader.getContext()) {
				loader.stop();
				return true;
			}

			return false;
		}
	}

	/**
	 * runTask reads this to choose between posting and queueing; nothing in this class sets it.
	 */
	public boolean loaded;

	WeakReference<LauncherCallbacks> callbacks;

	public final boolean isLoaded() {
		return loaded;
	}

	/**
	 * Registry matched by sequence number; every access in this class synchronizes on the list
	 * itself.
	 */
	private final ArrayList<ItemData> allItems = new ArrayList<ItemData>();

	public final ArrayList<ItemData> getAllItems() {
		ArrayList<ItemData> result = new ArrayList<ItemData>();

		synchronized (allItems) {
			result.addAll(allItems);
		}

		return result;
	}

	/**
	 * Adds an item to the list. An item with the same sequence number is
	 * replaced and the new one goes to the tail.
	 */
	public final void putItem(ItemData item) {
		synchronized (allItems) {
			long assigned = item.getSequenceNumber();

			// A sequence number of 0 means none has been assigned yet. Removing inside the
			// for-each loop works only because the loop breaks right after.
			if (assigned != 0) {
				Iterator<ItemData> it = allItems.iterator();

				while (it.hasNext()) {
					ItemData item1 = it.next();
					if (item1.getSequenceNumber() == assigned) {
						allItems.remove(item1);
						break;
					}
				}
			} else {
				item.assignSequenceNumber();
			}

			allItems.add(item);
		}
	}

	/**
	 * Drops the item, matched by its sequence number, or by identity while it has none.
	 */
	public final void removeItem(ItemData item) {
		synchronized (allItems) {
			Iterator<ItemData> it = allItems.iterator();
			while (it.hasNext()) {
				ItemData item1 = it.next();
				// The identity test comes first, so an item with sequence number 0 can still be
				// found; 0 never matches by value, since unassigned items all share it.
				if (item1 == item || (item.getSequenceNumber() != 0
						&& item1.getSequenceNumber() == item.getSequenceNumber())) {
					it.remove();
					break;
				}
			}
		}
	}

	/**
	 * The item with this database id, or null.
	 */
	public final ItemData findItemById(long id) {
		// Linear scan under the list lock; the first item with that id wins.
		synchronized (allItems) {
			for (ItemData item : allItems) {
				if (item.id == id) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * Puts the item where it was moved to; from is where it was.
	 */
	/** The item takes its new place, in memory and in the favorites database. */
	public final void moveItem(ItemData item, ItemPosition from, ItemPosition to) {
		FavoritesDb.updateItemPosition(app, item, to.container, to.screen, to.cellX, to.cellY);
	}

	public final void clearAllItems() {
		synchronized (allItems) {
			allItems.clear();
		}
	}

	/**
	 * Items matched by component; all access synchronizes on the list, and putShortcut keeps one
	 * entry per component.
	 */
	private final ArrayList<ItemInfo> shortcuts = new ArrayList<ItemInfo>();

	public final ArrayList<ItemInfo> getShortcuts() {
		ArrayList<ItemInfo> result = new ArrayList<ItemInfo>();

		synchronized (shortcuts) {
			result.addAll(shortcuts);
		}

		return result;
	}

	/**
	 * resolveComponent runs first so getComponentName has a value to match on; an item whose
	 * component stays null is not stored. An earlier entry with the same component is removed
	 * before the new one is appended.
	 */
	public final void putShortcut(ItemInfo shortcut) {
		shortcut.resolveComponent();

		final ComponentName componentName = shortcut.getComponentName();
		if (componentName != null) {
			synchronized (shortcuts) {
				for (ItemInfo si : shortcuts) {
					if (si.isSameComponent(componentName)) {
						shortcuts.remove(si);
						break;
					}
				}
				shortcuts.add(shortcut);
			}
		}
	}

	/**
	 * Entries under the fixed package string are kept: this method and removeShortcutsForPackage
	 * both return early for it.
	 */
	public final void removeShortcut(ComponentName componentName) {
		if ("com.qihoo360.ilauncher".equals(componentName.getPackageName())) {
			return;
		}

		synchronized (shortcuts) {
			for (ItemInfo si : shortcuts) {
				if (si.isSameComponent(componentName)) {
					shortcuts.remove(si);
					break;
				}
			}
		}
	}

	public final void removeShortcutsForPackage(String packageName) {
		if ("com.qihoo360.ilauncher".equals(packageName)) {
			return;
		}

		synchronized (shortcuts) {
			// Uses the iterator's remove, so every matching entry goes in one pass.
			for (Iterator<ItemInfo> it = shortcuts.iterator(); it.hasNext(); ) {
				final ItemInfo si = it.next();
				if (si.isSamePackage(packageName)) {
					it.remove();
				}
			}
		}
	}

	public final void clearShortcuts() {
		synchronized (shortcuts) {
			shortcuts.clear();
		}
	}

	public final boolean hasShortcut(ComponentName componentName) {
		if (componentName != null) {
			synchronized (shortcuts) {
				for (ItemInfo si : shortcuts) {
					if (si.isSameComponent(componentName)) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Compares only the package part of each entry's component; a null or empty package gives
	 * false.
	 */
	public final boolean hasShortcutForPackage(String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}

		synchronized (shortcuts) {
			for (ItemInfo si : shortcuts) {
				ComponentName componentName = si.getComponentName();
				if (componentName != null && componentName.getPackageName().equals(packageName)) {
					return true;
				}
			}
		}

		return false;
	}

	public final ItemInfo findShortcut(ComponentName componentName) {
		if (componentName != null) {
			synchronized (shortcuts) {
				for (ItemInfo si : shortcuts) {
					if (si.isSameComponent(componentName)) {
						return si;
					}
				}
			}
		}

		return null;
	}

	public final ItemInfo findShortcutByIntent(Intent intent) {
		return findShortcut(toComponentName(intent));
	}

	/**
	 * Gives every intent a ComponentName key, so findShortcut can match intents that have no
	 * explicit component. Those get a synthetic key under a fixed pseudo-package: custom-action
	 * intents are keyed by their MIME type, so two with the same type share a key, and any other
	 * intent is keyed by its full toString().
	 */
	public static final ComponentName toComponentName(Intent intent) {
		if (intent == null) {
			return null;
		}

		ComponentName componentName = intent.getComponent();

		if (componentName == null) {
			if ("net.renrira.launcher.custom_shortcut_action".equals(intent.getAction())) {
				final String cls = "action: net.renrira.launcher.custom_shortcut_action"
						+ "; type: " + intent.getType();

				componentName = new ComponentName("custom-package: com.qihoo360.ilauncher", cls);
			} else {
				final String cls = "intent-string: " + intent;

				componentName = new ComponentName("custom-package: com.qihoo360.ilauncher", cls);
			}
		}

		return componentName;
	}

	/**
	 * Removes items in place according to flag bits. Bit 0x01 drops every item whose container is
	 * 0 or more, and bit 0x02 drops items in container -101. Example: containers {-100, 5, -101}
	 * with flags 3 leave only -100, and with flags 2 leave -100 and 5.
	 */
	public final static void filterItems(ArrayList<ItemInfo> items, int flags) {
		final boolean keepNotInFolder = (flags & 0x01) == 0x01;
		final boolean keepNotInHideFolder = (flags & 0x02) == 0x02;

		for (Iterator<ItemInfo> it = items.iterator(); it.hasNext(); ) {
			ItemInfo item = it.next();

			if (keepNotInFolder && item.container > -1L) {
				it.remove();
			} else if (keepNotInHideFolder && item.container == -101L) {
				it.remove();
			}
		}
	}

	/**
	 * Resuming flushes the tasks queued while paused; pausing only makes runTask queue new tasks
	 * instead of posting them.
	 */
	public void setPaused(boolean paused) {
		this.paused = paused;

		if (!paused) {
			flushPending();
		}
	}

	/**
	 * Merges loaded items into shortcuts, the workspace list (type 0) and the all-apps list (type
	 * 1), skipping entries already present by equals. Type 0 items for which
	 * isLauncherThemePackage holds reach shortcuts but not the workspace. A type 1 item whose
	 * intent has stored shortcut values is swapped for the item allApps builds from them, both in
	 * shortcuts and in items itself.
	 */
	public void bindItems(ArrayList<ItemInfo> items) {
		synchronized (shortcuts) {
			final ArrayList<ItemInfo> shortcuts = this.shortcuts;
			final ArrayList<ItemInfo> workspaces = workspace.items;
			final ArrayList<ItemInfo> allApps = this.allApps.allItems;

			int index = -1;

			final Iterator<ItemInfo> itr = items.iterator();
			final Map<Integer, ItemInfo> deleted = new TreeMap<Integer, ItemInfo>();

			while (itr.hasNext()) {
				final ItemInfo item = itr.next();
				// index counts positions in the original items list, including entries removed
				// later, so it records where each swapped item stood.
				index++;

				if (!shortcuts.contains(item)) {
					shortcuts.add(item);
				}

				if (item.getItemType() == 0) {
					// 桌面
					final ComponentName comp = item.getIntentComponent();
					if (comp != null
							&& LauncherUtils.isLauncherThemePackage(comp.getPackageName(),
									comp.getClassName())) {
						continue;
					}
					if (!workspaces.contains(item)) {
						workspaces.add(item);
					}
				} else if (item.getItemType() == 1) {
					// 全部应用
					if (!allApps.contains(item)) {
						final Intent intent = item.getIntentAccessor().getIntent();

						final ContentValues values = ShortcutLoader.findShortcutValues(app, intent);
						final ItemInfo realInfo = values != null ? this.allApps.addItemFromValues(app, values, false) : null;

						if (realInfo != null) {
							// for shortcuts
							shortcuts.remove(item);
							shortcuts.add(realInfo);

							deleted.put(index, realInfo);

							itr.remove();
							continue;
						} else {
							allApps.add(item);
						}
					}
				}
			}

			// TreeMap yields keys in ascending order, so each insert lands at its original index
			// once the lower ones are back. Example: with B swapped for R, [A, B, C] becomes [A,
			// C] in the loop with deleted {1: R}, and add(1, R) restores [A, R, C].
			if (deleted.size() > 0) {
				for (Integer i : deleted.keySet()) {
					items.add(i, deleted.get(i));
				}
			}
		}
	}

}
