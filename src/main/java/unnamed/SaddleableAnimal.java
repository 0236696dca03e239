/*
 * Simulates a block that falls as an entity: it carries a block state, removes the source block on
 * its first tick, falls under gravity with drag, and on landing server-side either places the
 * block or drops it as an item. If neither happens, a timeout removes it. When saddled is set,
 * fall() damages entities inside its bounding box and may advance the carried state's power
 * property. The carried state, counters and flags go to and from NBT through writeEntityToNBT and
 * readEntityFromNBT. Every number and tag key is read by index from the static intConstants and
 * keyStrings tables, which the static initializer fills in a fixed order before any instance
 * exists.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SaddleableAnimal extends Entity
{
    /**
     * Tag keys and game-rule names, read by index through intConstants; filled once by
     * initStringKeys and never reassigned afterwards.
     */
    private static String[] keyStrings;
    /**
     * Index and value table for the whole class. For example intConstants[0] is 1 and
     * intConstants[2] is 0, so the expression intConstants[0] != 0 yields true and intConstants[2]
     * != 0 yields false.
     */
    private static int[] intConstants;
    /**
     * Damage per block fallen beyond the first, used in fall(); defaults to 2.0 and is restored
     * from NBT only when the matching tag exists.
     */
    private float moveScale;
    /**
     * Tag compound merged into the placed block's tile entity on landing; when present it is saved
     * as a single entry.
     */
    public CompoundTag customData;
    /**
     * The carried block state. onUpdate and fall() dereference it without a null check, so it must
     * be set through the positioned constructor or readEntityFromNBT before ticking.
     */
    private IBlockState2 dataWatcher;
    /**
     * Once true, a landing neither places the block nor drops an item; fall() sets it when the
     * power property would pass 2.
     */
    private boolean breedReady;
    /**
     * Enables entity damage in fall(); readEntityFromNBT also sets it for DAMAGEABLE_BLOCK when no
     * saved value exists.
     */
    private boolean saddled;
    /**
     * Allows an item drop when placement fails or the timeout fires; both constructors start it as
     * true.
     */
    public boolean canCollide;
    /**
     * Upper bound on damage dealt to each entity per fall; defaults to 40.
     */
    private int maxCount;
    /**
     * Ticks lived. A value of 0 marks the first tick, which removes the source block; only the low
     * 8 bits survive a save.
     */
    public int tickCounter;
    private static String[] encodedStrings;

    @Override
    protected void entityInit()
    {
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    @Override
    public void onUpdate() {
        // An air state cannot be placed or dropped, so the entity is removed at once without
        // moving.
        final Block blockIn = this.dataWatcher.getBlock();
        if (isSame(blockIn.getMaterial(), Material.AIR)) {
            this.setDead();
            return;
        }
        this.prevPosX = this.posX;
        this.prevPosY = this.posY;
        this.prevPosZ = this.posZ;
        // The counter is read before it is incremented, so the check below sees 0 only on the very
        // first tick, and sees it again after a load that restored 0.
        final int tickCounter = this.tickCounter;
        this.tickCounter = tickCounter + SaddleableAnimal.intConstants[0];
        if (isZero(tickCounter)) {
            // On the first tick the world copy of the block is cleared so that only the entity
            // remains. If the block there differs, the server removes the entity, while a client
            // keeps it for display.
            final IntPos3 blockpos = new IntPos3(this);
            if (isSame(this.world.getBlockState(blockpos).getBlock(), blockIn)) {
                this.world.setBlockToAir(blockpos);
            }
            else if (isZero(this.world.isRemote ? 1 : 0)) {
                this.setDead();
                return;
            }
        }
        // Gravity of 0.04 per tick is applied before the move, then a 0.98 drag on every axis.
        // Starting at rest, motionY is -0.04 for the first move and about -0.0392 after drag.
        this.motionY -= 0.03999999910593033;
        this.moveEntity(this.motionX, this.motionY, this.motionZ);
        this.motionX *= 0.9800000190734863;
        this.motionY *= 0.9800000190734863;
        this.motionZ *= 0.9800000190734863;
        // Landing, placement, drops and timeouts are decided only on the server side.
        if (isZero(this.world.isRemote ? 1 : 0)) {
            final IntPos3 pos = new IntPos3(this);
            if (isNonZero(this.onGround ? 1 : 0)) {
                // On the ground, horizontal speed keeps 70% and vertical speed flips at half
                // strength. If the block at the position is LANDING_BLOCKER, the entity stays
                // alive and keeps bouncing.
                this.motionX *= 0.699999988079071;
                this.motionZ *= 0.699999988079071;
                this.motionY *= -0.5;
                if (isNotSame(this.world.getBlockState(pos).getBlock(), Blocks.LANDING_BLOCKER)) {
                    this.setDead();
                    if (isZero(this.breedReady ? 1 : 0)) {
                        // Short-circuit order matters: setBlockState with flags 3 runs only when
                        // the block may be placed here and the block below cannot be fallen into.
                        // A false result from any of the three goes to the drop branch.
                        if (isNonZero(this.world.canPlaceBlock(blockIn, pos, SaddleableAnimal.intConstants[0] != 0, EnumFacing.UP, null, null) ? 1 : 0) && isZero(FallingBlock.canFallInto(this.world, pos.down()) ? 1 : 0) && isNonZero(this.world.setBlockState(pos, this.dataWatcher, SaddleableAnimal.intConstants[3]) ? 1 : 0)) {
                            // Placed FallingBlock instances get their markBlockUpdate hook so they
                            // can react to where they landed.
                            if (isNonZero(blockIn instanceof FallingBlock ? 1 : 0)) {
                                ((FallingBlock)blockIn).markBlockUpdate(this.world, pos);
                            }
                            // The tile entity's current data is written out, overlaid with
                            // customData, and read back, so keys absent from customData keep their
                            // existing values.
                            if (isNotNull(this.customData) && isNonZero(blockIn instanceof BlockExtension ? 1 : 0)) {
                                final BlockEntity tileentity = this.world.getTileEntity(pos);
                                if (isNotNull(tileentity)) {
                                    final CompoundTag nbttagcompound = new CompoundTag();
                                    tileentity.writeToNBT(nbttagcompound);
                                    final Iterator<String> iterator = this.customData.getKeys().iterator();
                                    while (isNonZero(iterator.hasNext() ? 1 : 0)) {
                                        final String s = iterator.next();
                                        final Tag nbtbase = this.customData.getTag(s);
                                        // Three keys are never copied: keyStrings[0] and
                                        // keyStrings[1] fail the outer test, and keyStrings[2]
                                        // hits the continue. Every other key overwrites the entry
                                        // of the same name.
                                        if (isZero(s.equals(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[2]]) ? 1 : 0) && isZero(s.equals(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[0]]) ? 1 : 0)) {
                                            if (isNonZero(s.equals(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[4]]) ? 1 : 0)) {
                                                continue;
                                            }
                                            nbttagcompound.put(s, nbtbase.copy());
                                        }
                                    }
                                    // The merged compound is loaded back into the tile entity, and
                                    // onLoad runs afterwards so it sees the merged values.
                                    tileentity.readFromNBT(nbttagcompound);
                                    tileentity.onLoad();
                                }
                            }
                        }
                        else if (isNonZero(this.canCollide ? 1 : 0) && isNonZero(this.world.getGameRules().getBoolean(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[3]]) ? 1 : 0)) {
                            // A single item of the carried block, with the damage value that block
                            // reports for the carried state, spawned at zero height offset.
                            this.dropItem(new ItemStack2(blockIn, SaddleableAnimal.intConstants[0], blockIn.damageDropped(this.dataWatcher)), 0.0f);
                        }
                    }
                }
            }
            else if (isGreater(this.tickCounter, SaddleableAnimal.intConstants[5]) && isZero(this.world.isRemote ? 1 : 0) && (!isAtLeast(pos.getY(), SaddleableAnimal.intConstants[0]) || !isAtMost(pos.getY(), SaddleableAnimal.intConstants[6])) || isGreater(this.tickCounter, SaddleableAnimal.intConstants[7])) {
                // The timeout drop checks a different game rule, keyStrings[4], from the landing
                // drop.
                if (isNonZero(this.canCollide ? 1 : 0) && isNonZero(this.world.getGameRules().getBoolean(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[8]]) ? 1 : 0)) {
                    this.dropItem(new ItemStack2(blockIn, SaddleableAnimal.intConstants[0], blockIn.damageDropped(this.dataWatcher)), 0.0f);
                }
                this.setDead();
            }
        }
    }

    @Override
    protected boolean canTriggerWalking() {
        // Yields false, since intConstants[2] is 0.
        return SaddleableAnimal.intConstants[2] != 0;
    }

    /**
     * Turns on or off the entity damage and power-property stepping in fall().
     */
    public void setSaddled(final boolean saddled) {
        this.saddled = saddled;
    }

    @Override
    public void readEntityFromNBT(final CompoundTag nbt) {
        // The meta is masked to 0..255 and applied to whichever block the chain below finds. The
        // lookup tries a name string first, then a tag of type 99 under keyStrings[17], and
        // otherwise a byte id masked to 0..255.
        final int i = nbt.getByte(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[18]]) & SaddleableAnimal.intConstants[19];
        if (isNonZero(nbt.hasTagOfType(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[20]], SaddleableAnimal.intConstants[12]) ? 1 : 0)) {
            this.dataWatcher = Block.getByName(nbt.getString(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[21]])).getStateFromMeta(i);
        }
        else if (isNonZero(nbt.hasTagOfType(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[22]], SaddleableAnimal.intConstants[23]) ? 1 : 0)) {
            this.dataWatcher = Block.getBlockById(nbt.getInt(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[24]])).getStateFromMeta(i);
        }
        else {
            this.dataWatcher = Block.getBlockById(nbt.getByte(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[25]]) & SaddleableAnimal.intConstants[19]).getStateFromMeta(i);
        }
        // The byte is read unsigned, so a counter saved as 300 is written as (byte)44 and comes
        // back as 44.
        this.tickCounter = (nbt.getByte(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[26]]) & SaddleableAnimal.intConstants[19]);
        final Block block = this.dataWatcher.getBlock();
        // The damage settings are restored only when the flag tag is present. Otherwise, defaults
        // stay in place, except that DAMAGEABLE_BLOCK always gets damage enabled.
        if (isNonZero(nbt.hasTagOfType(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[27]], SaddleableAnimal.intConstants[23]) ? 1 : 0)) {
            this.saddled = nbt.getBoolean(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[28]]);
            this.moveScale = nbt.getFloat(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[29]]);
            this.maxCount = nbt.getInt(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[30]]);
        }
        else if (isSame(block, Blocks.DAMAGEABLE_BLOCK)) {
            this.saddled = (SaddleableAnimal.intConstants[0] != 0);
        }
        if (isNonZero(nbt.hasTagOfType(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[31]], SaddleableAnimal.intConstants[23]) ? 1 : 0)) {
            this.canCollide = nbt.getBoolean(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[32]]);
        }
        if (isNonZero(nbt.hasTagOfType(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[33]], SaddleableAnimal.intConstants[14]) ? 1 : 0)) {
            this.customData = nbt.getCompound(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[34]]);
        }
        // A null or air block falls back to the default state of DEFAULT_FALLING_BLOCK, so the
        // next tick does not remove the entity immediately.
        if (!isNotNull(block) || isSame(block.getMaterial(), Material.AIR)) {
            this.dataWatcher = Blocks.DEFAULT_FALLING_BLOCK.getDefaultState();
        }
    }

    /**
     * This constructor leaves dataWatcher unset, so readEntityFromNBT must run before the first
     * tick.
     */
    public SaddleableAnimal(final World worldIn) {
        super(worldIn);
        this.canCollide = (SaddleableAnimal.intConstants[0] != 0);
        this.maxCount = SaddleableAnimal.intConstants[1];
        this.moveScale = 2.0f;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isNegative(final int n) {
        return n < 0;
    }

    @Override
    public boolean isPushable() {
        // Yields false, since intConstants[2] is 0.
        return SaddleableAnimal.intConstants[2] != 0;
    }

    @Override
    public void fall(final float strafe, final float forward) {
        final Block block = this.dataWatcher.getBlock();
        if (isNonZero(this.saddled ? 1 : 0)) {
            // The first block of fall is free: a distance of 3.2 gives ceil(2.2) = 3, while a
            // distance of 1.0 gives 0, so nothing happens.
            final int i = FastMath.ceil(strafe - 1.0f);
            if (isPositive(i)) {
                // The entity list is copied into a new list before the loop, so damage effects
                // cannot alter the collection while it is being iterated.
                final List<Entity> list = Lists.newArrayList(this.world.getEntitiesWithinAABBExcludingEntity(this, this.getBoundingBox()));
                // j is 1 only for DAMAGEABLE_BLOCK, and it selects both the damage source and
                // whether the power property may step up.
                final int j = isSame(block, Blocks.DAMAGEABLE_BLOCK) ? SaddleableAnimal.intConstants[0] : SaddleableAnimal.intConstants[2];
                TextStyle damagesource;
                if (isNonZero(j)) {
                    damagesource = TextStyle.PLAIN_DEFAULT;
                }
                else {
                    damagesource = TextStyle.PLAIN_SHADOW;
                }
                for (final Entity entity : list) {
                    // Each entity takes floor(i * moveScale), capped at maxCount. With i = 3 and
                    // moveScale 2.0 that is min(6, 40) = 6.
                    entity.attackEntityFrom(damagesource, Math.min(FastMath.floor(i * this.moveScale), this.maxCount));
                }
                // The chance is 0.05 + 0.05 * i, so i = 3 gives a 20% chance. A NaN roll compares
                // as 1 and never counts as a hit.
                if (isNonZero(j) && isNegative(compareDoubles(this.rand.nextFloat(), 0.05000000074505806 + i * 0.05))) {
                    int k = this.dataWatcher.getValue(PaneBlock.powerProperty);
                    ++k;
                    // Stepping past 2 leaves the state unchanged and instead marks the entity so
                    // it will not place on landing.
                    if (isGreater(k, SaddleableAnimal.intConstants[4])) {
                        this.breedReady = (SaddleableAnimal.intConstants[0] != 0);
                    }
                    else {
                        this.dataWatcher = this.dataWatcher.withProperty(PaneBlock.powerProperty, Integer.valueOf(k));
                    }
                }
            }
        }
    }

    /**
     * Previous position is set equal to the spawn point so that no movement is interpolated
     * between the old and new position on the first frame. Size 0.98 keeps the box just inside one
     * block.
     */
    public SaddleableAnimal(final World worldIn, final double x, final double y, final double z, final IBlockState2 dataWatcher) {
        super(worldIn);
        this.canCollide = (SaddleableAnimal.intConstants[0] != 0);
        this.maxCount = SaddleableAnimal.intConstants[1];
        this.moveScale = 2.0f;
        this.dataWatcher = dataWatcher;
        this.preventEntitySpawning = (SaddleableAnimal.intConstants[0] != 0);
        this.setSize(0.98f, 0.98f);
        this.setPosition(x, y, z);
        this.motionX = 0.0;
        this.motionY = 0.0;
        this.motionZ = 0.0;
        this.prevPosX = x;
        this.prevPosY = y;
        this.prevPosZ = z;
    }

    @Override
    public void addEntityCrashInfo(final TraceLogger buffer) {
        super.addEntityCrashInfo(buffer);
        // Block id and meta are added only when a state exists, so crash reporting itself cannot
        // fail on a null state.
        if (isNotNull(this.dataWatcher)) {
            final Block block = this.dataWatcher.getBlock();
            buffer.addEntry(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[35]], Integer.valueOf(Block.getIdFromBlock(block)));
            buffer.addEntry(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[36]], Integer.valueOf(block.getMetaFromState(this.dataWatcher)));
        }
    }

    /**
     * These small int and object tests back every condition in the class; boolean fields are
     * passed as 1 or 0.
     */
    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    static {
        initIntConstants();
        loadSplitTable();
        initStringKeys();
    }

    /**
     * Returns the live carried state, not a copy.
     */
    public IBlockState2 getBlock() {
        return this.dataWatcher;
    }

    // The encoded string table is carried in the source file name
    private static void loadSplitTable() {
        // Index 0 of the stack trace is this method's own frame, so the name read is the one
        // recorded for this class's source.
        final String fileName = new Exception().getStackTrace()[SaddleableAnimal.intConstants[2]].getFileName();
        encodedStrings = fileName.substring(fileName.indexOf("") + SaddleableAnimal.intConstants[0], fileName.lastIndexOf("")).split("");
    }

    @Override
    public boolean canBeCollidedWith() {
        // Yields true when not in water, since 1 & 1 is nonzero, and false in water, since 0 & 1
        // is 0.
        return ((isZero(this.inWater ? 1 : 0) ? SaddleableAnimal.intConstants[0] : SaddleableAnimal.intConstants[2]) & 1) != 0x0;
    }

    public World getWorld() {
        return this.world;
    }

    /**
     * Sizes the table at 51 entries. Most entries act as indexes into keyStrings or
     * encodedStrings, while a few are used as values: 40 as the damage cap, 255 as the byte mask,
     * and 100, 256 and 600 as the timeout limits.
     */
    private static void initIntConstants() {
        (SaddleableAnimal.intConstants = new int[51])[0] = 1;
        SaddleableAnimal.intConstants[1] = 40;
        SaddleableAnimal.intConstants[2] = 0;
        SaddleableAnimal.intConstants[3] = 3;
        SaddleableAnimal.intConstants[4] = 2;
        SaddleableAnimal.intConstants[5] = 100;
        SaddleableAnimal.intConstants[6] = 256;
        SaddleableAnimal.intConstants[7] = 600;
        SaddleableAnimal.intConstants[8] = 4;
        SaddleableAnimal.intConstants[9] = 5;
        SaddleableAnimal.intConstants[10] = 6;
        SaddleableAnimal.intConstants[11] = 7;
        SaddleableAnimal.intConstants[12] = 8;
        SaddleableAnimal.intConstants[13] = 9;
        SaddleableAnimal.intConstants[14] = 10;
        SaddleableAnimal.intConstants[15] = 11;
        SaddleableAnimal.intConstants[16] = 12;
        SaddleableAnimal.intConstants[17] = 13;
        SaddleableAnimal.intConstants[18] = 14;
        SaddleableAnimal.intConstants[19] = 255;
        SaddleableAnimal.intConstants[20] = 15;
        SaddleableAnimal.intConstants[21] = 16;
        SaddleableAnimal.intConstants[22] = 17;
        SaddleableAnimal.intConstants[23] = 99;
        SaddleableAnimal.intConstants[24] = 18;
        SaddleableAnimal.intConstants[25] = 19;
        SaddleableAnimal.intConstants[26] = 20;
        SaddleableAnimal.intConstants[27] = 21;
        SaddleableAnimal.intConstants[28] = 22;
        SaddleableAnimal.intConstants[29] = 23;
        SaddleableAnimal.intConstants[30] = 24;
        SaddleableAnimal.intConstants[31] = 25;
        SaddleableAnimal.intConstants[32] = 26;
        SaddleableAnimal.intConstants[33] = 27;
        SaddleableAnimal.intConstants[34] = 28;
        SaddleableAnimal.intConstants[35] = 29;
        SaddleableAnimal.intConstants[36] = 30;
        SaddleableAnimal.intConstants[37] = 31;
        SaddleableAnimal.intConstants[38] = 32;
        SaddleableAnimal.intConstants[39] = 33;
        SaddleableAnimal.intConstants[40] = 34;
        SaddleableAnimal.intConstants[41] = 35;
        SaddleableAnimal.intConstants[42] = 36;
        SaddleableAnimal.intConstants[43] = 37;
        SaddleableAnimal.intConstants[44] = 38;
        SaddleableAnimal.intConstants[45] = 39;
        SaddleableAnimal.intConstants[46] = 41;
        SaddleableAnimal.intConstants[47] = 42;
        SaddleableAnimal.intConstants[48] = 43;
        SaddleableAnimal.intConstants[49] = 44;
        SaddleableAnimal.intConstants[50] = 45;
    }

    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }

    private static String decryptDes(final String password, final String key) {
        try {
            // The key is the digest of the key string's UTF-8 bytes, cut to 8 bytes. The mode
            // value 2 is Cipher.DECRYPT_MODE, and the payload is Base64 text.
            final SecretKeySpec secretkeyspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), SaddleableAnimal.intConstants[12]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(SaddleableAnimal.intConstants[4], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(password.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    /**
     * Returns -1, 0 or 1. NaN on either side fails both tests and gives 1.
     */
    private static int compareDoubles(final double n, final double n2) {
        if (n < n2) {
            return -1;
        }
        if (n == n2) {
            return 0;
        }
        return 1;
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecode(String decoded, final String key) {
        decoded = new String(Base64.getDecoder().decode(decoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = key.toCharArray();
        // n walks the key alongside i and wraps by modulo. With a 3-character key, the characters
        // used are 0, 1, 2, 0, 1, and so on.
        int n = SaddleableAnimal.intConstants[2];
        final char[] charArray2 = decoded.toCharArray();
        for (int length = charArray2.length, i = SaddleableAnimal.intConstants[2]; isLess(i, length); ++i) {
            sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            "".length();
            if (" ".length() << "  ".length() << " ".length() >= (" ".length() << (0x40 ^ 0x46) << (0x3 ^ 0x3)) - (0x10 ^ 0x16)) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    @Override
    public void writeEntityToNBT(final CompoundTag nbt) {
        // A null state is saved as air, so writing never needs a carried block.
        Block block;
        if (isNotNull(this.dataWatcher)) {
            block = this.dataWatcher.getBlock();
        }
        else {
            block = Blocks.air;
        }
        final Block block2 = block;
        final ResourceName minecraftkey = Block.blockRegistry.getNameForObject(block2);
        final String key = SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[9]];
        String s;
        // A block missing from the registry is saved under the fallback name keyStrings[6] instead
        // of a registry name.
        if (isNull(minecraftkey)) {
            s = SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[10]];
        }
        else {
            s = minecraftkey.toString();
        }
        nbt.putString(key, s);
        // The meta and tick counter are narrowed to one byte each, and readEntityFromNBT widens
        // them back with the 255 mask.
        nbt.putByte(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[11]], (byte)block2.getMetaFromState(this.dataWatcher));
        nbt.putByte(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[12]], (byte)this.tickCounter);
        nbt.putBoolean(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[13]], this.canCollide);
        nbt.putBoolean(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[14]], this.saddled);
        nbt.putFloat(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[15]], this.moveScale);
        nbt.putInt(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[16]], this.maxCount);
        // customData is stored as the same compound instance the entity holds, and only when it is
        // set.
        if (isNotNull(this.customData)) {
            nbt.put(SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[17]], this.customData);
        }
    }

    private static String decryptWithKey(final String password, final String key) {
        try {
            // Unlike decryptDes, the whole digest is used as the key material, with no truncation.
            final SecretKeySpec secretkeyspec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(SaddleableAnimal.intConstants[4], secretkeyspec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(password.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // On failure it prints the trace and yields null, which is stored as the table entry.
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    private static boolean isAtMost(final int n, final int n2) {
        return n <= n2;
    }

    private static void initStringKeys() {
        (SaddleableAnimal.keyStrings = new String[SaddleableAnimal.intConstants[37]])[SaddleableAnimal.intConstants[2]] = xorDecode(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[2]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[0]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[0]] = decryptDes(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[4]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[3]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[4]] = xorDecode(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[8]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[9]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[3]] = decryptWithKey(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[10]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[11]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[8]] = decryptWithKey(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[12]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[13]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[9]] = decryptDes(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[14]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[15]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[10]] = decryptDes(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[16]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[17]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[11]] = xorDecode(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[18]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[20]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[12]] = decryptWithKey(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[21]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[22]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[13]] = xorDecode(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[24]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[25]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[14]] = xorDecode(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[26]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[27]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[15]] = decryptWithKey(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[28]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[29]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[16]] = xorDecode(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[30]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[31]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[17]] = decryptWithKey(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[32]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[33]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[18]] = decryptWithKey(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[34]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[35]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[20]] = xorDecode(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[36]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[37]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[21]] = xorDecode(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[38]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[39]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[22]] = decryptDes(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[40]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[41]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[24]] = decryptWithKey(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[42]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[43]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[25]] = decryptWithKey(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[44]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[45]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[26]] = decryptDes(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[1]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[46]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[27]] = xorDecode(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[47]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[48]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[28]] = decryptWithKey(SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[49]], SaddleableAnimal.encodedStrings[SaddleableAnimal.intConstants[50]]);
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[29]] = xorDecode("", "");
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[30]] = decryptDes("", "");
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[31]] = decryptDes("", "");
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[32]] = xorDecode("", "");
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[33]] = decryptWithKey("", "");
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[34]] = decryptWithKey("", "");
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[35]] = decryptWithKey("", "");
        SaddleableAnimal.keyStrings[SaddleableAnimal.intConstants[36]] = xorDecode("", "");
        // The source table is dropped once every entry is filled, so this method can run only
        // once, after loadSplitTable.
        SaddleableAnimal.encodedStrings = null;
    }
}
