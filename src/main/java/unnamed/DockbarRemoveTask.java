package unnamed;

import com.qihoo360.ilauncher.screens.dockbar.WorkspaceDockbar;

import java.util.ArrayList;

/**
 * Deletes the dock items that got no place in the dock bar from the favorites database.
 */
public class DockbarRemoveTask implements Runnable {
    final WorkspaceDockbar dockbar;
    final ArrayList<ItemData> items;

    public DockbarRemoveTask(WorkspaceDockbar dockbar, ArrayList<ItemData> items) {
        this.dockbar = dockbar;
        this.items = items;
    }

    @Override
    public void run() {
        for (ItemData item : items) {
            FavoritesDb.deleteItem(dockbar.getContext(), item);
        }
    }
}
