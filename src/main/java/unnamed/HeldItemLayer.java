package unnamed;

/**
 * Draws an item at the entity position, then the usual shadow.
 */
public class HeldItemLayer<T extends Entity2> extends ShadowRenderer<T> {
   protected final Item2 model;
   private final BlockModelRenderer2 itemRenderer;
   private static int[] intConstants;

public ItemStack3 createItemState(T entity) {
      // Count is 1; the second value comes from intConstants[1].
      return new ItemStack3(this.model, intConstants[0], intConstants[1]);
   }

   public HeldItemLayer(RenderManager3 renderManager, Item2 model, BlockModelRenderer2 itemRenderer) {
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
      // Push and pop keep these transforms from reaching super.renderShadow.
      GlStateManager2.pushMatrix();
      GlStateManager2.translate((float)x, (float)y, (float)z);
      GlStateManager2.enableRescaleNormal();
      GlStateManager2.scale(0.5F, 0.5F, 0.5F);
      // Counters the view yaw and tilts by yawOffset about X so the item faces the viewer.
      GlStateManager2.rotate(-this.renderManager.rotationYaw, 0.0F, 1.0F, 0.0F);
      GlStateManager2.rotate(this.renderManager.yawOffset, 1.0F, 0.0F, 0.0F);
      this.bindTexture(TextureAtlas.atlasTexture);
      this.itemRenderer.renderBlock(this.createItemState(entity), ItemTransforms.Face.GROUND);
      GlStateManager2.disableRescaleNormal();
      GlStateManager2.popMatrix();
      super.renderShadow(entity, x, y, z, entityYaw, partialTicks);
   }

   @Override
   protected ResourceName getEntityTexture(Entity2 entity) {
      return TextureAtlas.atlasTexture;
   }

   static {
      // Must run before createItemState reads intConstants.
      initIntConstants();
   }
}
