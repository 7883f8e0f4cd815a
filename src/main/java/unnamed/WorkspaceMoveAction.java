/*
 * Runs when a Debouncer delivers its result during a drag in state 3. It passes the cell layout,
 * drag info, offset, spans, drag view and previous target to the workspace's reorderStrategy, and
 * takes the returned array as the new target. The workspace's last target is always updated from
 * that array. A non-negative target moves the drag shadow there, records it as the last drop cell
 * and shows the shadow. A negative coordinate calls reorderStrategy's one-argument method instead.
 */
package unnamed;

import android.view.View;

import com.qihoo360.ilauncher.screens.Workspace;
import com.qihoo360.ilauncher.screens.WorkspaceCellLayout;

public class WorkspaceMoveAction implements DebouncerListener {
    /**
     * 目标单元格坐标。
     */
    private int[] position = new int[3];
    /**
     * 拖动偏移量。
     */
    private final float[] dragOffset = new float[2];
    /**
     * WorkspaceCellLayout单元内容布局。
     */
    private final WorkspaceCellLayout cellLayout;
    private DragItemInfo dragInfo = null;
    /**
     * 视图宽度占用单元格子数。
     */
    private final int spanX;
    /**
     * 视图高度占用单元格子数。
     */
    private final int spanY;
    /**
     * 视图宽度最小占用单元格子数。
     */
    private final int minSpanX;
    /**
     * 视图高度最小占用单元格子数。
     */
    private final int minSpanY;
    /**
     * 视图。
     */
    private final View dragView;

    final Workspace workspace;

    /**
     * 初始化操作。
     *
     * @param cellLayout WorkspaceCellLayout单元内容布局
     * @param dragInfo   拖动的数据附加信息
     * @param targetCell 上次目标坐标
     * @param offset     拖动偏移量
     * @param spanX      视图宽度占用单元格子数
     * @param spanY      视图高度占用单元格子数
     * @param minSpanX   视图宽度最小占用单元格子数
     * @param minSpanY   视图高度最小占用单元格子数
     * @param dragView   视图
     */
    public WorkspaceMoveAction(Workspace workspace,
                               WorkspaceCellLayout cellLayout,
                               DragItemInfo dragInfo,
                               int[] targetCell,
                               float[] offset,
                               int spanX,
                               int spanY,
                               int minSpanX,
                               int minSpanY,
                               View dragView) {
        this.workspace = workspace;
        this.cellLayout = cellLayout;
        // Copies only the first two coordinates and offsets, so later changes to the caller's
        // arrays do not affect this action. The third slot of position stays 0.
        position[0] = targetCell[0];
        position[1] = targetCell[1];
        dragOffset[0] = offset[0];
        dragOffset[1] = offset[1];
        this.spanX = spanX;
        this.spanY = spanY;
        this.minSpanX = minSpanX;
        this.minSpanY = minSpanY;
        this.dragView = dragView;
        this.dragInfo = dragInfo;
    }

    @Override
    public void onResult(Debouncer debouncer) {
        if (Workspace.getDragState(workspace) != 3) {
            // 拖拽状态不为 3 时不做处理
            return;
        }

        // position is replaced by the returned array, which becomes the input on this object's
        // next call. The float offsets are truncated toward zero, so 12.7 becomes 12.
        position = workspace.reorderStrategy.b(this.cellLayout, dragInfo,
                (int) this.dragOffset[0], (int) this.dragOffset[1],
                this.spanX, this.spanY, this.minSpanX, this.minSpanY, this.dragView, position, null);
        // 设置上次放下的目标坐标
        Workspace.setLastTargetX(workspace, position[0]);
        // The last target is stored before the validity check, so a negative result is recorded
        // too.
        Workspace.setLastTargetY(workspace, position[1]);

        // Both coordinates must be zero or more. For example, (2, -1) takes the else branch.
        if (position[0] >= 0 && position[1] >= 0) {
            // 可以放置。
            // 移动拖拽阴影。
            Workspace.moveDragShadow(workspace, this.cellLayout, position[0], position[1]);
            // 设置上次放下目标坐标
            Workspace.setLastDropCell(workspace, position[0], position[1]);
            Workspace.setDragShadowVisibility(workspace, View.VISIBLE);
        } else {
            // 还原空间占用版图状态。
            workspace.reorderStrategy.b(this.cellLayout);
        }
    }
}
