package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class WorldProviderTest {

    private final WorldProvider provider = new WorldProvider() {
        @Override
        public String getDisplayName() {
            return "";
        }

        @Override
        public String getSaveFolderName() {
            return "";
        }
    };

    @Test
    void anUnknownDimensionHasNoProvider() {
        assertNull(WorldProvider.getProviderForDimension(2));
        assertNull(WorldProvider.getProviderForDimension(-2));
    }

    @Test
    void celestialAngleRepeatsDailyAndWrapsNegativeTimes() {
        assertEquals(0.0F, provider.calculateCelestialAngle(6000L, 0.0F), 1e-6F);
        assertEquals(0.5F, provider.calculateCelestialAngle(18000L, 0.0F), 1e-6F);
        assertEquals(0.7845F, provider.calculateCelestialAngle(0L, 0.0F), 1e-4F);
        assertEquals(provider.calculateCelestialAngle(0L, 0.0F), provider.calculateCelestialAngle(23999L, 1.0F), 1e-6F);
        assertEquals(0.5F, provider.calculateCelestialAngle(-6000L, 0.0F), 1e-6F);
    }

    @Test
    void moonPhaseCyclesEveryEightDaysAndStaysInRangeBeforeTimeZero() {
        assertEquals(3, provider.getMoonPhase(3 * 24000L));
        assertEquals(1, provider.getMoonPhase(9 * 24000L + 100L));
        assertEquals(7, provider.getMoonPhase(-24000L));
    }

    @Test
    void lightBrightnessRisesFromZeroToFullOverTheSixteenLevels() {
        provider.generateLightBrightnessTable();
        float[] table = provider.getLightBrightnessTable();
        assertEquals(0.0F, table[0], 1e-6F);
        assertEquals(0.1795F, table[7], 1e-4F);
        assertEquals(1.0F, table[15], 1e-6F);
        for (int level = 1; level < 16; level++) {
            assertTrue(table[level] > table[level - 1], "level " + level);
        }
    }
}
