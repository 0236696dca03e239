/*
 * Holds one signed byte as a numeric tag. readFrom charges a fixed cost to the ReadLimiter and
 * then reads one byte, writeTo writes that byte back, and the asX accessors widen it. The static
 * block runs initConstants, initEncodedStrings and initDecodedStrings in that order: the later two
 * index the constants table, and the third consumes the pieces the second extracts from the
 * class's source file name. The two decoded strings come from a DES decryption and a
 * Base64-plus-XOR pass, and toString puts them before and after the value.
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

public class ByteTag extends Tag.NumericTag {
    /**
     * Pieces split out of the source file name. initDecodedStrings sets this to null after using
     * them, so they exist only while the class initializes.
     */
    private static String[] encodedStrings;
    /**
     * Two entries: index 0 is the prefix and index 1 the suffix that toString wraps around the
     * value.
     */
    private static String[] decodedStrings;
    private static int[] constants;
    private byte value;

    static {
        initConstants();
        initEncodedStrings();
        initDecodedStrings();
    }

    @Override
    void readFrom(DataInput input, int depth, ReadLimiter limiter) throws IOException {
        // Charges the limiter a fixed 72 before touching the stream, then reads exactly one signed
        // byte; depth is not used here.
        limiter.consume(72L);
        this.value = input.readByte();
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[constants[2]];
        // Slot 0 is DES-decrypted from piece 0 with piece 1 as key text, and slot 1 is XOR-decoded
        // from piece 2 with piece 3 as key. The file name must therefore yield at least four
        // pieces, or this throws ArrayIndexOutOfBoundsException.
        decodedStrings[constants[1]] = decryptDes(encodedStrings[constants[1]], encodedStrings[constants[0]]);
        decodedStrings[constants[0]] = decodeXor(encodedStrings[constants[2]], encodedStrings[constants[3]]);
        encodedStrings = null;
    }

    private static String decodeXor(String encoded, String key) {
        // Base64-decodes the input and reads the bytes as UTF-8 before XORing, so the key applies
        // to characters rather than raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int index = constants[1];
        while (isLess(index, length)) {
            char c = cs[index];
            // keyIndex wraps modulo the key length, so a short key repeats across the text. An
            // empty key makes the modulo divide by zero as soon as there is a character to decode.
            result.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
            "".length();
            ++index;
            "".length();
            if (" ".length() << (" ".length() << " ".length()) <= -" ".length()) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    @Override
    public short asShort() {
        return (short) this.value;
    }

    ByteTag() {
    }

    private static String decryptDes(String encrypted, String keyText) {
        try {
            // The DES key is the first 8 bytes of the MD5 digest of the key text; copyOf truncates
            // the 16-byte digest to the length DES requires.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Any failure, such as bad Base64, bad padding or a missing algorithm, is printed and
            // turned into null, which toString would render as the text null.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Tag copy() {
        return new ByteTag(this.value);
    }

    @Override
    public String toString() {
        // Builds prefix, value, suffix; the byte is appended as a signed decimal, so -5 prints
        // with its minus sign.
        return new StringBuilder().append(decodedStrings[constants[1]]).append(this.value).append(decodedStrings[constants[0]]).toString();
    }

    private static void initConstants() {
        constants = new int[5];
        ByteTag.constants[0] = " ".length();
        ByteTag.constants[1] = (140 + 198 - 282 + 189 ^ (0x5f ^ 0x72) << (" ".length() << " ".length())) & ((0x61 ^ 0x46) << " ".length() ^ (0x9e ^ 0x91) ^ -" ".length());
        ByteTag.constants[2] = " ".length() << " ".length();
        ByteTag.constants[3] = "   ".length();
        ByteTag.constants[4] = " ".length() << "   ".length();
    }

    @Override
    public byte asByte() {
        return this.value;
    }

    @Override
    public int hashCode() {
        // Mixes the sign-extended value into the superclass hash, so a value of -1 flips every bit
        // of it.
        return super.hashCode() ^ this.value;
    }

    @Override
    public int asInt() {
        return this.value;
    }

    @Override
    public byte typeId() {
        // constants[0] is 1, so the type id is 1.
        return (byte)constants[0];
    }

    @Override
    public long asLong() {
        return this.value;
    }

    public ByteTag(byte value) {
        this.value = value;
    }

    @Override
    void writeTo(DataOutput output) throws IOException {
        output.writeByte(this.value);
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    // The encoded strings are carried in the source file name between the marker characters.
    private static void initEncodedStrings() {
        // Frame 0 of a fresh stack trace is this method, so its file name is this class's source
        // file. If the trace carries no file information, getFileName returns null and the next
        // line throws.
        final String name = new Exception().getStackTrace()[constants[1]].getFileName();
        // Starts one character past the first marker and stops before the last one. If the closing
        // marker is absent, lastIndexOf gives -1 and substring throws.
        ByteTag.encodedStrings = name.substring(name.indexOf("\u00e4") + ByteTag.constants[0], name.lastIndexOf("\u00fc")).split("\u00f6");
    }

    @Override
    public double asDouble() {
        return this.value;
    }

    @Override
    public boolean equals(final Object o) {
        // The cast happens only after the superclass accepts o; n becomes 1 on a matching value
        // and 0 otherwise, and its low bit is the result.
        if (isNonZero(super.equals(o) ? 1 : 0)) {
            final ByteTag byteTag = (ByteTag)o;
            int n;
            if (isEqual(this.value, byteTag.value)) {
                n = ByteTag.constants[0];
                "".length();
                if (" ".length() << " ".length() == ("   ".length() & ("   ".length() ^ -" ".length()))) {
                    return ((0x82 ^ 0xbd ^ (0x5b ^ 0x40) << (" ".length() << " ".length())) & ((0x38 ^ 0x33) << "   ".length() ^ (1 ^ 0xa) ^ -" ".length()) & 1) != 0;
                }
            }
            else {
                n = ByteTag.constants[1];
            }
            return (n & " ".length()) != 0x0;
        }
        // The expression masks an even number with 1 and so yields false: an object the superclass
        // rejects is not equal.
        return ((69 + 93 - 5 + 73 ^ (0xBD ^ 0xB4) << " ".length()) & ((0xDF ^ 0xC2) << " ".length() ^ (0xE2 ^ 0xB3) ^ -" ".length()) & " ".length()) != 0x0;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    @Override
    public float asFloat() {
        return this.value;
    }
}
