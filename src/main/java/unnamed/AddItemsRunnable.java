/*
 * Writes each wrapped item into the favorites database as a child of the given folder id;
 * FolderController posts it to DaemonHandler after building a folder.
 */
package unnamed;

import java.util.List;

class AddItemsRunnable implements Runnable {
    final FolderController outer;
    final List items;
    final FolderInfo folder;

    AddItemsRunnable(FolderController controller, List items, FolderInfo folderInfo) {
        outer = controller;
        this.items = items;
        folder = folderInfo;
    }

    @Override
    public void run() {
        for (Object item : items) {
            FavoritesDb.addOrUpdateItem(outer.launcher, ((ItemWrapper) item).getItem(), folder.id);
        }
    }
}
