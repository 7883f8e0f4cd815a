package unnamed;

import com.qihoo360.ilauncher.screens.dockbar.WorkspaceDockbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the dock bar the items the model binds to it: the dock items of a load, the shortcuts
 * whose icons changed, and the package that was removed.
 */
public class DockbarItemsBindListener implements ItemsBindListener {
    final WorkspaceDockbar dockbar;

    public DockbarItemsBindListener(WorkspaceDockbar dockbar) {
        this.dockbar = dockbar;
    }

    @Override
    public void addItems(ArrayList<ItemData> items) {
        WorkspaceDockbar.bindItems(dockbar, items);
    }

    @Override
    public void updateItems(List<ItemInfo> items) {
        WorkspaceDockbar.updateShortcutIcons(dockbar, items);
    }

    @Override
    public void setSearchFilter(String packageName) {
        WorkspaceDockbar.removePackage(dockbar, packageName);
    }
}
