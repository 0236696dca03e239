/*
 * Draws a block-holding entity that swells and flashes as its fuse burns down.
 * renderContainedBlock turns the fuse and partialTicks into one interpolated remaining time. When
 * that time is under 10 it scales the matrix, then lets the base renderer draw the block. On
 * alternating fuse intervals it then lays a translucent, untextured TNT pass over the block.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;

public class FloatingItemRenderer extends ContainedBlockRenderer<FuseCreeper> {

	/**
	 * Filled once by initConstants from the static block and read as the fuse bound, the flash
	 * divisor and modulus, and the two blendFunc factors.
	 */
	private static int[] intConstants;
    static {
       initConstants();
    }

	private static void initConstants() {
		intConstants = new int[5];
		intConstants[0] = -" ".length();
		intConstants[1] = 0x1d ^ 0x18;
		intConstants[2] = " ".length() << " ".length();
		intConstants[3] = 42 + 115 - -69 + 67 + ((0xec ^ 0xc3) << "   ".length())
				- ((0x72 ^ 0x7f) << (0x6f ^ 0x6a)) + ((0x5f ^ 0x7e) << (" ".length() << " ".length())) << " ".length();
		intConstants[4] = 106 + 87 - 97 + 97 << (" ".length() << " ".length());
	}

	@Override
    protected void renderContainedBlock(FuseCreeper entity, float partialTicks, IBlockState2 state) {
		int fuse = entity.getFuse();
		// Swell shortly before the fuse runs out
		if (isGreaterThan(fuse, intConstants[0])
				&& isNegative(compareFloats(fuse - partialTicks + 1.0F, 10.0F))) {
			// Worked example: fuse 5 and partialTicks 0.5 give a remaining time of 5.5, so flick =
			// 1 - 0.55 = 0.45. Since the branch needs a remaining time under 10, flick starts
			// above 0, and the clamp caps it at 1 once the time reaches 0.
			float flick = 1.0F - (fuse - partialTicks + 1.0F) / 10.0F;
	        flick = FastMath.clamp(flick, 0.0F, 1.0F);
	        // Squaring twice raises flick to the fourth power, so 0.45 becomes about 0.041 and the
	        // scale about 1.012, reaching 1.3 only at the end of the fuse.
	        flick *= flick;
	        flick *= flick;
	        float scale = 1.0F + flick * 0.3F;
	        GlStateManager.scale(scale, scale, scale);
		}

		// The scale is set before this call so the base renderer draws the block already enlarged.
		super.renderContainedBlock(entity, partialTicks, state);

		// Blinking white overlay while the fuse burns
		if (isGreaterThan(fuse, intConstants[0])
				&& isZero(fuse / intConstants[1] % intConstants[2])) {
			// Integer division by intConstants[1] groups fuse ticks into intervals, and the
			// modulus picks which intervals flash, which gives the blink.
			ModelRenderDispatcher dispatcher = Minecraft.getMinecraft().getBlockRendererDispatcher();
			GlStateManager.disableTexture2D();
			GlStateManager.disableLighting();
			GlStateManager.enableBlend();
			GlStateManager.blendFunc(intConstants[3], intConstants[4]);
			// Alpha fades over a 100-tick span, so a remaining time of 5.5 gives (1 - 0.055) * 0.8
			// = 0.756.
			GlStateManager.color(1.0F, 1.0F, 1.0F,
					(1.0F - (fuse - partialTicks + 1.0F) / 100.0F) * 0.8F);
			GlStateManager.pushMatrix();
			dispatcher.updateLighting(Blocks.tnt.getDefaultState(), 1.0F);
			GlStateManager.popMatrix();
			// Colour, blending, lighting and texturing are restored so later draws do not inherit
			// the overlay state.
			GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
			GlStateManager.disableBlend();
			GlStateManager.enableLighting();
			GlStateManager.enableTexture2D();
		}
	}

	private static boolean isNegative(int value) {
		return value < 0;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	/**
	 * Returns -1, 0 or 1. A NaN operand falls through to 1, so isNegative is false and no swell is
	 * applied.
	 */
	private static int compareFloats(float first, float second) {
		return first < second ? -1 : (first == second ? 0 : 1);
	}

	private static boolean isGreaterThan(int value, int bound) {
		return value > bound;
	}

	public FloatingItemRenderer(RenderManager3 renderManager) {
		super(renderManager);
	}
}
