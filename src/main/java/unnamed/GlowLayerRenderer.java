/*
 * Draws an overlay for FireShooterMob with a second model, EarredHeadModel. Before each draw, the
 * second model is copied from the parent renderer's model. Blending and normalizing are switched
 * on only around that draw.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;

public class GlowLayerRenderer implements EntityRenderLayer<FireShooterMob> {
	private final ShadowRenderer4 model;
	/**
	 * The static block fills dellens when the class loads, before any instance exists, so this
	 * field initializer can read dellens[0].
	 */
	private final ModelBase buffer = new EarredHeadModel(dellens[0]);
	private static int[] dellens;

	public GlowLayerRenderer(ShadowRenderer4 creatureRenderer)
	{
		this.model = creatureRenderer;
	}

	@Override
	public boolean shouldRender()
	{
		return dellens[3] != 0;
	}

	@Override
	public void renderEntity(FireShooterMob entity, float limbSwing, float limbSwingAmount, float partialTicks, 
			float ageInTicks, float netHeadYaw, float headPitch, float scale)
	{
      // Invisible entities get no overlay at all.
      if (entity.isInvisible() != false) {
         return;
      }

      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      GlStateManager.enableNormalize();
      GlStateManager.enableBlend();
      // The factors are dellens[1] (385 << 1 = 770) and dellens[2] (771).
      GlStateManager.blendFunc(dellens[1], dellens[2]);
      buffer.copyFrom(this.model.getModel());
      buffer.render(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale);
      GlStateManager.disableBlend();
      GlStateManager.disableNormalize();
	}

	private static void bytes()
	{
		dellens = new int[4];
		dellens[0] = 0;
		dellens[1] = 385 << 1;
		dellens[2] = 771;
		// This makes shouldRender return true.
		dellens[3] = 1;
	}

	static
	{
		bytes();
	}
}
