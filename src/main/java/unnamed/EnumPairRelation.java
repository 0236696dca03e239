/*
 * Holds a symmetric boolean relation between EnumFacing values in a flat BitSet of enumCount
 * squared bits. set writes both orderings, and relateAll marks every pair drawn from a set.
 * toString prints the relation as a grid, using a decoded string for the diagonal cells. The
 * static block runs initInts first, because loading and decoding index into constants.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.BitSet;
import java.util.Set;

public class EnumPairRelation {
    private static String[] decodedStrings;
    private static int[] constants;
    /**
     * Sized from enumCount, which the static block assigns before any instance can be built.
     */
    private final BitSet relations = new BitSet(enumCount * enumCount);
    private static final int enumCount;
    private static String[] encodedParts;

    private static void decodeStrings() {
        decodedStrings = new String[constants[0]];

        decodedStrings[constants[1]] = xorDecode(encodedParts[constants[1]], encodedParts[constants[0]]);

        encodedParts = null;
    }

    /**
     * Base64-decodes the input as UTF-8, then XORs each character with the key, cycling from key
     * index 0. With a two-character key, five input characters use key indices 0, 1, 0, 1, 0.
     */
    private static String xorDecode(String input, String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyArr = key.toCharArray();
        int j = constants[1];
        for (char c : input.toCharArray()) {
            sb.append((char)(c ^ keyArr[j++ % keyArr.length]));
        }
        return String.valueOf(sb);
    }

    private static void loadEncodedParts() {
        // the encoded parts are carried in the source file name, between 'ä' and 'ü', separated by 'ö'
        StackTraceElement element = new Exception().getStackTrace()[constants[1]];
        String fileName = element.getFileName();
        String content = fileName.substring(fileName.indexOf("ä") + constants[0], fileName.lastIndexOf("ü"));
        encodedParts = content.split("ö");
    }

    static {
        initInts();
        loadEncodedParts();
        decodeStrings();

        enumCount = EnumFacing.values().length;
    }

    public boolean isRelated(EnumFacing a, EnumFacing b) {
        // The pair (a, b) maps to bit a + b * enumCount. If enumCount is 6, ordinals 2 and 3 map
        // to bit 2 + 3 * 6 = 20.
        return relations.get(a.ordinal() + b.ordinal() * enumCount);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append((char)constants[2]);
        for (EnumFacing column : EnumFacing.values()) {
            sb.append((char)constants[2]).append(column.toString().toUpperCase().charAt(constants[1]));
        }
        sb.append((char)constants[3]);
        for (EnumFacing row : EnumFacing.values()) {
            sb.append(row.toString().toUpperCase().charAt(constants[1]));
            for (EnumFacing column : EnumFacing.values()) {
                // Self pairs print the decoded string rather than their stored bit.
                if (row == column) {
                    sb.append(decodedStrings[constants[1]]);
                } else {
                    boolean related = isRelated(row, column);
                    sb.append((char)constants[2]).append((char)(related != false ? constants[4] : constants[5]));
                }
            }
            sb.append((char)constants[3]);
        }
        return String.valueOf(sb);
    }

    public void setAll(boolean value) {
        // BitSet.size() is the allocated capacity, a multiple of 64, so this can also write bits
        // past enumCount squared. isRelated never reads those extra bits.
        relations.set(constants[1], relations.size(), value);
    }

    public void set(EnumFacing a, EnumFacing b, boolean value) {
        // Both orderings are written, so isRelated answers the same for (a, b) and (b, a).
        relations.set(a.ordinal() + b.ordinal() * enumCount, value);
        relations.set(b.ordinal() + a.ordinal() * enumCount, value);
    }

    public void relateAll(Set<EnumFacing> directions) {
        // Pairs include each facing with itself, and an empty set changes nothing.
        for (EnumFacing a : directions) {
            for (EnumFacing b : directions) {
                set(a, b, constants[0] != 0);
            }
        }
    }

    private static void initInts() {
        constants = new int[6];
        constants[0] = 1 << 0;
        constants[1] = 1 >> 1;
        constants[2] = 1 << 5;
        constants[3] = 5 << 1;
        constants[4] = 89;
        constants[5] = 55 << 1;
    }
}
