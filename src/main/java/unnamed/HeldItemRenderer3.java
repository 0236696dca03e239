package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;

/**
 * Mushroom layer: two blocks on the body and one on the head, drawn only for a visible adult.
 */
public class HeldItemRenderer3 implements EntityRenderLayer<ItemSpawnerEntity> {
   private final PassiveMobRenderer parentRenderer;

   @Override
   public void renderEntity(ItemSpawnerEntity entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float headYaw, float headPitch, float scale) {
      // Child or invisible entities get nothing drawn.
      if (isZero(entity.isChild() ? 1 : 0) && !isNonZero(entity.isInvisible() ? 1 : 0)) {
         ModelRenderDispatcher blockRenderer = Minecraft.getMinecraft().getBlockRendererDispatcher();
         this.parentRenderer.bindTexture(GuiTab.LOCATION_EMPTY_TEXTURE);
         GlStateManager.enableCull();
         // front faces are culled while the blocks are drawn, back faces again afterwards
         GlStateManager.cullFace(intConstants[0]);
         GlStateManager.pushMatrix();
         // The Y flip mirrors the model space and reverses triangle winding, so the culled face is
         // swapped while the blocks draw.
         GlStateManager.scale(1.0F, -1.0F, 1.0F);
         GlStateManager.translate(0.2F, 0.35F, 0.5F);
         GlStateManager.rotate(42.0F, 0.0F, 1.0F, 0.0F);
         GlStateManager.pushMatrix();
         // Shifts the unit block so its centre sits on the rotated origin.
         GlStateManager.translate(-0.5F, -0.5F, 0.5F);
         blockRenderer.updateLighting(Blocks.redMushroom.getDefaultState(), 1.0F);
         GlStateManager.popMatrix();
         GlStateManager.pushMatrix();
         GlStateManager.translate(0.1F, 0.0F, -0.6F);
         GlStateManager.rotate(42.0F, 0.0F, 1.0F, 0.0F);
         GlStateManager.translate(-0.5F, -0.5F, 0.5F);
         blockRenderer.updateLighting(Blocks.redMushroom.getDefaultState(), 1.0F);
         GlStateManager.popMatrix();
         GlStateManager.popMatrix();
         GlStateManager.pushMatrix();
         ((HeadBodyBase)this.parentRenderer.getModel()).head.applyTransform(0.0625F);
         GlStateManager.scale(1.0F, -1.0F, 1.0F);
         GlStateManager.translate(0.0F, 0.7F, -0.2F);
         GlStateManager.rotate(12.0F, 0.0F, 1.0F, 0.0F);
         GlStateManager.translate(-0.5F, -0.5F, 0.5F);
         blockRenderer.updateLighting(Blocks.redMushroom.getDefaultState(), 1.0F);
         GlStateManager.popMatrix();
         GlStateManager.cullFace(intConstants[1]);
         // Culling is left disabled here, whatever state it had before.
         GlStateManager.disableCull();
      }
   }

   @Override
   public boolean shouldRender() {
      // Always true, since the constant is 1.
      return intConstants[2] != 0;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   static {
      initConstants();
   }

   private static void initConstants() {
      intConstants = new int[3];
      intConstants[0] = 232 + 209 - 223 + 39 << (" ".length() << " ".length());
      intConstants[1] = 610 + 818 - 505 + 106;
      intConstants[2] = " ".length();
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   public HeldItemRenderer3(PassiveMobRenderer renderer) {
      this.parentRenderer = renderer;
   }

   private static int[] intConstants;
}
