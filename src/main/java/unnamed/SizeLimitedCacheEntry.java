package unnamed;

/**
 * Per-key record. size is fixed when stored, and the same amount is taken off the cache total on
 * removal.
 */
class SizeLimitedCacheEntry<V> {
	// the size of the value
	public int size;
	
	// the value
	public V value;
	
	// the number of times this value has been retrieved
	public int hitCount = 0;
	
	// the pointer to it's order in the LRU list
	public Node accessNode;
	
	// it's order in the LRU by time of creation
	public Node timeNode;
	
	public SizeLimitedCacheEntry(V theValue, int theSize)
        {
        	value = theValue;
        	size = theSize;
        }	
}
