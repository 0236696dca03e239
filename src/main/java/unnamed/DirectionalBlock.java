/*
 * Supplies a facing property limited to the four horizontal directions for blocks that extend it.
 * The property's name is read from this class's source file name when the class loads, then
 * decrypted. The static initializer must run its steps in order: the constants come first because
 * every index below comes from them, then the split, then decryption, which clears the split
 * parts.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class DirectionalBlock extends Block {

	public static final DirectionProperty FACING;

	protected DirectionalBlock(final Material material) {
		super(material);
	}

	protected DirectionalBlock(final Material material, final Palette palette) {
		super(material, palette);
	}

	// the encrypted string data is carried in the source file name of this class
	private static void initSplitData() {
		// Frame 0 is this method itself, so the file name is this class's own; the text between
		// the first "ä" and the last "ü" is cut into "ö"-separated parts.
		final String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
		splitData = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü"))
				.split("ö");
	}

	private static void initIntConstants() {
		intConstants = new int[] { 0, 1, 8, 2 };
	}

	private static void initDecryptedStrings() {
		decryptedStrings = new String[intConstants[1]];
		decryptedStrings[intConstants[0]] = decryptDes(splitData[intConstants[0]], splitData[intConstants[1]]);
		splitData = null;
	}

	/**
	 * The key is the first 8 bytes of the MD5 digest of the key text's UTF-8 bytes, which is the
	 * length a DES key needs. Mode 2 is Cipher.DECRYPT_MODE. Any exception prints its trace and
	 * gives null.
	 */
	private static String decryptDes(String string, final String key) {
		try {
			final SecretKeySpec secureKey = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
							intConstants[2]),
					"DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(intConstants[3], secureKey);
			return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (final Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static String[] splitData;
	private static int[] intConstants;
	private static String[] decryptedStrings;

	static {
		initIntConstants();
		initSplitData();
		initDecryptedStrings();
		FACING = DirectionProperty.ofFiltered(decryptedStrings[0], EnumFacing.Plane.HORIZONTAL);
	}

}
