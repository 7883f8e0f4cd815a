package unnamed;

/**
 * A sliding view of screens that a TouchTracker tells about the fling ending a gesture.
 */
public interface ScreenContainer {
    void onFling(int start, int velocityX, int velocityY);
}
