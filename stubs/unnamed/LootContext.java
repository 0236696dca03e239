package unnamed;

// Stand-in for the game engine's weighted random choice: entries carry a weight; the pickers answer neutral values.

import java.util.Collection;
import java.util.Random;

public class LootContext {
    public static int totalWeight(Collection<? extends ItemBase> entries) {
        return 0;
    }

    public static <T extends ItemBase> T pick(Random random, Collection<T> entries) {
        return null;
    }

    public static <T extends ItemBase> T pick(Collection<T> entries, int weight) {
        return null;
    }

    public static <T extends ItemBase> T pickWeighted(Random random, Collection<T> entries) {
        return null;
    }

    public static class ItemBase {
        protected int weight;

        public ItemBase(int weight) {
            this.weight = weight;
        }
    }
}
