package optifine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class IntegerCacheTest {
    @Test
    void sharesOneInstancePerValueInsideTheCacheOnly() {
        assertSame(IntegerCache.valueOf(0), IntegerCache.valueOf(0));
        assertSame(IntegerCache.valueOf(4095), IntegerCache.valueOf(4095));
        assertNotSame(IntegerCache.valueOf(4096), IntegerCache.valueOf(4096));
        assertEquals(-1, IntegerCache.valueOf(-1).intValue());
    }
}
