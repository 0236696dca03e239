package unnamed;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

// The modifier amount grows with the level: -0.5 a level for the effect under the poison id,
// 1.3 a level for any other.
class AttributeAmountEffectTest {
    @AfterEach
    void clearPoison() {
        StatusEffect.POISON = null;
    }

    @Test
    void amountPerLevelDependsOnTheEffectId() {
        StatusEffect.POISON = new StatusEffect(19, null, false, 0) {};
        AttributeAmountEffect other = new AttributeAmountEffect(29, null, true, 0);
        AttributeAmountEffect underPoisonId = new AttributeAmountEffect(19, null, false, 0);

        assertEquals(1.3, other.getAttributeAmount(0, null), 1e-9);
        assertEquals(3.9, other.getAttributeAmount(2, null), 1e-9);
        assertEquals(-1.5, underPoisonId.getAttributeAmount(2, null), 1e-9);
    }
}
