/*
 * Bundles launcher actions on shortcuts: the drag-enabled check, clicking a shortcut from its
 * on-screen view, launching an intent, and adding an intent as a 1x1 shortcut on the workspace.
 * setWorkspace must run before addIntentItem or addViewToWorkspace, which use the stored
 * workspace, while isDragEnabled asks the launcher for its own.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.qihoo360.ilauncher.Launcher;
import com.qihoo360.ilauncher.screens.Workspace;

/**
 * 启动器拖拽辅助对象<br>
 * 提供了启动器进行拖拽所需要的一些功能函数
 */
public class LauncherDragHelper {
    private final Launcher launcher;
    private Workspace workspace;

    /**
     * 使用指定的Launcher对象，初始化当前拖拽辅助对象<br>
     * 并保存该对象
     * @param launcher Launcher对象
     */
    public LauncherDragHelper(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * 设置Workspace对象
     * @param workspace Workspace对象
     */
    public void setWorkspace(Workspace workspace) {
        this.workspace = workspace;
    }

    /**
     * 查看当前拖拽功能是否可用
     * @return 可以拖拽或不可以拖拽的标志
     */
    public boolean isDragEnabled() {
        return launcher.getWorkspace().isIdle() && launcher.workspaceLoaded;
    }

    /**
     * 从指定View对象，启动拖拽功能
     * @param view 需要拖拽的View对象
     * @param shortcutInfo 需要拖拽的ShortcutInfo对象
     */
    public void startDragFromView(View view, ItemInfo shortcutInfo) {
        // Any open folder is closed before the shortcut's click is handled.
        this.launcher.folderController.closeOpenFolder(false);

        int[] loc = new int[2];
        view.getLocationOnScreen(loc);

        // Screen bounds of the view: at location (100, 200) with size 80x90 the Rect is (100, 200,
        // 180, 290).
        Rect rect = new Rect(loc[0], loc[1], loc[0] + view.getWidth(),
                loc[1] + view.getHeight());

        this.launcher.shortcutHandler.handleClick(shortcutInfo.intent, rect, shortcutInfo);
    }

    /**
     * 使用指定的Intent打开某个程序
     * @param intent Intent对象，在程序运行时使用
     */
    public void launchIntent(Intent intent) {
        this.launcher.startActivityForResultSafely(intent, 1);
    }

    /**
     * 添加由Intent指定的某个项目
     * @param intent Intent对象
     */
    public void addIntentItem(Intent intent) {
        if (intent != null) {
            this.launcher.prepareForAdd();
            // A pending cell set by the launcher takes priority; only when it is null is the first
            // free cell searched.
            CellInfo cellInfo = this.launcher.pendingCellInfo;
            // 检查是否指定了单元格信息，若没有则需要进行查找
            if (cellInfo == null) {
                cellInfo = this.workspace.findFirstFreeCell((boolean[]) null);
            }

            // Nothing is added when no drop cell is found; otherwise the shortcut goes on the
            // current screen at the found cell.
            if (this.workspace.findDropCell(cellInfo)) {
                ItemInfo shortcutInfo = this.launcher.model.addShortcutFromIntent(this.launcher,
                        intent, cellInfo, false, true, false);
                addViewToWorkspace(shortcutInfo, workspace.getCurrentScreen(),
                        cellInfo.cellX, cellInfo.cellY);
            }
        }
    }

    public void addViewToWorkspace(ItemInfo shortcutInfo, int screen, int cellX,
            int cellY) {
        View shortcutView = this.launcher.shortcutFolderFactory.createShortcutView(shortcutInfo,
                ViewMode.isModeOneOrThree(ViewMode.getCurrentMode()));
        this.workspace.addInScreen(shortcutView, screen, cellX, cellY, 1, 1,
                this.launcher.shouldAnimateAdd());
    }
}
