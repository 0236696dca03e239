/*
 * Grows a small tree at a ground position in three passes: it scans the space the tree will fill
 * for blocks that the inherited isBiomeAllowed check rejects, then checks the soil and lays leaf
 * layers from the top down, then fills the trunk upward. All sizes come from one set of random
 * draws at the start, so the scan and both building passes use the same shape. Nothing is written
 * unless the scan and the soil check both pass, and the method returns true only after building.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.Random;

public class TreeGenerator extends AbstractBiomeStructure {
    private static final IBlockState2 primaryState;
    private static final IBlockState2 secondaryState;
    private static int[] constants;

    static {
        // initConstants has to run first because secondaryState reads constants[0], which is 0, so
        // CHECK_DECAY is false; with the order swapped, constants would still be null there.
        initConstants();
        primaryState = Blocks.log.getDefaultState().withProperty(ItemVariantBlock.variantProperty, AxisValues.FungusType.NORMAL);
        secondaryState = Blocks.leaves.getDefaultState().withProperty(LeavesBlock.VARIANT, AxisValues.FungusType.NORMAL).withProperty(LeavesBlock.CHECK_DECAY, TreeGenerator.constants[0] != 0);
    }
    
    private static boolean intEquals(int first, int second) {
        return first == second;
    }
    
    @Override
    public boolean generate(final World world, final Random random, final IntPos3 blockPos) {
        // With constants {0, 5, 7, 2, 3, 1, 256}, treeHeight is 7 to 11 and trunkHeight is 3 or 4
        // less, so the canopy spans 3 or 4 layers, and temp, the widest leaf half-width, is 1 +
        // nextInt(span + 1). For example, treeHeight 9 with nextInt(2) = 1 gives trunkHeight 5,
        // span 4 and temp from 1 to 5.
        final int treeHeight = random.nextInt(constants[1]) + constants[2];
        final int trunkHeight = treeHeight - random.nextInt(constants[3]) - constants[4];
        final int tryCanopyHeight = treeHeight - trunkHeight;
        final int temp = constants[5] + random.nextInt(tryCanopyHeight + constants[5]);
        boolean canGenerate = constants[5] != 0;
        // The base must be at y 1 or above, and the top of the scan, y + treeHeight + 1, must not
        // exceed 256; otherwise false is returned at once.
        if (intGreaterOrEqual(blockPos.getY(), constants[5]) && !intGreater(blockPos.getY() + treeHeight + constants[5], constants[6])) {
            int i = blockPos.getY();
            // The scan goes one layer above the top leaves. Layers below trunkHeight check only
            // the trunk column (radius 0), and higher layers check a square of half-width temp.
            // The first rejected block ends all three loops through canGenerate.
            while (intLessOrEqual(i, blockPos.getY() + constants[5] + treeHeight) && isNonZero(canGenerate ? 1 : 0)) {
                int radius = constants[5];
                if (intLess(i - blockPos.getY(), trunkHeight)) {
                    radius = constants[0];
                    "".length();
                    if (3 != 3) {
                        return ((0x21 ^ 0x68) & ~(0x38 ^ 0x11) & 1) != 0;
                    }
                }
                else {
                    radius = temp;
                }
                // One mutable position is reused for every lookup in this layer.
                final IntPos3.MutablePos mutablePos = new IntPos3.MutablePos();
                int j = blockPos.getX() - radius;
                while (intLessOrEqual(j, blockPos.getX() + radius) && isNonZero(canGenerate ? 1 : 0)) {
                    for (int k = blockPos.getZ() - radius; intLessOrEqual(k, blockPos.getZ() + radius) && isNonZero(canGenerate ? 1 : 0); ++k) {
                        // A layer outside 0 to 255 also counts as blocked; this happens when the
                        // scan top is exactly 256.
                        if (isNonNegative(i) && intLess(i, constants[6])) {
                            final boolean replaceable = this.isBiomeAllowed(world.getBlockState(mutablePos.setPos(j, i, k)).getBlock());
                            if (isZero(replaceable ? 1 : 0)) {
                                canGenerate = (constants[0] != 0);
                                "".length();
                                if (null != null) {
                                    return ((0x8d ^ 0x82) & ~(0x63 ^ 0x78) & 1) != 0;
                                }
                            }
                        }
                        else {
                            canGenerate = (constants[0] != 0);
                        }
                    }
                    ++j;
                    "".length();
                    if (1 <= -1) {
                        return ((0x5D ^ 0x4E) & ~(0x97 ^ 0x84) & 1) != 0;
                    }
                }
                ++i;
                "".length();
                if (((0x4E ^ 0x5D ^ (0x3A ^ 0x9) << (1 << 1)) & (138 + 54 - 77 + 24 ^ (0x49 ^ 0x3E) << 3 ^ -1) & (1 << (0xC ^ 0x2A) ^ (0x66 ^ 0x2C) << (1 << 1) ^ -1) ^ -1) > 0) {
                    return ((0x16 ^ 0x3F ^ (0x46 ^ 0x5) << (1 << 1)) & ((8 + 6 - -109 + 56 ^ (0x96 ^ 0xB9) << 3) << 3 ^ -1) & 1) != 0;
                }
            }
            if (isZero(canGenerate ? 1 : 0)) {
                return constants[0] != 0;
            }
            // The soil must be grass or dirt, and the base must sit below 256 - treeHeight - 1,
            // which is one layer stricter than the bound checked before the scan.
            final Block block = world.getBlockState(blockPos.down()).getBlock();
            if ((notSame(block, Blocks.grass) && !isSame(block, Blocks.dirt)) || intGreaterOrEqual(blockPos.getY(), constants[6] - treeHeight - constants[5])) {
                return constants[0] != 0;
            }
            // The soil goes to the inherited replaceBlock before any leaves or logs are placed.
            this.replaceBlock(world, blockPos.down());
            int thickness = constants[0];
            int m = blockPos.getY() + treeHeight;
            // Leaf layers run from y + treeHeight down to y + trunkHeight, each a square of
            // half-width thickness. With treeHeight 9, trunkHeight 5 and temp 3, the half-widths
            // from top to bottom are 0, 1, 2, 3, 2.
            while (intGreaterOrEqual(m, blockPos.getY() + trunkHeight)) {
                int x = blockPos.getX() - thickness;
                while (intLessOrEqual(x, blockPos.getX() + thickness)) {
                    final int dx = x - blockPos.getX();
                    for (int z = blockPos.getZ() - thickness; intLessOrEqual(z, blockPos.getZ() + thickness); ++z) {
                        final int dz = z - blockPos.getZ();
                        // corners of each layer stay empty
                        if (intEquals(Math.abs(dx), thickness) && intEquals(Math.abs(dz), thickness) && isPositive(thickness)) {
                            "".length();
                            if (3 < 3) {
                                return ((0x33 ^ 0x7 ^ (0x2E ^ 0x29) << (1 << 1)) << (1 << 1) & (((14 + 130 - -4 + 15 ^ (0x3A ^ 0x25)) << (1 << 1) ^ (5 + 143 - -51 + 64 ^ (0xD1 ^ 0x82))) << (1 << 1) ^ -1) & 1) != 0;
                            }
                        }
                        else {
                            final IntPos3 leafPos = new IntPos3(x, m, z);
                            final Block existing = world.getBlockState(leafPos).getBlock();
                            final boolean existingReplaceable = existing.isReplaceable();
                            if (isZero(existingReplaceable ? 1 : 0)) {
                                this.setBlock(world, leafPos, TreeGenerator.secondaryState);
                            }
                        }
                    }
                    ++x;
                    "".length();
                    if ((1 << (1 << 1) ^ (6 + 26 + 34 + 29 ^ (0x4C ^ 0x6F) << (1 << 1))) < (1 << (1 << 1))) {
                        return ((0xF ^ 0x10) & ~(0xE8 ^ 0xC7) & 1) != 0;
                    }
                }
                // After the layer at trunkHeight + 1, thickness drops by one for the bottom layer;
                // after every other layer it grows until it reaches temp.
                if (intGreaterOrEqual(thickness, constants[5]) && intEquals(m, blockPos.getY() + trunkHeight + constants[5])) {
                    --thickness;
                    "".length();
                    if (3 == -1) {
                        return (((0x99 ^ 0xC8) << (1 << 1) ^ (0xAC ^ 0xB3) << (1 << 1)) << (1 << 1) & (((0x7E ^ 0x65 ^ (0xBE ^ 0xF5) << (1 << 1)) << (1 << 1)))) != 0;
                    }
                }
                else if (intLess(thickness, temp)) {
                    ++thickness;
                }
                --m;
                "".length();
                if (1 > 3) {
                    return ((0x4E ^ 0xBC) & ~(0xD9 ^ 0x8B) & 1) != 0;
                }
            }
            // The trunk fills offsets 0 to treeHeight - 2, so with treeHeight 9 the logs reach y +
            // 7 and the layers above hold only leaves. A trunk position is written only when it
            // holds air or leaves.
            int offset = constants[0];
            while (intLess(offset, treeHeight - constants[5])) {
                final Block trunkBlock = world.getBlockState(blockPos.up(offset)).getBlock();
                if (!notSame(trunkBlock.getMaterial(), Material.AIR) || isSame(trunkBlock.getMaterial(), Material.LEAVES)) {
                    this.setBlock(world, blockPos.up(offset), TreeGenerator.primaryState);
                }
                ++offset;
                "".length();
                if (null != null) {
                    return ((0x3F ^ 0x2C) & ~(0x21 ^ 0x10) & 1) != 0;
                }
            }
            return constants[5] != 0;
        }
        return constants[0] != 0;
    }
    
    private static boolean intLess(final int n, final int n2) {
        return n < n2;
    }
    
    /**
     * Passes false to the parent constructor; constants is already filled because the static
     * initializer runs before any instance is built.
     */
    public TreeGenerator() {
        super(constants[0] != 0);
    }
    
    private static boolean notSame(final Object o, final Object o2) {
        return o != o2;
    }
    
    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }
    
    private static void initConstants() {
        (constants = new int[7])[0] = 1 << (1 << (1 << 1)) & (1 << (1 << (1 << 1)) ^ -1);
        TreeGenerator.constants[1] = (0x9B ^ 0x9E);
        TreeGenerator.constants[2] = (0x5A ^ 0x5D);
        TreeGenerator.constants[3] = 1 << 1;
        TreeGenerator.constants[4] = 3;
        TreeGenerator.constants[5] = 1;
        TreeGenerator.constants[6] = 1 << (1 << 3);
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static boolean intLessOrEqual(final int n, final int n2) {
        return n <= n2;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean intGreater(final int n, final int n2) {
        return n > n2;
    }
    
    private static boolean intGreaterOrEqual(final int n, final int n2) {
        return n >= n2;
    }
}
