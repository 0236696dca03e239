/*
 * Builds a NamedBlockItem whose three name strings are recovered at class load from the name of
 * this class's source file. The static block depends on its order: the int table first, then the
 * encoded parts read from a stack trace, then decoding, after which the encoded array is dropped.
 * Two names come from DES decryption and one from a XOR decode, each keyed by another part; a
 * failed DES decode leaves null in that name.
 */
package unnamed;

import net.minecraft.block.Block;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StringDecryptor3 extends NamedBlockItem {
    private static String[] encodedStrings;
    private static String[] decodedStrings;
    /**
     * Set by initIntConstants to 3, 0, 1, 2, 4, 5 and 8 at indexes 0 to 6.
     */
    private static int[] intConstants;

    private static String desDecrypt(String encrypted, String key) {
        try {
            // The key is the first 8 bytes (intConstants[6]) of the MD5 digest of the key text,
            // which is the DES key length.
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[6]
                    ),
                    "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            // intConstants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure prints the trace and yields null, which is then passed on as a name.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int identity(int value) {
        // Shifts left by 2, so 5 becomes 20.
        return value << intConstants[3];
    }

    static {
        initIntConstants();
        loadEncodedStrings();
        decodeStrings();
    }

    private static void decodeStrings() {
        // Part 0 keyed by part 1, part 2 keyed by part 3 and part 4 keyed by part 5 give names 0,
        // 1 and 2, so the file name has to yield at least six parts.
        decodedStrings = new String[intConstants[0]];

        decodedStrings[intConstants[1]] = desDecrypt(encodedStrings[intConstants[1]], encodedStrings[intConstants[2]]);
        decodedStrings[intConstants[2]] = desDecrypt(encodedStrings[intConstants[3]], encodedStrings[intConstants[0]]);
        decodedStrings[intConstants[3]] = xorDecode(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);

        encodedStrings = null;
    }

    public StringDecryptor3(Block block) {
        super(block, block, new String[] { decodedStrings[intConstants[1]], decodedStrings[intConstants[2]], decodedStrings[intConstants[3]] });
    }

    // the encoded strings are carried in this class's source file name
    private static void loadEncodedStrings() {
    	// Frame 0 of a freshly made stack trace is this method, so its file name is this class's
    	// source file.
    	String encodedText = new Exception().getStackTrace()[intConstants[1]].getFileName();
    	// The +1 skips the ä marker itself, and the text ends just before the last ü.
    	encodedText = encodedText.substring(encodedText.indexOf("ä") + intConstants[2], encodedText.lastIndexOf("ü"));
    	encodedStrings = encodedText.split("ö");
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;

        // After Base64 decoding, each char is XORed with the key char at the same position modulo
        // the key length, so with a 3-char key input char 3 reuses key char 0.
        for (int i = intConstants[1]; isLessThan(i, length); i++) {
            char c = chars[i];
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }

        return String.valueOf(result);
    }

    private static void initIntConstants() {
        intConstants = new int[7];
        intConstants[0] = "   ".length();
        intConstants[1] = "   ".length() << (" ".length() << " ".length()) & ~("   ".length() << (" ".length() << " ".length()));
        intConstants[2] = " ".length();
        intConstants[3] = " ".length() << " ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = 113 ^ 116;
        intConstants[6] = " ".length() << "   ".length();
    }

    private static boolean isLessThan(int first, int second) {
        return first < second;
    }
}
