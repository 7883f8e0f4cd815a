/*
 * Implements PointerAccessor by forwarding each call unchanged to the matching MotionEventPointers
 * helper: pointer id from index, index from id, and the X or Y position for a pointer id.
 */
package unnamed;

import android.view.MotionEvent;

class PointerCompatImpl implements PointerAccessor {
    @Override
    public int getPointerId(MotionEvent event, int index) {
        return MotionEventPointers.getPointerId(event, index);
    }

    @Override
    public int getPointerIndex(MotionEvent event, int id) {
        return MotionEventPointers.getPointerIndex(event, id);
    }

    @Override
    public float getX(MotionEvent event, int id) {
        return MotionEventPointers.getPointerX(event, id);
    }

    @Override
    public float getY(MotionEvent event, int id) {
        return MotionEventPointers.getPointerY(event, id);
    }
}
