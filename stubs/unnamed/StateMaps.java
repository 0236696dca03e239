package unnamed;

// Stand-in for the game engine's helper that pairs a list of keys with a list of values into a map.

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StateMaps {
    public static <K, V> Map<K, V> toMap(List<K> keys, List<V> values) {
        return new LinkedHashMap<K, V>();
    }
}
