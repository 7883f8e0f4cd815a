package unnamed;

/**
 * Marks views that lay out and redraw again on a configuration change below SDK 8.
 */
public interface DragSupport {
}
