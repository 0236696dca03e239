/*
 * Renders a wolf entity through the leash renderer base. It picks one of two textures, and a 2.35
 * scale, by whether the wolf is tamed, and while the wolf has a target it draws a scrolling,
 * spinning textured beam from its eye to the target's middle height. The static block must run
 * initConstants, then initFileNameParts, then initDecodedStrings, because each reads an array the
 * step before fills and the last step clears the file name parts. The three decoded strings become
 * the texture names. isBoundingBoxVisible keeps the entity drawn while the box spanning its eye
 * and its target passes the tester, even when its own box does not.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.EntityLivingBase;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.lwjgl.opengl.GL11;

public class ShadowRenderer3 extends AbstractLeashRenderer<WolfEntity>
{
	private static final ResourceName defaultTexture, alternateTexture, shadowTexture3;

	/**
	 * Holds three entries, filled once by initDecodedStrings: index 0 is the default texture name,
	 * 1 the tamed texture name and 2 the beam texture name.
	 */
	private static String[] decodedStrings;

	/**
	 * Lookup table filled by initConstants. The index-0 entry (value 1) doubles as true and the
	 * index-1 entry (value 0) as false throughout the class.
	 */
	private static int[] constants;

	/**
	 * Six file-name segments, used as three encoded/key pairs and set to null once decoded, so a
	 * second call of initDecodedStrings would fail.
	 */
	private static String[] fileNameParts;

	static
	{
		initConstants();
		initFileNameParts();
		initDecodedStrings();
		defaultTexture = new ResourceName(decodedStrings[constants[1]]);
		alternateTexture = new ResourceName(decodedStrings[constants[0]]);
		shadowTexture3 = new ResourceName(decodedStrings[constants[11]]);
	}

	/**
	 * Runs after the super constructor has stored the model, so it records the part count of the
	 * CreatureModel passed there; renderShadow compares against it.
	 */
	int lastVersion = ((CreatureModel)this.model).getPartCount();

	private static void initDecodedStrings()
	{
		// Sizes the array to three. Slot 0 decodes segment 0 with key 1, slot 1 decodes segment 2
		// with key 3, and slot 2 decrypts segment 4 with key 5.
		ShadowRenderer3.decodedStrings = new String[constants[12]];
		ShadowRenderer3.decodedStrings[constants[1]] = xorDecode(ShadowRenderer3.fileNameParts[constants[1]], ShadowRenderer3.fileNameParts[constants[0]]);
		ShadowRenderer3.decodedStrings[constants[0]] = xorDecode(ShadowRenderer3.fileNameParts[constants[11]], ShadowRenderer3.fileNameParts[constants[12]]);
		ShadowRenderer3.decodedStrings[constants[11]] = decryptDes(ShadowRenderer3.fileNameParts[constants[13]], ShadowRenderer3.fileNameParts[constants[14]]);
		ShadowRenderer3.fileNameParts = null;
	}

	private static boolean isZero(final int n)
	{
		return n == 0;
	}

	private static boolean notEquals(final int n, final int n2)
	{
		return n != n2;
	}

	private static String xorDecode(String encoded, final String key)
	{
		// Base64-decodes the input, then XORs each character with the key characters in turn,
		// starting at key index 0 and wrapping. With a 3-character key, the fourth character
		// reuses key character 0. An empty key makes the modulo throw ArithmeticException.
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int n = constants[1];
		for (final char c : encoded.toCharArray()) {
			sb.append((char)(c ^ keyChars[n++ % keyChars.length]));
		}
		return String.valueOf(sb);
	}

	private static boolean isNotNull(final Object o)
	{
		return o != null;
	}

	private static boolean isNonZero(final int n)
	{
		return n != 0;
	}

	private Vector3 interpolatePosition(final EntityLivingBase entity, final double offsetY, final float partialTicks)
	{
		// Linear interpolation between the previous and the current position by partialTicks, with
		// offsetY added to y. For example, prevX 10, posX 12 and t 0.5 give 11; t 1.0 gives the
		// current position.
		return new Vector3(entity.prevPosX + (entity.posX - entity.prevPosX) * partialTicks, offsetY + entity.prevPosY + (entity.posY - entity.prevPosY) * partialTicks, entity.prevPosZ + (entity.posZ - entity.prevPosZ) * partialTicks);
	}

	private static void initConstants()
	{
		// Several entries are computed rather than written. Index 0 is 1 (length of one space);
		// index 1 is 0 (0x8E^0xA9 = 0x27, masked by ~(0xBA^0x85) = ~0x3F); index 7 is 1<<(3<<1) =
		// 64; index 11 is 2, 12 is 3, 13 is 4 and 15 is 1<<3 = 8.
		ShadowRenderer3.constants = new int[16];
		ShadowRenderer3.constants[0] = " ".length();
		ShadowRenderer3.constants[1] = (0x8E ^ 0xA9) & ~(0xBA ^ 0x85);
		ShadowRenderer3.constants[2] = 3553;
		ShadowRenderer3.constants[3] = 10242;
		ShadowRenderer3.constants[4] = 10243;
		ShadowRenderer3.constants[5] = 770;
		ShadowRenderer3.constants[6] = 7;
		ShadowRenderer3.constants[7] = " ".length() << ("   ".length() << " ".length());
		ShadowRenderer3.constants[8] = 32;
		ShadowRenderer3.constants[9] = 128;
		ShadowRenderer3.constants[10] = 255;
		ShadowRenderer3.constants[11] = " ".length() << " ".length();
		ShadowRenderer3.constants[12] = "   ".length();
		ShadowRenderer3.constants[13] = " ".length() << (" ".length() << " ".length());
		ShadowRenderer3.constants[14] = 5;
		ShadowRenderer3.constants[15] = " ".length() << "   ".length();
	}

	public ShadowRenderer3(final RenderManager3 renderManager3) {
		super(renderManager3, (ModelBase)new CreatureModel(), 0.5f);
	}

	private static String decryptDes(final String encoded, final String key) {
		try {
			// The DES key is the first 8 bytes of the key string's MD5 digest. Mode 2 is
			// Cipher.DECRYPT_MODE, so the Base64-decoded input is decrypted. Any failure prints
			// the trace and yields null, which then becomes a texture name.
			final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[15]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[11], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	protected ResourceName getEntityTexture(final WolfEntity wolfEntity) {
		return isNonZero(wolfEntity.isTamed() ? 1 : 0) ? ShadowRenderer3.alternateTexture : ShadowRenderer3.defaultTexture;
	}

	// The key material is taken from the source file name
	private static void initFileNameParts()
	{
		// Frame 0 of a fresh stack trace is this method, so its file name is this source file's.
		// The text between the first marker character and the last other marker is split on a
		// third marker, and at least six segments are needed.
		final String fileName = new Exception().getStackTrace()[ShadowRenderer3.constants[1]].getFileName();
		ShadowRenderer3.fileNameParts = fileName.substring(fileName.indexOf("\u00e4") + ShadowRenderer3.constants[0], fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	@Override
	public void onPreRender(final WolfEntity wolfEntity, final float partialTicks) {
		if (isNonZero(wolfEntity.isTamed() ? 1 : 0)) {
			GlStateManager.scale(2.35f, 2.35f, 2.35f);
		}
	}

	@Override
	public void renderShadow(final WolfEntity wolfEntity, final double x, final double y, final double z, final float entityYaw, final float partialTicks) {
		// Rebuilds the model whenever the stored part count no longer matches the current model's,
		// then re-records the count so the swap happens once per change.
		if (notEquals(this.lastVersion, ((CreatureModel)this.model).getPartCount())) {
			this.model = (ModelBase)new CreatureModel();
			this.lastVersion = ((CreatureModel)this.model).getPartCount();
		}
		super.renderShadow(wolfEntity, x, y, z, entityYaw, partialTicks);
		// The beam is drawn only when findTarget returns a target; otherwise only the entity
		// itself is rendered.
		final EntityLivingBase target = wolfEntity.findTarget();
		if (isNotNull(target)) {
			final float attackProgress = wolfEntity.getAttackProgress(partialTicks);
			final Tessellator2 tessellator = Tessellator2.getInstance();
			final VertexBuffer buffer = tessellator.getBuffer();
			this.bindTexture(ShadowRenderer3.shadowTexture3);
			GL11.glTexParameterf(ShadowRenderer3.constants[2], ShadowRenderer3.constants[3], GL11.GL_REPEAT);
			GL11.glTexParameterf(ShadowRenderer3.constants[2], ShadowRenderer3.constants[4], GL11.GL_REPEAT);
			GlStateManager.enableBlend();
			GlStateManager.disableAlpha();
			GlStateManager.disableLighting();
			GlStateManager.depthMask(ShadowRenderer3.constants[0] != 0);
			final float lightmapCoord = 240.0f;
			GlCompat.setTexCoord2f(GlCompat.GL_TEXTURE1, lightmapCoord, lightmapCoord);
			GlStateManager.blendFunc(ShadowRenderer3.constants[5], ShadowRenderer3.constants[0], ShadowRenderer3.constants[0], ShadowRenderer3.constants[1]);
			final float time = wolfEntity.world.getWorldTime() + partialTicks;
			// Scrolls the texture by half a unit per tick. At time 3.4 the offset is 1.7 % 1 =
			// 0.7, so minV is -0.3.
			final float textureOffset = time * 0.5f % 1.0f;
			final float eyeHeight = wolfEntity.getEyeHeight();
			GlStateManager.pushMatrix();
			GlStateManager.translate((float)x, (float)y + eyeHeight, (float)z);
			Vector3 direction = this.interpolatePosition(target, target.width * 0.5, partialTicks);
			final Vector3 eyePosition = this.interpolatePosition((EntityLivingBase)wolfEntity, eyeHeight, partialTicks);
			// Direction runs from the wolf's eye to the target's mid-height. It is normalized
			// before acos, because acos(y) only gives the angle from vertical for a unit vector.
			direction = direction.minus(eyePosition);
			final double distance = direction.length2() + 1.0;
			direction = direction.normalized();
			final float pitch = (float)Math.acos(direction.y);
			final float yaw = (float)Math.atan2(direction.z, direction.x);
			// Turns by pi/2 minus yaw about Y, then by pitch about X, converting radians to
			// degrees with 180/pi, so the beam built along local +Y points toward the target.
			GlStateManager.rotate((1.5707964f + -yaw) * 57.295776f, 0.0f, 1.0f, 0.0f);
			GlStateManager.rotate(pitch * 57.295776f, 1.0f, 0.0f, 0.0f);
			final int layer = ShadowRenderer3.constants[0];
			// With layer fixed at 1, the factor is 1 - 2.5 = -1.5, so the beam spins at -0.075
			// radians per unit of time.
			final double rotation = time * 0.05 * (1.0 - (layer & ShadowRenderer3.constants[0]) * 2.5);
			buffer.beginDrawing(ShadowRenderer3.constants[6], RenderStates.stateGroupIota);
			final float progressSquared = attackProgress * attackProgress;
			// Colour moves with the square of the attack progress. At progress 0.5 (squared 0.25),
			// red is 64+60 = 124, green is 32+48 = 80 and blue is 128-16 = 112, always at alpha
			// 255.
			final int red = ShadowRenderer3.constants[7] + (int)(240.0f * progressSquared);
			final int green = ShadowRenderer3.constants[8] + (int)(192.0f * progressSquared);
			final int blue = ShadowRenderer3.constants[9] - (int)(64.0f * progressSquared);
			// Inner radius is 0.2 and outer is about 0.282. The outer corners sit at 45-degree
			// offsets from the inner ones.
			final double innerRadius = layer * 0.2;
			final double outerRadius = innerRadius * 1.41;
			final double outerX1 = 0.0 + Math.cos(rotation + 2.356194490192345) * outerRadius;
			final double outerZ1 = 0.0 + Math.sin(rotation + 2.356194490192345) * outerRadius;
			final double outerX2 = 0.0 + Math.cos(rotation + 0.7853981633974483) * outerRadius;
			final double outerZ2 = 0.0 + Math.sin(rotation + 0.7853981633974483) * outerRadius;
			final double outerX3 = 0.0 + Math.cos(rotation + 3.9269908169872414) * outerRadius;
			final double outerZ3 = 0.0 + Math.sin(rotation + 3.9269908169872414) * outerRadius;
			final double outerX4 = 0.0 + Math.cos(rotation + 5.497787143782138) * outerRadius;
			final double outerZ4 = 0.0 + Math.sin(rotation + 5.497787143782138) * outerRadius;
			final double innerX1 = 0.0 + Math.cos(rotation + 3.141592653589793) * innerRadius;
			final double innerZ1 = 0.0 + Math.sin(rotation + 3.141592653589793) * innerRadius;
			final double innerX2 = 0.0 + Math.cos(rotation + 0.0) * innerRadius;
			final double innerZ2 = 0.0 + Math.sin(rotation + 0.0) * innerRadius;
			final double innerX3 = 0.0 + Math.cos(rotation + 1.5707963267948966) * innerRadius;
			final double innerZ3 = 0.0 + Math.sin(rotation + 1.5707963267948966) * innerRadius;
			final double innerX4 = 0.0 + Math.cos(rotation + 4.71238898038469) * innerRadius;
			final double innerZ4 = 0.0 + Math.sin(rotation + 4.71238898038469) * innerRadius;
			final double top = distance;
			final double bottom = 0.0;
			final double maxU = 0.4999;
			final double minV = -1.0f + textureOffset;
			// V repeats 0.5/0.2 = 2.5 times per unit of length, so the texture keeps its scale as
			// the beam lengthens.
			final double maxV = minV + distance * (0.5 / innerRadius);
			// Two groups of four vertices form two faces through the beam axis: angles pi to 0,
			// then pi/2 to 3pi/2. Each face reaches from height 0 to top and uses the left half of
			// U.
			buffer.putPosition(innerX1, top, innerZ1).putXY(0.4999, maxV).putColorBytes(red, green, blue, ShadowRenderer3.constants[10]).nextVertex();
			buffer.putPosition(innerX1, 0.0, innerZ1).putXY(0.4999, minV).putColorBytes(red, green, blue, ShadowRenderer3.constants[10]).nextVertex();
			buffer.putPosition(innerX2, 0.0, innerZ2).putXY(0.0, minV).putColorBytes(red, green, blue, ShadowRenderer3.constants[10]).nextVertex();
			buffer.putPosition(innerX2, top, innerZ2).putXY(0.0, maxV).putColorBytes(red, green, blue, ShadowRenderer3.constants[10]).nextVertex();
			buffer.putPosition(innerX3, top, innerZ3).putXY(0.4999, maxV).putColorBytes(red, green, blue, ShadowRenderer3.constants[10]).nextVertex();
			buffer.putPosition(innerX3, 0.0, innerZ3).putXY(0.4999, minV).putColorBytes(red, green, blue, ShadowRenderer3.constants[10]).nextVertex();
			buffer.putPosition(innerX4, 0.0, innerZ4).putXY(0.0, minV).putColorBytes(red, green, blue, ShadowRenderer3.constants[10]).nextVertex();
			buffer.putPosition(innerX4, top, innerZ4).putXY(0.0, maxV).putColorBytes(red, green, blue, ShadowRenderer3.constants[10]).nextVertex();
			double offsetV = 0.0;

			// Alternates, on even and odd ticks, which half of V the top face uses.
			if (isZero(wolfEntity.ticksExisted % ShadowRenderer3.constants[11])) {
				offsetV = 0.5;
			}
			// The top face joins the outer corners in angular order 3pi/4, pi/4, 7pi/4, 5pi/4 at
			// the beam's far end, using the right half of U.
			buffer.putPosition(outerX1, top, outerZ1).putXY(0.5, offsetV + 0.5).putColorBytes(red, green, blue, ShadowRenderer3.constants[10]).nextVertex();
			buffer.putPosition(outerX2, top, outerZ2).putXY(1.0, offsetV + 0.5).putColorBytes(red, green, blue, ShadowRenderer3.constants[10]).nextVertex();
			buffer.putPosition(outerX4, top, outerZ4).putXY(1.0, offsetV).putColorBytes(red, green, blue, ShadowRenderer3.constants[10]).nextVertex();
			buffer.putPosition(outerX3, top, outerZ3).putXY(0.5, offsetV).putColorBytes(red, green, blue, ShadowRenderer3.constants[10]).nextVertex();
			tessellator.draw();
			// Balances the pushMatrix made before the translate, so later entities are drawn
			// without this beam's transform.
			GlStateManager.popMatrix();
		}
	}

	@Override
	public boolean isBoundingBoxVisible(final WolfEntity wolfEntity, final CollisionTester collisionTester, final double x, final double y, final double z) {
		// Visible if the base check passes. Otherwise it stays visible only when the box from the
		// eye to the target, at current positions (partial tick 1.0), intersects the tester; if
		// not, it returns false (entry 1 is 0).
		if (isNonZero(super.isBoundingBoxVisible(wolfEntity, collisionTester, x, y, z) ? 1 : 0)) {
			return ShadowRenderer3.constants[0] != 0;
		}
		if (isNonZero(wolfEntity.hasTargetedEntity() ? 1 : 0)) {
			final EntityLivingBase target = wolfEntity.findTarget();
			if (isNotNull(target)) {
				final Vector3 targetPosition = this.interpolatePosition(target, target.width * 0.5, 1.0f);
				final Vector3 eyePosition = this.interpolatePosition((EntityLivingBase)wolfEntity, wolfEntity.getEyeHeight(), 1.0f);
				if (isNonZero(collisionTester.intersects(AxisAlignedBB2.fromCorners(eyePosition.x, eyePosition.y, eyePosition.z, targetPosition.x, targetPosition.y, targetPosition.z)) ? 1 : 0)) {
					return ShadowRenderer3.constants[0] != 0;
				}
			}
		}
		return ShadowRenderer3.constants[1] != 0;
	}
}
