/*
 * Scrolls a SlideView by a given distance at constant speed. Each posted run clamps the step to
 * one content width minus one pixel: width 500 with padding 10 on each side caps a step at 479.
 * When scrollByOffset returns true, the run hands off to a bounce if both bounce flags are set and
 * there is overscroll, otherwise to continueOrFinish.
 */
package unnamed;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.qihoo360.launcher.view.SlideView;

/**
 * 匀速滚动一段距离，碰到边界时可转为回弹动画
 *
 */
public class SlideScroller implements Runnable {

	final SlideView s;
	private final Scroller scroller;
	private int startX;
	private int velocity;
	
	public SlideScroller(SlideView s) {
		this.s = s;
		LinearInterpolator interpolator = new LinearInterpolator();
		this.scroller = new Scroller(s.getContext(), interpolator);
	}
	
	public void startScroll(int distance, int duration) {
		// Starting at 0x7fffffff for a negative distance keeps the Scroller's x from going below
		// zero.
		int x = distance < 0 ? 0x7fffffff : 0;
		startX = x;
		velocity = distance;
		scroller.startScroll(x, 0, distance, 0, duration);
		s.scrollState = 4;
		s.post(this);
	}
	
	private void finishScroll() {
		s.scrollState = -1;
		s.onScrollStateChanged(0);
		s.removeCallbacks(this);
	}
	
	/**
	 * Runs any pending scroll distance before declaring the scroll finished.
	 */
	private void continueOrFinish() {
		if (SlideView.getPendingDistance(s) != 0) {
			SlideView.scrollToPending(s);
		} else {
			finishScroll();
		}
	}
	
	@Override
	public void run() {
		final int state = s.scrollState;
		switch (state) {
		case 4:
			Scroller scroller = this.scroller;
			boolean positive = scroller.computeScrollOffset();
			int x = scroller.getCurrX();
			int delta = startX - x;

			if (delta > 0) {
				delta = Math.min(s.getWidth() - s.getPaddingRight() - s.getPaddingLeft() - 1, delta);
			} else {
				delta = Math.max(-(s.getWidth() - s.getPaddingRight() - s.getPaddingLeft() - 1), delta);
			}

			boolean positive2 = s.scrollByOffset(-delta, 0);

			if (positive && !positive2) {
				s.invalidate();
				startX = x;
				s.post(this);
			} else if (positive2) {
				if (s.bounceEnabled && s.edgeBounceEnabled) {
					int mScrollPosX = SlideView.getOverScroll(s);
					int mDuration = scroller.getDuration();
					int mTimePassed = scroller.timePassed();
					// Passes on the part of the velocity left for the remaining time: distance
					// 600, duration 300 and 100 ms passed give 400.
					mDuration = velocity * (mDuration - mTimePassed) / mDuration;

					if (s.bounceAnimation == null) {
						s.bounceAnimation = new SlideBounce(s);
					}

					if (mScrollPosX != 0) {
						s.bounceAnimation.startBounce(mDuration, (s.getWidth() - s.getPaddingRight() - s.getPaddingLeft() - 1) / 2, mScrollPosX);
					} else {
						continueOrFinish();
					}
				} else {
					continueOrFinish();
				}
			} else {
				continueOrFinish();
			}
		}
	}
}
