package TelreDor.module.modules.render;

import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.Event2D;
import TelreDor.module.Category;
import TelreDor.module.Module;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Fullbright module: raises gamma to 100 while enabled and puts the earlier value back on disable.
 */
public class Brightness
extends Module {
    public float bright;
    private static int[] constants;
    private static String[] fragments;
    private static String[] decodedStrings;

    private static boolean isZero(int n) {
        return n == 0;
    }

    @RegisterEvent(events={Event2D.class})
    @Override
    public void onEvent(Event event) {
        // Gamma changes only in onEnable and onDisable; this handler does nothing beyond the
        // enabled check.
        if (Brightness.isZero(this.isEnabled() ? 1 : 0)) {
            return;
        }
    }

    // The encrypted string parts are stored in this class's source file name.
    private static void loadFileNameParts() {
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // A missing "ä" or "ü" marker makes substring throw, and a null file name throws too;
        // either fails class initialization.
        fragments = fileName.substring(fileName.indexOf("\u00e4") + constants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    @Override
    protected void onDisable() {
        super.onDisable();
        // Restores the value saved in onEnable, so any gamma change made while enabled is
        // overwritten here.
        this.mc.gameSettings.gammaSetting = this.bright;
    }

    @Override
    protected void onEnable() {
        super.onEnable();
        // Must come before the overwrite. Swapping these two lines would save 100 and make disable
        // a no-op.
        this.bright = this.mc.gameSettings.gammaSetting;
        this.mc.gameSettings.gammaSetting = 100.0f;
    }

    public Brightness() {
        super(decodedStrings[constants[0]], decodedStrings[constants[1]], Category.RENDER, constants[0]);
    }

    private static void initIntConstants() {
        constants = new int[5];
        Brightness.constants[0] = (0x50 ^ 0x27 ^ (0xA ^ 0x3F) << " ".length()) << " ".length() & (((0x68 ^ 0x3F) << " ".length() ^ 134 + 141 - 165 + 69) << " ".length() ^ -" ".length());
        Brightness.constants[1] = " ".length();
        Brightness.constants[2] = " ".length() << " ".length();
        Brightness.constants[3] = "   ".length();
        Brightness.constants[4] = " ".length() << "   ".length();
    }

    private static String decryptDes(String encoded, String keyText) {
        try {
            // MD5 gives 16 bytes, and copyOf keeps the first 8 (constants[4] = 1 << 3) for the DES
            // key. Failures print the trace and return null.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[2] is 1 << 1 = 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        decodedStrings = new String[constants[2]];
        Brightness.decodedStrings[constants[0]] = Brightness.decryptDes(fragments[constants[0]], fragments[constants[1]]);
        Brightness.decodedStrings[constants[1]] = Brightness.xorDecode(fragments[constants[2]], fragments[constants[3]]);
        fragments = null;
    }

    private static boolean isLessThan(int value, int limit) {
        return value < limit;
    }

    static {
        // Order matters: constants are read by the file-name split, and fragments by initStrings,
        // which then clears them.
        Brightness.initIntConstants();
        Brightness.loadFileNameParts();
        Brightness.initStrings();
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = constants[0];
        while (Brightness.isLessThan(i, length)) {
            char c = chars[i];
            // Key chars are reused cyclically. An empty key throws ArithmeticException on the
            // modulo.
            stringBuilder.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
            "".length();
            ++i;
            "".length();
            if (" ".length() << (" ".length() << " ".length()) < 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }
}
