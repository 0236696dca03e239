/*
 * Holds a target value with a creation time, a title, an optional expiry time and a label, and
 * reads or writes those four fields in a Gson JsonObject alongside whatever ValueHolder handles.
 * Every property key, every default text and the date pattern come from the static strings table.
 * The static initializer fills that table once at class load, before any constructor can run. It
 * builds the index table first, then cuts text segments from this class's own source file name,
 * then turns each pair of segments into a string by XOR, Blowfish or DES. A record counts as
 * flagged only once its expiry time has passed.
 */
package unnamed;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class ExpiringRecord<T> extends ValueHolder<T> {

    /**
     * One instance is shared for all parsing and formatting, and its pattern is strings entry 17,
     * so it can only be built after the strings table exists.
     */
    public static final SimpleDateFormat dateFormat;

    protected final Date createdAt;

    /**
     * May be null, meaning the record never expires; isFlagged and writeJson both branch on that.
     */
    protected final Date expiresAt;

    protected final String title;

    protected final String label;

    public ExpiringRecord(T target, Date createdAt, String title, Date expiresAt, String label) {
        super(target);
        // A null creation time becomes the moment of construction, and title and label fall back
        // to fixed table entries, but a null expiry stays null.
        this.createdAt = createdAt == null ? new Date() : createdAt;
        this.title = title == null ? strings[constants[0]] : title;
        this.expiresAt = expiresAt;
        this.label = label == null ? strings[constants[1]] : label;
    }

    protected ExpiringRecord(T target, JsonObject data) {
        super(target, data);

        Date createdAt;
        try {
            // A missing key or an unparsable date both fall back to the current time, so reading
            // JSON never fails on this field.
            createdAt = data.has(strings[constants[2]]) ? dateFormat.parse(data.get(strings[constants[3]]).getAsString()) : new Date();
        } catch (ParseException e) {
            createdAt = new Date();
        }
        this.createdAt = createdAt;

        title = data.has(strings[constants[4]]) ? data.get(strings[constants[5]]).getAsString() : strings[constants[6]];

        Date expiresAt;
        try {
            // Unlike the creation time, a missing or unparsable expiry leaves the record without
            // one.
            expiresAt = data.has(strings[constants[7]]) ? dateFormat.parse(data.get(strings[constants[8]]).getAsString()) : null;
        } catch (ParseException e) {
            expiresAt = null;
        }
        this.expiresAt = expiresAt;

        label = data.has(strings[constants[9]]) ? data.get(strings[constants[10]]).getAsString() : strings[constants[11]];
    }

    @Override
    protected void writeJson(JsonObject container) {
        container.addProperty(strings[constants[12]], dateFormat.format(createdAt));
        container.addProperty(strings[constants[13]], title);
        // A null expiry is written as a fixed table entry rather than left out, so this key is
        // present in every output.
        container.addProperty(strings[constants[14]], expiresAt == null ? strings[constants[15]] : dateFormat.format(expiresAt));
        container.addProperty(strings[constants[16]], label);
    }

    public Date getExpiresAt() {
        return expiresAt;
    }

    public String getLabel() {
        return label;
    }

    @Override
    boolean isFlagged() {
        // With no expiry this returns constants[0] != 0, which is false because that entry is 0;
        // otherwise the result is true once the expiry lies strictly before now.
        if (expiresAt == null)
            return constants[0] != 0;
        return expiresAt.before(new Date());
    }

    private static String decodeXor(String xorObfuscated, String key) {
        // After Base64 decoding, each character is XORed with the key character at its position
        // modulo the key length, so a three-character key is reused at positions 0, 3, 6 and so
        // on; an empty key makes the modulo throw ArithmeticException.
        xorObfuscated = new String(Base64.getDecoder().decode(xorObfuscated.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keys = key.toCharArray();
        int keyPos = constants[0];
        for (char c : xorObfuscated.toCharArray()) {
            builder.append((char) (c ^ keys[keyPos % keys.length]));
            keyPos++;
        }
        return String.valueOf(builder);
    }

    private static String decryptBlowfish(String input, String key) {
        try {
            // The Blowfish key is the whole 16-byte MD5 digest of the key text, and mode
            // constants[2] is 2, which is Cipher.DECRYPT_MODE.
            SecretKeySpec skey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], skey);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as bad Base64 or bad padding, is printed and turns into a null
            // result.
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String input, String key) {
        try {
            // DES keeps only the first constants[8] = 8 bytes of the 16-byte MD5 digest as its
            // key.
            SecretKeySpec skey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], skey);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String[] fragments;
    private static String[] strings;
    private static int[] constants;

    static {
        // Order matters: each later step indexes through constants, the strings need the
        // fragments, and dateFormat needs the strings.
        instantiate_constants();
        instantiate_fragments();
        instantiate_strings();
        dateFormat = new SimpleDateFormat(strings[constants[17]]);
    }

    private static void instantiate_constants() {
        // Each entry ends up equal to its own index; for entry 26, 64^93 is 29, shifted to 58, and
        // XOR with 55 (153^174) gives 13, shifted to 26.
        constants = new int[35 + 1];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 1 << 1;
        constants[3] = 3;
        constants[4] = 1 << (1 << 1);
        constants[5] = 5;
        constants[6] = 3 << 1;
        constants[7] = 7;
        constants[8] = 1 << 3;
        constants[9] = 9;
        constants[10] = 10;
        constants[11] = 11;
        constants[12] = 3 << (1 << 1);
        constants[13] = 13;
        constants[14] = 14;
        constants[15] = 15;
        constants[16] = 1 << (1 << (1 << 1));
        constants[17] = 17;
        constants[18] = 18;
        constants[19] = 19;
        constants[20] = 20;
        constants[21] = 21;
        constants[22] = 22;
        constants[23] = 23;
        constants[24] = 24;
        constants[25] = 25;
        constants[26] = ((64 ^ 93) << 1 ^ (153 ^ 174)) << 1;
        constants[27] = 27;
        constants[28] = 28;
        constants[29] = 29;
        constants[30] = 30;
        constants[31] = 31;
        constants[32] = 32;
        constants[33] = 33;
        constants[34] = 34;
        constants[35] = 35;
    }

    // The encrypted fragments are stored in the source file name between 'ä' and 'ü', separated by 'ö'
    private static void instantiate_fragments() {
        // Frame 0 of a fresh stack trace is this method, so the file name read is that of this
        // class's source.
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // The split must yield at least 36 segments, because instantiate_strings reads indices 0
        // through 35 as pairs of input and key.
        fragments = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static void instantiate_strings() {
        // Entries 0 to 17 fill the 18 slots, and entry 17 is the date pattern the static
        // initializer needs next.
        strings = new String[constants[18]];
        strings[constants[0]] = decodeXor(fragments[constants[0]], fragments[constants[1]]);
        strings[constants[1]] = decryptBlowfish(fragments[constants[2]], fragments[constants[3]]);
        strings[constants[2]] = decryptDes(fragments[constants[4]], fragments[constants[5]]);
        strings[constants[3]] = decryptDes(fragments[constants[6]], fragments[constants[7]]);
        strings[constants[4]] = decryptDes(fragments[constants[8]], fragments[constants[9]]);
        strings[constants[5]] = decryptDes(fragments[constants[10]], fragments[constants[11]]);
        strings[constants[6]] = decodeXor(fragments[constants[12]], fragments[constants[13]]);
        strings[constants[7]] = decryptBlowfish(fragments[constants[14]], fragments[constants[15]]);
        strings[constants[8]] = decryptBlowfish(fragments[constants[16]], fragments[constants[17]]);
        strings[constants[9]] = decodeXor(fragments[constants[18]], fragments[constants[19]]);
        strings[constants[10]] = decodeXor(fragments[constants[20]], fragments[constants[21]]);
        strings[constants[11]] = decryptDes(fragments[constants[22]], fragments[constants[23]]);
        strings[constants[12]] = decryptBlowfish(fragments[constants[24]], fragments[constants[25]]);
        strings[constants[13]] = decryptDes(fragments[constants[26]], fragments[constants[27]]);
        strings[constants[14]] = decryptBlowfish(fragments[constants[28]], fragments[constants[29]]);
        strings[constants[15]] = decodeXor(fragments[constants[30]], fragments[constants[31]]);
        strings[constants[16]] = decryptBlowfish(fragments[constants[32]], fragments[constants[33]]);
        strings[constants[17]] = decryptDes(fragments[constants[34]], fragments[constants[35]]);
        // The segments are released once decoded, so only the strings table stays in memory.
        fragments = null;
    }

}
