/*
 * Replaces ResampleFilter's four-value median step so that it returns one of the four inputs, as
 * chosen by the inherited pickRandom.
 */
package unnamed;

public class Int4KeyHasher extends ResampleFilter {
    public Int4KeyHasher(long seed, ChainedRandom parent) {
        super(seed, parent);
    }

    @Override
    protected int median(int first, int second, int third, int fourth) {
        return pickRandom(new int[] { first, second, third, fourth });
    }
}
