package unnamed;
// Stand-in for the game engine's keyed registry interface: holds what the project's files call.

public interface Cache<K, V> {
    V get(K key);

    void put(K key, V value);
}
