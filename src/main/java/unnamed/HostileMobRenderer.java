/*
 * Picks one of four textures for a HostileMob by its variant and shrinks active mobs while
 * rendering. At class load the static block fills constants and splits the class's source file
 * name into segments. It then decrypts segments 0 to 7 pairwise, ciphertext then key, with DES
 * into four paths, which become the four ResourceName fields that getEntityTexture chooses from.
 * onPreRender adds a uniform 0.8 scale after the inherited pre-render step.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HostileMobRenderer extends AbstractLeashRenderer<HostileMob>
{

	private static final ResourceName normalTexture;
	private static final ResourceName secondTexture;
	private static final ResourceName thirdTexture;
	private static final ResourceName defaultTexture;
	private static String[] strings;
	private static String[] encodedStrings;
	private static int[] constants;

	static {
		initConstants();
		loadStrings();
		initStrings();
		// strings[0] becomes normalTexture and strings[1] defaultTexture; the variant switch, not
		// the array order, decides which one a mob gets.
		normalTexture = new ResourceName(strings[constants[0]]);
		defaultTexture = new ResourceName(strings[constants[1]]);
		secondTexture = new ResourceName(strings[constants[2]]);
		thirdTexture = new ResourceName(strings[constants[3]]);
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	/**
	 * The values in order are 0 through 8. For example, index 0 is (5 << 3) & ~(5 << 3) = 40 & ~40
	 * = 0, and index 5 is 21 ^ 10 ^ (13 << 1) = 31 ^ 26 = 5.
	 */
	private static void initConstants() {
		(constants = new int[9])[0] = (0x70 ^ 0x75) << "   ".length()
				& ~((0x11 ^ 0x14) << "   ".length());
		HostileMobRenderer.constants[1] = " ".length();
		HostileMobRenderer.constants[2] = " ".length() << " ".length();
		HostileMobRenderer.constants[3] = "   ".length();
		HostileMobRenderer.constants[4] = " ".length() << (" ".length() << " ".length());
		HostileMobRenderer.constants[5] = 0x15 ^ 0xA ^ (0x42 ^ 0x4F) << " ".length();
		HostileMobRenderer.constants[6] = "   ".length() << " ".length();
		HostileMobRenderer.constants[7] = 0x92 ^ 0x95;
		HostileMobRenderer.constants[8] = " ".length() << "   ".length();
	}

	public HostileMobRenderer(final RenderManager3 renderManager, final ModelBase model, final float shadowSize) {
		super(renderManager, model, shadowSize);
	}

	private static void initStrings() {
		// There are four slots (constants[4] is 4). Slot i pairs ciphertext segment 2i with key
		// segment 2i+1, so the file name must carry at least eight segments or these reads throw
		// ArrayIndexOutOfBoundsException.
		strings = new String[HostileMobRenderer.constants[4]];
		HostileMobRenderer.strings[HostileMobRenderer.constants[0]] = decrypt(
				HostileMobRenderer.encodedStrings[HostileMobRenderer.constants[0]],
				HostileMobRenderer.encodedStrings[HostileMobRenderer.constants[1]]);
		HostileMobRenderer.strings[HostileMobRenderer.constants[1]] = decrypt(
				HostileMobRenderer.encodedStrings[HostileMobRenderer.constants[2]],
				HostileMobRenderer.encodedStrings[HostileMobRenderer.constants[3]]);
		HostileMobRenderer.strings[HostileMobRenderer.constants[2]] = decrypt(
				HostileMobRenderer.encodedStrings[HostileMobRenderer.constants[4]],
				HostileMobRenderer.encodedStrings[HostileMobRenderer.constants[5]]);
		HostileMobRenderer.strings[HostileMobRenderer.constants[3]] = decrypt(
				HostileMobRenderer.encodedStrings[HostileMobRenderer.constants[6]],
				HostileMobRenderer.encodedStrings[HostileMobRenderer.constants[7]]);
		HostileMobRenderer.encodedStrings = null;
	}

	@Override
	protected ResourceName getEntityTexture(final HostileMob entity) {
		// Variant 1 maps to normalTexture, 2 to secondTexture and 3 to thirdTexture. Every other
		// value, including 0 and negatives, maps to defaultTexture.
		switch (entity.getVariant()) {
		case 1: {
			return HostileMobRenderer.normalTexture;
		}
		case 2: {
			return HostileMobRenderer.secondTexture;
		}
		case 3: {
			return HostileMobRenderer.thirdTexture;
		}
		default: {
			return HostileMobRenderer.defaultTexture;
		}
		}
	}

	private static String decrypt(final String strToDecrypt, final String secret) {
		try {
			final MessageDigest md = MessageDigest.getInstance("MD5");
			final byte[] digestOfPassword = md.digest(secret.getBytes(StandardCharsets.UTF_8));
			// constants[8] is 8 (1 << 3), so 8 of the 16 MD5 bytes are kept, the key length DES
			// takes.
			final byte[] keyBytes = Arrays.copyOf(digestOfPassword,
					HostileMobRenderer.constants[8]);
			final SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			// constants[2] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(HostileMobRenderer.constants[2], key);
			final byte[] plainTextBytes = cipher
					.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8)));
			return new String(plainTextBytes, StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Failures are only printed, and the caller stores null in that slot of strings.
			e.printStackTrace();
			return null;
		}
	}

	// The encoded strings and their keys are carried in the source file name, between "ä" and "ü", separated by "ö".
	private static void loadStrings() {
		// Frame 0 is loadStrings itself, and constants[0] must already be set, which is why
		// initConstants runs first.
		final String s = new Exception().getStackTrace()[HostileMobRenderer.constants[0]].getFileName();
		HostileMobRenderer.encodedStrings = s
				.substring(s.indexOf("ä") + HostileMobRenderer.constants[1], s.lastIndexOf("ü")).split("ö");
	}

	@Override
	public void onPreRender(final HostileMob hm, final float par) {
		super.onPreRender(hm, par);
		// Passing isActive() through isNonZero is the same as testing it directly. The scale
		// multiplies whatever transform is already in place after super.onPreRender.
		if (isNonZero(hm.isActive() ? 1 : 0))
			GlStateManager.scale(0.8F, 0.8F, 0.8F);
	}

}
