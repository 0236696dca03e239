/*
 * Keeps a growable list of RangeInt intervals and reports whether a value lies in any of them.
 * toString joins the ranges' own text between an opening and a closing label, with a separator
 * label between items. Those three labels are decoded once in the static block from parts of this
 * class's source file name, two by repeating XOR and one by Blowfish. initConstants must run
 * first, because every index, including the size of the initial ranges array, comes from
 * constants.
 */
package optifine;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RangeListInt {
    /**
     * Instance fields initialize after the static block, so constants[0] is 0 here and a new list
     * starts empty.
     */
    private RangeInt[] ranges = new RangeInt[constants[0]];
    private static String[] fileParts = null;
    private static String[] labels = null;
    private static int[] constants = null;

    public RangeListInt() {
    }

    public void addRange(RangeInt ri) {
        // Each add replaces the array with the one Config.addObjectToArray returns for ri.
        this.ranges = (RangeInt[]) Config.addObjectToArray(this.ranges, ri);
    }

    public int getCountRanges() {
        return this.ranges.length;
    }

    public RangeInt getRange(int i) {
        return this.ranges[i];
    }

    public boolean isInRange(int val) {
        int i = constants[0];

        while (true) {
            if (isLess(i, this.ranges.length)) {
                RangeInt ri = this.ranges[i];

                // The first range containing val breaks out of the loop to return true; if none
                // does, including when there are no ranges, the loop returns false.
                if (!isNonZero(ri.isInRange(val) ? constants[1] : constants[0])); else {
                    break;
                }

                ++i;
                continue;
            }

            return constants[0] != 0;
        }

        return constants[1] != 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(labels[constants[0]]);
        int i = constants[0];

        while (i < this.ranges.length) {
            RangeInt ri = this.ranges[i];

            // The separator goes before every range except the first, so ranges A, B, C print as A
            // sep B sep C between the opening and closing labels.
            if (isPositive(i)) {
                sb.append(labels[constants[1]]);
            }

            sb.append(ri.toString());
            ++i;
        }

        sb.append(labels[constants[2]]);
        return sb.toString();
    }

    static {
        initConstants();
        loadFileParts();
        initLabels();
    }

    // The encoded label data is carried in the source file name of this class
    private static void loadFileParts() {
        StackTraceElement[] elems = new Exception().getStackTrace();
        // Frame 0 is this method itself, so the name is this class's source file; the parts lie
        // after the first ä and before the last ü, split at each ö.
        String fileName = elems[constants[0]].getFileName();
        String fileNameCore = fileName.substring(fileName.indexOf("\u00e4") + constants[1],
                fileName.lastIndexOf("\u00fc"));
        fileParts = fileNameCore.split("\u00f6");
    }

    private static void initLabels() {
        labels = new String[constants[3]];
        labels[constants[0]] = decodeXor(fileParts[constants[0]], fileParts[constants[1]]);
        labels[constants[1]] = decodeXor(fileParts[constants[2]], fileParts[constants[3]]);
        // The third label uses Blowfish, so initLabels needs six file parts in all.
        labels[constants[2]] = decodeBlowfish(fileParts[constants[4]], fileParts[constants[5]]);
        fileParts = null;
    }

    private static String decodeBlowfish(String source, String pass) {
        try {
            SecretKeySpec k = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(pass.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher c = Cipher.getInstance("Blowfish");
            c.init(constants[2], k);
            return new String(c.doFinal(Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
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
            // The pass repeats over the decoded text, wrapping by index modulo its length.
            char passCh = passChars[index % passChars.length];
            sb.append((char) (ch ^ passCh));
            ++index;
        }

        return String.valueOf(sb);
    }

    private static void initConstants() {
        constants = new int[6];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 5;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }
}
