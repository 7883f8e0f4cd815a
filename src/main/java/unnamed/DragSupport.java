package unnamed;

/**
 * Marks views that take part in drag and drop. Base layouts check for it to relayout and redraw
 * on a configuration change.
 */
public interface DragSupport {

}
