package optifine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ConfigTest {
    @Test
    void comparesReleasesPartByPartAsTheVersionCheckDoes() {
        assertTrue(Config.compareRelease("1.10", "1.9") > 0);
        assertTrue(Config.compareRelease("2.0_b", "2.0_a") > 0);
        assertTrue(Config.compareRelease("1.0", "1.0.1") < 0);
        assertEquals(0, Config.compareRelease(" 1.0 ", "1.0"));
    }
}
