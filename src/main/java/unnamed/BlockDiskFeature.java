/*
 * Grows a disc-shaped patch in a world: randomRadius picks a radius, tryGenerate checks a column
 * of space above the position and the ground below it, and replaceInnerBlocks or replaceWideBlocks
 * fill a circle of air or leaves at the position's own height with replaceMatcher. tryGenerate
 * reaches isEdgeBlock, which writes ground blocks under a 2x2 base, only after isValidPosition has
 * succeeded. All index constants come from constants42, which the static initializer fills before
 * any placement method can run.
 */
package unnamed;

import net.minecraft.block.Block;

import net.minecraft.block.material.Material;

import net.minecraft.world.World;
import java.util.Random;

public abstract class BlockDiskFeature extends AbstractBiomeStructure {

    protected int extraRange;
    protected final IBlockState2 sideMatcher;

    /**
     * Block state that both replace methods write into each qualifying air or leaves position.
     */
    protected final IBlockState2 replaceMatcher;
    /**
     * Smallest radius randomRadius can return; extraRange adds to it only when it exceeds 1.
     */
    protected final int baseRange;

    protected void replaceInnerBlocks(World world, IntPos3 center, int radius) {
        // The squared radius lets the circle test skip a square root; with radius 2, offset (2,1)
        // gives 5 > 4 and is skipped, while (2,0) gives 4 and is kept.
        int radiusSq = radius * radius;
        for (int dx = -radius; lessOrEqual(dx, radius); dx++) {
            for (int dz = -radius; lessOrEqual(dz, radius); dz++) {
                if (greaterThan(dx * dx + dz * dz, radiusSq)) {
                    continue;
                }
                // constants42[3] is 0, so the disc lies in the same layer as center.
                IntPos3 target = center.offset(dx, constants42[3], dz);
                Material material = world.getBlockState(target).getBlock().getMaterial();
                // Only air or leaves are overwritten; any other material is left in place.
                if (!notSame(material, Material.AIR) || isSame(material, Material.LEAVES)) {
                    setBlock(world, target, replaceMatcher);
                }
            }
        }
    }

    // Like replaceInnerBlocks, but the circle is tested around all four corners of a 2x2 center.
    protected void replaceWideBlocks(World world, IntPos3 center, int radius) {
        int radiusSq = radius * radius;
        for (int dx = -radius; lessOrEqual(dx, radius + constants42[1]); dx++) {
            for (int dz = -radius; lessOrEqual(dz, radius + constants42[1]); dz++) {
                // Offsets shifted by one test the circle around the other corners; with radius 1,
                // (2,1) is kept because its shifted offset (1,0) lies within distance 1, though
                // (2,1) itself does not.
                int x = dx - constants42[1];
                int z = dz - constants42[1];
                if (greaterThan(dx * dx + dz * dz, radiusSq) && greaterThan(x * x + z * z, radiusSq) && greaterThan(dx * dx + z * z, radiusSq) && greaterThan(x * x + dz * dz, radiusSq)) {
                    continue;
                }

                IntPos3 target = center.offset(dx, constants42[3], dz);
                Material material = world.getBlockState(target).getBlock().getMaterial();
                if (!notSame(material, Material.AIR) || isSame(material, Material.LEAVES)) {
                    setBlock(world, target, replaceMatcher);
                }
            }
        }
    }

    /**
     * Checks the block below the given position; when it is one of the accepted ground blocks and the position is
     * high enough, ground blocks are placed under the 2x2 base.
     */
    private boolean isEdgeBlock(IntPos3 pos, World world) {
        IntPos3 neighbor = pos.down();
        Block block = world.getBlockState(neighbor).getBlock();
        // Fails when the ground is neither registryEntry167 nor registryEntry168, or when pos is
        // below Y 2.
        if (notSame(block, RegistryBootstrap.registryEntry167) && !isSame(block, RegistryBootstrap.registryEntry168) || lessThan(pos.getY(), constants42[4])) {
            return constants42[3] != 0;
        }
        // Writes the four positions under the 2x2 base, which starts at pos and extends east and
        // south.
        replaceBlock(world, neighbor);
        replaceBlock(world, neighbor.east());
        replaceBlock(world, neighbor.south());
        replaceBlock(world, neighbor.south().east());
        return constants42[1] != 0;
    }


    private static boolean lessOrEqual(int n, int n2) {

        return n <= n2;
    }

    private static void initConstants42() {

        // Values after this runs: 3, 1, 256, 0, 2; index 3 evaluates 3 & ~3 to 0.
        constants42 = new int[5];
        constants42[0] = 3;
        constants42[1] = 1;
        constants42[2] = 1 << (1 << 3);
        constants42[3] = 3 & (3 ^ -1);
        constants42[4] = 1 << 1;

    }

    private static boolean notSame(Object object, Object object2) {

        return object != object2;
    }

    private static boolean isSame(Object object, Object object2) {

        return object == object2;
    }

    private static boolean greaterThan(int n, int n2) {

        return n > n2;
    }

    private static boolean lessThan(int n, int n2) {

        return n < n2;
    }

    public BlockDiskFeature(boolean notify, int baseRange, int extraRange, IBlockState2 sideMatcher, IBlockState2 replaceMatcher) {
        super(notify);
        this.baseRange = baseRange;
        this.extraRange = extraRange;
        this.sideMatcher = sideMatcher;
        this.replaceMatcher = replaceMatcher;
    }

    private static boolean isNonNegative(int n) {

        return n >= 0;
    }

    private static boolean greaterOrEqual(int n, int n2) {

        return n >= n2;
    }

    private static boolean isZero(int n) {

        return n == 0;
    }

    private static boolean isNonZero54(int n) {

        return n != 0;
    }

    private boolean isValidPosition(World world, IntPos3 pos, int radius) {
        int valid = constants42[1];
        // Rejects the spot unless pos is at Y 1 or above and the top of the checked column, Y plus
        // radius plus 1, stays at or below 256; radius 3 thus allows Y up to 252.
        if (greaterOrEqual(pos.getY(), constants42[1]) && !greaterThan(pos.getY() + radius + constants42[1], constants42[2])) {
            for (int y = constants42[3]; lessOrEqual(y, constants42[1] + radius); y++) {
                // The checked square is 3x3 at the base layer and 5x5 on every higher layer, since
                // the second branch assigns the same value as the default.
                int rangeXZ = constants42[4];
                if (isZero(y)) {
                    rangeXZ = constants42[1];
                } else if (greaterOrEqual(y, constants42[1] + radius - constants42[4])) {
                    rangeXZ = constants42[4];
                }
                // Once a block fails, the inner loops stop, but the outer layer loop still runs
                // through its remaining, now empty, iterations.
                for (int x = -rangeXZ; lessOrEqual(x, rangeXZ) && isNonZero54(valid); x++) {
                    for (int z = -rangeXZ; lessOrEqual(z, rangeXZ) && isNonZero54(valid); z++) {
                        // Each position must lie within Y 0 to 255 and hold a block that
                        // isBiomeAllowed accepts.
                        if (isNonNegative(pos.getY() + y) && lessThan(pos.getY() + y, constants42[2]) && isNonZero54(isBiomeAllowed(world.getBlockState(pos.offset(x, y, z)).getBlock()) ? 1 : 0)) {
                            continue;
                        }
                        valid = constants42[3];
                    }
                }
            }
            return (valid & 1) != 0;
        }
        return constants42[3] != 0;
    }

    protected boolean tryGenerate(World world, Random random, IntPos3 pos, int radius) {
        int n;
        // Short-circuit order matters: isEdgeBlock writes blocks, so it runs only after the space
        // check passes.
        if (isNonZero54(isValidPosition(world, pos, radius) ? 1 : 0) && isNonZero54(isEdgeBlock(pos, world) ? 1 : 0)) {
            n = constants42[1];
        } else {
            n = constants42[3];
        }
        return (n & 1) != 0;
    }

    protected int randomRadius(Random random) {

        // The radius is baseRange to baseRange+2, plus 0 to extraRange-1 when extraRange exceeds
        // 1; baseRange 4 and extraRange 3 give 4 to 8. The guard keeps nextInt from receiving a
        // bound of zero or below, which it rejects.
        int radius = random.nextInt(constants42[0]) + baseRange;
        if (greaterThan(extraRange, constants42[1])) {

            radius += random.nextInt(extraRange);

        }
        return radius;
    }

    private static int[] constants42;

    static {
        // Must run before any placement method, since each of them indexes constants42.
        initConstants42();
    }
}
