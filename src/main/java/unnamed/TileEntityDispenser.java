/*
 * Holds a nine-slot item inventory for a block. It can save the slots to a tag compound and load
 * them back, split stacks, clamp stack sizes to 64, check whether a player is close enough to use
 * it, and pick a random filled slot for dispensing. Every string key used for saving, loading and
 * naming comes from the static table decodedNames, which the static initializer fills once at
 * class load. It first fills the integer table constants, then cuts encoded segments out of the
 * class's own source file name, then decodes them in pairs with Blowfish, DES or a repeating XOR.
 * Instance methods only read those tables, and all instances share them and one Random.
 */
package unnamed;

import net.minecraft.tileentity.TileEntityLockable;
import net.minecraft.entity.player.EntityPlayer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TileEntityDispenser extends TileEntityLockable implements Inventory {
    protected String customName;
    /**
     * A null entry is an empty slot. The length is constants[0], which is 9, after construction
     * and after readFromNBT replaces the array.
     */
    private ItemStack2[] slots;
    /**
     * Shared by all instances and used only by getDispenseSlot.
     */
    private static final Random random;
    /**
     * Nine entries, indexed 0 to 8. An entry stays null if its cipher helper failed.
     */
    private static String[] decodedNames;
    private static String[] encodedSegments;
    /**
     * Every index, size and limit is read from this table, so initConstants must run before any
     * other static step.
     */
    private static int[] constants;


    /**
     * All nine slots start empty and customName starts null.
     */
    public TileEntityDispenser() {
        this.slots = new ItemStack2[TileEntityDispenser.constants[0]];
    }

    @Override
    public boolean hasCustomName() {
        int n;
        // n ends up as 1 when a name is set and 0 otherwise, and its low bit is the result. So any
        // non-null name counts as custom, even an empty one.
        if (isNotNull(this.customName)) {
            n = TileEntityDispenser.constants[2];
            "".length();
            if ((0x5F ^ 0x5B) == 0x0) {
                return (((0x1B ^ 0x74 ^ (0x4F ^ 0x38) << "   ".length()) << " ".length() & ((82 + 181 - 163 + 93 ^ 95 + 123 - 206 + 137) << (" ".length() << (" ".length() << " ".length())) ^ (0x77 ^ 0x4A) ^ -" ".length())) << "".length() & 1) != 0;
            }
        }
        else {
            n = TileEntityDispenser.constants[3];
        }
        return (n & 1) != 0;
    }

    @Override
    public String getName() {
        // This is the last entry filled by initDecodedNames, decoded by XOR from segments 16 and
        // 17.
        return TileEntityDispenser.decodedNames[TileEntityDispenser.constants[8]];
    }

    @Override
    public String getDisplayName() {
        String s;
        // Uses the custom name when one is set; otherwise uses decodedNames[0], the Blowfish
        // result of segments 0 and 1.
        if (isNonZero(this.hasCustomName() ? 1 : 0)) {
            s = this.customName;
            "".length();
            if (((0x4D ^ 0x68) << " ".length() & ~((0x5E ^ 0x29) << " ".length())) != 0x0) {
                return null;
            }
        }
        else {
            s = TileEntityDispenser.decodedNames[TileEntityDispenser.constants[3]];
        }
        return s;
    }

    @Override
    public void readFromNBT(final CompoundTag compoundTag) {
        super.readFromNBT(compoundTag);
        // The list is read from key decodedNames[1], with element type constants[4], which is 10.
        final ListTag list = compoundTag.getList(TileEntityDispenser.decodedNames[TileEntityDispenser.constants[2]], TileEntityDispenser.constants[4]);
        // A fresh array is created, so earlier contents are dropped and any slot not listed in the
        // tag ends up empty.
        this.slots = new ItemStack2[this.getSize()];
        int n = TileEntityDispenser.constants[3];
        while (isLessThan(n, list.size())) {
            final CompoundTag compound = list.getCompound(n);
            // Masking with 255 reads the stored byte as 0 to 255 rather than -128 to 127. For
            // example, a stored -1 becomes 255, fails the bound check below and is skipped.
            final int n2 = compound.getByte(TileEntityDispenser.decodedNames[TileEntityDispenser.constants[5]]) & TileEntityDispenser.constants[6];
            // Indices outside 0 to 8 are ignored, and when two entries name the same slot, the
            // later one wins.
            if (isNonNegative(n2) && isLessThan(n2, this.slots.length)) {
                this.slots[n2] = ItemStack2.loadFromTag(compound);
            }
            ++n;
        }
        // The name is read only when a type-8 tag exists under decodedNames[3], and its value
        // comes from decodedNames[4]. Otherwise customName keeps whatever value it had before.
        if (isNonZero(compoundTag.hasTagOfType(TileEntityDispenser.decodedNames[TileEntityDispenser.constants[7]], TileEntityDispenser.constants[8]) ? 1 : 0)) {
            this.customName = compoundTag.getString(TileEntityDispenser.decodedNames[TileEntityDispenser.constants[9]]);
        }
    }

    private static String decryptBlowfish(final String s, final String s2) {
        try {
            // The key is the 16-byte MD5 digest of the UTF-8 key text. The input is
            // Base64-decoded, then decrypted in mode constants[5], which is 2,
            // Cipher.DECRYPT_MODE, using the provider's default mode and padding for "Blowfish".
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(TileEntityDispenser.constants[5], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, such as bad Base64, a wrong key or bad padding, prints the trace and
            // returns null instead of stopping class loading.
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDES(final String s, final String s2) {
        try {
            // DES takes an 8-byte key, so only the first 8 of the 16 digest bytes are kept
            // (constants[8] is 8).
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), TileEntityDispenser.constants[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(TileEntityDispenser.constants[5], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each character with the key characters,
     * cycling through the key.
     */
    private static String decodeXor(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = TileEntityDispenser.constants[3];
        final char[] charArray2 = s.toCharArray();
        // n and i start at 0 and advance together, so n always equals i.
        for (int length = charArray2.length, i = TileEntityDispenser.constants[3]; isLessThan(i, length); ++i) {
            final char c = charArray2[i];
            // The key character is chosen by n modulo the key length. With a 3-character key,
            // characters 0, 1, 2 and 3 use key characters 0, 1, 2 and 0. An empty key makes the
            // modulo throw ArithmeticException, which this helper does not catch.
            sb.append((char)(c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
        }
        return String.valueOf(sb);
    }

    @Override
    public void writeToNBT(final CompoundTag compoundTag) {
        super.writeToNBT(compoundTag);
        final ListTag list = new ListTag();
        int n = TileEntityDispenser.constants[3];
        while (isLessThan(n, this.slots.length)) {
            // Only filled slots are written. Each is tagged with its index as a byte under
            // decodedNames[5], which holds since there are only nine slots.
            if (isNotNull(this.slots[n])) {
                final CompoundTag compoundTag2 = new CompoundTag();
                compoundTag2.putByte(TileEntityDispenser.decodedNames[TileEntityDispenser.constants[10]], (byte)n);
                this.slots[n].writeToNbt(compoundTag2);
                "".length();
                list.add(compoundTag2);
            }
            ++n;
        }
        // The list is stored under decodedNames[6] even when it is empty.
        compoundTag.put(TileEntityDispenser.decodedNames[TileEntityDispenser.constants[11]], list);
        // The name goes under decodedNames[7] only when it is non-null, so a missing name leaves
        // no tag.
        if (isNonZero(this.hasCustomName() ? 1 : 0)) {
            compoundTag.putString(TileEntityDispenser.decodedNames[TileEntityDispenser.constants[12]], this.customName);
        }
    }

    public void setCustomName(final String customName) {
        this.customName = customName;
    }

    @Override
    public int getSize() {
        return TileEntityDispenser.constants[0];
    }

    @Override
    public ItemStack2 getStack(final int n) {
        return this.slots[n];
    }

    @Override
    public ItemStack2 splitStack(final int n, final int n2) {
        // Returns null when the slot is empty.
        if (isNotNull(this.slots[n])) {
            // Asking for at least the whole count hands back the stack object itself and empties
            // the slot. For example, with a count of 5, a request for 5 or 7 returns that same
            // object.
            if (isLessOrEqual(this.slots[n].count, n2)) {
                final ItemStack2 itemStack3 = this.slots[n];
                this.slots[n] = null;
                this.onLoad();
                "".length();
                return itemStack3;
            }
            final ItemStack2 splitStack = this.slots[n].splitStack(n2);
            // After a partial split, the slot is cleared if ItemStack2.splitStack left a count of
            // 0.
            if (isZero(this.slots[n].count)) {
                this.slots[n] = null;
            }
            this.onLoad();
            return splitStack;
        }
        return null;
    }

    @Override
    public ItemStack2 takeStack(final int n) {
        if (isNotNull(this.slots[n])) {
            final ItemStack2 itemStack3 = this.slots[n];
            this.slots[n] = null;
            return itemStack3;
        }
        return null;
    }

    @Override
    public void setStack(final int n, final ItemStack2 itemStack3) {
        this.slots[n] = itemStack3;
        // The count of the passed stack object itself is lowered to 64, so a stack of 70 becomes
        // 64 and the caller sees that change. Passing null simply clears the slot.
        if (isNotNull(itemStack3) && isGreaterThan(itemStack3.count, this.getMaxStackSize())) {
            itemStack3.count = this.getMaxStackSize();
        }
        this.onLoad();
    }

    @Override
    public int getMaxStackSize() {
        return TileEntityDispenser.constants[13];
    }

    @Override
    public boolean isUsableByPlayer(final EntityPlayer entityPlayer2) {
        // The check is by identity: if the world's tile entity at this position is any other
        // object, the player cannot use this one.
        if (isNotSame(this.world.getTileEntity(this.position), this)) {
            return TileEntityDispenser.constants[3] != 0;
        }
        // Compares the squared distance from the block's centre with 64, a radius of 8. A distance
        // of exactly 8 is still allowed, while a player 8.5 away on x gives 72.25 and is refused.
        if (isPositive(compareDoubles(entityPlayer2.getDistanceSq(this.position.getX() + 0.5, this.position.getY() + 0.5, this.position.getZ() + 0.5), 64.0))) {
            return TileEntityDispenser.constants[3] != 0;
        }
        return TileEntityDispenser.constants[2] != 0;
    }

    @Override
    public void onOpen(final EntityPlayer entityPlayer2) {
    }

    @Override
    public void onClose(final EntityPlayer entityPlayer2) {
    }

    @Override
    public boolean isItemValidForSlot(final int n, final ItemStack2 itemStack3) {
        // Every item is accepted in every slot.
        return TileEntityDispenser.constants[2] != 0;
    }

    @Override
    public int getField(final int n) {
        return TileEntityDispenser.constants[3];
    }

    @Override
    public void setField(final int n, final int n2) {
    }

    @Override
    public int getFieldCount() {
        // No fields are exposed, so getField always gives 0 and setField does nothing.
        return TileEntityDispenser.constants[3];
    }

    @Override
    public void clear() {
        // Empties every slot without calling onLoad.
        int i = TileEntityDispenser.constants[3];
        while (isLessThan(i, this.slots.length)) {
            this.slots[i] = null;
            ++i;
            "".length();
            if (-" ".length() > ((0x41 ^ 0x6F) << " ".length() ^ (0xA ^ 0x67) << " ".length())) {
                return;
            }
        }
    }

    // Picks a random non-empty slot (reservoir sampling); -1 if all slots are empty.
    public int getDispenseSlot() {
        // n is the chosen slot and starts at -1, and n2 counts filled slots starting from 1.
        int n = TileEntityDispenser.constants[1];
        int n2 = TileEntityDispenser.constants[2];
        int n3 = TileEntityDispenser.constants[3];
        while (isLessThan(n3, this.slots.length)) {
            // Because && short-circuits, nextInt runs and n2 grows only for filled slots, so the
            // k-th filled slot replaces the choice with chance 1/k. With three filled slots, the
            // first is always taken at first since nextInt(1) is 0, and it survives with chance
            // 1/2 times 2/3. Each slot ends at 1/3.
            if (isNotNull(this.slots[n3]) && isZero(TileEntityDispenser.random.nextInt(n2++))) {
                n = n3;
            }
            ++n3;
        }
        return n;
    }

    /**
     * Places the whole stack in the first slot that is null or holds a stack with a null item. It
     * goes through setStack, so the count is clamped to 64 and onLoad runs. Returns the slot
     * index, or -1 when no slot qualifies.
     */
    public int addItemStack(final ItemStack2 itemStack3) {
        int n = TileEntityDispenser.constants[3];
        while (isLessThan(n, this.slots.length)) {
            if (!isNotNull(this.slots[n]) || isNull(this.slots[n].getItem())) {
                this.setStack(n, itemStack3);
                return n;
            }
            ++n;
            "".length();
            if ("  ".length() <= -" ".length()) {
                return "".length();
            }
        }
        return TileEntityDispenser.constants[1];
    }

    @Override
    public Container createContainer(final PlayerInventory playerInventory, final EntityPlayer entityPlayer2) {
        // The container gets both the player's inventory and this inventory.
        return new LayoutPathfinder(playerInventory, this);
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isGreaterThan(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isLessOrEqual(final int n, final int n2) {
        return n <= n2;
    }

    // Returns 1, 0 or -1 as the first value is greater than, equal to or less than the second.
    private static int compareDoubles(final double n, final double n2) {
        int n3;
        if (n > n2) {
            n3 = " ".length();
        }
        else if (n == n2) {
            n3 = "".length();
        }
        else {
            n3 = -" ".length();
        }
        return n3;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    static {
        // The order matters: both later steps index constants, and the names are decoded from the
        // segments.
        initConstants();
        initEncodedSegments();
        initDecodedNames();
        random = new Random();
    }

    private static void initConstants() {
        (TileEntityDispenser.constants = new int[21])[0] = 9;
        TileEntityDispenser.constants[1] = -" ".length();
        TileEntityDispenser.constants[2] = " ".length();
        TileEntityDispenser.constants[3] = 0;
        TileEntityDispenser.constants[4] = 10;
        TileEntityDispenser.constants[5] = " ".length() << " ".length();
        TileEntityDispenser.constants[6] = 255;
        TileEntityDispenser.constants[7] = "   ".length();
        TileEntityDispenser.constants[8] = 8;
        TileEntityDispenser.constants[9] = 4;
        TileEntityDispenser.constants[10] = 5;
        TileEntityDispenser.constants[11] = 6;
        TileEntityDispenser.constants[12] = 7;
        TileEntityDispenser.constants[13] = 64;
        TileEntityDispenser.constants[14] = 11;
        TileEntityDispenser.constants[15] = 12;
        TileEntityDispenser.constants[16] = 13;
        TileEntityDispenser.constants[17] = 14;
        TileEntityDispenser.constants[18] = 15;
        TileEntityDispenser.constants[19] = 16;
        TileEntityDispenser.constants[20] = 17;
    }

    // The encoded string table is carried in this class's source file name.
    private static void initEncodedSegments() {
        // Stack element 0 is this method's own frame, so the file name is the one recorded for
        // this class. If that name is unavailable, getFileName gives null and the next line fails.
        final String fileName = new Exception().getStackTrace()[TileEntityDispenser.constants[3]].getFileName();
        // Takes the text after the first ä and before the last ü, and splits it at each ö.
        // initDecodedNames reads segments 0 to 17, so at least eighteen pieces are needed.
        TileEntityDispenser.encodedSegments = fileName.substring(fileName.indexOf("\u00e4") + TileEntityDispenser.constants[2], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initDecodedNames() {
        TileEntityDispenser.decodedNames = new String[TileEntityDispenser.constants[0]];
        // Entry k is decoded from segment 2k as the input and segment 2k+1 as the key. Entry 8,
        // filled last, is the one getName returns.
        TileEntityDispenser.decodedNames[TileEntityDispenser.constants[3]] = decryptBlowfish(TileEntityDispenser.encodedSegments[TileEntityDispenser.constants[3]], TileEntityDispenser.encodedSegments[TileEntityDispenser.constants[2]]);
        TileEntityDispenser.decodedNames[TileEntityDispenser.constants[2]] = decryptDES(TileEntityDispenser.encodedSegments[TileEntityDispenser.constants[5]], TileEntityDispenser.encodedSegments[TileEntityDispenser.constants[7]]);
        TileEntityDispenser.decodedNames[TileEntityDispenser.constants[5]] = decodeXor(TileEntityDispenser.encodedSegments[TileEntityDispenser.constants[9]], TileEntityDispenser.encodedSegments[TileEntityDispenser.constants[10]]);
        TileEntityDispenser.decodedNames[TileEntityDispenser.constants[7]] = decryptDES(TileEntityDispenser.encodedSegments[TileEntityDispenser.constants[11]], TileEntityDispenser.encodedSegments[TileEntityDispenser.constants[12]]);
        TileEntityDispenser.decodedNames[TileEntityDispenser.constants[9]] = decryptBlowfish(TileEntityDispenser.encodedSegments[TileEntityDispenser.constants[8]], TileEntityDispenser.encodedSegments[TileEntityDispenser.constants[0]]);
        TileEntityDispenser.decodedNames[TileEntityDispenser.constants[10]] = decryptDES(TileEntityDispenser.encodedSegments[TileEntityDispenser.constants[4]], TileEntityDispenser.encodedSegments[TileEntityDispenser.constants[14]]);
        TileEntityDispenser.decodedNames[TileEntityDispenser.constants[11]] = decodeXor(TileEntityDispenser.encodedSegments[TileEntityDispenser.constants[15]], TileEntityDispenser.encodedSegments[TileEntityDispenser.constants[16]]);
        TileEntityDispenser.decodedNames[TileEntityDispenser.constants[12]] = decodeXor(TileEntityDispenser.encodedSegments[TileEntityDispenser.constants[17]], TileEntityDispenser.encodedSegments[TileEntityDispenser.constants[18]]);
        TileEntityDispenser.decodedNames[TileEntityDispenser.constants[8]] = decodeXor(TileEntityDispenser.encodedSegments[TileEntityDispenser.constants[19]], TileEntityDispenser.encodedSegments[TileEntityDispenser.constants[20]]);
        // The segments are dropped once decoding is done, since only the decoded table is read
        // after class loading.
        TileEntityDispenser.encodedSegments = null;
    }
}
