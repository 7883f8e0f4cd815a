package unnamed;

import com.qihoo360.ilauncher.screens.dockbar.WorkspaceDockbar;

/**
 * Keeps whether the dock bar's desktop gestures are suppressed.
 */
public class DockbarWorkspaceBridge implements DesktopDragLayer {
    final WorkspaceDockbar dockbar;
    private boolean suppressed;

    public DockbarWorkspaceBridge(WorkspaceDockbar dockbar) {
        this.dockbar = dockbar;
    }

    @Override
    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
    }
}
