/*
 * Runs a furnace's inventory and smelting. Each update tick burns down fuel and advances a cook
 * counter toward a total; when the two meet, the smelting result of one input item moves into the
 * output slot. Slot contents, the burn and cook counters and an optional custom name live on the
 * instance and are saved to and restored from a compound tag. The tag keys come from a static
 * string table that is decoded when the class loads. The static initializer must fill the integer
 * table first, then read the encoded parts, then decode them, because every slot index, count and
 * key lookup goes through those tables.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.tileentity.TileEntityLockable;
import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FurnaceTileEntity extends TileEntityLockable implements SidedInventory, Holder
{
    /**
     * Slot contents, sized from the integer table in the constructor; readFromNBT rebuilds it at
     * the same length through getSize.
     */
    private ItemStack2[] slots;

    /**
     * Fuel ticks remaining; isBurning is true while this is above zero, and update lowers it by
     * one per tick while burning.
     */
    private int burnTime;
    /**
     * Burn time of the fuel item that started the current burn, exposed as field 1; it is not
     * saved, and readFromNBT recomputes it from the fuel slot.
     */
    private int currentBurnTime;
    /**
     * Smelting progress in ticks; a smelt completes only when this exactly equals totalCookTime.
     */
    private int cookTime;
    /**
     * Ticks one smelt needs, taken from getSmeltTime whenever the input slot's item changes or a
     * smelt completes.
     */
    private int totalCookTime;

    /**
     * Shown by getDisplayName and saved to the tag only when non-null and non-empty.
     */
    private String customName;

    /**
     * Slot index arrays handed out by getSlotsForSide, filled in the static block; the same arrays
     * are returned to every caller for every furnace.
     */
    private static final int[] slotsSides;
    private static final int[] slotsUp;
    private static final int[] slotsDown;

    /**
     * Decoded text used as tag keys, the fallback display name and the material names compared in
     * getItemBurnTime; filled once by initStrings.
     */
    private static String[] strings;
    /**
     * Encoded text and key pairs split from the source file name; initStrings reads them and then
     * sets this to null.
     */
    private static String[] stringParts;
    
    /**
     * Integer table filled by initConstants; slot indexes, sizes, burn values and tag keys are all
     * read through it, so it must be filled before anything else in the class runs.
     */
    private static int[] i;

    public FurnaceTileEntity()
    {
        // Depends on the static initializer having filled the integer table.
        slots = new ItemStack2[i[0]];
    }

    @Override
    public ItemStack2 splitStack(final int index, final int count)
    {
        // An empty slot yields null and leaves the slot as it is.
        if (isNotNull(slots[index]))
        {
            // A request for at least the whole stack removes it outright; for example, a slot
            // holding 5 with count 8 returns all 5 and clears the slot, while count 3 returns a
            // new stack of 3 and leaves 2.
            if (isLessOrEqual(slots[index].count, count))
            {
                final ItemStack2 removed = slots[index];
                slots[index] = null;
                return removed;
            }
            final ItemStack2 split = slots[index].splitStack(count);
            // The slot is cleared if the split left nothing, so an empty stack never stays in a
            // slot.
            if (isZero(slots[index].count))
            {
                slots[index] = null;
            }
            return split;
        }
        return null;
    }

    @Override
    public String getName()
    {
        return strings[i[26]];
    }

    private static void initStrings()
    {
        // Each entry is decoded from one encoded part and one key with one of three decoders. The
        // parts must already be present, so initStringParts has to run first, and after the last
        // entry the parts array is dropped.
        strings = new String[i[27]];
        strings[i[2]] = decodeXor(stringParts[i[2]], stringParts[i[1]]);
        strings[i[1]] = decryptBlowfish(stringParts[i[4]], stringParts[i[0]]);
        strings[i[4]] = decodeXor(stringParts[i[5]], stringParts[i[6]]);
        strings[i[0]] = decryptDes(stringParts[i[7]], stringParts[i[9]]);
        strings[i[5]] = decryptDes(stringParts[i[8]], stringParts[i[10]]);
        strings[i[6]] = decryptBlowfish(stringParts[i[3]], stringParts[i[11]]);
        strings[i[7]] = decodeXor(stringParts[i[12]], stringParts[i[13]]);
        strings[i[9]] = decodeXor(stringParts[i[19]], stringParts[i[20]]);
        strings[i[8]] = decodeXor(stringParts[i[21]], stringParts[i[26]]);
        strings[i[10]] = decryptBlowfish(stringParts[i[27]], stringParts[i[28]]);
        strings[i[3]] = decryptDes(stringParts[i[29]], stringParts[i[30]]);
        strings[i[11]] = decodeXor(stringParts[i[31]], stringParts[i[32]]);
        strings[i[12]] = decryptBlowfish(stringParts[i[33]], stringParts[i[34]]);
        strings[i[13]] = decryptBlowfish(stringParts[i[35]], stringParts[i[36]]);
        strings[i[19]] = decryptBlowfish(stringParts[i[37]], stringParts[i[38]]);
        strings[i[20]] = decodeXor(stringParts[i[39]], stringParts[i[40]]);
        strings[i[21]] = decodeXor(stringParts[i[41]], stringParts[i[42]]);
        strings[i[26]] = decryptBlowfish(stringParts[i[43]], stringParts[i[44]]);
        stringParts = null;
    }

    // Base64-decodes the input and XORs it with the repeating key.
    private static String decodeXor(String encoded, final String key)
    {
        // The Base64 bytes are read as UTF-8 text before the XOR, so the XOR works on chars, not
        // bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int index = i[2];
        for (final char c : encoded.toCharArray()) {
            // The position is taken modulo the key length, so the key repeats; with a three-char
            // key, the fourth char uses the same key char as the first.
            sb.append((char)(c ^ keyChars[index % keyChars.length]));
            index++;
        }
        return String.valueOf(sb);
    }

    public void setCustomName(final String customName)
    {
        this.customName = customName;
    }

    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }

    public static boolean hasFuel(final Inventory inventory)
    {
        // Reads one counter from any Inventory by field id and reports whether it is above zero;
        // in this class, getField maps ids 0 to 3 to the four counters.
        return isPositive(inventory.getField(i[2]));
    }

    private static boolean isLess(final int first, final int second) {
        return first < second;
    }

    private static boolean notEqualInt(final int first, final int second) {
        return first != second;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    @Override
    public void writeToNBT(final CompoundTag compound)
    {
        super.writeToNBT(compound);
        // The counters are stored as shorts, so a value outside the short range would not survive
        // the round trip unchanged.
        compound.putShort(strings[i[8]], (short)burnTime);
        compound.putShort(strings[i[10]], (short)cookTime);
        compound.putShort(strings[i[3]], (short)totalCookTime);
        final ListTag list = new ListTag();
        // Only occupied slots are written, each tagged with its index as a byte, so the list can
        // be shorter than the slot array; readFromNBT uses that byte to put each stack back.
        for (int slot = i[2]; isLess(slot, slots.length); slot++) {
            if (isNotNull(slots[slot])) {
                final CompoundTag compoundTag = new CompoundTag();
                compoundTag.putByte(strings[i[11]], (byte)slot);
                slots[slot].writeToNbt(compoundTag);
                list.add(compoundTag);
            }
        }
        compound.put(strings[i[12]], list);
        // The name is written only when hasCustomName holds, so an empty name is not saved.
        if (isNonZero(hasCustomName() ? 1 : 0)) {
            compound.putString(strings[i[13]], customName);
        }
    }
    
    private static boolean equalInt(final int n, final int n2) {
        return n == n2;
    }

    @Override
    public String getDisplayName()
    {
        return isNonZero(hasCustomName() ? 1 : 0) ? customName : strings[i[2]];
    }

    @Override
    public int getField(final int id)
    {
        // The ids match setField's cases; an id outside 0 to 3 returns a fixed table value instead
        // of failing.
        switch (id)
        {
            case 0:
            {
                return burnTime;
            }
            case 1:
            {
                return currentBurnTime;
            }
            case 2:
            {
                return cookTime;
            }
            case 3:
            {
                return totalCookTime;
            }
            default:
            {
                return i[2];
            }
        }
    }

    private static boolean isNonPositive(final int n) {
        return n <= 0;
    }

    public static int getItemBurnTime(final ItemStack2 stack)
    {
        // A null stack gives the same fixed value as an item that matches no rule below.
        if (isNull(stack))
        {
            return i[2];
        }
        final Item item = stack.getItem();
        // The block rules apply only to block-placing items whose block is not air. They are
        // checked in order, so a wooden slab gets its own value before the general wood-material
        // rule is tried.
        if (isNonZero(item instanceof BlockPlacementItem ? 1 : 0) && notSame(Block.getBlockFromItem(item), Blocks.air)) {
            final Block block = Block.getBlockFromItem(item);
            if (isSame(block, Blocks.woodenSlab)) {
                return i[16];
            }
            if (isSame(block.getMaterial(), Material.WOOD)) {
                return i[17];
            }
            if (isSame(block, Blocks.coalBlock)) {
                return i[18];
            }
        }
        // These three checks match items by a decoded name string rather than by identity, and all
        // three return the same table value.
        if (isNonZero(item instanceof SwordItem2 ? 1 : 0) && isNonZero(((SwordItem2)item).getMaterialName().equals(strings[i[19]]) ? 1 : 0)) {
            return i[15];
        }
        if (isNonZero(item instanceof SwordItem ? 1 : 0) && isNonZero(((SwordItem)item).getMaterialName().equals(strings[i[20]]) ? 1 : 0)) {
            return i[15];
        }
        if (isNonZero(item instanceof BlockPlacementBehavior ? 1 : 0) && isNonZero(((BlockPlacementBehavior)item).getDescription().equals(strings[i[21]]) ? 1 : 0)) {
            return i[15];
        }
        if (isSame(item, Items.stick)) {
            return i[22];
        }
        if (isSame(item, Items.coal)) {
            return i[23];
        }
        if (isSame(item, Items.lavaBucket)) {
            return i[24];
        }
        if (isSame(item, Item.fromBlock(Blocks.sapling))) {
            return i[22];
        }
        if (isSame(item, Items.blazeRod)) {
            return i[25];
        }
        // isFuel treats a stack as fuel only when the value returned here is above zero.
        return i[2];
    }

    private static String decryptBlowfish(final String encoded, final String key) {
        try {
            // The key is the MD5 digest of the key text's UTF-8 bytes. The cipher mode passed to
            // init comes from the integer table.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(i[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // On any failure the trace is printed and null is returned, so the matching strings
            // entry ends up null.
            ex.printStackTrace();
        }
        return null;
    }

    private static int compareDoubles(final double first, final double second) {
        // A NaN on either side makes both comparisons false, so the result is -1.
        return (first > second) ? 1 : ((first == second) ? 0 : -1);
    }

    // The encoded string parts are packed into the source file name.
    private static void initStringParts() {
        // A new exception's stack trace supplies the source file name recorded for a frame. Its
        // text between the first occurrence of one marker char and the last occurrence of another
        // is split on a third marker into the parts.
        final String fileName = new Exception().getStackTrace()[i[2]].getFileName();
        stringParts = fileName.substring(fileName.indexOf("\u00e4") + i[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static boolean isSame(final Object first, final Object second) {
        return first == second;
    }

    private static boolean notSame(final Object first, final Object second) {
        return first != second;
    }

    @Override
    public void update()
    {
        // This is the burning state before this tick. It is compared at the end to decide whether
        // the lit state must be updated.
        final boolean burning = isBurning();
        boolean dirty = i[2] != 0;
        if (isNonZero(isBurning() ? 1 : 0))
        {
            // Fuel burns down on both client and server, but every inventory change below is made
            // only on the server.
            --burnTime;
        }
        if (isZero(world.isRemote ? 1 : 0))
        {
            // With no fuel left and either the fuel slot or the input slot empty, progress decays
            // instead of resetting.
            if (isZero(isBurning() ? 1 : 0) && (!isNotNull(slots[i[1]]) || !isNotNull(slots[i[2]])))
            {
                if (isZero(isBurning() ? 1 : 0) && isPositive(cookTime))
                {
                    // The clamp keeps progress within the range from a fixed lower bound up to
                    // totalCookTime while it steps back each tick.
                    cookTime = FastMath.clamp(cookTime - i[4], i[2], totalCookTime);
                }
            }
            else
            {
                if (isZero(isBurning() ? 1 : 0) && isNonZero(hasInputs() ? 1 : 0))
                {
                    // The new burn time is read from the fuel slot before anything is consumed. If
                    // the item gives no positive value, isBurning stays false and the stack is
                    // left untouched.
                    currentBurnTime = (burnTime = getItemBurnTime(slots[i[1]]));
                    if (isNonZero(isBurning() ? 1 : 0))
                    {
                        dirty = (i[1] != 0);
                        if (isNotNull(slots[i[1]]))
                        {
                            final ItemStack2[] stacks = slots;
                            final int fuelSlot = i[1];
                            final int checkedSlot = i[1];
                            // Both index names refer to the same slot, so this decrements the
                            // stack that was just checked.
                            --stacks[fuelSlot].count;
                            if (isZero(slots[checkedSlot].count))
                            {
                                final Item fuelItem = slots[i[1]].getItem();
                                final int targetSlot = i[1];
                                // An emptied fuel stack is replaced by its item's container item,
                                // or cleared if the item has none.
                                final Item containerItem = fuelItem.getContainerItem();
                                ItemStack2 remainder = null;
                                if (isNotNull(containerItem))
                                {
                                    remainder = new ItemStack2(containerItem);
                                }
                                slots[targetSlot] = remainder;
                            }
                        }
                    }
                }
                if (isNonZero(isBurning() ? 1 : 0) && isNonZero(hasInputs() ? 1 : 0))
                {
                    ++cookTime;
                    // Completion needs exact equality, after which the total is recomputed from
                    // the current input and shiftSlots moves one item.
                    if (equalInt(cookTime, totalCookTime))
                    {
                        cookTime = i[2];
                        totalCookTime = getSmeltTime(slots[i[2]]);
                        shiftSlots();
                        dirty = (i[1] != 0);
                    }
                }
                else
                {
                    // Without fuel and a smeltable input, progress drops straight back instead of
                    // decaying as in the branch above.
                    cookTime = i[2];
                }
            }
            if (notEqualInt(burning ? 1 : 0, isBurning() ? 1 : 0))
            {
                dirty = (i[1] != 0);
                // This is reached only when burning started or stopped during this tick, so the
                // lit state is updated on the transition and not every tick.
                RedstoneTorchSide.updateLitState(isBurning(), world, position);
            }
        }
        if (isNonZero(dirty ? 1 : 0))
        {
            // onLoad runs at most once per tick, however many of the changes above occurred.
            onLoad();
        }
    }

    @Override
    public int[] getSlotsForSide(final EnumFacing side)
    {
        // The down side gets slotsUp and the up side gets slotsDown; every other side shares
        // slotsSides.
        if (isSame(side, EnumFacing.DOWN))
        {
            return FurnaceTileEntity.slotsUp;
        }
        if (isSame(side, EnumFacing.UP))
        {
            return FurnaceTileEntity.slotsDown;
        }
        return FurnaceTileEntity.slotsSides;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    @Override
    public Container createContainer(final PlayerInventory playerInventory, final EntityPlayer player)
    {
        return new FurnaceContainer(playerInventory, this);
    }

    private static String decryptDes(final String encoded,
            final String key) {
        try {
            // The MD5 digest is cut to a table-given length with copyOf before it is used as the
            // DES key; failures print the trace and yield null.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), i[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(i[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public int getSize()
    {
        return slots.length;
    }

    @Override
    public int getMaxStackSize()
    {
        // Also the cap that setStack applies to incoming stacks and one of the limits hasInputs
        // checks.
        return i[14];
    }

    private static boolean isLessOrEqual(final int first, final int second) {
        return first <= second;
    }
    
    private static void initConstants() {
        (i = new int[45])[0] = "   ".length();
        FurnaceTileEntity.i[1] = " ".length();
        FurnaceTileEntity.i[2] = (0x7e ^ 0x6d ^ (0xb5 ^ 0xaa) << " ".length())
                & ((0xdd ^ 0x96) << " ".length() ^ 149 + 158 - 294 + 174 ^ -" ".length());
        FurnaceTileEntity.i[3] = (0xa5 ^ 0xa0) << " ".length();
        FurnaceTileEntity.i[4] = " ".length() << " ".length();
        FurnaceTileEntity.i[5] = " ".length() << (" ".length() << " ".length());
        FurnaceTileEntity.i[6] = 0x91 ^ 0x94;
        FurnaceTileEntity.i[7] = "   ".length() << " ".length();
        FurnaceTileEntity.i[8] = " ".length() << "   ".length();
        FurnaceTileEntity.i[9] = (0x53 ^ 0x54) << " ".length() ^ (0x54 ^ 0x5d);
        FurnaceTileEntity.i[10] = 2 ^ 0x6d ^ (0x81 ^ 0xb2) << " ".length();
        FurnaceTileEntity.i[11] = 0x5f ^ 0x44 ^ " ".length() << (" ".length() << (" ".length() << " ".length()));
        FurnaceTileEntity.i[12] = "   ".length() << (" ".length() << " ".length());
        FurnaceTileEntity.i[13] = 1 ^ 0xc;
        FurnaceTileEntity.i[14] = " ".length() << ("   ".length() << " ".length());
        FurnaceTileEntity.i[15] = (0x73 ^ 0x6a) << "   ".length();
        FurnaceTileEntity.i[16] = (0x6e ^ 0x37 ^ (0x36 ^ 0x3f) << " ".length()) << " ".length();
        FurnaceTileEntity.i[17] = ((0x5b ^ 0x4a) << (" ".length() << " ".length()) ^ (0x37 ^ 0x38))
                << (" ".length() << " ".length());
        FurnaceTileEntity.i[18] = (0xfc ^ 0x81) << (0x7d ^ 0x7a);
        FurnaceTileEntity.i[19] = (3 ^ 4) << " ".length();
        FurnaceTileEntity.i[20] = (0x2f ^ 0x68) << " ".length() ^ 101 + 7 - 37 + 58;
        FurnaceTileEntity.i[21] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        FurnaceTileEntity.i[22] = (0xa ^ 0x13) << (" ".length() << " ".length());
        FurnaceTileEntity.i[23] = (2 ^ 0x2b ^ "   ".length() << (" ".length() << (" ".length() << " ".length())))
                << ("   ".length() << " ".length());
        FurnaceTileEntity.i[24] = 31 + 156 - 88 + 256 + ((0x74 ^ 0xd) << " ".length()) - (0xb7 ^ 0x86) + (0x1c ^ 0x51)
                << (" ".length() << " ".length() ^ (0x8f ^ 0x88));
        FurnaceTileEntity.i[25] = (0xb4 ^ 0xb9 ^ (0x96 ^ 0xb5) << " ".length())
                << ((0x40 ^ 0x4f) << (" ".length() << " ".length()) ^ (0x6f ^ 0x56));
        FurnaceTileEntity.i[26] = (0x65 ^ 0x5a) << " ".length() ^ (0xde ^ 0xb1);
        FurnaceTileEntity.i[27] = ((0x42 ^ 7) << " ".length() ^ 48 + 115 - 160 + 128) << " ".length();
        FurnaceTileEntity.i[28] = 0xb2 ^ 0xa1;
        FurnaceTileEntity.i[29] = (0x80 ^ 0x85) << (" ".length() << " ".length());
        FurnaceTileEntity.i[30] = "   ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0xb7 ^ 0x92);
        FurnaceTileEntity.i[31] = ((0x81 ^ 0xac) << " ".length() ^ (0x44 ^ 0x15)) << " ".length();
        FurnaceTileEntity.i[32] = 32 + 129 - 104 + 92 ^ (0x17 ^ 0x56) << " ".length();
        FurnaceTileEntity.i[33] = "   ".length() << "   ".length();
        FurnaceTileEntity.i[34] = 5 ^ 0x68 ^ (0xac ^ 0xb1) << (" ".length() << " ".length());
        FurnaceTileEntity.i[35] = (169 + 79 - 161 + 120 ^ (0x36 ^ 0x57) << " ".length()) << " ".length();
        FurnaceTileEntity.i[36] = "   ".length() << " ".length() ^ (0x2f ^ 0x32);
        FurnaceTileEntity.i[37] = (0x93 ^ 0x94) << (" ".length() << " ".length());
        FurnaceTileEntity.i[38] = 0x7e ^ 0x27 ^ (0x92 ^ 0x83) << (" ".length() << " ".length());
        FurnaceTileEntity.i[39] = (0x7b ^ 0x66 ^ (0x4a ^ 0x43) << " ".length()) << " ".length();
        FurnaceTileEntity.i[40] = (0x71 ^ 0x46) << (" ".length() << " ".length()) ^ 79 + 168 - 153 + 101;
        FurnaceTileEntity.i[41] = " ".length() << ((0x1a ^ 0x13) << "   ".length() ^ (0x31 ^ 0x7c));
        FurnaceTileEntity.i[42] = 0xe0 ^ 0x87 ^ (0x53 ^ 0x70) << " ".length();
        FurnaceTileEntity.i[43] = (0xcd ^ 0xc6 ^ (0x23 ^ 0x2e) << " ".length()) << " ".length();
        FurnaceTileEntity.i[44] = 0xb5 ^ 0x96;
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }

    static {
        // Order matters: the parts and every index come from the integer table, and the decoders
        // need the parts.
        initConstants();
        initStringParts();
        initStrings();
        (slotsDown = new int[FurnaceTileEntity.i[1]])[FurnaceTileEntity.i[2]] = FurnaceTileEntity.i[2];
        // The up array has two entries; the down and sides arrays hold one each.
        final int[] up = new int[FurnaceTileEntity.i[4]];
        up[FurnaceTileEntity.i[2]] = FurnaceTileEntity.i[4];
        up[FurnaceTileEntity.i[1]] = FurnaceTileEntity.i[1];
        slotsUp = up;
        (slotsSides = new int[FurnaceTileEntity.i[1]])[FurnaceTileEntity.i[2]] = FurnaceTileEntity.i[1];
    }

    @Override
    public void clear()
    {
        // Only the slots are emptied; the burn and cook counters keep their values.
        for (int i = FurnaceTileEntity.i[2]; isLess(i, slots.length); i++) {
            slots[i] = null;
        }
    }

    @Override
    public void onOpen(final EntityPlayer player)
    {
    }

    public void shiftSlots()
    {
        // Nothing moves unless hasInputs confirms a recipe and room in the output slot.
        if (isZero(hasInputs() ? 1 : 0))
        {
            return;
        }
        final ItemStack2 result = EntryTable.getInstance().getResult(slots[i[2]]);
        if (isNull(slots[i[4]]))
        {
            // A copy is stored so that later count changes do not touch the recipe table's result
            // stack.
            slots[i[4]] = result.copy();
        }
        else if (isSame(slots[i[4]].getItem(), result.getItem()))
        {
            final ItemStack2 output = slots[i[4]];
            // Exactly one is added to the output count, whatever count the recipe result holds.
            ++output.count;
        }
        // A sponge input with a particular metadata value turns an empty bucket in the fuel slot
        // into a water bucket as it is smelted.
        if (isSame(slots[i[2]].getItem(), Item.fromBlock(Blocks.sponge)) && equalInt(slots[i[2]].getMetadata(), FurnaceTileEntity.i[1]) && isNotNull(slots[i[1]]) && isSame(slots[i[1]].getItem(), Items.bucket))
        {
            slots[i[1]] = new ItemStack2(Items.waterBucket);
        }
        final ItemStack2 input = slots[i[2]];
        --input.count;
        // One input item is used per smelt, and the slot is cleared once its count reaches zero or
        // less.
        if (isNonPositive(slots[i[2]].count))
        {
            slots[i[2]] = null;
        }
    }

    @Override
    public void readFromNBT(final CompoundTag compound)
    {
        super.readFromNBT(compound);
        // The list is fetched by key and by an element tag type taken from the integer table.
        final ListTag list = compound.getList(strings[i[1]], i[3]);
        // getSize returns the length of the current array, so the rebuilt array keeps the same
        // number of slots and drops earlier contents.
        slots = new ItemStack2[getSize()];
        for (int index = i[2]; isLess(index, list.size()); index++) {
            final CompoundTag entry = list.getCompound(index);
            final int slot = entry.getByte(strings[i[4]]);
            // The slot byte is sign-extended, so negative or too-large indexes are skipped instead
            // of failing.
            if (isNonNegative(slot) && isLess(slot, slots.length)) {
                slots[slot] = ItemStack2.loadFromTag(entry);
            }
        }
        burnTime = compound.getShort(strings[i[0]]);
        cookTime = compound.getShort(strings[i[5]]);
        totalCookTime = compound.getShort(strings[i[6]]);
        // The current burn's starting time is not stored, so it is recomputed from whatever now
        // sits in the fuel slot.
        currentBurnTime = getItemBurnTime(slots[i[1]]);
        if (isNonZero(compound.hasTagOfType(strings[i[7]], i[8]) ? 1 : 0))
        {
            customName = compound.getString(strings[i[9]]);
        }
    }

    /**
     * Reports whether one smelt could be done now: the input slot must hold an item with a recipe
     * result, and the output slot must be empty or hold the same item with room to grow. It
     * returns false for an empty input, a missing recipe or a different output item.
     */
    private boolean hasInputs()
    {
        if (isNull(slots[i[2]]))
        {
            return FurnaceTileEntity.i[2] != 0;
        }
        final ItemStack2 result = EntryTable.getInstance().getResult(slots[i[2]]);
        if (isNull(result))
        {
            return FurnaceTileEntity.i[2] != 0;
        }
        if (isNull(slots[i[4]]))
        {
            return FurnaceTileEntity.i[1] != 0;
        }
        if (isZero(slots[i[4]].isSameAs(result) ? 1 : 0))
        {
            return FurnaceTileEntity.i[2] != 0;
        }
        // Room exists if the output count is below both this inventory's limit and the stack's own
        // maximum; failing that, the result's own maximum is checked.
        if (isLess(slots[i[4]].count, getMaxStackSize()) && isLess(slots[i[4]].count, slots[i[4]].getMaxStackSize()))
        {
            return FurnaceTileEntity.i[1] != 0;
        }
        return (isLess(slots[i[4]].count, result.getMaxStackSize())) ? (FurnaceTileEntity.i[1] != 0) : (FurnaceTileEntity.i[2] != 0);
    }

    public static boolean isFuel(final ItemStack2 stack)
    {
        return isPositive(getItemBurnTime(stack));
    }

    @Override
    public int getFieldCount()
    {
        return i[5];
    }

    @Override
    public void setField(final int id, final int value)
    {
        // An id outside 0 to 3 is ignored.
        switch (id)
        {
            case 0:
            {
                burnTime = value;
                break;
            }
            case 1:
            {
                currentBurnTime = value;
                break;
            }
            case 2:
            {
                cookTime = value;
                break;
            }
            case 3:
            {
                totalCookTime = value;
                break;
            }
        }
    }

    @Override
    public ItemStack2 takeStack(final int index)
    {
        // Removes the whole stack, or returns null when the slot is empty.
        if (isNotNull(slots[index]))
        {
            final ItemStack2 removed = slots[index];
            slots[index] = null;
            return removed;
        }
        return null;
    }

    @Override
    public boolean isItemValidForSlot(final int index, final ItemStack2 stack)
    {
        // The slot shiftSlots writes results into accepts nothing from outside.
        if (equalInt(index, i[4]))
        {
            return FurnaceTileEntity.i[2] != 0;
        }
        if (equalInt(index, i[1]))
        {
            // The slot update draws fuel from accepts fuel and items that FurnaceFuelSlot matches;
            // every other slot accepts anything.
            return isNonZero(isFuel(stack) ? 1 : 0) || isNonZero(FurnaceFuelSlot.matchesTarget(stack) ? 1 : 0);
        }
        return FurnaceTileEntity.i[1] != 0;
    }

    @Override
    public ItemStack2 getStack(final int index)
    {
        return slots[index];
    }

    @Override
    public void onClose(final EntityPlayer player)
    {
    }

    @Override
    public boolean canExtract(final int index, final ItemStack2 stack, final EnumFacing side)
    {
        // From below, the fuel slot gives up only water buckets and empty buckets; every other slot
        // and side gives up anything.
        if (isSame(side, EnumFacing.DOWN) && equalInt(index, FurnaceTileEntity.i[1]))
        {
            // The stack is dereferenced here, so callers must pass a non-null stack for this side
            // and slot.
            final Item item = stack.getItem();
            if (notSame(item, Items.waterBucket) && notSame(item, Items.bucket))
            {
                return FurnaceTileEntity.i[2] != 0;
            }
        }
        return FurnaceTileEntity.i[1] != 0;
    }

    public boolean isBurning()
    {
        return isPositive(burnTime);
    }

    @Override
    public boolean canInsert(final int index, final ItemStack2 stack, final EnumFacing side)
    {
        // Insertion uses the same per-slot rules as isItemValidForSlot.
        return isItemValidForSlot(index, stack);
    }

    @Override
    public boolean hasCustomName()
    {
        // An empty string counts as no custom name, so the decoded fallback is shown instead.
        return isNotNull(customName) && isPositive(customName.length());
    }

    @Override
    public boolean isUsableByPlayer(final EntityPlayer player)
    {
        // The block at this position must still hold this same instance; a replaced or removed
        // furnace refuses the player.
        if (notSame(world.getTileEntity(position), this))
        {
            return FurnaceTileEntity.i[2] != 0;
        }
        // The squared distance is measured to the block's centre and compared with 64, so a player
        // exactly 8 blocks away gives 64, compares as 0 and is allowed.
        if (isPositive(compareDoubles(player.getDistanceSq(position.getX() + 0.5, position.getY() + 0.5, position.getZ() + 0.5), 64.0)))
        {
            return FurnaceTileEntity.i[2] != 0;
        }
        return FurnaceTileEntity.i[1] != 0;
    }

    public int getSmeltTime(final ItemStack2 stack)
    {
        // The stack is ignored, so every input takes the same number of ticks, the same table
        // value that getItemBurnTime gives the three name-matched item kinds.
        return i[15];
    }

    private static boolean isPositive(final int value) {
        return value > 0;
    }

    private static boolean isGreater(final int first, final int second) {
        return first > second;
    }

    @Override
    public void setStack(final int index, final ItemStack2 stack)
    {
        // This compares against the old contents, so it must be computed before the slot is
        // overwritten below.
        final boolean sameItem = isNotNull(stack) && isNonZero(stack.isSameAs(slots[index]) ? 1 : 0) && isNonZero(ItemStack2.areTagsEqual(stack, slots[index]) ? 1 : 0);
        slots[index] = stack;
        // An oversized stack is cut to the inventory limit by changing the caller's stack object
        // itself.
        if (isNotNull(stack) && isGreater(stack.count, getMaxStackSize()))
        {
            stack.count = getMaxStackSize();
        }
        // A new item in slot 0 restarts smelting progress with a freshly computed total, while
        // topping up the same item keeps the current progress.
        if (isZero(index) && isZero(sameItem ? 1 : 0))
        {
            totalCookTime = getSmeltTime(stack);
            cookTime = i[2];
            onLoad();
        }
    }
}
