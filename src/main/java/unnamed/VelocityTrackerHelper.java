/*
 * Returns a VelocityTracker's X velocity for one pointer id, as last computed by
 * computeCurrentVelocity.
 */
package unnamed;

import android.view.VelocityTracker;

class VelocityTrackerHelper {
	public static float getVelocityX(VelocityTracker tracker, int pointerId) {
		return tracker.getXVelocity(pointerId);
	}
}
