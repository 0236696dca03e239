package unnamed;

import net.minecraft.entity.EntityLivingBase;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

// Applying the effect takes 4 absorption points a level; taking it off gives the same back.
class SlowEffectTest {

    static class Absorbing extends EntityLivingBase {
        float absorption;

        Absorbing() {
            super(null);
        }

        @Override
        public float getAbsorptionAmount() {
            return absorption;
        }

        @Override
        public void setAbsorptionAmount(float amount) {
            absorption = amount;
        }
    }

    @Test
    void appliedAndRemovedAtTheSameLevelNetsZero() {
        Absorbing entity = new Absorbing();
        entity.absorption = 10.0F;
        SlowEffect effect = new SlowEffect(30, null, true, 0);

        effect.applyAttributeModifiers(entity, null, 1);
        assertEquals(2.0F, entity.absorption);
        effect.scaleAttributeModifiers(entity, null, 1);
        assertEquals(10.0F, entity.absorption);
    }
}
