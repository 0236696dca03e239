package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import java.util.Random;

import org.junit.jupiter.api.Test;

class OctaveNoiseTest {

    @Test
    void aReusedRegionIsClearedBeforeTheOctavesAddIntoItAndAMissingOneIsSized() {
        OctaveNoise noise = new OctaveNoise(new Random(5L), 0);
        double[] reused = new double[6];
        Arrays.fill(reused, 3.5);

        assertSame(reused, noise.getScaledRegion(reused, 1, 2, 3, 1, 2, 3, 1.0, 1.0, 1.0));
        assertArrayEquals(new double[6], reused);
        assertEquals(12, noise.getRegion(null, 0, 0, 3, 4, 1.0, 1.0, 1.0).length);
    }
}
