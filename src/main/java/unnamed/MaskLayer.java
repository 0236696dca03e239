/*
 * Turns a parent grid into a per-cell code: cells whose aligned parent value is zero get
 * constants[2], and every other cell gets 4, 3 or 1 from a draw of nextInt(6). The parent is
 * queried with a one-cell border as in the other layers, and the random source is updated from
 * absolute coordinates before each cell. The output array comes from IntArrayPool.
 */
package unnamed;

public class MaskLayer extends ChainedRandom {
    private static int[] constants;

    static {
        MaskLayer.initConstants();
    }

    public MaskLayer(long seed, ChainedRandom innerLayer) {
        super(seed);
        this.parent = innerLayer;
    }

    @Override
    public int[] compute(int x, int y, int width, int height) {
        // The request starts one cell up and left and is two cells larger; for y=5 and height=3
        // the parent covers rows 4 to 8.
        int xStart = x - constants[0];
        int yStart = y - constants[0];
        int xSize = width + constants[1];
        int ySize = height + constants[1];

        int[] bigInts = parent.compute(xStart, yStart, xSize, ySize);
        int[] result = IntArrayPool.acquire(width * height);

        for (int yy = constants[2]; MaskLayer.lessThan(yy, height); ++yy) {
            for (int xx = constants[2]; MaskLayer.lessThan(xx, width); ++xx) {
                int islandThree = bigInts[(xx + constants[0]) + (yy + constants[0]) * xSize];

                this.updateWith(xx + x, yy + y);

                // Zero cells return before nextInt, so the random stream advances only for
                // non-zero cells.
                if (MaskLayer.isZero(islandThree)) {
                    result[xx + yy * width] = constants[2];
                    continue;
                }

                int land = this.nextInt(constants[3]);

                // A draw of 0 gives constants[4] (4), a draw of 1 gives constants[5] (3), and any
                // higher draw gives constants[0] (1).
                if (MaskLayer.isZero(land)) {
                    land = constants[4];
                } else if (MaskLayer.lessOrEqual(land, constants[0])) {
                    land = constants[5];
                } else {
                    land = constants[0];
                }

                result[xx + yy * width] = land;
            }
        }

        return result;
    }

    private static boolean lessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean lessOrEqual(int n, int n2) {
        return n <= n2;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    /**
     * constants[3] is 6, the bound of the per-cell draw.
     */
    private static void initConstants() {
        MaskLayer.constants = new int[6];
        MaskLayer.constants[0] = " ".length();
        MaskLayer.constants[1] = " ".length() << " ".length();
        MaskLayer.constants[2] = (7 ^ 0xa) << " ".length() & ~((0x44 ^ 0x49) << " ".length());
        MaskLayer.constants[3] = "   ".length() << " ".length();
        MaskLayer.constants[4] = " ".length() << (" ".length() << " ".length());
        MaskLayer.constants[5] = "   ".length();
    }
}
