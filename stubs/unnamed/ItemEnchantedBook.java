package unnamed;

// Stand-in for the game engine's enchanted book item (stores enchantments in a stack's tag): the members the project's files call.

import java.util.Random;
import net.minecraft.item.Item;

public class ItemEnchantedBook extends Item {
    public void storeEnchantment(ItemStack2 stack, ItemEntry entry) {
    }

    public ListTag getEnchantments(ItemStack2 stack) {
        return null;
    }

    public void addEnchantmentVariants(Terrain enchantment, java.util.List<ItemStack2> list) {
    }

    public BlockEntry2 getRandomEntry(Random random) {
        return null;
    }

    public ItemStack2 withEnchantment(ItemEntry entry) {
        return null;
    }
}
