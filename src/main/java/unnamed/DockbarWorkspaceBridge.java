package unnamed;

import com.qihoo360.ilauncher.screens.dockbar.WorkspaceDockbar;

/**
 * Opens the dock bar's quick access popup for its fling gestures.
 */
public class DockbarWorkspaceBridge implements DesktopDragLayer {
    final WorkspaceDockbar dockbar;

    public DockbarWorkspaceBridge(WorkspaceDockbar dockbar) {
        this.dockbar = dockbar;
    }

    @Override
    public void showQuickAccess(boolean leftSide) {
        dockbar.showQuickAccess(leftSide);
    }
}
