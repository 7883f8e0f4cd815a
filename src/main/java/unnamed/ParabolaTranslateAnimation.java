/*
 * Adds an arc to a plain translation. Each start velocity becomes 4*sqrt(|v|) with its sign, and
 * an acceleration of -2 times that makes the extra offset v0*t*(1-t): zero at both ends and
 * largest at the midpoint.
 */
package unnamed;

import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/**
 * Translate animation with an extra parabolic offset derived from the
 * horizontal and vertical start velocities.
 */
public class ParabolaTranslateAnimation extends TranslateAnimation {
	private final float startVelocityX, startVelocityY;
	private final float accelerationX, accelerationY;
	
	public ParabolaTranslateAnimation(
			float fromXDelta, float toXDelta,
			float fromYDelta, float toYDelta,
			float velocityX, float velocityY) {
		super(fromXDelta, toXDelta, fromYDelta, toYDelta);
		this.startVelocityX = velocityX > 0 ? 4.0f * (float) Math
        .sqrt(velocityX) : -4.0f * (float) Math.sqrt(-velocityX);
	    this.startVelocityY = velocityY > 0 ? 4.0f * (float) Math
        .sqrt(velocityY) : -4.0f * (float) Math.sqrt(-velocityY);
	    this.accelerationX = -2.0f * startVelocityX;
	    this.accelerationY = -2.0f * startVelocityY;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		float x = (this.startVelocityX * interpolatedTime + this.accelerationX
		        * (interpolatedTime * interpolatedTime) / 2.0f);
		float y = (this.startVelocityY * interpolatedTime + this.accelerationY
		        * (interpolatedTime * interpolatedTime) / 2.0f);
		
		// Example: velocityX 400 gives 80, so the extra x offset peaks at 80*0.5*0.5 = 20 pixels
		// at interpolatedTime 0.5; preTranslate applies it before the base translation.
		t.getMatrix().preTranslate(x, y);
	}
}
