/*
 * Callbacks from SequenceTicker: per-frame progress, segment changes, and completion when the
 * sequence stops.
 */
package unnamed;

public interface SequenceListener {
	/**
	 * 执行动画的时，只要动画还在进行中，就会回调该方法，通知当前动画进行到什么程度了
	 * 
	 * @param progress
	 *            [0,1]
	 */
	public void onProgress(int currentIndex, float progress);

	/**
	 * 在执行每一页动画间的切换时，会调用该方法
	 */
	public void onPageChanged(int currentIndex);

	/**
	 * 整个序列动画执行完毕时，会被调用
	 */
	public void onFinished();
}
