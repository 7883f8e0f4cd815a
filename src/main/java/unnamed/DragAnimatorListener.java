package unnamed;

/**
 * Hears the progress (0 to 1) of a drag view flying to its place, and its end.
 */
public interface DragAnimatorListener {
    void onProgress(float progress);

    void onAnimationEnd();
}
