package TelreDor.module.modules.player;

import TelreDor.event.Event;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.valuesystem.NumberValue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class FastPlace extends Module {

    public static NumberValue<Integer> speed;

    public FastPlace() {
        super(decodedStrings[intConstants[0]], decodedStrings[intConstants[1]], Category.PLAYER,intConstants[0]);
    }

    @Override
    public void onEvent(Event event) {
        if (isZero(isEnabled()?1:0)) return;
    }

    private static String[] encodedStrings;
    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static void initEncodedStrings() {
        // The encrypted strings and their keys are packed into the source file name
        final String s = new Exception().getStackTrace()[intConstants[0]].getFileName();
        encodedStrings = s.substring(s.indexOf("\u00e4") + intConstants[1], s.lastIndexOf((char)252)).split("\u00f6");
    }

    private static String xorDecode(String input, String key)
    {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder output = new StringBuilder();
        char[] keyChar = key.toCharArray();
        for (int i = intConstants[0], j = i; isLess(i, input.toCharArray().length); i++, j++)
        {
            char[] inputChar = input.toCharArray();
            output.append((char) (inputChar[i] ^ keyChar[j % keyChar.length]));
        }
        return output.toString();
    }

    private static int[] intConstants;
    private static String[] decodedStrings;
    private static boolean isLess(int num, int maxRes) {
        return num < maxRes;
    }

    static {
        initIntConstants();
        initEncodedStrings();
        initDecodedStrings();
        speed = new NumberValue<>(decodedStrings[intConstants[2]],intConstants[0],intConstants[0],intConstants[3]);
    }

    private static void initIntConstants() {
        intConstants = new int[5 + 1];
        intConstants[0] = (((0x8E ^ 0xB9) << 1 ^ (0x3B ^ 8)) & ((0x29 ^ 0x3A) << 3 ^ (87 + 35 - 36 + 111) ^ -1));
        intConstants[1] = 1;
        intConstants[2] = 1 << 1;
        intConstants[3] = 1 << (1 << 1);
        intConstants[4] = 3;
        intConstants[5] = (0x2F ^ 0x22) << (1 << 1) ^ (0xA4 ^ 0x95);
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[4] + intConstants[0]];
        decodedStrings[intConstants[0]] = (xorDecode(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]));
        decodedStrings[intConstants[1]] = xorDecode(encodedStrings[intConstants[2]], encodedStrings[intConstants[4]]);
        decodedStrings[intConstants[2]] = (xorDecode(encodedStrings[intConstants[3]], encodedStrings[intConstants[5]]));
        encodedStrings = null;
    }
}
