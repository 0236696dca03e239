/*
 * Places a roughly circular disk of one block type: it sinks the start position through air,
 * requires the block it lands on to be the base block, then picks a random radius and overwrites
 * the matching blocks inside that circle across three vertical layers.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.Random;

public class DiskFeature extends Generator {
    private int spread;
    private Block block = Blocks.placedBlock;

    public DiskFeature(int spread) {
        this.spread = spread;
    }

    @Override
    public boolean generate(World world, Random rand, IntPos3 pos) {
        // move down through empty blocks, but not below y = 2
        while (world.isAirBlock(pos) && pos.getY() > 2) {
            pos = pos.down();
        }
        if (notSame(world.getBlockState(pos).getBlock(), Blocks.baseBlock)) {
            // Nothing is placed when the landing block is not the base block, so the caller sees
            // false.
            return false;
        } else {
            // Radius falls in [2, spread - 1]; spread 6 gives 2 to 5, and spread of 2 or less
            // makes nextInt throw.
            int radius = rand.nextInt(this.spread - 2) + 2;
            int height = 1;
            for (int x = pos.getX() - radius; lessOrEqual(x, pos.getX() + radius); ++x) {
                for (int z = pos.getZ() - radius; lessOrEqual(z, pos.getZ() + radius); ++z) {
                    int dx = x - pos.getX();
                    int dz = z - pos.getZ();
                    // Skips columns outside the circle; with radius 2, dx 1 and dz 2 give 5 > 4,
                    // so it is skipped.
                    if (greaterThan(dx * dx + dz * dz, radius * radius)) {
                        continue;
                    } else {
                        // Height 1 covers y from pos - 1 to pos + 1.
                        for (int y = pos.getY() - height; lessOrEqual(y, pos.getY() + height); ++y) {
                            IntPos3 blockPos = new IntPos3(x, y, z);
                            Block state = world.getBlockState(blockPos).getBlock();
                            // Only the two replaceable kinds and the base block are overwritten;
                            // any other block is left in place.
                            if (!notSame(state, Blocks.replaceableBlock) || !notSame(state, Blocks.baseBlock) || isSame(state, Blocks.otherReplaceableBlock)) {
                                world.setBlockState(blockPos, this.block.getDefaultState(), 2);
                            }
                        }
                    }
                }
            }
            return true;
        }
    }

    /**
     * Blocks are compared by reference identity.
     */
    private static boolean isSame(Object o, Object o1) {
        return o == o1;
    }

    private static boolean notSame(Object o, Object o1) {
        return o != o1;
    }

    private static boolean greaterThan(int n, int n2) {
        return n > n2;
    }

    private static boolean lessOrEqual(int n, int n2) {
        return n <= n2;
    }
}
