/*
 * Receives the model's loader callbacks and applies them to the launcher's views: clearing all
 * bound items, adding workspace items and widgets, placing items that need a new cell, updating
 * shortcut icons and badge counts, and finishing a bind. setModel and setWorkspace must be called
 * before binding, since most callbacks dereference the model, workspace or apps view. Bind steps
 * call markPendingEdit, which sets launcher.needsRefresh while a bind runs and loading is not
 * suspended. onBindComplete unpauses the model, flushes its pending work and restores launcher
 * state.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.screens.screenedit.AddScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LauncherDataCallbacks implements LauncherCallbacks {
    final Launcher launcher;
    private final Context appContext;
    /**
     * Built in the constructor, so it is never null; onAllItemsLoaded starts its update check.
     */
    private final AppStoreUpdateChecker iconHelper;
    private Workspace workspace;
    private ItemsBindListener appsView;
    private LauncherModel dataModel;

    public LauncherDataCallbacks(Launcher launcher) {
        this.appContext = launcher.getApplicationContext();
        this.launcher = launcher;
        this.iconHelper = new AppStoreUpdateChecker(appContext);
    }

    public void setModel(LauncherModel model) {
        dataModel = model;
    }

    public void setWorkspace(Workspace workspace, ItemsBindListener dragListener) {
        this.workspace = workspace;
        this.appsView = dragListener;
    }

    /**
     * Returns true only when it set the flag; outside a bind, or while suspended, nothing changes.
     */
    public boolean markPendingEdit() {
        boolean marked = false;
        if (launcher.binding && !launcher.suspended) {
            launcher.needsRefresh = true;
            marked = true;
        }
        return marked;
    }

    @Override
    public void setLoadingEnabled(boolean enabled) {
        // The argument is stored in launcher.suspended, so passing true makes markPendingEdit
        // change nothing.
        launcher.suspended = enabled;
    }

    @Override
    public int getCurrentPage() {
        // -1 until setWorkspace has run.
        return workspace == null ? -1 : workspace.getCurrentScreen();
    }

    /**
     * Tears down everything bound so far: widget views get onRemoved(false) and the items drop
     * their view references, then the model's items and the launcher's widget list are cleared.
     */
    @Override
    public void finishBindingItems() {
        for (ItemData item : dataModel.getAllItems()) {
            LauncherWidgetItem widgetInfo;
            if (item instanceof LauncherWidgetItem) {
                widgetInfo = (LauncherWidgetItem) item;
                if (widgetInfo.widgetView != null) {
                    widgetInfo.widgetView.onRemoved(false);
                    widgetInfo.widgetView = null;
                }
            } else {
                final LauncherAppWidgetInfo widgetInfo2;
                if (item instanceof LauncherAppWidgetInfo) {
                    widgetInfo2 = (LauncherAppWidgetInfo) item;
                    widgetInfo2.hostView = null;
                }
            }
        }
        dataModel.clearAllItems();
        launcher.widgetViews.clear();
        markPendingEdit();
        Workspace ws = workspace;
        int childCount = ws.getChildCount();
        for (int i = 0; i < childCount; i++) {
            CellLayout layout = (CellLayout) ws.getChildAt(i);
            // Functional screens and the add-screen page keep their children; on the others each
            // drop target is unregistered from the drag controller before the views are removed,
            // so it keeps no detached view, and the grid size is then recomputed.
            if (!layout.isFunctional() && !(layout instanceof AddScreen)) {
                int childViewCount = layout.getChildCount();
                int j = 0;
                while (j < childViewCount) {
                    View child = layout.getChildAt(j);
                    if (child instanceof DropTarget) {
                        DropTarget target = (DropTarget) child;
                        launcher.dragController.removeDropTarget(target);
                        j++;
                    } else {
                        j++;
                    }
                }
                layout.removeAllViews();
                layout.updateGridSize();
            }
        }
    }

    @Override
    public void bindItem(ItemData item) {
        markPendingEdit();
        Workspace ws = workspace;
        // A launch (ItemUpdateTask) binds an item again: one that is placed, or sits in a placed
        // folder, keeps its one view.
        if (dataModel.findItemById(item.id) == null && dataModel.findItemById(item.container) == null) {
            launcher.addItemToWorkspace(ws, item, false);
        }
        ws.requestLayout();
    }

    @Override
    public void bindAddedItems(ArrayList<ItemData> items, int start, int end) {
        markPendingEdit();
        Workspace ws = workspace;
        while (start < end) {
            ItemData item = items.get(start);
            launcher.addItemToWorkspace(ws, item, false);
            start++;
        }
        ws.requestLayout();
    }

    @Override
    public void bindItems(ArrayList<ItemData> items) {
        markPendingEdit();
        // Items that don't go on the workspace are handed to the apps view in one call.
        appsView.addItems(items);
    }

    @Override
    public void bindFolders(HashMap<Long, FolderInfo> folders) {
        markPendingEdit();
        // Folders only get their bound icons redrawn; folders without an icon are skipped.
        Iterator it = folders.values().iterator();
        while (it.hasNext()) {
            FolderInfo folderInfo = (FolderInfo) it.next();
            if (folderInfo.getFolderIcon() != null) {
                folderInfo.getFolderIcon().invalidate();
            }
        }
    }

    @Override
    public void bindWidget(LauncherAppWidgetInfo appWidgetInfo, boolean attached) {
        markPendingEdit();
        // The widget view is loaded before the item goes into the model, then the workspace is
        // laid out again.
        launcher.widgetManager.loadWidgetView(appWidgetInfo, attached);
        dataModel.putItem(appWidgetInfo);
        workspace.requestLayout();
    }

    @Override
    public void bindWidgetInfo(LauncherWidgetItem widgetInfo, boolean animate) {
        launcher.widgetManager.restoreWidgetItem(widgetInfo, WidgetSource.isPluginIntent(appContext, widgetInfo.getWidgetType(), widgetInfo.intent), animate);
    }

    /**
     * Places items that need a new cell. Each 1x1 item takes a free cell on its own screen, or the
     * last free cell when its screen is negative or the lookup finds none, read as [screen, cellX,
     * cellY], and is bound by its kind; larger items wait for a second pass.
     */
    @Override
    public void bindRemovedItems(ArrayList<ItemData> itemInfo2s) {
        List list = new ArrayList();
        if (itemInfo2s != null && itemInfo2s.size() > 0) {
            for (ItemData item : itemInfo2s) {
                int[] pos = null;
                if (item.screen >= 0) {
                    pos = workspace.getFreeCellOnScreen(item.getPositionAccessor().getScreen());
                }
                if (pos == null) {
                    pos = workspace.findLastFreeCell();
                }
                if (item.spanX == 1 && item.spanY == 1) {
                    item.screen = pos[0];
                    item.cellX = pos[1];
                    item.cellY = pos[2];
                    if (item instanceof LauncherWidgetItem) {
                        bindWidgetInfo((LauncherWidgetItem) item, true);
                    } else if (item instanceof LauncherAppWidgetInfo) {
                        bindWidget((LauncherAppWidgetInfo) item, true);
                    } else {
                        launcher.addItemToWorkspace(workspace, item, true);
                    }
                } else {
                    list.add(item);
                }
            }
            if (list.size() != 0) {
                int[] xy = LauncherPreferences.getHomeLayout(appContext);
                Iterator iter = list.iterator();
                while (iter.hasNext()) {
                    ItemData item = (ItemData) iter.next();
                    // Items wider or taller than the home grid are skipped: on a 4x4 grid a 4x2
                    // widget is placed and a 5x1 one is not. The screen of the last free cell is
                    // tried first; if the span does not fit there, the item goes to cell (0,0) of
                    // the next screen. Only the two widget kinds are bound in this pass.
                    if (item.spanX <= xy[0] && item.spanY <= xy[1]) {
                        int[] cell = workspace.findLastFreeCell();
                        CellInfo cellInfo = workspace.findFreeCellOnScreen(cell[0], item.spanX, item.spanY);
                        if (cellInfo != null) {
                            item.screen = cell[0];
                            item.cellX = cellInfo.cellX;
                            item.cellY = cellInfo.cellY;
                        } else {
                            item.screen = cell[0] + 1;
                            item.cellX = 0;
                            item.cellY = 0;
                        }
                        if (item instanceof LauncherWidgetItem) {
                            bindWidgetInfo((LauncherWidgetItem) item, true);
                        } else if (item instanceof LauncherAppWidgetInfo) {
                            bindWidget((LauncherAppWidgetInfo) item, true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void bindShortcuts(List<ItemInfo> list) {
        // Apps are added to the workspace only while the auto-add preference is on.
        if (LauncherPreferences.isAutoAddAppsEnabled(launcher)) {
            launcher.addAppsToWorkspace(list);
        }
    }

    @Override
    public void bindRemovedApps(List<ItemInfo> list) {
        // The same two updates as bindSearchApps, without its null check on the workspace.
        workspace.updateShortcutIcons(list);
        appsView.updateItems(list);
    }

    @Override
    public void bindPackageRemoved(String pkg) {
        workspace.applyToAllScreens(pkg);
        appsView.setSearchFilter(pkg);
    }

    @Override
    public void unbindPackage(String pkg) {
        launcher.widgetManager.onPackageChanged(pkg);
    }

    @Override
    public void bindLauncherState(ItemAccessor lst) {
    }

    @Override
    public void onBindComplete() {
        // On the workspace both interaction flags are cleared and it is redrawn; elsewhere both
        // are set. Clearing pendingReload lets renameFolder update icons in place again, and
        // workspace state is restored only when it is not loaded yet.
        markPendingEdit();
        Workspace ws = workspace;
        if (launcher.isOnWorkspace()) {
            ws.setInteractionState(false, false);
            ws.invalidate();
        } else {
            ws.setInteractionState(true, true);
        }
        dataModel.setPaused(false);
        dataModel.flushPending();
        launcher.pendingReload = false;
        launcher.refreshViews();
        if (!launcher.isWorkspaceLoaded()) {
            launcher.restoreWorkspaceState();
        }
        launcher.notifyBound();
    }

    @Override
    public void removeShortcuts(List<ItemInfo> list) {
    }

    @Override
    public void bindSearchApps(List<ItemInfo> shortcuts) {
        if (workspace != null) {
            workspace.updateShortcutIcons(shortcuts);
            appsView.updateItems(shortcuts);
        }
    }

    @Override
    public void bindFavoriteApps(List<ItemInfo> items) {
        if (items != null) {
            // Collects components of items with status 0 whose rowId, compared as milliseconds, is
            // at most 3,600,000 ms behind the clock; rowId t is reported until t + 3,600,000. Null
            // items, intents or components are skipped, and the list goes to the launcher on its
            // handler only when non-empty.
            ArrayList<ComponentName> newApps = new ArrayList<>();
            for (ItemInfo item : items) {
                if (item != null) {
                    Intent intent = item.getIntentAccessor().getIntent();
                    if (intent != null) {
                        ComponentName name = intent.getComponent();
                        if (name != null) {
                            long rowId = item.getIntentAccessor().getRowId();
                            if (item.getIntentAccessor().getStatus() == 0 && System.currentTimeMillis() <= rowId + 3600000L) {
                                newApps.add(name);
                            }
                        }
                    }
                }
            }
            if (newApps.size() > 0) {
                launcher.handler.post(new NotifyNewComponentsRunnable(this, newApps));
            }

        }
    }

    @Override
    public void updateShortcuts(List<ItemInfo> updated) {
        // Views are refreshed before the model drops the shortcuts by component name; then each
        // non-shortcut item with a component has the set-default notification for its package
        // hidden.
        launcher.refreshShortcuts(updated);
        Iterator it = updated.iterator();
        while (it.hasNext()) {
            dataModel.removeShortcut(((ItemInfo) it.next()).getComponentName());
        }
        it = updated.iterator();
        while (it.hasNext()) {
            ItemInfo item = (ItemInfo) it.next();
            if (!item.getDbAccessor().isShortcut() && item.intent.getComponent() != null) {
                ContactsDefaultHelper.hideSetDefaultNotification(appContext, item.intent.getComponent().getPackageName());
            }
        }
    }

    @Override
    public void updateAppsOfPackage(String pkg) {
        // The size is read once; each widget view is told the package whose skin was refreshed.
        int size = launcher.widgetViews.size();
        for (int i = 0; i < size; i++) {
            launcher.widgetViews.get(i).onSkinRefreshed(pkg);
        }
    }

    @Override
    public void onWorkspaceLoaded() {
        // Screens update with animation only when not in edit mode.
        boolean animated = !workspace.isInEditMode();
        workspace.updateAllScreens(animated);
    }

    @Override
    public void onAllItemsLoaded() {
        if (iconHelper != null) {
            iconHelper.startUpdateCheck();
        }
    }

    @Override
    public boolean isAnimating() {
        return launcher.animating;
    }

    /**
     * Badges are keyed by package alone when cls is null, else by ComponentName. Counts above 999
     * become 0, and 0 or less removes the entry: 1500 clears the badge, 12 stores 12. A null
     * package does nothing.
     */
    @Override
    public void onPackageChanged(String pkg, String cls, int badgeCount) {
        if (pkg != null) {
            if (badgeCount > 999) {
                badgeCount = 0;
            }
            Object badge;
            if (cls == null) {
                badge = pkg;
            } else {
                badge = new ComponentName(pkg, cls);
            }
            if (badgeCount > 0) {
                launcher.model.badgeCounts.put(badge, Integer.valueOf(badgeCount));
            } else {
                launcher.model.badgeCounts.remove(badge);
            }
            workspace.updateShortcutsForPackage(pkg, cls, badgeCount);
        }
    }
}
