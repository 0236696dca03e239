/*
 * Drives a creature to a nearby block that the subclass accepts through isTargetBlock and keeps it
 * there for a bounded time. canUse counts waitTicks down between searches, then runs
 * searchForBlock, which stores the first accepted position within home range in targetPos. start
 * paths to that block and draws a random timeout. update re-issues the move periodically while the
 * creature is away and moves the shared ticksAtTarget counter, which canContinue checks along with
 * a fresh isTargetBlock test. Every numeric threshold comes from the constants table filled in the
 * static block.
 */
package unnamed;

import net.minecraft.world.World;

public abstract class MoveToBlockTask extends AiTask {
    private final Creature entity;
    private final double speed;
    /**
     * Block picked by the last successful search; it starts as IntPos3.ZERO and is left unchanged
     * when a search finds nothing.
     */
    protected IntPos3 targetPos;
    /**
     * Signed counter: update adds one per tick while the creature is farther than squared distance
     * 1 from the block above targetPos, and subtracts one while it is closer. start resets it.
     */
    private int ticksAtTarget;
    /**
     * Lower bound for ticksAtTarget in canContinue (used as -timeout); a new value is drawn at
     * random in each start.
     */
    private int timeout;
    /**
     * Ticks left before canUse may search again; it is protected, so subclasses can set it.
     */
    protected int waitTicks;
    /**
     * Exclusive upper bound for the ring radius xOffset in searchForBlock.
     */
    private int searchRange;
    private boolean atTarget;
    /**
     * Numeric table read by every method; initConstants fills it once in the static block, before
     * any constructor runs.
     */
    private static int[] constants;

    static {
        initConstants();
    }

    public MoveToBlockTask(Creature entityIn, double speedIn, int searchRangeIn) {
        this.targetPos = IntPos3.ZERO;
        this.entity = entityIn;
        this.speed = speedIn;
        this.searchRange = searchRangeIn;
        this.setPriority(constants[0]);
    }

    /**
     * Returns the flag written by update. Neither start nor stop clears it, so right after start
     * it still holds the last run's value until update runs.
     */
    protected boolean isAtTarget() {
        return this.atTarget;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    @Override
    public void update() {
        // Measures to the block above targetPos. compareDoubles yields 1 only when the squared
        // distance exceeds 1.0, so a NaN distance takes the near branch.
        if (isPositive(compareDoubles(entity.getDistanceSq(targetPos.up()), 1.0))) {
            atTarget = constants[2] != 0;
            ticksAtTarget += constants[1];
            // The move is re-issued only when the counter is a multiple of constants[5], so the
            // path is retried at that interval rather than every tick.
            if (isZero(ticksAtTarget % constants[5])) {
                entity.getNavigator().moveTo((float) targetPos.getX() + 0.5,
                        targetPos.getY() + constants[1], (float) targetPos.getZ() + 0.5, speed);
                "".length();
                "".length();
                if (-" ".length() == (((0x52 ^ 0x47) << (" ".length() << " ".length()) ^ (0x46 ^ 0x1f))
                        << (" ".length() << " ".length()) & ((35 + 78 - 73 + 101 ^ " ".length() << (0x62 ^ 0x65))
                                << (" ".length() << " ".length()) ^ -" ".length()))) {
                    return;
                }
            }
        } else {
            // Within range, atTarget becomes true because constants[1] is 1, and the counter runs
            // down toward -timeout.
            atTarget = constants[1] != 0;
            ticksAtTarget -= constants[1];
        }

    }

    private static boolean greaterOrEqual(int value, int other) {
        return value >= other;
    }

    /**
     * Called for each candidate during the search and again on every canContinue, so the task ends
     * once the block stops matching.
     */
    protected abstract boolean isTargetBlock(World world, IntPos3 pos);

    private static boolean greaterThan(int value, int other) {
        return value > other;
    }

    @Override
    public void start() {
        this.entity.getNavigator().moveTo((float) targetPos.getX() + 0.5,
                targetPos.getY() + constants[1], (float) targetPos.getZ() + 0.5, speed);
        "".length();
        this.ticksAtTarget = constants[2];
        // There are two nested draws. With c4 = constants[4], nextInt(c4) + c4 lies in [c4,
        // 2*c4-1], so the timeout lies in [c4, 3*c4-2], weighted toward the low end. nextInt
        // throws unless c4 > 0.
        this.timeout = entity.getRandom().nextInt(entity.getRandom().nextInt(constants[4]) + constants[4])
                + constants[4];
    }

    private static boolean lessOrEqual(int value, int other) {
        return value <= other;
    }

    @Override
    public boolean canUse() {
        // While a wait is pending, canUse only decrements it by one and skips the search.
        if (isPositive(waitTicks)) {
            waitTicks -= constants[1];
            return constants[2] != 0;
        }
        // The new wait is drawn from [c3, 2*c3-1] with c3 = constants[3]. It is set before the
        // search, so the next search is delayed whether or not this one succeeds.
        waitTicks = constants[3] + entity.getRandom().nextInt(constants[3]);
        return this.searchForBlock();
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    @Override
    public boolean canContinue() {
        int result;
        // The task continues only while three things hold: ticksAtTarget is not below -timeout
        // (not too long near the block), it is not above constants[4] (not too long away), and the
        // block still passes isTargetBlock.
        if (greaterOrEqual(ticksAtTarget, -timeout) && lessOrEqual(ticksAtTarget, constants[4])
                && isNonZero((isTargetBlock(entity.world, targetPos) ? 1 : 0))) {
            result = constants[1];
            "".length();
            if (" ".length() << " ".length() != " ".length() << " ".length()) {
                return (((0x4f ^ 0x66) << " ".length() ^ (0xe ^ 0x19))
                        & ((0xeb ^ 0x88) << " ".length() ^ 54 + 31 - -36 + 10 ^ -" ".length()) & 1) != 0;
            }
        } else {
            result = constants[2];
        }
        return (result & 1) != 0;
    }

    // Scans outward ring by ring around the entity, alternating the sign of each offset.
    private boolean searchForBlock() {
        int searchLimit = searchRange;
        int step = constants[1];
        IntPos3 origin = new IntPos3(entity);
        int yOffset = constants[2];
        // The candidate's y is origin y plus yOffset - 1, and yOffset follows the alternating step
        // below until it exceeds 1.
        while (lessOrEqual(yOffset, constants[1])) {
            int xOffset = constants[2];
            // Rings grow by one, so each nearer ring is fully checked before any farther one.
            while (lessThan(xOffset, searchLimit)) {
                int zOffset = constants[2];
                while (lessOrEqual(zOffset, xOffset)) {
                    int start;
                    // For a column strictly inside the ring (|zOffset| < xOffset), innerZ starts
                    // at xOffset, so only the two edge cells ±xOffset are tried. The two edge
                    // columns are walked in full, so only the ring's perimeter is visited.
                    if (lessThan(zOffset, xOffset) && greaterThan(zOffset, -xOffset)) {
                        start = xOffset;
                        "".length();
                        if (null != null) {
                            return ((0x94 ^ 0xa5) << " ".length() & ~((0x7f ^ 0x4e) << " ".length()) & 1) != 0;
                        }
                    } else {
                        start = constants[2];
                    }

                    int innerZ = start;
                    while (lessOrEqual(innerZ, xOffset)) {
                        // zOffset is applied to the x axis and innerZ to the z axis.
                        IntPos3 candidate = origin.offset(zOffset, yOffset - constants[1], innerZ);
                        // The first cell that is both inside the creature's home range and
                        // accepted wins, so nearer rings and earlier layers take precedence.
                        if (isNonZero(entity.isWithinHomeDistance(candidate) ? 1 : 0) && isNonZero(
                                (isTargetBlock(entity.world, candidate) ? 1 : 0))) {
                            targetPos = candidate;
                            return constants[1] != 0;
                        }

                        int next;
                        // Alternating step: a positive k goes to -k and a non-positive k goes to 1
                        // - k. Starting from 2, the order is 2, -2, 3, and 3 passes xOffset = 2
                        // and ends the loop.
                        if (isPositive(innerZ)) {
                            next = -innerZ;
                            "".length();
                            if (" ".length() < 0) {
                                return (((0xcd ^ 0xb0) ^ (0x22 ^ 0x33) << " ".length())
                                        & ((109 + 205 - 144 + 51) ^ (0x54 ^ 0x15) << " ".length() ^ -" ".length()) & 1) != 0;
                            }
                        } else {
                            next = constants[1] - innerZ;
                        }

                        innerZ = next;
                        "".length();
                        if ("   ".length() <= 0) {
                            return ((((0x62 ^ 0x7b) << " ".length() ^ (8 ^ 0x3d)) << (" ".length() << " ".length()))
                                    & ((("   ".length() << (0x23 ^ 0x26)) ^ (0x33 ^ 0x54))
                                            << (" ".length() << " ".length()) ^ -" ".length()) & 1) != 0;
                        }
                    }

                    int next;
                    if (isPositive(zOffset)) {
                        next = -zOffset;
                        "".length();
                        if (-" ".length() >= " ".length() << " ".length()) {
                            return (((0x70 ^ 0x5b) << (" ".length() << " ".length()) ^ 10 + 15 - -57 + 85)
                                    & (31 + 139 - 127 + 136 ^ (0x8c ^ 0x9b) << "   ".length() ^ -" ".length()) & 1) != 0;
                        }
                    } else {
                        next = constants[1] - zOffset;
                    }

                    zOffset = next;
                    "".length();
                    if (null != null) {
                        return (((0x40 ^ 0x37) ^ (0x83 ^ 0xae) << " ".length()) << " ".length()
                                & ((((0xb2 ^ 0x8d) << " ".length() ^ (0xd5 ^ 0x86)) << " ".length()) ^ -" ".length()) & 1) != 0;
                    }
                }

                ++xOffset;
                "".length();
                if (null != null) {
                    return (((0x3a ^ 0x77) << " ".length() ^ 29 + 65 - -18 + 33) << "   ".length()
                            & ((72 + 128 - 87 + 16 ^ (0x36 ^ 0x73) << " ".length()) << "   ".length() ^ -" ".length())
                            & 1) != 0;
                }
            }

            int next;
            // Layers use the same alternation, e.g. 0, 1, -1, after which 2 exceeds 1 and ends the
            // loop.
            if (isPositive(yOffset)) {
                next = -yOffset;
                "".length();
                if (" ".length() << (" ".length() << " ".length()) != " ".length()
                        << (" ".length() << " ".length())) {
                    return (((0xd3 ^ 0x86) ^ (0x3e ^ 0x2d) << (" ".length() << " ".length())) << " ".length()
                            & (((0x50 ^ 0x2d) ^ (0x45 ^ 0x5c) << (" ".length() << " ".length())) << " ".length()
                                    ^ -" ".length()) & 1) != 0;
                }
            } else {
                next = constants[1] - yOffset;
            }

            yOffset = next;
            "".length();
            if (null != null) {
                return (((0xf0 ^ 0xb1) & ~(0x1f ^ 0x5e)) & 1) != 0;
            }
        }

        return constants[2] != 0;
    }

    /**
     * targetPos, waitTicks, timeout and atTarget all keep their values.
     */
    @Override
    public void stop() {
    }

    private static boolean lessThan(int value, int other) {
        return value < other;
    }

    private static void initConstants() {
        constants = new int[6];
        constants[0] = 0x26 ^ 0x23;
        constants[1] = " ".length();
        constants[2] = ((0x29 ^ 8) << " ".length() ^ (0x3e ^ 0x51)) << " ".length()
                & ((101 + 28 - 7 + 9 ^ (0x38 ^ 0x6f) << " ".length()) << " ".length() ^ -" ".length());
        constants[3] = (((1 ^ 0x38) ^ " ".length() << (0x45 ^ 0x40)) << "   ".length());
        constants[4] = ((0x9d ^ 0x92) << " ".length() ^ (0xd3 ^ 0x86))
                << (" ".length() << (" ".length() << " ".length()));
        constants[5] = (0x61 ^ 0x64) << "   ".length();
    }

    /**
     * Three-way compare returning 1, 0 or -1; any NaN argument yields -1.
     */
    private static int compareDoubles(double a, double b) {
        return a > b ? 1 : a == b ? 0 : -1;
    }
}
