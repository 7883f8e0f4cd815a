/*
 * Runs the network load for the URL of the CacheFirstTask that created it, returning ImageLoader's
 * CacheValue as the task result.
 */
package unnamed;

import java.util.concurrent.Callable;

class FileLoadCallable implements Callable<CacheValue> {

	final CacheFirstTask owner;

	FileLoadCallable(CacheFirstTask owner) {
		this.owner = owner;
	}

	@Override
	public CacheValue call() {
		return loadFromFile();
	}

	public CacheValue loadFromFile() {
		return ImageLoader.loadFromNetwork(owner.url);
	}
}
