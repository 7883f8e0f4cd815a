/*
 * Runs one BoolAnimator frame: it turns elapsed time into a fraction, inverts it when the target
 * is false, clamps it to [0,1], reports it, and reposts itself until the duration has passed.
 */
package unnamed;

import android.os.SystemClock;

class BoolAnimatorTicker implements Runnable {
	final BoolAnimator owner;

	BoolAnimatorTicker(BoolAnimator animator) {
		owner = animator;
	}

	@Override
	public void run() {
		if (owner.cancelled) {
			return;
		}
		long start = owner.startTime;
		long elapsed = SystemClock.uptimeMillis() - start;
		int duration = owner.duration;
		float percent = elapsed * 1.0f / duration;

		// 表示时间逆向
		if (!owner.target) {
			percent = 1 - percent;
		}

		// 处理百分比的边界问题
		if (percent > 1.0f) {
			percent = 1.0f;
		} else if (percent < 0.0f) {
			percent = 0.0f;
		}

		float previous = owner.fraction;
		owner.fraction = percent;
		owner.listener.onUpdate(percent, previous);
		// Frames are aligned to multiples of frameDelay from the start, so late frames cause no
		// drift: with start 1000, delay 33 and elapsed 70, the next frame is at 1099.
		long nextTime = start + (int)(elapsed / owner.frameDelay + 1) * owner.frameDelay;
		if (elapsed < duration) {
			owner.handler.postAtTime(this, nextTime);
		}

		if (elapsed >= duration) {
			owner.listener.onEnd();
			owner.animating = false;
		}
	}
}
