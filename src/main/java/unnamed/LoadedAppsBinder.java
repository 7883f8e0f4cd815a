package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds the loaded apps of one loader run: registers them with the model, adds the installed apps
 * that have no item yet (each app has its icon on the home screen), gives the apps their
 * categories and hands both lists to the launcher: all apps to refresh their icons, the new ones
 * to be put on free cells.
 */
class LoadedAppsBinder {
	final AppsLoaderTask callbackHolder;
	private final Context context;
	private final LauncherCallbacks callbacks;
	private final ArrayList<ItemInfo> items;
	private final boolean animating;

	LoadedAppsBinder(Context context, AppsLoaderTask loader, LauncherCallbacks callbacks,
			ArrayList<ItemInfo> items, boolean animating) {
		this.context = context;
		this.callbackHolder = loader;
		this.callbacks = callbacks;
		this.items = items;
		this.animating = animating;
	}

	void bind() {
		final LauncherModel model = callbackHolder.getModel();
		model.bindItems(items);

		final WorkspaceList workspace = callbackHolder.getDataModel();
		final PackageManager pm = context.getPackageManager();
		final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		final List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);
		final ArrayList<ItemInfo> added = new ArrayList<ItemInfo>();
		if (apps != null) {
			for (ResolveInfo info : apps) {
				if (callbackHolder.isStopped()) {
					return;
				}
				if (context.getPackageName().equals(info.activityInfo.packageName)) {
					continue;
				}
				if (workspace.findItemByClass(info.activityInfo.packageName, info.activityInfo.name) == null) {
					final ItemInfo item = model.iconCache.createFromResolveInfo(pm, info, context);
					if (item != null && workspace.addItem(item)) {
						added.add(item);
					}
				}
			}
		}
		workspace.addedItems.removeAll(added);
		// The apps take their categories, by which package apps sorts them into folders.
		model.helper.assignCategories(workspace.items);

		callbackHolder.runOnCallbacks(callbacks, new BindAppsUpdateRunnable(this, callbacks,
				new ArrayList<ItemInfo>(workspace.items)));
		if (added.size() > 0) {
			callbackHolder.runOnCallbacks(callbacks, new BindAppsRunnable(this, callbacks, added));
		}
	}
}
