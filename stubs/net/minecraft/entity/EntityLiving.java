package net.minecraft.entity;
// Stand-in for the game engine's mob with AI tasks, navigation and spawn rules: holds what the project's files call; no simulation.

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.world.World;
import unnamed.ActionResult;
import unnamed.BiomeInfo;
import unnamed.EntityItem2;
import unnamed.ItemStack2;
import unnamed.EntityLookHelper;
import unnamed.EntitySenses;
import unnamed.JumpHelper;
import unnamed.MovementHelper;
import unnamed.PathNavigation;
import unnamed.TaskScheduler;

public class EntityLiving extends EntityLivingBase {
    public TaskScheduler tasks;
    public TaskScheduler targetTasks;
    protected MovementHelper moveHelper;
    protected int experienceValue;
    protected EntityPlayer attackingPlayer;
    protected int recentlyHit;
    protected int ambientSoundTimer;
    private EntityLivingBase attackTarget;
    public int randomMobsId;
    public net.minecraft.world.biome.BiomeGenBase spawnBiome;
    public unnamed.IntPos3 spawnPosition;

    public EntityLiving(World world) {
        super(world);
    }

    public PathNavigation getNavigator() {
        return null;
    }

    public EntityLookHelper getLookHelper() {
        return null;
    }

    public MovementHelper getMoveHelper() {
        return moveHelper;
    }

    public JumpHelper getJumpHelper() {
        return null;
    }

    public EntitySenses getSenses() {
        return null;
    }

    public void setMoveForward(float moveForward) {
        this.moveForward = moveForward;
    }

    public EntityLivingBase getAttackTarget() {
        return attackTarget;
    }

    public void setAttackTarget(EntityLivingBase target) {
        this.attackTarget = target;
    }

    public int getVerticalFaceSpeed() {
        return 0;
    }

    protected boolean isPersistent() {
        return false;
    }

    protected boolean isValidTarget(EntityPlayer player) {
        return false;
    }

    protected String getAmbientSound() {
        return null;
    }

    protected String getHurtSound() {
        return null;
    }

    protected String getDeathSound() {
        return null;
    }

    protected float getSoundPitch() {
        return 0.0F;
    }

    protected void applyDamage(EntityItem2 item) {
    }

    public void setCanPickUpLoot(boolean canPickUpLoot) {
    }

    public boolean isAIDisabled() {
        return false;
    }

    protected float getSoundVolume() {
        return 0.0F;
    }

    protected Item getDropItem() {
        return null;
    }

    protected void dropLoot(boolean recentlyHit, int lootingLevel) {
    }

    protected void updateAITasks() {
    }

    public int getMaxGroupSize() {
        return 0;
    }

    protected boolean canBreed() {
        return false;
    }

    protected boolean canDespawn() {
        return false;
    }

    protected void despawnEntity() {
    }

    public void travel(float strafe, float forward) {
    }

    public void setLeashHolder(Entity holder, boolean sendAttachNotification) {
    }

    public void clearLeash(boolean sendPacket, boolean dropLead) {
    }

    protected PathNavigation createNavigator(World world) {
        return null;
    }

    protected boolean isAIEnabled() {
        return false;
    }

    public int getTalkInterval() {
        return 0;
    }

    protected void applyEntityAI() {
    }

    protected void addRandomDrop() {
    }

    public boolean isNotColliding() {
        return false;
    }

    protected void updateAi() {
    }

    public boolean isBlocking() {
        return false;
    }

    public boolean isNoDespawnRequired() {
        return false;
    }

    public void enablePersistence() {
    }

    public void faceEntity(Entity entity, float maxYawIncrease, float maxPitchIncrease) {
    }

    public boolean isLeashed() {
        return false;
    }

    public boolean canBeSteered() {
        return false;
    }

    public void onEat() {
    }

    public Entity getLeashHolder() {
        return null;
    }

    public boolean canAttackClass(Class<? extends EntityLivingBase> type) {
        return false;
    }

    public ActionResult onInitialSpawn(BiomeInfo difficulty, ActionResult data) {
        return data;
    }

    public boolean canSpawnHere() {
        return false;
    }

    public void setCustomNameTag(String name) {
    }

    public boolean attackEntityAsMob(Entity entity) {
        return false;
    }

    public void setActive(boolean active) {
    }

    public void setSpeed(float speed) {
    }

    public void spawnExplosionParticle() {
    }

    public enum SpawnPlacement {
        ON_GROUND, IN_MATERIAL;
    }

    public void playLivingSound() {
    }

    public void setCurrentItemOrArmor(int slot, ItemStack2 stack) {
    }

    protected void setEquipmentBasedOnDifficulty(BiomeInfo difficulty) {
    }

    public void setNoAI(boolean disable) {
    }

    public void setAlwaysRenderNameTag(boolean alwaysRender) {
    }

    public float getRenderSizeModifier() {
        return 0.0F;
    }
}
