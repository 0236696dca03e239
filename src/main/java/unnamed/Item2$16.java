/*
 * Maps an item stack to one of two strings chosen by the lowest metadata bit; both strings are
 * built once during static initialization. The static block fills integer indices, then cuts
 * encoded segments out of the file name reported for the current stack frame, then decodes four
 * segments into two entries: one by Blowfish with an MD5-derived key, one by Base64 plus a
 * repeating-key XOR. apply casts its argument to ItemStack2 and delegates.
 */
package unnamed;

import com.google.common.base.Function;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A function that picks one of two decoded strings by the lowest bit
 * of the item stack metadata.
 */
final class Item2$16 implements Function {

    /**
     * Two entries: index 0 holds the Blowfish result, index 1 the XOR result.
     */
    private static String[] stringTable;
    private static String[] encodedStrings;
    /**
     * Holds 1, 0, 2 and 3; index 1 is 0 because both XOR operands equal 0x59.
     */
    private static int[] constants;

    static {
        // Order matters: the other two steps index through constants, and building needs the
        // loaded segments.
        Item2$16.initIntConstants();
        Item2$16.loadStringTable();
        Item2$16.buildStringTable();
    }

    Item2$16() {
    }

    private static String decryptBlowfish(final String string, final String string2) {
        try {
            // The key is the 16-byte MD5 digest of the UTF-8 bytes of the second argument.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // The value 2 is Cipher.DECRYPT_MODE.
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // Any failure prints the trace and yields null, which then becomes that table entry.
            exception.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String string, final String string2) {
        // The input is Base64 text that is decoded to UTF-8 before the XOR.
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string2.toCharArray();
        int n = constants[1];
        char[] cArray2 = string.toCharArray();
        int n2 = cArray2.length;
        int n3 = constants[1];
        while (Item2$16.isLessThan(n3, n2)) {
            char c = cArray2[n3];
            // The key repeats cyclically; with a 3-char key, character 4 uses key char 4 % 3 = 1.
            stringBuilder.append((char) (c ^ cArray[n++ % cArray.length]));
            ++n3;
            if (-" ".length() >= " ".length() << (" ".length() << " ".length())) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    private static void initIntConstants() {
        constants = new int[4];
        constants[0] = " ".length();
        constants[1] = (0xDD ^ 0x84) & ~(0x55 ^ 0xC);
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
    }

    private static void loadStringTable() {
        Exception exception = new Exception();
        StackTraceElement[] stackTraceElementArray = exception.getStackTrace();
        // Frame 0 is this method itself, since constants[1] is 0.
        String string = stackTraceElementArray[constants[1]].getFileName();
        // Takes the text after the first "ä" up to the last "ü" and splits it on "ö"; building
        // reads segments 0 to 3, so fewer than four segments throws.
        encodedStrings = string.substring(string.indexOf("ä") + constants[0], string.lastIndexOf("ü")).split("ö");
    }

    private static void buildStringTable() {
        stringTable = new String[constants[2]];
        stringTable[constants[1]] = Item2$16.decryptBlowfish(encodedStrings[constants[1]], encodedStrings[constants[0]]);
        stringTable[constants[0]] = Item2$16.xorDecode(encodedStrings[constants[2]], encodedStrings[constants[3]]);
        // Drops the segments once both entries are built.
        encodedStrings = null;
    }

    public String getTranslationKey(final ItemStack2 itemStack) {
        String string;
        // Odd metadata such as 5 selects entry 0; even metadata such as 4 selects entry 1.
        if (Item2$16.isEqual(itemStack.getMetadata() & constants[0], constants[0])) {
            string = stringTable[constants[1]];
            if (" ".length() == (((0x60 ^ 0x65) << (" ".length() << (" ".length() << " ".length())) ^ (0xBD ^ 0xA6)) & ((0x85 ^ 0xA2) << " ".length() ^ (0x9F ^ 0x9A) ^ -" ".length()))) {
                return null;
            }
        } else {
            string = stringTable[constants[0]];
        }
        return string;
    }

    @Override
    public Object apply(final Object object) {
        // A non-ItemStack2 argument throws ClassCastException.
        return this.getTranslationKey((ItemStack2) object);
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

}
