/*
 * Sorts home-screen items into category folders and then re-lays out the screens. load splits
 * top-level items by sort order and merges categorized ones into existing folders of the same
 * category, or into new titled FolderInfo objects, before signalling the handler. applyLayout
 * pairs items with their current views and fills cells from the first screen after the reserved
 * one: existing folders first, then new folders, then uncategorized items. It then deletes screens
 * left empty and snaps to the first folder's screen.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.apps.components.workspace.UserFolderIcon;
import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.screens.WorkspaceCellLayout;
import com.qihoo360.ilauncher.ui.components.ScreenIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class AssortTask extends BaseTask {
    protected AssortTask(Launcher launcher) {
        super(launcher);
    }

    /**
     * Builds the lists on the calling thread. Sends message 0 and stops when no item has a
     * category; otherwise sends message 1 once all folders are prepared.
     */
    @Override
    public void load() {
        categorizedItems = new ArrayList<ItemPlaceable>();
        itemList = new ArrayList<ItemPlaceable>();

        final int reservedScreen = workspace.getReservedScreen();
        ArrayList<ItemInfo> items = launcher.model.getWorkspaceItems();
        HideAppsManager.filterHideApps(launcher, items);
        for (ItemInfo itemInfo : items) {
            // Only items with container -100 on screens other than the reserved one take part;
            // sort order -1 marks an uncategorized item.
            if (itemInfo.container == -100L
                    && itemInfo.screen != reservedScreen) {
                if (itemInfo.getSortOrder() == -1) {
                    this.itemList.add(ItemPlaceable.of(itemInfo));
                } else {
                    this.categorizedItems.add(ItemPlaceable.of(itemInfo));
                }
            }
        }

        for (ItemData itemData : launcher.model.getShortcuts()) {
            if (itemData.container == -100L && itemData.screen != reservedScreen
                    && itemData.spanX == 1 && itemData.spanY == 1) {
                if (itemData.getSortOrder() == -1) {
                    this.itemList.add(ItemPlaceable.of(itemData));
                } else {
                    this.categorizedItems.add(ItemPlaceable.of(itemData));
                }
            }
        }

        if (this.categorizedItems.size() == 0) {
            handler.sendEmptyMessage(0);
            return;
        }

        // The task itself is the comparator, so uncategorized items and folders are placed in its
        // order.
        Collections.sort(this.itemList, this);

        List<ItemData> itemDatas = launcher.model.getAllItems();
        this.folders = new ArrayList<FolderPlaceable>(itemDatas.size());
        for (ItemData itemData : itemDatas) {
            if (itemData instanceof FolderInfo && itemData.container == -100L
                    && itemData.screen != reservedScreen) {
                this.folders.add(FolderPlaceable.of((FolderInfo) itemData));
            }
        }
        Collections.sort(this.folders, this);

        HashMap<Integer, FolderPlaceable> existFolderMap = new HashMap<Integer, FolderPlaceable>(this.folders.size());
        for (FolderPlaceable folderPlaceable : this.folders) {
            // Only folders that carry a category can be reused; if two share one, the later one in
            // sorted order wins the map entry.
            if (folderPlaceable.item.getSortOrder() != -1) {
                existFolderMap.put(folderPlaceable.item.getSortOrder(), folderPlaceable);
            }
        }

        this.newFolders = new ArrayList<FolderInfo>();
        HashMap<Integer, FolderInfo> newFolderMap = new HashMap<Integer, FolderInfo>();
        String[] categoryNames = this.launcher.getResources().getStringArray(R.array.packageapp_categories);
        // Each categorized item joins the existing folder of its category, or a new folder created
        // the first time its category appears. The sort order must be a valid index into
        // categoryNames, which supplies the title. These items are never passed to placeItems;
        // they live on inside the folders.
        for (ItemPlaceable item : this.categorizedItems) {
            int category = item.item.getSortOrder();
            if (existFolderMap.containsKey(category)) {
                FolderPlaceable fp = existFolderMap.get(category);
                fp.item.addItemSorted(item.item.getDbAccessor());
                fp.items.add((ItemInfo) item.item);
            } else {
                FolderInfo folder = newFolderMap.get(category);
                if (folder == null) {
                    folder = new FolderInfo();
                    folder.setTitle(categoryNames[category]);
                    folder.setSortOrder(category);
                    newFolderMap.put(category, folder);
                    this.newFolders.add(folder);
                }
                folder.addItemSorted(item.item.getDbAccessor());
            }
        }

        handler.sendEmptyMessage(1);
    }

    @Override
    protected void applyLayout(Message msg) {
        placedViews = new HashMap<Placeable<?>, View>(
                this.categorizedItems.size() + this.itemList.size() + this.folders.size());
        collectExistingViews(this.categorizedItems);
        collectExistingViews(this.itemList);
        collectExistingViews(this.folders);

        // Placement starts just after the reserved screen. screenIndex and xy carry over between
        // the three groups, so each group resumes where the previous one stopped and screenIndex
        // never moves back.
        screenIndex = this.workspace.getReservedScreen() + 1;
        int[] xy = new int[2];
        placeItems(this.folders, xy);

        int newFoldersCount = this.newFolders.size();
        for (int i = 0; i < newFoldersCount; i++) {
            ensureScreen();
            CellLayout screenLayout = (CellLayout) this.workspace.getChildAt(screenIndex);
            // Moves forward screen by screen until one has a free 1x1 cell, creating screens past
            // the end as needed; the cell found is then read from xy.
            while (!screenLayout.findVacantCell(xy, 1, 1)) {
                screenIndex++;
                ensureScreen();
                screenLayout = (CellLayout) this.workspace.getChildAt(screenIndex);
            }
            FolderInfo folder = this.newFolders.get(i);
            folder.cellX = xy[0];
            folder.cellY = xy[1];
            folder.screen = screenIndex;

            UserFolderIcon icon = this.launcher.shortcutFolderFactory.createFolderIcon(screenLayout, folder);
            this.workspace.addInScreen(icon, screenIndex, xy[0], xy[1], 1, 1, false);
            icon.setNotificationCount(folder.contents.size());
        }

        placeItems(this.itemList, xy);

        int firstScreen = removeEmptyScreens();

        int lastScreen = this.workspace.getChildCount() - 1;
        for (int i = lastScreen; i >= 0; i--) {
            WorkspaceCellLayout container = (WorkspaceCellLayout) this.workspace.getChildAt(i);
            container.requestLayout();
            container.invalidate();
        }

        this.workspace.snapToScreen(firstScreen);
    }

    /**
     * Pairs each placeable with the view now at its recorded cell. When that cell holds another
     * item's view, the view is re-added at its own item's position and the placeable is dropped.
     * An empty cell drops the placeable too, so only matched items reach placement.
     */
    private <T extends ItemData> void collectExistingViews(List<? extends Placeable<T>> items) {
        Iterator<? extends Placeable<T>> itr = items.iterator();
        while (itr.hasNext()) {
            Placeable<T> i = itr.next();
            View v = this.workspace.findViewAt(i.screen, i.cellX, i.cellY);
            if (v != null) {
                ItemData itemData = (ItemData) v.getTag();
                if (itemData == i.item) {
                    this.placedViews.put(i, v);
                } else {
                    // item move to another cell
                    this.workspace.addInScreen(v, itemData.screen, itemData.cellX, itemData.cellY, itemData.spanX, itemData.spanY, false);
                    itr.remove();
                }
            } else {
                // target maybe removed
                itr.remove();
            }
        }
    }

    private <T extends ItemData> void placeItems(ArrayList<? extends Placeable<T>> items, int[] xy) {
        final int count = items.size();
        for (int i = 0; i < count; i++) {
            ensureScreen();
            CellLayout screenLayout = (CellLayout) this.workspace.getChildAt(screenIndex);
            while (!screenLayout.findVacantCell(xy, 1, 1)) {
                screenIndex++;
                ensureScreen();
                screenLayout = (CellLayout) this.workspace.getChildAt(screenIndex);
            }
            Placeable<T> item = items.get(i);
            View view = this.placedViews.get(item);
            item.place(workspace, view, screenIndex, xy);
        }
    }

    /**
     * Adding one screen is enough because callers advance screenIndex by one at a time;
     * overflowCount records how many screens this task added.
     */
    private void ensureScreen() {
        if (this.screenIndex >= this.workspace.getChildCount()) {
            this.workspace.addScreen();
            this.overflowCount++;
        }
    }

    /**
     * Removes every childless screen after the reserved one without advancing the index, since the
     * next screen shifts into the freed slot. Example with reserved screen 0 and screens 1 and 2
     * empty out of 0..3: screen 1 is stored under 1, then the old screen 2, now at index 1, is
     * stored under 1 + 1 = 2.
     */
    private int removeEmptyScreens() {
        int workspaceSize = this.workspace.getChildCount();
        this.removedScreenViews = new LinkedHashMap<Integer, View>(workspaceSize);
        ScreenIndicator indicator = this.workspace.getScreenIndicator();
        int removedCount = 0;
        int screenIndex = this.workspace.getReservedScreen() + 1;
        while (screenIndex < workspaceSize) {
            CellLayout screenLayout = (CellLayout) this.workspace.getChildAt(screenIndex);
            if (screenLayout.getChildCount() == 0) {
                // keyed by the screen's index before any screen was removed
                this.removedScreenViews.put(screenIndex + removedCount, this.workspace.getChildAt(screenIndex));
                indicator.removePage(screenIndex);
                this.workspace.removeViewAt(screenIndex);
                workspaceSize--;
                removedCount++;
            } else {
                screenIndex++;
            }
        }
        // The returned screen is that of the first sorted existing folder, else the first new
        // folder, else 0.
        int firstScreen = 0;
        if (this.folders.size() > 0) {
            firstScreen = this.folders.get(0).item.screen;
        } else if (this.newFolders.size() > 0) {
            firstScreen = this.newFolders.get(0).screen;
        }
        return firstScreen;
    }

    @Override
    public TaskType getType() {
        return TaskType.ASSORT;
    }

    /**
     * Hex text of the digest of the package name; category data file records are matched against
     * keys built this way.
     */
    public static String getCategoryKey(String packageName) {
        return LauncherUtils.toHexString(LauncherUtils.digest(packageName));
    }
}
