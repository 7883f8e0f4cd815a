package unnamed;

/**
 * An item view that the dock bar and the drag tell when it is placed in the dock, picked up,
 * dropped elsewhere, or put back where it was; the views show or hide their reflection or drag
 * feedback on these.
 */
public interface DraggableView {
    void onAttachedToDock();

    void onDragStart();

    void onDropHandled();

    void onDragRestore();
}
