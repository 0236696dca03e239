/*
 * A server-side player that keeps one client in step with the world by turning state changes into
 * packets on its connection. Each tick the owner calls onUpdate to sync containers, send queued
 * entity removals and a bounded batch of pending chunks with their block entities, and to follow a
 * spectated camera entity. tickPlayerState runs the base player tick and resends health, food,
 * experience and scoreboard values only when they differ from the last sent copies, which other
 * methods reset to sentinels to force a resend. Containers get a rolling window id and this player
 * as their listener, so container callbacks come back here as slot and property packets. Class
 * loading first builds an integer table, then a string table from it, which every later lookup
 * indexes.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.network.play.server.S06PacketUpdateHealth;
import net.minecraft.block.Block;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;

import net.minecraft.entity.EntityLivingBase;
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

/**
 * As a ContainerListener it receives the callbacks of each container it registers itself on in the
 * open methods and turns them into packets for its own client.
 */
public class ServerPlayerEntity extends EntityPlayer implements ContainerListener {
	private static final Logger LOGGER;
	/**
	 * Nearly every method sends through this without a null check, so it has to be assigned before
	 * the player is ticked or handed packets; only syncAbilities and wakeUpPlayer test it for
	 * null.
	 */
	public PlayerConnection connection;
	public final MinecraftServer server;
	public final InteractionManager interactionManager;
	/**
	 * Chunk coordinates waiting to be sent; onUpdate removes an entry once it is sent or if it is
	 * null, and leaves chunks that are not loaded or not populated for a later tick.
	 */
	public final List<ChunkCoord> pendingChunks;
	/**
	 * Ids of non-player entities whose removal the client has not yet been told about, drained in
	 * full by each onUpdate and carried over to a new instance by copyFrom.
	 */
	private final List<Integer> entityIdsToDestroy;
	private final PlayerStatsFile advancements;
	/**
	 * Initialised from the string table, so that table must already be built; the static
	 * initializer does this before any instance can exist.
	 */
	private String language = ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[0]];
	private int windowId;
	/**
	 * Kept at a sentinel no real health can equal, so the first tickPlayerState always sends a
	 * health packet; resetLastHealth, changeDimension and copyFrom put a sentinel back to force
	 * another.
	 */
	private float lastHealth;
	/**
	 * Set to a large negative constant in the constructor, so the first food comparison in
	 * tickPlayerState always differs and triggers a send.
	 */
	private int lastFoodLevel;
	private boolean wasSaturationEmpty;
	private boolean allowsListing;
	/**
	 * Compared with experienceTotal each tick; writing -1 here, as several methods do, makes the
	 * next tick resend experience.
	 */
	private int lastSentExperience;
	/**
	 * Starts at 60 ticks and drops by one each onUpdate; while it is above zero attackEntityFrom
	 * turns away most damage, and it is allowed to go negative because only the sign is checked.
	 */
	private int damageCooldown;
	private EntityPlayer.ChatVisibility chatVisibility;
	private long lastActionTime;
	/**
	 * Null means the player views through itself; getCameraEntity maps null to this, so readers
	 * should use that method rather than the field.
	 */
	private Entity cameraEntity;
	public double trackedPosX;
	public double trackedPosZ;
	public boolean wokeUp;
	public int ping;
	public boolean hasSeenCredits;
	/**
	 * Float.MIN_VALUE is the smallest positive float, not a negative one, so even a total of 0
	 * health plus absorption differs from it and the first tick updates health objectives.
	 */
	private float lastScore;
	private static int[] intConstants;
	private static String[] decodedStrings;
	private static String[] fileNameSegments;

	/**
	 * Builds the player at the world spawn, optionally spread by a random offset, then raises it
	 * until it no longer collides with blocks.
	 */
	public ServerPlayerEntity(final MinecraftServer server, final World world, final GameProfile profile, final InteractionManager interactionManager) {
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
		// The manager gets its back-reference before anything else here can tick or query it.
		interactionManager.player = this;
		this.interactionManager = interactionManager;
		IntPos3 spawn = world.getSpawnPoint();
		// Random spreading is done only in worlds with a sky and when the world's game mode is not
		// adventure; otherwise the exact spawn point is used.
		if (!world.provider.getHasNoSky() && world.getWorldInfo().getGameMode() != GameType.ADVENTURE) {
			// The radius is the larger of 5 and the spawn protection size minus 6, then shrunk to
			// the distance to the world border; for example a protection size of 16 gives max(5,
			// 10) = 10.
			int radius = Math.max(ServerPlayerEntity.intConstants[4], server.getSpawnProtectionSize() - ServerPlayerEntity.intConstants[5]);
			final int distance = FastMath.floor(world.getWorldBorder().clampDistance(spawn.getX(), spawn.getZ()));
			if (distance < radius) {
				radius = distance;
			}
			// A border distance of 1 or less forces radius 1, which keeps the nextInt argument
			// below at 2; a radius of 0 would make nextInt throw.
			if (distance <= ServerPlayerEntity.intConstants[2]) {
				radius = ServerPlayerEntity.intConstants[2];
			}
			// random spawn offset within the computed radius
			spawn = world.getTopSolidOrLiquidBlock(spawn.offset(this.rand.nextInt(radius * ServerPlayerEntity.intConstants[6]) - radius, ServerPlayerEntity.intConstants[0], this.rand.nextInt(radius * ServerPlayerEntity.intConstants[6]) - radius));
		}
		this.server = server;
		// The stats file comes from the server's configuration manager, so server must be usable
		// here even before the field assignment above is read elsewhere.
		this.advancements = server.getConfigurationManager().getPlayerStatsFile((EntityPlayer) this);
		this.stepHeight = 0.0f;
		this.moveTo(spawn, 0.0f, 0.0f);
		// Steps up one block at a time until the bounding box is free, stopping at y 255 so a
		// fully blocked column cannot loop forever.
		while (!world.getCollidingBoundingBoxes(this, this.getBoundingBox()).isEmpty() && this.posY < 255.0) {
			this.setPosition(this.posX, this.posY + 1.0, this.posZ);
		}
	}

	/**
	 * Sends the block entity's own update packet; a null block entity or a null packet is skipped
	 * silently.
	 */
	private void sendBlockEntityUpdate(final BlockEntity blockEntity) {
		if (blockEntity != null) {
			final PacketSerializer descriptionPacket = blockEntity.getUpdatePacket();
			if (descriptionPacket != null) {
				this.connection.sendPacket(descriptionPacket);
			}
		}
	}

	/**
	 * Order per tick: interaction manager, cooldowns, container sync and close check, entity
	 * removals, chunk batch, then camera following.
	 */
	@Override
	public void onUpdate() {
		this.interactionManager.tick();
		--this.damageCooldown;
		if (this.hurtResistantTime > 0) {
			// Reduces hurt resistance by one only while it is still positive, so it never goes
			// below zero here.
			this.hurtResistantTime -= ServerPlayerEntity.intConstants[2];
		}
		this.openContainer.detectChanges();
		// A container the player may no longer use is closed, and the default inventory container
		// is restored as the open one.
		if (!this.world.isRemote && !this.openContainer.canInteract((EntityPlayer) this)) {
			this.closeContainer();
			this.openContainer = this.inventoryContainer;
		}
		// Each batch holds min(queued, Integer.MAX_VALUE) ids, so in practice one packet carries
		// the whole queue; with 3 ids queued the array has length 3 and the list empties in one
		// pass.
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
			final Iterator<ChunkCoord> chunkIterator = this.pendingChunks.iterator();
			final List<BlockEntity> blockEntities = Lists.newArrayList();
			// At most 10 chunks are collected per call; iteration walks past chunks that cannot be
			// sent yet, so later entries can still fill the batch.
			while (chunkIterator.hasNext() && chunks.size() < ServerPlayerEntity.intConstants[11]) {
				final ChunkCoord chunkPos = chunkIterator.next();
				if (chunkPos != null) {
					// Shifting by 4 turns chunk coordinates into block coordinates, e.g. chunk (2,
					// -3) is checked at block (32, 0, -48).
					if (this.world.isBlockLoaded(new IntPos3(chunkPos.x << ServerPlayerEntity.intConstants[12], ServerPlayerEntity.intConstants[0], chunkPos.z << ServerPlayerEntity.intConstants[12]))) {
						final Chunk chunk = this.world.getChunk(chunkPos.x, chunkPos.z);
						if (chunk.isTerrainPopulated()) {
							chunks.add(chunk);
							// The block entity query spans the chunk's 16 by 16 columns from y 0
							// to 256, using the same chunk-to-block scaling as the load check.
							blockEntities.addAll(this.world.getTileEntitiesIn(chunkPos.x * ServerPlayerEntity.intConstants[13], ServerPlayerEntity.intConstants[0], chunkPos.z * ServerPlayerEntity.intConstants[13], chunkPos.x * ServerPlayerEntity.intConstants[13] + ServerPlayerEntity.intConstants[13], ServerPlayerEntity.intConstants[14], chunkPos.z * ServerPlayerEntity.intConstants[13] + ServerPlayerEntity.intConstants[13]));
							chunkIterator.remove();
						}
					}
				}
				else {
					chunkIterator.remove();
				}
			}
			if (!chunks.isEmpty()) {
				// Exactly one chunk goes in a single-chunk packet with the flag set and a section
				// mask of 65535, all 16 bits set; two or more go in one bulk packet.
				if (chunks.size() == ServerPlayerEntity.intConstants[2]) {
					this.connection.sendPacket(new BlockPlacePacket(chunks.get(ServerPlayerEntity.intConstants[0]), ServerPlayerEntity.intConstants[2] != 0, ServerPlayerEntity.intConstants[15]));
				}
				else {
					this.connection.sendPacket(new PacketChunkBulk(chunks));
				}
				// Block entity packets are sent after the chunk packet in the same call, so they
				// follow the chunk data they sit in.
				final Iterator<BlockEntity> blockEntityIterator = blockEntities.iterator();
				while (blockEntityIterator.hasNext()) {
					this.sendBlockEntityUpdate(blockEntityIterator.next());
				}
				final Iterator<Chunk> sentChunkIterator = chunks.iterator();
				while (sentChunkIterator.hasNext()) {
					// Each sent chunk also lets the entity tracker refresh what this player sees
					// in it.
					this.getWorldServer().getEntityTracker().refreshFor(this, sentChunkIterator.next());
				}
			}
		}
		// While watching another entity the player is moved onto it each tick; a dead camera or
		// sneaking returns the view to the player.
		final Entity cameraEntity = this.getCameraEntity();
		if (cameraEntity != this) {
			if (!cameraEntity.isEntityAlive()) {
				this.setSpectatingEntity(this);
			}
			else {
				this.setPositionAndRotation(cameraEntity.posX, cameraEntity.posY, cameraEntity.posZ, cameraEntity.rotationYaw, cameraEntity.rotationPitch);
				this.server.getConfigurationManager().stopTracking(this);
				if (this.isSneaking()) {
					this.setSpectatingEntity(this);
				}
			}
		}
	}

	/**
	 * Forces the next tickPlayerState to send a health packet.
	 */
	public void resetLastHealth() {
		this.lastHealth = -1.0E8f;
	}

	/**
	 * Any Throwable from the base tick or the syncs below is wrapped in a crash report with this
	 * entity's details and rethrown as ReportedException.
	 */
	public void tickPlayerState() {
		try {
			super.onUpdate();
			for (int slot = ServerPlayerEntity.intConstants[0]; slot < this.inventory.getSize(); ++slot) {
				final ItemStack2 stack = this.inventory.getStack(slot);
				// Only items reporting themselves as complex get a per-tick update packet, and
				// only when they return a non-null one.
				if (stack != null && stack.getItem().isComplex()) {
					final PacketSerializer packet = ((BaseItem)stack.getItem()).createUpdatePacket(stack, this.world, this);
					if (packet != null) {
						this.connection.sendPacket(packet);
					}
				}
			}
			// Saturation is compared only as zero versus non-zero, so a change from 5.0 to 3.2
			// alone sends nothing unless health or food stock also changed.
			if (this.getHealth() != this.lastHealth || this.lastFoodLevel != this.foodStats.getStock() || (this.foodStats.getCharge() == 0.0f) != this.wasSaturationEmpty) {
				this.connection.sendPacket(new S06PacketUpdateHealth(this.getHealth(), this.foodStats.getStock(), this.foodStats.getCharge()));
				this.lastHealth = this.getHealth();
				this.lastFoodLevel = this.foodStats.getStock();
				this.wasSaturationEmpty = (this.foodStats.getCharge() == 0.0f);
			}
			// Health objectives are recalculated only when health plus absorption changes, not
			// every tick.
			if (this.getHealth() + this.getAbsorptionAmount() != this.lastScore) {
				this.lastScore = this.getHealth() + this.getAbsorptionAmount();
				final Collection<Property2> objectives = this.world.getScoreboard().getMethodsByDescriptor(Group.HEALTH);
				final Iterator<Property2> iterator = objectives.iterator();
				while (iterator.hasNext()) {
					this.world.getScoreboard().getOrCreateVariable(this.getName(), iterator.next()).recalculate(Arrays.asList(new EntityPlayer[] { this }));
				}
			}
			if (this.experienceTotal != this.lastSentExperience) {
				this.lastSentExperience = this.experienceTotal;
				this.connection.sendPacket(new PacketEffect(this.experience, this.experienceLevel, this.experienceTotal));
			}
			// % and * share precedence and group left to right, so this is (ticksExisted % 20) * 5
			// == 0, true once every 20 ticks; the biome check stops once that achievement is held.
			if (this.ticksExisted % ServerPlayerEntity.intConstants[16] * ServerPlayerEntity.intConstants[4] == 0 && !this.getAdvancements().hasAchievement(Registry2.entry09)) {
				this.updateUnlockedAchievements();
			}
		}
		catch (Throwable t) {
			final CrashReport2 report = CrashReport2.makeCrashReport(t, ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[12]]);
			this.addEntityCrashInfo(report.addCategory(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[4]]));
			throw new ReportedException(report);
		}
	}

	@Override
	public void writeEntityToNBT(final CompoundTag nbt) {
		super.writeEntityToNBT(nbt);
		nbt.putInt(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[8]], this.interactionManager.getState().getId());
	}

	@Override
	public void readEntityFromNBT(final CompoundTag nbt) {
		// When the stored mode is present, a server-wide forced game type wins over the saved one.
		super.readEntityFromNBT(nbt);
		if (nbt.hasTagOfType(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[2]], ServerPlayerEntity.intConstants[7])) {
			if (MinecraftServer.getServer().isForceGameType()) {
				this.interactionManager.changeState(MinecraftServer.getServer().getGameType());
			}
			else {
				this.interactionManager.changeState(GameType.byId(nbt.getInt(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[6]])));
			}
		}
	}

	@Override
	protected void updateFallState(final double fallDistance, final boolean onGround, final Block block, final IntPos3 pos) {
	}

	@Override
	protected void onItemUseFinish() {
		// The entity status packet goes out before the base method finishes using the item.
		this.connection.sendPacket(new EntityEffectPacket(this, (byte)ServerPlayerEntity.intConstants[20]));
		super.onItemUseFinish();
	}

	@Override
	protected void onEffectAdded(final EffectInstance effect) {
		super.onEffectAdded(effect);
		// The client is told of a new effect after the base method has applied it.
		this.connection.sendPacket(new EntityLookPacket(this.getEntityId(), effect));
	}

	@Override
	protected void onEffectChanged(final EffectInstance effect, final boolean reapply) {
		super.onEffectChanged(effect, reapply);
		this.connection.sendPacket(new EntityLookPacket(this.getEntityId(), effect));
	}

	@Override
	protected void onEffectRemoved(final EffectInstance effect) {
		super.onEffectRemoved(effect);
		// Removal is sent after the base method so the client drops the effect the server already
		// removed.
		this.connection.sendPacket(new RemoveEntityEffectPacket(this.getEntityId(), effect));
	}

	@Override
	public void onItemPickup(final Entity entity, final int count) {
		super.onItemPickup(entity, count);
		// Picking up an item can change the open container's slots, so they are diffed right away
		// instead of waiting for the next tick.
		this.openContainer.detectChanges();
	}

	@Override
	protected void wakeUp() {
		// Spectators skip the base wake-up logic and just clear the sleeping flag; both paths then
		// refresh how the tracker shows this player.
		if (this.isSpectator()) {
			this.wakeUpSpectator();
			this.setSleeping(ServerPlayerEntity.intConstants[2] != 0);
		}
		else {
			super.wakeUp();
		}
		this.getWorldServer().getEntityTracker().refreshViewer(this);
	}

	/**
	 * Null means the player itself; a packet and teleport happen only when the camera actually
	 * changes, so repeated calls with the same target send nothing.
	 */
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
		// Spectating players can use this only while it views through itself; others need this
		// player to be a non-spectator and the base check to pass.
		return player.isSpectator() ? (this.getCameraEntity() == this) : (!this.isSpectator() && super.canUseExit(player));
	}

	/**
	 * Records the current biome's name in the exploration progress and grants the achievement once
	 * every exploration biome name has been seen.
	 */
	protected void updateUnlockedAchievements() {
		final BiomeGenBase biome = this.world.getBiome(new IntPos3(FastMath.floor(this.posX), ServerPlayerEntity.intConstants[0], FastMath.floor(this.posZ)));
		final String biomeName = biome.name;
		JsonStringSet exploredBiomes = (JsonStringSet)this.getAdvancements().getProgress((Achievement)Registry2.entry09);
		// The progress set is created on first use, so a player with no record yet starts with an
		// empty set.
		if (exploredBiomes == null) {
			exploredBiomes = this.getAdvancements().setProgress(Registry2.entry09, new JsonStringSet());
		}
		exploredBiomes.add(biomeName);
		// The size test is only a quick filter, because names outside the exploration list also
		// count toward it; the matching below decides.
		if (this.getAdvancements().canUnlock(Registry2.entry09) && exploredBiomes.size() >= BiomeGenBase.explorationBiomes.size()) {
			final Set<BiomeGenBase> remainingBiomes = Sets.newHashSet(BiomeGenBase.explorationBiomes);
			final Iterator iterator = exploredBiomes.iterator();
			while (iterator.hasNext()) {
				final String exploredName = (String)iterator.next();
				final Iterator<BiomeGenBase> biomeIterator = remainingBiomes.iterator();
				while (biomeIterator.hasNext()) {
					// Removing matched biomes leaves only unseen ones; the outer loop stops early
					// once none remain.
					if (biomeIterator.next().name.equals(exploredName)) {
						biomeIterator.remove();
					}
				}
				if (remainingBiomes.isEmpty()) {
					break;
				}
			}
			if (remainingBiomes.isEmpty()) {
				this.addStat(Registry2.entry09);
			}
		}
	}

	@Override
	public void onDeath() {
		super.onDeath();
		// Sends the combat event with the player's status after the base death handling.
		this.connection.sendPacket(new CombatEventPacket(this.getPlayerStatus(), CombatEventPacket.Event.ENTER_COMBAT));
	}

	@Override
	public void addStat(final Achievement stat, final int amount) {
		if (stat == null) {
			return;
		}
		this.advancements.increaseStat(this, stat, amount);
		for (final Object objective : this.world.getScoreboard().getMethodsByDescriptor(stat.getStore())) {
			this.world.getScoreboard().getOrCreateVariable(this.getName(), (Property2)objective).raise(amount);
		}
		if (this.advancements.isDirty()) {
			this.advancements.sendStats(this);
		}
	}

	@Override
	public void resetStat(final Achievement stat) {
		if (stat == null) {
			return;
		}
		this.advancements.onStatChange(this, stat, ServerPlayerEntity.intConstants[0]);
		for (final Object objective : this.world.getScoreboard().getMethodsByDescriptor(stat.getStore())) {
			this.world.getScoreboard().getOrCreateVariable(this.getName(), (Property2)objective).setLevel(ServerPlayerEntity.intConstants[0]);
		}
		if (this.advancements.isDirty()) {
			this.advancements.sendStats(this);
		}
	}

	@Override
	public boolean canAttackPlayer(final EntityPlayer other) {
		// With PvP off on the server no player may be attacked, whatever the base rules say.
		if (!this.isPvpAllowed()) {
			return ServerPlayerEntity.intConstants[0] != 0;
		}
		return super.canAttackPlayer(other);
	}

	private boolean isPvpAllowed() {
		return this.server.isPVPEnabled();
	}

	@Override
	public boolean attackEntityFrom(final TextStyle source, final float amount) {
		if (this.isInvulnerableTo(source)) {
			return ServerPlayerEntity.intConstants[0] != 0;
		}
		// The cooldown bypass needs a dedicated server, PvP on, and a damage source key equal to a
		// fixed table string.
		final boolean bypassesCooldown = this.server.isDedicatedServer() && this.isPvpAllowed() && ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[18]].equals(source.key);
		if (!bypassesCooldown && this.damageCooldown > ServerPlayerEntity.intConstants[0] && source != TextStyle.ITALIC_OBFUSCATED) {
			return ServerPlayerEntity.intConstants[0] != 0;
		}
		if (source instanceof HolderSlot) {
            final Entity attacker = source.getSource();
            if (attacker instanceof EntityPlayer && !this.canAttackPlayer((EntityPlayer) attacker)) {
                return false;
            }
            if (attacker instanceof MotionEntity) {
                final MotionEntity arrow = (MotionEntity) attacker;
                if (arrow.shootingEntity instanceof EntityPlayer && !this.canAttackPlayer((EntityPlayer) arrow.shootingEntity)) {
                    return false;
                }
            }
        }
		return super.attackEntityFrom(source, amount);
	}

	/**
	 * Picks the block under the feet, 0.2 below the position, e.g. posY 65.0 gives floor(64.8) =
	 * 64, and passes it to the base fall handling.
	 */
	public void updateSupportingBlock(final double fallDistance, final boolean onGround) {
		final int blockX = FastMath.floor(this.posX);
		final int blockY = FastMath.floor(this.posY - 0.20000000298023224);
		final int blockZ = FastMath.floor(this.posZ);
		IntPos3 pos = new IntPos3(blockX, blockY, blockZ);
		Block block = this.world.getBlockState(pos).getBlock();
		if (block.getMaterial() == Material.AIR) {
			// standing on top of a fence, wall or gate: use the block below
			final Block blockBelow = this.world.getBlockState(pos.down()).getBlock();
			if (blockBelow instanceof FenceBlock || blockBelow instanceof WallBlock || blockBelow instanceof GateBlock) {
				pos = pos.down();
				block = this.world.getBlockState(pos).getBlock();
			}
		}
		super.updateFallState(fallDistance, onGround, block, pos);
	}

	@Override
	public void openContainer(final InteractionObject interactionObject) {
		// The id is advanced before the open packet so client and container share the new id; the
		// container gets it and this listener after creation.
		this.nextWindowId();
		this.connection.sendPacket(new TypedDataEntry(this.windowId, interactionObject.getGuiId(), interactionObject.getDisplayName()));
		this.openContainer = interactionObject.createContainer(this.inventory, this);
		this.openContainer.windowId = this.windowId;
		this.openContainer.addListener((ContainerListener) this);
	}

	@Override
	public void openNamedContainer(final ComponentHost merchant) {
		this.nextWindowId();
		// The container is built before the open packet because the packet carries the merchant
		// inventory's size.
		this.openContainer = new ItemContainerScreen(this.inventory, merchant, this.world);
		this.openContainer.windowId = this.windowId;
		this.openContainer.addListener((ContainerListener) this);
		final Inventory merchantInventory = ((ItemContainerScreen)this.openContainer).getInventory();
		final Term displayName = merchant.getBounds();
		this.connection.sendPacket(new TypedDataEntry(this.windowId, ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[22]], displayName, merchantInventory.getSize()));
		final MatchFinder recipes = merchant.getPaneAt(this);
		// Trade recipes go in a custom payload whose buffer starts with the window id, so the
		// client can match them to the window just opened.
		if (recipes != null) {
			final PacketBuffer buffer = new PacketBuffer(Unpooled.buffer());
			buffer.writeInt(this.windowId);
			recipes.writeToBuf(buffer);
			this.connection.sendPacket(new CustomPayloadPacket(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[23]], buffer));
		}
	}

	@Override
	public void openHorseContainer(final EntityHorse horse, final Inventory horseInventory) {
		// A container other than the default inventory is closed first, telling the client, before
		// the horse window replaces it.
		if (this.openContainer != this.inventoryContainer) {
			this.closeContainer();
		}
		this.nextWindowId();
		this.connection.sendPacket(new TypedDataEntry(this.windowId, ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[24]], horseInventory.getTitle(), horseInventory.getSize(), horse.getEntityId()));
		this.openContainer = new ExtendedGridBuilder(this.inventory, horseInventory, horse, this);
		this.openContainer.windowId = this.windowId;
		this.openContainer.addListener((ContainerListener) this);
	}

	@Override
	public void openInventory(final Inventory chest) {
		if (this.openContainer != this.inventoryContainer) {
			this.closeContainer();
		}
		if (chest instanceof ModalContainer) {
            final ModalContainer lockable = (ModalContainer) chest;
            // A locked container without the matching code is refused with a chat message and a
            // ParticleInfo packet at the player, unless the player is a spectator; the window id
            // is not advanced then.
            if (lockable.isLocked() && !this.canOpen(lockable.getLockCode()) && !this.isSpectator()) {
                this.connection.sendPacket(new AxisFlagsPacket(new MessageTemplate(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[20]], new Object[] { chest.getDisplayName() }), (byte) ServerPlayerEntity.intConstants[6]));
                this.connection.sendPacket(new ParticleInfo(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[11]], this.posX, this.posY, this.posZ, 1.0f, 1.0f));
                return;
            }
        }
		this.nextWindowId();
		// Inventories that build their own container use their own GUI id; others get a generic
		// container with a GUI id from the string table.
		if (chest instanceof InteractionObject) {
			this.connection.sendPacket(new TypedDataEntry(this.windowId, ((InteractionObject)chest).getGuiId(), chest.getTitle(), chest.getSize()));
			this.openContainer = ((InteractionObject)chest).createContainer(this.inventory, this);
		}
		else {
			this.connection.sendPacket(new TypedDataEntry(this.windowId, ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[21]], chest.getTitle(), chest.getSize()));
			this.openContainer = new PlayerInventoryHandler(this.inventory, chest, this);
		}
		this.openContainer.windowId = this.windowId;
		this.openContainer.addListener((ContainerListener) this);
	}

	@Override
	public void closeContainer() {
		// The client is told to close the window id before the server drops the container.
		this.connection.sendPacket(new StatusPacket(this.openContainer.windowId));
		this.closeCurrentContainer();
	}

	public void closeCurrentContainer() {
		// The held stack is handed back before the default inventory container becomes the open
		// one.
		this.openContainer.returnHeldStack((EntityPlayer) this);
		this.openContainer = this.inventoryContainer;
	}

	/**
	 * Applies steering input only while riding; a yaw or pitch outside -1..1, such as 1.5, is
	 * ignored and the previous value kept.
	 */
	public void setEntityActionState(final float yaw, final float pitch, final boolean viewDirty, final boolean sneaking) {
		if (this.ridingEntity != null) {
			if (yaw >= -1.0f & yaw <= 1.0f) {
				this.moveStrafing = yaw;
			}
			if (pitch >= -1.0f & pitch <= 1.0f) {
				this.moveForward = pitch;
			}
			this.isJumping = viewDirty;
			this.setSneaking(sneaking);
		}
	}

	@Override
	public void updateHealth() {
		super.updateHealth();
		// Sends the combat event with the player's status after the base health update.
		this.connection.sendPacket(new CombatEventPacket(this.getPlayerStatus(), CombatEventPacket.Event.END_COMBAT));
	}

	public void addCurrentContainerListener() {
		this.openContainer.addListener((ContainerListener) this);
	}

	@Override
	public void setPositionAndUpdate(final double x, final double y, final double z) {
		// Moves the player through the connection, so the client is told of the new location along
		// with the server.
		this.connection.setPlayerLocation(x, y, z, this.rotationYaw, this.rotationPitch);
	}

	@Override
	public void spectate(final Entity target) {
		// In spectator mode spectating only switches the camera; other modes use the base
		// behaviour.
		if (this.interactionManager.getState() == GameType.SPECTATOR) {
			this.setSpectatingEntity(target);
		}
		else {
			super.spectate(target);
		}
	}

	@Override
	public IntPos3 getBlockPos() {
		// Raised by half a block so a position just under a block boundary still maps to the block
		// the player stands in.
		return new IntPos3(this.posX, this.posY + 0.5, this.posZ);
	}

	@Override
	public void changeDimension(int dimensionId) {
		// From dimension 1 to dimension 1 the player leaves the world, is flagged in wokeUp and
		// sent a game state packet, and the configuration manager is not asked to move it.
		if (this.dimension == ServerPlayerEntity.intConstants[2] && dimensionId == ServerPlayerEntity.intConstants[2]) {
			this.addStat(Registry2.entry05);
			this.world.removeEntity(this);
			this.wokeUp = (ServerPlayerEntity.intConstants[2] != 0);
			this.connection.sendPacket(new PacketEntityProperties(ServerPlayerEntity.intConstants[12], 0.0f));
		}
		else {
			// From 0 to 1 the player is first placed at that world's spawn coordinate if there is
			// one; other moves award a different stat.
			if (this.dimension == 0 && dimensionId == ServerPlayerEntity.intConstants[2]) {
				this.addStat(Registry2.entry06);
				final IntPos3 spawnCoordinate = this.server.worldServerForDimension(dimensionId).getSpawnCoordinate();
				if (spawnCoordinate != null) {
					this.connection.setPlayerLocation(spawnCoordinate.getX(), spawnCoordinate.getY(), spawnCoordinate.getZ(), 0.0f, 0.0f);
				}
				dimensionId = ServerPlayerEntity.intConstants[2];
			}
			else {
				this.addStat(Registry2.entry17);
			}
			this.server.getConfigurationManager().changeDimension(this, dimensionId);
			// Sentinels of -1 force experience, health and food to be resent on the first tick in
			// the new dimension.
			this.lastSentExperience = ServerPlayerEntity.intConstants[9];
			this.lastHealth = -1.0f;
			this.lastFoodLevel = ServerPlayerEntity.intConstants[9];
		}
	}

	@Override
	public void onAttackEntity(final Entity target) {
		// The animation is sent to everyone watching this player, not to this player's own client.
		this.getWorldServer().getEntityTracker().sendToWatchers(this, new AnimationPacket(target, ServerPlayerEntity.intConstants[12]));
	}

	@Override
	public void onMount(final Entity target) {
		this.getWorldServer().getEntityTracker().sendToWatchers(this, new AnimationPacket(target, ServerPlayerEntity.intConstants[4]));
	}

	@Override
	public void wakeUpPlayer(final boolean immediately, final boolean updateSleepFlag, final boolean setSpawn) {
		// The sleep-exit animation is sent only if the player was sleeping before the base method
		// ran; the location sync is skipped while the connection is null.
		if (this.isSleeping()) {
			this.getWorldServer().getEntityTracker().sendToWatchers(this, new AnimationPacket(this, ServerPlayerEntity.intConstants[6]));
		}
		super.wakeUpPlayer(immediately, updateSleepFlag, setSpawn);
		if (this.connection != null) {
			this.connection.setPlayerLocation(this.posX, this.posY, this.posZ, this.rotationYaw, this.rotationPitch);
		}
	}

	@Override
	public EntityPlayer.SleepResult trySleep(final IntPos3 bedPos) {
		final EntityPlayer.SleepResult result = super.trySleep(bedPos);
		// Only a successful sleep sends the bed packet to watchers and to the player, after the
		// player's location is synced.
		if (result == EntityPlayer.SleepResult.OK) {
			final PacketSerializer useBedPacket = new UseBedPacket(this, bedPos);
			this.getWorldServer().getEntityTracker().trackEntity(this, useBedPacket);
			this.connection.setPlayerLocation(this.posX, this.posY, this.posZ, this.rotationYaw, this.rotationPitch);
			this.connection.sendPacket(useBedPacket);
		}
		return result;
	}

	@Override
	public void mountEntity(final Entity entity) {
		// The previous vehicle is kept so a packet and location sync are sent only when the mount
		// target changed.
		final Entity previousVehicle = this.ridingEntity;
		super.mountEntity(entity);
		if (entity != previousVehicle) {
			this.connection.sendPacket(new AttachEntityPacket(ServerPlayerEntity.intConstants[0], this, this.ridingEntity));
			this.connection.setPlayerLocation(this.posX, this.posY, this.posZ, this.rotationYaw, this.rotationPitch);
		}
	}

	@Override
	public void copyFrom(final EntityPlayer oldPlayer, final boolean keepEverything) {
		// Sentinels force a full health, food and experience resend, and the old player's queued
		// entity removals are moved over so none are lost.
		super.copyFrom(oldPlayer, keepEverything);
		this.lastSentExperience = -1;
		this.lastHealth = -1.0f;
		this.lastFoodLevel = -1;
		this.entityIdsToDestroy.addAll(((ServerPlayerEntity)oldPlayer).entityIdsToDestroy);
	}

	@Override
	public void onItemsChanged(final Container container, final List<ItemStack2> items) {
		this.connection.sendPacket(new ItemListPacket(container.windowId, items));
		this.connection.sendPacket(new ItemSlotPacket(-1, -1, this.inventory.getCursorStack()));
	}

	@Override
	public void onSlotChanged(final Container container, final int slot, final ItemStack2 stack) {
		// Crafting result slots are never sent one by one, and nothing is sent while
		// hasSeenCredits is set.
		if (!(container.getSlot(slot) instanceof CraftingResultSlot)) {
			if (!this.hasSeenCredits) {
				this.connection.sendPacket(new ItemSlotPacket(container.windowId, slot, stack));
			}
		}
	}

	/**
	 * Sends only the cursor stack, with window and slot -1; skipped while hasSeenCredits is set.
	 */
	public void updateHeldItem() {
		if (this.hasSeenCredits) {
			return;
		}
		this.connection.sendPacket(new ItemSlotPacket(ServerPlayerEntity.intConstants[9], ServerPlayerEntity.intConstants[9], this.inventory.getCursorStack()));
	}

	/**
	 * Copies the client's reported settings, and stores its view distance as a byte in data
	 * watcher entry 10.
	 */
	public void updateClientSettings(final PlayerInfoPacket packet) {
		this.language = packet.getLevelType();
		this.chatVisibility = packet.getGameMode();
		this.allowsListing = packet.isHardcore();
		this.getDataWatcher().updateValue(ServerPlayerEntity.intConstants[11], Byte.valueOf((byte)packet.getViewDistance()));
	}

	public void sendResourcePack(final String url, final String hash) {
		this.connection.sendPacket(new ResourcePackPacket(url, hash));
	}

	public World getWorldServer() {
		return this.world;
	}

	@Override
	public void setGameMode(final GameType gameType) {
		// The mode changes first, then the client is sent a game state packet with the mode id;
		// spectators are dismounted, other modes reset the camera to the player.
		this.interactionManager.changeState(gameType);
		this.connection.sendPacket(new PacketEntityProperties(ServerPlayerEntity.intConstants[8], gameType.getId()));
		if (gameType == GameType.SPECTATOR) {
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
		return this.interactionManager.getState() == GameType.SPECTATOR;
	}

	/**
	 * Returns null, with no custom name for the player list.
	 */
	public Term getTabListName() {
		return null;
	}

	@Override
	public void sendMessage(final Term message) {
		this.connection.sendPacket(new AxisFlagsPacket(message));
	}

	@Override
	public boolean isAllowed(final int permissionLevel, final String command) {
		if (ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[13]].equals(command) && !this.server.isDedicatedServer()) {
			return ServerPlayerEntity.intConstants[2] != 0;
		}
		if (!ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[26]].equals(command) && !ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[27]].equals(command) && !ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[28]].equals(command) && !ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[16]].equals(command)) {
			// For other commands a player allowed to log in is checked against its op entry's
			// level, or the server's op level when it has no entry; a player not allowed to log in
			// is refused.
			if (this.server.getConfigurationManager().isAllowedToLogin(this.getGameProfile())) {
				final ProfileEntry2 entry = (ProfileEntry2)this.server.getConfigurationManager().getOpList().getEntry(this.getGameProfile());
				if (entry != null) {
					return entry.getLevel() >= permissionLevel;
				}
				return this.server.getOpPermissionLevel() >= permissionLevel;
			}
			return ServerPlayerEntity.intConstants[0] != 0;
		}
		return ServerPlayerEntity.intConstants[2] != 0;
	}

	public String getRemoteAddress() {
		// Cuts the address text after the first occurrence of one table separator and up to the
		// next occurrence of another.
		String string = this.connection.networkManager.getRemoteAddress().toString();
		string = string.substring(string.indexOf(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[29]]) + ServerPlayerEntity.intConstants[2]);
		string = string.substring(ServerPlayerEntity.intConstants[0], string.indexOf(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[30]]));
		return string;
	}

	/**
	 * Calls the rider's mountEntity with this player, and wakes a sleeping player with only the
	 * first flag set.
	 */
	public void handlePortalUpdate() {
		if (this.riddenByEntity != null) {
			this.riddenByEntity.mountEntity((Entity) this);
		}
		if (this.sleeping) {
			this.wakeUpPlayer(ServerPlayerEntity.intConstants[2] != 0, ServerPlayerEntity.intConstants[0] != 0, ServerPlayerEntity.intConstants[0] != 0);
		}
	}

	@Override
	public void syncAbilities() {
		// Without a connection nothing is sent; otherwise the abilities packet goes out and wakeUp
		// refreshes how the tracker shows the player.
		if (this.connection == null) {
			return;
		}
		this.connection.sendPacket(new PlayerAbilitiesPacket(this.capabilities));
		this.wakeUp();
	}

	public PlayerStatsFile getAdvancements() {
		return this.advancements;
	}

	private void nextWindowId() {
		// Cycles ids through 1..100: 5 becomes 6, and 100 wraps to 1, so 0 is never produced here.
		this.windowId = this.windowId % ServerPlayerEntity.intConstants[19] + ServerPlayerEntity.intConstants[2];
	}

	@Override
	public void setItemInUse(final ItemStack2 stack, final int duration) {
		super.setItemInUse(stack, duration);
		// Only items whose use action is EAT trigger the eating animation for watchers.
		if (stack != null && stack.getItem() != null && stack.getItem().getUseAction(stack) == UseAction.EAT) {
			this.getWorldServer().getEntityTracker().sendToWatchers(this, new AnimationPacket(this, ServerPlayerEntity.intConstants[8]));
		}
	}

	@Override
	public void openEditSign(final SignTileEntity sign) {
		// The sign records this player as its editor before the client is told to open the editor.
		sign.setEditingPlayer(this);
		this.connection.sendPacket(new SignEditorOpenPacket(sign.getPosition()));
	}

	public long getLastActionTime() {
		return this.lastActionTime;
	}

	/**
	 * Player entities are removed on the client at once; others are queued and sent together by
	 * the next onUpdate.
	 */
	public void queueEntityDestroy(final Entity entity) {
		if (entity instanceof EntityPlayer) {
			this.connection.sendPacket(new DestroyEntitiesPacket(new int[] { entity.getEntityId() }));
		}
		else {
			this.entityIdsToDestroy.add(entity.getEntityId());
		}
	}

	@Override
	public void onItemAdded(final ItemStack2 stack) {
		final Item item = stack.getItem();
		// Adding a written book sends a custom payload with an empty buffer.
		if (item == Items.writtenBook) {
			this.connection.sendPacket(new CustomPayloadPacket(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[25]], new PacketBuffer(Unpooled.buffer())));
		}
	}

	public void updateLastActionTime() {
		// Uses the server's clock, while the constructor's first value comes from
		// System.currentTimeMillis.
		this.lastActionTime = MinecraftServer.getCurrentTimeMillis();
	}

	@Override
	public void onInventoryChanged(final Container container, final Inventory source) {
		// Sends one property packet per field of the source inventory, from field 0 up to its
		// field count.
		for (int field = ServerPlayerEntity.intConstants[0]; field < source.getFieldCount(); ++field) {
			this.connection.sendPacket(new PositionPacket(container.windowId, field, source.getField(field)));
		}
	}

	@Override
	public void onPropertyChanged(final Container container, final int property, final int value) {
		// A single property change is sent with the container's window id.
		this.connection.sendPacket(new PositionPacket(container.windowId, property, value));
	}

	public EntityPlayer.ChatVisibility getChatVisibility() {
		return this.chatVisibility;
	}

	static {
		// Order matters: the integer table must exist before anything indexes it, and the file
		// name segments before the string table that reads them.
		initIntConstants();
		splitFileNameSegments();
		initDecodedStrings();
		LOGGER = LogManager.getLogger();
	}
	
	private static void splitFileNameSegments() {
        // Takes the source file name of the top stack frame, trims it between two markers and
        // splits it into segments used as inputs and keys by initDecodedStrings.
        final String fileName = new Exception().getStackTrace()[ServerPlayerEntity.intConstants[0]].getFileName();
        ServerPlayerEntity.fileNameSegments = fileName.substring(fileName.indexOf("") + ServerPlayerEntity.intConstants[2], fileName.lastIndexOf("")).split("");
    }
	
	private static void initIntConstants() {
        // Fills all 42 entries from constant expressions; every other method indexes this table,
        // so it has to be filled first.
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
    public void sendStatusMessage(final Term message) {
        // Sends the message the same way as sendMessage, as a chat packet.
        this.connection.sendPacket(new AxisFlagsPacket(message));
    }
	
	@Override
    public void setFoodLevel(final int amount) {
		super.setFoodLevel(amount);
		// Besides the base change, the -1 sentinel forces experience to be resent on the next
		// tick.
		this.lastSentExperience = -ServerPlayerEntity.intConstants[2];
	}
	
	@Override
    public void addExperienceLevel(final int levels) {
		super.addExperienceLevel(levels);
		// The -1 sentinel makes the next tickPlayerState send the new level.
		this.lastSentExperience = -ServerPlayerEntity.intConstants[2];
	}
	
    public void syncContainer(final Container container) {
		// Resends every slot of the container and then the cursor stack.
		this.onItemsChanged(container, container.getStacks());
	}
	
	private static void initDecodedStrings() {
		// Each entry is built from a pair of file name segments through one of the three decoders;
		// afterwards the segments are dropped, so they cannot be read again.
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
	public void die(final TextStyle source) {
		// A death message is sent only when a game rule from the string table allows it: to all
		// players with no team or ALWAYS visibility, to team players for OWN_TEAM, another
		// broadcast for OTHER_TEAMS, and none otherwise.
		if (this.world.getGameRules().getBoolean(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[5]])) {
            final Team tierLevel = this.getTeam();
            if (tierLevel == null || tierLevel.getDeathMessageVisibility() == Team.Visibility.ALWAYS) {
                this.server.getConfigurationManager().broadcastChatMessage(this.getPlayerStatus().buildResult());
            }
            else if (tierLevel.getDeathMessageVisibility() == Team.Visibility.OWN_TEAM) {
                this.server.getConfigurationManager().updateTeamPlayers(this, this.getPlayerStatus().buildResult());
            }
            else if (tierLevel.getDeathMessageVisibility() == Team.Visibility.OTHER_TEAMS) {
                this.server.getConfigurationManager().broadcastChatMessage(this, this.getPlayerStatus().buildResult());
            }
        }
        // Items are dropped unless a second game rule from the string table is set.
        if (!this.world.getGameRules().getBoolean(ServerPlayerEntity.decodedStrings[ServerPlayerEntity.intConstants[17]])) {
            this.inventory.dropAllItems();
        }
        final Collection<Property2> objectives = this.world.getScoreboard().getMethodsByDescriptor(Group.DEATH_COUNT);
        for (final Property2 objective : objectives) {
            this.world.getScoreboard().getOrCreateVariable(this.getName(), objective).activate();
        }
        // The last attacker gets a kill score, and its type's killed-by stat is added when the
        // registry has an entry for that type.
        final EntityLivingBase lastHurtBy = this.getAttacker();
        if (lastHurtBy != null) {
            final EntityRegistry.EntryInfo egg = EntityRegistry.registry.get(EntityRegistry.getEntityTypeId(lastHurtBy));
            if (egg != null) {
                this.addStat(egg.killedByStat);
            }
            lastHurtBy.awardKillScore(this, this.scoreValue);
        }
        // Death stats are added, another stat is reset to zero, and the player's status is then
        // reset.
        this.addStat(ObjectRegistry.entryY);
        this.resetStat(ObjectRegistry.entryHLower);
        this.getPlayerStatus().reset();
	}
	
	/**
	 * The key is the digest of the key text; the cipher runs in mode 2, Cipher.DECRYPT_MODE, on
	 * the Base64-decoded input, and any failure prints a stack trace and returns null.
	 */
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
            // DES needs an 8-byte key, so the digest is cut down to its first 8 bytes before
            // building the key spec.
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
        // Base64-decodes the input, then XORs each char with the key chars in turn; with a 3-char
        // key, chars 0, 1, 2, 3 use key chars 0, 1, 2, 0.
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
