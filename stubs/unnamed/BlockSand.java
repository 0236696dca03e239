package unnamed;
// Stand-in for the game engine's sand block (StringDecoder2's recipes name its variant kinds by metadata): holds what the project's files call.

public class BlockSand {
    public enum variants {
        base;

        public int getMeta() {
            return this.ordinal();
        }
    }
}
