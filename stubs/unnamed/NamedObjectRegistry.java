package unnamed;
// Stand-in for the game engine's per-world store of saved data objects, looked up by name; stores nothing.

public class NamedObjectRegistry {
    public Toggleable load(Class<? extends Toggleable> type, String key) {
        return null;
    }

    public void store(String key, Toggleable data) {
    }
}
