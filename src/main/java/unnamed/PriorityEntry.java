/*
 * Holds a position key and a block together with a time, a priority and a creation serial, ordered
 * by time, then priority, then creation order. Equality and hashing use only the key and the
 * block. A static initializer first fills an int table that the other steps index through. It then
 * reads encoded strings from this class's source file name and decodes the separators that
 * toString uses, by Base64 plus a repeating-key XOR or Base64 plus DES. That order is needed
 * because both later steps read the table, and the encoded strings are dropped once decoded.
 */
package unnamed;

import net.minecraft.block.Block;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PriorityEntry implements Comparable
{
    /**
     * Only the key feeds hashCode; equals also needs the same block.
     */
    public final IntPos3 key;
    private final Block source;
    /**
     * Second sort key, compared only when times tie; changing it while the entry sits in a sorted
     * collection changes its place.
     */
    public int priority;
    /**
     * First sort key; earlier time sorts first.
     */
    public long time;
    /**
     * Final tie-breaker, taken from serialCounter, so entries made earlier sort before later ones
     * with the same time and priority.
     */
    private long serial;
    private static long serialCounter;
    /**
     * Filled by initConstants; index 0 holds 0, index 1 holds 1, index 2 holds -1, and most index
     * arithmetic in this class goes through it.
     */
    private static int[] constants;
    private static String[] encodedStrings;
    /**
     * Separators placed between the fields in toString.
     */
    private static String[] decodedStrings;
    
    static {
        // initConstants must run first, since loadStringTable and initStrings index through the
        // table.
        initConstants();
        loadStringTable();
        initStrings();
    }
    
    public PriorityEntry(final IntPos3 key, final Block source) {
        super();
        // Post-increment, so the first entry made gets serial 0 and the next gets 1.
        this.serial = PriorityEntry.serialCounter++;
        this.key = key;
        this.source = source;
    }
    
    public Block getSource() {
        return this.source;
    }
    
    /**
     * Returns this so the time can be set in the same expression that creates the entry.
     */
    public PriorityEntry withTime(final long value) {
        this.time = value;
        return this;
    }
    
    public void setPriority(final int value) {
        this.priority = value;
    }
    
    @Override
    public String toString() {
        // Joins the block's numeric id, key, time, priority and serial, each pair split by one
        // decoded separator.
        return String.valueOf(new StringBuilder().append(Block.getIdFromBlock(this.source)).append(PriorityEntry.decodedStrings[PriorityEntry.constants["".length()]]).append(this.key).append(PriorityEntry.decodedStrings[PriorityEntry.constants[" ".length()]]).append(this.time).append(PriorityEntry.decodedStrings[PriorityEntry.constants["   ".length()]]).append(this.priority).append(PriorityEntry.decodedStrings[PriorityEntry.constants[0x98 ^ 0x9C]]).append(this.serial));
    }
    
    /**
     * Example: times 5 and 9 give -1 whatever the priorities; equal times with priorities 2 and 7
     * give 2 - 7 = -5; equal times and priorities fall back to serial, so 0 comes back only when
     * serials match.
     */
    public int compareKeys(final PriorityEntry other) {
        if (isNegative(compareLongs(this.time, other.time))) {
            return PriorityEntry.constants["  ".length()];
        }
        if (isPositive(compareLongs(this.time, other.time))) {
            return PriorityEntry.constants[" ".length()];
        }
        if (isNotEqual(this.priority, other.priority)) {
            return this.priority - other.priority;
        }
        if (isNegative(compareLongs(this.serial, other.serial))) {
            return PriorityEntry.constants["  ".length()];
        }
        if (isPositive(compareLongs(this.serial, other.serial))) {
            return PriorityEntry.constants[" ".length()];
        }
        return PriorityEntry.constants["".length()];
    }
    
    @Override
    public int hashCode() {
        // Consistent with equals, because entries that are equal always share the key.
        return this.key.hashCode();
    }
    
    @Override
    public boolean equals(final Object other) {
        // A non-PriorityEntry gives constants[0], which is 0, so false; otherwise the result is
        // true only when both the key and Block.isSameBlock agree.
        if (isNonZero((other instanceof PriorityEntry) ? 1 : 0)) {
            final PriorityEntry that = (PriorityEntry)other;
            int n;
            if (isNonZero(this.key.equals(that.key) ? 1 : 0) && isNonZero(Block.isSameBlock(this.source, that.source) ? 1 : 0)) {
                n = PriorityEntry.constants[" ".length()];
                "".length();
                if (" ".length() == 0) {
                    return (35 + 82 - 1 + 74 << " ".length() & ~(0x38 ^ 0x77) << " ".length() & " ".length()) != 0x0;
                }
            }
            else {
                n = PriorityEntry.constants["".length()];
            }
            return (n & " ".length()) != 0x0;
        }
        return PriorityEntry.constants["".length()] != 0;
    }
    
    @Override
    public int compareTo(final Object object) {
        // The cast throws ClassCastException when given any other type.
        return this.compareKeys((PriorityEntry)object);
    }
    
    // The encoded string table is taken from this class's source file name.
    private static void loadStringTable() {
        // Element 0 of a fresh stack trace is the loadStringTable frame itself, so the file name
        // read is this class's.
        final StackTraceElement[] stackTrace = new Exception().getStackTrace();
        final String fileName = stackTrace[PriorityEntry.constants["".length()]].getFileName();
        // The substring starts one character past the first marker and stops before the last one;
        // splitting it gives the segments that initStrings reads in (data, key) pairs.
        PriorityEntry.encodedStrings = fileName.substring(fileName.indexOf("ä") + PriorityEntry.constants[" ".length()], fileName.lastIndexOf("ü")).split("ö");
    }
    
    private static void initStrings() {
        // Each decoded string comes from two segments, the encoded text and its key or passphrase.
        PriorityEntry.decodedStrings = new String[PriorityEntry.constants[0x88 ^ 0x8D]];
        PriorityEntry.decodedStrings[PriorityEntry.constants["".length()]] = decodeXor(PriorityEntry.encodedStrings[PriorityEntry.constants["".length()]], PriorityEntry.encodedStrings[PriorityEntry.constants[" ".length()]]);
        PriorityEntry.decodedStrings[PriorityEntry.constants[" ".length()]] = decodeXor(PriorityEntry.encodedStrings[PriorityEntry.constants["   ".length()]], PriorityEntry.encodedStrings[PriorityEntry.constants[0x98 ^ 0x9C]]);
        PriorityEntry.decodedStrings[PriorityEntry.constants["   ".length()]] = decryptDes(PriorityEntry.encodedStrings[PriorityEntry.constants[0x6B ^ 0x6E]], PriorityEntry.encodedStrings[PriorityEntry.constants[0x8E ^ 0x88]]);
        PriorityEntry.decodedStrings[PriorityEntry.constants[0x98 ^ 0x9C]] = decryptDes(PriorityEntry.encodedStrings[PriorityEntry.constants[0x61 ^ 0x66]], PriorityEntry.encodedStrings[PriorityEntry.constants[0xA5 ^ 0xAD]]);
        // The encoded segments are not needed once decoded, so the reference is released.
        PriorityEntry.encodedStrings = null;
    }
    
    private static String decryptDes(final String text, final String passphrase) {
        try {
            // MD5 yields 16 bytes; only the first constants[9], which is 8, are kept, the key
            // length DES takes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(passphrase.getBytes(StandardCharsets.UTF_8)), PriorityEntry.constants[0x5 ^ 0xC]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(PriorityEntry.constants["   ".length()], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Any failure, from a bad Base64 text to a wrong key, prints the trace and yields
            // null, which toString would then append as the text null.
            e.printStackTrace();
            return null;
        }
    }
    
    private static String decodeXor(final String encryptedInput, final String key) {
        // Base64-decodes the input, then XORs each character with the key cycled by position; with
        // key "ab", characters 0, 1 and 2 use a, b and a. The key must be non-empty when the input
        // is, since the modulus by zero throws.
        final String input = new String(Base64.getDecoder().decode(encryptedInput.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyPos = PriorityEntry.constants["".length()];
        final char[] chars;
        final int length = (chars = input.toCharArray()).length;
        int i = PriorityEntry.constants["".length()];
        while (isLess(i, length)) {
            final char scrambled = chars[i];
            final int n = keyPos++;
            builder.append((char)(scrambled ^ keyChars[n % keyChars.length]));
            "".length();
            ++i;
            "".length();
            if (" ".length() > " ".length() << (" ".length() << " ".length())) {
                return null;
            }
        }
        return String.valueOf(builder);
    }
    
    /**
     * Gives -1, 0 or 1 like Long.compare; compareLongs(3, 8) is -1.
     */
    private static int compareLongs(final long a, final long b) {
        int result;
        if (a < b) {
            result = -" ".length();
        }
        else if (a == b) {
            result = "".length();
        }
        else {
            result = " ".length();
        }
        return result;
    }
    
    private static void initConstants() {
        (PriorityEntry.constants = new int[0x83 ^ 0x89])["".length()] = "".length();
        PriorityEntry.constants[" ".length()] = " ".length();
        PriorityEntry.constants["  ".length()] = -" ".length();
        PriorityEntry.constants["   ".length()] = " ".length() << " ".length();
        PriorityEntry.constants[0x67 ^ 0x63] = "   ".length();
        PriorityEntry.constants[0xA5 ^ 0xA0] = " ".length() << (" ".length() << " ".length());
        PriorityEntry.constants[0x8E ^ 0x88] = (0x0 ^ 0x5);
        PriorityEntry.constants[0x3C ^ 0x3A] = "   ".length() << " ".length();
        PriorityEntry.constants[0xC ^ 0x2] = (0x77 ^ 0x70);
        PriorityEntry.constants[0x5 ^ 0xD] = " ".length() << "   ".length();
    }
    
    private static boolean isNegative(final int n) {
        return n < 0;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static boolean isNotEqual(final int n, final int n2) {
        return n != n2;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
}
