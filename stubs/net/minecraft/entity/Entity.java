package net.minecraft.entity;
// Stand-in for the game engine's base entity: holds what the project's files call; no simulation.

import unnamed.TypedEntryStore;
import unnamed.IBlockState2;
import unnamed.Explosion;
import unnamed.TextStyle;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;
import unnamed.AxisAlignedBB2;
import unnamed.ClickHandler;
import unnamed.CompoundTag;
import unnamed.EffectSource;
import unnamed.EntityItem2;
import unnamed.HoverEvent;
import unnamed.ItemStack2;
import unnamed.ListTag;
import unnamed.IntPos3;
import unnamed.ServerPlayerEntity;
import unnamed.TraceLogger;
import unnamed.Term;
import unnamed.Vector3;

public class Entity {
    public World world;
    public double posX;
    public double posY;
    public double posZ;
    public double prevPosX;
    public double prevPosY;
    public double prevPosZ;
    public double lastTickPosX;
    public double lastTickPosY;
    public double lastTickPosZ;
    public double motionX;
    public double motionY;
    public double motionZ;
    public float rotationYaw;
    public float rotationPitch;
    public float prevRotationYaw;
    public float prevRotationPitch;
    public float width;
    public float height;
    public float stepHeight;
    public boolean onGround;
    public boolean isDead;
    public boolean noClip;
    public boolean inWater;
    public boolean collidedHorizontally;
    public boolean collidedVertically;
    public float fallDistance;
    public boolean inPortal;
    public boolean addedToChunk;
    public boolean velocityChanged;
    public boolean dirtyFlag;
    public boolean alwaysVisible;
    public boolean isAirBorne;
    public boolean persistent;
    public boolean ignoreFrustumCheck;
    public boolean preventEntitySpawning;
    protected boolean isImmuneToFire;
    public float yOffset;
    public float ySize;
    protected boolean firstUpdate;
    public double renderDistanceWeight;
    public int portalCooldown;
    public int dimension;
    // The position last received from the server, in 1/32-block fixed point.
    public int serverPosX;
    public int serverPosY;
    public int serverPosZ;
    public int ticksExisted;
    public float distanceWalked;
    public float prevDistanceWalked;
    public int chunkCoordX;
    public int chunkCoordZ;
    public Entity ridingEntity;
    public Entity riddenByEntity;
    public boolean forceSpawn;
    protected Random rand = new Random();
    protected TypedEntryStore dataWatcher;
    private AxisAlignedBB2 boundingBox;
    private int entityId;

    // The separate parts of a multi-part entity, or null.
    public Entity[] getParts() {
        return null;
    }

    public void setWorld(World world) {
        this.world = world;
    }

    public Entity(World world) {
        this.world = world;
    }

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int id) {
        this.entityId = id;
    }

    public TypedEntryStore getDataWatcher() {
        return dataWatcher;
    }

    public EntityItem2 dropItem(Item item, int count) {
        return null;
    }

    public EntityItem2 dropItemWithData(Item item, int count, int metadata) {
        return null;
    }

    public EntityItem2 dropItem(ItemStack2 stack, float offsetY) {
        return null;
    }

    public Vector3 getPositionVec() {
        return null;
    }

    public Vector3 getPositionEyes(float partialTicks) {
        return null;
    }

    public int getMaxFallHeight() {
        return 0;
    }

    public boolean isImmuneToFire() {
        return false;
    }

    public Vector3 getLookVec() {
        return null;
    }

    public void setPositionAndRotation(double x, double y, double z, float yaw, float pitch) {
    }

    public Random getRandom() {
        return rand;
    }

    protected void entityInit() {
    }

    public void onUpdate() {
    }

    public void moveEntity(double x, double y, double z) {
    }

    public void setVelocity(double x, double y, double z) {
        motionX = x;
        motionY = y;
        motionZ = z;
    }

    protected void playStepSound(IntPos3 pos, Block block) {
    }

    protected boolean canTriggerWalking() {
        return false;
    }

    public void addVelocity(double x, double y, double z) {
    }

    public boolean isEntityInsideOpaqueBlock() {
        return false;
    }

    public boolean replaceItemInInventory(int slot, ItemStack2 stack) {
        return false;
    }

    protected void applyAttackEffects(EntityLivingBase attacker, Entity target) {
    }

    public boolean isRidingSameEntity(Entity other) {
        return false;
    }

    public boolean attackEntity(Entity attacker) {
        return false;
    }

    public float getShadowSize() {
        return 0.0F;
    }

    protected ListTag newDoubleNBTList(double... values) {
        return new ListTag();
    }

    public void updatePassengerPosition() {
    }

    public void onStruckByLightning(EffectSource bolt) {
    }

    public boolean canAttackWithItem() {
        return false;
    }

    public boolean updateInWater() {
        return false;
    }

    protected void onFallen(int amount) {
    }

    public void onLand(int travelTicks) {
    }

    public void extinguish() {
    }

    protected void doBlockCollisions() {
    }

    public void setAir(int air) {
    }

    public void moveFlying(float strafe, float forward, float friction) {
    }

    public boolean writeToNBTOptional(CompoundTag tag) {
        return false;
    }

    public boolean hasCustomName() {
        return false;
    }

    public boolean getAlwaysRenderNameTag() {
        return false;
    }

    public String getCustomNameTag() {
        return null;
    }

    protected void resetHeight() {
    }

    protected boolean isPushable() {
        return false;
    }

    public void onCollideWithPlayer(EntityPlayer player) {
    }

    protected void collideWithEntity(Entity entity) {
    }

    public boolean interactAt(EntityPlayer player, Vector3 hitVec) {
        return false;
    }

    public boolean interact(EntityPlayer player) {
        return false;
    }

    public void handleStatusUpdate(byte status) {
    }

    public void setDead() {
        isDead = true;
    }

    public boolean isEntityAlive() {
        return false;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setPosition(double x, double y, double z) {
        posX = x;
        posY = y;
        posZ = z;
    }

    public void moveTo(IntPos3 pos, float yaw, float pitch) {
    }

    public boolean canUseExit(ServerPlayerEntity player) {
        return false;
    }

    public void addEntityCrashInfo(TraceLogger category) {
    }

    protected void setRotation(float yaw, float pitch) {
    }

    public void setPositionAndRotationDirect(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
    }

    public void setPositionAndUpdate(double x, double y, double z) {
    }

    public AxisAlignedBB2 getBoundingBox() {
        return boundingBox;
    }

    public void setBoundingBox(AxisAlignedBB2 box) {
        this.boundingBox = box;
    }

    public IntPos3 getBlockPos() {
        return null;
    }

    public void setLocationAndAngles(double x, double y, double z, float yaw, float pitch) {
    }

    public Vector3 getLook(float partialTicks) {
        return null;
    }

    public float getCollisionBorderSize() {
        return 0.0F;
    }

    public void setItemStack(CompoundTag tag) {
    }

    public CompoundTag getEntityData() {
        return null;
    }

    public boolean isWithinRange(net.minecraft.entity.player.EntityPlayer player) {
        return false;
    }

    public EnumFacing getHorizontalFacing() {
        return null;
    }

    protected boolean canMoveAlong(double x, double y, double z) {
        return false;
    }

    public float getRotationYawHead() {
        return 0.0F;
    }

    public boolean isInRangeToRenderDist(double distanceSq) {
        return false;
    }

    public boolean isInvisible() {
        return false;
    }

    public float getEyeHeight() {
        return 0.0F;
    }

    public float getYOffset() {
        return 0.0F;
    }

    public double getDistanceSq(double x, double y, double z) {
        return 0.0D;
    }

    public double getDistanceSq(Entity entity) {
        return 0.0D;
    }

    public double getDistanceSq(IntPos3 pos) {
        return 0.0D;
    }

    public float getDistanceToEntity(Entity entity) {
        return 0.0F;
    }

    public int getBrightnessForRender(float partialTicks) {
        return 0;
    }

    public float getBrightness(float partialTicks) {
        return 0.0F;
    }

    public boolean canBeCollidedWith() {
        return false;
    }

    public boolean isInWater() {
        return inWater;
    }

    public boolean isWet() {
        return false;
    }

    public boolean isInLava() {
        return false;
    }

    public boolean isBurning() {
        return false;
    }

    public void setFire(int seconds) {
    }

    protected boolean isSilent() {
        return false;
    }

    public boolean isSneaking() {
        return false;
    }

    public void setSneaking(boolean sneaking) {
    }

    public boolean isSprinting() {
        return false;
    }

    public void setSprinting(boolean sprinting) {
    }

    public boolean isRiding() {
        return ridingEntity != null;
    }

    public void mountEntity(Entity entity) {
    }

    public void playSound(String name, float volume, float pitch) {
    }

    public void setBeenAttacked() {
    }

    // Copies the command stats of the entity this one replaces.
    public void copyDataFrom(Entity other) {
    }

    // Credits this entity with the score for killing the given entity.
    public void awardKillScore(Entity killed, int score) {
    }

    public boolean attackEntityFrom(TextStyle source, float amount) {
        return false;
    }

    public boolean isEntityInvulnerable(TextStyle source) {
        return false;
    }

    public String getName() {
        return null;
    }

    public void readEntityFromNBT(CompoundTag tag) {
    }

    public void writeEntityToNBT(CompoundTag tag) {
    }

    public Term getDisplayName() {
        return null;
    }

    protected HoverEvent getHoverEvent() {
        return null;
    }

    public void onKillCommand() {
    }

    public UUID getUniqueId() {
        return null;
    }

    public boolean replaceItem(int slot, ItemStack2 stack) {
        return false;
    }

    public ItemStack2[] getArmor() {
        return null;
    }

    public void setEventValue(ClickHandler.ClickAction type, int amount) {
    }

    public void markDirty(int key) {
    }

    public void setRotationYawHead(float yaw) {
    }

    public ClickHandler getClickHandler() {
        return null;
    }

    public double getDistance(double x, double y, double z) {
        return 0.0;
    }

    public void travelToDimension(int dimension) {
    }

    public void setInWeb() {
    }

    public int getPortalCooldown() {
        return 0;
    }

    public void setPortal(IntPos3 pos) {
    }

    public Vector3 getPortalOffset() {
        return null;
    }

    public EnumFacing getPortalFacing() {
        return null;
    }

    public float getExplosionResistance(Explosion explosion, World world, IntPos3 pos, IBlockState2 state) {
        return 0.0F;
    }

    public boolean canExplosionDestroyBlock(Explosion explosion, World world, IntPos3 pos, IBlockState2 state, float strength) {
        return false;
    }

    public boolean isImmuneToExplosions() {
        return false;
    }

    public boolean isInsideOfMaterial(net.minecraft.block.material.Material material) {
        return false;
    }

    public int getAir() {
        return 0;
    }

    public void readFromNBT(CompoundTag tag) {
    }

    public void writeToNBT(CompoundTag tag) {
    }

    public void setCustomNameTag(String name) {
    }

    public AxisAlignedBB2 getCollisionBox(Entity entity) {
        return null;
    }

    public AxisAlignedBB2 getCollisionBoundingBox() {
        return null;
    }

    public boolean isAmbient() {
        return false;
    }

    public boolean canBePushed() {
        return false;
    }

    public void applyEntityCollision(Entity entity) {
    }

    public double getMountedYOffset() {
        return 0.0D;
    }

    public void updateRiderPosition() {
    }

    public EntityItem2 dropItemWithOffset(Item item, int count, float offsetY) {
        return null;
    }

    public void performHurtAnimation() {
    }

    protected void updateFallState(double y, boolean onGround, Block block, IntPos3 pos) {
    }

    public void fall(float distance, float damageMultiplier) {
    }

    public boolean isInvisibleToPlayer(net.minecraft.entity.player.EntityPlayer player) {
        return false;
    }

    public boolean handleWaterMovement() {
        return false;
    }

    public boolean canRenderOnFire() {
        return false;
    }

    public boolean isInRangeToRender(double x, double y, double z) {
        return false;
    }
}
