/*
 * Renders HostileMob4 entities through RotatingRenderer at 0.7 scale, shrinks the shadow by the
 * same factor, and uses one texture for every entity. The texture path is decrypted once at class
 * load. The index table is filled first, then the ciphertext and key are taken from the class's
 * source file name, then they are decrypted. The later steps read the table, so this order must
 * hold.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SmallShadowRenderer extends RotatingRenderer<HostileMob4> {
	private static String[] encryptedStrings;
	private static int[] intConstants35;
	private static final ResourceName texture;
	private static String[] decryptedStrings;

	static {
		SmallShadowRenderer.initIntConstants33();
		SmallShadowRenderer.initFileStrings();
		SmallShadowRenderer.initStrings();
		texture = new ResourceName(SmallShadowRenderer.decryptedStrings[SmallShadowRenderer.intConstants35[0]]);
	}

	private static String decryptString(String encripitedData, String password) {
		try {
			// The key is the first 8 bytes (intConstants35[2]) of the password's MD5 digest, and
			// mode 2 is Cipher.DECRYPT_MODE. On any exception the trace is printed and null is
			// returned, and that null then reaches the ResourceName constructor.
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), SmallShadowRenderer.intConstants35[2]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(SmallShadowRenderer.intConstants35[3], key);
			String decryptedString = new String(cipher.doFinal(Base64.getDecoder().decode(encripitedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			return decryptedString;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static void initIntConstants33() {
		SmallShadowRenderer.intConstants35 = new int[4];
		// evaluates to 0
		SmallShadowRenderer.intConstants35[0] = ((0x2c ^ 0x25) << (1 << 1) ^ (0x5e ^ 0x7d)) << 3 & ((0x4a ^ 0x4f ^ 1 << 1) << 3 ^ -1);
		// 47 ^ 46 is 1, which serves as both the size of decryptedStrings and the index of the
		// key.
		SmallShadowRenderer.intConstants35[1] = 47 ^ 46;
		SmallShadowRenderer.intConstants35[2] = 1 << 3;
		SmallShadowRenderer.intConstants35[3] = 1 << 0 << (1 << 0);

	}

	private static void initStrings() {
		SmallShadowRenderer.decryptedStrings = new String[SmallShadowRenderer.intConstants35[1]];
		SmallShadowRenderer.decryptedStrings[SmallShadowRenderer.intConstants35[0]] = SmallShadowRenderer.decryptString(SmallShadowRenderer.encryptedStrings[SmallShadowRenderer.intConstants35[0]], SmallShadowRenderer.encryptedStrings[SmallShadowRenderer.intConstants35[1]]);
		SmallShadowRenderer.encryptedStrings = null;

	}

	// the encrypted string and its key are taken from this class's source file name
	private static void initFileStrings() {
		String file = new Exception().getStackTrace()[SmallShadowRenderer.intConstants35[0]].getFileName();
		// Takes the text after the first ä up to the last ü and splits it at ö; for example, äAöBü
		// gives A and B.
		encryptedStrings = file.substring(file.indexOf("ä") + SmallShadowRenderer.intConstants35[1], file.lastIndexOf("ü")).split("ö");

	}

	@Override
	public void onPreRender(HostileMob4 entitylivingbaseIn, float partialTicks) {
		GlStateManager.scale(0.7F, 0.7F, 0.7F);
	}

	public SmallShadowRenderer(RenderManager3 renderManager) {
		super(renderManager);
		// Multiplies the parent's shadow size to match the 0.7 model scale in onPreRender, so a
		// base of 0.5 becomes 0.35.
		this.shadowSize *= 0.7F;
	}

	@Override
	protected ResourceName getEntityTexture(HostileMob4 entity) {
		return texture;
	}

}
