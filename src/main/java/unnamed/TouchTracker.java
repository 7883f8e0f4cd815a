package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Follows one touch gesture of a ScreenContainer; when the gesture is released it hands the
 * container the gesture's start position and its velocity in pixels per second.
 */
public class TouchTracker {
    private final ScreenContainer container;
    private final int maximumVelocity;
    private VelocityTracker velocityTracker;
    private int start;

    public TouchTracker(ViewConfiguration config, ScreenContainer container) {
        this.container = container;
        this.maximumVelocity = config.getScaledMaximumFlingVelocity();
    }

    public void track(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            velocityTracker.clear();
            start = (int) ev.getX();
        }
        velocityTracker.addMovement(ev);
    }

    public void recycle() {
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
            int vx = (int) velocityTracker.getXVelocity();
            int vy = (int) velocityTracker.getYVelocity();
            velocityTracker.recycle();
            velocityTracker = null;
            container.onFling(start, vx, vy);
        }
    }
}
