package net.minecraft.world;
// Stand-in for the game engine's world: holds what the project's files call; no simulation.

import unnamed.WorkspaceHandle;
import unnamed.Widget;
import unnamed.TraceLogger;
import unnamed.NamedObjectRegistry;
import unnamed.LongHashMap;
import unnamed.CrashReport2;
import unnamed.CompoundTag;
import unnamed.ChunkCoord;
import net.minecraft.server.MinecraftServer;
import java.util.Set;
import java.util.HashSet;
import unnamed.Lookup;
import unnamed.ThreadTaskScheduler;
import unnamed.TextFormat;
import java.util.Random;
import java.util.UUID;

import com.google.common.base.Predicate;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import unnamed.RayTraceResult;
import unnamed.Vector3;
import net.minecraft.block.material.Material;
import unnamed.Explosion;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import unnamed.AxisAlignedBB2;
import net.minecraft.block.Block;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.chunk.Chunk;
import unnamed.Biome2;
import unnamed.BlockEntity;
import unnamed.ItemStack2;
import unnamed.PriorityEntry;
import unnamed.BoundingBox;
import unnamed.ChunkOperation;
import unnamed.BiomeInfo;
import unnamed.Difficulty;
import unnamed.GameRules;
import unnamed.Profiler;
import unnamed.IBlockState2;
import unnamed.IntPos3;
import unnamed.ParticleType;
import unnamed.LightType;
import unnamed.NameMappings;
import unnamed.Scroller;
import unnamed.Toggleable;
import unnamed.SpawnPlanner;
import unnamed.PlayerData;
import unnamed.WorldProvider;

public class World implements ThreadTaskScheduler, Lookup {
    public final Random rand = new Random();
    public boolean isRemote;
    public boolean levelSavingDisabled;
    public WorldProvider provider;
    protected PlayerData worldInfo;
    public final Profiler profiler = new Profiler();
    public final List<Entity> loadedEntityList = new ArrayList<Entity>();
    public final List<EntityPlayer> playerEntities = new ArrayList<EntityPlayer>();
    public final List<BlockEntity> loadedTileEntityList = new ArrayList<BlockEntity>();
    private final GameRules gameRules = new GameRules();
    protected SpawnPlanner planner;

    public IBlockState2 getBlockState(IntPos3 pos) {
        return null;
    }

    public boolean setBlockState(IntPos3 pos, IBlockState2 state, int flags) {
        return false;
    }

    public boolean setBlockState(IntPos3 pos, IBlockState2 state) {
        return false;
    }

    public boolean isAirBlock(IntPos3 pos) {
        return false;
    }

    public long getSeed() {
        return 0L;
    }

    public PlayerData getWorldInfo() {
        return worldInfo;
    }

    public int getSeaLevel() {
        return 0;
    }

    public long getTotalWorldTime() {
        return 0L;
    }

    public BiomeGenBase getBiome(IntPos3 pos) {
        return null;
    }

    public Chunk getChunkAt(IntPos3 pos) {
        return null;
    }

    public Chunk getChunk(int chunkX, int chunkZ) {
        return null;
    }

    public int getHeight() {
        return 0;
    }

    public IntPos3 getHeight(IntPos3 pos) {
        return pos;
    }

    public IntPos3 getTopSolidOrLiquidBlock(IntPos3 pos) {
        return pos;
    }

    public boolean spawnEntity(Entity entity) {
        return false;
    }
    public BlockEntity getTileEntity(IntPos3 pos) {
        return null;
    }

    public int getLightFor(LightType type, IntPos3 pos) {
        return 0;
    }

    public boolean canSnowAt(IntPos3 pos) {
        return false;
    }

    public boolean canFreezeAt(IntPos3 pos) {
        return false;
    }

    public boolean canFreezeAt(IntPos3 pos, boolean noWaterAdjacent) {
        return false;
    }

    public boolean setBlockToAir(IntPos3 pos) {
        return false;
    }

    public void playSound(double x, double y, double z, String sound, float volume, float pitch) {
    }

    public void playSound(double x, double y, double z, String sound, float volume, float pitch, boolean distanceDelay) {
    }

    public void playSound(Entity entity, String sound, float volume, float pitch) {
    }

    public void playSoundAtEntity(Entity entity, String sound, float volume, float pitch) {
    }

    public void notifyNeighborsOfStateChange(IntPos3 pos, Block block) {
    }

    public void addBlockEvent(IntPos3 pos, Block block, int eventId, int eventParam) {
    }

    public int getUniqueDataId(String key) {
        return 0;
    }

    public boolean isBlockIndirectlyPowered(IntPos3 pos) {
        return false;
    }

    public boolean canSeeSky(IntPos3 pos) {
        return false;
    }

    public void scheduleUpdate(IntPos3 pos, Block block, int delay) {
    }

    public <T extends EntityPlayer> List<T> getPlayers(Class<? extends T> type, Predicate<? super T> filter) {
        return new ArrayList<T>();
    }

    public <T extends Entity> List<T> getEntitiesWithinAABB(Class<? extends T> type, AxisAlignedBB2 box) {
        return new ArrayList<T>();
    }

    public <T extends Entity> List<T> getEntitiesWithinAABB(Class<? extends T> type, AxisAlignedBB2 box, Predicate<? super T> filter) {
        return new ArrayList<T>();
    }

    public boolean checkNoEntityCollision(AxisAlignedBB2 box, Entity entity) {
        return false;
    }

    public boolean isAnyLiquid(AxisAlignedBB2 box) {
        return false;
    }

    public boolean checkNoEntityCollision(AxisAlignedBB2 box) {
        return false;
    }

    public static boolean hasSolidTopSurface(World world, IntPos3 pos) {
        return false;
    }

    public int getLight(IntPos3 pos) {
        return 0;
    }

    public unnamed.IntPos3 getPrecipitationHeight(unnamed.IntPos3 pos) {
        return pos;
    }

    public void markBlocksDirtyVertical(int x, int z, int minY, int maxY) {
    }

    public float getCelestialAngleRadians(float partialTicks) {
        return 0.0F;
    }
    public ChunkOperation getBiomeProvider() {
        return null;
    }

    public Random createSeededRandom(int x, int z, int salt) {
        return new Random();
    }
    public Toggleable loadData(Class<? extends Toggleable> type, String name) {
        return null;
    }

    public void setData(String name, Toggleable data) {
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public SpawnPlanner getVillageCollection() {
        return planner;
    }

    public BiomeInfo getDifficultyForLocation(IntPos3 pos) {
        return null;
    }

    public Difficulty getDifficulty() {
        return null;
    }

    public boolean isDaytime() {
        return false;
    }

    public java.util.Calendar getCurrentDate() {
        return java.util.Calendar.getInstance();
    }

    public float getRainStrength() {
        return 0.0F;
    }

    public float getRainStrength(float partialTicks) {
        return 0.0F;
    }

    public float getThunderStrength(float partialTicks) {
        return 0.0F;
    }

    protected WorkspaceHandle saveHandler;

    public WorkspaceHandle getSaveHandler() {
        return saveHandler;
    }

    // The portal placer of this world.
    public unnamed.WorldExplosion getTeleporter() {
        return null;
    }

    public void setRainStrength(float strength) {
    }

    public void setThunderStrength(float strength) {
    }

    public void playGlobalEvent(int type, IntPos3 pos, int data) {
    }

    public boolean isRaining() {
        return false;
    }

    public boolean isRainingAt(IntPos3 pos) {
        return false;
    }

    public float getLightBrightness(IntPos3 pos) {
        return 0.0F;
    }

    public boolean isBlockLoaded(IntPos3 pos) {
        return false;
    }

    public boolean destroyBlock(IntPos3 pos, boolean dropBlock) {
        return false;
    }

    public void sendBlockBreakProgress(int breakerId, IntPos3 pos, int progress) {
    }

    public boolean extinguishFire(EntityPlayer player, IntPos3 pos, EnumFacing side) {
        return false;
    }

    public void playEvent(int type, IntPos3 pos, int data) {
    }

    public void playEvent(EntityPlayer player, int type, IntPos3 pos, int data) {
    }

    public void setEntityState(Entity entity, byte state) {
    }

    public List<Entity> getEntitiesWithinAABBExcludingEntity(Entity excluded, AxisAlignedBB2 box) {
        return new ArrayList<Entity>();
    }

    public List<Entity> getEntitiesWithinAABBExcludingEntity(Entity excluded, AxisAlignedBB2 box, Predicate<? super Entity> filter) {
        return new ArrayList<Entity>();
    }

    // Whether any block's collision box meets the given box.
    public boolean checkBlockCollision(AxisAlignedBB2 box) {
        return false;
    }

    public List<AxisAlignedBB2> getCollidingBoundingBoxes(Entity entity, AxisAlignedBB2 box) {
        return new ArrayList<AxisAlignedBB2>();
    }

    public <T extends Entity> T findNearestEntityWithinAABB(Class<? extends T> type, AxisAlignedBB2 box, T closestTo) {
        return null;
    }

    public EntityPlayer getPlayerEntityByUUID(java.util.UUID id) {
        return null;
    }

    public EntityPlayer getClosestPlayer(double x, double y, double z, double distance) {
        return null;
    }

    public EntityPlayer getClosestPlayer(Entity entity, double distance) {
        return null;
    }
    public boolean isFindingSpawnPoint() {
        return false;
    }

    public boolean isSpawnChunk(int chunkX, int chunkZ) {
        return false;
    }

    public void setSeaLevel(int level) {
    }

    public unnamed.Widget getChunkProvider() {
        return null;
    }

    public IntPos3 getSpawnPoint() {
        return null;
    }

    // The arrival point in this dimension (the end's entrance platform).
    public IntPos3 getSpawnCoordinate() {
        return null;
    }
    public boolean isSolidBlock(IntPos3 pos) {
        return false;
    }

    public NameMappings getScoreboard() {
        return scoreboard;
    }

    public List<BlockEntity> getTileEntitiesIn(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        return new ArrayList<BlockEntity>();
    }

    public unnamed.LightPropagator getPlayerManager() {
        return null;
    }

    public unnamed.EntityTracker getEntityTracker() {
        return null;
    }
    public Block getGroundAboveSeaLevel(IntPos3 pos) {
        return null;
    }

    public void markBlockEntityChanged(IntPos3 pos, BlockEntity blockEntity) {
    }

    public void notifyBlockChange(IntPos3 pos, Block block) {
    }

    public void setSpawnPoint(IntPos3 pos) {
    }

    public void spawnParticle(ParticleType type, double x, double y, double z, double velocityX, double velocityY, double velocityZ, int... parameters) {
    }

    public void spawnParticle(ParticleType type, boolean ignoreRange, double x, double y, double z, double velocityX, double velocityY, double velocityZ, int... parameters) {
    }

    public void spawnParticle(ParticleType type, double x, double y, double z, int count, double offsetX, double offsetY, double offsetZ, double speed, int... parameters) {
    }

    public Scroller getWorldBorder() {
        return null;
    }
    public BiomeGenBase findEntry(IntPos3 pos) {
        return null;
    }

    public BlockEntity findState(IntPos3 pos) {
        return null;
    }

    public boolean hasKey(IntPos3 pos) {
        return false;
    }

    public boolean isReady() {
        return false;
    }

    public int getLevel(IntPos3 pos, int lightValue) {
        return 0;
    }

    public TextFormat getFormat() {
        return null;
    }

    public String getProviderName() {
        return "";
    }

    public String getDebugInfo() {
        return "";
    }

    public int indexOf(IntPos3 pos, EnumFacing side) {
        return 0;
    }

    public IBlockState2 getPath(IntPos3 pos) {
        return null;
    }

    @Override
    public boolean isCurrentThread() {
        return false;
    }

    @Override
    public void schedule(Runnable task) {
    }

    public int getFloorOffset() {
        return 0;
    }

    public EntityPlayer getClosestPlayerAt(IntPos3 pos) {
        return null;
    }

    public boolean isSolidAt(IntPos3 pos) {
        return false;
    }

    public boolean isSolidAt(IntPos3 pos, boolean defaultValue) {
        return defaultValue;
    }

    public int countEntities(Class<?> type) {
        return 0;
    }

    public boolean isPlayerNearby(float x, int y, float z, double distance) {
        return false;
    }

    public BiomeGenBase.SpawnEntry getSpawnEntry(unnamed.EnumCreatureType type, IntPos3 pos) {
        return null;
    }

    public boolean canSpawnEntityAt(unnamed.EnumCreatureType type, BiomeGenBase.SpawnEntry entry, IntPos3 pos) {
        return false;
    }

    public Entity getEntityById(int id) {
        return null;
    }

    public IntPos3 getNearbyPosition(String structureName, IntPos3 pos) {
        return null;
    }

    public boolean canPlaceBlock(Block block, IntPos3 pos, boolean skipCollisionCheck, EnumFacing side, Entity placer, ItemStack2 stack) {
        return false;
    }

    public void neighborChanged(IntPos3 pos, Block block, EnumFacing skipSide) {
    }

    public boolean isBlockPoweredBy(IntPos3 pos, Block block) {
        return false;
    }

    public void tickBlock(Block block, IntPos3 pos, Random random) {
    }

    public void setTileEntity(IntPos3 pos, BlockEntity blockEntity) {
    }

    public void removeBlockEntity(IntPos3 pos) {
    }

    public long getWorldTime() {
        return 0L;
    }

    public int getRedstonePower(IntPos3 pos, EnumFacing side) {
        return 0;
    }

    public void markBlockChanged(IntPos3 pos) {
    }

    public void notifyBlockNeighbor(IntPos3 pos, Block block) {
    }

    public void schedulePriorityUpdate(IntPos3 pos, Block block, int delay, int priority) {
    }

    public RayTraceResult rayTraceBlocks(Vector3 from, Vector3 to) {
        return null;
    }

    public RayTraceResult rayTraceBlocks(Vector3 from, Vector3 to, boolean stopOnLiquid) {
        return null;
    }

    public RayTraceResult rayTraceBlocks(Vector3 from, Vector3 to, boolean stopOnLiquid, boolean ignoreBlockWithoutBoundingBox, boolean returnLastUncollidableBlock) {
        return null;
    }

    public Entity getEntityByUuid(UUID id) {
        return null;
    }

    public boolean isAreaLoaded(IntPos3 center, int radius) {
        return false;
    }

    public void broadcastEntityEvent(int event) {
    }

    public Entity getEntityByID(int id) {
        return null;
    }

    public EntityPlayer getPlayerEntityByName(String name) {
        return null;
    }

    public boolean handleMaterialAcceleration(AxisAlignedBB2 box, Material material, Entity entity) {
        return false;
    }

    public int getSkylightSubtracted() {
        return 0;
    }

    public boolean isSidePowered(IntPos3 pos, EnumFacing side) {
        return false;
    }

    public void markBlockRangeForUpdate(IntPos3 from, IntPos3 to) {
    }

    public void saveAllChunks(boolean all, Biome2 progress) throws unnamed.ConfigException {
    }

    public void saveChunkData() {
    }

    public boolean canMineBlock(EntityPlayer player, IntPos3 pos) {
        return false;
    }

    public void markBlockForUpdate(IntPos3 pos) {
    }

    public boolean isPlayerInRange(double x, double y, double z, int range) {
        return false;
    }

    public boolean isAreaLoaded(IntPos3 from, IntPos3 to) {
        return false;
    }

    public boolean isAreaLoaded(BoundingBox box) {
        return false;
    }

    public List<PriorityEntry> getPendingBlockUpdates(BoundingBox box, boolean remove) {
        return new ArrayList<PriorityEntry>();
    }

    public void scheduleUpdate(IntPos3 pos, Block block, int delay, int priority) {
    }

    public float getBlockDensity(Vector3 center, AxisAlignedBB2 box) {
        return 0.0F;
    }

    public void updateEntity(Entity entity) {
    }

    public void updateEntityWithOptionalForce(Entity entity, boolean forceUpdate) {
    }

    protected Widget blockRenderer;
    protected NamedObjectRegistry storage;
    protected NameMappings scoreboard;
    protected final Set<ChunkCoord> activeChunkSet = new HashSet<ChunkCoord>();
    protected final List<Entity> unloadedEntityList = new ArrayList<Entity>();
    protected final LongHashMap<Entity> entitiesById = new LongHashMap<Entity>();

    protected World(WorkspaceHandle handle, PlayerData info, WorldProvider provider, Profiler profiler, boolean client) {
        this.saveHandler = handle;
        this.worldInfo = info;
        this.provider = provider;
        this.isRemote = client;
    }

    protected World(MinecraftServer server, WorkspaceHandle handle, PlayerData info, int dimension, Profiler profiler) {
        this.saveHandler = handle;
        this.worldInfo = info;
        this.server = server;
    }

    protected MinecraftServer server;

    public MinecraftServer getServer() {
        return server;
    }

    public World init() {
        return this;
    }

    protected void saveData() {
    }

    public NamedObjectRegistry getStorage() {
        return storage;
    }

    protected Widget createBlockRenderer() {
        return null;
    }

    protected void calculateInitialSkylight() {
    }

    protected void calculateInitialWeather() {
    }

    protected void onEntityAdded(Entity entity) {
    }

    protected void onEntityRemoved(Entity entity) {
    }

    // Removes a player from this world's lists at once (a dimension change).
    public void removePlayerEntity(Entity player) {
    }

    public void removeEntity(Entity entity) {
    }

    protected void updateBlocks() {
    }

    protected void tickChunk(int x, int z, Chunk chunk) {
    }

    public void tick() {
    }

    public void setTotalWorldTime(long time) {
    }

    public void setWorldTime(long time) {
    }

    public boolean isChunkLoaded(int x, int z, boolean allowEmpty) {
        return false;
    }

    public void spawnEffect(double x, double y, double z, double motionX, double motionY, double motionZ, CompoundTag tag) {
    }

    protected void tickEnvironment() {
    }

    protected int getViewDistance() {
        return 0;
    }

    public void disconnect() {
    }

    public TraceLogger addWorldInfoToCrashReport(CrashReport2 report) {
        return null;
    }

    public void markBlockRangeForRenderUpdate(int x1, int y1, int z1, int x2, int y2, int z2) {
    }

    public float getCelestialAngle(float partialTicks) {
        return 0.0F;
    }

    public boolean isAABBInMaterial(AxisAlignedBB2 box, Material material) {
        return false;
    }

    public Explosion createExplosion(Entity exploder, double x, double y, double z, float size, boolean damagesTerrain) {
        return null;
    }

    public Explosion createExplosion(Entity exploder, double x, double y, double z, float size, boolean flaming, boolean damagesTerrain) {
        return null;
    }

    public boolean addWeatherEffect(Entity entity) {
        return false;
    }

    public int getLightFromNeighbors(IntPos3 pos) {
        return 0;
    }
}
