package TelreDor.module.modules.render;

import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventTick;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.utils.MoveUtils;
import TelreDor.valuesystem.NumberValue;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Render module: each tick while a movement key is held, sets the player's camera yaw to the speed
 * value on the ground and to 0 in the air.
 */
public class Bobbing
        extends Module {
    private static String[] decodedStrings;
    private static String[] fragments;
    private static int[] constants;
    public static NumberValue<Float> speed;

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isLessThan(int value, int limit) {
        return value < limit;
    }

    public Bobbing() {
        super(decodedStrings[constants[0]], decodedStrings[constants[1]], Category.RENDER);
    }

    @RegisterEvent(events={EventTick.class})
    @Override
    public void onEvent(Event event) {
        if (Bobbing.isZero(this.isEnabled() ? 1 : 0)) {
            return;
        }
        // With no movement key held, cameraYaw is not written, so whatever value it last had
        // stays.
        if (Bobbing.isNonZero(event instanceof EventTick ? 1 : 0) && Bobbing.isNonZero(MoveUtils.isMoveKeyPressed() ? 1 : 0)) {
            if (Bobbing.isNonZero(this.mc.thePlayer.onGround ? 1 : 0)) {
                // Written every tick, not once, so any other value stored between ticks is
                // overridden on the next tick.
                this.mc.thePlayer.cameraYaw = speed.getObject().floatValue();
                "".length();
                if ("   ".length() > "   ".length()) {
                    return;
                }
            } else {
                this.mc.thePlayer.cameraYaw = 0.0f;
            }
        }
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    static {
        // Order matters: constants are read by the file-name split, fragments by initStrings, and
        // speed reads decodedStrings, so speed is created last.
        Bobbing.initIntConstants();
        Bobbing.loadFileNameParts();
        Bobbing.initStrings();
        // Default 0.05, allowed range 0 to 1.
        speed = new NumberValue<Float>(decodedStrings[constants[2]], Float.valueOf(0.05f), Float.valueOf(0.0f), Float.valueOf(1.0f));
    }

    private static String decryptBlowfish(String encoded, String keyText) {
        try {
            // MD5 gives a 16-byte key, which Blowfish takes as is. Any failure prints the trace
            // and returns null, which then becomes a module name or label.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[2] is 1 << 1 = 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Fragments come in pairs of ciphertext then key. fragments is cleared afterwards, so this can
     * run only once per class load.
     */
    private static void initStrings() {
        decodedStrings = new String[constants[3]];
        Bobbing.decodedStrings[constants[0]] = Bobbing.decryptDes(fragments[constants[0]], fragments[constants[1]]);
        Bobbing.decodedStrings[constants[1]] = Bobbing.decryptBlowfish(fragments[constants[2]], fragments[constants[3]]);
        Bobbing.decodedStrings[constants[2]] = Bobbing.xorDecode(fragments[constants[4]], fragments[constants[5]]);
        fragments = null;
    }

    private static void initIntConstants() {
        constants = new int[7];
        Bobbing.constants[0] = (1 + 156 - 105 + 115 ^ (0x48 ^ 0x63) << (" ".length() << " ".length())) << " ".length() & (((0x75 ^ 0x6C) << (" ".length() << " ".length()) ^ (0xAB ^ 0xC4)) << " ".length() ^ -" ".length());
        Bobbing.constants[1] = " ".length();
        Bobbing.constants[2] = " ".length() << " ".length();
        Bobbing.constants[3] = "   ".length();
        Bobbing.constants[4] = " ".length() << (" ".length() << " ".length());
        Bobbing.constants[5] = (0x41 ^ 0x50) ^ (0x5C ^ 0x59) << " ".length() << " ".length();
        Bobbing.constants[6] = " ".length() << "   ".length();
    }

    // The encrypted string parts are stored in this class's source file name.
    private static void loadFileNameParts() {
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // Takes the text between the first "ä" and the last "ü" and splits it on "ö". A missing
        // marker makes substring throw, and a null file name throws too; either fails class
        // initialization.
        fragments = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = constants[0];
        while (Bobbing.isLessThan(i, length)) {
            char c = chars[i];
            // Key chars are reused cyclically, so a 3-char key repeats every 3 chars. An empty key
            // throws ArithmeticException on the modulo.
            stringBuilder.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
            "".length();
            ++i;
            "".length();
            if (" ".length() << (" ".length() << " ".length()) < " ".length()) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    private static String decryptDes(String encoded, String keyText) {
        try {
            // MD5 gives 16 bytes, and copyOf keeps the first 8 (constants[6] = 1 << 3), the DES
            // key length.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
