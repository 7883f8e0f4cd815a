package unnamed;

import android.view.View;

/**
 * A view that items are dragged out of. It hears which targets took or were offered its item and
 * hides or shows the dragged view, and hears what the dragged item is over.
 */
public interface DragSource {
    void addDropTarget(DropTarget target);

    void removeDropTarget(DropTarget target);

    void setSourceVisible(View view, boolean visible);

    boolean isDragInProgress();

    /** A target hands the source the item the dragged one is over. */
    void setDragData(Object data);
}
