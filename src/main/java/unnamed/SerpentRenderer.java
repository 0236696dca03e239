/*
 * Renders a serpent entity: it turns the model to follow interpolated body segments, tilts it over
 * as it dies, draws extra fade-in and red hurt passes, and draws a tapered, textured beam from the
 * entity toward its target. The static block must run its three initialisers in order: first the
 * integer table, then the encoded strings taken from this source file's name, then the decoded
 * strings that the three texture names are built from. The GL state each pass changes is restored
 * before the method that changed it returns.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The model field holds the superclass model cast to SerpentModel, so the overrides can call its
 * render method directly.
 */
public class SerpentRenderer extends AbstractLeashRenderer<SerpentEntity> {
	
	private static final ResourceName textureA;
	private static String[] encodedStrings14;
	private static String[] decodedStrings21;
	protected SerpentModel model = (SerpentModel) super.model;
	private static int[] constants91;
	private static final ResourceName shadowTexture2;
	private static final ResourceName hurtTexture;
	
	static {
		initConstants122();
		initStringTable();
		initDecodedStrings11();
		shadowTexture2 = new ResourceName(decodedStrings21[constants91[1]]);
		hurtTexture = new ResourceName(decodedStrings21[constants91[3]]);
		textureA = new ResourceName(decodedStrings21[constants91[14]]);
	}
	
	private static boolean isNotNull40(Object o) {
		return o != null;
	}
	
	// The encoded string table is carried in the source file name.
	private static void initStringTable() {
		// Stack frame index zero is initStringTable itself, so getFileName returns the name of the
		// source file that declares this class.
		final String fileName = new Exception().getStackTrace()[constants91[1]].getFileName();
		// Keeps the text from one character after the first "ä" up to the last "ü" and splits it
		// on "ö"; initDecodedStrings11 reads indices up to five, so the name must yield at least
		// six pieces.
		encodedStrings14 = fileName.substring(fileName.indexOf("ä") + constants91[3], fileName.lastIndexOf("ü")).split("ö");
	}
	
	/**
	 * Base64-decodes the input as UTF-8, then XORs each character with the key character at the
	 * same index modulo the key length. With a three-character key, character four uses key
	 * character one. An empty key makes the modulo throw ArithmeticException.
	 */
	private static String decodeXorBase64(String encoded, final String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder result = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		int keyIndex = constants91[1];
		final char[] array = encoded.toCharArray();
		int length = array.length;
		int index = constants91[1];
		while (isLessThan28(index, length)) {
			final char ch = array[index];
			result.append((char) (ch ^ keyChars[keyIndex % keyChars.length]));
			"".length();
			++keyIndex;
			++index;
			"".length();
			if (" ".length() << " ".length() >= " ".length() << (" ".length() << " ".length())) {
				return null;
			}
		}
		return String.valueOf(result);
	}
	
	private static boolean isPositive32(final int n) {
		return n > 0;
	}
	
	/**
	 * Returns 1, 0 or -1; passing the result to isPositive32 is therefore a strict greater-than
	 * test.
	 */
	private static int compareFloats5(final float n, final float n2) {
		return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
	}
	
	@Override
	protected void rotateModel(final SerpentEntity entity, final float limbSwing, final float f, final float limbSwingAmount) {
		// Yaw comes from element zero of one interpolated segment. Pitch is the difference between
		// element one of two other segments, scaled by ten degrees.
		final float float1 = (float) entity.interpolateSegment(constants91[0], limbSwingAmount)[constants91[1]];
		final float float2 = (float) (entity.interpolateSegment(constants91[2], limbSwingAmount)[constants91[3]] - entity.interpolateSegment(constants91[4], limbSwingAmount)[constants91[3]]);
		GlStateManager.rotate(-float1, 0.0f, 1.0f, 0.0f);
		GlStateManager.rotate(float2 * 10.0f, 1.0f, 0.0f, 0.0f);
		GlStateManager.translate(0.0f, 0.0f, 1.0f);
		if (isPositive32(entity.deathTime)) {
			// The death tilt grows as the square root of elapsed time and is clamped at 1. With
			// deathTime 11 and partial tick 0 this gives 10/20*1.6 = 0.8, whose root is about
			// 0.894. From deathTime 14 it gives 1.04, which is clamped to 1, so the full
			// getMaxDistance angle is applied.
			float n = (entity.deathTime + limbSwingAmount - 1.0f) / 20.0f * 1.6f;
			n = FastMath.sqrtFloat(n);
			if (isPositive32(compareFloats5(n, 1.0f))) {
				n = 1.0f;
			}
			GlStateManager.rotate(n * getMaxDistance(entity), 0.0f, 0.0f, 1.0f);
		}
	}
	
	private static void initConstants122() {
		(constants91 = new int[17])[0] = (5 ^ 2);
		constants91[1] = ((0xFE ^ 0xA3) & ~(0x1A ^ 0x47));
		constants91[2] = (0 ^ 5);
		constants91[3] = " ".length();
		constants91[4] = (0x51 ^ 0x14 ^ " ".length() << ("   ".length() << " ".length())) << " ".length();
		constants91[5] = 218 + 52 - -7 + 40 + (31 + 175 - 44 + 81) - (330 + 397 - 532 + 222) + ((0xDF ^ 0x82) << (" ".length() << " ".length()));
		constants91[6] = (0x14 ^ 0x79) + ((0x17 ^ 0x3A) << " ".length()) - (143 + 112 - 83 + 25) + (16 + 10 - -40 + 61) << (" ".length() << " ".length());
		constants91[7] = (0x7A ^ 0x69) + ((0x2C ^ 0x29) << " ".length()) - -(142 + 41 - 94 + 109) + ((0x35 ^ 0x3A) << " ".length()) << " ".length();
		constants91[8] = (" ".length() << (" ".length() << "   ".length())) + ((0x20 ^ 0x1F) << (" ".length() << " ".length())) - (2 + 192 - -6 + 31 << " ".length()) + (277 + 333 - 556 + 285) << " ".length();
		constants91[9] = 525 + 324 - 267 + 189;
		constants91[10] = (556 + 420 - 5 + 496 << " ".length()) + (2644 + 5956 - 2768 + 565) - ((0x8B ^ 0x9C) << (0x54 ^ 0x53)) + (28 + 139 - -85 + 267 << " ".length());
		constants91[11] = " ".length() << "   ".length();
		constants91[12] = ((0x64 ^ 0x53) << (" ".length() << " ".length())) + ((0xBB ^ 0x80) << " ".length()) - ((0x67 ^ 0x4C) << " ".length()) + "   ".length();
		constants91[13] = (150 + 92 - 157 + 98 ^ (0xE1 ^ 0xB4) << " ".length()) << (" ".length() << "   ".length());
		constants91[14] = " ".length() << " ".length();
		constants91[15] = "   ".length();
		constants91[16] = " ".length() << (" ".length() << " ".length());
	}
	
	private static boolean isLessOrEqual(final int n, final int n2) {
		return n <= n2;
	}
	
	public SerpentRenderer(final RenderManager3 renderMgr) {
		// The model is built with a scale argument of zero, and 0.5 is passed as the shadow size;
		// two render layers are added after it.
		super(renderMgr, new SerpentModel(0.0f), 0.5f);
		this.addLayer(new TextureOverlayRenderer(this));
		"".length();
		this.addLayer(new SpinningParticleRenderer());
		"".length();
	}
	
	private static void initDecodedStrings11() {
		(decodedStrings21 = new String[constants91[15]])[constants91[1]] = decodeXorBase64(encodedStrings14[constants91[1]], encodedStrings14[constants91[3]]);
		decodedStrings21[constants91[3]] = decryptBlowfish17(encodedStrings14[constants91[14]], encodedStrings14[constants91[15]]);
		decodedStrings21[constants91[14]] = decodeXorBase64(encodedStrings14[constants91[16]], encodedStrings14[constants91[2]]);
		encodedStrings14 = null;
	}
	
	@Override
	protected void renderLabel(final SerpentEntity entity, final float n, final float n2, final float n3, final float n4, final float n5, final float n6) {
		if (isPositive32(entity.age)) {
			// The alpha cutoff rises with age. At age 100 only pixels above 0.5 alpha survive in
			// the hurtTexture pass, and the cutoff goes back to 0.1 afterwards.
			final float n7 = entity.age / 200.0f;
			GlStateManager.depthFunc(constants91[5]);
			GlStateManager.enableAlpha();
			GlStateManager.alphaFunc(constants91[6], n7);
			this.bindTexture(this.hurtTexture);
			this.model.render(entity, n, n2, n3, n4, n5, n6);
			GlStateManager.alphaFunc(constants91[6], 0.1f);
			GlStateManager.depthFunc(constants91[7]);
		}
		this.shouldRenderShadow(entity);
		"".length();
		this.model.render(entity, n, n2, n3, n4, n5, n6);
		// While hurtTime is positive, the model is drawn again untextured and blended in red at
		// half alpha. Texturing, blending and the depth function are then restored for the next
		// render.
		if (isPositive32(entity.hurtTime)) {
			GlStateManager.depthFunc(constants91[7]);
			GlStateManager.disableTexture2D();
			GlStateManager.enableBlend();
			GlStateManager.blendFunc(constants91[8], constants91[9]);
			GlStateManager.color(1.0f, 0.0f, 0.0f, 0.5f);
			this.model.render(entity, n, n2, n3, n4, n5, n6);
			GlStateManager.enableTexture2D();
			GlStateManager.disableBlend();
			GlStateManager.depthFunc(constants91[5]);
		}
	}
	
	@Override
	public void renderShadow(final SerpentEntity entity, final double n, final double n2, final double n3, final float f, final float shadowSize) {
		// The flag is constants91[1] != 0, which is false because that entry is zero.
		ViewStateSaver.saveState(entity, constants91[1] != 0);
		super.renderShadow(entity, n, n2, n3, f, shadowSize);
		// The beam overload reads entity.target without checking it, so this null test has to
		// guard the call.
		if (isNotNull40(entity.target)) {
			this.renderShadow(entity, n, n2, n3, shadowSize);
		}
	}
	
	private static String decryptBlowfish17(final String s, final String s2) {
		try {
			// The key is the 16-byte MD5 digest of the key string. Any failure is printed and
			// yields null, which then becomes the texture name built from slot one.
			final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			final Cipher instance = Cipher.getInstance("Blowfish");
			instance.init(constants91[14], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	private static boolean isLessThan28(final int n, final int n2) {
		return n < n2;
	}
	
	// Draws a textured beam from the entity toward its target.
	protected void renderShadow(final SerpentEntity entity, final double n, final double n2, final double n3, final float n4) {
		final float n5 = entity.target.spinTicks + n4;
		// The sine maps into 0..1, so (n6*n6 + n6)*0.2 bobs the beam's far end vertically between
		// 0 and 0.4.
		float n6 = FastMath.sin(n5 * 0.2f) / 2.0f + 0.5f;
		n6 = (n6 * n6 + n6) * 0.2f;
		// The offset to the target is corrected by the partial tick, using the entity's previous
		// position, so the beam stays smooth between ticks.
		final float n7 = (float) (entity.target.posX - entity.posX - (entity.prevPosX - entity.posX) * (1.0f - n4));
		final float n8 = (float) (n6 + entity.target.posY - 1.0 - entity.posY - (entity.prevPosY - entity.posY) * (1.0f - n4));
		final float n9 = (float) (entity.target.posZ - entity.posZ - (entity.prevPosZ - entity.posZ) * (1.0f - n4));
		final float n10 = FastMath.sqrtFloat(n7 * n7 + n9 * n9);
		final float n11 = FastMath.sqrtFloat(n7 * n7 + n8 * n8 + n9 * n9);
		GlStateManager.pushMatrix();
		GlStateManager.translate((float) n, (float) n2 + 2.0f, (float) n3);
		// After the yaw and pitch turns, local Z points along the offset, and the far vertices
		// placed at distance n11 land on the target.
		GlStateManager.rotate((float) (-Math.atan2(n9, n7)) * 180.0f / 3.1415927f - 90.0f, 0.0f, 1.0f, 0.0f);
		GlStateManager.rotate((float) (-Math.atan2(n10, n8)) * 180.0f / 3.1415927f - 90.0f, 1.0f, 0.0f, 0.0f);
		final Tessellator2 instance = Tessellator2.getInstance();
		final VertexBuffer buffer = instance.getBuffer();
		LightingHelper.resetState();
		GlStateManager.disableCull();
		this.bindTexture(this.shadowTexture2);
		GlStateManager.shadeModel(constants91[10]);
		final float n12 = 0.0f - (entity.ticksExisted + n4) * 0.01f;
		// The far end's V is always zero minus the scroll. The near end's V adds the length over
		// 32, so the texture repeats every 32 units and scrolls by 0.01 per tick.
		final float n13 = FastMath.sqrtFloat(n7 * n7 + n8 * n8 + n9 * n9) / 32.0f - (entity.ticksExisted + n4) * 0.01f;
		buffer.beginDrawing(constants91[2], RenderStates.stateGroupIota);
		final int n14 = constants91[11];
		int i = constants91[1];
		// The loop runs nine times, i from 0 to 8. Because i % 8 maps the last pass back to angle
		// zero, the ring closes. Each pass emits a near vertex at radius 0.15 and a far vertex at
		// radius 0.75.
		while (isLessOrEqual(i, constants91[11])) {
			final float n15 = FastMath.sin(i % constants91[11] * 3.1415927f * 2.0f / 8.0f) * 0.75f;
			final float n16 = FastMath.cos(i % constants91[11] * 3.1415927f * 2.0f / 8.0f) * 0.75f;
			final float n17 = i % constants91[11] * 1.0f / 8.0f;
			buffer.putPosition((double) (n15 * 0.2f), (double) (n16 * 0.2f), 0.0).putXY(n17, n13).putColorBytes(constants91[1], constants91[1], constants91[1], constants91[12]).nextVertex();
			buffer.putPosition((double) n15, (double) n16, (double) n11).putXY(n17, n12).putColorBytes(constants91[12], constants91[12], constants91[12], constants91[12]).nextVertex();
			++i;
			"".length();
			if (null != null) {
				return;
			}
		}
		instance.draw();
		GlStateManager.enableCull();
		GlStateManager.shadeModel(constants91[13]);
		LightingHelper.setupLighting();
		GlStateManager.popMatrix();
	}
	
	@Override
	protected ResourceName getEntityTexture(final SerpentEntity entity) {
		// The same base texture is returned for every entity.
		return this.textureA;
	}
}
