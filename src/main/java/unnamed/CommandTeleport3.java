/*
 * Implements a server command that reads and changes the border object of the first loaded world,
 * with the action chosen by the word in args[0]. execute matches args[0] against entries of the
 * messages9 text table and checks the argument count. It then parses the numbers within fixed
 * ranges, calls the matching Scroller setter or animation, and reports old and new values through
 * notifyOperators. tabComplete offers words from the same table. The static initializer must fill
 * constants115 first, then stringKeys, then messages9, because every index and every text used
 * here comes from those arrays.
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

/**
 * Holds no instance state; each execute call fetches the border again through getWorld.
 */
public class CommandTeleport3 extends AbstractCommand
{
    /**
     * Encoded texts and their keys, filled by loadSourceNames and read by initMessages, which
     * pairs them as encoded text then key (slots 0 and 1, 2 and 3, and so on). initMessages sets
     * the field back to null when it is done.
     */
    private static String[] stringKeys;
    
    /**
     * Decoded texts the command uses: subcommand and mode words, usage messages, feedback message
     * keys and format patterns. It has 65 slots (constants115[65] works out to 65), and a slot is
     * null when its decoder caught an exception.
     */
    private static String[] messages9;
    
    /**
     * Small integers used as array indices, argument counts, the permission level and a cipher
     * parameter, filled once by initConstants146 before anything reads them. Entries 0 to 3 hold
     * 0, 2, 1 and 3, so args[constants115[2]] is args[1] and args[constants115[1]] is args[2].
     */
    private static int[] constants115;
    
    private static boolean intNotEqual(final int first, final int second) {
        return first != second;
    }
    
    @Override
    public void execute(final ProfileView commandSender, final String[] args) throws TranslatableException {
        // At least one argument (constants115[2] is 1) is needed to pick a subcommand; an empty
        // array gets the usage text in messages9[2].
        if (intLessThan(args.length, CommandTeleport3.constants115[2])) {
            throw new UsageException(CommandTeleport3.messages9[CommandTeleport3.constants115[1]], new Object[CommandTeleport3.constants115[0]]);
        }
        final Scroller world = this.getWorld();
        // Absolute-size branch: accepts exactly 2 or 3 arguments, with the size in args[1] and an
        // optional time in seconds in args[2].
        if (isNonZero119(args[CommandTeleport3.constants115[0]].equals(CommandTeleport3.messages9[CommandTeleport3.constants115[3]]) ? 1 : 0)) {
            if (intNotEqual(args.length, CommandTeleport3.constants115[1]) && intNotEqual(args.length, CommandTeleport3.constants115[3])) {
                throw new UsageException(CommandTeleport3.messages9[CommandTeleport3.constants115[4]], new Object[CommandTeleport3.constants115[0]]);
            }
            // Animation starts from getEndValue, not the current interpolated size used by the
            // relative branch below.
            final double oldSize = world.getEndValue();
            // The size must lie in 1.0 to 6.0E7, and parseDoubleInRange rejects anything outside
            // that range.
            final double newSize = parseDoubleInRange(args[CommandTeleport3.constants115[2]], 1.0, 6.0E7);
            long millis;
            if (intGreaterThan(args.length, CommandTeleport3.constants115[1])) {
                // Seconds are capped at 9223372036854775, so multiplying by 1000 stays below
                // Long.MAX_VALUE: 9223372036854775 * 1000 = 9223372036854775000 <
                // 9223372036854775807. For example, "30" gives 30000 ms.
                millis = parseLongInRange(args[CommandTeleport3.constants115[1]], 0L, 9223372036854775L) * 1000L;
                "".length();
                if ("   ".length() < ((0x12 ^ 0x39) << " ".length() & ~((0x86 ^ 0xad) << " ".length()))) {
                    return;
                }
            }
            else {
                // Without a time argument the change is applied at once.
                millis = 0L;
            }
            final long duration = millis;
            // compareLongs2 returns 1 only when duration is above zero, so a zero time such as "0"
            // takes the immediate setTarget path.
            if (isPositive42(compareLongs2(duration, 0L))) {
                world.animateTo(oldSize, newSize, duration);
                // The feedback text depends on direction: old larger than new uses messages9[5]
                // with patterns 6 and 7, while growing or equal sizes use messages9[8] with
                // patterns 9 and 10. The duration is shown in whole seconds, so 15500 ms shows as
                // 15.
                if (isPositive42(compareDoubles(oldSize, newSize))) {
                    notifyOperators(commandSender, this, CommandTeleport3.messages9[CommandTeleport3.constants115[5]], String.format(CommandTeleport3.messages9[CommandTeleport3.constants115[6]], newSize), String.format(CommandTeleport3.messages9[CommandTeleport3.constants115[7]], oldSize), Long.toString(duration / 1000L));
                    "".length();
                    if ((((0xaa ^ 0xb9) << (" ".length() << " ".length()) ^ (0x2b ^ 0x6e)) << (" ".length() << " ".length()) & ((0x52 ^ 0x4d ^ (0x2d ^ 0x26) << " ".length()) << (" ".length() << " ".length()) ^ -" ".length())) > " ".length()) {
                        return;
                    }
                }
                else {
                    notifyOperators(commandSender, this, CommandTeleport3.messages9[CommandTeleport3.constants115[8]], String.format(CommandTeleport3.messages9[CommandTeleport3.constants115[9]], newSize), String.format(CommandTeleport3.messages9[CommandTeleport3.constants115[10]], oldSize), Long.toString(duration / 1000L));
                    "".length();
                    if (null != null) {
                        return;
                    }
                }
            }
            else {
                // With no duration the target is set directly, and the feedback carries only the
                // new and old sizes, with no time.
                world.setTarget(newSize);
                notifyOperators(commandSender, this, CommandTeleport3.messages9[CommandTeleport3.constants115[11]], String.format(CommandTeleport3.messages9[CommandTeleport3.constants115[12]], newSize), String.format(CommandTeleport3.messages9[CommandTeleport3.constants115[13]], oldSize));
            }
            "".length();
            if (-" ".length() > 0) {
                return;
            }
        }
        else if (isNonZero119(args[CommandTeleport3.constants115[0]].equals(CommandTeleport3.messages9[CommandTeleport3.constants115[14]]) ? 1 : 0)) {
            if (intNotEqual(args.length, CommandTeleport3.constants115[1]) && intNotEqual(args.length, CommandTeleport3.constants115[3])) {
                throw new UsageException(CommandTeleport3.messages9[CommandTeleport3.constants115[15]], new Object[CommandTeleport3.constants115[0]]);
            }
            // Starts from the interpolated size, so a change issued during an animation builds on
            // where the border is now.
            final double oldSize = world.getInterpolated();
            // The delta range keeps the result within 0 to 6.0E7. With oldSize 100 the delta must
            // lie in -100 to 59999900, so "-40" gives 60 and "-150" is rejected.
            final double newSize = oldSize + parseDoubleInRange(args[CommandTeleport3.constants115[2]], -oldSize, 6.0E7 - oldSize);
            // Time left on a running animation carries over. With 5000 ms remaining and args[2]
            // set to "10", the duration becomes 15000 ms.
            long time = world.getRemainingTime();
            if (intGreaterThan(args.length, CommandTeleport3.constants115[1])) {
                time += parseLongInRange(args[CommandTeleport3.constants115[1]], 0L, 9223372036854775L) * 1000L;
                "".length();
                if (null != null) {
                    return;
                }
            }
            final long duration = time;
            // As in the absolute branch, only a positive total duration animates; otherwise
            // setTarget applies newSize at once.
            if (isPositive42(compareLongs2(duration, 0L))) {
                world.animateTo(oldSize, newSize, duration);
                // A shrinking border picks messages9[16] and a growing or unchanged one picks
                // messages9[19], each with its own size patterns.
                if (isPositive42(compareDoubles(oldSize, newSize))) {
                    notifyOperators(commandSender, this, CommandTeleport3.messages9[CommandTeleport3.constants115[16]], String.format(CommandTeleport3.messages9[CommandTeleport3.constants115[17]], newSize), String.format(CommandTeleport3.messages9[CommandTeleport3.constants115[18]], oldSize), Long.toString(duration / 1000L));
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) <= 0) {
                        return;
                    }
                }
                else {
                    notifyOperators(commandSender, this, CommandTeleport3.messages9[CommandTeleport3.constants115[19]], String.format(CommandTeleport3.messages9[CommandTeleport3.constants115[20]], newSize), String.format(CommandTeleport3.messages9[CommandTeleport3.constants115[21]], oldSize), Long.toString(duration / 1000L));
                    "".length();
                    if (((" ".length() << (" ".length() << " ".length()) ^ (0x20 ^ 5)) & ((0x74 ^ 0x73) << (" ".length() << (" ".length() << " ".length())) ^ (0x25 ^ 0x74) ^ -" ".length())) != 0) {
                        return;
                    }
                }
            }
            else {
                world.setTarget(newSize);
                notifyOperators(commandSender, this, CommandTeleport3.messages9[CommandTeleport3.constants115[22]], String.format(CommandTeleport3.messages9[CommandTeleport3.constants115[23]], newSize), String.format(CommandTeleport3.messages9[CommandTeleport3.constants115[24]], oldSize));
            }
            "".length();
            if (" ".length() << " ".length() == ((0xb4 ^ 0x9b) << " ".length() & ~((0xaf ^ 0x80) << " ".length()))) {
                return;
            }
        }
        else if (isNonZero119(args[CommandTeleport3.constants115[0]].equals(CommandTeleport3.messages9[CommandTeleport3.constants115[25]]) ? 1 : 0)) {
            if (intNotEqual(args.length, CommandTeleport3.constants115[3])) {
                throw new UsageException(CommandTeleport3.messages9[CommandTeleport3.constants115[26]], new Object[CommandTeleport3.constants115[0]]);
            }
            // The sender's block position plus 0.5, the middle of the block, is the base each
            // coordinate is parsed against. The third parseDoubleArg argument is true because
            // constants115[2] is 1.
            final IntPos3 pos = commandSender.getBlockPos();
            final double x = parseDoubleArg(pos.getX() + 0.5, args[CommandTeleport3.constants115[2]], CommandTeleport3.constants115[2] != 0);
            final double z = parseDoubleArg(pos.getZ() + 0.5, args[CommandTeleport3.constants115[1]], CommandTeleport3.constants115[2] != 0);
            world.setAnchor(x, z);
            // The parsed coordinates go to notifyOperators as raw doubles, not as strings
            // formatted through a pattern.
            notifyOperators(commandSender, this, CommandTeleport3.messages9[CommandTeleport3.constants115[27]], x, z);
            "".length();
            if (" ".length() << (" ".length() << " ".length()) <= ("   ".length() << (0x56 ^ 0x69 ^ (0x2d ^ 0x30) << " ".length()) & ("   ".length() << (" ".length() << (" ".length() << " ".length()) ^ " ".length()) ^ -" ".length()))) {
                return;
            }
        }
        else if (isNonZero119(args[CommandTeleport3.constants115[0]].equals(CommandTeleport3.messages9[CommandTeleport3.constants115[28]]) ? 1 : 0)) {
            // Two-mode branch: at least 2 arguments are checked first so args[1] can be read as
            // the mode word, and each mode then requires exactly 3.
            if (intLessThan(args.length, CommandTeleport3.constants115[1])) {
                throw new UsageException(CommandTeleport3.messages9[CommandTeleport3.constants115[29]], new Object[CommandTeleport3.constants115[0]]);
            }
            if (isNonZero119(args[CommandTeleport3.constants115[2]].equals(CommandTeleport3.messages9[CommandTeleport3.constants115[30]]) ? 1 : 0)) {
                if (intNotEqual(args.length, CommandTeleport3.constants115[3])) {
                    throw new UsageException(CommandTeleport3.messages9[CommandTeleport3.constants115[31]], new Object[CommandTeleport3.constants115[0]]);
                }
                // parseDoubleMin accepts any value from 0.0 upward, with no upper bound, read from
                // args[2].
                final double amount = parseDoubleMin(args[CommandTeleport3.constants115[1]], 0.0);
                // The old value is read before setSpeed so the feedback can show both values.
                final double oldAmount = world.getSpeed();
                world.setSpeed(amount);
                notifyOperators(commandSender, this, CommandTeleport3.messages9[CommandTeleport3.constants115[32]], String.format(CommandTeleport3.messages9[CommandTeleport3.constants115[33]], amount), String.format(CommandTeleport3.messages9[CommandTeleport3.constants115[34]], oldAmount));
                "".length();
                if ("   ".length() < "   ".length()) {
                    return;
                }
            }
            else if (isNonZero119(args[CommandTeleport3.constants115[2]].equals(CommandTeleport3.messages9[CommandTeleport3.constants115[35]]) ? 1 : 0)) {
                if (intNotEqual(args.length, CommandTeleport3.constants115[3])) {
                    throw new UsageException(CommandTeleport3.messages9[CommandTeleport3.constants115[36]], new Object[CommandTeleport3.constants115[0]]);
                }
                final double amount = parseDoubleMin(args[CommandTeleport3.constants115[1]], 0.0);
                // Same pattern as the branch above, but applied through getTension and setTension.
                final double oldAmount = world.getTension();
                world.setTension(amount);
                notifyOperators(commandSender, this, CommandTeleport3.messages9[CommandTeleport3.constants115[37]], String.format(CommandTeleport3.messages9[CommandTeleport3.constants115[38]], amount), String.format(CommandTeleport3.messages9[CommandTeleport3.constants115[39]], oldAmount));
                "".length();
                if ("   ".length() == " ".length() << (" ".length() << " ".length())) {
                    return;
                }
            }
        }
        else if (isNonZero119(args[CommandTeleport3.constants115[0]].equals(CommandTeleport3.messages9[CommandTeleport3.constants115[40]]) ? 1 : 0)) {
            // Integer two-mode branch: needs at least 3 arguments here, and each mode then insists
            // on exactly 3.
            if (intLessThan(args.length, CommandTeleport3.constants115[3])) {
                throw new UsageException(CommandTeleport3.messages9[CommandTeleport3.constants115[41]], new Object[CommandTeleport3.constants115[0]]);
            }
            // The integer in args[2] is parsed with a minimum of 0 before the mode word in args[1]
            // is examined, so a bad number fails first.
            final int value = parseIntMin(args[CommandTeleport3.constants115[1]], CommandTeleport3.constants115[0]);
            if (isNonZero119(args[CommandTeleport3.constants115[2]].equals(CommandTeleport3.messages9[CommandTeleport3.constants115[42]]) ? 1 : 0)) {
                if (intNotEqual(args.length, CommandTeleport3.constants115[3])) {
                    throw new UsageException(CommandTeleport3.messages9[CommandTeleport3.constants115[43]], new Object[CommandTeleport3.constants115[0]]);
                }
                // The old value is captured before the setter so the feedback can report the
                // change; the ints are passed to notifyOperators unformatted.
                final int oldValue = world.getPosition();
                world.setPosition(value);
                notifyOperators(commandSender, this, CommandTeleport3.messages9[CommandTeleport3.constants115[44]], value, oldValue);
                "".length();
                if (null != null) {
                    return;
                }
            }
            else if (isNonZero119(args[CommandTeleport3.constants115[2]].equals(CommandTeleport3.messages9[CommandTeleport3.constants115[45]]) ? 1 : 0)) {
                if (intNotEqual(args.length, CommandTeleport3.constants115[3])) {
                    throw new UsageException(CommandTeleport3.messages9[CommandTeleport3.constants115[46]], new Object[CommandTeleport3.constants115[0]]);
                }
                final int oldValue = world.getDepth();
                world.setDepth(value);
                notifyOperators(commandSender, this, CommandTeleport3.messages9[CommandTeleport3.constants115[47]], value, oldValue);
            }
            "".length();
            if (((0x9a ^ 0xb3) << " ".length() ^ (0x7a ^ 0x2d)) <= 0) {
                return;
            }
        }
        else {
            // Any args[0] not taken by an earlier branch must equal the query word in
            // messages9[48]; otherwise the general usage text in messages9[51] is raised.
            if (!isNonZero119(args[CommandTeleport3.constants115[0]].equals(CommandTeleport3.messages9[CommandTeleport3.constants115[48]]) ? 1 : 0)) {
                throw new UsageException(CommandTeleport3.messages9[CommandTeleport3.constants115[51]], new Object[CommandTeleport3.constants115[0]]);
            }
            final double size = world.getInterpolated();
            // Stores the size rounded half up as the sender's query result: 10.5 gives floor(11.0)
            // = 11, and 10.4 gives floor(10.9) = 10.
            commandSender.setEventValue(ClickHandler.ClickAction.QUERY_RESULT, FastMath.floor(size + 0.5));
            // The chat message gets the unrounded size through the format pattern in
            // messages9[50].
            commandSender.sendMessage(new MessageTemplate(CommandTeleport3.messages9[CommandTeleport3.constants115[49]], new Object[] { String.format(CommandTeleport3.messages9[CommandTeleport3.constants115[50]], size) }));
            "".length();
            if (" ".length() << (" ".length() << " ".length()) == "   ".length()) {
                return;
            }
        }
    }
    
    private static boolean intEquals(final int first, final int second) {
        return first == second;
    }
    
    // Base64-decodes the text, then XORs it with the repeating key.
    private static String xorDecode(String encoded, final String key) {
        // The Base64 bytes are read as UTF-8 text first, so the XOR below works on chars, not on
        // raw bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int index = CommandTeleport3.constants115[0];
        for (final char c : encoded.toCharArray()) {
            // The key repeats by index modulo key length: with a 3-char key, the char at index 4
            // is XORed with keyChars[1], because 4 % 3 = 1.
            sb.append((char)(c ^ keyChars[index % keyChars.length]));
            "".length();
            ++index;
            "".length();
            if (" ".length() == 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    private static boolean isNonZero119(final int value) {
        return value != 0;
    }
    
    protected Scroller getWorld() {
        // Always reads worldServers[0], since constants115[0] is 0. The method is protected, so a
        // subclass can return a different border.
        return MinecraftServer.getServer().worldServers[CommandTeleport3.constants115[0]].getWorldBorder();
    }
    
    private static boolean intGreaterOrEqual(final int first, final int second) {
        return first >= second;
    }
    
    /**
     * Three-way compare. NaN on either side is neither greater nor equal, so it yields -1, which
     * the isPositive42 checks treat as not greater.
     */
    private static int compareDoubles(final double first, final double second) {
        return first > second ? 1 : first == second ? 0 : -1;
    }
    
    @Override
    public int getPermissionLevel() {
        // Permission level 2, taken from constants115[1].
        return CommandTeleport3.constants115[1];
    }
    
    @Override
    public String getName() {
        // The command name is messages9[0], while getUsage returns messages9[1]; the usage error
        // thrown in execute uses messages9[2].
        return CommandTeleport3.messages9[CommandTeleport3.constants115[0]];
    }
    
    private static boolean intLessThan(final int first, final int second) {
        return first < second;
    }
    
    private static int compareLongs2(final long first, final long second) {
        // Gives the same sign as Long.compare; execute only tests whether it is positive.
        return first < second ? -1 : first == second ? 0 : 1;
    }
    
    @Override
    public String getUsage(final ProfileView commandSender) {
        return CommandTeleport3.messages9[CommandTeleport3.constants115[2]];
    }
    
    private static boolean isPositive42(final int value) {
        return value > 0;
    }
    
    // DES with a key taken from the first bytes of the key text's digest.
    private static String desDecrypt(final String encoded, final String key) {
        try {
            // The key text's digest is cut to its first 8 bytes (constants115[8] is 8), which is
            // the key length DES takes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), CommandTeleport3.constants115[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE, so the Base64 input is decrypted and the plain bytes
            // are read as UTF-8.
            cipher.init(CommandTeleport3.constants115[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure is printed and null is returned, and initMessages stores that null in
            // the table slot.
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean intLessOrEqual(final int first, final int second) {
        return first <= second;
    }
    
    @Override
    public List<String> tabComplete(final ProfileView commandSender, final String[] args, final IntPos3 pos) {
        // With one argument, the first word is completed from six candidates in messages9[52] to
        // [57].
        if (intEquals(args.length, CommandTeleport3.constants115[2])) {
            return getMatchingStrings(args, new String[] { CommandTeleport3.messages9[CommandTeleport3.constants115[52]], CommandTeleport3.messages9[CommandTeleport3.constants115[53]], CommandTeleport3.messages9[CommandTeleport3.constants115[54]], CommandTeleport3.messages9[CommandTeleport3.constants115[55]], CommandTeleport3.messages9[CommandTeleport3.constants115[56]], CommandTeleport3.messages9[CommandTeleport3.constants115[57]] });
        }
        // With two arguments and args[0] matching messages9[58], the second word is completed from
        // two mode words.
        if (intEquals(args.length, CommandTeleport3.constants115[1]) && isNonZero119(args[CommandTeleport3.constants115[0]].equals(CommandTeleport3.messages9[CommandTeleport3.constants115[58]]) ? 1 : 0)) {
            return getMatchingStrings(args, new String[] { CommandTeleport3.messages9[CommandTeleport3.constants115[59]], CommandTeleport3.messages9[CommandTeleport3.constants115[60]] });
        }
        // With 2 or 3 arguments and args[0] matching messages9[61], coordinate completion starts
        // at args index 1 (constants115[2]) and uses the looked-at block position.
        if (intGreaterOrEqual(args.length, CommandTeleport3.constants115[1]) && intLessOrEqual(args.length, CommandTeleport3.constants115[3]) && isNonZero119(args[CommandTeleport3.constants115[0]].equals(CommandTeleport3.messages9[CommandTeleport3.constants115[61]]) ? 1 : 0)) {
            return getXZCompletions(args, CommandTeleport3.constants115[2], pos);
        }
        if (intEquals(args.length, CommandTeleport3.constants115[1]) && isNonZero119(args[CommandTeleport3.constants115[0]].equals(CommandTeleport3.messages9[CommandTeleport3.constants115[62]]) ? 1 : 0)) {
            return getMatchingStrings(args, new String[] { CommandTeleport3.messages9[CommandTeleport3.constants115[63]], CommandTeleport3.messages9[CommandTeleport3.constants115[64]] });
        }
        // Any other argument count or first word returns null.
        return null;
    }
    
    static {
        // The order matters: loadSourceNames and initMessages both index through constants115, and
        // initMessages reads the stringKeys that loadSourceNames fills.
        initConstants146();
        loadSourceNames();
        initMessages();
    }
    
    // The encoded string table is carried in this class's source file name.
    private static void loadSourceNames() {
        // Stack frame 0 is this method itself, so the name read is this class's source file name.
        final String fileName = new Exception().getStackTrace()[CommandTeleport3.constants115[0]].getFileName();
        // Takes the text between the two markers, starting one char past the first
        // (constants115[2] is 1), and splits it into the stringKeys entries.
        CommandTeleport3.stringKeys = fileName.substring(fileName.indexOf("") + CommandTeleport3.constants115[2], fileName.lastIndexOf("")).split("");
    }
    
    private static void initMessages() {
        (CommandTeleport3.messages9 = new String[CommandTeleport3.constants115[65]])[CommandTeleport3.constants115[0]] = xorDecode(CommandTeleport3.stringKeys[CommandTeleport3.constants115[0]], CommandTeleport3.stringKeys[CommandTeleport3.constants115[2]]);
        CommandTeleport3.messages9[CommandTeleport3.constants115[2]] = xorDecode(CommandTeleport3.stringKeys[CommandTeleport3.constants115[1]], CommandTeleport3.stringKeys[CommandTeleport3.constants115[3]]);
        CommandTeleport3.messages9[CommandTeleport3.constants115[1]] = xorDecode(CommandTeleport3.stringKeys[CommandTeleport3.constants115[4]], CommandTeleport3.stringKeys[CommandTeleport3.constants115[5]]);
        CommandTeleport3.messages9[CommandTeleport3.constants115[3]] = xorDecode(CommandTeleport3.stringKeys[CommandTeleport3.constants115[6]], CommandTeleport3.stringKeys[CommandTeleport3.constants115[7]]);
        CommandTeleport3.messages9[CommandTeleport3.constants115[4]] = xorDecode(CommandTeleport3.stringKeys[CommandTeleport3.constants115[8]], CommandTeleport3.stringKeys[CommandTeleport3.constants115[9]]);
        CommandTeleport3.messages9[CommandTeleport3.constants115[5]] = desDecryptAlt(CommandTeleport3.stringKeys[CommandTeleport3.constants115[10]], CommandTeleport3.stringKeys[CommandTeleport3.constants115[11]]);
        CommandTeleport3.messages9[CommandTeleport3.constants115[6]] = desDecryptAlt(CommandTeleport3.stringKeys[CommandTeleport3.constants115[12]], CommandTeleport3.stringKeys[CommandTeleport3.constants115[13]]);
        CommandTeleport3.messages9[CommandTeleport3.constants115[7]] = desDecrypt(CommandTeleport3.stringKeys[CommandTeleport3.constants115[14]], CommandTeleport3.stringKeys[CommandTeleport3.constants115[15]]);
        CommandTeleport3.messages9[CommandTeleport3.constants115[8]] = desDecrypt(CommandTeleport3.stringKeys[CommandTeleport3.constants115[16]], CommandTeleport3.stringKeys[CommandTeleport3.constants115[17]]);
        CommandTeleport3.messages9[CommandTeleport3.constants115[9]] = xorDecode(CommandTeleport3.stringKeys[CommandTeleport3.constants115[18]], CommandTeleport3.stringKeys[CommandTeleport3.constants115[19]]);
        CommandTeleport3.messages9[CommandTeleport3.constants115[10]] = xorDecode(CommandTeleport3.stringKeys[CommandTeleport3.constants115[20]], CommandTeleport3.stringKeys[CommandTeleport3.constants115[21]]);
        CommandTeleport3.messages9[CommandTeleport3.constants115[11]] = desDecrypt(CommandTeleport3.stringKeys[CommandTeleport3.constants115[22]], CommandTeleport3.stringKeys[CommandTeleport3.constants115[23]]);
        CommandTeleport3.messages9[CommandTeleport3.constants115[12]] = desDecrypt(CommandTeleport3.stringKeys[CommandTeleport3.constants115[24]], CommandTeleport3.stringKeys[CommandTeleport3.constants115[25]]);
        CommandTeleport3.messages9[CommandTeleport3.constants115[13]] = desDecryptAlt(CommandTeleport3.stringKeys[CommandTeleport3.constants115[26]], CommandTeleport3.stringKeys[CommandTeleport3.constants115[27]]);
        CommandTeleport3.messages9[CommandTeleport3.constants115[14]] = desDecrypt(CommandTeleport3.stringKeys[CommandTeleport3.constants115[28]], CommandTeleport3.stringKeys[CommandTeleport3.constants115[29]]);
        CommandTeleport3.messages9[CommandTeleport3.constants115[15]] = xorDecode("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[16]] = desDecryptAlt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[17]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[18]] = xorDecode("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[19]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[20]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[21]] = desDecryptAlt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[22]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[23]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[24]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[25]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[26]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[27]] = desDecryptAlt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[28]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[29]] = desDecryptAlt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[30]] = xorDecode("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[31]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[32]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[33]] = desDecryptAlt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[34]] = xorDecode("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[35]] = desDecryptAlt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[36]] = xorDecode("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[37]] = desDecryptAlt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[38]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[39]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[40]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[41]] = desDecryptAlt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[42]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[43]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[44]] = xorDecode("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[45]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[46]] = xorDecode("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[47]] = xorDecode("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[48]] = desDecryptAlt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[49]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[50]] = desDecryptAlt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[51]] = desDecryptAlt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[52]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[53]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[54]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[55]] = desDecryptAlt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[56]] = desDecryptAlt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[57]] = xorDecode("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[58]] = xorDecode("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[59]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[60]] = xorDecode("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[61]] = desDecryptAlt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[62]] = desDecrypt("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[63]] = xorDecode("", "");
        CommandTeleport3.messages9[CommandTeleport3.constants115[64]] = desDecryptAlt("", "");
        // stringKeys is needed only during this pass, so the reference is dropped once every slot
        // is filled.
        CommandTeleport3.stringKeys = null;
    }
    
    private static boolean intGreaterThan(final int first, final int second) {
        return first > second;
    }
    
    // Same as desDecrypt, with the full digest as key and the algorithm named by the strings.
    private static String desDecryptAlt(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(CommandTeleport3.constants115[1], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static void initConstants146() {
        (CommandTeleport3.constants115 = new int[66])[0] = ((0x62 ^ 0x7d) << " ".length() ^ (0x6a ^ 0x4b)) << " ".length() & ((57 + 5 - 47 + 126 ^ (0x2b ^ 0x62) << " ".length()) << " ".length() ^ -" ".length());
        // Built from string lengths and shifts: " ".length() is 1, so 1 << 1 = 2 and slot 1 holds
        // 2.
        CommandTeleport3.constants115[1] = " ".length() << " ".length();
        CommandTeleport3.constants115[2] = " ".length();
        CommandTeleport3.constants115[3] = "   ".length();
        CommandTeleport3.constants115[4] = " ".length() << (" ".length() << " ".length());
        // Because << binds tighter than ^, this is 9 ^ (3 << 2) = 9 ^ 12 = 5, with 9 coming from
        // 0x95 ^ 0x9c.
        CommandTeleport3.constants115[5] = 0x95 ^ 0x9c ^ "   ".length() << (" ".length() << " ".length());
        CommandTeleport3.constants115[6] = "   ".length() << " ".length();
        CommandTeleport3.constants115[7] = 0x84 ^ 0x83;
        // 1 << 3 = 8, which desDecrypt uses as the DES key length.
        CommandTeleport3.constants115[8] = " ".length() << "   ".length();
        CommandTeleport3.constants115[9] = 0xa5 ^ 0xbc ^ " ".length() << (" ".length() << (" ".length() << " ".length()));
        // Traced: 0x17 ^ 0x3a = 45, and 45 << 2 = 180; the sum is 177, and 180 ^ 177 = 5; then 5
        // << 1 = 10.
        CommandTeleport3.constants115[10] = ((0x17 ^ 0x3a) << (" ".length() << " ".length()) ^ 152 + 99 - 89 + 15) << " ".length();
        CommandTeleport3.constants115[11] = 0x92 ^ 0xa7 ^ (0x50 ^ 0x4f) << " ".length();
        CommandTeleport3.constants115[12] = "   ".length() << (" ".length() << " ".length());
        CommandTeleport3.constants115[13] = 0x1c ^ 0x75 ^ (0x34 ^ 0x2d) << (" ".length() << " ".length());
        CommandTeleport3.constants115[14] = ((0x73 ^ 0x22) << " ".length() ^ 14 + 101 - -14 + 36) << " ".length();
        CommandTeleport3.constants115[15] = 0xbf ^ 0xb0;
        CommandTeleport3.constants115[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        CommandTeleport3.constants115[17] = 0xad ^ 0xbc;
        CommandTeleport3.constants115[18] = (0x67 ^ 0x6e) << " ".length();
        CommandTeleport3.constants115[19] = (0x8c ^ 0x89) << "   ".length() & ~((0x59 ^ 0x5c) << "   ".length()) ^ (4 ^ 0x17);
        CommandTeleport3.constants115[20] = (0x23 ^ 0x26) << (" ".length() << " ".length());
        CommandTeleport3.constants115[21] = 0x98 ^ 0x8d;
        CommandTeleport3.constants115[22] = (0x46 ^ 0x4d) << " ".length();
        CommandTeleport3.constants115[23] = "   ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x8f ^ 0xa8);
        CommandTeleport3.constants115[24] = "   ".length() << "   ".length();
        CommandTeleport3.constants115[25] = " ".length() << ("   ".length() << " ".length()) ^ (0xf3 ^ 0xaa);
        CommandTeleport3.constants115[26] = ((0x9f ^ 0x9a) << (" ".length() << (" ".length() << " ".length())) ^ (0xe3 ^ 0xbe)) << " ".length();
        CommandTeleport3.constants115[27] = 134 + 94 - 119 + 46 ^ " ".length() << (0xc0 ^ 0xc7);
        CommandTeleport3.constants115[28] = ((0x85 ^ 0x88) << "   ".length() ^ (0xec ^ 0x83)) << (" ".length() << " ".length());
        CommandTeleport3.constants115[29] = 0x47 ^ 0x5a;
        CommandTeleport3.constants115[30] = (0x1c ^ 0x13) << " ".length();
        CommandTeleport3.constants115[31] = (0x52 ^ 0x49) << "   ".length() ^ 64 + 80 - -15 + 40;
        CommandTeleport3.constants115[32] = " ".length() << (" ".length() << "   ".length() ^ (0x23 ^ 0x2e));
        CommandTeleport3.constants115[33] = 29 + 126 - 31 + 35 ^ (0x46 ^ 0x19) << " ".length();
        CommandTeleport3.constants115[34] = (0x1a ^ 0x2d ^ (0x23 ^ 0x30) << " ".length()) << " ".length();
        CommandTeleport3.constants115[35] = 0x4e ^ 0x6d;
        CommandTeleport3.constants115[36] = (0x54 ^ 0x4b ^ (0x4b ^ 0x40) << " ".length()) << (" ".length() << " ".length());
        CommandTeleport3.constants115[37] = 0x9b ^ 0xbe;
        CommandTeleport3.constants115[38] = (0xb8 ^ 0xab) << " ".length();
        CommandTeleport3.constants115[39] = 0xe7 ^ 0xc0;
        CommandTeleport3.constants115[40] = (" ".length() << (0xba ^ 0xbf) ^ (1 ^ 0x24)) << "   ".length();
        CommandTeleport3.constants115[41] = (0x34 ^ 0x3d) << " ".length() ^ (0x9d ^ 0xa6);
        CommandTeleport3.constants115[42] = (0x3c ^ 0x29) << " ".length();
        CommandTeleport3.constants115[43] = 0xf ^ 0x5a ^ (0x11 ^ 0x2e) << " ".length();
        CommandTeleport3.constants115[44] = (8 ^ 0x39 ^ (0x7e ^ 0x63) << " ".length()) << (" ".length() << " ".length());
        CommandTeleport3.constants115[45] = 0xae ^ 0x83;
        CommandTeleport3.constants115[46] = (0x7e ^ 0x69) << " ".length();
        CommandTeleport3.constants115[47] = (0x1d ^ 0xa) << " ".length() ^ " ".length();
        CommandTeleport3.constants115[48] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
        CommandTeleport3.constants115[49] = 0x81 ^ 0xc4 ^ (0xb2 ^ 0xaf) << (" ".length() << " ".length());
        CommandTeleport3.constants115[50] = (0x48 ^ 0x51 ^ (0x23 ^ 6) & ~(0x76 ^ 0x53)) << " ".length();
        CommandTeleport3.constants115[51] = (0xde ^ 0xa7) << " ".length() ^ 49 + 172 - 137 + 109;
        CommandTeleport3.constants115[52] = ((0x17 ^ 0x12) << " ".length() ^ (0xbf ^ 0xb8)) << (" ".length() << " ".length());
        CommandTeleport3.constants115[53] = (0x50 ^ 0x1d) << " ".length() ^ 53 + 167 - 166 + 121;
        CommandTeleport3.constants115[54] = ((0x94 ^ 0x99) << (" ".length() << " ".length()) ^ (0xaa ^ 0x85)) << " ".length();
        CommandTeleport3.constants115[55] = (0x8c ^ 0xa3) << " ".length() ^ (0x34 ^ 0x5d);
        CommandTeleport3.constants115[56] = ((0x94 ^ 0xb3) << (" ".length() << " ".length()) ^ 73 + 143 - 185 + 124) << "   ".length();
        CommandTeleport3.constants115[57] = 0xad ^ 0x94;
        CommandTeleport3.constants115[58] = (0x39 ^ 0x24) << " ".length();
        CommandTeleport3.constants115[59] = (0x1d ^ 0x10) << "   ".length() ^ (0x1a ^ 0x49);
        CommandTeleport3.constants115[60] = ((0xfe ^ 0xa3) << " ".length() ^ 130 + 38 - 40 + 53) << (" ".length() << " ".length());
        CommandTeleport3.constants115[61] = 119 + 122 - 108 + 46 ^ (0x13 ^ 0x54) << " ".length();
        CommandTeleport3.constants115[62] = (0xb1 ^ 0xae) << " ".length();
        CommandTeleport3.constants115[63] = "   ".length() ^ (0x43 ^ 0x4c) << (" ".length() << " ".length());
        CommandTeleport3.constants115[64] = " ".length() << ("   ".length() << " ".length());
        // Slot 65 sizes messages9. (0xc5 ^ 0x84) << 1 = 130, the sum is 195, and 130 ^ 195 = 65.
        CommandTeleport3.constants115[65] = (0xc5 ^ 0x84) << " ".length() ^ 49 + 91 - 111 + 166;
    }
}
