/*
 * Wraps a HashMap as a Map that expects AttributeName keys and String values on put, and accepts
 * only another AttributesMap in putAll. getAttributeValue looks up a plain name by wrapping it in
 * an AttributeName. clone copies the backing HashMap so later puts and removes on the clone leave
 * the original alone, while equals and hashCode compare only the backing maps.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AttributesMap
    implements Cloneable, Map<Object, Object> {
    /**
     * Always a HashMap from the constructors, which clone relies on when it casts.
     */
    protected Map<Object, Object> delegate;

    public AttributesMap() {
        this.delegate = new HashMap();
    }

    public AttributesMap(int capacity) {
        this.delegate = new HashMap(capacity);
    }

    public void clear() {
        this.delegate.clear();
    }

    public boolean containsKey(Object key) {
        return this.delegate.containsKey(key);
    }

    public boolean containsValue(Object value) {
        return this.delegate.containsValue(value);
    }

    public Set<Entry<Object, Object>> entrySet() {
        return this.delegate.entrySet();
    }

    public Object get(Object key) {
        return this.delegate.get(key);
    }

    public boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    public Set<Object> keySet() {
        return this.delegate.keySet();
    }

    /**
     * The casts throw ClassCastException for a key that is not an AttributeName or a value that is
     * not a String.
     */
    public Object put(Object key, Object value) {
        return this.delegate.put((AttributeName) key, (String) value);
    }

    /**
     * Any map that is not an AttributesMap is rejected with ClassCastException.
     */
    public void putAll(Map<?, ?> map) {
        if ((map == null) || (!(map instanceof AttributesMap))) {
            throw new ClassCastException(map.getClass().getName() + " not an Attributes");
        }
        this.delegate.putAll(map);
    }

    public Object remove(Object key) {
        return this.delegate.remove(key);
    }

    public int size() {
        return this.delegate.size();
    }

    public Collection<Object> values() {
        return this.delegate.values();
    }

    @SuppressWarnings("unchecked")
    public Object clone() {
        try {
            AttributesMap result = (AttributesMap) super.clone();

            result.delegate = ((Map<Object, Object>) ((HashMap<Object, Object>) this.delegate).clone());

            return result;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public int hashCode() {
        return this.delegate.hashCode();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o instanceof AttributesMap)) {
            return this.delegate.equals(((AttributesMap) o).delegate);
        }

        return false;
    }

    /**
     * Returns null when no entry exists for the wrapped name.
     */
    public String getAttributeValue(String name) {
        return (String) this.delegate.get(new AttributeName(name));
    }
}
