/*
 * Scatters registryEntry124's default state around a position: 64 random offsets are tried, and
 * each is written only where that block reports it can be placed and the block beneath it is
 * registryEntry167.
 */
package unnamed;

import net.minecraft.world.World;
import java.util.Random;

public class SnowPatchFeature extends Generator {

    private static void initConstants45() {

        constants44 = new int[6];
        constants44[0] = 0;
        // Values after this runs: 0, 64, 8, 4, 2, 1.
        constants44[1] = 1 << (3 << 1);
        constants44[2] = 1 << 3;
        constants44[3] = 1 << (1 << 1);
        constants44[4] = 1 << 1;
        constants44[5] = 1;
    }

    private static boolean lessThan(int n, int n2) {

        return n < n2;
    }

    private static boolean isSame(Object object, Object object2) {

        return object == object2;
    }

    private static boolean isNonZero57(int n) {

        return n != 0;
    }

    @Override
    public boolean generate(World world, Random random, IntPos3 pos) {
        int i = constants44[0];
        while (lessThan(i, constants44[1])) {
            // Each axis is a difference of two nextInt draws, so X and Z fall in -7..7 and Y in
            // -3..3, with offsets near zero most likely.
            IntPos3 spawnPos = pos.offset(random.nextInt(constants44[2]) - random.nextInt(constants44[2]), random.nextInt(constants44[3]) - random.nextInt(constants44[3]), random.nextInt(constants44[2]) - random.nextInt(constants44[2]));
            if (isNonZero57(RegistryBootstrap.registryEntry124.canPlaceAt(world, spawnPos) ? 1 : 0) && isSame(world.getBlockState(spawnPos.down()).getBlock(), RegistryBootstrap.registryEntry167)) {

                world.setBlockState(spawnPos, RegistryBootstrap.registryEntry124.getDefaultState(), constants44[4]);
            }
            ++i;
        }
        // Returns true whatever was placed, even when no attempt succeeded.
        return constants44[5] != 0;
    }

    private static int[] constants44;

    static {
        SnowPatchFeature.initConstants45();
    }
}
