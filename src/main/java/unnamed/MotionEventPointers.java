/*
 * Static pass-throughs to MotionEvent's pointer lookups.
 */
package unnamed;

import android.view.MotionEvent;

class MotionEventPointers {
    /**
     * Returns -1 when this event has no pointer with that id.
     */
    public static int getPointerIndex(MotionEvent event, int pointerId) {
        return event.findPointerIndex(pointerId);
    }

    /**
     * The second argument is a pointer index, as MotionEvent.getPointerId expects, despite its
     * name.
     */
    public static int getPointerId(MotionEvent event, int pointerId) {
        return event.getPointerId(pointerId);
    }

    public static float getPointerX(MotionEvent event, int pointerIndex) {
        return event.getX(pointerIndex);
    }

    public static float getPointerY(MotionEvent event, int pointerIndex) {
        return event.getY(pointerIndex);
    }
}
