/*
 * Runs one frame of a SequenceAnimator: it reports the current segment's clamped progress, moves
 * to the next segment when its duration has passed, and reposts itself until every segment is done
 * or the animator is cancelled.
 */
package unnamed;

import android.os.SystemClock;

/**
 * 临时的动画控制器，它会不断回调自身，每隔一段时间都进行一次动画操作
 * 当每组动画完成时，它就开始下一组的动画，每组动画持续多久由SequenceAnimator指定，当所有动画执行完毕后，它会停止
 * 动画控制器被取消时，它会马上停止
 * 
 */
class SequenceTicker implements Runnable {

	final SequenceAnimator owner;

	SequenceTicker(SequenceAnimator owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		//已取消时停止
		if(owner.cancelled){
			// Cancellation ends the run through stop, so listeners still get onFinished.
			owner.stop();
			return;
		}
		
		long start = owner.startTime;
		long now = SystemClock.uptimeMillis();
		long elapsed = now - start;//动画执行的时间
		// durations must have an entry for every index below pageCount.
		int duration = owner.durations[owner.index];//动画应该执行的时间
		
		//动画进度
		float percent = duration == 0 ? 1.0f : elapsed * 1.0f / duration;
		// A zero duration gives a progress of 1 immediately.
		if (percent > 1.0f) {
			percent = 1.0f;
		} else if (percent < 0.0f) {
			percent = 0.0f;
		}
		
		//通知进度
		owner.listener.onProgress(owner.index, percent);
		//下一次执行的时间
		long nextTime = start + (int)(elapsed / owner.frameDelay+1) * owner.frameDelay;
		//当前组的动画已经做完了,进行下一组（一个页面）的动画
		if (elapsed >= duration) {
			// The finished segment has already reported a progress of 1. The next segment starts
			// timing from now, but its first frame uses nextTime, which was computed on the old
			// segment's grid.
			owner.index++;
			//如果最后一组动画放完了，就完成整个动画
			if (owner.index >= owner.pageCount) {
				// No repost here, so ticking ends after onFinished.
				owner.stop();
				return;
			} else {
				//更换当前页面的动画
				owner.startTime = now;
				owner.listener.onPageChanged(owner.index);
			}
		}
		//继续下一帧
		owner.handler.postAtTime(owner.ticker, nextTime);

	}
}
