package unnamed;
// Stand-in for the game engine's planks block (StringDecoder2's recipes name its variant kinds by metadata): holds what the project's files call.

public class BlockPlanks {
    public enum variants {
        variantA, variantB, variantC;

        public int getMeta() {
            return this.ordinal();
        }
    }
}
