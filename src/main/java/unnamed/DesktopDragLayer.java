package unnamed;

/**
 * The dock bar's helper for its fling gestures: a fling along the dock bar opens the quick access
 * popup in the corner the fling went to.
 */
public interface DesktopDragLayer {
    void showQuickAccess(boolean leftSide);
}
