package unnamed;
// Stand-in for the game engine's sandstone block (EncryptedStringHolder.BlockPiece names its variant kinds by metadata, in declaration order): holds what the project's files call.

public class BlockSandstone {
    public enum variants {
        variantA, variantB, variantC;

        public int getMeta() {
            return this.ordinal();
        }
    }
}
