package unnamed;

/**
 * A view that takes an item dropped onto it, such as a folder icon taking an app; returns whether
 * it took the item.
 */
public interface DropAcceptor {
    boolean dropIcon(DragItemInfo dragInfo, FolderDropTarget target);
}
