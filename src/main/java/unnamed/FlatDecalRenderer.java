/*
 * Renders a fishing hook as a textured quad that faces the camera and, when the hook has an
 * angler, a fishing line from the hook to the angler's rod tip. The static block must run its
 * steps in order: fill the int table, read string pieces from this class's source file name,
 * decrypt the texture path, then build the texture. All positions in the draw method are
 * interpolated between previous and current values by the partial tick.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FlatDecalRenderer extends ShadowRenderer<EntityFishHook>
{
	/**
	 * Int table used for indices, sizes, GL modes and colour bytes; initConstants fills it, and
	 * every other static step reads it, so it must be set first.
	 */
	private static int[] constants;
	private static String[] strings;
	/**
	 * Pieces of the source file name, held only until initStrings has decrypted them.
	 */
	private static String[] fileParts;

	static
	{
		initConstants();
		initFileParts();
		initStrings();
		// The texture can only be built once strings holds the decrypted path; decrypt returns
		// null on any failure, and that null reaches ResourceName.
		texture = new ResourceName(strings[constants[5]]);
	}

	private static final ResourceName texture;
	
	private static boolean isNonPositive(final int p0)
	{
		return p0 <= 0;
	}
	
	private static String decrypt(final String text, final String key)
	{
		try
		{
			// The DES key is the MD5 digest of the UTF-8 key string, cut to its first constants[7]
			// bytes.
			final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[1], secretKey);
			// The text is Base64 decoded before decryption, and the plain bytes are read back as
			// UTF-8.
			return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			// Any failure, such as bad Base64, bad padding or a missing algorithm, is printed and
			// gives null instead of throwing out of the static initializer.
			e.printStackTrace();
			return null;
		}
	}
	
	@Override
	public void renderShadow(final EntityFishHook entity, double p_76986_2_, double p_76986_4_, double p_76986_6_, float p_76986_8_, float p_76986_9_)
	{
		// Push and pop bracket the quad so its translate, scale and rotations do not affect the
		// line drawn below, which uses raw camera-relative offsets.
		GlStateManager.pushMatrix();
		GlStateManager.translate((float)p_76986_2_, (float)p_76986_4_, (float)p_76986_6_);
		GlStateManager.enableRescaleNormal();
		GlStateManager.scale(0.5f, 0.5f, 0.5f);
		this.shouldRenderShadow(entity);
		final Tessellator2 tessellator = Tessellator2.getInstance();
		final VertexBuffer vertexbuffer = tessellator.getBuffer();
		int tileX = constants[0];
		int tileY = constants[1];
		// UV rectangle of the hook sprite: u runs from 0.0625 to 0.125 and v from 0.125 to 0.1875,
		// mapped onto a quad spanning -0.5 to 0.5 that the scale halves again.
		float texU = 0.0625f;
		float texV2 = 0.125f;
		float width2 = 0.125f;
		float height2 = 0.1875f;
		float size = 1.0f;
		float widthHalf = 0.5f;
		float heightHalf = 0.5f;
		// billboard the hook quad towards the camera
		GlStateManager.rotate(180.0f - this.renderManager.rotationYaw, 0.0f, 1.0f, 0.0f);
		GlStateManager.rotate(-this.renderManager.yawOffset, 1.0f, 0.0f, 0.0f);
		vertexbuffer.beginDrawing(constants[2], RenderStates.stateGroupKappa);
		vertexbuffer.putPosition(-0.5, -0.5, 0.0).putXY(texU, height2).putVector3(0.0f, 1.0f, 0.0f).nextVertex();
		vertexbuffer.putPosition(0.5, -0.5, 0.0).putXY(width2, height2).putVector3(0.0f, 1.0f, 0.0f).nextVertex();
		vertexbuffer.putPosition(0.5, 0.5, 0.0).putXY(width2, texV2).putVector3(0.0f, 1.0f, 0.0f).nextVertex();
		vertexbuffer.putPosition(-0.5, 0.5, 0.0).putXY(texU, texV2).putVector3(0.0f, 1.0f, 0.0f).nextVertex();
		tessellator.draw();
		GlStateManager.disableRescaleNormal();
		GlStateManager.popMatrix();
		// Without an angler only the hook quad is drawn; both the line and the superclass render
		// are skipped.
		if (isNotNull(entity.angler)) {
			final float f2 = entity.angler.getSwingProgress(p_76986_9_);
			// Swing arc is the sine of sqrt(progress) times pi, so progress 0 and 1 give 0 and
			// progress 0.25 gives sin(pi/2) = 1, the widest rod sweep.
			final float f3 = FastMath.sin(FastMath.sqrtFloat(f2) * 3.1415927f);
			// Rod tip offset in the angler's local frame, rotated by interpolated pitch and yaw
			// converted to radians, then tilted by the swing amount.
			Vector3 vector3d = new Vector3(-0.36, 0.03, 0.35);
			vector3d = vector3d.rotateX(-(entity.angler.prevRotationPitch + (entity.angler.rotationPitch - entity.angler.prevRotationPitch) * p_76986_9_) * 3.1415927f / 180.0f);
			vector3d = vector3d.rotateY(-(entity.angler.prevRotationYaw + (entity.angler.rotationYaw - entity.angler.prevRotationYaw) * p_76986_9_) * 3.1415927f / 180.0f);
			vector3d = vector3d.rotateY(f3 * 0.5f);
			vector3d = vector3d.rotateX(-f3 * 0.7f);
			double d3 = entity.angler.prevPosX + (entity.angler.posX - entity.angler.prevPosX) * p_76986_9_ + vector3d.x;
			double d4 = entity.angler.prevPosY + (entity.angler.posY - entity.angler.prevPosY) * p_76986_9_ + vector3d.y;
			double d5 = entity.angler.prevPosZ + (entity.angler.posZ - entity.angler.prevPosZ) * p_76986_9_ + vector3d.z;
			// If the branch below is not taken, d6 stays the eye height and is added to the
			// vertical delta at d8; the branch instead folds eye height into d4 and reuses d6 as
			// the sneak drop.
			double d6 = entity.angler.getEyeHeight();
			// third person or another player: start the line beside the body instead of the held rod
			if (isNotNull(this.renderManager.camera) && !isNonPositive(this.renderManager.camera.thirdPersonView) || isNotSame(entity.angler, Minecraft.getMinecraft().thePlayer)) {
				final float f5 = (entity.angler.prevBodyYaw + (entity.angler.bodyYaw - entity.angler.prevBodyYaw) * p_76986_9_) * 3.1415927f / 180.0f;
				final double d8 = FastMath.sin(f5);
				final double d9 = FastMath.cos(f5);
				final double sideOffset = 0.35;
				final double d7 = 0.8;
				d3 = entity.angler.prevPosX + (entity.angler.posX - entity.angler.prevPosX) * p_76986_9_ - d9 * sideOffset - d8 * d7;
				d4 = entity.angler.prevPosY + d6 + (entity.angler.posY - entity.angler.prevPosY) * p_76986_9_ - 0.45;
				d5 = entity.angler.prevPosZ + (entity.angler.posZ - entity.angler.prevPosZ) * p_76986_9_ - d8 * 0.35 + d9 * 0.8;
				final double sneakOffset;
				if (isNonZero101(entity.angler.isSneaking() ? 1 : 0)) {
					sneakOffset = -0.1875;
				}
				else {
					sneakOffset = 0.0;
				}
				d6 = sneakOffset;
			}
			double d1 = entity.prevPosX + (entity.posX - entity.prevPosX) * p_76986_9_;
			// The hook end is raised 0.25 to cancel the +0.25 added to every line vertex, so the
			// line starts at the hook at f = 0.
			double d0 = entity.prevPosY + (entity.posY - entity.prevPosY) * p_76986_9_ + 0.25;
			double d2 = entity.prevPosZ + (entity.posZ - entity.prevPosZ) * p_76986_9_;
			double d7 = (float)(d3 - d1);
			double d8 = (float)(d4 - d0) + d6;
			final double d9 = (float)(d5 - d2);
			// Texturing and lighting are turned off so the line shows only its vertex colour; both
			// are restored after the draw.
			GlStateManager.disableTexture2D();
			GlStateManager.disableLighting();
			vertexbuffer.beginDrawing(constants[3], RenderStates.stateGroupZeta);
			// line from the hook to the rod tip, sagging along a parabola
			for (int j = constants[4], k = constants[5]; k <= j; ++k) {
				final float f = k / 16.0f;
				vertexbuffer.putPosition(p_76986_2_ + d7 * f, p_76986_4_ + d8 * (f * f + f) * 0.5 + 0.25, p_76986_6_ + d9 * f).putColorBytes(constants[5], constants[5], constants[5], constants[6]).nextVertex();
			}
			tessellator.draw();
			GlStateManager.enableLighting();
			GlStateManager.enableTexture2D();
			super.renderShadow(entity, p_76986_2_, p_76986_4_, p_76986_6_, p_76986_8_, p_76986_9_);
		}
	}
	
	private static boolean isNotNull(final Object o) {
		return o != null;
	}
	
	public FlatDecalRenderer(final RenderManager3 manager) {
		super(manager);
	}
	
	@Override
	protected ResourceName getEntityTexture(final EntityFishHook entity) {
		return FlatDecalRenderer.texture;
	}
	
	private static boolean isLessOrEqual(final int p0, final int p1) {
		return p0 <= p1;
	}
	
	// the encrypted string table is carried in the source file name
	private static void initFileParts() {
		final StackTraceElement[] stackTrace = new Exception().getStackTrace();
		// constants[5] picks the stack frame whose file name is read; the substring starts just
		// after the first "ä", ends at the last "ü", and is split on "ö".
		final String fileName = stackTrace[constants[5]].getFileName();
		FlatDecalRenderer.fileParts = fileName.substring(fileName.indexOf("ä") + constants[0], fileName.lastIndexOf("ü")).split("ö");
	}
	
	private static boolean isNonZero101(final int p0) {
		return p0 != 0;
	}
	
	private static void initConstants() {
		(FlatDecalRenderer.constants = new int[8])[0] = " ".length();
		FlatDecalRenderer.constants[1] = " ".length() << " ".length();
		FlatDecalRenderer.constants[2] = 0x73 ^ 0x74;
		FlatDecalRenderer.constants[3] = "   ".length();
		FlatDecalRenderer.constants[4] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		FlatDecalRenderer.constants[5] = ((0xA1 ^ 0xB0) << (" ".length() << " ".length()) ^ (0x48 ^ 0x1F)) << " ".length() & ((0x41 ^ 0x6E ^ (0x15 ^ 0x1A) << (" ".length() << " ".length())) << " ".length() ^ -" ".length());
		FlatDecalRenderer.constants[6] = 210 + 225 - 366 + 186;
		FlatDecalRenderer.constants[7] = " ".length() << "   ".length();
	}
	
	private static boolean isNotSame(final Object o, final Object o2) {
		return o != o2;
	}
	
	private static void initStrings() {
		(FlatDecalRenderer.strings = new String[FlatDecalRenderer.constants[0]])[FlatDecalRenderer.constants[5]] = decrypt(FlatDecalRenderer.fileParts[FlatDecalRenderer.constants[5]], FlatDecalRenderer.fileParts[FlatDecalRenderer.constants[0]]);
		// Cleared so the raw pieces are not kept after decoding.
		FlatDecalRenderer.fileParts = null;
	}
}
