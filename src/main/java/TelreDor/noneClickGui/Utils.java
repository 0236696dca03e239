/*
 * At class load, a static block builds a small integer table, takes a string from a stack-trace
 * file name and turns pairs of its parts into three suffix strings using XOR, Blowfish and DES;
 * formatTime then joins minutes, seconds and milliseconds with those suffixes. The three init
 * calls must keep their order, because the later steps index intConstants and read encodedParts.
 */
package TelreDor.noneClickGui;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Utils {

    private static int[] intConstants;
    private static String[] encodedParts;
    private static String[] decodedStrings;

    static {
        initIntConstants();
        initEncodedParts();
        initDecodedStrings();
    }

    private static void initEncodedParts() {
        // The text between the first "ä" (skipping intConstants[1] chars) and the last "ü" is
        // split on "ö" into the cipher inputs and keys.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            // The key is the MD5 digest of the key text, cut to intConstants[6] bytes; the input
            // is Base64 text and the output is read as UTF-8. Any exception is printed and null is
            // returned.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    private static void initIntConstants() {
        intConstants = new int[7];
        intConstants[0] = (0xd2 ^ 0xc7) << (" ".length() << " ".length()) & ~((0xb5 ^ 0xa0) << (" ".length() << " ".length()));
        intConstants[1] = " ".length();
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = 0x35 ^ 0x6c ^ (0x51 ^ 0x46) << (" ".length() << " ".length());
        intConstants[6] = " ".length() << "   ".length();
    }

    private static String decryptBlowfish(String encrypted, String key) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Unlike decryptDes, this uses the whole MD5 digest as the key.
            SecretKeySpec keySpec = new SecretKeySpec(md5.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }

    /**
     * XOR解码算法
     */
    private static String xorDecode(String encoded, String key) {
        // The input is Base64-decoded first. Then each char is XORed with a key char, and the key
        // repeats cyclically. An empty key throws ArithmeticException on the modulo when the text
        // is non-empty.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] cArray;
        int n = (cArray = encoded.toCharArray()).length;
        int n2 = intConstants[0];
        while (isLessThan(n2, n)) {
            char c = cArray[n2];
            stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++n2;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[3]];
        // Each entry pairs a ciphertext part with the next part as its key.
        decodedStrings[intConstants[0]] = xorDecode(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
        decodedStrings[intConstants[1]] = decryptBlowfish(encodedParts[intConstants[2]], encodedParts[intConstants[3]]);
        decodedStrings[intConstants[2]] = decryptDes(encodedParts[intConstants[4]], encodedParts[intConstants[5]]);
        // The parts are dropped once decoded, so this must run last.
        encodedParts = null;
    }

    private static int compareLong(long l1, long l2) {
        // This gives -1, 0 or 1, the same as Long.compare.
        return l1 < l2 ? -1 : (l1 == l2 ? 0 : 1);
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    public static String formatTime(long millis) {
        // For example, 125500 gives 2 minutes and 5500 left over, then 5 seconds and 500 ms.
        long minutes = millis / 1000L / 60L;
        millis -= minutes * 1000 * 60L;
        long seconds = millis / 1000L;
        millis -= seconds * 1000L;
        StringBuilder stringBuilder = new StringBuilder();
        if (isNonZero(compareLong(minutes, 0L))) {
            stringBuilder.append(minutes).append(decodedStrings[intConstants[0]]);
        }
        if (isNonZero(compareLong(seconds, 0L))) {
            stringBuilder.append(seconds).append(decodedStrings[intConstants[1]]);
        }
        // With whole seconds or minutes and no leftover ms, the ms part is left out; an input of 0
        // still appends "0" and its suffix.
        if (isZero(compareLong(millis, 0L)) && (!isZero(compareLong(minutes, 0L)) || !isZero(compareLong(seconds, 0L)))) {
            return stringBuilder.substring(intConstants[0], stringBuilder.length() - intConstants[1]);
        }
        stringBuilder.append(millis).append(decodedStrings[intConstants[2]]);
        return stringBuilder.substring(intConstants[0], stringBuilder.length() - intConstants[1]);
    }

}
