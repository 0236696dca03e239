package unnamed;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

// A path is followed node by node; it is done once its index reaches its length, which a caller
// may set below the node count to end it early.
class PathTest {

    @Test
    void shortenedPathEndsEarlierAndAnEmptyOneHasNoLastNode() {
        IntVec3[] nodes = new IntVec3[3];
        Path path = new Path(nodes);
        path.setLength(1);
        path.advance();
        assertTrue(path.isDone());

        path.setLength(0);
        assertNull(path.getLastNode());
    }

    @Test
    void pathsOfOtherNodeCountsAreNotTheSame() {
        Path path = new Path(new IntVec3[2]);
        assertFalse(path.isSamePath(null));
        assertFalse(path.isSamePath(new Path(new IntVec3[3])));
    }
}
