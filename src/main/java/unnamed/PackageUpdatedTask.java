/*
 * Applies a package add, update or removal to the workspace model and pushes the resulting changes
 * to the launcher. run gets the callbacks first and returns early if none are attached. Otherwise
 * updateDataModel changes the WorkspaceList, bindChanges takes its pending change lists and posts
 * bind tasks to the model's handler, and notifyPackageChanges reacts to particular package names.
 * Any exception in these steps is logged rather than propagated.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.qihoo360.ilauncher.LauncherApplication;

import java.io.File;
import java.util.ArrayList;

public class PackageUpdatedTask implements Runnable {

    private final LauncherModel model;
    /**
     * Selects the operation in updateDataModel: 1 adds, 2 updates and 3 removes each named package
     * one by one, and 5 adds them all in one call. Other values change nothing there; only
     * bindChanges checks for 4.
     */
    private final int action;
    private final IconCache packageStore;
    private final MainHandler taskQueue;
    private final String[] packageNames;

    public PackageUpdatedTask(Context context, int action, String[] packageNames,
            LauncherModel model) {
        this.action = action;
        this.packageNames = packageNames;
        this.model = model;

        this.packageStore = IconCache.getInstance(context);
        this.taskQueue = this.model.getHandler();
    }

    public void run() {
        try {
            LauncherCallbacks cb = getCallbacks();
            if (cb == null) {
                Log.w("Launcher.Model", "Nobody to tell about the new app. Launcher is probably loading.");
                return;
            }

            updateDataModel();
            bindChanges(cb);
            notifyPackageChanges();
        } catch (Exception e) {
            Log.e("Launcher.Model", "Failed to process the PackageUpdatedTaskIphone.", e);
        }
    }

    final LauncherCallbacks getCallbacks() {
        return model.getCallbacks();
    }

    private void updateDataModel() {
        WorkspaceList dataModel = model.getWorkspace();
        LauncherApplication context = model.app;
        // packageNames must be non-null, since its length bounds each per-package loop.
        final int N = packageNames.length;

        switch (action) {
        case 1:
            for (int i = 0; i < N; i++) {
                dataModel.addPackage(context, packageNames[i]);
            }
            break;
        case 2:
            for (int i = 0; i < N; i++) {
                dataModel.updatePackage (context, packageNames[i]);
            }
            break;
        case 3:
            for (int i = 0; i < N; i++) {
                dataModel.removePackage(packageNames[i]);
            }
            break;
        case 5:
            dataModel.addPackages(context, packageNames);
            break;
        }
    }

    /**
     * Each non-empty pending list is taken and replaced with a fresh list before posting. The
     * posted tasks therefore own their lists, and later model changes collect in the new ones.
     */
    private void bindChanges(final LauncherCallbacks cb) {
        WorkspaceList dataModel = model.getWorkspace();
        final LauncherApplication context = model.app;
        ArrayList<ItemInfo> added = null;
        ArrayList<ItemInfo> removed = null;
        ArrayList<ItemInfo> modified = null;
        ArrayList<ItemInfo> splits = null;
        if (dataModel.addedItems.size() > 0) {
            added = dataModel.addedItems;
            dataModel.addedItems = new ArrayList<ItemInfo>();
        }
        if (dataModel.removedItems.size() > 0) {
            removed = dataModel.removedItems;
            dataModel.removedItems = new ArrayList<ItemInfo>();
        }
        if (dataModel.modifiedItems.size() > 0) {
            modified = dataModel.modifiedItems;
            dataModel.modifiedItems = new ArrayList<ItemInfo>();
        }

        if (dataModel.extraItems.size() > 0) {
            splits = dataModel.extraItems;
            dataModel.extraItems = new ArrayList<ItemInfo>();
        }

        if (removed != null) {
            // Only action 4 posts with permanent false, which makes BindAddedItemsTask remove the
            // shortcuts instead of updating them. The icons are dropped from the cache either way.
            final boolean permanent = action != 4;
            taskQueue.post(new BindAddedItemsTask(this, cb, permanent, removed));

            packageStore.removeIcons(removed);
        }

        if (added != null) {
            taskQueue.post(new BindItemsTask(this, cb, added));
            packageStore.refreshCache(added);
        }

        // Modified items are rebound, re-cached, and each one is written back to the favorites
        // database.
        if (modified != null) {
            taskQueue.post(new BindUpdatedItemsTask(this, cb, modified));

            packageStore.refreshCache(modified);

            for (ItemInfo info : modified) {
                FavoritesDb.updateItemInDb(context, info);
            }
        }

        // Extra items are bound through BindRemovedItemsTask and written back to the database, but
        // their icons are not re-cached.
        if (splits != null) {
            taskQueue.post(new BindRemovedItemsTask(this, cb, splits));

            for (ItemInfo info : splits) {
                FavoritesDb.updateItemInDb(context, info);
            }
        }

    }

    /**
     * Callbacks are read again here rather than reused from run; if none are attached, no
     * package-specific tasks are posted.
     */
    private void notifyPackageChanges() {
        LauncherApplication context = model.app;
        LauncherCallbacks callbacks = getCallbacks();
        if (callbacks == null) {
            Log.w("Launcher.Model", "Nobody to tell about the new app. Launcher is probably loading.");
            return;
        }

        final int N = packageNames.length;
        // For adds and updates, the first matching branch wins. Two prefixes are matched and
        // ignored, four exact names delete a local file at a path from LauncherUtils, and one name
        // queues FinishBindingTask.
        if (action == 1 || action == 2) {
            for (int i = 0; i < N; i++) {
                String packageName = packageNames[i];
                if (packageName.startsWith("com.qihoo360.launcher.theme.")) {
                } else if (packageName.startsWith("com.qihoo360.launcher.taskmanager.skin.")) {
                } else if (packageName.equals("com.qihoo360.mobilesafe")) {
                    FileTreeUtils.delete(new File(
                            LauncherUtils.getMobileSafeApkPath()));
                } else if (packageName.equals("com.qihoo360.mobilesafe.opti.powerctl")) {
                    FileTreeUtils.delete(new File(
                            LauncherUtils.getBatteryGuardApkPath()));
                } else if (packageName.equals("com.qihoo.androidbrowser")) {
                    FileTreeUtils.delete(new File(
                            LauncherUtils.getMobileBrowserApkPath()));
                } else if (packageName.equals("com.qihoo.browser")) {
                    FileTreeUtils.delete(new File(
                            LauncherUtils.getMobileBrowserApkPath()));
                } else if (packageName.equals("com.qihoo.appstore")) {
                    taskQueue.post(new FinishBindingTask(this, callbacks));
                }
            }
        }
        if (action == 3) {
        }
        // For actions 1, 2, 3 and 5, each name is checked against two prefixes. The first queues
        // BindWidgetTask. The second queues WidgetPackageRemovedTask on action 3 and
        // WidgetPackageAddedTask otherwise.
        if (action == 1 || action == 2
                || action == 3
                || action == 5) {
            for (int i = 0; i < N; i++) {
                String packageName = packageNames[i];
                if (packageName.startsWith("com.qihoo360.launcher.taskmanager.skin.")) {
                    taskQueue.post(new BindWidgetTask(this, callbacks, packageName));
                } else if (packageName.startsWith("net.renrira.launcher.widget.")) {
                    if (action == 3) {
                        taskQueue.post(new WidgetPackageRemovedTask(this, callbacks, packageName));
                    } else if (action == 1 || action == 2 || action == 5) {
                        taskQueue.post(new WidgetPackageAddedTask(this, callbacks, packageName));
                    }
                }
            }
        }
    }
}
