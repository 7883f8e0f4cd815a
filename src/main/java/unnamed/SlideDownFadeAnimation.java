/*
 * Moves a view down by its own height while changing its alpha, and reports each frame's time and
 * offset to a TransformCallback.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

class SlideDownFadeAnimation extends Animation {
	private float currentX;
	private float currentY;
	private float targetX;
	private float targetY;
	
	private final Interpolator interpolator;
	private final TransformCallback listener;
	
	public SlideDownFadeAnimation(Interpolator interpolator,
			TransformCallback listener) {
		this.interpolator = interpolator;
		this.listener = listener;
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		
		this.currentX = 0;
		this.targetX = 0;
		this.currentY = 0;
		// The endpoints are reset on every initialize, so the slide always runs from 0 to the
		// current view height.
		targetY = height;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		float x = currentX;
		float y = currentY;

		if (currentX != targetX) {
			 x = currentX + (targetX - currentX) * interpolatedTime;
		}
		
		if (currentY != targetY) {
			// This is linear in interpolatedTime; for example, height 200 at time 0.25 gives y =
			// 50.
			y = currentY + (targetY - currentY) * interpolatedTime;
		}

		transformation.getMatrix().setTranslate(x, y);

		if (interpolator != null) {
			// Alpha uses the interpolator at reversed time, so it moves from the interpolator's
			// value at 1 to its value at 0. With no interpolator, alpha is left unchanged.
			transformation.setAlpha(interpolator
					.getInterpolation(1 - interpolatedTime));
		}
		
		if(listener != null){
			listener.onTransformChanged(interpolatedTime, x, y);
		}
	}

}
