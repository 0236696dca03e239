/*
 * Defines a hostile mob that teleports, carries and places blocks, and grows angry at a player who
 * looks straight at it. A static table of integer constants is built first, then a table of
 * strings is decoded from the class's own source file name. Those strings then supply the sound
 * names, save-data keys and the speed modifier's UUID. Per-entity state is kept in the data
 * watcher: a short holding the carried block-state id and a byte used as the anger flag. Three
 * nested AI tasks read and write that state: one picks blocks up, one puts them down, and one
 * targets players.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.base.Predicate;
import com.google.common.collect.Sets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Mob whose AI tasks are all registered in the constructor; the nested tasks reach back into its
 * private state (attackPending, canAttackPlayer, protectedBlocks, speedModifier).
 */
public class HostileCreature extends Creature {
    /**
     * Index table that almost every statement goes through for its ints, flags and array indexes;
     * it must be filled before any other static code runs.
     */
    private static int[] intConstants;
    /**
     * One modifier instance shared by every mob of this class; NearestTargetGoal adds it when it
     * locks onto a player and removes it in stop.
     */
    private static final AttributeModifier speedModifier;
    /**
     * Identity set, so membership means the very same Block object; BlockPlaceGoal.update only
     * lifts blocks found in it.
     */
    private static final Set<Block> protectedBlocks;
    /**
     * Set by NearestTargetGoal.canContinue and by some player hits; while set, the random
     * calm-down in updateAITasks is skipped.
     */
    private boolean attackPending;
    private static final UUID speedModifierId;
    /**
     * Filled by initDecodedStrings and looked up through intConstants indexes.
     */
    private static String[] decodedStrings;
    /**
     * Raw parts split from the file name; set to null once decoding ends, so the two init methods
     * cannot run again.
     */
    private static String[] encodedStrings;

    static {
        // Order matters: the encoded parts are located and split using constants, decoding needs
        // those parts, and the UUID and modifier name on the next lines need the decoded table.
        initIntConstants();
        initEncodedStrings();
        initDecodedStrings();
        speedModifierId = UUID.fromString(HostileCreature.decodedStrings[HostileCreature.intConstants[21]]);
        // Amount 0.15 with an operation code and enabled flag taken from intConstants[0].
        speedModifier = new AttributeModifier(HostileCreature.speedModifierId, decodedStrings[intConstants[22]], 0.15000000596046448D,
                intConstants[0]).setEnabled(HostileCreature.intConstants[0] != 0);
        protectedBlocks = Sets.newIdentityHashSet();
        HostileCreature.protectedBlocks.add(RegistryBootstrap.registryEntry167);
        HostileCreature.protectedBlocks.add(RegistryBootstrap.registryEntry168);
        HostileCreature.protectedBlocks.add(RegistryBootstrap.registryEntry138);
        HostileCreature.protectedBlocks.add(RegistryBootstrap.registryEntry028);
        HostileCreature.protectedBlocks.add(RegistryBootstrap.registryEntry164);
        HostileCreature.protectedBlocks.add(RegistryBootstrap.registryEntry043);
        HostileCreature.protectedBlocks.add(RegistryBootstrap.registryEntry106);
        HostileCreature.protectedBlocks.add(RegistryBootstrap.registryEntry173);
        HostileCreature.protectedBlocks.add(RegistryBootstrap.registryEntry192);
        HostileCreature.protectedBlocks.add(RegistryBootstrap.registryEntry109);
        HostileCreature.protectedBlocks.add(RegistryBootstrap.registryEntry147);
        HostileCreature.protectedBlocks.add(RegistryBootstrap.registryEntry159);
        HostileCreature.protectedBlocks.add(RegistryBootstrap.registryEntry124);
        HostileCreature.protectedBlocks.add(RegistryBootstrap.registryEntry152);
    }

    /**
     * Adds three watched slots on top of the parent's: a short at intConstants[8] that holds the
     * carried block-state id (see getBlockState and setCarriedState) and bytes at intConstants[9]
     * and intConstants[10], the latter being the anger flag read by isAngry.
     */
    @Override
    protected void entityInit() {
        super.entityInit();
        dataWatcher.putTyped(intConstants[8], new Short((short) intConstants[0]));
        dataWatcher.putTyped(intConstants[9], new Byte((byte) intConstants[0]));
        dataWatcher.putTyped(intConstants[10], new Byte((byte) intConstants[0]));
    }

    /**
     * Derives a 16-byte Blowfish key from the MD5 of the secret, Base64-decodes the input and
     * decrypts it as UTF-8; any failure prints the trace and yields null, which then sits in the
     * string table.
     */
    private static String decryptBlowfish(final String encrypted, final String secret) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode constant intConstants[1]; the same index opens the DES cipher in decryptDes.
            cipher.init(intConstants[1], keySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch(final Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    protected String getDeathSound() {
        return HostileCreature.decodedStrings[HostileCreature.intConstants[5]];
    }

    /**
     * Plain n < n2, used as the loop test in decodeXor and the particle loops.
     */
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    /**
     * Same flow as decryptBlowfish, but the MD5 digest is cut to intConstants[3] (1 << 3 = 8)
     * bytes because a DES key takes eight bytes.
     */
    private static String decryptDes(String encrypted, final String secret) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");

            cipher.init(intConstants[1], keySpec);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch(final Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sets a 0.6 by 2.9 hitbox, lets it step up one full block, and registers movement tasks in
     * tasks and targeting tasks in targetTasks, each with its priority taken from intConstants.
     */
    public HostileCreature(final World world) {
        super(world);
        this.setSize(0.6F, 2.9F);
        this.stepHeight = 1.0F;
        this.tasks.addTask(intConstants[0], new RandomChanceGoal(this));
        this.tasks.addTask(intConstants[1], new AiTaskPathToEntity(this, 1.0D, intConstants[0] != 0));
        this.tasks.addTask(intConstants[2], new WanderAround(this, 1.0D));
        this.tasks.addTask(intConstants[3], new NearestTargetAI(this, EntityPlayer.class, 8.0F));
        // Shares priority intConstants[3] with the task on the line above.
        this.tasks.addTask(intConstants[3], new CircleParticles(this));
        this.tasks.addTask(intConstants[4], new SpawnGoal(this));
        this.tasks.addTask(intConstants[5], new BlockPlaceGoal(this));
        this.targetTasks.addTask(intConstants[6], new NearestTargetTask(this, intConstants[0] != 0, new Class[intConstants[0]]));
        this.targetTasks.addTask(intConstants[1], new NearestTargetGoal(this));
        // The predicate picks PassiveMob instances whose isCharged is true; apply casts the raw
        // Object, so a non-PassiveMob candidate would throw ClassCastException.
        this.targetTasks.addTask(intConstants[7], new NearestAttackGoal(this, PassiveMob.class, intConstants[4], intConstants[6] != 0, intConstants[0] != 0, new Predicate() {
            public boolean getValue(final PassiveMob mob) {
                return mob.isCharged();
            }

            @Override
            public boolean apply(final Object o) {
                return this.getValue((PassiveMob) o);
            }
        }));
    }

    /**
     * Each slot is made from a pair of encoded parts, one as ciphertext and one as key, through
     * DES, Blowfish or XOR; which scheme and which pair is fixed per slot, so altering the
     * file-name table means keeping these index pairs in step.
     */
    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[23]];

        decodedStrings[intConstants[0]] = decryptDes(encodedStrings[intConstants[0]], encodedStrings[intConstants[6]]);
        decodedStrings[intConstants[6]] = decryptBlowfish(encodedStrings[intConstants[1]], encodedStrings[intConstants[7]]);
        decodedStrings[intConstants[1]] = decryptBlowfish(encodedStrings[intConstants[11]], encodedStrings[intConstants[13]]);
        decodedStrings[intConstants[7]] = decryptBlowfish(encodedStrings[intConstants[14]], encodedStrings[intConstants[2]]);
        decodedStrings[intConstants[11]] = decodeXor(encodedStrings[intConstants[3]], encodedStrings[intConstants[19]]);
        decodedStrings[intConstants[13]] = decryptDes(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
        decodedStrings[intConstants[14]] = decodeXor(encodedStrings[intConstants[20]], encodedStrings[intConstants[21]]);
        decodedStrings[intConstants[2]] = decryptDes(encodedStrings[intConstants[22]], encodedStrings[intConstants[23]]);
        decodedStrings[intConstants[3]] = decryptDes(encodedStrings[intConstants[8]], encodedStrings[intConstants[9]]);
        decodedStrings[intConstants[19]] = decodeXor(encodedStrings[intConstants[10]], encodedStrings[intConstants[24]]);
        decodedStrings[intConstants[4]] = decryptDes(encodedStrings[intConstants[25]], encodedStrings[intConstants[26]]);
        decodedStrings[intConstants[5]] = decodeXor(encodedStrings[intConstants[27]], encodedStrings[intConstants[28]]);
        decodedStrings[intConstants[20]] = decodeXor(encodedStrings[intConstants[29]], encodedStrings[intConstants[30]]);
        decodedStrings[intConstants[21]] = decryptDes(encodedStrings[intConstants[31]], encodedStrings[intConstants[32]]);
        decodedStrings[intConstants[22]] = decodeXor(encodedStrings[intConstants[33]], encodedStrings[intConstants[34]]);

        // Drops the raw parts once every slot is filled.
        encodedStrings = null;
    }

    /**
     * Prefers a block name stored under one key (checked by type intConstants[3]) and otherwise
     * falls back to a numeric block id; in both cases the metadata short is masked with
     * intConstants[12] before getStateFromMeta.
     */
    @Override
    public void readEntityFromNBT(final CompoundTag nbtTagCompound) {
        super.readEntityFromNBT(nbtTagCompound);

        IBlockState2 blockState;

        if(isNonZero(nbtTagCompound.hasTagOfType(decodedStrings[intConstants[1]], intConstants[3]) ? 1 : 0)) {
            // Block.getByName's result is used without a null check, so an unknown name fails at
            // this call.
            blockState = Block.getByName(nbtTagCompound.getString(decodedStrings[intConstants[7]])).getStateFromMeta(nbtTagCompound.getShort(decodedStrings[intConstants[11]]) & intConstants[12]);
        }
        else {
            blockState = Block.getBlockById(nbtTagCompound.getShort(decodedStrings[intConstants[13]])).getStateFromMeta(nbtTagCompound.getShort(decodedStrings[intConstants[14]]) & intConstants[12]);
        }

        // Goes through setCarriedState, so the loaded block is masked and stored in the watcher
        // just as one picked up in play would be.
        this.setCarriedState(blockState);
    }

    /**
     * Reverses setCarriedState: the watched short is masked with the same intConstants[12] and
     * turned back into a state through Block.stateIds.
     */
    public IBlockState2 getBlockState() {
        return Block.stateIds.byId(dataWatcher.getShort(intConstants[8]) & intConstants[12]);
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    /**
     * Each entry is a fixed integer built from shifts and XORs; many indexes are read in several
     * places, so changing one value shifts every table lookup or flag that uses it.
     */
    private static void initIntConstants() {
        intConstants = new int[35];

        intConstants[0] = (0xD6 ^ 0x93) & ~(0x2 ^ 0x47);
        intConstants[1] = 1 << 1;
        intConstants[2] = 0x4C ^ 0x65 ^ (0x22 ^ 0x35) << 1;
        intConstants[3] = 1 << 3;
        intConstants[4] = (0xF5 ^ 0xB6 ^ (0x14 ^ 0x37) << 1) << 1;
        intConstants[5] = (0x5F ^ 0x54) << 1 ^ (0x7E ^ 0x63);
        intConstants[6] = 1;
        intConstants[7] = 1 << 1 | 1;
        intConstants[8] = 1 << (1 << (1 << 1));
        intConstants[9] = 0x1F ^ 0xE;
        intConstants[10] = ((0x91 ^ 0x80) << 3 ^ 23 + 72 - 94 + 128) << 1;
        intConstants[11] = 1 << (1 << 1);
        intConstants[12] = 21925 + 39176 - 15974 + 20408;
        intConstants[13] = (1 << 1 | 1) << (1 << 1) ^ (0x4B ^ 0x42);
        intConstants[14] = (1 << 1 | 1) << 1;
        intConstants[15] = ((0x41 ^ 0x4A) << (1 << 1 | 1) ^ (0xFE ^ 0xBF)) << (1 << 1);
        intConstants[16] = 1 << ((1 << 1 | 1) << 1);
        intConstants[17] = 1 << (0x8B ^ 0x8E);
        intConstants[18] = 1 << (0x94 ^ 0x93);
        intConstants[19] = 0x8E ^ 0x87;
        intConstants[20] = (1 << 1 | 1) << (1 << 1);
        intConstants[21] = 0x50 ^ 0x5D;
        intConstants[22] = (0x18 ^ 0x1F) << 1;
        intConstants[23] = 0xAD ^ 0xA2;
        intConstants[24] = 0x81 ^ 0x92;
        intConstants[25] = (0x27 ^ 0x44 ^ (0xB6 ^ 0x85) << 1) << (1 << 1);
        intConstants[26] = (0x57 ^ 0x66) << 1 ^ (0xE8 ^ 0x9F);
        intConstants[27] = (0x9E ^ 0xAB ^ (0x31 ^ 0x2E) << 1) << 1;
        intConstants[28] = 92 + 73 - 60 + 72 ^ (0x47 ^ 0x14) << 1;
        intConstants[29] = (1 << 1 | 1) << (1 << 1 | 1);
        intConstants[30] = 0x73 ^ 0x6A;
        intConstants[31] = (0x77 ^ 0x7A) << 1;
        intConstants[32] = 0x55 ^ 0x4E;
        intConstants[33] = (0xBD ^ 0xBA) << (1 << 1);
        intConstants[34] = 0x30 ^ 0x2D;
    }

    /**
     * Writes the carried block as a numeric id and a metadata value, both as shorts, under keys
     * taken from the decoded table.
     */
    @Override
    public void writeEntityToNBT(final CompoundTag nbtTagCompound) {
        super.writeEntityToNBT(nbtTagCompound);
        final IBlockState2 blockState = this.getBlockState();
        nbtTagCompound.putShort(decodedStrings[intConstants[0]], (short) Block.getIdFromBlock(blockState.getBlock()));
        nbtTagCompound.putShort(decodedStrings[intConstants[6]], (short) blockState.getBlock().getMetaFromState(blockState));
    }

    @Override
    protected Item getDropItem() {
        return Items.lootItem;
    }

    /**
     * Three-way compare on floats; a NaN on either side falls through to 1.
     */
    private static int compareFloats(final float n, final float n2) {
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }

    /**
     * Constant 2.55 replaces the parent's offset; canAttackPlayer and teleportNearEntity add a
     * target's getYOffset to its posY.
     */
    @Override
    public float getYOffset() {
        return 2.55F;
    }

    @Override
    protected String getHurtSound() {
        return HostileCreature.decodedStrings[HostileCreature.intConstants[20]];
    }

    /**
     * Writes the byte that isAngry reads: intConstants[6] (1) for true, intConstants[0] for false.
     */
    public void setAngry(final boolean angry) {
        final int intValue = HostileCreature.intConstants[10];
        int intConstant;
        if (isNonZero(angry ? 1 : 0)) {
            intConstant = HostileCreature.intConstants[6];
        }
        else {
            intConstant = HostileCreature.intConstants[0];
        }
        // updateValue goes through the watcher, so the flag reaches clients as well as the server.
        this.dataWatcher.updateValue(intValue, Byte.valueOf((byte) intConstant));
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    /**
     * Base64-decodes the input to a UTF-8 string, then XORs each character with the key character
     * at the same position modulo the key length; with a 3-character key, input positions 0, 3 and
     * 6 all use key character 0.
     */
    private static String decodeXor(String encrypted, final String password) {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        final StringBuilder builder;
        final StringBuilder sb = builder = new StringBuilder();

        final char[] charArray = password.toCharArray();
        int n = intConstants[0];

        final char[] charArray2 = encrypted.toCharArray();

        for (int length = charArray2.length, i = intConstants[0]; isLessThan(i, length); ++i) {
            final char c = charArray2[i];
            final char[] array = charArray;
            // n advances with i, so the key index is simply i modulo the key length.
            final int n2 = n;
            final char[] array2 = charArray;

            sb.append((char)(c ^ array[n2 % array2.length]));
            ++n;
        }

        return String.valueOf(builder);
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    // The encoded string table is carried in this class's source file name.
    private static void initEncodedStrings() {
        // Stack element intConstants[0] supplies the file name; getFileName returns null when the
        // class carries no source-file attribute, and the substring call would then throw.
        final String name = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Takes the text after the first 'ä' up to the last 'ü' and splits it on 'ö'; the
        // resulting order is what initDecodedStrings indexes.
        HostileCreature.encodedStrings = name.substring(name.indexOf("ä") + intConstants[6], name.lastIndexOf("ü")).split("ö");
    }

    /**
     * On the client only, spawns intConstants[1] teleport particles per tick in a box as wide as
     * the mob and about as tall, with random drift of up to ±1 sideways and 0 to -1 vertically.
     */
    @Override
    public void onUpdate() {
        if (isNonZero(this.world.isRemote ? 1 : 0)) {
            for (int j = intConstants[0]; isLessThan(j, intConstants[1]); ++j) {
                this.world.spawnParticle(ParticleType.TELEPORT, this.posX + (this.rand.nextDouble() - 0.5D) * this.width, this.posY + this.rand.nextDouble() * this.height - 0.25D, this.posZ + (this.rand.nextDouble() - 0.5D) * this.width, (this.rand.nextDouble() - 0.5D) * 2.0D, -this.rand.nextDouble(), (this.rand.nextDouble() - 0.5D) * 2.0D, new int[intConstants[0]]);
            }
        }
        // Resets the jump flag before the parent update.
        this.isJumping = (intConstants[0] != 0);
        super.onUpdate();
    }

    /**
     * Drops rand.nextInt(intConstants[1] + amount) items one at a time, so each point of amount
     * raises the highest possible count by one, and the count can be zero.
     */
    @Override
    protected void dropLoot(final boolean b, final int amount) {
        final Item drop = this.getDropItem();
        if (isNotNull(drop)) {
            for (int n = this.rand.nextInt(intConstants[1] + amount), j = intConstants[0]; isLessThan(j, n); ++j) {
                this.dropItem(drop, HostileCreature.intConstants[6]);
            }
        }
    }

    /**
     * Runs once per AI tick before the parent's tasks, in three steps: take damage when wet, calm
     * down at random, and flee sunlight by teleporting.
     */
    @Override
    protected void updateAITasks() {
        if (isNonZero(this.isWet() ? 1 : 0)) {
            // One point of damage from the TextStyle.ITALIC_ALT source each tick while isWet
            // holds.
            this.attackEntityFrom(TextStyle.ITALIC_ALT, 1.0F);
        }
        // A random calm-down happens only while no attack is pending, with a 1 in intConstants[15]
        // chance each tick.
        if (isNonZero(this.isAngry() ? 1 : 0) && isZero(this.attackPending ? 1 : 0) && isZero(this.rand.nextInt(intConstants[15]))) {
            this.setAngry(intConstants[0] != 0);
        }
        if (isNonZero(this.world.isDaytime() ? 1 : 0)) {
            final float brightness = this.getBrightness(1.0F);
            // Needs brightness strictly above 0.5 and open sky at the mob's block position.
            if (isPositive(compareFloatsDescending(brightness, 0.5F)) && isNonZero(this.world.canSeeSky(new IntPos3(this)) ? 1 : 0)) {
                // The chance grows with light: at brightness 1.0 the bar is (1.0 - 0.4) * 2 = 1.2,
                // so a roll of rand * 30 beats it about 1.2 / 30 = 4% of ticks; at 0.6 it is 0.4 /
                // 30, about 1.3%.
                if (isNegative(compareFloats(this.rand.nextFloat() * 30.0f, (brightness - 0.4f) * 2.0f))) {
                    // Drops the target and resets anger and the pending flag before moving, so no
                    // chase carries over to the new spot.
                    this.setAttackTarget((EntityLivingBase)null);
                    this.setAngry(intConstants[0] != 0);
                    this.attackPending = (intConstants[0] != 0);
                    this.teleportRandomly();
                }
            }
        }
        super.updateAITasks();
    }

    /**
     * Picks a point up to 32 blocks either way on X and Z ((rand - 0.5) * 64) and shifts Y by
     * nextInt(intConstants[16]) minus intConstants[17], then leaves the checks to teleportTo.
     */
    protected boolean teleportRandomly() {
        return this.teleportTo(this.posX + (this.rand.nextDouble() - 0.5) * 64.0, this.posY + (this.rand.nextInt(intConstants[16]) - intConstants[17]), this.posZ + (this.rand.nextDouble() - 0.5) * 64.0);
    }

    /**
     * Moves the mob to the requested point, then lowers it until there is solid ground below. The
     * move is kept only if the final box hits nothing and touches no liquid. On success it draws a
     * particle trail and plays two sounds; on failure it puts the mob back and returns false.
     */
    protected boolean teleportTo(double posX, double posY, double posZ) {
        // The starting position is saved for the rollback and for the start of the particle trail.
        final double posX2 = this.posX;
        final double posY2 = this.posY;
        final double posZ2 = this.posZ;
        this.posX = posX;
        this.posY = posY;
        this.posZ = posZ;
        int flag = intConstants[0];
        IntPos3 intPos = new IntPos3(this.posX, this.posY, this.posZ);
        // A target in an unloaded chunk is never checked and always rolls back.
        if (isNonZero(this.world.isBlockLoaded(intPos) ? 1 : 0)) {
            boolean foundGround = intConstants[0] != 0;
            // Walks down one block at a time while the block below does not block movement; it
            // stops at y 0, so falling through the bottom leaves foundGround unset and the move is
            // undone.
            while (isZero(foundGround ? 1 : 0) && isPositive(intPos.getY())) {
                final IntPos3 below = intPos.down();
                if (isNonZero(this.world.getBlockState(below).getBlock().getMaterial().blocksMovement() ? 1 : 0)) {
                    foundGround = (intConstants[6] != 0);
                }
                else {
                    --this.posY;
                    intPos = below;
                }
            }
            if (isNonZero(foundGround ? 1 : 0)) {
                // The parent setPosition is used so the bounding box moves with the new
                // coordinates before the collision checks.
                super.setPosition(this.posX, this.posY, this.posZ);
                // Both checks run on the box at the final lowered position.
                if (isNonZero(this.world.getCollidingBoundingBoxes(this, this.getBoundingBox()).isEmpty() ? 1 : 0) && isZero(this.world.isAnyLiquid(this.getBoundingBox()) ? 1 : 0)) {
                    flag = intConstants[6];
                }
            }
        }
        if (isNonZero(flag)) {
            for (int count = intConstants[18], i = intConstants[0]; isLessThan(i, count); ++i) {
                // Spreads the intConstants[18] particles evenly along the path: progress runs from
                // 0 at the first particle to 1 at the last, so particle i sits i/(count-1) of the
                // way from the old point to the new one, plus random scatter.
                final double progress = i / (count - 1.0);
                final float motionX = (this.rand.nextFloat() - 0.5f) * 0.2f;
                final float motionY = (this.rand.nextFloat() - 0.5f) * 0.2f;
                final float motionZ = (this.rand.nextFloat() - 0.5f) * 0.2f;
                final double particleX = posX2 + (this.posX - posX2) * progress + (this.rand.nextDouble() - 0.5) * this.width * 2.0;
                final double particleY = posY2 + (this.posY - posY2) * progress + this.rand.nextDouble() * this.height;
                final double particleZ = posZ2 + (this.posZ - posZ2) * progress + (this.rand.nextDouble() - 0.5) * this.width * 2.0;
                this.world.spawnParticle(ParticleType.TELEPORT, particleX, particleY, particleZ, motionX, motionY, motionZ, new int[intConstants[0]]);
            }
            // The first sound plays at the old position, the second at the mob's new one.
            this.world.playSound(posX2, posY2, posZ2, HostileCreature.decodedStrings[HostileCreature.intConstants[2]], 1.0F, 1.0F);
            this.playSound(HostileCreature.decodedStrings[HostileCreature.intConstants[3]], 1.0F, 1.0F);
            return intConstants[6] != 0;
        }
        // setPositionAndUpdate also restores the coordinates changed on the lines above.
        this.setPositionAndUpdate(posX2, posY2, posZ2);
        return intConstants[0] != 0;
    }

    private static boolean isNegative(final int n) {
        return n < 0;
    }

    /**
     * Mirrors compareFloats but a NaN falls through to -1, so isPositive on its result is false
     * for NaN brightness.
     */
    private static int compareFloatsDescending(final float n, final float n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }

    /**
     * True only when the watched byte is above zero; setAngry writes intConstants[6] (1) for the
     * angry case.
     */
    public boolean isAngry() {
        return (isPositive(this.dataWatcher.getByte(HostileCreature.intConstants[10])) ? HostileCreature.intConstants[6] : HostileCreature.intConstants[0]) != 0;
    }

    /**
     * Picks between two decoded sound names by the anger flag.
     */
    @Override
    protected String getAmbientSound() {
        String s;
        if (isNonZero(this.isAngry() ? 1 : 0)) {
            s = HostileCreature.decodedStrings[HostileCreature.intConstants[19]];
        }
        else {
            s = HostileCreature.decodedStrings[HostileCreature.intConstants[4]];
        }
        return s;
    }

    /**
     * Same ordering as compareFloatsDescending, for doubles; NaN yields -1.
     */
    private static int compareDoublesDescending(final double n, final double n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }

    private static boolean isSameObject(final Object o, final Object o2) {
        return o == o2;
    }

    /**
     * Used to close in on a distant target: lands about 16 blocks from the current spot, toward
     * the entity, with random jitter of up to 4 blocks on X and Z.
     */
    protected boolean teleportNearEntity(final Entity entity) {
        // Vector from the entity to the mob's middle height, so subtracting it below moves toward
        // the entity; with the entity due east, x is about -1 and the new X is about posX + 16.
        Vector3 vector3 = new Vector3(this.posX - entity.posX, this.getBoundingBox().minY + this.height / 2.0f - entity.posY + entity.getYOffset(), this.posZ - entity.posZ);
        vector3 = vector3.normalized();
        final double n = 16.0;
        return this.teleportTo(this.posX + (this.rand.nextDouble() - 0.5) * 8.0 - vector3.x * n, this.posY + (this.rand.nextInt(HostileCreature.intConstants[8]) - HostileCreature.intConstants[3]) - vector3.y * n, this.posZ + (this.rand.nextDouble() - 0.5) * 8.0 - vector3.z * n);
    }

    /**
     * Entities other than PassiveMob that cause damage get the special handling first.
     * CommandTranslation sources never reach the parent: the mob tries to teleport away and the
     * result of that attempt is returned instead. Every other source does reach
     * super.attackEntityFrom.
     */
    @Override
    public boolean attackEntityFrom(final TextStyle damageSource, final float amount) {
        // Invulnerable: returns the intConstants[0] flag with no side effects.
        if (isNonZero(this.isEntityInvulnerable(damageSource) ? 1 : 0)) {
            return (intConstants[0] != 0);
        }
        if (!isNotNull(damageSource.getSource()) || isZero(damageSource.getSource() instanceof PassiveMob ? 1 : 0)) {
            // The anger flag is only written on the server.
            if (isZero(this.world.isRemote ? 1 : 0)) {
                this.setAngry(intConstants[6] != 0);
            }
            // Player hits of the HolderSlot kind: if the player's interactionManager reports
            // isActive, setAngry gets the intConstants[0] flag; otherwise attackPending is set.
            if (isNonZero(damageSource instanceof HolderSlot ? 1 : 0) && isNonZero(damageSource.getSource() instanceof EntityPlayer ? 1 : 0)) {
                if (isNonZero(damageSource.getSource() instanceof ServerPlayerEntity ? 1 : 0) && isNonZero(((ServerPlayerEntity) damageSource.getSource()).interactionManager.isActive() ? 1 : 0)) {
                    this.setAngry(intConstants[0] != 0);
                }
                else {
                    this.attackPending = (intConstants[6] != 0);
                }
            }
            if (isNonZero(damageSource instanceof CommandTranslation ? 1 : 0)) {
                this.attackPending = (intConstants[0] != 0);
                // Up to intConstants[16] teleport attempts; true is returned on the first that
                // lands, and if none does the hit still counts as not taken.
                for (int i = intConstants[0]; isLessThan(i, intConstants[16]); ++i) {
                    if (isNonZero(this.teleportRandomly() ? 1 : 0)) {
                        return intConstants[6] != 0;
                    }
                }
                return intConstants[0] != 0;
            }
        }
        final boolean attackEntityFrom = super.attackEntityFrom(damageSource, amount);
        // After normal damage, an isItalic source triggers a random teleport unless
        // rand.nextInt(intConstants[4]) rolls zero.
        if (isNonZero(damageSource.isItalic() ? 1 : 0) && isNonZero(this.rand.nextInt(intConstants[4]))) {
            this.teleportRandomly();
        }
        return attackEntityFrom;
    }

    /**
     * Base attribute values: 40 on speedLimit, 0.3 on threshold (the attribute speedModifier is
     * added to), 7 on radius and 64 on rangeLimit.
     */
    @Override
    protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        this.getEntityAttribute(Attributes2.speedLimit).setScale(40.0D);
        this.getEntityAttribute(Attributes2.threshold).setScale(0.30000001192092896D);
        this.getEntityAttribute(Attributes2.radius).setScale(7.0D);
        this.getEntityAttribute(Attributes2.rangeLimit).setScale(64.0D);
    }

    /**
     * Decides whether a player is staring at the mob. Wearing the item of block registryEntry159
     * in armor slot intConstants[7] rules it out at once. Otherwise the player's look vector must
     * point almost exactly at the mob's middle, and the player must also have line of sight.
     */
    private boolean canAttackPlayer(final EntityPlayer p) {
        final ItemStack2 stack = p.inventory.armorInventory[intConstants[7]];
        if (isNotNull(stack)) {
            if (isSameObject(stack.getItem(), Item.fromBlock(RegistryBootstrap.registryEntry159))) {
                return intConstants[0] != 0;
            }
        }
        final Vector3 look = p.getLook(1.0f).normalized();
        Vector3 toSelf = new Vector3(this.posX - p.posX, this.getBoundingBox().minY + this.height / 2.0f - (p.posY + p.getYOffset()), this.posZ - p.posZ);
        // Taken before normalising, since the raw vector's length2 sets how tight the angle test
        // is.
        final double distance = toSelf.length2();
        toSelf = toSelf.normalized();
        final double dot = look.dot(toSelf);
        // Cutoff is 1 - 0.025 / d: at d = 10 the dot product must exceed 0.9975, at d = 100 it
        // must exceed 0.99975, so farther players must aim more precisely.
        if (isPositive(compareDoublesDescending(dot, 1.0 - 0.025 / distance))) {
            return p.canEntityBeSeen(this);
        }
        return intConstants[0] != 0;
    }

    /**
     * Stores the state's id masked with intConstants[12] as a short; getBlockState applies the
     * same mask when reading back.
     */
    public void setCarriedState(IBlockState2 blockState) {
        this.dataWatcher.updateValue(intConstants[8], Short.valueOf((short) (Block.stateIds.getId(blockState) & intConstants[12])));
    }

    /**
     * Task that lifts a nearby block into the owner's carried slot and replaces it in the world.
     */
    static class BlockPlaceGoal extends AiTask {
        private static String[] decodedStrings;
        private static int[] intConstants;
        private HostileCreature owner;
        private static String[] targetStrings;

        static {
            // Same ordering need as the outer class: constants, then file-name parts, then
            // decoding.
            initIntConstants();
            initEncodedStrings();
            initDecodedStrings();
        }

        private static void initIntConstants() {
            intConstants = new int[4];
            intConstants[0] = 1 << (1 << 1 | 1) & ~(1 << (1 << 1 | 1));
            intConstants[1] = (0xA7 ^ 0xA2) << (1 << 1);
            intConstants[2] = 1;
            intConstants[3] = 1 << 1;
        }

        private static String decryptBlowfish(final String encrypted, final String secret) {
            try {
                final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                final Cipher cipher = Cipher.getInstance("Blowfish");
                cipher.init(intConstants[3], keySpec);

                return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            }
            catch(final Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        private static void initEncodedStrings() {
            // Puts the split parts in decodedStrings; initDecodedStrings then decrypts from there
            // into targetStrings and nulls decodedStrings.
            final String name = new Exception().getStackTrace()[intConstants[0]].getFileName();
            decodedStrings = name.substring(name.indexOf("ä") + intConstants[2], name.lastIndexOf("ü")).split("ö");
        }

        /**
         * Runs only when the game rule named by targetStrings is on and the owner is carrying an
         * AIR-material state, and then only on a 1 in intConstants[1] roll.
         */
        @Override
        public boolean canUse() {
            if (isZero(this.owner.world.getGameRules().getBoolean(BlockPlaceGoal.targetStrings[BlockPlaceGoal.intConstants[0]]) ? 1 : 0)) {
                return BlockPlaceGoal.intConstants[0] != 0;
            }
            if (isNotSameObject(this.owner.getBlockState().getBlock().getMaterial(), Material.AIR)) {
                return BlockPlaceGoal.intConstants[0] != 0;
            }
            if (isNonZero(this.owner.getRandom().nextInt(BlockPlaceGoal.intConstants[1]))) {
                return BlockPlaceGoal.intConstants[0] != 0;
            }
            return BlockPlaceGoal.intConstants[2] != 0;
        }

        /**
         * Samples one block in a 4 by 4 horizontal area centred on the owner and up to 3 blocks
         * above its feet; only blocks in protectedBlocks are lifted.
         */
        @Override
        public void update() {
            final Random random = this.owner.getRandom();
            final World world = this.owner.world;

            // Flooring posX - 2 + [0, 4) gives an X from floor(posX - 2) to floor(posX + 2),
            // depending on the fraction.
            final int x = FastMath.floor(this.owner.posX - 2.0 + random.nextDouble() * 4.0);
            final int y = FastMath.floor(this.owner.posY + random.nextDouble() * 3.0);
            final int z = FastMath.floor(this.owner.posZ - 2.0 + random.nextDouble() * 4.0);
            final IntPos3 intPos = new IntPos3(x, y, z);
            final IBlockState2 blockState = world.getBlockState(intPos);
            final Block block = blockState.getBlock();

            if (isNonZero(HostileCreature.protectedBlocks.contains(block) ? 1 : 0)) {
                // The carried state is set before the world block is overwritten, so the state
                // read above is what the owner holds.
                this.owner.setCarriedState(blockState);
                // Replaced with the default state of registryEntry009, the same state SpawnGoal
                // writes into the carried slot after putting a block down.
                world.setBlockState(intPos, RegistryBootstrap.registryEntry009.getDefaultState());
            }
        }

        private static boolean isZero(final int n) {
            return n == 0;
        }

        private static boolean isNotSameObject(final Object o, final Object o2) {
            return o != o2;
        }

        public BlockPlaceGoal(final HostileCreature owner) {
            this.owner = owner;
        }

        /**
         * Only one entry is decoded, from parts 0 and 1 of the file-name table.
         */
        private static void initDecodedStrings() {
            BlockPlaceGoal.targetStrings = new String[BlockPlaceGoal.intConstants[2]];

            BlockPlaceGoal.targetStrings[BlockPlaceGoal.intConstants[0]] = decryptBlowfish(BlockPlaceGoal.decodedStrings[BlockPlaceGoal.intConstants[0]], BlockPlaceGoal.decodedStrings[BlockPlaceGoal.intConstants[2]]);

            BlockPlaceGoal.decodedStrings = null;
        }

        private static boolean isNonZero(final int n) {
            return n != 0;
        }
    }

    /**
     * Task that places the owner's carried block at a nearby spot and then clears the carried
     * slot.
     */
    static class SpawnGoal extends AiTask {
        private static String[] encodedStrings;
        private static String[] decodedStrings;
        private HostileCreature owner;
        private static int[] intConstants;

        static {
            initIntConstants();
            initEncodedStrings();
            initDecodedStrings();
        }

        private static void initDecodedStrings() {
            SpawnGoal.decodedStrings = new String[SpawnGoal.intConstants[2]];

            SpawnGoal.decodedStrings[SpawnGoal.intConstants[0]] = decodeXor(SpawnGoal.encodedStrings[SpawnGoal.intConstants[0]], SpawnGoal.encodedStrings[SpawnGoal.intConstants[2]]);

            SpawnGoal.encodedStrings = null;
        }

        /**
         * Mirror of BlockPlaceGoal.canUse: runs only when its game rule is on and the carried
         * state is not AIR material, with a 1 in intConstants[1] chance per check.
         */
        @Override
        public boolean canUse() {
            if (isZero(this.owner.world.getGameRules().getBoolean(SpawnGoal.decodedStrings[SpawnGoal.intConstants[0]]) ? 1 : 0)) {
                return SpawnGoal.intConstants[0] != 0;
            }
            if (isSameObject(this.owner.getBlockState().getBlock().getMaterial(), Material.AIR)) {
                return SpawnGoal.intConstants[0] != 0;
            }
            if (isNonZero(this.owner.getRandom().nextInt(SpawnGoal.intConstants[1]))) {
                return SpawnGoal.intConstants[0] != 0;
            }
            return SpawnGoal.intConstants[2] != 0;
        }

        private static boolean isNotSameObject(final Object o, final Object o2) {
            return o != o2;
        }

        private static boolean isNonZero(final int n) {
            return n != 0;
        }



        private static void initIntConstants() {
            intConstants = new int[4];

            intConstants[0] = (0x9C ^ 0xAD) & ~(0x19 ^ 0x28);
            intConstants[1] = (0xD7 ^ 0xAA) << (1 << (1 << 1));
            intConstants[2] = 1;
            intConstants[3] = 1 << 1 | 1;
        }

        /**
         * Tries one random cell within one block on X and Z and up to 2 blocks up; one sample per
         * update, so a failed check just waits for the next tick.
         */
        @Override
        public void update() {
            final Random random = this.owner.getRandom();
            final World world = this.owner.world;

            final int x = FastMath.floor(this.owner.posX - 1.0 + random.nextDouble() * 2.0);
            final int y = FastMath.floor(this.owner.posY + random.nextDouble() * 2.0);
            final int z = FastMath.floor(this.owner.posZ - 1.0 + random.nextDouble() * 2.0);
            final IntPos3 intPos = new IntPos3(x, y, z);
            final Block current = world.getBlockState(intPos).getBlock();
            final Block below = world.getBlockState(intPos.down()).getBlock();

            if (isNonZero(this.canSpawnAt(world, intPos, this.owner.getBlockState().getBlock(), current, below) ? 1 : 0)) {
                // Places with update flags intConstants[3] and only then clears the carried slot,
                // so the block is never held and placed at the same time.
                world.setBlockState(intPos, this.owner.getBlockState(), SpawnGoal.intConstants[3]);
                this.owner.setCarriedState(RegistryBootstrap.registryEntry009.getDefaultState());
            }
        }

        private static boolean isZero(final int n) {
            return n == 0;
        }

        private static boolean isSameObject(final Object o, final Object o2) {
            return o == o2;
        }

        /**
         * Same XOR scheme as the outer decodeXor, reading SpawnGoal's own constant table.
         */
        private static String decodeXor(String encrypted, final String password) {
            encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

            final StringBuilder builder;
            final StringBuilder sb = builder = new StringBuilder();

            final char[] charArray = password.toCharArray();
            int n = SpawnGoal.intConstants[0];

            final char[] charArray2 = encrypted.toCharArray();

            for (int length = charArray2.length, i = SpawnGoal.intConstants[0]; isLessThan(i, length); ++i) {
                final char c = charArray2[i];
                final char[] array = charArray;
                final int n2 = n;
                final char[] array2 = charArray;

                sb.append((char)(c ^ array[n2 % array2.length]));
                ++n;
            }

            return String.valueOf(builder);
        }

        private static boolean isLessThan(final int n, final int n2) {
            return n < n2;
        }

        /**
         * Placement needs all four: the carried block accepts the spot, the spot is AIR, the block
         * below is not AIR, and the block below is a full cube.
         */
        private boolean canSpawnAt(final World world, final IntPos3 pos, final Block template, final Block current, final Block below) {
            if (isZero(template.canPlaceBlockAt(world, pos) ? 1 : 0)) {
                return SpawnGoal.intConstants[0] != 0;
            }
            if (isNotSameObject(current.getMaterial(), Material.AIR)) {
                return SpawnGoal.intConstants[0] != 0;
            }
            if (isSameObject(below.getMaterial(), Material.AIR)) {
                return SpawnGoal.intConstants[0] != 0;
            }
            if (isZero(below.isFullCube() ? 1 : 0)) {
                return SpawnGoal.intConstants[0] != 0;
            }
            return SpawnGoal.intConstants[2] != 0;
        }

        /**
         * Same file-name parsing as the outer class, with this class's own indexes.
         */
        private static void initEncodedStrings() {
            final String name = new Exception().getStackTrace()[SpawnGoal.intConstants[0]].getFileName();
            SpawnGoal.encodedStrings = name.substring(name.indexOf("ä") + SpawnGoal.intConstants[2], name.lastIndexOf("ü")).split("ö");
        }

        public SpawnGoal(final HostileCreature owner) {
            this.owner = owner;
        }
    }

    /**
     * Player-targeting task built in two phases. canUse only picks a candidate player into target2
     * and leaves target untouched; canContinue keeps that candidate while the owner still sees it
     * stared at. After attackDelay ticks, update promotes it to target and runs the parent's
     * start. From then on, update also handles teleport-based chasing.
     */
    static class NearestTargetGoal extends NearestAttackGoal {
        private int cooldown;
        private HostileCreature owner;
        private static String[] decodedStrings;
        private EntityPlayer target2;
        private static String[] encodedStrings;
        private int attackDelay;
        private static int[] intConstants;

        static {
            initIntConstants();
            initEncodedStrings();
            initDecodedStrings();
        }

        private static void initIntConstants() {
            intConstants = new int[6];

            intConstants[0] = 1;
            intConstants[1] = (0x16 ^ 0x39 ^ 1 << 1) << 1 & ((0x13 ^ 0x66 ^ (0x59 ^ 0x52) << (1 << 1 | 1)) << 1 ^ -" ".length());
            intConstants[2] = 0x67 ^ 0x62;
            intConstants[3] = (0xA5 ^ 0xAA) << 1;
            intConstants[4] = 1 << (1 << 1 | 1);
            intConstants[5] = 1 << 1;
        }

        /**
         * Resets the warm-up and teleport counters each time the task begins; the parent's start
         * is left for update to call.
         */
        @Override
        public void start() {
            this.attackDelay = NearestTargetGoal.intConstants[2];
            this.cooldown = NearestTargetGoal.intConstants[1];
        }

        /**
         * Passes intConstants[0] (1 here), so the parent gets true as its flag.
         */
        public NearestTargetGoal(final HostileCreature owner) {
            super(owner, EntityPlayer.class, NearestTargetGoal.intConstants[0] != 0);
            this.owner = owner;
        }

        @Override
        public void update() {
            if (isNotNull(this.target2)) {
                // Counts down one per tick; the promotion happens on the tick the delay reaches
                // zero or below.
                if (isNotPositive(this.attackDelay -= NearestTargetGoal.intConstants[0])) {
                    this.target = this.target2;
                    this.target2 = null;

                    // Calls the parent's start, not this class's, so attackDelay and cooldown are
                    // not reset at the moment the target is locked.
                    super.start();

                    this.owner.playSound(NearestTargetGoal.decodedStrings[NearestTargetGoal.intConstants[1]], 1.0F, 1.0F);
                    this.owner.setAngry(NearestTargetGoal.intConstants[0] != 0);

                    final AttributeInstance speed = this.owner.getEntityAttribute(Attributes2.threshold);
                    // Paired with removeEntry in stop, so the speed boost lasts only while the
                    // task is running.
                    speed.addEntry(HostileCreature.speedModifier);
                }
            }
            else {
                if (isNotNull(this.target)) {
                    // A player who is still staring makes the mob blink away if closer than 4
                    // blocks (squared distance below 16), and keeps the cooldown reset.
                    if (isNonZero(this.target instanceof EntityPlayer ? 1 : 0) && isNonZero(this.owner.canAttackPlayer((EntityPlayer)this.target) ? 1 : 0)) {
                        if (isNegative(compareDoublesAscending(this.target.getDistanceSq(this.owner), 16.0))) {
                            this.owner.teleportRandomly();
                        }
                        this.cooldown = NearestTargetGoal.intConstants[1];
                    }
                    else if (isPositive(compareDoublesDescending(this.target.getDistanceSq(this.owner), 256.0))) {
                        // Only past 16 blocks (squared distance above 256) does the counter run;
                        // the old value is compared, so the teleport is tried on the tick after
                        // cooldown reaches intConstants[3], and only a successful move resets it.
                        final int cooldown = this.cooldown;
                        this.cooldown += NearestTargetGoal.intConstants[0];
                        if (isAtLeast(cooldown, NearestTargetGoal.intConstants[3])) {
                            if (isNonZero(this.owner.teleportNearEntity((Entity)this.target) ? 1 : 0)) {
                                this.cooldown = NearestTargetGoal.intConstants[1];
                            }
                        }
                    }
                }
                super.update();
            }
        }

        private static boolean isNegative(final int n) {
            return n < 0;
        }

        private static boolean isZero(final int n) {
            return n == 0;
        }

        /**
         * While a candidate is pending, losing the stare ends the task. Keeping it sets
         * owner.attackPending to true, which also stops the random calm-down in updateAITasks.
         */
        @Override
        public boolean canContinue() {
            if (isNotNull(this.target2)) {
                if (isZero(this.owner.canAttackPlayer(this.target2) ? 1 : 0)) {
                    return NearestTargetGoal.intConstants[1] != 0;
                }

                this.owner.attackPending = (NearestTargetGoal.intConstants[0] != 0);

                this.owner.faceEntity(this.target2, 10.0F, 10.0F);
                return NearestTargetGoal.intConstants[0] != 0;
            }
            return super.canContinue();
        }

        /**
         * Uses stack element intConstants[1] for the file name, unlike the other two nested
         * classes.
         */
        private static void initEncodedStrings() {
            final String name = new Exception().getStackTrace()[NearestTargetGoal.intConstants[1]].getFileName();

            NearestTargetGoal.encodedStrings = name.substring(name.indexOf("ä") + NearestTargetGoal.intConstants[0], name.lastIndexOf("ü")).split("ö");
        }

        private static boolean isAtLeast(final int n, final int n2) {
            return n >= n2;
        }

        /**
         * A single DES-decoded entry, used as the sound played on promotion.
         */
        private static void initDecodedStrings() {
            NearestTargetGoal.decodedStrings = new String[NearestTargetGoal.intConstants[0]];

            NearestTargetGoal.decodedStrings[intConstants[1]] = decryptDes(NearestTargetGoal.encodedStrings[intConstants[1]], NearestTargetGoal.encodedStrings[intConstants[0]]);

            NearestTargetGoal.encodedStrings = null;
        }

        private static boolean isNotNull(final Object o) {
            return o != null;
        }

        private static int compareDoublesDescending(final double n, final double n2) {
            return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
        }

        private static boolean isNonZero(final int n) {
            return n != 0;
        }

        /**
         * Candidates are players inside the owner's box grown by followRange on X and Z and by 4
         * on Y, passed through the parent's filter and sorted by its comparator; the entry at
         * index intConstants[1] becomes target2.
         */
        @Override
        public boolean canUse() {
            final double followRange = this.getFollowRange();
            final List<EntityPlayer> players = this.entity.world.getEntitiesWithinAABB(EntityPlayer.class, this.entity.getBoundingBox().expand(followRange, 4.0, followRange), this.filter);
            Collections.sort(players, this.comparator);
            if (isNonZero(players.isEmpty() ? 1 : 0)) {
                return NearestTargetGoal.intConstants[1] != 0;
            }
            this.target2 = players.get(NearestTargetGoal.intConstants[1]);
            return NearestTargetGoal.intConstants[0] != 0;
        }

        private static boolean isNotPositive(final int n) {
            return n <= 0;
        }

        private static int compareDoublesAscending(final double n, final double n2) {
            return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
        }

        /**
         * Same key derivation as the outer decryptDes: MD5 cut to intConstants[4] (1 << 3 = 8)
         * bytes, opened with mode intConstants[5] (1 << 1), matching the outer class's
         * intConstants[1].
         */
        private static String decryptDes(String encrypted, final String secret) {
            try {
                final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(secret.getBytes(StandardCharsets.UTF_8)), NearestTargetGoal.intConstants[4]), "DES");
                final Cipher cipher = Cipher.getInstance("DES");

                cipher.init(NearestTargetGoal.intConstants[5], keySpec);

                return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            }
            catch(final Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Undoes what update set up: drops the pending candidate, writes the anger flag from
         * intConstants[1], and removes the speed modifier before the parent's stop runs.
         */
        @Override
        public void stop() {
            this.target2 = null;
            this.owner.setAngry(NearestTargetGoal.intConstants[1] != 0);
            final AttributeInstance speed = this.owner.getEntityAttribute(Attributes2.threshold);
            speed.removeEntry(HostileCreature.speedModifier);
            super.stop();
        }

        private static boolean isPositive(final int n) {
            return n > 0;
        }

    }
}
