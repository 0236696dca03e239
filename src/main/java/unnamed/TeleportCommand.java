/*
 * Implements a server command that runs another command on behalf of a chosen entity at a chosen
 * position. A static initializer fills the int table, splits cipher parts out of this class's
 * source file name, then decrypts them into messages2. That order matters because each step reads
 * what the previous one built. messages2 supplies the command name, usage text, keywords and error
 * keys. execute parses a target, coordinates and an optional block test, wraps the sender in an
 * anonymous ProfileView, and hands the joined remaining arguments to the server's command manager.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class TeleportCommand extends AbstractCommand {

    /**
     * Holds ten decrypted strings, all looked up through constants10 indices; getName, getUsage,
     * execute and tabComplete all read from it.
     */
    private static String[] messages2;
    /**
     * Base64 cipher texts and their keys in alternating order; only needed during static
     * initialization.
     */
    private static String[] parts;
    /**
     * Every array index and small number in the class goes through this table, so changing one
     * value shifts many lookups; for example [0]=0, [2]=1, [1]=2, [5]=4.
     */
    private static int[] constants10;

    static {
        // initIntTable must run first because the other two index constants10, and loadStringParts
        // must precede initStringTable, which reads parts.
        initIntTable();
        loadStringParts();
        initStringTable();
    }

    @Override
    public String getUsage(ProfileView sender) {
        // Slot 1 is decrypted by XOR from parts 2 and 3.
        return messages2[constants10[2]];
    }

    private static boolean isTrue(int value) {
        return value != 0;
    }

    private static boolean lessOrEqual(int a, int b) {
        return a <= b;
    }

    @Override
    public int getPermissionLevel() {
        // constants10[1] is 2.
        return constants10[1];
    }

    // Each message is decrypted from a pair of parts: the cipher text and its key.
    private static void initStringTable() {
        // Slot k is built from parts 2k and 2k+1 (e.g. slot 4 from parts 8 and 9 via Blowfish), so
        // the file name must yield at least 20 parts.
        messages2 = new String[constants10[6]];
        messages2[constants10[0]] = decryptBlowfish(parts[constants10[0]], parts[constants10[2]]);
        messages2[constants10[2]] = decryptXor4(parts[constants10[1]], parts[constants10[4]]);
        messages2[constants10[1]] = decryptDes(parts[constants10[5]], parts[constants10[3]]);
        messages2[constants10[4]] = decryptDes(parts[constants10[7]], parts[constants10[8]]);
        messages2[constants10[5]] = decryptBlowfish(parts[constants10[9]], parts[constants10[10]]);
        messages2[constants10[3]] = decryptDes(parts[constants10[6]], parts[constants10[13]]);
        messages2[constants10[7]] = decryptDes(parts[constants10[14]], parts[constants10[15]]);
        messages2[constants10[8]] = decryptBlowfish(parts[constants10[16]], parts[constants10[12]]);
        messages2[constants10[9]] = decryptDes(parts[constants10[17]], parts[constants10[18]]);
        messages2[constants10[10]] = decryptBlowfish(parts[constants10[19]], parts[constants10[20]]);
        // Releases the raw parts once every message is decrypted.
        parts = null;
    }

    private static void initIntTable() {
        constants10 = new int[21];
        // Shift binds tighter than &, so this is 8 & ~8, which is 0.
        constants10[0] = 1 << "   ".length() & ~(1 << "   ".length());
        constants10[1] = 1 << 1;
        constants10[2] = 1;
        constants10[3] = 5;
        constants10[4] = "   ".length();
        constants10[5] = 1 << (1 << 1);
        constants10[6] = 10;
        constants10[7] = "   ".length() << 1;
        constants10[8] = 7;
        constants10[9] = 1 << "   ".length();
        constants10[10] = 9;
        // -2 >> 1 is -1 because the shift keeps the sign; execute uses it as the lowest accepted
        // metadata.
        constants10[11] = -(1 << 1) >> 1;
        constants10[12] = 15;
        constants10[13] = 11;
        // 3 << 4 is 12.
        constants10[14] = "   ".length() << (1 << 1);
        constants10[15] = 13;
        constants10[16] = 14;
        constants10[17] = 16;
        constants10[18] = 17;
        constants10[19] = 18;
        constants10[20] = 19;
    }

    private static String decryptXor4(String encoded, String key) {
        // The Base64 bytes are read back as UTF-8 before the XOR pass.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int index = constants10[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = constants10[0];
        while (TeleportCommand.lessThan(i, length)) {
            final char c = chars[i];
            // The key repeats cyclically: with a 3-char key, the fifth char uses key char 4 % 3 =
            // 1; an empty key makes the modulo throw ArithmeticException for any non-empty input.
            sb.append((char) (c ^ keyChars[index % keyChars.length]));
            ++index;
            ++i;
        }
        return String.valueOf(sb);
    }

    private static boolean equal(final int a, final int b) {
        return a == b;
    }

    // The encrypted parts are stored in the source file name between the marker characters.
    private static void loadStringParts() {
        // Stack trace element 0 is this method's own frame, so the name is the source file
        // recorded for this class; a missing name would fail at the substring call.
        final String fileName = new Exception().getStackTrace()[constants10[0]].getFileName();
        // Takes the text after the first "ä" and before the last "ü"; with no "ü" present, the end
        // index is -1 and substring throws.
        TeleportCommand.parts = fileName.substring(fileName.indexOf("ä") + constants10[2], fileName.lastIndexOf("ü")).split("ö");
    }

    private static boolean same(final Object a, final Object b) {
        return a == b;
    }

    private static boolean isZero9(final int value) {
        return value == 0;
    }

    @Override
    public String getName() {
        // Slot 0, decrypted with Blowfish from parts 0 and 1.
        return messages2[constants10[0]];
    }

    private static boolean notEqual(final int a, final int b) {
        return a != b;
    }

    private static boolean greaterThan(final int a, final int b) {
        return a > b;
    }

    @Override
    public List<String> tabComplete(final ProfileView sender, final String[] args, final IntPos3 pos) {
        // A single argument is the target, completed from online usernames.
        if (equal(args.length, constants10[2])) {
            return this.getMatchingStrings(args, MinecraftServer.getServer().getAllUsernames());
        }
        // Arguments 2 to 4 are x, y and z, with completion anchored at index 1.
        if (greaterThan(args.length, constants10[2]) && lessOrEqual(args.length, constants10[5])) {
            return this.getXYZCompletions(args, constants10[2], pos);
        }
        // With 6 to 8 arguments and args[4] matching messages2[8], the second coordinate triple
        // starting at index 5 is completed.
        if (greaterThan(args.length, constants10[3]) && lessOrEqual(args.length, constants10[9]) && isTrue(messages2[constants10[9]].equals(args[constants10[5]]) ? 1 : 0)) {
            return this.getXYZCompletions(args, constants10[3], pos);
        }
        // Exactly 9 arguments with the same kind of keyword check means index 8 is a block name
        // taken from the block registry.
        if (equal(args.length, constants10[10])
                && isTrue(messages2[constants10[10]].equals(args[constants10[5]]) ? 1 : 0)) {
            return this.getMatchingCompletions(args, Block.blockRegistry.getKeys());
        }
        // Any other argument count offers no suggestions.
        return null;
    }

    @Override
    public void execute(final ProfileView sender, final String[] args) throws TranslatableException {
        // Five is the minimum: target, x, y, z and at least one word of the command to run.
        if (lessThan(args.length, constants10[3])) {
            throw new UsageException(messages2[constants10[1]], new Object[constants10[0]]);
        }
        // The target's own coordinates are passed as the base for each parsed coordinate.
        final Entity target = this.findEntity(sender, args[constants10[0]], Entity.class);
        final double x = this.parseDoubleArg(target.posX, args[constants10[2]], constants10[0] != 0);
        final double y = this.parseDoubleArg(target.posY, args[constants10[1]], constants10[0] != 0);
        final double z = this.parseDoubleArg(target.posZ, args[constants10[4]], constants10[0] != 0);
        final IntPos3 pos = new IntPos3(x, y, z);
        // By default the command text starts right after the target and its three coordinates.
        int commandStart = constants10[5];
        // Optional block condition: the block (and metadata, if not negative) at the given position must match.
        if (isTrue(messages2[constants10[4]].equals(args[constants10[5]]) ? 1 : 0)
                && greaterThan(args.length, constants10[6])) {
            final World world = target.world;
            // The test coordinates use the first parsed x, y and z as their base, not the target's
            // position.
            final double x2 = this.parseDoubleArg(x, args[constants10[3]], constants10[0] != 0);
            final double y2 = this.parseDoubleArg(y, args[constants10[7]], constants10[0] != 0);
            final double z2 = this.parseDoubleArg(z, args[constants10[8]], constants10[0] != 0);
            final Block block = this.getBlock(sender, args[constants10[9]]);
            // Metadata is limited to -1..15; -1 skips the metadata comparison below because
            // isNonNegative fails.
            final int metadata = this.parseIntRange(args[constants10[10]], constants10[11], constants10[12]);
            final IntPos3 pos2 = new IntPos3(x2, y2, z2);
            final IBlockState2 state = world.getBlockState(pos2);
            // Blocks are compared by identity, so the parsed block must be the same registered
            // instance.
            if (!same(state.getBlock(), block)
                    || (this.isNonNegative(metadata) && notEqual(state.getBlock().getMetaFromState(state), metadata))) {
                throw new TranslatableException(messages2[constants10[5]],
                        new Object[]{ messages2[constants10[3]], target.getName() });
            }
            // Skips the keyword, three coordinates, block and metadata.
            commandStart = constants10[6];
        }
        final String joinArgs = this.joinArgs(args, commandStart);
        // Captured so the anonymous view can forward to the real sender.
        final ProfileView delegate = sender;
        // Runs the command as the target entity at the given position, forwarding permissions and messages to the original sender.
        final ProfileView view = new ProfileView() {
            private static String[] messages;
            private static int[] constants;
            private static String[] parts;

            @Override
            public boolean isAllowed(final int level, final String command) {
                return delegate.isAllowed(level, command);
            }

            @Override
            public boolean isEnabled() {
                final MinecraftServer server = MinecraftServer.getServer();
                int result;
                // Returns false only when a server exists and the game rule named by messages[0]
                // in the first world is false; with no server it returns true.
                if (isNotNull(server) && !isTrue(server.worldServers[constants[0]].getGameRules().getBoolean(messages[constants[0]]) ? 1 : 0)) {
                    result = constants[0];
                } else {
                    result = constants[1];
                }
                return (result & 0x1) != 0x0;
            }

            static {
                initIntTable();
                loadStringParts();
                initStringTable();
            }

            private static void initIntTable() {
                constants = new int[2];
                // 2 & ~2 is 0.
                constants[0] = 1 << 1 & ~(1 << 1);
                constants[1] = 1;
            }

            private static boolean isNotNull(final Object o) {
                return o != null;
            }

            @Override
            public World getWorld() {
                return target.world;
            }

            @Override
            public IntPos3 getBlockPos() {
                return pos;
            }

            @Override
            public void sendMessage(final Term message) {
                delegate.sendMessage(message);
            }

            @Override
            public Term getDisplayName() {
                return target.getDisplayName();
            }

            @Override
            public String getName() {
                return target.getName();
            }

            @Override
            public Entity getEntity() {
                return target;
            }

            @Override
            public Vector3 getVec() {
                // Gives the exact parsed doubles, while getBlockPos gives the integer position
                // built from them.
                return new Vector3(x, y, z);
            }

            @Override
            public void setEventValue(final ClickHandler.ClickAction type, final int amount) {
                target.setEventValue(type, amount);
            }

            private static void initStringTable() {
                // A single message, XOR-decrypted from parts 0 and 1.
                messages = new String[constants[1]];
                messages[constants[0]] = decryptXor(parts[constants[0]], parts[constants[1]]);
                parts = null;
            }

            private static boolean lessThan(final int a, final int b) {
                return a < b;
            }

            private static void loadStringParts() {
                // Reads the same recorded source file name as the outer class.
                final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
                parts = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
            }

            private static boolean isTrue(final int value) {
                return value != 0;
            }

            private static String decryptXor(String encoded, final String key) {
                encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                final StringBuilder sb = new StringBuilder();
                final char[] keyChars = key.toCharArray();
                int index = constants[0];
                final char[] chars = encoded.toCharArray();
                final int length = chars.length;
                int i = constants[0];
                while (lessThan(i, length)) {
                    final char c = chars[i];
                    sb.append((char) (c ^ keyChars[index % keyChars.length]));
                    ++index;
                    ++i;
                }
                return String.valueOf(sb);
            }
        };
        final RegistryLookup manager = MinecraftServer.getServer().getCommandManager();
        try {
            // A count below 1 means no command was executed.
            final int countMatches = manager.countMatches(view, joinArgs);
            if (lessThan(countMatches, constants10[2])) {
                throw new TranslatableException(messages2[constants10[7]],
                        new Object[]{ joinArgs });
            }
        } catch (Throwable t) {
            // Wraps failures in messages2[8], reporting the command text and the target's name.
            throw new TranslatableException(messages2[constants10[8]],
                    new Object[]{ joinArgs, target.getName() });
        }
    }

    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            // The MD5 digest of the key text yields a 16-byte Blowfish key.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(constants10[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // A failure leaves null in that messages2 slot, so later equals calls on it would
            // throw NullPointerException.
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean isUsernameIndex(final String[] args, final int index) {
        int result;
        // Only index 0, the target, is treated as a username.
        if (isZero9(index)) {
            result = constants10[2];
        } else {
            result = constants10[0];
        }
        return (result & 0x1) != 0x0;
    }

    private static boolean isNonNegative(final int value) {
        return value >= 0;
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            // The digest is cut to 8 bytes because DES takes an 8-byte key.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants10[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants10[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean lessThan(final int a, final int b) {
        return a < b;
    }
}
