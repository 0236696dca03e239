package unnamed;

public class BlockModelRenderer
{
	public void renderBlock(Block2 block, float lightLevel)
	{
		// Grey tint from the light level, at full alpha.
		GlStateManager2.color(lightLevel, lightLevel, lightLevel, 1.0f);
		
		// Quarter turn about Y before drawing.
		GlStateManager2.rotate(90.0F, 0.0F, 1.0F, 0.0F);

		RenderEngine.instance.renderItem(new ItemStack3(block));
	}
}
