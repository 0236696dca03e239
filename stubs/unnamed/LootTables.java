package unnamed;
// Stand-in for the game engine's raw fish item kinds: the fish a hook catches and a mob drops, by item metadata.

public class LootTables {
    public enum FishType {
        COD, SALMON, CLOWNFISH, PUFFERFISH;

        public int getMetadata() {
            return this.ordinal();
        }
    }
}
