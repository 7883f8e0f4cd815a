/*
 * Plays a bounce scroll on a SlideView and then hands off to SlideFling. startBounce derives the
 * distance from velocity and posts this object, which also acts as the Scroller's sine
 * interpolator shifted by phase. Each posted run applies the Scroller delta through scrollByOffset
 * while scrollState stays 4. When the Scroller finishes, it flings by the view's current
 * overscroll.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.qihoo360.launcher.view.SlideView;

/**
 * 触碰边界时的回弹动画，支持 Fling 动画
 *
 */
public class SlideBounce implements Interpolator, Runnable {

	final SlideView s;
	private final Scroller scroller;
	private int lastX;
	private float phase;
	int bounceOffset;

	public SlideBounce(SlideView s) {
		this.s = s;
		scroller = new Scroller(s.getContext(), this);
	}

	/**
	 * Shifting by phase makes t=0 return disOffset/distance. For example, with offset 50 and
	 * distance 200, phase is about 0.161 and the curve starts at 0.25.
	 */
	@Override
	public float getInterpolation(float t) {
		return (float) Math.sin((phase + t) * Math.PI / 2);
	}

	public void startBounce(int velocity, int disWidth, int disOffset) {
		boolean startFromLeft = velocity > 0;
		int speed = Math.abs(velocity);
		// For example, bounceDuration 300 and speed 1000 give 300*2*1000/π/1000, about 190 pixels,
		// capped at disWidth.
		int distance = (int) (s.bounceDuration * 2 * speed / Math.PI / 1000.0);
		if (distance > disWidth) {
			int scaledDistance = distance * speed / disWidth;
			distance = disWidth;
		}

		disOffset = Math.abs(disOffset);
		disOffset = disOffset * 2 > distance ? distance / 2 : disOffset;

		bounceOffset = startFromLeft ? disOffset : -disOffset;
		phase = (float) (Math.asin((float) disOffset / distance) * 2 / Math.PI);

		int dx = startFromLeft ? distance : -distance;
		int x = dx < 0 ? Integer.MAX_VALUE : 0;
		lastX = x;
		s.scrollState = 4;
		scroller.startScroll(x, 0, dx, 0, s.bounceDuration);
		s.post(this);
	}

	private void stopBounce() {
		s.scrollState = -1;
		s.onScrollStateChanged(0);
	}

	@Override
	public void run() {
		if (s.scrollState == 4) {
			if (s.getChildCount() == 0) {
				stopBounce();
				return;
			}
			final Scroller scroller = this.scroller;
			boolean positive = scroller.computeScrollOffset();
			final int x = scroller.getCurrX();
			int delta = lastX - x;
			if (bounceOffset != 0) {
				delta += bounceOffset;
				bounceOffset = 0;
			}
			s.scrollByOffset(-delta, 0);

			s.invalidate();

			if (positive) {
				lastX = x;
				s.post(this);
			} else {
				if (s.flingAnimation == null) {
					s.flingAnimation = new SlideFling(s);
				}

				s.flingAnimation.fling(SlideView.getOverScroll(s));
			}
		}
	}
}
