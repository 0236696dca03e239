/*
 * Holds one item stack and a small counter for an entity that sits at a block position, and keeps
 * both in the entity's data watcher so they are synced and saved. Players add an item with a
 * right-click; a later right-click advances the counter. A hit or collision drops a copy of the
 * item, by chance. Each change to the item or counter tells the world that the block at the
 * entity's position changed. Text keys for NBT, the game rule and map decorations come from a
 * static string table that is filled once when the class loads.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.util.EnumFacing;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ThrownItemEntity extends PhysicalEntity
{
    /**
     * Chance of dropping the held stack on impact, compared against rand.nextFloat() in [0,1). The
     * default of 1 always drops, and 0 never does.
     */
    private float dropChance = 1;

    public ThrownItemEntity(World world)
    {
        super(world);
    }

    public ThrownItemEntity(World world, IntPos3 position, EnumFacing state)
    {
        super(world, position);
        // Sets the facing right after the base constructor has stored the position.
        setState(state);
    }

    public void setItemStack(ItemStack2 stack)
    {
        setItemStack(stack, true);
    }

    private void setItemStack(ItemStack2 stack, boolean notify)
    {
        // A null stack skips the copy, so null is written to the watcher and the entity becomes
        // empty.
        if (isNotNull(stack))
        {
            // Copies the stack so the caller's stack is never changed here, then stores a single
            // item owned by this entity.
            stack = stack.copy();
            stack.count = 1;
            stack.setOwner(this);
        }

        getDataWatcher().updateValue(ITEM_STACK_DATA_VALUE, stack);
        getDataWatcher().markDirty(ITEM_STACK_DATA_VALUE);

        // Load paths pass notify=false, so reading NBT sends no block-change notification.
        if (isNonZero(notify ? 1 : 0) && isNotNull(this.position))
        {
            /**
             * Tell the world that the contents at our position changed.
             */
            this.world.notifyBlockChange(this.position, Blocks.defaultEntry);
        }
    }

    private void clearOwner(ItemStack2 stack)
    {
        if (isNull(stack))
        {
            return;
        }

        // Only for a filled map: removes this entity's decoration, keyed by table entry 1 plus the
        // entity id, before the owner is cleared.
        if (isSame(stack.getItem(), Items.filledMap))
        {
            ((SnowLayerBlock)stack.getItem()).getOrCreateData(stack, this.world).decorations.remove(decryptedStrings[1] + getEntityId());
        }
        stack.setOwner(null);
    }

    public ItemStack2 getStack()
    {
        return getDataWatcher().getItemStack(ITEM_STACK_DATA_VALUE);
    }

    public int getBounces()
    {
        return getDataWatcher().getByte(IMPACTS_DATA_VALUE);
    }

    public void setBounces(int newValue)
    {
        setBounces(newValue, true);
    }

    private void setBounces(int newValue, boolean notify)
    {
        // Stored as a byte modulo 8, so setBounces(9) stores 1 and the counter wraps after 7.
        getDataWatcher().updateValue(IMPACTS_DATA_VALUE, (byte)(newValue % 8));

        if (isNonZero(notify ? 1 : 0) && isNotNull(this.position))
        {
            this.world.notifyBlockChange(this.position, Blocks.defaultEntry);
        }
    }

    @Override
    protected void entityInit()
    {
        // Registers both watcher slots; entries must exist before the getters and setters above
        // read or update them.
        getDataWatcher().defineEntry(ITEM_STACK_DATA_VALUE, 5);
        getDataWatcher().putTyped(IMPACTS_DATA_VALUE, Byte.valueOf((byte)0));
    }

    @Override
    public boolean attackEntityFrom(TextStyle source, float damage)
    {
        // An invulnerable entity ignores the hit and reports false.
        if (isNonZero(isEntityInvulnerable(source) ? 1 : 0))
        {
            return false;
        }
        else if (isZero(source.isHidden() ? 1 : 0) && isNotNull(getStack()))
        {
            /**
             * Drop the held item and empty the entity instead of taking damage.
             */
            if (isZero(this.world.isRemote ? 1 : 0))
            {
                // Only on the server: the attacker counts as the impact source with wasShot false,
                // so no extra frame item drops. The stack is then cleared. The client still
                // returns true.
                onImpact(source.getSource(), false);
                setItemStack((ItemStack2) null);
            }
            return true;
        }
        else
        {
            return super.attackEntityFrom(source, damage);
        }
    }

    @Override
    public void writeEntityToNBT(CompoundTag compoundTag)
    {
        // An empty entity writes none of the three keys, so reading it back leaves the counter and
        // dropChance at their defaults.
        if (isNotNull(getStack()))
        {
            compoundTag.put(decryptedStrings[2], (getStack().writeToNbt(new CompoundTag())));

            compoundTag.putByte(decryptedStrings[3], (byte)getBounces());

            compoundTag.putFloat(decryptedStrings[4], this.dropChance);
        }
        super.writeEntityToNBT(compoundTag);
    }

    @Override
    public void readEntityFromNBT(CompoundTag compoundTag)
    {
        CompoundTag stackTag = compoundTag.getCompound(decryptedStrings[5]);

        // Restores state only when the tag exists and isSet() reports false.
        if (isNotNull(stackTag) && isZero(stackTag.isSet() ? 1 : 0))
        {
            setItemStack(ItemStack2.loadFromTag(stackTag), false);

            setBounces((compoundTag.getByte(decryptedStrings[6])), false);

            // Reads the float only if the key has type 99, so a missing key keeps the default of
            // 1.
            if (isNonZero(compoundTag.hasTagOfType(decryptedStrings[7], 99) ? 1 : 0))
            {
                this.dropChance = compoundTag.getFloat(decryptedStrings[8]);
            }

            /**
             * Double the stored rotation when the extra key is present.
             */
            if (isNonZero(compoundTag.hasKey(decryptedStrings[9]) ? 1 : 0))
            {
                // The product passes through the modulo in setBounces, so a stored 5 becomes 10 %
                // 8 = 2.
                setBounces(getBounces() * 2, false);
            }
        }

        super.readEntityFromNBT(compoundTag);
    }

    @Override
    public void onEntityCollided(Entity entity)
    {
        // A collision counts as a shot impact, so it always tries to drop a frame item.
        onImpact(entity, true);
    }

    @Override
    public boolean interact(EntityPlayer player)
    {
        if (isNull(getStack()))
        {
            /**
             * Take the item the player is holding.
             */
            ItemStack2 stack = player.getHeldItem();

            if (isNotNull(stack) && isZero(this.world.isRemote ? 1 : 0))
            {
                setItemStack(stack);

                // Changes the player's own stack, since setItemStack stored a copy. A count of 1
                // drops to 0 and the slot is emptied; a count of 5 becomes 4. In creative mode the
                // && skips the decrement.
                if (isZero(player.capabilities.isCreativeMode ? 1 : 0) && isLessOrEqualZero(stack.count -= 1))
                {
                    player.inventory.setStack(player.inventory.currentItem, null);
                }
            }
        }
        else if (isZero(this.world.isRemote ? 1 : 0))
        {
            /**
             * Advance the rotation by one step.
             */
            setBounces(getBounces() + 1);
        }
        // Reports the interaction as handled on both sides, even when nothing changed.
        return true;
    }

    /**
     * In range while the squared distance is below (16 * 64 * speedFactor) squared.
     */
    @Override
    public boolean isInRangeToRenderDist(double range)
    {
        double maxDistance = 16.0;
        maxDistance *= 64.0 * renderDistanceWeight;
        // With a weight of 1.0 the limit is 1024, so the squared threshold is 1048576. A NaN range
        // compares as 1 and counts as out of range.
        return isNegative(compareDouble(range, maxDistance * maxDistance));
    }

    @Override
    public int getWidth()
    {
        // Fixed 12 by 12 size; the eye height below is 0.
        return 12;
    }

    @Override
    public int getHeight()
    {
        return 12;
    }

    @Override
    public float getEyeHeight()
    {
        return 0;
    }

    public int getVariant()
    {
        // Gives 0 when empty, otherwise 1 to 8 for a non-negative counter; for example, a counter
        // of 3 gives 4.
        return isNull(getStack()) ? 0 : getBounces() % 8 + 1;
    }

    /**
     * Drops the held stack by chance and, when asked, the entity's own item. A player in creative mode
     * only clears the stack's owner.
     */
    public void onImpact(Entity impactEntitySource, boolean wasShot)
    {
        // When the game rule named by table entry 0 is false, nothing drops and the owner is not
        // cleared.
        if (isZero(this.world.getGameRules().getBoolean(decryptedStrings[0]) ? 1 : 0))
        {
            return;
        }

        ItemStack2 stack = getStack();

        if (isNonZero(impactEntitySource instanceof EntityPlayer ? 1 : 0))
        {
            EntityPlayer player = (EntityPlayer)impactEntitySource;

            if (isNonZero(player.capabilities.isCreativeMode ? 1 : 0))
            {
                // Clears the owner of the live stack, not a copy, and drops nothing.
                clearOwner(stack);
                return;
            }
        }

        if (isNonZero(wasShot ? 1 : 0))
        {
            dropItem(new ItemStack2(Items.frameItem), 0.0F);
        }

        // Drops only if the random float is strictly below dropChance.
        if (isNotNull(stack) && isNegative(compareFloat(this.rand.nextFloat(), this.dropChance)))
        {
            // Drops a copy whose owner is cleared, so the watcher's stack keeps its owner.
            stack = stack.copy();

            clearOwner(stack);

            dropItem(stack, 0.0F);
        }
    }

    /**
     * Data watcher slot indices for the held stack and the counter.
     */
    private static final int ITEM_STACK_DATA_VALUE = 8;
    private static final int IMPACTS_DATA_VALUE = 9;

    private static String[] encryptedStrings;
    private static String[] decryptedStrings;

    static
    {
        // Order matters: the integer table must exist before both string steps, and the encoded
        // array before decoding.
        initIntConstants();
        initEncryptedStrings();
        initDecryptedStrings();
    }

    /**
     * The encoded strings are read from the source file name of this class.
     */
    private static void initEncryptedStrings()
    {
        // Frame 0 is this method, so the result is this class's source file name. The text after
        // the first ä and before the last ü is split on ö.
        String fileName = new Exception().getStackTrace()[intConstants[3]].getFileName();
        encryptedStrings = fileName.substring(fileName.indexOf("\u00e4") + intConstants[4], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initDecryptedStrings()
    {
        // Builds 10 strings from 20 encoded pieces, each decoded with the piece after it as key.
        // For example, entry 0 is decryptDes(piece 0, piece 1) and entry 4 is decryptXor(piece 8,
        // piece 9). The encoded array is dropped afterwards.
        decryptedStrings = new String[intConstants[12]];
        decryptedStrings[intConstants[3]] = decryptDes(encryptedStrings[intConstants[3]], encryptedStrings[intConstants[4]]);
        decryptedStrings[intConstants[4]] = decryptDes(encryptedStrings[intConstants[6]], encryptedStrings[intConstants[7]]);
        decryptedStrings[intConstants[6]] = decryptDes(encryptedStrings[intConstants[8]], encryptedStrings[intConstants[1]]);
        decryptedStrings[intConstants[7]] = decryptDes(encryptedStrings[intConstants[9]], encryptedStrings[intConstants[10]]);
        decryptedStrings[intConstants[8]] = decryptXor(encryptedStrings[intConstants[0]], encryptedStrings[intConstants[2]]);
        decryptedStrings[intConstants[1]] = decryptXor(encryptedStrings[intConstants[12]], encryptedStrings[intConstants[13]]);
        decryptedStrings[intConstants[9]] = decryptBlowfish(encryptedStrings[intConstants[5]], encryptedStrings[intConstants[14]]);
        decryptedStrings[intConstants[10]] = decryptBlowfish(encryptedStrings[intConstants[15]], encryptedStrings[intConstants[16]]);
        decryptedStrings[intConstants[0]] = decryptDes(encryptedStrings[intConstants[17]], encryptedStrings[intConstants[18]]);
        decryptedStrings[intConstants[2]] = decryptBlowfish(encryptedStrings[intConstants[19]], encryptedStrings[intConstants[20]]);
        encryptedStrings = null;
    }

    private static String decryptXor(String encoded, String key)
    {
        // Base64-decodes to UTF-8 text, then XORs each char with the key chars in turn, wrapping;
        // a key of length 3 reuses char 0 at index 3.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[3];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = intConstants[3];
        while (isLessThan(i, length))
        {
            char current = chars[i];
            result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(result);
    }

    private static String decryptDes(String encoded, String key)
    {
        try
        {
            // The key is the MD5 digest truncated to 8 bytes, which is the size DES requires. The
            // payload is Base64 text.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[0]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            // Any failure prints the stack trace and yields null, so that table entry stays null.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptBlowfish(String encoded, String key)
    {
        try
        {
            // Blowfish takes the full 16-byte MD5 digest as its key, with no truncation.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static int[] intConstants;

    private static void initIntConstants()
    {
        // Index table used only by the string-table setup above; entry 11 is never read there.
        intConstants = new int[21];
        ThrownItemEntity.intConstants[0] = 8;
        ThrownItemEntity.intConstants[1] = 5;
        ThrownItemEntity.intConstants[2] = 9;
        ThrownItemEntity.intConstants[3] = 0;
        ThrownItemEntity.intConstants[4] = 1;
        ThrownItemEntity.intConstants[5] = 12;
        ThrownItemEntity.intConstants[6] = 2;
        ThrownItemEntity.intConstants[7] = 3;
        ThrownItemEntity.intConstants[8] = 4;
        ThrownItemEntity.intConstants[9] = 6;
        ThrownItemEntity.intConstants[10] = 7;
        ThrownItemEntity.intConstants[11] = 99;
        ThrownItemEntity.intConstants[12] = 10;
        ThrownItemEntity.intConstants[13] = 11;
        ThrownItemEntity.intConstants[14] = 13;
        ThrownItemEntity.intConstants[15] = 14;
        ThrownItemEntity.intConstants[16] = 15;
        ThrownItemEntity.intConstants[17] = 16;
        ThrownItemEntity.intConstants[18] = 17;
        ThrownItemEntity.intConstants[19] = 18;
        ThrownItemEntity.intConstants[20] = 19;
    }

    private static boolean isNegative(final int n)
    {
        return n < 0;
    }

    private static boolean isLessOrEqualZero(final int n)
    {
        return n <= 0;
    }

    private static boolean isNonZero(final int n)
    {
        return n != 0;
    }

    private static boolean isNotNull(final Object o)
    {
        return o != null;
    }

    private static boolean isZero(final int n)
    {
        return n == 0;
    }

    private static boolean isNull(final Object o)
    {
        return o == null;
    }

    private static boolean isLessThan(final int n, final int n2)
    {
        return n < n2;
    }

    private static boolean isSame(final Object o, final Object o2)
    {
        return o == o2;
    }

    private static int compareFloat(final float n, final float n2)
    {
        // Returns 1 when either value is NaN, so compareFloat(x, NaN) < 0 is false and nothing
        // drops.
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }

    private static int compareDouble(final double n, final double n2)
    {
        // Same ordering as compareFloat, for doubles.
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }
}
