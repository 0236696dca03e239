package unnamed;
// Stand-in for the game engine's composite sound event (the sound name with its weighted choices, category, pitch and volume): holds what the project's files call; picks nothing.

import java.util.ArrayList;
import java.util.List;

public class CompositeEntry {
    private final ResourceName location;
    private final double pitch;
    private final double volume;
    private final Category category;
    private final List<EntryAccessor<ModelResource>> accessors = new ArrayList<EntryAccessor<ModelResource>>();

    public CompositeEntry(ResourceName location, double pitch, double volume, Category category) {
        this.location = location;
        this.pitch = pitch;
        this.volume = volume;
        this.category = category;
    }

    public ResourceName getLocation() {
        return this.location;
    }

    public Category getCategory() {
        return this.category;
    }

    public int getWeight() {
        return 0;
    }

    public ModelResource pick() {
        return null;
    }

    public void addAccessor(EntryAccessor<ModelResource> accessor) {
        this.accessors.add(accessor);
    }
}
