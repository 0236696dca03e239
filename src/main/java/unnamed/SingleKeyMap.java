package unnamed;

import org.apache.commons.lang3.Validate;

/**
 * defaultKey must not be null, because put calls equals on it. validate throws
 * NullPointerException if it is.
 */
public class SingleKeyMap<K, V> extends BaseKeyedMap<K, V>
{
    private final K defaultKey;
    private V value;
    
    public SingleKeyMap(final K defaultKey) {
        this.defaultKey = defaultKey;
    }
    
    // Keyed put; remembers the value stored under the default key
    @Override
    public void put(final int index, final K key, final V value) {
        // The value is still stored in the base map. Putting null under the default key clears the
        // fallback.
        if (isNonZero(this.defaultKey.equals(key) ? 1 : 0)) {
            this.value = value;
        }
        super.put(index, key, value);
    }
    
    // Keyed get, falling back to the default key's value
    @Override
    public V get(final K key) {
        // A stored null also falls back. Before any put under the default key, the fallback is
        // null.
        V value = super.get(key);
        if (isNull(value)) {
            value = this.value;
        }
        return value;
    }
    
    // Indexed get, falling back to the default key's value
    @Override
    public V get(final int index) {
        V value = super.get(index);
        if (isNull(value)) {
            value = this.value;
        }
        return value;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    public void validate() {
        Validate.notNull(this.defaultKey);
    }
}
