/*
 * Blends easing curves by mode: mode 0 averages an OvershootInterpolator with zero tension and a
 * DecelerateInterpolator, and any other mode uses AccelerateDecelerateInterpolator. The tension
 * and overshoot hooks do nothing here.
 */
package unnamed;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

public class BlendInterpolator extends BaseInterpolator {
	private int mode = 0;
	
	/**
	 * Zero tension makes the overshoot curve (t-1)^3+1, which never passes 1.
	 */
	private final OvershootInterpolator overshoot = new OvershootInterpolator(0);
	private final DecelerateInterpolator decelerate = new DecelerateInterpolator();
	private final AccelerateDecelerateInterpolator accelerateDecelerate = new AccelerateDecelerateInterpolator();

	@Override
	public void setTensionDivisor(int tension) {

	}

	@Override
	public void disableOvershoot() {

	}

	@Override
	public void setMode(int start) {
		mode = start;
	}

	@Override
	public float getInterpolation(float input) {
		if (mode == 0) {
			// Example at input 0.5: the overshoot curve gives 0.875 and decelerate gives 0.75, so
			// the result is 0.8125.
			return (overshoot.getInterpolation(input) + decelerate.getInterpolation(input)) / 2;
		}
		return accelerateDecelerate.getInterpolation(input);
	}

}
