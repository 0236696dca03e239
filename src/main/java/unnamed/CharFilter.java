/*
 * Removes from a string every character that isAccepted rejects and keeps the rest in their
 * original order. Both the filter test and the public alphabet array read their numbers from the
 * shared intTable. The static initializer fills intTable through initConstants before anything
 * else runs. filterChars walks the input once and calls isAccepted for each character.
 */
package unnamed;

public class CharFilter {

    /**
     * Returns a new string. An empty input gives an empty result, and a null input fails with
     * NullPointerException at toCharArray. Scanning starts at index intTable[4], which is 0.
     */
    public static String filterChars(String input) {
        StringBuilder filtered = new StringBuilder();
        char[] chars = input.toCharArray();
        int length = chars.length;
        int pos = intTable[4];
        while (isLessThan(pos, length)) {
            char c = chars[pos];
            if (isNonZero(isAccepted(c) ? 1 : 0)) filtered.append(c);
            pos++;
        }
        return String.valueOf(filtered);
    }

    private static boolean isAtLeast(int first, int second) {
        return first >= second;
    }

    private static boolean isLessThan(int first, int second) {
        return first < second;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    // Rejects the section sign (167), control characters below space and DEL (127).
    public static boolean isAccepted(char c) {
        // The test yields intTable[3] & 1, which is 1 (true), only when all three checks pass;
        // otherwise it yields intTable[4] & 1, which is 0 (false). For example 'A' (65) passes all
        // three checks, while a tab (9) fails the lower bound.
        return (!isEquals(c, intTable[0]) && isAtLeast(c, intTable[1]) && !isEquals(c, intTable[2]) ? intTable[3] & 1 : intTable[4] & 1) != 0;
    }

    private static boolean isEquals(int first, int second) {
        return first == second;
    }

    private static int[] intTable;
    public static final char[] alphabet;

    static {
        // initConstants has to run first, because every alphabet index and value below is read
        // from intTable, which stays null until then.
        initConstants();
        // The 15 assignments below write each index from 0 through 14 exactly once.
        alphabet = new char[intTable[5]];

        alphabet[intTable[4]] = (char) intTable[6];
        alphabet[intTable[3]] = (char) intTable[7];
        alphabet[intTable[8]] = (char) intTable[9];
        alphabet[intTable[10]] = (char) intTable[11];
        alphabet[intTable[12]] = (char) intTable[4];
        alphabet[intTable[13]] = (char) intTable[14];
        alphabet[intTable[15]] = (char) intTable[16];
        alphabet[intTable[17]] = (char) intTable[18];
        alphabet[intTable[19]] = (char) intTable[20];
        alphabet[intTable[11]] = (char) intTable[21];
        alphabet[intTable[7]] = (char) intTable[22];
        alphabet[intTable[23]] = (char) intTable[24];
        alphabet[intTable[14]] = (char) intTable[25];
        alphabet[intTable[9]] = (char) intTable[26];
        alphabet[intTable[27]] = (char) intTable[28];
    }

    private static void initConstants() {
        // Indices 0 to 4 serve isAccepted and filterChars. Indices 5 and above are read only by
        // the alphabet setup, which also reuses indices 3 and 4.
        intTable = new int[29];
        intTable[0] = 167;
        intTable[1] = 32;
        intTable[2] = 127;
        intTable[3] = 1;
        intTable[4] = 0;
        intTable[5] = 15;
        intTable[6] = 47;
        intTable[7] = 10;
        intTable[8] = 2;
        intTable[9] = 13;
        intTable[10] = 3;
        intTable[11] = 9;
        intTable[12] = 4;
        intTable[13] = 5;
        intTable[14] = 12;
        intTable[15] = 6;
        intTable[16] = 96;
        intTable[17] = 7;
        intTable[18] = 63;
        intTable[19] = 8;
        intTable[20] = 42;
        intTable[21] = 92;
        intTable[22] = 60;
        intTable[23] = 11;
        intTable[24] = 62;
        intTable[25] = 124;
        intTable[26] = 34;
        intTable[27] = 14;
        intTable[28] = 58;
    }
}
