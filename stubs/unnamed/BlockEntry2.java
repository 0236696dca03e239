package unnamed;
// Stand-in for the game engine's weighted loot entry (item, metadata, count range, weight) and its chest filling: holds what the project's files call; fills nothing.

import java.util.List;
import java.util.Random;

import net.minecraft.item.Item;

public class BlockEntry2 {
    public final Item item;
    public final ItemStack2 stack;
    public final int metadata;
    public final int minCount;
    public final int maxCount;
    public final int weight;

    public BlockEntry2(Item item, int metadata, int minCount, int maxCount, int weight) {
        this.item = item;
        this.stack = null;
        this.metadata = metadata;
        this.minCount = minCount;
        this.maxCount = maxCount;
        this.weight = weight;
    }

    public BlockEntry2(ItemStack2 stack, int minCount, int maxCount, int weight) {
        this.item = null;
        this.stack = stack;
        this.metadata = 0;
        this.minCount = minCount;
        this.maxCount = maxCount;
        this.weight = weight;
    }

    public static List<BlockEntry2> append(List<BlockEntry2> entries, BlockEntry2... extra) {
        return entries;
    }

    public static void fillInventory(Random random, List<BlockEntry2> entries, Inventory inventory, int count) {
    }
}
