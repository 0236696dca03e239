package optifine;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ConnectedParserTest {
    private final ConnectedParser parser = new ConnectedParser("RandomMobs");

    @Test
    void parsesNumberListsWithIntervals() {
        assertArrayEquals(new int[] {1, 3, 5, 6, 7}, parser.parseIntList("1 3 5-7"));
        assertNull(parser.parseIntList(null));
        assertNull(parser.parseIntList("1 x"));
        assertNull(parser.parseIntList("7-5"));
    }

    @Test
    void splitsThePathIntoFolderAndName() {
        String path = "textures/mob/creeper.properties";
        assertEquals("creeper", parser.parseName(path));
        assertEquals("textures/mob", parser.parseBasePath(path));
        assertEquals("", parser.parseBasePath("creeper.properties"));
    }
}
