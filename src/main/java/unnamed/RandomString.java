/*
 * Builds random strings from a fixed token list using one shared Random, reachable only through a
 * single instance. The static block decodes four strings in order: the list, the separator that
 * splits it, the starting text of each result and the joiner placed between picks. The INSTANCE
 * field comes after the block, so the constructor sees them. Calling setSeed first makes later
 * randomString results repeat for the same seed.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RandomString {

	private String[] alphabet;

	private static String[] rawParts;

	/**
	 * Shared by every call on the single instance, so each randomString call advances the same
	 * sequence.
	 */
	private Random random = new Random();

	private static int[] i;
	private static String[] cfs_str;

	static {
		initI();
		initRawParts();
		initCfsStr();
	}

	private static final RandomString INSTANCE = new RandomString();

	private RandomString() {
		// split treats the second string as a regular expression, so its characters keep their
		// regex meaning.
		alphabet = cfs_str[i[0]].split(cfs_str[i[1]]);
	}

	public static RandomString getInstance() {
		return INSTANCE;
	}

	public void setSeed(long seed) {
		random.setSeed(seed);
	}

	public String randomString() {
		// Picks a token count from i[3] up to i[3] + i[2] - 1, because the bound of nextInt is
		// exclusive.
		int length = random.nextInt(i[2]) + i[3];

		String result = cfs_str[i[2]];

		int loop = i[0];
		while (isLess(loop, length)) {
			// The joiner is added before a pick only when loop is above zero.
			if (isPositive(loop)) {
				result += cfs_str[i[3]];
			}
			result += alphabet[random.nextInt(alphabet.length)];

			loop++;
		}

		return result;
	}

	private static void initRawParts() {
		// The encrypted parts are taken from the source file name, between the marker characters
		StackTraceElement ste = (new Exception()).getStackTrace()[i[0]];
		String path = ste.getFileName();
		rawParts = path.substring(path.indexOf("ä") + i[1], path.lastIndexOf("ü"))
				.split("ö");
	}

	private static void initI() {
		i = new int[6];
		i[0] = (0xbf ^ 0xb6) << (0x5 ^ 0x2) & ~((0xe7 ^ 0xee) << (0x78 ^ 0x7f));
		i[1] = (0x16 ^ 0x17) << (0x2 ^ 0x2);
		i[2] = 0x35 ^ 0x37;
		i[3] = 0x70 ^ 0x73;
		i[4] = (0xd4 ^ 0xd5) << (0x1b ^ 0x19);
		i[5] = i[2] << (0x6 ^ 0x4);
	}

	private static void initCfsStr() {

		// Sized by i[4]; the first entry comes from the file-name parts, while the other three
		// come from fixed inputs.
		cfs_str = new String[i[4]];
		cfs_str[i[0]] = decryptDes(rawParts[i[0]], rawParts[i[1]]);

		cfs_str[i[1]] = decryptDes("H07nlQzEZm8=", "xqpcE");

		cfs_str[i[2]] = decryptDes("6P//MB++Rzk=", "SyXQE");

		cfs_str[i[3]] = decryptBlowfish("QPaUIoeiUuQ=", "OZctd");

		rawParts = null;
	}

	private static boolean isLess(int a, int b) {
		return a < b;
	}

	private static boolean isPositive(int a) {
		return a > 0;
	}

	private static String decryptDes(String toDecrypt, String secretKey) {

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");

			// Arrays.copyOf cuts the 16-byte MD5 digest to i[5] bytes for the DES key.
			byte[] key = Arrays.copyOf(
					md.digest(secretKey.getBytes(StandardCharsets.UTF_8)),
					i[5]);

			SecretKeySpec desKeySpec = new SecretKeySpec(key, "DES");

			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(i[2], desKeySpec);
			return new String(
					cipher.doFinal(Base64.getDecoder()
							.decode(toDecrypt.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return null;
	}

	private static String decryptBlowfish(String toDecrypt, String secretKey) {

		try {
			MessageDigest md = MessageDigest.getInstance("MD5");

			// Unlike decryptDes, this uses the whole 16-byte digest as the Blowfish key.
			byte[] key = md.digest(secretKey.getBytes(StandardCharsets.UTF_8));

			SecretKeySpec desKeySpec = new SecretKeySpec(key, "Blowfish");

			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(i[2], desKeySpec);

			return new String(
					cipher.doFinal(Base64.getDecoder()
							.decode(toDecrypt.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {

			// On any failure the trace is printed and null is returned, which initCfsStr stores as
			// is.
			e.printStackTrace();
		}

		return null;
	}

}
