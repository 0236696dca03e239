/*
 * Builds a small shelter on a solid target block: generate drops pos down through air, rejects the
 * spot unless the block there matches targetPredicate and every column of a 5x5 footprint is
 * non-air in at least one of the two layers beneath. It then writes a two-layer base platform, a
 * plus of clean blocks, a rim with top blocks at its side midpoints, four pillars and a 3x3 roof.
 * All writes call world.setBlockState directly with flag 2 rather than the inherited setBlock, and
 * a failed check returns false before anything is written.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import com.google.common.base.Predicates;

import java.util.Iterator;
import java.util.Random;

public class StructureGenerator
        extends Generator {
    /**
     * Block states set in the constructor: baseState for platform, rim, pillars and roof centre,
     * topState for rim midpoints and roof edges, cleanState for the centre cross.
     */
    private final IBlockState2 cleanState;
    private final IBlockState2 baseState;
    private final IBlockState2 topState;
    /**
     * Accepts only targetBlock states whose material property equals solid; built once in the
     * static block.
     */
    private static final StatePredicate targetPredicate;
    private static int[] constants;

    // Offsets and update flags used by generate()
    private static void initConstants() {
        (constants = new int[7])[0] = " ".length() << " ".length();
        // Traced values: [0]=2 (footprint half-width, y floor and update flag), [1]=0x38 & ~0x38=0
        // (false result and zero offset), [2]=-2, [3]=-1, [4]=1, [5]=4 for the roof layer, [6]=3
        // for the top pillar layer.
        StructureGenerator.constants[1] = (0x7f ^ 0x42 ^ (0xdd ^ 0xc0) << " ".length()) << "   ".length()
                & (((0x6b ^ 0x48) << " ".length() ^ (0x20 ^ 0x61)) << "   ".length() ^ -" ".length());
        StructureGenerator.constants[2] = -"  ".length();
        StructureGenerator.constants[3] = -" ".length();
        StructureGenerator.constants[4] = " ".length();
        StructureGenerator.constants[5] = " ".length() << (" ".length() << " ".length());
        StructureGenerator.constants[6] = "   ".length();
    }

    @Override
    public boolean generate(final World world, final Random random, IntPos3 pos) {
        // Descend while the position accepts placement and is above y = 2
        while (isNonZero(world.isAirBlock(pos) ? 1 : 0) && greater(pos.getY(), constants[0])) {
            // The loop stops at y = 2 even over air, so the search never goes lower; e.g. starting
            // at y = 70 above ground at y = 63 it ends with pos at y = 63.
            pos = pos.down();
        }
        // This return and the one in the footprint loop happen before any block is written, so a
        // rejected spot leaves the world unchanged.
        if (isZero(StructureGenerator.targetPredicate.matches(world.getBlockState(pos)) ? 1 : 0)) {
            return constants[1] != 0;
        }
        int checkX = constants[2];
        "".length();
        if (1 != 1) {
            return ("   ".length() << (" ".length() << " ".length()) & (0x39 ^ 0x34 ^ (0x56 ^ 0x60) << " ".length()) ^ -" ".length()) != 0x0;
        }
        // Give up when any column of the 5x5 footprint accepts placement on both layers below
        while (lessOrEqual(checkX, constants[0])) {
            int checkZ = constants[2];
            "".length();
            if (((((0x83 ^ 0xa0) << " ".length() & ~(0xa9 ^ 0x84)) << " ".length() ^ (0x37 ^ 0x14)) & ((0x99 ^ 0x84) << " ".length() ^ (0x28 ^ 0x3d) ^ -" ".length())) != "   ".length()) {
                while (lessOrEqual(checkZ, constants[0])) {
                    // Offsets -1 and -2 are the two layers under pos; a column fails only when
                    // both are air, so a column with air at y-1 but not at y-2 still passes.
                    if (isNonZero(world.isAirBlock(pos.offset(checkX, constants[3], checkZ)) ? 1 : 0) && isNonZero(world.isAirBlock(pos.offset(checkX, constants[2], checkZ)) ? 1 : 0)) {
                        return constants[1] != 0;
                    }
                    ++checkZ;
                    "".length();
                    if (null != null) {
                        return (0x8a ^ 0x9f ^ (0xce ^ 0xd3) << " ".length()) != 0x0;
                    }
                }
                ++checkX;
                "".length();
                if (-1 == 1) {
                    return ((0x40 ^ 0x7e ^ (0x87 ^ 0xbd) << " ".length()) << " ".length() & ((0xe3 ^ 0xbc) << " ".length() ^ (0x52 ^ 0x31) ^ -" ".length()) & 1) != 0x0;
                }
                continue;
            }
        }
        // Two-layer 5x5 platform below the origin
        for (int layerY = constants[3]; isNonPositive(layerY); ++layerY) {
            // layerY runs -1 then 0, so the platform fills the 5x5 area on pos's own layer and the
            // one beneath, 50 blocks, replacing the matched target block at pos itself.
            int platformX = constants[2];
            "".length();
            if (!true) {
                return ((0xa3 ^ 0xaa) & ~(0x96 ^ 0x9f) & 1) != 0x0;
            }
            while (lessOrEqual(platformX, constants[0])) {
                int platformZ = constants[2];
                "".length();
                if (-1 < 0) {
                    while (lessOrEqual(platformZ, constants[0])) {
                        world.setBlockState(pos.offset(platformX, layerY, platformZ), this.baseState, constants[0]);
                        ++platformZ;
                        "".length();
                        if ("   ".length() < " ".length() << " ".length()) {
                            return (0xb8 ^ 0x87 ^ (0x4d ^ 0x5c) << " ".length()) << (" ".length() << (" ".length() << " ".length())) != 0x0;
                        }
                        continue;
                    }
                    ++platformX;
                    "".length();
                    if ("   ".length() < "   ".length()) {
                        return ((0x2d ^ 0x8) & ~(0xe3 ^ 0xae) & 1) != 0x0;
                    }
                    continue;
                }
            }
        }
        // Overwrites the platform centre and, in the loop below, its four horizontal neighbours on
        // the same layer, leaving a plus of cleanState inside the base ring.
        world.setBlockState(pos, this.cleanState, constants[0]);
        final Iterator<EnumFacing> facings = EnumFacing.Plane.HORIZONTAL.iterator();
        "".length();
        if (((0x63 ^ 0x6f ^ (0x60 ^ 0x65) << (0x86 ^ 0x83)) << " ".length() ^ (0x92 ^ 0xa6)) <= 0) {
            return (0x81 ^ 0xa ^ (0xd1 ^ 0x98) << " ".length()) != 0x0;
        }
        while (isNonZero(facings.hasNext() ? 1 : 0)) {
            final EnumFacing facing = facings.next();
            // stepAlongOne moves pos one block toward the facing; the HORIZONTAL plane iterates
            // the four side facings.
            world.setBlockState(pos.stepAlongOne(facing), this.cleanState, constants[0]);
        }
        int rimX = constants[2];
        "".length();
        if (2 != 2) {
            return (((0x44 ^ 0x5d) << " ".length() ^ (0x7f ^ 0x41)) << (0xef ^ 0x9d ^ (0x3f ^ 0x1e) << " ".length()) ^ (0xa6 ^ 0x82) << (0xae ^ 0xa4 ^ (0x1b ^ 0x6) << " ".length())) != 0x0;
        }
        // Rim on the outer edge of the 5x5 area one layer up
        while (lessOrEqual(rimX, constants[0])) {
            int rimZ = constants[2];
            "".length();
            if ((((0x67 ^ 0x59) << " ".length() & ~((0xfa ^ 0x95) << " ".length())) & (((0x2a ^ 0x3d) << " ".length() ^ (0x76 ^ 0x63)) << " ".length() ^ -" ".length()) & 1) != 0x0) {
                return false;
            }
            while (lessOrEqual(rimZ, constants[0])) {
                // True when either coordinate is ±2, which selects the 16 edge cells of the 5x5
                // area and skips the inner 3x3; e.g. (-2,0) passes, (1,1) does not.
                if (!notEqual(rimX, constants[2]) || !notEqual(rimX, constants[0]) || !notEqual(rimZ, constants[2]) || equal(rimZ, constants[0])) {
                    world.setBlockState(pos.offset(rimX, constants[4], rimZ), this.baseState, constants[0]);
                }
                ++rimZ;
                "".length();
                if ((" ".length() << (" ".length() << ("   ".length() << " ".length()) ^ (0xc1 ^ 0x84)) & (" ".length() << (0xb4 ^ 0x89 ^ (0xd2 ^ 0xa9) << " ".length()) ^ -" ".length())) < 0) {
                    return ((0xe4 ^ 0xa1) & ~(0x9 ^ 0x22) & 1) != 0x0;
                }
            }
            ++rimX;
            "".length();
            if (" ".length() << " ".length() == "   ".length()) {
                return (0x60 ^ 0x43 ^ (0x11 ^ 0x28) << " ".length()) << " ".length() != 0x0;
            }
        }
        // These four writes at y+1 land on the middle of each rim side, (±2,0) and (0,±2),
        // replacing the base block the rim loop put there.
        world.setBlockState(pos.offset(constants[0], constants[4], constants[1]), this.topState, constants[0]);
        world.setBlockState(pos.offset(constants[2], constants[4], constants[1]), this.topState, constants[0]);
        world.setBlockState(pos.offset(constants[1], constants[4], constants[0]), this.topState, constants[0]);
        world.setBlockState(pos.offset(constants[1], constants[4], constants[2]), this.topState, constants[0]);
        // 3x3 roof: base block in the middle, top blocks around it
        for (int roofX = constants[3]; lessOrEqual(roofX, constants[4]); ++roofX) {
            // roofX and roofZ each span -1..1 at y+4, nine cells; the isZero pair picks only the
            // centre (0,0) for baseState.
            for (int roofZ = constants[3]; lessOrEqual(roofZ, constants[4]); ++roofZ) {
                if (isZero(roofX) && isZero(roofZ)) {
                    world.setBlockState(pos.offset(roofX, constants[5], roofZ), this.baseState, constants[0]);
                    continue;
                }
                world.setBlockState(pos.offset(roofX, constants[5], roofZ), this.topState, constants[0]);
            }
        }
        // Corner pillars holding up the roof
        for (int pillarY = constants[4]; lessOrEqual(pillarY, constants[6]); ++pillarY) {
            // pillarY runs 1..3, so each pillar is three blocks tall at the inner corners (±1,±1),
            // reaching up to the roof layer at y+4.
            world.setBlockState(pos.offset(constants[3], pillarY, constants[3]), this.baseState, constants[0]);
            world.setBlockState(pos.offset(constants[3], pillarY, constants[4]), this.baseState, constants[0]);
            world.setBlockState(pos.offset(constants[4], pillarY, constants[3]), this.baseState, constants[0]);
            world.setBlockState(pos.offset(constants[4], pillarY, constants[4]), this.baseState, constants[0]);
        }
        // constants[4] is 1, so a completed build always reports true.
        return constants[4] != 0;
    }

    private static boolean isNonPositive(final int value) {
        return value <= 0;
    }

    private static boolean equal(final int left, final int right) {
        return left == right;
    }

    public StructureGenerator() {
        this.baseState = Blocks.baseBlock.getDefaultState();
        // topState is topBlock's default state with orientation set to on and the north property
        // set to on; all three states are fixed per instance.
        this.topState = Blocks.topBlock.getDefaultState().withProperty(Block3.orientation, Block3.BlockVariant.on).withProperty(BlockProperties.north, BlockProperties.Type.on);
        this.cleanState = Blocks.centerBlock.getDefaultState();
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean greater(final int left, final int right) {
        return left > right;
    }

    static {
        initConstants();
        // Built once per class; generate compares the block state found after the descent against
        // it.
        targetPredicate = StatePredicate.forBlock(Blocks.targetBlock).withPredicate(BlockProperties.materialProperty, Predicates.equalTo(BlockProperties.Kind.solid));
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean notEqual(final int left, final int right) {
        return left != right;
    }

    private static boolean lessOrEqual(final int left, final int right) {
        return left <= right;
    }
}
