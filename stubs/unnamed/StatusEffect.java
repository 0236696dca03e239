package unnamed;
// Stand-in for the game engine's status effect types and their registry by id: holds what the project's files call; registers no effect.

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class StatusEffect {
    public static StatusEffect[] effectsById = new StatusEffect[0];
    public static StatusEffect SPEED;
    public static StatusEffect SLOWNESS;
    public static StatusEffect HASTE;
    public static StatusEffect MINING_FATIGUE;
    public static StatusEffect STRENGTH;
    public static StatusEffect JUMP_BOOST;
    public static StatusEffect NAUSEA;
    public static StatusEffect REGENERATION;
    public static StatusEffect RESISTANCE;
    public static StatusEffect FIRE_RESISTANCE;
    public static StatusEffect WATER_BREATHING;
    public static StatusEffect BLINDNESS;
    public static StatusEffect HUNGER;
    public static StatusEffect POISON;
    public static StatusEffect WITHER;
    public static StatusEffect HEALTH_BOOST;
    public static StatusEffect SATURATION;
    public static StatusEffect WEAKNESS;

    public final int registryId;

    protected StatusEffect(int registryId, ResourceName location, boolean beneficial, int color) {
        this.registryId = registryId;
    }

    public void applyAttributeModifiers(EntityLivingBase entity, AttributeMap attributes, int amplifier) {
    }

    public void scaleAttributeModifiers(EntityLivingBase entity, AttributeMap attributes, int amplifier) {
    }

    public double getAttributeAmount(int amplifier, AttributeModifier modifier) {
        return 0.0D;
    }

    public boolean shouldApplyEffect(int duration, int amplifier) {
        return false;
    }

    public void affectEntity(Entity source, Entity indirectSource, EntityLivingBase target, int amplifier, double health) {
    }

    public boolean isInstant() {
        return false;
    }

    public java.util.Map<Modifier2, AttributeModifier> getAttributeModifiers() {
        return new java.util.HashMap<Modifier2, AttributeModifier>();
    }

    public String getName() {
        return null;
    }

    public boolean isBeneficial() {
        return false;
    }

    public boolean hasStatusIcon() {
        return false;
    }

    public int getStatusIconIndex() {
        return 0;
    }

    public static String getDisplayName(EffectInstance effect) {
        return "";
    }
}
