package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * A view that dragged items can be dropped on. DragController finds the target under the finger
 * through the view methods below and walks it through the drag: enter (onDropCompleted), hover
 * (onDragCancelled), transfer to another target, acceptsDrop, drop or over, exit and finish.
 */
public interface DropTarget {
    boolean acceptsDrop(DragItemInfo dragInfo);

    void onDragEnter(DragItemInfo dragInfo);

    void onDragOver(DragItemInfo dragInfo, int x, int y, PointF velocity);

    void onDragExit(DragItemInfo dragInfo);

    void onDragDrop(DragItemInfo dragInfo);

    void onDragTransfer(DragItemInfo dragInfo, DropTarget target);

    void onDragFinish(DragItemInfo dragInfo);

    void onDropCompleted(DragItemInfo dragInfo);

    void onDragCancelled(DragItemInfo dragInfo);

    void getHitRect(Rect outRect);

    void getLocationOnScreen(int[] location);

    int getLeft();

    int getTop();
}
