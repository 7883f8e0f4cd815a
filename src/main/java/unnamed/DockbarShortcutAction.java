package unnamed;

import com.qihoo360.ilauncher.apps.components.workspace.Shortcut;
import com.qihoo360.ilauncher.screens.dockbar.WorkspaceDockbar;

/**
 * Takes a matching shortcut off the dock bar.
 */
public class DockbarShortcutAction implements ShortcutAction {
    final WorkspaceDockbar dockbar;

    public DockbarShortcutAction(WorkspaceDockbar dockbar, boolean fullMatch, int slot) {
        this.dockbar = dockbar;
    }

    @Override
    public void apply(Shortcut shortcut) {
        dockbar.removeItemView(shortcut, (ItemData) shortcut.getTag());
    }
}
