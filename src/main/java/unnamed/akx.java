/*
 * A four-slot brewing-stand tile entity: slots 0 to 2 hold Items.aura items or empty bottles, and
 * slot 3 holds the ingredient. Each tick, update() starts a 400-tick countdown in brewTime when
 * canBrew() finds a bottle that would change, cancels it if that stops being true or slot 3
 * switches to another item, and calls brew() when it reaches zero. On the server it also copies
 * which bottle slots are filled into the block's HAS_BOTTLE properties. The static block first
 * takes the packed parts from the source file name and then decrypts 11 strings, which serve as
 * NBT keys and names.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntityLockable;
import net.minecraft.util.EnumFacing;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class akx extends TileEntityLockable implements Holder, SidedInventory
{
    /**
     * Indexes 0 to 2 are bottle slots and index 3 is the ingredient slot; readFromNBT replaces
     * this array with a new empty one of getSize() entries.
     */
    private ItemStack2[] slots = new ItemStack2[4];
    private String customName;
    /**
     * Countdown in ticks: 0 means idle, it is set to 400 when brewing starts, and it is exposed as
     * field id 0.
     */
    private int brewTime;
    /**
     * Item that was in slot 3 when the current countdown started.
     */
    private Item ingredientItem;
    /**
     * Fill pattern last written to the block state; it stays null until the first server tick.
     */
    private boolean[] lastFilledSlots;
    /**
     * Slots reachable from every face except UP, namely the three bottle slots; getSlotsForSide
     * returns this array itself.
     */
    private static final int[] slotsSides;
    /**
     * Slots reachable from the UP face: only the ingredient slot.
     */
    private static final int[] slotsUp;
    /**
     * Filled by loadEncryptedParts and set to null at the end of decryptStrings.
     */
    private static String[] encryptedParts;
    /**
     * Holds 11 decrypted values; an entry is null if its DES or Blowfish decryption failed.
     */
    private static String[] strings;

    /**
     * The order matters: decryptStrings reads encryptedParts, so loadEncryptedParts must run
     * first, and strings is ready before any instance method reads it.
     */
    static
    {
        loadEncryptedParts();
        decryptStrings();
        slotsUp = new int[] {
            3
        };
        slotsSides = new int[] {
            0,
            1,
            2
        };
    }

    /**
     * This returns true exactly when brew() would change at least one of slots 0 to 2. Its two tests
     * mirror the branches in brew(), so the two methods must be changed together.
     */
    private boolean canBrew()
    {
        // An empty or zero-count ingredient slot can never brew.
        if ((this.slots[3] == null)
                        || (this.slots[3].count <= 0))
        {
            return false;
        }
        else
        {
            final ItemStack2 ingredient = this.slots[3];

            if (! ingredient.getItem().isIngredient(ingredient))
            {
                return false;
            }
            else
            {
                boolean canBrew = false;

                // Only slots 0 to 2 are scanned, and non-aura items such as empty bottles are
                // skipped; the loop stops at the first bottle that would change.
                for (
                        int slot = 0;
                        slot < 3;
                        ++slot)
                {
                    if (
                            (this.slots[slot] != null)
                                            && (Items.aura == this.slots[slot].getItem()))
                    {
                        final int meta = this.slots[slot].getMetadata();
                        final int result = this.getBrewResult(meta, ingredient);

                        // This matches the inner branch of brew(): the bottle gains the bit.
                        // Gaining the bit also means result differs from meta, so brew() changes
                        // it by either branch.
                        if (
                                !AuraItem.hasBit(meta)
                                                    && AuraItem
                                        .hasBit(result))
                        {
                            canBrew = true;
                            break;
                        }

                        final List<EffectInstance> before = Items.aura
                                        .pathsFor(meta);
                        final List<EffectInstance> after = Items.aura
                                        .pathsFor(result);

                        // This is the negation of brew()'s outer condition combined with meta !=
                        // result, which is brew()'s else-if branch. Example: meta 0 with both path
                        // lists null makes the outer test false, so any result other than 0
                        // counts.
                        if (
                                !(((meta > 0)
                                                && (before == after))
                                                || ((before != null)
                                                                && (before.equals(after) || (after == null))))
                                                && (meta != result))
                        {
                            canBrew = true;
                            break;
                        }
                    }
                }

                return canBrew;
            }
        }
    }

    public void setCustomName(final String name)
    {
        this.customName = name;
    }

    @Override
    public void setStack(final int slot, final ItemStack2 stack)
    {
        // An out-of-range slot is ignored silently; the stack is stored without any count or
        // validity check.
        if ((slot >= 0)
                        && (slot < this.slots.length))
        {
            this.slots[slot] = stack;
        }
    }

    @Override
    public void setField(final int id, final int value)
    {
        // Only id 0 maps to a field, the countdown brewTime. Other ids are ignored here and read as 0 in
        // getField.
        switch (id)
        {
        case 0:
            this.brewTime = value;
            break;
        default:
            break;
        }
    }

    @Override
    public boolean canExtract(final int slot, final ItemStack2 stack, final EnumFacing side)
    {
        // Any slot may be extracted from any side.
        return true;
    }

    @Override
    public void writeToNBT(final CompoundTag tag)
    {
        super.writeToNBT(tag);
        // The countdown is stored as a short; its largest value, 400, fits.
        tag.putShort(akx.strings[6],
                        (short) this.brewTime);
        final ListTag list = new ListTag();

        // Only non-null slots are saved, and each is tagged with its slot index as a byte so
        // readFromNBT can put it back in place.
        for (
                int slot = 0;
                slot < this.slots.length;
                ++slot)
        {
            if (
                    this.slots[slot] != null)
            {
                final CompoundTag itemTag = new CompoundTag();
                itemTag.putByte(akx.strings[7],
                                (byte) slot);
                this.slots[slot].writeToNbt(itemTag);
                list.add(itemTag);
            }
        }

        tag.put(akx.strings[8]
                        , list);

        // A null or empty name is not written at all.
        if (
                this.hasCustomName())
        {
            tag.putString(akx.strings[9],
                            this.customName);
        }
    }

    @Override
    public boolean isUsableByPlayer(final EntityPlayer player)
    {
        // This returns false once the world holds a different tile entity at this position, for
        // example after this one has been replaced.
        if (this.world.getTileEntity(this.position) != this)
        {
            return false;
        }

        // The distance is measured to the block centre; 64 is the square of 8 blocks.
        if (player.getDistanceSq(this.position.getX() + 0.5D, this.position.getY() + 0.5D, this.position.getZ() + 0.5D) > 64.0D)
        {
            return false;
        }

        return true;
    }

    @Override
    public void onOpen(final EntityPlayer player)
    {
    }

    @Override
    public boolean hasCustomName()
    {
        // An empty string counts as no name.
        return
                        (this.customName != null)
                                        && (this.customName
                                                        .length() > 0);
    }

    @Override
    public ItemStack2 splitStack(final int slot, final int count)
    {
        // count is not used: the whole stack is removed and returned, just as takeStack does.
        if ((slot >= 0)
                        && (slot < this.slots.length))
        {
            final ItemStack2 stack = this.slots[slot];
            this.slots[slot] = null;
            return stack;
        }
        else
        {
            return null;
        }
    }

    @Override
    public int getFieldCount()
    {
        // This matches getField and setField, where only id 0 is mapped.
        return 1;
    }

    @Override
    public ItemStack2 takeStack(final int slot)
    {
        if ((slot >= 0)
                        && (slot < this.slots.length))
        {
            final ItemStack2 stack = this.slots[slot];
            this.slots[slot] = null;
            return stack;
        }
        else
        {
            return null;
        }
    }

    @Override
    public ItemStack2 getStack(final int slot)
    {
        // An out-of-range slot reads the same as an empty one.
        return (slot >= 0)
                        && (slot < this.slots.length)
                                        ? this.slots[slot]
                                                        : null;
    }

    @Override
    public int getSize()
    {
        return this.slots.length;
    }

    @Override
    public boolean canInsert(final int slot, final ItemStack2 stack, final EnumFacing side)
    {
        // The side is not considered; insertion follows the slot rules only.
        return this.isItemValidForSlot(slot, stack);
    }

    @Override
    public void onClose(final EntityPlayer player)
    {
    }

    @Override
    public Container createContainer(final PlayerInventory playerInventory, final EntityPlayer player)
    {
        return new PlayerInventoryContainer(playerInventory, this);
    }

    @Override
    public void clear()
    {
        for (
                int slot = 0;
                slot < this.slots.length;
                ++slot)
        {
            this.slots[slot] = null;
        }
    }

    private static void decryptStrings()
    {
        // Entry i is decrypted from parts 2i (data) and 2i+1 (password). DES is used for entries
        // 0, 1, 2, 8 and 9, Blowfish for 3, 4, 6 and 7, and XOR for 5 and 10.
        akx.strings =
                        new String[11];
        akx.strings[0] = akx
                        .decryptDes(
                                        akx.encryptedParts[0],
                                        akx.encryptedParts[1]);
        akx.strings[1] = akx
                        .decryptDes(
                                        akx.encryptedParts[2],
                                        akx.encryptedParts[3]);
        akx.strings[2] = akx
                        .decryptDes(
                                        akx.encryptedParts[4],
                                        akx.encryptedParts[5]);
        akx.strings[3] = akx
                        .decryptBlowfish(
                                        akx.encryptedParts[6],
                                        akx.encryptedParts[7]);
        akx.strings[4] = akx
                        .decryptBlowfish(
                                        akx.encryptedParts[8],
                                        akx.encryptedParts[9]);
        akx.strings[5] = akx
                        .decryptXor(
                                        akx.encryptedParts[10],
                                        akx.encryptedParts[11]);
        akx.strings[6] = akx
                        .decryptBlowfish(
                                        akx.encryptedParts[12],
                                        akx.encryptedParts[13]);
        akx.strings[7] = akx
                        .decryptBlowfish(
                                        akx.encryptedParts[14],
                                        akx.encryptedParts[15]);
        akx.strings[8] = akx
                        .decryptDes(
                                        akx.encryptedParts[16],
                                        akx.encryptedParts[17]);
        akx.strings[9] = akx
                        .decryptDes(
                                        akx.encryptedParts[18],
                                        akx.encryptedParts[19]);
        akx.strings[10] = akx
                        .decryptXor(
                                        akx.encryptedParts[20],
                                        akx.encryptedParts[21]);
        // The parts are released here, so a second run would throw a NullPointerException.
        akx.encryptedParts = null;
    }

    private int getBrewResult(final int meta, final ItemStack2 ingredient)
    {
        // With no ingredient the result equals meta, and both canBrew and brew treat that as no
        // change.
        if (ingredient == null)
        {
            return meta;
        }
        else
        {
            return
                            ingredient.getItem().isIngredient(ingredient)
                                            ? EffectHelper.applyIngredient(meta,
                                                            ingredient.getItem().getPotionEffect(ingredient))
                                            : meta;
        }
    }

    @Override
    public boolean isItemValidForSlot(final int slot, final ItemStack2 stack)
    {
        // stack is dereferenced directly, so a null stack throws.
        if (slot == 3)
        {
            return stack.getItem().isIngredient(stack);
        }
        else
        {
            // Bottle slots take only aura items or empty bottles.
            final boolean valid = (stack.getItem() == Items.aura)
                            || (stack.getItem() == Items.emptyBottle);

            return valid;
        }
    }

    @Override
    public void readFromNBT(final CompoundTag tag)
    {
        super.readFromNBT(tag);
        // 10 is the NBT compound tag type, so only compound entries are listed.
        final ListTag list = tag.getList(akx.strings[1],
                        10);
        // All slots are cleared first, so slots missing from the saved list end up empty.
        this.slots
                        = new ItemStack2[this.getSize()];

        for (
                int index = 0;
                index < list.size();
                ++index)
        {
            final CompoundTag itemTag = list.getCompound(index);
            // getByte is signed, so saved indexes above 127 come back negative and are dropped by
            // the range check below.
            final int slot = itemTag.getByte(akx.strings[2]);

            if (
                    (slot >= 0)
                                    && (slot < this.slots.length))
            {
                this.slots[slot] = ItemStack2
                                .loadFromTag(itemTag);
            }
        }

        // The saved countdown is restored, so a brew in progress continues from where it was.
        this.brewTime = tag.getShort(akx.strings[3]);

        // customName is only read when the entry passes the type-8 check.
        if (
                tag.hasTagOfType(akx.strings[4],
                                8))
        {
            this.customName =
                            tag.getString(akx.strings[5]);
        }
    }

    @Override
    public int getField(final int id)
    {
        switch (id)
        {
        case 0:
            return this.brewTime;
        default:
            return 0;
        }
    }

    @Override
    public void update()
    {
        // Trace: the tick that starts brewing sets 400, and each later tick subtracts 1, so brew()
        // runs on the 400th tick after the start.
        if (this.brewTime > 0)
        {
            this.brewTime -= 1;

            if (this.brewTime == 0)
            {
                this.brew();
                this.onLoad();
            }
            else if (!this.canBrew())
            {
                this.brewTime = 0;
                this.onLoad();
            }
            else if (
                    this.ingredientItem != this.slots[3].getItem())
            {
                this.brewTime = 0;
                this.onLoad();
            }
        }
        else if (this.canBrew())
        {
            // ingredientItem stores the slot 3 item at the start, so that a swap during the countdown is
            // detected.
            this.brewTime = 400;
            this.ingredientItem = this.slots[3].getItem();
        }

        if (
                !this.world.isRemote)
        {
            // The block state is only written when the fill pattern of slots 0 to 2 changes. lastFilledSlots
            // starts as null, so the first tick always writes. afl.a may have at most 3 entries,
            // because filled has length 3.
            boolean[] filled = this.getFilledSlots();

            if (
                    !Arrays.equals(filled,
                                    this.lastFilledSlots))
            {
                this.lastFilledSlots = filled;
                IBlockState2 state = this.world
                                .getBlockState(this.
                                                getPosition());

                // lastFilledSlots is already updated, so a non-stand block is not retried until
                // the pattern changes again.
                if (
                        !(state.getBlock() instanceof BrewingStandBlock))
                {
                    return;
                }

                for (
                        int index = 0;
                        index < BrewingStandBlock.HAS_BOTTLE.length;
                        ++index)
                {
                    // Each HAS_BOTTLE property takes the filled flag of the slot with the same
                    // index.
                    state = state.withProperty(
                                    BrewingStandBlock.HAS_BOTTLE[index],
                                    Boolean.valueOf(filled[index]));
                }

                this.world.setBlockState(this.position, state,
                                2);
            }
        }
    }

    public boolean[] getFilledSlots()
    {
        // A new array is built on each call. Any non-null stack, including an empty bottle, counts
        // as filled.
        boolean[] filled = new boolean[3];

        for (
                int slot = 0;
                slot < 3;
                ++slot)
        {
            if (
                    this.slots[slot] != null)
            {
                filled[slot] =
                                true;
            }
        }

        return filled;
    }

    @Override
    public int getMaxStackSize()
    {
        return 64;
    }

    @Override
    public int[] getSlotsForSide(final EnumFacing side)
    {
        // Every side other than UP, including DOWN, gets the bottle slots.
        return side == EnumFacing.UP
                        ? akx.slotsUp
                        : akx.slotsSides;
    }

    private void brew()
    {
        // Checking again means a call that would change nothing leaves the ingredient unconsumed.
        if (
                !this.canBrew())
        {
            return;
        }
        else
        {
            final ItemStack2 ingredient = this.slots[3];

            for (
                    int slot = 0;
                    slot < 3;
                    ++slot)
            {
                if (
                        (this.slots[slot] != null)
                                        && (Items.aura == this.slots[slot]
                                                        .getItem()))
                {
                    final int meta = this.slots[slot].getMetadata();
                    final int result = this.getBrewResult(meta, ingredient);
                    final List<EffectInstance> before = Items.aura
                                    .pathsFor(meta);
                    final List<EffectInstance> after = Items.aura
                                    .pathsFor(result);

                    // The effect list is unchanged: it is the same list for meta above 0, an equal
                    // list, or the result has none. In that case the bottle changes only if it
                    // gains the bit.
                    if (
                            ((meta > 0)
                                            && (before == after))
                                            || ((before != null)
                                                            && (before.equals(after)
                                                                            || (after == null))))
                    {
                        if (
                                !AuraItem.hasBit(meta)
                                                && AuraItem.hasBit(
                                                                result))
                        {
                            this.slots[slot]
                                            .setDamage(result);
                        }
                    }
                    else if (
                            meta != result)
                    {
                        this.slots[slot]
                                        .setDamage(result);
                    }
                }
            }

            // For an ingredient with a container item, the whole slot is replaced by a new stack
            // of that container item, whatever the count was.
            if (ingredient.getItem().hasContainerItem())
            {
                this.slots[3]
                                = new ItemStack2(ingredient.getItem()
                                                .getContainerItem());
            }
            else
            {
                // Example: a count of 1 drops to 0, and the slot is emptied.
                this.slots[3].count -= 1;

                if (
                        this.slots[3].count <= 0)
                {
                    this.slots[3] = null;
                }
            }
        }
    }

    @Override
    public String getDisplayName()
    {
        // Without a non-empty custom name, the decrypted strings[0] is shown.
        return this
                        .hasCustomName() ? this.customName
                                        : akx.strings[0];
    }

    @Override
    public String getName()
    {
        // The fixed name is the decrypted strings[10].
        return akx.strings[10];
    }

    // The encrypted string parts are packed into the source file name.
    private static void loadEncryptedParts()
    {
        // Frame 0 of a new exception's stack trace is this method, so its file name is the source
        // file attribute of this class.
        final String fileName =
                        new Exception().getStackTrace()[0].getFileName();
        akx.encryptedParts = fileName.substring(
                                        fileName
                                                        .indexOf("\u00e4") + 1,
                                        fileName.lastIndexOf("\u00fc"))
                        .split("\u00f6");
    }

    private static String decryptDes(final String data, final String password)
    {
        try
        {
            // MD5 gives 16 bytes, and only the first 8 are kept to make the DES key; the password
            // is read as UTF-8.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(
                            MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)),
                            8), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // The data is Base64-decoded before decryption, and the plaintext is read as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                            StandardCharsets.UTF_8);
        }
        catch (final Exception e)
        {
            // Any failure, such as bad Base64, a wrong key or a padding error, is printed and
            // turns into null.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(final String data, final String password)
    {
        try
        {
            // Unlike DES, Blowfish uses the full 16-byte MD5 digest as its key.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                            StandardCharsets.UTF_8);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String data, final String password)
    {
        // The Base64 payload is turned into text first, so the XOR works on chars, not bytes.
        data = new String(
                        Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),
                        StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = password.toCharArray();
        int keyIndex = 0;
        final char[] dataChars = data.toCharArray();
        final int length = dataChars.length;

        for (
                int index = 0;
                index < length;
                ++index)
        {
            final char c = dataChars[index];
            // The key repeats: 5 data chars with a 2-char key use key chars 0, 1, 0, 1, 0. An
            // empty password makes the modulo divide by zero and throw, while empty data gives an
            // empty string.
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }

        return String.valueOf(builder);
    }
}
