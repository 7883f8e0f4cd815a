/*
 * Scrolls a SlideView by velocity pixels with linear timing. The duration grows with |velocity|:
 * velocity -40, factor 5 and base 100 give 300 ms. Each posted run applies the change in Scroller
 * x and reposts itself. When the Scroller finishes, or the view has no children, it resets
 * scrollState to -1 and reports state 0.
 */
package unnamed;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.qihoo360.launcher.view.SlideView;

/**
 * 快速滚动直到停下来的动画
 *
 */
public class SlideFling implements Runnable {

	final SlideView s;
	private final Scroller scroller;
	private int lastX;
	public SlideFling(SlideView s) {
		this.s = s;
		LinearInterpolator interpolator = new LinearInterpolator();
		scroller = new Scroller(s.getContext(), interpolator);
	}
	
	public void fling(int velocity) {
		int duration = Math.abs(velocity) * s.flingDurationFactor + s.flingDurationBase;
		// Starting at Integer.MAX_VALUE for a negative distance keeps the Scroller's x from going
		// below zero.
		int x = velocity < 0 ? Integer.MAX_VALUE : 0;
		lastX = x;
		
		s.scrollState = 4;
		scroller.startScroll(x, 0, velocity, 0, duration);
		s.post(this);
	}
	
	private void finishFling() {
		s.scrollState = -1;
		s.onScrollStateChanged(0);
	}
	
	@Override
	public void run() {
		if (s.scrollState == 4) {
			if (s.getChildCount() == 0) {
				finishFling();
				return;
			}
			final Scroller scroller = this.scroller;
			boolean positive = scroller.computeScrollOffset();
			final int x = scroller.getCurrX();
			final int delta = lastX - x;
			s.scrollByOffset(-delta, 0);
			
			s.invalidate();
			
			if (positive){
				lastX = x;
				s.post(this);
			} else {
				finishFling();
			}
		}
	}

}
