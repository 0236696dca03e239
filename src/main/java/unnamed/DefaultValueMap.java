/*
 * Key lookup that substitutes a fixed default whenever the inherited lookup gives null.
 */
package unnamed;

public class DefaultValueMap<K, V> extends LinkedKeyedStore<K, V>
{
    private final V defaultValue;
    
    public DefaultValueMap(final V defaultValue) {
        this.defaultValue = defaultValue;
    }
    
    @Override
    public V get(final K key) {
        V value = super.get(key);
        // Any null from the inherited lookup is replaced, so this get returns null only when
        // defaultValue is itself null.
        if (isNull(value)) {
            value = this.defaultValue;
        }
        return value;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
}
