/*
 * Scatters fire over netherrack around a given point. Sixty-four random spots near it are tried,
 * and each spot that is air with netherrack directly below becomes fire. The static initializer
 * fills the shared constants table before generate can run, and generate reports success whatever
 * it placed.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.world.World;
import java.util.Random;

public class BoulderGenerator extends Generator {
    private static int[] constants;

    @Override
    public boolean generate(World world, Random rand, IntPos3 position) {

        // Each offset is the difference of two draws. So x and z fall in -7..7 from nextInt(8),
        // and y falls in -3..3 from nextInt(4), with small offsets more likely.
        for (int i = BoulderGenerator.constants[0]; BoulderGenerator.isLessThan(i, BoulderGenerator.constants[1]); ++i) {
            IntPos3 pos = position.offset(rand.nextInt(BoulderGenerator.constants[2]) - rand.nextInt(BoulderGenerator.constants[2]), rand.nextInt(BoulderGenerator.constants[3]) - rand.nextInt(BoulderGenerator.constants[3]), rand.nextInt(BoulderGenerator.constants[2]) - rand.nextInt(BoulderGenerator.constants[2]));

            if (isZero(world.isAirBlock(pos) ? 1 : 0)) {
                continue;
            }

            if (isNotSame(world.getBlockState(pos.down()).getBlock(), Blocks.netherrack))
                continue;

            world.setBlockState(pos, Blocks.fire.getDefaultState(), BoulderGenerator.constants[4]);
        }

        // constants[5] is 1, so this always returns true.
        return BoulderGenerator.constants[5] != 0;
    }

    private static boolean isNotSame(Object o, Object o1) {
        return o != o1;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    static {
        BoulderGenerator.initConstants();
    }

    /**
     * The table holds 0, 64, 8, 4, 2 and 1: the loop start, the try count, the horizontal bound,
     * the vertical bound, the flag passed to setBlockState and the result.
     */
    private static void initConstants() {
        (BoulderGenerator.constants = new int[6])[0] = ((0x3 ^ 0x16) << " ".length() & ~((0xB ^ 0x1E) << " ".length()));
        BoulderGenerator.constants[1] = (" ".length() << ("   ".length() << " ".length()));
        BoulderGenerator.constants[2] = (" ".length() << "   ".length());
        BoulderGenerator.constants[3] = (" ".length() << (" ".length() << " ".length()));
        BoulderGenerator.constants[4] = (" ".length() << " ".length());
        BoulderGenerator.constants[5] = " ".length();
    }
}
