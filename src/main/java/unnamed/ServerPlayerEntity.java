package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServerPlayerEntity extends PlayerEntity implements ContainerListener {
	private static final Logger LOGGER;
	public PlayNetworkHandler connection;
	public final MinecraftServer server;
	public final PlayerInteractionManager interactionManager;
	public final List<ChunkPos> pendingChunks;
	private final List<Integer> entityIdsToDestroy;
	private final StatsFile advancements;
	private String language = ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[0]];
	private int windowId;
	private float lastHealth;
	private int lastFoodLevel;
	private boolean wasSaturationEmpty;
	private boolean allowsListing;
	private int lastSentExperience;
	private int damageCooldown;
	private PlayerEntity.ChatVisibility chatVisibility;
	private long lastActionTime;
	private Entity cameraEntity;
	public double trackedPosX;
	public double trackedPosZ;
	public boolean wokeUp;
	public int ping;
	public boolean hasSeenCredits;
	private float lastScore;
	private static int[] intConstants;
	private static String[] decodedStrings;
	private static String[] fileNameSegments;

	public ServerPlayerEntity(final MinecraftServer server, final ServerWorld world, final GameProfile profile, final PlayerInteractionManager interactionManager) {
		super(world, profile);
		this.pendingChunks = Lists.newLinkedList();
		this.entityIdsToDestroy = Lists.newLinkedList();
		this.lastScore = Float.MIN_VALUE;
		this.lastHealth = -1.0E8f;
		this.lastFoodLevel = ServerPlayerEntity.intConstants[1];
		this.wasSaturationEmpty = ServerPlayerEntity.intConstants[2] != 0;
		this.lastSentExperience = ServerPlayerEntity.intConstants[1];
		this.damageCooldown = ServerPlayerEntity.intConstants[3];
		this.allowsListing = ServerPlayerEntity.intConstants[2] != 0;
		this.lastActionTime = System.currentTimeMillis();
		this.cameraEntity = null;
		interactionManager.player = this;
		this.interactionManager = interactionManager;
		BlockPos spawn = world.getSpawnPoint();
		if (!world.provider.hasNoSky() && world.getWorldInfo().getGameType() != WorldSettings.GameType.ADVENTURE) {
			int radius = Math.max(ServerPlayerEntity.intConstants[4], server.aw() - ServerPlayerEntity.intConstants[5]);
			final int distance = MathHelper.floor(world.getWorldBorder().getClosestDistance(spawn.getX(), spawn.getZ()));
			if (distance < radius) {
				radius = distance;
			}
			if (distance <= ServerPlayerEntity.intConstants[2]) {
				radius = ServerPlayerEntity.intConstants[2];
			}
			// random spawn offset within the computed radius
			spawn = world.getTopSolidOrLiquidBlock(spawn.add(this.rand.nextInt(radius * ServerPlayerEntity.intConstants[6]) - radius, ServerPlayerEntity.intConstants[0], this.rand.nextInt(radius * ServerPlayerEntity.intConstants[6]) - radius));
		}
		this.server = server;
		this.advancements = server.ap().getStatsFile((PlayerEntity) this);
		this.stepHeight = 0.0f;
		this.moveTo(spawn, 0.0f, 0.0f);
		while (!world.getCollisionBoxes(this, this.getBoundingBox()).isEmpty() && this.posY < 255.0) {
			this.setPosition(this.posX, this.posY + 1.0, this.posZ);
		}
	}

	private void sendBlockEntityUpdate(final BlockEntity blockEntity) {
		if (blockEntity != null) {
			final Packet descriptionPacket = blockEntity.getDescriptionPacket();
			if (descriptionPacket != null) {
				this.connection.sendPacket(descriptionPacket);
			}
		}
	}

	@Override
	public void tick() {
		this.interactionManager.tick();
		--this.damageCooldown;
		if (this.invulnerableTime > 0) {
			this.invulnerableTime -= ServerPlayerEntity.intConstants[2];
		}
		this.openContainer.detectAndSendChanges();
		if (!this.world.isRemote && !this.openContainer.canInteractWith((PlayerEntity) this)) {
			this.closeContainer();
			this.openContainer = this.playerContainer;
		}
		while (!this.entityIdsToDestroy.isEmpty()) {
			final int min = Math.min(this.entityIdsToDestroy.size(), ServerPlayerEntity.intConstants[10]);
			final int[] array = new int[min];
			final Iterator<Integer> iterator = this.entityIdsToDestroy.iterator();
			int index = ServerPlayerEntity.intConstants[0];
			while (iterator.hasNext() && index < min) {
				array[index++] = iterator.next();
				iterator.remove();
			}
			this.connection.sendPacket(new DestroyEntitiesPacket(array));
		}
		if (!this.pendingChunks.isEmpty()) {
			final List<Chunk> chunks = Lists.newArrayList();
			final Iterator<ChunkPos> chunkIterator = this.pendingChunks.iterator();
			final List<BlockEntity> blockEntities = Lists.newArrayList();
			while (chunkIterator.hasNext() && chunks.size() < ServerPlayerEntity.intConstants[11]) {
				final ChunkPos chunkPos = chunkIterator.next();
				if (chunkPos != null) {
					if (this.world.isBlockLoaded(new BlockPos(chunkPos.x << ServerPlayerEntity.intConstants[12], ServerPlayerEntity.intConstants[0], chunkPos.z << ServerPlayerEntity.intConstants[12]))) {
						final Chunk chunk = this.world.getChunk(chunkPos.x, chunkPos.z);
						if (chunk.isPopulated()) {
							chunks.add(chunk);
							blockEntities.addAll(((ServerWorld)this.world).getTileEntitiesIn(chunkPos.x * ServerPlayerEntity.intConstants[13], ServerPlayerEntity.intConstants[0], chunkPos.z * ServerPlayerEntity.intConstants[13], chunkPos.x * ServerPlayerEntity.intConstants[13] + ServerPlayerEntity.intConstants[13], ServerPlayerEntity.intConstants[14], chunkPos.z * ServerPlayerEntity.intConstants[13] + ServerPlayerEntity.intConstants[13]));
							chunkIterator.remove();
						}
					}
				}
				else {
					chunkIterator.remove();
				}
			}
			if (!chunks.isEmpty()) {
				if (chunks.size() == ServerPlayerEntity.intConstants[2]) {
					this.connection.sendPacket(new ChunkDataPacket(chunks.get(ServerPlayerEntity.intConstants[0]), ServerPlayerEntity.intConstants[2] != 0, ServerPlayerEntity.intConstants[15]));
				}
				else {
					this.connection.sendPacket(new ChunkBulkPacket(chunks));
				}
				final Iterator<BlockEntity> blockEntityIterator = blockEntities.iterator();
				while (blockEntityIterator.hasNext()) {
					this.sendBlockEntityUpdate(blockEntityIterator.next());
				}
				final Iterator<Chunk> sentChunkIterator = chunks.iterator();
				while (sentChunkIterator.hasNext()) {
					this.getWorldServer().getEntityTracker().sendChunkEntities(this, sentChunkIterator.next());
				}
			}
		}
		final Entity cameraEntity = this.getCameraEntity();
		if (cameraEntity != this) {
			if (!cameraEntity.isAlive()) {
				this.setSpectatingEntity(this);
			}
			else {
				this.setPositionAndRotation(cameraEntity.posX, cameraEntity.posY, cameraEntity.posZ, cameraEntity.yaw, cameraEntity.pitch);
				this.server.ap().updateMovingPlayer(this);
				if (this.isSneaking()) {
					this.setSpectatingEntity(this);
				}
			}
		}
	}

	public void resetLastHealth() {
		this.lastHealth = -1.0E8f;
	}

	public void tickPlayerState() {
		try {
			super.tick();
			for (int slot = ServerPlayerEntity.intConstants[0]; slot < this.inventory.getSizeInventory(); ++slot) {
				final ItemStack stack = this.inventory.getStackInSlot(slot);
				if (stack != null && stack.getItem().isComplex()) {
					final Packet packet = ((ComplexItem)stack.getItem()).createUpdatePacket(stack, this.world, this);
					if (packet != null) {
						this.connection.sendPacket(packet);
					}
				}
			}
			if (this.getHealth() != this.lastHealth || this.lastFoodLevel != this.foodStats.getFoodLevel() || (this.foodStats.getSaturationLevel() == 0.0f) != this.wasSaturationEmpty) {
				this.connection.sendPacket(new HealthPacket(this.getHealth(), this.foodStats.getFoodLevel(), this.foodStats.getSaturationLevel()));
				this.lastHealth = this.getHealth();
				this.lastFoodLevel = this.foodStats.getFoodLevel();
				this.wasSaturationEmpty = (this.foodStats.getSaturationLevel() == 0.0f);
			}
			if (this.getHealth() + this.getAbsorption() != this.lastScore) {
				this.lastScore = this.getHealth() + this.getAbsorption();
				final Collection<ScoreObjective> objectives = this.getStatsCollection().getObjectivesForCriteria(ScoreCriteria.HEALTH);
				final Iterator<ScoreObjective> iterator = objectives.iterator();
				while (iterator.hasNext()) {
					this.getStatsCollection().getScore(this.getDimension(), iterator.next()).updateForPlayers(Arrays.asList(new PlayerEntity[] { this }));
				}
			}
			if (this.currentLevel != this.lastSentExperience) {
				this.lastSentExperience = this.currentLevel;
				this.connection.sendPacket(new ExperiencePacket(this.xpProgress, this.currentLevel, this.xpTotal));
			}
			if (this.ticks % ServerPlayerEntity.intConstants[16] * ServerPlayerEntity.intConstants[4] == 0 && !this.getAdvancements().hasUnlocked(Achievements.EXPLORE_ALL_BIOMES)) {
				this.updateUnlockedAchievements();
			}
		}
		catch (Throwable t) {
			final CrashReport report = CrashReport.create(t, ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[12]]);
			this.addCrashInfo(report.addCategory(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[4]]));
			throw new ReportedException(report);
		}
	}

	@Override
	public void writeEntityToNBT(final NbtCompound nbt) {
		super.writeEntityToNBT(nbt);
		nbt.setInteger(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[8]], this.interactionManager.getGameType().getId());
	}

	@Override
	public void readEntityFromNBT(final NbtCompound nbt) {
		super.readEntityFromNBT(nbt);
		if (nbt.hasKey(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[2]], ServerPlayerEntity.intConstants[7])) {
			if (MinecraftServer.N().ax()) {
				this.interactionManager.setGameType(MinecraftServer.N().m());
			}
			else {
				this.interactionManager.setGameType(WorldSettings.GameType.getById(nbt.getInteger(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[6]])));
			}
		}
	}

	@Override
	protected void updateFallState(final double fallDistance, final boolean onGround, final Block block, final BlockPos pos) {
	}

	@Override
	protected void onItemUseFinish() {
		this.connection.sendPacket(new EntityStatusPacket(this, (byte)ServerPlayerEntity.intConstants[20]));
		super.onItemUseFinish();
	}

	@Override
	protected void onEffectAdded(final PotionEffect effect) {
		super.onEffectAdded(effect);
		this.connection.sendPacket(new EntityEffectPacket(this.getEntityId(), effect));
	}

	@Override
	protected void onEffectChanged(final PotionEffect effect, final boolean reapply) {
		super.onEffectChanged(effect, reapply);
		this.connection.sendPacket(new EntityEffectPacket(this.getEntityId(), effect));
	}

	@Override
	protected void onEffectRemoved(final PotionEffect effect) {
		super.onEffectRemoved(effect);
		this.connection.sendPacket(new RemoveEntityEffectPacket(this.getEntityId(), effect));
	}

	@Override
	public void onItemPickup(final Entity entity, final int count) {
		super.onItemPickup(entity, count);
		this.openContainer.detectAndSendChanges();
	}

	@Override
	protected void wakeUp() {
		if (this.isSpectator()) {
			this.wakeUpSpectator();
			this.setSleeping(ServerPlayerEntity.intConstants[2] != 0);
		}
		else {
			super.wakeUp();
		}
		this.getWorldServer().getEntityTracker().updateTrackedPlayer(this);
	}

	public void setSpectatingEntity(final Entity target) {
		final Entity previousCamera = this.getCameraEntity();
		this.cameraEntity = ((target == null) ? ((Entity)this) : target);
		if (previousCamera != this.cameraEntity) {
			this.connection.sendPacket(new CameraPacket(this.cameraEntity));
			this.setPositionAndUpdate(this.cameraEntity.posX, this.cameraEntity.posY, this.cameraEntity.posZ);
		}
	}

	public Entity getCameraEntity() {
		return (this.cameraEntity == null) ? this : this.cameraEntity;
	}

	@Override
	public boolean canUseExit(final ServerPlayerEntity player) {
		return player.isSpectator() ? (this.getCameraEntity() == this) : (!this.isSpectator() && super.canUseExit(player));
	}

	protected void updateUnlockedAchievements() {
		final Biome biome = this.world.getBiome(new BlockPos(MathHelper.floor(this.posX), ServerPlayerEntity.intConstants[0], MathHelper.floor(this.posZ)));
		final String biomeName = biome.biomeName;
		JsonStringSet exploredBiomes = (JsonStringSet)this.getAdvancements().getProgress((Stat)Achievements.EXPLORE_ALL_BIOMES);
		if (exploredBiomes == null) {
			exploredBiomes = this.getAdvancements().setProgress(Achievements.EXPLORE_ALL_BIOMES, new JsonStringSet());
		}
		exploredBiomes.add(biomeName);
		if (this.getAdvancements().canUnlock(Achievements.EXPLORE_ALL_BIOMES) && exploredBiomes.size() >= Biome.explorationBiomes.size()) {
			final Set<Biome> remainingBiomes = Sets.newHashSet(Biome.explorationBiomes);
			final Iterator iterator = exploredBiomes.iterator();
			while (iterator.hasNext()) {
				final String exploredName = (String)iterator.next();
				final Iterator<Biome> biomeIterator = remainingBiomes.iterator();
				while (biomeIterator.hasNext()) {
					if (biomeIterator.next().biomeName.equals(exploredName)) {
						biomeIterator.remove();
					}
				}
				if (remainingBiomes.isEmpty()) {
					break;
				}
			}
			if (remainingBiomes.isEmpty()) {
				this.awardStat(Achievements.EXPLORE_ALL_BIOMES);
			}
		}
	}

	@Override
	public void onDeath() {
		super.onDeath();
		this.connection.sendPacket(new CombatEventPacket(this.getPlayerStatus(), CombatEventPacket.Event.ENTER_COMBAT));
	}

	@Override
	public void updateStatistic(final Stat stat, final int amount) {
		if (stat == null) {
			return;
		}
		this.advancements.increaseStat(this, stat, amount);
		for (final Object objective : this.getStatsCollection().getObjectivesForCriteria(stat.getCriteria())) {
			this.getStatsCollection().getScore(this.getDimension(), (ScoreObjective)objective).add(amount);
		}
		if (this.advancements.hasUnsentChanges()) {
			this.advancements.sendStats(this);
		}
	}

	@Override
	public void resetStat(final Stat stat) {
		if (stat == null) {
			return;
		}
		this.advancements.setStat(this, stat, ServerPlayerEntity.intConstants[0]);
		for (final Object objective : this.getStatsCollection().getObjectivesForCriteria(stat.getCriteria())) {
			this.getStatsCollection().getScore(this.getDimension(), (ScoreObjective)objective).set(ServerPlayerEntity.intConstants[0]);
		}
		if (this.advancements.hasUnsentChanges()) {
			this.advancements.sendStats(this);
		}
	}

	@Override
	public boolean canAttackPlayer(final PlayerEntity other) {
		if (!this.isPvpAllowed()) {
			return ServerPlayerEntity.intConstants[0] != 0;
		}
		return super.canAttackPlayer(other);
	}

	private boolean isPvpAllowed() {
		return this.server.aj();
	}

	@Override
	public boolean damage(final DamageSource source, final float amount) {
		if (this.isInvulnerableTo(source)) {
			return ServerPlayerEntity.intConstants[0] != 0;
		}
		final boolean bypassesCooldown = this.server.ae() && this.isPvpAllowed() && ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[18]].equals(source.damageType);
		if (!bypassesCooldown && this.damageCooldown > ServerPlayerEntity.intConstants[0] && source != DamageSource.OUT_OF_WORLD) {
			return ServerPlayerEntity.intConstants[0] != 0;
		}
		if (source instanceof EntityDamageSource) {
            final Entity attacker = source.getEntity();
            if (attacker instanceof PlayerEntity && !this.canAttackPlayer((PlayerEntity) attacker)) {
                return false;
            }
            if (attacker instanceof ArrowEntity) {
                final ArrowEntity arrow = (ArrowEntity) attacker;
                if (arrow.shootingEntity instanceof PlayerEntity && !this.canAttackPlayer((PlayerEntity) arrow.shootingEntity)) {
                    return false;
                }
            }
        }
		return super.damage(source, amount);
	}

	public void updateSupportingBlock(final double fallDistance, final boolean onGround) {
		final int blockX = MathHelper.floor(this.posX);
		final int blockY = MathHelper.floor(this.posY - 0.20000000298023224);
		final int blockZ = MathHelper.floor(this.posZ);
		BlockPos pos = new BlockPos(blockX, blockY, blockZ);
		Block block = this.world.getBlockState(pos).getBlock();
		if (block.getMaterial() == Material.AIR) {
			// standing on top of a fence, wall or gate: use the block below
			final Block blockBelow = this.world.getBlockState(pos.down()).getBlock();
			if (blockBelow instanceof FenceBlock || blockBelow instanceof WallBlock || blockBelow instanceof FenceGateBlock) {
				pos = pos.down();
				block = this.world.getBlockState(pos).getBlock();
			}
		}
		super.updateFallState(fallDistance, onGround, block, pos);
	}

	@Override
	public void openContainer(final InteractionObject interactionObject) {
		this.nextWindowId();
		this.connection.sendPacket(new OpenWindowPacket(this.windowId, interactionObject.getGuiId(), interactionObject.getDisplayName()));
		this.openContainer = interactionObject.createContainer(this.inventory, this);
		this.openContainer.windowId = this.windowId;
		this.openContainer.addListener((ContainerListener) this);
	}

	@Override
	public void openNamedContainer(final Merchant merchant) {
		this.nextWindowId();
		this.openContainer = new MerchantContainer(this.inventory, merchant, this.world);
		this.openContainer.windowId = this.windowId;
		this.openContainer.addListener((ContainerListener) this);
		final Inventory merchantInventory = ((MerchantContainer)this.openContainer).getMerchantInventory();
		final TextComponent displayName = merchant.getDisplayName();
		this.connection.sendPacket(new OpenWindowPacket(this.windowId, ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[22]], displayName, merchantInventory.getSizeInventory()));
		final MerchantRecipeList recipes = merchant.getRecipes(this);
		if (recipes != null) {
			final PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
			buffer.writeInt(this.windowId);
			recipes.writeToBuf(buffer);
			this.connection.sendPacket(new CustomPayloadPacket(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[23]], buffer));
		}
	}

	@Override
	public void openHorseContainer(final HorseEntity horse, final Inventory horseInventory) {
		if (this.openContainer != this.playerContainer) {
			this.closeContainer();
		}
		this.nextWindowId();
		this.connection.sendPacket(new OpenWindowPacket(this.windowId, ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[24]], horseInventory.getDisplayName(), horseInventory.getSizeInventory(), horse.getEntityId()));
		this.openContainer = new HorseContainer(this.inventory, horseInventory, horse, this);
		this.openContainer.windowId = this.windowId;
		this.openContainer.addListener((ContainerListener) this);
	}

	@Override
	public void openInventory(final Inventory chest) {
		if (this.openContainer != this.playerContainer) {
			this.closeContainer();
		}
		if (chest instanceof LockableInventory) {
            final LockableInventory lockable = (LockableInventory) chest;
            if (lockable.isLocked() && !this.canOpen(lockable.getLockCode()) && !this.isSpectator()) {
                this.connection.sendPacket(new ChatPacket(new TranslatableText(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[20]], new Object[] { chest.getDisplayName() }), (byte) ServerPlayerEntity.intConstants[6]));
                this.connection.sendPacket(new SoundEffectPacket(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[11]], this.posX, this.posY, this.posZ, 1.0f, 1.0f));
                return;
            }
        }
		this.nextWindowId();
		if (chest instanceof InteractionObject) {
			this.connection.sendPacket(new OpenWindowPacket(this.windowId, ((InteractionObject)chest).getGuiId(), chest.getDisplayName(), chest.getSizeInventory()));
			this.openContainer = ((InteractionObject)chest).createContainer(this.inventory, this);
		}
		else {
			this.connection.sendPacket(new OpenWindowPacket(this.windowId, ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[21]], chest.getDisplayName(), chest.getSizeInventory()));
			this.openContainer = new ChestContainer(this.inventory, chest, this);
		}
		this.openContainer.windowId = this.windowId;
		this.openContainer.addListener((ContainerListener) this);
	}

	@Override
	public void closeContainer() {
		this.connection.sendPacket(new CloseWindowPacket(this.openContainer.windowId));
		this.closeCurrentContainer();
	}

	public void closeCurrentContainer() {
		this.openContainer.onContainerClosed((PlayerEntity) this);
		this.openContainer = this.playerContainer;
	}

	public void setEntityActionState(final float yaw, final float pitch, final boolean viewDirty, final boolean sneaking) {
		if (this.vehicle != null) {
			if (yaw >= -1.0f & yaw <= 1.0f) {
				this.viewYaw = yaw;
			}
			if (pitch >= -1.0f & pitch <= 1.0f) {
				this.viewPitch = pitch;
			}
			this.viewDirty = viewDirty;
			this.setSneaking(sneaking);
		}
	}

	@Override
	public void updateHealth() {
		super.updateHealth();
		this.connection.sendPacket(new CombatEventPacket(this.getPlayerStatus(), CombatEventPacket.Event.END_COMBAT));
	}

	public void addCurrentContainerListener() {
		this.openContainer.addListener((ContainerListener) this);
	}

	@Override
	public void setPositionAndUpdate(final double x, final double y, final double z) {
		this.connection.teleport(x, y, z, this.yaw, this.pitch);
	}

	@Override
	public void spectate(final Entity target) {
		if (this.interactionManager.getGameType() == WorldSettings.GameType.SPECTATOR) {
			this.setSpectatingEntity(target);
		}
		else {
			super.spectate(target);
		}
	}

	@Override
	public BlockPos getBlockPos() {
		return new BlockPos(this.posX, this.posY + 0.5, this.posZ);
	}

	@Override
	public void changeDimension(int dimensionId) {
		if (this.dimension == ServerPlayerEntity.intConstants[2] && dimensionId == ServerPlayerEntity.intConstants[2]) {
			this.awardStat(Achievements.END_RETURN);
			this.world.removeEntity(this);
			this.wokeUp = (ServerPlayerEntity.intConstants[2] != 0);
			this.connection.sendPacket(new GameStateChangePacket(ServerPlayerEntity.intConstants[12], 0.0f));
		}
		else {
			if (this.dimension == 0 && dimensionId == ServerPlayerEntity.intConstants[2]) {
				this.awardStat(Achievements.ENTER_END);
				final BlockPos spawnCoordinate = this.server.a(dimensionId).getSpawnCoordinate();
				if (spawnCoordinate != null) {
					this.connection.teleport(spawnCoordinate.getX(), spawnCoordinate.getY(), spawnCoordinate.getZ(), 0.0f, 0.0f);
				}
				dimensionId = ServerPlayerEntity.intConstants[2];
			}
			else {
				this.awardStat(Achievements.ENTER_PORTAL);
			}
			this.server.ap().transferToDimension(this, dimensionId);
			this.lastSentExperience = ServerPlayerEntity.intConstants[9];
			this.lastHealth = -1.0f;
			this.lastFoodLevel = ServerPlayerEntity.intConstants[9];
		}
	}

	@Override
	public void onAttackEntity(final Entity target) {
		this.getWorldServer().getEntityTracker().sendToTrackingAndSelf(this, new AnimationPacket(target, ServerPlayerEntity.intConstants[12]));
	}

	@Override
	public void onMount(final Entity target) {
		this.getWorldServer().getEntityTracker().sendToTrackingAndSelf(this, new AnimationPacket(target, ServerPlayerEntity.intConstants[4]));
	}

	@Override
	public void wakeUpPlayer(final boolean immediately, final boolean updateSleepFlag, final boolean setSpawn) {
		if (this.isSleeping()) {
			this.getWorldServer().getEntityTracker().sendToTrackingAndSelf(this, new AnimationPacket(this, ServerPlayerEntity.intConstants[6]));
		}
		super.wakeUpPlayer(immediately, updateSleepFlag, setSpawn);
		if (this.connection != null) {
			this.connection.teleport(this.posX, this.posY, this.posZ, this.yaw, this.pitch);
		}
	}

	@Override
	public PlayerEntity.SleepResult trySleep(final BlockPos bedPos) {
		final PlayerEntity.SleepResult result = super.trySleep(bedPos);
		if (result == PlayerEntity.SleepResult.OK) {
			final Packet useBedPacket = new UseBedPacket(this, bedPos);
			this.getWorldServer().getEntityTracker().sendToTracking(this, useBedPacket);
			this.connection.teleport(this.posX, this.posY, this.posZ, this.yaw, this.pitch);
			this.connection.sendPacket(useBedPacket);
		}
		return result;
	}

	@Override
	public void mountEntity(final Entity entity) {
		final Entity previousVehicle = this.vehicle;
		super.mountEntity(entity);
		if (entity != previousVehicle) {
			this.connection.sendPacket(new AttachEntityPacket(ServerPlayerEntity.intConstants[0], this, this.vehicle));
			this.connection.teleport(this.posX, this.posY, this.posZ, this.yaw, this.pitch);
		}
	}

	@Override
	public void copyFrom(final PlayerEntity oldPlayer, final boolean keepEverything) {
		super.copyFrom(oldPlayer, keepEverything);
		this.lastSentExperience = -1;
		this.lastHealth = -1.0f;
		this.lastFoodLevel = -1;
		this.entityIdsToDestroy.addAll(((ServerPlayerEntity)oldPlayer).entityIdsToDestroy);
	}

	@Override
	public void onContainerItemsChanged(final Container container, final List<ItemStack> items) {
		this.connection.sendPacket(new WindowItemsPacket(container.windowId, items));
		this.connection.sendPacket(new SetSlotPacket(-1, -1, this.inventory.getCursorStack()));
	}

	@Override
	public void onSlotChanged(final Container container, final int slot, final ItemStack stack) {
		if (!(container.getSlot(slot) instanceof CraftingResultSlot)) {
			if (!this.hasSeenCredits) {
				this.connection.sendPacket(new SetSlotPacket(container.windowId, slot, stack));
			}
		}
	}

	public void updateHeldItem() {
		if (this.hasSeenCredits) {
			return;
		}
		this.connection.sendPacket(new SetSlotPacket(ServerPlayerEntity.intConstants[9], ServerPlayerEntity.intConstants[9], this.inventory.getCursorStack()));
	}

	public void updateClientSettings(final ClientSettingsPacket packet) {
		this.language = packet.getLanguage();
		this.chatVisibility = packet.getChatVisibility();
		this.allowsListing = packet.allowsListing();
		this.getDataWatcher().updateObject(ServerPlayerEntity.intConstants[11], Byte.valueOf((byte)packet.getModelParts()));
	}

	public void sendResourcePack(final String url, final String hash) {
		this.connection.sendPacket(new ResourcePackPacket(url, hash));
	}

	public ServerWorld getWorldServer() {
		return (ServerWorld)this.world;
	}

	@Override
	public void setGameMode(final WorldSettings.GameType gameType) {
		this.interactionManager.setGameType(gameType);
		this.connection.sendPacket(new GameStateChangePacket(ServerPlayerEntity.intConstants[8], gameType.getId()));
		if (gameType == WorldSettings.GameType.SPECTATOR) {
			this.mountEntity((Entity) null);
		}
		else {
			this.setSpectatingEntity((Entity) this);
		}
		this.syncAbilities();
		this.markPotionsDirty();
	}

	@Override
	public boolean isSpectator() {
		return this.interactionManager.getGameType() == WorldSettings.GameType.SPECTATOR;
	}

	public TextComponent getTabListName() {
		return null;
	}

	@Override
	public void sendMessage(final TextComponent message) {
		this.connection.sendPacket(new ChatPacket(message));
	}

	@Override
	public boolean canUseCommand(final int permissionLevel, final String command) {
		if (ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[13]].equals(command) && !this.server.ae()) {
			return ServerPlayerEntity.intConstants[2] != 0;
		}
		if (!ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[26]].equals(command) && !ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[27]].equals(command) && !ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[28]].equals(command) && !ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[16]].equals(command)) {
			if (this.server.ap().canSendCommands(this.getGameProfile())) {
				final OpEntry entry = (OpEntry)this.server.ap().getOps().getEntry(this.getGameProfile());
				if (entry != null) {
					return entry.getPermissionLevel() >= permissionLevel;
				}
				return this.server.p() >= permissionLevel;
			}
			return ServerPlayerEntity.intConstants[0] != 0;
		}
		return ServerPlayerEntity.intConstants[2] != 0;
	}

	public String getRemoteAddress() {
		String string = this.connection.networkManager.getRemoteAddress().toString();
		string = string.substring(string.indexOf(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[29]]) + ServerPlayerEntity.intConstants[2]);
		string = string.substring(ServerPlayerEntity.intConstants[0], string.indexOf(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[30]]));
		return string;
	}

	public void handlePortalUpdate() {
		if (this.portal != null) {
			this.portal.mountEntity((Entity) this);
		}
		if (this.needsSync) {
			this.wakeUpPlayer(ServerPlayerEntity.intConstants[2] != 0, ServerPlayerEntity.intConstants[0] != 0, ServerPlayerEntity.intConstants[0] != 0);
		}
	}

	@Override
	public void syncAbilities() {
		if (this.connection == null) {
			return;
		}
		this.connection.sendPacket(new AbilitiesPacket(this.abilities));
		this.wakeUp();
	}

	public StatsFile getAdvancements() {
		return this.advancements;
	}

	private void nextWindowId() {
		this.windowId = this.windowId % ServerPlayerEntity.intConstants[19] + ServerPlayerEntity.intConstants[2];
	}

	@Override
	public void setItemInUse(final ItemStack stack, final int duration) {
		super.setItemInUse(stack, duration);
		if (stack != null && stack.getItem() != null && stack.getItem().getUseAction(stack) == UseAction.EAT) {
			this.getWorldServer().getEntityTracker().sendToTrackingAndSelf(this, new AnimationPacket(this, ServerPlayerEntity.intConstants[8]));
		}
	}

	@Override
	public void openEditSign(final SignBlockEntity sign) {
		sign.setPlayer(this);
		this.connection.sendPacket(new SignEditorOpenPacket(sign.getPos()));
	}

	public long getLastActionTime() {
		return this.lastActionTime;
	}

	public void queueEntityDestroy(final Entity entity) {
		if (entity instanceof PlayerEntity) {
			this.connection.sendPacket(new DestroyEntitiesPacket(new int[] { entity.getEntityId() }));
		}
		else {
			this.entityIdsToDestroy.add(entity.getEntityId());
		}
	}

	@Override
	public void onItemAdded(final ItemStack stack) {
		final Item item = stack.getItem();
		if (item == Items.WRITTEN_BOOK) {
			this.connection.sendPacket(new CustomPayloadPacket(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[25]], new PacketBuffer(Unpooled.buffer())));
		}
	}

	public void updateLastActionTime() {
		this.lastActionTime = MinecraftServer.az();
	}

	@Override
	public void sendInventory(final Container container, final Inventory source) {
		for (int field = ServerPlayerEntity.intConstants[0]; field < source.getFieldCount(); ++field) {
			this.connection.sendPacket(new WindowPropertyPacket(container.windowId, field, source.getField(field)));
		}
	}

	@Override
	public void onPropertyChanged(final Container container, final int property, final int value) {
		this.connection.sendPacket(new WindowPropertyPacket(container.windowId, property, value));
	}

	public PlayerEntity.ChatVisibility getChatVisibility() {
		return this.chatVisibility;
	}

	static {
		initIntConstants();
		splitFileNameSegments();
		initDecodedStrings();
		LOGGER = LogManager.getLogger();
	}
	
	private static void splitFileNameSegments() {
        final String fileName = new Exception().getStackTrace()[ServerPlayerEntity.intConstants[0]].getFileName();
        ServerPlayerEntity.fileNameSegments = fileName.substring(fileName.indexOf("") + ServerPlayerEntity.intConstants[2], fileName.lastIndexOf("")).split("");
    }
	
	private static void initIntConstants() {
        ServerPlayerEntity.intConstants = new int[42];
        ServerPlayerEntity.intConstants[0] = (0x45 ^ 0x68) & ~(0xba ^ 0x97);
        ServerPlayerEntity.intConstants[1] = -(25236572 + 9861321 - 30644419 + 25996717 + (12143413 + 4505273 - -1393921 + 21867390)
                - (640644 + 6248805 - 1027568 + 2382596) + (201341 + 52640 - 38561 + 80551 << (0x97 ^ 0x90)));
        ServerPlayerEntity.intConstants[2] = " ".length();
        ServerPlayerEntity.intConstants[3] = ("   ".length() << (" ".length() << " ".length()) ^ "   ".length())
                << (" ".length() << " ".length());
        ServerPlayerEntity.intConstants[4] = (0x27 ^ 0x64) << " ".length() ^ 38 + 39 - 1 + 55;
        ServerPlayerEntity.intConstants[5] = "   ".length() << " ".length();
        ServerPlayerEntity.intConstants[6] = " ".length() << " ".length();
        ServerPlayerEntity.intConstants[7] = 0x9c ^ 0xa9 ^ (0xae ^ 0x85) << " ".length();
        ServerPlayerEntity.intConstants[8] = "   ".length();
        ServerPlayerEntity.intConstants[9] = -" ".length();
        ServerPlayerEntity.intConstants[10] = 18167499 + 1734362339 - -239333151 + 155620658;
        ServerPlayerEntity.intConstants[11] = ((0x5f ^ 0x76) << " ".length() ^ (0x25 ^ 0x72)) << " ".length();
        ServerPlayerEntity.intConstants[12] = " ".length() << (" ".length() << " ".length());
        ServerPlayerEntity.intConstants[13] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        ServerPlayerEntity.intConstants[14] = " ".length() << (" ".length() << "   ".length());
        ServerPlayerEntity.intConstants[15] = (826 + 2587 - -6957 + 2479 << " ".length()) + (19029 + 12542 - 3447 + 2141 << " ".length())
                - (158 + 980 - -387 + 15430 << " ".length()) + (1366 + 11762 - 8667 + 8756);
        ServerPlayerEntity.intConstants[16] = (0x41 ^ 0x44) << (" ".length() << " ".length());
        ServerPlayerEntity.intConstants[17] = 0x5e ^ 0x3f ^ (0x5e ^ 0x6d) << " ".length();
        ServerPlayerEntity.intConstants[18] = " ".length() << "   ".length();
        ServerPlayerEntity.intConstants[19] = (0xa9 ^ 0xb0 ^ (0x62 ^ 0x69) << " ".length() & ~((0x71 ^ 0x7a) << " ".length()))
                << (" ".length() << " ".length());
        ServerPlayerEntity.intConstants[20] = 0x7a ^ 0x1f ^ (0x22 ^ 0x39) << (" ".length() << " ".length());
        ServerPlayerEntity.intConstants[21] = 0x75 ^ 0x7e;
        ServerPlayerEntity.intConstants[22] = "   ".length() << (" ".length() << " ".length());
        ServerPlayerEntity.intConstants[23] = 1 ^ 0xc;
        ServerPlayerEntity.intConstants[24] = (102 + 45 - 32 + 16 ^ (0x5c ^ 0x7d) << (" ".length() << " ".length())) << " ".length();
        ServerPlayerEntity.intConstants[25] = 0x9d ^ 0x92;
        ServerPlayerEntity.intConstants[26] = 0xab ^ 0xba;
        ServerPlayerEntity.intConstants[27] = (88 + 76 - 127 + 112 ^ (0x1c ^ 0x3b) << (" ".length() << " ".length())) << " ".length();
        ServerPlayerEntity.intConstants[28] = 0x93 ^ 0x80;
        ServerPlayerEntity.intConstants[29] = 0x26 ^ 0x33;
        ServerPlayerEntity.intConstants[30] = (0x48 ^ 0x43) << " ".length();
        ServerPlayerEntity.intConstants[31] = 0xa2 ^ 0xb5;
        ServerPlayerEntity.intConstants[32] = "   ".length() << "   ".length();
        ServerPlayerEntity.intConstants[33] = (0x6b ^ 0x6c) << "   ".length() ^ (0x76 ^ 0x57);
        ServerPlayerEntity.intConstants[34] = ((0x54 ^ 0x65) << " ".length() ^ (0xd7 ^ 0xb8)) << " ".length();
        ServerPlayerEntity.intConstants[35] = (0x88 ^ 0xab) << (" ".length() << " ".length()) ^ 102 + 126 - 210 + 133;
        ServerPlayerEntity.intConstants[36] = (0x77 ^ 0x70) << (" ".length() << " ".length());
        ServerPlayerEntity.intConstants[37] = (0x99 ^ 0x8c) << "   ".length() ^ 141 + 158 - 248 + 130;
        ServerPlayerEntity.intConstants[38] = ((0x5c ^ 0x71) << " ".length() ^ (0x54 ^ 1)) << " ".length();
        ServerPlayerEntity.intConstants[39] = 0x60 ^ 0x7f;
        ServerPlayerEntity.intConstants[40] = " ".length() << ((0x26 ^ 9) << (" ".length() << " ".length()) ^ 18 + 149 - -6 + 12);
        ServerPlayerEntity.intConstants[41] = 6 ^ 0x27;
    }
	
	@Override
    public void sendStatusMessage(final TextComponent message) {
        this.connection.sendPacket(new ChatPacket(message));
    }
	
	@Override
    public void setFoodLevel(final int amount) {
		super.setFoodLevel(amount);
		this.lastSentExperience = -ServerPlayerEntity.intConstants[2];
	}
	
	@Override
    public void addExperienceLevel(final int levels) {
		super.addExperienceLevel(levels);
		this.lastSentExperience = -ServerPlayerEntity.intConstants[2];
	}
	
    public void syncContainer(final Container container) {
		this.onContainerItemsChanged(container, container.getInventory());
	}
	
	private static void initDecodedStrings() {
		ServerPlayerEntity.decodedStrings = new String[ServerPlayerEntity.intConstants[31]];
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[0]] = digestKeyDecrypt(ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[0]], ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[2]]);
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[2]] = digestKeyDecrypt(ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[6]], ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[8]]);
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[6]] = xorDecodeBase64(ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[12]], ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[4]]);
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[8]] = digestKeyDecrypt(ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[5]], ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[17]]);
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[12]] = digestKeyDecrypt(ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[18]], ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[20]]);
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[4]] = xorDecodeBase64(ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[11]], ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[21]]);
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[5]] = xorDecodeBase64(ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[22]], ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[23]]);
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[17]] = xorDecodeBase64(ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[24]], ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[25]]);
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[18]] = desDecrypt(ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[13]], ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[26]]);
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[20]] = xorDecodeBase64(ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[27]], ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[28]]);
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[11]] = digestKeyDecrypt(ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[16]], ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[29]]);
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[21]] = xorDecodeBase64(ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[30]], ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[31]]);
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[22]] = desDecrypt(ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[32]], ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[33]]);
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[23]] = digestKeyDecrypt(ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[34]], ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[35]]);
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[24]] = digestKeyDecrypt(ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[36]], ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[37]]);
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[25]] = xorDecodeBase64(ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[38]], ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[39]]);
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[13]] = xorDecodeBase64(ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[40]], ServerPlayerEntity.fileNameSegments[ServerPlayerEntity.intConstants[41]]);
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[26]] = xorDecodeBase64("", "");
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[27]] = xorDecodeBase64("", "");
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[28]] = desDecrypt("", "");
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[16]] = desDecrypt("", "");
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[29]] = xorDecodeBase64("", "");
		ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[30]] = digestKeyDecrypt("", "");
		ServerPlayerEntity.fileNameSegments = null;
	}
	
	@Override
	public void die(final DamageSource source) {
		if (this.world.getGameRules().getBoolean(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[5]])) {
            final Team tierLevel = this.getTierLevel();
            if (tierLevel == null || tierLevel.getDeathMessageVisibility() == Team.Visibility.ALWAYS) {
                this.server.ap().sendChatMessage(this.getPlayerStatus().getDeathMessage());
            }
            else if (tierLevel.getDeathMessageVisibility() == Team.Visibility.OWN_TEAM) {
                this.server.ap().sendMessageToTeam(this, this.getPlayerStatus().getDeathMessage());
            }
            else if (tierLevel.getDeathMessageVisibility() == Team.Visibility.OTHER_TEAMS) {
                this.server.ap().sendMessageToOtherTeams(this, this.getPlayerStatus().getDeathMessage());
            }
        }
        if (!this.world.getGameRules().getBoolean(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[17]])) {
            this.inventory.dropAllItems();
        }
        final Collection<ScoreObjective> objectives = this.world.getScoreboard().getObjectivesForCriteria(ScoreCriteria.DEATH_COUNT);
        for (final ScoreObjective objective : objectives) {
            this.getStatsCollection().getScore(this.getDimension(), objective).increment();
        }
        final LivingEntity lastHurtBy = this.getLastHurtBy();
        if (lastHurtBy != null) {
            final EntityList.Egg egg = EntityList.EGGS.get(EntityList.getEntityTypeId(lastHurtBy));
            if (egg != null) {
                this.awardStat(egg.killedByStat);
            }
            lastHurtBy.awardKillScore(this, this.scoreValue);
        }
        this.awardStat(Stats.DEATHS);
        this.resetStat(Stats.TIME_SINCE_DEATH);
        this.getPlayerStatus().reset();
	}
	
	private static String digestKeyDecrypt(String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(ServerPlayerEntity.intConstants[6], secretKeySpec);
            encoded = new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return encoded;
    }
	
	private static String desDecrypt(String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ServerPlayerEntity.intConstants[18]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(ServerPlayerEntity.intConstants[6], secretKeySpec);
            encoded = new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return encoded;
    }
	
	private static String xorDecodeBase64(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ServerPlayerEntity.intConstants[0];
        final char[] encodedChars = encoded.toCharArray();
        for (int length = encodedChars.length, i = ServerPlayerEntity.intConstants[0]; i < length; ++i) {
            final char c = encodedChars[i];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }

}
