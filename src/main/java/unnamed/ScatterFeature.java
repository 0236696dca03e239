/*
 * Scatters a block around a position: 64 random tries each pick a nearby spot, and a spot that is
 * air over grass and accepted by SCATTER_BLOCK's own placement check gets that block facing a
 * random horizontal direction. Tries are independent, so one spot can be picked twice, and the
 * method returns true whether or not anything was placed.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import java.util.Random;

public class ScatterFeature extends Generator {
    /**
     * Filled once by the static initializer with {0, 64, 8, 4, 2, 1}.
     */
    private static int[] constants;
    
    @Override
    public boolean generate(final World world, final Random random, final IntPos3 blockPos) {
        for (int attempt = ScatterFeature.constants[0]; intLess(attempt, ScatterFeature.constants[1]); ++attempt) {
            // Subtracting two draws gives a spread centred on the origin: nextInt(8) - nextInt(8)
            // ranges from -7 to 7 on x and z, and nextInt(4) - nextInt(4) ranges from -3 to 3 on
            // y, with 0 the most likely value.
            final IntPos3 target = blockPos.offset(random.nextInt(ScatterFeature.constants[2]) - random.nextInt(ScatterFeature.constants[2]), random.nextInt(ScatterFeature.constants[3]) - random.nextInt(ScatterFeature.constants[3]), random.nextInt(ScatterFeature.constants[2]) - random.nextInt(ScatterFeature.constants[2]));
            final boolean airBlock = world.isAirBlock(target);
            // The block below must be exactly Blocks.grass, so any other ground, dirt included,
            // rejects the try.
            if (isNonZero(airBlock ? 1 : 0) && isSame(world.getBlockState(target.down()).getBlock(), Blocks.grass)) {
                final boolean canPlaceBlockAt = Blocks.SCATTER_BLOCK.canPlaceBlockAt(world, target);
                if (isNonZero(canPlaceBlockAt ? 1 : 0)) {
                    // The flag value 2 from constants[4] is passed straight to setBlockState.
                    world.setBlockState(target, Blocks.SCATTER_BLOCK.getDefaultState().withProperty(DirectionalBlock.FACING, EnumFacing.Plane.HORIZONTAL.random(random)), ScatterFeature.constants[4]);
                    "".length();
                }
            }
            "".length();
            if (" ".length() > " ".length() << " ".length()) {
                return (" ".length() << (0x9B ^ 0x9E) & ~(" ".length() << (0x62 ^ 0x67)) & 1) != 0;
            }
        }
        return ScatterFeature.constants[5] != 0;
    }
    
    private static void initConstants() {
        (constants = new int[6])[0] = ((0x8F ^ 0x86) << 1 ^ (0x5C ^ 0x79)) & (0x3A ^ 0x4D ^ 1 << (3 << 1) ^ -1);
        ScatterFeature.constants[1] = 1 << (3 << 1);
        ScatterFeature.constants[2] = 1 << 3;
        ScatterFeature.constants[3] = 1 << (1 << 1);
        ScatterFeature.constants[4] = 1 << 1;
        ScatterFeature.constants[5] = 1;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean intLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    static {
        initConstants();
    }
}
