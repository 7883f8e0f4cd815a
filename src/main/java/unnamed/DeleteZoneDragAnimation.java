/*
 * Drives the drop-into-delete-zone animation. Each update fades the zone's drag paint and moves
 * the drag view along a straight line from (startX, startY) by (deltaX, deltaY). At the end, the
 * drag view is removed from the drag controller and the dropped item is handed to the zone for
 * removal, together with its source and payload.
 */
package unnamed;

import com.qihoo360.ilauncher.screens.DeleteZone;
import com.qihoo360.ilauncher.ui.dragdrop.DragView;

public class DeleteZoneDragAnimation implements BoolAnimatorListener {
    final DeleteZone deleteZone;
    final DragView dragView;
    final float startX;
    final float deltaX;
    final float startY;
    final float deltaY;
    final DragSource onEnd;
    final Object payload;

    public DeleteZoneDragAnimation(DeleteZone deleteZone, DragView dragView, float startX, float deltaX, float startY, float deltaY, DragSource onEnd, Object payload) {
        super();
        this.deleteZone = deleteZone;
        this.dragView = dragView;
        this.startX = startX;
        this.deltaX = deltaX;
        this.startY = startY;
        this.deltaY = deltaY;
        this.onEnd = onEnd;
        this.payload = payload;
    }

    @Override
    public void onUpdate(float value, float lastValue) {
        // Alpha falls quadratically: value 0.5 gives (1 - 0.5)^2 * 255 = 63.75, truncated to 63;
        // value 0 gives 255 and value 1 gives 0.
        double alpha = 1.0f - value;

        DeleteZone.getDragPaint(deleteZone).setAlpha((int) (alpha * alpha * 255.0));
        dragView.setLayoutPosition((int) (startX + value * deltaX), (int) (startY + value * deltaY));
        dragView.invalidate();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEnd() {
        DeleteZone.getDragController(deleteZone).removeDragView(dragView);
        DeleteZone.removeDroppedItem(deleteZone, onEnd, payload);
    }
}
