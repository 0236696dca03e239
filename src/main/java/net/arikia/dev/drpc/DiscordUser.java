/*
 * Describes a native user record for JNA with four public string fields and supplies their order
 * through getFieldOrder. The names used for that order are not written as literals. A static
 * initializer first fills a table of integer constants, then reads encoded parts from the source
 * file name recorded in a stack trace, then decodes them with a repeating-key XOR over Base64 or
 * with a Blowfish cipher keyed by an MD5 digest. The three init steps must run in that order,
 * since each reads state the one before it sets.
 */
package net.arikia.dev.drpc;

import com.sun.jna.Structure;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DiscordUser extends Structure {

	public String userId;
    public String username;
    public String discriminator;
    public String avatar;

    static {
            initIntConstants();
            initEncodedParts();
            initDecodedStrings();		
    }

    @Override
    public List<String> getFieldOrder() {
        // Builds the order array, sized and indexed by the constant table, from the decoded names;
        // JNA lays out the native struct from this list, so it must match the declared fields.
        String[] org = new String[intConstants[0]];

        org[intConstants[1]] = decodedStrings[intConstants[1]];
        org[intConstants[2]] = decodedStrings[intConstants[2]];
        org[intConstants[3]] = decodedStrings[intConstants[3]];
        org[intConstants[4]] = decodedStrings[intConstants[4]];

        return Arrays.asList(org);
    }

    private static void initIntConstants() {
        // Entries are computed from string lengths and bit operations; every other helper indexes
        // its arrays through these values.
        intConstants = new int[8];
        intConstants[0] = " ".length() << (" ".length() << " ".length());
        intConstants[1] = (0x7a ^ 0x4d) & ~(0x76 ^ 0x41);
        intConstants[2] = " ".length();
        intConstants[3] = " ".length() << " ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = 0x76 ^ 0x79 ^ (0x51 ^ 0x54) << " ".length();
        intConstants[6] = "   ".length() << " ".length();
        intConstants[7] = (8 ^ 7) << "   ".length() ^ 117 + 17 - 121 + 114;
    }

	private static int[] intConstants;

    // Base64-decodes the input and XORs it with the repeating key
    private static String xorBase64Decode(String s, String key) {
		// The Base64 bytes are read back as UTF-8 text, so the key is applied per char, cycling
		// with n modulo the key length; with a three-char key, n equal to 4 uses key char 1.
		s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
		final char[] charArray = key.toCharArray();
		int n = intConstants[1];
		final char[] chars = s.toCharArray();
		final int length = chars.length;
		int i = intConstants[1];
		while (isLessThan(i, length)) {
			final char c = chars[i];
			sb.append((char)(c ^ charArray[n % charArray.length]));
			"".length();
			++n;
			++i;
			"".length();
			if ((((0x4c ^ 0x5b) << "   ".length() ^ 115 + 84 - 121 + 79) << " ".length() & (((0x89 ^ 0xa0)
					<< (" ".length() << " ".length()) ^ 80 + 72 - 31 + 8) << " ".length() ^ -" ".length()))
					== -" ".length()) {
				return null;
			}
		}
		return String.valueOf(sb);
	}

    // The encoded parts are packed into the source file name between the marker characters
    private static void initEncodedParts() {
            // The chosen stack frame supplies the source file name stored in the class; if that
            // name is absent or lacks the markers, the substring fails and class initialization
            // fails with it.
            final String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
            // Text between the first and last markers is split on the middle marker into the
            // parts.
            encodedParts = fileName.substring(fileName.indexOf("\u00e4") + intConstants[2],
                            fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static boolean isLessThan(int current, int end) {
            return current < end;
    }

	private static String[] encodedParts;

    private static void initDecodedStrings() {
            decodedStrings = new String[intConstants[0]];
            decodedStrings[intConstants[1]] = xorBase64Decode(encodedParts[intConstants[1]],
                            encodedParts[intConstants[2]]);
            decodedStrings[intConstants[2]] = blowfishDecrypt(encodedParts[intConstants[3]],
                            encodedParts[intConstants[4]]);
            decodedStrings[intConstants[3]] = blowfishDecrypt(encodedParts[intConstants[0]],
                            encodedParts[intConstants[5]]);
            decodedStrings[intConstants[4]] = blowfishDecrypt(encodedParts[intConstants[6]],
                            encodedParts[intConstants[7]]);
            // Parts are released once decoded; only decodedStrings is read afterwards.
            encodedParts = null;
    }

    private static String[] decodedStrings;

    private static String blowfishDecrypt(String encrypted, String key) {
            try {
                    // Hashing the key string with MD5 yields a 16-byte Blowfish key whatever the
                    // key's length.
                    SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                    Cipher cipher = Cipher.getInstance("Blowfish");
                    cipher.init(intConstants[3], keySpec);

                    return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                                    StandardCharsets.UTF_8);
            } catch (Exception ex) {
                    // Any failure, such as bad Base64 or padding, is printed and the method
                    // returns null, so the order list can then hold null.
                    ex.printStackTrace();
            }
            return null;
    }
}
