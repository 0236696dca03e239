/*
 * Models a tree node whose text is a single string value, and builds copying, equality and a text
 * form on top of it. The static initializer runs initInts, loadFragments and initStrings in that
 * order. initInts fills the index table the others read, loadFragments cuts encoded pieces out of
 * the class's source file name, and initStrings turns them into the three strings that toString
 * prints, then drops the pieces. getParent returns a fresh copy whose info is copied and whose
 * children are each replaced by that child's own getParent result.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedText extends BaseNode {

    private final String value;

    public String getValue2() {
        return value;
    }

    private static String[] strings;

    @Override
    public String toString() {
        // Concatenates the three decoded strings with the value, two single characters cast from
        // intTable codes, the children and the info. A decoded string that is null prints as
        // "null".
        return strings[intTable[1]] + value + (char) intTable[2] + strings[intTable[0]] + children + strings[intTable[3]] + getInfo() + (char) intTable[4];
    }

    public EncryptedText(String value) {
        this.value = value;
    }

    @Override
    public Term getParent() {
        // Returns a new node built by copy, not an existing node.
        return copy();
    }

    public EncryptedText copy() {
        EncryptedText copy = new EncryptedText(value);
        copy.withInfo(getInfo().copy());

        // Each child is added as the result of its own getParent. For an EncryptedText child that
        // result is again a full copy, so copying recurses down through such children.
        for (Term child : getChildren()) {
            copy.addChild(child.getParent());
        }
        return copy;
    }

    @Override
    public String getTag() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true, since intTable[0] is 1. Another EncryptedText needs
        // both an equal value and an equal superclass result. Anything else, including null,
        // returns false.
        if (isSame(this, o)) return intTable[0] != 0;
        if (isNonZero(o instanceof EncryptedText ? 1 : 0)) {
            EncryptedText that = (EncryptedText) o;
            return (isNonZero(value.equals(that.getValue()) ? 1 : 0) && isNonZero(super.equals(o) ? 1 : 0) ? intTable[0] & 1 : intTable[1] & 1) != 0;
        }
        return intTable[1] != 0;
    }

    private static String[] fragments;

    static {
        initInts();
        loadFragments();
        initStrings();
    }

    // The encoded string parts and their keys are taken from this class's source file name.
    private static void loadFragments() {
        // Index 0 of the stack trace is the frame of this method, so the file name is the one
        // recorded for this class.
        String fileName = new Exception().getStackTrace()[intTable[1]].getFileName();
        // Keeps the text after the first ä and before the last ü, then splits it at each ö.
        // initStrings reads parts 0 to 5, so fewer than six parts makes class initialization fail.
        fragments = fileName.substring(fileName.indexOf("ä") + intTable[0], fileName.lastIndexOf("ü")).split("ö");
    }

    private static void initStrings() {
        // Part 0, decrypted with part 1 as its key, fills slot 0. Through decodeXor, parts 2 and 3
        // fill slot 1 and parts 4 and 5 fill slot 2.
        strings = new String[intTable[5]];
        strings[intTable[1]] = decryptBlowfish(fragments[intTable[1]], fragments[intTable[0]]);
        strings[intTable[0]] = decodeXor(fragments[intTable[3]], fragments[intTable[5]]);
        strings[intTable[3]] = decodeXor(fragments[intTable[6]], fragments[intTable[7]]);
        // The pieces are released once the three strings exist; no shown code reads them
        // afterwards.
        fragments = null;
    }

    private static String decodeXor(String encryptedB64, String key) {
        String xorBase64 = encryptedB64;
        // The Base64 text is decoded to bytes and read back as UTF-8 characters before any XOR.
        encryptedB64 = new String(Base64.getDecoder().decode(xorBase64.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder dec = new StringBuilder();
        char[] xorKey = key.toCharArray();
        char[] xorText = encryptedB64.toCharArray();

        // j runs alongside i and is reduced modulo the key length, so the key repeats; with a
        // 3-character key, character 4 uses key character 1. An empty key with non-empty text
        // throws ArithmeticException.
        for (int i = 0, j = 0; isLessThan(i, xorText.length); i++, j++) {
            dec.append((char) (xorText[i] ^ xorKey[j % xorKey.length]));
        }

        return String.valueOf(dec);
    }

    private static String decryptBlowfish(String encryptedB64, String key) {
        try {
            // The key is the 16-byte MD5 digest of the UTF-8 key text, so a key string of any
            // length gives a 128-bit Blowfish key.
            SecretKeySpec skeyspec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            // Only the algorithm is named, so the mode and padding come from the provider's
            // defaults.
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, skeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedB64.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isLessThan(int first, int second) {
        return first < second;
    }

    private static boolean isSame(Object first, Object second) {
        return first == second;
    }

    private static int[] intTable;

    private static void initInts() {
        // Slots 0 and 1 act as true and false through != 0 tests. The other slots serve as array
        // indices or character codes.
        intTable = new int[8];
        intTable[0] = 1;
        intTable[1] = 0;
        intTable[2] = 39;
        intTable[3] = 2;
        intTable[4] = 125;
        intTable[5] = 3;
        intTable[6] = 4;
        intTable[7] = 5;
    }
}
