package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * Cache-stage task: a hit is posted with fromCache true. A miss queues an NetworkImageLoadTask that
 * fetches the URL through FileLoadCallable.
 */
class CacheFirstTask extends PriorityTask<CacheValue> {

	private ImageListener listener;

	private String cacheName;

	long startTime = System.currentTimeMillis();

	String url;

	public CacheFirstTask(String cacheName, String url,
			ImageListener listener, int priority, Callable<CacheValue> callable) {
		super(cacheName, url, callable);
		this.listener = listener;
		this.cacheName = cacheName;
		this.url = url;
		setPriority(priority);
	}

	@Override
	public void run() {
		super.run();
	}

	@Override
	protected void done() {
		super.done();
		// Without a listener, nothing is posted and no fallback task is queued.
		if (listener != null) {
			try {
				// Cancellation here ends the chain without calling the listener; a failed cache lookup falls back to a file load.
				CacheValue cacheValue = null;
				try {
					cacheValue = this.get();
				} catch (ExecutionException e) {
					// a failed lookup counts as a miss
				}

				if (null != cacheValue && cacheValue.getBitmap() != null) {
					ImageLoader.postResult(url, cacheValue.getBitmap(), listener,
							true);
				}

				// Not in cache: fall back to a second task with the same priority
				if( cacheValue == null || cacheValue.getBitmap() == null){
					NetworkImageLoadTask fileLoadTask = new NetworkImageLoadTask(this.cacheName,
							this.url, this.listener, new FileLoadCallable(
									CacheFirstTask.this));
					fileLoadTask.setPriority(this.getPriority());
					TaskExecutor.getInstance().execute(fileLoadTask);
				}

			} catch (CancellationException e1) {

			} catch (InterruptedException e1) {

			} catch (Exception e) {

			}

		}
	}

	@Override
	public boolean isReady() {
		return false;
	}

}
