package unnamed;
// Stand-in for the game engine's base attribute type (parent, name, default value): holds what the project's files call.

public abstract class AbstractWeightedNode implements Modifier2 {
    private final Modifier2 parent;
    private final String name;
    private final double weight;
    private boolean shouldWatch;

    protected AbstractWeightedNode(Modifier2 parent, String name, double weight) {
        this.parent = parent;
        this.name = name;
        this.weight = weight;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Modifier2 getParent() {
        return parent;
    }

    /** The default value. */
    @Override
    public double getWeight() {
        return weight;
    }

    public AbstractWeightedNode setShouldWatch(boolean shouldWatch) {
        this.shouldWatch = shouldWatch;
        return this;
    }

    public boolean getShouldWatch() {
        return shouldWatch;
    }
}
