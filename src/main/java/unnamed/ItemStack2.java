/*
 * Holds an item, a count, a damage value and an optional tag compound, and passes most gameplay
 * calls (use, mining, hits, ticks, tooltips) on to the Item, adding player statistics when the
 * item reports success. Stacks are saved and restored through writeToNbt and readFromNbt, and
 * copy, splitStack and the static comparison helpers duplicate or compare stacks by item identity,
 * damage, count and tag. The tag keys and most constants used inside the class are read from two
 * static tables, intTable and stringTable, which the static initializer builds once in a fixed
 * order: integers first, then the encoded inputs, then the decoded strings, then the number format
 * that needs one of them. Two one-entry caches remember the last block checked by canPlaceOn and
 * canDestroyBlock so repeated checks skip the tag lookup.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Mutable stack object; nothing here synchronizes access, so fields such as count, damage and the
 * two block caches change in place on the calling thread.
 */
public final class ItemStack2
{
    /**
     * Lookup table of integer constants used across the class; index 0 holds 1 and index 1 holds
     * 0, which is why true is written as intTable[0] != 0 and false as intTable[1] != 0
     * throughout.
     */
    private static int[] intTable;
    /**
     * Decoded strings, indexed through intTable; each entry is set once by initStringTable and
     * used as a tag key, format pattern or text piece.
     */
    private static String[] stringTable;
    /**
     * Encoded inputs for initStringTable; they exist only during static initialization and are set
     * to null once the string table is filled.
     */
    private static String[] encodedStrings;
    /**
     * Shared number format for tooltip modifier amounts; it is built from a stringTable entry, so
     * it can only be created after initStringTable has run.
     */
    public static final DecimalFormat decimalFormat;
    /**
     * Counter that onInventoryTick lowers by one per tick until it reaches zero; nothing else in
     * this class reads it.
     */
    public int popTime;
    /**
     * Number of items in the stack; split, drop and the NBT methods change it directly, and
     * writeToNbt stores it as a single byte.
     */
    public int count;
    /**
     * Cached answer for lastDestroyBlock; only meaningful together with that field.
     */
    private boolean lastCanDestroy;
    /**
     * Block last passed to canDestroyBlock; starts null, so a first call with a null block returns
     * the cached false without reading the tag.
     */
    private Block lastDestroyBlock;
    /**
     * Block last passed to canPlaceOn; works like lastDestroyBlock but for the placement check.
     */
    private Block lastPlaceBlock;
    /**
     * Cached answer for lastPlaceBlock.
     */
    private boolean lastCanPlace;
    /**
     * Item of the stack; may be null only for a stack being loaded, and loadFromTag discards
     * stacks whose item stays null.
     */
    private Item item;
    /**
     * Damage or metadata value; the constructor, setDamage and readFromNbt clamp negative values
     * to 0, but damageItem and direct field writes do not.
     */
    private int damage;
    /**
     * Optional tag compound holding names, enchantments, modifiers and other extras; null means no
     * tag, and most readers test for that first.
     */
    private CompoundTag tag;
    /**
     * Entity recorded through setOwner; only the accessor methods here touch it.
     */
    private ThrownItemEntity owner;
    
    /**
     * Replaces the item without touching count, damage, tag or the block caches.
     */
    public void setItem(final Item value) {
        this.item = value;
    }
    
    /**
     * Main constructor that the other public constructors delegate to; the tag starts null and
     * both block caches start empty with a false answer.
     */
    public ItemStack2(final Item item, final int count, final int damage) {
        this.lastDestroyBlock = null;
        this.lastCanDestroy = (ItemStack2.intTable[1] != 0);
        this.lastPlaceBlock = null;
        this.lastCanPlace = (ItemStack2.intTable[1] != 0);
        this.count = count;
        this.item = item;
        this.damage = damage;
        // Negative damage is stored as 0, so for example damage -3 becomes 0; positive values are
        // kept unchanged with no upper bound.
        if (isNegative(this.damage)) {
            this.damage = ItemStack2.intTable[1];
        }
    }
    
    static {
        // Order matters: initEncodedStrings needs intTable, initStringTable needs both earlier
        // tables, and decimalFormat needs stringTable.
        initIntTable();
        initEncodedStrings();
        initStringTable();
        decimalFormat = new DecimalFormat(ItemStack2.stringTable[ItemStack2.intTable[90]]);
    }
    
    /**
     * Decrypts one table entry: the key text is hashed with MessageDigest, the digest becomes the
     * secret key, the content is Base64-decoded and run through the cipher, and the bytes are read
     * as UTF-8.
     */
    private static String decryptAes(final String content, final String key) {
        try {
            final SecretKeySpec skeyspec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // intTable[2] is 2, the value javax.crypto.Cipher defines as DECRYPT_MODE.
            cipher.init(ItemStack2.intTable[2], skeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(content.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean isNotNull(final Object value) {
        return value != null;
    }
    
    /**
     * Compares only item identity and damage; count and tag are ignored, so 5 stone with a custom
     * name matches 1 plain stone with the same damage. A null other gives false.
     */
    public boolean isSameAs(final ItemStack2 other) {
        return (isNotNull(other) && isSameObject(this.item, other.item) && intEquals(this.damage, other.damage)) ? (ItemStack2.intTable[0] != 0) : (ItemStack2.intTable[1] != 0);
    }
    
    private static boolean intEquals(final int left, final int right) {
        return left == right;
    }
    
    /**
     * Same clamp as the constructor: setDamage(-1) stores 0.
     */
    public void setDamage(final int n) {
        this.damage = n;
        if (isNegative(this.damage)) {
            this.damage = ItemStack2.intTable[1];
        }
    }
    
    private static boolean isNull(final Object value) {
        return value == null;
    }
    
    /**
     * Answers from the one-entry cache when asked about the same block object again; otherwise it
     * records the block, scans the tag list of block names and caches the result.
     */
    public boolean canPlaceOn(final Block block) {
        if (isSameObject(block, this.lastPlaceBlock)) {
            return this.lastCanPlace;
        }
        this.lastPlaceBlock = block;
        // The list is read only if the tag exists and holds an entry of type 9 under this key;
        // without it the method falls through to a cached false.
        if (isNonZero(this.hasTag() ? 1 : 0) && isNonZero(this.tag.hasTagOfType(ItemStack2.stringTable[ItemStack2.intTable[88]], ItemStack2.intTable[9]) ? 1 : 0)) {
            final ListTag nBTTagList = this.tag.getList(ItemStack2.stringTable[ItemStack2.intTable[89]], ItemStack2.intTable[6]);
            for (int n = ItemStack2.intTable[1]; isLess(n, nBTTagList.size()); ++n) {
                // Each list entry is a block name resolved through Block.getByName and compared by
                // object identity, so names that resolve to no block simply never match.
                if (isSameObject(Block.getByName(nBTTagList.getTagText(n)), block)) {
                    this.lastCanPlace = (ItemStack2.intTable[0] != 0);
                    return ItemStack2.intTable[0] != 0;
                }
            }
        }
        this.lastCanPlace = (ItemStack2.intTable[1] != 0);
        return ItemStack2.intTable[1] != 0;
    }
    
    /**
     * Returns null when there is no tag; otherwise the list under this key with element type 10,
     * as getTooltip reads when listing enchantment entries.
     */
    public ListTag getTagList() {
        if (isNull(this.tag)) {
            return null;
        }
        return this.tag.getList(ItemStack2.stringTable[ItemStack2.intTable[15]], ItemStack2.intTable[10]);
    }
    
    /**
     * Delegates to the item, passing this stack; getDisplayComponent reads the color field of the
     * result.
     */
    public EnumPushReaction getItemProperties() {
        return this.getItem().getPushReaction(this);
    }
    
    /**
     * Null-safe copy: null in, null out; otherwise the same deep-tag copy as copy().
     */
    public static ItemStack2 copyNullable(final ItemStack2 itemStack) {
        if (isNull(itemStack)) {
            return null;
        }
        return itemStack.copy();
    }
    
    /**
     * Looser equality than areStacksIdentical: two nulls are equal, one null is not, and two
     * stacks compare through isSameAs, so count and tag do not matter.
     */
    public static boolean areStacksEqual(final ItemStack2 itemStack1, final ItemStack2 itemStack2) {
        if (isNull(itemStack1) && isNull(itemStack2)) {
            return ItemStack2.intTable[0] != 0;
        }
        if (isNotNull(itemStack1) && isNotNull(itemStack2)) {
            return itemStack1.isSameAs(itemStack2);
        }
        return ItemStack2.intTable[1] != 0;
    }
    
    private static boolean isSameObject(final Object left, final Object right) {
        return left == right;
    }
    
    /**
     * Pure delegation to the item; the stack's tag and damage play no part here.
     */
    public boolean canHarvestBlock(final Block block) {
        return this.item.canHarvest(block);
    }
    
    /**
     * Builds a chat component for the stack: the display name, emphasized when isUnbreakable is
     * true, wrapped between two fixed table strings, with a hover event carrying the serialized
     * stack.
     */
    public Term getDisplayComponent() {
        final TextComponent2 textcomponent = new TextComponent2(this.getDisplayName());
        if (isNonZero(this.isUnbreakable() ? 1 : 0)) {
            textcomponent.getInfo().setEmphasis(Boolean.valueOf(ItemStack2.intTable[0] != 0));
        }
        final Term wrapperComp = new TextComponent2(ItemStack2.stringTable[ItemStack2.intTable[84]]).addChild(textcomponent).addChild(new TextComponent2(ItemStack2.stringTable[ItemStack2.intTable[85]]));
        if (isNotNull(this.item)) {
            // The hover text is the full writeToNbt output of this stack, so it includes item id,
            // count, damage and the tag.
            final CompoundTag nbttagcompound = new CompoundTag();
            this.writeToNbt(nbttagcompound);
            wrapperComp.getInfo().setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_ITEM, new TextComponent2(nbttagcompound.toString())));
            // The formatting comes from the color of getItemProperties, which is called only when
            // an item is set since it dereferences the item.
            wrapperComp.getInfo().setFormatting(this.getItemProperties().color);
        }
        return wrapperComp;
    }
    
    /**
     * Returns false when the tag is missing or has no compound of type 10 under the first key;
     * otherwise it reports whether that compound holds an entry of type 8 under the inner key.
     */
    public boolean isUnbreakable() {
        if (isNull(this.tag)) {
            return ItemStack2.intTable[1] != 0;
        }
        if (isZero(this.tag.hasTagOfType(ItemStack2.stringTable[ItemStack2.intTable[28]], ItemStack2.intTable[10]) ? 1 : 0)) {
            return ItemStack2.intTable[1] != 0;
        }
        return this.tag.getCompound(ItemStack2.stringTable[ItemStack2.intTable[29]]).hasTagOfType(ItemStack2.stringTable[ItemStack2.intTable[30]], ItemStack2.intTable[6]);
    }
    
    private static boolean isZero(final int value) {
        return value == 0;
    }
    
    public void setTag(final CompoundTag compoundTag) {
        this.tag = compoundTag;
    }
    
    /**
     * Delegates to the item with this stack, the world, the player and the int argument unchanged.
     */
    public void onItemUse(final World world, final EntityPlayer player, final int n) {
        this.getItem().onItemUse(this, world, player, n);
    }
    
    /**
     * Fills the 92 integer constants; most entries equal their index, but a few do not (index 6
     * holds 8, index 7 holds 6, index 8 holds 7, index 38 holds 99, and from index 39 on each
     * entry is index minus one), so code must go through the table and never assume identity.
     */
    private static void initIntTable() {
        (ItemStack2.intTable = new int[92])[0] = 1;
        ItemStack2.intTable[1] = 0;
        ItemStack2.intTable[2] = 2;
        ItemStack2.intTable[3] = 3;
        ItemStack2.intTable[4] = 4;
        ItemStack2.intTable[5] = 5;
        ItemStack2.intTable[6] = 8;
        ItemStack2.intTable[7] = 6;
        ItemStack2.intTable[8] = 7;
        ItemStack2.intTable[9] = 9;
        ItemStack2.intTable[10] = 10;
        ItemStack2.intTable[11] = 11;
        ItemStack2.intTable[12] = 12;
        ItemStack2.intTable[13] = 13;
        ItemStack2.intTable[14] = 14;
        ItemStack2.intTable[15] = 15;
        ItemStack2.intTable[16] = 16;
        ItemStack2.intTable[17] = 17;
        ItemStack2.intTable[18] = 18;
        ItemStack2.intTable[19] = 19;
        ItemStack2.intTable[20] = 20;
        ItemStack2.intTable[21] = 21;
        ItemStack2.intTable[22] = 22;
        ItemStack2.intTable[23] = 23;
        ItemStack2.intTable[24] = 24;
        ItemStack2.intTable[25] = 25;
        ItemStack2.intTable[26] = 26;
        ItemStack2.intTable[27] = 27;
        ItemStack2.intTable[28] = 28;
        ItemStack2.intTable[29] = 29;
        ItemStack2.intTable[30] = 30;
        ItemStack2.intTable[31] = 31;
        ItemStack2.intTable[32] = 32;
        ItemStack2.intTable[33] = 33;
        ItemStack2.intTable[34] = 34;
        ItemStack2.intTable[35] = 35;
        ItemStack2.intTable[36] = 36;
        ItemStack2.intTable[37] = 37;
        ItemStack2.intTable[38] = 99;
        ItemStack2.intTable[39] = 38;
        ItemStack2.intTable[40] = 39;
        ItemStack2.intTable[41] = 40;
        ItemStack2.intTable[42] = 41;
        ItemStack2.intTable[43] = 42;
        ItemStack2.intTable[44] = 43;
        ItemStack2.intTable[45] = 44;
        ItemStack2.intTable[46] = 45;
        ItemStack2.intTable[47] = 46;
        ItemStack2.intTable[48] = 47;
        ItemStack2.intTable[49] = 48;
        ItemStack2.intTable[50] = 49;
        ItemStack2.intTable[51] = 50;
        ItemStack2.intTable[52] = 51;
        ItemStack2.intTable[53] = 52;
        ItemStack2.intTable[54] = 53;
        ItemStack2.intTable[55] = 54;
        ItemStack2.intTable[56] = 55;
        ItemStack2.intTable[57] = 56;
        ItemStack2.intTable[58] = 57;
        ItemStack2.intTable[59] = 58;
        ItemStack2.intTable[60] = 59;
        ItemStack2.intTable[61] = 60;
        ItemStack2.intTable[62] = 61;
        ItemStack2.intTable[63] = 62;
        ItemStack2.intTable[64] = 63;
        ItemStack2.intTable[65] = 64;
        ItemStack2.intTable[66] = 65;
        ItemStack2.intTable[67] = 66;
        ItemStack2.intTable[68] = 67;
        ItemStack2.intTable[69] = 68;
        ItemStack2.intTable[70] = 69;
        ItemStack2.intTable[71] = 70;
        ItemStack2.intTable[72] = 71;
        ItemStack2.intTable[73] = 72;
        ItemStack2.intTable[74] = 73;
        ItemStack2.intTable[75] = 74;
        ItemStack2.intTable[76] = 75;
        ItemStack2.intTable[77] = 76;
        ItemStack2.intTable[78] = 77;
        ItemStack2.intTable[79] = 78;
        ItemStack2.intTable[80] = 79;
        ItemStack2.intTable[81] = 80;
        ItemStack2.intTable[82] = 81;
        ItemStack2.intTable[83] = 82;
        ItemStack2.intTable[84] = 83;
        ItemStack2.intTable[85] = 84;
        ItemStack2.intTable[86] = 85;
        ItemStack2.intTable[87] = 86;
        ItemStack2.intTable[88] = 87;
        ItemStack2.intTable[89] = 88;
        ItemStack2.intTable[90] = 89;
        // intTable[91] is 90, which initStringTable uses as the length of stringTable; the highest
        // string slot written is intTable[90], which is 89, so every write fits.
        ItemStack2.intTable[91] = 90;
    }
    
    /**
     * Creates an empty stack with the private constructor, fills it from the compound, and returns
     * null when no item could be resolved, so callers get either a usable stack or null.
     */
    public static ItemStack2 loadFromTag(final CompoundTag compoundTag) {
        final ItemStack2 itemstack = new ItemStack2();
        itemstack.readFromNbt(compoundTag);
        return (isNotNull(itemstack.getItem()) ? itemstack : null);
    }
    
    /**
     * Reads the item, count, damage and optional tag from a compound; fields that the compound
     * does not hold keep or receive whatever the getters return for a missing key.
     */
    public void readFromNbt(final CompoundTag nbtTagCompound) {
        // When the id entry is of type 8 the item is looked up by name, otherwise by a numeric
        // short id, so both stored forms load.
        if (isNonZero(nbtTagCompound.hasTagOfType(ItemStack2.stringTable[ItemStack2.intTable[5]], ItemStack2.intTable[6]) ? 1 : 0)) {
            this.item = Item.getByName(nbtTagCompound.getString(ItemStack2.stringTable[ItemStack2.intTable[7]]));
        }
        else {
            this.item = Item.getById(nbtTagCompound.getShort(ItemStack2.stringTable[ItemStack2.intTable[8]]));
        }
        // Count comes from a byte, so it can be between -128 and 127 after loading.
        this.count = nbtTagCompound.getByte(ItemStack2.stringTable[ItemStack2.intTable[6]]);
        this.damage = nbtTagCompound.getShort(ItemStack2.stringTable[ItemStack2.intTable[9]]);
        // Negative damage read from the tag is clamped to 0, as in the constructor.
        if (isNegative(this.damage)) {
            this.damage = ItemStack2.intTable[1];
        }
        if (isNonZero(nbtTagCompound.hasTagOfType(ItemStack2.stringTable[ItemStack2.intTable[10]], ItemStack2.intTable[10]) ? 1 : 0)) {
            // The stored compound is kept as this stack's tag, and the item, if resolved, gets a
            // chance to update it in place.
            this.tag = nbtTagCompound.getCompound(ItemStack2.stringTable[ItemStack2.intTable[11]]);
            if (isNotNull(this.item)) {
                this.item.updateTag(this.tag);
            }
        }
    }
    
    /**
     * Decodes each encoded pair into stringTable through one of three decoders; every slot is
     * addressed through intTable, so slot numbers differ from the source positions where the
     * integer table is not identity.
     */
    private static void initStringTable() {
        (ItemStack2.stringTable = new String[ItemStack2.intTable[91]])[ItemStack2.intTable[1]] = decryptAes(ItemStack2.encodedStrings[ItemStack2.intTable[1]], ItemStack2.encodedStrings[ItemStack2.intTable[0]]);
        ItemStack2.stringTable[ItemStack2.intTable[0]] = decryptDes(ItemStack2.encodedStrings[ItemStack2.intTable[2]], ItemStack2.encodedStrings[ItemStack2.intTable[3]]);
        ItemStack2.stringTable[ItemStack2.intTable[2]] = decryptAes(ItemStack2.encodedStrings[ItemStack2.intTable[4]], ItemStack2.encodedStrings[ItemStack2.intTable[5]]);
        ItemStack2.stringTable[ItemStack2.intTable[3]] = xorDecode(ItemStack2.encodedStrings[ItemStack2.intTable[7]], ItemStack2.encodedStrings[ItemStack2.intTable[8]]);
        ItemStack2.stringTable[ItemStack2.intTable[4]] = decryptAes(ItemStack2.encodedStrings[ItemStack2.intTable[6]], ItemStack2.encodedStrings[ItemStack2.intTable[9]]);
        ItemStack2.stringTable[ItemStack2.intTable[5]] = decryptAes(ItemStack2.encodedStrings[ItemStack2.intTable[10]], ItemStack2.encodedStrings[ItemStack2.intTable[11]]);
        ItemStack2.stringTable[ItemStack2.intTable[7]] = xorDecode(ItemStack2.encodedStrings[ItemStack2.intTable[12]], ItemStack2.encodedStrings[ItemStack2.intTable[13]]);
        ItemStack2.stringTable[ItemStack2.intTable[8]] = decryptDes(ItemStack2.encodedStrings[ItemStack2.intTable[14]], ItemStack2.encodedStrings[ItemStack2.intTable[15]]);
        ItemStack2.stringTable[ItemStack2.intTable[6]] = decryptDes(ItemStack2.encodedStrings[ItemStack2.intTable[16]], ItemStack2.encodedStrings[ItemStack2.intTable[17]]);
        ItemStack2.stringTable[ItemStack2.intTable[9]] = decryptAes(ItemStack2.encodedStrings[ItemStack2.intTable[18]], ItemStack2.encodedStrings[ItemStack2.intTable[19]]);
        ItemStack2.stringTable[ItemStack2.intTable[10]] = decryptDes(ItemStack2.encodedStrings[ItemStack2.intTable[20]], ItemStack2.encodedStrings[ItemStack2.intTable[21]]);
        ItemStack2.stringTable[ItemStack2.intTable[11]] = decryptDes(ItemStack2.encodedStrings[ItemStack2.intTable[22]], ItemStack2.encodedStrings[ItemStack2.intTable[23]]);
        ItemStack2.stringTable[ItemStack2.intTable[12]] = decryptAes(ItemStack2.encodedStrings[ItemStack2.intTable[24]], ItemStack2.encodedStrings[ItemStack2.intTable[25]]);
        ItemStack2.stringTable[ItemStack2.intTable[13]] = decryptAes(ItemStack2.encodedStrings[ItemStack2.intTable[26]], ItemStack2.encodedStrings[ItemStack2.intTable[27]]);
        ItemStack2.stringTable[ItemStack2.intTable[14]] = decryptDes(ItemStack2.encodedStrings[ItemStack2.intTable[28]], ItemStack2.encodedStrings[ItemStack2.intTable[29]]);
        ItemStack2.stringTable[ItemStack2.intTable[15]] = decryptDes(ItemStack2.encodedStrings[ItemStack2.intTable[30]], ItemStack2.encodedStrings[ItemStack2.intTable[31]]);
        ItemStack2.stringTable[ItemStack2.intTable[16]] = xorDecode(ItemStack2.encodedStrings[ItemStack2.intTable[32]], ItemStack2.encodedStrings[ItemStack2.intTable[33]]);
        ItemStack2.stringTable[ItemStack2.intTable[17]] = decryptAes(ItemStack2.encodedStrings[ItemStack2.intTable[34]], ItemStack2.encodedStrings[ItemStack2.intTable[35]]);
        ItemStack2.stringTable[ItemStack2.intTable[18]] = decryptAes(ItemStack2.encodedStrings[ItemStack2.intTable[36]], ItemStack2.encodedStrings[ItemStack2.intTable[37]]);
        // intTable[38] is skipped on both sides: its value 99 would fall outside the 90-entry
        // table, and that value is used elsewhere as a tag type code.
        ItemStack2.stringTable[ItemStack2.intTable[19]] = xorDecode(ItemStack2.encodedStrings[ItemStack2.intTable[39]], ItemStack2.encodedStrings[ItemStack2.intTable[40]]);
        ItemStack2.stringTable[ItemStack2.intTable[20]] = decryptAes(ItemStack2.encodedStrings[ItemStack2.intTable[41]], ItemStack2.encodedStrings[ItemStack2.intTable[42]]);
        ItemStack2.stringTable[ItemStack2.intTable[21]] = decryptAes(ItemStack2.encodedStrings[ItemStack2.intTable[43]], ItemStack2.encodedStrings[ItemStack2.intTable[44]]);
        ItemStack2.stringTable[ItemStack2.intTable[22]] = decryptDes(ItemStack2.encodedStrings[ItemStack2.intTable[45]], ItemStack2.encodedStrings[ItemStack2.intTable[46]]);
        ItemStack2.stringTable[ItemStack2.intTable[23]] = xorDecode(ItemStack2.encodedStrings[ItemStack2.intTable[47]], ItemStack2.encodedStrings[ItemStack2.intTable[48]]);
        ItemStack2.stringTable[ItemStack2.intTable[24]] = decryptDes(ItemStack2.encodedStrings[ItemStack2.intTable[49]], ItemStack2.encodedStrings[ItemStack2.intTable[50]]);
        ItemStack2.stringTable[ItemStack2.intTable[25]] = decryptDes(ItemStack2.encodedStrings[ItemStack2.intTable[51]], ItemStack2.encodedStrings[ItemStack2.intTable[52]]);
        ItemStack2.stringTable[ItemStack2.intTable[26]] = decryptDes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[27]] = decryptDes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[28]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[29]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[30]] = decryptDes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[31]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[32]] = decryptAes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[33]] = decryptDes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[34]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[35]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[36]] = decryptDes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[37]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[39]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[40]] = decryptDes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[41]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[42]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[43]] = decryptAes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[44]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[45]] = decryptDes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[46]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[47]] = decryptDes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[48]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[49]] = decryptAes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[50]] = decryptDes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[51]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[52]] = decryptAes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[53]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[54]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[55]] = decryptAes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[56]] = decryptDes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[57]] = decryptAes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[58]] = decryptAes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[59]] = decryptDes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[60]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[61]] = decryptAes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[62]] = decryptDes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[63]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[64]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[65]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[66]] = decryptAes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[67]] = decryptAes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[68]] = decryptAes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[69]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[70]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[71]] = decryptAes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[72]] = decryptAes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[73]] = decryptDes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[74]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[75]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[76]] = decryptDes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[77]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[78]] = decryptAes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[79]] = decryptAes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[80]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[81]] = decryptAes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[82]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[83]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[84]] = decryptAes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[85]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[86]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[87]] = decryptAes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[88]] = xorDecode("", "");
        ItemStack2.stringTable[ItemStack2.intTable[89]] = decryptDes("", "");
        ItemStack2.stringTable[ItemStack2.intTable[90]] = decryptAes("", "");
        // Releasing the encoded inputs means initStringTable cannot run twice; a second call would
        // fail on the null array.
        ItemStack2.encodedStrings = null;
    }
    
    /**
     * True only when the stack can take damage and its damage is above 0; a damage of 0 or an
     * undamageable item gives false.
     */
    public boolean isDamaged() {
        return (isNonZero(this.isDamageable() ? 1 : 0) && isPositive(this.damage)) ? (ItemStack2.intTable[0] != 0) : (ItemStack2.intTable[1] != 0);
    }
    
    /**
     * Applies durability points and reports whether the damage now exceeds the item's maximum,
     * which callers such as drop treat as the stack breaking.
     */
    public boolean damageItem(int durability, final Random random) {
        // Stacks that cannot take damage never change and always report false.
        if (isZero(this.isDamageable() ? 1 : 0)) {
            return ItemStack2.intTable[1] != 0;
        }
        if (isPositive(durability)) {
            // k is the enchantment level found for this stack; with k of 0 or less the loop below
            // does not run and every point applies.
            final int k = EnchantmentRoller.findEnchantLevel(Terrain.mesaKind.id, this);
            int j = ItemStack2.intTable[1];
            // Each point gets one roll; a successful roll absorbs that point. Example: durability
            // 3 with two successful rolls leaves j = 2, so only 1 point is added.
            for (int l = ItemStack2.intTable[1]; isPositive(k) && isLess(l, durability); ++l) {
                if (isNonZero(EnchantmentHelper.rollChance(this, k, random) ? 1 : 0)) {
                    ++j;
                }
            }
            durability -= j;
            // If all points were absorbed nothing changes and false is returned.
            if (isNonPositive(durability)) {
                return ItemStack2.intTable[1] != 0;
            }
        }
        // A zero or negative argument skips the roll loop and is added as is, so a negative value
        // lowers the damage.
        this.damage += durability;
        // Breaking is strictly greater than the maximum: with max 250, damage 250 still returns
        // false and damage 251 returns true.
        return isGreater(this.damage, this.getMaxDamage()) ? (ItemStack2.intTable[0] != 0) : (ItemStack2.intTable[1] != 0);
    }
    
    private static boolean isNonZero(final int value) {
        return value != 0;
    }
    
    /**
     * True only when a tag exists and holds an entry of type 9 under the enchantment-list key; an
     * empty list of that type still counts.
     */
    public boolean isEnchanted() {
        return (isNotNull(this.tag) && isNonZero(this.tag.hasTagOfType(ItemStack2.stringTable[ItemStack2.intTable[77]], ItemStack2.intTable[9]) ? 1 : 0)) ? (ItemStack2.intTable[0] != 0) : (ItemStack2.intTable[1] != 0);
    }
    
    /**
     * Takes n items into a new stack with the same item, damage and a copied tag, and lowers this
     * count by n; the method does not clamp, so callers keep n within count.
     */
    public ItemStack2 splitStack(final int n) {
        final ItemStack2 itemstack = new ItemStack2(this.item, n, this.damage);
        if (isNotNull(this.tag)) {
            // The tag is copied so later edits to either stack do not show in the other.
            itemstack.tag = (CompoundTag)this.tag.copy();
        }
        this.count -= n;
        return itemstack;
    }
    
    /**
     * Starts from the item's unlocalized name and replaces it with the custom string when the tag
     * holds a nested compound of type 10 that contains a type 8 entry under the name key.
     */
    public String getDisplayName() {
        String s = this.getUnlocalizedName();
        if (isNotNull(this.tag) && isNonZero(this.tag.hasTagOfType(ItemStack2.stringTable[ItemStack2.intTable[16]], ItemStack2.intTable[10]) ? 1 : 0)) {
            final CompoundTag nbttagcompound = this.tag.getCompound(ItemStack2.stringTable[ItemStack2.intTable[17]]);
            if (isNonZero(nbttagcompound.hasTagOfType(ItemStack2.stringTable[ItemStack2.intTable[18]], ItemStack2.intTable[6]) ? 1 : 0)) {
                s = nbttagcompound.getString(ItemStack2.stringTable[ItemStack2.intTable[19]]);
            }
        }
        return s;
    }
    
    /**
     * Runs the same checks as getDisplayName without reading the string, so the two agree on
     * whether a custom name exists.
     */
    public boolean hasDisplayName() {
        return isNotNull(this.tag) && isNonZero(this.tag.hasTagOfType(ItemStack2.stringTable[ItemStack2.intTable[16]], ItemStack2.intTable[10]) ? 1 : 0)
                && isNonZero(this.tag.getCompound(ItemStack2.stringTable[ItemStack2.intTable[17]]).hasTagOfType(ItemStack2.stringTable[ItemStack2.intTable[18]], ItemStack2.intTable[6]) ? 1 : 0);
    }
    
    /**
     * Writes the stack into the given compound and returns it for chaining.
     */
    public CompoundTag writeToNbt(final CompoundTag compoundTag) {
        final ResourceName resourcelocation = Item.REGISTRY.getKey(this.item);
        // An item with no registry key gets a fixed fallback string instead of an id.
        compoundTag.putString(ItemStack2.stringTable[ItemStack2.intTable[1]], (isNull(resourcelocation) ? ItemStack2.stringTable[ItemStack2.intTable[0]] : resourcelocation.toString()));
        // Count is cast to a byte, so values outside -128 to 127 wrap: a count of 300 is saved as
        // 44.
        compoundTag.putByte(ItemStack2.stringTable[ItemStack2.intTable[2]], (byte)this.count);
        // Damage is cast to a short, so values above 32767 wrap to negative numbers and are later
        // clamped to 0 by readFromNbt.
        compoundTag.putShort(ItemStack2.stringTable[ItemStack2.intTable[3]], (short)this.damage);
        if (isNotNull(this.tag)) {
            // The stack's own tag object is passed to put; no copy is made here first.
            compoundTag.put(ItemStack2.stringTable[ItemStack2.intTable[4]], this.tag);
        }
        return compoundTag;
    }
    
    private static boolean isGreater(final int left, final int right) {
        return left > right;
    }
    
    /**
     * Stackable when the item allows more than one per stack and the stack is either undamageable
     * or undamaged; a damaged tool with max stack 1 fails the first test anyway.
     */
    public boolean isStackable() {
        return (isGreater(this.getMaxStackSize(), ItemStack2.intTable[0]) && (!isNonZero(this.isDamageable() ? 1 : 0) || isZero(this.isDamaged() ? 1 : 0))) ? (ItemStack2.intTable[0] != 0) : (ItemStack2.intTable[1] != 0);
    }
    
    /**
     * Returns 1, 0 or -1; a NaN on either side gives -1 because both comparisons are false.
     */
    private static int compareDouble(final double left, final double right) {
        return (left > right) ? 1 : ((left == right) ? 0 : -1);
    }
    
    /**
     * Builds tooltip lines in order: the name line, item-specific lines, enchantments, custom
     * color and lore, attribute modifiers, a flagged extra line, the destroy and place lists, and,
     * when b is true, damage, registry id and tag size.
     */
    public List<String> getTooltip(final EntityPlayer entityPlayer, final boolean b) {
        final List<String> list = Lists.newArrayList();
        String s = this.getDisplayName();
        if (isNonZero(this.isUnbreakable() ? 1 : 0)) {
            // Unbreakable stacks show their name in italics; a reset code is always appended so
            // later text is not styled.
            s = String.valueOf(new StringBuilder().append(ChatFormatting2.ITALIC).append(s));
        }
        s = String.valueOf(new StringBuilder().append(s).append(ChatFormatting2.RESET));
        // With b true the name line gets extra text built from the numeric item id; when the name
        // is not empty a separator is added and the closing piece changes.
        if (isNonZero(b ? 1 : 0)) {
            String s2 = ItemStack2.stringTable[ItemStack2.intTable[31]];
            if (isPositive(s.length())) {
                s = String.valueOf(new StringBuilder().append(s).append(ItemStack2.stringTable[ItemStack2.intTable[32]]));
                s2 = ItemStack2.stringTable[ItemStack2.intTable[33]];
            }
            final int i = Item.getId(this.item);
            // Repairable items include the damage value in the formatted text; others show only
            // the id and closing piece.
            if (isNonZero(this.isRepairable() ? 1 : 0)) {
                s = String.valueOf(new StringBuilder().append(s).append(String.format(ItemStack2.stringTable[ItemStack2.intTable[34]], i, this.damage, s2)));
            }
            else {
                s = String.valueOf(new StringBuilder().append(s).append(String.format(ItemStack2.stringTable[ItemStack2.intTable[35]], i, s2)));
            }
        }
        else if (isZero(this.isUnbreakable() ? 1 : 0) && isSameObject(this.item, Items.filledMap)) {
            s = String.valueOf(new StringBuilder().append(s).append(ItemStack2.stringTable[ItemStack2.intTable[36]]).append(this.damage));
        }
        list.add(s);
        // j is a bit mask read from the tag when an entry of type 99 exists; each set bit hides
        // one section. Example: j = 6 hides the modifier section (bit 2) and the flagged line (bit
        // 4) and keeps the rest.
        int j = ItemStack2.intTable[1];
        if (isNonZero(this.hasTag() ? 1 : 0) && isNonZero(this.tag.hasTagOfType(ItemStack2.stringTable[ItemStack2.intTable[37]], ItemStack2.intTable[38]) ? 1 : 0)) {
            j = this.tag.getInt(ItemStack2.stringTable[ItemStack2.intTable[39]]);
        }
        // Bit 32 hides the lines the item adds itself.
        if (isZero(j & ItemStack2.intTable[32])) {
            this.item.addTooltip(this, entityPlayer, list, b);
        }
        if (isNonZero(this.hasTag() ? 1 : 0)) {
            // Bit 1 hides the enchantment list; each entry is looked up by its short id and
            // skipped when Terrain.byIndex finds nothing.
            if (isZero(j & ItemStack2.intTable[0])) {
                final ListTag nbttaglist1 = this.getTagList();
                if (isNotNull(nbttaglist1)) {
                    for (int m = ItemStack2.intTable[1]; isLess(m, nbttaglist1.size()); ++m) {
                        final int k = nbttaglist1.getCompound(m).getShort(ItemStack2.stringTable[ItemStack2.intTable[40]]);
                        final int l = nbttaglist1.getCompound(m).getShort(ItemStack2.stringTable[ItemStack2.intTable[41]]);
                        if (isNotNull(Terrain.byIndex(k))) {
                            list.add(Terrain.byIndex(k).getTranslatedName(l));
                        }
                    }
                }
            }
            if (isNonZero(this.tag.hasTagOfType(ItemStack2.stringTable[ItemStack2.intTable[42]], ItemStack2.intTable[10]) ? 1 : 0)) {
                final CompoundTag display = this.tag.getCompound(ItemStack2.stringTable[ItemStack2.intTable[43]]);
                // A color entry of type 3 adds one line: the hex value in uppercase when b is
                // true, otherwise a translated italic text.
                if (isNonZero(display.hasTagOfType(ItemStack2.stringTable[ItemStack2.intTable[44]], ItemStack2.intTable[3]) ? 1 : 0)) {
                    if (isNonZero(b ? 1 : 0)) {
                        list.add(String.valueOf(new StringBuilder().append(ItemStack2.stringTable[ItemStack2.intTable[45]]).append(Integer.toHexString(display.getInt(ItemStack2.stringTable[ItemStack2.intTable[46]])).toUpperCase())));
                    }
                    else {
                        list.add(String.valueOf(new StringBuilder().append(ChatFormatting2.ITALIC).append(Translations.translate(ItemStack2.stringTable[ItemStack2.intTable[47]]))));
                    }
                }
                // Lore is read only when the entry's type is exactly 9; each string element
                // becomes its own purple italic line.
                if (intEquals(display.getTagType(ItemStack2.stringTable[ItemStack2.intTable[48]]), ItemStack2.intTable[9])) {
                    final ListTag lore = display.getList(ItemStack2.stringTable[ItemStack2.intTable[49]], ItemStack2.intTable[6]);
                    if (isPositive(lore.size())) {
                        for (int n = ItemStack2.intTable[1]; isLess(n, lore.size()); ++n) {
                            list.add(String.valueOf(new StringBuilder().append(ChatFormatting2.DARK_PURPLE).append(ItemStack2.stringTable[ItemStack2.intTable[50]]).append(ChatFormatting2.ITALIC).append(lore.getTagText(n))));
                        }
                    }
                }
            }
        }
        final Multimap<String, AttributeModifier> multimap = this.getAttributeModifiers();
        // Bit 2 hides the whole modifier section, including its header line.
        if (isZero(multimap.isEmpty() ? 1 : 0) && isZero(j & ItemStack2.intTable[2])) {
            list.add(ItemStack2.stringTable[ItemStack2.intTable[51]]);
            final Iterator iterator = multimap.entries().iterator();
            while (isNonZero(iterator.hasNext() ? 1 : 0)) {
                final Map.Entry<String, AttributeModifier> entry = (Map.Entry)iterator.next();
                final AttributeModifier attributemodifier = entry.getValue();
                double amount = attributemodifier.getWeight();
                // The identifier is compared by object identity with Item.MODIFIER_ID; only that
                // exact object gets the stack's enchantment power added to its amount.
                if (isSameObject(attributemodifier.getUniqueId(), Item.MODIFIER_ID)) {
                    amount += (double)EnchantmentRoller.computeEnchantPower(this, CreatureAttribute.UNDEFINED);
                }
                double shown;
                // operations other than 1 and 2 show the plain amount, those two a percentage
                if (intNotEquals(attributemodifier.getTier(), ItemStack2.intTable[0]) && !intEquals(attributemodifier.getTier(), ItemStack2.intTable[2])) {
                    shown = amount;
                }
                else {
                    // Example: operation 1 with amount 0.15 shows 15, formatted by decimalFormat.
                    shown = amount * 100.0;
                }
                // Positive amounts give a blue line, negative ones a red line with the sign
                // removed, and an amount of exactly 0 gives no line.
                if (isPositive(compareDouble(amount, 0.0))) {
                    final String key = String.valueOf(new StringBuilder().append(ItemStack2.stringTable[ItemStack2.intTable[52]]).append(attributemodifier.getTier()));
                    final Object[] args = new Object[] { decimalFormat.format(shown), Translations.translate(String.valueOf(new StringBuilder().append(ItemStack2.stringTable[ItemStack2.intTable[53]]).append(entry.getKey()))) };
                    list.add(String.valueOf(new StringBuilder().append(ChatFormatting2.BLUE).append(Translations.translate(key, args))));
                }
                else if (isNegative(compareDoubleReversed(amount, 0.0))) {
                    shown *= -1.0;
                    final String key = String.valueOf(new StringBuilder().append(ItemStack2.stringTable[ItemStack2.intTable[54]]).append(attributemodifier.getTier()));
                    final Object[] args = new Object[] { decimalFormat.format(shown), Translations.translate(String.valueOf(new StringBuilder().append(ItemStack2.stringTable[ItemStack2.intTable[55]]).append(entry.getKey()))) };
                    list.add(String.valueOf(new StringBuilder().append(ChatFormatting2.RED).append(Translations.translate(key, args))));
                }
            }
        }
        // Bit 4 hides this single line, which appears only when the tag's boolean entry is true.
        if (isNonZero(this.hasTag() ? 1 : 0) && isNonZero(this.getTag().getBoolean(ItemStack2.stringTable[ItemStack2.intTable[56]]) ? 1 : 0) && isZero(j & ItemStack2.intTable[4])) {
            list.add(String.valueOf(new StringBuilder().append(ChatFormatting2.BLUE).append(Translations.translate(ItemStack2.stringTable[ItemStack2.intTable[57]]))));
        }
        // Bit 8 hides the list of blocks this stack may break; names that resolve to no block show
        // a fixed placeholder instead.
        if (isNonZero(this.hasTag() ? 1 : 0) && isNonZero(this.tag.hasTagOfType(ItemStack2.stringTable[ItemStack2.intTable[58]], ItemStack2.intTable[9]) ? 1 : 0) && isZero(j & ItemStack2.intTable[6])) {
            final ListTag destroyList = this.tag.getList(ItemStack2.stringTable[ItemStack2.intTable[59]], ItemStack2.intTable[6]);
            if (isPositive(destroyList.size())) {
                list.add(ItemStack2.stringTable[ItemStack2.intTable[60]]);
                list.add(String.valueOf(new StringBuilder().append(ChatFormatting2.GRAY).append(Translations.translate(ItemStack2.stringTable[ItemStack2.intTable[61]]))));
                for (int n = ItemStack2.intTable[1]; isLess(n, destroyList.size()); ++n) {
                    final Block block = Block.getByName(destroyList.getTagText(n));
                    if (isNotNull(block)) {
                        list.add(String.valueOf(new StringBuilder().append(ChatFormatting2.DARK_GRAY).append(block.getLocalizedName())));
                    }
                    else {
                        list.add(String.valueOf(new StringBuilder().append(ChatFormatting2.DARK_GRAY).append(ItemStack2.stringTable[ItemStack2.intTable[62]])));
                    }
                }
            }
        }
        // Bit 16 hides the list of blocks this stack may be placed on, listed the same way as the
        // destroy list.
        if (isNonZero(this.hasTag() ? 1 : 0) && isNonZero(this.tag.hasTagOfType(ItemStack2.stringTable[ItemStack2.intTable[63]], ItemStack2.intTable[9]) ? 1 : 0) && isZero(j & ItemStack2.intTable[16])) {
            final ListTag placeList = this.tag.getList(ItemStack2.stringTable[ItemStack2.intTable[64]], ItemStack2.intTable[6]);
            if (isPositive(placeList.size())) {
                list.add(ItemStack2.stringTable[ItemStack2.intTable[65]]);
                list.add(String.valueOf(new StringBuilder().append(ChatFormatting2.GRAY).append(Translations.translate(ItemStack2.stringTable[ItemStack2.intTable[66]]))));
                for (int n = ItemStack2.intTable[1]; isLess(n, placeList.size()); ++n) {
                    final Block block = Block.getByName(placeList.getTagText(n));
                    if (isNotNull(block)) {
                        list.add(String.valueOf(new StringBuilder().append(ChatFormatting2.DARK_GRAY).append(block.getLocalizedName())));
                    }
                    else {
                        list.add(String.valueOf(new StringBuilder().append(ChatFormatting2.DARK_GRAY).append(ItemStack2.stringTable[ItemStack2.intTable[67]])));
                    }
                }
            }
        }
        if (isNonZero(b ? 1 : 0)) {
            if (isNonZero(this.isDamaged() ? 1 : 0)) {
                // Shows remaining durability as max minus damage over max, so damage 30 of max 250
                // reads 220 and 250.
                list.add(String.valueOf(new StringBuilder().append(ItemStack2.stringTable[ItemStack2.intTable[68]]).append(this.getMaxDamage() - this.getDamage()).append(ItemStack2.stringTable[ItemStack2.intTable[69]]).append(this.getMaxDamage())));
            }
            list.add(String.valueOf(new StringBuilder().append(ChatFormatting2.DARK_GRAY).append(Item.REGISTRY.getKey(this.item).toString())));
            if (isNonZero(this.hasTag() ? 1 : 0)) {
                // Shows the number of top-level keys in the tag between two fixed strings.
                list.add(String.valueOf(new StringBuilder().append(ChatFormatting2.DARK_GRAY).append(ItemStack2.stringTable[ItemStack2.intTable[70]]).append(this.getTag().getKeys().size()).append(ItemStack2.stringTable[ItemStack2.intTable[71]])));
            }
        }
        return list;
    }
    
    /**
     * Lets the item react to a broken block and adds one to the player's statistic for this item
     * id when the item returns true.
     */
    public void onUseOnBlock(final World world, final Block block, final IntPos3 blockpos, final EntityPlayer entityPlayer) {
        if (isNonZero(this.item.onBlockDestroyed(this, world, block, blockpos, entityPlayer) ? 1 : 0)) {
            entityPlayer.addStat(ObjectRegistry.sideSlots[Item.getId(this.item)]);
        }
    }
    
    /**
     * Modifiers from the tag replace the item defaults entirely when the list entry exists, even
     * if it yields no usable modifier; otherwise the item's own map is returned.
     */
    public Multimap<String, AttributeModifier> getAttributeModifiers() {
        if (isNonZero(this.hasTag() ? 1 : 0) && isNonZero(this.tag.hasTagOfType(ItemStack2.stringTable[ItemStack2.intTable[81]], ItemStack2.intTable[9]) ? 1 : 0)) {
            final Multimap<String, AttributeModifier> multimap = HashMultimap.<String, AttributeModifier>create();
            final ListTag nbttaglist = this.tag.getList(ItemStack2.stringTable[ItemStack2.intTable[82]], ItemStack2.intTable[10]);
            for (int i = ItemStack2.intTable[1]; isLess(i, nbttaglist.size()); ++i) {
                final CompoundTag nbttagcompound = nbttaglist.getCompound(i);
                // Entries that Attributes2.readProfile cannot turn into a modifier are skipped.
                final AttributeModifier attributemodifier = Attributes2.readProfile(nbttagcompound);
                if (isNull(attributemodifier)) {
                    continue;
                }
                // Modifiers whose identifier has a zero lower or upper half are dropped; for
                // example a low half of 0 is skipped even when the high half is set.
                if (isNonZero(compareLong(attributemodifier.getUniqueId().getLeastSignificantBits(), 0L)) && isNonZero(compareLong(attributemodifier.getUniqueId().getMostSignificantBits(), 0L))) {
                    multimap.put(nbttagcompound.getString(ItemStack2.stringTable[ItemStack2.intTable[83]]), attributemodifier);
                }
            }
            return multimap;
        }
        return this.getItem().getAttributeModifiers();
    }
    
    private static boolean isLess(final int left, final int right) {
        return left < right;
    }
    
    /**
     * Creates a tag if needed and always overwrites the int under the cost key.
     */
    public void setRepairCost(final int i) {
        if (isZero(this.hasTag() ? 1 : 0)) {
            this.tag = new CompoundTag();
        }
        this.tag.putInt(ItemStack2.stringTable[ItemStack2.intTable[80]], i);
    }
    
    public int getDamage() {
        return this.damage;
    }
    
    /**
     * Delegates to the item with this stack, so the item may use the damage or tag in its answer.
     */
    public float getDestroySpeed(final Block block) {
        return this.getItem().getDestroySpeed(this, block);
    }
    
    /**
     * Lowers popTime toward zero, never below it, and then lets the item run its own per-tick
     * logic.
     */
    public void onInventoryTick(final World world, final Entity entity, final int n, final boolean b) {
        if (isPositive(this.popTime)) {
            --this.popTime;
        }
        this.item.inventoryTick(this, world, entity, n, b);
    }
    
    /**
     * Strict equality: two nulls are equal, a single null is not, and two stacks must match in
     * count, item, damage and tag through equalsStack.
     */
    public static boolean areStacksIdentical(final ItemStack2 itemStack1, final ItemStack2 itemStack2) {
        if (isNull(itemStack1) && isNull(itemStack2)) {
            return ItemStack2.intTable[0] != 0;
        }
        if (isNotNull(itemStack1) && !isNull(itemStack2)) {
            return itemStack1.equalsStack(itemStack2);
        }
        return ItemStack2.intTable[1] != 0;
    }
    
    private static boolean isNotSameObject(final Object left, final Object right) {
        return left != right;
    }
    
    /**
     * Same one-entry cache pattern as canPlaceOn, using its own fields and its own list key.
     */
    public boolean canDestroyBlock(final Block block) {
        if (isSameObject(block, this.lastDestroyBlock)) {
            return this.lastCanDestroy;
        }
        this.lastDestroyBlock = block;
        if (isNonZero(this.hasTag() ? 1 : 0) && isNonZero(this.tag.hasTagOfType(ItemStack2.stringTable[ItemStack2.intTable[86]], ItemStack2.intTable[9]) ? 1 : 0)) {
            final ListTag nbttaglist = this.tag.getList(ItemStack2.stringTable[ItemStack2.intTable[87]], ItemStack2.intTable[6]);
            for (int i = ItemStack2.intTable[1]; isLess(i, nbttaglist.size()); ++i) {
                if (isSameObject(Block.getByName(nbttaglist.getTagText(i)), block)) {
                    this.lastCanDestroy = (ItemStack2.intTable[0] != 0);
                    return ItemStack2.intTable[0] != 0;
                }
            }
        }
        this.lastCanDestroy = (ItemStack2.intTable[1] != 0);
        return ItemStack2.intTable[1] != 0;
    }
    
    /**
     * Returns -1, 0 or 1; getAttributeModifiers uses it only to test for non-zero.
     */
    private static int compareLong(final long left, final long right) {
        return (left < right) ? -1 : ((left == right) ? 0 : 1);
    }
    
    public UseAction getUseAction() {
        return this.getItem().getUseAction(this);
    }
    
    private static boolean intNotEquals(final int left, final int right) {
        return left != right;
    }
    
    /**
     * Asks the item only; damage and tag play no part.
     */
    public boolean isRepairable() {
        return this.item.isRepairable();
    }
    
    /**
     * Delegates the interaction to the item and returns its answer unchanged.
     */
    public boolean interactWithEntity(final EntityPlayer entityPlayer, final EntityLivingBase entity) {
        return this.item.interactWithEntity(this, entityPlayer, entity);
    }
    
    /**
     * True when setOwner has stored a non-null entity.
     */
    public boolean hasOwner() {
        return isNotNull(this.owner) ? (ItemStack2.intTable[0] != 0) : (ItemStack2.intTable[1] != 0);
    }
    
    /**
     * Adds n to the player's statistic for this item id before the item runs its creation logic.
     */
    public void onUpdate(final World world, final EntityPlayer entityPlayer, final int n) {
        entityPlayer.addStat(ObjectRegistry.itemSlots[Item.getId(this.item)], n);
        this.item.onCreated(this, world, entityPlayer);
    }
    
    /**
     * The maximum comes from the item only; a null item throws here.
     */
    public int getMaxDamage() {
        return this.item.getMaxDamage();
    }
    
    /**
     * Requires equal count, the same item object and equal damage; for tags, a null tag only
     * matches a null tag, and a non-null tag must be equal to the other's tag.
     */
    private boolean equalsStack(final ItemStack2 itemStack) {
        return (!intNotEquals(this.count, itemStack.count)) && (!isNotSameObject(this.item, itemStack.item)) && (!intNotEquals(this.damage, itemStack.damage)) && (!isNull(this.tag) || !isNotNull(itemStack.tag)) && (!isNotNull(this.tag) || isNonZero(this.tag.equals(itemStack.tag) ? 1 : 0));
    }
    
    private static boolean isPositive(final int value) {
        return value > 0;
    }
    
    /**
     * Same flow as decryptAes, but the digest is cut to intTable[6] bytes, which is 8, since DES
     * takes an 8-byte key; failures likewise give null.
     */
    private static String decryptDes(final String content, final String key) {
        try {
            final SecretKeySpec skeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ItemStack2.intTable[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ItemStack2.intTable[2], skeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(content.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Converts the block to its item with Item.getFromBlock and uses the main constructor.
     */
    public ItemStack2(final Block block, final int n, final int n2) {
        this(Item.getFromBlock(block), n, n2);
    }
    
    /**
     * Count defaults to 1 (intTable[0]) and damage to 0.
     */
    public ItemStack2(final Item itemIn) {
        this(itemIn, ItemStack2.intTable[0]);
    }
    
    @Override
    public String toString() {
        // Text form is the count, a separator, the item's name, another separator and the damage;
        // a null item throws here.
        return String.valueOf(new StringBuilder().append(this.count).append(ItemStack2.stringTable[ItemStack2.intTable[13]]).append(this.item.getName()).append(ItemStack2.stringTable[ItemStack2.intTable[14]]).append(this.damage));
    }
    
    private static boolean isNegative(final int value) {
        return value < 0;
    }
    
    /**
     * Passes the hit to the item and adds one to the same per-item statistic used by the block
     * handlers when the item returns true.
     */
    public void onPickedUp(final EntityLivingBase entityItem, final EntityPlayer entityPlayer) {
        if (isNonZero(this.item.hitEntity(this, entityItem, entityPlayer) ? 1 : 0)) {
            entityPlayer.addStat(ObjectRegistry.sideSlots[Item.getId(this.item)]);
        }
    }
    
    /**
     * Used only by loadFromTag; item, count and damage stay at their defaults until readFromNbt
     * fills them.
     */
    private ItemStack2() {
        this.lastDestroyBlock = null;
        this.lastCanDestroy = (ItemStack2.intTable[1] != 0);
        this.lastPlaceBlock = null;
        this.lastCanPlace = (ItemStack2.intTable[1] != 0);
    }
    
    /**
     * Delegates to the item with this stack.
     */
    public int getEnchantability() {
        return this.item.getEnchantability(this);
    }
    
    private static boolean isNonPositive(final int value) {
        return value <= 0;
    }
    
    /**
     * Mirror of compareDouble except for NaN, which gives 1 here instead of -1.
     */
    private static int compareDoubleReversed(final double left, final double right) {
        return (left < right) ? -1 : ((left == right) ? 0 : 1);
    }
    
    public void setOwner(final ThrownItemEntity owner) {
        this.owner = owner;
    }
    
    /**
     * Damage defaults to 0 (intTable[1]).
     */
    public ItemStack2(final Block block, final int n) {
        this(block, n, ItemStack2.intTable[1]);
    }
    
    /**
     * New stack with the same item, count and damage and a copied tag; block caches, popTime and
     * owner are not carried over.
     */
    public ItemStack2 copy() {
        final ItemStack2 itemstack = new ItemStack2(this.item, this.count, this.damage);
        if (isNotNull(this.tag)) {
            itemstack.tag = (CompoundTag)this.tag.copy();
        }
        return itemstack;
    }
    
    /**
     * Appends one entry to the tag list, creating the tag and the list as needed; the id and level
     * are stored as shorts.
     */
    public void saveToInventorySlot(final Terrain enchantmentdata, final int n) {
        if (isNull(this.tag)) {
            this.setTag(new CompoundTag());
        }
        // The list is created only when no entry of type 9 exists under the key; the following
        // getList then returns the list to append to.
        if (isZero(this.tag.hasTagOfType(ItemStack2.stringTable[ItemStack2.intTable[72]], ItemStack2.intTable[9]) ? 1 : 0)) {
            this.tag.put(ItemStack2.stringTable[ItemStack2.intTable[73]], new ListTag());
        }
        final ListTag nbttaglist = this.tag.getList(ItemStack2.stringTable[ItemStack2.intTable[74]], ItemStack2.intTable[10]);
        final CompoundTag nbttagcompound = new CompoundTag();
        nbttagcompound.putShort(ItemStack2.stringTable[ItemStack2.intTable[75]], (short)enchantmentdata.id);
        // The level passes through a byte cast first, so n = 300 is stored as 44 and n = 200 as
        // -56.
        nbttagcompound.putShort(ItemStack2.stringTable[ItemStack2.intTable[76]], (short)(byte)n);
        nbttaglist.add(nbttagcompound);
    }
    
    /**
     * Maximum stack size comes from the item alone.
     */
    public int getMaxStackSize() {
        return this.getItem().getMaxStackSize();
    }
    
    /**
     * Base64-decodes the content to UTF-8 text and XORs each character with the key characters in
     * turn, wrapping around the key. Example: with a 2-character key the third character uses key
     * index 2 % 2 = 0.
     */
    private static String xorDecode(final String arg, final String key) {
        String content = arg;
        String decdString = new String(Base64.getDecoder().decode(content.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChar = key.toCharArray();
        int k = ItemStack2.intTable[1];
        final char[] array;
        final int length = (array = decdString.toCharArray()).length;
        int b = ItemStack2.intTable[1];
        while (isLess(b, length)) {
            char c = array[b];
            c ^= keyChar[k % keyChar.length];
            sb.append(c);
            ++k;
            ++b;
        }
        return String.valueOf(sb);
    }
    
    /**
     * Count defaults to 1 and damage to 0.
     */
    public ItemStack2(final Block block) {
        this(block, ItemStack2.intTable[0]);
    }
    
    /**
     * Hands the use to the item and returns whatever stack the item gives back, which may be a
     * different object.
     */
    public ItemStack2 activate(final World worldIn, final EntityPlayer player) {
        return this.getItem().activate(this, worldIn, player);
    }
    
    /**
     * Creates the tag and its nested compound as needed, writes the name into that compound and
     * returns this stack for chaining.
     */
    public ItemStack2 setCustomName(final String displayName) {
        if (isNull(this.tag)) {
            this.tag = new CompoundTag();
        }
        if (isZero(this.tag.hasTagOfType(ItemStack2.stringTable[ItemStack2.intTable[20]], ItemStack2.intTable[10]) ? 1 : 0)) {
            this.tag.put(ItemStack2.stringTable[ItemStack2.intTable[21]], new CompoundTag());
        }
        this.tag.getCompound(ItemStack2.stringTable[ItemStack2.intTable[22]]).putString(ItemStack2.stringTable[ItemStack2.intTable[23]], displayName);
        return this;
    }
    
    /**
     * True whenever a tag object is set, even if it holds no keys.
     */
    public boolean hasTag() {
        return isNotNull(this.tag) ? (ItemStack2.intTable[0] != 0) : (ItemStack2.intTable[1] != 0);
    }
    
    /**
     * Same test as equalsStack, so a null argument throws here instead of returning false.
     */
    public boolean isSameStack(final ItemStack2 ns) {
        return this.equalsStack(ns);
    }
    
    /**
     * Returns the stored int only when an entry of type 3 exists under the cost key; otherwise 0.
     */
    public int getRepairCost() {
        return (isNonZero(this.hasTag() ? 1 : 0) && isNonZero(this.tag.hasTagOfType(ItemStack2.stringTable[ItemStack2.intTable[78]], ItemStack2.intTable[3]) ? 1 : 0)) ? this.tag.getInt(ItemStack2.stringTable[ItemStack2.intTable[79]]) : ItemStack2.intTable[1];
    }
    
    /**
     * Adds or replaces one top-level entry, creating the tag first when needed.
     */
    public void setTagComponent(final String key, final Tag nbtBase) {
        if (isNull(this.tag)) {
            this.setTag(new CompoundTag());
        }
        this.tag.put(key, nbtBase);
    }
    
    /**
     * Removes one entry from a nested compound, then drops that compound from the tag when isSet()
     * reports true, and clears the whole tag when isSet() on the tag reports true too.
     */
    public void trimEmptyTags() {
        if (isNull(this.tag)) {
            return;
        }
        if (isZero(this.tag.hasTagOfType(ItemStack2.stringTable[ItemStack2.intTable[24]], ItemStack2.intTable[10]) ? 1 : 0)) {
            return;
        }
        final CompoundTag nbttagcompound = this.tag.getCompound(ItemStack2.stringTable[ItemStack2.intTable[25]]);
        nbttagcompound.remove(ItemStack2.stringTable[ItemStack2.intTable[26]]);
        if (isNonZero(nbttagcompound.isSet() ? 1 : 0)) {
            this.tag.remove(ItemStack2.stringTable[ItemStack2.intTable[27]]);
            if (isNonZero(this.tag.isSet() ? 1 : 0)) {
                this.setTag((CompoundTag)null);
            }
        }
    }
    
    /**
     * Compares only tags: two null stacks are equal, a single null stack is not, a null tag
     * matches only a null tag, and a non-null tag must be equal to the other's tag.
     */
    public static boolean areTagsEqual(final ItemStack2 itemStack1, final ItemStack2 itemStack2) {
        if (isNull(itemStack1) && isNull(itemStack2)) {
            return ItemStack2.intTable[0] != 0;
        }
        if (isNotNull(itemStack1) && !isNull(itemStack2)) {
            if (isNull(itemStack1.tag) && isNotNull(itemStack2.tag)) {
                return ItemStack2.intTable[1] != 0;
            }
            if (isNotNull(itemStack1.tag) && isZero(itemStack1.tag.equals(itemStack2.tag) ? 1 : 0)) {
                return ItemStack2.intTable[1] != 0;
            }
            return ItemStack2.intTable[0] != 0;
        }
        else {
            return ItemStack2.intTable[1] != 0;
        }
    }
    
    public ItemStack2(final Item itemIn, final int count) {
        this(itemIn, count, ItemStack2.intTable[1]);
    }
    
    /**
     * Reads the file name of the current stack frame, cuts out the part between two markers and
     * splits it into the array that initStringTable consumes.
     */
    private static void initEncodedStrings() {
        final StackTraceElement[] traceElements = new Exception().getStackTrace();
        final String className = traceElements[ItemStack2.intTable[1]].getFileName();
        ItemStack2.encodedStrings = className.substring(className.indexOf("") + ItemStack2.intTable[0], className.lastIndexOf("")).split("");
    }
    
    /**
     * Same value as getDamage; both read the damage field.
     */
    public int getMetadata() {
        return this.damage;
    }
    
    /**
     * Delegates to the item with this stack, so the name may depend on damage or tag.
     */
    public String getUnlocalizedName() {
        return this.item.getUnlocalizedName(this);
    }
    
    public CompoundTag getTag() {
        return this.tag;
    }
    
    public ItemStack2 finishUsing(final World worldIn, final EntityPlayer playerIn) {
        return this.getItem().finishUsing(this, worldIn, playerIn);
    }
    
    /**
     * Delegates to the item alone.
     */
    public boolean canEditBlocks() {
        return this.getItem().canEditBlocks();
    }
    
    /**
     * False for items that are not tools; for tools, true only when the stack is not enchanted.
     */
    public boolean isVisible() {
        if (isZero(this.getItem().isTool(this) ? 1 : 0)) {
            return ItemStack2.intTable[1] != 0;
        }
        return (isNonZero(this.isEnchanted() ? 1 : 0)) ? (ItemStack2.intTable[1] != 0) : (ItemStack2.intTable[0] != 0);
    }
    
    public Item getItem() {
        return this.item;
    }
    
    public boolean isCraftable() {
        return this.getItem().isCraftable(this);
    }
    
    /**
     * Applies damage from an entity's action; creative-mode players and undamageable stacks are
     * left unchanged.
     */
    public void drop(final int amount, final EntityLivingBase entity) {
        if (isNonZero((entity instanceof EntityPlayer) ? 1 : 0) && isNonZero(((EntityPlayer)entity).capabilities.isCreativeMode ? 1 : 0)) {
            return;
        }
        if (isZero(this.isDamageable() ? 1 : 0)) {
            return;
        }
        // When damageItem reports the damage went past the maximum, the entity gets the break
        // event and one item is removed from the stack.
        if (isNonZero(this.damageItem(amount, entity.getRandom()) ? 1 : 0)) {
            entity.breakItem(this);
            --this.count;
            if (isNonZero((entity instanceof EntityPlayer) ? 1 : 0)) {
                final EntityPlayer entityplayer = (EntityPlayer)entity;
                entityplayer.addStat(ObjectRegistry.staticSlots[Item.getId(this.item)]);
                // Only for a charge item whose count just reached exactly 0 is the player's held
                // item destroyed.
                if (isZero(this.count) && isNonZero((this.getItem() instanceof ChargeItem) ? 1 : 0)) {
                    entityplayer.destroyHeldItem();
                }
            }
            // The count is clamped at 0 and damage resets to 0, so the remaining items in a larger
            // stack start fresh.
            if (isNonPositive(this.count)) {
                this.count = ItemStack2.intTable[1];
            }
            this.damage = ItemStack2.intTable[1];
        }
    }
    
    /**
     * Lets the item handle a use on a block face and adds one to the player's statistic for this
     * item id when it succeeds.
     */
    public boolean useOnBlock(final EntityPlayer player, final World worldIn, final IntPos3 pos, final EnumFacing side, final float hitX, final float hitY, final float hitZ) {
        final boolean flag = this.getItem().useOnBlock(this, player, worldIn, pos, side, hitX, hitY, hitZ);
        if (isNonZero(flag ? 1 : 0)) {
            player.addStat(ObjectRegistry.sideSlots[Item.getId(this.item)]);
        }
        return flag;
    }
    
    /**
     * Requires an item with a positive maximum damage and no true boolean under the tag key
     * checked here; a tag without that entry still allows damage.
     */
    public boolean isDamageable() {
        if (isNull(this.item)) {
            return ItemStack2.intTable[1] != 0;
        }
        if (isNonPositive(this.item.getMaxDamage())) {
            return ItemStack2.intTable[1] != 0;
        }
        return (isNonZero(this.hasTag() ? 1 : 0) && isNonZero(this.getTag().getBoolean(ItemStack2.stringTable[ItemStack2.intTable[12]]) ? 1 : 0)) ? (ItemStack2.intTable[1] != 0) : (ItemStack2.intTable[0] != 0);
    }
    
    /**
     * Returns the existing compound under key when it has type 10; otherwise creates and attaches
     * a new one when create is true, or returns null.
     */
    public CompoundTag getSubTag(final String key, final boolean create) {
        if (isNotNull(this.tag) && !isZero(this.tag.hasTagOfType(key, ItemStack2.intTable[10]) ? 1 : 0)) {
            return this.tag.getCompound(key);
        }
        if (isNonZero(create ? 1 : 0)) {
            final CompoundTag nbttagcompound = new CompoundTag();
            this.setTagComponent(key, nbttagcompound);
            return nbttagcompound;
        }
        return null;
    }
    
    /**
     * Returns the entity stored by setOwner, or null.
     */
    public ThrownItemEntity getOwner() {
        return this.owner;
    }
}
