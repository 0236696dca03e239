/*
 * Builds a small stepped mound on dirt or grass. It drops from the given point through air and
 * leaves, checks the ground, puts topBlock just above it, then fills three shrinking square layers
 * with fillBlock. The layers have radius 2, 1 and 0, so they are 5x5, 3x3 and 1x1, and each corner
 * cell is dropped on a one-in-two chance. fillBlock never replaces a full block. The constructor
 * fixes the two block states per instance, and the static initializer fills the shared constants
 * before any constructor runs.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.Random;

public class FloodFillGenerator extends VinedTreeFeature {
    private static int[] constants;
    private final IBlockState2 topBlock;
    private final IBlockState2 fillBlock;

    public FloodFillGenerator(final IBlockState2 topBlock, final IBlockState2 fillBlock) {
        // constants[0] works out to 0, so false is passed to the superclass constructor.
        super(FloodFillGenerator.constants[0] != 0);
        this.topBlock = topBlock;
        this.fillBlock = fillBlock;
    }

    @Override
    public boolean generate(final World world, final Random rand, IntPos3 position) {
        // Sink through air and leaves until solid ground or the bottom is reached.
        while ((!isNotSame(world.getBlockState(position).getBlock().getMaterial(), Material.AIR) || isSame(world.getBlockState(position).getBlock().getMaterial(), Material.LEAVES)) && isPositive(position.getY())) {
            position = position.down();
        }

        final Block block = world.getBlockState(position).getBlock();
        if (isNotSame(block, Blocks.dirt) && !isSame(block, Blocks.grass)) {
            // constants[2] is 1, so ground that is not dirt or grass still reports true, just as a
            // finished mound does.
            return FloodFillGenerator.constants[2] != 0;
        }

        position = position.up();
        this.setBlock(world, position, this.topBlock);

        // Layers shrink with height; corners are randomly left out.
        for (int i = position.getY(); isLessOrEqual(i, position.getY() + FloodFillGenerator.constants[1]); ++i) {
            final int i2 = i - position.getY();
            final int n = FloodFillGenerator.constants[1] - i2;

            for (int xOffset = position.getX() - n; isLessOrEqual(xOffset, position.getX() + n); ++xOffset) {
                final int xo = xOffset - position.getX();

                for (int j = position.getZ() - n; isLessOrEqual(j, position.getZ() + n); ++j) {
                    final int zo = j - position.getZ();
                    // At radius 0 the lone centre cell counts as a corner, so the top layer is
                    // left empty half the time.
                    if (isEqual(Math.abs(xo), n) && isEqual(Math.abs(zo), n) && isZero(rand.nextInt(FloodFillGenerator.constants[1]))) {
                        continue;
                    }

                    final IntPos3 newPos = new IntPos3(xOffset, i, j);
                    // The first layer's centre is where topBlock was just set, so fill lands there
                    // only if that block is not a full block.
                    if (!isZero(world.getBlockState(newPos).getBlock().isFullBlock() ? 1 : 0)) {
                        continue;
                    }

                    this.setBlock(world, newPos, this.fillBlock);
                }
            }
        }

        return FloodFillGenerator.constants[2] != 0;
    }

    private static void initConstants() {
        (FloodFillGenerator.constants = new int[3])[0] = ((170 + 58 - 224 + 203 ^ 32 + 58 - 51 + 78 << (" ".length() << " ".length())) & (86 + 64 - 19 + 81 << (" ".length() << " ".length()) ^ 39 + 49 - 78 + 65 ^ -" ".length()));
        FloodFillGenerator.constants[1] = (" ".length() << " ".length());
        FloodFillGenerator.constants[2] = " ".length();
    }

    private static boolean isPositive(final int n) {
        return n > 0;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isLessOrEqual(final int n, final int n2) {
        return n <= n2;
    }

    private static boolean isNotSame(final Object o, final Object o2) {
        return o != o2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    static {
        initConstants();
    }
}
