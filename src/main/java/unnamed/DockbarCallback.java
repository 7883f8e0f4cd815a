package unnamed;

import com.qihoo360.ilauncher.screens.dockbar.WorkspaceDockbar;

/**
 * The dock bar's part in the launcher's life cycle.
 */
public class DockbarCallback implements LifecycleListener {
    final WorkspaceDockbar dockbar;

    public DockbarCallback(WorkspaceDockbar dockbar) {
        this.dockbar = dockbar;
    }
}
