package unnamed;
// Stand-in for the game engine's weighted accessor of one sound file: holds what the project's files call.

public class WeightedAccessor implements EntryAccessor<ModelResource> {
    private final ModelResource entry;
    private final int weight;

    public WeightedAccessor(ModelResource entry, int weight) {
        this.entry = entry;
        this.weight = weight;
    }

    @Override
    public int getWeight() {
        return this.weight;
    }

    @Override
    public ModelResource getValue() {
        return this.entry;
    }
}
