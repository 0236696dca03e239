/*
 * Status effect that applies its attribute modifiers through the superclass, then lowers the
 * entity's health to its maximum if the health is above it.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;

public class ClampEffect extends StatusEffect {

    private static int compareFloats(float a, float b) {
        // Returns 1, 0 or -1. A NaN in either argument fails both tests and yields -1, so no clamp
        // happens.
        return a > b ? 1 : a == b ? 0 : -1;
    }

    public ClampEffect(int id, ResourceName name, boolean beneficial, int color) {
        super(id, name, beneficial, color);
    }

    @Override
    public void applyAttributeModifiers(EntityLivingBase entity, AttributeMap attributes, int amplifier) {
        // Runs first so the comparison uses the maximum health as it stands after the superclass
        // has applied its modifiers.
        super.applyAttributeModifiers(entity, attributes, amplifier);
        int comparison = ClampEffect.compareFloats(entity.getHealth(), entity.getMaxHealth());
        if (ClampEffect.isPositive(comparison)) {
            entity.setHealth(entity.getMaxHealth());
        }
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

}
