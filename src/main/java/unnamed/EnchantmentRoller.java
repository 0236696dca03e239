/*
 * Reads, writes and rolls item enchantments stored in a stack's tag list as compounds holding a
 * short id and a short level, with Terrain values looked up by that id. Query methods scan one
 * stack or an array of stacks for an id. Walk methods hand each known (Terrain, level) pair to an
 * EnchantConsumer, using one shared static instance per consumer kind whose public fields are set
 * just before each walk. rollEnchantments builds a power-scaled set from getEnchantsForPower and
 * LootContext.pick, and enchantItem applies that set to a stack. The static initializer must build
 * intConstants before the encoded parts and the tag-key string table, because every index and key
 * comes from it.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EnchantmentRoller {
    /**
     * Tag key names read by the tag walkers, filled once by initStringTable; the slot index used
     * at each read decides which key that read uses.
     */
    private static String[] stringTable;
    /**
     * Used only by rollMaxEnchantLevel; the other rolling methods take their Random from the
     * caller.
     */
    private static final Random random = new Random();
    /**
     * One shared consumer instance per kind, whose public fields are overwritten at the start of
     * each walk; a walk started from inside another walk's apply would replace the outer call's
     * fields.
     */
    private static final ItemApplier itemApplier;
    private static final LevelAccumulator levelAccumulator;
    /**
     * Pieces split out of the source file name by initEncodedParts, consumed in pairs by
     * initStringTable and then set to null.
     */
    private static String[] encodedParts;
    private static final BookApplier bookApplier;
    /**
     * Small ints used for indices, limits and arithmetic. Most slots hold their own index, but
     * slot 10 holds 25, slot 11 holds 15, slot 12 holds 50, slots 13 to 17 hold 10 to 14, and
     * slots 18 to 21 hold 16 to 19.
     */
    private static int[] intConstants;
    private static final PowerAccumulator powerAccumulator;

    /**
     * Booleans elsewhere are turned into 1 or 0 and tested with isZero or isNonZero, so isZero(x ?
     * 1 : 0) reads as !x.
     */
    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean notSame(final Object first, final Object second) {
        return first != second;
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            // DES needs an 8-byte key, so the 16-byte MD5 digest of the key text is cut to its
            // first 8 bytes.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // intConstants[2] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception error) {
            // On any failure the stack trace is printed and null is returned, so the matching
            // string-table slot stays null.
            error.printStackTrace();
            return null;
        }
    }

    /**
     * Caps power at 15, then sets result = nextInt(8) + 1 + power/2 + nextInt(power + 1), which at
     * power 15 spans 8 to 30. Mode 0 returns max(result/3, 1), giving 2 to 10. Mode 1 returns
     * result*2/3 + 1, giving 6 to 21. Any other mode returns max(result, power*2), which at power
     * 15 is always 30. An item with enchantability 0 or below gives 0.
     */
    public static int rollEnchantLevel(final Random rng, final int mode, int power, final ItemStack2 stack) {
        final Item item = stack.getItem();
        final int enchantability = item.getEnchantability();
        if (isNotPositive(enchantability)) {
            return intConstants[0];
        }
        if (isGreater(power, intConstants[11])) {
            power = intConstants[11];
        }
        final int result = rng.nextInt(intConstants[8]) + intConstants[1] + (power >> intConstants[1]) + rng.nextInt(power + intConstants[1]);
        if (isZero(mode)) {
            return Math.max(result / intConstants[3], intConstants[1]);
        }
        if (intEquals(mode, intConstants[1])) {
            return result * intConstants[2] / intConstants[3] + intConstants[1];
        }
        return Math.max(result, power * intConstants[2]);
    }

    /**
     * Returns the level stored with the first tag entry whose id equals enchantmentId. Gives 0
     * when the stack, its tag list or a matching entry is missing. Unlike forEachEnchantment, it
     * does not require the id to have a Terrain.
     */
    public static int findEnchantLevel(final int enchantmentId, final ItemStack2 stack) {
        if (isNull(stack)) {
            return intConstants[0];
        }
        final ListTag tags = stack.getTagList();
        if (isNull(tags)) {
            return intConstants[0];
        }
        int index = intConstants[0];
        while (isLess(index, tags.size())) {
            final int id = tags.getCompound(index).getShort(EnchantmentRoller.stringTable[intConstants[0]]);
            final int level = tags.getCompound(index).getShort(EnchantmentRoller.stringTable[intConstants[1]]);
            if (intEquals(id, enchantmentId)) {
                return level;
            }
            ++index;
        }
        return intConstants[0];
    }

    private static boolean isGreater(final int value, final int other) {
        return value > other;
    }

    private static boolean isLess(final int value, final int other) {
        return value < other;
    }

    /**
     * Sets the shared ItemApplier's fields, then calls Terrain.use for every enchantment on each
     * equipment stack of item. The held stack is also visited, but only when item is an
     * EntityPlayer. A null item visits nothing, since instanceof is false for null.
     */
    public static void addEnchantments(final EntityLivingBase item, final Entity armor) {
        EnchantmentRoller.itemApplier.item = item;
        EnchantmentRoller.itemApplier.armor = armor;
        if (isNonNull(item)) {
            forEachEnchantmentIn((EnchantConsumer)EnchantmentRoller.itemApplier, item.getEquipment());
        }
        if (isNonZero(item instanceof EntityPlayer ? 1 : 0)) {
            forEachEnchantment((EnchantConsumer)EnchantmentRoller.itemApplier, item.getHeldItem());
        }
    }

    private static boolean isNegative(final int value) {
        return value < 0;
    }

    private static boolean isNonNull(final Object value) {
        return value != null;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    /**
     * Same walk as addEnchantments but through BookApplier, which calls Terrain.tick. Here the
     * held stack of item is visited when armor, not item, is an EntityPlayer.
     */
    public static void setEnchantments(final EntityLivingBase item, final Entity armor) {
        EnchantmentRoller.bookApplier.armor = armor;
        EnchantmentRoller.bookApplier.item = item;
        if (isNonNull(item)) {
            forEachEnchantmentIn((EnchantConsumer)EnchantmentRoller.bookApplier, item.getEquipment());
        }
        if (isNonZero(armor instanceof EntityPlayer ? 1 : 0)) {
            forEachEnchantment((EnchantConsumer)EnchantmentRoller.bookApplier, item.getHeldItem());
        }
    }

    /**
     * Highest reefKind level across the entity's armor stacks, or 0 when none carries it.
     */
    public static int getBookEnchantLevel(final Entity entity) {
        return maxEnchantLevel(Terrain.reefKind.id, entity.getArmor());
    }

    /**
     * Sums Terrain.getPower over every enchantment on the stacks, clamps the sum to 0..25, then
     * returns (sum+1)/2 plus nextInt(sum/2 + 1). A sum of 25 yields 13 plus 0..12, so 13 to 25,
     * and a sum of 0 yields 0.
     */
    public static int rollMaxEnchantLevel(final ItemStack2[] stacks, final TextStyle source) {
        EnchantmentRoller.levelAccumulator.level = intConstants[0];
        EnchantmentRoller.levelAccumulator.source = source;
        forEachEnchantmentIn((EnchantConsumer)EnchantmentRoller.levelAccumulator, stacks);
        if (isGreater(EnchantmentRoller.levelAccumulator.level, intConstants[10])) {
            EnchantmentRoller.levelAccumulator.level = intConstants[10];
        }
        else if (isNegative(EnchantmentRoller.levelAccumulator.level)) {
            EnchantmentRoller.levelAccumulator.level = intConstants[0];
        }
        return (EnchantmentRoller.levelAccumulator.level + intConstants[1] >> intConstants[1]) + EnchantmentRoller.random.nextInt((EnchantmentRoller.levelAccumulator.level >> intConstants[1]) + intConstants[1]);
    }

    /**
     * Visits tag entries in order and passes each Terrain and level to consumer, skipping ids with
     * no Terrain. A null stack or tag list visits nothing.
     */
    private static void forEachEnchantment(final EnchantConsumer consumer, final ItemStack2 stack) {
        if (isNull(stack)) {
            return;
        }
        final ListTag tags = stack.getTagList();
        if (isNull(tags)) {
            return;
        }
        int index = intConstants[0];
        while (isLess(index, tags.size())) {
            final int id = tags.getCompound(index).getShort(EnchantmentRoller.stringTable[intConstants[8]]);
            final int level = tags.getCompound(index).getShort(EnchantmentRoller.stringTable[intConstants[9]]);
            if (isNonNull(Terrain.byIndex(id))) {
                consumer.apply(Terrain.byIndex(id), level);
            }
            ++index;
        }
    }

    private static boolean intEquals(final int value, final int other) {
        return value == other;
    }

    /**
     * Level of lakeKind on the held stack, or 0 when it is absent or the hand is empty.
     */
    public static int getItemEnchantLevel(final EntityLivingBase entity) {
        return findEnchantLevel(Terrain.lakeKind.id, entity.getHeldItem());
    }

    private static boolean isAtLeast(final int value, final int other) {
        return value >= other;
    }

    /**
     * Returns null when enchantability is 0 or below, when no enchantment fits the rolled power,
     * or when the first pick is null.
     */
    public static List<ItemEntry> rollEnchantments(final Random rng, final ItemStack2 stack, final int power) {
        final Item item = stack.getItem();
        int enchantability = item.getEnchantability();
        if (isNotPositive(enchantability)) {
            return null;
        }
        // Halves enchantability, then adds 1 and two independent draws of 0..e/2. For example, an
        // enchantability of 10 becomes 5, and then 1 to 5.
        enchantability /= intConstants[2];
        enchantability = intConstants[1] + rng.nextInt((enchantability >> intConstants[1]) + intConstants[1]) + rng.nextInt((enchantability >> intConstants[1]) + intConstants[1]);
        final int scaled = enchantability + power;
        // factor lies in [-0.15, 0.15) and is centred on 0. Adding 0.5 before the cast rounds to
        // nearest: scaled 33 with factor 0.1 gives 36.3 + 0.5, so 36. Results below 1 are raised
        // to 1.
        final float factor = (rng.nextFloat() + rng.nextFloat() - 1.0f) * 0.15f;
        int adjusted = (int)(scaled * (1.0f + factor) + 0.5f);
        if (isLess(adjusted, intConstants[1])) {
            adjusted = intConstants[1];
        }
        List<ItemEntry> result = null;
        // A new map of id to highest fitting level is built on each call, so pruning it below
        // touches no shared data.
        final Map<Integer, ItemEntry> candidates = getEnchantsForPower(adjusted, stack);
        if (isNonNull(candidates) && isZero(candidates.isEmpty() ? 1 : 0)) {
            final ItemEntry first = LootContext.pick(rng, candidates.values());
            if (isNonNull(first)) {
                result = Lists.newArrayList();
                result.add(first);
                int remaining = adjusted;
                // Each pass continues when nextInt(50) is at most remaining, and remaining halves
                // after each pass. Starting from 36, the chances run 37/50, 19/50, 10/50, 5/50 and
                // so on. A roll of 0 always passes, even once remaining reaches 0.
                while (isAtMost(rng.nextInt(intConstants[12]), remaining)) {
                    // Drops every candidate that some already chosen entry's handler.matches
                    // rejects, so the next pick only comes from candidates accepted by all chosen
                    // entries.
                    final Iterator<Integer> keys = candidates.keySet().iterator();
                    while (isNonZero(keys.hasNext() ? 1 : 0)) {
                        final Integer key = keys.next();
                        int keep = intConstants[1];
                        final Iterator entries = result.iterator();
                        while (isNonZero(entries.hasNext() ? 1 : 0)) {
                            final ItemEntry entry = (ItemEntry) entries.next();
                            if (!isZero(entry.handler.matches(Terrain.byIndex(key))? 1:0)) {
                                continue;
                            }
                            keep = intConstants[0];
                            break;
                        }
                        if (isZero(keep)) {
                            keys.remove();
                        }
                    }
                    // When pruning empties the map, nothing is added this pass, but rolling still
                    // continues until a draw exceeds remaining.
                    if (isZero(candidates.isEmpty() ? 1 : 0)) {
                        final ItemEntry extra = LootContext.pick(rng, candidates.values());
                        result.add(extra);
                    }
                    remaining >>= intConstants[1];
                }
            }
        }
        return result;
    }

    /**
     * Level of oceanKind on the held stack, or 0.
     */
    public static int getLootEnchantLevel(final EntityLivingBase entity) {
        return findEnchantLevel(Terrain.oceanKind.id, entity.getHeldItem());
    }

    /**
     * True exactly when the held stack has a sandstoneKind level above 0; the flag and bit test
     * reduce to that comparison.
     */
    public static boolean hasEnchantment(final EntityLivingBase entity) {
        int flag;
        if (isPositive(findEnchantLevel(Terrain.sandstoneKind.id, entity.getHeldItem()))) {
            flag = intConstants[1];
        }
        else {
            flag = intConstants[0];
        }
        return (flag & 0x1) != 0x0;
    }

    private static boolean same(final Object first, final Object second) {
        return first == second;
    }

    private static boolean isNotPositive(final int value) {
        return value <= 0;
    }

    /**
     * Must run before any other static set-up, since every other initializer indexes through this
     * table. The expression for slot 0 has the form x & ~x with x = 0x33, so it evaluates to 0.
     */
    private static void initIntConstants() {
        (EnchantmentRoller.intConstants = new int[22])[0] = (0x9B ^ 0xAA ^ 1 << 1) & (0x6B ^ 0x2C ^ (0x9B ^ 0x86) << (1 << 1) ^ -1);
        EnchantmentRoller.intConstants[1] = 1;
        EnchantmentRoller.intConstants[2] = 1 << 1;
        EnchantmentRoller.intConstants[3] = 3;
        EnchantmentRoller.intConstants[4] = 1 << (1 << 1);
        EnchantmentRoller.intConstants[5] = 5;
        EnchantmentRoller.intConstants[6] = 6;
        EnchantmentRoller.intConstants[7] = 7;
        EnchantmentRoller.intConstants[8] = 8;
        EnchantmentRoller.intConstants[9] = 9;
        EnchantmentRoller.intConstants[10] = 25;
        EnchantmentRoller.intConstants[11] = 15;
        EnchantmentRoller.intConstants[12] = 50;
        EnchantmentRoller.intConstants[13] = 10;
        EnchantmentRoller.intConstants[14] = 11;
        EnchantmentRoller.intConstants[15] = 12;
        EnchantmentRoller.intConstants[16] = 13;
        EnchantmentRoller.intConstants[17] = 14;
        EnchantmentRoller.intConstants[18] = 1 << (1 << 1) << (1 << 1);
        EnchantmentRoller.intConstants[19] = 17;
        EnchantmentRoller.intConstants[20] = 18;
        EnchantmentRoller.intConstants[21] = 19;
    }

    /**
     * Rebuilds the tag list from levels, skipping ids with no Terrain, with each value unboxed
     * into the short level. For the enchanted book item, each entry is also stored through
     * storeEnchantment and the list is not attached. For other items, a non-empty list is set as a
     * tag component, and an empty one removes that key from an existing tag.
     */
    public static void writeEnchantments(final Map<Integer, Integer> levels, final ItemStack2 stack) {
        final ListTag list = new ListTag();
        final Iterator keys = levels.keySet().iterator();
        while (isNonZero(keys.hasNext() ? 1 : 0)) {
            // The raw iterator yields Integer keys, unboxed here.
            final int id = (int) keys.next();
            final Terrain type = Terrain.byIndex(id);
            if (isNull(type)) {
                continue;
            }
            final CompoundTag entry = new CompoundTag();
            entry.putShort(EnchantmentRoller.stringTable[intConstants[4]], (short)id);
            entry.putShort(EnchantmentRoller.stringTable[intConstants[5]], (short)(int) levels.get(id));
            list.add(entry);
            if (same(stack.getItem(), Items.enchantedBook)) {
                Items.enchantedBook.storeEnchantment(stack, new ItemEntry(type, levels.get(id)));
            }
        }
        if (isPositive(list.size())) {
            if (notSame(stack.getItem(), Items.enchantedBook)) {
                stack.setTagComponent(EnchantmentRoller.stringTable[intConstants[6]], list);
            }
        }
        else if (isNonZero(stack.hasTag() ? 1 : 0)) {
            stack.getTag().remove(EnchantmentRoller.stringTable[intConstants[7]]);
        }
    }

    /**
     * stacks must be non-null; null elements are passed on and skipped by forEachEnchantment.
     */
    private static void forEachEnchantmentIn(final EnchantConsumer consumer, final ItemStack2[] stacks) {
        final ItemStack2[] array = stacks;
        final int length = array.length;
        int index = intConstants[0];
        while (isLess(index, length)) {
            final ItemStack2 stack = array[index];
            forEachEnchantment(consumer, stack);
            ++index;
        }
    }

    /**
     * Level of tundraKind on the held stack, or 0.
     */
    public static int getUnbreakingLevel(final EntityLivingBase entity) {
        return findEnchantLevel(Terrain.tundraKind.id, entity.getHeldItem());
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    /**
     * Reads every entry into an insertion-ordered map of id to level, taking the list from the
     * book's stored enchantments for the enchanted book item. Unlike forEachEnchantment, it keeps
     * ids with no Terrain. A repeated id keeps its first position but takes the later level. No
     * list yields an empty map, never null.
     */
    public static Map<Integer, Integer> readEnchantments(final ItemStack2 stack) {
        final Map<Integer, Integer> levels = Maps.newLinkedHashMap();
        ListTag tags;
        if (same(stack.getItem(), Items.enchantedBook)) {
            tags = Items.enchantedBook.getEnchantments(stack);
        }
        else {
            tags = stack.getTagList();
        }
        final ListTag list = tags;
        if (isNonNull(list)) {
            int index = intConstants[0];
            while (isLess(index, list.size())) {
                final int id = list.getCompound(index).getShort(EnchantmentRoller.stringTable[intConstants[2]]);
                final int level = list.getCompound(index).getShort(EnchantmentRoller.stringTable[intConstants[3]]);
                levels.put(id, level);
                ++index;
            }
        }
        return levels;
    }

    /**
     * Highest plainsKind level across the armor stacks, or 0.
     */
    public static int getBookPower(final Entity entity) {
        return maxEnchantLevel(Terrain.plainsKind.id, entity.getArmor());
    }

    public static int getThornsLevel(final EntityLivingBase entity) {
        return findEnchantLevel(Terrain.steppeKind.id, entity.getHeldItem());
    }

    public static int getFortuneLevel(final EntityLivingBase entity) {
        return findEnchantLevel(Terrain.savannaKind.id, entity.getHeldItem());
    }

    /**
     * Rolls while a plain book still passes the plain-book check in getEnchantsForPower; swapping
     * the item first would lose that check. A plain book becomes the enchanted book even when the
     * roll returns null. The same stack object is returned.
     */
    public static ItemStack2 enchantItem(final Random rng, final ItemStack2 stack, final int power) {
        final List<ItemEntry> entries = rollEnchantments(rng, stack, power);
        int flag;
        if (same(stack.getItem(), Items.book)) {
            flag = intConstants[1];
        }
        else {
            flag = intConstants[0];
        }
        final int isBook = flag;
        if (isNonZero(isBook)) {
            stack.setItem(Items.enchantedBook);
        }
        if (isNonNull(entries)) {
            final Iterator iterator = entries.iterator();
            while (isNonZero(iterator.hasNext() ? 1 : 0)) {
                final ItemEntry entry = (ItemEntry) iterator.next();
                // Books store each entry through the enchanted book item; other stacks take it
                // through saveToInventorySlot with the entry's handler and slot.
                if (isNonZero(isBook)) {
                    Items.enchantedBook.storeEnchantment(stack, entry);
                }
                else {
                    stack.saveToInventorySlot(entry.handler, entry.slot);
                }
            }
        }
        return stack;
    }

    /**
     * Level of coastKind on the held stack, or 0.
     */
    public static int getSharpnessLevel(final EntityLivingBase entity) {
        return findEnchantLevel(Terrain.coastKind.id, entity.getHeldItem());
    }

    /**
     * True when any equipment stack carries enchantmentKind at a level above 0.
     */
    public static boolean hasEnchantmentKind(final EntityLivingBase entity) {
        int flag;
        if (isPositive(maxEnchantLevel(Terrain.enchantmentKind.id, entity.getEquipment()))) {
            flag = intConstants[1];
        }
        else {
            flag = intConstants[0];
        }
        return (flag & 0x1) != 0x0;
    }

    // The encoded string parts are carried in this class's source file name.
    private static void initEncodedParts() {
        // Frame 0 of a fresh exception's stack trace is this method, so getFileName gives this
        // class's source file name. intConstants must already be set, since the index comes from
        // it.
        final String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Keeps the text after the first "ä" and before the last "ü", then splits it on "ö".
        EnchantmentRoller.encodedParts = fileName.substring(fileName.indexOf("\u00e4") + intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    /**
     * Base64-decodes the UTF-8 bytes, then XORs each char with the key chars in turn, wrapping
     * round. With a 3-char key, char 4 uses key char 1.
     */
    private static String xorDecode(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        final char[] cs;
        final int length = (cs = encoded.toCharArray()).length;
        int i = intConstants[0];
        while (isLess(i, length)) {
            final char current = cs[i];
            builder.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(builder);
    }

    /**
     * Returns the first equipment stack, in array order, carrying type at a level above 0, or null
     * if none does.
     */
    public static ItemStack2 findEnchantedStack(final Terrain type, final EntityLivingBase entity) {
        final ItemStack2[] equipment = entity.getEquipment();
        final int count = equipment.length;
        int index = intConstants[0];
        while (isLess(index, count)) {
            final ItemStack2 candidate = equipment[index];
            if (isNonNull(candidate) && isPositive(findEnchantLevel(type.id, candidate))) {
                return candidate;
            }
            ++index;
        }
        return null;
    }

    /**
     * Fills 10 slots, as intConstants[13] is 10. Parts are used in consecutive pairs from 0 to 19,
     * the first of each pair as cipher text and the second as key. encodedParts is cleared at the
     * end, so this can run only once, and only after initEncodedParts.
     */
    private static void initStringTable() {
        EnchantmentRoller.stringTable = new String[EnchantmentRoller.intConstants[13]];
        EnchantmentRoller.stringTable[intConstants[0]] = decryptDes(EnchantmentRoller.encodedParts[intConstants[0]], EnchantmentRoller.encodedParts[intConstants[1]]);
        EnchantmentRoller.stringTable[intConstants[1]] = xorDecode(EnchantmentRoller.encodedParts[intConstants[2]], EnchantmentRoller.encodedParts[intConstants[3]]);
        EnchantmentRoller.stringTable[intConstants[2]] = decryptDes(EnchantmentRoller.encodedParts[intConstants[4]], EnchantmentRoller.encodedParts[intConstants[5]]);
        EnchantmentRoller.stringTable[intConstants[3]] = decryptBlowfish(EnchantmentRoller.encodedParts[intConstants[6]], EnchantmentRoller.encodedParts[intConstants[7]]);
        EnchantmentRoller.stringTable[intConstants[4]] = decryptDes(EnchantmentRoller.encodedParts[intConstants[8]], EnchantmentRoller.encodedParts[intConstants[9]]);
        EnchantmentRoller.stringTable[intConstants[5]] = decryptBlowfish(EnchantmentRoller.encodedParts[intConstants[13]], EnchantmentRoller.encodedParts[intConstants[14]]);
        EnchantmentRoller.stringTable[intConstants[6]] = decryptDes(EnchantmentRoller.encodedParts[intConstants[15]], EnchantmentRoller.encodedParts[intConstants[16]]);
        EnchantmentRoller.stringTable[intConstants[7]] = decryptDes(EnchantmentRoller.encodedParts[intConstants[17]], EnchantmentRoller.encodedParts[intConstants[11]]);
        EnchantmentRoller.stringTable[intConstants[8]] = decryptDes(EnchantmentRoller.encodedParts[intConstants[18]], EnchantmentRoller.encodedParts[intConstants[19]]);
        EnchantmentRoller.stringTable[intConstants[9]] = xorDecode(EnchantmentRoller.encodedParts[intConstants[20]], EnchantmentRoller.encodedParts[intConstants[21]]);
        EnchantmentRoller.encodedParts = null;
    }

    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            // Blowfish takes the whole 16-byte MD5 digest as its key, unlike decryptDes, which
            // cuts it to 8 bytes.
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception error) {
            error.printStackTrace();
            return null;
        }
    }

    private static boolean isPositive(final int value) {
        return value > 0;
    }

    /**
     * Highest level of enchantmentId over all stacks, 0 for a null array. Null elements count as 0
     * through findEnchantLevel, and the result is never negative since best starts at 0.
     */
    public static int maxEnchantLevel(final int enchantmentId, final ItemStack2[] stacks) {
        if (isNull(stacks)) {
            return intConstants[0];
        }
        int best = intConstants[0];
        final ItemStack2[] array = stacks;
        final int length = array.length;
        int index = intConstants[0];
        while (isLess(index, length)) {
            final ItemStack2 stack = array[index];
            final int level = findEnchantLevel(enchantmentId, stack);
            if (isGreater(level, best)) {
                best = level;
            }
            ++index;
        }
        return best;
    }

    /**
     * Level of sharpnessKind on the held stack, or 0.
     */
    public static int getSharpnessLevelOf(final EntityLivingBase entity) {
        return findEnchantLevel(Terrain.sharpnessKind.id, entity.getHeldItem());
    }

    private static boolean isAtMost(final int value, final int other) {
        return value <= other;
    }

    /**
     * Resets the shared accumulator, then sums Terrain.getBrightness with context for each
     * enchantment on stack. A null stack gives 0.
     */
    public static float computeEnchantPower(final ItemStack2 stack, final CreatureAttribute context) {
        EnchantmentRoller.powerAccumulator.power = 0.0f;
        EnchantmentRoller.powerAccumulator.context = context;
        forEachEnchantment((EnchantConsumer)EnchantmentRoller.powerAccumulator, stack);
        return EnchantmentRoller.powerAccumulator.power;
    }

    /**
     * For a plain book every Terrain is considered; for other items only those whose axis.canApply
     * accepts the item.
     */
    public static Map<Integer, ItemEntry> getEnchantsForPower(final int power, final ItemStack2 stack) {
        final Item item = stack.getItem();
        Map<Integer, ItemEntry> result = null;
        int flag;
        if (same(stack.getItem(), Items.book)) {
            flag = intConstants[1];
        }
        else {
            flag = intConstants[0];
        }
        final int isBook = flag;
        final Terrain[] types;
        final int typeCount = (types = Terrain.allValues).length;
        int typeIndex = intConstants[0];
        while (isLess(typeIndex, typeCount)) {
            final Terrain type = types[typeIndex];
            if (isNull(type)) {
                ++typeIndex;
                continue;
            }
            if (isZero(type.axis.canApply(item) ? 1 : 0) && isZero(isBook)) {
                ++typeIndex;
                continue;
            }
            // Levels run from getStackLimit to getSize inclusive. Each level whose [computeOffset,
            // computeEnd] range holds power is put under type.id, so a higher fitting level
            // replaces a lower one.
            int level = type.getStackLimit();
            while (isAtMost(level, type.getSize())) {
                if (isAtLeast(power, type.computeOffset(level)) && isAtMost(power, type.computeEnd(level))) {
                    if (isNull(result)) {
                        result = Maps.<Integer, ItemEntry>newHashMap();
                    }
                    result.put(type.id, new ItemEntry(type, level));
                }
                ++level;
            }
            ++typeIndex;
        }
        // Null, never an empty map, when nothing fits.
        return result;
    }
    
    static {
        // Order matters: constants first, then the parts from the file name, then the string
        // table, which consumes and clears those parts.
        initIntConstants();
        initEncodedParts();
        initStringTable();
        itemApplier = new ItemApplier();
        levelAccumulator = new LevelAccumulator();
        bookApplier = new BookApplier();
        powerAccumulator = new PowerAccumulator();
    }

    /**
     * Forwards each pair to Terrain.use with the two entities set by addEnchantments.
     */
    static final class ItemApplier implements EnchantConsumer
    {
        public Entity armor;
        public EntityLivingBase item;

        private ItemApplier() {}

        @Override
        public void apply(final Terrain enchantment, final int enchantLevel) {
            enchantment.use(this.item, this.armor, enchantLevel);
        }
    }

    /**
     * Callback given each known Terrain and its stored level by forEachEnchantment.
     */
    interface EnchantConsumer
    {
        void apply(final Terrain enchantment, final int level);
    }

    /**
     * Forwards each pair to Terrain.tick with the two entities set by setEnchantments.
     */
    static final class BookApplier implements EnchantConsumer
    {
        public Entity armor;
        public EntityLivingBase item;

        @Override
        public void apply(final Terrain enchantment, final int enchantLevel) {
            enchantment.tick(this.item, this.armor, enchantLevel);
        }

        private BookApplier() {}
    }

    /**
     * Keeps a running float total of getBrightness, reset by computeEnchantPower before each walk.
     */
    static final class PowerAccumulator implements EnchantConsumer
    {
        public CreatureAttribute context;
        public float power;

        @Override
        public void apply(final Terrain enchantment, final int enchantLevel) {
            this.power += enchantment.getBrightness(enchantLevel, this.context);
        }

        private PowerAccumulator() {}
    }

    /**
     * Keeps a running int total of getPower; rollMaxEnchantLevel resets it before the walk and
     * clamps it after.
     */
    static final class LevelAccumulator implements EnchantConsumer
    {
        public int level;
        public TextStyle source;

        private LevelAccumulator() {}

        @Override
        public void apply(final Terrain enchantment, final int enchantLevel) {
            this.level += enchantment.getPower(enchantLevel, this.source);
        }
    }
}
