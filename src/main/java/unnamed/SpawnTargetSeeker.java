/*
 * Runs a night event that picks a qualifying village near a non-spectator player and spawns
 * zombies around a point near its edge. updateState is the per-tick entry point. It resets during
 * daytime, rolls once at a narrow celestial-angle window to decide whether the night runs, and
 * then calls findTarget until a village and edge point are chosen. After that it calls trySpawn on
 * every third call until cooldownTicks runs out. findSpawnPoint serves both findTarget and
 * trySpawn, and both read the target and targetX/Y/Z that findTarget stores.
 */
package unnamed;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.util.Iterator;

public class SpawnTargetSeeker {
    private static int[] constants;

    /**
     * Fills the table the class reads everywhere. Slot 0 is -1, 2 is 2, 3 is 10, 4 is 1, 5 is 20,
     * 6 is 16, 7 is 8, 8 is 6 and 9 is 3. For example, slot 3 is ((1<<1<<1)^1)<<1 = (4^1)<<1 = 10.
     */
    private static void initConstants() {
        constants = new int[10];
        SpawnTargetSeeker.constants[0] = -" ".length();
        SpawnTargetSeeker.constants[1] = "".length();
        SpawnTargetSeeker.constants[2] = " ".length() << " ".length();
        SpawnTargetSeeker.constants[3] = (" ".length() << " ".length() << " ".length() ^ " ".length()) << " ".length();
        SpawnTargetSeeker.constants[4] = " ".length();
        SpawnTargetSeeker.constants[5] = (" ".length() << " ".length() << " ".length() ^ " ".length()) << " ".length() << " ".length();
        SpawnTargetSeeker.constants[6] = " ".length() << " ".length() << " ".length() << " ".length() << " ".length();
        SpawnTargetSeeker.constants[7] = " ".length() << " ".length() << " ".length() << " ".length();
        SpawnTargetSeeker.constants[8] = "   ".length() << " ".length();
        SpawnTargetSeeker.constants[9] = "   ".length();
    }

    /**
     * The edge point chosen by findTarget; every later trySpawn searches around it.
     */
    private int targetX;
    private int targetZ;
    private int targetY;
    /**
     * Spawn attempts left. findTarget sets it to 20, and each attempt uses one up whether or not a
     * zombie actually appears.
     */
    private int cooldownTicks;
    // -1: idle, 0: waiting for the celestial angle window, 1: running, 2: finished
    private int state;
    /**
     * Calls to skip between attempts. It is reset to 2 after each attempt, so attempts land on
     * every third due call.
     */
    private int waitTicks;
    /**
     * Set once findTarget has succeeded so it is not run again. The window roll resets it.
     */
    private boolean hasPending;
    private World world;
    private Village target;

    public SpawnTargetSeeker(final World world) {
        // Starts at the idle value -1, which the later check in updateState returns on, so nothing
        // happens until a daytime call resets the state.
        this.state = constants[0];
        this.world = world;
    }

    // Picks a random spot near origin that lies inside the target village and allows spawning.
    private Vector3 findSpawnPoint(final IntPos3 origin) {
        // Tries up to 10 random candidates and returns null if none both lies in the target
        // village and allows ground spawning.
        for (int i = constants[1]; i < constants[3]; ++i) {
            // The x and z offsets are nextInt(16)-8, which gives -8..7. The y offset is
            // nextInt(6)-3, which gives -3..2.
            final IntPos3 candidate = origin.offset(this.world.rand.nextInt(constants[6]) - constants[7], this.world.rand.nextInt(constants[8]) - constants[9], this.world.rand.nextInt(constants[6]) - constants[7]);
            final int inVillage = this.target.isPosInVillage(candidate) ? 1 : 0;
            if (inVillage != 0) {
                final boolean canSpawn = MobSpawner.canSpawnAt(EntityLiving.SpawnPlacement.ON_GROUND, this.world, candidate);
                if (canSpawn) {
                    return new Vector3(candidate.getX(), candidate.getY(), candidate.getZ());
                }
                continue;
            }
        }
        return null;
    }

    public void updateState() {
        if (this.world.isDaytime()) {
            this.state = constants[1];
            return;
        }
        if (this.state == constants[2]) {
            return;
        }
        if (this.state == constants[1]) {
            final float celestialAngle = this.world.getCelestialAngle(0.0f);
            // Only angles in [0.5, 0.501] go on. For example, 0.5005 passes and 0.502 returns.
            if (!(celestialAngle < 0.5 || celestialAngle > 0.501)) {
                // A one-in-ten roll sets the state to running (1). Otherwise the state becomes
                // finished (2) for the rest of the night.
                this.state = ((this.world.rand.nextInt(constants[3]) == 0) ? constants[4] : constants[2]);
                this.hasPending = (constants[1] != 0);
                if (this.state == constants[2]) {
                    return;
                }
            }
            else {
                return;
            }
        }
        if (this.state == constants[0]) {
            return;
        }
        // Until a target is pending, findTarget must succeed. If it fails, this call returns and
        // the search is retried on the next call.
        if (this.hasPending == (constants[1] != 0) && !this.findTarget()) {
            return;
        }
        this.hasPending = (constants[4] != 0);
        if (this.waitTicks > 0) {
            --this.waitTicks;
            return;
        }
        this.waitTicks = constants[2];
        // Once cooldownTicks reaches zero, the next due call marks the event finished.
        if (this.cooldownTicks > 0) {
            this.trySpawn();
            --this.cooldownTicks;
        }
        else {
            this.state = constants[2];
        }
    }

    /**
     * Returns whether a zombie was placed, although updateState ignores the result. A missing
     * spawn point or an exception during setup counts as failure.
     */
    private boolean trySpawn() {
        final Vector3 spawnPoint = this.findSpawnPoint(new IntPos3(this.targetX, this.targetY, this.targetZ));
        if (spawnPoint == null) {
            return constants[1] != 0;
        }
        final Zombie entity;
        try {
            entity = new Zombie(this.world);
            entity.onInitialSpawn(this.world.getDifficultyForLocation(new IntPos3(entity)), null);
            entity.setVillager(constants[1] != 0);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return constants[1] != 0;
        }
        // Gives the zombie a random yaw in the range 0–360 degrees.
        entity.setLocationAndAngles(spawnPoint.x, spawnPoint.y, spawnPoint.z, this.world.rand.nextFloat() * 360.0f, 0.0f);
        this.world.spawnEntity(entity);
        final IntPos3 location = this.target.getCenter();
        // Sets the zombie's home to the village centre and radius so it stays tied to that
        // village.
        entity.setHomePosAndDistance(location, this.target.getVillageRadius());
        return constants[4] != 0;
    }

    /**
     * Walks the players in list order, and the first player whose nearby village qualifies wins.
     */
    private boolean findTarget() {
        final Iterator<EntityPlayer> iterator = this.world.playerEntities.iterator();
        "".length();
        if (1 << " ".length() <= " ".length()) {
            return ((0x0 ^ 0x7F ^ (0xFA ^ 0xA9) << "   ".length()) << " ".length() & ((0x54 ^ 0x7B) << "   ".length() << " ".length() ^ -" ".length())) != 0x0;
        }
        while (iterator.hasNext()) {
            final EntityPlayer player = iterator.next();
            if (player.isSpectator()) {
                continue;
            }
            this.target = this.world.getVillageCollection().findNearestCluster(new IntPos3(player), constants[4]);
            if (this.target == null) {
                continue;
            }
            else {
                // The village needs at least 10 doors, at least 20 ticks since its last door was
                // added, and at least 20 villagers.
                if (this.target.getDoorCount() < constants[3]) {
                    continue;
                }
                if (this.target.getTicksSinceDoorAdded() < constants[5]) {
                    continue;
                }
                if (this.target.getNumVillagers() < constants[5]) {
                    continue;
                }
                final IntPos3 center = this.target.getCenter();
                final float villageRadius = this.target.getVillageRadius();
                boolean blocked = false;
                int i = constants[1];
                "".length();
                if (4 == 5) {
                    return ((10 + 139 - 98 + 86 ^ (0xAC ^ 0xD7) << " ".length()) << " ".length() & ((0x60 ^ 0xB) << " ".length() << " ".length() ^ -" ".length())) != 0x0;
                }
                // Up to 10 tries at a random point at 0.9 of the radius. For example, radius 32 at
                // angle 0 gives targetX = centreX + (int)28.8 = centreX + 28.
                while (i < constants[3]) {
                    final float angle = this.world.rand.nextFloat() * 3.1415927f * 2.0f;
                    this.targetX = center.getX() + (int)(FastMath.cos(angle) * villageRadius * 0.9);
                    this.targetY = center.getY();
                    this.targetZ = center.getZ() + (int)(FastMath.sin(angle) * villageRadius * 0.9);
                    blocked = (constants[1] != 0);
                    final Iterator<Village> villageIterator = this.world.getVillageCollection().getClusters().iterator();
                    "".length();
                    if (1 == 0) {
                        return ((11 + 174 - 110 + 114 ^ (0x13 ^ 0x20) << " ".length() << " ".length()) & (18 + 41 - 45 + 165 ^ (0x62 ^ 0x15) << " ".length() << " ".length() ^ -" ".length())) != 0x0;
                    }
                    // The point is blocked if any other village contains it.
                    while (villageIterator.hasNext()) {
                        final Village village = villageIterator.next();
                        if (village == this.target) {
                            continue;
                        }
                        if (!village.isPosInVillage(new IntPos3(this.targetX, this.targetY, this.targetZ))) {
                            continue;
                        }
                        blocked = (constants[4] != 0);
                        "".length();
                        if (!true) {
                            return ((0x10 ^ 0x6F) & ~(0xC5 ^ 0x8A) & (0x8F ^ 0x9F ^ (0x17 ^ 0x83) << " ".length()) << (" ".length() << " ".length() ^ " ".length())) != 0x0;
                        }
                        break;
                    }
                    if (!blocked) {
                        break;
                    }
                    ++i;
                }
                // If all 10 points were blocked, the whole call fails without checking the
                // remaining players.
                if (blocked) {
                    return constants[1] != 0;
                }
                // If no spawn point exists around the edge point, the search moves on to the next
                // player.
                final Vector3 spawnPoint = this.findSpawnPoint(new IntPos3(this.targetX, this.targetY, this.targetZ));
                if (spawnPoint == null) {
                    "".length();
                    if (2 != 2) {
                        return ((0xDB ^ 0xB9) << " ".length() & ~((0xAB ^ 0x80) << " ".length()) & 171 + 53 - 156 + 110 << " ".length()) != 0x0;
                    }
                    continue;
                }
                else {
                    this.waitTicks = constants[1];
                    // Arms the event with 20 spawn attempts.
                    this.cooldownTicks = constants[5];
                    return constants[4] != 0;
                }
            }
        }
        // Reached when no player yields a usable village and edge point.
        return constants[1] != 0;
    }

    static {
        initConstants();
    }
}
