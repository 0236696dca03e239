/*
 * Holds an immutable entry of sort key, display name, category and enabled flag, and orders and
 * compares entries by sort key alone. A static initializer fills a small index table, reads
 * encoded parts from the class's source file name, and decrypts one format pattern that toString
 * fills with the category and display name. equals, hashCode, compareSortKeys and compareTo all
 * rely on sortKey, so it must be non-null for them.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SortableEntry implements Comparable {
    private final boolean enabled;
    private final String displayName;
    private final String sortKey;
    private final String category;


    private static String[] stringParts;
    private static String[] decryptedStrings;
    /**
     * Index table read by the static code: slot 0 holds 0, slot 1 holds 2, slot 2 holds 1 and slot
     * 3 holds 8.
     */
    private static int[] intConstants;

    private static void initIntConstants() {
        intConstants = new int[4];
        intConstants[0] = 0;
        intConstants[1] = 1 << 1;
        intConstants[2] = 1;
        intConstants[3] = 1 << 3;
    }

    static {
        // initIntConstants must run first because the later steps index intConstants, and
        // decryptStrings must follow loadStringParts, which fills the parts it reads.
        initIntConstants();
        loadStringParts();
        decryptStrings();
    }

    // The encrypted string parts sit between marker characters in this class's source file name.
    private static void loadStringParts() {
        // Stack frame 0 is this method's own frame, so the name read is this class's source file
        // name; the text after the first ä and before the last ü is split at each ö, giving part 0
        // as ciphertext and part 1 as its key.
        String originalString = new Exception().getStackTrace()[intConstants[0]].getFileName();
        int start = originalString.indexOf("ä") + intConstants[2];
        int end = originalString.lastIndexOf("ü");
        String partsString = originalString.substring(start, end);
        stringParts = partsString.split("ö");
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            // The key is the MD5 digest of the key text's UTF-8 bytes cut to its first 8 bytes
            // (intConstants[3]), the key length DES takes; on any failure the stack trace is
            // printed and null is returned.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void decryptStrings() {
        decryptedStrings = new String[intConstants[2]];
        // Slot 0 gets part 0 decrypted under part 1; the parts are dropped afterwards, so this can
        // run only once.
        decryptedStrings[intConstants[0]] = decryptDes(stringParts[intConstants[0]], stringParts[intConstants[2]]);
        stringParts = null;
    }

    public SortableEntry(String sortKey, String displayName, String category, boolean enabled) {
        this.sortKey = sortKey;
        this.displayName = displayName;
        this.category = category;
        this.enabled = enabled;
    }

    public String getSortKey() {
        return this.sortKey;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public String toString() {
        // The decrypted pattern receives category as its first argument and displayName as its
        // second.
        return String.format(decryptedStrings[intConstants[0]], this.category, this.displayName);
    }

    @Override
    public boolean equals(Object o) {
        if (isSame(this, o)) return true;
        // intConstants[0] is 0, so any object that is not a SortableEntry, including null, yields
        // false.
        if (!( (o instanceof SortableEntry) )) return intConstants[0] != 0;
        SortableEntry sortableEntry = (SortableEntry) o;

        return this.sortKey.equals(sortableEntry.sortKey);
    }

    static private boolean isSame(Object a, Object b) {
        return a == b;
    }

    @Override
    public int hashCode() {
        return this.sortKey.hashCode();
    }

    public int compareSortKeys(SortableEntry other) {
        return this.sortKey.compareTo(other.sortKey);
    }

    @Override
    public int compareTo(Object object) {
        // The cast throws ClassCastException for any argument that is not a SortableEntry.
        return this.compareSortKeys((SortableEntry) object);
    }
}
