package unnamed;

import android.view.View;

/**
 * A view that items are dragged out of. It hears which targets took or were offered its item and
 * hides or shows the dragged view.
 */
public interface DragSource {
    void addDropTarget(DropTarget target);

    void removeDropTarget(DropTarget target);

    void setSourceVisible(View view, boolean visible);

    boolean isDragInProgress();
}
