package unnamed;

/**
 * This interface define listener for fling gesture.
 * 
 * This interface is actually similar to OnGestureListener's onFling event. Except that it will
 * return the direction for user.
 */
public interface FlingListener {

  /**
   * Notify the listener that a fling gesture was performed.
   * 
   * @param direction the direction of the fling: 1 toward positive x, 2 toward negative x,
   *        3 toward negative y, 4 toward positive y, 0 if no fling
   * @param velocityX the X velocity of the gesture in pixels per second
   * @param velocityY the Y velocity of the gesture in pixels per second
   */
  void onFling(int direction, int velocityX, int velocityY);
}
