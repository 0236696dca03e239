/*
 * Sums several Perlin noise layers into one array of samples. The constructor draws every layer
 * from one Random in turn, so the same Random state and count give the same layers. getRegion is a
 * shortcut into getScaledRegion with a fixed y and a single y layer. Each pass shrinks the
 * coordinates, the step sizes and the weight by one shared factor, which halves from layer to
 * layer.
 */
package unnamed;

import java.util.Random;

public class OctaveNoise extends NoiseBase {
    private int octaveCount;
    /**
     * One generator per layer, with length equal to octaveCount; index 0 is sampled with the full
     * factor 1.0.
     */
    private PerlinNoise[] octaves;
    private static int[] constants;

    static {
        initConstants();
    }

    /**
     * constants[1] is 10 and constants[2] is 1, so this samples one y layer at y = 10 with a y
     * scale of 1.0.
     */
    public double[] getRegion(double[] region, int x, int z, int sizeX, int sizeZ, double scaleX, double scaleZ, double scaleY) {
        return getScaledRegion(region, x, constants[1], z, sizeX, constants[2], sizeZ, scaleX, 1.0, scaleZ);
    }

    public double[] getScaledRegion(double[] region, int x, int y, int z, int sizeX, int sizeY, int sizeZ, double scaleX, double scaleY, double scaleZ) {
        // Each layer adds into the array, so a passed-in array is zeroed first; a new one gets
        // sizeX * sizeY * sizeZ cells.
        if (isNull(region)) {
            region = new double[sizeX * sizeY * sizeZ];
            "".length();
            if (-(0x81 ^ 0x84) >= 0) {
                return null;
            }
        } else {
            int i = constants[0];
            while (isLessThan(i, region.length)) {
                region[i] = 0.0;
                i++;
                "".length();
                if (" ".length() << " ".length() == 0) {
                    return null;
                }
            }
        }

        // Used both as the weight and as the coordinate and step multiplier, so three layers run
        // at 1.0, 0.5 and 0.25.
        double amplitude = 1.0;
        int octave = constants[0];
        while (isLessThan(octave, octaveCount)) {
            double px = x * amplitude * scaleX;
            double py = y * amplitude * scaleY;
            double pz = z * amplitude * scaleZ;
            // Only x and z are split: the whole part wraps modulo 2^24 and the fraction is kept,
            // which holds precision for large coordinates. For example, px = 16777217.25 gives ix
            // 16777217 and fraction 0.25, wraps ix to 1, and yields px 1.25. Java's % keeps the
            // sign, so -16777217 wraps to -1.
            long ix = FastMath.floorLong(px);
            long iz = FastMath.floorLong(pz);
            px -= ix;
            pz -= iz;
            ix %= 16777216L;
            iz %= 16777216L;
            px += ix;
            pz += iz;
            octaves[octave].accumulateNoise(region, px, py, pz,
                    sizeX, sizeY, sizeZ,
                    scaleX * amplitude, scaleY * amplitude,
                    scaleZ * amplitude, amplitude);
            amplitude /= 2.0;
            octave++;
            "".length();
            if (((0x96 ^ 0x85 ^ " ".length() << " ".length()) & ((0x8F ^ 0xC0) << " ".length() ^ 138 + 85 - 142 + 62 ^ -" ".length())) <= -" ".length()) {
                return null;
            }
        }
        return region;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    private static void initConstants() {
        constants = new int[3];
        constants[0] = (0xD ^ 0x24) << " ".length() & ~((0x9E ^ 0xB7) << " ".length());
        constants[1] = (0x1B ^ 0x76 ^ (0x1C ^ 0x11) << "   ".length()) << " ".length();
        constants[2] = " ".length();
    }

    public OctaveNoise(Random random, int count) {
        octaveCount = count;
        octaves = new PerlinNoise[count];
        // Layers are built in index order, and each one takes values from the shared Random, so
        // this order fixes which layer gets which values.
        int i = constants[0];
        while (isLessThan(i, count)) {
            octaves[i] = new PerlinNoise(random);
            i++;
            "".length();
            if ((0x4B ^ 0x4E) == 0) {
                throw null;
            }
        }
    }
}
