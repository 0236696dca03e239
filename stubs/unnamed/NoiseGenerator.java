package unnamed;
// Stand-in for the game engine's octave simplex noise generator: holds what the project's files call; every sample is 0.

import java.util.Random;

public class NoiseGenerator extends NoiseBase {
    public NoiseGenerator(Random random, int octaves) {
    }

    public double sample(double x, double z) {
        return 0.0;
    }

    public double[] generateNoise(double[] values, double x, double z, int sizeX, int sizeZ, double scaleX, double scaleZ, double frequencyScale) {
        return values != null && values.length >= sizeX * sizeZ ? values : new double[sizeX * sizeZ];
    }
}
