/*
 * Runs an enchanting-table container with two item slots (an item to enchant and blue dye as
 * payment) plus the player's main inventory and hotbar. Whenever the item slot changes, the server
 * counts bookshelves around the origin and rolls three option levels and one preview entry per
 * option from a seeded Random. It pushes them to listeners as seven numbered properties, which
 * onDataChanged writes back into counts, seed and blockData on the receiving side. isDropAllowed
 * applies an option by rolling again with the same seed plus option index, so the applied entries
 * match the preview, then charges levels and dye and takes a fresh seed. The static block must
 * fill intTable, then stringTable, then decryptedStrings before any instance exists, because the
 * inventory field reads decryptedStrings[0].
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;

import net.minecraft.init.Blocks;

import net.minecraft.world.World;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Container whose whole state is the three option levels, their packed previews and one seed, all
 * recomputed by onContainerChanged and applied by isDropAllowed.
 */
public class TerrainPopulator extends Container {
    /**
     * Taken from the player at construction and after each applied option. It reseeds random
     * directly in onContainerChanged and, offset by the option index, in selectRandomEntries.
     * Listeners receive it with its low four bits cleared.
     */
    public int seed;
    /**
     * Block position the bookshelf scan and canInteract measure from; the two-argument constructor
     * uses IntPos3.ZERO.
     */
    private IntPos3 origin;
    /**
     * One packed preview per option: the chosen entry's handler id ORed with its slot shifted left
     * by 8, or -1 when the option shows nothing. Property ids 4 to 6 carry these values.
     */
    public int[] blockData;
    /**
     * Pieces cut from the source file name; it lives only until initDecryptedStrings reads entries
     * 0 and 1, then it is set to null.
     */
    private static String[] stringTable;
    /**
     * Constant table behind every index, bound and coordinate in the class. Evaluated, its entries
     * are 0, 1, 2, 3, -1, 15, 47, 35, 9, 8, 18, 84, 142, -16, 4, 5, 6, 38.
     */
    private static int[] intTable;
    /**
     * Shared generator, reseeded before each use, so its results depend only on seed and the
     * option index.
     */
    private Random random;
    /**
     * Required level of each of the three options, where 0 means the option is unavailable;
     * property ids 0 to 2 carry these values.
     */
    public int[] counts;
    private World world;
    /**
     * Two-slot inventory built with decryptedStrings[0], true and 2; slot 0 holds the item and
     * slot 1 holds the dye. Each markDirty here triggers a full recompute in onContainerChanged.
     */
    public Inventory inventory = new ItemInventory2(decryptedStrings[intTable[0]], intTable[1] != 0, intTable[2]) {
        private static int[] limits;

        static {
            initLimits();
        }

        @Override
        public int getMaxStackSize() {
            // limits[0] is 1 << (3 << 1), which is 1 << 6, or 64.
            return limits[0];
        }

        @Override
        public void markDirty() {
            // super runs first so the stored stacks are settled before the container reads them.
            super.markDirty();
            TerrainPopulator.this.onContainerChanged(this);
        }

        private static void initLimits() {
            limits = new int[1];
            limits[0] = " ".length() << ("   ".length() << " ".length());
        }
    };
    /**
     * Holds one entry, filled by initDecryptedStrings, and is used only as the inventory's first
     * constructor argument.
     */
    private static String[] decryptedStrings;

    static {
        // Order is required: initStringTable indexes with intTable, and initDecryptedStrings reads
        // stringTable and then discards it.
        initIntTable();
        initStringTable();
        initDecryptedStrings();
    }

    /**
     * Reseeding with seed + slotIndex makes the list a pure function of seed, option and level, so
     * the preview in onContainerChanged and the application in isDropAllowed get the same entries.
     * Returns whatever EnchantmentRoller.rollEnchantments gives, which may be null.
     */
    private List<ItemEntry> selectRandomEntries(ItemStack2 stack, int slotIndex, int level) {
        this.random.setSeed(this.seed + slotIndex);
        List<ItemEntry> list = EnchantmentRoller.rollEnchantments(this.random, stack, level);
        // A book with more than one entry loses one entry chosen by the same random, e.g. 3
        // entries leave 2; lists of 0 or 1 are returned untouched.
        if (TerrainPopulator.isSame(stack.getItem(), Items.book) && TerrainPopulator.isNotNull(list) && TerrainPopulator.isGreater(list.size(), intTable[1])) {
            list.remove(this.random.nextInt(list.size()));
            "".length();
        }
        return list;
    }

    /**
     * Pushes all seven properties to each listener after the superclass sync; ids 0-2 are levels,
     * 3 is the masked seed, and 4-6 are previews, matching the decoding in onDataChanged.
     */
    @Override
    public void detectChanges() {
        super.detectChanges();
        int index = intTable[0];
        while (TerrainPopulator.isLess(index, this.listeners.size())) {
            ContainerListener listener = this.listeners.get(index);
            listener.onPropertyChanged(this, intTable[0], this.counts[intTable[0]]);
            listener.onPropertyChanged(this, intTable[1], this.counts[intTable[1]]);
            listener.onPropertyChanged(this, intTable[2], this.counts[intTable[2]]);
            // Masking with -16 clears the low four bits, e.g. a seed of 0x1234F is sent as
            // 0x12340.
            listener.onPropertyChanged(this, intTable[3], this.seed & intTable[13]);
            listener.onPropertyChanged(this, intTable[14], this.blockData[intTable[0]]);
            listener.onPropertyChanged(this, intTable[15], this.blockData[intTable[1]]);
            listener.onPropertyChanged(this, intTable[16], this.blockData[intTable[2]]);
            ++index;
            "".length();
            if (" ".length() < " ".length()) {
                return;
            }
        }
    }

    private static boolean isGreaterOrEqual(int n, int n2) {
        return n >= n2;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    @Override
    public void onContainerChanged(Inventory changed) {
        // Only changes to this container's own two-slot inventory matter; any other inventory is
        // ignored.
        if (TerrainPopulator.isSame(changed, this.inventory)) {
            ItemStack2 stack = changed.getStack(intTable[0]);
            // An empty or non-visible item clears all three options to level 0 and preview -1.
            // Clients also take this branch, while the roll below runs only on the server.
            if (!TerrainPopulator.isNotNull(stack) || TerrainPopulator.isZero(stack.isVisible() ? 1 : 0)) {
                int index = intTable[0];
                while (TerrainPopulator.isLess(index, intTable[3])) {
                    this.counts[index] = intTable[0];
                    this.blockData[index] = intTable[4];
                    ++index;
                    "".length();
                    if ("   ".length() < 0) {
                        return;
                    }
                }
                "".length();
                if (((0xa ^ 0x35) & ~(0x18 ^ 0x27)) != 0) {
                    return;
                }
            }
            else if (TerrainPopulator.isZero(this.world.isRemote ? 1 : 0)) {
                // Count the bookshelves in the ring around the origin
                int power = intTable[0];
                // dz and dx each run from -1 to 1; the centre (0,0) is skipped, which leaves 8
                // neighbour cells.
                int dz = intTable[4];
                while (TerrainPopulator.isLessOrEqual(dz, intTable[1])) {
                    int dx = intTable[4];
                    while (TerrainPopulator.isLessOrEqual(dx, intTable[1])) {
                        if (TerrainPopulator.isZero(dz) && TerrainPopulator.isZero(dx)) {
                            "".length();
                            if (-"   ".length() >= 0) {
                                return;
                            }
                        }
                        else if (TerrainPopulator.isNonZero(this.world.isAirBlock(this.origin.offset(dx, intTable[0], dz)) ? 1 : 0) && TerrainPopulator.isNonZero(this.world.isAirBlock(this.origin.offset(dx, intTable[1], dz)) ? 1 : 0)) {
                            // A shelf only counts if both heights of the inner cell are air. The
                            // first two checks look two blocks out along the direction, e.g. dx=1,
                            // dz=0 checks (2,0,0) and (2,1,0). Corner directions also check the
                            // two side cells, e.g. (2,y,1) and (1,y,2), so the whole 16-cell ring
                            // of the 5x5 square at two heights gives at most 32.
                            if (TerrainPopulator.isSame(this.world.getBlockState(this.origin.offset(dx * intTable[2], intTable[0], dz * intTable[2])).getBlock(), Blocks.bookshelf)) {
                                ++power;
                            }
                            if (TerrainPopulator.isSame(this.world.getBlockState(this.origin.offset(dx * intTable[2], intTable[1], dz * intTable[2])).getBlock(), Blocks.bookshelf)) {
                                ++power;
                            }
                            // Only corners (both offsets non-zero) add the side cells; straight
                            // directions would otherwise count their own cells twice.
                            if (TerrainPopulator.isNonZero(dx) && TerrainPopulator.isNonZero(dz)) {
                                if (TerrainPopulator.isSame(this.world.getBlockState(this.origin.offset(dx * intTable[2], intTable[0], dz)).getBlock(), Blocks.bookshelf)) {
                                    ++power;
                                }
                                if (TerrainPopulator.isSame(this.world.getBlockState(this.origin.offset(dx * intTable[2], intTable[1], dz)).getBlock(), Blocks.bookshelf)) {
                                    ++power;
                                }
                                if (TerrainPopulator.isSame(this.world.getBlockState(this.origin.offset(dx, intTable[0], dz * intTable[2])).getBlock(), Blocks.bookshelf)) {
                                    ++power;
                                }
                                if (TerrainPopulator.isSame(this.world.getBlockState(this.origin.offset(dx, intTable[1], dz * intTable[2])).getBlock(), Blocks.bookshelf)) {
                                    ++power;
                                }
                            }
                        }
                        ++dx;
                        "".length();
                        if ((((0x81 ^ 0x88) << " ".length() ^ (0x66 ^ 0x15)) & ((0x82 ^ 0xb3) << " ".length() ^ "   ".length() ^ -" ".length())) != 0) {
                            return;
                        }
                    }
                    ++dz;
                    "".length();
                    if (-"  ".length() >= 0) {
                        return;
                    }
                }
                // Reseeding here makes the three levels reproducible from seed and shelf count
                // alone.
                this.random.setSeed(this.seed);
                int slotIndex = intTable[0];
                while (TerrainPopulator.isLess(slotIndex, intTable[3])) {
                    // Slots are rolled in order 0, 1, 2 on one random stream, so the result for a
                    // later slot depends on the draws made for earlier ones.
                    this.counts[slotIndex] = EnchantmentRoller.rollEnchantLevel(this.random, slotIndex, power, stack);
                    this.blockData[slotIndex] = intTable[4];
                    // An option whose level is below its index + 1 is disabled, e.g. slot 2
                    // rolling level 2 is below 3 and becomes 0; this ties each option to the dye
                    // cost it will charge.
                    if (TerrainPopulator.isLess(this.counts[slotIndex], slotIndex + intTable[1])) {
                        this.counts[slotIndex] = intTable[0];
                    }
                    ++slotIndex;
                    "".length();
                    if (-"   ".length() > 0) {
                        return;
                    }
                }
                int entryIndex = intTable[0];
                while (TerrainPopulator.isLess(entryIndex, intTable[3])) {
                    if (TerrainPopulator.isPositive(this.counts[entryIndex])) {
                        // selectRandomEntries reseeds random, so the pick on the next line draws
                        // from the seed + entryIndex stream, not from the level stream.
                        final List<ItemEntry> list = this.selectRandomEntries(stack, entryIndex, this.counts[entryIndex]);
                        if (TerrainPopulator.isNotNull(list) && TerrainPopulator.isZero(list.isEmpty() ? 1 : 0)) {
                            final ItemEntry entry = list.get(this.random.nextInt(list.size()));
                            // Packs the preview as id | slot << 8, e.g. handler id 16 with slot 3
                            // becomes 16 | 768 = 784. A null or empty list leaves -1.
                            this.blockData[entryIndex] = entry.handler.id | entry.slot << intTable[9];
                        }
                    }
                    ++entryIndex;
                    "".length();
                    if (-" ".length() > 0) {
                        return;
                    }
                }
                // Sends the fresh values to listeners right away rather than waiting for the next
                // sync pass.
                this.detectChanges();
            }
        }
    }

    /**
     * Number of items in the dye slot (index 1), or 0 when that slot is empty.
     */
    public int getValue() {
        final ItemStack2 stack = this.inventory.getStack(intTable[1]);
        if (TerrainPopulator.isNull(stack)) {
            return intTable[0];
        }
        return stack.count;
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isNonNegative(int n) {
        return n >= 0;
    }

    private static boolean isLessOrEqual(int n, int n2) {
        return n <= n2;
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    @Override
    public void addListener(ContainerListener listener) {
        super.addListener(listener);
        // A new listener gets the same seven properties as detectChanges sends, so it starts with
        // the current options.
        listener.onPropertyChanged(this, intTable[0], this.counts[intTable[0]]);
        listener.onPropertyChanged(this, intTable[1], this.counts[intTable[1]]);
        listener.onPropertyChanged(this, intTable[2], this.counts[intTable[2]]);
        listener.onPropertyChanged(this, intTable[3], this.seed & intTable[13]);
        listener.onPropertyChanged(this, intTable[14], this.blockData[intTable[0]]);
        listener.onPropertyChanged(this, intTable[15], this.blockData[intTable[1]]);
        listener.onPropertyChanged(this, intTable[16], this.blockData[intTable[2]]);
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isGreater(int n, int n2) {
        return n > n2;
    }

    @Override
    public ItemStack2 getStackAt(final EntityPlayer player, final int index) {
        ItemStack2 result = null;
        final Slot slot = this.slots.get(index);
        if (TerrainPopulator.isNotNull(slot) && TerrainPopulator.isNonZero(slot.hasStack() ? 1 : 0)) {
            final ItemStack2 stack = slot.getStack();
            result = stack.copy();
            if (TerrainPopulator.isZero(index)) {
                // The item slot empties into container slots 2 up to 38, meaning all player slots,
                // with true as the last argument.
                if (TerrainPopulator.isZero(this.mergeStack(stack, intTable[2], intTable[17], intTable[1] != 0) ? 1 : 0)) {
                    return null;
                }
            }
            else if (TerrainPopulator.isEqual(index, intTable[1])) {
                // The dye slot empties into the same player range as the item slot.
                if (TerrainPopulator.isZero(this.mergeStack(stack, intTable[2], intTable[17], intTable[1] != 0) ? 1 : 0)) {
                    return null;
                }
            }
            else if (TerrainPopulator.isSame(stack.getItem(), Items.dye) && TerrainPopulator.isSame(DyeColor.byDyeDamage(stack.getMetadata()), DyeColor.BLUE)) {
                // Blue dye from the player goes only into the dye slot, the range from 1 to 2.
                if (TerrainPopulator.isZero(this.mergeStack(stack, intTable[1], intTable[2], intTable[1] != 0) ? 1 : 0)) {
                    return null;
                }
            }
            else {
                // Any other item goes to the item slot, but only if that slot is empty and accepts
                // it.
                if (!TerrainPopulator.isZero(this.slots.get(intTable[0]).hasStack() ? 1 : 0) || !TerrainPopulator.isNonZero(this.slots.get(intTable[0]).isItemValid(stack) ? 1 : 0)) {
                    return null;
                }
                // A tagged single item moves whole, keeping its data.
                if (TerrainPopulator.isNonZero(stack.hasTag() ? 1 : 0) && TerrainPopulator.isEqual(stack.count, intTable[1])) {
                    this.slots.get(intTable[0]).putStack(stack.copy());
                    stack.count = intTable[0];
                    "".length();
                    if (" ".length() << " ".length() != " ".length() << " ".length()) {
                        return null;
                    }
                }
                else if (TerrainPopulator.isGreaterOrEqual(stack.count, intTable[1])) {
                    // Otherwise one item moves as a fresh stack built from item and metadata only,
                    // and the source keeps the rest, e.g. 5 becomes 4.
                    this.slots.get(intTable[0]).putStack(new ItemStack2(stack.getItem(), intTable[1], stack.getMetadata()));
                    stack.count -= intTable[1];
                    "".length();
                    if ("   ".length() > " ".length() << (" ".length() << " ".length())) {
                        return null;
                    }
                }
            }
            // An emptied source slot is cleared; a partly used one is marked dirty so the change
            // is synced.
            if (TerrainPopulator.isZero(stack.count)) {
                slot.putStack(null);
                "".length();
                if (" ".length() << (" ".length() << " ".length()) < " ".length() << (" ".length() << " ".length())) {
                    return null;
                }
            }
            else {
                slot.markDirty();
            }
            // An unchanged count means nothing moved, and null tells the caller to stop.
            if (TerrainPopulator.isEqual(stack.count, result.count)) {
                return null;
            }
            slot.onSlotChangedBy(player, stack);
        }
        return result;
    }

    /**
     * Receiving side of detectChanges and addListener: ids 0-2 set counts, id 3 sets seed, ids 4-6
     * set blockData[id - 4], and any other id goes to the superclass.
     */
    @Override
    public void onDataChanged(final int id, final int value) {
        if (TerrainPopulator.isNonNegative(id) && TerrainPopulator.isLessOrEqual(id, intTable[2])) {
            this.counts[id] = value;
            "".length();
            if (" ".length() << (" ".length() << " ".length()) == 0) {
                return;
            }
        }
        else if (TerrainPopulator.isEqual(id, intTable[3])) {
            this.seed = value;
            "".length();
            if ("   ".length() != "   ".length()) {
                return;
            }
        }
        else if (TerrainPopulator.isGreaterOrEqual(id, intTable[14]) && TerrainPopulator.isLessOrEqual(id, intTable[16])) {
            // Subtracting 4 maps property ids 4, 5, 6 to preview indices 0, 1, 2.
            this.blockData[id - intTable[14]] = value;
            "".length();
            if (((9 ^ 0x4a ^ (0x4f ^ 0x4a) << " ".length()) & ((0 ^ 0x11) << (" ".length() << " ".length()) ^ (0x91 ^ 0x9c) ^ -" ".length())) == " ".length() << " ".length()) {
                return;
            }
        }
        else {
            super.onDataChanged(id, value);
        }
    }

    /**
     * Reference identity, used for items, blocks, colours and inventories alike.
     */
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    /**
     * When the container closes, the server hands every stack in the two-slot inventory back to
     * the player by dropping it; clients only run the superclass step.
     */
    @Override
    public void returnHeldStack(final EntityPlayer player) {
        super.returnHeldStack(player);
        if (TerrainPopulator.isNonZero(this.world.isRemote ? 1 : 0)) {
            return;
        }
        int index = intTable[0];
        while (TerrainPopulator.isLess(index, this.inventory.getSize())) {
            // takeStack empties the slot, so each item is dropped once; null results are skipped.
            final ItemStack2 removed = this.inventory.takeStack(index);
            if (TerrainPopulator.isNotNull(removed)) {
                player.dropItem(removed, intTable[0] != 0);
                "".length();
            }
            ++index;
            "".length();
            if (" ".length() << " ".length() <= " ".length()) {
                return;
            }
        }
    }

    // The encrypted text and its key are packed into this class's source file name
    private static void initStringTable() {
        // Frame 0 of a fresh exception is this method, so the name is this class's source file
        // name.
        final String fileName = new Exception().getStackTrace()[intTable[0]].getFileName();
        // Keeps the text between the first marker and the last closing marker, then splits it on
        // the separator; initDecryptedStrings expects at least two pieces. If the markers are
        // absent, substring throws during class initialisation.
        TerrainPopulator.stringTable = fileName.substring(fileName.indexOf("ä") + intTable[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }

    private static boolean isNonPositive(int n) {
        return n <= 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    /**
     * Base64-decodes encoded and decrypts it with Blowfish, keyed by the 16-byte MD5 digest of
     * password's UTF-8 bytes. Mode intTable[2] is 2, Cipher.DECRYPT_MODE. Any failure prints its
     * stack trace and returns null.
     */
    private static String decrypt(String encoded, String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(intTable[2], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Three-way compare returning 1, 0 or -1; a NaN in either argument fails both tests and gives
     * -1.
     */
    private static int compareDoubles(double n, double n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }

    @Override
    public boolean isDropAllowed(final EntityPlayer player, final int id) {
        final ItemStack2 stack = this.inventory.getStack(intTable[0]);
        final ItemStack2 payment = this.inventory.getStack(intTable[1]);
        final int cost = id + intTable[1];
        // Outside creative mode a missing or short dye stack fails at once, so the payment.count
        // update below only ever runs on a non-null stack.
        if ((!TerrainPopulator.isNotNull(payment) || TerrainPopulator.isLess(payment.count, cost)) && TerrainPopulator.isZero(player.capabilities.isCreativeMode ? 1 : 0)) {
            return intTable[0] != 0;
        }
        // Creative mode skips both level checks, but the option must still be enabled and an item
        // must be present.
        if (TerrainPopulator.isPositive(this.counts[id]) && TerrainPopulator.isNotNull(stack) && (TerrainPopulator.isGreaterOrEqual(player.experienceLevel, cost) && !TerrainPopulator.isLess(player.experienceLevel, this.counts[id]) || TerrainPopulator.isNonZero(player.capabilities.isCreativeMode ? 1 : 0))) {
            if (TerrainPopulator.isZero(this.world.isRemote ? 1 : 0)) {
                // Same seed + id stream as the preview, so the player receives the entries that
                // were rolled for this option.
                final List<ItemEntry> entries = this.selectRandomEntries(stack, id, this.counts[id]);
                int isBook;
                if (TerrainPopulator.isSame(stack.getItem(), Items.book)) {
                    isBook = intTable[1];
                    "".length();
                    if (" ".length() == 0) {
                        return ((0xef ^ 0xba) & ~(0x6b ^ 0x3e) & 1) != 0;
                    }
                }
                else {
                    isBook = intTable[0];
                }
                if (TerrainPopulator.isNotNull(entries)) {
                    // Levels are removed only once entries exist; a null list charges nothing but
                    // still returns true.
                    player.removeLevels(cost);
                    if (TerrainPopulator.isNonZero(isBook)) {
                        // A book is first turned into an enchanted book, and each entry is stored
                        // on it rather than saved to the item.
                        stack.setItem(Items.enchantedBook);
                    }
                    int entryIndex = intTable[0];
                    while (TerrainPopulator.isLess(entryIndex, entries.size())) {
                        final ItemEntry itemEntry = entries.get(entryIndex);
                        if (TerrainPopulator.isNonZero(isBook)) {
                            Items.enchantedBook.storeEnchantment(stack, itemEntry);
                            "".length();
                            if (" ".length() << (" ".length() << " ".length()) == "   ".length()) {
                                return ((0x60 ^ 0x69) << "   ".length() & ~((0x62 ^ 0x6b) << "   ".length()) & 1) != 0;
                            }
                        }
                        else {
                            stack.saveToInventorySlot(itemEntry.handler, itemEntry.slot);
                        }
                        ++entryIndex;
                        "".length();
                        if (-" ".length() > 0) {
                            return (" ".length() << "   ".length() & ~(" ".length() << "   ".length()) & 1) != 0;
                        }
                    }
                    // The dye is deducted only in survival; a count at or below zero clears the
                    // slot instead of leaving an empty stack.
                    if (TerrainPopulator.isZero(player.capabilities.isCreativeMode ? 1 : 0)) {
                        payment.count -= cost;
                        if (TerrainPopulator.isNonPositive(payment.count)) {
                            this.inventory.setStack(intTable[1], null);
                        }
                    }
                    player.addStat(ObjectRegistry.itemEnchanted);
                    this.inventory.markDirty();
                    // The new seed must be taken before onContainerChanged, which rerolls all
                    // three options from it.
                    this.seed = player.getEnchantSeed();
                    this.onContainerChanged(this.inventory);
                }
            }
            // Clients also return true here without changing anything; the server's changes reach
            // them through the property sync.
            return intTable[1] != 0;
        }
        return intTable[0] != 0;
    }

    /**
     * Uses IntPos3.ZERO as the origin.
     */
    public TerrainPopulator(final PlayerInventory playerInventory, final World world) {
        this(playerInventory, world, IntPos3.ZERO);
    }

    /**
     * Each entry is computed once at class load; the other static initialisers and every instance
     * read them by index.
     */
    private static void initIntTable() {
        (TerrainPopulator.intTable = new int[18])[0] = "   ".length() << "   ".length() & ("   ".length() << "   ".length() ^ -" ".length());
        TerrainPopulator.intTable[1] = " ".length();
        TerrainPopulator.intTable[2] = " ".length() << " ".length();
        TerrainPopulator.intTable[3] = "   ".length();
        TerrainPopulator.intTable[4] = -" ".length();
        TerrainPopulator.intTable[5] = 0xaa ^ 0xa5;
        TerrainPopulator.intTable[6] = 0x65 ^ 0x4a;
        TerrainPopulator.intTable[7] = 0x72 ^ 0x51;
        TerrainPopulator.intTable[8] = 0x21 ^ 0x28;
        TerrainPopulator.intTable[9] = " ".length() << "   ".length();
        TerrainPopulator.intTable[10] = (0x84 ^ 0x8d) << " ".length();
        TerrainPopulator.intTable[11] = (0x21 ^ 2 ^ (0x2d ^ 0x36) << " ".length()) << (" ".length() << " ".length());
        TerrainPopulator.intTable[12] = ((0x7e ^ 0x7b) << (" ".length() << (" ".length() << " ".length())) ^ (0x8a ^ 0x9d)) << " ".length();
        TerrainPopulator.intTable[13] = -(0xee ^ 0xb7 ^ (0x69 ^ 0x20));
        TerrainPopulator.intTable[14] = " ".length() << (" ".length() << " ".length());
        TerrainPopulator.intTable[15] = 0x9e ^ 0x91 ^ (3 ^ 6) << " ".length();
        TerrainPopulator.intTable[16] = "   ".length() << " ".length();
        TerrainPopulator.intTable[17] = (0x48 ^ 0x5b) << " ".length();
    }

    /**
     * Decrypts stringTable[0] with stringTable[1] as the password into the single entry, then
     * drops stringTable so the pieces are not kept.
     */
    private static void initDecryptedStrings() {
        TerrainPopulator.decryptedStrings = new String[TerrainPopulator.intTable[1]];
        TerrainPopulator.decryptedStrings[TerrainPopulator.intTable[0]] = decrypt(TerrainPopulator.stringTable[TerrainPopulator.intTable[0]], TerrainPopulator.stringTable[TerrainPopulator.intTable[1]]);
        TerrainPopulator.stringTable = null;
    }

    /**
     * The container stays usable only while an enchanting table is still at origin and the player
     * is within 8 blocks of its centre.
     */
    @Override
    public boolean canInteract(final EntityPlayer player) {
        if (TerrainPopulator.isNotSame(this.world.getBlockState(this.origin).getBlock(), Blocks.enchantingTable)) {
            return intTable[0] != 0;
        }
        // 64.0 is 8 squared; exactly 64 compares as 0 and is still allowed.
        if (TerrainPopulator.isPositive(compareDoubles(player.getDistanceSq(this.origin.getX() + 0.5, this.origin.getY() + 0.5, this.origin.getZ() + 0.5), 64.0))) {
            return intTable[0] != 0;
        }
        return intTable[1] != 0;
    }

    /**
     * Slot order fixes the indices used in getStackAt: the two container slots first, then 27
     * main-inventory slots, then 9 hotbar slots.
     */
    public TerrainPopulator(final PlayerInventory playerInventory, final World world, final IntPos3 origin) {
        this.random = new Random();
        this.counts = new int[TerrainPopulator.intTable[3]];
        final int[] array = new int[TerrainPopulator.intTable[3]];
        // All previews start at -1, the same "nothing shown" value that onContainerChanged writes.
        array[TerrainPopulator.intTable[0]] = TerrainPopulator.intTable[4];
        array[TerrainPopulator.intTable[1]] = TerrainPopulator.intTable[4];
        array[TerrainPopulator.intTable[2]] = TerrainPopulator.intTable[4];
        this.blockData = array;
        this.world = world;
        this.origin = origin;
        this.seed = playerInventory.player.getEnchantSeed();
        // Item slot at x 15, y 47; it accepts any item but holds only one.
        this.addSlot(new Slot(this.inventory, TerrainPopulator.intTable[0], TerrainPopulator.intTable[5], TerrainPopulator.intTable[6]) {
            private static int[] values;

            static {
                initValues();
            }

            @Override
            public boolean isItemValid(final ItemStack2 stack) {
                return values[0] != 0;
            }

            private static void initValues() {
                (values = new int[1])[0] = " ".length();
            }

            @Override
            public int getSize() {
                return values[0];
            }
        });
        "".length();
        // Dye slot at x 35, y 47.
        this.addSlot(new Slot(this.inventory, TerrainPopulator.intTable[1], TerrainPopulator.intTable[7], TerrainPopulator.intTable[6]) {
            private static int[] constants;

            static {
                initConstants();
            }

            @Override
            public boolean isItemValid(final ItemStack2 stack) {
                int valid;
                if (isSame(stack.getItem(), Items.dye) && isSame(DyeColor.byDyeDamage(stack.getMetadata()), DyeColor.BLUE)) {
                    valid = constants[0];
                    "".length();
                    if (" ".length() > " ".length() << " ".length()) {
                        return ((0xa4 ^ 0x8d) & ~(0x71 ^ 0x58) & 1) != 0;
                    }
                }
                else {
                    valid = constants[1];
                }
                // constants[0] is 1 and constants[1] evaluates to 0, so only blue dye passes the
                // low-bit test.
                return (valid & " ".length()) != 0x0;
            }

            private static void initConstants() {
                (constants = new int[2])[0] = " ".length();
                constants[1] = (0x2b ^ 0x76) & ~(0xf1 ^ 0xac);
            }

            private static boolean isSame(final Object o, final Object o2) {
                return o == o2;
            }
        });
        "".length();
        int row = TerrainPopulator.intTable[0];
        while (TerrainPopulator.isLess(row, TerrainPopulator.intTable[3])) {
            int column = TerrainPopulator.intTable[0];
            while (TerrainPopulator.isLess(column, TerrainPopulator.intTable[8])) {
                // Main-inventory indices start at 9: column + row * 9 + 9, e.g. row 1, column 2 is
                // index 20, placed at x 8 + 36 = 44, y 84 + 18 = 102.
                this.addSlot(new Slot(playerInventory, column + row * TerrainPopulator.intTable[8] + TerrainPopulator.intTable[8], TerrainPopulator.intTable[9] + column * TerrainPopulator.intTable[10], TerrainPopulator.intTable[11] + row * TerrainPopulator.intTable[10]));
                "".length();
                ++column;
                "".length();
                if ("   ".length() <= " ".length() << " ".length()) {
                    throw null;
                }
            }
            ++row;
            "".length();
            if (-" ".length() != -" ".length()) {
                throw null;
            }
        }
        int hotbarIndex = TerrainPopulator.intTable[0];
        while (TerrainPopulator.isLess(hotbarIndex, TerrainPopulator.intTable[8])) {
            // Hotbar indices 0 to 8 share the main inventory's x spacing on a single row at y 142.
            this.addSlot(new Slot(playerInventory, hotbarIndex, TerrainPopulator.intTable[9] + hotbarIndex * TerrainPopulator.intTable[10], TerrainPopulator.intTable[12]));
            "".length();
            ++hotbarIndex;
            "".length();
            if (" ".length() << " ".length() != " ".length() << " ".length()) {
                throw null;
            }
        }
    }
}
