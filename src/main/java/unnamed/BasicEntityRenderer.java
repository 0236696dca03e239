/*
 * Renders AnimalEntity instances through AbstractLeashRenderer, using one texture for every
 * entity. Class initialization builds that texture's path in three steps. initIntConstants35 fills
 * the index table, initFileStrings pulls a ciphertext and its key out of the source file name, and
 * initStrings decrypts them. The order is required, because the later steps index through
 * intConstants37 and initStrings reads what initFileStrings stored.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BasicEntityRenderer extends AbstractLeashRenderer<AnimalEntity> {
	private static final ResourceName texture;

	static {
		BasicEntityRenderer.initIntConstants35();
		BasicEntityRenderer.initFileStrings();
		BasicEntityRenderer.initStrings();
		texture = new ResourceName(BasicEntityRenderer.decryptedStrings[BasicEntityRenderer.intConstants37[0]]);
	}

	private static String[] encryptedStrings;

	private static void initIntConstants35() {
		BasicEntityRenderer.intConstants37 = new int[4];
		// evaluates to 0
		BasicEntityRenderer.intConstants37[0] = (0x4a ^ 0x7d) & ~(0x34 ^ 3);
		BasicEntityRenderer.intConstants37[1] = 1 << 0;
		BasicEntityRenderer.intConstants37[2] = 1 << 3;
		BasicEntityRenderer.intConstants37[3] = 1 << 0 << (1 << 0);

	}

	private static String decryptString(String encripitedData, String password) {
		try {
			// The DES key is the password's MD5 digest cut to its first 8 bytes
			// (intConstants37[2]), and mode 2 (intConstants37[3]) is Cipher.DECRYPT_MODE. Any
			// failure, such as bad Base64 or a wrong key, is printed and yields null.
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), BasicEntityRenderer.intConstants37[2]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(BasicEntityRenderer.intConstants37[3], key);
			String decryptedString = new String(cipher.doFinal(Base64.getDecoder().decode(encripitedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
			return decryptedString;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected ResourceName getEntityTexture(AnimalEntity entity) {
		return texture;
	}

	public BasicEntityRenderer(RenderManager3 renderObject, ModelBase modelBase, float shadowSize) {
		super(renderObject, modelBase, shadowSize);

	}

	private static void initStrings() {
		decryptedStrings = new String[BasicEntityRenderer.intConstants37[1]];
		// Entry 0 of the split name is the ciphertext and entry 1 is its key; the encrypted pair
		// is dropped afterwards.
		decryptedStrings[BasicEntityRenderer.intConstants37[0]] = BasicEntityRenderer.decryptString(BasicEntityRenderer.encryptedStrings[BasicEntityRenderer.intConstants37[0]], BasicEntityRenderer.encryptedStrings[BasicEntityRenderer.intConstants37[1]]);
		BasicEntityRenderer.encryptedStrings = null;

	}

	private static int[] intConstants37;

	// the encrypted string and its key are taken from this class's source file name
	private static void initFileStrings() {
		// Frame 0 is this method's own frame, so the name read is this class's. If the name has no
		// ü, lastIndexOf gives -1, substring throws, and class initialization fails.
		String file = new Exception().getStackTrace()[BasicEntityRenderer.intConstants37[0]].getFileName();
		encryptedStrings = file.substring(file.indexOf("ä") + BasicEntityRenderer.intConstants37[1], file.lastIndexOf("ü")).split("ö");

	}

	private static String[] decryptedStrings;

}
