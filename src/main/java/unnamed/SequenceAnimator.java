/*
 * Plays pageCount animation segments one after another, where segment i lasts durations[i] ms.
 * start posts SequenceTicker, which reports progress, advances index and startTime, and calls stop
 * after the last segment. setDurations must be called before start with at least pageCount
 * entries.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

/**
 * 序列动画执行器：依次执行多组动画，每组动画执行多久由setDurations指定
 * 全部执行完毕或被取消后会通知监听者
 */
public class SequenceAnimator {
	final Handler handler = new Handler();
	final Runnable ticker = new SequenceTicker(this);

	int pageCount = 1;
	int[] durations;

	int index = 0;
	long startTime = -1;
	int frameDelay = 16;
	boolean cancelled = false;

	final SequenceListener listener;
	private boolean running = false;

	public SequenceAnimator(int pageCount, SequenceListener listener, int fps) {
		this.pageCount = pageCount;
		this.listener = listener;
		if (fps > 0) {
			// Integer division: 60 fps gives 16 ms. A frame rate of zero or less keeps 16 ms.
			frameDelay = 1000 / fps;
		}
	}

	public SequenceAnimator setDurations(int... value) {
		durations = value;
		return this;
	}

	public void start() {
		if (!running) {
			running = true;
			index = 0;
			startTime = SystemClock.uptimeMillis();
			final long nextTime = startTime + frameDelay;
			handler.postAtTime(ticker, nextTime);
		}
	}

	final void stop() {
		// onFinished is called only when a run is active, so repeated stops report once.
		if (running) {
			this.listener.onFinished();
		}
		running = false;
	}
}
