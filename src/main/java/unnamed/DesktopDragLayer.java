package unnamed;

/**
 * The dock bar's helper for gestures towards the desktop; a downward fling suppresses it and an
 * upward fling lets it work again.
 */
public interface DesktopDragLayer {
    void setSuppressed(boolean suppressed);
}
