/*
 * Draws an entity as a half-size item that faces the camera, then runs the parent shadow pass. The
 * item stack comes from the stored item and two static ints, which the static initialiser fills
 * before any instance can render.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.item.Item;
import net.minecraft.entity.Entity;

public class HeldItemLayer<T extends Entity> extends ShadowRenderer<T> {
   protected final Item model;
   private final BlockModelRenderer2 itemRenderer;
   private static int[] intConstants;

/**
 * A new stack is built on every call, and the entity is never read, so every entity drawn by this
 * layer shows the same item.
 */
public ItemStack2 createItemState(T entity) {
      return new ItemStack2(this.model, intConstants[0], intConstants[1]);
   }

   public HeldItemLayer(RenderManager3 renderManager, Item model, BlockModelRenderer2 itemRenderer) {
      super(renderManager);
      this.model = model;
      this.itemRenderer = itemRenderer;
   }

   private static void initIntConstants() {
      intConstants = new int[2];
      intConstants[0] = " ".length();
      intConstants[1] = (235 ^ 162) & ~(224 ^ 169);
   }

   @Override
   public void renderShadow(T entity, double x, double y, double z, float entityYaw, float partialTicks) {
      // The push is matched by the pop before the parent call, so the translate, scale and turns
      // apply only to the item.
      GlStateManager.pushMatrix();
      GlStateManager.translate((float)x, (float)y, (float)z);
      GlStateManager.enableRescaleNormal();
      GlStateManager.scale(0.5F, 0.5F, 0.5F);
      // Undoes the camera yaw and then tilts by yawOffset, which keeps the item facing the viewer.
      GlStateManager.rotate(-this.renderManager.rotationYaw, 0.0F, 1.0F, 0.0F);
      GlStateManager.rotate(this.renderManager.yawOffset, 1.0F, 0.0F, 0.0F);
      this.bindTexture(GuiTab.LOCATION_EMPTY_TEXTURE);
      this.itemRenderer.renderItem(this.createItemState(entity), ItemCameraTransforms2.Face.GROUND);
      GlStateManager.disableRescaleNormal();
      GlStateManager.popMatrix();
      super.renderShadow(entity, x, y, z, entityYaw, partialTicks);
   }

   @Override
   protected ResourceName getEntityTexture(Entity entity) {
      return GuiTab.LOCATION_EMPTY_TEXTURE;
   }

   static {
      initIntConstants();
   }
}
