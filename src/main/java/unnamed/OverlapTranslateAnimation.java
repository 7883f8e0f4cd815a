package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Translates vertically to the top of whichever of the two views is visible and higher. Each top
 * is shifted by its FloatHolder value, then by offset, and the result is never below 0.
 */
class OverlapTranslateAnimation extends Animation {
	private final FloatHolder firstInfo;
	private final FloatHolder secondInfo;
	private final View firstView;
	private final View secondView;
	private final int offset;
		
	public OverlapTranslateAnimation(FloatHolder firstInfo,
			FloatHolder secondInfo, View firstView, View secondView, int offset) {
		this.firstInfo = firstInfo;
		this.secondInfo = secondInfo;
		this.firstView = firstView;
		this.secondView = secondView;
		this.offset = offset;
	}

	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		int firstTop = firstView.getTop() + (int)firstInfo.value;
		int secondTop = secondView.getTop() + (int)secondInfo.value;			
		
		float y = 0f;
		// With neither view visible, y stays 0.
		if(firstView.getVisibility() == View.VISIBLE || secondView.getVisibility() == View.VISIBLE){
			if(firstView.getVisibility() != View.VISIBLE){
				y = secondView.getTop() + secondInfo.value;
			}
			else if(secondView.getVisibility() != View.VISIBLE){
				y = firstView.getTop() + firstInfo.value;
			}
			else if(firstTop < secondTop){
				y = firstView.getTop() + firstInfo.value;
			}
			else{
				y = secondView.getTop() + secondInfo.value;
			}
			y += offset;
		}
		
		// Clamped so the translation never goes negative, e.g. top 10 with offset -30 gives 0.
		if(y < 0){
			y = 0;
		}
		
		transformation.getMatrix().setTranslate(0, y);
	}

}
