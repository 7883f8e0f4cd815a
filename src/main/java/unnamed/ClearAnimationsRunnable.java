/*
 * Clears any running animation on every child of the screen that holds the folder, walking from
 * last child to first, then attaches the folder controller; addItemsToFolder posts it after a
 * delay.
 */
package unnamed;

import com.qihoo360.ilauncher.screens.CellLayout;
import com.qihoo360.ilauncher.screens.folder.UserFolder;

class ClearAnimationsRunnable implements Runnable {
    final UserFolder folder;
    final FolderController outer;

    ClearAnimationsRunnable(FolderController controller, UserFolder userFolder) {
        outer = controller;
        folder = userFolder;
    }

    @Override
    public void run() {
        CellLayout layout = (CellLayout) outer.workspace.getChildAt(folder.getFolderInfo().screen);
        for (int i = layout.getChildCount() - 1; i >= 0; i--) {
            layout.getChildAt(i).clearAnimation();
        }
        folder.attachController();
    }
}
