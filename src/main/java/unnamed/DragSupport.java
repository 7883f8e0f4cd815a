package unnamed;

/**
 * Marks the views that lay out and redraw again when the configuration changes on old platforms.
 */
public interface DragSupport {
}
