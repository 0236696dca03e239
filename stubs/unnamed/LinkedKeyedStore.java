package unnamed;
// Stand-in for the game engine's simple keyed registry: holds what the project's files call.

import java.util.HashMap;
import java.util.Map;

public class LinkedKeyedStore<K, V> implements Cache<K, V> {
    private final Map<K, V> entries = new HashMap<K, V>();

    @Override
    public V get(K key) {
        return this.entries.get(key);
    }

    @Override
    public void put(K key, V value) {
        this.entries.put(key, value);
    }
}
