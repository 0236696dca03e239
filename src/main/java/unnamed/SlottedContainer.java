/*
 * Implements a block entity with a five-slot inventory that moves items on the logical server.
 * Each update() counts `ticks` down. Once the count reaches zero and the block state enables it,
 * tryTrigger() pushes one item into the inventory on the block's facing side. It then pulls one
 * item from the inventory above, or absorbs item entities lying above when there is no inventory
 * there. A successful move re-arms the timer. The static helpers (transferItems, insertItem,
 * canPlaceStackAt, isSpaceClear) move stacks between any two inventories and honour
 * side-restricted slot lists. NBT keys, the default name and the GUI id are looked up in a string
 * table that the static initializer builds.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntityLockable;
import net.minecraft.entity.Entity;

import net.minecraft.util.EnumFacing;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SlottedContainer extends TileEntityLockable implements Holder, Locatable {
    /**
     * Lookup table of small ints used in place of literals throughout the class. constants[2] is 0
     * and constants[4] is 1, so "constants[2] != 0" yields false and "constants[4] != 0" yields
     * true. Other entries are slot counts, timer values, tag type ids and indexes into the string
     * tables.
     */
    private static int[] constants;

    private static void initIntTable() {
        // Size 24 covers every index used below, the highest being constants[23] in
        // initDecodedStrings. The entries are read only after this method has filled them.
        constants = new int[24];
        constants[0] = 5;
        constants[1] = -1;
        constants[2] = 0;
        constants[3] = 10;
        constants[4] = 1;
        constants[5] = 8;
        constants[6] = 2;
        constants[7] = 3;
        constants[8] = 4;
        constants[9] = 6;
        constants[10] = 7;
        constants[11] = 9;
        constants[12] = 64;
        constants[13] = 11;
        constants[14] = 12;
        constants[15] = 13;
        constants[16] = 14;
        constants[17] = 15;
        constants[18] = 16;
        constants[19] = 17;
        constants[20] = 18;
        constants[21] = 19;
        constants[22] = 20;
        constants[23] = 21;
    }

    static {
        // The order matters. Both string loaders index through `constants`, so that table must
        // exist first. initDecodedStrings then reads `encodedStrings`, which loadStringTable
        // fills.
        initIntTable();
        loadStringTable();
        initDecodedStrings();
    }

    /**
     * One entry per slot, with null meaning an empty slot. The constructor gives it constants[0] =
     * 5 entries. readFromNBT reallocates it at its current length.
     */
    private ItemStack2[] slots;
    private String customName;
    /**
     * Transfer cooldown counter. update() decrements it each server tick, and a transfer is
     * attempted once it is at or below zero. A successful transfer, or an item pushed in by a
     * neighbour through insertItem, sets it to 8.
     */
    private int ticks;
    /**
     * Filled by loadStringTable and released (set to null) at the end of initDecodedStrings.
     * Afterwards only `decodedStrings` is used.
     */
    private static String[] encodedStrings;
    private static String[] decodedStrings;

    public SlottedContainer() {
        super();
        // Starts at -1 rather than 0. On the first update() it drops to -2, hasTimerExpired() is
        // false, and the timer is reset to 0 before the first transfer attempt.
        this.slots = new ItemStack2[constants[0]];
        this.ticks = constants[1];
    }

    /**
     * Returns false as soon as any slot holds a stack, and true only when every slot is null. For
     * a zero-length array it returns true.
     */
    public boolean isEmpty() {
        final ItemStack2[] slots;
        final int length = (slots = this.slots).length;
        int i = constants[2];
        while (isLessThan(i, length)) {
            final ItemStack2 item = slots[i];
            if (isNotNull(item)) {
                return constants[2] != 0;
            }
            ++i;
            "".length();
            if (((" ".length() << " ".length() ^ (0xad ^ 0x82)) << " ".length()
                    & (((0x4c ^ 0x19) << " ".length() ^ 115 + 29 - 139 + 130) << " ".length() ^ -" ".length()))
                    != ((0xdd ^ 0xb4 ^ (0x24 ^ 0x1b) << " ".length()) << " ".length()
                    & ((0xba ^ 0x95 ^ (1 ^ 6) << "   ".length()) << " ".length() ^ -" ".length()))) {
                return ((2 + 205 - 115 + 153 ^ (0x54 ^ 0x37) << " ".length())
                        & ((0x70 ^ 0x5f) << (" ".length() << " ".length()) ^ 50 + 46 - -12 + 35 ^ -" ".length()) & 1)
                        != 0;
            }
        }
        return constants[4] != 0;
    }

    /**
     * Returns true only when every slot is occupied and each stack's count equals that item's own
     * max stack size. One null slot or one short stack gives false.
     */
    private boolean isFull() {
        final ItemStack2[] slots;
        final int length = (slots = this.slots).length;
        int i = constants[2];
        while (isLessThan(i, length)) {
            final ItemStack2 item = slots[i];
            if (!isNotNull(item) || notEquals(item.count, item.getMaxStackSize())) {
                return constants[2] != 0;
            }
            ++i;
            "".length();
            if (" ".length() << " ".length() == " ".length() << (" ".length() << " ".length())) {
                return ((0x7f ^ 0x6a) << (" ".length() << " ".length())
                        & ~((0x24 ^ 0x31) << (" ".length() << " ".length())) & 1) != 0;
            }
        }
        return constants[4] != 0;
    }

    /**
     * Runs only on the server side and only once `world` is set. The boolean-to-int-to-boolean
     * wrappers (isTrue/isFalse of a ?: expression) used here and throughout are plain boolean
     * tests.
     */
    @Override
    public void update() {
        if (isNotNull(this.world) && !isTrue(this.world.isRemote ? 1 : 0)) {
            this.ticks -= constants[4];
            // hasTimerExpired() is true while ticks > 0, so this branch fires when the countdown
            // has reached 0 or gone negative. Example: ticks 1 becomes 0, the branch is taken,
            // ticks is pinned at 0 and a transfer is tried.
            if (isFalse(this.hasTimerExpired() ? 1 : 0)) {
                this.setTicks(constants[2]);
                this.tryTrigger();
                "".length();
            }
        }
    }

    @Override
    public void onOpen(final EntityPlayer entityPlayer) {
    }

    @Override
    public void onClose(final EntityPlayer entityPlayer) {
    }

    /**
     * Pushes at most one item into the inventory on the facing side. It returns true only if one
     * whole item was accepted there, and false if there is no target, the target is full from that
     * side, or no slot's item fits.
     */
    private boolean moveAlongPath() {
        final Inventory navigator = this.getNavigator();
        if (isNull(navigator)) {
            return constants[2] != 0;
        }
        // Slots on the receiving inventory are chosen by the face that touches this block, which
        // is the opposite of this block's facing. Example: facing east means inserting through the
        // target's west face.
        final EnumFacing facing = WorldUtil.getFacing(this.getCachedValue()).getOpposite();
        // hasItemOf is true when every relevant slot of the target is filled to its max stack
        // size, so no insertion is attempted.
        if (isTrue(this.hasItemOf(navigator, facing) ? 1 : 0)) {
            return constants[2] != 0;
        }
        int i = constants[2];
        while (isLessThan(i, this.getSize())) {
            if (isNull(this.getStack(i))) {
                "".length();
                if (" ".length() == " ".length() << " ".length()) {
                    return ((0x74 ^ 0xf ^ (0x6a ^ 0x4f) << " ".length()) << " ".length()
                            & (((0x50 ^ 0xb) << " ".length() ^ 32 + 70 - -29 + 4) << " ".length() ^ -" ".length()) & 1)
                            != 0;
                }
            } else {
                // The copy is taken before splitting off one item. If the target rejects that
                // item, the slot is overwritten with the copy, which restores the original count.
                final ItemStack2 copy = this.getStack(i).copy();
                final ItemStack2 itemstack3 = transferItems(navigator, this.splitStack(i, constants[4]), facing);
                // Only a complete insertion counts. A null remainder or one with count 0 means the
                // single item went in, so the target is marked dirty and the method stops after
                // that one item.
                if (!isNotNull(itemstack3) || isFalse(itemstack3.count)) {
                    navigator.markDirty();
                    return constants[4] != 0;
                }
                this.setStack(i, copy);
            }
            ++i;
            "".length();
            if (" ".length() << (" ".length() << " ".length()) <= " ".length() << " ".length()) {
                return ((0x79 ^ 0x6c ^ " ".length() << (" ".length() << " ".length())) << (" ".length() << " ".length())
                        & (((0x7a ^ 0x71) << " ".length() & ~((0x7c ^ 0x77) << " ".length()) ^ (0xad ^ 0xbc))
                        << (" ".length() << " ".length()) ^ -" ".length()) & 1) != 0;
            }
        }
        return constants[2] != 0;
    }

    /**
     * Despite its name, this is true while the countdown is still positive, meaning no transfer is
     * due yet.
     */
    public boolean hasTimerExpired() {
        return (isPositive(this.ticks) ? constants[4] : constants[2]) != 0;
    }

    /**
     * True when ticks is 1 or less. insertItem uses this to decide whether an item arriving from a
     * neighbour re-arms this container's timer.
     */
    public boolean mayTransfer() {
        return (isLessOrEqual(this.ticks, constants[4]) ? constants[4] : constants[2]) != 0;
    }

    @Override
    public int getSize() {
        return this.slots.length;
    }

    @Override
    public ItemStack2 getStack(final int slot) {
        return this.slots[slot];
    }

    /**
     * Returns up to `amount` items from the slot, or null if the slot is empty. If the stack holds
     * no more than `amount`, the stack object itself is handed out and the slot cleared. Example:
     * count 1 with amount 1 removes the whole stack.
     */
    @Override
    public ItemStack2 splitStack(final int slot, final int amount) {
        if (isNotNull(this.slots[slot])) {
            if (isLessOrEqual(this.slots[slot].count, amount)) {
                final ItemStack2 slot2 = this.slots[slot];
                this.slots[slot] = null;
                return slot2;
            }
            else {
                // Otherwise the stack's own splitStack takes the items. The zero check clears the
                // slot so it never keeps a stack of count 0.
                final ItemStack2 split = this.slots[slot].splitStack(amount);
                if (isFalse(this.slots[slot].count)) {
                    this.slots[slot] = null;
                }
                return split;
            }
        }
        else {
            return null;
        }
    }

    @Override
    public ItemStack2 takeStack(final int slot) {
        if (isNotNull(this.slots[slot])) {
            final ItemStack2 itemStack3 = this.slots[slot];
            this.slots[slot] = null;
            return itemStack3;
        }
        else {
            return null;
        }
    }

    @Override
    public void setStack(final int slot, final ItemStack2 stack) {
        // The stack is stored first and then clamped to this container's limit of 64
        // (getMaxStackSize), not the item's own limit. Example: storing a count of 70 leaves 64 in
        // the slot.
        this.slots[slot] = stack;
        if (isNotNull(stack) && isGreaterThan(stack.count, this.getMaxStackSize())) {
            stack.count = this.getMaxStackSize();
        }
    }

    @Override
    public int getMaxStackSize() {
        return constants[12];
    }

    @Override
    public boolean isItemValidForSlot(final int slot, final ItemStack2 stack) {
        return constants[4] != 0;
    }

    @Override
    public String getName() {
        // Falls back to the default name from the string table whenever hasCustomName() is false.
        return this.hasCustomName() ? this.customName : decodedStrings[constants[11]];
    }

    @Override
    public String getGuiId() {
        return decodedStrings[constants[3]];
    }

    @Override
    public Container createContainer(final PlayerInventory playerInventory, final EntityPlayer entityPlayer) {
        return new GridBuilder(playerInventory, this, entityPlayer);
    }

    @Override
    public boolean hasCustomName() {
        // A null or empty custom name counts as no name, so setCustomName("") makes getName()
        // return the default.
        return (isNotNull(this.customName) && isPositive(this.customName.length()) ? constants[4] : constants[2]) != 0;
    }

    public void setCustomName(final String s) {
        this.customName = s;
    }

    /**
     * The coordinates are the centre of the block, so box and distance checks built from
     * getX/getY/getZ are centred on it.
     */
    @Override
    public double getX() {
        return this.position.getX() + 0.5;
    }

    @Override
    public double getY() {
        return this.position.getY() + 0.5;
    }

    @Override
    public double getZ() {
        return this.position.getZ() + 0.5;
    }

    /**
     * Replaces the inventory wholesale. Slots absent from the saved list end up null because the
     * array is reallocated before the entries are loaded.
     */
    @Override
    public void readFromNBT(final CompoundTag compoundTag) {
        super.readFromNBT(compoundTag);
        // Fetches the slot list with element tag type 10. Entries are then read back with
        // getCompound.
        final ListTag value = compoundTag.getList(decodedStrings[constants[2]], constants[3]);
        this.slots = new ItemStack2[this.getSize()];
        // The custom name is read only when the tag holds an entry of type 8 under that key.
        // Otherwise the previous customName is kept.
        if (isTrue(compoundTag.hasTagOfType(decodedStrings[constants[4]], constants[5]) ? 1 : 0)) {
            this.customName = compoundTag.getString(decodedStrings[constants[6]]);
        }
        this.ticks = compoundTag.getInt(decodedStrings[constants[7]]);
        int i = constants[2];
        while (isLessThan(i, value.size())) {
            final CompoundTag b = value.getCompound(i);
            // Each entry stores its slot index as a byte. Indexes outside 0..length-1 are skipped
            // rather than causing an array error.
            final int d = b.getByte(decodedStrings[constants[8]]);
            if (isNonNegative(d) && isLessThan(d, this.slots.length)) {
                this.slots[d] = ItemStack2.loadFromTag(b);
            }
            ++i;
            "".length();
            if ("   ".length() > "   ".length()) {
                return;
            }
        }
    }

    /**
     * Writes only occupied slots, each tagged with its slot index, so empty slots cost nothing.
     * readFromNBT restores them as null.
     */
    @Override
    public void writeToNBT(final CompoundTag compoundTag) {
        super.writeToNBT(compoundTag);
        final ListTag list = new ListTag();
        int i = constants[2];
        while (isLessThan(i, this.slots.length)) {
            if (isNotNull(this.slots[i])) {
                final CompoundTag compoundTag2 = new CompoundTag();
                // The cast to byte is lossless here because the slot count is 5.
                compoundTag2.putByte(decodedStrings[constants[0]], (byte)i);
                this.slots[i].writeToNbt(compoundTag2);
                "".length();
                list.add(compoundTag2);
            }
            ++i;
            "".length();
            if (null != null) {
                return;
            }
        }
        compoundTag.put(decodedStrings[constants[9]], list);
        // The countdown is persisted, so a container saved mid-cooldown resumes with the same
        // remaining ticks.
        compoundTag.putInt(decodedStrings[constants[10]], this.ticks);
        if (isTrue(this.hasCustomName() ? 1 : 0)) {
            compoundTag.putString(decodedStrings[constants[5]], this.customName);
        }
    }

    /**
     * No synchronised fields. Field reads are 0, writes are ignored, and the count is 0.
     */
    @Override
    public int getField(final int i) {
        return constants[2];
    }

    @Override
    public void setField(final int n, final int n2) {
    }

    @Override
    public int getFieldCount() {
        return constants[2];
    }

    @Override
    public void clear() {
        int i = constants[2];
        while (isLessThan(i, this.slots.length)) {
            this.slots[i] = null;
            ++i;
            "".length();
            if (null != null) {
                return;
            }
        }
    }

    @Override
    public void markDirty() {
        super.markDirty();
    }

    /**
     * Resolves the inventory one block above the locatable's centre point. isSpaceClear uses this
     * as the source to pull items from.
     */
    public static Inventory createNavigatorFor(final Locatable locatable) {
        return getInventoryAt(locatable.getWorld(), locatable.getX(), locatable.getY() + 1.0, locatable.getZ());
    }

    /**
     * Resolves the inventory in the neighbouring block on the facing side, found by adding the
     * facing's unit offsets to this block's position.
     */
    private Inventory getNavigator() {
        final EnumFacing b = WorldUtil.getFacing(this.getCachedValue());
        return getInventoryAt(this.getWorld(), this.position.getX() + b.getOffsetX(), this.position.getY() + b.getOffsetY(),
                this.position.getZ() + b.getOffsetZ());
    }

    /**
     * One transfer cycle, run only on the server when the countdown is at or below zero and the
     * block state reports enabled. It returns true, re-arms the timer to 8 and marks this block
     * dirty if either the push or the pull moved an item.
     */
    public boolean tryTrigger() {
        if (isNotNull(this.world) && !isTrue(this.world.isRemote ? 1 : 0)) {
            if (isFalse(this.hasTimerExpired() ? 1 : 0) && isTrue(WorldUtil.isEnabled(this.getCachedValue()) ? 1 : 0)) {
                int i = constants[2];
                // The push is attempted only when some slot holds a stack. `i` records whether it
                // succeeded.
                if (isFalse(this.isEmpty() ? 1 : 0)) {
                    i = this.moveAlongPath() ? 1 : 0;
                }
                if (isFalse(this.isFull() ? 1 : 0)) {
                    int i1;
                    // The pull is attempted only when the container is not full. The resulting
                    // flag is true if either the push or isSpaceClear succeeded. Because
                    // isSpaceClear is evaluated first, a pull is still tried even after a
                    // successful push.
                    if (isFalse(isSpaceClear(this) ? 1 : 0) && !isTrue(i)) {
                        i1 = constants[2];
                    } else {
                        i1 = constants[4];
                        "".length();
                        if ((0x7e ^ 0x7b) == 0) {
                            return ((0x77 ^ 0x6e) << " ".length() & ~((3 ^ 0x1a) << " ".length())) != 0;
                        }
                    }
                    i = i1;
                }
                if (isTrue(i)) {
                    this.setTicks(constants[5]);
                    this.markDirty();
                    return constants[4] != 0;
                }
            }
            return constants[2] != 0;
        }
        return constants[2] != 0;
    }

    /**
     * Pulls at most one item into `locatable`. It takes it from the inventory above, or, when
     * there is none, from item entities in the block above. It returns true on the first complete
     * transfer.
     */
    public static boolean isSpaceClear(final Locatable locatable) {
        final Inventory navigator = createNavigatorFor(locatable);
        if (isNotNull(navigator)) {
            final EnumFacing down = EnumFacing.DOWN;
            // containsItem returns true when the slots reachable from below are all empty, so
            // nothing can be pulled and false is returned.
            if (isTrue(containsItem(navigator, down) ? 1 : 0)) {
                return constants[2] != 0;
            }
            if (isTrue(navigator instanceof SidedInventory ? 1 : 0)) {
                final SidedInventory sidedInventory = (SidedInventory)navigator;
                // For a side-aware source, only the slots it exposes to its bottom face are tried,
                // in the order that face lists them.
                final int[] slotsForSide = sidedInventory.getSlotsForSide(down);
                int j = constants[2];
                while (isLessThan(j, slotsForSide.length)) {
                    if (isTrue(canPlaceStackAt(locatable, navigator, slotsForSide[j], down) ? 1 : 0)) {
                        return constants[4] != 0;
                    }
                    ++j;
                    "".length();
                    if ("   ".length() <= 0) {
                        return ((0x13 ^ 2) & ~(0xd3 ^ 0xc2) & 1) != 0;
                    }
                }
                "".length();
                if (null != null) {
                    return ((0x46 ^ 0x6f) & ~(0x7d ^ 0x54) & 1) != 0;
                }
            }
            else {
                final int o_ = navigator.getSize();
                int k = constants[2];
                while (isLessThan(k, o_)) {
                    if (isTrue(canPlaceStackAt(locatable, navigator, k, down) ? 1 : 0)) {
                        return constants[4] != 0;
                    }
                    ++k;
                    "".length();
                    if (null != null) {
                        return ((0x3e ^ 0x17 ^ "   ".length() << (0x31 ^ 0x34))
                                & (0x8b ^ 0xa8 ^ (0xa ^ 0x3f) << " ".length() ^ -" ".length()) & 1) != 0;
                    }
                }
            }
            "".length();
            if (null != null) {
                return ((0x40 ^ 0x71) & ~(0x8f ^ 0xbe) & 1) != 0;
            }
        }
        else {
            // Without an inventory above, each item entity overlapping the one-block box above is
            // offered to `locatable`. An entity that is only partly absorbed has its stack shrunk,
            // and the loop goes on to the next entity.
            final Iterator<EntityItem2> iterator = getEntitiesInBox(locatable.getWorld(), locatable.getX(),
                    locatable.getY() + 1.0, locatable.getZ()).iterator();
            while (isTrue(iterator.hasNext() ? 1 : 0)) {
                final EntityItem2 itemEntity = iterator.next();
                if (isTrue(canReach(locatable, itemEntity) ? 1 : 0)) {
                    return constants[4] != 0;
                }
                "".length();
                if (-" ".length() >= " ".length()) {
                    return ("   ".length() << "   ".length() & ~("   ".length() << "   ".length()) & 1) != 0;
                }
            }
        }
        return constants[2] != 0;
    }

    /**
     * The box spans 0.5 on each side of the point, a one-block cube. Example: centre (10.5, 65.5,
     * 3.5) gives 10..11, 65..66, 3..4.
     */
    public static List<EntityItem2> getEntitiesInBox(final World world, final double n, final double n2, final double n3) {
        return world.getEntitiesWithinAABB(EntityItem2.class,
                new AxisAlignedBB2(n - 0.5, n2 - 0.5, n3 - 0.5, n + 0.5, n2 + 0.5, n3 + 0.5), EntitySelectors.SELECTABLE);
    }

    /**
     * Looks up the block containing the point by flooring each coordinate. A block entity that is
     * an Inventory wins. For a ChestBlockEntity on a ChestBlock, the chest block's lockable
     * container is returned in its place. Only when this yields null are entities matched by
     * EntitySelectors.INVENTORIES, in a one-block box centred on the point, considered.
     */
    public static Inventory getInventoryAt(final World world, final double n, final double n2, final double n3) {
        Inventory inventory = null;
        // Flooring maps the point to its containing block, including for negative coordinates.
        // Example: -0.5 floors to -1, not 0.
        final int x = FastMath.floor(n);
        final int y = FastMath.floor(n2);
        final int z = FastMath.floor(n3);
        final IntPos3 blockPos = new IntPos3(x, y, z);
        final Block block = world.getBlockState(blockPos).getBlock();
        // The block entity is consulted only when the block reports that it has one.
        if (isTrue(block.hasTileEntity() ? 1 : 0)) {
            final BlockEntity tileEntity = world.getTileEntity(blockPos);
            if (isTrue(tileEntity instanceof Inventory ? 1 : 0)) {
                inventory = (Inventory)tileEntity;
                if (isTrue(inventory instanceof ConveyorBelt ? 1 : 0) && isTrue(block instanceof BlockPane ? 1 : 0)) {
                    inventory = ((BlockPane)block).getConnectionInfo(world, blockPos);
                }
            }
        }
        if (isNull(inventory)) {
            final List<Entity> entities = world.getEntitiesWithinAABBExcludingEntity((Entity)null,
                    new AxisAlignedBB2(n - 0.5, n2 - 0.5, n3 - 0.5, n + 0.5, n2 + 0.5, n3 + 0.5),
                    EntitySelectors.INVENTORIES);
            if (isPositive(entities.size())) {
                // When several inventory entities overlap the box, one is picked at random with
                // the world's RNG, so repeated calls may return different entities.
                inventory = (Inventory)entities.get(world.rand.nextInt(entities.size()));
            }
        }
        return inventory;
    }

    /**
     * Offers a copy of the entity's stack to the inventory across all slots, since the direction
     * is null. It returns true only when everything was taken, in which case the entity is killed.
     */
    public static boolean canReach(final Inventory inventory, final EntityItem2 itemEntity) {
        int i = constants[2];
        if (isNull(itemEntity)) {
            return constants[2] != 0;
        }
        final ItemStack2 copy = itemEntity.getItem().copy();
        final ItemStack2 itemstack3 = transferItems(inventory, copy, null);
        // A remainder with items left is written back to the entity, so a partial pickup shrinks
        // the dropped stack instead of duplicating items.
        if (isNotNull(itemstack3) && !isFalse(itemstack3.count)) {
            itemEntity.setStack(itemstack3);
        }
        else {
            i = constants[4];
            itemEntity.setDead();
            "".length();
            if (-(19 + 133 - 140 + 179 ^ 82 + 120 - 155 + 140) > 0) {
                return (((0x2c ^ 0x37) << " ".length() ^ (0x65 ^ 0x42))
                        & (0xc9 ^ 0x8e ^ (0x78 ^ 0x53) << " ".length() ^ -" ".length()) & 1) != 0;
            }
        }
        return (i & 1) != 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    @Override
    public boolean isUsableByPlayer(final EntityPlayer entityPlayer) {
        if (notSame(this.world.getTileEntity(this.position), this)) {
            return constants[2] != 0;
        }
        // Denies access when the squared distance to the block centre exceeds 64, which is 8
        // blocks. Exactly 8 blocks away gives 64, compareDoubles returns 0, and access is allowed.
        if (isPositive(compareDoubles(entityPlayer.getDistanceSq(this.position.getX() + 0.5, this.position.getY() + 0.5, this.position.getZ() + 0.5), 64.0))) {
            return constants[2] != 0;
        }
        return constants[4] != 0;
    }

    private static boolean notSame(final Object o, final Object o2) {
        return o != o2;
    }

    /**
     * Returns 1, 0 or -1. A NaN on either side fails both tests and yields -1, so isUsableByPlayer
     * would treat it as in range.
     */
    private static int compareDoubles(final double n, final double n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }

    /**
     * Tries to move one item from slot `n` of `inventory` into `locatable`. Extraction rights are
     * checked on the given face first. It returns true only when that single item was fully
     * accepted.
     */
    private static boolean canPlaceStackAt(final Locatable locatable, final Inventory inventory, final int n, final EnumFacing direction2) {
        final ItemStack2 itemstack3 = inventory.getStack(n);
        if (isNotNull(itemstack3) && isTrue(canExtractFromSlot(inventory, itemstack3, n, direction2) ? 1 : 0)) {
            final ItemStack2 copy = itemstack3.copy();
            // A null direction makes transferItems try every slot of `locatable` instead of a
            // side-limited list.
            final ItemStack2 rest = transferItems(locatable, inventory.splitStack(n, constants[4]), null);
            if (!isNotNull(rest) || isFalse(rest.count)) {
                inventory.markDirty();
                return constants[4] != 0;
            }
            // A rejected item is undone by restoring the pre-split copy into the source slot.
            inventory.setStack(n, copy);
        }
        return constants[2] != 0;
    }

    /**
     * Inserts as much of `stack` as fits and returns the remainder, or null when nothing is left.
     * Side-limited slot lists apply only when the target is a SidedInventory and a direction is
     * given; otherwise every slot is tried in order.
     */
    public static ItemStack2 transferItems(final Inventory locatable, ItemStack2 stack, final EnumFacing direction2) {
        if (isTrue(locatable instanceof SidedInventory ? 1 : 0) && isNotNull(direction2)) {
            final SidedInventory sidedInventory = (SidedInventory)locatable;
            final int[] slotsForSide = sidedInventory.getSlotsForSide(direction2);
            int i = constants[2];
            // Iteration stops early once the stack is used up. insertItem returns null after
            // filling an empty slot, which also ends the loop.
            while (isLessThan(i, slotsForSide.length) && isNotNull(stack) && isPositive(stack.count)) {
                stack = insertItem(locatable, stack, slotsForSide[i], direction2);
                ++i;
                "".length();
                if (-" ".length() == " ".length() << " ".length()) {
                    return null;
                }
            }
            "".length();
            if (("   ".length() << "   ".length() & ~("   ".length() << "   ".length())) != 0) {
                return null;
            }
        }
        else {
            final int o_ = locatable.getSize();
            int j = constants[2];
            while (isLessThan(j, o_) && isNotNull(stack) && isPositive(stack.count)) {
                stack = insertItem(locatable, stack, j, direction2);
                ++j;
                "".length();
                if ("   ".length() <= ((0xc1 ^ 0x86) & ~(0x56 ^ 0x11))) {
                    return null;
                }
            }
        }
        // Normalises a fully consumed stack (count 0) to null, so callers can test either null or
        // count 0.
        if (isNotNull(stack) && isFalse(stack.count)) {
            stack = null;
        }
        return stack;
    }

    /**
     * Two stacks merge only with the identical item object, equal metadata, equal tags, and a
     * first stack that is not already over its own max size.
     */
    private static boolean canStackWith(final ItemStack2 itemStack3, final ItemStack2 itemStack4) {
        if (notSame(itemStack3.getItem(), itemStack4.getItem())) {
            return constants[2] != 0;
        }
        if (notEquals(itemStack3.getMetadata(), itemStack4.getMetadata())) {
            return constants[2] != 0;
        }
        if (isGreaterThan(itemStack3.count, itemStack3.getMaxStackSize())) {
            return constants[2] != 0;
        }
        if (isFalse(ItemStack2.areTagsEqual(itemStack3, itemStack4) ? 1 : 0)) {
            return constants[2] != 0;
        }
        return constants[4] != 0;
    }

    /**
     * Despite its name, this returns true when every slot reachable from the given side is empty,
     * and false at the first occupied slot. A side with no slots returns true.
     */
    private static boolean containsItem(final Inventory inventory, final EnumFacing direction2) {
        if (isTrue(inventory instanceof SidedInventory ? 1 : 0)) {
            final SidedInventory sidedInventory = (SidedInventory)inventory;
            final int[] slotsForSide = sidedInventory.getSlotsForSide(direction2);
            int j = constants[2];
            while (isLessThan(j, slotsForSide.length)) {
                if (isNotNull(sidedInventory.getStack(slotsForSide[j]))) {
                    return constants[2] != 0;
                }
                ++j;
                "".length();
                if (-" ".length() < -" ".length()) {
                    return ((0x87 ^ 0xa6) & ~(0x68 ^ 0x49) & 1) != 0;
                }
            }
            "".length();
            if (" ".length() << (" ".length() << " ".length()) < 0) {
                return ((0xe ^ 0xb) << (" ".length() << (" ".length() << " ".length()))
                        & ~((0xa5 ^ 0xa0) << (" ".length() << (" ".length() << " ".length()))) & 1) != 0;
            }
        }
        else {
            final int o_ = inventory.getSize();
            int k = constants[2];
            while (isLessThan(k, o_)) {
                if (isNotNull(inventory.getStack(k))) {
                    return constants[2] != 0;
                }
                ++k;
                "".length();
                if (-"  ".length() >= 0) {
                    return ((0x26 ^ 0x3d) & ~(0xac ^ 0xb7) & 1) != 0;
                }
            }
        }
        return constants[4] != 0;
    }

    /**
     * Returns true only if every slot reachable from the side is filled to its item's max stack
     * size. Any empty or partial slot gives false, and an inventory with no such slots gives true.
     */
    private boolean hasItemOf(final Inventory inventory, final EnumFacing direction2) {
        if (isTrue(inventory instanceof SidedInventory ? 1 : 0)) {
            final SidedInventory sidedInventory = (SidedInventory)inventory;
            final int[] slotsForSide = sidedInventory.getSlotsForSide(direction2);
            int j = constants[2];
            while (isLessThan(j, slotsForSide.length)) {
                final ItemStack2 item = sidedInventory.getStack(slotsForSide[j]);
                if (!isNotNull(item) || notEquals(item.count, item.getMaxStackSize())) {
                    return constants[2] != 0;
                }
                ++j;
                "".length();
                if (" ".length() << (" ".length() << " ".length()) <= " ".length() << " ".length()) {
                    return (((0x5b ^ 0x5e) << "   ".length() ^ (0x6a ^ 0x6f)) << " ".length() & ((27 + 76 - -7 + 75
                            ^ (0x43 ^ 0x66) << (" ".length() << " ".length())) << " ".length() ^ -" ".length()) & 1)
                            != 0;
                }
            }
            "".length();
            if (-" ".length() >= " ".length()) {
                return ((7 + 13 - -102 + 113 ^ (0x10 ^ 0x4d) << " ".length())
                        & (0xc3 ^ 0xa4 ^ (0x20 ^ 0x3b) << " ".length() ^ -" ".length()) & 1) != 0;
            }
        }
        else {
            final int o_ = inventory.getSize();
            int k = constants[2];
            while (isLessThan(k, o_)) {
                final ItemStack2 item = inventory.getStack(k);
                if (!isNotNull(item) || notEquals(item.count, item.getMaxStackSize())) {
                    return constants[2] != 0;
                }
                ++k;
                "".length();
                if (" ".length() << (" ".length() << " ".length()) != " ".length() << (" ".length() << " ".length())) {
                    return (((0x3d ^ 0x74) << " ".length() ^ 24 + 111 - 53 + 51)
                            & (0x2b ^ 0x4e ^ (0x23 ^ 0x1a) << " ".length() ^ -" ".length()) & 1) != 0;
                }
            }
        }
        return constants[4] != 0;
    }

    /**
     * Both checks must pass: the slot must accept the item, and a SidedInventory must allow
     * insertion through the given face.
     */
    private static boolean canInsertIntoSlot(final Inventory inventory, final ItemStack2 itemStack3, final int n, final EnumFacing direction2) {
        if (isFalse(inventory.isItemValidForSlot(n, itemStack3) ? 1 : 0)) {
            return constants[2] != 0;
        }
        if (isTrue(inventory instanceof SidedInventory ? 1 : 0)
                && isFalse(((SidedInventory)inventory).canInsert(n, itemStack3, direction2) ? 1 : 0)) {
            return constants[2] != 0;
        }
        return constants[4] != 0;
    }

    /**
     * Non-sided inventories always allow extraction. Sided ones decide per slot and face.
     */
    private static boolean canExtractFromSlot(final Inventory inventory, final ItemStack2 itemStack3, final int n, final EnumFacing direction2) {
        if (isTrue(inventory instanceof SidedInventory ? 1 : 0)
                && isFalse(((SidedInventory)inventory).canExtract(n, itemStack3, direction2) ? 1 : 0)) {
            return constants[2] != 0;
        }
        return constants[4] != 0;
    }

    /**
     * Returns what is left of `itemstack3` after trying slot `n`. An empty slot takes the whole
     * stack and null is returned. A matching stack is topped up. Otherwise the stack comes back
     * unchanged.
     */
    private static ItemStack2 insertItem(final Inventory inventory, ItemStack2 itemstack3, final int n, final EnumFacing direction2) {
        final ItemStack2 current = inventory.getStack(n);
        if (isTrue(canInsertIntoSlot(inventory, itemstack3, n, direction2) ? 1 : 0)) {
            int i = constants[2];
            if (isNull(current)) {
                inventory.setStack(n, itemstack3);
                itemstack3 = null;
                i = constants[4];
                "".length();
                if (-(0x28 ^ 0x2c) >= 0) {
                    return null;
                }
            }
            else if (isTrue(canStackWith(current, itemstack3) ? 1 : 0)) {
                // Moves as many as fit under the incoming item's max size. Example: the slot holds
                // 60, 10 arrive, and the max is 64, so space is 4 and 4 move, leaving 6 to return
                // and 64 in the slot.
                final int space = itemstack3.getMaxStackSize() - current.count;
                final int n2 = Math.min(itemstack3.count, space);
                itemstack3.count -= n2;
                current.count += n2;
                int i2;
                if (isPositive(n2)) {
                    i2 = constants[4];
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) <= "   ".length()) {
                        return null;
                    }
                }
                else {
                    i2 = constants[2];
                }
                i = i2;
            }
            if (isTrue(i)) {
                // Feeding a container of this class whose timer is at 1 or below re-arms that
                // container's timer to 8.
                if (isTrue(inventory instanceof SlottedContainer ? 1 : 0)) {
                    final SlottedContainer slottedContainer = (SlottedContainer)inventory;
                    if (isTrue(slottedContainer.mayTransfer() ? 1 : 0)) {
                        slottedContainer.setTicks(constants[5]);
                    }
                    inventory.markDirty();
                }
                inventory.markDirty();
            }
        }
        return itemstack3;
    }

    public void setTicks(final int ticks) {
        this.ticks = ticks;
    }

    // The encoded string table is carried in the source file name, between the marker characters.
    private static void loadStringTable() {
        // Stack-trace frame 0 is this method itself, so its file name is this class's source file
        // name. The text between the first start marker and the last end marker is split on the
        // separator character into encodedStrings.
        final String fileName = new Exception().getStackTrace()[constants[2]].getFileName();
        SlottedContainer.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[4], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static boolean isTrue(final int n) {
        return n != 0;
    }

    private static boolean isFalse(final int n) {
        return n == 0;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean notEquals(final int n, final int n2) {
        return n != n2;
    }

    /**
     * Base64-decodes `s` as UTF-8, then XORs each character with the key character at the same
     * position modulo the key length. Example: with a 3-character key, characters 0, 3 and 6 all
     * use key[0].
     */
    private static String decodeXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n2 = constants[2];
        final char[] charArray2 = s.toCharArray();
        final int length = charArray2.length;
        int i = constants[2];
        while (isLessThan(i, length)) {
            final char c = charArray2[i];
            sb.append((char)(c ^ charArray[n2 % charArray.length]));
            "".length();
            ++n2;
            ++i;
            "".length();
            if ((((0x84 ^ 0x89) << " ".length() ^ (0x6b ^ 0x3e)) & (0x87 ^ 0x82 ^ (0xb5 ^ 0x90) << " ".length() ^ -" ".length())) < (((0x19 ^ 0x40) << " ".length() ^ 104 + 87 - 142 + 108) << " ".length() & (((0x7f ^ 0x6a) << " ".length() ^ (0x8f ^ 0x8a)) << " ".length() ^ -" ".length()))) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static String decryptDes(final String s, final String s2) {
        try {
            // The DES key is the first 8 bytes (constants[5]) of the MD5 digest of the key string.
            // MD5 yields 16 bytes, so the second half is dropped.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // Mode constants[6] is 2, the value of Cipher.DECRYPT_MODE. The Base64-decoded input
            // is decrypted and read as UTF-8.
            instance.init(constants[6], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, such as bad Base64 or padding, is printed and turned into null. A
            // lookup of that entry then yields null instead of stopping class loading.
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(final String s, final String s2) {
        try {
            // Unlike decryptDes, Blowfish takes the full 16-byte MD5 digest of the key string as
            // its key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(constants[6], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Fills the 11 entries (constants[13]) of decodedStrings. Each entry pairs one encoded value
     * with a following key entry and runs it through one of the three decoders. The resulting
     * indexes are the ones used by getName, getGuiId and the NBT methods.
     */
    private static void initDecodedStrings() {
        (SlottedContainer.decodedStrings = new String[constants[13]])[constants[2]] = decryptDes(SlottedContainer.encodedStrings[constants[2]], SlottedContainer.encodedStrings[constants[4]]);
        SlottedContainer.decodedStrings[constants[4]] = decryptBlowfish(SlottedContainer.encodedStrings[constants[6]], SlottedContainer.encodedStrings[constants[7]]);
        SlottedContainer.decodedStrings[constants[6]] = decryptBlowfish(SlottedContainer.encodedStrings[constants[8]], SlottedContainer.encodedStrings[constants[0]]);
        SlottedContainer.decodedStrings[constants[7]] = decodeXor(SlottedContainer.encodedStrings[constants[9]], SlottedContainer.encodedStrings[constants[10]]);
        SlottedContainer.decodedStrings[constants[8]] = decodeXor(SlottedContainer.encodedStrings[constants[5]], SlottedContainer.encodedStrings[constants[11]]);
        SlottedContainer.decodedStrings[constants[0]] = decodeXor(SlottedContainer.encodedStrings[constants[3]], SlottedContainer.encodedStrings[constants[13]]);
        SlottedContainer.decodedStrings[constants[9]] = decryptDes(SlottedContainer.encodedStrings[constants[14]], SlottedContainer.encodedStrings[constants[15]]);
        SlottedContainer.decodedStrings[constants[10]] = decryptBlowfish(SlottedContainer.encodedStrings[constants[16]], SlottedContainer.encodedStrings[constants[17]]);
        SlottedContainer.decodedStrings[constants[5]] = decryptDes(SlottedContainer.encodedStrings[constants[18]], SlottedContainer.encodedStrings[constants[19]]);
        SlottedContainer.decodedStrings[constants[11]] = decryptDes(SlottedContainer.encodedStrings[constants[20]], SlottedContainer.encodedStrings[constants[21]]);
        SlottedContainer.decodedStrings[constants[3]] = decodeXor(SlottedContainer.encodedStrings[constants[22]], SlottedContainer.encodedStrings[constants[23]]);
        // The raw table is dropped once decoding is done. loadStringTable must therefore run again
        // before initDecodedStrings could be repeated.
        SlottedContainer.encodedStrings = null;
    }

    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }

    private static boolean isGreaterThan(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isLessOrEqual(final int n, final int n2) {
        return n <= n2;
    }
}
