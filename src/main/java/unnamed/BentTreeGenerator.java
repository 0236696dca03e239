/*
 * Grows a tree whose trunk leans sideways near its top, capped by a two-layer leaf crown, and
 * sometimes a second leaning branch with a smaller crown of its own. generate first rejects bad
 * heights, then tests a stepped volume around the trunk with the inherited isBiomeAllowed check,
 * then requires one of two ground blocks below. Only then does it write: it replaces the ground
 * block, lays logs, then leaves. The shared log and leaves states are built once in the static
 * initializer from the constants table. Logs and leaves only ever go into air or leaves blocks.
 */
package unnamed;

import net.minecraft.block.Block;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import java.util.Random;

public class BentTreeGenerator extends AbstractBiomeStructure
{
    /**
     * Filled by initConstants; indices used as 0=3, 1=5, 2=1, 3=256 (height limit), 4=0, 5=2, 6=4,
     * 7=-3, 8=-1, 9=-2, and read by generate as loop bounds, radii and boolean results.
     */
    private static int[] constants;
    private static final IBlockState2 leavesState;
    private static final IBlockState2 logState;

    static {
        // Must run before the two states are built, since the leaves state reads constants[4] for
        // its DECAYABLE flag.
        initConstants();
        logState = RegistryBootstrap.registryEntry053.getDefaultState().withProperty(TwoPartBlock.VARIANT, AxisValues.FungusType.Y);
        // constants[4] is 0, so these leaves are built with DECAYABLE set to false.
        leavesState = RegistryBootstrap.registryEntry081.getDefaultState().withProperty(LeavesBlock.VARIANT, AxisValues.FungusType.Y).withProperty(LeavesBlock.DECAYABLE, constants[4] != 0);
    }

    @Override
    public boolean generate(final World world, final Random random, final IntPos3 pos) {
        // Two draws of nextInt(3) plus 5 give a trunk height from 5 to 9, weighted toward 7.
        int height = random.nextInt(constants[0]) + random.nextInt(constants[0]) + constants[1];
        // Used as a flag: 1 while every tested block passes, set to 0 by the first failure, which
        // also stops the x and z loops.
        int canPlace = constants[2];
        // The base must sit at y 1 or higher, so the ground block below it has y of at least 0.
        if (!isGreaterOrEqual(pos.getY(), constants[2])) {
            return constants[4] != 0;
        }
        // Rejects a tree whose top layer would pass the height limit of 256; with height 9, pos.y
        // may be at most 246.
        if (isGreater(pos.getY() + height + constants[2], constants[3])) {
            return constants[4] != 0;
        }
        // check that the space the tree occupies can be grown into
        int y = pos.getY();
        while (isLessOrEqual(y, pos.getY() + constants[2] + height)) {
            // Radius 1 on the trunk layers gives a 3x3 square; the base layer uses radius 0, only
            // the block itself.
            int radius = constants[2];
            if (isEqual(y, pos.getY())) {
                radius = constants[4];
            }
            // The top two layers widen to radius 2 (5x5) to make room for the crown; with height 7
            // and pos.y 64 these are y 70 and 71.
            if (isGreaterOrEqual(y, pos.getY() + constants[2] + height - constants[5])) {
                radius = constants[5];
            }
            // One mutable position is reused for every block of this layer, so no new position is
            // made per block.
            final IntPos3.MutablePos mutablePos = new IntPos3.MutablePos();
            int x = pos.getX() - radius;
            while (isLessOrEqual(x, pos.getX() + radius) && isNonZero(canPlace)) {
                int z = pos.getZ() - radius;
                while (isLessOrEqual(z, pos.getZ() + radius) && isNonZero(canPlace)) {
                    // A layer outside 0..255 cannot be tested and counts as blocked.
                    if (isNonNegative(y) && isLess(y, constants[3])) {
                        // Any block failing the inherited check marks the site unusable; the y
                        // loop still runs its remaining layers but tests nothing more once the
                        // flag is cleared.
                        if (isZero(isBiomeAllowed(world.getBlockState(mutablePos.setPos(x, y, z)).getBlock()) ? 1 : 0)) {
                            canPlace = constants[4];
                            "".length();
                            if (((0xb ^ 0) << "   ".length() & ~((0xb3 ^ 0xb8) << "   ".length()))
                                    != ((0x6e ^ 0x75) & ~(0x9c ^ 0x87))) {
                                return ((0x71 ^ 0x2c) & ~(0x3e ^ 0x63) & 1) != 0;
                            }
                        }
                    }
                    else {
                        canPlace = constants[4];
                    }
                    ++z;
                    "".length();
                    if (" ".length() < 0) {
                        return (" ".length() << (" ".length() << " ".length())
                                & ~(" ".length() << (" ".length() << " ".length())) & 1) != 0;
                    }
                }
                ++x;
                "".length();
                if (((0x58 ^ 0x13) & ~(0x2a ^ 0x61)) >= " ".length()) {
                    return ((0x41 ^ 0x5a) & ~(0x78 ^ 0x63) & 1) != 0;
                }
            }
            ++y;
            "".length();
            if (" ".length() << (" ".length() << " ".length()) < 0) {
                return (((0xa1 ^ 0xa6) << (" ".length() << (" ".length() << " ".length())) ^ (0x2a ^ 0x67))
                        & (0x28 ^ 0x2d ^ (0x48 ^ 0x4f) << "   ".length() ^ -" ".length()) & 1) != 0;
            }
        }
        if (isZero(canPlace)) {
            return constants[4] != 0;
        }
        final IntPos3 below = pos.down();
        final Block ground = world.getBlockState(below).getBlock();
        // Only the two ground blocks registryEntry167 and registryEntry168 may hold the tree;
        // anything else rejects the site before any block is changed.
        if (isNotSame(ground, RegistryBootstrap.registryEntry167) && !isSame(ground, RegistryBootstrap.registryEntry168)) {
            return constants[4] != 0;
        }
        // A second height guard: with height 7 the base must be below y 248.
        if (isGreaterOrEqual(pos.getY(), constants[3] - height - constants[2])) {
            return constants[4] != 0;
        }
        // The ground block is replaced before any log is set, so this runs only once every check
        // above has passed.
        this.replaceBlock(world, below);
        // the trunk bends toward one horizontal direction near its top
        final EnumFacing bendDirection = EnumFacing.Plane.HORIZONTAL.random(random);
        // The bend begins between 1 and 4 layers below the top: with height 7, bendStart is 3 to
        // 6.
        final int bendStart = height - random.nextInt(constants[6]) - constants[2];
        // Between 1 and 3 sideways shifts; each trunk layer from bendStart on uses one until none
        // remain.
        int bendSteps = constants[0] - random.nextInt(constants[0]);
        int trunkX = pos.getX();
        int trunkZ = pos.getZ();
        int topY = constants[4];
        int step = constants[4];
        // Steps 0 to height-1 each place one log, moved sideways while the bend lasts, so with
        // height 7, bendStart 4 and 2 shifts the top log sits two blocks off the base.
        while (isLess(step, height)) {
            final int trunkY = pos.getY() + step;
            if (isGreaterOrEqual(step, bendStart) && isPositive(bendSteps)) {
                trunkX += bendDirection.getOffsetX();
                trunkZ += bendDirection.getOffsetZ();
                --bendSteps;
            }
            final IntPos3 trunkPos = new IntPos3(trunkX, trunkY, trunkZ);
            final Material material = world.getBlockState(trunkPos).getBlock().getMaterial();
            // Logs only replace air or leaves; a blocked layer is skipped, and topY keeps the last
            // placed layer so the crown sits on a real log.
            if (!isNotSame(material, Material.AIR) || isSame(material, Material.LEAVES)) {
                this.placeLog(world, trunkPos);
                topY = trunkY;
            }
            ++step;
            "".length();
            if (-"   ".length() > 0) {
                return ((" ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0xc4 ^ 0x9b)) & ((0xab
                        ^ 0xae) << (" ".length() << (" ".length() << " ".length())) ^ (0x63 ^ 0x7c) ^ -" ".length())
                        & 1) != 0;
            }
        }
        // The crown is centred on the bent top of the trunk, not above the base.
        IntPos3 crownPos = new IntPos3(trunkX, topY, trunkZ);
        int dx1 = constants[7];
        while (isLessOrEqual(dx1, constants[0])) {
            int dz1 = constants[7];
            while (isLessOrEqual(dz1, constants[0])) {
                // The lower crown spans dx and dz from -3 to 3 with the four corners left out, 45
                // leaf spots in all, on the same layer as the top log.
                if (isEqual(Math.abs(dx1), constants[0]) && isEqual(Math.abs(dz1), constants[0])) {
                    "".length();
                    if (-" ".length() != -" ".length()) {
                        return ((0x1d ^ 0x56) & ~(0x61 ^ 0x2a) & 1) != 0;
                    }
                }
                else {
                    // constants[4] is 0, so the offset is purely horizontal.
                    this.placeLeaves(world, crownPos.offset(dx1, constants[4], dz1));
                }
                ++dz1;
                "".length();
                if (-(0x92 ^ 0x96) >= 0) {
                    return ((0x81 ^ 0x92) & ~(0x1e ^ 0xd) & 1) != 0;
                }
            }
            ++dx1;
            "".length();
            if ((" ".length() << " ".length() & ~(" ".length() << " ".length())) < 0) {
                return ((4 ^ 3) << " ".length() & ~((0x8e ^ 0x89) << " ".length()) & 1) != 0;
            }
        }
        // The upper crown layer sits one above the top log: a 3x3 square from -1 to 1.
        crownPos = crownPos.up();
        int dx2 = constants[8];
        while (isLessOrEqual(dx2, constants[2])) {
            int dz2 = constants[8];
            while (isLessOrEqual(dz2, constants[2])) {
                this.placeLeaves(world, crownPos.offset(dx2, constants[4], dz2));
                ++dz2;
                "".length();
                if (((" ".length() << ("   ".length() << " ".length()) ^ (0xc7 ^ 0xc2))
                        & (0x10 ^ 0x6b ^ (0x10 ^ 0xf) << " ".length() ^ -" ".length()))
                        == " ".length() << (" ".length() << " ".length())) {
                    return (((0xc7 ^ 0x9a) << " ".length() ^ 179 + 154 - 169 + 27) << " ".length() & ((0x5a ^ 0x23
                            ^ (0xb4 ^ 0xab) << (" ".length() << " ".length())) << " ".length() ^ -" ".length()) & 1)
                            != 0;
                }
            }
            ++dx2;
            "".length();
            if (" ".length() >= " ".length() << " ".length()) {
                return (((0x87 ^ 0xb8) << " ".length() ^ (0xd1 ^ 0xa6))
                        & (95 + 176 - 166 + 82 ^ (0xe1 ^ 0xb8) << " ".length() ^ -" ".length()) & 1) != 0;
            }
        }
        // Four more leaves two blocks out on each side round off the upper layer into a plus
        // shape.
        this.placeLeaves(world, crownPos.east(constants[5]));
        this.placeLeaves(world, crownPos.west(constants[5]));
        this.placeLeaves(world, crownPos.south(constants[5]));
        this.placeLeaves(world, crownPos.north(constants[5]));
        // The branch starts from the base column, not from the bent trunk top.
        int branchX = pos.getX();
        int branchZ = pos.getZ();
        // a second branch grows only when it points in another direction
        final EnumFacing branchDirection = EnumFacing.Plane.HORIZONTAL.random(random);
        if (isNotSame(branchDirection, bendDirection)) {
            // The branch begins 1 or 2 layers below bendStart; with bendStart 1 this gives -1 or
            // 0.
            final int branchStart = bendStart - random.nextInt(constants[5]) - constants[2];
            // 1 to 3 steps; each loop pass uses one, even when that pass places nothing.
            int branchSteps = constants[2] + random.nextInt(constants[0]);
            int branchTopY = constants[4];
            int branchOffset = branchStart;
            // Each step moves the branch one block sideways and one layer up, so it rises
            // diagonally away from the trunk.
            while (isLess(branchOffset, height) && isPositive(branchSteps)) {
                // Offsets below 1 would touch the base layer or the ground, so those steps are
                // skipped while still using up a step; with branchStart -1 and 2 steps, no log is
                // placed.
                if (isLess(branchOffset, constants[2])) {
                    "".length();
                    if (((0xb1 ^ 0xba) << "   ".length() & ~((0xbd ^ 0xb6) << "   ".length())) != 0) {
                        return ((0x9c ^ 0xb3) & ~(0xf ^ 0x20) & 1) != 0;
                    }
                }
                else {
                    final int branchY = pos.getY() + branchOffset;
                    branchX += branchDirection.getOffsetX();
                    branchZ += branchDirection.getOffsetZ();
                    final IntPos3 branchPos = new IntPos3(branchX, branchY, branchZ);
                    final Material branchMaterial = world.getBlockState(branchPos).getBlock().getMaterial();
                    if (!isNotSame(branchMaterial, Material.AIR) || isSame(branchMaterial, Material.LEAVES)) {
                        this.placeLog(world, branchPos);
                        branchTopY = branchY;
                    }
                }
                ++branchOffset;
                --branchSteps;
                "".length();
                if (-" ".length() >= "   ".length()) {
                    return ((0x7d ^ 0x56) << " ".length() & ~((0xea ^ 0xc1) << " ".length()) & 1) != 0;
                }
            }
            // branchTopY stays 0 when no branch log was placed, and then no branch crown is grown;
            // any placed log has y of at least 2.
            if (isPositive(branchTopY)) {
                IntPos3 branchCrownPos = new IntPos3(branchX, branchTopY, branchZ);
                // The branch crown spans -2 to 2 with the corners left out, 21 leaf spots, on the
                // layer of the last branch log.
                int dx3 = constants[9];
                while (isLessOrEqual(dx3, constants[5])) {
                    int dz3 = constants[9];
                    while (isLessOrEqual(dz3, constants[5])) {
                        if (isEqual(Math.abs(dx3), constants[5]) && isEqual(Math.abs(dz3), constants[5])) {
                            "".length();
                            if (" ".length() >= " ".length() << " ".length()) {
                                return ((0xa6 ^ 0xab) & ~(1 ^ 0xc) & 1) != 0;
                            }
                        }
                        else {
                            this.placeLeaves(world, branchCrownPos.offset(dx3, constants[4], dz3));
                        }
                        ++dz3;
                        "".length();
                        if ("   ".length() == 0) {
                            return (((0x41 ^ 0x60) << (" ".length() << " ".length()) ^ 105 + 15 - 76 + 97)
                                    << "   ".length() & (("   ".length() << "   ".length() ^ (0x55 ^ 0x44))
                                    << "   ".length() ^ -" ".length()) & 1) != 0;
                        }
                    }
                    ++dx3;
                    "".length();
                    if (" ".length() << " ".length() < (("   ".length()
                            << (" ".length() << (" ".length() << " ".length())) ^ (0x92 ^ 0x8f))
                            & ((0xe ^ 0x17) << (" ".length() << " ".length()) ^ (0x7c ^ 0x35) ^ -" ".length()))) {
                        return ((0xce ^ 0x85 ^ (0x62 ^ 0x49) << " ".length())
                                & ((0xeb ^ 0xba) << " ".length() ^ 96 + 6 - 100 + 189 ^ -" ".length()) & 1) != 0;
                    }
                }
                // A 3x3 leaf layer one above the branch crown, like the main tree but without the
                // plus-shaped tips.
                branchCrownPos = branchCrownPos.up();
                int dx4 = constants[8];
                while (isLessOrEqual(dx4, constants[2])) {
                    int dz4 = constants[8];
                    while (isLessOrEqual(dz4, constants[2])) {
                        this.placeLeaves(world, branchCrownPos.offset(dx4, constants[4], dz4));
                        ++dz4;
                        "".length();
                        if (((" ".length() << (" ".length() << " ".length()) ^ (0x20 ^ 0x35))
                                << (" ".length() << " ".length()) & ((0x14 ^ 0x27 ^ (0x72 ^ 0x63) << " ".length())
                                << (" ".length() << " ".length()) ^ -" ".length())) >= "   ".length()) {
                            return (((0x9f ^ 0x82) << (" ".length() << " ".length()) ^ 41 + 8 - 39 + 117)
                                    << "   ".length() & (((0x30 ^ 0x3d) << " ".length() ^ (0x9c ^ 0x8d))
                                    << "   ".length() ^ -" ".length()) & 1) != 0;
                        }
                    }
                    ++dx4;
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) <= -" ".length()) {
                        return ((0x7a ^ 0x71) & ~(0x2f ^ 0x24) & 1) != 0;
                    }
                }
            }
        }
        // constants[2] is 1, so reaching here reports the tree as placed.
        return constants[2] != 0;
    }
    
    private static boolean isLessOrEqual(final int i, final int n) {
        return i <= n;
    }
    
    private void placeLog(final World world2, final IntPos3 intPos3) {
        this.setBlock(world2, intPos3, BentTreeGenerator.logState);
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    /**
     * Leaves never overwrite solid blocks; only air and existing leaves are replaced, so trunks
     * and branches made earlier are kept.
     */
    private void placeLeaves(final World world2, final IntPos3 intPos3) {
        final Material material = world2.getBlockState(intPos3).getBlock().getMaterial();
        if (!isNotSame(material, Material.AIR) || isSame(material, Material.LEAVES)) {
            this.setBlock(world2, intPos3, BentTreeGenerator.leavesState);
        }
    }
    
    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    public BentTreeGenerator(final boolean b) {
        super(b);
    }
    
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }
    
    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }
    
    /**
     * Fills all ten entries read by the static initializer and generate.
     */
    private static void initConstants() {
        (constants = new int[10])[0] = "   ".length();
        BentTreeGenerator.constants[1] = (0x93 ^ 0x98) << "   ".length() ^ (0x60 ^ 0x3d);
        BentTreeGenerator.constants[2] = " ".length();
        BentTreeGenerator.constants[3] = " ".length() << (" ".length() << "   ".length());
        // The two masked halves of this expression are equal, so the AND yields 0.
        BentTreeGenerator.constants[4] = ((0xa3 ^ 0xae) << " ".length() ^ (0x37 ^ 0x70))
                & ((0x75 ^ 0x72) << (0xa8 ^ 0xad) ^ 170 + 188 - 340 + 171 ^ -" ".length());
        BentTreeGenerator.constants[5] = " ".length() << " ".length();
        BentTreeGenerator.constants[6] = " ".length() << " ".length() * (" ".length() << " ".length());
        BentTreeGenerator.constants[7] = -"   ".length();
        BentTreeGenerator.constants[8] = -" ".length();
        BentTreeGenerator.constants[9] = -"  ".length();
    }
    
    private static boolean isGreaterOrEqual(final int i, final int n) {
        return i >= n;
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
}
