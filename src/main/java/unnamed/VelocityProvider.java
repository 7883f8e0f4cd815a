package unnamed;

import android.view.VelocityTracker;

/**
 * Lets callers swap how a pointer's velocity is read from a tracker.
 */
interface VelocityProvider {

  /**
   * Reads a velocity from the given tracker.
   * 
   * @param v the velocity tracker to read from
   * @param id the pointer id
   * 
   * @return the velocity
   */
  float computeVelocity(VelocityTracker v, int id);
}
