package unnamed;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

// The instant kind of effect: a splash hands it its strength directly (isDisabled), and it acts on
// every tick while any duration is left.
class ToggleEffectTest {

    @Test
    void isInstantAndActsWhileDurationRemains() {
        ToggleEffect effect = new ToggleEffect(28, null, true, 0);

        assertTrue(effect.isDisabled());
        assertTrue(effect.shouldApplyEffect(1, 0));
        assertTrue(effect.shouldApplyEffect(40, 3));
        assertFalse(effect.shouldApplyEffect(0, 0));
    }
}
