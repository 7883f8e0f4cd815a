package unnamed;

/**
 * Two-dimensional point.
 *
 */
public class TouchPoint {
    /**
     * X coordinate.
     */
    public float posX;

    /**
     * Y coordinate.
     */
    public float posY;
}
