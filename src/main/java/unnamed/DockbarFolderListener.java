package unnamed;

import com.qihoo360.ilauncher.apps.components.workspace.UserFolderIcon;
import com.qihoo360.ilauncher.screens.dockbar.WorkspaceDockbar;

/**
 * The dock bar as the place of a drop onto one of its folders: once the item has flown in, and
 * when that folder closes, the dock bar lays its items out again.
 */
public class DockbarFolderListener implements FolderDropTarget {
    final WorkspaceDockbar dockbar;

    public DockbarFolderListener(WorkspaceDockbar dockbar) {
        this.dockbar = dockbar;
    }

    @Override
    public void onDropAnimationEnd(UserFolderIcon icon) {
        icon.invalidate();
        dockbar.requestLayout();
    }

    @Override
    public void onFolderClosed(UserFolderIcon icon, EnabledFlag flag) {
        dockbar.requestLayout();
        dockbar.invalidate();
    }
}
