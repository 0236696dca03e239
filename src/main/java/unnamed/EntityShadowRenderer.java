/*
 * Draws an entity of type ux as a model rocked by recent damage, then calls the parent's
 * renderShadow. The model's transforms sit inside one push/pop pair, so none of them leak into the
 * parent's drawing or into later draws. The texture path is decrypted once at class load, in the
 * same fixed order as the other renderers: index table, file-name parsing, decryption. Every
 * entity shares that texture.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EntityShadowRenderer extends ShadowRenderer<ux> {
	/**
	 * One PartedModel per renderer instance, used only by renderShadow.
	 */
	protected ModelBase shadowRenderer = new PartedModel();
	private static final ResourceName texture;

	static {
		EntityShadowRenderer.initIntConstants31();
		EntityShadowRenderer.initFileStrings();
		EntityShadowRenderer.initStrings();
		texture = new ResourceName(EntityShadowRenderer.decryptedStrings[EntityShadowRenderer.intConstants33[0]]);
	}

	private static boolean isNegative(int set0) {
		return set0 < 0;
	}

	/**
	 * Returns 1 only when set0 > set1; a NaN argument falls through to -1, so the hurt-rock test
	 * below treats NaN as not positive.
	 */
	private static int compareFloatsReversed(float set0, float set1) {
		return set0 > set1 ? 1 : (set0 == set1 ? 0 : -1);
	}

	private static boolean isPositive31(int set0) {
		return set0 > 0;
	}

	/**
	 * Returns -1 only when set0 < set1; NaN yields 1, so the clamp below leaves a NaN damage value
	 * unchanged.
	 */
	private static int compareFloats4(float set0, float set1) {
		return set0 < set1 ? -1 : (set0 == set1 ? 0 : 1);
	}

	@Override
	protected ResourceName getEntityTexture(ux entity) {
		return texture;
	}

	@Override
	public void renderShadow(ux entity, double x, double y, double z, float yaw, float partialTicks) {
		GlStateManager.pushMatrix();
		GlStateManager.translate((float) x, (float) y + 0.25F, (float) z);
		GlStateManager.rotate(180.0F - yaw, 0f, 1.0F, 0f);
		float f3 = entity.getHurtTime() - partialTicks;
		float f4 = entity.getDamageTaken() - partialTicks;

		// Clamps damage at zero. For example, damage 0 with partialTicks 0.4 gives -0.4, which is
		// reset to 0, so the rock angle below is 0.
		if (EntityShadowRenderer.isNegative(EntityShadowRenderer.compareFloats4(f4, 0f))) {
			f4 = 0f;
		}

		// The hit rock applies only while f3 is strictly positive, and NaN skips it. With f3 = 5
		// and f4 = 10 the angle is sin(5)·5·10/10 ≈ -4.8 degrees, times the hurt direction.
		if (EntityShadowRenderer.isPositive31(EntityShadowRenderer.compareFloatsReversed(f3, 0f))) {
			GlStateManager.rotate(FastMath.sin(f3) * f3 * f4 / 10f * entity.getHurtDirection(), 1f, 0.0F, 0.0F);
		}

		float f5 = 0.75f;
		// These two scales cancel, leaving the matrix at its previous scale.
		GlStateManager.scale(f5, f5, f5);
		GlStateManager.scale(1f / f5, 1f / f5, 1f / f5);
		this.shouldRenderShadow(entity);
		// Scaling X and Y by -1 equals a 180-degree turn about Z; the 0.0625 passed below is 1/16.
		GlStateManager.scale(-1f, -1f, 1f);
		this.shadowRenderer.render(entity, 0f, 0f, -0.1F, 0f, 0f, 0.0625F);
		GlStateManager.popMatrix();
		super.renderShadow(entity, x, y, z, yaw, partialTicks);
	}

	public EntityShadowRenderer(RenderManager3 renderManager) {
		super(renderManager);
		// Set after super so it overrides whatever shadow size the parent constructor chose.
		this.shadowSize = 0.5F;
	}

	private static String tryCall(String encripitedData, String password) {
		try {
			// The key is the password's MD5 digest cut to 8 bytes and used for DES, and mode 2 is
			// Cipher.DECRYPT_MODE. After a printed failure the method returns null.
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), EntityShadowRenderer.intConstants33[2]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(EntityShadowRenderer.intConstants33[3], key);
			String decryptedString = new String(cipher.doFinal(Base64.getDecoder().decode(encripitedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			return decryptedString;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static void initIntConstants31() {
		EntityShadowRenderer.intConstants33 = new int[4];
		// evaluates to 0
		EntityShadowRenderer.intConstants33[0] = ((0xe7 ^ 0x86) << 1 ^ 145 + 127 - 221 + 110) & (67 + 179 - 46 + 21 ^ (0x68 ^ 0x37) << 1 ^ -1);
		EntityShadowRenderer.intConstants33[1] = 1 << 0;
		EntityShadowRenderer.intConstants33[2] = 1 << 3;
		EntityShadowRenderer.intConstants33[3] = 1 << 0 << (1 << 0);

	}

	private static void initStrings() {
		decryptedStrings = new String[EntityShadowRenderer.intConstants33[1]];
		// Decrypts entry 0 with entry 1 as the password, then drops the encrypted pair.
		decryptedStrings[EntityShadowRenderer.intConstants33[0]] = EntityShadowRenderer.tryCall(EntityShadowRenderer.encryptedStrings[EntityShadowRenderer.intConstants33[0]], EntityShadowRenderer.encryptedStrings[EntityShadowRenderer.intConstants33[1]]);
		EntityShadowRenderer.encryptedStrings = null;

	}

	private static int[] intConstants33;
	private static String[] encryptedStrings;
	private static String[] decryptedStrings;

	// the encrypted string and its key are taken from this class's source file name
	private static void initFileStrings() {
		String file = new Exception().getStackTrace()[EntityShadowRenderer.intConstants33[0]].getFileName();
		encryptedStrings = file.substring(file.indexOf("ä") + EntityShadowRenderer.intConstants33[1], file.lastIndexOf("ü")).split("ö");

	}
}
