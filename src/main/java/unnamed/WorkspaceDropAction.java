/*
 * Runs when a Debouncer delivers its result for a drag held over one cell. If the workspace drag
 * state is 1 and the child at the stored cell implements CellLayoutListener, it hides the drag
 * shadow, makes that child the workspace hover target and tells it the cell was placed. A
 * UserFolderIcon then gets onDragOver with the drag info. Any other listener is told it became
 * visible, and the drag view's m is called.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.apps.components.workspace.UserFolderIcon;
import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.screens.WorkspaceCellLayout;

/**
 * 放置操作。
 */
public class WorkspaceDropAction implements DebouncerListener {

    /**
     * WorkspaceCellLayout单元内容布局。
     */
    private final WorkspaceCellLayout cellLayout;

    /**
     * 放手的单元格子位置。
     */
    private final int[] cell;

    private final DragItemInfo dragInfo;

    final Workspace workspace;

    /**
     * 初始化操作。
     *
     * @param cellLayout WorkspaceCellLayout单元内容布局
     * @param cell       放手的单元格子位置
     * @param dragInfo   拖动的数据附加信息
     */
    public WorkspaceDropAction(Workspace workspace,
                               WorkspaceCellLayout cellLayout,
                               int[] cell,
                               DragItemInfo dragInfo) {
        this.workspace = workspace;
        this.cellLayout = cellLayout;
        this.cell = cell;
        this.dragInfo = dragInfo;
    }

    @Override
    public void onResult(Debouncer debouncer) {
        // The state is read when the result arrives, not at construction, so a drag whose state
        // changed while the debouncer waited is ignored.
        if (Workspace.getDragState(workspace) != 1) {
            // 拖拽状态不为 1 时不做处理
            return;
        }

        // An empty cell, or a child that is not a CellLayoutListener, leaves the workspace
        // untouched.
        View currentCell = this.cellLayout.getChildAtCell(this.cell[0], this.cell[1]);
        if (currentCell instanceof CellLayoutListener) {
            // 隐藏拖拽。
            Workspace.setDragShadowVisibility(workspace, View.GONE);
            // 设置Hover监听。
            Workspace.setHoverTarget(workspace, (CellLayoutListener) currentCell);
            Workspace.getHoverTarget(workspace).onCellPlaced(
                    this.cellLayout, this.cell[0], this.cell[1]);
            if(currentCell instanceof UserFolderIcon){
                ((UserFolderIcon)currentCell).onDragOver(dragInfo);
            }
            else {
                Workspace.getHoverTarget(workspace).onVisibilityChanged(true);
                this.dragInfo.dragView.m();
            }
        }
    }
}
