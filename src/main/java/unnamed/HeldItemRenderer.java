/*
 * Draws the creature's block state as a half-size block model in the creature's render space, and
 * skips drawing when the block's material is air. Each call saves the matrix and places and
 * mirrors the block with a fixed translate, rotate, translate, scale sequence. It then feeds the
 * creature's packed brightness into the second texture unit and restores the matrix and normal
 * rescaling afterwards. A static table filled at class load supplies the brightness divisor and
 * the value shouldRender reports.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.block.material.Material;
import net.minecraft.client.Minecraft;

public class HeldItemRenderer implements EntityRenderLayer<HostileCreature>
{
	private final MobRenderer2 livingEntityRenderer;
	private static int[] constantFlags;

	@Override
	public void renderEntity(final HostileCreature creature, final float limbSwing, final float limbSwingAmount, final float partialTicks, final float ageInTicks, final float headYaw, final float headPitch, final float scale)
	{
		IBlockState2 iblockstate = creature.getBlockState();
		// Returning here, before any GL call, leaves no matrix push or state change to undo; the
		// material test compares references, not equals.
		if (isSameReference(iblockstate.getBlock().getMaterial(), Material.AIR)) {
			return;
		}
		final ModelRenderDispatcher blockrendererdispatcher = Minecraft.getMinecraft().getBlockRendererDispatcher();
		GlStateManager.enableRescaleNormal();
		GlStateManager.pushMatrix();
		GlStateManager.translate(0.0f, 0.6875f, -0.75f);
		GlStateManager.rotate(20.0f, 1.0f, 0.0f, 0.0f);
		GlStateManager.rotate(45.0f, 0.0f, 1.0f, 0.0f);
		GlStateManager.translate(0.25f, 0.1875f, 0.25f);
		final float n = 0.5f;
		// The negative X and Y mirror the model while halving its size; rescaling normals was
		// enabled above because scaling changes normal length.
		GlStateManager.scale(-n, -n, n);
		// Split the packed brightness into its two lightmap coordinates
		final int b = creature.getBrightnessForRender(partialTicks);
		// For example, a brightness of 15728880 divided by 65536 gives a remainder of 240 and a
		// quotient of 240.
		final int n2 = b % constantFlags[0];
		final int n3 = b / constantFlags[0];
		GlCompat.setTexCoord2f(GlCompat.GL_TEXTURE1, n2 / 1.0f, n3 / 1.0f);
		GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
		this.livingEntityRenderer.bindTexture(GuiTab.LOCATION_EMPTY_TEXTURE);
		blockrendererdispatcher.updateLighting(iblockstate, 1.0f);
		GlStateManager.popMatrix();
		GlStateManager.disableRescaleNormal();
	}

	private static boolean isSameReference(final Object first, final Object second) {
		return first == second;
	}

	@Override
	public boolean shouldRender() {
		// initFlags stores 0 in this slot.
		return constantFlags[1] != 0;
	}

	/**
	 * Runs once from the static initializer; slot 0 gets 1 << (1 << (1 << (1 << 1))) built from a
	 * one-character string's length, which is 1 << 16 = 65536, and slot 1 gets 0.
	 */
	private static void initFlags()
	{
		(HeldItemRenderer.constantFlags = new int[2])[0] = " ".length() << (" ".length() << (" ".length() << (" ".length() << " ".length())));
		HeldItemRenderer.constantFlags[1] = 0;
	}

	public HeldItemRenderer(final MobRenderer2 livingEntityRendererIn) {
		this.livingEntityRenderer = livingEntityRendererIn;
	}

	static {
		initFlags();
	}
}
