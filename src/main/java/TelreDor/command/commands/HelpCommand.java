/*
 * Provides a chat command that lists every registered command except any of class LoginUser, each
 * as its syntax, a green separator and its description, or prints its own syntax when the first
 * argument is not empty. Its alias, syntax, description and separator are not literals. The static
 * initializer builds an index table, cuts value/key entries out of the class's source file name,
 * and decodes four of them with XOR or DES into strings, which the getters read.
 */
package TelreDor.command.commands;

import TelreDor.Client;
import TelreDor.command.Command;
import TelreDor.event.events.EventChat;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HelpCommand extends Command {
    /**
     * Holds value/key entries in pairs and is set to null once initStrings has decoded them.
     */
    private static String[] splitData;
    /**
     * Holds the decoded texts: 0 is the alias, 1 the description, 2 the syntax and 3 the separator
     * placed between a command's syntax and its description.
     */
    private static String[] strings;
    /**
     * Each slot i holds the value i; for example, slot 7 is (1 << 6) ^ 71 = 64 ^ 71 = 7.
     */
    private static int[] intConstants;

    static {
        // This order is required because the other two initializers index intConstants and
        // initStrings reads splitData, so reordering would throw during class initialization.
        HelpCommand.initIntConstants();
        HelpCommand.loadSplitData();
        HelpCommand.initStrings();
    }

    @Override
    public String getSyntax() {
        return strings[intConstants[2]];
    }

    @Override
    public String getDescription() {
        return strings[intConstants[1]];
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String decodeXor(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string2.toCharArray();
        // The key index n wraps with n % key length, so a 3-char key repeats every 3 chars; an
        // empty key makes the modulo divide by zero and throw ArithmeticException.
        int n = intConstants[0];
        char[] chars = string.toCharArray();
        int n2 = chars.length;
        int n3 = intConstants[0];
        while (HelpCommand.isLessThan(n3, n2)) {
            char c = chars[n3];
            // XOR works on each UTF-16 char of the decoded text, not on its bytes.
            stringBuilder.append((char)(c ^ cArray[n % cArray.length]));
            "".length();
            ++n;
            ++n3;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    @Override
    public void onCommand(String string, String[] stringArray) throws Exception {
        // Element 0 is read without a length check, so an empty argument array throws
        // ArrayIndexOutOfBoundsException; an empty first argument selects the full listing.
        if (HelpCommand.isNonZero((stringArray[intConstants[0]].isEmpty()) ? 1 : 0)) {
            Iterator<Command> iterator = Client.instance.commandManager.getCommands().iterator();
            "".length();
            if (0 >= 4) {
                return;
            }
            while (!HelpCommand.isZero(iterator.hasNext() ? 1 : 0)) {
                Command command = iterator.next();
                if (HelpCommand.isNonZero((command.getClass().equals(LoginUser.class)) ? 1 : 0)) {
                    "".length();
                    // The condition 1 <= 3 always holds, so LoginUser commands are left out of the
                    // listing.
                    if (1 <= "   ".length()) continue;
                    return;
                }
                // Each command gets its own chat line, in the order getCommands iterates them.
                EventChat.addchatmessage(String.valueOf(new StringBuilder(String.valueOf(command.getSyntax())).append(ChatFormatting.GREEN).append(strings[intConstants[3]]).append(command.getDescription())));
            }
            "".length();
            if (0x59 < 69) {
                return;
            }
            return;
        }
        EventChat.addchatmessage(this.getSyntax());
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    // The encoded string table is stored in this class's source file name
    private static void loadSplitData() {
        Exception exception = new Exception();
        // Frame 0 of a freshly built exception is this method, so getFileName returns the source
        // file name recorded for this class; if no name is recorded it can be null and substring
        // would throw.
        String string = exception.getStackTrace()[intConstants[0]].getFileName();
        // Takes the text after the first ä up to the last ü and splits it on ö.
        splitData = string.substring(string.indexOf("\u00e4") + intConstants[1], string.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static void initStrings() {
        strings = new String[intConstants[4]];
        // Entries run value then key: 0/1 give the alias, 2/3 the description, 4/5 the syntax and
        // 6/7 the separator.
        HelpCommand.strings[intConstants[0]] = HelpCommand.decodeXor(splitData[intConstants[0]], splitData[intConstants[1]]);
        HelpCommand.strings[intConstants[1]] = HelpCommand.decryptDes(splitData[intConstants[2]], splitData[intConstants[3]]);
        HelpCommand.strings[intConstants[2]] = HelpCommand.decodeXor(splitData[intConstants[4]], splitData[intConstants[5]]);
        HelpCommand.strings[intConstants[3]] = HelpCommand.decryptDes(splitData[intConstants[6]], splitData[intConstants[7]]);
        splitData = null;
    }

    // Key is the first 8 bytes of the MD5 of the given key string
    private static String decryptDes(String string, String string2) {
        try {
            // intConstants[8] is 8, the DES key length in bytes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intConstants[2] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            // Any failure, such as bad Base64 or bad padding, is printed and yields null, and that
            // null ends up in strings for the getter to return.
            return null;
        }
    }

    @Override
    public String getAlias() {
        return strings[intConstants[0]];
    }

    private static void initIntConstants() {
        intConstants = new int[9];
        // Both shifted operands are 19 << 2 = 76, so 76 & ~76 gives 0.
        HelpCommand.intConstants[0] = (0x16 ^ 5) << (" ".length() << " ".length()) & ~((0xB2 ^ 0xA1) << (" ".length() << " ".length()));
        HelpCommand.intConstants[1] = " ".length();
        HelpCommand.intConstants[2] = " ".length() << " ".length();
        HelpCommand.intConstants[3] = "   ".length();
        HelpCommand.intConstants[4] = " ".length() << (" ".length() << " ".length());
        HelpCommand.intConstants[5] = 0xC5 ^ 0xC0;
        HelpCommand.intConstants[6] = "   ".length() << " ".length();
        HelpCommand.intConstants[7] = " ".length() << ("   ".length() << " ".length()) ^ (0xCF ^ 0x88);
        HelpCommand.intConstants[8] = " ".length() << "   ".length();
    }
}
