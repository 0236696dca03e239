package net.minecraft.entity.player;
// Stand-in for the game engine's player entity: holds what the project's files call; no simulation.

import unnamed.ChargeState;
import unnamed.TextStyle;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.entity.Entity;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import unnamed.Term;
import unnamed.AbstractTextHolder;
import unnamed.Achievement;
import unnamed.ComponentHost;
import unnamed.Container;
import unnamed.EntityFishHook;
import unnamed.EntityItem2;
import unnamed.InteractionObject;
import unnamed.Inventory;
import unnamed.SignTileEntity;
import unnamed.Term;
import unnamed.EntityHorse;
import net.minecraft.util.EnumFacing;
import unnamed.IntPos3;
import unnamed.ItemStack2;
import unnamed.PlayerCapabilities;
import unnamed.PlayerInventory;
import unnamed.ProfileView;
import unnamed.Vector3;

public class EntityPlayer extends EntityLivingBase implements ProfileView {
    public enum SleepResult {
        OK
    }

    public enum ChatVisibility {
        FULL, SYSTEM, HIDDEN;

        public static ChatVisibility fromId(int id) {
            return values()[id];
        }

        public int getId() {
            return this.ordinal();
        }
    }

    public PlayerInventory inventory = new PlayerInventory(this);
    public PlayerCapabilities capabilities = new PlayerCapabilities();
    public Container inventoryContainer;
    public Container openContainer;
    public int experienceLevel;
    public int experienceTotal;
    public float experience;
    public float cameraYaw;
    public float renderOffsetX;
    public float renderOffsetY;
    public float renderOffsetZ;
    public double prevChasingPosX;
    public double prevChasingPosY;
    public double prevChasingPosZ;
    public double chasingPosX;
    public double chasingPosY;
    public double chasingPosZ;
    public boolean isMurderer;
    public boolean sleeping;
    public float prevCameraYaw;
    public float cameraPitch;
    public float renderYOffset;
    public int flyToggleTimer;
    public int xpCooldown;
    public EntityFishHook fishEntity;
    protected final ChargeState foodStats = new ChargeState();
    private final GameProfile gameProfile;

    public EntityPlayer(World world, GameProfile profile) {
        super(world);
        this.gameProfile = profile;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public ChargeState getFoodStats() {
        return foodStats;
    }

    public ItemStack2 getCurrentEquippedItem() {
        return null;
    }

    public void destroyCurrentEquippedItem() {
    }

    public boolean isAllowEdit() {
        return capabilities.allowEdit;
    }

    public int getScore() {
        return 0;
    }

    public int getArmorValue() {
        return 0;
    }

    public float getArmorVisibility() {
        return 0.0F;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean canHeal() {
        return false;
    }

    public boolean isSleeping() {
        return false;
    }

    public void addExperience(int amount) {
    }

    public EntityItem2 dropItem(ItemStack2 stack, boolean dropAround) {
        return null;
    }

    public boolean canPlayerEdit(IntPos3 pos, EnumFacing side, ItemStack2 stack) {
        return false;
    }

    // Adds the distance moved to the player's movement statistics.
    public void addMovementStat(double dx, double dy, double dz) {
    }

    public void addStat(Achievement stat, int amount) {
    }

    // Counts the stat once: the players that keep stats (ServerPlayerEntity, ClientPlayerEntity) override addStat(stat, amount).
    public void addStat(Achievement stat) {
        this.addStat(stat, 1);
    }

    public void destroyHeldItem() {
    }

    public boolean canEat(boolean ignoreHunger) {
        return false;
    }

    public void addExhaustion(float exhaustion) {
    }

    public void displayGui(ComponentHost host) {
    }

    public void displayGui(AbstractTextHolder logic) {
    }

    public void displayGui(InteractionObject object) {
    }

    public void displayGui(EntityHorse horse, Inventory inventory) {
    }

    public void handleChatMessage(Inventory inventory) {
    }

    public void sendAction(SignTileEntity sign) {
    }

    public boolean isControlledLocally() {
        return false;
    }

    public void sendPlayerAbilities() {
    }

    public EntityItem2 dropItem(boolean dropAll) {
        return null;
    }

    protected void addItemEntity(EntityItem2 item) {
    }

    public void addChatComponent(Term component) {
    }

    public void addChatMessage(Term component) {
    }

    public void closeScreen() {
    }

    public void sendActionPacket() {
    }

    public void onCriticalHit(Entity target) {
    }

    public void onMagicCriticalHit(Entity target) {
    }

    public boolean isUser() {
        return false;
    }

    public IntPos3 getCenter() {
        return null;
    }

    public void handleItemUse(ItemStack2 stack) {
    }

    public boolean isAllowed(int permissionLevel, String commandName) {
        return false;
    }

    public IntPos3 getBedLocation() {
        return null;
    }

    public boolean isSpawnForced() {
        return false;
    }

    // Where a player with a bed at the given position respawns, or null when the bed is gone.
    public static IntPos3 getBedSpawnLocation(World world, IntPos3 bedLocation, boolean forced) {
        return null;
    }

    public boolean canOpen(unnamed.EntityKind code) {
        return false;
    }

    public void setGameMode(unnamed.GameType gameType) {
    }

    public World getWorld() {
        return world;
    }

    public Vector3 getVec() {
        return new Vector3(posX, posY, posZ);
    }

    public Entity getEntity() {
        return this;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean interactWith(Entity target) {
        return false;
    }

    public void attackTargetEntity(Entity target) {
    }

    public boolean isEating() {
        return false;
    }

    public void clearItemInUse() {
    }

    public boolean isUsingItem() {
        return false;
    }

    public int getItemInUseCount() {
        return 0;
    }

    public void applyConsumeEffects() {
    }

    public void respawn() {
    }

    public void sendMessage(Term message) {
    }

    public static UUID getUuid(GameProfile profile) {
        return null;
    }

    protected void updateFallState(double fallDistance, boolean onGround, Block block, IntPos3 pos) {
    }

    protected void onItemUseFinish() {
    }

    public void onItemPickup(Entity entity, int count) {
    }

    protected void wakeUp() {
    }

    public void setSleeping(boolean sleeping) {
        this.sleeping = sleeping;
    }

    public void setSpawnPoint(IntPos3 pos, boolean forced) {
    }

    public void wakeUpSpectator() {
    }

    public void onDeath() {
    }

    public void die(TextStyle source) {
    }

    public void resetStat(Achievement stat) {
    }

    public boolean canAttackPlayer(EntityPlayer other) {
        return false;
    }

    public void openContainer(InteractionObject object) {
    }

    public void openNamedContainer(ComponentHost merchant) {
    }

    public void openHorseContainer(EntityHorse horse, Inventory horseInventory) {
    }

    public void openInventory(Inventory inventory) {
    }

    // Whether the debug screen shows reduced information (the server's join-game flag).
    public void setReducedDebug(boolean reducedDebug) {
    }

    public void openEditSign(SignTileEntity sign) {
    }

    public void closeContainer() {
    }

    public void updateHealth() {
    }

    public void spectate(Entity target) {
    }

    public void changeDimension(int dimensionId) {
    }

    public void onAttackEntity(Entity target) {
    }

    public void onMount(Entity target) {
    }

    public void wakeUpPlayer(boolean immediately, boolean updateSleepFlag, boolean setSpawn) {
    }

    public SleepResult trySleep(IntPos3 bedPos) {
        return null;
    }

    public void copyFrom(EntityPlayer oldPlayer, boolean keepEverything) {
    }

    public void syncAbilities() {
    }

    public void setItemInUse(ItemStack2 stack, int duration) {
    }

    public void onItemAdded(ItemStack2 stack) {
    }

    public void sendStatusMessage(Term message) {
    }

    public void setFoodLevel(int amount) {
    }

    public void addExperienceLevel(int levels) {
    }

    public int xpBarCap() {
        return 0;
    }

    public boolean hasReducedDebug() {
        return false;
    }

    public int getSleepTimer() {
        return 0;
    }

    public boolean isWearing(unnamed.EntityTag part) {
        return false;
    }

    public void removeLevels(int levels) {
    }

    public int getEnchantSeed() {
        return 0;
    }

    public boolean canHarvestBlock(Block block) {
        return false;
    }

    public float getBedRotation() {
        return 0.0F;
    }
}
