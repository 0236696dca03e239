/*
 * Implements a server command that takes one game-mode argument, turns it into a GameType, applies
 * it through MinecraftServer.setGameType and then notifies operators. Its name, usage text,
 * accepted mode words, completion words and message keys are read at class load from pieces of the
 * class's source file name and decrypted in pairs into decodedStrings. The static initializer must
 * fill intConstants, then encodedParts, then decodedStrings before any other method runs.
 * parseMode, tabComplete and execute then look strings up by index.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class ModeCommand extends AbstractCommand {
    /**
     * Holds the values 0 to 31, each slot equal to its index except slots 1 and 2, which are
     * swapped (slot 1 holds 2, slot 2 holds 1); every array index and cipher mode in the class is
     * read through this table.
     */
    private static int[] intConstants;
    /**
     * Sixteen decrypted strings, where slot k is decoded from encoded parts 2k and 2k+1; they are
     * only valid after initDecodedStrings has run.
     */
    private static String[] decodedStrings;
    private static String[] encodedParts;

    static {
        // The order matters: both later steps index through intConstants, and decoding reads the
        // encodedParts array that the second step fills.
        initIntConstants();
        initEncodedParts();
        initDecodedStrings();
    }

    private static boolean isEqual(final int a, final int b) {
        return a == b;
    }

    private static void initIntConstants() {
        intConstants = new int[32];
        intConstants[0] = 0;
        // " ".length() is 1, so 1 << 1 gives 2; in the same way slot 4 is 1 << 2 = 4, slot 6 is 3
        // << 1 = 6 and slot 8 is 1 << 3 = 8.
        intConstants[1] = " ".length() << " ".length();
        intConstants[2] = " ".length();
        intConstants[3] = "   ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = 5;
        intConstants[6] = "   ".length() << " ".length();
        intConstants[7] = 7;
        intConstants[8] = " ".length() << "   ".length();
        intConstants[9] = 9;
        intConstants[10] = 10;
        intConstants[11] = 11;
        intConstants[12] = 12;
        intConstants[13] = 13;
        intConstants[14] = 14;
        intConstants[15] = 15;
        intConstants[16] = 16;
        intConstants[17] = 17;
        intConstants[18] = 18;
        intConstants[19] = 19;
        intConstants[20] = 20;
        intConstants[21] = 21;
        intConstants[22] = 22;
        intConstants[23] = 23;
        intConstants[24] = 24;
        intConstants[25] = 25;
        intConstants[26] = 26;
        intConstants[27] = 27;
        intConstants[28] = 28;
        intConstants[29] = 29;
        intConstants[30] = 30;
        intConstants[31] = 31;
    }

    @Override
    public String getUsage(final ProfileView commandSender) {
        // intConstants[2] is 1, so the usage text is decodedStrings[1].
        return ModeCommand.decodedStrings[ModeCommand.intConstants[2]];
    }

    private static boolean isLess(final int a, final int b) {
        return a < b;
    }

    private static boolean isNotPositive(final int a) {
        return a <= 0;
    }

    /**
     * The key is the 16-byte MD5 digest of the key text, used with the provider's default Blowfish
     * transformation; intConstants[1] is 2, the value of Cipher.DECRYPT_MODE. Any failure prints
     * the stack trace and returns null, which then sits in decodedStrings.
     */
    private static String decryptBlowfish(String data, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ModeCommand.intConstants[1], secretKeySpec);
            data = new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            data = null;
        }
        return data;
    }

    private static boolean isNonZero(final int a) {
        return a != 0;
    }

    private static boolean isZero(final int a) {
        return a == 0;
    }

    /**
     * Each test reduces to "matches either of two words, ignoring case", since !(isZero(a) &&
     * !isNonZero(b)) equals a || b. This gives SURVIVAL for slots 4 or 5, CREATIVE for 6 or 7,
     * ADVENTURE for 8 or 9 and SPECTATOR for 10 or 11, checked in that order; otherwise the text
     * is parsed as an id from 0 to 3. A null mode throws NullPointerException at the first
     * comparison.
     */
    protected GameType parseMode(final String mode) throws ArgumentException {
        if (!(isZero(mode.equalsIgnoreCase(ModeCommand.decodedStrings[ModeCommand.intConstants[4]]) ? 1 : 0) && !isNonZero(mode.equalsIgnoreCase(ModeCommand.decodedStrings[ModeCommand.intConstants[5]]) ? 1 : 0))) {
            return GameType.SURVIVAL;
        }
        if (!(isZero(mode.equalsIgnoreCase(ModeCommand.decodedStrings[ModeCommand.intConstants[6]]) ? 1 : 0) && !isNonZero(mode.equalsIgnoreCase(ModeCommand.decodedStrings[ModeCommand.intConstants[7]]) ? 1 : 0))) {
            return GameType.CREATIVE;
        }
        if (!(isZero(mode.equalsIgnoreCase(ModeCommand.decodedStrings[ModeCommand.intConstants[8]]) ? 1 : 0) && !isNonZero(mode.equalsIgnoreCase(ModeCommand.decodedStrings[ModeCommand.intConstants[9]]) ? 1 : 0))) {
            return GameType.ADVENTURE;
        }
        if (!(isZero(mode.equalsIgnoreCase(ModeCommand.decodedStrings[ModeCommand.intConstants[10]]) ? 1 : 0) && !isNonZero(mode.equalsIgnoreCase(ModeCommand.decodedStrings[ModeCommand.intConstants[11]]) ? 1 : 0))) {
            return GameType.SPECTATOR;
        }
        // Fall back to a numeric mode id
        return GameType.byId(parseIntRange(mode, ModeCommand.intConstants[0], ModeCommand.intConstants[3]));
    }

    /**
     * DES takes an 8-byte key, so the MD5 digest is cut to its first 8 bytes (intConstants[8] is
     * 8); otherwise this works like decryptBlowfish, including the null result on failure.
     */
    private static String decryptDes(String data, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ModeCommand.intConstants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ModeCommand.intConstants[1], secretKeySpec);
            data = new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            data = null;
        }
        return data;
    }

    @Override
    public int getPermissionLevel() {
        // intConstants[1] is 2, so the command requires permission level 2.
        return ModeCommand.intConstants[1];
    }

    @Override
    public String getName() {
        // The command name is decodedStrings[0].
        return ModeCommand.decodedStrings[ModeCommand.intConstants[0]];
    }

    // The encrypted strings and their keys are stored in the source file name
    private static void initEncodedParts() {
        // Element 0 of a new exception's trace is this method's own frame, so getFileName gives
        // the source file name recorded for this class; if that name is unavailable it is null and
        // the next line throws.
        final String fileName = new Exception().getStackTrace()[ModeCommand.intConstants[0]].getFileName();
        // Keeps the text after the first "ä" and before the last "ü", then splits it on "ö";
        // initDecodedStrings needs at least 32 pieces. Without a "ü", lastIndexOf gives -1 and
        // substring throws.
        ModeCommand.encodedParts = fileName.substring(fileName.indexOf("ä") + ModeCommand.intConstants[2], fileName.lastIndexOf("ü")).split("ö");
    }

    /**
     * Base64-decodes the data, then XORs each char with the key, cycling through it. Example: with
     * a 3-char key, data char 4 uses keyChars[4 % 3 = 1]. An empty key with non-empty data makes
     * the modulo throw ArithmeticException; keyIndex always equals i.
     */
    private static String decryptXor(final String data, String key) {
        final String decoded = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ModeCommand.intConstants[0];
        final char[] dataChars = decoded.toCharArray();
        final int length = dataChars.length;
        int i = ModeCommand.intConstants[0];
        while (isLess(i, length)) {
            final int index = i;
            final char c = dataChars[index];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static void initDecodedStrings() {
        // intConstants[16] is 16, one slot per pair of encoded parts.
        ModeCommand.decodedStrings = new String[ModeCommand.intConstants[16]];
        // Slot k takes part 2k as data and part 2k+1 as key. The cipher chosen for each slot must
        // match how that part was produced, or the call returns garbage or null.
        ModeCommand.decodedStrings[ModeCommand.intConstants[0]] = decryptXor(ModeCommand.encodedParts[ModeCommand.intConstants[0]], ModeCommand.encodedParts[ModeCommand.intConstants[2]]);
        ModeCommand.decodedStrings[ModeCommand.intConstants[2]] = decryptDes(ModeCommand.encodedParts[ModeCommand.intConstants[1]], ModeCommand.encodedParts[ModeCommand.intConstants[3]]);
        ModeCommand.decodedStrings[ModeCommand.intConstants[1]] = decryptXor(ModeCommand.encodedParts[ModeCommand.intConstants[4]], ModeCommand.encodedParts[ModeCommand.intConstants[5]]);
        ModeCommand.decodedStrings[ModeCommand.intConstants[3]] = decryptXor(ModeCommand.encodedParts[ModeCommand.intConstants[6]], ModeCommand.encodedParts[ModeCommand.intConstants[7]]);
        ModeCommand.decodedStrings[ModeCommand.intConstants[4]] = decryptXor(ModeCommand.encodedParts[ModeCommand.intConstants[8]], ModeCommand.encodedParts[ModeCommand.intConstants[9]]);
        ModeCommand.decodedStrings[ModeCommand.intConstants[5]] = decryptDes(ModeCommand.encodedParts[ModeCommand.intConstants[10]], ModeCommand.encodedParts[ModeCommand.intConstants[11]]);
        ModeCommand.decodedStrings[ModeCommand.intConstants[6]] = decryptDes(ModeCommand.encodedParts[ModeCommand.intConstants[12]], ModeCommand.encodedParts[ModeCommand.intConstants[13]]);
        ModeCommand.decodedStrings[ModeCommand.intConstants[7]] = decryptXor(ModeCommand.encodedParts[ModeCommand.intConstants[14]], ModeCommand.encodedParts[ModeCommand.intConstants[15]]);
        ModeCommand.decodedStrings[ModeCommand.intConstants[8]] = decryptDes(ModeCommand.encodedParts[ModeCommand.intConstants[16]], ModeCommand.encodedParts[ModeCommand.intConstants[17]]);
        ModeCommand.decodedStrings[ModeCommand.intConstants[9]] = decryptDes(ModeCommand.encodedParts[ModeCommand.intConstants[18]], ModeCommand.encodedParts[ModeCommand.intConstants[19]]);
        ModeCommand.decodedStrings[ModeCommand.intConstants[10]] = decryptDes(ModeCommand.encodedParts[ModeCommand.intConstants[20]], ModeCommand.encodedParts[ModeCommand.intConstants[21]]);
        ModeCommand.decodedStrings[ModeCommand.intConstants[11]] = decryptXor(ModeCommand.encodedParts[ModeCommand.intConstants[22]], ModeCommand.encodedParts[ModeCommand.intConstants[23]]);
        ModeCommand.decodedStrings[ModeCommand.intConstants[12]] = decryptDes(ModeCommand.encodedParts[ModeCommand.intConstants[24]], ModeCommand.encodedParts[ModeCommand.intConstants[25]]);
        ModeCommand.decodedStrings[ModeCommand.intConstants[13]] = decryptXor(ModeCommand.encodedParts[ModeCommand.intConstants[26]], ModeCommand.encodedParts[ModeCommand.intConstants[27]]);
        ModeCommand.decodedStrings[ModeCommand.intConstants[14]] = decryptBlowfish(ModeCommand.encodedParts[ModeCommand.intConstants[28]], ModeCommand.encodedParts[ModeCommand.intConstants[29]]);
        ModeCommand.decodedStrings[ModeCommand.intConstants[15]] = decryptDes(ModeCommand.encodedParts[ModeCommand.intConstants[30]], ModeCommand.encodedParts[ModeCommand.intConstants[31]]);
        // The parts are dropped once decoded and nothing else reads them, so running
        // initDecodedStrings again would fail with a NullPointerException.
        ModeCommand.encodedParts = null;
    }

    @Override
    public List<String> tabComplete(final ProfileView commandSender, final String[] args, final IntPos3 pos) {
        // intConstants[2] is 1, so completion is offered only while typing the first argument,
        // from slots 12 to 15; any other position returns null.
        if (isEqual(args.length, ModeCommand.intConstants[2])) {
            return getMatchingStrings(args, new String[] { ModeCommand.decodedStrings[ModeCommand.intConstants[12]], ModeCommand.decodedStrings[ModeCommand.intConstants[13]], ModeCommand.decodedStrings[ModeCommand.intConstants[14]], ModeCommand.decodedStrings[ModeCommand.intConstants[15]] });
        }
        return null;
    }

    @Override
    public void execute(final ProfileView commandSender, final String[] args) throws TranslatableException {
        // With no arguments, a UsageException carries slot 2 as its message and an empty argument
        // array.
        if (isNotPositive(args.length)) {
            throw new UsageException(ModeCommand.decodedStrings[ModeCommand.intConstants[1]], new Object[ModeCommand.intConstants[0]]);
        }
        // Only the first argument is used and any others are ignored; exceptions from parseMode
        // propagate before any state changes.
        final GameType gameMode = this.parseMode(args[ModeCommand.intConstants[0]]);
        // This changes the server-wide setting through the static server instance, not the
        // sender's own mode.
        MinecraftServer.getServer().setGameType(gameMode);
        // Operators receive slot 3 as the message key, with the mode's name wrapped in a
        // MessageTemplate that has no arguments.
        notifyOperators(commandSender, this, ModeCommand.decodedStrings[ModeCommand.intConstants[3]], new Object[] { new MessageTemplate(gameMode.getName(), new Object["".length()]) });
    }
}
