/*
 * Builds an output grid from a parent grid fetched with a one-cell border, keeping each cell's
 * aligned parent value unless that value and four other parent samples are all zero and a random
 * draw also returns zero, in which case the cell becomes BiomeGenBase.DEFAULT.id. The random
 * source is updated from each cell's absolute coordinates before that cell's draw. The parent must
 * be set before compute runs. The output array comes from IntArrayPool.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;

public class ConvolutionLayer extends ChainedRandom {

    public ConvolutionLayer(long seed, ChainedRandom innerLayer) {
        super(seed);
        parent = innerLayer;
    }

    /**
     * Filled once by the static initializer before any instance can call compute.
     */
    private static int[] constants;

    static {
        ConvolutionLayer.initConstants();
    }

    @Override
    public int[] compute(int x, int y, int width, int height) {
        // The parent request starts constants[0] (1) cell up and left and is constants[1] (2)
        // cells wider and taller, leaving one spare cell per side; for x=10 and width=4 the parent
        // covers columns 9 to 14.
        int xStart = x - constants[0];
        int yStart = y - constants[0];
        int xSize = width + constants[1];
        int ySize = height + constants[1];

        int[] bigInts = parent.compute(xStart, yStart, xSize, ySize);
        int[] result = IntArrayPool.acquire(width * height);

        for (int yy = constants[2]; ConvolutionLayer.lessThan(yy, height); ++yy) {
            for (int xx = constants[2]; ConvolutionLayer.lessThan(xx, width); ++xx) {
                // Parent rows are xSize wide, not width, so every parent index multiplies by xSize
                // while result indexes use width.
                int currentIsland = bigInts[(xx + constants[2]) + (yy + constants[2]) * xSize];
                int islandOne = bigInts[(xx + constants[1]) + (yy + constants[2]) * xSize];
                int islandTwo = bigInts[(xx + constants[2]) + (yy + constants[1]) * xSize];
                int islandQuadrant = bigInts[(xx + constants[1]) + (yy + constants[1]) * xSize];
                int islandThree = bigInts[(xx + constants[0]) + (yy + constants[0]) * xSize];

                // Called with absolute coordinates before this cell's draw, so the draw is tied to
                // the cell's position.
                this.updateWith(xx + x, yy + y);

                // The && chain short-circuits, so nextInt is consumed only when all five samples
                // are zero.
                if (ConvolutionLayer.isZero(islandThree) && ConvolutionLayer.isZero(currentIsland) && ConvolutionLayer.isZero(islandOne) && ConvolutionLayer.isZero(islandTwo) && ConvolutionLayer.isZero(islandQuadrant) && ConvolutionLayer.isZero(nextInt(constants[3]))) {
                    result[xx + yy * width] = BiomeGenBase.DEFAULT.id;
                    continue;
                }

                // Both offsets are constants[0], so islandThree is the parent cell directly under
                // this output cell.
                result[xx + yy * width] = islandThree;
            }
        }

        return result;
    }

    private static boolean lessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    /**
     * constants[0] is 1 and constants[1] is 2; the other two entries set the loop start, the
     * remaining sample offsets and the random bound.
     */
    private static void initConstants() {
        ConvolutionLayer.constants = new int[4];
        ConvolutionLayer.constants[0] = " ".length();
        ConvolutionLayer.constants[1] = " ".length() << " ".length();
        ConvolutionLayer.constants[2] = (" ".length() << (" ".length() << " ".length()) ^ (0xbf ^ 0xac)) << " ".length()
                & ((0x66 ^ 0x1b ^ (0x6a ^ 0x5f) << " ".length()) << " ".length() ^ -" ".length());
        ConvolutionLayer.constants[3] = (158 + 10 - 117 + 108 ^ (0x52 ^ 0x11) << " ".length()) << (" ".length() << " ".length());
    }
}
