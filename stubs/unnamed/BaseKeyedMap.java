package unnamed;
// Stand-in for the game engine's registry keyed both by name and by id (SingleKeyMap extends it): holds what the project's files call.

import java.util.HashMap;
import java.util.Map;

public class BaseKeyedMap<K, V> {
    private final Map<K, V> byKey = new HashMap<K, V>();
    private final Map<Integer, V> byId = new HashMap<Integer, V>();

    public void put(int index, K key, V value) {
        this.byKey.put(key, value);
        this.byId.put(index, value);
    }

    public V get(K key) {
        return this.byKey.get(key);
    }

    public V get(int index) {
        return this.byId.get(index);
    }
}
