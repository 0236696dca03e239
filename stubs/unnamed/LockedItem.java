package unnamed;
// Stand-in for the game engine's signed (written) book item: holds what the project's files call; checks no tag.

import net.minecraft.item.Item;

public class LockedItem extends Item {
    public static boolean isCompatible(CompoundTag tag) {
        return false;
    }

    public static int getGeneration(ItemStack2 stack) {
        return 0;
    }
}
