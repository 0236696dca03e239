/*
 * Keeps every constructed entry in a static list and indexes it by a rebindable integer key for
 * input handling. The key starts as the entry's id. setMetadata changes it, but lookups by
 * setEnabled and advanceTimer keep using the old key until rebuildRegistry reindexes all entries.
 * advanceTimer counts presses into an entry's timer and tick consumes them one per call, while
 * setEnabled records a held state; resetAll clears both. Entries sort by translated description,
 * then by translated name.
 */
package unnamed;

import TelreDor.event.EventManager;
import TelreDor.event.events.EventMouse;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

public class RegistryEntry implements Comparable {

    private static final List<RegistryEntry> all;

    private final int id;
    private final String name;
    private final String description;
    private int metadata;

    private boolean enabled;

    private int timer;

    /**
     * Collects descriptions, not names, so entries that share a description add it only once.
     */
    private static final Set<String> names;
    private static final ChainedHashMap<RegistryEntry> registry;

    static {
        all = Lists.newArrayList();
        registry = new ChainedHashMap<>();
        names = Sets.newHashSet();
    }

    public void setMetadata(int metadata) {
        this.metadata = metadata;
    }

    /**
     * Ties in the translated description fall back to the translated name.
     */
    public int compareOrder(RegistryEntry other) {
        int cmp = Translations.translate(this.description, new Object[0]).compareTo(Translations.translate(other.description, new Object[0]));
        if (0 == cmp) {
            return Translations.translate(this.name, new Object[0]).compareTo(Translations.translate(other.name, new Object[0]));
        }
        return cmp;
    }

    /**
     * Returns true once per pending press: after two advanceTimer calls it returns true, true,
     * then false.
     */
    public boolean tick() {
        if (0 == this.timer) {
            return false;
        }
        this.timer -= 1;
        return true;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public int compareTo(Object other) {
        // Because of the cast, comparing with anything other than a RegistryEntry throws
        // ClassCastException.
        return this.compareOrder((RegistryEntry) other);
    }

    public static Set<String> getNames() {
        return names;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public static void rebuildRegistry() {
        registry.clear();
        for (RegistryEntry ee : all) {
            registry.put(ee.metadata, ee);
        }
    }

    public String getDescription() {
        return this.description;
    }

    public RegistryEntry(String name, int id, String description) {
        this.name = name;
        this.id = id;
        this.metadata = id;
        this.description = description;
        // Constructing an entry registers it permanently, and the static list keeps every instance
        // alive.
        all.add(this);
        registry.put(id, this);
        names.add(description);
    }

    private void reset() {
        this.timer = 0;
        this.enabled = false;
    }

    public static void setEnabled(int id, boolean enabled) {
        // Key 0 is never looked up, so it cannot toggle an entry.
        if (0 == id) {
            return;
        }
        RegistryEntry e = registry.get(id);
        if (null != e) {
            e.enabled = enabled;
        }
    }

    public static void resetAll() {
        for (RegistryEntry ee : all) {
            ee.reset();
        }
    }

    public int getId() {
        return this.id;
    }

    public static void advanceTimer(int id) {
        // Negative ids are mouse buttons offset by -100, so -100 fires an EventMouse for button 0
        // and -99 for button 1. All other ids fire a key event, including 0, which fires before
        // the early return below.
        if (id < 0) EventManager.fire(new EventMouse(id + 100));
        else EventManager.keyPressed(id);
        if (0 == id) {
            return;
        }
        RegistryEntry e = registry.get(id);
        if (null != e) {
            e.timer += 1;
        }
    }

    public int getMetadata() {
        return this.metadata;
    }

}
