package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

class PointCollectionTest {
    @Test
    void framesWithoutTheirOwnTimeUseTheDefaultAndIndicesCollapse() {
        PointCollection frames = new PointCollection(Arrays.asList(new GridPoint(2), new GridPoint(0, 5), new GridPoint(2)), 16, 16, 3, false);
        assertEquals(3, frames.getRowAt(0));
        assertEquals(5, frames.getRowAt(1));
        assertFalse(frames.isEntryRowSet(0));
        assertTrue(frames.isEntryRowSet(1));
        assertEquals(new HashSet<Integer>(Arrays.asList(0, 2)), frames.getColumnSet());
    }
}
