/*
 * Animates a fraction between 0 and 1 toward a boolean target. animateTo records a start time and
 * posts BoolAnimatorTicker on a Handler. The ticker reads startTime, duration and target, writes
 * fraction and calls the listener until the duration has passed. The Handler is created in the
 * constructor, so it posts to that thread's Looper.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

public class BoolAnimator {
	int frameDelay;
	Handler handler;
	boolean target;
	int duration;
	long startTime;
	float fraction;

	boolean cancelled;
	BoolAnimatorListener listener;
	Runnable ticker = new BoolAnimatorTicker(this);
	boolean animating;

	public BoolAnimator(boolean initialValue, int duration, BoolAnimatorListener listener) {
		this(initialValue, duration, listener, 30.0f);
	}

	public BoolAnimator(boolean initialValue, int duration, BoolAnimatorListener listener, float fps) {
		// The fraction starts at the end that matches the initial value, so no animation is needed
		// until the target changes.
		fraction = initialValue ? 1.0f : 0.0f;
		target = initialValue;
		this.duration = duration;
		this.listener = listener;
		handler = new Handler();
		// The frame rate is never lower than 30, so frames are at most 33 ms apart; 60 fps gives
		// 16 ms.
		if (fps < 30.0f) {
			fps = 30.0f;
		}
		frameDelay = (int) (1000.0f / fps);
		if (frameDelay == 0) {
			frameDelay = 1;
		}
	}

	public void animateTo(boolean target) {
		animateTo(target, SystemClock.uptimeMillis());
	}

	public void animateTo(boolean target, long startTimeMs) {
		if (target == this.target) {
			return;
		}
		if (!animating) {
			this.startTime = startTimeMs;
			animating = true;
			listener.onStart();
			final long nextTime = SystemClock.uptimeMillis() + frameDelay;
			handler.postAtTime(ticker, nextTime);
		} else {
			long now = SystemClock.uptimeMillis();
			// A reversal mid-run mirrors the elapsed time so progress stays continuous: with
			// duration 300 and 100 ms elapsed, startTime becomes now-200, and the inverted
			// fraction stays at 0.33.
			startTime = now + (now - startTime) - duration;
		}
		this.target = target;
	}

	public void animateTo(boolean target, boolean cancel) {
		animateTo(target, SystemClock.uptimeMillis(), cancel);
	}

	public void animateTo(boolean target, long startTimeMs, boolean cancel) {
		if (target == this.target && !cancel) {
			return;
		}
		if (cancel) {
			// With cancel set, the fraction restarts at 0 even when the target is unchanged; the
			// next tick overwrites it from the elapsed time.
			fraction = 0.0f;
		} else {
			fraction = target ? 1.0f : 0.0f;
		}
		if (!animating) {
			this.startTime = startTimeMs;
			animating = true;
			listener.onStart();
			final long nextTime = SystemClock.uptimeMillis() + frameDelay;
			handler.postAtTime(ticker, nextTime);
		} else {
			long now = SystemClock.uptimeMillis();
			startTime = now + (now - startTime) - duration;
		}
		this.target = target;
	}

	public void cancel() {
		// The ticker checks this flag and returns without reporting or reposting.
		cancelled = true;
		handler.removeCallbacks(ticker);
		listener.onCancel();
		animating = false;
	}
}
