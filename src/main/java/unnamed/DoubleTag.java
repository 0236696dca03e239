/*
 * Holds one double as a numeric tag, read and written as eight bytes through DataInput and
 * DataOutput after a fixed cost is charged to the ReadLimiter. asLong floors with Math.floor
 * before the cast, so -2.7 gives -3 rather than -2; asInt, asShort and asByte go through
 * FastMath.floor before narrowing. The static block builds the constants table first, then pulls
 * string pieces from the source file name and decodes them into the prefix and suffix that
 * toString wraps around the value.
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

public class DoubleTag extends Tag.NumericTag {
    /**
     * Pieces split from the source file name. initDecodedStrings reads them and then sets this to
     * null.
     */
    private static String[] encodedStrings;
    private static String[] decodedStrings;
    private double value;
    /**
     * Built by initConstants and read by every index, mask and shift in this class, so it must be
     * filled before the other initializers run.
     */
    private static int[] constants;

    static {
        initConstants();
        initEncodedStrings();
        initDecodedStrings();
    }

    DoubleTag() {
    }

    // The encoded strings are carried in the source file name between the marker characters.
    private static void initEncodedStrings() {
        final String name = new Exception().getStackTrace()[constants[1]].getFileName();
        // The start offset constants[2] is 1, which skips the opening marker itself; the pieces
        // are separated by the middle marker.
        DoubleTag.encodedStrings = name.substring(name.indexOf("\u00e4") + DoubleTag.constants[2], name.lastIndexOf("\u00fc")).split("\u00f6");
    }

    @Override
    public float asFloat() {
        return (float) this.value;
    }

    @Override
    void readFrom(DataInput input, int depth, ReadLimiter limiter) throws IOException {
        // Charges a fixed 128 to the limiter, then reads eight bytes as one double.
        limiter.consume(128L);
        this.value = input.readDouble();
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static void initDecodedStrings() {
        // Two slots: the DES result from pieces 0 and 1, and the XOR result from pieces 2 and 3.
        // The piece array is dropped afterward.
        decodedStrings = new String[constants[6]];
        decodedStrings[constants[1]] = decryptDes(encodedStrings[constants[1]], encodedStrings[constants[2]]);
        decodedStrings[constants[2]] = decodeXor(encodedStrings[constants[6]], encodedStrings[constants[7]]);
        encodedStrings = null;
    }

    @Override
    public Tag copy() {
        return new DoubleTag(this.value);
    }

    @Override
    public byte asByte() {
        // The 255 mask keeps the low 8 bits of the floored int, so a floor result of 300 becomes
        // 44 before the byte cast.
        return (byte) (FastMath.floor(this.value) & constants[5]);
    }

    @Override
    public int asInt() {
        return FastMath.floor(this.value);
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int index = constants[1];
        while (isLess(index, length)) {
            char c = cs[index];
            // Each decoded character is XORed with the key character at keyIndex modulo the key
            // length; an empty key divides by zero once there is any text.
            result.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
            "".length();
            ++index;
            "".length();
            if (((18 + 56 - 65 + 118 ^ (0x76 ^ 0x2B)) & ~(225 + 229 - 294 + 139 ^ (0x26 ^ 18) << " ".length())) != " ".length()) continue;
            return null;
        }
        return String.valueOf(result);
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    @Override
    public long asLong() {
        // Uses Math.floor and a plain cast, so NaN gives 0 and values beyond the long range clamp
        // to Long.MIN_VALUE or Long.MAX_VALUE.
        return (long) Math.floor(this.value);
    }

    private static String decryptDes(String encrypted, String keyText) {
        try {
            // The key is the first 8 bytes of the MD5 digest of keyText, and mode 2 below is
            // Cipher.DECRYPT_MODE.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[6], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            // Failures are printed and give null, which leaves that slot of decodedStrings null.
            return null;
        }
    }

    @Override
    void writeTo(DataOutput output) throws IOException {
        output.writeDouble(this.value);
    }

    @Override
    public byte typeId() {
        // Returns 6, which is 3 shifted left by one.
        return (byte)constants[0];
    }

    private static void initConstants() {
        constants = new int[9];
        DoubleTag.constants[0] = "   ".length() << " ".length();
        DoubleTag.constants[1] = (" ".length() << " ".length() ^ (0x8c ^ 0xa5)) & (181 + 37 - 196 + 215 ^ (0xc ^ 0x6f) << " ".length() ^ -" ".length());
        DoubleTag.constants[2] = " ".length();
        DoubleTag.constants[3] = " ".length() << (0x22 ^ 0x27);
        DoubleTag.constants[4] = 25827 + 37001 - 61532 + 64239;
        DoubleTag.constants[5] = 45 + 213 - 215 + 212;
        DoubleTag.constants[6] = " ".length() << " ".length();
        DoubleTag.constants[7] = "   ".length();
        DoubleTag.constants[8] = " ".length() << "   ".length();
    }

    @Override
    public int hashCode() {
        final long doubleToLongBits = Double.doubleToLongBits(this.value);
        // Folds the 64-bit pattern by XORing its high 32 bits (constants[3] is 32) into the low
        // ones, as Double.hashCode does, then mixes in the superclass hash.
        return super.hashCode() ^ (int)(doubleToLongBits ^ doubleToLongBits >>> constants[3]);
    }

    @Override
    public double asDouble() {
        return this.value;
    }

    public DoubleTag(final double value) {
        this.value = value;
    }

    private static int compareDoubles(final double n, final double n2) {
        // Returns 0 only when n == n2, so 0.0 and -0.0 compare as 0, while NaN against anything,
        // NaN included, gives -1.
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }

    @Override
    public boolean equals(final Object o) {
        if (isNonZero(super.equals(o) ? 1 : 0)) {
            final DoubleTag doubleTag = (DoubleTag)o;
            int n;
            // Equality follows ==, so 0.0 equals -0.0, and a NaN tag does not equal even itself.
            if (isZero(compareDoubles(this.value, doubleTag.value))) {
                n = DoubleTag.constants[2];
                "".length();
                if (" ".length() << " ".length() == "   ".length()) {
                    return ((45 + 31 - 58 + 155 ^ (0x4B ^ 0x22) << " ".length()) & ~(0x7A ^ 0x72) & " ".length()) != 0x0;
                }
            }
            else {
                n = DoubleTag.constants[1];
            }
            // n is 1 on a match and 0 otherwise; its low bit is the answer.
            return (n & " ".length()) != 0x0;
        }
        // constants[1] is 0, so an object the superclass rejects is not equal.
        return DoubleTag.constants[1] != 0;
    }

    @Override
    public short asShort() {
        // The 65535 mask keeps the low 16 bits of the floored int before the short cast.
        return (short)(FastMath.floor(this.value) & constants[4]);
    }

    @Override
    public String toString() {
        // Prefix, then the value in Java's standard double text form, then suffix.
        return new StringBuilder().append(decodedStrings[constants[1]]).append(this.value).append(decodedStrings[constants[2]]).toString();
    }
}
