/*
 * Draws the item an entity holds, attached to the arm of its quadruped model. renderEntity returns
 * early when there is no held stack. Otherwise it pushes a matrix, applies child scaling and moves
 * to the hand. It then swaps in a fishing rod while a player has a fish entity, and adjusts
 * placement for block items of one render type and for sneaking. Finally it draws in third-person
 * view and pops the matrix, so every transform stays local to this item.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.client.Minecraft;

public class HeldItemRenderer2 implements EntityRenderLayer<EntityLivingBase> {
    private final LivingRendererBase<?> renderer;
    private static int[] constants;
    static {
        initConstants();
    }
    
    public HeldItemRenderer2(LivingRendererBase<?> renderer) {
        this.renderer = renderer;
    }
    
    @Override
    public boolean shouldRender() {
        // constants[0] works out to 0, so this layer reports false.
        return constants[0] != 0;
    }
    
    @Override
    public void renderEntity(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks, float headYaw, float headPitch, float scale, float rotationOffset) {
        ItemStack2 stack = entity.getHeldItem();
        if (isNull(stack)) {
            return;
        }
        
        GlStateManager.pushMatrix();
        
        // For a child model the item is lowered by 0.625, tilted 20 degrees and halved in size
        // before the arm transform is applied.
        if (isNonZero(renderer.getModel().isChild ? 1 : 0)) {
            float scaleFactor = 0.5F;
            GlStateManager.translate(0.0F, 0.625F, 0.0F);
            GlStateManager.rotate(-20.0F, -1.0F, 0.0F, 0.0F);
            GlStateManager.scale(scaleFactor, scaleFactor, scaleFactor);
        }
        
        ((ModelQuadruped) renderer.getModel()).postRenderArm(0.0625F);
        // Moves from the arm's pivot to the hand. 0.0625 is 1/16, the same unit passed to
        // postRenderArm, and 0.4375 is 7 of those units.
        GlStateManager.translate(-0.0625F, 0.4375F, 0.0625F);
        
        // The cast to EntityPlayer is only reached when the instanceof test passed, because &&
        // short-circuits.
        if (isNonZero(entity instanceof EntityPlayer ? 1 : 0) && isNotNull(((EntityPlayer) entity).fishEntity)) {
            stack = new ItemStack2(Items.fishingRod, constants[0]);
        }
        
        Item item = stack.getItem();
        Minecraft minecraft = Minecraft.getMinecraft();
        
        // constants[1] is 1 << 1 = 2. Only block items whose block reports render type 2 get the
        // extra tilt and the mirrored 0.375 scale.
        if (isNonZero(item instanceof BlockPlacementItem ? 1 : 0) && isEqual(Block.getBlockFromItem(item).getRenderType(), constants[1])) {
            GlStateManager.translate(0.0F, 0.1875F, -0.3125F);
            GlStateManager.rotate(20.0F, 1.0F, 0.0F, 0.0F);
            GlStateManager.rotate(45.0F, 0.0F, 1.0F, 0.0F);
            
            float offset = 0.375F;
            GlStateManager.scale(-offset, -offset, offset);
        }
        
        if (isNonZero(entity.isSneaking() ? 1 : 0)) {
            GlStateManager.translate(0.0F, 0.203125F, 0.0F);
        }
        
        minecraft.getItemRenderer().renderItem(entity, stack, ItemCameraTransforms2.Face.THIRD_PERSON);
        GlStateManager.popMatrix();
    }
    
    private static void initConstants() {
        constants = new int[2];
        // The shifts give 16, and 16 & (16 ^ -1) clears its only set bit, so this value is 0.
        constants[0] = " ".length() << (" ".length() << (" ".length() << " ".length())) &
                (" ".length() << (" ".length() << (" ".length() << " ".length())) ^ -" ".length());
        constants[1] = " ".length() << " ".length();
    }
    
    private static boolean isEqual(int i, int i2) {
        return i == i2;
    }
    
    private static boolean isNull(Object object) {
        return object == null;
    }
    
    private static boolean isNonZero(int i) {
        return i != 0;
    }
    
    private static boolean isNotNull(Object object) {
        return object != null;
    }
}
