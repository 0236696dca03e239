package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Random;

import org.junit.jupiter.api.Test;

class PerlinNoiseTest {

    @Test
    void accumulateNoiseAddsSamplesScaledByTheInverseAmplitude() {
        PerlinNoise noise = new PerlinNoise(new Random(3L));
        double[] once = new double[12];
        double[] twice = new double[12];
        Arrays.fill(twice, 1.0);

        noise.accumulateNoise(once, 1.5, 2.25, -7.0, 3, 2, 2, 0.3, 0.7, 0.9, 1.0);
        noise.accumulateNoise(twice, 1.5, 2.25, -7.0, 3, 2, 2, 0.3, 0.7, 0.9, 0.5);

        assertTrue(Arrays.stream(once).anyMatch(value -> value != 0.0));
        for (int i = 0; i < once.length; i++) {
            assertEquals(1.0 + 2.0 * once[i], twice[i], 1e-12);
        }
    }

    @Test
    void noiseIsZeroOnLatticePointsInBothThePlaneAndTheVolumePath() {
        PerlinNoise noise = new PerlinNoise(new Random(11L));
        double[] plane = new double[1];
        double[] volume = new double[2];

        noise.accumulateNoise(plane, -noise.offsetX, 0.0, -noise.offsetZ, 1, 1, 1, 1.0, 1.0, 1.0, 1.0);
        noise.accumulateNoise(volume, -noise.offsetX, -noise.offsetY, -noise.offsetZ, 1, 2, 1, 1.0, 1.0, 1.0, 1.0);

        assertEquals(0.0, plane[0], 1e-12);
        assertEquals(0.0, volume[0], 1e-12);
    }
}
