package net.minecraft.entity;
// Stand-in for the game engine's living entity (health, effects, equipment): holds what the project's files call; no simulation.

import net.minecraft.entity.player.EntityPlayer;
import unnamed.TextStyle;
import java.util.Collection;
import java.util.Collections;

import net.minecraft.world.World;
import unnamed.ActionTracker;
import unnamed.AttributeInstance;
import unnamed.AttributeMap;
import unnamed.EffectInstance;
import unnamed.CreatureAttribute;
import unnamed.ItemStack2;
import unnamed.Modifier2;
import unnamed.StatusEffect;
import unnamed.Team;

public class EntityLivingBase extends Entity {
    public int hurtTime;
    public int maxHurtTime;
    public int hurtResistantTime;
    public int maxHurtResistantTime;
    public float lastDamage;
    public float limbSwing;
    public float limbSwingAmount;
    public float prevLimbSwingAmount;
    public float moveStrafing;
    protected int scoreValue;
    public float moveForward;
    public float jumpMovementFactor;
    public boolean isJumping;
    public float bodyYaw;
    public float prevBodyYaw;
    public int deathTime;
    public float headYaw;
    public float prevHeadYaw;
    // The position and rotation received for this entity, reached over newPosRotationIncrements ticks.
    public int newPosRotationIncrements;
    public double newPosX;
    public double newPosY;
    public double newPosZ;
    public double newRotationYaw;
    public double newRotationPitch;
    protected float randomYawVelocity;
    private float health;

    public EntityLivingBase(World world) {
        super(world);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public float getMaxHealth() {
        return 0.0F;
    }

    public void heal(float amount) {
    }

    // The damage left after the effects (resistance) reduce it.
    protected float applyPotionDamageCalculations(TextStyle source, float damage) {
        return damage;
    }

    public float getAbsorptionAmount() {
        return 0.0F;
    }

    public void setAbsorptionAmount(float amount) {
    }

    public void onLivingUpdate() {
    }

    protected void onDeathUpdate() {
    }

    public void updateMoveState() {
    }

    public void jump() {
    }

    protected void applyDamage(TextStyle source, float amount) {
    }

    public boolean isInvulnerableTo(TextStyle source) {
        return false;
    }

    protected void collideWithNearbyEntities() {
    }

    // The total armour points.
    public int getArmorValue() {
        return 0;
    }

    // The jump out of lava (the callers' name).
    protected void updateDimensions() {
    }

    // The air supply after one tick under water (the callers' name).
    protected int transformAmount(int air) {
        return air;
    }

    protected int getExpReward(EntityPlayer player) {
        return 0;
    }

    protected void applyEntityAttributes() {
    }

    public ItemStack2 getHeldItem() {
        return null;
    }

    public ItemStack2 getEquipmentInSlot(int slot) {
        return null;
    }

    public AttributeMap getAttributeMap() {
        return null;
    }

    public AttributeInstance getEntityAttribute(Modifier2 attribute) {
        return null;
    }

    public boolean isOnSameTeam(EntityLivingBase other) {
        return false;
    }

    public ActionTracker getPlayerStatus() {
        return null;
    }

    public void markPotionsDirty() {
    }

    public Team getTeam() {
        return null;
    }

    public boolean isChild() {
        return false;
    }

    public boolean isPotionActive(StatusEffect effect) {
        return false;
    }

    protected void updateArmSwingProgress() {
    }

    public void setInventorySlot(int slot, ItemStack2 stack) {
    }

    public float getMoveSpeed() {
        return 0.0F;
    }

    public void setMoveSpeed(float speed) {
    }

    public boolean isServerWorld() {
        return false;
    }

    public float getHeightScale() {
        return 0.0F;
    }

    public int getArrowCountInEntity() {
        return 0;
    }

    public void setArrowCountInEntity(int count) {
    }

    public boolean isOnLadder() {
        return false;
    }

    public void onEnterCombat() {
    }

    public void onLeaveCombat() {
    }

    public void swingItem() {
    }

    public void setVehicleId(int vehicleId) {
    }

    public EntityLivingBase getAttacker() {
        return null;
    }

    public void setRevengeTarget(EntityLivingBase target) {
    }

    public void onDeath(TextStyle source) {
    }

    public int getAttackerTime() {
        return 0;
    }

    public EntityLivingBase getLastAttacked() {
        return null;
    }

    public int getLastAttackedTime() {
        return 0;
    }

    public boolean isImmuneTo(EffectInstance effect) {
        return false;
    }

    public void addPotionEffect(EffectInstance effect) {
    }

    protected void onEffectAdded(EffectInstance effect) {
    }

    protected void onEffectChanged(EffectInstance effect, boolean reapply) {
    }

    protected void onEffectRemoved(EffectInstance effect) {
    }

    public EffectInstance getActivePotionEffect(StatusEffect effect) {
        return null;
    }

    public Collection<EffectInstance> getActivePotionEffects() {
        return Collections.emptyList();
    }

    public boolean canEntityBeSeen(Entity entity) {
        return false;
    }

    public int getIdleTime() {
        return 0;
    }

    public void breakItem(ItemStack2 stack) {
    }

    public ItemStack2[] getEquipment() {
        return new ItemStack2[0];
    }

    public ItemStack2[] getArmor() {
        return new ItemStack2[0];
    }

    public CreatureAttribute getCreatureAttribute() {
        return CreatureAttribute.UNDEFINED;
    }

    public float getSwingProgress(float partialTicks) {
        return 0.0F;
    }

    public boolean isPlayerSleeping() {
        return false;
    }
}
