package unnamed;
// Stand-in for the game engine's signed (written) book item: holds what the project's files call.

import net.minecraft.item.Item;

public class WrittenBookItem extends Item {
    public static int getGeneration(ItemStack2 stack) {
        return 0;
    }
}
