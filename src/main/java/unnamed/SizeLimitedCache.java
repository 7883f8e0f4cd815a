package unnamed;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps K to values under up to three limits: entry count (defaultSize), total estimated size
 * (capacity, in sizeOf units) and age (lifetime, ms). A limit of zero or less is switched off.
 * accessOrder keeps keys least recently used first; createdOrder keeps them oldest first.
 */
public class SizeLimitedCache<K, V> extends CacheEntry<K,V> {

	protected Map<K, SizeLimitedCacheEntry<V>> entries;
	protected CircularList accessOrder;
	protected CircularList createdOrder;

	
	public SizeLimitedCache(String name){
		// No count limit, no lifetime, capacity 2 * 1024 * 1024 = 2,097,152 size units.
		this(name,-1,2 * 1024 * 1024,-1);
	}

	public SizeLimitedCache(String name, long defaultSize, long capacity,
			long lifetime) {
		super(name, defaultSize, capacity, lifetime);
		entries = new HashMap<K, SizeLimitedCacheEntry<V>>();
		accessOrder = new CircularList();
		createdOrder = new CircularList();
	}

	@Override
	public  synchronized V put(K key, V value) {

		// drop any previous entry for this key
		V prevValue = remove(key);
		// if the objects are too big, we shouldn't cache them...
		int size = sizeOf(value);
		// A value estimated above 90% of capacity is not stored; with the default capacity that is
		// anything over 1,887,436. The old entry for the key is already gone by then.
		if (capacity > 0 && ((double) (size)) > (((double) (capacity)) * 0.9)) {
			// too big to cache: the value itself is handed back
		} else {

			// Assume here that the size of value shouldn't change.
			count += size;

			SizeLimitedCacheEntry<V> entry = new SizeLimitedCacheEntry<V>(value, size);
			// map from key to value
			entries.put(key, entry);
			// keep track of on linked list for easy access
			Node accessNode = accessOrder.addValue(key);
			entry.accessNode = accessNode;
			// keep track of key on linked list by creation date
			Node timeNode = createdOrder.addValue(key);
			// Creation time goes in the node id; expireEntries compares it with now minus
			// lifetime.
			timeNode.id = System.currentTimeMillis();
			entry.timeNode = timeNode;

			// now apply the cache limits
			evictToLimits();

			// When stored, the previous value (or null) is returned; when too big, the value
			// passed in is returned.
			value = prevValue;
		}
		return value;
	}

	@Override
	public  synchronized V get(K key) {

		//
		// IMPORTANT: We must make sure that our limits are in place.
		//
		expireEntries();

		SizeLimitedCacheEntry<V> entry = entries.get(key);
		V value;

		if (entry == null) {
			misses++;
			value = null;
		} else {
			hits++;
			entry.hitCount++;

			// ok, move to the MRU end of the LRU list
			entry.accessNode.unlink();
			// Moving the node to the tail keeps the head least recently used, and eviction always
			// takes the head.
			accessOrder.addLast(entry.accessNode);

			value = entry.value;
		}

		return value;
	}

	public synchronized V remove(Object key) {
		SizeLimitedCacheEntry entry = entries.get(key);

		if (entry == null) {
			return null;
		}

		// remove key from cache
		entries.remove(key);
		// unlink from both lists
		entry.accessNode.unlink();
		entry.timeNode.unlink();
		entry.timeNode = null;
		entry.accessNode = null;

		// take it's size out of the total size
		count -= entry.size;

		return (V) entry.value;
	}

	@Override
	public synchronized void clear() {
		// Keys are copied first because remove changes the map during the loop.
		Object[] keys = entries.keySet().toArray();

		for (int i = 0; i < keys.length; i++) {
			remove(keys[i]);
		}

		entries.clear();
		accessOrder.clear();
		accessOrder = new CircularList();

		createdOrder.clear();
		createdOrder = new CircularList();

		count = 0;
		hits = 0;
		misses = 0;
	}

	/**
	 * Size estimate: known types use CacheSizes, others their serialized byte count. If
	 * serialization throws an IOException, the size stays 1.
	 */
	private int sizeOf(Object thing) {
		int size = 1;
		if (thing instanceof SizedItem) {
			size = ((SizedItem) thing).getSize();
		} else if (thing instanceof String) {
			size = CacheSizes.stringSize((String) thing);
		} else if (thing instanceof Long) {
			size = CacheSizes.longSize();
		} else if (thing instanceof Integer) {
			size = CacheSizes.intSize() + CacheSizes.headerSize();
		} else if (thing instanceof Boolean) {
			size = CacheSizes.intSize() + CacheSizes.byteSize();
		} else if (thing instanceof long[]) {
			long[] l = (long[]) thing;
			size = CacheSizes.intSize() + (l.length * CacheSizes.longSize());
		} else if (thing instanceof byte[]) {
			byte[] b = (byte[]) thing;
			size = CacheSizes.intSize() + b.length;
		} else {
			try {
				ByteCountingStream dos = new ByteCountingStream();
				ObjectOutputStream oos = new ObjectOutputStream(dos);
				oos.writeObject(thing);
				size = dos.getCount();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return size;
	}

	/*
	 * Scans for expired cache entries, and removes them from the cache.
	 */
	protected void expireEntries() {
		// Do nothing if there isn't even a lifetime.
		if (lifetime > 0L) {
			// First, get the node from the create order list...
			Node node = createdOrder.getFirst();

			if (node != null) {
				Long lastAccessTime = Long.valueOf(System.currentTimeMillis()
						- lifetime);

				// createdOrder is oldest first, so the first entry still in its lifetime ends the
				// scan. An entry created exactly at the cutoff is kept.
				do {
					// finished if now hasn't expired yet...
					if (lastAccessTime.longValue() > node.id) {
						remove(node.value);
						
						node = createdOrder.getFirst();
					}else{
						break;
					}
						
				} while (node != null);
			}
		}
	}

	protected final void evictToLimits() {
		boolean expired = false;

		// is the number of objects > than allowable?
		if (defaultSize > 0) {
			expired = true;
			expireEntries();

			// if we dipped below the object limit, get out of here
			if (entries.size() > defaultSize) {
				long begin = System.currentTimeMillis();
				
				do {
					Object key = accessOrder.getFirst().value;
					remove(key);
					
				} while (entries.size() > defaultSize);

				long total = System.currentTimeMillis() - begin;
			}
		}

		if (capacity > 0) {
			// Trims only at 97% of capacity, then down to half. Default: starts at 2,034,237 and
			// stops at 1,048,576 or less.
			if (count >= (int)((double) (capacity) * 0.97)) {

				// if we've expired already, then we don't need to do it again
				if (!expired) {
					expireEntries();
				}

				int l = (int) (((double) (capacity)) * 0.5);
				if (count > l) {
					long begin = System.currentTimeMillis();

					do {
						Object key = accessOrder.getFirst().value;
						remove(key);
					} while (count > l);
					long total = System.currentTimeMillis() - begin;
				}
			} // end if count >= capacity*.97
		} // end if capacity
	}
	
		
    @Override
    public  String toString() {
        String name = "Name : " + this.name + "\n";
        String nums = "Obj Num : " + entries.size() + "\n";
        String size = "Size : " + getCount() + "\n";
        String hits = "Hits : " + getHits() + "\n";
        String misses = "Misses : " + getMisses() + "\n";
        return "Cache Statistics : \n" + name + nums + size + hits + misses;
        }	

	@Override
	public void flush() {
		// Only reapplies the limits; nothing is written anywhere.
		evictToLimits();
	}
}
