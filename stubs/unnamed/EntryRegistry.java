package unnamed;
// Stand-in for the game engine's sound registry (the composite sound events by name): holds what the project's files call.

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EntryRegistry {
    private final Map<ResourceName, CompositeEntry> entries = new HashMap<ResourceName, CompositeEntry>();

    public boolean contains(ResourceName location) {
        return this.entries.containsKey(location);
    }

    public CompositeEntry get(ResourceName location) {
        return this.entries.get(location);
    }

    public void register(CompositeEntry entry) {
        this.entries.put(entry.getLocation(), entry);
    }

    public void clear() {
        this.entries.clear();
    }

    public Set<ResourceName> getKeys() {
        return this.entries.keySet();
    }
}
