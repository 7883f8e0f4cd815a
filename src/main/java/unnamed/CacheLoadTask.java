/*
 * Wraps a cache lookup as a Callable so an executor can run it away from the caller's thread; call
 * delegates to ImageLoader.loadFromCache with the stored key and image id.
 */
package unnamed;

import java.util.concurrent.Callable;

final class CacheLoadTask implements Callable {
            
    final String cacheKey;

    final String imageId;

    CacheLoadTask(String cacheKey, String imageId) {
        this.cacheKey = cacheKey;
        this.imageId = imageId;
    }

    @Override
    public Object call() {
        return loadFromCache();
    }

    public CacheValue loadFromCache() {
        return ImageLoader.loadFromCache(cacheKey, imageId);
    }
}
