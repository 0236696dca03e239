/*
 * Keeps the latest 240 long samples in a circular buffer, tracking the write position, the fill
 * count and an index derived from them.
 */
package unnamed;

public class SampleRing {
    private final long[] array = new long[constants[0]];
    private int index;
    private int wptr; // the current write pointer
    private int count;

    static {
        initIntTable();
    }

    private static boolean isEqual(final int lhs, final int rhs) {
        return lhs == rhs;
    }

    public int getIndex() {
        return index;
    }

    public long[] getArray() {
        // Returns the live backing array, so callers see later writes.
        return array;
    }

    public void add(final long data) {
        array[wptr] = data;

        wptr += constants[1];

        if (isEqual(wptr, constants[0])) {
            wptr = constants[2];
        }
        if (isLess(count, constants[0])) {
            index = constants[2];
            count += constants[1];
        } else {
            // Until the buffer fills, index stays 0; afterwards it is one past the next write
            // slot, so wptr 5 gives index 6.
            index = wrapIndex(wptr + constants[1]);
        }
    }

    public int wrapIndex(int i) {
        return i % constants[0];
    }

    public int bucketOf(final long elem, final int bucketCount) {
        // Scales linearly and truncates: elem 8333333 with 10 buckets gives 0.5 * 10 = bucket 5.
        double frac = elem / 16666666.0;
        return (int) (frac * bucketCount);
    }
    private static boolean isLess(final int lhs, final int rhs) {
        return lhs < rhs;
    }

    private static void initIntTable() {
        constants = new int[3];

        // Evaluates to 15 << 4 = 240, the capacity used for sizing and wrapping.
        constants[0] = (0x91 ^ 0x9E) << (1 << (1 << 1));
        constants[1] = 1;
        constants[2] = 0;

    }

    private static int[] constants;

    public int getWritePos() {
        return wptr;
    }
}
