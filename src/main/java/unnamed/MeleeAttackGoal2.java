/*
 * An abstract melee-attack goal for a Creature that decides whether to keep chasing its attack
 * target and whether an attack attempt may go ahead. canContinue checks the target's liveness,
 * team, distance against the follow range, line of sight and player damage immunity. attemptAttack
 * runs the static isValidTarget checks and the home distance check. For persistent goals it then
 * runs a cooldown that periodically searches a path and records in pathDelay whether that path
 * ended near the target. start resets the three counters, stop clears the target, and integer
 * results come from a table filled at class initialization.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import org.apache.commons.lang3.StringUtils;

public abstract class MeleeAttackGoal2 extends AiTask {
    /**
     * The creature this goal drives; the target, navigator, senses, random source and attributes
     * are all read through it.
     */
    protected final Creature entity;
    /**
     * When set, canContinue counts calls without sight and isValidTarget rejects targets the mob
     * cannot see.
     */
    protected boolean checkSight;
    /**
     * Only when set does attemptAttack run the cooldown and path check.
     */
    private boolean persistent;
    /**
     * Decremented by one on each persistent attemptAttack call and rearmed with a random spread by
     * isCloseEnough.
     */
    private int attackCooldown;
    /**
     * Holds the last path-check outcome: constants[1] (1) when the path ended near the target,
     * constants[3] (2) when it did not.
     */
    private int pathDelay;
    private int idleTicks;
    // Integer constants: 0, 1, 60, 2, 10, 5
    private static int[] constants;

    private static boolean isPositive(int i) {
        return i > 0;
    }

    /**
     * A NaN operand fails both tests and yields -1, so isPositive reports it as not greater.
     */
    private static int compareDoubles(double d, double d1) {
        return d > d1 ? 1 : d == d1 ? 0 : -1;
    }

    @Override
    public boolean canContinue() {
        // Each failed check returns the constants[0] result; only a target passing all of them
        // reaches the constants[1] result, which is true because " ".length() is 1.
        EntityLivingBase target = this.entity.getAttackTarget();
        if (isNull(target)) {
            return MeleeAttackGoal2.constants[0] != 0;
        }
        if (isZero(target.isEntityAlive() ? 1 : 0)) {
            return MeleeAttackGoal2.constants[0] != 0;
        }
        final Team ownerBounds = this.entity.getTeam();
        final Team targetBounds = target.getTeam();
        // A null owner team never counts as shared; only the identical Team object on both sides
        // ends the chase.
        if (isNotNull(ownerBounds) && isSameObject(targetBounds, ownerBounds)) {
            return MeleeAttackGoal2.constants[0] != 0;
        }
        final double followRange = this.getFollowRange();
        // Squared distances avoid a square root: with the default range 16.0 the limit is 256, so
        // a target 17 blocks away (289) fails.
        if (isPositive(compareDoubles(this.entity.getDistanceSq(target), followRange * followRange))) {
            return MeleeAttackGoal2.constants[0] != 0;
        }
        if (isNonZero(this.checkSight ? 1 : 0)) {
            if (isNonZero(this.entity.getSenses().canSee(target) ? 1 : 0)) {
                this.idleTicks = MeleeAttackGoal2.constants[0];
                "".length();
                if (" ".length() == 0) {
                    return ((0xAC ^ 0xAD) & ~(0x73 ^ 0x72)) != 0x0;
                }
            }
            else if (isGreater(this.idleTicks += MeleeAttackGoal2.constants[1], MeleeAttackGoal2.constants[2])) {
                return MeleeAttackGoal2.constants[0] != 0;
            }
        }
        // Protected players end the chase here regardless of any includeProtected setting, which
        // only isValidTarget takes.
        if (isNonZero(target instanceof EntityPlayer ? 1 : 0) && isNonZero(((EntityPlayer)target).capabilities.disableDamage ? 1 : 0)) {
            return MeleeAttackGoal2.constants[0] != 0;
        }
        return MeleeAttackGoal2.constants[1] != 0;
    }

    public MeleeAttackGoal2(final Creature entity, final boolean checkSight, final boolean persistent) {
        this.entity = entity;
        this.checkSight = checkSight;
        this.persistent = persistent;
    }

    // Checks whether a path to the target ends close enough to its position
    private boolean isCloseEnough(final EntityLivingBase target) {
        // The cooldown is rearmed before the path search, so it restarts even when no path or last
        // node exists.
        this.attackCooldown = MeleeAttackGoal2.constants[4] + this.entity.getRandom().nextInt(MeleeAttackGoal2.constants[5]);
        final Path path = this.entity.getNavigator().findPathTo(target);
        if (isNull(path)) {
            return MeleeAttackGoal2.constants[0] != 0;
        }
        final IntVec3 lastNode = path.getLastNode();
        if (isNull(lastNode)) {
            return MeleeAttackGoal2.constants[0] != 0;
        }
        // Only horizontal offset counts, between the last node and the block column under the
        // target; height is ignored.
        final int dx = lastNode.posX - FastMath.floor(target.posX);
        final int dz = lastNode.posZ - FastMath.floor(target.posZ);
        int result;
        // A squared offset up to 2.25 passes: dx=1, dz=1 gives 2 and sets result to 1, while dx=2,
        // dz=0 gives 4 and does not.
        if (isNonPositive(compareDoublesReversed(dx * dx + dz * dz, 2.25))) {
            result = MeleeAttackGoal2.constants[1];
            "".length();
            if (" ".length() << (" ".length() << " ".length()) <= 0) {
                return ((0x9F ^ 0xA8) ^ (0xBB ^ 0xA6)) != 0x0;
            }
        }
        else {
            result = MeleeAttackGoal2.constants[0];
        }
        // Only the low bit of result decides, so constants[1] (1) yields true.
        return (result & 0x1) != 0x0;
    }

    private static boolean isSameObject(final Object o, final Object o2) {
        return o == o2;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    protected boolean attemptAttack(final EntityLivingBase target, final boolean includeProtected) {
        // The caller's includeProtected and this goal's own sight setting are passed through.
        if (isZero(isValidTarget(this.entity, target, includeProtected, this.checkSight) ? 1 : 0)) {
            return MeleeAttackGoal2.constants[0] != 0;
        }
        if (isZero(this.entity.isWithinHomeDistance(new IntPos3(target)) ? 1 : 0)) {
            return MeleeAttackGoal2.constants[0] != 0;
        }
        if (isNonZero(this.persistent ? 1 : 0)) {
            // The cooldown is decremented before the test; at zero or below, pathDelay is reset so
            // the path check can run again.
            if (isNonPositive(this.attackCooldown -= MeleeAttackGoal2.constants[1])) {
                this.pathDelay = MeleeAttackGoal2.constants[0];
            }
            // The check stores 1 or 2, so later calls skip the path search until pathDelay is
            // again set from constants[0].
            if (isZero(this.pathDelay)) {
                int pathDelay;
                if (isNonZero(this.isCloseEnough(target) ? 1 : 0)) {
                    pathDelay = MeleeAttackGoal2.constants[1];
                    "".length();
                    if ((0x1D ^ 0x1A) <= 0) {
                        return ((0x13 ^ 0x6B ^ (0x17 ^ 0x23)) & (505 + 20 - 220 + 216 ^ 198 + 295 - 186 + 26 ^ -" ".length())) != 0x0;
                    }
                }
                else {
                    pathDelay = MeleeAttackGoal2.constants[3];
                }
                this.pathDelay = pathDelay;
            }
            // A last path that ended away from the target blocks attack attempts until the next
            // recheck.
            if (isEqual(this.pathDelay, MeleeAttackGoal2.constants[3])) {
                return MeleeAttackGoal2.constants[0] != 0;
            }
        }
        return MeleeAttackGoal2.constants[1] != 0;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    @Override
    public void start() {
        // All three counters restart on each start, so state from an earlier chase does not carry
        // over.
        this.pathDelay = MeleeAttackGoal2.constants[0];
        this.attackCooldown = MeleeAttackGoal2.constants[0];
        this.idleTicks = MeleeAttackGoal2.constants[0];
    }

    private static boolean isNonPositive(final int n) {
        return n <= 0;
    }

    protected double getFollowRange() {
        // Falls back to 16.0 when the creature has no rangeLimit attribute.
        final AttributeInstance attribute = this.entity.getEntityAttribute(Attributes2.rangeLimit);
        double range;
        if (isNull(attribute)) {
            range = 16.0;
            "".length();
            if (-" ".length() > " ".length() << (" ".length() << " ".length())) {
                return 0.0;
            }
        }
        else {
            range = attribute.getMaxRange();
        }
        return range;
    }

    @Override
    public void stop() {
        // Stopping clears the creature's attack target, not only this goal's counters.
        this.entity.setAttackTarget((EntityLivingBase)null);
    }

    public MeleeAttackGoal2(final Creature creature, final boolean checkSight) {
        // persistent is taken from constants[0].
        this(creature, checkSight, MeleeAttackGoal2.constants[0] != 0);
    }

    /**
     * A NaN operand yields 1, so isNonPositive treats the offset as too far.
     */
    private static int compareDoublesReversed(final double n, final double n2) {
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }

    /**
     * Checks run cheapest first: null, self, dead, unattackable class, shared team, owner rules,
     * then sight.
     */
    public static boolean isValidTarget(final EntityLiving mob, final EntityLivingBase target, final boolean includeProtected, final boolean checkSight) {
        if (isNull(target)) {
            return MeleeAttackGoal2.constants[0] != 0;
        }
        if (isSameObject(target, mob)) {
            return MeleeAttackGoal2.constants[0] != 0;
        }
        if (isZero(target.isEntityAlive() ? 1 : 0)) {
            return MeleeAttackGoal2.constants[0] != 0;
        }
        if (isZero(mob.canAttackClass(target.getClass()) ? 1 : 0)) {
            return MeleeAttackGoal2.constants[0] != 0;
        }
        final Team ownerBounds = mob.getTeam();
        final Team targetBounds = target.getTeam();
        if (isNotNull(ownerBounds) && isSameObject(targetBounds, ownerBounds)) {
            return MeleeAttackGoal2.constants[0] != 0;
        }
        // A mob with a non-empty owner id skips targets sharing that id and its owner itself, but
        // does not apply the protected-player test below.
        if (isNonZero(mob instanceof NamedEntity ? 1 : 0) && isNonZero(StringUtils.isNotEmpty(((NamedEntity)mob).getOwnerId()) ? 1 : 0)) {
            if (isNonZero(target instanceof NamedEntity ? 1 : 0) && isNonZero(((NamedEntity)mob).getOwnerId().equals(((NamedEntity)target).getOwnerId()) ? 1 : 0)) {
                return MeleeAttackGoal2.constants[0] != 0;
            }
            if (isSameObject(target, ((NamedEntity)mob).getOwner())) {
                return MeleeAttackGoal2.constants[0] != 0;
            }
        }
        else if (isNonZero(target instanceof EntityPlayer ? 1 : 0) && isZero(includeProtected ? 1 : 0) && isNonZero(((EntityPlayer)target).capabilities.disableDamage ? 1 : 0)) {
            return MeleeAttackGoal2.constants[0] != 0;
        }
        // Sight is tested last, only when checkSight is set.
        if (isNonZero(checkSight ? 1 : 0) && isZero(mob.getSenses().canSee(target) ? 1 : 0)) {
            return MeleeAttackGoal2.constants[0] != 0;
        }
        return MeleeAttackGoal2.constants[1] != 0;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    static {
        // Fills the table at class initialization, before any constructor or method reads it.
        initConstants();
    }

    private static void initConstants() {
        (MeleeAttackGoal2.constants = new int[6])[0] = (0x6c ^ 0x75 ^ " ".length() << (" ".length() << " ".length())) << " ".length() & (((0xa6 ^ 0xb7) << (" ".length() << " ".length()) ^ (0x5d ^ 4)) << " ".length() ^ -" ".length());
        MeleeAttackGoal2.constants[1] = " ".length();
        MeleeAttackGoal2.constants[2] = (0x65 ^ 0x6A) << (" ".length() << " ".length());
        MeleeAttackGoal2.constants[3] = " ".length() << " ".length();
        MeleeAttackGoal2.constants[4] = (0x52 ^ 0x57) << " ".length();
        MeleeAttackGoal2.constants[5] = (0x99 ^ 0xb8) << " ".length() ^ (0x3f ^ 0x78);
    }
}
