/*
 * SizeLimitedCache of CacheValue by String key, using the 2 MiB default capacity.
 */
package unnamed;

public class StringCache extends SizeLimitedCache<String, CacheValue> {

	public StringCache(String name) {
		super(name);
	}
    
	@Override
	public synchronized CacheValue get(String key) {
		return super.get(key); 
	}
}
