package unnamed;

import net.minecraft.entity.EntityLivingBase;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

// The effect whose applied modifiers can lower max health cuts the health down to the new maximum.
class ClampEffectTest {

    @Test
    void healthAboveTheMaximumIsCutDownToIt() {
        EntityLivingBase entity = new EntityLivingBase(null) {
            @Override
            public float getMaxHealth() {
                return 20.0F;
            }
        };
        ClampEffect effect = new ClampEffect(31, null, false, 0);

        entity.setHealth(26.0F);
        effect.applyAttributeModifiers(entity, null, 0);
        assertEquals(20.0F, entity.getHealth());

        entity.setHealth(12.0F);
        effect.applyAttributeModifiers(entity, null, 0);
        assertEquals(12.0F, entity.getHealth());
    }
}
