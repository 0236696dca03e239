package unnamed;
// Stand-in for the game engine's item renderer (draws item stacks in screens and in the world, with their count and damage overlays): holds what the project's files call; draws nothing.

public class BlockModelRenderer2 {
    public float zLevel;

    public void renderItemIntoGui(ItemStack2 stack, int x, int y) {
    }

    public void renderItem(ItemStack2 stack, ItemCameraTransforms2.Face transform) {
    }

    public void renderItemAndEffectIntoGui(ItemStack2 stack, int x, int y) {
    }

    public void renderItemOverlays(FontRenderer2 fontRenderer, ItemStack2 stack, int x, int y) {
    }

    public void renderItemOverlayIntoGui(FontRenderer2 fontRenderer, ItemStack2 stack, int x, int y, String text) {
    }

    public boolean shouldRenderItemIn3D(ItemStack2 stack) {
        return false;
    }

    public void setRenderEffects(boolean renderEffects) {
    }

    public ItemModelMesher getItemModelMesher() {
        return null;
    }

    public void renderInventoryBlock(ItemStack2 stack, ItemContainer model) {
    }

    public void renderItemModelForEntity(ItemStack2 stack, net.minecraft.entity.EntityLivingBase entity, ItemCameraTransforms2.Face transform) {
    }
}
