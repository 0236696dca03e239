/*
 * Abstract base for a tree of typed tags, where each subclass reports a one-byte type id. create
 * maps ids 0 to 11 to empty subclass instances, which are then filled through readFrom and written
 * back through writeTo. At this level equals and hashCode depend only on the type id. The static
 * initializer fills the public names table by splitting encoded parts out of the class's source
 * file name, decoding them in pairs and then dropping the parts.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class Tag {
    private static String[] stringTable;
    private static int[] intTable;
    private static String[] decodedStrings;
    public static final String[] names;

    static {
        initIntTable();
        // intTable[2] is 3 << 2, so 12 slots, and all twelve are filled below.
        Tag.decodedStrings = new String[Tag.intTable[2]];
        initStringTable();
        // Each decoded entry takes a data part and the key part that follows it, so the 24 parts
        // become 12 strings; a failed decryption leaves null in its slot.
        Tag.decodedStrings[Tag.intTable[0]] = decryptDes(Tag.stringTable[Tag.intTable[0]], Tag.stringTable[Tag.intTable[" ".length()]]);
        Tag.decodedStrings[Tag.intTable[" ".length()]] = xorDecode(Tag.stringTable[Tag.intTable["   ".length()]], Tag.stringTable[Tag.intTable[4]]);
        Tag.decodedStrings[Tag.intTable["   ".length()]] = xorDecode(Tag.stringTable[Tag.intTable[5]], Tag.stringTable[Tag.intTable[6]]);
        Tag.decodedStrings[Tag.intTable[4]] = decryptDes(Tag.stringTable[Tag.intTable[7]], Tag.stringTable[Tag.intTable[8]]);
        Tag.decodedStrings[Tag.intTable[5]] = decryptDes(Tag.stringTable[Tag.intTable[9]], Tag.stringTable[Tag.intTable[10]]);
        Tag.decodedStrings[Tag.intTable[6]] = decryptBlowfish(Tag.stringTable[Tag.intTable[11]], Tag.stringTable[Tag.intTable[12]]);
        Tag.decodedStrings[Tag.intTable[7]] = decryptDes(Tag.stringTable[Tag.intTable[2]], Tag.stringTable[Tag.intTable[13]]);
        Tag.decodedStrings[Tag.intTable[8]] = xorDecode(Tag.stringTable[Tag.intTable[14]], Tag.stringTable[Tag.intTable[15]]);
        Tag.decodedStrings[Tag.intTable[9]] = decryptBlowfish(Tag.stringTable[Tag.intTable[16]], Tag.stringTable[Tag.intTable[17]]);
        Tag.decodedStrings[Tag.intTable[10]] = decryptDes(Tag.stringTable[Tag.intTable[18]], Tag.stringTable[Tag.intTable[19]]);
        Tag.decodedStrings[Tag.intTable[11]] = decryptDes(Tag.stringTable[Tag.intTable[20]], Tag.stringTable[Tag.intTable[21]]);
        Tag.decodedStrings[Tag.intTable[12]] = decryptBlowfish(Tag.stringTable[Tag.intTable[22]], Tag.stringTable[Tag.intTable[23]]);
        // The raw parts are released once decoded; only decodedStrings and names keep the results.
        Tag.stringTable = null;
        final String[] values = new String[Tag.intTable[2]];
        values[Tag.intTable[0]] = Tag.decodedStrings[Tag.intTable[0]];
        values[" ".length()] = Tag.decodedStrings[" ".length()];
        values[2] = Tag.decodedStrings[2];
        values["   ".length()] = Tag.decodedStrings["   ".length()];
        values[4] = Tag.decodedStrings[4];
        values[5] = Tag.decodedStrings[5];
        values[6] = Tag.decodedStrings[6];
        values[7] = Tag.decodedStrings[7];
        values[8] = Tag.decodedStrings[8];
        values[9] = Tag.decodedStrings[9];
        values[10] = Tag.decodedStrings[10];
        values[11] = Tag.decodedStrings[11];
        names = values;
    }

    public abstract byte typeId();

    public abstract String toString();

    public abstract Tag copy();

    private static boolean notEqual(final int intA, final int intB) {
        return intA != intB;
    }

    @Override
    public int hashCode() {
        // Equal tags share a type id, so this stays consistent with equals.
        return this.typeId();
    }

    abstract void writeTo(final DataOutput p0) throws IOException;

    abstract void readFrom(final DataInput p0, final int p1, final ReadLimiter p2) throws IOException;

    @Override
    public boolean equals(final Object other) {
        // The result is false for any non-Tag, true for a Tag with the same type id and false
        // otherwise, because intTable[0] is 0 and intTable[1] is 1.
        if (isZero(other instanceof Tag ? 1 : 0)) {
            return Tag.intTable[0] != 0;
        }
        final Tag otherTag = (Tag)other;
        if (notEqual(this.typeId(), otherTag.typeId())) {
            return Tag.intTable[0] != 0;
        }
        return Tag.intTable[" ".length()] != 0;
    }

    /**
     * Returns null for any id outside 0 to 11, for example 12 or a negative byte, so callers must
     * check before use.
     */
    protected static Tag create(final byte typeId) {
        switch (typeId) {
            case 0: {
                return new EndTag();
            }
            case 1: {
                return new ByteTag();
            }
            case 2: {
                return new ShortTag();
            }
            case 3: {
                return new IntTag();
            }
            case 4: {
                return new LongValue();
            }
            case 5: {
                return new FloatTag();
            }
            case 6: {
                return new DoubleTag();
            }
            case 7: {
                return new RawAttribute();
            }
            case 8: {
                return new StringTag();
            }
            case 9: {
                return new ListTag();
            }
            case 10: {
                return new CompoundTag();
            }
            case 11: {
                return new IntArrayTag();
            }
            default: {
                return null;
            }
        }
    }

    public boolean isSet() {
        // Always false here, since intTable[0] is 0.
        return Tag.intTable[0] != 0;
    }

    protected String describe() {
        return this.toString();
    }

    protected Tag() {
        super();
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static void initIntTable() {
        (Tag.intTable = new int[24])[0] = 0;
        Tag.intTable[" ".length()] = " ".length();
        // Works out to 3 << 2 = 12; index 3 below gets 1 << 1 = 2, the value of
        // Cipher.DECRYPT_MODE used by both decrypt methods.
        Tag.intTable[2] = "   ".length() << (" ".length() << " ".length());
        Tag.intTable[3] = " ".length() << " ".length();
        Tag.intTable[4] = "   ".length();
        Tag.intTable[5] = " ".length() << (" ".length() << " ".length());
        Tag.intTable[6] = 5;
        Tag.intTable[7] = "   ".length() << " ".length();
        Tag.intTable[8] = 7;
        Tag.intTable[9] = " ".length() << "   ".length();
        Tag.intTable[10] = 9;
        Tag.intTable[11] = 10;
        Tag.intTable[12] = 11;
        Tag.intTable[13] = 13;
        Tag.intTable[14] = 14;
        Tag.intTable[15] = 15;
        Tag.intTable[16] = 16;
        Tag.intTable[17] = 17;
        Tag.intTable[18] = 18;
        Tag.intTable[19] = 19;
        Tag.intTable[20] = 20;
        Tag.intTable[21] = 21;
        Tag.intTable[22] = 22;
        Tag.intTable[23] = 23;
    }

    // The encoded string parts are carried in the class's source file name.
    private static void initStringTable() {
        // Frame 0 is this method, so its file name is Tag's own source file name; a null name or
        // missing end marker makes this throw while the class initializes.
        final String fileName = new Exception().getStackTrace()[Tag.intTable[0]].getFileName();
        // Takes the text after the first marker up to the last marker and splits it on the third.
        Tag.stringTable = fileName.substring(fileName.indexOf("\u00e4") + Tag.intTable[" ".length()], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static String xorDecode(final String value, final String key) {
        // Base64-decodes the value, reads it as UTF-8 and XORs each char with the key char at the
        // same position, cycling through the key; with a 3-char key, char 4 uses key char 1. An
        // empty key throws ArithmeticException.
        String decodedValue = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int i = Tag.intTable[0];
        final char[] decodedChars = decodedValue.toCharArray();
        final int decodedLength = decodedChars.length;
        int j = Tag.intTable[0];
        while (isLess(j, decodedLength)) {
            final char c = decodedChars[j];
            result.append((char)(c ^ keyChars[i % keyChars.length]));
            "".length();
            ++i;
            ++j;
            "".length();
            if (-" ".length() >= " ".length() << " ".length()) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    private static String decryptDes(final String encryptedData, final String key) {
        try {
            // The DES key is the first 8 bytes (intTable[9]) of the MD5 digest of the key string,
            // and the transformation is the provider's default for DES.
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), Tag.intTable[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Tag.intTable[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // A failure is printed and turned into null rather than thrown.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(final String encryptedData, final String key) {
        try {
            // Unlike decryptDes, the whole 16-byte MD5 digest is used as the Blowfish key.
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Tag.intTable[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base for number-valued tags, giving the same value converted to each primitive numeric type.
     */
    public abstract static class NumericTag extends Tag
    {
        public abstract long asLong();
        
        protected NumericTag() {

        }
        
        public abstract int asInt();
        
        public abstract float asFloat();
        
        public abstract short asShort();
        
        public abstract byte asByte();
        
        public abstract double asDouble();
    }
}
