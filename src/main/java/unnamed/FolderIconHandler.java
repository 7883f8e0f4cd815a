/*
 * Handler bound to one folder icon: on the HIDE_FOLDER_CONTENT message it hides that icon's
 * folder, then makes this icon's folder the open one unless it already is.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.ilauncher.apps.components.workspace.UserFolderIcon;
import com.qihoo360.ilauncher.screens.folder.UserFolder;

/**
 * 动作处理器<br>
 * 图标显示相关动作
 */
public class FolderIconHandler extends Handler {
    /**
     * {@link #handleMessage(Message)}
     */
    private static final int HIDE_FOLDER_CONTENT = 1;

    final UserFolderIcon icon;

    /**
     * 使用指定的图标参数，初始化当前动作处理对象<br>
     * 保存当前参数
     * @param icon 图标对象
     */
    public FolderIconHandler(UserFolderIcon icon) {
        super();
        this.icon = icon;
    }

    /**
     * 处理传递过来的指令，执行相关动作
     * @param msg 指令对象
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HIDE_FOLDER_CONTENT:
                UserFolderIcon.hideFolder(icon);
                UserFolder nextFolder = UserFolderIcon.getLauncher(icon).getWorkspace().getOpenFolder();
                // Folders are compared by identity of their FolderInfo; when another folder is
                // open it is closed with animation first, so two folders are never requested open
                // at once, and the preview shows before the folder opens.
                if (nextFolder == null || nextFolder.getFolderInfo() != UserFolderIcon.getInfo(icon)) {
                    if (nextFolder != null) {
                        nextFolder.closeFolderAnimated((EnabledFlag) null);
                    }
                    icon.showPreviewOnly();
                    UserFolderIcon.getLauncher(icon).folderController.openFolder(UserFolderIcon.getInfo(icon), 2);
                }
                break;
        }
    }
}
