/*
 * VelocityProvider that hands the tracker and pointer id straight to
 * VelocityHelper.computeVelocity.
 */
package unnamed;

import android.view.VelocityTracker;

class VelocityTrackerBase implements VelocityProvider {
	@Override
	public float computeVelocity(VelocityTracker tracker, int pointerId) {
		return VelocityHelper.computeVelocity(tracker, pointerId);
	}
}
