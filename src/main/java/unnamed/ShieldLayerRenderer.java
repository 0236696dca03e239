/*
 * Draws a pumpkin block item on a HostileMob2's head. The matrix is pushed, the head part's
 * transform is applied, and the item is positioned and drawn. The matrix is popped at the end, so
 * none of these transforms reach later layers.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;

public class ShieldLayerRenderer implements EntityRenderLayer<HostileMob2> {
	private final ModelLivingRenderer model;
	private static int[] dellans;

	public ShieldLayerRenderer(ModelLivingRenderer renderer)
	{
		this.model = renderer;
	}

	@Override
	public boolean shouldRender()
	{
		return dellans[0] != 0;
	}

	@Override
	public void renderEntity(HostileMob2 entity, float limbSwing, float limbSwingAmount,
			float partialTicks, float ageInTicks, float netHeadYaw,
			float headPitch, float scale)
	{
      if (entity.isInvisible() != false) {
         return;
      }

      GlStateManager.pushMatrix();
      // 0.0625F is one sixteenth, the scale at which the head's transform is applied.
      this.model.getSpecificModel().head.applyTransform(0.0625F);
      float f = 0.625F;
      GlStateManager.translate(0.0F, -0.34375F, 0.0F);
      GlStateManager.rotate(180.0F, 0.0F, 1.0F, 0.0F);
      // The negative Y and Z factors flip the item, in addition to the 180-degree Y rotation, and
      // 0.625 shrinks it.
      GlStateManager.scale(f, -f, -f);
      // The stack is built from the pumpkin block with the argument dellans[0], which is 1.
      Minecraft.getMinecraft().getItemRenderer().renderItem(entity, new ItemStack2(Blocks.pumpkin, dellans[0]), ItemCameraTransforms2.Face.HEAD);
      GlStateManager.popMatrix();
		
	}

	private static void bytes()
	{
		dellans = new int[1];
		dellans[0] = 1;
	}

	static
	{
		bytes();
	}
}
