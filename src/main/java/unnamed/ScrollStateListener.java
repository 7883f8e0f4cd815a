package unnamed;

/**
 * Hears the edge scrolling during a drag, as AutoScroller reports it: onDragBegin or onDragEnd
 * when the finger reaches the left or right edge, canScroll or isScrolling when the scroll fires,
 * onScrollStart when the finger leaves the edges.
 */
public interface ScrollStateListener {
    void onDragBegin();

    void onDragEnd();

    void onScrollStart();

    void canScroll();

    void isScrolling();
}
