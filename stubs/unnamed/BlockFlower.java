package unnamed;
// Stand-in for the game engine's flower block (StringDecoder2's recipes name its variant kinds by metadata): holds what the project's files call.

public class BlockFlower {
    public enum variants {
        variantB, dirtSource, carpetSource;

        public int getMeta() {
            return this.ordinal();
        }
    }
}
