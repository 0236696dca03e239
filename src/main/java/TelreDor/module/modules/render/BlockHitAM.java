/*
 * Declares a render module whose display name shows its selected mode, with every label and
 * setting built from text recovered when the class loads. The static initializer fills an integer
 * table, splits a string table out of the class's own source file name, and then decodes each pair
 * of entries into one plain string with DES, Blowfish or a repeating-key XOR. Those strings supply
 * the module's name and description, the ten mode names for the mode setting and the label of the
 * boolean setting. The constructor and the event handler both read the decoded array, so they rely
 * on the static initializer having run first.
 */
package TelreDor.module.modules.render;

import TelreDor.event.Event;
import TelreDor.event.RegisterEvent;
import TelreDor.event.events.EventPreMotionUpdate;
import TelreDor.module.Category;
import TelreDor.module.Module;
import TelreDor.valuesystem.BooleanValue;
import TelreDor.valuesystem.ModeValue;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BlockHitAM extends Module {
    /**
     * Alternating ciphertext and key entries taken from the file name; cleared once decoding is
     * done.
     */
    private static String[] encodedStrings;
    public static ModeValue abmode;
    private static String[] modes;
    private static int[] intConstants;
    private static String[] decodedStrings;
    public static BooleanValue item;
    public BlockHitAM() {
        // Name and description come from decoded slots 0 and 1; these are null if their decryption
        // failed.
        super(decodedStrings[0], decodedStrings[1], Category.RENDER, intConstants[0]);
    }
    @Override
    @RegisterEvent(events = {EventPreMotionUpdate.class})
    public void onEvent(Event event) {

        if (!isEnabled()) return;
        // Rebuilt on every pre-motion event while enabled, so a mode change appears on the next
        // update; slot 2 sits between the name and the selected mode.
        setDisplayName(getName() + ChatFormatting.WHITE + decodedStrings[2] + abmode.getSelected());

    }
    private static boolean isZero(int value) {
        return value == 0;
    }
    private static boolean isLessThan(int left, int right) {
        return left < right;
    }
    /**
     * The key's UTF-8 bytes are hashed with MD5, and the 16-byte digest is used whole as the
     * Blowfish key. Any failure prints the stack trace and returns null rather than throwing.
     */
    private static String blowfishDecrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String desDecrypt(String encoded, String key) {
        try {
            // DES takes an 8-byte key, so the 16-byte MD5 digest is cut to intConstants[9], which
            // is 1 << 3 = 8 bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input, then XORs each character with the key character at the same
     * position modulo the key length. For example, a 5-character input with a 2-character key uses
     * key positions 0, 1, 0, 1, 0. An empty key makes the modulo throw ArithmeticException.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = 0;

        while(isLessThan(i, length)) {
            char c = chars[i];
            result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }

        return String.valueOf(result);
    }

    // The encoded string table is carried in this class's source file name.
    private static void parseEncodedData() {
        // Frame 0 of a freshly created exception is this method, so its file name is the source
        // file name recorded for this class.
        String fileName = (new Exception()).getStackTrace()[0].getFileName();
        String startMarker = "\u00e4";
        String endMarker = "\u00fc";
        // Keeps the text after the first start marker and before the last end marker, then splits
        // it on the separator. initDecodedStrings reads entries 0 to 31, so at least 32 pieces
        // must be present.
        encodedStrings = fileName.substring(fileName.indexOf(startMarker) + 1, fileName.lastIndexOf(endMarker)).split("\u00f6");
    }

    private static void initIntConstants() {
        // All 32 values come from constant arithmetic alone and depend on no input.
        intConstants = new int[32];
        intConstants[0] = ((0xa1 ^ 0xa8) << 1 ^ (0x62 ^ 0x7d)) << 1 & ((0x1a ^ 5 ^ (0xc9 ^ 0xc0) << 1) << 1 ^ -1);
        intConstants[1] = 1;
        intConstants[2] = 1 << 1;
        intConstants[3] = ((0x62 ^ 0x69) << (1 << (1 << 1)) ^ 105 + 110 - 80 + 46) << 1;
        intConstants[4] = 3;
        intConstants[5] = 1 << (1 << 1);
        intConstants[6] = 3 << (0x5c ^ 0x59) ^ (0xff ^ 0x9a);
        intConstants[7] = 3 << 1;
        intConstants[8] = 0x1a ^ 0x1d;
        intConstants[9] = 1 << 3;
        intConstants[10] = (0x46 ^ 0x63) << 1 ^ (0xf0 ^ 0xb3);
        intConstants[11] = (0xd ^ 0x3c) << 1 ^ (0x7f ^ 0x16);
        intConstants[12] = 3 << (1 << 1);
        intConstants[13] = 0x6a ^ 0x67;
        intConstants[14] = (0x99 ^ 0x9e) << 1;
        intConstants[15] = 0x94 ^ 0x9b;
        intConstants[16] = 1 << (1 << (1 << 1));
        intConstants[17] = 9 ^ 0x18;
        intConstants[18] = (0xbf ^ 0xb6 ^ (0x1a ^ 0x1d) & ~(0x7d ^ 0x7a)) << 1;
        intConstants[19] = 0xf ^ 0x10 ^ 3 << (1 << 1);
        intConstants[20] = (0x68 ^ 0x6d) << (1 << 1);
        intConstants[21] = 0x17 ^ 2;
        intConstants[22] = (0x27 ^ 0x2c) << 1;
        intConstants[23] = 4 + 63 - 42 + 146 ^ (0x34 ^ 0x1b) << (1 << 1);
        intConstants[24] = 3 << 3;
        intConstants[25] = (0x69 ^ 0x6c) << 3 ^ (0x3d ^ 0xc);
        intConstants[26] = ((0xda ^ 0x93) << 1 ^ 41 + 104 - 22 + 36) << 1;
        intConstants[27] = 0x26 ^ 0x37 ^ (0xe ^ 0xb) << 1;
        intConstants[28] = (0x2a ^ 0xb ^ (0xa9 ^ 0xba) << 1) << (1 << 1);
        intConstants[29] = (0x43 ^ 0x4c) << (1 << 1) ^ (0x82 ^ 0xa3);
        intConstants[30] = (0x78 ^ 0x77) << 1;
        intConstants[31] = 0x87 ^ 0x98;
    }

    private static void initDecodedStrings() {
        // intConstants[16] is 1 << (1 << 2) = 16, which matches slots 0 to 15. Slot i is always
        // decoded from entries 2i and 2i+1, as ciphertext and key.
        decodedStrings = new String[intConstants[16]];
        decodedStrings[0] = desDecrypt(encodedStrings[0], encodedStrings[1]);
        decodedStrings[1] = xorDecode(encodedStrings[2], encodedStrings[3]);
        decodedStrings[2] = desDecrypt(encodedStrings[4], encodedStrings[5]);
        decodedStrings[3] = xorDecode(encodedStrings[6], encodedStrings[7]);
        decodedStrings[4] = desDecrypt(encodedStrings[8], encodedStrings[9]);
        decodedStrings[5] = desDecrypt(encodedStrings[10], encodedStrings[11]);
        decodedStrings[6] = desDecrypt(encodedStrings[12], encodedStrings[13]);
        decodedStrings[7] = desDecrypt(encodedStrings[14], encodedStrings[15]);
        decodedStrings[8] = xorDecode(encodedStrings[16], encodedStrings[17]);
        decodedStrings[9] = xorDecode(encodedStrings[18], encodedStrings[19]);
        decodedStrings[10] = xorDecode(encodedStrings[20], encodedStrings[21]);
        decodedStrings[11] = xorDecode(encodedStrings[22], encodedStrings[23]);
        decodedStrings[12] = blowfishDecrypt(encodedStrings[24], encodedStrings[25]);
        decodedStrings[13] = xorDecode(encodedStrings[26], encodedStrings[27]);
        decodedStrings[14] = xorDecode(encodedStrings[28], encodedStrings[29]);
        decodedStrings[15] = blowfishDecrypt(encodedStrings[30], encodedStrings[31]);
        // The raw table is not needed after this point.
        encodedStrings = null;
    }

    static {
        // The order matters: desDecrypt reads intConstants[9] and the array size reads
        // intConstants[16], and decoding needs the parsed table.
        initIntConstants();
        parseEncodedData();
        initDecodedStrings();
        // Decoded slots 3 through 12 become the ten selectable modes.
        modes = new String[]{decodedStrings[3], decodedStrings[4], decodedStrings[5], decodedStrings[6], decodedStrings[7], decodedStrings[8], decodedStrings[9], decodedStrings[10], decodedStrings[11], decodedStrings[12]};
        abmode = new ModeValue(decodedStrings[13], decodedStrings[14], modes);
        // The setting defaults to true exactly when intConstants[0] is nonzero.
        item = new BooleanValue(decodedStrings[15], intConstants[0] != 0);
    }
}
