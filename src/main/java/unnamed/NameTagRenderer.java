/*
 * Renders a player's cape behind the body, tilting it by how far a lagging chase position trails
 * the player's real position. renderEntity leaves early when the player has no player info, is
 * invisible, isn't wearing the cape part or has no cape texture. Otherwise it binds that texture
 * and, inside a pushed matrix, turns the trailing offset into a forward lift, a side swing and a
 * vertical tilt. It adds a walking bob and a sneak offset, then applies four rotations before
 * calling the renderer's model. The small static helpers only wrap comparisons.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;

public class NameTagRenderer implements EntityRenderLayer<AbstractSkinnedPlayer>
{
	private final CreatureRenderer renderer;
	private static int[] constantFlags;

	@Override
	public boolean shouldRender() {
		// initFlags stores 0 in this slot.
		return constantFlags[0] != 0;
	}

	@Override
	public void renderEntity(final AbstractSkinnedPlayer entitylivingbaseIn, final float limbSwing, final float limbSwingAmount, final float partialTicks, final float ageInTicks, final float headYaw, final float headPitch, final float scale)
	{
		// Every condition returns before any texture bind or matrix push, so no GL state is left
		// to undo.
		if (isZero(entitylivingbaseIn.hasPlayerInfo() ? 1 : 0) || isNonZero(entitylivingbaseIn.isInvisible() ? 1 : 0) || isZero(entitylivingbaseIn.isWearing(EntityTag.CAPE) ? 1 : 0) || isNull(entitylivingbaseIn.getCapeTexture())) {
			return;
		}
		GlStateManager.color(1.0f, 1.0f, 1.0f, 1.0f);
		this.renderer.bindTexture(entitylivingbaseIn.getCapeTexture());
		GlStateManager.pushMatrix();
		GlStateManager.translate(0.0f, 0.0f, 0.125f);
		// Swing follows the lag between the chased position and the actual position
		final double xyz = entitylivingbaseIn.prevChasingPosX + (entitylivingbaseIn.chasingPosX - entitylivingbaseIn.prevChasingPosX) * partialTicks - (entitylivingbaseIn.prevPosX + (entitylivingbaseIn.posX - entitylivingbaseIn.prevPosX) * partialTicks);
		// Both positions are interpolated by partialTicks before subtracting, so the tilt changes
		// smoothly between ticks.
		final double y = entitylivingbaseIn.prevChasingPosY + (entitylivingbaseIn.chasingPosY - entitylivingbaseIn.prevChasingPosY) * partialTicks - (entitylivingbaseIn.prevPosY + (entitylivingbaseIn.posY - entitylivingbaseIn.prevPosY) * partialTicks);
		final double epsilon = entitylivingbaseIn.prevChasingPosZ + (entitylivingbaseIn.chasingPosZ - entitylivingbaseIn.prevChasingPosZ) * partialTicks - (entitylivingbaseIn.prevPosZ + (entitylivingbaseIn.posZ - entitylivingbaseIn.prevPosZ) * partialTicks);
		final float bodyYaw = entitylivingbaseIn.prevBodyYaw + (entitylivingbaseIn.bodyYaw - entitylivingbaseIn.prevBodyYaw) * partialTicks;
		// Body yaw goes from degrees to radians; the sine and negated cosine project the
		// horizontal trail onto the body's facing and side axes below.
		final double epsilon2 = FastMath.sin(bodyYaw * 3.1415927f / 180.0f);
		final double epsilon3 = -FastMath.cos(bodyYaw * 3.1415927f / 180.0f);
		float epsilon4 = (float)y * 10.0f;
		// A vertical trail of 0.5 gives 5 degrees, and a trail of 4 gives 40, cut to 32. The clamp
		// comes before the walking bob and sneak offset are added, so the final tilt can leave
		// this range.
		epsilon4 = FastMath.clamp(epsilon4, -6.0f, 32.0f);
		// Forward part of the trail times 100; with bodyYaw 0 this is -dz * 100, so a dz of -0.2
		// gives 20.
		float epsilon5 = (float)(xyz * epsilon2 + epsilon * epsilon3) * 100.0f;
		// Sideways part of the trail; with bodyYaw 0 it is -dx * 100.
		final float epsilon6 = (float)(xyz * epsilon3 - epsilon * epsilon2) * 100.0f;
		// compareFloats yields -1 only when the first value is smaller, so a negative forward part
		// is set to 0 and can only lift the cape.
		if (isNegative(compareFloats(epsilon5, 0.0f))) {
			epsilon5 = 0.0f;
		}
		final float epislon7 = entitylivingbaseIn.prevCameraYaw + (entitylivingbaseIn.cameraYaw - entitylivingbaseIn.prevCameraYaw) * partialTicks;
		// Walking bob: the interpolated distance walked drives a sine with an amplitude of 32
		// degrees scaled by the interpolated camera yaw, so the bob vanishes when that yaw is 0.
		epsilon4 += FastMath.sin((entitylivingbaseIn.prevDistanceWalked + (entitylivingbaseIn.distanceWalked - entitylivingbaseIn.prevDistanceWalked) * partialTicks) * 6.0f) * 32.0f * epislon7;
		if (isNonZero(entitylivingbaseIn.isSneaking() ? 1 : 0)) {
			epsilon4 += 25.0f;
		}
		// The X turn is a 6 degree base plus half the forward lift plus the tilt; a lift of 20 and
		// a tilt of 5 give 21 degrees. The side swing then rolls about Z and yaws about Y by equal
		// and opposite halves, before a fixed half turn about Y.
		GlStateManager.rotate(6.0f + epsilon5 / 2.0f + epsilon4, 1.0f, 0.0f, 0.0f);
		GlStateManager.rotate(epsilon6 / 2.0f, 0.0f, 0.0f, 1.0f);
		GlStateManager.rotate(-epsilon6 / 2.0f, 0.0f, 1.0f, 0.0f);
		GlStateManager.rotate(180.0f, 0.0f, 1.0f, 0.0f);
		// Called while the pushed matrix still holds all four rotations; the pop after it restores
		// the caller's matrix.
		this.renderer.getModel().animateWing(0.0625f);
		GlStateManager.popMatrix();
	}

	private static boolean isZero(final int value) {
		return value == 0;
	}

	private static int compareFloats(final float first, final float second) {
		return (first < second) ? -1 : ((first == second) ? "".length() : " ".length());
	}

	private static boolean isNonZero(final int value) {
		return value != 0;
	}

	public NameTagRenderer(final CreatureRenderer renderPlayerIn) {
		this.renderer = renderPlayerIn;
	}

	private static boolean isNegative(final int length) {
		return length < 0;
	}

	private static boolean isNull(final Object value) {
		return value == null;
	}

	private static void initFlags()
	{
		NameTagRenderer.constantFlags = new int[1];
		NameTagRenderer.constantFlags[0] = 0;
	}

	static {
		initFlags();
	}
}
