package TelreDor.command.commands;

import TelreDor.command.Command;
import TelreDor.module.modules.world.SpammerModule;
import TelreDor.utils.ChatUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Command whose texts sit in a static string table filled once at class load. Every accessor below
 * reads from that table.
 */
public class Spammer extends Command {

    @Override
    public void onCommand(String alias, String[] args) throws Exception {
        // args[0] is read before any length check, so an empty args array throws here instead of
        // printing the syntax.
        if (args[0].isEmpty()) {
            evc(getSyntax());
            return;
        }

        if ((args.length >= 1)) {
            try {
                String message = strings[3];
                // Each argument is followed by strings[4], the last one included, so the result
                // always ends with that separator. A null strings[3] makes the text start with
                // "null".
                for (int j = 0; j < args.length; ) { message = String.valueOf((new StringBuilder(String.valueOf(message))).append(args[j]).append(strings[4])); j++; }

                ChatUtil.printChat(String.valueOf((new StringBuilder(strings[5])).append(message)));

                // Only stores the text for SpammerModule to use; nothing is sent from here.
                SpammerModule.MessageToSpammer.setObject(message);
                return;
            } catch (NumberFormatException e) {
                return;
            }
        } else {
            evc(getSyntax());
            return;
        }
    }

    private static String[] encodedParts;
    private static int[] constants;
    private static String[] strings;

    static {
        // Order matters: the next two steps index into constants, and initStrings reads
        // encodedParts.
        initConstants();
        loadEncodedParts();
        initStrings();
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            // An MD5 digest is 16 bytes and constants[8] is 8, so the DES key is the first 8
            // bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[2] is 2, which is the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[2], keySpec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)));

            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null, so an entry in the string table can be null.
            return null;
        }
    }

    @Override
    public String getAlias() {
        return strings[0];
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(
                StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        for (char c : encoded.toCharArray()) {
            // The key repeats over the text. With a 2-char key, the fourth char uses keyChars[1].
            // An empty key throws on the modulo.
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    @Override
    public String getSyntax() {
        return strings[2];
    }

    @Override
    public String getDescription() {
        return strings[1];
    }

    private static String decryptBlowfish(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            byte[] encryptedByteArray = encrypted.getBytes(StandardCharsets.UTF_8);
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedByteArray)), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // The encoded string table is carried in the source file name, between the "ä" and "ü" markers.
    private static void loadEncodedParts() {
        // Frame 0 is this method, so the name read is this class's source file name.
        String clzName = (new Exception()).getStackTrace()[constants[0]].getFileName();
        // The +1 skips the "ä" marker itself.
        int x = clzName.indexOf("ä") + constants[1];
        int y = clzName.lastIndexOf("ü");
        encodedParts = clzName.substring(x, y).split("ö");
    }

    private static void initStrings() {
        strings = new String[constants[6]];
        // Parts come in pairs: the text is at an even index and its key at the next odd one, so 12
        // parts are needed.
        strings[0] = decryptDes(encodedParts[constants[0]], encodedParts[constants[1]]);
        strings[1] = decryptDes(encodedParts[constants[2]], encodedParts[constants[3]]);
        strings[2] = xorDecode(encodedParts[constants[4]], encodedParts[constants[5]]);
        strings[3] = decryptDes(encodedParts[constants[6]], encodedParts[constants[7]]);
        strings[4] = decryptBlowfish(encodedParts[constants[8]], encodedParts[constants[9]]);
        strings[5] = decryptDes(encodedParts[constants[10]], encodedParts[constants[11]]);
        // Released once decoded, since the table is not read again.
        encodedParts = null;
    }

    private static void initConstants() {
        constants = new int[12];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 1 << 1;
        constants[3] = 3;
        constants[4] = 1 << 2;
        constants[5] = 5;
        constants[6] = 3 << 1;
        constants[7] = 7;
        constants[8] = 1 << 3;
        constants[9] = 9;
        constants[10] = 10;
        constants[11] = 11;
    }
}
