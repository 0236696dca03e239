/*
 * A server command that checks its single argument against DrawHelper2.PATTERN, removes that entry
 * from the server's IP ban list and notifies operators of the removal. Tab completion offers the
 * ban list's keys, and the command can run only when both the ban list's isDirty flag and the
 * inherited permission check hold. The class's static initializer fills constants first, then
 * reads encoded pairs from the source file name and decrypts them into decodedStrings, which the
 * name, usage and message methods read later.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

/**
 * Command taking exactly one argument, which must be longer than one character and match
 * DrawHelper2.PATTERN. Its name, usage and messages all come from decodedStrings.
 */
public class PlayerNameCommand extends AbstractCommand {
    @Override
    public String getName() {
        return decodedStrings[0];
    }

    @Override
    public String getUsage(ProfileView sender) {
        return decodedStrings[1];
    }

    @Override
    public int getPermissionLevel() {
        // constants[1] is 3, the length of the three-space string it is built from.
        return constants[1];
    }

    @Override
    public boolean canExecute(ProfileView sender) {
        // Both conditions must be true; if either fails the result is isNonZero(constants[0]),
        // otherwise isNonZero(constants[2]), which is true because constants[2] is 1.
        boolean enabled = MinecraftServer.getServer()
                .getConfigurationManager().getIpBanList().isDirty();
        if (!isNonZero(enabled ? 1 : 0) || !isNonZero(super.canExecute(sender) ? 1 : 0)) {
            return isNonZero(constants[0]);
        }
        return isNonZero(constants[2]);
    }

    @Override
    public List<String> tabComplete(ProfileView sender, String[] args,
                                    IntPos3 pos) {
        // Completion is offered only when exactly one argument is present (constants[2] is 1); for
        // any other count the method returns null.
        return equal(args.length, constants[2]) ? getMatchingStrings(args,
                MinecraftServer.getServer()
                        .getConfigurationManager().getIpBanList().getKeys())
                : null;
    }

    @Override
    public void execute(ProfileView sender, String[] args) throws TranslatableException {
        // Rejects any call without exactly one argument or whose argument has at most one
        // character; for example, "a" fails here with the usage message decodedStrings[2].
        if (!equal(args.length, constants[2])
                || lessOrEqual(args[constants[0]].length(), constants[2])) {
            throw new UsageException(decodedStrings[2], new Object[constants[0]]);
        }
        // matches() requires the whole argument to fit the pattern, not just a prefix of it.
        Matcher matcher = DrawHelper2.PATTERN.matcher(args[constants[0]]);
        if (!isNonZero(matcher.matches() ? 1 : 0)) {
            throw new TranslatableException(decodedStrings[4], new Object[constants[0]]);
        }
        // Removal happens only after both checks pass, and operators are told with
        // decodedStrings[3] (constants[1] is 3), with the argument as the message parameter.
        MinecraftServer.getServer().getConfigurationManager()
                .getIpBanList().removeEntry(args[constants[0]]);
        notifyOperators(sender, this, decodedStrings[constants[1]],
                new Object[] { args[constants[0]] });
    }

    static {
        // Same order rule as in other classes: constants first, then the encoded pairs, then the
        // decryption that reads both.
        PlayerNameCommand.initConstants();
        PlayerNameCommand.initEncodedStrings();
        PlayerNameCommand.initStrings();
    }

    /**
     * The small entries are plain values: constants[1] is 3, constants[2] is 1, constants[3] is 2,
     * constants[4] is 4, and constants[5] through constants[9] are 5 through 9 by XOR of the hex
     * pairs.
     */
    private static void initConstants() {
        constants = new int[10];
        PlayerNameCommand.constants[0] = ("   ".length() ^ (0x5f ^ 0x44) << " ".length()) << " ".length()
                & (("   ".length() ^ (0x5f ^ 0x44) << " ".length()) << " ".length() ^ -" ".length());
        PlayerNameCommand.constants[1] = "   ".length();
        PlayerNameCommand.constants[2] = " ".length();
        PlayerNameCommand.constants[3] = " ".length() << " ".length();
        PlayerNameCommand.constants[4] = " ".length() << " ".length() << " ".length();
        PlayerNameCommand.constants[5] = (0x1e ^ 0x1b);
        PlayerNameCommand.constants[6] = (0x1e ^ 0x18);
        PlayerNameCommand.constants[7] = (0x1e ^ 0x19);
        PlayerNameCommand.constants[8] = (0x1e ^ 0x16);
        PlayerNameCommand.constants[9] = (0x1e ^ 0x17);
    }

    private static void initStrings() {
        // Five slots (constants[5] is 5): one decoded by XOR, two by DES and two by Blowfish, each
        // from a data entry and the key entry after it in encodedStrings.
        decodedStrings = new String[constants[5]];
        PlayerNameCommand.decodedStrings[constants[0]] = decodeXor(encodedStrings[constants[0]],
                encodedStrings[constants[2]]);
        PlayerNameCommand.decodedStrings[constants[2]] = decryptDes(encodedStrings[constants[3]],
                encodedStrings[constants[1]]);
        PlayerNameCommand.decodedStrings[constants[3]] = decryptDes(encodedStrings[constants[4]],
                encodedStrings[constants[5]]);
        PlayerNameCommand.decodedStrings[constants[1]] = decryptBlowfish(
                encodedStrings[constants[6]], encodedStrings[constants[7]]);
        PlayerNameCommand.decodedStrings[constants[4]] = decryptBlowfish(
                encodedStrings[constants[8]], encodedStrings[constants[9]]);
        // The encoded pairs are needed only while the class initializes, so the array is released
        // once every slot is filled.
        PlayerNameCommand.encodedStrings = null;
    }

    // The encoded strings and their keys are carried in the source file name between marker characters.
    private static void initEncodedStrings() {
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // The slice between the first "ä" and the last "ü" is split on "ö"; a missing "ü" makes
        // lastIndexOf return -1 and substring throw, so class initialization fails.
        encodedStrings = fileName
                .substring(fileName.indexOf("ä") + constants[2], fileName.lastIndexOf("ü"))
                .split("ö");
    }

    /**
     * Base64-decodes the data as UTF-8, then XORs each character with the key character at index
     * position modulo the key length, cycling through the key.
     */
    private static String decodeXor(String data, final String key) {
        data = new String(
                Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = data.toCharArray();
        int length = chars.length;
        int index = constants[0];
        while (index < length) {
            final char current = chars[index];
            builder.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }
        return String.valueOf(builder);
    }

    private static String decryptDes(final String data, final String key) {
        try {
            // DES takes an 8-byte key, so only the first constants[8] (8) bytes of the 16-byte MD5
            // digest are kept; the full digest would not fit the algorithm.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                            constants[8]),
                    "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // Mode constants[3] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(constants[3], secretKeySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the whole 16-byte MD5 digest of the key text as the Blowfish key; on any failure it
     * prints the stack trace and returns null, leaving that message slot null.
     */
    private static String decryptBlowfish(final String data, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
                    "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], secretKeySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Small comparison helpers used in place of direct operators; isNonZero also turns the 0 or 1
     * built from a boolean back into a boolean.
     */
    private static boolean equal(int i, int j) {
        if (i != j) {
            return false;
        }
        return true;
    }

    private static boolean lessOrEqual(int i, int j) {
        if (i > j) {
            return false;
        }
        return true;
    }

    private static boolean isNonZero(int i) {
        if (i == 0) {
            return false;
        }
        return true;
    }

    /**
     * Filled once by the static initializer; encodedStrings is null after initStrings, while
     * decodedStrings and constants stay for the command methods.
     */
    private static String[] encodedStrings;
    private static String[] decodedStrings;
    private static int[] constants;
}
