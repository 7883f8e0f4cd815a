package unnamed;

import com.qihoo360.ilauncher.apps.components.workspace.UserFolderIcon;

/**
 * The place a folder icon was dropped onto: it hears when the item has flown into the folder and
 * when the folder opened by the drop closes again.
 */
public interface FolderDropTarget {
    void onDropAnimationEnd(UserFolderIcon icon);

    void onFolderClosed(UserFolderIcon icon, EnabledFlag flag);
}
