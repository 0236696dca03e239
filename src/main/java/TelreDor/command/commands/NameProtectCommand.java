/*
 * Implements a chat command that sets the name-protect replacement name from its first argument
 * and reports the new name in chat and in an info notification. Its alias, description, syntax and
 * message texts come from decodedStrings, which the static initializer fills once. First
 * initConstants builds the index table, then loadEncodedParts splits encoded pieces out of the
 * class's recorded source file name, then initStrings decodes pairs of pieces with Blowfish, DES
 * or a repeating XOR. The three steps must run in that order, because each one reads the array the
 * previous one filled.
 */
package TelreDor.command.commands;

import TelreDor.Client;
import TelreDor.command.Command;
import TelreDor.event.events.EventChat;
import TelreDor.module.modules.render.NameProtect;
import TelreDor.notifications.Notification;
import TelreDor.notifications.NotificationType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class NameProtectCommand extends Command {
    /**
     * Decoded texts: slots 0 to 2 back getAlias, getDescription and getSyntax, and slots 3 to 7
     * hold the titles and message prefixes used by onCommand.
     */
    private static String[] decodedStrings;
    /**
     * Every array position, the cipher mode and the DES key length are read from this table
     * instead of written as literals.
     */
    private static int[] constants;
    /**
     * Raw pieces split from the file name; initStrings sets this to null after decoding, so
     * decoding happens only during class initialization.
     */
    private static String[] encodedParts;

    static {
        initConstants();
        loadEncodedParts();
        initStrings();
    }

    @Override
    public String getDescription() {
        return decodedStrings[constants[1]];
    }

    @Override
    public String getSyntax() {
        return decodedStrings[constants[2]];
    }

    @Override
    public String getAlias() {
        return decodedStrings[constants[0]];
    }

    private static void initStrings() {
        // Eight slots, since constants[8] is 1 << 3 = 8.
        decodedStrings = new String[constants[8]];
        // Each call pairs an encoded piece with a key piece; if decryption fails, that slot holds
        // null and the matching getter returns null.
        decodedStrings[constants[0]] = decryptBlowfish(encodedParts[constants[0]], encodedParts[constants[1]]);
        decodedStrings[constants[1]] = decryptBlowfish(encodedParts[constants[2]], encodedParts[constants[3]]);
        decodedStrings[constants[2]] = decryptDes(encodedParts[constants[4]], encodedParts[constants[5]]);
        decodedStrings[constants[3]] = decryptDes(encodedParts[constants[6]], encodedParts[constants[7]]);
        decodedStrings[constants[4]] = xorDecode(encodedParts[constants[8]], encodedParts[constants[9]]);
        decodedStrings[constants[5]] = decryptDes(encodedParts[constants[10]], encodedParts[constants[11]]);
        decodedStrings[constants[6]] = xorDecode(encodedParts[constants[12]], encodedParts[constants[13]]);
        decodedStrings[constants[7]] = xorDecode(encodedParts[constants[14]], encodedParts[constants[15]]);
        encodedParts = null;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    @Override public void onCommand(final String label, final String[] args) throws Exception {
    	
        // args must hold at least one element; an empty first argument prints the syntax to chat
        // and shows it in a notification instead of changing the name.
        if (isNonZero(args[constants[0]].isEmpty() ? 1 : 0)) {
            EventChat.addchatmessage(getSyntax());
            Client.instance.notification.show(new Notification(NotificationType.INFO, decodedStrings[constants[3]], new StringBuilder(decodedStrings[constants[4]]).append(getSyntax()).toString(), constants[1]));
            return;
        }
        
    	NameProtect.setNameProtect(args[constants[0]]);
        // The message shows the value read back from NameProtect, not the raw argument.
        EventChat.addchatmessage(new StringBuilder(decodedStrings[constants[5]]).append(NameProtect.GetName()).toString());
        Client.instance.notification.show(new Notification(NotificationType.INFO, decodedStrings[constants[6]], new StringBuilder(decodedStrings[constants[7]]).append(NameProtect.GetName()).toString(), constants[1]));
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // An MD5 digest is 16 bytes, but a DES key is 8, so the digest is cut to constants[8]
            // = 8 bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[2] is 1 << 1 = 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initConstants() {
        constants = new int[16];
        // Shift binds tighter than &, and both sides are 5 << 2 = 20, so constants[0] is 20 & ~20
        // = 0.
        constants[0] = (0xb6 ^ 0xb3) << (" ".length() << " ".length()) & ~((2 ^ 7) << (" ".length() << " ".length()));
        constants[1] = " ".length();
        constants[2] = " ".length() << " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = 0x6d ^ 0x68;
        constants[6] = "   ".length() << " ".length();
        constants[7] = 0xac ^ 0xab;
        constants[8] = " ".length() << "   ".length();
        constants[9] = 0x1d ^ 0x68 ^ (0xaa ^ 0xb5) << (" ".length() << " ".length());
        // Worked example: 0xeb ^ 0xb8 is 83, shifted gives 166, 166 ^ 163 is 5, and 5 << 1 gives
        // 10.
        constants[10] = ((0xeb ^ 0xb8) << " ".length() ^ 84 + 60 - 124 + 143) << " ".length();
        constants[11] = 0x2f ^ 0x24;
        constants[12] = "   ".length() << (" ".length() << " ".length());
        constants[13] = 0x61 ^ 0x6c;
        constants[14] = (0x9f ^ 0x98) << " ".length();
        constants[15] = 0x81 ^ 0x8e;
    }

    private static String decryptBlowfish(String encoded, String key) {
        try {
            // Blowfish accepts the full 16-byte MD5 digest as its key, so no truncation is needed
            // here.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // The encoded strings are stored in the class's source file name attribute.
    private static void loadEncodedParts() {
        // Stack frame 0 is this method, so the file name is the one recorded for this class.
        final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // The text after the first "ä" and before the last "ü" is split on "ö"; if there is no
        // "ü", lastIndexOf returns -1 and substring throws, which fails class initialization.
        encodedParts = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static String xorDecode(String encoded, String key) {
        // The Base64 bytes are read as UTF-8 text, and then each char is XORed with the key char
        // at the same position modulo the key length; with key "ab", chars 0, 1 and 2 use 'a', 'b'
        // and 'a'. An empty key makes the modulo throw.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        final char[] cs;
        final int length = (cs = encoded.toCharArray()).length;
        int i = constants[0];
        while (isLessThan(i, length)) {
            final char currentChar = cs[i];
            result.append((char)(currentChar ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            ++i;
        }
        return String.valueOf(result);
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }
}
