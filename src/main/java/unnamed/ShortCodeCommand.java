/*
 * Implements a server command that puts an item stack into a named slot, either on an entity or in
 * the inventory of a block at given coordinates. A static initializer runs in a fixed order. It
 * fills an int table, pulls pieces out of the source file name, decodes them into a string table,
 * and then builds a map from slot names to numeric slot indices. execute picks the mode from the
 * first argument, then parses the slot name, item, optional count, damage and tag text, and writes
 * the stack. It reports the count through the sender's event value and an operator notification.
 * tabComplete offers suggestions based on argument count and the first argument.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class ShortCodeCommand extends AbstractCommand
{
    /**
     * Small int table filled by initConstants. Its values are not the subscripts: slot 1 holds 2,
     * slot 2 holds 1, slot 8 holds 64, and slots 9 to 24 each hold one less than their subscript.
     * Read each use through the table, not by its subscript.
     */
    private static int[] constants;
    /**
     * Maps a slot name to a slot index. It is filled once in the static block, then read by
     * getCodeIndex and by tab completion; the shown code never writes it afterwards.
     */
    private static final Map<String, Integer> codeMap;
    /**
     * Has 38 entries (constants[51]) produced by initStrings. Messages, mode keywords and name
     * prefixes are all read from here through a constant-table subscript.
     */
    private static String[] strings;
    // Encrypted string pieces taken from the source file name; cleared once the strings are decoded
    private static String[] fileNameParts;
    
    /**
     * Used where a boolean was first turned into 1 or 0, so true here means the original test was
     * false.
     */
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    @Override
    public String getName() {
        return ShortCodeCommand.strings[ShortCodeCommand.constants[0]];
    }
    
    @Override
    public int getPermissionLevel() {
        // constants[1] is 2, so the command needs permission level 2.
        return ShortCodeCommand.constants[1];
    }
    
    @Override
    public String getUsage(final ProfileView viewer) {
        // Usage text is string slot 1, since constants[2] is 1.
        return ShortCodeCommand.strings[ShortCodeCommand.constants[2]];
    }
    
    /**
     * The last entry of args is the one being completed, so each length picks a position. Length 1
     * offers two fixed keywords, and length 2 with the matching first argument offers player
     * names. Length 2 to 4 offers coordinates, 3 or 5 offers slot names, and 4 or 6 offers item
     * registry names. Each pair of lengths matches the entity form (slot at args[2], item at
     * args[3]) and the block form (slot at args[4], item at args[5]) that execute parses.
     */
    @Override
    public List<String> tabComplete(final ProfileView sender, final String[] args, final IntPos3 position) {
        if (isEqual(args.length, ShortCodeCommand.constants[2])) {
            return getMatchingStrings(args, new String[] { ShortCodeCommand.strings[ShortCodeCommand.constants[16]], ShortCodeCommand.strings[ShortCodeCommand.constants[17]] });
        }
        if (isEqual(args.length, ShortCodeCommand.constants[1]) && isTrue(args[ShortCodeCommand.constants[0]].equals(ShortCodeCommand.strings[ShortCodeCommand.constants[18]]) ? 1 : 0)) {
            return getMatchingStrings(args, this.getPlayerNames());
        }
        // Coordinate completion starts at index 1 (constants[2]); the upper bound constants[4] is
        // 4, so x, y and z are covered by lengths 2, 3 and 4.
        if (isGreaterOrEqual(args.length, ShortCodeCommand.constants[1]) && isLessOrEqual(args.length, ShortCodeCommand.constants[4]) && isTrue(args[ShortCodeCommand.constants[0]].equals(ShortCodeCommand.strings[ShortCodeCommand.constants[19]]) ? 1 : 0)) {
            return getXYZCompletions(args, ShortCodeCommand.constants[2], position);
        }
        if ((isEqual(args.length, ShortCodeCommand.constants[3]) && !isZero(args[ShortCodeCommand.constants[0]].equals(ShortCodeCommand.strings[ShortCodeCommand.constants[20]]) ? 1 : 0)) || (isEqual(args.length, ShortCodeCommand.constants[5]) && isTrue(args[ShortCodeCommand.constants[0]].equals(ShortCodeCommand.strings[ShortCodeCommand.constants[21]]) ? 1 : 0))) {
            return getMatchingCompletions(args, codeMap.keySet());
        }
        if ((isEqual(args.length, ShortCodeCommand.constants[4]) && !isZero(args[ShortCodeCommand.constants[0]].equals(ShortCodeCommand.strings[ShortCodeCommand.constants[22]]) ? 1 : 0)) || (isEqual(args.length, ShortCodeCommand.constants[6]) && isTrue(args[ShortCodeCommand.constants[0]].equals(ShortCodeCommand.strings[ShortCodeCommand.constants[23]]) ? 1 : 0))) {
            return getMatchingCompletions(args, Item.REGISTRY.getKeys());
        }
        // Null here means there are no suggestions for this position.
        return null;
    }
    
    /**
     * Only index 1 counts as a user name, and only when args[0] equals the keyword in string slot
     * 23. Index 1 is where the entity form of execute reads its target.
     */
    @Override
    public boolean isUsernameIndex(final String[] args, final int index) {
        int result;
        if (isPositive(args.length) && isTrue(args[ShortCodeCommand.constants[0]].equals(ShortCodeCommand.strings[ShortCodeCommand.constants[24]]) ? 1 : 0) && isEqual(index, ShortCodeCommand.constants[2])) {
            result = ShortCodeCommand.constants[2];
            " ".length();
            if ("   ".length() != "   ".length()) {
                return ("  ".length() & (12 + 94 - 62 + 126 ^ 0xB8 ^ 152 + 10 - 92 + 58 ^ -" ".length())) != 0x0;
            }
        }
        else {
            result = ShortCodeCommand.constants[0];
        }
        // result is 1 or 0, so masking with 1 turns it into the boolean answer.
        return (result & " ".length()) != 0x0;
    }
    
    private static boolean isLessOrEqual(final int value, final int bound) {
        return value <= bound;
    }
    
    /**
     * Both forms share one parsing path that differs only in where the slot name starts; after it
     * the stack is built once and then written either to a block inventory or to an entity.
     */
    @Override
    public void execute(final ProfileView sender, final String[] args) throws TranslatableException {
        // At least one argument is needed to choose the mode; an empty args array fails here with
        // the usage message in string slot 2.
        if (isLess(args.length, ShortCodeCommand.constants[2])) {
            throw new UsageException(ShortCodeCommand.strings[ShortCodeCommand.constants[1]], new Object[ShortCodeCommand.constants[0]]);
        }
        // args[0] equal to string slot 3 selects entity mode, equal to slot 4 selects block mode,
        // and anything else is a usage error.
        final boolean targetsEntity = args[ShortCodeCommand.constants[0]].equals(ShortCodeCommand.strings[ShortCodeCommand.constants[3]]);
        int blockMode;
        if (isTrue(targetsEntity ? 1 : 0)) {
            blockMode = ShortCodeCommand.constants[0];
            " ".length();
            if ((0x50 ^ 0x4D) <= ((0xB6 ^ 0xAB) << " ".length()) % (((0x36 ^ 0x31) << " ".length()) % "   ".length())) {
                throw null;
            }
        }
        else {
            if (!isTrue(args[ShortCodeCommand.constants[0]].equals(ShortCodeCommand.strings[ShortCodeCommand.constants[4]]) ? 1 : 0)) {
                throw new UsageException(ShortCodeCommand.strings[ShortCodeCommand.constants[5]], new Object[ShortCodeCommand.constants[0]]);
            }
            blockMode = ShortCodeCommand.constants[2];
            " ".length();
            if ((0x5C ^ 0x5F) <= 0) {
                throw null;
            }
        }
        // startIndex is where the slot name sits. The block form needs at least 6 arguments
        // (keyword, x, y, z, slot, item) and starts at 4. The entity form needs at least 4
        // (keyword, target, slot, item) and starts at 2.
        int startIndex = 0;
        Label_0118: {
            if (isTrue(blockMode)) {
                if (isLess(args.length, ShortCodeCommand.constants[6])) {
                    throw new UsageException(ShortCodeCommand.strings[ShortCodeCommand.constants[6]], new Object[ShortCodeCommand.constants[0]]);
                }
                startIndex = ShortCodeCommand.constants[4];
                " ".length();
                if (((0xB6 ^ 0xAB) << " ".length() ^ ((0xAD ^ 0xA6) << (" ".length() << " ".length()) ^ (0x42 ^ 0x6F))) != 0x0) {
                    break Label_0118;
                }
            }
            else {
                if (isLess(args.length, ShortCodeCommand.constants[4])) {
                    throw new UsageException(ShortCodeCommand.strings[ShortCodeCommand.constants[7]], new Object[ShortCodeCommand.constants[0]]);
                }
                startIndex = ShortCodeCommand.constants[1];
            }
        }
        int argIndex = startIndex;
        // The item name always follows the slot name. For example, 5 arguments in entity mode give
        // the slot at args[2], the item at args[3] and the count from args[4].
        final String codeName = args[argIndex++];
        final int codeIndex = this.getCodeIndex(codeName);
        Item enchantment;
        // If the name is not an item, it is accepted only when it resolves to the air block
        // instance, which gives a null item so the slot ends up empty. Any other unknown name
        // rethrows the original argument error.
        try {
            enchantment = getEnchantment(sender, args[argIndex]);
            " ".length();
            if ("   ".length() > " ".length() << (" ".length() << " ".length())) {
                return;
            }
        }
        catch (ArgumentException ex) {
            if (isSameRef(Block.getByName(args[argIndex]), Blocks.air)) {
                enchantment = null;
                "".length();
                if ((0xBD ^ 0xB8) << (" ".length() << " ".length()) < 0) {
                    return;
                }
            }
            else {
                throw ex;
            }
        }
        ++argIndex;
        int parsedAmount = 0;
        Label_0424: {
            // The count is optional and limited to 1..64 (constants[2] and constants[8]); when
            // absent it defaults to 1.
            if (isGreater(args.length, argIndex)) {
                parsedAmount = parseIntRange(args[argIndex++], ShortCodeCommand.constants[2], ShortCodeCommand.constants[8]);
                "".length();
                if (" ".length() << " ".length() == " ".length()) {
                    return;
                }
            }
            else {
                parsedAmount = ShortCodeCommand.constants[2];
            }
        }
        final int amount = parsedAmount;
        int parsedDamage = 0;
        Label_0459: {
            // The damage value is optional and defaults to 0 when no argument remains.
            if (isGreater(args.length, argIndex)) {
                parsedDamage = parseInt(args[argIndex++]);
                "".length();
                if (((0x63 ^ 0x4C) & ~(0xE9 ^ 0x82)) < 0) {
                    return;
                }
            }
            else {
                parsedDamage = ShortCodeCommand.constants[0];
            }
        }
        ItemStack2 serializedStack = new ItemStack2(enchantment, amount, parsedDamage);
        // Every argument from argIndex onward is joined into one tag text. A parse failure is
        // rethrown as a command error carrying the parser's message.
        if (isGreater(args.length, argIndex)) {
            final String serializedNBT = joinArgsComponent(sender, args, argIndex).getValue();
            try {
                serializedStack.setTag(Parser.parseDocument(serializedNBT));
                "".length();
                if (((0x38 ^ 0x3F) << " ".length() & ~((0xE1 ^ 0x96) << " ".length())) == -"  ".length()) {
                    return;
                }
            }
            catch (CryptoException e) {
                throw new TranslatableException(ShortCodeCommand.strings[ShortCodeCommand.constants[9]], e.getMessage());
            }
        }
        // A stack whose item is null is replaced by null, and that null is what the slot receives;
        // messages then show a fixed string instead of a display component.
        if (isNull(serializedStack.getItem())) {
            serializedStack = null;
        }
        if (isTrue(blockMode)) {
            // The affected-items value is set to 0 before any step that can throw, so a failed run
            // reports 0; only the end of a successful run sets it to the count.
            sender.setEventValue(ClickHandler.ClickAction.AFFECTED_ITEMS, ShortCodeCommand.constants[0]);
            // Coordinates are parsed starting at args[1], with the final flag passed as false.
            final IntPos3 pos = parseBlockPos(sender, args, ShortCodeCommand.constants[2], ShortCodeCommand.constants[0] != 0);
            final World world = sender.getWorld();
            final BlockEntity entity = world.getTileEntity(pos);
            // The position must hold a block entity that implements Inventory; otherwise the error
            // message carries the x, y and z values.
            if (!isNotNull(entity) || isZero((entity instanceof Inventory) ? 1 : 0)) {
                throw new TranslatableException(ShortCodeCommand.strings[ShortCodeCommand.constants[10]], pos.getX(), pos.getY(), pos.getZ());
            }
            final Inventory inventory = (Inventory)entity;
            // A slot index outside 0..size-1 leaves the inventory unchanged, and the run still
            // goes on to the success report below.
            if (isNonNegative(codeIndex) && isLess(codeIndex, inventory.getSize())) {
                inventory.setStack(codeIndex, serializedStack);
            }
            "".length();
            if ("   ".length() != "   ".length()) {
                return;
            }
        }
        else {
            // In entity mode the target comes from args[1] and is resolved before the
            // affected-items value is reset.
            final Entity targetEntity = getEntity(sender, args[ShortCodeCommand.constants[2]]);
            sender.setEventValue(ClickHandler.ClickAction.AFFECTED_ITEMS, ShortCodeCommand.constants[0]);
            if (isTrue((targetEntity instanceof EntityPlayer) ? 1 : 0)) {
                ((EntityPlayer)targetEntity).inventoryContainer.detectChanges();
            }
            // A false result from replaceItem aborts with an error naming the slot index, count
            // and item, so the second change detection and the success report are skipped.
            if (isZero(targetEntity.replaceItem(codeIndex, serializedStack) ? 1 : 0)) {
                throw new TranslatableException(ShortCodeCommand.strings[ShortCodeCommand.constants[11]], codeIndex, amount, isNull(serializedStack) ? ShortCodeCommand.strings[ShortCodeCommand.constants[12]] : serializedStack.getDisplayComponent());
            }
            if (isTrue((targetEntity instanceof EntityPlayer) ? 1 : 0)) {
                ((EntityPlayer)targetEntity).inventoryContainer.detectChanges();
            }
        }
        // Reached only on success: the count goes out as the affected-items value, and operators
        // are notified with the slot index, count and item text.
        sender.setEventValue(ClickHandler.ClickAction.AFFECTED_ITEMS, amount);
        notifyOperators(sender, this, ShortCodeCommand.strings[ShortCodeCommand.constants[13]], codeIndex, amount, isNull(serializedStack) ? ShortCodeCommand.strings[ShortCodeCommand.constants[14]] : serializedStack.getDisplayComponent());
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    /**
     * Must run after initConstants and initFileNameParts. Each entry is decoded by one of three
     * decoders, either from pieces of fileNameParts or from inline arguments. The pieces array is
     * released at the end, so a second call would fail on the null array.
     */
    private static void initStrings() {
        // constants[51] is 38, one slot for each of string entries 0 through 37.
        ShortCodeCommand.strings = new String[ShortCodeCommand.constants[51]];
        ShortCodeCommand.strings[ShortCodeCommand.constants[0]] = xorDecode(ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[0]], ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[2]]);
        ShortCodeCommand.strings[ShortCodeCommand.constants[2]] = decryptDes(ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[1]], ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[3]]);
        ShortCodeCommand.strings[ShortCodeCommand.constants[1]] = decryptHashedKey(ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[4]], ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[5]]);
        ShortCodeCommand.strings[ShortCodeCommand.constants[3]] = xorDecode(ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[6]], ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[7]]);
        ShortCodeCommand.strings[ShortCodeCommand.constants[4]] = decryptHashedKey(ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[9]], ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[10]]);
        ShortCodeCommand.strings[ShortCodeCommand.constants[5]] = xorDecode(ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[11]], ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[12]]);
        ShortCodeCommand.strings[ShortCodeCommand.constants[6]] = decryptHashedKey(ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[13]], ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[14]]);
        ShortCodeCommand.strings[ShortCodeCommand.constants[7]] = decryptDes(ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[15]], ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[16]]);
        ShortCodeCommand.strings[ShortCodeCommand.constants[9]] = decryptHashedKey(ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[17]], ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[18]]);
        ShortCodeCommand.strings[ShortCodeCommand.constants[10]] = xorDecode(ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[19]], ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[20]]);
        ShortCodeCommand.strings[ShortCodeCommand.constants[11]] = xorDecode(ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[21]], ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[22]]);
        ShortCodeCommand.strings[ShortCodeCommand.constants[12]] = decryptDes(ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[23]], ShortCodeCommand.fileNameParts[ShortCodeCommand.constants[24]]);
        ShortCodeCommand.strings[ShortCodeCommand.constants[13]] = decryptHashedKey("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[14]] = decryptDes("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[15]] = xorDecode("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[16]] = xorDecode("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[17]] = decryptHashedKey("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[18]] = decryptHashedKey("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[19]] = xorDecode("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[20]] = decryptDes("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[21]] = decryptDes("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[22]] = xorDecode("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[23]] = xorDecode("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[24]] = decryptHashedKey("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[26]] = decryptDes("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[27]] = xorDecode("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[29]] = decryptHashedKey("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[28]] = xorDecode("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[31]] = xorDecode("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[33]] = xorDecode("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[35]] = xorDecode("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[37]] = decryptHashedKey("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[39]] = decryptDes("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[41]] = xorDecode("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[43]] = decryptHashedKey("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[45]] = decryptHashedKey("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[47]] = xorDecode("", "");
        ShortCodeCommand.strings[ShortCodeCommand.constants[49]] = decryptHashedKey("", "");
        ShortCodeCommand.fileNameParts = null;
    }
    
    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }
    
    /**
     * The key is the message digest of the key text's UTF-8 bytes. The input is Base64 text, and
     * the cipher is initialized with constants[1] = 2, which is Cipher.DECRYPT_MODE; the plaintext
     * bytes are read as UTF-8. Any failure is printed and yields null, so the caller stores a null
     * entry instead of getting an exception.
     */
    private static String decryptHashedKey(final String strToDecrypt, final String sk) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(sk.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(ShortCodeCommand.constants[1], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * The comparison is strict, and the argument-count checks in execute rely on that: 5 arguments
     * fail the block-mode minimum of 6.
     */
    private static boolean isLess(final int value, final int bound) {
        return value < bound;
    }
    
    /**
     * Base64-decodes the input into UTF-8 text, then XORs each char with the key char at the same
     * position modulo the key length. With a 3-char key, the char at index 4 uses key char 1. XOR
     * is its own inverse, so the same routine also produces the encoded form.
     */
    private static String xorDecode(final String strToDecrypt, final String sk) {
        String decoded = new String(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = sk.toCharArray();
        int keyIndex = ShortCodeCommand.constants[0];
        final char[] dataChars = decoded.toCharArray();
        int i = 0;
        final int length = dataChars.length;
        while (isLess(i, length)) {
            final char c = dataChars[i];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            " ".length();
            ++keyIndex;
            ++i;
            " ".length();
            if (-" ".length() >= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    /**
     * An unknown name raises an error carrying that name (message in string slot 14). A known name
     * returns its mapped index, which falls in one of the ranges built in the static block, such
     * as 0..53 or 200..226.
     */
    private int getCodeIndex(final String code) throws TranslatableException {
        if (isZero(ShortCodeCommand.codeMap.containsKey(code) ? 1 : 0)) {
            throw new TranslatableException(ShortCodeCommand.strings[ShortCodeCommand.constants[15]], code);
        }
        return ShortCodeCommand.codeMap.get(code);
    }
    
    /**
     * Used as args.length > argIndex, which means an optional argument is present at argIndex.
     */
    private static boolean isGreater(final int value, final int bound) {
        return value > bound;
    }
    
    /**
     * Fills the 52-entry table that every other member indexes through, so it must run first in
     * the static block. Several entries are computed from string lengths and shifts: entry 8 is 1
     * << (3 << 1) = 64, and entry 20 is 3 ^ (1 << 4) = 19.
     */
    private static void initConstants() {
        (constants = new int[52])[0] = 0;
        ShortCodeCommand.constants[1] = " ".length() << " ".length();
        ShortCodeCommand.constants[2] = " ".length();
        ShortCodeCommand.constants[3] = "   ".length();
        ShortCodeCommand.constants[4] = " ".length() << (" ".length() << " ".length());
        ShortCodeCommand.constants[5] = 5;
        ShortCodeCommand.constants[6] = "   ".length() << " ".length();
        ShortCodeCommand.constants[7] = 7;
        ShortCodeCommand.constants[8] = " ".length() << ("   ".length() << " ".length());
        ShortCodeCommand.constants[9] = " ".length() << "   ".length();
        ShortCodeCommand.constants[10] = 9;
        ShortCodeCommand.constants[11] = 10;
        ShortCodeCommand.constants[12] = 11;
        ShortCodeCommand.constants[13] = "   ".length() << (" ".length() << " ".length());
        ShortCodeCommand.constants[14] = 13;
        ShortCodeCommand.constants[15] = 14;
        ShortCodeCommand.constants[16] = 15;
        ShortCodeCommand.constants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        ShortCodeCommand.constants[18] = 17;
        ShortCodeCommand.constants[19] = 18;
        ShortCodeCommand.constants[20] = ("   ".length() ^ " ".length() << (" ".length() << (" ".length() << " ".length())));
        ShortCodeCommand.constants[21] = 20;
        ShortCodeCommand.constants[22] = 21;
        ShortCodeCommand.constants[23] = 22;
        ShortCodeCommand.constants[24] = 23;
        // Entry 25 (54) bounds the first numbered loop, and entries 30, 32 and 34 (200, 300, 500)
        // are base offsets for later loops. The even entries 36 to 50 are fixed slot values,
        // paired with the string subscripts held in entries 35 to 49.
        ShortCodeCommand.constants[25] = 54;
        ShortCodeCommand.constants[26] = "   ".length() << "   ".length();
        ShortCodeCommand.constants[27] = 25;
        ShortCodeCommand.constants[28] = 27;
        ShortCodeCommand.constants[29] = 26;
        ShortCodeCommand.constants[30] = 200;
        ShortCodeCommand.constants[31] = 28;
        ShortCodeCommand.constants[32] = 300;
        ShortCodeCommand.constants[33] = 29;
        ShortCodeCommand.constants[34] = 500;
        ShortCodeCommand.constants[35] = 30;
        ShortCodeCommand.constants[36] = 99;
        ShortCodeCommand.constants[37] = 31;
        ShortCodeCommand.constants[38] = 103;
        ShortCodeCommand.constants[39] = 32;
        ShortCodeCommand.constants[40] = 102;
        ShortCodeCommand.constants[41] = 33;
        ShortCodeCommand.constants[42] = 101;
        ShortCodeCommand.constants[43] = 34;
        ShortCodeCommand.constants[44] = 100;
        ShortCodeCommand.constants[45] = 35;
        ShortCodeCommand.constants[46] = 400;
        ShortCodeCommand.constants[47] = 36;
        ShortCodeCommand.constants[48] = 401;
        ShortCodeCommand.constants[49] = 37;
        ShortCodeCommand.constants[50] = 499;
        ShortCodeCommand.constants[51] = 38;
    }
    
    static {
        // Constants are needed by every later step, the file-name pieces by initStrings, and the
        // decoded prefixes by the slot map built below.
        initConstants();
        initFileNameParts();
        initStrings();
        codeMap = Maps.newHashMap();
        // Numbered names: a prefix string plus a running index, mapped to that index shifted by a fixed base
        int firstIndex = ShortCodeCommand.constants[0];
        // First group: prefix+0 through prefix+53 map to 0..53, bounded by constants[25] = 54; for
        // example, prefix+7 maps to 7.
        while (isLess(firstIndex, ShortCodeCommand.constants[25])) {
            ShortCodeCommand.codeMap.put(String.valueOf(new StringBuilder().append(ShortCodeCommand.strings[ShortCodeCommand.constants[26]]).append(firstIndex)), firstIndex);
            "".length();
            ++firstIndex;
            "".length();
        }
        int secondIndex = ShortCodeCommand.constants[0];
        // Second group: 9 names with their own prefix map to 0..8 (constants[10] is 9), the same
        // numbers as the start of the first group.
        while (isLess(secondIndex, ShortCodeCommand.constants[10])) {
            ShortCodeCommand.codeMap.put(String.valueOf(new StringBuilder().append(ShortCodeCommand.strings[ShortCodeCommand.constants[27]]).append(secondIndex)), secondIndex);
            "".length();
            ++secondIndex;
            "".length();
        }
        int thirdIndex = ShortCodeCommand.constants[0];
        // Third group: 27 names (constants[28]) map to 9 + i, that is 9..35; for example,
        // prefix+26 maps to 35.
        while (isLess(thirdIndex, ShortCodeCommand.constants[28])) {
            ShortCodeCommand.codeMap.put(String.valueOf(new StringBuilder().append(ShortCodeCommand.strings[ShortCodeCommand.constants[29]]).append(thirdIndex)), ShortCodeCommand.constants[10] + thirdIndex);
            "".length();
            ++thirdIndex;
            "".length();
        }
        int fourthIndex = ShortCodeCommand.constants[0];
        // Fourth group: 27 names map to 200 + i, that is 200..226.
        while (isLess(fourthIndex, ShortCodeCommand.constants[28])) {
            ShortCodeCommand.codeMap.put(String.valueOf(new StringBuilder().append(ShortCodeCommand.strings[ShortCodeCommand.constants[28]]).append(fourthIndex)), ShortCodeCommand.constants[30] + fourthIndex);
            "".length();
            ++fourthIndex;
            "".length();
        }
        int fifthIndex = ShortCodeCommand.constants[0];
        // Fifth group: 8 names (constants[9]) map to 300..307.
        while (isLess(fifthIndex, ShortCodeCommand.constants[9])) {
            ShortCodeCommand.codeMap.put(String.valueOf(new StringBuilder().append(ShortCodeCommand.strings[ShortCodeCommand.constants[31]]).append(fifthIndex)), ShortCodeCommand.constants[32] + fifthIndex);
            "".length();
            ++fifthIndex;
            "".length();
        }
        int sixthIndex = ShortCodeCommand.constants[0];
        // Sixth group: 15 names (constants[16]) map to 500..514.
        while (isLess(sixthIndex, ShortCodeCommand.constants[16])) {
            ShortCodeCommand.codeMap.put(String.valueOf(new StringBuilder().append(ShortCodeCommand.strings[ShortCodeCommand.constants[33]]).append(sixthIndex)), ShortCodeCommand.constants[34] + sixthIndex);
            "".length();
            ++sixthIndex;
            "".length();
        }
        // Eight single names map to the fixed values 99, 103, 102, 101, 100, 400, 401 and 499.
        // HashMap.put with a key already present replaces the earlier value.
        ShortCodeCommand.codeMap.put(ShortCodeCommand.strings[ShortCodeCommand.constants[35]], ShortCodeCommand.constants[36]);
        ShortCodeCommand.codeMap.put(ShortCodeCommand.strings[ShortCodeCommand.constants[37]], ShortCodeCommand.constants[38]);
        ShortCodeCommand.codeMap.put(ShortCodeCommand.strings[ShortCodeCommand.constants[39]], ShortCodeCommand.constants[40]);
        ShortCodeCommand.codeMap.put(ShortCodeCommand.strings[ShortCodeCommand.constants[41]], ShortCodeCommand.constants[42]);
        ShortCodeCommand.codeMap.put(ShortCodeCommand.strings[ShortCodeCommand.constants[43]], ShortCodeCommand.constants[44]);
        ShortCodeCommand.codeMap.put(ShortCodeCommand.strings[ShortCodeCommand.constants[45]], ShortCodeCommand.constants[46]);
        ShortCodeCommand.codeMap.put(ShortCodeCommand.strings[ShortCodeCommand.constants[47]], ShortCodeCommand.constants[48]);
        ShortCodeCommand.codeMap.put(ShortCodeCommand.strings[ShortCodeCommand.constants[49]], ShortCodeCommand.constants[50]);
    }
    
    /**
     * Reads the file name of the top stack frame of a new exception, which is this method's frame.
     * It keeps the text between the first and last markers and splits it into the pieces that
     * initStrings reads by index. getFileName returns null when the class records no source file
     * name, and class initialization then fails.
     */
    private static void initFileNameParts() {
        final String fileName = new Exception().getStackTrace()[ShortCodeCommand.constants[0]].getFileName();
        final int firstMarker = fileName.indexOf("");
        final int lastMarker = fileName.lastIndexOf("");
        ShortCodeCommand.fileNameParts = fileName.substring(firstMarker + ShortCodeCommand.constants[2], lastMarker).split("");
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    /**
     * Same flow as decryptHashedKey, except that Arrays.copyOf cuts or zero-pads the digest to 8
     * bytes (constants[9]), the length a DES key takes.
     */
    private static String decryptDes(final String strToDecrypt, final String sk) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(sk.getBytes(StandardCharsets.UTF_8)), ShortCodeCommand.constants[9]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ShortCodeCommand.constants[1], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Protected so that a subclass can supply another source of names for the player-name
     * completion.
     */
    protected String[] getPlayerNames() {
        return MinecraftServer.getServer().getAllUsernames();
    }
    
    private static boolean isGreaterOrEqual(final int value, final int bound) {
        return value >= bound;
    }
    
    private static boolean isEqual(final int value, final int other) {
        return value == other;
    }
    
    /**
     * Compares references; execute uses it to test the looked-up block against the air block
     * instance.
     */
    private static boolean isSameRef(final Object first, final Object second) {
        return first == second;
    }
    
    /**
     * Callers pass 1 or 0 from a boolean ternary, and any non-zero value reads as true.
     */
    private static boolean isTrue(final int n) {
        return n != 0;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
}
