package unnamed;

/**
 * Hears the start and end of every drag: onDrop when an item is picked up from a source, and
 * onDragStateChanged when the drag ends.
 */
public interface DragDropListener {
    void onDrop(DragSource source, Object info, int action);

    void onDragStateChanged(boolean crossFade);
}
