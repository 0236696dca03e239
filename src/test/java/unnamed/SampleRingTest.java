package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SampleRingTest {
    @Test
    void writesWrapAndTheReadStartFollowsOnceFull() {
        SampleRing ring = new SampleRing();
        int capacity = ring.getArray().length;
        for (int i = 0; i < capacity - 1; i++) {
            ring.add(i);
        }
        assertEquals(0, ring.getIndex());

        ring.add(1000L);
        ring.add(2000L);
        assertEquals(1, ring.getWritePos());
        assertEquals(2000L, ring.getArray()[0]);
        assertEquals(2, ring.getIndex());
        assertEquals(0, ring.wrapIndex(capacity));
    }
}
