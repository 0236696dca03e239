/*
 * Carves a lumpy tube of filler blocks by sweeping along a short line segment and stamping a
 * randomly sized ellipsoid at each step. A random angle sets the segment's direction, its ends sit
 * around the origin shifted 8 on X and Z, and their heights vary slightly. A cell in an ellipsoid
 * is overwritten only when its current state passes the replaceable predicate.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.world.World;
import com.google.common.base.Predicate;

import java.util.Random;

public class LakeGenerator3 extends Generator {
    private final IBlockState2 fillState;
    private final int size;
    /**
     * Decides which existing block states may be overwritten; any state it rejects is left intact.
     */
    private final Predicate<IBlockState2> replaceablePredicate;

    public LakeGenerator3(final IBlockState2 fillState, final int size, final Predicate<IBlockState2> replaceablePredicate) {
        this.fillState = fillState;
        this.size      = size;
        this.replaceablePredicate = replaceablePredicate;
    }

    public LakeGenerator3(final IBlockState2 fillState, final int size) {
        // Defaults the predicate to one built from Blocks.defaultReplaceableBlock.
        this(fillState, size, BlockPredicate.of(Blocks.defaultReplaceableBlock));
    }

    @Override
    public boolean generate(final World world, final Random random, final IntPos3 origin) {
        // The angle lies in [0, π). The two ends mirror each other about origin + 8, each size/8
        // away, so the segment is size/4 long.
        final float  angle = random.nextFloat() * 3.1415927F;
        final double x1    = origin.getX() + 8 + FastMath.sin(angle) * this.size / 8.0F;
        final double x2    = origin.getX() + 8 - FastMath.sin(angle) * this.size / 8.0F;
        final double z1    = origin.getZ() + 8 + FastMath.cos(angle) * this.size / 8.0F;
        final double z2    = origin.getZ() + 8 - FastMath.cos(angle) * this.size / 8.0F;
        // Each end's height is origin Y minus 0, 1 or 2.
        final double y1    = origin.getY() + random.nextInt(3) - 2;
        final double y2    = origin.getY() + random.nextInt(3) - 2;

        // Walk along the line between both ends and fill an ellipsoid around each step
        for(int i = 0; i < this.size; ++i) {
            final float fraction = (float)i / (float)this.size;
            final double x = x1 + (x2 - x1) * (double)fraction;
            final double y = y1 + (y2 - y1) * (double)fraction;
            final double z = z1 + (z2 - z1) * (double)fraction;
            final double d = random.nextDouble() * this.size / 16.0D;
            // Width bulges mid-segment: with size 16 and d = 1, d1 is 2 at i = 0 and 3 at i = 8.
            final double d1 = (FastMath.sin((float)Math.PI * fraction) + 1.0F) * d + 1.0D;
            final double d2 = (FastMath.sin((float)Math.PI * fraction) + 1.0F) * d + 1.0D;
            final int x1_ = FastMath.floor(x - d1 / 2.0D);
            final int y1_ = FastMath.floor(y - d2 / 2.0D);
            final int z1_ = FastMath.floor(z - d1 / 2.0D);
            final int x2_ = FastMath.floor(x + d1 / 2.0D);
            final int y2_ = FastMath.floor(y + d2 / 2.0D);
            final int z2_ = FastMath.floor(z + d1 / 2.0D);
            for(int x_ = x1_; x_ <= x2_; ++x_) {
                // d3 is the cell centre's offset scaled by the half-width, so a cell is inside
                // when d3² + d4² + d5² < 1. Each partial sum skips a whole row once it already
                // reaches 1.
                final double d3 = ((double) x_ + 0.5D - x) / (d1 / 2.0D);

                if (d3 * d3 < 1.0D) {
                    for(int y_ = y1_; y_ <= y2_; ++y_) {
                        final double d4 = ((double) y_ + 0.5D - y) / (d2 / 2.0D);

                        if (d3 * d3 + d4 * d4 < 1.0D) {
                            for (int z_ = z1_; z_ <= z2_; ++z_) {
                                final double d5 = ((double) z_ + 0.5D - z) / (d1 / 2.0D);

                                if (d3 * d3 + d4 * d4 + d5 * d5 < 1.0D) {
                                    final IntPos3 pos = new IntPos3(x_, y_, z_);
                                    if (this.replaceablePredicate.apply(world.getBlockState(pos))) {
                                        world.setBlockState(pos, this.fillState, 2 | 0);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports success even when no block changed, as when size is 0 and the loop never runs.
        return true;
    }
}
