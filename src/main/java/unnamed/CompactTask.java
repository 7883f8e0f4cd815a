/*
 * Closes gaps on each screen by moving its single-cell items into the earliest vacant cells,
 * keeping every item on its own screen. load shows a cancelable progress dialog and starts
 * CompactThread, which builds the per-screen groups on another thread and posts them as message 1.
 * applyLayout then matches each item to its on-screen view and re-adds the views cell by cell in
 * the task's sort order.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.R;
import com.qihoo360.ilauncher.screens.WorkspaceCellLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CompactTask extends BaseTask {
    protected CompactTask(Launcher launcher) {
        super(launcher);
    }

    @Override
    public void load() {
        this.itemList = new ArrayList<ItemPlaceable>();
        this.placedViews = new HashMap<Placeable<?>, View>();

        progressDialog = DialogUtils.showCancelableProgressDialog(
                launcher,
                launcher.getString(R.string.packageapp_title),
                launcher.getString(R.string.packageapp_progressing),
                true,
                this);

        CompactThread thread = new CompactThread(this);
        thread.start();
    }

    @Override
    protected void applyLayout(Message msg) {
        // msg.obj is the map built by buildCategoryMap and posted by CompactThread.
        placeGroups((HashMap<Integer, ArrayList<ItemPlaceable>>) msg.obj);
    }

    /**
     * Groups 1x1 items other than widgets by screen number and sorts each group with the task's
     * comparator; it is called from CompactThread.
     */
    final Map<Integer, ArrayList<ItemPlaceable>> buildCategoryMap() {
        HashMap<Integer, ArrayList<ItemPlaceable>> catMap = new HashMap<Integer, ArrayList<ItemPlaceable>>();

        for (ItemData itemData : this.workspace.getDbItems()) {
            if (!(itemData instanceof LauncherAppWidgetInfo)
                    && itemData.spanX == 1
                    && itemData.spanY == 1) {
                ArrayList<ItemPlaceable> list = catMap.get(itemData.screen);
                if (list == null) {
                    list = new ArrayList<ItemPlaceable>();
                    catMap.put(itemData.screen, list);
                }
                list.add(ItemPlaceable.of(itemData));
            }
        }

        for (ArrayList<ItemPlaceable> list : catMap.values()) {
            Collections.sort(list, this);
        }
        return catMap;
    }

    private void placeGroups(HashMap<Integer, ArrayList<ItemPlaceable>> catMap) {
        for (Integer screen : catMap.keySet()) {
            ArrayList<ItemPlaceable> items = catMap.get(screen);
            collectIcons(items);

            placeGroup(screen, items);
        }
    }

    /**
     * Only items whose recorded cell still shows their own view go into placedViews and itemList.
     * A view found there with another tag is re-added at its tag's position, or at this item's
     * cell as 1x1 when it has no tag, and the item is dropped.
     */
    private void collectIcons(ArrayList<ItemPlaceable> items) {
        Iterator<ItemPlaceable> itr = items.iterator();
        while (itr.hasNext()) {
            ItemPlaceable placeable = itr.next();
            View v = workspace.findViewAt(placeable.item.screen, placeable.item.cellX, placeable.item.cellY);
            if (v != null) {
                if (v.getTag() != placeable.item) {
                    // item move to another cell
                    ItemData itemData = (ItemData) v.getTag();
                    if (itemData != null) {
                        workspace.addInScreen(v, itemData.screen, itemData.cellX, itemData.cellY,
                                itemData.spanX, itemData.spanY, false);
                    } else {
                        workspace.addInScreen(v, placeable.item.screen, placeable.item.cellX, placeable.item.cellY, 1, 1, false);
                    }
                    itr.remove();
                } else {
                    this.placedViews.put(placeable, v);
                    this.itemList.add(placeable);
                }
            } else {
                // target maybe removed
                itr.remove();
            }
        }
    }

    /**
     * Items are re-added in sorted order to vacant cells of their own screen. An item with no
     * vacant cell left is not moved, and a missing screen layout skips the whole group.
     */
    private void placeGroup(Integer screen, ArrayList<ItemPlaceable> items) {
        int[] xy = new int[2];
        WorkspaceCellLayout layout = (WorkspaceCellLayout) this.workspace.getChildAt(screen);
        if (layout != null) {
            for (ItemPlaceable placeable : items) {
                if (layout.findVacantCell(xy, 1, 1)) {
                    placeable.item.cellX = xy[0];
                    placeable.item.cellY = xy[1];
                    placeable.item.screen = screen;
                    View v = this.placedViews.get(placeable);
                    this.workspace.addInScreen(v, screen.intValue(), xy[0], xy[1], 1, 1, false);
                }
            }
            layout.requestLayout();
            layout.invalidate();
        }
    }

    @Override
    public TaskType getType() {
        return TaskType.COMPACT;
    }
}
