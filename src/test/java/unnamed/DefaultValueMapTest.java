package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DefaultValueMapTest {
    @Test
    void missingAndNullEntriesGiveTheDefault() {
        DefaultValueMap<String, String> registry = new DefaultValueMap<String, String>("air");
        registry.put("stone", "rock");
        registry.put("gap", null);

        assertEquals("rock", registry.get("stone"));
        assertEquals("air", registry.get("gap"));
        assertEquals("air", registry.get("unknown"));
    }
}
