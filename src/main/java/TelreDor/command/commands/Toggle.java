package TelreDor.command.commands;

import TelreDor.Client;
import TelreDor.command.Command;
import TelreDor.module.Module;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Uses the same string-table scheme as Spammer, with entries decoded once when the class loads.
 */
public class Toggle extends Command {

    @Override
    public String getAlias() {
        return strings[0];
    }

    @Override
    public String getDescription() {
        return strings[1];
    }

    @Override
    public String getSyntax() {
        // Colour codes alternate with table entries, so each entry shows in the colour set just
        // before it.
        return String.valueOf((new StringBuilder()).append(ChatFormatting.AQUA).append(strings[2])
                .append(ChatFormatting.GRAY).append(strings[3]).append(ChatFormatting.GREEN)
                .append(strings[4]).append(ChatFormatting.GRAY).append(strings[5]));
    }

    @Override
    public void onCommand(String alias, String[] args) throws Exception {
        // Every module whose name matches, ignoring case, is toggled. With no match, nothing is
        // printed and nothing changes.
        for (Module module : Client.instance.moduleManager.getModules()) {
            if (args[0].equalsIgnoreCase(module.getName())) {
                // The message is chosen from the state before toggle(), so it describes the switch
                // being made.
                if (module.isEnabled()) {
                    evc(String.valueOf((new StringBuilder(String.valueOf(module.getName())))
                            .append(ChatFormatting.RED).append(strings[6])));
                } else {
                    evc(String.valueOf((new StringBuilder(String.valueOf(module.getName())))
                            .append(ChatFormatting.GREEN).append(strings[7])));
                }

                module.toggle();
            }
        }
    }

    private static String[] encodedParts;
    private static int[] constants;
    private static String[] strings;

    static {
        // initConstants must run first because the other two steps index into constants.
        initConstants();
        loadEncodedParts();
        initStrings();
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            byte[] encryptedByteArray = encrypted.getBytes(StandardCharsets.UTF_8);
            // constants[8] is 8, so the first 8 of MD5's 16 bytes become the DES key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[2] is 2, which is the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[2], secretKeySpec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(encryptedByteArray));

            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(String encrypted, String key) {
        try {
            byte[] encryptedByteArray = encrypted.getBytes(StandardCharsets.UTF_8);
            // Blowfish takes the full 16-byte MD5 digest as its key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedByteArray)), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        for (char c : encoded.toCharArray()) {
            // The key repeats over the text. With a 3-char key, the fourth char uses keyChars[0].
            // An empty key throws.
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(decoded);
    }

    // The encoded string table is carried in the source file name, between the "ä" and "ü" markers.
    private static void loadEncodedParts() {
        // Frame 0 is this method, so the name read is this class's source file name.
        String clzName = (new Exception()).getStackTrace()[constants[0]].getFileName();
        int x = clzName.indexOf("ä") + constants[1];
        int y = clzName.lastIndexOf("ü");
        encodedParts = clzName.substring(x, y).split("ö");
    }

    private static void initStrings() {
        // constants[8] is 8, giving one slot for each entry 0 to 7.
        strings = new String[constants[8]];
        // Parts are read in pairs, text at an even index and key at the next odd one, so the file
        // name must supply 16 parts.
        strings[0] = decryptDes(encodedParts[constants[0]], encodedParts[constants[1]]);
        strings[1] = decryptDes(encodedParts[constants[2]], encodedParts[constants[3]]);
        strings[2] = decryptDes(encodedParts[constants[4]], encodedParts[constants[5]]);
        strings[3] = xorDecode(encodedParts[constants[6]], encodedParts[constants[7]]);
        strings[4] = xorDecode(encodedParts[constants[8]], encodedParts[constants[9]]);
        strings[5] = xorDecode(encodedParts[constants[10]], encodedParts[constants[11]]);
        strings[6] = decryptBlowfish(encodedParts[constants[12]], encodedParts[constants[13]]);
        strings[7] = decryptDes(encodedParts[constants[14]], encodedParts[constants[15]]);
        encodedParts = null;
    }

    private static void initConstants() {
        constants = new int[16];
        // This evaluates to 0. Both sides reduce to 92, and 92 & ~92 is 0.
        constants[0] = (1 << (1 << 1) ^ (86 ^ 0x45)) << (1 << 1) & (((69 ^ 0x40) << (1 << 1) ^ 3) << (1 << 1) ^ -1);
        constants[1] = 1;
        constants[2] = 1 << 1;
        constants[3] = 3;
        constants[4] = 1 << (1 << 1);
        constants[5] = 5;
        constants[6] = 3 << 1;
        // 124 ^ 0x7B is 7.
        constants[7] = 124 ^ 0x7B;
        constants[8] = 1 << 3;
        // 174 ^ 0xA7 is 9.
        constants[9] = 174 ^ 0xA7;
        constants[10] = 10;
        constants[11] = 11;
        constants[12] = 3 << (1 << 1);
        constants[13] = 13;
        constants[14] = 14;
        constants[15] = 15;
    }
}
