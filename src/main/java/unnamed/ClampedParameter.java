/*
 * A numeric parameter limited to a minimum and a maximum. The constructor rejects a base value
 * outside [min, max] and rejects min above max. applyFactor clamps every incoming value into that
 * range. The exception messages come from a static table that is filled once at class load, from
 * six segments cut out of the class's source file name. The static block must call its three steps
 * in order: the index table first, then the segments, then the strings.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ClampedParameter extends AbstractWeightedNode {

    private final double min;
    private final double max;
    private String label;

    /**
     * The checks run in a fixed order: min against max, then base against min, then base against
     * max. With min 5 and max 1, the first message is thrown whatever base is.
     */
    public ClampedParameter(Modifier2 parent, String name, double base, double min, double max) {
        super(parent, name, base);
        this.min = min;
        this.max = max;
        if (signOfDifference(min, max) > 0) {
            throw new IllegalArgumentException(strings[ints[0]]);
        } else if (compareDoubles(base, min) < 0) {
            throw new IllegalArgumentException(strings[ints[1]]);
        } else if (signOfDifference(base, max) > 0) {
            throw new IllegalArgumentException(strings[ints[2]]);
        }
    }

    public String getLabel() {
        return label;
    }

    public ClampedParameter setLabel(String label) {
        this.label = label;
        return this;
    }

    @Override
    public double applyFactor(double value) {
        // With min 0 and max 10, an input of 12 becomes 10 and -3 becomes 0.
        value = FastMath.clamp(value, min, max);
        return value;
    }

    private static int[] ints = null;

    private static int signOfDifference(double left, double right) {
        return left > right ? ints[1] : left == right ? ints[0] : -0x1;
    }

    private static int compareDoubles(double left, double right) {
        return left < right ? -0x1 : left == right ? ints[0] : ints[1];
    }

    private static boolean isLessThan(int value, int bound) {
        return value < bound;
    }

    private static String[] strings = null;

    static {
        initIndices();
        loadEncodedParts();
        initStrings();
    }

    private static void initIndices() {
        ints = new int[6];
        ints[0x0] = 0x0;
        ints[0x1] = 0x1;
        ints[0x2] = 0x1 << 0x1;
        ints[0x3] = 0x3;
        ints[0x4] = 0x1 << (0x1 << 0x1);
        ints[0x5] = 0x2A ^ 0x2F;
    }

    private static String[] encodedParts = null;

    // The encoded strings are carried in the class's source file name
    private static void loadEncodedParts() {
        // Element 0 of a fresh stack trace is this method, so its file name is the one recorded
        // for this class.
        StackTraceElement[] elements = new Exception().getStackTrace();
        String fileName = elements[ints[0]].getFileName();
        encodedParts = fileName.substring(fileName.indexOf("\u00e4") + ints[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initStrings() {
        strings = new String[ints[0x3]];
        strings[ints[0]] = decryptBlowfish(encodedParts[ints[0]], encodedParts[ints[1]]);
        strings[ints[1]] = decryptBlowfish(encodedParts[ints[2]], encodedParts[ints[3]]);
        strings[ints[2]] = decodeXorBase64(encodedParts[ints[4]], encodedParts[ints[5]]);
        // Once the three strings are built, the segments are no longer needed.
        encodedParts = null;
    }

    private static String decodeXorBase64(String encrypted, String password) {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] key = password.toCharArray();
        int j = ints[0];
        char[] encryptedChars = encrypted.toCharArray();
        int len = encryptedChars.length;

        for (int i = ints[0]; isLessThan(i, len); i++) {
            char c = encryptedChars[i];
            // The password repeats: with a 3-character password, character 4 is XORed with key[1].
            decrypted.append((char) (c ^ key[j % key.length]));
            j++;
        }
        return String.valueOf(decrypted);
    }

    private static String decryptBlowfish(String encrypted, String password) {
        try {
            // The key is the 16-byte MD5 digest of the password's UTF-8 bytes.
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // ints[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ints[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure the stack trace is printed and null is returned, so that slot of the
            // message table holds null.
            e.printStackTrace();
        }

        return null;
    }
}
