/*
 * Registers a fixed list of commands and dispatches an input line to the one whose alias matches
 * its first token. A static initializer decrypts four strings from pieces of the source file name
 * with XOR, Blowfish and DES helpers. callCommand uses those strings as split patterns and as its
 * failure and no-match messages.
 */
package TelreDor.command;

import TelreDor.command.commands.Bind;
import TelreDor.command.commands.Config;
import TelreDor.command.commands.Friend;
import TelreDor.command.commands.HelpCommand;
import TelreDor.command.commands.Load;
import TelreDor.command.commands.LoginUser;
import TelreDor.command.commands.NameProtectCommand;
import TelreDor.command.commands.Save;
import TelreDor.command.commands.Spammer;
import TelreDor.command.commands.Toggle;
import TelreDor.event.events.EventChat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CommandManager {

    private ArrayList<Command> commands;

    private static String[] keyParts;
    private static String[] strings;


    /**
     * Parts pair as token then key, so eight parts give four strings; the parts are dropped once
     * decrypted.
     */
    private static void decryptStrings() {
        strings = new String[4];
        strings[0] = decryptXor(keyParts[0], keyParts[1]);
        strings[1] = decryptBlowfish(keyParts[2], keyParts[3]);
        strings[2] = decryptDes(keyParts[4], keyParts[5]);
        strings[3] = decryptXor(keyParts[6], keyParts[7]);
        keyParts = null;
    }

    // The encrypted strings and their keys are carried in the class's source file name
    private static void readKeyParts() {
        String fileName = new Exception().getStackTrace()[0].getFileName();
        keyParts = fileName.substring(fileName.indexOf("ä") + 1, fileName.lastIndexOf("ü")).split("ö");
    }

    private static void initStrings() {
        readKeyParts();
        decryptStrings();
    }

    static {
        initStrings();
    }

    /**
     * Registration order is the search order in callCommand, so if two aliases matched ignoring
     * case, the earlier one would win.
     */
    public CommandManager() {
        commands = new ArrayList<Command>();
        commands.add(new Bind());
        commands.add(new Toggle());
        commands.add(new LoginUser());
        commands.add(new Save());
        commands.add(new Load());
        commands.add(new NameProtectCommand());
        commands.add(new HelpCommand());
        commands.add(new Friend());
        commands.add(new Spammer());
        commands.add(new Config());
    }

    public void callCommand(String input) {
        // split treats strings[0] as a regex and always returns at least one element, so split[0]
        // exists.
        final String[] split = input.split(strings[0]);
        final String command = split[0];

        final StringBuilder argsEx = new StringBuilder();

        // With a 4-char command in a 10-char input, indices 4 to 9 are copied, then trimmed of
        // surrounding whitespace.
        for (int i = command.length() + 0; i < input.length(); ++i) {
            argsEx.append(input.charAt(i));
        }
        final String args = argsEx.toString().trim();
        for (Command c : getCommands()) {
            if (c.getAlias().equalsIgnoreCase(command)) {
                try {
                    // Handler exceptions are answered with a message and the command's syntax; the
                    // loop returns after the first alias match.
                    c.onCommand(args, args.split(strings[1]));
                } catch (Exception e) {
                    EventChat.addchatmessage(strings[2]);
                    EventChat.addchatmessage(c.getSyntax());
                }
                return;
            }
        }
        EventChat.addchatmessage(strings[3]);
    }

    public ArrayList<Command> getCommands() {
        return commands;
    }

    /**
     * Base64-decodes to a UTF-8 string and XORs each char with the key, cycling the key: with a
     * 3-char key, chars 0, 1, 2, 3 use key chars 0, 1, 2, 0.
     */
    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int k = 0;
        for (final char c : encoded.toCharArray()) {
            sb.append((char) (c ^ keyChars[k % keyChars.length]));
            ++k;
        }
        return String.valueOf(sb);
    }

    /**
     * Uses the full 16-byte MD5 digest of the key as the Blowfish key; any failure prints the
     * stack trace and returns null.
     */
    private static String decryptBlowfish(String encoded, String key) {
        try {
            final byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));

            final SecretKeySpec keySpec = new SecretKeySpec(digest, "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");

            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return (new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * DES keys are 8 bytes, so the MD5 digest is cut short; failure prints the trace and returns
     * null.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            final SecretKeySpec key2 = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key2);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
