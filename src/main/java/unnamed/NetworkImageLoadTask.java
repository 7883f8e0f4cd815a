/*
 * Network stage of an image load: after its callable finishes, done() turns the CacheValue into a
 * listener callback and stores bitmaps in the named MultiLevelCache. It keeps its own copies of
 * url, cacheName and listener for use in done().
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public class NetworkImageLoadTask extends PriorityTask<CacheValue> {
	
	private ImageListener listener;

	private String url;

	private String cacheName;

	long startTime = System.currentTimeMillis();

	public NetworkImageLoadTask(String cacheName,String url, ImageListener listener,
			Callable<CacheValue> callable) {
		super(cacheName, url,  callable);
		this.url = url;
		this.cacheName = cacheName;
		this.listener = listener;
	}

	@Override
	public void run() {
		super.run();
	}

	@Override
	protected void done() {
		ImageListener imageListener =  listener;
		try {
			if (imageListener != null) {
				// A null value calls onFailure. A value without a bitmap calls neither listener
				// method and is not cached. Cancellation is swallowed silently; a load error calls onFailure.
				CacheValue cacheValue = this.get();
				if (null == cacheValue) {
					listener.onFailure(url);
				}else{
					if(cacheValue.getBitmap() != null) {
						ImageLoader.postResult(url, cacheValue.getBitmap(), listener, false);
					}
					// The listener is notified before the bitmap is stored under ImageUtils.md5 of
					// the URL in the cache registered as cacheName; an unknown name skips storing.
					MultiLevelCache internalCache = CacheConfig.getCache(cacheName);
					if (null != internalCache && cacheValue.getBitmap() != null) {
						internalCache.putBitmap(ImageUtils.md5(url), cacheValue);
					}
				}

			}
		} catch (CancellationException e1) {

		}catch (InterruptedException e1) {

		}catch (ExecutionException e2) {
			// Reached only with a non-null listener, since get() runs inside that check; the
			// callable's exception becomes onFailure.
			imageListener.onFailure(url);
		}catch (Exception e){

		}
	}

	@Override
	public boolean isReady() {
		return true;
	}

}
