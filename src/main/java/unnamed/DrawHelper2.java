/*
 * Implements an IP-ban command that takes either an address matching PATTERN or an online player's
 * name, adds a ban entry and kicks every player connected from that address. The static
 * initializer fills the numbers index table, reads encoded parts from the class's recorded source
 * file name, decodes them into the strings used for the name, usage, messages and PATTERN, then
 * compiles PATTERN. Every array index goes through numbers, so initNumbers must run before
 * anything else. execute resolves the target address and hands it to banAddress, which writes the
 * ban list and reports to operators.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class DrawHelper2 extends AbstractCommand {
    /**
     * Decoded texts, filled once by decodeStrings: index 0 is the command name, 1 the usage, 2 to
     * 6 message keys, 7 the address regex.
     */
    private static String[] strings;

    /**
     * Index table built by initNumbers; numbers[i] equals i except numbers[1]=3, numbers[2]=1 and
     * numbers[3]=2, so read each lookup through that mapping.
     */
    private static int[] numbers;

    public static final Pattern PATTERN;

    /**
     * Temporary input for decodeStrings, set to null once the strings are decoded.
     */
    private static String[] encodedParts;

    /**
     * Conditions are turned into 1 or 0 and tested through this helper.
     */
    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    static {
        initNumbers();
        loadEncodedParts();
        decodeStrings();
        PATTERN = Pattern.compile(DrawHelper2.strings[DrawHelper2.numbers[7]]);
    }

    @Override
    public void execute(final ProfileView sender, final String[] args) throws TranslatableException {
        // Worked through the table: fewer than one argument, or a first argument of length 1 or
        // less, fails with the usage message strings[2].
        if (!isAtLeast(args.length, DrawHelper2.numbers[2]) || isAtMost(args[DrawHelper2.numbers[0]].length(), DrawHelper2.numbers[2])) {
            throw new UsageException(DrawHelper2.strings[DrawHelper2.numbers[3]], new Object[DrawHelper2.numbers[0]]);
        }
        Term reasonArg;
        // A reason exists only with two or more arguments; joinArgsComponent joins everything from
        // index 1 onward.
        if (!isAtLeast(args.length, DrawHelper2.numbers[3])) {
            reasonArg = null;
        }
        else {
            reasonArg = joinArgsComponent(sender, args, DrawHelper2.numbers[2]);
            "".length();
            // The expression evaluates to -4, so this return is never taken.
            if (-((0x5b ^ 0x7a) << (" ".length() << " ".length()) ^ " ".length() << (0x27 ^ 0x20)) > 0) {
                return;
            }
        }
        final Term reason = reasonArg;
        final Matcher matcher = DrawHelper2.PATTERN.matcher(args[DrawHelper2.numbers[0]]);
        // A first argument matching PATTERN is banned as a literal address; anything else is
        // treated as a player name.
        if (isNonZero(matcher.matches() ? 1 : 0)) {
            final String address = args[DrawHelper2.numbers[0]];
            final String reasonText = (isNull(reason) ? null : reason.getName());
            this.banAddress(sender, address, reasonText);
            "".length();
            if (" ".length() << " ".length() < 0) {
                return;
            }
        }
        else {
            final ServerPlayerEntity player = MinecraftServer.getServer().getConfigurationManager().getPlayerByName(args[DrawHelper2.numbers[0]]);
            if (isNull(player)) {
                // An unknown or offline name fails with strings[3] rather than banning anything.
                throw new NotFoundException(DrawHelper2.strings[DrawHelper2.numbers[1]], new Object[DrawHelper2.numbers[0]]);
            }
            final String playerAddress = player.getRemoteAddress();
            final String playerReasonText = (isNull(reason) ? null : reason.getName());
            this.banAddress(sender, playerAddress, playerReasonText);
        }
    }

    @Override
    public boolean canExecute(final ProfileView sender) {
        int result;
        // Both conditions must hold to set result to 1; result & 1 then turns 1 into true and 0
        // into false.
        if (isNonZero(MinecraftServer.getServer().getConfigurationManager().getIpBanList().isDirty() ? 1 : 0) && isNonZero(super.canExecute(sender) ? 1 : 0)) {
            result = DrawHelper2.numbers[2];
            "".length();
            if (-" ".length() >= 0) {
                return false;
            }
        }
        else {
            result = DrawHelper2.numbers[0];
        }
        return (result & 1) != 0;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static boolean isAtLeast(final int value, final int limit) {
        return value >= limit;
    }

    private static boolean isAtMost(final int value, final int limit) {
        return value <= limit;
    }

    @Override
    public int getPermissionLevel() {
        // numbers[1] is 3, so the command requires permission level 3.
        return DrawHelper2.numbers[1];
    }

    @Override
    public String getName() {
        return DrawHelper2.strings[DrawHelper2.numbers[0]];
    }

    @Override
    public String getUsage(final ProfileView sender) {
        return DrawHelper2.strings[DrawHelper2.numbers[2]];
    }

    private static boolean isEqual(final int first, final int second) {
        return first == second;
    }

    private static void initNumbers() {
        DrawHelper2.numbers = new int[16];
        DrawHelper2.numbers[0] = ((0xf4 ^ 0xc7) << " ".length() ^ (0xae ^ 0x97)) & (" ".length() << "   ".length() ^ (0xed ^ 0xba) ^ -" ".length());
        DrawHelper2.numbers[1] = "   ".length();
        DrawHelper2.numbers[2] = " ".length();
        DrawHelper2.numbers[3] = " ".length() << " ".length();
        DrawHelper2.numbers[4] = " ".length() << (" ".length() << " ".length());
        DrawHelper2.numbers[5] = 0x56 ^ 0x5d ^ (0x5f ^ 0x58) << " ".length();
        DrawHelper2.numbers[6] = "   ".length() << " ".length();
        DrawHelper2.numbers[7] = (0x87 ^ 0x8e) << (" ".length() << " ".length()) ^ (0x95 ^ 0xb6);
        DrawHelper2.numbers[8] = " ".length() << "   ".length();
        DrawHelper2.numbers[9] = 132 + 27 - 108 + 128 ^ (0x21 ^ 0x7c) << " ".length();
        DrawHelper2.numbers[10] = (0xdd ^ 0x94 ^ (0x67 ^ 0x74) << (" ".length() << " ".length())) << " ".length();
        DrawHelper2.numbers[11] = 0xbe ^ 0xb5;
        DrawHelper2.numbers[12] = "   ".length() << (" ".length() << " ".length());
        DrawHelper2.numbers[13] = 0xa5 ^ 0xa8;
        // Most entries reduce by the same kind of arithmetic; for example 159 ^ 152 gives 7, and
        // shifted left by one that is 14.
        DrawHelper2.numbers[14] = (128 + 118 - 106 + 19 ^ (0xb8 ^ 0xab) << "   ".length()) << " ".length();
        DrawHelper2.numbers[15] = (0x6d ^ 0x42) << " ".length() ^ (0x77 ^ 0x26);
    }

    @Override
    public List<String> tabComplete(final ProfileView sender, final String[] args, final IntPos3 pos) {
        // Only the first argument gets suggestions, drawn from all usernames; other positions
        // return null.
        if (isEqual(args.length, DrawHelper2.numbers[2])) {
            return getMatchingStrings(args, MinecraftServer.getServer().getAllUsernames());
        }
        return null;
    }

    private static String decryptDes(final String data, final String key) {
        try {
            // The MD5 digest of the key is cut to its first 8 bytes, the key length DES expects.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), DrawHelper2.numbers[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // numbers[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(DrawHelper2.numbers[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    protected void banAddress(final ProfileView sender, final String address, final String reason) {
        // The ban entry records the address, the issuing sender's name and the reason, which may
        // be null.
        final CacheRecord entry = new CacheRecord(address, null, sender.getName(), null, reason);
        MinecraftServer.getServer().getConfigurationManager().getIpBanList().addEntry(entry);
        // Players are looked up by the banned address so that all of them can be disconnected at
        // once.
        final List<ServerPlayerEntity> players = MinecraftServer.getServer().getConfigurationManager().getPlayersByWorldName(address);
        final String[] names = new String[players.size()];
        int index = DrawHelper2.numbers[0];
        final Iterator<ServerPlayerEntity> iterator = players.iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            final ServerPlayerEntity player = iterator.next();
            // Each matched player is kicked with the message strings[4], and their name is
            // collected for the report.
            player.connection.kick(DrawHelper2.strings[DrawHelper2.numbers[4]]);
            names[index++] = player.getName();
            "".length();
            if (-"  ".length() >= 0) {
                return;
            }
        }
        // The report differs: strings[5] with only the address when nobody was online, otherwise
        // strings[6] with the address and the kicked names.
        if (isNonZero(players.isEmpty() ? 1 : 0)) {
            notifyOperators(sender, this, DrawHelper2.strings[DrawHelper2.numbers[5]], new Object[] { address });
            "".length();
            if ("   ".length() > " ".length() << (" ".length() << " ".length())) {
                return;
            }
        }
        else {
            notifyOperators(sender, this, DrawHelper2.strings[DrawHelper2.numbers[6]], new Object[] { address, joinObjects(names) });
        }
    }

    // The encoded string parts are kept in the source file name recorded for this class.
    private static void loadEncodedParts() {
        // Frame 0 is this method itself, so its file name is the one recorded for this class.
        final String fileName = new Exception().getStackTrace()[DrawHelper2.numbers[0]].getFileName();
        final int markerIndex = fileName.indexOf("\u00e4");
        final int markerLength = " ".length();
        final String encoded = fileName.substring(markerIndex + markerLength, fileName.lastIndexOf("\u00fc"));
        DrawHelper2.encodedParts = encoded.split("\u00f6");
    }

    private static boolean isLess(final int value, final int limit) {
        return value < limit;
    }

    // Each string is decoded from a pair of parts: the data and its key.
    private static void decodeStrings() {
        // Eight strings need sixteen parts: numbers 0 to 15 pick parts 0 to 15 in order, with each
        // even part decoded using the part after it as its key.
        DrawHelper2.strings = new String[DrawHelper2.numbers[8]];
        // Only strings[0] uses the XOR decoder; strings[3] to strings[5] use DES and the rest use
        // Blowfish.
        DrawHelper2.strings[DrawHelper2.numbers[0]] = decodeXor(DrawHelper2.encodedParts[DrawHelper2.numbers[0]], DrawHelper2.encodedParts[DrawHelper2.numbers[2]]);
        DrawHelper2.strings[DrawHelper2.numbers[2]] = decryptBlowfish(DrawHelper2.encodedParts[DrawHelper2.numbers[3]], DrawHelper2.encodedParts[DrawHelper2.numbers[1]]);
        DrawHelper2.strings[DrawHelper2.numbers[3]] = decryptBlowfish(DrawHelper2.encodedParts[DrawHelper2.numbers[4]], DrawHelper2.encodedParts[DrawHelper2.numbers[5]]);
        DrawHelper2.strings[DrawHelper2.numbers[1]] = decryptDes(DrawHelper2.encodedParts[DrawHelper2.numbers[6]], DrawHelper2.encodedParts[DrawHelper2.numbers[7]]);
        DrawHelper2.strings[DrawHelper2.numbers[4]] = decryptDes(DrawHelper2.encodedParts[DrawHelper2.numbers[8]], DrawHelper2.encodedParts[DrawHelper2.numbers[9]]);
        DrawHelper2.strings[DrawHelper2.numbers[5]] = decryptDes(DrawHelper2.encodedParts[DrawHelper2.numbers[10]], DrawHelper2.encodedParts[DrawHelper2.numbers[11]]);
        DrawHelper2.strings[DrawHelper2.numbers[6]] = decryptBlowfish(DrawHelper2.encodedParts[DrawHelper2.numbers[12]], DrawHelper2.encodedParts[DrawHelper2.numbers[13]]);
        DrawHelper2.strings[DrawHelper2.numbers[7]] = decryptBlowfish(DrawHelper2.encodedParts[DrawHelper2.numbers[14]], DrawHelper2.encodedParts[DrawHelper2.numbers[15]]);
        DrawHelper2.encodedParts = null;
    }

    private static String decodeXor(String data, final String key) {
        // Base64 is decoded first, and the XOR is applied to the resulting characters, not the raw
        // bytes.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = DrawHelper2.numbers[0];
        final char[] dataChars = data.toCharArray();
        final int length = dataChars.length;
        int position = DrawHelper2.numbers[0];
        while (isLess(position, length)) {
            // The key repeats cyclically; with a 3-character key, position 4 uses keyChars[1].
            builder.append((char)(dataChars[position] ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++position;
            "".length();
            // The right side is 96 >>> 3, which is 12, so this never equals 1 and the loop runs to
            // the end.
            if (" ".length() == (0xA4 ^ 0x94) << " ".length() >>> "   ".length()) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    private static String decryptBlowfish(final String data, final String key) {
        try {
            // Unlike decryptDes, the full 16-byte MD5 digest is used as the Blowfish key.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(DrawHelper2.numbers[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
