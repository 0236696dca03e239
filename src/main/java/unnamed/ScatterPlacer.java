/*
 * Scatters one block type around an origin: generate makes 64 random tries within a small box and
 * places the block where the spot is air, lies below the height limit when the world has no sky,
 * and passes the block's own canPlaceBlockAt check. The config given to setConfig is read at each
 * placement, so it is expected to be set before generate runs.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.world.World;
import java.util.Random;

public class ScatterPlacer
        extends Generator {
    private GenerationStep.GenerationStage config;
    private static int[] constants;

    public void setConfig(final GenerationStep.GenerationStage config) {
        this.config = config;
    }

    // Attempt count, spread ranges, height limit and update flag used by generate()
    private static void initConstants() {
        (constants = new int[7])[0] = (0x68 ^ 0x75 ^ (0x51 ^ 0x44) << " ".length()) & (33 + 99 - 40 + 53 ^ (0xfe ^ 0xad) << " ".length() ^ -" ".length());
        // Traced values: [0]=0, [1]=1<<6=64 attempts, [2]=1<<3=8, [3]=1<<2=4,
        // [4]=(115+0+6+6)<<1=254, [5]=2 as the update flag, [6]=1.
        ScatterPlacer.constants[1] = " ".length() << ("   ".length() << " ".length());
        ScatterPlacer.constants[2] = " ".length() << "   ".length();
        ScatterPlacer.constants[3] = " ".length() << (" ".length() << " ".length());
        ScatterPlacer.constants[4] = (0xd5 ^ 0xa6) + ((0xfd ^ 0xc2) & ~(0x50 ^ 0x6f)) - -(0x96 ^ 0x90) + ("   ".length() << " ".length()) << " ".length();
        ScatterPlacer.constants[5] = " ".length() << " ".length();
        ScatterPlacer.constants[6] = " ".length();
    }

    @Override
    public boolean generate(final World world, final Random random, final IntPos3 origin) {
        int placedAny = constants[0];
        "".length();
        for (int attempt = constants[0]; isLess(attempt, ScatterPlacer.constants[1]); ++attempt) {
            // Each axis offset is the difference of two nextInt draws, so x and z fall in -7..7
            // and y in -3..3, with offsets near 0 most likely; e.g. draws of 5 and 2 move x by +3.
            final IntPos3 target = origin.offset(random.nextInt(ScatterPlacer.constants[2]) - random.nextInt(ScatterPlacer.constants[2]), random.nextInt(ScatterPlacer.constants[3]) - random.nextInt(ScatterPlacer.constants[3]), random.nextInt(ScatterPlacer.constants[2]) - random.nextInt(ScatterPlacer.constants[2]));
            // The y < 254 test applies only when getHasNoSky is true; in a world with sky any air
            // spot that passes canPlaceBlockAt qualifies.
            if (isNonZero(world.isAirBlock(target) ? 1 : 0) && (!isNonZero(world.provider.getHasNoSky() ? 1 : 0) || isLess(target.getY(), ScatterPlacer.constants[4])) && isNonZero(Blocks.scatteredBlock.canPlaceBlockAt(world, target) ? 1 : 0)) {
                Blocks.scatteredBlock.setBlock(world, target, this.config, ScatterPlacer.constants[5]);
                // Once set to 1 the flag stays set, so generate returns true if at least one of
                // the 64 tries placed a block.
                placedAny = ScatterPlacer.constants[6];
            }
        }
        return (placedAny & 1) != 0x0;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isLess(final int left, final int right) {
        return left < right;
    }

    static {
        initConstants();
    }
}
