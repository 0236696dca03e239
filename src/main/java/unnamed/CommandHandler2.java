/*
 * A command that checks whether the block at given coordinates matches a named block, optionally
 * also its metadata and its tile-entity tag. Class loading runs initConstants, initNameParts and
 * initStrings in that order. The message table is decoded from pieces of the source file name,
 * using the constants as indices, and the pieces are dropped afterwards. execute parses the
 * arguments and reads the world. It throws a TranslatableException or subtype at the first
 * mismatch and sets the sender's RESULT value to constants[2] only when every check passes.
 * tabComplete offers coordinates for the first arguments and block names after them.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CommandHandler2 extends AbstractCommand
{
    private static String[] strings;
    private static String[] nameParts;
    private static int[] constants;

    /**
     * Compares references, not equals, so two distinct Block objects never count as the same.
     */
    private static boolean isNotSame(final Object first, final Object second) {
        return first != second;
    }
    
    private static boolean isGreater(final int first, final int second) {
        return first > second;
    }
    
    private static void initConstants() {
        (CommandHandler2.constants = new int[19])[0] = (0xEF ^ 0xC4) << " ".length() & ~((0xA6 ^ 0x8D) << " ".length());
        CommandHandler2.constants[1] = " ".length() << " ".length();
        CommandHandler2.constants[2] = " ".length();
        CommandHandler2.constants[3] = " ".length() << (" ".length() << " ".length());
        CommandHandler2.constants[4] = "   ".length();
        CommandHandler2.constants[5] = -" ".length();
        CommandHandler2.constants[6] = 0x75 ^ 0x70;
        CommandHandler2.constants[7] = 0x6A ^ 0x65;
        CommandHandler2.constants[8] = "   ".length() << " ".length();
        CommandHandler2.constants[9] = 0x80 ^ 0x87;
        CommandHandler2.constants[10] = " ".length() << "   ".length();
        CommandHandler2.constants[11] = (0x21 ^ 0x6) << (" ".length() << " ".length()) ^ 51 + 35 - -8 + 55;
        CommandHandler2.constants[12] = (0xBC ^ 0xB9) << " ".length();
        CommandHandler2.constants[13] = 0x29 ^ 0x7C ^ (0x75 ^ 0x5A) << " ".length();
        CommandHandler2.constants[14] = "   ".length() << (" ".length() << " ".length());
        CommandHandler2.constants[15] = 0x27 ^ 0x2A;
        CommandHandler2.constants[16] = ("   ".length() << "   ".length() ^ (0x6C ^ 0x73)) << " ".length();
        CommandHandler2.constants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        CommandHandler2.constants[18] = 114 + 130 - 134 + 73 ^ (0x8 ^ 0x5B) << " ".length();
    }
    
    private static boolean isGreaterOrEqual(final int first, final int second) {
        return first >= second;
    }
    
    // Base64-decodes the input, then XORs it with the repeating key.
    private static String xorDecode(final String encoded, final String key) {
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        int length = CommandHandler2.constants[0];
        final char[] charArray2 = decoded.toCharArray();
        for (int length2 = charArray2.length, i = CommandHandler2.constants[0]; i < length2; ++i) {
            final char c = charArray2[i];
            // The key index keeps growing and wraps by modulo, so with a 3-character key,
            // characters 0 to 5 use key positions 0, 1, 2, 0, 1, 2.
            sb.append((char)(c ^ charArray[length++ % charArray.length]));
            "".length();
            if (-((0x72 ^ 0x35) << " ".length() ^ (0x30 ^ 0x5D) << " ".length()) > 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    private static boolean isLess(final int first, final int second) {
        return first < second;
    }
    
    private static boolean isPositive(final int value) {
        return value > 0;
    }
    
    // Reads the encoded string table and its keys from the source file name in the stack trace.
    private static void initNameParts() {
        // StackTraceElement.getFileName can return null when no file name was recorded, and then
        // the substring call throws during class initialization.
        final String fileName = new Exception().getStackTrace()[CommandHandler2.constants[0]].getFileName();
        // Keeps the text between the first and last delimiter, starting constants[2] characters
        // past the first, then splits it into the encrypted parts and keys that initStrings reads
        // by index.
        final String substring = fileName.substring(fileName.indexOf("") + CommandHandler2.constants[2], fileName.lastIndexOf(""));
        CommandHandler2.nameParts = substring.split("");
    }
    
    @Override
    public int getPermissionLevel() {
        return CommandHandler2.constants[1];
    }
    
    private static boolean isNull(final Object value) {
        return value == null;
    }
    
    @Override
    public List<String> tabComplete(final ProfileView sender, final String[] args, final IntPos3 pos) {
        List<String> matchingCompletions = null;
        // Argument counts from 1 up to constants[4] get coordinate completions starting at index
        // constants[0]. A count equal to constants[3] gets block registry names, and any other
        // count returns null.
        if (isPositive(args.length) && isLessOrEqual(args.length, CommandHandler2.constants[4])) {
            matchingCompletions = this.getXYZCompletions(args, CommandHandler2.constants[0], pos);
        }
        else if (isEqual(args.length, CommandHandler2.constants[3])) {
            matchingCompletions = getMatchingCompletions(args, Block.blockRegistry.getKeys());
        }
        return matchingCompletions;
    }
    
    private static boolean isLessOrEqual(final int first, final int second) {
        return first <= second;
    }
    
    static {
        initConstants();
        initNameParts();
        initStrings();
    }
    
    private static boolean isEqual(final int first, final int second) {
        return first == second;
    }
    
    /**
     * Each slot is decoded by one of three routines from a ciphertext part and a key part chosen
     * by constants entries. The decryption routines return null on failure, so a slot can end up
     * null and later messages would then carry null.
     */
    private static void initStrings() {
        (CommandHandler2.strings = new String[CommandHandler2.constants[13]])[CommandHandler2.constants[0]] = decryptDes(CommandHandler2.nameParts[CommandHandler2.constants[0]], CommandHandler2.nameParts[CommandHandler2.constants[2]]);
        CommandHandler2.strings[CommandHandler2.constants[2]] = decryptDes(CommandHandler2.nameParts[CommandHandler2.constants[1]], CommandHandler2.nameParts[CommandHandler2.constants[4]]);
        CommandHandler2.strings[CommandHandler2.constants[1]] = decryptAes(CommandHandler2.nameParts[CommandHandler2.constants[3]], CommandHandler2.nameParts[CommandHandler2.constants[6]]);
        CommandHandler2.strings[CommandHandler2.constants[4]] = xorDecode(CommandHandler2.nameParts[CommandHandler2.constants[8]], CommandHandler2.nameParts[CommandHandler2.constants[9]]);
        CommandHandler2.strings[CommandHandler2.constants[3]] = decryptDes(CommandHandler2.nameParts[CommandHandler2.constants[10]], CommandHandler2.nameParts[CommandHandler2.constants[11]]);
        CommandHandler2.strings[CommandHandler2.constants[6]] = xorDecode(CommandHandler2.nameParts[CommandHandler2.constants[12]], CommandHandler2.nameParts[CommandHandler2.constants[13]]);
        CommandHandler2.strings[CommandHandler2.constants[8]] = decryptDes(CommandHandler2.nameParts[CommandHandler2.constants[14]], CommandHandler2.nameParts[CommandHandler2.constants[15]]);
        CommandHandler2.strings[CommandHandler2.constants[9]] = decryptAes(CommandHandler2.nameParts[CommandHandler2.constants[16]], CommandHandler2.nameParts[CommandHandler2.constants[7]]);
        CommandHandler2.strings[CommandHandler2.constants[10]] = decryptDes(CommandHandler2.nameParts[CommandHandler2.constants[17]], CommandHandler2.nameParts[CommandHandler2.constants[18]]);
        CommandHandler2.strings[CommandHandler2.constants[11]] = decryptAes("", "");
        CommandHandler2.strings[CommandHandler2.constants[12]] = xorDecode("", "");
        // Drops the parts after use, so this must be the last step of class initialization and
        // nothing later may read nameParts.
        CommandHandler2.nameParts = null;
    }
    
    @Override
    public void execute(final ProfileView sender, final String[] args) throws TranslatableException {
        // Too few arguments ends the command with the usage message before anything is parsed.
        if (isLess(args.length, CommandHandler2.constants[3])) {
            throw new UsageException(CommandHandler2.strings[CommandHandler2.constants[1]], new Object[CommandHandler2.constants[0]]);
        }
        // RESULT is reset before any check, so every exception thrown below leaves it at this
        // value.
        sender.setEventValue(ClickHandler.ClickAction.RESULT, CommandHandler2.constants[0]);
        final IntPos3 pos = parseBlockPos(sender, args, CommandHandler2.constants[0], CommandHandler2.constants[0] != 0);
        // Block.getByName yields null for an unknown name, which is reported with the name as
        // typed.
        final Block expectedBlock = Block.getByName(args[CommandHandler2.constants[4]]);
        if (isNull(expectedBlock)) {
            throw new ArgumentException(CommandHandler2.strings[CommandHandler2.constants[4]], new Object[] { args[CommandHandler2.constants[4]] });
        }
        // constants[5] acts as a "no metadata given" marker. The check further down runs only when
        // the value is greater than it, and parseIntRange limits a parsed value to between
        // constants[5] and constants[7].
        int expectedMetadata = CommandHandler2.constants[5];
        if (isGreaterOrEqual(args.length, CommandHandler2.constants[6])) {
            expectedMetadata = parseIntRange(args[CommandHandler2.constants[3]], CommandHandler2.constants[5], CommandHandler2.constants[7]);
        }
        final World world = sender.getWorld();
        // An unloaded position fails here, before its block state is read.
        if (isZero(world.isBlockLoaded(pos) ? 1 : 0)) {
            throw new TranslatableException(CommandHandler2.strings[CommandHandler2.constants[3]], new Object[CommandHandler2.constants[0]]);
        }
        CompoundTag expectedTag = new CompoundTag();
        // Used as a flag, not a length: it becomes nonzero only after a tag has parsed, and only
        // then is the tile entity compared.
        int length = CommandHandler2.constants[0];
        // Tag arguments are parsed only when the expected block has a tile entity; otherwise extra
        // arguments are ignored.
        if (isGreaterOrEqual(args.length, CommandHandler2.constants[8]) && isNonZero(expectedBlock.hasTileEntity() ? 1 : 0)) {
            // Joins the arguments from index constants[6] onward into one tag string.
            final String tagText = joinArgsComponent(sender, args, CommandHandler2.constants[6]).getValue();
            try {
                expectedTag = Parser.parseDocument(tagText);
                length = CommandHandler2.constants[2];
            }
            catch (CryptoException ex) {
                throw new TranslatableException(CommandHandler2.strings[CommandHandler2.constants[6]], new Object[] { ex.getMessage() });
            }
            "".length();
            if ("   ".length() <= " ".length()) {
                return;
            }
        }
        final IBlockState2 state = world.getBlockState(pos);
        final Block block = state.getBlock();
        // Identity comparison works because a registered block name resolves to one Block object.
        if (isNotSame(block, expectedBlock)) {
            throw new TranslatableException(CommandHandler2.strings[CommandHandler2.constants[8]], new Object[] { pos.getX(), pos.getY(), pos.getZ(), block.getLocalizedName(), expectedBlock.getLocalizedName() });
        }
        if (isGreater(expectedMetadata, CommandHandler2.constants[5])) {
            // Reads metadata from the live state, so it reflects the block as it is now.
            final int metadata = state.getBlock().getMetaFromState(state);
            if (isNotEqual(metadata, expectedMetadata)) {
                throw new TranslatableException(CommandHandler2.strings[CommandHandler2.constants[9]], new Object[] { pos.getX(), pos.getY(), pos.getZ(), metadata, expectedMetadata });
            }
        }
        if (isNonZero(length)) {
            final BlockEntity tileEntity = world.getTileEntity(pos);
            // A tag was requested but the position holds no tile entity, so the check fails with
            // the coordinates.
            if (isNull(tileEntity)) {
                throw new TranslatableException(CommandHandler2.strings[CommandHandler2.constants[10]], new Object[] { pos.getX(), pos.getY(), pos.getZ() });
            }
            final CompoundTag actualTag = new CompoundTag();
            // Serializes the live tile entity into a fresh tag so it can be compared with the
            // parsed one.
            tileEntity.writeToNBT(actualTag);
            if (isZero(ProfileCodec.equalTags(expectedTag, actualTag, CommandHandler2.constants[2] != 0) ? 1 : 0)) {
                throw new TranslatableException(CommandHandler2.strings[CommandHandler2.constants[11]], new Object[] { pos.getX(), pos.getY(), pos.getZ() });
            }
        }
        // Reached only when every requested check passed, so RESULT becomes constants[2] just for
        // a match.
        sender.setEventValue(ClickHandler.ClickAction.RESULT, CommandHandler2.constants[2]);
        notifyOperators(sender, this, CommandHandler2.strings[CommandHandler2.constants[12]], new Object[] { pos.getX(), pos.getY(), pos.getZ() });
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    /**
     * Hashes the key with MessageDigest and keeps the first constants[10] bytes as the DES key;
     * Arrays.copyOf truncates a longer digest or pads a shorter one with zeros. Any failure, such
     * as bad Base64 or a wrong key, is printed and turned into null.
     */
    private static String decryptDes(final String encrypted, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), CommandHandler2.constants[10]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(CommandHandler2.constants[1], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    @Override
    public String getName() {
        // Returns the table entry decoded at class load, or null if its decryption failed.
        return CommandHandler2.strings[CommandHandler2.constants[0]];
    }
    
    @Override
    public String getUsage(final ProfileView sender) {
        return CommandHandler2.strings[CommandHandler2.constants[2]];
    }
    
    private static boolean isNotEqual(final int first, final int second) {
        return first != second;
    }
    
    /**
     * Unlike decryptDes, the whole digest is used as the key. Failures are likewise printed and
     * returned as null.
     */
    private static String decryptAes(final String encrypted, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(CommandHandler2.constants[1], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
