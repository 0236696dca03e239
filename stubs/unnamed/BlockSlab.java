package unnamed;
// Stand-in for the game engine's slab block (StringDecoder2's recipes name its variant kinds by metadata): holds what the project's files call.

public class BlockSlab {
    public enum variants {
        variantA, variantB, variantC;

        public int getMeta() {
            return this.ordinal();
        }
    }
}
