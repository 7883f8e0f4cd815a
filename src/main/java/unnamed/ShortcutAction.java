package unnamed;

import com.qihoo360.ilauncher.apps.components.workspace.Shortcut;

/**
 * Something done to each shortcut view that matches a component.
 */
public interface ShortcutAction {
    void apply(Shortcut shortcut);
}
