/*
 * Slides a view from one view height below its place up to its place. A second interpolator can
 * drive alpha, and a callback receives each frame's offsets. The view size is only known in
 * initialize, so the start offset is set there.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

/**
 * Translates a view up from its own height to its place, optionally setting
 * the alpha from a second interpolator.
 */
class InterpolatedTranslateAnimation extends Animation {
	private float startX, endX, startY, endY;
	
	private final Interpolator interpolator;
	private final TransformCallback listener;
	
	public InterpolatedTranslateAnimation(Interpolator interpolator,
			TransformCallback listener) {
		this.interpolator = interpolator;
		this.listener = listener;
	}
	
	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		this.startX = 0;
		this.endX = 0;
		this.startY = height;
		this.endY = 0;
	}
	
	@Override
	public boolean getTransformation(long currentTime, Transformation outTransformation) {
		boolean ret = super.getTransformation(currentTime, outTransformation);
		
		return ret;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float x = startX;
		float y = startY;
		if (startX == endX) {
			x = startX;
		} else {
			x = startX + ((endX - startX) * interpolatedTime);
		}
		if (startY == endY) {
			y = startY;
		} else {
			// Example: with height 120 and interpolatedTime 0.25, y = 120 + (0 - 120) * 0.25 = 90.
			y = startY + ((endY - startY) * interpolatedTime);
		}
		t.getMatrix().setTranslate(x, y);
		// The alpha interpolator maps the already-timed progress; a null one leaves alpha
		// untouched, and ScreenEditController passes null ones.
		if (interpolator != null) {
			float mapped = interpolator.getInterpolation(interpolatedTime);
			t.setAlpha(mapped);
		}
		if (listener != null) {
			listener.onTransformChanged(interpolatedTime, x, y);
		}
	}

}
