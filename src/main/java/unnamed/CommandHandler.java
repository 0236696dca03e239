/*
 * Places a chosen block at a given position, with an optional data value, a replace mode and a tag
 * to load into the block's entity. All visible text comes from stringTable: the name, usage, error
 * and feedback keys, mode keywords and coordinate tag keys. The static initializer builds that
 * table once. initConstants fills the index array, initEncodedTable splits encoded pieces out of
 * the source file name, and initStringTable decodes each piece with DES, Blowfish or a
 * repeating-key XOR. That order is required because each step reads arrays filled by the one
 * before. execute validates the arguments, clears any old block entity, sets the new state and
 * reports the result.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CommandHandler extends AbstractCommand {

    /**
     * Index and argument values read by every other member; it must be filled before either string
     * array is built.
     */
    private static int[] constants;

    /**
     * Decoded texts, always read through an index from constants; its size comes from constants,
     * and it is written only in initStringTable.
     */
    private static String[] stringTable;

    /**
     * Pieces cut from the source file name, each used as ciphertext or as a key; it is set to null
     * once decoding ends, so nothing can read it later.
     */
    private static String[] encodedTable;

    static {
        // The later initializers index through constants, and initStringTable reads encodedTable,
        // so these three calls cannot be reordered.
        initConstants();
        initEncodedTable();
        initStringTable();
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean intsEqual(int first, int second) {
        return first == second;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    /**
     * Hashes key's UTF-8 bytes with MD5, cuts the digest to a length taken from constants to form
     * the DES key, then Base64-decodes encoded and runs the cipher in the mode taken from
     * constants. Any failure, such as bad Base64, bad padding or a wrong key, is printed and
     * yields null, so the table entry becomes null instead of class loading failing.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public int getPermissionLevel() {
        return constants[1];
    }

    /**
     * Each entry pairs one encoded piece with a key piece and one of the three decoders; the last
     * three entries use literal keys, and the final two also use literal ciphertext. Because
     * encodedTable is nulled at the end, a second run would fail.
     */
    private static void initStringTable() {
        stringTable = new String[constants[17]];
        stringTable[constants[0]] = decryptBlowfish(encodedTable[constants[0]], encodedTable[constants[2]]);
        stringTable[constants[2]] = decryptBlowfish(encodedTable[constants[1]], encodedTable[constants[4]]);
        stringTable[constants[1]] = xorDecode(encodedTable[constants[3]], encodedTable[constants[5]]);
        stringTable[constants[4]] = decryptDes(encodedTable[constants[8]], encodedTable[constants[7]]);
        stringTable[constants[3]] = xorDecode(encodedTable[constants[9]], encodedTable[constants[10]]);
        stringTable[constants[5]] = decryptBlowfish(encodedTable[constants[11]], encodedTable[constants[12]]);
        stringTable[constants[8]] = decryptBlowfish(encodedTable[constants[13]], encodedTable[constants[14]]);
        stringTable[constants[7]] = xorDecode(encodedTable[constants[15]], encodedTable[constants[6]]);
        stringTable[constants[9]] = decryptDes(encodedTable[constants[16]], encodedTable[constants[17]]);
        stringTable[constants[10]] = decryptBlowfish(encodedTable[constants[18]], encodedTable[constants[19]]);
        stringTable[constants[11]] = decryptDes(encodedTable[constants[20]], encodedTable[constants[21]]);
        stringTable[constants[12]] = xorDecode(encodedTable[constants[22]], encodedTable[constants[23]]);
        stringTable[constants[13]] = xorDecode(encodedTable[constants[24]], encodedTable[constants[25]]);
        stringTable[constants[14]] = decryptDes(encodedTable[constants[26]], encodedTable[constants[27]]);
        stringTable[constants[15]] = decryptDes(encodedTable[constants[28]], "kpYkS");
        stringTable[constants[6]] = decryptDes("4vyUFODF9qY=", "hmplM");
        stringTable[constants[16]] = decryptDes("1VfyBOgA78I=", "treFQ");
        encodedTable = null;
    }

    private static boolean isAtLeast(int value, int min) {
        return value >= min;
    }

    @Override
    public String getName() {
        return stringTable[constants[0]];
    }

    /**
     * Every value is a fixed expression evaluated once at class load; the other initializers and
     * all later methods index through this array.
     */
    private static void initConstants() {
        constants = new int[29];
        constants[0] = ((0xF5 ^ 0x94) & ~(0x26 ^ 0x47));
        constants[1] = " ".length() << " ".length();
        constants[2] = " ".length();
        constants[3] = " ".length() << " ".length() << " ".length();
        constants[4] = "   ".length();
        constants[5] = 0xC4 ^ 0xC1;
        constants[6] = 0x9D ^ 0x92;
        constants[7] = 0x13 ^ 0x68 ^ (0x64 ^ 0x7B) << " ".length() << " ".length();
        constants[8] = "   ".length() << " ".length();
        constants[9] = " ".length() << "   ".length();
        constants[10] = 196 + 18 - 206 + 193 ^ "   ".length() << ("   ".length() << " ".length());
        constants[11] = ((0x4C ^ 0x45) << (" ".length() << " ".length()) ^ (0x9 ^ 0x28)) << " ".length();
        constants[12] = 0x1F ^ 0x14;
        constants[13] = "   ".length() << " ".length() << " ".length();
        constants[14] = 0xB1 ^ 0xBC;
        constants[15] = (0x7D ^ 0x3C ^ (0x4E ^ 0x6D) << " ".length()) << " ".length();
        constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[17] = 0x9E ^ 0x8F;
        constants[18] = (0x9D ^ 0x94) << " ".length();
        constants[19] = 0xA8 ^ 0xBB;
        constants[20] = (0x7D ^ 0x78) << " ".length() << " ".length();
        constants[21] = (0x66 ^ 0x4D) << (" ".length() << " ".length()) ^ 46 + 146 - 191 + 184;
        constants[22] = ("   ".length() ^ " ".length() << "   ".length()) << " ".length();
        constants[23] = 0x7C ^ 0x6B;
        constants[24] = "   ".length() << "   ".length();
        constants[25] = 75 + 65 - -1 + 34 ^ (0x38 ^ 0x63) << " ".length();
        constants[26] = (0x50 ^ 0x5D) << " ".length();
        constants[27] = (0x1B ^ 0x10) << (" ".length() << (" ".length() << " ".length())) ^ 142 + 12 - 41 + 58;
        constants[28] = ((0x1F ^ 0x12) << " ".length() ^ 0x59 ^ 0x44) << " ".length() << " ".length();
    }

    /**
     * Suggestions depend only on the argument count. Counts from one up to the bound in constants
     * get coordinate suggestions near pos. One other exact count gets block registry names, and a
     * further count gets the three mode keywords. Any other count returns null.
     */
    @Override
    public List<String> tabComplete(ProfileView sender, String[] args, IntPos3 pos) {
        if (!CommandHandler.isPositive(args.length) || !CommandHandler.isAtMost(args.length, constants[4])) {
            if (!CommandHandler.intsEqual(args.length, constants[3])) return CommandHandler.intsEqual(args.length, constants[8]) ? AbstractCommand.getMatchingStrings(args, new String[]{stringTable[constants[15]], stringTable[constants[6]], stringTable[constants[16]]}) : null;
            return AbstractCommand.getMatchingCompletions(args, Block.blockRegistry.getKeys());
        }
        return this.getXYZCompletions(args, constants[0], pos);
    }

    /**
     * Works like decryptDes, but uses Blowfish with the full MD5 digest as the key; errors are
     * printed and give null.
     */
    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[1], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public String getUsage(ProfileView sender) {
        return stringTable[constants[2]];
    }

    private static boolean isLessThan(int value, int bound) {
        return value < bound;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isSame(Object first, Object second) {
        return first == second;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    // The encoded strings and their keys are packed into the source file name
    private static void initEncodedTable() {
        // Reads the file name recorded for a stack frame inside this class's initializer; if that
        // name is null, the next line throws during class initialization.
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // The payload is the text between the first "ä", skipped by the added offset, and the last
        // "ü"; "ö" separates its pieces.
        encodedTable = fileName.substring(fileName.indexOf("\u00e4") + constants[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static boolean isAtMost(int value, int max) {
        return value <= max;
    }

    /**
     * Base64-decodes encoded, then XORs each character with the key character at keyIndex modulo
     * the key length, so the key repeats. For example, with a 3-character key, characters 0, 1, 2
     * and 3 use key characters 0, 1, 2 and 0. An empty key with non-empty input throws
     * ArithmeticException at the modulo.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = constants[0];
        // Both counters advance together, and the loop ends only when index reaches the decoded
        // length.
        while (true) {
            if (!CommandHandler.isLessThan(index, length)) {
                return String.valueOf(result);
            }
            char current = chars[index];
            result.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }
    }

    @Override
    public void execute(ProfileView sender, String[] args) throws TranslatableException {
        // With too few arguments, a usage error carrying a key from stringTable is thrown before
        // any world access.
        if (CommandHandler.isLessThan(args.length, constants[3])) {
            throw new UsageException(stringTable[constants[1]], new Object[constants[0]]);
        }
        // The affected-block count is reset before any work, so every thrown error below leaves it
        // at its reset value; it is set again only after success.
        sender.setEventValue(ClickHandler.ClickAction.AFFECTED_BLOCKS, constants[0]);
        IntPos3 pos = AbstractCommand.parseBlockPos(sender, args, constants[0], constants[0] != 0);
        Block block = AbstractCommand.getBlock(sender, args[constants[4]]);
        int meta = constants[0];
        // The data value is read only when that argument is present; it is range-checked with
        // bounds from constants, and otherwise it keeps its initial value.
        if (CommandHandler.isAtLeast(args.length, constants[5])) {
            meta = AbstractCommand.parseIntRange(args[constants[3]], constants[0], constants[6]);
        }
        World world = sender.getWorld();
        // An unloaded position is rejected before anything is read or changed there.
        if (CommandHandler.isZero(world.isBlockLoaded(pos) ? 1 : 0)) {
            throw new TranslatableException(stringTable[constants[4]], new Object[constants[0]]);
        }
        CompoundTag tag = new CompoundTag();
        int hasTag = constants[0];
        // A tag is parsed only when enough arguments exist and the block has a tile entity;
        // otherwise tag stays empty and hasTag stays unset, which skips the load step later. A
        // parse failure is rethrown with the parser's message.
        if (CommandHandler.isAtLeast(args.length, constants[7]) && CommandHandler.isNonZero(block.hasTileEntity() ? 1 : 0)) {
            String tagText = AbstractCommand.joinArgsComponent(sender, args, constants[8]).getValue();
            try {
                tag = Parser.parseDocument(tagText);
                hasTag = constants[2];
            } catch (CryptoException exception) {
                throw new TranslatableException(stringTable[constants[3]], new Object[]{exception.getMessage()});
            }
        }
        // One mode keyword destroys the existing block first, and if the new block is air it
        // reports and returns early. Another keyword refuses the change unless the position is
        // air. Any other value falls through to plain replacement.
        if (CommandHandler.isAtLeast(args.length, constants[8])) {
            if (CommandHandler.isNonZero(args[constants[5]].equals(stringTable[constants[5]]) ? 1 : 0)) {
                world.destroyBlock(pos, constants[2] != 0);
                if (CommandHandler.isSame(block, Blocks.air)) {
                    AbstractCommand.notifyOperators(sender, this, stringTable[constants[8]], new Object[constants[0]]);
                    return;
                }
            } else if (CommandHandler.isNonZero(args[constants[5]].equals(stringTable[constants[7]]) ? 1 : 0) && CommandHandler.isZero(world.isAirBlock(pos) ? 1 : 0)) {
                throw new TranslatableException(stringTable[constants[9]], new Object[constants[0]]);
            }
        }
        // Any existing block entity is handled first: an inventory is emptied, then the position
        // is set to air. The update flag depends on whether the new block is air.
        BlockEntity blockEntity = world.getTileEntity(pos);
        if (CommandHandler.isNotNull(blockEntity)) {
            if (CommandHandler.isNonZero(blockEntity instanceof Inventory ? 1 : 0)) {
                ((Inventory) blockEntity).clear();
            }
            IBlockState2 airState = Blocks.air.getDefaultState();
            world.setBlockState(pos, airState, CommandHandler.isSame(block, Blocks.air) ? constants[1] : constants[3]);
        }
        IBlockState2 state = block.getStateFromMeta(meta);
        // A false result from setBlockState is reported as a failure instead of continuing.
        if (CommandHandler.isZero(world.setBlockState(pos, state, constants[1]) ? 1 : 0)) {
            throw new TranslatableException(stringTable[constants[10]], new Object[constants[0]]);
        }
        // The entity is fetched again, since the old one was replaced. Writing the target
        // coordinates into the tag means readFromNBT places the data at pos, whatever coordinates
        // the typed text held.
        if (CommandHandler.isNonZero(hasTag) && CommandHandler.isNotNull(blockEntity = world.getTileEntity(pos))) {
            tag.putInt(stringTable[constants[11]], pos.getX());
            tag.putInt(stringTable[constants[12]], pos.getY());
            tag.putInt(stringTable[constants[13]], pos.getZ());
            blockEntity.readFromNBT(tag);
        }
        // Neighbours are told of the change before the count is recorded and operators are
        // notified.
        world.notifyNeighborsOfStateChange(pos, state.getBlock());
        sender.setEventValue(ClickHandler.ClickAction.AFFECTED_BLOCKS, constants[2]);
        AbstractCommand.notifyOperators(sender, this, stringTable[constants[14]], new Object[constants[0]]);
    }
}
