/*
 * Draws living entities. renderShadow interpolates body, head and limb motion for the partial
 * tick, then positions and rotates the model. It then either tints the model with a team colour,
 * or renders it with a hurt or light overlay followed by each registered layer. The overlay spans
 * three texture units set up by renderShadowLayer, and setupTexEnv undoes it whenever
 * renderShadowLayer returns true, so those two calls must stay paired. A static block fills an
 * integer table, decodes three strings taken from the source file name and uploads a 16x16 texture
 * whose pixels have every bit set.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.client.Minecraft;
import com.google.common.collect.Lists;

import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;

/**
 * T fixes the entity type used by renderShadow, the name-tag methods and the layers; the protected
 * hooks are the points a subclass can override.
 */
public abstract class LivingRendererBase<T extends EntityLivingBase> extends ShadowRenderer<T> {
	/**
	 * Parts cut from the source file name; initDecryptedStrings reads them once and then sets this
	 * field to null.
	 */
	private static String[] encodedStrings;
	/**
	 * Three entries: index 0 is the message logged when renderShadow throws, and indexes 1 and 2
	 * are the names rotateModel compares against. An entry is null when its decryption threw.
	 */
	private static String[] decodedStrings;

	/**
	 * Built and uploaded in the static block, then bound on unit 2 by renderShadowLayer.
	 */
	private static final BufferedImageTexture shadowTexture;
	
	/**
	 * Filled by initConstants, which every other use depends on. Index 1 holds 0 and index 2 holds
	 * 1, so "constants[2] != 0" is always true and "constants[1] != 0" always false.
	 */
	private static int[] constants;
	
	private static final Logger logger = LogManager.getLogger();
	protected ModelBase model;
	/**
	 * Four floats reused by every renderShadowLayer call on this renderer to hand the overlay
	 * colour to glTexEnv.
	 */
	protected FloatBuffer colorBuffer = GlUtil.createFloatBuffer(4);
	/**
	 * When true, renderShadow draws the flat team colour instead of the overlay and layers, and
	 * skips the superclass call at the end.
	 */
	protected boolean renderEnabled;
	/**
	 * Rendered in insertion order by renderLayers; addLayer stores layers through an unchecked
	 * cast.
	 */
	protected List<EntityRenderLayer<T>> layers;

	/**
	 * Decides name-tag visibility. For other players on a team, the team's
	 * visibility setting decides. Otherwise the tag shows only when v() holds, the entity is not
	 * the view entity, f(player) is false and l is null.
	 */
	protected boolean canRenderName(T entityIn) {
		ClientPlayerEntity clientPlayerEntity = Minecraft.getMinecraft().thePlayer;
		// Only a player other than the local one reaches the team check; the local player and
		// non-players go straight to the general rule below.
		if (isNonZero(entityIn instanceof EntityPlayer ? 1 : 0) && isNotSame(entityIn, clientPlayerEntity)) {
			Team scoreboardteambase = entityIn.getTeam();
			Team scoreboardteambase1 = clientPlayerEntity.getTeam();
			// Once the entity has a team, every switch branch returns. The general rule therefore
			// applies only to teamless players, the local player and non-players.
			if (isNotNull(scoreboardteambase)) {
				Team.Visibility enumvisible = scoreboardteambase.getNameTagVisibility();
				switch (enumvisible) {
					case ALWAYS:
						return constants[2] != 0;
					case NEVER:
						return constants[1] != 0;
					case OWN_TEAM: {
						// Hidden only when the viewer has a team and it differs from the entity's;
						// a viewer with no team sees the tag.
						boolean hide = isNotNull(scoreboardteambase1) && !isNonZero(scoreboardteambase.isSameTeam(scoreboardteambase1) ? 1 : 0);
						int shouldBeVisible = hide ? constants[1] : constants[2];
						return (shouldBeVisible & 1) != 0;
					}
					case OTHER_TEAMS: {
						// The mirror of OWN_TEAM: hidden only when the viewer has a team and it is
						// the same team.
						boolean hide = isNotNull(scoreboardteambase1) && !isZero(scoreboardteambase.isSameTeam(scoreboardteambase1) ? 1 : 0);
						int shouldBeVisible = hide ? constants[1] : constants[2];
						return (shouldBeVisible & 1) != 0;
					}
					default:
						return constants[2] != 0;
				}
			}
		}

		int shouldBeVisible;
		// General rule: the GUI is shown, the entity is not the camera entity, it is visible to
		// the local player and nothing rides it. The chosen value is 0 or 1, so the low-bit test
		// below acts as a plain boolean.
		if (isNonZero(Minecraft.isGuiEnabled() ? 1 : 0) && isNotSame(entityIn, this.renderManager.renderViewEntity)
				&& isZero(entityIn.isInvisibleToPlayer(clientPlayerEntity) ? 1 : 0) && isNull(entityIn.riddenByEntity)) {
			shouldBeVisible = constants[2];
		} else {
			shouldBeVisible = constants[1];
		}

		return (shouldBeVisible & 1) != 0;
	}

	private static boolean isAtLeast(int i, int i1) {
		return !(i < i1);
	}

	public void renderEntity(Entity entityIn, double x, double y, double z, float entityYaw,
			float partialTicks) {
		// The unchecked cast hands every entity to renderShadow as T.
		this.renderShadow((T) entityIn, x, y, z, entityYaw, partialTicks);
	}

	protected void onPreRender(T entitylivingbaseIn, float partialTicks) {
	}

	private static boolean isNonPositive(int i) {
		return !(i > 0);
	}

	protected float getInterpolatedX(T entityIn, float partialTicks) {
		// Age in ticks plus the partial tick, e.g. 120 ticks at 0.4 gives 120.4. renderShadow
		// passes this as the model's age argument and to rotateModel.
		return entityIn.ticksExisted + partialTicks;
	}

	public void setRenderEnabled(boolean renderEnabledIn) {
		this.renderEnabled = renderEnabledIn;
	}

	private static boolean isZero(int i) {
		return !(i != 0);
	}

	/**
	 * Always returns true. It sets the current colour from the team's formatting code, defaulting
	 * to white, and turns texturing off on units 0 and 1.
	 */
	protected boolean setTeamColor(T entitylivingbaseIn) {
		// White, 0xFFFFFF, is kept when the entity is not a player, has no team, or the format
		// string is shorter than two characters.
		int color = 16777215;
		if (isNonZero(entitylivingbaseIn instanceof EntityPlayer ? 1 : 0)) {
			FieldMapping scoreboardteambase = (FieldMapping) entitylivingbaseIn.getTeam();
			if (isNotNull(scoreboardteambase)) {
				String fontstringcache = FontRenderer2.getFormatFromString(scoreboardteambase.getPrefix());
				// At least two characters are needed because the colour comes from the character
				// at index 1.
				if (isAtLeast(fontstringcache.length(), constants[4])) {
					FontRenderer2 fontRenderer = this.getFontRenderer();
					color = fontRenderer.getColorCode(fontstringcache.charAt(constants[2]));
				}
			}
		}

		// Channels are unpacked from bits 16-23, 8-15 and 0-7. For 0xFF5555 that gives r = 1.0 and
		// g = b = 85/255 ≈ 0.333.
		float r = (color >> constants[5] & constants[6]) / 255.0F;
		float g = (color >> constants[7] & constants[6]) / 255.0F;
		float b = (color & constants[6]) / 255.0F;
		GlStateManager.disableLighting();
		GlStateManager.setActiveTexture(GlCompat.GL_TEXTURE0);
		GlStateManager.color(r, g, b, 1.0F);
		// Texturing is off on both units, so the model draws in the flat colour set above;
		// setupShadowState turns both units back on.
		GlStateManager.disableTexture2D();
		GlStateManager.setActiveTexture(GlCompat.GL_TEXTURE1);
		GlStateManager.disableTexture2D();
		GlStateManager.setActiveTexture(GlCompat.GL_TEXTURE0);
		// The result is always true, so renderShadow always calls setupShadowState after the
		// team-colour pass.
		return constants[2] != 0;
	}

	protected float getSwingProgress(T livingBase, float partialTickTime) {
		return livingBase.getSwingProgress(partialTickTime);
	}

	/**
	 * The key is the 16-byte MD5 digest of the key string. The Base64 text is decrypted with
	 * Blowfish in mode 2, which is Cipher.DECRYPT_MODE. Any failure prints the stack trace and
	 * returns null.
	 */
	private static String decryptBlowfish(String text, String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
			SecretKeySpec secretKey = new SecretKeySpec(digest, "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[4], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static int compareFloat(float a, float b) {
		// Returns 1, 0 or -1; a NaN operand gives -1, whereas compareFloatSign gives 1.
		return a > b ? 1 : (a == b ? 0 : -1);
	}

	private static int compareDouble(double a, double b) {
		return a > b ? 1 : (a == b ? 0 : -1);
	}

	protected boolean renderShadowLayer(T entitylivingbaseIn, float partialTicks, boolean combineTextures) {
		float f = entitylivingbaseIn.getBrightness(partialTicks);
		// Brightness goes into the parameter getLightLevel names partialTicks. The base
		// getLightLevel returns 0, whose alpha byte is 0, so flag stays false unless an override
		// returns a colour with nonzero alpha.
		int i = this.getLightLevel(entitylivingbaseIn, f, partialTicks);
		// flag means the light colour has a nonzero alpha byte (bits 24-31); flag1 means the
		// entity is hurt or dying.
		boolean flag = isPositive(i >> constants[11] & constants[6]);
		boolean flag1 = !isNonPositive(entitylivingbaseIn.hurtTime) || isPositive(entitylivingbaseIn.deathTime);
		float f1;
		float f2;
		float f3;
		float f4;
		// With no light alpha, the overlay is skipped when the entity is neither hurt nor dying,
		// and also when combineTextures is false, so a hurt flash needs combineTextures true.
		// Returning false tells the caller not to call setupTexEnv.
		if (isZero(flag ? 1 : 0) && !isNonZero(flag1 ? 1 : 0)) {
			return constants[1] != 0;
		} else if (isZero(flag ? 1 : 0) && isZero(combineTextures ? 1 : 0)) {
			return constants[1] != 0;
		} else {
			// Unit 0 multiplies the bound texture by the vertex colour.
			GlStateManager.setActiveTexture(GlCompat.GL_TEXTURE0);
			GlStateManager.enableTexture2D();
			GL11.glTexEnvi(constants[12], constants[13], GlCompat.GL_COMBINE);
			GL11.glTexEnvi(constants[12], GlCompat.GL_COMBINE_RGB, constants[14]);
			GL11.glTexEnvi(constants[12], GlCompat.GL_SOURCE0_RGB, GlCompat.GL_TEXTURE0);
			GL11.glTexEnvi(constants[12], GlCompat.GL_SOURCE1_RGB, GlCompat.GL_PRIMARY_COLOR);
			GL11.glTexEnvi(constants[12], GlCompat.GL_OPERAND0_RGB, constants[15]);
			GL11.glTexEnvi(constants[12], GlCompat.GL_OPERAND1_RGB, constants[15]);
			GL11.glTexEnvi(constants[12], GlCompat.GL_COMBINE_ALPHA, constants[16]);
			GL11.glTexEnvi(constants[12], GlCompat.GL_SOURCE0_ALPHA, GlCompat.GL_TEXTURE0);
			GL11.glTexEnvi(constants[12], GlCompat.GL_OPERAND0_ALPHA, constants[8]);
			// Unit 1 interpolates between the constant colour written below and the previous
			// unit's result, with source 2 also taken from the constant colour.
			GlStateManager.setActiveTexture(GlCompat.GL_TEXTURE1);
			GlStateManager.enableTexture2D();
			GL11.glTexEnvi(constants[12], constants[13], GlCompat.GL_COMBINE);
			GL11.glTexEnvi(constants[12], GlCompat.GL_COMBINE_RGB, GlCompat.GL_INTERPOLATE);
			GL11.glTexEnvi(constants[12], GlCompat.GL_SOURCE0_RGB, GlCompat.GL_CONSTANT);
			GL11.glTexEnvi(constants[12], GlCompat.GL_SOURCE1_RGB, GlCompat.GL_PREVIOUS);
			GL11.glTexEnvi(constants[12], GlCompat.GL_SOURCE2_RGB, GlCompat.GL_CONSTANT);
			GL11.glTexEnvi(constants[12], GlCompat.GL_OPERAND0_RGB, constants[15]);
			GL11.glTexEnvi(constants[12], GlCompat.GL_OPERAND1_RGB, constants[15]);
			GL11.glTexEnvi(constants[12], GlCompat.GL_OPERAND2_RGB, constants[8]);
			GL11.glTexEnvi(constants[12], GlCompat.GL_COMBINE_ALPHA, constants[16]);
			GL11.glTexEnvi(constants[12], GlCompat.GL_SOURCE0_ALPHA, GlCompat.GL_PREVIOUS);
			GL11.glTexEnvi(constants[12], GlCompat.GL_OPERAND0_ALPHA, constants[8]);
			// The position is reset to 0 before writing and the buffer is flipped after, so
			// glTexEnv reads exactly the four floats just put.
			this.colorBuffer.position(constants[1]);
			// Hurt or dying gives translucent red. Otherwise the light colour is unpacked as ARGB
			// and stored as r, g, b, 1 - a; 0x80FF0000 gives (1, 0, 0, 1 - 128/255 ≈ 0.498).
			if (isNonZero(flag1 ? 1 : 0)) {
				this.colorBuffer.put(1.0F);
				this.colorBuffer.put(0.0F);
				this.colorBuffer.put(0.0F);
				this.colorBuffer.put(0.3F);
			} else {
				f1 = (i >> constants[11] & constants[6]) / 255.0F;
				f2 = (i >> constants[5] & constants[6]) / 255.0F;
				f3 = (i >> constants[7] & constants[6]) / 255.0F;
				f4 = (i & constants[6]) / 255.0F;
				this.colorBuffer.put(f2);
				this.colorBuffer.put(f3);
				this.colorBuffer.put(f4);
				this.colorBuffer.put(1.0F - f1);
			}

			this.colorBuffer.flip();
			GL11.glTexEnv(constants[12], constants[17], this.colorBuffer);
			// Unit 2 binds the shadow texture and combines the previous result with unit 1's
			// texture.
			GlStateManager.setActiveTexture(GlCompat.GL_TEXTURE2);
			GlStateManager.enableTexture2D();
			GlStateManager.bindTexture(shadowTexture.getTextureId());
			GL11.glTexEnvi(constants[12], constants[13], GlCompat.GL_COMBINE);
			GL11.glTexEnvi(constants[12], GlCompat.GL_COMBINE_RGB, constants[14]);
			GL11.glTexEnvi(constants[12], GlCompat.GL_SOURCE0_RGB, GlCompat.GL_PREVIOUS);
			GL11.glTexEnvi(constants[12], GlCompat.GL_SOURCE1_RGB, GlCompat.GL_TEXTURE1);
			GL11.glTexEnvi(constants[12], GlCompat.GL_OPERAND0_RGB, constants[15]);
			GL11.glTexEnvi(constants[12], GlCompat.GL_OPERAND1_RGB, constants[15]);
			GL11.glTexEnvi(constants[12], GlCompat.GL_COMBINE_ALPHA, constants[16]);
			GL11.glTexEnvi(constants[12], GlCompat.GL_SOURCE0_ALPHA, GlCompat.GL_PREVIOUS);
			GL11.glTexEnvi(constants[12], GlCompat.GL_OPERAND0_ALPHA, constants[8]);
			GlStateManager.setActiveTexture(GlCompat.GL_TEXTURE0);
			// A true result obliges the caller to restore the units with setupTexEnv.
			return constants[2] != 0;
		}
	}

	public <V extends EntityLivingBase, U extends EntityRenderLayer<V>> boolean addLayer(U layer) {
		return this.layers.add((EntityRenderLayer<T>) layer);
	}

	public ModelBase getModel() {
		return this.model;
	}

	/**
	 * Rendering starts disabled, since constants[1] is 0, and the layer list starts empty.
	 */
	public LivingRendererBase(RenderManager3 renderManager, ModelBase modelBase, float shadowSizeIn) {
		super(renderManager);
		this.layers = Lists.newArrayList();
		this.renderEnabled = constants[1] != 0;
		this.model = modelBase;
		this.shadowSize = shadowSizeIn;
	}

	private static boolean isNonZero(int i) {
		return i != 0;
	}

	private static int compareFloatSign(float a, float b) {
		return a < b ? -1 : (a == b ? 0 : 1);
	}

	protected void renderEntityShadow(T entitylivingbaseIn, double x, double y, double z) {
		GlStateManager.translate((float) x, (float) y, (float) z);
	}

	/**
	 * DES needs an 8-byte key, so the MD5 digest is cut to its first 8 bytes (constants[7] is 8).
	 * Failures print the trace and return null.
	 */
	private static String decryptDes(String text, String key) {
		try {
			byte[] originalBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
			byte[] validKey = Arrays.copyOf(originalBytes, constants[7]);
			SecretKeySpec secretKey = new SecretKeySpec(validKey, "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[4], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Undoes renderShadowLayer. Unit 0 again multiplies texture by vertex colour for RGB and
	 * alpha, units 1 and 2 combine their source with the previous result, and unit 2 gets
	 * texturing off with texture 0 bound. The current colour returns to opaque white.
	 */
	protected void setupTexEnv() {
		GlStateManager.setActiveTexture(GlCompat.GL_TEXTURE0);
		GlStateManager.enableTexture2D();
		GL11.glTexEnvi(constants[12], constants[13], GlCompat.GL_COMBINE);
		GL11.glTexEnvi(constants[12], GlCompat.GL_COMBINE_RGB, constants[14]);
		GL11.glTexEnvi(constants[12], GlCompat.GL_SOURCE0_RGB, GlCompat.GL_TEXTURE0);
		GL11.glTexEnvi(constants[12], GlCompat.GL_SOURCE1_RGB, GlCompat.GL_PRIMARY_COLOR);
		GL11.glTexEnvi(constants[12], GlCompat.GL_OPERAND0_RGB, constants[15]);
		GL11.glTexEnvi(constants[12], GlCompat.GL_OPERAND1_RGB, constants[15]);
		GL11.glTexEnvi(constants[12], GlCompat.GL_COMBINE_ALPHA, constants[14]);
		GL11.glTexEnvi(constants[12], GlCompat.GL_SOURCE0_ALPHA, GlCompat.GL_TEXTURE0);
		GL11.glTexEnvi(constants[12], GlCompat.GL_SOURCE1_ALPHA, GlCompat.GL_PRIMARY_COLOR);
		GL11.glTexEnvi(constants[12], GlCompat.GL_OPERAND0_ALPHA, constants[8]);
		GL11.glTexEnvi(constants[12], GlCompat.GL_OPERAND1_ALPHA, constants[8]);
		GlStateManager.setActiveTexture(GlCompat.GL_TEXTURE1);
		GL11.glTexEnvi(constants[12], constants[13], GlCompat.GL_COMBINE);
		GL11.glTexEnvi(constants[12], GlCompat.GL_COMBINE_RGB, constants[14]);
		GL11.glTexEnvi(constants[12], GlCompat.GL_OPERAND0_RGB, constants[15]);
		GL11.glTexEnvi(constants[12], GlCompat.GL_OPERAND1_RGB, constants[15]);
		GL11.glTexEnvi(constants[12], GlCompat.GL_SOURCE0_RGB, constants[18]);
		GL11.glTexEnvi(constants[12], GlCompat.GL_SOURCE1_RGB, GlCompat.GL_PREVIOUS);
		GL11.glTexEnvi(constants[12], GlCompat.GL_COMBINE_ALPHA, constants[14]);
		GL11.glTexEnvi(constants[12], GlCompat.GL_OPERAND0_ALPHA, constants[8]);
		GL11.glTexEnvi(constants[12], GlCompat.GL_SOURCE0_ALPHA, constants[18]);
		GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
		GlStateManager.setActiveTexture(GlCompat.GL_TEXTURE2);
		GlStateManager.disableTexture2D();
		GlStateManager.bindTexture(constants[1]);
		GL11.glTexEnvi(constants[12], constants[13], GlCompat.GL_COMBINE);
		GL11.glTexEnvi(constants[12], GlCompat.GL_COMBINE_RGB, constants[14]);
		GL11.glTexEnvi(constants[12], GlCompat.GL_OPERAND0_RGB, constants[15]);
		GL11.glTexEnvi(constants[12], GlCompat.GL_OPERAND1_RGB, constants[15]);
		GL11.glTexEnvi(constants[12], GlCompat.GL_SOURCE0_RGB, constants[18]);
		GL11.glTexEnvi(constants[12], GlCompat.GL_SOURCE1_RGB, GlCompat.GL_PREVIOUS);
		GL11.glTexEnvi(constants[12], GlCompat.GL_COMBINE_ALPHA, constants[14]);
		GL11.glTexEnvi(constants[12], GlCompat.GL_OPERAND0_ALPHA, constants[8]);
		GL11.glTexEnvi(constants[12], GlCompat.GL_SOURCE0_ALPHA, constants[18]);
		GlStateManager.setActiveTexture(GlCompat.GL_TEXTURE0);
	}

	private static int compareFloatSigned(float a, float b) {
		return a < b ? -1 : (a == b ? 0 : 1);
	}

	private static boolean isLessThan(int i, int i1) {
		return !(i >= i1);
	}

	private static boolean isNotSame(Object o, Object o1) {
		return !(o == o1);
	}

	protected float getMaxDistance(T entitylivingbaseIn) {
		// This base value, 90, is the full death tilt in degrees applied by rotateModel.
		return 90.0F;
	}

	private static String xorDecode(String text, String key) {
		// The text is first Base64-decoded as UTF-8. Each character is then XORed with the key
		// character at its index modulo the key length; with a 3-character key, text index 4 uses
		// key index 1. A key with no characters makes the modulo throw ArithmeticException.
		text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[1];
		char[] textChars = text.toCharArray();
		int length = textChars.length;
		for (int i = constants[1]; isLessThan(i, length); ++i) {
			char textChar = textChars[i];
			result.append((char) (textChar ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
		}
		return String.valueOf(result);
	}

	// The encrypted string parts are stored in this class's source file name.
	private static void initFileNameParts() {
		// Frame 0 is this method's own frame, so its file name is this class's source file. The
		// parts lie after the first ä and before the last ü, separated by ö.
		String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
		LivingRendererBase.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[2],
				fileName.lastIndexOf("\u00fc")).split("\u00f6");
	}

	private static boolean isNotNull(Object o) {
		return !(o == null);
	}

	private static int compareFloatDesc(float a, float b) {
		return a > b ? 1 : (a == b ? 0 : -1);
	}

	protected void renderLabel(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch, float scaleFactor) {
		// translucent is set for an entity that is invisible in general but still visible to the
		// local player; such entities draw faintly.
		boolean visible = isZero(entityIn.isInvisible() ? 1 : 0);
		boolean translucent = !visible && isZero(entityIn.isInvisibleToPlayer(Minecraft.getMinecraft().thePlayer) ? 1 : 0);

		if (visible || translucent) {
			// This returns before any state change, so no matrix or depth state needs undoing.
			if (isZero(shouldRenderShadow(entityIn) ? 1 : 0)) {
				return;
			}

			if (translucent) {
				GlStateManager.pushMatrix();
				// Alpha 0.15 with depth writes off and blending on. The alpha-test cut-off
				// 0.003921569 is 1/255, so only fully transparent pixels are dropped.
				GlStateManager.color(1.0F, 1.0F, 1.0F, 0.15F);
				GlStateManager.depthMask(constants[1] != 0);
				GlStateManager.enableBlend();
				GlStateManager.blendFunc(constants[8], constants[9]);
				GlStateManager.alphaFunc(constants[10], 0.003921569F);
			}

			this.model.render(entityIn, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scaleFactor);
			// Restores the 0.1 alpha cut-off, pops the matrix and turns depth writes back on after
			// the translucent draw.
			if (translucent) {
				GlStateManager.disableBlend();
				GlStateManager.alphaFunc(constants[10], 0.1F);
				GlStateManager.popMatrix();
				GlStateManager.depthMask(constants[2] != 0);
			}
		}

	}

	private static boolean isPositive(int i) {
		return !(i <= 0);
	}

	public void onPostRender() {
	}

	public void renderShadow(T livingBase, double x, double y, double z, float entityYaw, float partialTicks) {
		// This push is matched by the pop after the try block, so the stack stays balanced even
		// when rendering throws.
		GlStateManager.pushMatrix();
		GlStateManager.disableCull();
		// The model's three fields receive, in order, the swing progress, the riding state and the
		// child state.
		this.model.scale = this.getSwingProgress(livingBase, partialTicks);
		this.model.isChild = livingBase.isRiding();
		this.model.visible = livingBase.isChild();

		try {
			// f is body yaw and f1 head yaw for this partial tick. Their difference, f2, goes to
			// the model as the head-yaw argument.
			float f = this.interpolateAngle(livingBase.prevBodyYaw, livingBase.bodyYaw, partialTicks);
			float f1 = this.interpolateAngle(livingBase.prevHeadYaw, livingBase.headYaw, partialTicks);
			float f2 = f1 - f;
			float f6;
			// When riding a living entity, the body follows the mount. The head offset passes
			// through FastMath.wrapDegrees and is clamped to ±85. The body becomes head minus that
			// offset, plus a fifth of the offset beyond 50 degrees. Example: head 100 and mount
			// body 0 give offset 85, body 15, then 15 + 17 = 32, while f2 keeps the unclamped 100.
			if (isNonZero(livingBase.isRiding() ? 1 : 0) && isNonZero(livingBase.ridingEntity instanceof EntityLivingBase ? 1 : 0)) {
				EntityLivingBase entitylivingbase = (EntityLivingBase) livingBase.ridingEntity;
				f = this.interpolateAngle(entitylivingbase.prevBodyYaw, entitylivingbase.bodyYaw, partialTicks);
				f2 = f1 - f;
				f6 = FastMath.wrapDegrees(f2);
				if (isNegative(compareFloatSigned(f6, -85.0F))) {
					f6 = -85.0F;
				}

				if (isNonNegative(compareFloatReverse(f6, 85.0F))) {
					f6 = 85.0F;
				}

				f = f1 - f6;
				// 2500 is 50 squared, so this tests |f6| > 50.
				if (isPositive(compareFloatReverse(f6 * f6, 2500.0F))) {
					f += f6 * 0.2F;
				}
			}

			// Pitch is interpolated linearly between the previous and current tick.
			float f7 = livingBase.prevRotationPitch + (livingBase.rotationPitch - livingBase.prevRotationPitch) * partialTicks;
			this.renderEntityShadow(livingBase, x, y, z);
			float f8 = this.getInterpolatedX(livingBase, partialTicks);
			this.rotateModel(livingBase, f8, f, partialTicks);
			GlStateManager.enableRescaleNormal();
			// Flips X and Y before the model is drawn.
			GlStateManager.scale(-1.0F, -1.0F, 1.0F);
			this.onPreRender(livingBase, partialTicks);
			float f4 = 0.0625F;
			GlStateManager.translate(0.0F, -1.5078125F, 0.0F);
			// f9 is the limb swing amount interpolated and capped at 1. f10 is the limb swing
			// position stepped back for the partial tick: swing 10, amount 0.8 and partial 0.25
			// give 10 - 0.8 × 0.75 = 9.4. f10 is tripled for children.
			float f9 = livingBase.prevLimbSwingAmount + (livingBase.limbSwingAmount - livingBase.prevLimbSwingAmount) * partialTicks;
			float f10 = livingBase.limbSwing - livingBase.limbSwingAmount * (1.0F - partialTicks);
			if (isNonZero(livingBase.isChild() ? 1 : 0)) {
				f10 *= 3.0F;
			}

			if (isPositive(compareFloatReverse(f9, 1.0F))) {
				f9 = 1.0F;
			}

			GlStateManager.enableAlpha();
			this.model.setLivingAnimations(livingBase, f10, f9, partialTicks);
			this.model.setRotationAngles(f10, f9, f8, f2, f7, 0.0625F, livingBase);
			boolean flag;
			// Team-colour pass: the flat colour is set, the model drawn, then lighting and
			// texturing restored; no layers are drawn in this pass.
			if (isNonZero(this.renderEnabled ? 1 : 0)) {
				flag = this.setTeamColor(livingBase);
				this.renderLabel(livingBase, f10, f9, f8, f2, f7, 0.0625F);
				if (isNonZero(flag ? 1 : 0)) {
					this.setupShadowState();
				}

			} else {

				// Normal pass: the overlay is set up with combineTextures true, the model drawn
				// and the units restored if an overlay was set. Layers follow unless the entity is
				// a spectating player.
				flag = this.shouldRenderPass(livingBase, partialTicks);
				this.renderLabel(livingBase, f10, f9, f8, f2, f7, 0.0625F);
				if (isNonZero(flag ? 1 : 0)) {
					this.setupTexEnv();
				}

				GlStateManager.depthMask(constants[2] != 0);
				if (!isNonZero(livingBase instanceof EntityPlayer ? 1 : 0)
						|| isZero(((EntityPlayer) livingBase).isSpectator() ? 1 : 0)) {
					this.renderLayers(livingBase, f10, f9, partialTicks, f8, f2, f7, 0.0625F);
				}
			}

			GlStateManager.disableRescaleNormal();
		} catch (Exception exception) {
			// Any exception is logged with decodedStrings[0], and the cleanup below still runs.
			logger.error(decodedStrings[constants[1]], exception);
		}

		// Re-enables texturing on unit 1 and culling, then pops the matrix pushed at the start.
		GlStateManager.setActiveTexture(GlCompat.GL_TEXTURE1);
		GlStateManager.enableTexture2D();
		GlStateManager.setActiveTexture(GlCompat.GL_TEXTURE0);
		GlStateManager.enableCull();
		GlStateManager.popMatrix();
		// Only the normal pass calls the superclass renderShadow.
		if (isZero(this.renderEnabled ? 1 : 0)) {
			super.renderShadow(livingBase, x, y, z, entityYaw, partialTicks);
		}

	}

	protected float interpolateAngle(float prevAngle, float angle, float partialTicks) {
		// The step is brought into [-180, 180) before interpolating, so the turn takes the short
		// way. prev 350 and angle 10 give -340 + 360 = 20, and at partialTicks 0.5 the result is
		// 360, since the result itself is not wrapped. A NaN step leaves both loops at once.
		float f = angle - prevAngle;

		while (isNegative(compareFloatSign(f, -180.0F))) {
			f += 360.0F;
		}

		while (isNonNegative(compareFloat(f, 180.0F))) {
			f -= 360.0F;
		}

		return prevAngle + partialTicks * f;
	}

	protected boolean isRenderable(Entity entity) {
		return this.canRenderName((T) entity);
	}

	/**
	 * Undoes setTeamColor: lighting back on and texturing on for units 0 and 1.
	 */
	protected void setupShadowState() {
		GlStateManager.enableLighting();
		GlStateManager.setActiveTexture(GlCompat.GL_TEXTURE0);
		GlStateManager.enableTexture2D();
		GlStateManager.setActiveTexture(GlCompat.GL_TEXTURE1);
		GlStateManager.enableTexture2D();
		GlStateManager.setActiveTexture(GlCompat.GL_TEXTURE0);
	}

	protected int getLightLevel(T entitylivingbaseIn, float partialTicks, float partialTick) {
		// Returning 0, a colour with zero alpha, means renderShadowLayer tints only for hurt or
		// death unless this is overridden.
		return constants[1];
	}

	private static boolean isNonNegative(int i) {
		return !(i < 0);
	}

	private static boolean isNegative(int i) {
		return i < 0;
	}

	private static void initDecryptedStrings() {
		// At least six parts are needed. Pair (0,1) goes through XOR, (2,3) through DES and (4,5)
		// through Blowfish, the second of each pair being the key. The parts are dropped
		// afterwards.
		decodedStrings = new String[constants[23]];
		decodedStrings[constants[1]] = xorDecode(
				encodedStrings[constants[1]],
				encodedStrings[constants[2]]);
		decodedStrings[constants[2]] = decryptDes(
				encodedStrings[constants[4]],
				encodedStrings[constants[23]]);
		decodedStrings[constants[4]] = decryptBlowfish(
				encodedStrings[constants[0]],
				encodedStrings[constants[24]]);
		LivingRendererBase.encodedStrings = null;
	}

	protected boolean shouldRenderPass(T livingEntity, float partialTicks) {
		// combineTextures is true here, so a hurt or dying entity always gets the red overlay on
		// its main model.
		return this.renderShadowLayer(livingEntity, partialTicks, constants[2] != 0);
	}

	protected void renderLayers(T livingEntity, float limbSwing, float limbSwingAmount, float partialTicks,
			float ageInTicks, float netHeadYaw, float headPitch, float scaleFactor) {
		// Each layer gets its own overlay decision from its shouldRender value. The units are
		// restored after every layer that set one, so no layer inherits the previous layer's tint.
		Iterator iterator = this.layers.iterator();

		while (isNonZero(iterator.hasNext() ? 1 : 0)) {
			EntityRenderLayer<T> layeredrenderer = (EntityRenderLayer<T>) iterator.next();
			boolean flag = this.renderShadowLayer(livingEntity, partialTicks, layeredrenderer.shouldRender());
			layeredrenderer.renderEntity(livingEntity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw,
					headPitch, scaleFactor);
			if (isNonZero(flag ? 1 : 0)) {
				this.setupTexEnv();
			}
		}

	}

	public void renderNameTagAt(T livingEntity, double x, double y, double z) {
		if (!(isZero(this.canRenderName(livingEntity) ? 1 : 0))) {
			// Distance squared is compared with 32² = 1024 when sneaking and 64² = 4096 otherwise;
			// a sneaking entity 30 blocks away (900) still gets a tag.
			double distanceSq = livingEntity.getDistanceSq(this.renderManager.renderViewEntity);
			float maxRenderDist = livingEntity.isSneaking() ? 32.0F : 64.0F;
			if (isNegative(compareDouble(distanceSq, (maxRenderDist * maxRenderDist)))) {
				String displayName = livingEntity.getDisplayName().getValue();
				float displayNamePositionMultiplier = 0.02666667F;
				GlStateManager.alphaFunc(constants[10], 0.1F);
				// Sneaking entities draw their tag here. Others go to the seven-argument
				// renderNameTagAt, lowered by half the height for children.
				if (isNonZero(livingEntity.isSneaking() ? 1 : 0)) {
					FontRenderer2 fontRenderer = this.getFontRenderer();
					GlStateManager.pushMatrix();
					// The tag sits 0.5 above the head, lowered by half the height for children.
					float offsetY = isNonZero(livingEntity.isChild() ? 1 : 0) ? livingEntity.height / 2.0F : 0.0F;
					GlStateManager.translate((float) x,
							(float) y + livingEntity.height + 0.5F - offsetY,
							(float) z);
					GL11.glNormal3f(0.0F, 1.0F, 0.0F);
					// Rotates by the negated render-manager rotationYaw about Y and by its
					// yawOffset about X.
					GlStateManager.rotate(-this.renderManager.rotationYaw, 0.0F, 1.0F, 0.0F);
					GlStateManager.rotate(this.renderManager.yawOffset,
							1.0F, 0.0F, 0.0F);
					// Scales to text units, negating X and Y.
					GlStateManager.scale(-displayNamePositionMultiplier,
							-displayNamePositionMultiplier, displayNamePositionMultiplier);
					GlStateManager.translate(0.0F,
							9.374999F, 0.0F);
					GlStateManager.disableLighting();
					// Depth writes and texturing are off while the background quad draws.
					GlStateManager.depthMask(constants[1] != 0);
					GlStateManager.enableBlend();
					GlStateManager.disableTexture2D();
					GlStateManager.blendFuncSeparate(constants[8], constants[9],
							constants[2], constants[1]);
					// i is half the text width. The quad spans -i - 1 to i + 1 across and -1 to 8
					// down, drawn black at 25% alpha; width 41 gives i = 20 and x from -21 to 21.
					int i = fontRenderer.getStringWidth(displayName) / constants[4];
					Tessellator2 tessellator = Tessellator2.getInstance();
					VertexBuffer bufferbuilder = tessellator.getBuffer();
					bufferbuilder.beginDrawing(constants[19],
							RenderStates.stateGroupZeta);
					bufferbuilder.putPosition(-i - constants[2], -1.0D,
							0.0D).putColor(0.0F, 0.0F, 0.0F, 0.25F).nextVertex();
					bufferbuilder.putPosition(-i - constants[2], 8.0D,
							0.0D).putColor(0.0F, 0.0F, 0.0F, 0.25F).nextVertex();
					bufferbuilder.putPosition(i + constants[2],
							8.0D, 0.0D).putColor(0.0F, 0.0F, 0.0F, 0.25F).nextVertex();
					bufferbuilder.putPosition(i + constants[2],
							-1.0D, 0.0D).putColor(0.0F, 0.0F, 0.0F, 0.25F).nextVertex();
					tessellator.draw();
					GlStateManager.enableTexture2D();
					GlStateManager.depthMask(constants[2] != 0);
					// The text starts at minus half its width, so it is centred on the quad.
					fontRenderer.drawString(displayName,
							-fontRenderer.getStringWidth(displayName) / constants[4],
							constants[1], constants[20]);
					// Restores lighting, blending and colour before popping the matrix.
					GlStateManager.enableLighting();
					GlStateManager.disableBlend();
					GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
					GlStateManager.popMatrix();
				} else {
					double yOffset = isNonZero(livingEntity.isChild() ? 1 : 0) ? livingEntity.height / 2.0F : 0.0D;
					this.renderNameTagAt(livingEntity, x, y - yOffset, z, displayName,
							displayNamePositionMultiplier, distanceSq);
				}

			}
		}
	}

	protected <V extends EntityLivingBase, U extends EntityRenderLayer<V>> boolean removeLayer(U layer) {
		// Returns false when the layer was not in the list.
		return this.layers.remove(layer);
	}

	@Override
	public void renderName(T entity, double x, double y, double z) {
		this.renderNameTagAt(entity, x, y, z);
	}

	private static int compareFloatReverse(float a, float b) {
		return a > b ? 1 : (a == b ? 0 : -1);
	}

	private static boolean isNull(Object o) {
		return !(o != null);
	}

	protected void rotateModel(T livingBase, float px, float py, float pz) {
		// Turns the model to 180 minus the body yaw about Y.
		GlStateManager.rotate(180.0F - py, 0.0F, 1.0F, 0.0F);
		if (isPositive(livingBase.deathTime)) {
			// The death tilt grows with the square root of elapsed death time. deathTime 5 at
			// partial 0.5 gives 4.5 / 20 × 1.6 = 0.36, root 0.6, so 54 degrees. The tilt reaches
			// the full 90 once deathTime plus partial is 13.5.
			float f3 = (livingBase.deathTime + pz - 1.0F) / 20.0F * 1.6F;
			f3 = FastMath.sqrtFloat(f3);
			if (isPositive(compareFloatDesc(f3, 1.0F))) {
				f3 = 1.0F;
			}

			GlStateManager.rotate(f3 * this.getMaxDistance(livingBase), 0.0F, 0.0F, 1.0F);
		} else {
			String s = ChatFormatting2.stripFormatting(livingBase.getName());
			// Turns the model upside down when the formatting-stripped name equals
			// decodedStrings[1] or [2] and the entity is either not a player or a player wearing
			// CAPE. A null decoded entry never matches.
			if (isNotNull(s)
					&& (!isZero(s.equals(decodedStrings[constants[2]]) ? 1 : 0)
							|| isNonZero(s.equals(decodedStrings[constants[4]]) ? 1 : 0))
					&& (!isNonZero(livingBase instanceof EntityPlayer ? 1 : 0)
							|| isNonZero(((EntityPlayer) livingBase).isWearing(EntityTag.CAPE) ? 1 : 0))) {
				GlStateManager.translate(0.0F, livingBase.height + 0.1F, 0.0F);
				GlStateManager.rotate(180.0F, 0.0F, 0.0F, 1.0F);
			}
		}

	}

	static {
		// Order matters: every later step reads constants, and initDecryptedStrings needs the
		// parts from initFileNameParts.
		initConstants();
		initFileNameParts();
		initDecryptedStrings();
		shadowTexture = new BufferedImageTexture(16, 16);
		int[] pixels = shadowTexture.getPixels();
		int l = constants[1];

		// Sets all 256 pixels of the 16x16 texture to -1 and uploads once l reaches 256. The while
		// condition evaluates 1 <= 4, always true, so the break is the only exit.
		do {
			if (!isLessThan(l, 256)) {
				shadowTexture.upload();
				break;
			}

			pixels[l] = -1;
			++l;
		} while (" ".length() <= (" ".length() << (" ".length() << " ".length())));

	}

	private static void initConstants() {
		// Twenty-five entries, read only by index elsewhere in this class.
		constants = new int[25];
		constants[0] = 4;
		constants[1] = 0;
		constants[2] = 1;
		constants[3] = 16777215;
		constants[4] = 2;
		constants[5] = 16;
		constants[6] = 255;
		constants[7] = 8;
		constants[8] = 770;
		constants[9] = 771;
		constants[10] = 516;
		constants[11] = 24;
		constants[12] = 8960;
		constants[13] = 8704;
		constants[14] = 8448;
		constants[15] = 768;
		constants[16] = 7681;
		constants[17] = 8705;
		constants[18] = 5890;
		constants[19] = 7;
		constants[20] = 553648127;
		constants[21] = 256;
		constants[22] = -1;
		constants[23] = 3;
		constants[24] = 5;
	}
}
