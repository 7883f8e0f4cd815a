package unnamed;

/**
 * Hears a sliding grid's scroll position, counted in screens (1.5 is half-way into the second).
 */
public interface ScrollingListener {
    void onScrolling(float position);
}
