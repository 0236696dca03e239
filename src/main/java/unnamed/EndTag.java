/*
 * Models a tag with no payload: writeTo emits nothing, and readFrom only charges a fixed cost to
 * the ReadLimiter without reading. Its type id is 0, and toString returns a single string decoded
 * once at class load by a Base64-plus-XOR pass over two pieces taken from the source file name.
 * initConstants must run before the other two initializers, because both index its table.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class EndTag extends Tag {
    private static String[] decodedStrings;
    private static String[] encodedStrings;
    /**
     * Holds indexes 0 and 1; it is built first because every other static step reads it.
     */
    private static int[] constants;

    static {
        initConstants();
        initEncodedStrings();
        initDecodedStrings();
    }

    // The encoded strings are carried in the source file name between the marker characters.
    private static void initEncodedStrings() {
        final String name = new Exception().getStackTrace()[constants[0]].getFileName();
        // Starts one past the first marker and ends before the last; two pieces are needed here,
        // the text and its key.
        EndTag.encodedStrings = name.substring(name.indexOf("\u00e4") + EndTag.constants[1], name.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initDecodedStrings() {
        // Size 1: only the toString text is kept, decoded from piece 0 with piece 1 as the XOR
        // key.
        decodedStrings = new String[constants[1]];
        decodedStrings[constants[0]] = decodeXor(encodedStrings[constants[0]], encodedStrings[constants[1]]);
        encodedStrings = null;
    }

    @Override
    public Tag copy() {
        // There is no state to copy, so a fresh instance is returned.
        return new EndTag();
    }

    @Override
    public String toString() {
        // Every instance returns the same shared string decoded at class load.
        return decodedStrings[constants[0]];
    }

    EndTag() {
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static String decodeXor(String encoded, String key) {
        // Base64-decodes and reads the bytes as UTF-8, then XORs each character with the key
        // cycled by modulo; an empty key divides by zero.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int index = constants[0];
        while (isLess(index, length)) {
            char c = cs[index];
            result.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
            "".length();
            ++index;
            "".length();
            if (-" ".length() <= ((8 + 77 - 79 + 115 ^ (0x31 ^ 0x5E) << " ".length()) << " ".length() ^ (0xA8 ^ 0xC7) << " ".length() & ((153 + 110 - 131 + 30 ^ (0x15 ^ 0x17) << " ".length()) << " ".length() ^ -" ".length()))) continue;
            return null;
        }
        return String.valueOf(result);
    }

    @Override
    void writeTo(DataOutput output) throws IOException {
    }

    @Override
    void readFrom(DataInput input, int depth, ReadLimiter limiter) throws IOException {
        // Charges 64 to the limiter but takes no bytes from input, matching writeTo, which writes
        // none.
        limiter.consume(64L);
    }

    @Override
    public byte typeId() {
        // constants[0] evaluates to 0, so the type id is 0.
        return (byte)constants[0];
    }

    private static void initConstants() {
        constants = new int[2];
        EndTag.constants[0] = (0x22 ^ 0x27 ^ (0x91 ^ 0x96) << "   ".length()) & (137 + 93 - 101 + 22 ^ (0x50 ^ 5) << " ".length() ^ -" ".length());
        EndTag.constants[1] = " ".length();
    }
}
