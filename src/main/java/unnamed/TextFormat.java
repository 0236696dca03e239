/*
 * Defines a fixed set of text formatting entries whose names and two shared code fragments are
 * held as cipher text and recovered once, when the class initializes. The static block needs a
 * strict order: first the integer constants, since every index, size and cipher mode reads them;
 * then the encoded pieces taken from the source file name; then decoding into decodedStrings,
 * which drops the encoded array; and only then the values table, which each constructor fills at
 * its own ordinal. fromName and orReset look entries up through that table and the public
 * constants.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TextFormat {
    /**
     * Decoded results by slot; a slot whose cipher step failed holds null.
     */
    private static String[] decodedStrings;

    private boolean obfuscated;
    private boolean resetting;
    /**
     * Indices, sizes and cipher modes read by every static member, so initIntConstants must run
     * before anything else in the class.
     */
    private static int[] constants;
    private final int colorIndex;

    public static final TextFormat RESET;
    public static final TextFormat BOLD;

    private static String[] encodedStrings;
    public static final TextFormat PLAIN;

    private boolean colored;
    public static final TextFormat UNDERLINE;
    public static final TextFormat OBFUSCATED;

    /**
     * Indexed by ordinal; each constructor writes its own slot, and slots no entry claims stay
     * null, which fromName skips.
     */
    public static final TextFormat[] values;
    public static final TextFormat STRIKETHROUGH;

    private final int ordinal;
    private final String name;
    public static final TextFormat ITALIC;

    // The encoded strings and their keys are packed into the source file name between marker characters.
    private static void loadEncodedStrings() {
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // If either marker is missing, lastIndexOf returns -1 and substring throws, so class
        // initialization fails.
        encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private TextFormat setResetting() {
        // Always sets resetting to true, because constants[1] is the length of a one-space string;
        // only RESET calls this.
        this.resetting = constants[1] != 0;
        return this;
    }

    private static boolean isSame(Object first, Object second) {
        return first == second;
    }

    public String getFormatCode() {
        return String.valueOf(new StringBuilder().append(decodedStrings[constants[0]]).append(this.name));
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    public String getName() {
        return this.name;
    }

    public boolean isColored() {
        return this.colored;
    }

    public boolean isObfuscated() {
        return this.obfuscated;
    }

    public int getColorIndex() {
        return this.colorIndex;
    }

    private static void initIntConstants() {
        // Each value is built from string lengths, shifts and XORs instead of a literal, and other
        // members read slots by fixed position, so the order here must stay as it is.
        constants = new int[18];
        constants[0] = (0xAE ^ 0x81) & ~(0xE ^ 0x21);
        constants[1] = " ".length();
        constants[2] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[3] = " ".length() << " ".length();
        constants[4] = "   ".length();
        constants[5] = " ".length() << (" ".length() << " ".length());
        constants[6] = 0x7A ^ 0x1F ^ "   ".length() << (0x9C ^ 0x99);
        constants[7] = "   ".length() << " ".length();
        constants[8] = 8 ^ 3 ^ "   ".length() << (" ".length() << " ".length());
        constants[9] = " ".length() << "   ".length();
        constants[10] = 0xAF ^ 0xA6;
        constants[11] = (" ".length() << ("   ".length() << " ".length()) ^ (0x27 ^ 0x62)) << " ".length();
        constants[12] = 0x29 ^ 0x4E ^ (0x1E ^ 5) << (" ".length() << " ".length());
        constants[13] = "   ".length() << (" ".length() << " ".length());
        constants[14] = 82 + 4 - -29 + 66 ^ (0x2C ^ 0x3B) << "   ".length();
        constants[15] = (0x7E ^ 0x79) << " ".length();
        constants[16] = (0xBD ^ 0x9E) << (" ".length() << " ".length()) ^ 78 + 40 - 111 + 124;
        constants[17] = 0xBF ^ 0xAE;
    }

    private static boolean isLess(int index, int limit) {
        return index < limit;
    }

    private TextFormat setColored(boolean value) {
        this.colored = value;
        return this;
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            // The key is the 16-byte MD5 digest of the key text, a length Blowfish accepts.
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64, a wrong key or any other failure is printed and turned into null instead
            // of stopping class initialization.
            e.printStackTrace();
            return null;
        }
    }

    public TextFormat orReset(int code) {
        // Only RESET with a zero code maps to PLAIN; every other entry, and RESET with any nonzero
        // code, returns itself.
        return isSame(this, RESET) && isZero(code) ? PLAIN : this;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the text to UTF-8 characters and XORs each with a key character chosen
     * cyclically; an empty key makes the modulo divide by zero.
     */
    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int i = constants[0];

        while (isLess(i, length)) {
            char c = cs[i];
            // With key "ab", the first, second and third characters are XORed with a, b and a,
            // because keyIndex wraps by the key length.
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }

        return String.valueOf(result);
    }

    public String getFullCode() {
        // Starts with exactly what getFormatCode returns and appends the second decoded fragment.
        return String.valueOf(new StringBuilder().append(this.getFormatCode()).append(decodedStrings[constants[1]]));
    }

    /**
     * The entry stores itself in values at its ordinal, so values must be allocated before any
     * constructor runs; colored starts true because constants[1] is the length of a one-space
     * string.
     */
    private TextFormat(int ordinal, String name, int colorIndex) {
        this.name = name;
        this.colorIndex = colorIndex;
        this.colored = constants[1] != 0;
        this.ordinal = ordinal;
        values[ordinal] = this;
    }

    static {
        initIntConstants();
        loadEncodedStrings();
        decodeStrings();
        values = new TextFormat[constants[2]];
        // RESET alone gets colorIndex constants[1] and the resetting flag; the other entries
        // except PLAIN use the two-argument constructor, whose colorIndex is constants[0].
        RESET = (new TextFormat(constants[0], decodedStrings[constants[3]], constants[1])).setResetting();
        BOLD = new TextFormat(constants[1], decodedStrings[constants[4]]);
        ITALIC = new TextFormat(constants[3], decodedStrings[constants[5]]);
        UNDERLINE = (new TextFormat(constants[4], decodedStrings[constants[6]])).setObfuscated();
        STRIKETHROUGH = new TextFormat(constants[5], decodedStrings[constants[7]]);
        OBFUSCATED = new TextFormat(constants[6], decodedStrings[constants[8]]);
        // PLAIN takes both its ordinal and its name from slot constants[9], and replaces the
        // colored flag the constructor set.
        PLAIN = (new TextFormat(constants[9], decodedStrings[constants[9]], constants[0]))
                .setColored(constants[0] != 0);
    }

    private TextFormat(int ordinal, String name) {
        this(ordinal, name, constants[0]);
    }

    private static void decodeStrings() {
        // Each decoded slot pairs one encoded piece with another piece as its key, and the three
        // schemes vary per slot, so the order of pieces in the file name must match these index
        // pairs.
        decodedStrings = new String[constants[10]];
        decodedStrings[constants[0]] = decryptBlowfish(encodedStrings[constants[0]], encodedStrings[constants[1]]);
        decodedStrings[constants[1]] = decryptBlowfish(encodedStrings[constants[3]], encodedStrings[constants[4]]);
        decodedStrings[constants[3]] = decryptXor(encodedStrings[constants[5]], encodedStrings[constants[6]]);
        decodedStrings[constants[4]] = decryptDes(encodedStrings[constants[7]], encodedStrings[constants[8]]);
        decodedStrings[constants[5]] = decryptDes(encodedStrings[constants[9]], encodedStrings[constants[10]]);
        decodedStrings[constants[6]] = decryptXor(encodedStrings[constants[11]], encodedStrings[constants[12]]);
        decodedStrings[constants[7]] = decryptDes(encodedStrings[constants[13]], encodedStrings[constants[14]]);
        decodedStrings[constants[8]] = decryptBlowfish(encodedStrings[constants[15]], encodedStrings[constants[16]]);
        decodedStrings[constants[9]] = decryptBlowfish(encodedStrings[constants[2]], encodedStrings[constants[17]]);
        // After the encoded pieces are dropped, a second call would fail with a
        // NullPointerException; later code reads decodedStrings only.
        encodedStrings = null;
    }

    public boolean isResetting() {
        return this.resetting;
    }

    public int getOrdinal() {
        return this.ordinal;
    }

    /**
     * Scans values in ordinal order and returns the first entry whose name matches ignoring case,
     * or null when none does; a null argument never matches, because equalsIgnoreCase returns
     * false for null.
     */
    public static TextFormat fromName(String name) {
        int index = constants[0];

        while (isLess(index, values.length)) {
            // The null check comes first, so unfilled slots are skipped before their name is read.
            if (isNotNull(values[index]) && isNonZero(values[index].name.equalsIgnoreCase(name) ? 1 : 0)) {
                return values[index];
            }

            ++index;
        }

        return null;
    }

    private TextFormat setObfuscated() {
        this.obfuscated = constants[1] != 0;
        return this;
    }
}
