/*
 * Status effect that takes 4 per level from an entity's absorption amount when its modifiers are
 * applied, and adds the same amount back in scaleAttributeModifiers. Each method delegates to the
 * superclass afterwards.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;

public class SlowEffect extends StatusEffect {

    private static int[] constants;

    static {
        SlowEffect.initConstants();
    }

    @Override
    public void applyAttributeModifiers(EntityLivingBase entity, AttributeMap attributes, int amplifier) {
        // With amplifier 1 this subtracts 4 * 2 = 8.
        entity.setAbsorptionAmount(entity.getAbsorptionAmount() - SlowEffect.constants[0] * (amplifier + SlowEffect.constants[1]));
        super.applyAttributeModifiers(entity, attributes, amplifier);
    }

    protected SlowEffect(int id, ResourceName name, boolean beneficial, int color) {
        super(id, name, beneficial, color);
    }

    @Override
    public void scaleAttributeModifiers(EntityLivingBase entity, AttributeMap attributes, int amplifier) {
        // Adds exactly what applyAttributeModifiers subtracted for the same amplifier.
        entity.setAbsorptionAmount(entity.getAbsorptionAmount() + SlowEffect.constants[0] * (amplifier + SlowEffect.constants[1]));
        super.scaleAttributeModifiers(entity, attributes, amplifier);
    }

    private static void initConstants() {
        SlowEffect.constants = new int[2];
        // Evaluates to 1 << 2 = 4.
        SlowEffect.constants[0] = 1 << (1 << 1);
        SlowEffect.constants[1] = 1;
    }

}
