/*
 * Holds one slot record made of up to three item stacks, a counter with a limit and an enabled
 * flag, and converts it to and from a CompoundTag. The static initializer must run first: it fills
 * constants, then splits encodedParts out of a stack frame's file name, then decodes those parts
 * pairwise into strings, whose entries serve as the tag keys in read and write. Decoding uses
 * Base64 with a cycling XOR key, or DES or Blowfish decryption with keys taken from MD5 digests.
 * Instances built without a tag start at current 0, limit 7 and enabled, and isFull reports when
 * current reaches limit.
 */
package unnamed;

import net.minecraft.item.Item;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WindowSlotData {

    /**
     * Index table read in place of literal numbers throughout, so no constants[k] may be read
     * before the static initializer has run initConstants.
     */
    private static int[] constants;
    /**
     * Alternating ciphertext and key parts, 32 of them when the file name splits as expected; set
     * to null once decoding finishes.
     */
    private static String[] encodedParts;
    /**
     * Sixteen decoded tag keys, indexed 0 through 15; an entry stays null if its decryption threw.
     */
    private static String[] strings;

    /**
     * write dereferences primary and secondary without a null check, so both must be set before
     * serializing.
     */
    private ItemStack2 primary;
    private ItemStack2 secondary;
    /**
     * Optional stack; null means absent, which write and hasTertiary both test.
     */
    private ItemStack2 tertiary;

    private int current;
    private int limit;
    private boolean enabled;

    public WindowSlotData(ItemStack2 primary, Item item) {
        this(primary, new ItemStack2(item));
    }

    public WindowSlotData(ItemStack2 primary, ItemStack2 secondary) {
        this(primary, null, secondary);
    }

    public WindowSlotData(ItemStack2 primary, ItemStack2 tertiary, ItemStack2 secondary) {
        // Defaults from the table: current is constants[0], which is 0, and limit is constants[1],
        // which is 7.
        this(primary, tertiary, secondary, constants[0], constants[1]);
    }

    public WindowSlotData(ItemStack2 primary, ItemStack2 tertiary, ItemStack2 secondary, int current, int limit) {
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondary = secondary;
        this.current = current;
        this.limit = limit;
        // constants[2] is 1, so every instance built through these constructors starts enabled.
        this.enabled = constants[2] != 0;
    }

    /**
     * Fields that read does not set keep Java defaults here: tertiary null and current 0.
     */
    public WindowSlotData(CompoundTag tag) {
        read(tag);
    }

    /**
     * Reads the two required stacks unconditionally, then each optional entry only if the tag
     * holds its key with the expected type code; limit falls back to 7 and enabled to true when
     * absent, while tertiary and current keep whatever value the object already had.
     */
    public void read(CompoundTag tag) {
        final CompoundTag primaryTag = tag.getCompound(strings[constants[0]]);
        this.primary = ItemStack2.loadFromTag(primaryTag);

        final CompoundTag secondaryTag = tag.getCompound(strings[constants[2]]);
        this.secondary = ItemStack2.loadFromTag(secondaryTag);

        // The boolean becomes 1 or 0 only to pass through isNonZero, so the branch runs exactly
        // when hasTagOfType returns true.
        if (isNonZero(tag.hasTagOfType(strings[constants[3]], constants[4]) ? 1 : 0)) {
            this.tertiary = ItemStack2.loadFromTag(tag.getCompound(strings[constants[5]]));
        }

        if (isNonZero(tag.hasTagOfType(strings[constants[6]], constants[7]) ? 1 : 0)) {
            this.current = tag.getInt(strings[constants[8]]);
        }

        if (isNonZero(tag.hasTagOfType(strings[constants[9]], constants[7]) ? 1 : 0)) {
            this.limit = tag.getInt(strings[constants[1]]);
        } else {
            this.limit = constants[1];
        }

        if (isNonZero(tag.hasTagOfType(strings[constants[10]], constants[2]) ? 1 : 0)) {
            this.enabled = tag.getBoolean(strings[constants[11]]);
        } else {
            this.enabled = constants[2] != 0;
        }
    }

    /**
     * Builds a fresh tag on each call; the tertiary entry is added only when present, while
     * counter, limit and flag are always written.
     */
    public CompoundTag write() {
        final CompoundTag tag = new CompoundTag();
        tag.put(strings[constants[4]], this.primary.writeToNbt(new CompoundTag()));
        tag.put(strings[constants[12]], this.secondary.writeToNbt(new CompoundTag()));
        if (isNotNull(this.tertiary)) {
            tag.put(strings[constants[13]], this.tertiary.writeToNbt(new CompoundTag()));
        }

        tag.putInt(strings[constants[14]], this.current);
        tag.putInt(strings[constants[15]], this.limit);
        tag.putBoolean(strings[constants[16]], this.enabled);
        return tag;
    }

    public boolean isFull() {
        // Example: current 7 and limit 7 give constants[2] != 0, which is true; current 6 gives
        // constants[0] != 0, which is false.
        return isAtLeast(this.current, this.limit) ? constants[2] != 0 : (constants[0] != 0);
    }

    /**
     * Adds constants[2], which is 1; nothing caps current at limit, so further calls push it past
     * limit while isFull stays true.
     */
    public void increment() { this.current += constants[2]; }
    /**
     * A negative x lowers the limit, which can make isFull true at once.
     */
    public void extend(int x) { this.limit += x; }
    /**
     * After reset, isFull returns true until extend raises the limit.
     */
    public void reset() { this.current = this.limit; }
    public int getCurrent() { return this.current; }
    public int getLimit() { return this.limit; }
    public ItemStack2 getPrimary() { return this.primary; }
    public ItemStack2 getSecondary() { return this.secondary; }
    public ItemStack2 getTertiary() { return this.tertiary; }
    public boolean hasTertiary() { return isNotNull(this.tertiary) ? (constants[2] != 0) : (constants[0] != 0); }
    public boolean isEnabled() { return this.enabled; }

    private static boolean isAtLeast(int value, int bound) {
        return value >= bound;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static String decodeXor(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] charArray = string2.toCharArray();
        int n = constants[0];
        // n starts at constants[0], which is 0, so decoded character i is XORed with key character
        // i mod key length; with a 3-character key, character 4 uses key[1]. An empty key makes
        // the modulo throw ArithmeticException when the decoded text is not empty.
        for (final char c : string.toCharArray()) {
            stringBuilder.append((char) (c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(stringBuilder);
    }

    /**
     * The key is the 16-byte MD5 digest of string2, and constants[3] is 2, the value of
     * Cipher.DECRYPT_MODE; any failure prints its stack trace and returns null.
     */
    private static String decryptBlowfish(final String string, final String string2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(constants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String string, final String string2) {
        try {
            // The 16-byte MD5 digest is cut to constants[10], which is 8 bytes, the key length DES
            // takes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), constants[10]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(constants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Each call pairs a ciphertext part with the next part as its key, parts 0 and 1 up to parts
     * 30 and 31, and stores the result in one slot; the table permutes the slot order, but each
     * index from 0 to 15 is written once.
     */
    private static void initEncodedStrings() {
        WindowSlotData.strings[constants[0]] = decryptDes(encodedParts[constants[0]], encodedParts[constants[2]]);
        WindowSlotData.strings[constants[2]] = decryptBlowfish(encodedParts[constants[3]], encodedParts[constants[5]]);
        WindowSlotData.strings[constants[3]] = decryptDes(encodedParts[constants[6]], encodedParts[constants[8]]);
        WindowSlotData.strings[constants[5]] = decryptDes(encodedParts[constants[9]], encodedParts[constants[1]]);
        WindowSlotData.strings[constants[6]] = decodeXor(encodedParts[constants[10]], encodedParts[constants[11]]);
        WindowSlotData.strings[constants[8]] = decodeXor(encodedParts[constants[4]], encodedParts[constants[12]]);
        WindowSlotData.strings[constants[9]] = decryptDes(encodedParts[constants[13]], encodedParts[constants[14]]);
        WindowSlotData.strings[constants[1]] = decodeXor(encodedParts[constants[15]], encodedParts[constants[16]]);
        WindowSlotData.strings[constants[10]] = decryptDes(encodedParts[constants[17]], encodedParts[constants[18]]);
        WindowSlotData.strings[constants[11]] = decryptBlowfish(encodedParts[constants[19]], encodedParts[constants[20]]);
        WindowSlotData.strings[constants[4]] = decryptBlowfish(encodedParts[constants[21]], encodedParts[constants[22]]);
        WindowSlotData.strings[constants[12]] = decryptBlowfish(encodedParts[constants[23]], encodedParts[constants[24]]);
        WindowSlotData.strings[constants[13]] = decodeXor(encodedParts[constants[25]], encodedParts[constants[26]]);
        WindowSlotData.strings[constants[14]] = decodeXor(encodedParts[constants[27]], encodedParts[constants[28]]);
        WindowSlotData.strings[constants[15]] = decryptDes(encodedParts[constants[29]], encodedParts[constants[30]]);
        WindowSlotData.strings[constants[16]] = decryptBlowfish(encodedParts[constants[31]], encodedParts[constants[32]]);
        // Later code uses only strings, so the raw parts are dropped here.
        encodedParts = null;
    }

    // The encoded string parts are carried in the source file name recorded in the stack trace.
    private static void initEncodedStringArray() {
        // Frame constants[0], which is 0, is initEncodedStringArray itself, so this reads the file
        // name recorded for this class.
        final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // Takes the text after the first ä up to the last ü and splits it on ö; if no ü occurs,
        // lastIndexOf returns -1 and substring throws, while a missing ä only makes the start
        // index 0.
        encodedParts = fileName.substring(fileName.indexOf("\u00e4") + constants[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    /**
     * Fills 33 entries; some serve as array indices, others as tag type codes, a digest length and
     * the cipher mode.
     */
    private static void initConstants() {
        (constants = new int[33])[0] = 0;
        WindowSlotData.constants[1] = 7;
        WindowSlotData.constants[2] = 1;
        WindowSlotData.constants[3] = 2;
        WindowSlotData.constants[4] = 10;
        WindowSlotData.constants[5] = 3;
        WindowSlotData.constants[6] = 4;
        WindowSlotData.constants[7] = 99;
        WindowSlotData.constants[8] = 5;
        WindowSlotData.constants[9] = 6;
        WindowSlotData.constants[10] = 8;
        WindowSlotData.constants[11] = 9;
        WindowSlotData.constants[12] = 11;
        WindowSlotData.constants[13] = 12;
        WindowSlotData.constants[14] = 13;
        WindowSlotData.constants[15] = 14;
        WindowSlotData.constants[16] = 15;
        WindowSlotData.constants[17] = 16;
        WindowSlotData.constants[18] = 17;
        WindowSlotData.constants[19] = 18;
        WindowSlotData.constants[20] = 19;
        WindowSlotData.constants[21] = 20;
        WindowSlotData.constants[22] = 21;
        WindowSlotData.constants[23] = 22;
        WindowSlotData.constants[24] = 23;
        WindowSlotData.constants[25] = 24;
        WindowSlotData.constants[26] = 25;
        WindowSlotData.constants[27] = 26;
        WindowSlotData.constants[28] = 27;
        WindowSlotData.constants[29] = 28;
        WindowSlotData.constants[30] = 29;
        WindowSlotData.constants[31] = 30;
        WindowSlotData.constants[32] = 31;
    }

    static {
        // Order matters: the later steps index through constants, and strings must be allocated at
        // size constants[17], which is 16, before initEncodedStrings fills it.
        initConstants();
        initEncodedStringArray();
        strings = new String[constants[17]];
        initEncodedStrings();
    }
}
