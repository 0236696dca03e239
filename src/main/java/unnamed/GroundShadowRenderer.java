/*
 * Renders a FloatingPickup as a TNT block that swells and flashes according to its age, then draws
 * the normal shadow. renderShadow pushes a matrix, lifts the origin half a block and scales it
 * when the age-based remaining time is under 10. It then draws the block at the entity's
 * brightness. On alternating age intervals it adds a second, translucent, untextured TNT pass with
 * polygon offset. The matrix is popped before the superclass draws the shadow, so the shadow
 * ignores the lift and scale.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;

public class GroundShadowRenderer extends ShadowRenderer<FloatingPickup> {

	/**
	 * Filled once by initConstants and read as the blink divisor and modulus and the two blendFunc
	 * factors.
	 */
	private static int[] intConstants;
    static {
       initConstants();
    }

    private static boolean isNegative(int value) {
        return (value < 0);
     }

	private static void initConstants() {
		intConstants = new int[4];
		intConstants[0] = 140 + 95 - 212 + 138 ^ (0x93 ^ 0xba) << (" ".length() << " ".length());
		intConstants[1] = " ".length() << " ".length();
		intConstants[2] = 312 + 109 - 83 + 47 << " ".length();
		intConstants[3] = (0x17 ^ 0x12) + ((5 ^ 0x24) << (" ".length() << " ".length())) - (0x1f ^ 0x14)
				+ (0x3a ^ 0x79) << (" ".length() << " ".length());
	}

	@Override
    public void renderShadow(FloatingPickup entity, double x, double y, double z, float entityYaw, float partialTicks) {
		ModelRenderDispatcher dispatcher = Minecraft.getMinecraft().getBlockRendererDispatcher();
		GlStateManager.pushMatrix();
        GlStateManager.translate((float)x, (float)y + 0.5F, (float)z);
        
        // Swell shortly before the fuse runs out
        if (isNegative(compareFloats(entity.age - partialTicks + 1.0F, 10.0F))) {
        	// Worked example: age 3 at partialTicks 0 gives a remaining time of 4, so f = 0.6,
        	// which becomes 0.1296 after two squarings, for a scale of about 1.039.
        	float f = 1.0F - (entity.age - partialTicks + 1.0F) / 10.0F;
        	f = FastMath.clamp(f, 0.0F, 1.0F);
            f *= f;
            f *= f;
            float scale = 1.0F + f * 0.3F;
            GlStateManager.scale(scale, scale, scale);
         }

        // Computed before any drawing so the overlay alpha uses the same interpolated time; for
        // example, age 3 at partialTicks 0 gives (1 - 0.04) * 0.8 = 0.768.
        float e = (1.0F - (entity.age - partialTicks + 1.0F) / 100.0F) * 0.8F;
        
        shouldRenderShadow(entity);
        "".length();
        GlStateManager.translate(-0.5F, -0.5F, 0.5F);
        
        // The solid pass uses the entity's interpolated brightness, while the overlay pass below
        // uses a fixed 1.0.
        dispatcher.updateLighting(Blocks.tnt.getDefaultState(), entity.getBrightness(partialTicks));
        
        GlStateManager.translate(0.0F, 0.0F, 1.0F);

        // Blinking white overlay while the fuse burns
        if (isZero(entity.age
				/ intConstants[0] % intConstants[1])) {
        	// Reached when age / intConstants[0] is a multiple of intConstants[1], so the overlay
        	// blinks in blocks of ticks.
        	GlStateManager.disableTexture2D();
        	GlStateManager.disableLighting();
        	GlStateManager.enableBlend();
        	GlStateManager.blendFunc(intConstants[2], intConstants[3]);
        	GlStateManager.color(1.0F, 1.0F, 1.0F, e);
        	// A negative offset pulls the overlay's depth toward the viewer, so its faces pass the
        	// depth test over geometry already drawn at the same depth.
        	GlStateManager.doPolygonOffset(-3.0F, -3.0F);
        	GlStateManager.enablePolygonOffset();
        	dispatcher.updateLighting(Blocks.tnt.getDefaultState(), 1.0F);
        	// The offset is reset and disabled so it does not carry over into later draws.
        	GlStateManager.doPolygonOffset(0.0F, 0.0F);
        	GlStateManager.disablePolygonOffset();
        	GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        	GlStateManager.disableBlend();
        	GlStateManager.enableLighting();
        	GlStateManager.enableTexture2D();
        }

        // Must balance the pushMatrix above before the superclass shadow call.
        GlStateManager.popMatrix();
        super.renderShadow(entity, x, y, z, entityYaw, partialTicks);
     }

	@Override
	protected ResourceName getEntityTexture(FloatingPickup entity) {
		return GuiTab.LOCATION_EMPTY_TEXTURE;
	}

	private static int compareFloats(float first, float second) {
		return first < second ? -1 : (first == second ? 0 : 1);
	}

	private static boolean isZero(int value) {
        return value == 0;
     }

	public GroundShadowRenderer(RenderManager3 renderManager) {
		super(renderManager);
		// Shadow size used by the superclass when it draws the shadow.
		shadowSize = 0.5F;
	}
}
