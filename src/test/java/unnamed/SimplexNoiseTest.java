package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Random;

import org.junit.jupiter.api.Test;

class SimplexNoiseTest {

    @Test
    void addContributionsAddsScaledNoiseAtTheShiftedSamplePoints() {
        SimplexNoise noise = new SimplexNoise(new Random(42L));
        double[] output = new double[6];
        Arrays.fill(output, 1.0);

        noise.addContributions(output, 10.0, 20.0, 3, 2, 0.5, 0.25, 2.0);

        int index = 0;
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 3; x++) {
                double expected = 1.0 + 2.0 * noise.noise2D((10.0 + x) * 0.5 + noise.offsetX, (20.0 + y) * 0.25 + noise.offsetY);
                assertEquals(expected, output[index++], 1e-12);
            }
        }
    }

    @Test
    void noiseIsZeroOnLatticePointsAndStaysWithinUnitRange() {
        SimplexNoise noise = new SimplexNoise(new Random(7L));
        assertEquals(0.0, noise.noise2D(0.0, 0.0), 1e-12);
        Random random = new Random(1L);
        for (int i = 0; i < 1000; i++) {
            double value = noise.noise2D(random.nextDouble() * 100.0, random.nextDouble() * 100.0);
            assertTrue(Math.abs(value) <= 1.0, "noise out of range: " + value);
        }
    }
}
