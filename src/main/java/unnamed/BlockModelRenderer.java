/*
 * Tints the GL color gray by the light level, turns 90 degrees about Y, then renders the block as
 * an item.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.block.Block;

public class BlockModelRenderer
{
	public void renderBlock(Block block, float lightLevel)
	{
		GlStateManager.color(lightLevel, lightLevel, lightLevel, 1.0f);
		
		GlStateManager.rotate(90.0F, 0.0F, 1.0F, 0.0F);

		RenderEngine.instance.renderItem(new ItemStack2(block));
	}
}
