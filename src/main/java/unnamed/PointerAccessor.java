/*
 * An interface for reading pointer ids, indices and coordinates from a MotionEvent, converting
 * between index and id both ways.
 */
package unnamed;

import android.view.MotionEvent;

interface PointerAccessor {

	public abstract int getPointerId(MotionEvent event, int index);

	public abstract int getPointerIndex(MotionEvent event, int pointerId);

	public abstract float getX(MotionEvent event, int index);

	public abstract float getY(MotionEvent event, int index);

}
