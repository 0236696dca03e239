/*
 * Holds an inclusive integer interval and tests values against it. The labels that toString prints
 * are rebuilt in the static block. initConstants fills the index table that all other code reads,
 * loadFileParts splits this class's source file name into parts, and initLabels decodes two labels
 * from those parts, one by DES and one by repeating XOR.
 */
package optifine;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RangeInt {
    private int min = 0;
    private int max = 0;
    private static String[] fileParts = null;
    private static String[] labels = null;
    private static int[] constants = null;

    /**
     * Bound order does not matter: RangeInt(5, 2) gives min 2 and max 5.
     */
    public RangeInt(int val1, int val2) {
        this.min = Math.min(val1, val2);
        this.max = Math.max(val1, val2);
    }

    public int getMin() {
        return this.min;
    }

    public int getMax() {
        return this.max;
    }

    public boolean isInRange(int val) {
        // True only when min <= val <= max; for the range 2..5, values 1 and 6 give false, while 2
        // and 5 give true.
        return val < this.min ? constants[0] != 0 : (val <= this.max ? constants[1] != 0 : constants[0] != 0);
    }

    @Override
    public String toString() {
        return new StringBuilder(labels[constants[0]]).append(this.min).append(labels[constants[1]]).append(this.max)
                .toString();
    }

    static {
        // Order matters: the later steps index constants, and initLabels reads the parts that
        // loadFileParts fills.
        initConstants();
        loadFileParts();
        initLabels();
    }

    // The encoded label data is carried in the source file name of this class
    private static void loadFileParts() {
        StackTraceElement[] elems = new Exception().getStackTrace();
        String fileName = elems[constants[0]].getFileName();
        // Keeps the text between the first ä and the last ü, then splits it at each ö; initLabels
        // reads four parts.
        String fileNameCore = fileName.substring(fileName.indexOf("\u00e4") + constants[1],
                fileName.lastIndexOf("\u00fc"));
        fileParts = fileNameCore.split("\u00f6");
    }

    private static void initLabels() {
        labels = new String[constants[2]];
        labels[constants[0]] = decodeDes(fileParts[constants[0]], fileParts[constants[1]]);
        labels[constants[1]] = decodeXor(fileParts[constants[2]], fileParts[constants[3]]);
        fileParts = null;
    }

    private static String decodeDes(String source, String pass) {
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(pass.getBytes(StandardCharsets.UTF_8));
            // The DES key is the first 8 bytes of the MD5 digest of pass, and mode 2 is
            // Cipher.DECRYPT_MODE.
            SecretKeySpec k = new SecretKeySpec(Arrays.copyOf(key, constants[4]), "DES");
            Cipher c = Cipher.getInstance("DES");
            c.init(constants[2], k);
            return new String(c.doFinal(Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A failure yields a null label instead of aborting class setup.
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String source, String pass) {
        source = new String(Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] passChars = pass.toCharArray();
        int index = constants[0];

        for (char ch : source.toCharArray()) {
            // The pass repeats: with two pass chars, source chars 0, 1 and 2 use pass chars 0, 1
            // and 0.
            char passCh = passChars[index % passChars.length];
            sb.append((char) (ch ^ passCh));
            ++index;
        }

        return String.valueOf(sb);
    }

    private static void initConstants() {
        constants = new int[5];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 8;
    }
}
