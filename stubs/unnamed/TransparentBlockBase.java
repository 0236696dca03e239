package unnamed;

// Stand-in for one of the game engine's other slab families (the base of TransparentOcclusionBlock, a half slab): no slab logic of its own.

public abstract class TransparentBlockBase extends Block3 {
    protected TransparentBlockBase() {
    }
}
