package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class SingleKeyMapTest {
    @Test
    void unknownKeysAndIdsFallBackToTheDefaultKeysValue() {
        SingleKeyMap<String, String> registry = new SingleKeyMap<String, String>("air");
        registry.put(1, "stone", "Stone");
        assertNull(registry.get("dirt"));

        registry.put(0, "air", "Air");
        assertEquals("Stone", registry.get("stone"));
        assertEquals("Air", registry.get("dirt"));
        assertEquals("Air", registry.get(7));
        assertEquals("Stone", registry.get(1));
    }

    @Test
    void aMapWithoutDefaultKeyFailsValidation() {
        assertThrows(NullPointerException.class, () -> new SingleKeyMap<String, String>(null).validate());
    }
}
