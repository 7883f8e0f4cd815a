package unnamed;

/**
 * Refreshable component.
 *
 */
public interface Refreshable {
    /**
     * Perform refresh process.
     */
    void refresh();
}
