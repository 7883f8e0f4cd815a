/*
 * Eases out as 1 + (t − 1)^5: 0 maps to 0, 0.5 to 0.96875, and 1 to 1.
 */
package unnamed;

import android.view.animation.Interpolator;

public class EaseOutQuintInterpolator implements Interpolator {
	public float getInterpolation(float input) {
		input--;
		return 1 + input * input * input * input * input;
	}
}
