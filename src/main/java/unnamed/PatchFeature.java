/*
 * Scatters reed columns near a given position: generate picks random nearby air positions, keeps
 * those whose block below has water on a horizontal side, and stacks reeds upward a random number
 * of times. Loop bounds, offsets and the placement flag all come from the static constants table,
 * which the static initializer fills before any call.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.world.World;
import java.util.Random;

public class PatchFeature extends Generator {
    /**
     * Filled only by initConstants; generate reads indexes 0 to 5.
     */
    private static int[] constants;

    // Numeric constants used by generate, written as encoded expressions.
    private static void initConstants() {
        constants = new int[6];
        constants[0] = (0x48 ^ 0x23 ^ (0x53 ^ 0x5c) << "   ".length()) & ((0xa2 ^ 0xb5) << "   ".length() ^ 129 + 4 - 33 + 71 ^ -" ".length());
        constants[1] = (0xb7 ^ 0xb2) << (" ".length() << " ".length());
        constants[2] = " ".length() << (" ".length() << " ".length());
        constants[3] = " ".length() << " ".length();
        constants[4] = "   ".length();
        constants[5] = " ".length();
    }

    static {
        initConstants();
    }

    private static boolean isNegative(final int n) {
        return n < 0;
    }

    /**
     * Compares references, so two distinct but equal objects count as different.
     */
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    @Override
    public boolean generate(final World world, final Random random, final IntPos3 placechance) {
        int l = PatchFeature.constants[0];
        while (isNegative(l - PatchFeature.constants[1])) {
            // Subtracting two draws with the same bound gives offsets that cluster near the centre
            // and are symmetric around zero on both horizontal axes.
            final IntPos3 placeposition = placechance.offset(random.nextInt(PatchFeature.constants[2]) - random.nextInt(PatchFeature.constants[2]), PatchFeature.constants[0], random.nextInt(PatchFeature.constants[2]) - random.nextInt(PatchFeature.constants[2]));
            if (world.isAirBlock(placeposition)) {
                final IntPos3 below = placeposition.down();
                // Only the four side neighbours of the block underneath count, so water diagonally
                // or directly below it does not qualify.
                if (isSame(world.getBlockState(below.west()).getBlock().getMaterial(), Material.WATER) || isSame(world.getBlockState(below.east()).getBlock().getMaterial(), Material.WATER) || isSame(world.getBlockState(below.north()).getBlock().getMaterial(), Material.WATER) || isSame(world.getBlockState(below.south()).getBlock().getMaterial(), Material.WATER)) {
                    // Nesting nextInt makes shorter columns more likely than taller ones.
                    final int quasiplacechance = PatchFeature.constants[3] + random.nextInt(random.nextInt(PatchFeature.constants[4]) + PatchFeature.constants[5]);
                    int m = PatchFeature.constants[0];
                    while (isNegative(m - quasiplacechance)) {
                        if (Blocks.reeds.canPlaceBlockAt(world, placeposition)) {
                            world.setBlockState(placeposition.up(m), Blocks.reeds.getDefaultState(), PatchFeature.constants[3]);
                        }
                        ++m;
                    }
                }
            }
            ++l;
        }
        // The result depends only on constants[5], not on how many reeds were placed.
        return PatchFeature.constants[5] != 0;
    }
}
