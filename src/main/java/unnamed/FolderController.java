/*
 * Drives user folders on the home screen: opening and closing the folder view, renaming, and
 * building new folders from a picker result or from given items. attachTo must run before any
 * method that touches the workspace, since getOpenFolder and the others dereference it. A folder
 * asked for by id is held in pendingFolder and retried through the launcher handler until its icon
 * is bound, which keeps isFolderOpenable false meanwhile. The picker flow stores a target cell in
 * launcher.pendingCell in launchFolderPicker and reads it back in createFolderFromIntent; the
 * database writes for a new folder's items run later on DaemonHandler.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.apps.components.workspace.UserFolderIcon;
import com.qihoo360.ilauncher.component.choiceapps.AddUserExFolder;
import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.screens.folder.UserFolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FolderController {
    /**
     * Package-private so AddItemsRunnable can reach it for its database writes.
     */
    final Launcher launcher;
    private DockbarListener dataHelper;
    /**
     * Set by attachTo; ClearAnimationsRunnable reads it to find the screen that holds the folder.
     */
    Workspace workspace;

    public FolderController(Launcher launcher) {
        this.launcher = launcher;
    }

    public void attachTo(Workspace workspace, DockbarListener dataHelper) {
        this.workspace = workspace;
        this.dataHelper = dataHelper;
    }

    /**
     * The mode is handed on to the folder view as its type; onFolderClicked passes 1, or 2 when a
     * delayed open is not animated.
     */
    public void openFolder(FolderInfo folderInfo, int mode) {
        UserFolder folder = launcher.shortcutFolderFactory.createFolder(folderInfo, mode);
        folder.attachController();
    }

    /**
     * Does nothing when no folder is open; an animated close passes no end callback.
     */
    public void closeOpenFolder(boolean animated) {
        UserFolder folder = this.getOpenFolder();
        if (folder != null) {
            if (animated) {
                folder.closeFolderAnimated(null);
            } else {
                folder.closeFolder();
            }
        }
    }

    /** A folder asked to open (by id, from a widget) before its icon was bound. */
    private FolderInfo pendingFolder;

    public FolderInfo getPendingFolder() {
        return pendingFolder;
    }

    public boolean isFolderOpen() {
        return getOpenFolder() != null;
    }

    /** True when no folder is open or waiting to open. */
    public boolean isFolderOpenable() {
        return pendingFolder == null && getOpenFolder() == null;
    }

    /**
     * Opens the pending folder once its icon is bound; until then the message comes back through
     * the handler a little later.
     */
    public void openFolderDelayed(android.os.Handler handler, int what, boolean animate) {
        // Example: while the icon is still null the message is resent every 200 ms; once bound,
        // pendingFolder is cleared before opening, so a later message finds nothing and returns.
        FolderInfo folderInfo = pendingFolder;
        if (folderInfo == null) {
            return;
        }
        if (folderInfo.getFolderIcon() != null) {
            pendingFolder = null;
            onFolderClicked(folderInfo, animate ? 1 : 2);
        } else {
            handler.sendEmptyMessageDelayed(what, 200L);
        }
    }

    /** Opens the folder with this id, at once or when its icon is bound. */
    public void refreshFolder(long folderId) {
        // An id unknown to the model does nothing; a found folder replaces any earlier pending
        // one, and message code 2 is what openFolderDelayed resends while waiting.
        FolderInfo folderInfo = (FolderInfo) this.launcher.model.findItemById(folderId);
        if (folderInfo != null) {
            pendingFolder = folderInfo;
            openFolderDelayed(this.launcher.handler, 2, true);
        }
    }

    /**
     * Dropping pendingFolder first stops a waiting delayed open from showing after the close; the
     * open folder closes without animation.
     */
    public void closeFolders() {
        pendingFolder = null;
        closeOpenFolder(false);
    }

    public UserFolder getOpenFolder() {
        UserFolder folder = workspace.getOpenFolder();
        if (folder == null) {
            folder = null;
        }
        return folder;
    }

    /**
     * An already expanded folder is left alone; otherwise any open folder is closed at once before
     * this one opens, so only one folder view is opened here at a time.
     */
    public void onFolderClicked(FolderInfo folderInfo, int mode) {
        if (!folderInfo.isExpanded()) {
            this.closeOpenFolder(false);
            this.openFolder(folderInfo, mode);
        }
    }

    /**
     * Runs only when the workspace can take a drop. A null cell stores -1, -1, which
     * createFolderFromIntent reads as no chosen cell and replaces with a free one. Request code 3
     * is shared with handleShortcutIntent.
     */
    public void launchFolderPicker(int[] pendingCell) {
        if (workspace.canAcceptDrop(true)) {
            if (pendingCell != null) {
                launcher.pendingCell[0] = pendingCell[0];
                launcher.pendingCell[1] = pendingCell[1];
            } else {
                launcher.pendingCell[0] = -1;
                launcher.pendingCell[1] = -1;
            }
            Intent intent = new Intent(launcher, AddUserExFolder.class);
            intent.putExtra("intent_target_type", 0);
            launcher.startActivityForResultSafely(intent, 3);
        }
    }

    public void startFolderPicker() {
        this.launchFolderPicker(null);
    }

    /**
     * An empty or null name is ignored. The sort order follows the category index of the new name,
     * and the row is saved before any view changes.
     */
    public void renameFolder(FolderInfo folderInfo, String name) {
        if (!TextUtils.isEmpty(name)) {
            folderInfo.setTitle(name);
            folderInfo.setSortOrder(launcher.model.getHelper().indexOfCategory(name));
            FavoritesDb.updateItemInDb(launcher, folderInfo);
            // With a reload already pending the loader restarts and rebuilds the views, so the
            // icon is not touched.
            if (this.launcher.pendingReload) {
                this.launcher.prepareReload();
                this.launcher.model.startLoader(this.launcher, null, false);
            } else {
                UserFolderIcon icon = null;
                // Container -100 icons are looked up on the workspace and -101 through the
                // reference the folder holds; any other container, or a missing icon, falls back
                // to a full reload and marks it pending.
                if (folderInfo.getPositionAccessor().getContainer() == -100L) {
                    icon = (UserFolderIcon) workspace.findFolderIcon(folderInfo);
                } else if (folderInfo.getPositionAccessor().getContainer() == -101L) {
                    icon = folderInfo.getFolderIcon();
                }
                if (icon != null) {
                    icon.setText(name);
                    workspace.requestLayout();
                } else {
                    this.launcher.prepareReload();
                    this.launcher.pendingReload = true;
                    this.launcher.model.startLoader(this.launcher, null, false);
                }
            }
        }
    }

    /**
     * Unknown ids and folders whose icon is not bound yet are ignored.
     */
    public void invalidateFolderIcon(long folderId) {
        FolderInfo folderInfo = (FolderInfo) this.launcher.model.findItemById(folderId);
        if (folderInfo != null && folderInfo.getFolderIcon() != null) {
            folderInfo.getFolderIcon().invalidate();
        }
    }

    public void removeFolder(FolderInfo folderInfo) {
        this.launcher.model.removeItem(folderInfo);
    }

    /**
     * Container -100 is searched on the workspace, anything else through the dock helper from
     * attachTo; if the found view is not a folder icon no animation plays.
     */
    public void showFolderPopup(FolderInfo folderInfo, boolean animate, boolean position, boolean highlight) {
        View view = null;
        if (folderInfo.container == -100L) {
            view = workspace.findFolderIcon(folderInfo);
        } else {
            view = dataHelper.findViewForItem(folderInfo);
        }
        if (view instanceof UserFolderIcon) {
            ItemDropAnimator animator = new ItemDropAnimator(launcher);
            animator.animateDrop(view, folderInfo, animate, position, true, highlight);
        }
    }

    /**
     * The folder row is written and registered in the model first, so it exists before items move
     * into it; each item is then inserted in sorted order. The icon is placed at the origin cell,
     * and when the target differs the layout params carry the target as a temporary cell: origin
     * (1,2) and target (3,2) set tmpCellX 3 and tmpCellY 2.
     */
    public UserFolderIcon createFolderWithItems(String title, int sortOrder, List<ItemWrapper> items, int screenId, int originX, int originY, int targetX, int targetY) {
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.title = title;
        folderInfo.setSortOrder(sortOrder);
        folderInfo.container = -100L;
        folderInfo.screen = screenId;
        folderInfo.cellX = originX;
        folderInfo.cellY = originY;
        FavoritesDb.addItem(this.launcher, folderInfo, -100L, screenId, originX, originY, false);
        this.launcher.model.putItem(folderInfo);

        for (ItemWrapper item : items) {
            ItemData info = item.getItem();
            // The row is taken before addItemSorted, so the model receives the item's row from
            // both before and after the insertion.
            ItemPosition oldPos = info.toDbRow();
            folderInfo.addItemSorted(item);
            this.launcher.model.moveItem(info, oldPos, info.toDbRow());
        }

        UserFolderIcon icon = this.launcher.shortcutFolderFactory.createFolderIcon((ViewGroup) workspace.getChildAt(screenId), folderInfo);
        folderInfo.setOpening(true);
        workspace.placeFolderIcon(icon, screenId, originX, originY, 1, 1, this.launcher.getPendingScreen());
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) icon.getLayoutParams();
        if (targetX != originX || targetY != originY) {
            lp.tmpCellX = targetX;
            lp.tmpCellY = targetY;
            lp.useTmpCell = true;
        }
        DaemonHandler.post(new AddItemsRunnable(this, items, folderInfo));
        return icon;
    }

    /**
     * A shortcut whose name equals the localized group-folder string opens the folder picker with
     * request code 3, the same as launchFolderPicker; any other shortcut intent is started with
     * request code 4.
     */
    public void handleShortcutIntent(Intent intent) {
        Resources res = this.launcher.getResources();
        String folderName = res.getString(R.string.group_folder);
        String name = intent.getStringExtra("android.intent.extra.shortcut.NAME");
        if (folderName != null && folderName.equals(name)) {
            Intent i = new Intent(this.launcher, AddUserExFolder.class);
            i.putExtra("intent_target_type", 0);
            this.launcher.startActivityForResultSafely(i, 3);
        } else {
            this.launcher.startActivityForResultSafely(intent, 4);
        }
    }

    /**
     * A null intent does nothing. Items are collected in a fixed order: new shortcuts built from
     * the intents, existing shortcuts matched by id, then widgets by type id; entries that cannot
     * be resolved are logged and skipped.
     */
    public void createFolderFromIntent(Intent intent) {
        ShortcutInfoFactory factory;
        ArrayList<ItemWrapper> items;

        if (intent != null) {
            this.launcher.finishPendingWork();
            CellInfo cellInfo = this.launcher.pendingCellInfo;
            // -1 is what launchFolderPicker stores for no chosen cell; the pending cell info, else
            // the first free cell, is tried, and no folder is made if no drop cell is found.
            if (this.launcher.pendingCell[0] == -1) {
                if (cellInfo == null) {
                    cellInfo = this.workspace.findFirstFreeCell(null);
                }
                if (!this.workspace.findDropCell(cellInfo)) {
                    return;
                }
                this.launcher.pendingCell[0] = cellInfo.cellX;
                this.launcher.pendingCell[1] = cellInfo.cellY;
            }

            String title = intent.getStringExtra("user_folder_name");
            int sortOrder = this.launcher.model.getHelper().indexOfCategory(title);
            ArrayList<Intent> intentList = (ArrayList<Intent>) intent.getExtra("intent_list");
            ArrayList<Long> shortcutIdList = (ArrayList<Long>) intent.getExtra("shortcut_list");
            ArrayList<Serializable> widgetIdList = (ArrayList<Serializable>) intent.getExtra("widget_list");
            items = new ArrayList<ItemWrapper>();

            for (Intent i : intentList) {
                factory = ShortcutInfoFactory.getInstance(this.launcher.getApplicationContext());
                ItemInfo shortcutInfo = factory.createFromIntent(this.launcher.getPackageManager(), i, this.launcher);
                if (shortcutInfo != null) {
                    items.add(shortcutInfo.getDbAccessor());
                } else {
                    Log.e("Launcher.LauncherFolder", "Couldn't find ActivityInfo for selected application: " + i);
                }
            }

            List<ItemInfo> shortcuts = this.launcher.model.getShortcuts();
            List<ItemData> chosen = new ArrayList<ItemData>();
            // For each id the first shortcut with that id is taken and ids with no match add
            // nothing. Only these existing shortcuts and the widgets go into chosen; intent-built
            // shortcuts are new and have no view to remove.
            for (long id : shortcutIdList) {
                for (ItemInfo shortcutInfo : shortcuts) {
                    if (shortcutInfo.getDbAccessor().getId() == id) {
                        items.add(shortcutInfo.getDbAccessor());
                        chosen.add(shortcutInfo);
                        break;
                    }
                }
            }

            for (Serializable id : widgetIdList) {
                LauncherWidgetItem widgetInfo = this.launcher.widgetManager.findWidgetByType(id);
                if (widgetInfo != null) {
                    items.add(widgetInfo.getDbAccessor());
                    chosen.add(widgetInfo);
                } else {
                    Log.e("Launcher.LauncherFolder", "Couldn't find WidgetViewInfo for selected type id: " + id);
                }
            }
            // The chosen shortcuts and widgets leave the pages and the dock for the folder, as
            // dragged ones do.
            this.launcher.refreshShortcuts(chosen);

            // Origin and target are the same cell, so no temporary cell is set; the folder goes on
            // the current screen.
            int cellX = this.launcher.pendingCell[0];
            int cellY = this.launcher.pendingCell[1];
            this.createFolderWithItems(title, sortOrder, items, this.workspace.getCurrentScreen(), cellX, cellY, cellX, cellY);
        }
    }

    /**
     * Only target type 0 is looked up, so any other type, or an id not in the model, does nothing.
     */
    public void addItemsToFolder(Intent intent) {
        ArrayList items = intent.getParcelableArrayListExtra("intent_list");
        Long targetId = intent.getLongExtra("intent_target", 0L);

        FolderInfo targetFolderInfo = null;
        int intentTargetType = intent.getIntExtra("intent_target_type", 0);
        if (intentTargetType == 0) {
            targetFolderInfo = (FolderInfo) this.launcher.model.findItemById(targetId);
        }

        if (targetFolderInfo != null) {
            ArrayList<Long> shortcutList = (ArrayList<Long>) intent.getExtra("intent_shortcut_id_list");
            ArrayList<ParcelItem> widgetList = (ArrayList<ParcelItem>) intent.getExtra("intent_widget_id_list");

            // With nothing to add, the existing folder only plays its drop animation with
            // highlight.
            if (items.size() == 0 && shortcutList.size() == 0 && widgetList.size() == 0) {
                this.showFolderPopup(targetFolderInfo, true, true, true);
            } else {
                UserFolder folder = this.launcher.shortcutFolderFactory.createFolder(targetFolderInfo, 1);
                boolean everChanged = intent.getBooleanExtra("EXTRA_ORIENTATION_EVER_CHANGED", false);
                int delayMillis = folder.removeLoadedItems(items, shortcutList, widgetList);
                // Animations are cleared and the controller attached after the delay
                // removeLoadedItems returns; if the orientation ever changed, that step is skipped.
                if (!everChanged) {
                    this.launcher.handler.postDelayed(new ClearAnimationsRunnable(this, folder), (long) delayMillis);
                }
            }
        }
    }
}
