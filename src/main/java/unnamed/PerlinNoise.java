/*
 * Fills or adds to a caller's array with smooth gradient noise sampled on a regular grid of
 * points, scaled by the reciprocal of an amplitude. The constructor uses a Random to draw three
 * coordinate offsets and to shuffle a 256-entry permutation, which is then mirrored to 512
 * entries. accumulateNoise offsets and floors each sample coordinate and hashes its lattice cell
 * through that permutation. It picks a gradient per cell corner via grad3 or grad2 from static
 * 16-entry tables, then blends the corner dot products with a quintic fade and lerp. A cheaper
 * plane-only path runs when sizeY is 1.
 */
package unnamed;

import java.util.Random;

public class PerlinNoise extends NoiseBase {
    /**
     * The lower 256 entries are a shuffle of 0..255 and the upper half copies them. Hash chains
     * reach at most 255+255+1 = 511, so lookups never need wrapping.
     */
    private int[] permutation = new int[512]; // The permutation of the noise function
    private static final double[] grad3X, grad3Y, grad3Z; // The gradients for 3D
    private static final double[] grad2X, grad2Y; // The gradients for 2D
    /**
     * Each lies in [0, 256) and is added to every sample coordinate, so generators built from
     * different Random states sample different regions of the lattice.
     */
    public double offsetX, offsetY, offsetZ; // The offset of the parameters

    public PerlinNoise(Random random) {
        offsetX = random.nextDouble() * 256.0;
        offsetY = random.nextDouble() * 256.0;
        offsetZ = random.nextDouble() * 256.0;

        for (int i = 0; isLessThan(i, 256); ++i) {
            permutation[i] = i;
        }

        // Shuffle the table and mirror it into the upper half
        for (int i = 0; isLessThan(i, 256); ++i) {
            // Fisher–Yates step: swapIndex is drawn from [i, 255]. Later iterations only swap
            // positions above i, so permutation[i] is final when it is mirrored on the next line.
            int swapIndex = random.nextInt(256 - i) + i;
            int temp = permutation[i];
            permutation[i] = permutation[swapIndex];
            permutation[swapIndex] = temp;
            permutation[i + 256] = permutation[i];
        }
    }

    /**
     * The low four bits of hash pick one of 16 gradient vectors whose components are each -1, 0 or
     * 1, and the result is their dot product with (x, y, z); e.g. hash 21 gives index 5, vector
     * (-1, 0, 1), result -x + z.
     */
    public final double grad3(int hash, double x, double y, double z) {
        int index = hash & 15;
        return grad3X[index] * x + grad3Y[index] * y + grad3Z[index] * z;
    }

    /**
     * grad2X equals grad3X and grad2Y equals grad3Z entry by entry, so grad2(h, x, z) returns the
     * same as grad3(h, x, 0, z).
     */
    public final double grad2(int hash, double x, double z) {
        int index = hash & 15;
        return grad2X[index] * x + grad2Y[index] * z;
    }

    /**
     * Returns start at t = 0 and end at t = 1; e.g. t = 0.25, start 2, end 6 gives 3.
     */
    public final double lerp(double t, double start, double end) {
        return start + t * (end - start);
    }

    /**
     * Adds to output rather than overwriting it, so several calls can be summed. Samples are
     * written with X outermost and Y innermost, at index (ix * sizeZ + iz) * sizeY + iy. Output
     * must therefore hold at least sizeX * sizeY * sizeZ values.
     */
    public void accumulateNoise(double[] output, double x, double y, double z, int sizeX, int sizeY, int sizeZ, double scaleX, double scaleY, double scaleZ, double amplitude) {
        if (isEqual(sizeY, 1)) {
            // Only one Y sample: evaluate the noise on the XZ plane
            int hashA = 0;
            int hashAA = 0;
            int hashB = 0;
            int hashBA = 0;
            double lerpLow = 0.0D;
            double lerpHigh = 0.0D;
            int index = 0;
            // Dividing once here lets every sample be multiplied instead; an amplitude of 0 makes
            // this infinite.
            double invAmplitude = 1.0D / amplitude;

            for (int ix = 0; isLessThan(ix, sizeX); ++ix) {
                double fracX = x + (double) ix * scaleX + offsetX;
                // The cast truncates toward zero, so negative non-integers need one step down to
                // get the floor; e.g. -1.3 casts to -1, which is greater than -1.3, so floorX
                // becomes -2 and the fraction is 0.7.
                int floorX = (int) fracX;
                if (isNegative(compareDoubles(fracX, (double) floorX))) {
                    --floorX;
                }

                // Masking wraps the cell into 0..255, including negatives (-2 & 255 = 254), so the
                // noise repeats every 256 units.
                int cellX = floorX & 255;
                fracX -= (double) floorX;
                // Quintic fade 6t^5 - 15t^4 + 10t^3: maps 0 to 0, 1 to 1 and 0.5 to 0.5, with zero
                // slope at both ends so cells join smoothly.
                double fadeX = fracX * fracX * fracX * (fracX * (fracX * 6.0D - 15.0D) + 10.0D);

                for (int iz = 0; isLessThan(iz, sizeZ); ++iz) {
                    double fracZ = z + (double) iz * scaleZ + offsetZ;
                    int floorZ = (int) fracZ;
                    if (isNegative(compareDoubles(fracZ, (double) floorZ))) {
                        --floorZ;
                    }

                    int cellZ = floorZ & 255;
                    fracZ -= (double) floorZ;
                    double fadeZ = fracZ * fracZ * fracZ * (fracZ * (fracZ * 6.0D - 15.0D) + 10.0D);
                    // With a single Y sample, the Y cell is fixed at 0 and only the four corners
                    // on the y = 0 face are hashed.
                    hashA = permutation[cellX] + 0;
                    hashAA = permutation[hashA] + cellZ;
                    hashB = permutation[cellX + 1] + 0;
                    hashBA = permutation[hashB] + cellZ;
                    // Blends along X on the near-Z edge (lerpLow) and far-Z edge (lerpHigh). The
                    // first corner uses grad2, which matches grad3 with y = 0.
                    lerpLow = this.lerp(fadeX, this.grad2(permutation[hashAA], fracX, fracZ), this.grad3(permutation[hashBA], fracX - 1.0D, 0.0D, fracZ));
                    lerpHigh = this.lerp(fadeX, this.grad3(permutation[hashAA + 1], fracX, 0.0D, fracZ - 1.0D), this.grad3(permutation[hashBA + 1], fracX - 1.0D, 0.0D, fracZ - 1.0D));
                    double value = this.lerp(fadeZ, lerpLow, lerpHigh);
                    output[index++] += value * invAmplitude;
                }
            }

        } else {
            int index = 0;
            double invAmplitude = 1.0D / amplitude;
            // Starts at -1, which no masked cell (0..255) can equal. The iy == 0 test below still
            // forces the first computation in each column.
            int lastCellY = -1;
            int hashA = 0;
            int hashAA = 0;
            int hashAB = 0;
            int hashB = 0;
            int hashBA = 0;
            int hashBB = 0;
            double lerp1 = 0.0D;
            double lerp2 = 0.0D;
            double lerp3 = 0.0D;
            double lerp4 = 0.0D;

            for (int ix = 0; isLessThan(ix, sizeX); ++ix) {
                double fracX = x + (double) ix * scaleX + offsetX;
                int floorX = (int) fracX;
                if (isNegative(compareDoubles(fracX, (double) floorX))) {
                    --floorX;
                }

                int cellX = floorX & 255;
                fracX -= (double) floorX;
                double fadeX = fracX * fracX * fracX * (fracX * (fracX * 6.0D - 15.0D) + 10.0D);

                for (int iz = 0; isLessThan(iz, sizeZ); ++iz) {
                    double fracZ = z + (double) iz * scaleZ + offsetZ;
                    int floorZ = (int) fracZ;
                    if (isNegative(compareDoubles(fracZ, (double) floorZ))) {
                        --floorZ;
                    }

                    int cellZ = floorZ & 255;
                    fracZ -= (double) floorZ;
                    double fadeZ = fracZ * fracZ * fracZ * (fracZ * (fracZ * 6.0D - 15.0D) + 10.0D);

                    for (int iy = 0; isLessThan(iy, sizeY); ++iy) {
                        double fracY = y + (double) iy * scaleY + offsetY;
                        int floorY = (int) fracY;
                        if (isNegative(compareDoubles(fracY, floorY))) {
                            --floorY;
                        }

                        int cellY = floorY & 255;
                        fracY -= floorY;
                        double fadeY = fracY * fracY * fracY * (fracY * (fracY * 6.0D - 15.0D) + 10.0D);
                        // Corner gradients are only recomputed when the Y cell changes
                        if (!isNonZero(iy) || isNotEqual(cellY, lastCellY)) {
                            lastCellY = cellY;
                            hashA = permutation[cellX] + cellY;
                            hashAA = permutation[hashA] + cellZ;
                            hashAB = permutation[hashA + 1] + cellZ;
                            hashB = permutation[cellX + 1] + cellY;
                            hashBA = permutation[hashB] + cellZ;
                            hashBB = permutation[hashB + 1] + cellZ;
                            // lerp1..lerp4 are the X blends along the cell's four X edges at (y,
                            // z) offsets (0,0), (1,0), (0,1) and (1,1).
                            lerp1 = this.lerp(fadeX, this.grad3(permutation[hashAA], fracX, fracY, fracZ), this.grad3(permutation[hashBA], fracX - 1.0D, fracY, fracZ));
                            lerp2 = this.lerp(fadeX, this.grad3(permutation[hashAB], fracX, fracY - 1.0D, fracZ), this.grad3(permutation[hashBB], fracX - 1.0D, fracY - 1.0D, fracZ));
                            lerp3 = this.lerp(fadeX, this.grad3(permutation[hashAA + 1], fracX, fracY, fracZ - 1.0D), this.grad3(permutation[hashBA + 1], fracX - 1.0D, fracY, fracZ - 1.0D));
                            lerp4 = this.lerp(fadeX, this.grad3(permutation[hashAB + 1], fracX, fracY - 1.0D, fracZ - 1.0D), this.grad3(permutation[hashBB + 1], fracX - 1.0D, fracY - 1.0D, fracZ - 1.0D));
                        }

                        // Blends the X-edge values along Y for the near-Z and far-Z faces, then
                        // along Z for the final value.
                        double lerpYLow = this.lerp(fadeY, lerp1, lerp2);
                        double lerpYHigh = this.lerp(fadeY, lerp3, lerp4);
                        double value = this.lerp(fadeZ, lerpYLow, lerpYHigh);
                        output[index++] += value * invAmplitude;
                    }
                }
            }

        }
    }

    static {
        // Static tables shared by every instance; index i of each array gives one component of
        // gradient vector i.
        grad3X = new double[16];
        grad3X[0] = 1.0;
        grad3X[1] = -1.0;
        grad3X[2] = 1.0;
        grad3X[3] = -1.0;
        grad3X[4] = 1.0;
        grad3X[5] = -1.0;
        grad3X[6] = 1.0;
        grad3X[7] = -1.0;
        grad3X[8] = 0.0;
        grad3X[9] = 0.0;
        grad3X[10] = 0.0;
        grad3X[11] = 0.0;
        grad3X[12] = 1.0;
        grad3X[13] = 0.0;
        grad3X[14] = -1.0;
        grad3X[15] = 0.0;
        grad3Y = new double[16];
        grad3Y[0] = 1.0;
        grad3Y[1] = 1.0;
        grad3Y[2] = -1.0;
        grad3Y[3] = -1.0;
        grad3Y[4] = 0.0;
        grad3Y[5] = 0.0;
        grad3Y[6] = 0.0;
        grad3Y[7] = 0.0;
        grad3Y[8] = 1.0;
        grad3Y[9] = -1.0;
        grad3Y[10] = 1.0;
        grad3Y[11] = -1.0;
        grad3Y[12] = 1.0;
        grad3Y[13] = -1.0;
        grad3Y[14] = 1.0;
        grad3Y[15] = -1.0;
        grad3Z = new double[16];
        grad3Z[0] = 0.0;
        grad3Z[1] = 0.0;
        grad3Z[2] = 0.0;
        grad3Z[3] = 0.0;
        grad3Z[4] = 1.0;
        grad3Z[5] = 1.0;
        grad3Z[6] = -1.0;
        grad3Z[7] = -1.0;
        grad3Z[8] = 1.0;
        grad3Z[9] = 1.0;
        grad3Z[10] = -1.0;
        grad3Z[11] = -1.0;
        grad3Z[12] = 0.0;
        grad3Z[13] = 1.0;
        grad3Z[14] = 0.0;
        grad3Z[15] = -1.0;
        grad2X = new double[16];
        grad2X[0] = 1.0;
        grad2X[1] = -1.0;
        grad2X[2] = 1.0;
        grad2X[3] = -1.0;
        grad2X[4] = 1.0;
        grad2X[5] = -1.0;
        grad2X[6] = 1.0;
        grad2X[7] = -1.0;
        grad2X[8] = 0.0;
        grad2X[9] = 0.0;
        grad2X[10] = 0.0;
        grad2X[11] = 0.0;
        grad2X[12] = 1.0;
        grad2X[13] = 0.0;
        grad2X[14] = -1.0;
        grad2X[15] = 0.0;
        grad2Y = new double[16];
        grad2Y[0] = 0.0;
        grad2Y[1] = 0.0;
        grad2Y[2] = 0.0;
        grad2Y[3] = 0.0;
        grad2Y[4] = 1.0;
        grad2Y[5] = 1.0;
        grad2Y[6] = -1.0;
        grad2Y[7] = -1.0;
        grad2Y[8] = 1.0;
        grad2Y[9] = 1.0;
        grad2Y[10] = -1.0;
        grad2Y[11] = -1.0;
        grad2Y[12] = 0.0;
        grad2Y[13] = 1.0;
        grad2Y[14] = 0.0;
        grad2Y[15] = -1.0;
    }

    /**
     * An unseeded Random gives a different permutation and offsets for each instance.
     */
    public PerlinNoise() {
        this(new Random());
    }

    /**
     * Small integer comparison helpers used by the loops and floor logic above.
     */
    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isEqual(int first, int second) {
        return first == second;
    }

    private static boolean isLessThan(int first, int second) {
        return first < second;
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    private static boolean isNotEqual(int first, int second) {
        return first != second;
    }

    /**
     * Returns -1, 0 or 1; if either argument is NaN both tests fail and the result is 1.
     */
    private static int compareDoubles(double first, double second) {
        return first < second ? -1 : (first == second ? 0 : 1);
    }
}
