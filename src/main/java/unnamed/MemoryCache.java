package unnamed;

/**
 * Common contract for the memory and disk levels that MultiLevelCache stacks and addresses by
 * level number.
 */
public interface MemoryCache<K, V> {

    public V get(K key);

    public V put(K key, V value);

    public void trimToSize(long maxSize);

    public long size();

    public void clear();

    public void flush();
}
