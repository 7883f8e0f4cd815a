/*
 * Detects a long press on a view by posting a LongPressChecker with the system long-press timeout
 * on touch down and removing it on up, on cancel, or on a move that leaves the view by more than
 * the touch slop. The attach count recorded at the start of the press lets the checker ignore a
 * view that was reattached meanwhile. Callers read the outcome once through consumeLongPress,
 * which resets it.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class LongPressDetector {
    private final Context context;

    final View view;
    final WindowAttachSource windowAttachSource;
    /**
     * Set by LongPressChecker after a handled long click and cleared on each new press, on stop
     * and on consumeLongPress.
     */
    boolean longPressed;
    /**
     * Attach count captured when the press starts and compared by the checker when it runs.
     */
    int windowAttachCount;
    private LongPressChecker longPressChecker;

    public LongPressDetector(View v, WindowAttachSource windowAttachSource) {
        this.context = v.getContext();
        this.view = v;
        this.windowAttachSource = windowAttachSource;
    }

    public void handleTouch(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startLongPress();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                stopLongPress();
                break;
        }
    }

    public void handleMove(MotionEvent e) {
        // Masking strips the pointer index bits so that multi-touch variants match their base
        // action.
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                int x = (int) e.getX();
                int y = (int) e.getY();
                int slop = ViewConfiguration.get(context).getScaledTouchSlop();
                // Coordinates are relative to the view; with a slop of 8 on a 100-pixel-wide view,
                // x from -8 up to 107 keeps the press alive.
                if (x < -slop || x >= view.getWidth() + slop ||
                        y < -slop || y >= view.getHeight() + slop) {
                    stopLongPress();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                stopLongPress();
                break;
        }
    }

    public boolean consumeLongPress() {
        boolean result = longPressed;
        longPressed = false;
        return result;
    }

    public void cancel() {
        stopLongPress();
    }

    private void startLongPress() {
        // A new press clears any earlier result.
        longPressed = false;
        if (longPressChecker == null) {
            longPressChecker = new LongPressChecker(this);
        }
        // Recorded before posting so that the checker compares against this press's attach count.
        longPressChecker.recordAttachCount();
        view.postDelayed(longPressChecker, ViewConfiguration.getLongPressTimeout());
    }

    private void stopLongPress() {
        longPressed = false;
        if (longPressChecker != null) {
            // Removing the pending check means a press released before the timeout never triggers
            // a long click.
            view.removeCallbacks(longPressChecker);
        }
    }
}
