/*
 * Tracks a 27-slot item inventory for a belt-like tile entity that links to matching neighbours on
 * its four horizontal sides. The open-container count (itemCount) drives a lid-style animation
 * value (progress) and sounds each tick. Neighbour links are built lazily by connectNeighbours,
 * which runs from validate and update. Each neighbour found is told about the link through
 * updateConnection, which can clear its initialized flag so it re-scans. A static block builds the
 * string table used for NBT keys, names and sound names; it must finish before any instance reads
 * decodedStrings.
 */
package unnamed;

import net.minecraft.tileentity.TileEntityLockable;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ConveyorBelt extends TileEntityLockable implements Inventory, Holder
{
    // number of inventory slots
    private static final int SIZE = 27;

    // client event id carrying the current count
    private static final int PROPERTY_NUMPLAYERS = 1;

    /**
     * Links to adjacent belts, filled by connectNeighbours; null when that side has no belt whose
     * block variant matches this belt's direction.
     */
    public ConveyorBelt northBelt;
    public ConveyorBelt eastBelt;
    public ConveyorBelt southBelt;
    public ConveyorBelt westBelt;

    /**
     * False means the neighbour links are stale; the next connectNeighbours call rebuilds all
     * four.
     */
    public boolean initialized;
    public boolean isEmpty;
    /**
     * Number of players with this inventory open; it is set from client block events, changed by
     * onOpen/onClose and recounted by update on the server.
     */
    public int itemCount;

    /**
     * Animation value kept between 0 and 1; prevProgress holds the previous tick's value.
     */
    public float progress;
    public float prevProgress;

    private String customName;
    private int ticks;
    /**
     * -1 means not yet known; getDirection fills it lazily from the block variant.
     */
    private int direction;

    // the inventory contents
    private ItemStack2[] items = new ItemStack2[SIZE];

    public ConveyorBelt()
    {
        // Leaves direction at -1 so getDirection reads it from the block once a world is present.
        direction = -1;
    }

    public ConveyorBelt(final int direction)
    {
        this.direction = direction;
    }

    public void connectNeighbours()
    {
        // Guard so the four lookups, and the updateConnection calls they make on the neighbours,
        // run once per reset.
        if (initialized)
        {
            return;
        }
        initialized = true;
        westBelt = getBeltOnSide(EnumFacing.WEST);
        eastBelt = getBeltOnSide(EnumFacing.EAST);
        northBelt = getBeltOnSide(EnumFacing.NORTH);
        southBelt = getBeltOnSide(EnumFacing.SOUTH);
    }

    /**
     * Returns the belt one block away on the given side and tells that belt about this one from
     * its side (the opposite face), so both ends can keep their links in step.
     */
    protected ConveyorBelt getBeltOnSide(final EnumFacing side)
    {
        IntPos3 neighbour = position.stepAlongOne(side);
        if (isBeltAt(neighbour))
        {
            BlockEntity ibelt = world.getTileEntity(neighbour);
            if ((ibelt instanceof ConveyorBelt))
            {
                ConveyorBelt less = (ConveyorBelt)ibelt;
                less.updateConnection(this, side.getOpposite());
                return less;
            }
        }
        return null;
    }

    /**
     * A neighbour counts only if its block is a BlockPane whose variant equals this belt's
     * direction; a null world always gives false.
     */
    private boolean isBeltAt(final IntPos3 neighbour)
    {
        if (world == null)
        {
            return false;
        }
        Block block = world.getBlockState(neighbour).getBlock();

        if (!(block instanceof BlockPane)) {
            return false;
        }
        return
            ((BlockPane)block).variant == getDirection();
    }

    @Override
    public void validate()
    {
        super.validate();

        // Clears initialized before connecting, so a revalidated belt rebuilds its links instead
        // of keeping stale ones.
        resetCache();

        connectNeighbours();
    }

    public int getDirection()
    {
        // Caches the variant only when the block is a BlockPane in a loaded world; otherwise
        // returns 0 without caching, so a later call can still read the real value.
        if (direction == -1)
        {
            if (world == null || !(getBlock() instanceof BlockPane)) {
                return 0;
            }
            direction = ((BlockPane)getBlock()).variant;
        }

        return direction;
    }

    @Override
    public void resetCache()
    {
        super.resetCache();
        initialized = false;
    }

    @Override
    public int getSize()
    {
        return SIZE;
    }

    @Override
    public ItemStack2 getStack(int slot)
    {
        return items[slot];
    }

    @Override
    public ItemStack2 splitStack(int slot, int amount)
    {
        // When amount covers the whole stack, the slot is emptied and the same stack object is
        // returned. Otherwise the stack is split and the slot is cleared only if nothing remains.
        // For example, with 10 items and amount 4, the slot keeps 6 and a stack of 4 is returned.
        if (items[slot] != null)
        {
            if (items[slot].count <= amount)
            {
                ItemStack2 stack = items[slot];
                items[slot] = null;
                onLoad();
                return stack;
            }

            ItemStack2 split = items[slot].splitStack(amount);
            if (items[slot].count == 0)
            {
                items[slot] = null;
            }

            onLoad();
            return split;
        }

        return null;
    }

    @Override
    public ItemStack2 takeStack(int slot)
    {
        // Unlike splitStack and setStack, this empties the slot without calling onLoad.
        if (items[slot] != null)
        {
            ItemStack2 stack = items[slot];
            items[slot] = null;
            return stack;
        }
        return null;
    }

    @Override
    public void setStack(int slot, ItemStack2 stack)
    {
        items[slot] = stack;

        // Caps an oversized stack at 64 by changing the passed stack's count in place after it is
        // stored.
        if (stack != null && stack.count > getMaxStackSize())
        {
            stack.count = getMaxStackSize();
        }

        onLoad();
    }

    @Override
    public String getName()
    {
        // Falls back to the first decoded string when customName is null or empty.
        return hasCustomName() ? customName : decodedStrings[0];
    }

    @Override
    public String getDefaultName()
    {
        return decodedStrings[10];
    }

    @Override
    public boolean hasCustomName()
    {
        return customName != null && customName.length() > 0;
    }

    public void setCustomName(String name)
    {
        customName = name;
    }

    @Override
    public int getMaxStackSize()
    {
        return 64;
    }

    @Override
    public boolean isUsableByPlayer(EntityPlayer player)
    {
        // Refuses if another tile entity now occupies this position, for example after the block
        // was replaced.
        if (world.getTileEntity(position) != this)
        {
            return false;
        }
        else
        {
            // Allows use while the squared distance to the block centre is at most 64, i.e. within
            // 8 blocks.
            return compareDoubles(player.getDistanceSq((double)position.getX() + 0.5D, (double)position.getY() + 0.5D, (double)position.getZ() + 0.5D), 64) > 0 ? false : true;
        }
    }

    @Override
    public boolean receiveClientEvent(int eventId, int value)
    {
        // Event 1 carries the open count sent by onOpen/onClose; other ids go to the superclass.
        if (eventId == PROPERTY_NUMPLAYERS)
        {
            itemCount = value;
            return true;
        }
        return super.receiveClientEvent(eventId, value);
    }

    @Override
    public void onOpen(EntityPlayer player)
    {
        if (player.isEntityAlive())
        {
            // Clamps a negative count to zero before adding this player, so earlier extra closes
            // do not leave the count below one.
            if (itemCount < 0)
            {
                itemCount = 0;
            }

            itemCount += 1;
            // Sends the new count to clients as a block event, then notifies neighbours at this
            // position and the one below.
            world.addBlockEvent(position, getBlock(), PROPERTY_NUMPLAYERS, itemCount);
            world.notifyNeighborsOfStateChange(position, getBlock());
            world.notifyNeighborsOfStateChange(position.down(), getBlock());
        }
    }

    @Override
    public void onClose(EntityPlayer player)
    {
        // Only decrements when the block is still a BlockPane; the count is not clamped here.
        if (player.isEntityAlive() && getBlock() instanceof BlockPane)
        {
            itemCount -= 1;
            world.addBlockEvent(position, getBlock(), PROPERTY_NUMPLAYERS, itemCount);
            world.notifyNeighborsOfStateChange(position, getBlock());
            world.notifyNeighborsOfStateChange(position.down(), getBlock());
        }
    }

    @Override
    public boolean isItemValidForSlot(int slot, ItemStack2 stack)
    {
        return true;
    }

    @Override
    public int getField(int id)
    {
        return 0;
    }

    @Override
    public void setField(int id, int value)
    {
    }

    @Override
    public int getFieldCount()
    {
        return 0;
    }

    @Override
    public void clear()
    {
        // Empties every slot without calling onLoad.
        for (int slot = 0; slot < items.length; ++slot)
        {
            items[slot] = null;
        }
    }

    @Override
    public Container createContainer(PlayerInventory playerInventory, EntityPlayer player)
    {
        // Returns a PlayerInventoryHandler over this inventory; update later counts players whose
        // open container is of this type.
        return new PlayerInventoryHandler(playerInventory, this, player);
    }

    @Override
    public void update()
    {
        // Runs every tick, so links dropped by updateConnection or resetCache are rebuilt on the
        // next update.
        connectNeighbours();

        int x = position.getX();
        int y = position.getY();
        int z = position.getZ();

        // The server recounts only every 200 ticks, offset by the position sum so belts spread the
        // work. For example, ticks 190 at a position summing to 10 gives 200, which triggers a
        // recount.
        ticks += 1;

        // recount the players that have this inventory open
        if (!world.isRemote && itemCount != 0 && (ticks + x + y + z) % 200 == 0)
        {
            itemCount = 0;

            float near = 5.0F;

            // The search box reaches 5 blocks past each face of this block, from x-5 to x+6 and
            // likewise on y and z.
            @SuppressWarnings("unchecked")
            List<EntityPlayer> players = world.<EntityPlayer>getEntitiesWithinAABB(EntityPlayer.class, new AxisAlignedBB2((double)((float)x - near), (double)((float)y - near), (double)((float)z - near), (double)((float)(x + 1) + near), (double)((float)(y + 1) + near), (double)((float)(z + 1) + near)));

            for (EntityPlayer player : players)
            {
                if (player.openContainer instanceof PlayerInventoryHandler)
                {
                    PlayerInventoryHandler container = (PlayerInventoryHandler)player.openContainer;
                    Inventory inventory = container.getInventory();

                    // A player counts if the open container wraps this belt, or a BeltConnection
                    // that accepts this belt.
                    if (inventory == this || inventory instanceof BeltConnection && ((BeltConnection)inventory).canConnect(this))
                    {
                        itemCount += 1;
                    }
                }
            }
        }

        prevProgress = progress;
        float speed = 0.1F;

        // Plays the first sound on the tick the count becomes positive while progress is still
        // exactly 0.
        if (itemCount > 0 && compareFloatsDescending(progress, 0.0F) == 0)
        {
            // only play the sound when there is no north or west neighbour
            if (northBelt == null && westBelt == null)
            {
                double dx = (double)x + 0.5D;
                double dz = (double)z + 0.5D;

                if (southBelt != null)
                {
                    dz += 0.5D;
                }

                if (eastBelt != null)
                {
                    dx += 0.5D;
                }

                world.playSound(dx, (double)y + 0.5D, dz, decodedStrings[8], 0.5F, world.rand.nextFloat() * 0.1F + 0.9F);
            }
        }

        // Progress moves toward 1 while anyone has the inventory open and toward 0 when nobody
        // does, 0.1 per tick. When it is already at its target, this block is skipped.
        if (itemCount == 0 && compareFloatsDescending(progress, 0.0F) > 0 || itemCount > 0 && compareFloats(progress, 1.0F) < 0)
        {
            float oldProgress = progress;

            if (itemCount > 0)
            {
                progress += speed;
            }
            else
            {
                progress -= speed;
            }

            if (compareFloatsDescending(progress, 1.0F) > 0)
            {
                progress = 1.0F;
            }

            float lessTickTime = 0.5F;

            // The second sound fires only on the tick progress falls through 0.5, e.g. from 0.5 to
            // 0.4, not while it rises.
            if (compareFloats(progress, lessTickTime) < 0 && compareFloatsDescending(oldProgress, lessTickTime) >= 0)
            {
                // only play the sound when there is no north or west neighbour
                if (northBelt == null && westBelt == null)
                {
                    double dx = (double)x + 0.5D;
                    double dz = (double)z + 0.5D;

                    if (southBelt != null)
                    {
                        dz += 0.5D;
                    }

                    if (eastBelt != null)
                    {
                        dx += 0.5D;
                    }

                    world.playSound(dx, (double)y + 0.5D, dz, decodedStrings[9], 0.5F, world.rand.nextFloat() * 0.1F + 0.9F);
                }
            }

            // Clamps the downward step, since repeated 0.1 float steps can land slightly below
            // zero.
            if (compareFloats(progress, 0.0F) < 0)
            {
                progress = 0.0F;
            }
        }
    }

    /**
     * Called by a neighbour that has just found this belt; direction is the side of this belt
     * facing that neighbour. If the caller reports valid, this belt re-scans all sides. Otherwise
     * it re-scans only if its stored link for that side is not the caller.
     */
    private void updateConnection(ConveyorBelt other, EnumFacing direction)
    {
        if (other.isValid())
        {
            initialized = false;
        }
        else if (initialized)
        {
            switch (direction)
            {
                case EAST:

                    if (eastBelt != other)
                    {
                        initialized = false;
                    }

                    break;
                case WEST:

                    if (westBelt != other)
                    {
                        initialized = false;
                    }

                    break;
                case NORTH:

                    if (northBelt != other)
                    {
                        initialized = false;
                    }

                    break;
                case SOUTH:

                    if (southBelt != other)
                    {
                        initialized = false;
                    }
            }
        }
    }

    /**
     * Compares 2 scalar values. 1 if first is greater, 0 if equal, -1 otherwise.
     *
     * @param firstOne     first value being compared
     * @param secondOne    second value being compared
     * @return             -1, 0, or 1
     */
    private static int compareDoubles(double firstOne, double secondOne)
    {
        // Used by isUsableByPlayer for the distance check.
        return (firstOne > secondOne ? 1 : (firstOne == secondOne ? 0 : -1));
    }

    /**
     * Compares 2 scalar values. -1 if first is less, 0 if equal, 1 otherwise.
     *
     * @param firstOne     first value being compared
     * @param secondOne    second value being compared
     * @return             -1, 0, or 1
     */
    private static int compareFloats(float firstOne, float secondOne)
    {
        // Used where the code needs to know whether progress is below a bound.
        return (firstOne < secondOne ? -1 : (firstOne == secondOne ? 0 : 1));
    }

    /**
     * Compares 2 scalar values. 1 if first is greater, 0 if equal, -1 otherwise.
     *
     * @param firstOne     first value being compared
     * @param secondOne    second value being compared
     * @return             -1, 0, or 1
     */
    private static int compareFloatsDescending(float firstOne, float secondOne)
    {
        // Same result as compareDoubles but on floats; used for above-or-equal progress checks.
        return (firstOne > secondOne ? 1 : (firstOne == secondOne ? 0 : -1));
    }

    @Override
    public void readFromNBT(CompoundTag compound)
    {
        super.readFromNBT(compound);

        // get the NBT tags for container inventory
        ListTag nbt = compound.getList(decodedStrings[1], 10);
        // Replaces the array, so slots missing from the tag come back empty.
        items = new ItemStack2[getSize()];

        // Reads the custom name only if a tag of type 8 (string) is present under that key.
        if (compound.hasTagOfType(decodedStrings[2], 8))
        {
            customName = compound.getString(decodedStrings[3]);
        }

        for (int i = 0; i < nbt.size(); ++i)
        {
            final CompoundTag dataByte = nbt.getCompound(i);
            // Masks the stored byte to 0-255, so slots written above 127 read back as positive.
            // Indices of 27 or more are dropped.
            final int slot = dataByte.getByte(decodedStrings[4]) & 255;

            if (slot >= 0 && slot < items.length)
            {
                items[slot] = ItemStack2.loadFromTag(dataByte);
            }
        }
    }

    @Override
    public void writeToNBT(CompoundTag compound)
    {
        super.writeToNBT(compound);

        // save the inventory contents
        ListTag nbt = new ListTag();

        for (int slot = 0; slot < items.length; ++slot)
        {
            // Only filled slots are written, each tagged with its slot index as a byte.
            if (items[slot] != null)
            {
                CompoundTag dataByte = new CompoundTag();
                dataByte.putByte(decodedStrings[5], (byte)slot);
                items[slot].writeToNbt(dataByte);
                nbt.add(dataByte);
            }
        }

        // write the item list
        compound.put(decodedStrings[6], nbt);

        // save custom inventory name if we have one
        if (hasCustomName())
        {
            // An empty or null name is not written, so reading it back leaves customName unset.
            compound.putString(decodedStrings[7], customName);
        }
    }

    // string and constant tables

    static {
        // Order matters: initConstants fills the table the other two index into, and
        // initStringTable must fill encodedStrings before initEncodedStrings reads it.
        initConstants();
        initStringTable();
        initEncodedStrings();
    }

    /**
     * Index table used by initEncodedStrings and the decoders; constants[2] is 0 and constants[16]
     * is 11, the size of decodedStrings.
     */
    private static int[] constants;
    private static String[] decodedStrings;
    private static String[] encodedStrings;

    private static void initConstants() {
        constants = new int[27];

        constants[0] = 27;
        constants[1] = -1;
        constants[2] = 0;
        constants[3] = 1;
        constants[4] = 10;
        constants[5] = 2;
        constants[6] = 8;
        constants[7] = 3;
        constants[8] = 4;
        constants[9] = 255;
        constants[10] = 5;
        constants[11] = 6;
        constants[12] = 7;
        constants[13] = 64;
        constants[14] = 200;
        constants[15] = 9;
        constants[16] = 11;
        constants[17] = 12;
        constants[18] = 13;
        constants[19] = 14;
        constants[20] = 15;
        constants[21] = 16;
        constants[22] = 17;
        constants[23] = 18;
        constants[24] = 19;
        constants[25] = 20;
        constants[26] = 21;
    }

    /**
     * Each of the 11 decoded strings uses a pair of encoded entries, one as input and one as key,
     * decoded by one of three methods. encodedStrings is then set to null, so this can run only
     * once.
     */
    private static void initEncodedStrings() {
        decodedStrings = new String[constants[16]];
        decodedStrings[constants[2]] = decodeXor(encodedStrings[constants[2]], encodedStrings[constants[3]]);
        decodedStrings[constants[3]] = decodeXor(encodedStrings[constants[5]], encodedStrings[constants[7]]);
        decodedStrings[constants[5]] = decryptBlowfish(encodedStrings[constants[8]], encodedStrings[constants[10]]);
        decodedStrings[constants[7]] = decryptDes(encodedStrings[constants[11]], encodedStrings[constants[12]]);
        decodedStrings[constants[8]] = decryptDes(encodedStrings[constants[6]], encodedStrings[constants[15]]);
        decodedStrings[constants[10]] = decryptBlowfish(encodedStrings[constants[4]], encodedStrings[constants[16]]);
        decodedStrings[constants[11]] = decryptBlowfish(encodedStrings[constants[17]], encodedStrings[constants[18]]);
        decodedStrings[constants[12]] = decryptBlowfish(encodedStrings[constants[19]], encodedStrings[constants[20]]);
        decodedStrings[constants[6]] = decryptDes(encodedStrings[constants[21]], encodedStrings[constants[22]]);
        decodedStrings[constants[15]] = decodeXor(encodedStrings[constants[23]], encodedStrings[constants[24]]);
        decodedStrings[constants[4]] = decryptDes(encodedStrings[constants[25]], encodedStrings[constants[26]]);
        encodedStrings = null;
    }


    /**
     * The key string is hashed and cut to its first constants[6] (8) bytes before use. Any failure
     * prints the stack trace and returns null, leaving that decodedStrings entry null.
     */
    private static String decryptDes(String input, String key) {
        // receives a base 64 encoded DES encrypted string and removes the encryption
        try
        {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance(new String(new byte[]{77, 68, 53}, "UTF-8")).digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), new String(new byte[]{68, 69, 83}, "UTF-8"));
            Cipher cipher = Cipher.getInstance(new String(new byte[]{68, 69, 83}, "UTF-8"));
            cipher.init(constants[5], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Key characters are reused in a cycle. For example, with a 3-character key the fifth input
     * character (index 4) is combined with key character 1.
     */
    private static String decodeXor(String input, String key) {
        // base 64 decodes the input, then xors it with the key characters
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)),
                    StandardCharsets.UTF_8);

        StringBuilder s = new StringBuilder();
        int x = constants[2];
        char[] key_chars = key.toCharArray();
        char[] input_chars = input.toCharArray();
        for (int i = 0, input_chars_length = input_chars.length; i < input_chars_length; i++) {
            s.append((char) (input_chars[i] ^ key_chars[x % key_chars.length]));
            x += 1;
        }
        return String.valueOf(s);
    }


    /** HELPER FUNCTIONS */
    private static String decryptBlowfish(String input, String key) {
        // receives a base 64 encoded Blowfish encrypted string and removes the encryption
        try
        {
            // Unlike decryptDes, the full digest output is used as the key without being cut;
            // failures also return null.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance(new String(new byte[]{77, 68, 53}, "UTF-8")).digest(key.getBytes(StandardCharsets.UTF_8)), new String(new byte[]{66, 108, 111, 119, 102, 105, 115, 104}, "UTF-8"));
            Cipher cipher = Cipher.getInstance(new String(new byte[]{66, 108, 111, 119, 102, 105, 115, 104}, "UTF-8"));
            cipher.init(constants[5], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Reads the file name of the frame at index 0 of a new stack trace. It keeps the text after
     * the first occurrence of one marker character and before the last occurrence of another, then
     * splits it on a third character into encodedStrings.
     */
    private static void initStringTable()
    {
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[constants[2]];
        // the encoded strings are stored in the source file name
        String code_block = stackTraceElement.getFileName();
        int start = code_block.indexOf("ä") + 1;
        int end = code_block.lastIndexOf("ü");
        code_block = code_block.substring(start, end);
        encodedStrings = code_block.split("ö");
    }
}
