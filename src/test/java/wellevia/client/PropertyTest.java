package wellevia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PropertyTest {
    @Test
    void setsTheValueStoredAsTheTextAndFallsBackToTheDefault() {
        Property property = new Property("oldLighting", new String[] {"default", "true", "false"}, "Old Lighting", new String[] {"Default", "On", "Off"}, 0);
        assertTrue(property.setPropertyValue("false"));
        assertEquals(2, property.getValue());
        assertEquals("Off", property.getUserValue());
        assertFalse(property.setPropertyValue("maybe"));
        assertEquals(0, property.getValue());
        assertEquals("Default", property.getUserValue());
    }
}
