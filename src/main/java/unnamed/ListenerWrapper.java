/*
 * Forwards both callbacks unchanged to the wrapped listener, which must be non-null. startTime
 * records construction time and is not read here.
 */
package unnamed;

import android.graphics.Bitmap;

class ListenerWrapper implements ImageListener {

	ImageListener delegate;


	long startTime = System.currentTimeMillis();

	public ListenerWrapper(ImageListener delegate) {
		this.delegate = delegate;
	}

	@Override
	public void onSuccess(String url, Bitmap bitmap, boolean fromCache) {
		this.delegate.onSuccess(url, bitmap, fromCache);
	}

	@Override
	public void onFailure(String url) {
		this.delegate.onFailure(url);
	}

}
