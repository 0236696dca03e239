/*
 * Text node that holds a fixed string and returns it as its tag, with children and info inherited
 * from BaseNode. copy and getParent build deep copies, and equals compares the text and the base
 * state. A static initializer fills the index table, reads encoded strings from this class's
 * source file name and decrypts them into three labels that toString uses.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TextComponent2 extends BaseNode {
    private final String text;
    private static String[] stringTable;
    private static int[] constants;
    private static String[] stringTableEncoded;


    // The encoded strings are carried in the source file name between the marker characters.
    private static void initEncodedStrings() {
        // Frame constants[1] = 0 is this method, so the file name is this class's own; adding
        // constants[0] = 1 skips the opening marker itself.
        final String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
        TextComponent2.stringTableEncoded = fileName.substring(fileName.indexOf("ä") + constants[0], fileName.lastIndexOf("ü")).split("ö");
    }


    @Override
    public boolean equals(final Object obj) {
        // The same reference returns true through constants[0] = 1; null or another type returns
        // false through constants[1] = 0.
        if (isSame(this, obj)) {
            return constants[0] != 0;
        }
        if (isNonZero(obj instanceof TextComponent2 ? 1 : 0)) {
            final TextComponent2 textComponent2 = (TextComponent2)obj;
            int n;
            // For the same type, the result is true only when the texts match and BaseNode
            // equality holds, read from the low bit of n. A null text throws NullPointerException.
            if (isNonZero(this.text.equals(textComponent2.text) ? 1 : 0) && isNonZero(super.equals(obj) ? 1 : 0)) {
                n = constants[0];
                "".length();
                if (" ".length() << (" ".length() << " ".length()) < 0) {
                    return "".length() != 0;
                }
            }
            else {
                n = constants[1];
            }
            return (n & " ".length()) != 0x0;
        }
        return constants[1] != 0;
    }


    private static void initIntTable() {
        constants = new int[8];
        constants[0] = " ".length();
        // 0x57 AND NOT 0x57 gives 0, which is used as an index and as the counters' start.
        constants[1] = (0x67 ^ 0x30) & ~(0x62 ^ 0x35);
        constants[2] = "   ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x84 ^ 0x93);
        constants[3] = " ".length() << " ".length();
        constants[4] = (0x30 ^ 0x3B) << "   ".length() ^ (0x01 ^ 0x24);
        constants[5] = "   ".length();
        constants[6] = " ".length() << (" ".length() << " ".length());
        constants[7] = 0x2E ^ 0x2B;
    }


    private static void initStringTable() {
        // Three slots: entry 0 decrypts parts 0 and 1, entry 1 decrypts parts 2 and 3, and entry 2
        // XORs part 4 with key part 5.
        TextComponent2.stringTable = new String[constants[5]];
        TextComponent2.stringTable[constants[1]] = decryptBlowfish(TextComponent2.stringTableEncoded[constants[1]], TextComponent2.stringTableEncoded[constants[0]]);
        TextComponent2.stringTable[constants[0]] = decryptBlowfish(TextComponent2.stringTableEncoded[constants[3]], TextComponent2.stringTableEncoded[constants[5]]);
        TextComponent2.stringTable[constants[3]] = xorDecode(TextComponent2.stringTableEncoded[constants[6]], TextComponent2.stringTableEncoded[constants[7]]);
        TextComponent2.stringTableEncoded = null;
    }


    /**
     * Copies the text and info, then adds each child through getParent, which for these component
     * types returns a new copy.
     */
    public TextComponent2 copy() {
        final TextComponent2 textComponent2 = new TextComponent2(this.text);
        textComponent2.withInfo(this.getInfo().copy());
        final Iterator<Term> iterator = this.getChildren().iterator();
        "".length();
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            final Term term = iterator.next();
            textComponent2.addChild(term.getParent());
            "".length();
            "".length();
            if ("   ".length() == 0) {
                return null;
            }
        }
        return textComponent2;
    }


    public TextComponent2(final String text) {
        this.text = text;
    }


    @Override
    public Term getParent() {
        // Returns a new deep copy rather than a stored link; copy relies on this when it clones
        // children.
        return this.copy();
    }


    @Override
    public String getTag() {
        // Returns the stored text as is, with no lookup or caching, unlike ScoreComponent.
        return this.text;
    }


    private static boolean isLess(final int a, final int b) {
        return a < b;
    }


    private static boolean isSame(final Object a, final Object b) {
        return a == b;
    }


    public String getText() {
        return this.text;
    }


    private static String decryptBlowfish(final String encrypted, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            // Mode constants[3] = 2 is Cipher.DECRYPT_MODE, and the key is the full MD5 digest of
            // the key string; any failure is printed and returns null.
            instance.init(constants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    @Override
    public String toString() {
        // Puts stringTable entries 0 to 2 as labels around text, children and info, with the fixed
        // characters constants[2] and constants[4].
        return String.valueOf(new StringBuilder().append(TextComponent2.stringTable[constants[1]]).append(this.text).append((char)constants[2]).append(TextComponent2.stringTable[constants[0]]).append(this.children).append(TextComponent2.stringTable[constants[3]]).append(this.getInfo()).append((char)constants[4]));
    }


    // Base64-decodes the input, then XORs it with the repeating key.
    private static String xorDecode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        // Both counters start at 0 and the key position wraps, so with a 5-char key, text index 7
        // uses key char 2. An empty key throws ArithmeticException.
        int length = constants[1];
        final char[] charArray2 = encoded.toCharArray();
        final int length2 = charArray2.length;
        int i = constants[1];
        while (isLess(i, length2)) {
            sb.append((char)(charArray2[i] ^ charArray[length % charArray.length]));
            "".length();
            ++length;
            ++i;
            "".length();
            if (" ".length() < 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }


    private static boolean isNonZero(final int n) {
        return n != 0;
    }


    static {
        // constants must be filled first, because both later steps index through it.
        initIntTable();
        initEncodedStrings();
        initStringTable();
    }
}
