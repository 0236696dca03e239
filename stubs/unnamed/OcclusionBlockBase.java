package unnamed;

// Stand-in for one of the game engine's other slab families (base of a half slab in the first commit): no slab logic of its own.

public abstract class OcclusionBlockBase extends Block3 {
    protected OcclusionBlockBase() {
    }
}
