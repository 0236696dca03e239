/*
 * Marks river edges by comparing each cell of a parent grid with its four direct neighbours. The
 * parent is computed over an area one cell larger on every side, and each value is first reduced
 * by adjustValue. A cell equal to all four reduced neighbours gets constants[3]; any other cell
 * gets the river id, so rivers appear wherever reduced values change between adjacent cells.
 * Parent arrays use parentWidth as the row stride, while output from IntArrayPool uses areaWidth.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;

public class NeighborMixLayer extends ChainedRandom
{
    /**
     * Offsets and results shared by compute and adjustValue, set once in the static initializer.
     */
    private static int[] constants;
    
    public NeighborMixLayer(final long seed, final ChainedRandom nextParent) {
        super(seed);
        // compute reads the inherited parent field, so it must be set here before any call.
        this.parent = nextParent;
    }
    
    @Override
    public int[] compute(final int areaX, final int areaY, final int areaWidth, final int areaHeight) {
        // The parent area starts constants[0] (1) cell earlier and is constants[1] (2) cells wider
        // and taller. For a 16x16 request at (x, y), the parent is asked for 18x18 starting at
        // (x-1, y-1), so edge cells still have all four neighbours.
        final int parentX = areaX - NeighborMixLayer.constants[0];
        final int parentY = areaY - NeighborMixLayer.constants[0];
        final int parentWidth = areaWidth + NeighborMixLayer.constants[1];
        final int parentHeight = areaHeight + NeighborMixLayer.constants[1];
        final int[] parentValues = this.parent.compute(parentX, parentY, parentWidth, parentHeight);
        final int[] output = IntArrayPool.acquire(areaWidth * areaHeight);
        int row = NeighborMixLayer.constants[2];
        while (lessThan(row, areaHeight)) {
            int col = NeighborMixLayer.constants[2];
            while (lessThan(col, areaWidth)) {
                final int left = this.adjustValue(parentValues[col + NeighborMixLayer.constants[2] + (row + NeighborMixLayer.constants[0]) * parentWidth]);
                // Indices are shifted into the bordered parent grid. With col 0, row 0 and
                // parentWidth 18, the right neighbour sits at 2 + 1*18 = 20, the down neighbour at
                // 1 + 2*18 = 37 and the center at 1 + 1*18 = 19.
                final int right = this.adjustValue(parentValues[col + NeighborMixLayer.constants[1] + (row + NeighborMixLayer.constants[0]) * parentWidth]);
                final int up = this.adjustValue(parentValues[col + NeighborMixLayer.constants[0] + (row + NeighborMixLayer.constants[2]) * parentWidth]);
                final int down = this.adjustValue(parentValues[col + NeighborMixLayer.constants[0] + (row + NeighborMixLayer.constants[1]) * parentWidth]);
                final int center = this.adjustValue(parentValues[col + NeighborMixLayer.constants[0] + (row + NeighborMixLayer.constants[0]) * parentWidth]);
                // a cell matching all four neighbours gets -1, any other cell becomes river
                if (equal(center, left) && equal(center, up) && equal(center, right) && !notEqual(center, down)) {
                    // The comparison uses reduced values, so raw values differing only above the
                    // lowest bit count as equal.
                    output[col + row * areaWidth] = NeighborMixLayer.constants[3];
                }
                else {
                    output[col + row * areaWidth] = BiomeGenBase.RIVER.id;
                    "".length();
                    if ("   ".length() < 0) {
                        return null;
                    }
                }
                ++col;
                "".length();
                if (" ".length() << (" ".length() << " ".length()) < " ".length() << " ".length()) {
                    return null;
                }
            }
            ++row;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return output;
    }
    
    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean notEqual(final int n, final int n2) {
        return n != n2;
    }
    
    // values of 2 and above collapse to 2 or 3 by their lowest bit
    private int adjustValue(final int n) {
        if (greaterOrEqual(n, NeighborMixLayer.constants[1])) {
            // For example, 5 gives 2 + (5 & 1) = 3 and 6 gives 2 + 0 = 2; values below 2,
            // including negatives, pass through unchanged.
            return NeighborMixLayer.constants[1] + (n & NeighborMixLayer.constants[0]);
        }
        return n;
    }
    
    private static boolean greaterOrEqual(final int n, final int n2) {
        return n >= n2;
    }
    
    private static void initConstants() {
        (NeighborMixLayer.constants = new int[4])[0] = " ".length();
        NeighborMixLayer.constants[1] = " ".length() << " ".length();
        NeighborMixLayer.constants[2] = (0x58 ^ 0x1f ^ (0x19 ^ 0x14) << "   ".length()) & (0x15 ^ 0x44 ^ (0x44 ^ 0x7b) << " ".length() ^ -" ".length());
        NeighborMixLayer.constants[3] = -" ".length();
    }
    
    private static boolean equal(final int n, final int n2) {
        return n == n2;
    }
    
    static {
        initConstants();
    }
}
