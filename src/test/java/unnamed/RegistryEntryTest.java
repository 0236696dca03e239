package unnamed;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RegistryEntryTest {

    @Test
    void reboundKeyCountsItsPressesUnderTheNewKeyOnly() {
        RegistryEntry binding = new RegistryEntry("key.test.rebind", 231, "key.categories.test");
        binding.setMetadata(232);
        RegistryEntry.rebuildRegistry();

        RegistryEntry.advanceTimer(231);
        assertFalse(binding.tick());

        RegistryEntry.advanceTimer(232);
        RegistryEntry.setEnabled(232, true);
        assertTrue(binding.isEnabled());
        assertTrue(binding.tick());
        assertFalse(binding.tick());
    }
}
