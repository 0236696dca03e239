/*
 * Grows a glowstone cluster that hangs beneath netherrack. The target point must be air with
 * netherrack directly above; glowstone is placed there, and then 1500 random spots around and
 * below it are tried. A spot gets glowstone only if it is air and exactly one of its six
 * neighbours already holds glowstone. The cluster therefore extends from blocks placed earlier in
 * the same call and stays thin and branching. The static initializer fills the shared constants
 * table before generate runs.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import java.util.Random;

public class ChestGenerator extends Generator {
    private static int[] constants;

    @Override
    public boolean generate(World world, Random rand, IntPos3 position) {

        if (isZero(world.isAirBlock(position) ? 1 : 0)) {
            // constants[0] is 0, so both rejections return false and nothing is placed.
            return ChestGenerator.constants[0] != 0;
        }

        if (isNotSame(world.getBlockState(position.up()).getBlock(), Blocks.netherrack)) {
            return ChestGenerator.constants[0] != 0;
        }

        world.setBlockState(position, Blocks.glowstone.getDefaultState(), ChestGenerator.constants[1]);

        for (int i = ChestGenerator.constants[0]; isLess(i, ChestGenerator.constants[2]); ++i) {
            // The x and z offsets range over -7..7 as differences of nextInt(8). The y offset only
            // goes down, 0 to 11 below the seed, because nextInt(12) is always negated.
            IntPos3 pos = position.offset(rand.nextInt(ChestGenerator.constants[3]) - rand.nextInt(ChestGenerator.constants[3]), -rand.nextInt(ChestGenerator.constants[4]), rand.nextInt(ChestGenerator.constants[3]) - rand.nextInt(ChestGenerator.constants[3]));

            if (isNotSame(world.getBlockState(pos).getBlock().getMaterial(), Material.AIR)) {
                continue;
            }

            int count = ChestGenerator.constants[0];

            // count starts at 0 and gains one for each of the six neighbouring cells that already
            // holds glowstone.
            for (final EnumFacing direction : EnumFacing.values()) {
                if (isSame(world.getBlockState(pos.stepAlongOne(direction)).getBlock(), Blocks.glowstone))
                    ++count;

                // As soon as a second glowstone neighbour turns up, the scan ends with count at 2
                // or more, so the exactness check below skips this spot.
                if (isGreater(count, ChestGenerator.constants[5])) {
                    if (((" ".length() << (" ".length() << " ".length()) & ~" ".length() << (" ".length() << " ".length())) << (" ".length() << " ".length())) != 0x0) {
                        return ((" ".length() << (" ".length() << " ".length()) ^ (0x59 ^ 0x54)) << "   ".length() & (" ".length() << (" ".length() << " ".length()) ^ -" ".length()) << " ".length()) != 0x0;
                    }
                    break;
                }
            }

            // Grow only where exactly one neighbour already holds the block.
            if (isEqual(count, ChestGenerator.constants[5])) {
                world.setBlockState(pos, Blocks.glowstone.getDefaultState(), ChestGenerator.constants[1]);
            }
        }

        // This is reached only after the seed was placed, and constants[5] is 1, so a placed seed
        // always returns true.
        return ChestGenerator.constants[5] != 0;
    }


    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static boolean isNotSame(Object o, Object o2) {
        return o != o2;
    }

    private static boolean isGreater(int n, int n2) {
        return n > n2;
    }

    private static boolean isSame(Object o, Object o2) {
        return o == o2;
    }

    static {
        ChestGenerator.initConstants();
    }

    private static void initConstants() {
        (ChestGenerator.constants = new int[6])[0] = (" ".length() & ~" ".length());
        ChestGenerator.constants[1] = (" ".length() << " ".length());
        // The sum is 375, and shifting left by 2 gives 1500 tries.
        ChestGenerator.constants[2] = (87 + 184 - -47 + 57 << (" ".length() << " ".length()));
        ChestGenerator.constants[3] = " ".length() << "   ".length();
        ChestGenerator.constants[4] = ("   ".length() << " ".length() << " ".length());
        ChestGenerator.constants[5] = " ".length();
    }
}
