/*
 * Smooths a parent grid by examining each cell's left/right and up/down neighbour pairs, read from
 * a parent area enlarged by one cell on every side. When only one pair agrees, the cell takes that
 * pair's value. When both agree, it picks one pair using the inherited random source, reseeded
 * from the cell's absolute position. When neither agrees, the cell keeps its own value. Results go
 * into an IntArrayPool array indexed col + row * areaWidth.
 */
package unnamed;

public class SmoothLayer2 extends ChainedRandom
{
    /**
     * Offsets and random bound used by compute, set once by the static initializer.
     */
    private static int[] constants;
    
    public SmoothLayer2(final long seed, final ChainedRandom nextParent) {
        super(seed);
        this.parent = nextParent;
    }
    
    @Override
    public int[] compute(final int areaX, final int areaY, final int areaWidth, final int areaHeight) {
        // The same one-cell border applies: a 16x16 request at (x, y) reads an 18x18 parent area
        // from (x-1, y-1), since constants[0] is 1 and constants[1] is 2.
        final int parentX = areaX - SmoothLayer2.constants[0];
        final int parentY = areaY - SmoothLayer2.constants[0];
        final int parentWidth = areaWidth + SmoothLayer2.constants[1];
        final int parentHeight = areaHeight + SmoothLayer2.constants[1];
        final int[] parentValues = this.parent.compute(parentX, parentY, parentWidth, parentHeight);
        final int[] output = IntArrayPool.acquire(areaWidth * areaHeight);
        int row = SmoothLayer2.constants[2];
        while (lessThan(row, areaHeight)) {
            int col = SmoothLayer2.constants[2];
            while (lessThan(col, areaWidth)) {
                // Every index adds the border offset. The center of col 0, row 0 with parentWidth
                // 18 is 1 + 1*18 = 19, right is 20 and down is 37.
                final int left = parentValues[col + SmoothLayer2.constants[2] + (row + SmoothLayer2.constants[0]) * parentWidth];
                final int right = parentValues[col + SmoothLayer2.constants[1] + (row + SmoothLayer2.constants[0]) * parentWidth];
                final int up = parentValues[col + SmoothLayer2.constants[0] + (row + SmoothLayer2.constants[2]) * parentWidth];
                final int down = parentValues[col + SmoothLayer2.constants[0] + (row + SmoothLayer2.constants[1]) * parentWidth];
                final int center = parentValues[col + SmoothLayer2.constants[0] + (row + SmoothLayer2.constants[0]) * parentWidth];
                // This default survives only when neither neighbour pair agrees.
                int newValue = center;
                if (equal(left, right) && equal(up, down)) {
                    // both neighbour pairs agree: pick one at random, seeded by the cell position
                    this.updateWith((long)(col + areaX), (long)(row + areaY));
                    // A zero draw takes the left/right value; any other result takes the up/down
                    // value.
                    if (isZero(this.nextInt(SmoothLayer2.constants[1]))) {
                        newValue = left;
                        "".length();
                        if (((0x74 ^ 0x7f ^ (0x66 ^ 0x6b) << " ".length()) << (" ".length() << " ".length()) & ((0x5d ^ 2 ^ (0xa ^ 0x2d) << " ".length()) << (" ".length() << " ".length()) ^ -" ".length())) < 0) {
                            return null;
                        }
                    }
                    else {
                        newValue = up;
                        "".length();
                        if (" ".length() != " ".length()) {
                            return null;
                        }
                    }
                }
                else {
                    // In this branch at most one pair agrees, so at most one of the two
                    // assignments below runs and their order does not matter.
                    if (equal(left, right)) {
                        newValue = left;
                    }
                    if (equal(up, down)) {
                        newValue = up;
                    }
                }
                // The output uses areaWidth as its stride, unlike the parent reads, which use
                // parentWidth.
                output[col + row * areaWidth] = newValue;
                ++col;
                "".length();
                if (((3 + 22 - -3 + 105 ^ (0x6d ^ 0x64) << (" ".length() << (" ".length() << " ".length()))) & (92 + 61 - 41 + 43 ^ (0xdc ^ 0x9b) << " ".length() ^ -" ".length())) != (((0x47 ^ 0x56) << " ".length() ^ 25 + 20 - 25 + 107) & (169 + 85 - 117 + 70 ^ (0x89 ^ 0xc0) << " ".length() ^ -" ".length()))) {
                    return null;
                }
            }
            ++row;
            "".length();
            if ("   ".length() == 0) {
                return null;
            }
        }
        return output;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }
    
    private static void initConstants() {
        (SmoothLayer2.constants = new int[3])[0] = " ".length();
        SmoothLayer2.constants[1] = " ".length() << " ".length();
        SmoothLayer2.constants[2] = ((0x2d ^ 0x28) << (0x45 ^ 0x40) ^ 78 + 2 - -39 + 12) & ((0xb7 ^ 0xb0) << " ".length() ^ (0x90 ^ 0xbd) ^ -" ".length());
    }
    
    private static boolean equal(final int n, final int n2) {
        return n == n2;
    }
    
    static {
        initConstants();
    }
}
