package unnamed;

import com.qihoo360.ilauncher.apps.components.workspace.UserFolderIcon;

/**
 * UserFolderIcon对象的回调接口
 */
public interface FolderIconCallback {
    /**
     * @param folderIcon 相关的UserFolderIcon对象
     * @param target 相关的EnabledFlag对象
     */
    void onFolderUpdated(UserFolderIcon folderIcon, EnabledFlag target);

}
