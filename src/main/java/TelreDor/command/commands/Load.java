/*
 * Provides a chat command that shows a warning notification and then asks the client's file
 * manager to load, printing and swallowing any exception that load throws. Its alias, description,
 * syntax and both notification texts are decoded once in the static initializer. That initializer
 * builds an index table, cuts value/key entries from the class's source file name, and decodes
 * each pair with XOR, Blowfish or DES into strings, which the getters and onCommand read.
 */
package TelreDor.command.commands;

import TelreDor.Client;
import TelreDor.command.Command;
import TelreDor.notifications.Notification;
import TelreDor.notifications.NotificationType;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Load extends Command {
    /**
     * Slots 5 and 6 hold 6 and 5, while every other slot holds its own index; initStrings depends
     * on this swap.
     */
    private static int[] intConstants;
    /**
     * Holds 0 the alias, 1 the description, 2 the syntax, and 3 and 4 the two texts passed to the
     * notification.
     */
    private static String[] strings;
    private static String[] splitData;

    static {
        // This order is required because the later calls index intConstants and initStrings reads
        // splitData.
        Load.initIntConstants();
        Load.loadSplitData();
        Load.initStrings();
    }

    // Key is the first 8 bytes of the MD5 of the given key string
    private static String decryptDes(String string, String string2) {
        try {
            // intConstants[8] is 8, so the key is the first 8 of the 16 digest bytes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public void onCommand(String string, String[] stringArray) throws Exception {
        // The notification is shown before loading starts, so it appears even when load fails; the
        // last argument is intConstants[5], which is 6.
        Client.instance.notification.show(new Notification(NotificationType.WARNING, strings[intConstants[3]], strings[intConstants[4]], intConstants[5]));
        try {
            // A failure here is printed and the method returns normally, so the caller never sees
            // the exception.
            Client.instance.fileManager.load();
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
        "".length();
        if (3 == "   ".length()) return;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static void initIntConstants() {
        intConstants = new int[10];
        // 6 & ~6 gives 0.
        Load.intConstants[0] = "   ".length() << " ".length() & ~("   ".length() << " ".length());
        Load.intConstants[1] = " ".length();
        Load.intConstants[2] = " ".length() << " ".length();
        Load.intConstants[3] = "   ".length();
        Load.intConstants[4] = " ".length() << (" ".length() << " ".length());
        Load.intConstants[5] = "   ".length() << " ".length();
        // Shifts bind tighter than XOR: (1 << 1) ^ 7 = 2 ^ 7 = 5.
        Load.intConstants[6] = " ".length() << " ".length() ^ (0x88 ^ 0x8F);
        // Additive operators bind tightest: 169 ^ (87 << 1) = 169 ^ 174 = 7.
        Load.intConstants[7] = 1 + 155 - 46 + 59 ^ (0xCF ^ 0x98) << " ".length();
        Load.intConstants[8] = " ".length() << "   ".length();
        // 178 ^ 187 gives 9.
        Load.intConstants[9] = (0xE9 ^ 0xB0) << " ".length() ^ 126 + 165 - 208 + 104;
    }

    // Key is the MD5 of the given key string
    private static String decryptBlowfish(String string, String string2) {
        try {
            // Unlike decryptDes, the whole 16-byte digest serves as the Blowfish key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // intConstants[2] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            // A failed decode leaves null in strings, which getSyntax would then return.
            return null;
        }
    }

    // The encoded string table is stored in this class's source file name
    private static void loadSplitData() {
        Exception exception = new Exception();
        // Frame 0 is this method, so getFileName gives this class's recorded source file name.
        String string = exception.getStackTrace()[intConstants[0]].getFileName();
        // Takes the text after the first ä up to the last ü and splits it on ö.
        splitData = string.substring(string.indexOf("\u00e4") + intConstants[1], string.lastIndexOf("\u00fc")).split("\u00f6");
    }

    @Override
    public String getSyntax() {
        return strings[intConstants[2]];
    }

    @Override
    public String getDescription() {
        return strings[intConstants[1]];
    }

    @Override
    public String getAlias() {
        return strings[intConstants[0]];
    }

    private static void initStrings() {
        // intConstants[6] is 5, so the array has five slots.
        strings = new String[intConstants[6]];
        Load.strings[intConstants[0]] = Load.decodeXor(splitData[intConstants[0]], splitData[intConstants[1]]);
        Load.strings[intConstants[1]] = Load.decodeXor(splitData[intConstants[2]], splitData[intConstants[3]]);
        // Because of the swap, this pairs entry 4 with key entry 5, and the next line pairs entry
        // 6 with key entry 7.
        Load.strings[intConstants[2]] = Load.decryptBlowfish(splitData[intConstants[4]], splitData[intConstants[6]]);
        Load.strings[intConstants[3]] = Load.decodeXor(splitData[intConstants[5]], splitData[intConstants[7]]);
        Load.strings[intConstants[4]] = Load.decryptDes(splitData[intConstants[8]], splitData[intConstants[9]]);
        splitData = null;
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string2.toCharArray();
        // The key index wraps with n % key length, so an empty key throws ArithmeticException.
        int n = intConstants[0];
        char[] chars = string.toCharArray();
        int n2 = chars.length;
        int n3 = intConstants[0];
        while (Load.isLessThan(n3, n2)) {
            char c = chars[n3];
            stringBuilder.append((char)(c ^ cArray[n % cArray.length]));
            "".length();
            ++n;
            ++n3;
            "".length();
            if (" ".length() << " ".length() == " ".length() << (" ".length() << " ".length())) return null;
        }
        return String.valueOf(stringBuilder);
    }
}
