package unnamed;

/**
 * Marks a dragged item that the delete zone must not delete.
 */
public interface UndeletableItem {
}
