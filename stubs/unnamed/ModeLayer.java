package unnamed;
// Stand-in for the game engine's mode-switched biome layer (three passes chosen by Mode): holds what ChainedRandom builds; passes its parent's values on unchanged.

public class ModeLayer extends ChainedRandom {
    private final Mode mode;

    public ModeLayer(long salt, ChainedRandom parent, Mode mode) {
        super(salt);
        this.parent = parent;
        this.mode = mode;
    }

    @Override
    public int[] compute(int x, int z, int width, int depth) {
        return this.parent.compute(x, z, width, depth);
    }

    public enum Mode {
        FIRST, SECOND, THIRD;
    }
}
