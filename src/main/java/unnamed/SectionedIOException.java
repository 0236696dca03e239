/*
 * An IOException whose message combines a section of text with a description. The constructor adds
 * the first section; beginSection titles the front section and pushes a new one ahead of it, and
 * addLine writes into the front section, so older sections move toward the end. getMessage renders
 * only the last section, placed between two decoded strings and followed by the description. Both
 * class levels decode their strings once at load time, using XOR, DES or Blowfish with keys taken
 * from the source file name. wrap turns other exceptions into this type.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;

public class SectionedIOException extends IOException {

    private final List<Section> sections = Lists.newArrayList();
    private static String[] encodedStrings;
    private final String description;
    private static String[] decodedStrings;
    private static int[] constants;

    static {
        // constants must come first because initEncodedStrings and both decryptors index into it.
        initConstants();
        initEncodedStrings();
        decodeStrings();
    }

    private static String decryptDes(String encryptedText, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            keyBytes = Arrays.copyOf(keyBytes, constants[6]);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] cipherText = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));

            return new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static void decodeStrings() {
        decodedStrings = new String[constants[3]];
        // Index 0 and 1 come from XOR on parts (0,1) and (2,3), and index 2 from DES on parts
        // (4,5); getMessage uses the first two and wrap uses the third.
        decodedStrings[constants[0]] = decryptXor(encodedStrings[constants[0]], encodedStrings[constants[1]]);
        decodedStrings[constants[1]] = decryptXor(encodedStrings[constants[2]], encodedStrings[constants[3]]);
        decodedStrings[constants[2]] = decryptDes(encodedStrings[constants[4]], encodedStrings[constants[5]]);
        encodedStrings = null;
    }

    private static void initConstants() {
        constants = new int[7];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 1 << 1;
        constants[3] = 1 << 1 | 1;
        constants[4] = 1 << 2;
        constants[5] = 1 << 2 | 1;
        constants[6] = 1 << 3;
    }

    public SectionedIOException(String string, Throwable throwable) {
        super(throwable);
        sections.add(new Section());
        this.description = string;
    }

    public SectionedIOException(String string) {
        sections.add(new Section());
        this.description = string;
    }

    // Names the current section and opens a new one in front of it.
    public void beginSection(String name) {
        sections.get(0).title = name;
        // Example: after the constructor the list is [A]; beginSection("T") sets A's title to T
        // and gives [B, A], so later addLine calls fill B.
        sections.add(0, new Section());
    }

    public void addLine(String line) {
        sections.get(0).addLine(line);
    }

    @Override
    public String getMessage() {
        // size - constants[1] is size - 1, the last element; with [B, A] only A is rendered, so
        // lines added after beginSection do not show in the message.
        return decodedStrings[0] + sections.get(sections.size() - constants[1]).toString() + decodedStrings[constants[1]] + this.description;
    }

    private static String decryptXor(String input, String key) {
        // The input is Base64-decoded and read as UTF-8 before the XOR, and the key repeats: with
        // a 3-character key, input characters 0, 1, 2, 3 use key characters 0, 1, 2, 0.
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] strKeys = key.toCharArray();
        int i = constants[0];

        char[] strs = input.toCharArray();
        int n = strs.length;
        int j = constants[0];
        while (j < n) {
            char s = strs[j];
            // An empty key would make the modulo throw ArithmeticException.
            output.append((char) (s ^ strKeys[i % strKeys.length]));
            i++;
            j++;
        }
        return String.valueOf(output);
    }

    // The encoded strings are carried in this class's source file name.
    private static void initEncodedStrings() {
        // constants[0] is 0, this method's own frame, so the file name is this class's source
        // file.
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedStrings = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    public static SectionedIOException wrap(Exception exception) {
        if (exception instanceof SectionedIOException) {
            // An existing instance is returned unchanged, keeping its sections.
            return (SectionedIOException) exception;
        } else {
            String message = exception.getMessage();
            if (exception instanceof FileNotFoundException) {
                // For a missing file the message is replaced by decoded string 2, and the original
                // exception stays attached as the cause.
                message = decodedStrings[constants[2]];
            }

            return new SectionedIOException(message, exception);
        }
    }

    /**
     * A group of lines under an optional title, with the lines kept newest first.
     */
    public static class Section {

        private String title = null;
        private static String[] encodedStrings;
        private static String[] decodedStrings;
        private final List<String> lines = Lists.newArrayList();
        private static int[] constants;

        static {
            // Section decodes its own four strings using its own constants and helpers, which hide
            // the outer static members of the same names.
            initConstants();
            initEncodedStrings();
            decodeStrings();
        }

        private static void decodeStrings() {
            decodedStrings = new String[constants[4]];
            // Strings 0 and 3 come from DES and 1 and 2 from Blowfish; each pairs a cipher text
            // part with the key part that follows it.
            decodedStrings[constants[0]] = decryptDes(encodedStrings[constants[0]], encodedStrings[constants[1]]);
            decodedStrings[constants[1]] = decryptBlowfish(encodedStrings[constants[2]], encodedStrings[constants[3]]);
            decodedStrings[constants[2]] = decryptBlowfish(encodedStrings[constants[4]], encodedStrings[constants[5]]);
            decodedStrings[constants[3]] = decryptDes(encodedStrings[constants[6]], encodedStrings[constants[7]]);
            encodedStrings = null;
        }

        private static String decryptDes(String encryptedText, String key) {
            try {
                byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
                // constants[8] is 8, trimming the MD5 digest to a DES-sized key.
                keyBytes = Arrays.copyOf(keyBytes, constants[8]);
                SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "DES");

                Cipher cipher = Cipher.getInstance("DES");
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
                byte[] cipherText = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));

                return new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        private static boolean isZero(int i) {
            return i == 0;
        }

        private static String decryptBlowfish(String encryptedText, String key) {
            try {
                byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
                // Unlike the DES helper, this uses the full 16-byte digest as the Blowfish key.
                SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "Blowfish");

                Cipher cipher = Cipher.getInstance("Blowfish");
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
                byte[] cipherText = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));

                return new String(cipher.doFinal(cipherText), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        // The encoded strings are carried in this class's source file name.
        private static void initEncodedStrings() {
            String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
            encodedStrings = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
        }

        private void addLine(String line) {
            // Adding at index 0 keeps lines newest first: adding "a" then "b" gives [b, a], and
            // joinLines prints b before a.
            lines.add(0, line);
        }

        @Override
        public String toString() {
            // isZero(lines.isEmpty() ? 1 : 0) is true when lines exist. There are four cases:
            // title with lines gives title, decoded string 1 and the lines; title without lines
            // gives the title alone; no title with lines gives decoded string 2 and the lines; no
            // title and no lines gives decoded string 3.
            return isNotNull(title)
                    ? ((isZero(lines.isEmpty() ? 1 : 0))
                    ? (title + decodedStrings[constants[1]] +  joinLines())
                    : (title))
                    : (isZero(lines.isEmpty() ? 1 : 0)
                    ? (decodedStrings[constants[2]] +  joinLines())
                    : (decodedStrings[constants[3]]));
        }

        public String joinLines() {
            // Decoded string 0 goes only between lines, so a single line has no separator and an
            // empty list yields "".
            return StringUtils.join(lines, decodedStrings[constants[0]]);
        }

        private static void initConstants() {
            constants = new int[9];
            constants[0] = 0;
            constants[1] = 1;
            constants[2] = 1 << 1;
            constants[3] = 1 << 1 | 1;
            constants[4] = 1 << 2;
            constants[5] = 1 << 2 | 1;
            constants[6] = (1 << 1 | 1) << 1;
            constants[7] = 1 << 2 | 1 << 1 | 1;
            constants[8] = 1 << 3;
        }

        private Section() {
        }
    }
}
