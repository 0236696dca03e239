package unnamed;

// Stand-in for one of the game engine's other slab families (the base of SolidOcclusionBlock, a half slab): no slab logic of its own.

public abstract class OcclusionBlockBase extends Block3 {
    protected OcclusionBlockBase() {
    }
}
