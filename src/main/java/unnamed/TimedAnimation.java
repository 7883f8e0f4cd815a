/*
 * Tracks time-based progress that the caller polls with timestamps. startWithDuration records the
 * start time and duration. getInterpolated maps the elapsed time through the interpolator, and
 * isRunningAt decides when the animation ends. pending makes isRunningAt return true once more
 * after the end so the final frame is drawn.
 */
package unnamed;

import android.os.SystemClock;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class TimedAnimation {	
	
	protected boolean reverse;
	protected boolean started;
	protected boolean ended;
	
	/**
	 * Pending indicates that one more frame is reported after the animation has ended.
	 */
	protected boolean pending;
	
	protected long duration;
	protected long startTime;
	Interpolator interpolator;
	
	public TimedAnimation() {
		interpolator = new LinearInterpolator();
	}

	public TimedAnimation(Interpolator i) {
		interpolator = i;
	}
	
	public final void setReverse(boolean b) {
		reverse = b;		
	}

	public final boolean isReverse() {
		return reverse;		
	}
	
	public final boolean isStarted() {
		return started;
	}
	
	public final boolean isEnded() {
		return ended;
	}
	
	public final boolean isPending() {
		return pending;
	}
	
	public final void start(long dura) {
		startWithDuration(SystemClock.uptimeMillis(), dura);
	}
	
	public final void startWithDuration(long time, long dura) {
		started = true;
		ended = false;
		duration = dura;
		startTime = time;
	}
	
	public final void shiftStart(float percent) {
		// A positive percent moves the start later, so progress falls back: with duration 400,
		// 0.25 adds 100 ms.
		startTime += duration * percent;
	}
	
	public final void stop() {
		started = false;
		pending = false;
	}
	
	public final float getInterpolated(long now) {
		
		// The fraction stays 1 when the animation is not started, has ended, or has no positive
		// duration, so the result is the interpolator's end value.
		float fraction = 1.0f;

		if (started && !ended) {
			if (duration > 0) {
				long elapsed = now - startTime;
				// A start time in the future counts as no progress.
				if (elapsed < 0) {
					elapsed = 0;
				}
				if (elapsed < duration) {
					fraction = elapsed * 1.0f / duration;
				}
			}
		}
		return interpolator.getInterpolation(fraction);
	}
	
	public final boolean isRunningAt(long now) {
		boolean running = false;
		if (started) {
			if (ended) {
				if (pending) {
					pending = false;
					running = true;
				}
			} else {
				long offset = now - startTime;
				// A start more than a second in the future is treated as ended.
				if (offset < -1000) {
					ended = true;
					pending = true;
					running = true;
				} else if (offset < duration) {
					running = true;
				} else {
					// making sure that both of these go off before the animation is over
					pending = true;
					ended = true;
					running = true;
				}
			}
		}
		return running;
	}
	
	public String toString() {
		return "{started=" + started + " end=" + ended + " more=" + pending + "start time=" + startTime + "duration=" + duration + "}";
	}
}
