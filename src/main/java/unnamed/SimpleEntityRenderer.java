/*
 * Renders SheepEntity2 entities with the model and float passed in, adding a TrailRenderer layer.
 * Every entity gets the same texture. Its name is DES-decrypted once in the static block from two
 * pieces cut out of a stack frame's file name. The index table is filled first, because both the
 * slicing and the decryption read it.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SimpleEntityRenderer extends AbstractLeashRenderer<SheepEntity2> {
	private static final ResourceName texture;
	private static String[] encodedStrings;

	static {
		initIntConstants();
		initSourceStrings();
		initStringTable();
		texture = new ResourceName(SimpleEntityRenderer.decodedStrings[SimpleEntityRenderer.constantIndices[0]]);
	}

	private static String decryptDes(String ciphertext, String keyString) {
		try {
			// The key hash is cut or zero-padded to constantIndices[2] = 1 << 3 = 8 bytes for DES.
			// Mode constantIndices[3] = 1 << 1 = 2 is Cipher.DECRYPT_MODE. The Base64 ciphertext
			// decrypts to UTF-8 text, and any failure is printed and returns null.
			SecretKeySpec decryptionKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)), constantIndices[2]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constantIndices[3], decryptionKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception genericException) {
			genericException.printStackTrace();
		}
		return null;
	}

	private static int[] constantIndices;

	public SimpleEntityRenderer(final RenderManager3 renderManager2, final ModelBase model, final float value) {
		super(renderManager2, model, value);
		// The trail layer is added for every instance, whatever model is passed in.
		this.addLayer(new TrailRenderer(this));
	}

	private static void initStringTable() {
		// One slot, because constantIndices[1] is 1. Piece 1 serves as the DES key for the
		// ciphertext in the other piece.
		decodedStrings = new String[constantIndices[1]];
		decodedStrings[constantIndices[0]] = decryptDes(encodedStrings[constantIndices[0]], encodedStrings[constantIndices[1]]);
		encodedStrings = null;
	}

	private static void initIntConstants() {
		constantIndices = new int[4];
		constantIndices[0] = (25 + 87 - 46 + 73 ^ (0x27 ^ 0x64) << " ".length()) << (" ".length() << " ".length())
				& (((0xB2 ^ 0xBB) << "   ".length() ^ (0x3 ^ 0x46)) << (" ".length() << " ".length()) ^ -" ".length());
		constantIndices[1] = " ".length();
		constantIndices[2] = " ".length() << "   ".length();
		constantIndices[3] = " ".length() << " ".length();
	}

	@Override
	protected ResourceName getEntityTexture(final SheepEntity2 sheepEntity) {
		// Ignores the entity and returns the single texture built in the static block.
		return texture;
	}

	private static String[] decodedStrings;

	// The encoded string parts are split out of this class's source file name.
	private static void initSourceStrings() {
		String classFileName = new Exception().getStackTrace()[constantIndices[0]].getFileName();
		encodedStrings = classFileName.substring(classFileName.indexOf("") + constantIndices[1], classFileName.lastIndexOf("")).split("");
	}
}
