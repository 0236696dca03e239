package unnamed;
// Stand-in for the game engine's status effect types (the registry of effects by id): holds what the project's files call.

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public class StatusEffect {
    public static final StatusEffect[] effectsById = new StatusEffect[32];
    public static final StatusEffect SPEED = new StatusEffect(1);
    public static final StatusEffect SLOWNESS = new StatusEffect(2);
    public static final StatusEffect HASTE = new StatusEffect(3);
    public static final StatusEffect MINING_FATIGUE = new StatusEffect(4);
    public static final StatusEffect STRENGTH = new StatusEffect(5);
    public static final StatusEffect JUMP_BOOST = new StatusEffect(6);
    public static final StatusEffect NAUSEA = new StatusEffect(7);
    public static final StatusEffect REGENERATION = new StatusEffect(8);
    public static final StatusEffect RESISTANCE = new StatusEffect(9);
    public static final StatusEffect FIRE_RESISTANCE = new StatusEffect(10);
    public static final StatusEffect WATER_BREATHING = new StatusEffect(11);
    public static final StatusEffect BLINDNESS = new StatusEffect(12);
    public static final StatusEffect HUNGER = new StatusEffect(13);
    public static final StatusEffect POISON = new StatusEffect(14);
    public static final StatusEffect WITHER = new StatusEffect(15);
    public static final StatusEffect HEALTH_BOOST = new StatusEffect(16);
    public static final StatusEffect SATURATION = new StatusEffect(17);
    public static final StatusEffect WEAKNESS = new StatusEffect(18);

    public final int registryId;
    private String name;

    protected StatusEffect(int registryId) {
        this.registryId = registryId;
        effectsById[registryId] = this;
    }

    protected StatusEffect(int registryId, ResourceName location, boolean beneficial, int color) {
        this(registryId);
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

    public boolean isDisabled() {
        return false;
    }

    public java.util.Map<Modifier2, AttributeModifier> getAttributeModifiers() {
        return new java.util.HashMap<Modifier2, AttributeModifier>();
    }

    public String getName() {
        return name;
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
