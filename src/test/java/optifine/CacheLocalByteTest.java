package optifine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CacheLocalByteTest {
    @Test
    void storesTheLastCellReadAtItsOffsetAndForgetsAllOnANewOffset() {
        CacheLocalByte cache = new CacheLocalByte(2, 2, 2);
        cache.setOffset(100, 0, 100);
        assertEquals(-1, cache.get(101, 1, 100));
        cache.setLast((byte) 7);
        assertEquals(7, cache.get(101, 1, 100));
        assertEquals(-1, cache.get(100, 1, 100));
        cache.setOffset(100, 0, 100);
        assertEquals(-1, cache.get(101, 1, 100));
    }
}
