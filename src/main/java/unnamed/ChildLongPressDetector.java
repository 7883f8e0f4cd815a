/*
 * Detects a long press on a child view. On a down event it finds the touched view, either by
 * scanning the parent's children or by asking a TouchTargetProvider, and posts a LongPressRunnable
 * on that view to run after 150 ms. Moving past the touch slop, or any action other than down or
 * move, removes that callback. The runnable reads pressedView and pending from this detector, and
 * cancelPending resets both.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ChildLongPressDetector {
    private ViewGroup parent;
    private final Rect hitRect;
    private final int[] downPosition;
    View pressedView;
    boolean pending;
    private final Runnable longPressRunnable;
    private final long longPressTimeout;
    private final int touchSlop;
    private TouchTargetProvider targetFinder;

    public ChildLongPressDetector(ViewGroup parent) {
        hitRect = new Rect();
        downPosition = new int[2];
        longPressRunnable = new LongPressRunnable(this);
        longPressTimeout = 150;

        this.parent = parent;
        touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
    }

    public ChildLongPressDetector(Context context, TouchTargetProvider targetFinder) {
        hitRect = new Rect();
        downPosition = new int[2];
        longPressRunnable = new LongPressRunnable(this);
        longPressTimeout = 150;

        this.targetFinder = targetFinder;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void handleTouch(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelPending();

                pending = true;
                pressedView = null;

                // The parent-only constructor leaves targetFinder null and so uses this scan; the
                // provider constructor leaves parent null and so never reaches it.
                if (targetFinder == null) {
                    final Rect hitRect = this.hitRect;
                    // Child hit rects are in the parent's scrolled content space, so a touch at
                    // x=10 with scrollX=300 is tested at 310.
                    final int scrollX = x + parent.getScrollX();
                    final int scrollY = y + parent.getScrollY();

                    // Scanning from the last child down lets the last-added child containing the
                    // point win.
                    for (int count = parent.getChildCount() - 1; count >= 0; count--) {
                        final View child = parent.getChildAt(count);
                        child.getHitRect(hitRect);

                        if (hitRect.contains(scrollX, scrollY)) {
                            pressedView = child;
                            break;
                        }
                    }
                } else {
                    pressedView = targetFinder.findViewAt(x, y);
                }

                if (pressedView != null && pending) {
                    pressedView.postDelayed(longPressRunnable, longPressTimeout);
                }

                downPosition[0] = x;
                downPosition[1] = y;
                break;

            case MotionEvent.ACTION_MOVE:
                // The user has moved their finger too much, cancel the operation
                if (Math.abs(x - downPosition[0]) > touchSlop || Math.abs(y - downPosition[1]) > touchSlop) {
                    cancelPending();
                }
                break;

            default:
                cancelPending();
                break;
        }
    }

    final void cancelPending() {
        pending = false;
        if (pressedView != null) {
            pressedView.removeCallbacks(longPressRunnable);
            pressedView = null;
        }
    }

    /**
     * cancelLongPress must come before cancelPending, which nulls pressedView.
     */
    public void cancel() {
        if (pressedView != null) {
            pressedView.cancelLongPress();
        }
        cancelPending();
    }
}
