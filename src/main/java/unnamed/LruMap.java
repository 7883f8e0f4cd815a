/*
 * Access-ordered LinkedHashMap that drops its least recently used entry whenever an insertion
 * pushes its size past three.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruMap<K, V> extends LinkedHashMap<K, V> {
    private final int maxSize;

    public LruMap() {
        super(16, 0.75f, true);
        maxSize = 3;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return this.size() > maxSize;
    }
}
