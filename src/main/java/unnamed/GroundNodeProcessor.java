/*
 * Plans ground movement on a block grid for a path search. getCellType sorts the entity-sized box
 * of cells into integer codes from the constants table. findJumpPoint turns a code into a standing
 * node by stepping up or dropping down the column, and findNeighbors gathers up to four horizontal
 * candidates from it. Nodes come from getOrCreateNode on the parent evaluator. canOpenDoors is
 * shared state: init saves it, getStartNode can clear it when starting in water, and finish
 * restores it, so a search should run between init and finish.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.entity.Entity;

public class GroundNodeProcessor extends NodeEvaluator {
    /**
     * Passed to getCellType in the avoidWater position, so when set the first water cell returns
     * the constants[5] code and findJumpPoint refuses to drop onto that code.
     */
    private boolean canOpenDoors;
    /**
     * Result codes and offsets, filled once by the static initializer; every comparison with a
     * getCellType result reads from here.
     */
    private static int[] constants;
    /**
     * Passed as enterDoors: when false, a wooden door makes its cell report the constants[0] code
     * before any rail or passability test.
     */
    private boolean canSwim;
    /**
     * When set and the entity is in water, getStartNode rises to the first non-water cell instead
     * of using the feet height.
     */
    private boolean closed;
    /**
     * Snapshot taken by init so finish can undo the change getStartNode makes to canOpenDoors.
     */
    private boolean savedCanOpenDoors;
    /**
     * Passed as breakDoors: when true, a wooden door that is not passable is skipped instead of
     * being sorted as a solid block.
     */
    private boolean canClimb;

    static {
        // Runs at class load, so the table exists before any instance method compares codes
        // against it.
        initConstants();
    }

    private int getNodeType(final Entity entity, final int x, final int y, final int z) {
        // Classifies the whole box whose minimum corner is (x, y, z), using the parent's sizes and
        // this instance's three flags in the order getCellType expects.
        return getCellType(this.level, entity, x, y, z, super.sizeX, super.sizeY, super.sizeZ, this.canOpenDoors, this.canClimb, this.canSwim);
    }

    // Finds a walkable node at the given column, stepping up by stepHeight or falling down as needed.
    private IntVec3 findJumpPoint(final Entity entity, final int x, int y, final int z, final int stepHeight) {
        IntVec3 node = null;
        final int nodeType = this.getNodeType(entity, x, y, z);
        // A water-or-trapdoor result is taken at once, with no step-up or fall check.
        if (isEqual(nodeType, GroundNodeProcessor.constants[2])) {
            return super.getOrCreateNode(x, y, z);
        }
        if (isEqual(nodeType, GroundNodeProcessor.constants[1])) {
            node = super.getOrCreateNode(x, y, z);
        }
        // Steps up only when no node was made at this height, stepHeight is positive, the cell is
        // neither the rail/fence code nor the trapdoor code, and the raised box is fully open.
        if (isNull(node) && isPositive(stepHeight) && isNotEqual(nodeType, GroundNodeProcessor.constants[3]) && isNotEqual(nodeType, GroundNodeProcessor.constants[4]) && isEqual(this.getNodeType(entity, x, y + stepHeight, z), GroundNodeProcessor.constants[1])) {
            node = super.getOrCreateNode(x, y + stepHeight, z);
            y += stepHeight;
        }
        if (isNotNull(node)) {
            int fallDistance = GroundNodeProcessor.constants[0];
            int belowType = GroundNodeProcessor.constants[0];
            // Walks down while the cell below is open, moving the node with it, so a node never
            // floats above open space.
            while (isPositive(y)) {
                belowType = this.getNodeType(entity, x, y - GroundNodeProcessor.constants[1], z);
                // With canOpenDoors set, open space resting on water to avoid rejects the whole
                // move.
                if (isNonZero(this.canOpenDoors ? 1 : 0) && isEqual(belowType, GroundNodeProcessor.constants[5])) {
                    return null;
                }
                if (!isNotEqual(belowType, GroundNodeProcessor.constants[1])) {
                    // The count is tested before it grows, so the drop fails on the first open
                    // cell found once the count already equals getMaxFallHeight.
                    if (isAtLeast(fallDistance++, entity.getMaxFallHeight())) {
                        return null;
                    }
                    --y;
                    // Falling down to y 0 gives null rather than a node at the bottom of the
                    // world.
                    if (isPositive(y)) {
                        node = super.getOrCreateNode(x, y, z);
                        "".length();
                        if (-" ".length() >= 0) {
                            return null;
                        }
                        continue;
                    }
                    return null;
                }
                "".length();
                if (" ".length() <= 0) {
                    return null;
                }
                break;
            }
            // After the loop belowType holds the first non-open cell under the node, and a lava
            // code there refuses the node.
            if (isEqual(belowType, GroundNodeProcessor.constants[6])) {
                return null;
            }
            return node;
        }
        return node;
    }

    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }

    public void setCanSwim(final boolean canSwim) {
        this.canSwim = canSwim;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    @Override
    public int findNeighbors(final IntVec3[] neighbors, final Entity entity, final IntVec3 current, final IntVec3 target, final float maxDistance) {
        int count = GroundNodeProcessor.constants[0];
        int stepHeight = GroundNodeProcessor.constants[0];
        // A step of one is allowed only when the cell directly above the current node is open, so
        // under a low ceiling neighbours stay level or fall.
        if (isEqual(this.getNodeType(entity, current.posX, current.posY + GroundNodeProcessor.constants[1], current.posZ), GroundNodeProcessor.constants[1])) {
            stepHeight = GroundNodeProcessor.constants[1];
        }
        // Probes +z, -x, +x and -z in that order, and accepted nodes keep that order in neighbors.
        final IntVec3 southNode = this.findJumpPoint(entity, current.posX, current.posY, current.posZ + GroundNodeProcessor.constants[1], stepHeight);
        final IntVec3 westNode = this.findJumpPoint(entity, current.posX - GroundNodeProcessor.constants[1], current.posY, current.posZ, stepHeight);
        final IntVec3 eastNode = this.findJumpPoint(entity, current.posX + GroundNodeProcessor.constants[1], current.posY, current.posZ, stepHeight);
        final IntVec3 northNode = this.findJumpPoint(entity, current.posX, current.posY, current.posZ - GroundNodeProcessor.constants[1], stepHeight);
        // Kept only if it exists, is not closed, and is strictly nearer the target than
        // maxDistance. compareFloat gives 1 for NaN, so a NaN distance is dropped. neighbors must
        // have room for four entries.
        if (isNotNull(southNode) && isZero(southNode.closed ? 1 : 0) && isNegative(compareFloat(southNode.distanceTo(target), maxDistance))) {
            neighbors[count++] = southNode;
        }
        if (isNotNull(westNode) && isZero(westNode.closed ? 1 : 0) && isNegative(compareFloat(westNode.distanceTo(target), maxDistance))) {
            neighbors[count++] = westNode;
        }
        if (isNotNull(eastNode) && isZero(eastNode.closed ? 1 : 0) && isNegative(compareFloat(eastNode.distanceTo(target), maxDistance))) {
            neighbors[count++] = eastNode;
        }
        if (isNotNull(northNode) && isZero(northNode.closed ? 1 : 0) && isNegative(compareFloat(northNode.distanceTo(target), maxDistance))) {
            neighbors[count++] = northNode;
        }
        // Only slots below count are written, so later entries in neighbors keep whatever the
        // caller left there.
        return count;
    }

    private static void initConstants() {
        (GroundNodeProcessor.constants = new int[7])[0] = (0x11 ^ 0x46) & ~(0xEF ^ 0xB8);
        GroundNodeProcessor.constants[1] = " ".length();
        GroundNodeProcessor.constants[2] = " ".length() << " ".length();
        GroundNodeProcessor.constants[3] = -"   ".length();
        GroundNodeProcessor.constants[4] = -((0x7D ^ 0x52) << " ".length() ^ (0x3F ^ 0x12) << " ".length());
        GroundNodeProcessor.constants[5] = -" ".length();
        GroundNodeProcessor.constants[6] = -"  ".length();
    }

    public void setCanOpenDoors(final boolean canOpenDoors) {
        this.canOpenDoors = canOpenDoors;
    }

    public boolean getCanClimb() {
        return canClimb;
    }

    public boolean getCanOpenDoors() {
        return this.canOpenDoors;
    }

    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    public void setCanClimb(final boolean canClimb) {
        this.canClimb = canClimb;
    }

    // Returns 0 blocked, 1 open, 2 open with water or trapdoor, -1 water to avoid, -2 lava, -3 fence-like or rail, -4 trapdoor.
    public static int getCellType(final Lookup lookup, final Entity entity, final int x, final int y, final int z, final int sizeX, final int sizeY, final int sizeZ, final boolean avoidWater, final boolean breakDoors, final boolean enterDoors) {
        // Set by any trapdoor or allowed water cell in the box. It never stops the scan and only
        // chooses between the two open codes at the end.
        boolean waterOrTrapdoor = GroundNodeProcessor.constants[0] != 0;
        final IntPos3 entityPos = new IntPos3(entity);
        final IntPos3.MutablePos pos = new IntPos3.MutablePos();
        int blockX = x;
        // Scans every cell of the box. The first cell that returns ends the sort, so when several
        // cells qualify, scan order decides the code.
        while (isLessThan(blockX, x + sizeX)) {
            int blockY = y;
            while (isLessThan(blockY, y + sizeY)) {
                int blockZ = z;
                while (isLessThan(blockZ, z + sizeZ)) {
                    pos.setPos(blockX, blockY, blockZ);
                    "".length();
                    final Block block = lookup.getPath(pos).getBlock();
                    // Air adds nothing and moves on to the next cell.
                    if (isSame(block.getMaterial(), Material.AIR)) {
                        "".length();
                        if (" ".length() << " ".length() >= "   ".length()) {
                            return (3 ^ 0xE ^ (0x23 ^ 0x34) << (" ".length() << " ".length())) & ((0x5A ^ 0x13) << " ".length() ^ 145 + 135 - 157 + 72 ^ -" ".length());
                        }
                    }
                    else {
                        // Trapdoors only raise the flag here and still go through the rail and
                        // passability tests below.
                        if (isNotSame(block, Blocks.trapdoor) && !isSame(block, Blocks.ironTrapdoor)) {
                            if (isNotSame(block, Blocks.flowingWater) && !isSame(block, Blocks.water)) {
                                // Without enterDoors, a wooden door blocks the box before any rail
                                // or passability test.
                                if (isZero(enterDoors ? 1 : 0) && isNonZero(block instanceof DoorBlock ? 1 : 0) && isSame(block.getMaterial(), Material.WOOD)) {
                                    return GroundNodeProcessor.constants[0];
                                }
                            }
                            else {
                                // With avoidWater, the first water cell returns the constants[5]
                                // code.
                                if (isNonZero(avoidWater ? 1 : 0)) {
                                    return GroundNodeProcessor.constants[5];
                                }
                                waterOrTrapdoor = (GroundNodeProcessor.constants[1] != 0);
                                "".length();
                                if (null != null) {
                                    return ((0xD7 ^ 0x92) << " ".length() ^ 105 + 34 - 73 + 77) << (" ".length() << (" ".length() << " ".length())) & (("   ".length() << (" ".length() << " ".length()) ^ (2 ^ 0xB)) << (" ".length() << (" ".length() << " ".length())) ^ -" ".length());
                                }
                            }
                        }
                        else {
                            waterOrTrapdoor = (GroundNodeProcessor.constants[1] != 0);
                            "".length();
                            if (-"   ".length() >= 0) {
                                return ((0xA2 ^ 0x99) << " ".length() ^ (0xC ^ 0x19)) & (69 + 147 - 52 + 57 ^ (0xFF ^ 0xA0) << " ".length() ^ -" ".length());
                            }
                        }
                        // Rail tests read entity.world rather than lookup. A rail cell returns the
                        // fence code unless the entity stands on a rail or just above one.
                        if (isNonZero((entity.world.getPath(pos).getBlock() instanceof RailBlock) ? 1 : 0)) {
                            if (isZero((entity.world.getPath(entityPos).getBlock() instanceof RailBlock) ? 1 : 0)) {
                                if (!isNonZero((entity.world.getPath(entityPos.down()).getBlock() instanceof RailBlock) ? 1 : 0)) {
                                    return GroundNodeProcessor.constants[3];
                                }
                                "".length();
                                if (" ".length() <= 0) {
                                    return ((0x58 ^ 0x73) << (" ".length() << " ".length()) ^ 167 + 24 - 151 + 141) & ((0xB4 ^ 0x8F) << " ".length() ^ (0x44 ^ 0x2B) ^ -" ".length());
                                }
                            }
                        }
                        else if (isNonZero(block.isPassable(lookup, pos) ? 1 : 0)) {
                            "".length();
                            if (" ".length() << " ".length() == -" ".length()) {
                                return ("   ".length() << (0x71 ^ 0x74) ^ (0x7E ^ 0xB)) << " ".length() & ((3 + 50 - 40 + 118 ^ (0x2D ^ 0x66) << " ".length()) << " ".length() ^ -" ".length());
                            }
                        }
                        else if (isNonZero(breakDoors ? 1 : 0) && isNonZero(block instanceof DoorBlock ? 1 : 0) && isSame(block.getMaterial(), Material.WOOD)) {
                            "".length();
                            if ((((0x44 ^ 0x5B) << " ".length() ^ (0x75 ^ 0x46)) << (" ".length() << " ".length()) & (((0x4F ^ 0x42) << (" ".length() << " ".length()) ^ (0x58 ^ 0x61)) << (" ".length() << " ".length()) ^ -" ".length())) < 0) {
                                return ((0x81 ^ 0x8A) << (" ".length() << (" ".length() << " ".length())) ^ 54 + 126 - 116 + 123) & ("   ".length() << (0xBB ^ 0xBE) ^ (0x2C ^ 0x47) ^ -" ".length());
                            }
                        }
                        else {
                            // Panes, gates and LiquidBlock walls that are not passable are fence-like
                            // (-3).
                            if (!isZero(block instanceof BlockPane2 ? 1 : 0) || !isZero(block instanceof GateBlock ? 1 : 0) || isNonZero(block instanceof LiquidBlock ? 1 : 0)) {
                                return GroundNodeProcessor.constants[3];
                            }
                            // A trapdoor that is not passable reaches this point despite the
                            // earlier flag and returns the trapdoor code.
                            if (!isNotSame(block, Blocks.trapdoor) || isSame(block, Blocks.ironTrapdoor)) {
                                return GroundNodeProcessor.constants[4];
                            }
                            final Material material = block.getMaterial();
                            // Any other non-passable block that is not lava blocks the box.
                            if (!isSame(material, Material.LAVA)) {
                                return GroundNodeProcessor.constants[0];
                            }
                            // Lava returns the lava code unless the entity is immune to fire, in
                            // which case the scan goes on.
                            if (!isNonZero(entity.isImmuneToFire() ? 1 : 0)) {
                                return GroundNodeProcessor.constants[6];
                            }
                            "".length();
                            if (-" ".length() > ((0x79 ^ 0x62) << " ".length() & ~((0xB6 ^ 0xAD) << " ".length()))) {
                                return (0x3D ^ 0x10) << " ".length() & ~((0x3A ^ 0x17) << " ".length());
                            }
                        }
                    }
                    ++blockZ;
                    "".length();
                    if ((164 + 97 - 175 + 89 ^ (0xEB ^ 0xBE) << " ".length()) <= 0) {
                        return ("   ".length() << "   ".length() ^ (0x75 ^ 0x48)) & ((0x47 ^ 0x56) << "   ".length() ^ 143 + 55 - 96 + 71 ^ -" ".length());
                    }
                }
                ++blockY;
                "".length();
                if (-"   ".length() > 0) {
                    return "   ".length() << " ".length() & ("   ".length() << " ".length() ^ -" ".length());
                }
            }
            ++blockX;
            "".length();
            if (null != null) {
                return ((0x23 ^ 2) << " ".length() ^ (0xE9 ^ 0xBC)) << (" ".length() << " ".length()) & ((" ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x33 ^ 0x34)) << (" ".length() << " ".length()) ^ -" ".length());
            }
        }
        int result;
        // No cell returned early, so the box is open; trapdoor or water cells pick the
        // constants[2] code over the plain constants[1] one.
        if (isNonZero(waterOrTrapdoor ? 1 : 0)) {
            result = GroundNodeProcessor.constants[2];
            "".length();
            if (" ".length() << " ".length() == ((0x21 ^ 0x74) & ~(0xCD ^ 0x98))) {
                return (0x9B ^ 0x82) & ~(8 ^ 0x11) & ~(" ".length() & ~" ".length());
            }
        }
        else {
            result = GroundNodeProcessor.constants[1];
        }
        return result;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    @Override
    public IntVec3 getStartNode(final Entity entity) {
        int y;
        // In water with closed set, the start is lifted to the surface instead of the submerged
        // feet cell.
        if (isNonZero(this.closed ? 1 : 0) && isNonZero(entity.isInWater() ? 1 : 0)) {
            // The cast truncates, so the scan starts at the cell holding the bottom of the box.
            y = (int)entity.getBoundingBox().minY;
            final IntPos3.MutablePos pos = new IntPos3.MutablePos(FastMath.floor(entity.posX), y, FastMath.floor(entity.posZ));
            Block block = super.level.getPath(pos).getBlock();
            // Rise through the water column until a non-water block is reached.
            do {
                // Columns are scanned at floored posX/posZ, but the returned node uses the box's
                // minimum x and z.
                if (isNotSame(block, Blocks.flowingWater) && !isSame(block, Blocks.water)) {
                    // Clears the water-avoidance flag for the rest of the search, so later moves
                    // may drop onto water. finish restores it from savedCanOpenDoors.
                    this.canOpenDoors = (GroundNodeProcessor.constants[0] != 0);
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) == 0) {
                        return null;
                    }
                    return super.getOrCreateNode(FastMath.floor(entity.getBoundingBox().minX), y, FastMath.floor(entity.getBoundingBox().minZ));
                }
                ++y;
                pos.setPos(FastMath.floor(entity.posX), y, FastMath.floor(entity.posZ));
                "".length();
                block = super.level.getPath(pos).getBlock();
                "".length();
            } while (-"  ".length() <= 0);
            return null;
        }
        // Rounds feet height to the nearest cell: minY 63.6 gives floor(64.1) = 64, while 63.4
        // gives floor(63.9) = 63.
        y = FastMath.floor(entity.getBoundingBox().minY + 0.5);
        return super.getOrCreateNode(FastMath.floor(entity.getBoundingBox().minX), y, FastMath.floor(entity.getBoundingBox().minZ));
    }

    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }

    public boolean getClosed() {
        return this.closed;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    public void setClosed(final boolean closed) {
        this.closed = closed;
    }

    private static int compareFloat(final float n, final float n2) {
        // Any comparison with NaN falls through to 1, so callers testing for a negative result
        // treat NaN as not less.
        return n < n2 ? -1 : n == n2 ? 0 : 1;
    }

    @Override
    public void init(final Lookup lookup, final Entity entity) {
        super.init(lookup, entity);
        // The snapshot must be taken before getStartNode runs, since that method may clear
        // canOpenDoors.
        this.savedCanOpenDoors = this.canOpenDoors;
    }

    @Override
    public void finish() {
        super.finish();
        // Undoes any change made to canOpenDoors during the search, so the next init starts from
        // the caller's setting.
        this.canOpenDoors = this.savedCanOpenDoors;
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    public boolean getCanSwim() {
        return this.canSwim;
    }

    @Override
    public IntVec3 getNodeAt(final Entity entity, final double x, final double y, final double z) {
        // Turns a centre position into the box's minimum corner: x 10.5 with width 0.6 gives
        // floor(10.2) = 10. y is floored unchanged.
        return super.getOrCreateNode(FastMath.floor(x - entity.width / 2.0F), FastMath.floor(y), FastMath.floor(z - entity.width / 2.0F));
    }

    private static boolean isNegative(final int n) {
        return n < 0;
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isNotEqual(final int n, final int n2) {
        return n != n2;
    }
}
