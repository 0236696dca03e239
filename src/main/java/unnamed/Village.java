/*
 * Models one village as a list of door positions, from which it derives a center and a radius, and
 * tracks villager and golem counts, player reputation and recent aggressors. Callers register
 * doors with addDoor, then drive tick with a rising tick counter. Each tick drops stale doors and
 * aggressors, recounts villagers and golems on fixed periods, and may spawn a golem at a random
 * open spot inside the radius. readFromNbt and writeToNbt save and restore this state under key
 * strings held in nbtKeys. The static initializer must finish filling constants, keyStrings and
 * nbtKeys before any instance method that reads them runs.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import com.google.common.collect.Lists;
import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

public class Village {

    /**
     * Reports whether the door list is empty. When it is, recalculateBounds has reset the center
     * and radius, so an empty village has no usable area.
     */
    public boolean hasNoDoors() {
        return villageDoors.isEmpty();
    }

    /**
     * Pairs an attacking entity with the tick at which it was last reported.
     * removeDistantAggressors compares that tick with tickCounter to decide when the entry
     * expires.
     */
    class Aggressor {

        Aggressor(EntityLivingBase entity, int i) {
            this.entity = entity;
            this.lastSeenTick = i;
        }

        public int lastSeenTick;
        public EntityLivingBase entity;
    }

    /**
     * Integer average of all door positions, set by recalculateBounds or loaded from NBT. It
     * anchors every radius test and every count box.
     */
    private IntPos3 villageCenter = IntPos3.ZERO;
    /**
     * Horizontal reach from villageCenter. isPosInVillage and getDoorAtExact compare against it
     * squared; the count boxes use it unsquared.
     */
    private int villageRadius;
    /**
     * Running component-wise sum of the positions of the doors in villageDoors. addDoor adds to it
     * and removeStaleDoors subtracts from it, so the center can be averaged without re-summing the
     * list.
     */
    private IntPos3 doorPositionSum = IntPos3.ZERO;
    private final List<DirectedPosition> villageDoors = Lists.newArrayList();
    /**
     * Tick saved by markAggressionTick. Zero is treated as never marked.
     */
    private int lastAggressionTick;
    /**
     * Last tick value passed to tick or loaded from NBT. Each age check in this class measures
     * against it.
     */
    private int tickCounter;
    private World world;
    private int numIronGolems;
    private int numVillagers;
    private int doorAddedTick;
    /**
     * Reputation by player name. TreeMap keeps the names sorted, so loops over keySet, and ties in
     * getNearestPlayer, follow name order.
     */
    private TreeMap<String, Integer> playerReputation = new TreeMap<String, Integer>();
    private List<Aggressor> aggressors = Lists.newArrayList();

    /**
     * Tries a fixed number of random offsets around pos, one random draw per axis with a symmetric
     * range on x and z. A candidate outside the village radius is skipped. The first candidate
     * where hasOpenSpace accepts a box of width by ySize by depth is returned as a Vector3 with
     * the block's integer coordinates. If every attempt fails, it returns null, and tick then
     * spawns nothing.
     */
    private Vector3 findRandomSpawnPos(final IntPos3 pos, final int width, final int ySize, final int depth) {

        for (int i = Village.constants[7]; isLessThan(i, Village.constants[2]); ++i) {
            final IntPos3 randomPos = pos.offset(world.rand.nextInt(Village.constants[8]) - Village.constants[9],
                    world.rand.nextInt(Village.constants[10]) - Village.constants[11],
                    world.rand.nextInt(Village.constants[8]) - Village.constants[9]);
            if (isZero(this.isPosInVillage(randomPos) ? 1 : 0)) {
                continue;
            }
            if (isNonZero(this.hasOpenSpace(new IntPos3(width, ySize, depth), randomPos) ? 1 : 0)) {
                return new Vector3(randomPos.getX(), randomPos.getY(), randomPos.getZ());
            }
        }
        return null;
    }

    private void updateVillagerCount() {
        // Counts SpellcastingMob entities in an axis-aligned box that spans the radius on x and z
        // and a fixed half-height on y around the center. The same box shape is built in
        // updateIronGolemCount.
        final List<SpellcastingMob> entityvillager = this.world.<SpellcastingMob>getEntitiesWithinAABB(SpellcastingMob.class,
                new AxisAlignedBB2(this.villageCenter.getX() - this.villageRadius, this.villageCenter.getY() - Village.constants[5],
                        this.villageCenter.getZ() - this.villageRadius, this.villageCenter.getX() + this.villageRadius,
                        this.villageCenter.getY() + Village.constants[5], this.villageCenter.getZ() + this.villageRadius));
        this.numVillagers = entityvillager.size();
        // With no villagers left, every player's reputation is dropped, so a village that empties
        // out starts again from the default in getReputation.
        if (isZero(this.numVillagers)) {
            this.playerReputation.clear();
        }
    }

    /**
     * Decodes Base64 input and decrypts it with DES. The DES key is a hash of the key string, cut
     * down with Arrays.copyOf to the length given by the constants table. Any exception, including
     * a bad digest or cipher name, wrong padding or bad Base64, is printed and turns into a null
     * result, which then lands in nbtKeys.
     */
    private static String decryptDes(final String encrypted, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                            Village.constants[9]),
                    "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // The mode passed to init comes from the constants table, not from a Cipher field
            // name.
            cipher.init(Village.constants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (final Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Works like decryptDes, except that the whole digest is used as the key, and the key
     * algorithm and cipher transformation are given as literals in the calls. Failures are printed
     * and return null.
     */
    private static String decryptCipher(final String encrypted, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                    "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(Village.constants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (final Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public boolean isPosInVillage(final IntPos3 pos) {
        // Compares the squared distance from the center with radius squared. A strictly smaller
        // distance selects one flag from the constants table, and an equal or larger one selects
        // the other. compareDoubleSigned maps NaN to the larger case.
        return isNegative(compareDoubleSigned(this.villageCenter.distanceSqrTo(pos), this.villageRadius * this.villageRadius)) ? (Village.constants[6] != 0)
                : (Village.constants[7] != 0);
    }

    /**
     * Aggressors are matched by object identity, so an entity is listed at most once. A repeat
     * report only refreshes its lastSeenTick to the current tickCounter, which postpones its
     * expiry in removeDistantAggressors.
     */
    public void addAggressor(final EntityLivingBase entity) {
        final Iterator<Aggressor> iterator = this.aggressors.iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            Village.Aggressor aggressor = iterator.next();
            if (isSameObject(aggressor.entity, entity)) {
                aggressor.lastSeenTick = this.tickCounter;
                return;
            }
        }
        this.aggressors.add(new Aggressor(entity, this.tickCounter));
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    /**
     * Compares the player's reputation, or the default for unknown names, against a threshold from
     * the constants table. getNearestPlayer uses this result to decide which players it considers
     * at all.
     */
    public boolean isReputationMinimal(final String playerName) {
        return isAtMost(this.getReputation(playerName), Village.constants[20]) ? (Village.constants[6] != 0)
                : (Village.constants[7] != 0);
    }

    /**
     * Fills nbtKeys with one key string per slot. Each slot is decoded by one of three decoders
     * from a pair of keyStrings entries (input, then key); the later slots are decoded from
     * literal arguments. A failing decoder leaves null in its slot. keyStrings is cleared at the
     * end, so this must run after initSourceName and only once.
     */
    private static void initNbtKeys() {
        Village.nbtKeys = new String[Village.constants[57]];
        Village.nbtKeys[Village.constants[7]] = decryptCipher(Village.keyStrings[Village.constants[7]],
                Village.keyStrings[Village.constants[6]]);
        Village.nbtKeys[Village.constants[6]] = decryptCipher(Village.keyStrings[Village.constants[4]],
                Village.keyStrings[Village.constants[11]]);
        Village.nbtKeys[Village.constants[4]] = decryptBase64Xor(Village.keyStrings[Village.constants[5]],
                Village.keyStrings[Village.constants[21]]);
        Village.nbtKeys[Village.constants[11]] = decryptDes(Village.keyStrings[Village.constants[10]],
                Village.keyStrings[Village.constants[22]]);
        Village.nbtKeys[Village.constants[5]] = decryptDes(Village.keyStrings[Village.constants[9]],
                Village.keyStrings[Village.constants[23]]);
        Village.nbtKeys[Village.constants[21]] = decryptBase64Xor(Village.keyStrings[Village.constants[2]],
                Village.keyStrings[Village.constants[24]]);
        Village.nbtKeys[Village.constants[10]] = decryptDes(Village.keyStrings[Village.constants[25]],
                Village.keyStrings[Village.constants[26]]);
        Village.nbtKeys[Village.constants[22]] = decryptCipher(Village.keyStrings[Village.constants[27]],
                Village.keyStrings[Village.constants[28]]);
        Village.nbtKeys[Village.constants[9]] = decryptCipher(Village.keyStrings[Village.constants[8]],
                Village.keyStrings[Village.constants[29]]);
        Village.nbtKeys[Village.constants[23]] = decryptCipher(Village.keyStrings[Village.constants[30]],
                Village.keyStrings[Village.constants[31]]);
        Village.nbtKeys[Village.constants[2]] = decryptCipher(Village.keyStrings[Village.constants[0]],
                Village.keyStrings[Village.constants[32]]);
        Village.nbtKeys[Village.constants[24]] = decryptCipher(Village.keyStrings[Village.constants[33]],
                Village.keyStrings[Village.constants[34]]);
        Village.nbtKeys[Village.constants[25]] = decryptDes(Village.keyStrings[Village.constants[35]],
                Village.keyStrings[Village.constants[36]]);
        Village.nbtKeys[Village.constants[26]] = decryptDes(Village.keyStrings[Village.constants[37]],
                Village.keyStrings[Village.constants[38]]);
        Village.nbtKeys[Village.constants[27]] = decryptDes(Village.keyStrings[Village.constants[39]],
                Village.keyStrings[Village.constants[40]]);
        Village.nbtKeys[Village.constants[28]] = decryptCipher(Village.keyStrings[Village.constants[1]],
                Village.keyStrings[Village.constants[41]]);
        Village.nbtKeys[Village.constants[8]] = decryptDes(Village.keyStrings[Village.constants[18]],
                Village.keyStrings[Village.constants[42]]);
        Village.nbtKeys[Village.constants[29]] = decryptDes(Village.keyStrings[Village.constants[43]],
                Village.keyStrings[Village.constants[44]]);
        Village.nbtKeys[Village.constants[30]] = decryptBase64Xor(Village.keyStrings[Village.constants[45]],
                Village.keyStrings[Village.constants[46]]);
        Village.nbtKeys[Village.constants[31]] = decryptDes(Village.keyStrings[Village.constants[47]],
                Village.keyStrings[Village.constants[48]]);
        Village.nbtKeys[Village.constants[0]] = decryptDes(Village.keyStrings[Village.constants[49]],
                Village.keyStrings[Village.constants[50]]);
        Village.nbtKeys[Village.constants[32]] = decryptCipher(Village.keyStrings[Village.constants[51]],
                Village.keyStrings[Village.constants[52]]);
        Village.nbtKeys[Village.constants[33]] = decryptDes(Village.keyStrings[Village.constants[53]],
                Village.keyStrings[Village.constants[54]]);
        Village.nbtKeys[Village.constants[34]] = decryptCipher(Village.keyStrings[Village.constants[55]],
                Village.keyStrings[Village.constants[57]]);
        Village.nbtKeys[Village.constants[35]] = decryptDes(Village.keyStrings[Village.constants[58]],
                Village.keyStrings[Village.constants[59]]);
        Village.nbtKeys[Village.constants[36]] = decryptDes(Village.keyStrings[Village.constants[16]],
                Village.keyStrings[Village.constants[60]]);
        Village.nbtKeys[Village.constants[37]] = decryptCipher(Village.keyStrings[Village.constants[61]],
                Village.keyStrings[Village.constants[62]]);
        Village.nbtKeys[Village.constants[38]] = decryptDes("", "");
        Village.nbtKeys[Village.constants[39]] = decryptCipher("", "");
        Village.nbtKeys[Village.constants[40]] = decryptDes("", "");
        Village.nbtKeys[Village.constants[1]] = decryptCipher("", "");
        Village.nbtKeys[Village.constants[41]] = decryptCipher("", "");
        Village.nbtKeys[Village.constants[18]] = decryptBase64Xor("", "");
        Village.nbtKeys[Village.constants[42]] = decryptCipher("", "");
        Village.nbtKeys[Village.constants[43]] = decryptCipher("", "");
        Village.nbtKeys[Village.constants[44]] = decryptDes("", "");
        Village.nbtKeys[Village.constants[45]] = decryptBase64Xor("", "");
        Village.nbtKeys[Village.constants[46]] = decryptCipher("", "");
        Village.nbtKeys[Village.constants[47]] = decryptCipher("", "");
        Village.nbtKeys[Village.constants[48]] = decryptDes("", "");
        Village.nbtKeys[Village.constants[49]] = decryptBase64Xor("", "");
        Village.nbtKeys[Village.constants[50]] = decryptCipher("", "");
        Village.nbtKeys[Village.constants[51]] = decryptBase64Xor("", "");
        Village.nbtKeys[Village.constants[52]] = decryptDes("", "");
        Village.nbtKeys[Village.constants[53]] = decryptDes("", "");
        Village.nbtKeys[Village.constants[54]] = decryptCipher("", "");
        Village.nbtKeys[Village.constants[55]] = decryptDes("", "");
        // Drops the split file-name parts once every key that needs them has been decoded.
        Village.keyStrings = null;
    }

    /**
     * Linear scan for the aggressor nearest to entity by squared distance. Candidates that are
     * farther are skipped, but an equal distance replaces the current best, so on a tie the later
     * list entry wins. An empty list returns null.
     */
    public EntityLivingBase getNearestAggressor(final EntityLivingBase entity) {
        double maxDistance = Double.MAX_VALUE;
        Village.Aggressor closest = null;
        for (int i = Village.constants[7]; isLessThan(i, this.aggressors.size()); ++i) {
            final Village.Aggressor candidate = this.aggressors.get(i);
            final double d0 = candidate.entity.getDistanceSq(entity);
            if (isPositive(compareDoubleOrder(d0, maxDistance))) {
                continue;
            }
            closest = candidate;
            maxDistance = d0;
        }
        return isNotNull(closest) ? closest.entity : null;
    }

    /**
     * A position counts as a door only when its block is a DoorBlock whose material is WOOD,
     * compared by identity. Any other block, or a door of another material, yields the other flag.
     * removeStaleDoors relies on this to drop doors that were broken or replaced.
     */
    private boolean isDoorAt(final IntPos3 pos) {
        final Block block = this.world.getBlockState(pos).getBlock();
        return (isNonZero(block instanceof DoorBlock ? 1 : 0))
                ? (isSameObject(block.getMaterial(), Material.WOOD) ? (Village.constants[6] != 0)
                        : (Village.constants[7] != 0))
                : (Village.constants[7] != 0);
    }

    /**
     * The no-argument constructor leaves world unset, so this must be called before tick,
     * counting, spawning or door checks are used.
     */
    public void setWorld(final World worldIn) {
        this.world = worldIn;
    }

    /**
     * Returns the live list, not a copy. Adding to it directly skips the doorPositionSum and
     * bounds update that addDoor performs.
     */
    public List<DirectedPosition> getDoorList() {
        return this.villageDoors;
    }

    private static boolean isNegative(final int n) {
        return n < 0;
    }

    public IntPos3 getCenter() {
        return this.villageCenter;
    }

    /**
     * Removes doors that no longer pass isDoorAt, and doors whose score is further from
     * tickCounter than the threshold in the constants table. Each removal subtracts the door's
     * position from doorPositionSum and flags it through setActive. Bounds are recalculated once
     * at the end, and only if something was removed.
     */
    private void removeStaleDoors() {
        boolean flag = Village.constants[7] != 0;
        // On a random one-in-N draw, every surviving door has its tick counter reset during this
        // pass. The draw is made once per call, not once per door.
        boolean flag2 = isZero(this.world.rand.nextInt(Village.constants[16])) ? (Village.constants[6] != 0)
                : (Village.constants[7] != 0);
        final Iterator<DirectedPosition> iterator = this.villageDoors.iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            final DirectedPosition doorInfo = iterator.next();
            if (isNonZero(flag2 ? 1 : 0)) {
                doorInfo.resetTickCounter();
            }
            if (isNonZero(this.isDoorAt(doorInfo.getPos()) ? 1 : 0)
                    && !isGreaterThan(Math.abs(this.tickCounter - doorInfo.getScore()), Village.constants[17])) {
                continue;
            }
            // The sum has to be reduced before the door leaves the list, or the next average would
            // still include its position.
            this.doorPositionSum = this.doorPositionSum.minus(doorInfo.getPos());
            flag = (Village.constants[6] != 0);
            doorInfo.setActive(Village.constants[6] != 0);
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // list is being walked.
            iterator.remove();
        }
        if (isNonZero(flag ? 1 : 0)) {
            this.recalculateBounds();
        }
    }

    /**
     * Keeps the list and doorPositionSum in step, then recomputes center and radius at once. The
     * new door's score is stored as doorAddedTick, which getTicksSinceDoorAdded measures against.
     */
    public void addDoor(final DirectedPosition doorInfo) {
        this.villageDoors.add(doorInfo);
        this.doorPositionSum = this.doorPositionSum.plus(doorInfo.getPos());
        this.recalculateBounds();
        this.doorAddedTick = doorInfo.getScore();
    }

    /**
     * Dead aggressors are always dropped. Living ones are dropped once the absolute gap between
     * tickCounter and their lastSeenTick exceeds the threshold in the constants table.
     */
    private void removeDistantAggressors() {
        final Iterator<Aggressor> iterator = this.aggressors.iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            final Village.Aggressor aggressor = iterator.next();
            if (isNonZero(aggressor.entity.isEntityAlive() ? 1 : 0)) {
                if (!isGreaterThan(Math.abs(this.tickCounter - aggressor.lastSeenTick), Village.constants[15])) {
                    continue;
                }
                iterator.remove();
            } else {
                iterator.remove();
            }
        }
    }

    public int getNumVillagers() {
        return this.numVillagers;
    }

    /**
     * Binds the village to a world at construction. The other fields keep their initializer values
     * until doors are added or NBT is read.
     */
    public Village(final World worldIn) {
        this.world = worldIn;
    }

    /**
     * With no doors, the center and radius are reset to fixed values from the constants table.
     * Otherwise the center is doorPositionSum divided by the door count in integer arithmetic,
     * which truncates toward zero: doors at x=3 and x=4 give a sum of 7 and a center x of 3. The
     * radius is the integer square root of the largest squared door distance plus an offset, kept
     * at or above a minimum; a largest squared distance of 50 gives 7 before the offset.
     */
    private void recalculateBounds() {

        int i = this.villageDoors.size();
        if (isZero(i)) {
            this.villageCenter = new IntPos3(Village.constants[7], Village.constants[7], Village.constants[7]);
            this.villageRadius = Village.constants[7];
            return;
        }
        // Division by i is reached only after the zero check above, so it cannot divide by zero.
        this.villageCenter = new IntPos3(this.doorPositionSum.getX() / i, this.doorPositionSum.getY() / i,
                this.doorPositionSum.getZ() / i);
        int j = Village.constants[7];
        for (final DirectedPosition doorInfo : this.villageDoors) {
            j = Math.max(doorInfo.distanceSqToPos(this.villageCenter), j);
        }
        this.villageRadius = Math.max(Village.constants[18], (int) Math.sqrt(j) + Village.constants[6]);
    }

    private void updateIronGolemCount() {
        // Counts HostileMob3 entities in the same center-and-radius box as updateVillagerCount.
        // The result feeds the golem limit in tick.
        final List<HostileMob3> list = this.world.<HostileMob3>getEntitiesWithinAABB(HostileMob3.class,
                new AxisAlignedBB2(this.villageCenter.getX() - this.villageRadius, this.villageCenter.getY() - Village.constants[5],
                        this.villageCenter.getZ() - this.villageRadius, this.villageCenter.getX() + this.villageRadius,
                        this.villageCenter.getY() + Village.constants[5], this.villageCenter.getZ() + this.villageRadius));
        this.numIronGolems = list.size();
    }

    /**
     * The result can be negative if a loaded or added door's score is ahead of tickCounter.
     */
    public int getTicksSinceDoorAdded() {
        return this.tickCounter - this.doorAddedTick;
    }

    public int getVillageRadius() {
        return this.villageRadius;
    }

    /**
     * tickCounter is stored first because the two cleanup calls that follow measure ages against
     * it.
     */
    public void tick(final int tickCounterIn) {
        this.tickCounter = tickCounterIn;
        this.removeStaleDoors();
        this.removeDistantAggressors();
        // The villager and golem counts are refreshed only on ticks that divide evenly by their
        // periods. Between refreshes the counts stay stale, apart from the increment after a
        // spawn.
        if (isZero(tickCounterIn % Village.constants[0])) {
            this.updateVillagerCount();
        }
        if (isZero(tickCounterIn % Village.constants[1])) {
            this.updateIronGolemCount();
        }
        // The golem limit is villagers divided by a constant, with integer division; a golem may
        // spawn only while the count is below that, the village has more doors than a threshold,
        // and a random one-in-N draw hits.
        final int i = this.numVillagers / Village.constants[2];
        if (isLessThan(this.numIronGolems, i) && isGreaterThan(this.villageDoors.size(), Village.constants[0])
                && isZero(this.world.rand.nextInt(Village.constants[3]))) {
            final Vector3 vec3d = this.findRandomSpawnPos(this.villageCenter, Village.constants[4], Village.constants[5],
                    Village.constants[4]);
            if (isNotNull(vec3d)) {
                final HostileMob3 entityirongolem = new HostileMob3(this.world);
                entityirongolem.setPosition(vec3d.x, vec3d.y, vec3d.z);
                this.world.spawnEntity(entityirongolem);
                // Counting the spawned golem straight away stops further spawns on the ticks
                // before the next recount would see it.
                ++this.numIronGolems;
            }
        }
    }

    /**
     * Fails at once when the block below dstTo has no solid top surface. Otherwise it walks a box
     * of dstFrom's size, with x and z offset back by part of the width and depth and y starting at
     * dstTo, and fails on the first air block. It succeeds only when no block in the box is air.
     */
    private boolean hasOpenSpace(final IntPos3 dstFrom, final IntPos3 dstTo) {
        if (isZero(World.hasSolidTopSurface(this.world, dstTo.down()) ? 1 : 0)) {
            return Village.constants[7] != 0;
        }
        // Integer division here keeps the box's offset in whole blocks.
        final int x = dstTo.getX() - dstFrom.getX() / Village.constants[4];
        final int z = dstTo.getZ() - dstFrom.getZ() / Village.constants[4];
        for (int xi = x; isLessThan(xi, x + dstFrom.getX()); ++xi) {
            for (int yi = dstTo.getY(); isLessThan(yi, dstTo.getY() + dstFrom.getY()); ++yi) {
                for (int zi = z; isLessThan(zi, z + dstFrom.getZ()); ++zi) {
                    if (isNonZero(this.world.getBlockState(new IntPos3(xi, yi, zi)).getBlock().isAir() ? 1 : 0)) {
                        return Village.constants[7] != 0;
                    }
                }
            }
        }
        return Village.constants[6] != 0;
    }

    private static boolean isNotNull(final Object n) {
        return n != null;
    }

    /**
     * Picks a door by a mixed score. A door beyond a squared-distance threshold scores its squared
     * distance times a penalty factor, and a nearer door scores its own tick counter instead. The
     * lowest score below the starting bound wins, ties keep the earlier door, and an empty list or
     * no score under the bound gives null.
     */
    public DirectedPosition getDoorNearestPos(final IntPos3 pos) {
        DirectedPosition dirpos = null;
        int dist = Village.constants[12];
        for (final DirectedPosition doorInfo : this.villageDoors) {
            int i = doorInfo.distanceSqToPos(pos);
            if (isGreaterThan(i, Village.constants[13])) {
                // Multiplying an int squared distance by the penalty can overflow for very distant
                // doors.
                i *= Village.constants[14];
            } else {
                i = doorInfo.getTickCounter();
            }
            if (isLessThan(i, dist)) {
                dirpos = doorInfo;
                dist = i;
            }
        }
        return dirpos;
    }

    /**
     * A lastAggressionTick of zero means never marked and always gives the second flag. Otherwise
     * the first flag is returned only while fewer than the configured number of ticks have passed
     * since markAggressionTick.
     */
    public boolean isAggressionCooldownOver() {
        return (isNonZero(this.lastAggressionTick)
                && !isAtLeast(this.tickCounter - this.lastAggressionTick, Village.constants[56])) ? (Village.constants[7] != 0)
                        : (Village.constants[6] != 0);
    }

    /**
     * Adds value to each known player through addReputation, so each result is clamped the same
     * way. Players who are not in the map are not touched.
     */
    public void decayAllReputation(final int value) {
        for (final String s : this.playerReputation.keySet()) {
            this.addReputation(s, value);
        }
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    /**
     * Starts from getReputation, so an unknown player begins at the default. The sum is passed to
     * FastMath.clamp with bounds from the constants table, stored and returned, so repeated calls
     * cannot push a value past those bounds.
     */
    public int addReputation(final String playerName, final int value) {
        int i = this.getReputation(playerName);
        int j = FastMath.clamp(i + value, Village.constants[19], Village.constants[2]);
        this.playerReputation.put(playerName, j);
        return j;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    /**
     * Returns null early when pos is strictly beyond the radius. Inside it, the first door with
     * the same x and z and a y within a small tolerance is returned, so a two-block-tall door
     * matches from either block.
     */
    public DirectedPosition getDoorAtExact(final IntPos3 pos) {
        if (isPositive(compareDoubleReverse(this.villageCenter.distanceSqrTo(pos), this.villageRadius * this.villageRadius))) {
            return null;
        }
        final Iterator<DirectedPosition> iterator2 = this.villageDoors.iterator();
        while (isNonZero(iterator2.hasNext() ? 1 : 0)) {
            final DirectedPosition doorInfo = iterator2.next();
            if (isEqual(doorInfo.getPos().getX(), pos.getX())
                    && isEqual(doorInfo.getPos().getZ(), pos.getZ())
                    && isAtMost(Math.abs(doorInfo.getPos().getY() - pos.getY()), Village.constants[6])) {
                return doorInfo;
            }
        }
        return null;
    }

    /**
     * Only players that pass isReputationMinimal and are present in the world by name are
     * considered; names with no loaded player are skipped. Among them the nearest wins, and an
     * equal distance replaces the current choice, so ties go to the later name in sorted order.
     */
    public EntityPlayer getNearestPlayer(final EntityLivingBase entity) {
        double closestdist = Double.MAX_VALUE;
        EntityPlayer closestplayer = null;
        for (final String s : this.playerReputation.keySet()) {
            if (isNonZero(this.isReputationMinimal(s) ? 1 : 0)) {
                final EntityPlayer entityplayer = this.world.getPlayerEntityByName(s);
                if (isNotNull(entityplayer)) {
                    final double d0 = entityplayer.getDistanceSq(entity);
                    if (isPositive(compareDoublesDesc(d0, closestdist))) {
                        continue;
                    }
                    closestplayer = entityplayer;
                    closestdist = d0;
                }
            }
        }
        return closestplayer;
    }

    /**
     * Three-way comparison that returns 1 for greater, 0 for equal and -1 otherwise, so NaN on
     * either side gives -1 and counts as nearer in getNearestPlayer.
     */
    private static int compareDoublesDesc(final double n, final double n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }

    /**
     * Reference equality only; equals is never called.
     */
    private static boolean isSameObject(final Object n, final Object n2) {
        return n == n2;
    }

    /**
     * Same ordering as compareDoublesDesc, with NaN giving -1, so a NaN distance in
     * getNearestAggressor is taken as the new best.
     */
    private static int compareDoubleOrder(final double n, final double n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }

    /**
     * Records the current tickCounter. A call before the first tick stores whatever tickCounter
     * holds, and zero would read as never marked.
     */
    public void markAggressionTick() {
        this.lastAggressionTick = this.tickCounter;
    }

    private static boolean isGreaterThan(final int n, final int n2) {
        return n > n2;
    }

    /**
     * Tests less-than first, so NaN on either side falls through to 1, the outside result in
     * isPosInVillage.
     */
    private static int compareDoubleSigned(final double n, final double n2) {
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }

    /**
     * Base64-decodes s as UTF-8 text, then XORs each character with the key characters of s2 in a
     * repeating cycle. With a three-character key, character index 4 uses key index 4 % 3 = 1.
     */
    private static String decryptBase64Xor(final String s, final String s2) {
        String o = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder obfstringbuilder = new StringBuilder();
        final char[] obfuscated = s2.toCharArray();
        int privatekey = Village.constants[7];
        final char[] chars = o.toCharArray();
        final int length = chars.length;
        for (int i = Village.constants[7]; isLessThan(i, length); ++i) {
            final char c = chars[i];
            obfstringbuilder.append((char) (c ^ obfuscated[privatekey % obfuscated.length]));
            ++privatekey;
        }
        o = String.valueOf(obfstringbuilder);
        return o;
    }

    /**
     * A name with no entry reads as the default from the constants table, and the map is left
     * unchanged.
     */
    public int getReputation(final String playerName) {
        final Integer v = this.playerReputation.get(playerName);
        return isNotNull(v) ? ((int) v) : Village.constants[7];
    }

    /**
     * Plain nearest-door scan by squared distance. Strict less-than keeps the earlier door on
     * ties, and a door is chosen only if it beats the starting bound from the constants table.
     */
    public DirectedPosition getClosestDoor(final IntPos3 pos) {
        DirectedPosition doorinfo = null;
        int i = Village.constants[12];
        final Iterator<DirectedPosition> iterator2 = this.villageDoors.iterator();
        while (isNonZero(iterator2.hasNext() ? 1 : 0)) {
            final DirectedPosition doorInfo = iterator2.next();
            final int j = doorInfo.distanceSqToPos(pos);
            if (isLessThan(j, i)) {
                doorinfo = doorInfo;
                i = j;
            }
        }
        return doorinfo;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    // Key material is taken from this class's source file name.
    private static void initSourceName() {
        // A new Exception's stack trace is taken, and the frame chosen from the constants table
        // supplies the file name.
        final StackTraceElement[] elements = new Exception().getStackTrace();
        final StackTraceElement element = elements[Village.constants[7]];
        final String fileName = element.getFileName();
        // The part of the file name between the two markers is split into the keyStrings array
        // that initNbtKeys consumes.
        Village.keyStrings = fileName
                .substring(fileName.indexOf("") + Village.constants[6], fileName.lastIndexOf(""))
                .split("");
    }

    /**
     * Despite its name, this orders like compareDoubleOrder. getDoorAtExact returns null only on a
     * positive result, that is when the distance is strictly greater than radius squared.
     */
    private static int compareDoubleReverse(final double n, final double n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    public int getDoorCount() {
        return this.villageDoors.size();
    }

    private static boolean isAtMost(final int n, final int n2) {
        return n <= n2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    /**
     * Restores the counters, center and doorPositionSum directly instead of recomputing them, so
     * the saved center and sum must match the saved doors. Doors are appended to whatever the list
     * already holds. Missing keys read as the CompoundTag defaults.
     */
    public void readFromNbt(final CompoundTag compound) {
        this.numVillagers = compound.getInt(Village.nbtKeys[Village.constants[7]]);
        this.villageRadius = compound.getInt(Village.nbtKeys[Village.constants[6]]);
        this.numIronGolems = compound.getInt(Village.nbtKeys[Village.constants[4]]);
        this.doorAddedTick = compound.getInt(Village.nbtKeys[Village.constants[11]]);
        this.tickCounter = compound.getInt(Village.nbtKeys[Village.constants[5]]);
        this.lastAggressionTick = compound.getInt(Village.nbtKeys[Village.constants[21]]);
        this.villageCenter = new IntPos3(compound.getInt(Village.nbtKeys[Village.constants[10]]),
                compound.getInt(Village.nbtKeys[Village.constants[22]]), compound.getInt(Village.nbtKeys[Village.constants[9]]));
        this.doorPositionSum = new IntPos3(compound.getInt(Village.nbtKeys[Village.constants[23]]),
                compound.getInt(Village.nbtKeys[Village.constants[2]]), compound.getInt(Village.nbtKeys[Village.constants[24]]));
        // Both lists are read with the same element-type argument from the constants table, which
        // selects compound entries.
        final ListTag tags = compound.getList(Village.nbtKeys[Village.constants[25]], Village.constants[2]);
        for (int i = Village.constants[7]; isLessThan(i, tags.size()); ++i) {
            final CompoundTag doorNbt = tags.getCompound(i);
            final DirectedPosition doorinfo = new DirectedPosition(
                    new IntPos3(doorNbt.getInt(Village.nbtKeys[Village.constants[26]]),
                            doorNbt.getInt(Village.nbtKeys[Village.constants[27]]), doorNbt.getInt(Village.nbtKeys[Village.constants[28]])),
                    doorNbt.getInt(Village.nbtKeys[Village.constants[8]]), doorNbt.getInt(Village.nbtKeys[Village.constants[29]]),
                    doorNbt.getInt(Village.nbtKeys[Village.constants[30]]));
            this.villageDoors.add(doorinfo);
        }
        final ListTag tags2 = compound.getList(Village.nbtKeys[Village.constants[31]], Village.constants[2]);
        for (int j = Village.constants[7]; isLessThan(j, tags2.size()); ++j) {
            final CompoundTag entry = tags2.getCompound(j);
            // Entries with an identifier key are resolved to a player name through the server's
            // profile cache. An unknown profile drops the entry, and a malformed UUID string makes
            // UUID.fromString throw. Entries without that key are read by name directly.
            if (isNonZero(entry.hasKey(Village.nbtKeys[Village.constants[0]]) ? 1 : 0)) {
                final ProfileCache profileCache = MinecraftServer.getServer().getProfileCache();
                final GameProfile gameProfile = profileCache
                        .getProfileByUuid(UUID.fromString(entry.getString(Village.nbtKeys[Village.constants[32]])));
                if (isNotNull(gameProfile)) {
                    this.playerReputation.put(gameProfile.getName(), entry.getInt(Village.nbtKeys[Village.constants[33]]));
                }
            } else {
                this.playerReputation.put(entry.getString(Village.nbtKeys[Village.constants[34]]),
                        entry.getInt(Village.nbtKeys[Village.constants[35]]));
            }
        }
    }

    /**
     * Writes the counters, center and doorPositionSum as separate ints, each door as a compound of
     * position, step x, step z and score, and each reputation as an identifier and value pair.
     */
    public void writeToNbt(final CompoundTag compound) {
        compound.putInt(Village.nbtKeys[Village.constants[36]], this.numVillagers);
        compound.putInt(Village.nbtKeys[Village.constants[37]], this.villageRadius);
        compound.putInt(Village.nbtKeys[Village.constants[38]], this.numIronGolems);
        compound.putInt(Village.nbtKeys[Village.constants[39]], this.doorAddedTick);
        compound.putInt(Village.nbtKeys[Village.constants[40]], this.tickCounter);
        compound.putInt(Village.nbtKeys[Village.constants[1]], this.lastAggressionTick);
        compound.putInt(Village.nbtKeys[Village.constants[41]], this.villageCenter.getX());
        compound.putInt(Village.nbtKeys[Village.constants[18]], this.villageCenter.getY());
        compound.putInt(Village.nbtKeys[Village.constants[42]], this.villageCenter.getZ());
        compound.putInt(Village.nbtKeys[Village.constants[43]], this.doorPositionSum.getX());
        compound.putInt(Village.nbtKeys[Village.constants[44]], this.doorPositionSum.getY());
        compound.putInt(Village.nbtKeys[Village.constants[45]], this.doorPositionSum.getZ());
        final ListTag tags = new ListTag();
        for (final DirectedPosition doorinfo : this.villageDoors) {
            final CompoundTag entry = new CompoundTag();
            entry.putInt(Village.nbtKeys[Village.constants[46]], doorinfo.getPos().getX());
            entry.putInt(Village.nbtKeys[Village.constants[47]], doorinfo.getPos().getY());
            entry.putInt(Village.nbtKeys[Village.constants[48]], doorinfo.getPos().getZ());
            entry.putInt(Village.nbtKeys[Village.constants[49]], doorinfo.getStepX());
            entry.putInt(Village.nbtKeys[Village.constants[50]], doorinfo.getStepZ());
            entry.putInt(Village.nbtKeys[Village.constants[51]], doorinfo.getScore());
            tags.add(entry);
        }
        compound.put(Village.nbtKeys[Village.constants[52]], tags);
        final ListTag tags2 = new ListTag();
        // Each reputation name is looked up in the server's profile cache. Names with no cached
        // profile are not written, so their reputation is lost on the next load.
        for (final String s : this.playerReputation.keySet()) {
            final CompoundTag entry2 = new CompoundTag();
            final ProfileCache profileCache = MinecraftServer.getServer().getProfileCache();
            final GameProfile gameProfile = profileCache.getProfileByName(s);
            if (isNotNull(gameProfile)) {
                entry2.putString(Village.nbtKeys[Village.constants[53]], gameProfile.getId().toString());
                entry2.putInt(Village.nbtKeys[Village.constants[54]], this.playerReputation.get(s).intValue());
                tags2.add(entry2);
            }
        }
        compound.put(Village.nbtKeys[Village.constants[55]], tags2);
    }

    /**
     * Key strings for NBT reads and writes, indexed through constants. Filled once in the static
     * initializer.
     */
    private static String[] nbtKeys;
    /**
     * Shared integer table that every threshold, period, index and flag in this class is read
     * from. It must be built first.
     */
    private static int[] constants;
    /**
     * Parts of the source file name, alive only between initSourceName and the end of initNbtKeys.
     */
    private static String[] keyStrings;
    /**
     * Allocates the 63-slot table and fills each slot from a fixed integer expression. Nothing
     * else writes to it later.
     */
    private static void initConstants() {
        Village.constants = new int[63];
        Village.constants[0] = (0x90 ^ 0x95) << (" ".length() << " ".length());
        Village.constants[1] = (0x3b ^ 0x34) << " ".length();
        Village.constants[2] = (0x45 ^ 0x40) << " ".length();
        Village.constants[3] = 62 + 9 - -64 + 62 + ((0xc0 ^ 0xa9) << " ".length()) - -(185 + 164 - 166 + 84)
                + (120 + 31 - 53 + 103) << "   ".length();
        Village.constants[4] = " ".length() << " ".length();
        Village.constants[5] = " ".length() << (" ".length() << " ".length());
        Village.constants[6] = " ".length();
        Village.constants[7] = (0xf ^ 0x4e) & ~(0xe2 ^ 0xa3);
        Village.constants[8] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        Village.constants[9] = " ".length() << "   ".length();
        Village.constants[10] = "   ".length() << " ".length();
        Village.constants[11] = "   ".length();
        Village.constants[12] = 157954336 + 122052583 - 127024113 + 69971283
                + (1521654544 + 1331410093 - 1678124614 + 440653556)
                - (15613433 + 26081489 - 3078020 + 9158215 << (" ".length() << " ".length()))
                + (427886427 + 93494919 - 307593277 + 286248378);
        Village.constants[13] = " ".length() << (" ".length() << "   ".length());
        Village.constants[14] = (0x19 ^ 0x64) << "   ".length();
        Village.constants[15] = (0x42 ^ 9) << (" ".length() << " ".length());
        Village.constants[16] = ((0x64 ^ 0x45) << " ".length() ^ (0xe2 ^ 0xb9)) << " ".length();
        Village.constants[17] = (0x40 ^ 7 ^ "   ".length() << (" ".length() << " ".length()))
                << (" ".length() << (" ".length() << " ".length()));
        Village.constants[18] = " ".length() << (0x9f ^ 0xa8 ^ (0x91 ^ 0x88) << " ".length());
        Village.constants[19] = -((0x72 ^ 0x55) << " ".length()
                ^ (0x52 ^ 0x57) << (" ".length() << (" ".length() << " ".length())));
        Village.constants[20] = -(0xbb ^ 0xb4);
        Village.constants[21] = 0x7e ^ 0x7b;
        Village.constants[22] = 6 ^ 0x47 ^ (0xbb ^ 0x98) << " ".length();
        Village.constants[23] = 0x5e ^ 7 ^ (0x6b ^ 0x6e) << (" ".length() << (" ".length() << " ".length()));
        Village.constants[24] = 0x11 ^ 0x1a;
        Village.constants[25] = "   ".length() << (" ".length() << " ".length());
        Village.constants[26] = " ".length() << ("   ".length() << " ".length()) ^ (0xc5 ^ 0x88);
        Village.constants[27] = ((0x97 ^ 0x80) << "   ".length() ^ 98 + 161 - 188 + 120) << " ".length();
        Village.constants[28] = (0x7b ^ 0x58) << (" ".length() << " ".length()) ^ 81 + 20 - -2 + 28;
        Village.constants[29] = (0x18 ^ 0x2d) << (" ".length() << " ".length()) ^ 108 + 53 - 46 + 82;
        Village.constants[30] = (" ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x1a ^ 3))
                << " ".length();
        Village.constants[31] = 0x9c ^ 0x8f;
        Village.constants[32] = (4 ^ 0x15) << (" ".length() << " ".length()) ^ (5 ^ 0x54);
        Village.constants[33] = (0xaf ^ 0xa4) << " ".length();
        Village.constants[34] = (0x76 ^ 0x51) << (" ".length() << " ".length()) ^ 127 + 29 - 64 + 47;
        Village.constants[35] = "   ".length() << "   ".length();
        Village.constants[36] = 0x78 ^ 0x61;
        Village.constants[37] = (0x3c ^ 0x31) << " ".length();
        Village.constants[38] = 0x72 ^ 5 ^ (0x6d ^ 0x76) << (" ".length() << " ".length());
        Village.constants[39] = (0x51 ^ 0x56) << (" ".length() << " ".length());
        Village.constants[40] = 0xfd ^ 0x84 ^ (0x10 ^ 9) << (" ".length() << " ".length());
        Village.constants[41] = 0xa8 ^ 0xb7;
        Village.constants[42] = 0x5d ^ 0x42 ^ (0xa6 ^ 0xb9) << " ".length();
        Village.constants[43] = ((0x78 ^ 0x5d) << " ".length() ^ (0x77 ^ 0x2c)) << " ".length();
        Village.constants[44] = 0x8a ^ 0xa9;
        Village.constants[45] = (0xf4 ^ 0xc3 ^ (0x9b ^ 0x84) << " ".length()) << (" ".length() << " ".length());
        Village.constants[46] = 7 + 1 - -72 + 47 ^ (0x9a ^ 0xb7) << " ".length();
        Village.constants[47] = (0x4b ^ 0x54 ^ "   ".length() << (" ".length() << " ".length())) << " ".length();
        Village.constants[48] = 0x8f ^ 0xa8;
        Village.constants[49] = (0x9d ^ 0x98) << "   ".length();
        Village.constants[50] = 0x1c ^ 0x35;
        Village.constants[51] = ((0x58 ^ 0x75) << (" ".length() << " ".length()) ^ 0 + 63 - 0 + 98) << " ".length();
        Village.constants[52] = 0x74 ^ 0x5f;
        Village.constants[53] = (0x50 ^ 0x5b) << (" ".length() << " ".length());
        Village.constants[54] = 0xbf ^ 0x92;
        Village.constants[55] = (0xaf ^ 0xb8) << " ".length();
        Village.constants[56] = 144 + 207 - 219 + 93 << (" ".length() << (" ".length() << " ".length()));
        Village.constants[57] = 0x55 ^ 0x5c ^ (0x21 ^ 0x32) << " ".length();
        Village.constants[58] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
        Village.constants[59] = 0x90 ^ 0xa1;
        Village.constants[60] = (0x13 ^ 0x1c) << (" ".length() << " ".length()) ^ (0xae ^ 0xa1);
        Village.constants[61] = ((0x36 ^ 0x33) << (" ".length() << " ".length()) ^ (0xdf ^ 0xc6))
                << (" ".length() << " ".length());
        Village.constants[62] = 0x73 ^ 0x46;
    }
    static {
        // Order matters: nbtKeys decoding indexes constants and consumes keyStrings, and
        // keyStrings needs constants to pick its stack frame.
        initConstants();
        initSourceName();
        initNbtKeys();
    }
    /**
     * Leaves world null, so setWorld must be called before any method that touches the world. The
     * three assignments repeat what the field initializers already set.
     */
    public Village() {
        this.villageCenter = IntPos3.ZERO;
        this.playerReputation = new TreeMap<String, Integer>();
        this.aggressors = Lists.newArrayList();
    }
}
