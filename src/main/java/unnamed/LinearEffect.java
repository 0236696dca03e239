/*
 * Defines a feet-slot Terrain whose range grows linearly with level: computeOffset is level times
 * 10, and computeEnd adds 15 to that. The static block must run initIntTable first, because
 * initFileStrings and initStringTable both index into intConstants. initFileStrings fills
 * encodedStrings, initStringTable decodes the label from it and then clears it, and the
 * constructor reads that label.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class LinearEffect extends Terrain
{
    private static String[] stringTable;
    private static String[] encodedStrings;
    private static int[] intConstants;
    
    static {
        initIntTable();
        initFileStrings();
        initStringTable();
    }
    
    @Override
    public int getSize() {
        return intConstants[3];
    }
    
    @Override
    public int computeEnd(final int enchantDuration) {
        // This goes through this.computeOffset, so level 2 gives 20 + 15 = 35, and an override of
        // computeOffset also changes this result.
        return computeOffset(enchantDuration) + intConstants[2];
    }
    
    public LinearEffect(final int id, final ResourceName resourceName, final int minLevel) {
        super(id, resourceName, minLevel, Axis.ARMOR_FEET);
        this.setLabel(stringTable[intConstants[0]]);
    }
    
    private static boolean isLessThan(final int a, final int b) {
        return a < b;
    }
    
    /**
     * Builds a one-entry table from encodedStrings[0], using encodedStrings[1] as the key. Because
     * encodedStrings is cleared afterwards, a second call would throw NullPointerException.
     */
    private static void initStringTable() {
        (stringTable = new String[intConstants[4]])[intConstants[0]] = decodeXorString(
                encodedStrings[intConstants[0]],
                encodedStrings[intConstants[4]]
        );
        encodedStrings = null;
    }
    
    @Override
    public int computeOffset(final int enchantDuration) {
        return enchantDuration * intConstants[1];
    }
    
    private static String decodeXorString(String encoded, final String keyStr) {
        // The input is Base64-decoded and read as UTF-8 first, so the XOR runs over decoded
        // characters, not raw bytes.
        encoded = new String(
                Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8
        );
        final StringBuilder sb = new StringBuilder();
        
        int keyIndex = intConstants[0];
        final char[] keyChars = keyStr.toCharArray();
        
        final char[] encodedChars = encoded.toCharArray();
        final int len = encodedChars.length;
        
        for (int i = intConstants[0]; isLessThan(i, len); i++) {
            final char c = encodedChars[i];
            // The key cycles: with a 3-character key, characters 0, 1, 2 and 3 use key positions
            // 0, 1, 2 and 0. An empty key makes the modulo throw ArithmeticException.
            final char keyChar = keyChars[keyIndex++ % keyChars.length];
            sb.append((char)(c ^ keyChar));
        }
        
        return String.valueOf(sb);
    }
    
    private static void initIntTable() {
        intConstants = new int[5];
        // Index 0 evaluates to 0, since both XOR pairs give 0x4F and x & ~x is 0. Index 2 is 0x69
        // ^ 0x66 = 15, because << binds tighter than ^.
        intConstants[0] = (0xF6 ^ 0xB9) & ~(0xC3 ^ 0x8C);
        intConstants[1] = (0xC7 ^ 0xC2) << 1;
        intConstants[2] = (0xAD ^ 0xC4) ^ (0xA9 ^ 0x9A) << 1;
        intConstants[3] = 3;
        intConstants[4] = 1;
    }
    
    // the encoded strings are carried in the source file name recorded for this class
    private static void initFileStrings() {
        final String callerFile = new Exception().getStackTrace()[intConstants[0]].getFileName();
        encodedStrings = callerFile.substring(
                callerFile.indexOf("ä") + LinearEffect.intConstants[4],
                callerFile.lastIndexOf("ü")
        ).split("ö");
    }
}
