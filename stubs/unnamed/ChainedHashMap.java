package unnamed;
// Stand-in for the game engine's int-keyed hash map: holds what the project's files call.

import java.util.HashMap;
import java.util.Map;

public class ChainedHashMap<V> {
    private final Map<Integer, V> entries = new HashMap<Integer, V>();

    public V get(int key) {
        return this.entries.get(key);
    }

    public void put(int key, V value) {
        this.entries.put(key, value);
    }

    public void clear() {
        this.entries.clear();
    }
}
