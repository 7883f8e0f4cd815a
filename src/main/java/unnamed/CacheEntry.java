/*
 * Abstract base for MemoryCache implementations that holds a cache's name, its limits and its hit,
 * miss and count tallies; size and trimToSize only read and replace the capacity field.
 */
package unnamed;

/**
 * 缓存的基类
 */
public abstract class CacheEntry<K, V> implements MemoryCache<K, V> {

    /**
     * 缓存的名字
     */
    protected String name;
    /**
     * 有效期
     */
    protected long lifetime;
    /**
     * 缓存需要的容量
     */
    protected long capacity;
    /**
     * 缓存默认大小
     */
    protected long defaultSize;
    /**
     * 缓存命中数
     */
    protected long hits;

    /**
     * Starts at zero and nothing in this class changes it, so subclasses have to keep it current.
     */
    protected int count = 0;

    /**
     * 缓存丢失的数量
     */
    protected long misses = 0;

    /**
     *
     * @param _name 名字
     * @param _defaultSize 默认大小
     * @param _capacity 容量
     * @param _lifetime 生命周期
     */
    public CacheEntry(String _name, long _defaultSize, long _capacity, long _lifetime) {

        name = _name;
        defaultSize = _defaultSize;
        capacity = _capacity;
        lifetime = _lifetime;

    }

    /**
     * 获取命中数
     */
    public long getHits() {
        return hits;
    }

    /**
     * 获取缺失数
     */
    public long getMisses() {
        return misses;
    }

    public int getCount() {
        return count;
    }

    @Override
    public long size() {
        return capacity;
    }

    @Override
    public void trimToSize(long size) {
        // Only the stored limit changes; this base version evicts nothing.
        capacity = size;
    }

}
