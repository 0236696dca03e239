/*
 * Defines a swimming hostile creature whose static initializer first fills an int table, then
 * splits a string table out of the runtime-reported source file name and decrypts it into names
 * used as NBT keys and sound ids. Entity state that clients must see lives in two data-watcher
 * ints: a bit-flag word (tamed and sitting bits, written through setDataFlag) and the id of the
 * entity being attacked (written through setCommandData). Server-side, AttackGoal charges for
 * getMaxAttackTicks ticks and then deals damage, WolfMoveHelper steers swimming and sets the
 * sitting bit, and WolfTargetSelector filters targets. Client-side, onLivingUpdate reads those
 * watcher values to animate the tail and wag values and to draw the bubble line toward the target.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.base.Predicate;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WolfEntity extends Creature {
    /**
     * Current and previous-tick wag values; getWagProgress interpolates between them with
     * partialTicks, so prevWagProgress must be copied before wagProgress changes each tick.
     */
    private float wagProgress;
    private float prevWagProgress;
    /**
     * Per-tick increment added to tailAngle; onLivingUpdate eases it toward a target that depends
     * on water and sitting state.
     */
    private float wagSpeed;
    /**
     * Tail angle and its previous-tick copy, interpolated by getTailAngle for smooth rendering
     * between ticks.
     */
    private float tailAngle;
    private float prevTailAngle;
    /**
     * Wander goal kept so it can be re-activated when damaged or when an attack stops, and have
     * its range widened on taming.
     */
    private WanderAround aiSit;
    /**
     * Client-side flag set while falling onto a solid block; the next tick with upward motion
     * plays a sound when it is set.
     */
    private boolean hasSpecialTarget;
    /**
     * Attack charge counter: reset by status update constants[11], advanced each client tick up to
     * getMaxAttackTicks, and read by getAttackProgress.
     */
    private int timeTillRegeneration;
    /**
     * Client-side cache of the entity resolved from the target id in the data watcher; cleared
     * only by status update constants[11].
     */
    private EntityLivingBase specialTarget;
    /**
     * Shared int table indexed by every member; it must be filled before the string table is
     * loaded or decoded.
     */
    private static int[] constants;
    /**
     * Raw pieces split from the file name, alternating encoded text and keys as paired by
     * decodeStrings; set to null once decoding finishes.
     */
    private static String[] encodedStrings;
    /**
     * Decoded strings used as NBT keys and sound names; a slot holds null when its decryption
     * threw.
     */
    private static String[] lookupStrings;

    static {
        // Order matters: loadEncodedStrings and decodeStrings both index constants, and
        // decodeStrings needs the table loadEncodedStrings builds.
        initConstants();
        loadEncodedStrings();
        decodeStrings();
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isEqual(int i, int i1) {
        return i == i1;
    }

    /**
     * Hashes the key's UTF-8 bytes with MD5 and uses the digest as a Blowfish key, then runs the
     * Base64-decoded input through the cipher using the mode held in constants[13]. Any failure is
     * printed and yields null instead of throwing.
     */
    private static String decryptBlowfish(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[13], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    protected void updateAITasks() {
        super.updateAITasks();
        if (isNonZero(isTamed() ? 1 : 0)) {
            int checkInterval = constants[20];
            int repeatInterval = constants[20];
            int effectDuration = constants[21];
            int effectAmplifier = constants[13];
            // Adding the entity id staggers the check, so entities created on the same tick do not
            // all scan players on the same tick.
            if (isZero((ticksExisted + getEntityId()) % constants[20])) {
                StatusEffect miningFatigue = StatusEffect.MINING_FATIGUE;
                // Selects server players within squared distance 2500, that is 50 blocks, whose
                // interaction manager reports ready.
                List<ServerPlayerEntity> players = world.getPlayers(ServerPlayerEntity.class, new Predicate() {
                    private static int[] constants;

                    static {
                        initConstants();
                    }

                    @Override
                    public boolean apply(Object o) {
                        return isTarget((ServerPlayerEntity) o);
                    }

                    private static int compareDouble(double d, double d1) {
                        // Three-way sign comparison; a NaN argument falls through to 1.
                        return d < d1 ? -1 : d == d1 ? 0 : 1;
                    }

                    public boolean isTarget(ServerPlayerEntity player) {
                        int i;
                        if (isNegative(compareDouble(WolfEntity.this.getDistanceSq(player), 2500.0))
                                && isNonZero(player.interactionManager.isReady() ? 1 : 0)) {
                            i = constants[0];
                            "".length();
                            if (null != null) {
                                return ((0x1f ^ 0xe) << (" ".length() << " ".length())
                                        & ~((9 ^ 0x18) << (" ".length() << " ".length())) & 1) != 0;
                            }
                        } else {
                            i = constants[1];
                        }
                        return (i & 1) != 0;
                    }

                    private static boolean isNegative(int i) {
                        return i < 0;
                    }

                    private static void initConstants() {
                        constants = new int[2];
                        constants[0] = " ".length();
                        constants[1] = ((0x38 ^ 0xf) << " ".length() ^ (0x5c ^ 0x13))
                                & (0x3c ^ 0x13 ^ (2 ^ 5) << " ".length() ^ -" ".length());
                    }

                    private static boolean isNonZero(int i) {
                        return i != 0;
                    }
                });
                Iterator iterator = players.iterator();
                while (isNonZero(iterator.hasNext() ? 1 : 0)) {
                    ServerPlayerEntity serverPlayerEntity = (ServerPlayerEntity) iterator.next();
                    // Reapplies the effect if the player lacks it, has a weaker amplifier than
                    // constants[13], or has less than constants[20] ticks left, so a stronger or
                    // fresher effect is left alone.
                    if (!isNonZero(serverPlayerEntity.isPotionActive(miningFatigue) ? 1 : 0)
                            || !isAtLeast(serverPlayerEntity.getActivePotionEffect(miningFatigue).getAmplifier(),
                            constants[13])
                            || isLess(serverPlayerEntity.getActivePotionEffect(miningFatigue).getDuration(),
                            constants[20])) {
                        // The properties packet is sent to the client before the effect is added
                        // on the server.
                        serverPlayerEntity.connection.sendPacket(new PacketEntityProperties(constants[0], 0.0F));
                        serverPlayerEntity.addPotionEffect(new EffectInstance(miningFatigue.registryId,
                                constants[21], constants[13]));
                    }
                    "".length();
                    if (null != null) {
                        return;
                    }
                }
            }
            // Pins the first home to the current position once, with the distance held in
            // constants[10]; later ticks keep that home.
            if (isZero(hasHome() ? 1 : 0)) {
                setHomePosAndDistance(new IntPos3(this), constants[10]);
            }
        }
    }

    /**
     * Each slot pairs one encoded entry with another entry used as its key, decoded by Blowfish,
     * DES or XOR as listed. After this runs, encodedStrings is null, so a second call would fail
     * on the first index.
     */
    private static void decodeStrings() {
        lookupStrings = new String[constants[25]];
        lookupStrings[constants[9]] = decryptBlowfish(encodedStrings[constants[9]],
                encodedStrings[constants[8]]);
        lookupStrings[constants[8]] = decryptBlowfish(encodedStrings[constants[13]],
                encodedStrings[constants[7]]);
        lookupStrings[constants[13]] = xorDecode(encodedStrings[constants[1]],
                encodedStrings[constants[2]]);
        lookupStrings[constants[7]] = decryptBlowfish(encodedStrings[constants[17]],
                encodedStrings[constants[3]]);
        lookupStrings[constants[1]] = decryptDes(encodedStrings[constants[5]],
                encodedStrings[constants[6]]);
        lookupStrings[constants[2]] = decryptDes(encodedStrings[constants[0]],
                encodedStrings[constants[18]]);
        lookupStrings[constants[17]] = decryptDes(encodedStrings[constants[23]],
                encodedStrings[constants[25]]);
        lookupStrings[constants[3]] = decryptDes(encodedStrings[constants[26]],
                encodedStrings[constants[27]]);
        lookupStrings[constants[5]] = xorDecode(encodedStrings[constants[10]],
                encodedStrings[constants[11]]);
        lookupStrings[constants[6]] = decryptDes(encodedStrings[constants[28]],
                encodedStrings[constants[29]]);
        lookupStrings[constants[0]] = decryptDes(encodedStrings[constants[22]],
                encodedStrings[constants[30]]);
        lookupStrings[constants[18]] = decryptBlowfish(encodedStrings[constants[31]],
                encodedStrings[constants[32]]);
        lookupStrings[constants[23]] = decryptDes(encodedStrings[constants[33]],
                encodedStrings[constants[34]]);
        encodedStrings = null;
    }

    @Override
    protected String getHurtSound() {
        if (isZero(isInWater() ? 1 : 0)) {
            return lookupStrings[constants[2]];
        }
        if (isNonZero(isTamed() ? 1 : 0)) {
            return lookupStrings[constants[17]];
        }
        return lookupStrings[constants[3]];
    }

    @Override
    public void handleStatusUpdate(byte id) {
        // Handles entity-state bytes: one enlarges a tamed entity's box to match setTamed, the
        // other restarts the attack charge animation.
        super.handleStatusUpdate(id);
        if (isEqual(id, constants[10])) {
            // The width check keeps the resize from repeating once the box is already enlarged.
            if (isNonZero(isTamed() ? 1 : 0) && isNegative(compareFloatValues(width, 1.0F))) {
                setSize(1.9975F, 1.9975F);
                "".length();
                if (" ".length() << " ".length() <= 0) {
                    return;
                }
            }
        } else if (isEqual(id, constants[11])) {
            // Restarting the counter also drops the cached target so findTarget re-resolves the id
            // from the data watcher.
            timeTillRegeneration = constants[9];
            specialTarget = null;
        }
    }

    private static boolean isSame(Object o, Object o1) {
        return o == o1;
    }

    /**
     * Attack charge length: tamed entities use constants[14], others constants[4]. Both AttackGoal
     * and the client-side counter compare against this.
     */
    public int getMaxAttackTicks() {
        if (isNonZero(isTamed() ? 1 : 0)) {
            return constants[14];
        }
        return constants[4];
    }

    private static int compareFloat(float f, float f1) {
        return f < f1 ? -1 : f == f1 ? 0 : 1;
    }

    @Override
    protected void addRandomDrop() {
        // Picks a weighted entry from the fishing treasure table, splits an item stack from it
        // using the same random source, and drops it.
        ItemStack2 item = LootContext.pickWeighted(rand, EntityFishHook.getTreasureTable()).split(rand);
        dropItem(item, 1.0F);
        "".length();
    }

    private static boolean isGreater(int i, int i1) {
        return i > i1;
    }

    /**
     * Writes the tamed bit into the flag word. Only the true case changes size, attributes,
     * persistence and wander range; clearing the bit leaves those as they were.
     */
    public void setTamed(boolean tamed) {
        setDataFlag(constants[1], tamed);
        if (isNonZero(tamed ? 1 : 0)) {
            setSize(1.9975F, 1.9975F);
            // Overrides the base values from applyEntityAttributes: threshold drops from 0.5 to
            // about 0.3, radius rises from 6 to 8 and speedLimit from 30 to 80.
            getEntityAttribute(Attributes2.threshold).setScale(0.30000001192092896);
            getEntityAttribute(Attributes2.radius).setScale(8.0);
            getEntityAttribute(Attributes2.speedLimit).setScale(80.0);
            enablePersistence();
            aiSit.setRange(constants[15]);
        }
    }

    public void resetTamedState() {
        // Resets the wag value and its previous copy together so the interpolation in
        // getWagProgress starts without a jump.
        setTamed(constants[8] != 0);
        wagProgress = 1.0F;
        prevWagProgress = 1.0F;
    }

    /**
     * Fills the int table indexed by every member; each entry is a fixed expression evaluated once
     * when the class loads.
     */
    private static void initConstants() {
        constants = new int[35];
        constants[0] = (59 + 35 - -53 + 2 ^ (2 ^ 0xb) << (" ".length() << (" ".length() << " ".length())))
                << " ".length();
        constants[1] = " ".length() << (" ".length() << " ".length());
        constants[2] = 0x1e ^ 0x1b;
        constants[3] = 0x36 ^ 0x31;
        constants[4] = (0x48 ^ 0x4d) << (" ".length() << (" ".length() << " ".length()));
        constants[5] = " ".length() << "   ".length();
        constants[6] = (0xc ^ 0x59) << " ".length() ^ 23 + 38 - -88 + 14;
        constants[7] = "   ".length();
        constants[8] = " ".length();
        constants[9] = (0x66 ^ 0x71 ^ " ".length() << " ".length()) << " ".length()
                & (((0x58 ^ 0x5d) << "   ".length() ^ (0xb2 ^ 0x8f)) << " ".length() ^ -" ".length());
        constants[10] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[11] = 0xd6 ^ 0x8b ^ (0x90 ^ 0x83) << (" ".length() << " ".length());
        constants[12] = -" ".length();
        constants[13] = " ".length() << " ".length();
        constants[14] = (0 ^ 0xf) << (" ".length() << " ".length());
        constants[15] = (0x83 ^ 0x9a) << (" ".length() << (" ".length() << " ".length()));
        constants[16] = (5 ^ 0) << (0x7e ^ 0x7b);
        constants[17] = "   ".length() << " ".length();
        constants[18] = 0 ^ 0xb;
        constants[19] = (0xf ^ 0x44) << (" ".length() << " ".length());
        constants[20] = ((0x72 ^ 0x51) << (" ".length() << " ".length()) ^ 4 + 1 - -19 + 175)
                << (" ".length() << (" ".length() << " ".length()));
        constants[21] = 321 + 48 - 311 + 285 + ((0x78 ^ 0x6d) << " ".length()) - (0x19 ^ 0x3e) + (0xb2 ^ 0xaf)
                << (" ".length() << (" ".length() << " ".length()));
        constants[22] = (0x5f ^ 0x5a) << (" ".length() << " ".length());
        constants[23] = "   ".length() << (" ".length() << " ".length());
        constants[24] = (0x7f ^ 0x52) << (" ".length() << " ".length());
        constants[25] = (0x85 ^ 0x8c) << "   ".length() ^ (0x40 ^ 5);
        constants[26] = (0x8b ^ 0x8c) << " ".length();
        constants[27] = (0xfa ^ 0xb1) << " ".length() ^ 67 + 4 - -75 + 7;
        constants[28] = ((0x42 ^ 0x5d) << (" ".length() << " ".length()) ^ (0x21 ^ 0x54)) << " ".length();
        constants[29] = (0x73 ^ 0x38) << " ".length() ^ 97 + 81 - 80 + 35;
        constants[30] = 0x81 ^ 0x94;
        constants[31] = (67 + 204 - 83 + 17 ^ (0x53 ^ 0x30) << " ".length()) << " ".length();
        constants[32] = 0x76 ^ 0x7d ^ (0x62 ^ 0x65) << (" ".length() << " ".length());
        constants[33] = "   ".length() << "   ".length();
        constants[34] = 0xf ^ 0x16;
    }

    /**
     * Reports whether the target-id slot in the data watcher is nonzero; AttackGoal writes the id
     * and stop writes constants[1] back.
     */
    public boolean hasTargetedEntity() {
        int i;
        if (isNonZero(dataWatcher.getInt(constants[11]))) {
            i = constants[8];
            "".length();
            if (" ".length() << (" ".length() << " ".length()) < "   ".length()) {
                return ((0x38 ^ 0x2f) << " ".length() & ~((0x95 ^ 0x82) << " ".length()) & 1) != 0;
            }
        } else {
            i = constants[9];
        }
        // The result is the low bit of the table entry picked by the branch above.
        return (i & 1) != 0;
    }

    private void setSittingFlag(boolean b) {
        setDataFlag(constants[13], b);
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    /**
     * Read-modify-write on the flag word: setting ORs the bit in, clearing combines the word with
     * flag ^ constants[12]; other bits are carried over from the read value.
     */
    private void setDataFlag(int flag, boolean b) {
        int flags = dataWatcher.getInt(constants[10]);
        if (isNonZero(b ? 1 : 0)) {
            dataWatcher.updateValue(constants[10], Integer.valueOf(flags | flag));
            "".length();
            if (("   ".length() << (0x7d ^ 0x78) & ~("   ".length() << (0xc1 ^ 0xc4))) < 0) {
                return;
            }
        } else {
            dataWatcher.updateValue(constants[10], Integer.valueOf(flags & (flag ^ constants[12])));
        }
    }

    @Override
    protected void applyEntityAttributes() {
        super.applyEntityAttributes();
        getEntityAttribute(Attributes2.radius).setScale(6.0);
        getEntityAttribute(Attributes2.threshold).setScale(0.5);
        getEntityAttribute(Attributes2.rangeLimit).setScale(16.0);
        getEntityAttribute(Attributes2.speedLimit).setScale(30.0);
    }

    /**
     * No id in the data watcher means no target on either side. Clients resolve the id to an
     * entity and cache it; the server returns its own attack target directly.
     */
    public EntityLivingBase findTarget() {
        if (isZero(hasTargetedEntity() ? 1 : 0)) {
            return null;
        }
        if (isNonZero(world.isRemote ? 1 : 0)) {
            if (isNotNull(specialTarget)) {
                return specialTarget;
            }
            // An id that does not resolve to a living entity yields null and leaves the cache
            // empty, so the lookup repeats next call.
            Entity entity = world.getEntityByID(dataWatcher.getInt(constants[11]));
            if (isNonZero(entity instanceof EntityLivingBase ? 1 : 0)) {
                specialTarget = (EntityLivingBase) entity;
                return specialTarget;
            }
            return null;
        }
        return getAttackTarget();
    }

    private static int compareDouble(double d, double d1) {
        // Unlike compareDoubleValues, this returns 1 when either argument is NaN.
        return d < d1 ? -1 : d == d1 ? 0 : 1;
    }

    @Override
    public int getTalkInterval() {
        return constants[16];
    }

    /**
     * Base64-decodes the input, reads the bytes as UTF-8, then XORs each character with the key
     * character at the same position modulo the key length, cycling the key.
     */
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[9];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = constants[9];
        while (isLess(i, length)) {
            char c = chars[i];
            sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if (" ".length() << " ".length() >= "   ".length()) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    @Override
    protected void dropLoot(boolean recentlyHit, int looting) {
        // Shard count is the sum of two rolls, the second widened by the looting level; a total of
        // zero drops nothing.
        int count = rand.nextInt(constants[7]) + rand.nextInt(looting + constants[8]);
        if (isPositive(count)) {
            dropItem(new ItemStack2(Items.prismarineShard, count, constants[9]), 1.0F);
            "".length();
        }
        // The fish roll comes first; crystals get their own independent roll only when the fish
        // roll fails, so at most one of the two drops.
        if (isGreater(rand.nextInt(constants[7] + looting), constants[8])) {
            dropItem(new ItemStack2(Items.fish, constants[8], LootTables.FishType.COD.getMetadata()), 1.0F);
            "".length();
            "".length();
            if ((" ".length() << (" ".length() << " ".length())
                    & (" ".length() << (" ".length() << " ".length()) ^ -" ".length())) != 0) {
                return;
            }
        } else if (isGreater(rand.nextInt(constants[7] + looting), constants[8])) {
            dropItem(new ItemStack2(Items.prismarineCrystals, constants[8], constants[9]), 1.0F);
            "".length();
        }
        // The extra block drop needs both a recent player hit and the tamed bit.
        if (isNonZero(recentlyHit ? 1 : 0) && isNonZero(isTamed() ? 1 : 0)) {
            dropItem(new ItemStack2(Blocks.sponge, constants[8], constants[8]), 1.0F);
            "".length();
        }
    }

    /**
     * Fraction of the charge completed, interpolated within a tick: a counter of 10 against a
     * maximum of 40 with partialTicks 0.5 gives 10.5 / 40 = 0.2625.
     */
    public float getAttackProgress(float partialTicks) {
        return (timeTillRegeneration + partialTicks) / getMaxAttackTicks();
    }

    private static int compareFloatValues(float f, float f1) {
        return f < f1 ? -1 : f == f1 ? 0 : 1;
    }

    private static boolean isLess(int i, int i1) {
        return i < i1;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    @Override
    public void readEntityFromNBT(CompoundTag compoundTag) {
        super.readEntityFromNBT(compoundTag);
        // Tamed state is restored through setTamed, so loading a tamed entity also reapplies size,
        // attributes and persistence.
        setTamed(compoundTag.getBoolean(lookupStrings[constants[9]]));
    }

    @Override
    public boolean canDespawn() {
        int i;
        // The first branch covers an entity under open sky that failed a one-in-constants[22]
        // roll, or any case where the superclass forbids despawning.
        if (isNonZero(rand.nextInt(constants[22])) && !isZero(world.canSeeSky(new IntPos3(this)) ? 1 : 0)
                || !isNonZero(super.canDespawn() ? 1 : 0)) {
            i = constants[9];
        } else {
            i = constants[8];
            "".length();
            if (-" ".length() >= (((0x56 ^ 0x3d) << " ".length() ^ 94 + 16 - 20 + 45)
                    & ((0x49 ^ 0x20) << " ".length() ^ 123 + 40 - 126 + 94 ^ -" ".length()))) {
                return ((82 + 134 - 147 + 120 ^ (0x7e ^ 0x39) << " ".length())
                        & ((0xa6 ^ 0xa9) << "   ".length() ^ (0x2b ^ 0x60) ^ -" ".length()) & 1) != 0;
            }
        }
        return (i & 1) != 0;
    }

    @Override
    protected PathNavigation createNavigator(World world2) {
        // Swaps in a custom path navigator bound to the given world.
        return new PathNavigationImpl(this, world2);
    }

    private static boolean isNegative(int i) {
        return i < 0;
    }

    @Override
    public void onLivingUpdate() {
        // Everything inside this block is client-side animation and particles; the water-air and
        // hopping steps after it run on both sides.
        if (isNonZero(world.isRemote ? 1 : 0)) {
            prevTailAngle = tailAngle;
            if (isZero(isInWater() ? 1 : 0)) {
                wagSpeed = 2.0F;
                // Plays the sound on the first rising tick after a fall onto solid ground, as
                // recorded by hasSpecialTarget on the previous tick.
                if (isPositive(compareDoubleValues(motionY, 0.0)) && isNonZero(hasSpecialTarget ? 1 : 0)
                        && isZero(isSilent() ? 1 : 0)) {
                    world.playSound(posX, posY, posZ, lookupStrings[constants[18]], 1.0F, 1.0F, constants[9] != 0);
                }
                int i;
                // Records a fall onto a solid block below the entity so the next upward tick can
                // react.
                if (isNegative(compareDouble(motionY, 0.0))
                        && isNonZero(world.isSolidAt(new IntPos3(this).down(), constants[9] != 0) ? 1 : 0)) {
                    i = constants[8];
                    "".length();
                    if (((0x26 ^ 0x7b) & ~(0xa ^ 0x57)) > " ".length()) {
                        return;
                    }
                } else {
                    i = constants[9];
                }
                hasSpecialTarget = (i & 1) != 0;
                "".length();
                if ("   ".length() < 0) {
                    return;
                }
            } else if (isNonZero(isSitting() ? 1 : 0)) {
                // When sitting in water the speed snaps to 4.0 once it is below 0.5, otherwise
                // decays 10% toward 0.5 per tick: 4.0 becomes 3.65, then 3.335.
                if (isNegative(compareFloat(wagSpeed, 0.5F))) {
                    wagSpeed = 4.0F;
                    "".length();
                    if (null != null) {
                        return;
                    }
                } else {
                    wagSpeed += (0.5F - wagSpeed) * 0.1F;
                    "".length();
                    if ("   ".length() <= " ".length() << " ".length()) {
                        return;
                    }
                }
            } else {
                // Otherwise the speed eases 20% per tick toward 0.125, for example 2.0 becomes
                // 1.625.
                wagSpeed += (0.125F - wagSpeed) * 0.2F;
            }
            tailAngle += wagSpeed;
            // Saved before the update so getWagProgress can interpolate from last tick's value.
            prevWagProgress = wagProgress;
            if (isZero(isInWater() ? 1 : 0)) {
                // Out of water the value jumps to a fresh random number each tick; sitting eases
                // it 25% toward 0, otherwise 6% toward 1, so 0.5 becomes 0.53.
                wagProgress = rand.nextFloat();
                "".length();
                if ("   ".length() > " ".length() << (" ".length() << " ".length())) {
                    return;
                }
            } else if (isNonZero(isSitting() ? 1 : 0)) {
                wagProgress += (0.0F - wagProgress) * 0.25F;
                "".length();
                if (-" ".length() != -" ".length()) {
                    return;
                }
            } else {
                wagProgress += (1.0F - wagProgress) * 0.06F;
            }
            // Emits constants[13] bubbles per tick, each placed 1.5 blocks behind the look
            // direction and scattered within the box width and height.
            if (isNonZero(isSitting() ? 1 : 0) && isNonZero(isInWater() ? 1 : 0)) {
                Vector3 look = getLook(0.0F);
                int particleIndex = constants[9];
                while (isLess(particleIndex, constants[13])) {
                    world.spawnParticle(ParticleType.WATER_BUBBLE,
                            posX + (rand.nextDouble() - 0.5) * width - look.x * 1.5,
                            posY + rand.nextDouble() * height - look.y * 1.5,
                            posZ + (rand.nextDouble() - 0.5) * width - look.z * 1.5, 0.0, 0.0, 0.0,
                            new int[constants[9]]);
                    particleIndex++;
                    "".length();
                    if ("   ".length() <= 0) {
                        return;
                    }
                }
            }
            if (isNonZero(hasTargetedEntity() ? 1 : 0)) {
                // The client counter stops at the maximum, which keeps getAttackProgress from
                // exceeding the full charge.
                if (isLess(timeTillRegeneration, getMaxAttackTicks())) {
                    timeTillRegeneration += constants[8];
                }
                EntityLivingBase target = findTarget();
                if (isNotNull(target)) {
                    getLookHelper().setTarget(target, 90.0F, 90.0F);
                    getLookHelper().updateRotation();
                    double attackProgress = getAttackProgress(0.0F);
                    double dx = target.posX - posX;
                    // Aims from eye height to the target's vertical middle, then normalises the
                    // vector so step below is in blocks.
                    double dy = target.posY + target.height * 0.5F - (posY + getEyeHeight());
                    double dz = target.posZ - posZ;
                    double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    dx /= distance;
                    dy /= distance;
                    dz /= distance;
                    // Starts within the first block, then spaces bubbles 1.8 - p plus up to 1.7 -
                    // p more, with p the charge progress: at p = 0 gaps run 1.8 to 3.5, at p = 1
                    // they shrink to 0.8 to 1.5, so the line grows denser as the attack charges.
                    double step = rand.nextDouble();
                    // Bubbles along the line towards the target
                    while (isNegative(compareDouble(step, distance))) {
                        step += 1.8 - attackProgress + rand.nextDouble() * (1.7 - attackProgress);
                        world.spawnParticle(ParticleType.WATER_BUBBLE, posX + dx * step,
                                posY + dy * step + getEyeHeight(),
                                posZ + dz * step, 0.0, 0.0, 0.0,
                                new int[constants[9]]);
                        "".length();
                        if (" ".length() << (" ".length() << " ".length()) <= -" ".length()) {
                            return;
                        }
                    }
                }
            }
        }
        // In water the air supply is reset to constants[19] each tick; on the ground out of water
        // the entity hops with 0.5 upward and up to 0.4 sideways per axis, turns to a random yaw
        // and clears onGround.
        if (isNonZero(inWater ? 1 : 0)) {
            setAir(constants[19]);
            "".length();
            if (" ".length() <= 0) {
                return;
            }
        } else if (isNonZero(onGround ? 1 : 0)) {
            motionY += 0.5;
            motionX += (double) ((rand.nextFloat() * 2.0F - 1.0F) * 0.4F);
            motionZ += (double) ((rand.nextFloat() * 2.0F - 1.0F) * 0.4F);
            rotationYaw = rand.nextFloat() * 360.0F;
            onGround = constants[9] != 0;
            isAirBorne = constants[8] != 0;
        }
        // While targeting, body yaw is locked to head yaw so the body faces what the look helper
        // tracks.
        if (isNonZero(hasTargetedEntity() ? 1 : 0)) {
            rotationYaw = headYaw;
        }
        super.onLivingUpdate();
    }

    @Override
    protected boolean lightLevelAllowed() {
        return constants[9] != 0;
    }

    @Override
    public void travel(float strafe, float forward) {
        if (isNonZero(isServerWorld() ? 1 : 0)) {
            if (isNonZero(isInWater() ? 1 : 0)) {
                moveFlying(strafe, forward, 0.1F);
                moveEntity(motionX, motionY, motionZ);
                // Damps each axis about 10% per tick, so a speed of 1.0 becomes 0.9 and then 0.81.
                motionX *= 0.8999999761581421;
                motionY *= 0.8999999761581421;
                motionZ *= 0.8999999761581421;
                // With no attack target and not sitting, a slow 0.005 per tick sink is added.
                if (isZero(isSitting() ? 1 : 0) && isNull(getAttackTarget())) {
                    motionY -= 0.005;
                    "".length();
                    if ("   ".length() == 0) {
                        return;
                    }
                }
            } else {
                super.travel(strafe, forward);
                "".length();
                if (((0xd ^ 0x48) & ~(0x30 ^ 0x75)) != 0) {
                    return;
                }
            }
        } else {
            super.travel(strafe, forward);
        }
    }

    /**
     * Sets up goals, targeting and steering. aiSit is assigned before the goals that reference it
     * can run, and two target goals share the constants[5] priority.
     */
    public WolfEntity(World world) {
        super(world);
        experienceValue = constants[0];
        setSize(0.85F, 0.85F);
        tasks.addTask(constants[1], new AttackGoal(this));
        MoveToPositionGoal moveToPositionGoal = new MoveToPositionGoal(this, 1.0);
        tasks.addTask(constants[2], moveToPositionGoal);
        aiSit = new WanderAround(this, 1.0, constants[4]);
        tasks.addTask(constants[3], aiSit);
        tasks.addTask(constants[5], new NearestTargetAI(this, EntityPlayer.class, 8.0F));
        tasks.addTask(constants[5], new NearestTargetAI(this, WolfEntity.class, 12.0F, 0.01F));
        tasks.addTask(constants[6], new CircleParticles(this));
        // The priority each goal was registered with and the value it stores are set separately;
        // both goals here get constants[7] after registration.
        aiSit.setPriority(constants[7]);
        moveToPositionGoal.setPriority(constants[7]);
        // Targets living entities filtered by WolfTargetSelector, with the remaining arguments
        // taken from the table.
        targetTasks.addTask(constants[8], new NearestAttackGoal(this, EntityLivingBase.class, constants[0], constants[8] != 0,
                constants[9] != 0, new WolfTargetSelector(this)));
        moveHelper = new WolfMoveHelper(this);
        // Starting the previous angle equal to the random current one avoids a jump on the first
        // interpolated frame.
        prevTailAngle = tailAngle = rand.nextFloat();
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static int compareDoubleValues(double d, double d1) {
        // Unlike compareDouble, this returns -1 when either argument is NaN.
        return d > d1 ? 1 : d == d1 ? 0 : -1;
    }

    /**
     * Same scheme as decryptBlowfish, except the MD5 digest is truncated to constants[5] bytes
     * before use as the DES key.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[13], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public void writeEntityToNBT(CompoundTag compoundTag) {
        super.writeEntityToNBT(compoundTag);
        // Saves the tamed bit under the decoded key in lookupStrings[constants[8]].
        compoundTag.putBoolean(lookupStrings[constants[8]], isTamed());
    }

    /**
     * Tests one bit of the flag word; isTamed and isSitting both read through here.
     */
    private boolean hasDataFlag(int flag) {
        int i;
        if (isNonZero(dataWatcher.getInt(constants[10]) & flag)) {
            i = constants[8];
            "".length();
            if (" ".length() << (" ".length() << " ".length()) < " ".length()) {
                return ((0x13 ^ 0x1a) << " ".length() & ~((0x30 ^ 0x39) << " ".length()) & 1) != 0;
            }
        } else {
            i = constants[9];
        }
        return (i & 1) != 0;
    }

    // The encoded string table is carried in the source file name
    private static void loadEncodedStrings() {
        String fileName = new Exception().getStackTrace()[constants[9]].getFileName();
        encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[8],
                fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    /**
     * Linear interpolation between ticks: previous 1.0, current 3.0 and partialTicks 0.25 give
     * 1.5.
     */
    public float getTailAngle(float partialTicks) {
        return prevTailAngle + (tailAngle - prevTailAngle) * partialTicks;
    }

    @Override
    protected void entityInit() {
        super.entityInit();
        // Registers both watcher slots with the same start value; the flag word and target id must
        // exist before setDataFlag or setCommandData update them.
        dataWatcher.putTyped(constants[10], Integer.valueOf(constants[9]));
        dataWatcher.putTyped(constants[11], Integer.valueOf(constants[9]));
    }

    @Override
    public boolean attackEntityFrom(TextStyle textStyle, float amount) {
        // Retaliation needs the entity not sitting, a source whose isStrikethrough is false and a
        // living source; isHidden then decides whether the 2.0 counter-hit and the sound happen.
        if (isZero(isSitting() ? 1 : 0) && isZero(textStyle.isStrikethrough() ? 1 : 0)
                && isNonZero(textStyle.getSource() instanceof EntityLivingBase ? 1 : 0)) {
            EntityLivingBase entity3 = (EntityLivingBase) textStyle.getSource();
            if (isZero(textStyle.isHidden() ? 1 : 0)) {
                entity3.attackEntityFrom(TextStyle.ofValue((Entity) this), 2.0F);
                "".length();
                entity3.playSound(lookupStrings[constants[23]], 0.5F, 1.0F);
            }
        }
        // The wander goal is re-activated on every hit, whether or not there was retaliation,
        // before damage is applied.
        aiSit.activate();
        return super.attackEntityFrom(textStyle, amount);
    }

    @Override
    public float getEyeHeight() {
        // Eye height is half the box height, so it grows with the enlarged tamed box; the bubble
        // line and look targets use it.
        return height * 0.5F;
    }

    private static boolean isAtLeast(int i, int i1) {
        return i >= i1;
    }

    /**
     * Publishes the attacked entity's id so clients can resolve it in findTarget; AttackGoal.stop
     * overwrites it.
     */
    private void setCommandData(int entityId) {
        dataWatcher.updateValue(constants[11], Integer.valueOf(entityId));
    }

    @Override
    protected String getDeathSound() {
        if (isZero(isInWater() ? 1 : 0)) {
            return lookupStrings[constants[5]];
        }
        if (isNonZero(isTamed() ? 1 : 0)) {
            return lookupStrings[constants[6]];
        }
        return lookupStrings[constants[0]];
    }

    public boolean isTamed() {
        return hasDataFlag(constants[1]);
    }

    private static boolean isPositive(int i) {
        return i > 0;
    }

    @Override
    protected String getAmbientSound() {
        if (isZero(isInWater() ? 1 : 0)) {
            return lookupStrings[constants[13]];
        }
        if (isNonZero(isTamed() ? 1 : 0)) {
            return lookupStrings[constants[7]];
        }
        return lookupStrings[constants[1]];
    }

    @Override
    public int getMaxGroupSize() {
        return constants[24];
    }

    @Override
    public float getBlockPathWeight(IntPos3 intPos3) {
        if (isSame(world.getBlockState(intPos3).getBlock().getMaterial(), Material.WATER)) {
            return 10.0F + world.getLightBrightness(intPos3) - 0.5F;
        }
        return super.getBlockPathWeight(intPos3);
    }

    public float getWagProgress(float partialTicks) {
        return prevWagProgress + (wagProgress - prevWagProgress) * partialTicks;
    }

    @Override
    protected boolean isAIEnabled() {
        return constants[8] != 0;
    }

    @Override
    public boolean canSpawnHere() {
        int i;
        if (isNonZero(world.checkNoEntityCollision(getBoundingBox(), this) ? 1 : 0)
                && isNonZero(world.getCollidingBoundingBoxes(this, getBoundingBox()).isEmpty() ? 1 : 0)) {
            i = constants[8];
            "".length();
            if (null != null) {
                return ("   ".length() & ~"   ".length() & 1) != 0;
            }
        } else {
            i = constants[9];
        }
        return (i & 1) != 0;
    }

    public boolean isSitting() {
        return hasDataFlag(constants[13]);
    }

    /**
     * Attack goal: holds still facing the target, counts up each tick, publishes the target id at
     * the zero crossing and strikes once the count reaches the owner's maximum charge.
     */
    static class AttackGoal extends AiTask {
        private WolfEntity owner;
        private int attackTimer;
        private static int[] constants;

        static {
            initConstants();
        }

        @Override
        public boolean canContinue() {
            int i;
            if (isNonZero(super.canContinue() ? 1 : 0)
                    && (!isZero(owner.isTamed() ? 1 : 0)
                    || isPositive(compareDouble(owner.getDistanceSq(owner.getAttackTarget()), 9.0)))) {
                i = constants[2];
                "".length();
                if (-"   ".length() > 0) {
                    return ((0x2a ^ 9) << " ".length() & ~((0xe7 ^ 0xc4) << " ".length()) & 1) != 0;
                }
            } else {
                i = constants[1];
            }
            return (i & 1) != 0;
        }

        private static int compareDouble(double d, double d1) {
            return d > d1 ? 1 : d == d1 ? 0 : -1;
        }

        @Override
        public void update() {
            // Navigation is stopped every tick, so the owner does not path while charging.
            EntityLivingBase target = owner.getAttackTarget();
            owner.getNavigator().stop();
            owner.getLookHelper().setTarget(target, 90.0F, 90.0F);
            // Losing sight clears the target and returns before the counter advances, so the
            // charge does not progress unseen.
            if (isZero(owner.canEntityBeSeen(target) ? 1 : 0)) {
                owner.setAttackTarget((EntityLivingBase) null);
                return;
            }
            attackTimer += constants[2];
            // The id and entity-state byte are sent only on the tick the counter equals exactly
            // zero, which depends on the start value set in start.
            if (isZero(attackTimer)) {
                owner.setCommandData(owner.getAttackTarget().getEntityId());
                owner.world.setEntityState(owner, (byte) constants[4]);
                "".length();
                if (((0x30 ^ 1) << " ".length() & ~((0x2e ^ 0x1f) << " ".length())) != 0) {
                    return;
                }
            } else if (isAtLeast(attackTimer, owner.getMaxAttackTicks())) {
                // Damage is 1.0, plus 2.0 on hard difficulty and 2.0 more when tamed: a tamed
                // owner on hard deals 5.0.
                float damage = 1.0F;
                if (isSame(owner.world.getDifficulty(), Difficulty.HARD)) {
                    damage += 2.0F;
                }
                if (isNonZero(owner.isTamed() ? 1 : 0)) {
                    damage += 2.0F;
                }
                target.attackEntityFrom(TextStyle.ofStyled(owner, owner), damage);
                "".length();
                // A second hit follows, sized by the max range of the owner's radius attribute.
                target.attackEntityFrom(TextStyle.ofValue(owner),
                        (float) owner.getEntityAttribute(Attributes2.radius).getMaxRange());
                "".length();
                // Clearing the target makes canUse fail, which lets the goal end and stop run.
                owner.setAttackTarget((EntityLivingBase) null);
                "".length();
                if (" ".length() << " ".length() == 0) {
                    return;
                }
            } else if (isAtLeast(attackTimer, constants[5]) && isZero(attackTimer % constants[6])) {}
            super.update();
        }

        private static boolean isSame(Object o, Object o1) {
            return o == o1;
        }

        @Override
        public void stop() {
            owner.setCommandData(constants[1]);
            owner.setAttackTarget((EntityLivingBase) null);
            owner.aiSit.activate();
        }

        private static boolean isNotNull(Object o) {
            return o != null;
        }

        @Override
        public boolean canUse() {
            EntityLivingBase target = owner.getAttackTarget();
            if (isNotNull(target) && !isZero(target.isEntityAlive() ? 1 : 0)) {
                return constants[2] != 0;
            }
            return constants[1] != 0;
        }

        @Override
        public void start() {
            // Resets the counter to its start value so each attack repeats the zero-crossing
            // publish and full charge.
            attackTimer = constants[3];
            owner.getNavigator().stop();
            owner.getLookHelper().setTarget(owner.getAttackTarget(), 90.0F, 90.0F);
            owner.isAirBorne = constants[2] != 0;
        }

        private static boolean isAtLeast(int i, int i1) {
            return i >= i1;
        }

        public AttackGoal(WolfEntity owner) {
            this.owner = owner;
            setPriority(constants[0]);
        }

        private static boolean isPositive(int i) {
            return i > 0;
        }

        private static boolean isNonZero(int i) {
            return i != 0;
        }

        private static void initConstants() {
            constants = new int[7];
            constants[0] = "   ".length();
            constants[1] = ((0x63 ^ 0x28) << " ".length() ^ 127 + 138 - 234 + 116)
                    << (" ".length() << (" ".length() << " ".length())) & (((0x61 ^ 0x6a) << "   ".length()
                    ^ (0x7a ^ 0x27)) << (" ".length() << (" ".length() << " ".length())) ^ -" ".length());
            constants[2] = " ".length();
            constants[3] = -(8 ^ 2);
            constants[4] = 0xe ^ 0x1b;
            constants[5] = (0x41 ^ 0x4e) << (" ".length() << " ".length());
            constants[6] = (59 + 88 - 144 + 166 ^ (0x48 ^ 0x63) << (" ".length() << " ".length()))
                    << (" ".length() << " ".length());
        }

        private static boolean isZero(int i) {
            return i == 0;
        }
    }

    /**
     * Target filter used by the constructor's nearest-attack goal; it chooses by entity type and
     * distance.
     */
    static class WolfTargetSelector implements Predicate {
        private static int[] constants;
        private WolfEntity owner;

        static {
            initConstants();
        }

        private static boolean isZero(int i) {
            return i == 0;
        }

        @Override
        public boolean apply(Object o) {
            return isValidTarget((EntityLivingBase) o);
        }

        public boolean isValidTarget(EntityLivingBase entity3) {
            int i;
            // The first branch covers entities that are neither players nor SquidEntity, and any
            // entity within 3 blocks of the owner.
            if (isZero(entity3 instanceof EntityPlayer ? 1 : 0)
                    && !isNonZero(entity3 instanceof SquidEntity ? 1 : 0)
                    || !isPositive(compareDouble(entity3.getDistanceSq(owner), 9.0))) {
                i = constants[1];
            } else {
                i = constants[0];
                "".length();
                if ("   ".length() < " ".length() << " ".length()) {
                    return ((0x25 ^ 0x74 ^ "   ".length() << "   ".length())
                            & (0x82 ^ 0xbf ^ (0x9d ^ 0x80) << (" ".length() << " ".length()) ^ -" ".length()) & 1) != 0;
                }
            }
            return (i & 1) != 0;
        }

        private static int compareDouble(double d, double d1) {
            return d > d1 ? 1 : d == d1 ? 0 : -1;
        }

        public WolfTargetSelector(WolfEntity owner) {
            this.owner = owner;
        }

        private static boolean isPositive(int i) {
            return i > 0;
        }

        private static void initConstants() {
            constants = new int[2];
            constants[0] = " ".length();
            constants[1] = (0x73 ^ 0x7c) & ~(0x33 ^ 0x3c);
        }

        private static boolean isNonZero(int i) {
            return i != 0;
        }
    }

    static class WolfMoveHelper extends MovementHelper {
        private WolfEntity wolf;
        private static int[] constants;

        static {
            initConstants();
        }

        @Override
        public void updateMovement() {
            // Steers only while a move is pending and the navigator has not finished; otherwise
            // speed drops to zero.
            if (isNonZero(finished ? 1 : 0) && !isNonZero(wolf.getNavigator().isDone() ? 1 : 0)) {
                // Vector from the entity to the wanted position stored in prevX, prevY and prevZ.
                double dx = prevX - wolf.posX;
                double dy = prevY - wolf.posY;
                double dz = prevZ - wolf.posZ;
                double distance = dx * dx + dy * dy + dz * dz;
                distance = FastMath.sqrt(distance);
                dy /= distance;
                // Converts the horizontal direction to degrees and offsets by 90 to match the yaw
                // convention, then turns the body toward it with a limit of 30.
                float yaw = (float) (FastMath.atan2(dz, dx) * 180.0 / 3.1415927410125732) - 90.0F;
                wolf.rotationYaw = approachAngle(wolf.rotationYaw, yaw, 30.0F);
                wolf.bodyYaw = wolf.rotationYaw;
                // Target speed is speedFactor times the threshold attribute; the current speed
                // moves 12.5% of the way each call, so 0.0 toward 0.4 becomes 0.05.
                float speed = (float) (speedFactor
                        * wolf.getEntityAttribute(Attributes2.threshold).getMaxRange());
                wolf.setMoveSpeed(wolf.getMoveSpeed() + (speed - wolf.getMoveSpeed()) * 0.125F);
                // Adds a sine wobble of amplitude 0.05 keyed to ticksExisted plus entity id, so
                // entities do not sway in step.
                double wave = Math.sin((wolf.ticksExisted + wolf.getEntityId()) * 0.5) * 0.05;
                double cos = Math.cos(wolf.rotationYaw * 3.1415927F / 180.0F);
                double sin = Math.sin(wolf.rotationYaw * 3.1415927F / 180.0F);
                wolf.motionX += wave * cos;
                wolf.motionZ += wave * sin;
                wave = Math.sin((wolf.ticksExisted + wolf.getEntityId()) * 0.75) * 0.05;
                wolf.motionY += wave * (sin + cos) * 0.25;
                // Climbs or sinks in proportion to the current speed and the vertical share of the
                // direction.
                wolf.motionY += wolf.getMoveSpeed() * dy * 0.1;
                EntityLookHelper lookHelper = wolf.getLookHelper();
                // Look point lies ahead along the movement direction, two blocks horizontally,
                // measured from eye height.
                double lookX = wolf.posX + dx / distance * 2.0;
                double lookY = wolf.getEyeHeight() + wolf.posY + dy / distance * 1.0;
                double lookZ = wolf.posZ + dz / distance * 2.0;
                double currentX = lookHelper.getTargetX();
                double currentY = lookHelper.getTargetY();
                double currentZ = lookHelper.getTargetZ();
                // When the look helper is not already tracking, it starts at the new point;
                // otherwise it moves 12.5% of the way each call.
                if (isZero(lookHelper.isTracking() ? 1 : 0)) {
                    currentX = lookX;
                    currentY = lookY;
                    currentZ = lookZ;
                }
                wolf.getLookHelper().setPosition(currentX + (lookX - currentX) * 0.125,
                        currentY + (lookY - currentY) * 0.125,
                        currentZ + (lookZ - currentZ) * 0.125, 10.0F, 40.0F);
                // Writes the sitting bit on every call, one value while moving and another when
                // idle, which the entity's animation and travel code read.
                wolf.setSittingFlag(constants[1] != 0);
                return;
            }
            wolf.setMoveSpeed(0.0F);
            wolf.setSittingFlag(constants[0] != 0);
        }

        private static boolean isNonZero(int i) {
            return i != 0;
        }

        private static boolean isZero(int i) {
            return i == 0;
        }

        private static void initConstants() {
            constants = new int[2];
            constants[0] = (0x9a ^ 0x93) << " ".length() & ~((0x74 ^ 0x7d) << " ".length());
            constants[1] = " ".length();
        }

        public WolfMoveHelper(WolfEntity wolf) {
            super(wolf);
            this.wolf = wolf;
        }
    }
}
