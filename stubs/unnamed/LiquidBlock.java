package unnamed;

// Stand-in for the game engine's block with variant kinds: holds its nested variant kind, looked up by metadata, as the project's files call it.
// GroundNodeProcessor tests a block against it (a blocking wall-like block), so it is a Block.
public class LiquidBlock extends net.minecraft.block.Block {
    public enum Type {
        ;

        public static Type get(int meta) {
            return null;
        }

        public String getName() {
            return null;
        }
    }
}
