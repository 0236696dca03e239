package unnamed;
// Stand-in for the game engine's item model table (the item renderer's models and particle sprites of items): holds what the project's files call; loads no model.

import net.minecraft.item.Item;

public class ItemModelMesher {
    public ImageFrameSet getParticleIcon(Item item) {
        return null;
    }

    public ItemContainer getItemModel(ItemStack2 stack) {
        return null;
    }

    public ImageFrameSet getParticleIcon(Item item, int metadata) {
        return null;
    }
}
