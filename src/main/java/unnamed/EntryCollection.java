/*
 * Holds a collection of SortableEntry values as a MetadataSection and hands back the same
 * collection reference it was given.
 */
package unnamed;

import java.util.Collection;

public class EntryCollection implements MetadataSection {
    private final Collection<SortableEntry> entries;

    public EntryCollection(Collection<SortableEntry> entries) {
        this.entries = entries;
    }

    public Collection<SortableEntry> getEntries() {
        return this.entries;
    }
}
