/*
 * Keeps the workspace's launcher-activity items and records each change in side lists that the
 * model hands to the UI: addedItems, removedItems, modifiedItems and extraItems. Items enter
 * through addItem, which registers them with the model's shortcut registry and writes new ones to
 * the database. They leave through removeItemAt, which deletes their row. The package methods
 * reconcile items with the MAIN/LAUNCHER activities PackageManager reports for a package, matching
 * by package and class name; item intents are read for their component without null checks, so
 * each item needs one.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.qihoo360.ilauncher.LauncherApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class WorkspaceList {

	final LauncherModel model;

	public ArrayList<ItemInfo> items;

	public ArrayList<ItemInfo> addedItems;

	public ArrayList<ItemInfo> removedItems;

	public ArrayList<ItemInfo> modifiedItems;

	public ArrayList<ItemInfo> extraItems;

	private final int[] slotCounts;

	private final LauncherApplication app;

	private final IconLabelCache idCache;
	private final IconCache deleter;

	public WorkspaceList(LauncherModel model, LauncherApplication app) {
		this.model = model;
		items = new ArrayList<ItemInfo>(42);
		addedItems = new ArrayList<ItemInfo>(42);
		removedItems = new ArrayList<ItemInfo>();
		modifiedItems = new ArrayList<ItemInfo>();
		extraItems = new ArrayList<ItemInfo>();
		slotCounts = new int[3];
		this.app = app;
		this.idCache = IconLabelCache.getInstance(app);
		this.deleter = IconCache.getInstance(app);
	}

	/**
	 * Returns false when the component is already listed, when an item with a negative id belongs
	 * to a theme package, or when the app is hidden. putShortcut runs before the hidden check, so
	 * hidden apps can still be found in the model's shortcut registry without appearing on the
	 * workspace.
	 */
	public boolean addItem(ItemInfo item) {
		synchronized (model.appsLock) {
			if (containsComponent(items, item.intent.getComponent())) {
				return false;
			}
			ComponentName componentName = item.intent.getComponent();

			if (item.id < 0
					&& LauncherUtils.isLauncherThemePackage(
							componentName.getPackageName(), componentName.getClassName())) {
				return false;
			}

			model.putShortcut(item);

			if (componentName != null
					&& HideAppsManager.containsHideApp(app, componentName.getPackageName(),
							componentName.getClassName())) {
				return false;
			}

			// Items with a negative id get a 1x1 span and are written through moveToDefaultScreen
			// before being listed.
			if (item.id < 0) {
				item.spanX = 1;
				item.spanY = 1;
				model.moveToDefaultScreen(item);
			}
			items.add(item);
			addedItems.add(item);

			return true;
		}
	}

	/**
	 * Drops the item from the workspace if equals finds it there; an absent item only loses its
	 * shortcut registry entry.
	 */
	public void updateItem(ItemInfo item) {
		model.removeShortcut(item.getComponentName());

		synchronized (model.appsLock) {

			int index = items.indexOf(item);
			if (index >= 0) {
				removeItemAt(index, item);
			}

		}
	}

	/**
	 * index must be item's position in items. Each removal is recorded in removedItems for the
	 * next UI batch, and the item's label cache entry and database row are dropped.
	 */
	private void removeItemAt(int index, ItemInfo item) {
		model.removeShortcut(item.getComponentName());

		removedItems.add(item);
		idCache.removeEntry(item.intent.getComponent());
		items.remove(index);

		FavoritesDb.deleteItemById(app, item.id);
	}

	public void clear() {
		items.clear();
		addedItems.clear();
		removedItems.clear();
		modifiedItems.clear();
	}

	/**
	 * 新安装一个应用
	 */
	public void addPackage(Context context, String packageName) {
		// Each launcher activity becomes an item passed to addItem; categories are then assigned
		// to all of them, including items addItem rejected.
		List<ResolveInfo> infos = queryActivities(context, packageName);

		if (infos.size() > 0) {

			final ArrayList<ItemInfo> shortcuts = new ArrayList<ItemInfo>(
					infos.size());

			PackageManager pm = context.getPackageManager();

			for (ResolveInfo info : infos) {
				ItemInfo shortcutInfo = model.iconCache.createFromResolveInfo(
						pm, info, context);
				addItem(shortcutInfo);
				shortcuts.add(shortcutInfo);
			}
			model.helper.assignCategories(shortcuts);
		}
	}

	/**
	 * 删除应用时调用
	 */
	public void removePackage(String packageName) {
		// Just remove all the components for this package
		for (int i = items.size() - 1; i >= 0; i--) {
			// Indices run downward, so removeItemAt shifting later entries never skips one still
			// to be visited.
			ItemInfo item = items.get(i);
			if (packageName.equals(item.intent.getComponent().getPackageName())) {
				removeItemAt(i, item);
			}
		}
	}

	/**
	 * package 更新
	 */
	public void updatePackage(Context context, String packageName) {
		List<ResolveInfo> list = queryActivities(context, packageName);

		// With exactly one launcher activity, an item is retargeted only when the package has
		// exactly one existing item. fined is set on the first match and cleared on a second, so
		// zero or several matches change nothing. Example: items a/X and a/Y with new activity a/Z
		// are left as they are.
		if (list.size() == 1) {
			final ResolveInfo info = list.get(0);

			ItemInfo shortcutInfo = null;

			int i = this.items.size() - 1;
			boolean fined = false;
			for (; i >= 0; i--) {
				ItemInfo item = this.items.get(i);
				if (packageName.equals(item.intent.getComponent().getPackageName())) {
					if (shortcutInfo == null) {
						fined = true;
						shortcutInfo = item;
					} else {
						fined = false;
						break;
					}
				}
			}

			if (fined) {
				// The label cache entry is removed under the old component before setComponent
				// replaces it; applyIcon then fills it for the new activity.
				idCache.removeEntry(shortcutInfo.getIntentAccessor()
						.getIntent().getComponent());
				// 删除缓存
				deleter.removeIcon(shortcutInfo);

				shortcutInfo.intent.setComponent(new ComponentName(
						info.activityInfo.packageName,
						info.activityInfo.name));

				idCache.applyIcon(shortcutInfo.getIntentAccessor(), info);

				shortcutInfo.lastUpdateTime = LauncherUtils.getApkLastModified(info);

				modifiedItems.add(shortcutInfo);
			}
		} else if (list.size() > 0) {

			// With several activities, items whose class is no longer listed are removed, unknown
			// activities are added, and surviving items get a fresh icon and are queued in
			// modifiedItems.
			for (int i = this.items.size() - 1; i >= 0; i--) {
				ItemInfo item = this.items.get(i);
				final ComponentName component = item.intent.getComponent();
				if (packageName.equals(component.getPackageName())) {
					if (!containsActivity(list, component)) {
						removeItemAt(i, item);
					}
				}
			}

			PackageManager pm = context.getPackageManager();
			final int N = list.size();
			for (int i = 0; i < N; i++) {
				final ResolveInfo info = list.get(i);
				ItemInfo shortcutInfo = findItemByClass(
						info.activityInfo.applicationInfo.packageName,
						info.activityInfo.name);
				if (shortcutInfo == null) {
					addItem(model.iconCache.createFromResolveInfo(pm, info,
							context));
				} else {
					idCache.removeEntry(shortcutInfo.getIntentAccessor()
							.getIntent().getComponent());
					idCache.applyIcon(shortcutInfo.getIntentAccessor(), info);

					shortcutInfo.lastUpdateTime = LauncherUtils.getApkLastModified(info);

					this.modifiedItems.add(shortcutInfo);
				}
			}
		} else {

			// No launcher activity is left, so all of the package's items are removed.
			for (int i = this.items.size() - 1; i >= 0; i--) {
				ItemInfo item = this.items.get(i);
				if (packageName.equals(item.intent.getComponent().getPackageName())) {
					removeItemAt(i, item);
				}
			}

		}
	}

	private List<ResolveInfo> queryActivities(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();

		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.setPackage(packageName);

		List<ResolveInfo> infos = pm.queryIntentActivities(mainIntent, 0);

		// Callers get an empty list instead of null, so they can test size() directly.
		return infos == null ? Collections.<ResolveInfo> emptyList() : infos;
	}

	/**
	 * Compares class names only; the list comes from a query for a single package, so the package
	 * is already fixed.
	 */
	private boolean containsActivity(List<ResolveInfo> list, ComponentName compare) {
		final String className = compare.getClassName();

		for (ResolveInfo info : list) {
			if (info.activityInfo.name.equals(className)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Matches with ComponentName.equals, which compares package and class.
	 */
	private boolean containsComponent(ArrayList<ItemInfo> list, ComponentName componentName) {
		final int N = list.size();
		for (int i = 0; i < N; i++) {
			ItemInfo info = list.get(i);
			final ComponentName c = info.getIntentAccessor().getIntent().getComponent();
			if (c.equals(componentName)) {
				return true;
			}
		}
		return false;
	}

	ItemInfo findItemByIntent(Intent intent) {
		return findItemByComponent(intent.getComponent());
	}

	ItemInfo findItemByComponent(ComponentName componentName) {

		return componentName == null ? null
				: findItemByClass(componentName.getPackageName(),
						componentName.getClassName());
	}

	/**
	 * Scans from the end, so when two items share a component the later one in the list is
	 * returned.
	 */
	ItemInfo findItemByClass(String packageName, String className) {
		for (int i = items.size() - 1; i >= 0; i--) {
			final ItemInfo item = items.get(i);

			final ComponentName componentName = item.intent.getComponent();

			if (packageName.equals(componentName.getPackageName())
					&& className.equals(componentName.getClassName())) {
				return item;
			}
		}
		return null;
	}

	/**
	 * For each package, adds items for unknown launcher activities and refreshes the icons of
	 * existing ones. Refreshed items are queued in extraItems rather than modifiedItems, and no
	 * item is removed.
	 */
	public void addPackages(Context context, String[] packages) {
		for (String packageName : packages) {
			List<ResolveInfo> list = queryActivities(context, packageName);

			if (list.size() > 0) {
				// Components that no longer exist are left in place
				for (int i = this.items.size() - 1; i >= 0; i--) {
					ItemInfo item = this.items.get(i);
					final ComponentName component = item.intent.getComponent();
					if (packageName.equals(component.getPackageName())
							&& !containsActivity(list, component)) {
					}
				}

				PackageManager pm = context.getPackageManager();
				final int N = list.size();
				for (int i = 0; i < N; i++) {
					final ResolveInfo info = list.get(i);
					ItemInfo shortcutInfo = findItemByClass(
							info.activityInfo.applicationInfo.packageName,
							info.activityInfo.name);
					if (shortcutInfo == null) {
						addItem(model.iconCache.createFromResolveInfo(pm, info,
								context));
					} else {
						idCache.removeEntry(shortcutInfo.getIntentAccessor()
								.getIntent().getComponent());

						idCache.applyIcon(shortcutInfo.getIntentAccessor(), info);

						shortcutInfo.lastUpdateTime = LauncherUtils.getApkLastModified(info);

						this.extraItems.add(shortcutInfo);
					}
				}
			}
		}
	}

}
