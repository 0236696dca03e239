/*
 * A client-side world that mirrors entities and chunks sent by a server handler, tracks which
 * entities it has been told about, and retries adding the ones that failed to spawn. Entities
 * enter through addEntityToWorld or spawnEntity and are recorded in watchedEntities; any that fail
 * to spawn, or are removed while still alive, go into pendingEntities, and tick tries to re-add up
 * to ten of them each call. updateBlocks spreads chunk ticking over several calls by remembering
 * visited chunks. The static initializer must fill intConstants before decodedStrings, because
 * both the decoders and the constructor index into these tables.
 */
package unnamed;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.init.Blocks;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.client.Minecraft;
import net.minecraft.world.World;
import com.google.common.collect.Sets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ServerWorld extends World {
	/**
	 * Fixed lookup table of small integers, filled by initIntConstants and used in place of
	 * literal indices, loop limits and sizes throughout.
	 */
	private static int[] intConstants;
	/**
	 * encodedStrings holds raw pieces only during class initialization; decodedStrings holds the
	 * 15 decoded values (indices 0 to 14) that the rest of the class reads.
	 */
	private static String[] encodedStrings, decodedStrings;

	private final Minecraft gameContext;
	private ClientPacketHandler owner;
	/**
	 * Every entity this world has been told about and not yet explicitly removed; entries stay
	 * while an entity is merely unloaded but still alive.
	 */
	private final Set<Entity> watchedEntities = Sets.newHashSet();
	/**
	 * Entities waiting to be re-added; tick drains at most ten per call, and onEntityAdded removes
	 * any that get added by other paths.
	 */
	private final Set<Entity> pendingEntities;
	/**
	 * Assigned as a side effect of createBlockRenderer, so it is null until the constructor
	 * reaches that call; tick and handleChunkLoad depend on it.
	 */
	private ClientChunkProvider entityTracker;
	/**
	 * Chunks already ticked in the current round of updateBlocks, so successive calls cover
	 * different chunks.
	 */
	private final Set<ChunkCoord> visitedChunks;

	public ServerWorld(ClientPacketHandler owner, GameModeHolder gameModeIn, int dimensionId, Difficulty savedGameRules, Profiler profilerIn) {
		// The last argument evaluates to true because intConstants[1] is 1.
		super(new DefaultWorkspaceHandle(), new PlayerData(gameModeIn, decodedStrings[0]), WorldProvider.getProviderForDimension(dimensionId), profilerIn, intConstants[1] != 0);
		this.pendingEntities = Sets.newHashSet();
		this.gameContext = Minecraft.getMinecraft();
		this.visitedChunks = Sets.newHashSet();

		this.owner = owner;
		this.getWorldInfo().setGameType(savedGameRules);
		// With the table values this sets the spawn point to (8, 64, 8).
		this.setSpawnPoint(new IntPos3(intConstants[2], intConstants[3], intConstants[2]));
		this.provider.registerWorld(this);
		// createBlockRenderer also stores the same object in entityTracker, so this line must run
		// before any tick.
		this.blockRenderer = this.createBlockRenderer();
		this.storage = new NamedObjectRegistry();
		this.calculateInitialSkylight();
		this.calculateInitialWeather();
	}

	@Override
	protected void onEntityRemoved(Entity entityIn) {
		super.onEntityRemoved(entityIn);

		// Only entities this world knows about are kept: a living one is queued for re-adding, a
		// dead one is forgotten for good.
		if (this.watchedEntities.contains(entityIn)) {
			if (entityIn.isEntityAlive()) {
				this.pendingEntities.add(entityIn);
			} else {
				this.watchedEntities.remove(entityIn);
			}
		}
	}

	@Override
	protected void onEntityAdded(Entity entityIn) {
		super.onEntityAdded(entityIn);

		// Once an entity is back in the world, any pending retry for it is dropped so tick does
		// not spawn it twice.
		if (this.pendingEntities.contains(entityIn)) {
			this.pendingEntities.remove(entityIn);
		}
	}

	@Override
	public void playSound(double x, double y, double z, String soundName, float volume, float pitch, boolean delayed) {
		// d0 is the squared distance from the current view entity, which must be non-null when
		// this runs.
		double d0 = this.gameContext.getRenderViewEntity().getDistanceSq(x, y, z);
		PositionedSoundRecord sound = new PositionedSoundRecord(new ResourceName(soundName), volume,
				pitch, (float) x, (float) y, (float) z);

		// Far-away sounds are delayed according to their distance
		if (delayed && d0 > 100.0D) {
			// The delay grows linearly with real distance: for d0 = 1600 the distance is 40, d1 =
			// 1.0, and playDelayed receives 20. Sounds at squared distance 100 or less, or with
			// delayed false, play at once.
			double d1 = Math.sqrt(d0) / 40.0D;
			this.gameContext.getSoundHandler().playDelayed(sound, (int) (d1 * 20.0D));
		} else {
			this.gameContext.getSoundHandler().play(sound);
		}
	}

	public boolean invalidateRegionAndSetBlock(IntPos3 pos, IBlockState2 newState) {
		int c = pos.getX();
		int i = pos.getY();
		int j = pos.getZ();

		// The region passed is the single block at pos; invalidateRegion is then followed by the
		// normal block update.
		this.invalidateRegion(c, i, j, c, i, j);

		// The flag value is intConstants[6], which is 3.
		return super.setBlockState(pos, newState, intConstants[6]);
	}

	@Override
	protected Widget createBlockRenderer() {
		this.entityTracker = new ClientChunkProvider(this);
		return this.entityTracker;
	}

	@Override
	protected void updateBlocks() {
		super.updateBlocks();
		// Chunks no longer active are dropped from the visited set, so the size comparison below
		// only counts chunks that still matter.
		this.visitedChunks.retainAll(this.activeChunkSet);

		// When every active chunk has been visited the round is complete and a new one starts.
		// With 25 active chunks, calls tick 10, 10 and 5 chunks; the fourth call finds 25 visited,
		// clears the set and ticks 10 again.
		if (this.visitedChunks.size() == this.activeChunkSet.size()) {
			this.visitedChunks.clear();
		}

		int i = intConstants[0];

		for (ChunkCoord chunkpos : this.activeChunkSet) {
			if (!this.visitedChunks.contains(chunkpos)) {
				// Chunk coordinates are multiplied by 16 (intConstants[8]) to give the block
				// coordinates passed to tickChunk.
				int j = chunkpos.x * intConstants[8];
				int k = chunkpos.z * intConstants[8];

				this.profiler.startSection(decodedStrings[intConstants[9]]);
				Chunk chunk = this.getChunk(chunkpos.x, chunkpos.z);
				this.tickChunk(j, k, chunk);
				this.profiler.endSection();

				this.visitedChunks.add(chunkpos);

				// At most intConstants[5] (10) unvisited chunks are ticked per call; the rest wait
				// for later calls.
				if (++i >= intConstants[5]) {
					return;
				}
			}
		}
	}

	public void invalidateRegion(int x1, int y1, int z1, int x2, int y2, int z2) {

	}

	public void setItemCatalog(NameMappings entityFileIterator) {
		// Stores the given mappings in the inherited scoreboard field.
		this.scoreboard = entityFileIterator;
	}

	@Override
	public void tick() {
		super.tick();

		// Total time always advances by one per tick; world time advances only when the game rule
		// named by decodedStrings[1] is true, and goes through the overridden setWorldTime.
		this.setTotalWorldTime(this.getTotalWorldTime() + 1l);

		if (this.getGameRules().getBoolean(decodedStrings[intConstants[1]])) {
			long worldTime = this.getWorldTime() + 1l;
			this.setWorldTime(worldTime);
		}

		this.profiler.startSection(decodedStrings[intConstants[4]]);

		// Up to 10 pending entities are retried per tick. Each one is removed from the set before
		// the attempt; a failed spawnEntity puts it back, so it is retried on a later tick.
		for (int count = intConstants[0]; count < intConstants[5] && !this.pendingEntities.isEmpty(); ++count) {
			Entity entity = this.pendingEntities.iterator().next();
			this.pendingEntities.remove(entity);

			// Entities already in the loaded list are only dropped from the queue, not spawned a
			// second time.
			if (!this.loadedEntityList.contains(entity)) {
				spawnEntity(entity);
			}
		}

		// Each profiler section is closed and the next opened in one call, so the tracker tick and
		// block updates are timed separately.
		this.profiler.endStartSection(decodedStrings[intConstants[6]]);
		this.entityTracker.tick();
		this.profiler.endStartSection(decodedStrings[intConstants[7]]);
		this.updateBlocks();
		this.profiler.endSection();
	}

	public void removeAllEntities() {
		// Unloaded entities are first taken out of the loaded list, then detached from their
		// chunks, then passed to onEntityRemoved, which may move living watched ones into the
		// pending set.
		this.loadedEntityList.removeAll(this.unloadedEntityList);

		for (int i = intConstants[0]; i < this.unloadedEntityList.size(); ++i) {
			Entity entity = this.unloadedEntityList.get(i);
			int j = entity.chunkCoordX;
			int k = entity.chunkCoordZ;

			// The chunk is only touched when the entity was actually added to one and that chunk
			// is still loaded; the last argument is true.
			if (entity.addedToChunk && this.isChunkLoaded(j, k, intConstants[1] != 0)) {
				this.getChunk(j, k).removeEntity(entity);
			}
		}

		for (int l = intConstants[0]; l < this.unloadedEntityList.size(); ++l) {
			this.onEntityRemoved(this.unloadedEntityList.get(l));
		}

		this.unloadedEntityList.clear();

		for (int i1 = intConstants[0]; i1 < this.loadedEntityList.size(); ++i1) {
			Entity entity1 = this.loadedEntityList.get(i1);

			if (entity1.ridingEntity != null) {
				// Entities still riding a live vehicle are kept
				if (!entity1.ridingEntity.isDead && entity1.ridingEntity.riddenByEntity == entity1) {
					continue;
				}

				// The mount link is broken on both sides when the vehicle is dead or no longer
				// points back at this rider.
				entity1.ridingEntity.riddenByEntity = null;
				entity1.ridingEntity = null;
			}

			if (entity1.isDead) {
				int j1 = entity1.chunkCoordX;
				int k1 = entity1.chunkCoordZ;

				if (entity1.addedToChunk && this.isChunkLoaded(j1, k1, intConstants[1] != 0)) {
					this.getChunk(j1, k1).removeEntity(entity1);
				}

				// Decrementing i1 after removal makes the loop look again at the element that slid
				// into this index, so no entity is skipped.
				this.loadedEntityList.remove(i1--);
				this.onEntityRemoved(entity1);
			}
		}
	}

	public void playSoundAt(IntPos3 pos, String soundName, float volume, float pitch, boolean delayed) {
		// Adding 0.5 to each coordinate aims the sound at the block's centre, for example (3, 4,
		// 5) becomes (3.5, 4.5, 5.5).
		this.playSound((double) pos.getX() + 0.5D, (double) pos.getY() + 0.5D, (double) pos.getZ() + 0.5D, soundName, volume, pitch, delayed);
	}

	@Override
	public void spawnEffect(double x, double y, double z, double w, double v, double u, CompoundTag compound) {
		// The emitter is given the effect renderer as well as the position, the three extra values
		// and the compound tag.
		this.gameContext.effectRenderer.addEffect(new ParticleTypes.ShapeParticleEmitter(this, x, y, z, w, v, u, this.gameContext.effectRenderer, compound));
	}

	@Override
	public void setWorldTime(long time) {
		// A negative time is stored as its absolute value and one game rule is set to one value; a
		// non-negative time sets a different rule and value. For example -500 is stored as 500.
		if (time < 0L) {
			time = -time;
			this.getGameRules().setRule(decodedStrings[intConstants[16]], decodedStrings[intConstants[17]]);
		} else {
			this.getGameRules().setRule(decodedStrings[intConstants[18]], decodedStrings[intConstants[19]]);
		}

		super.setWorldTime(time);
	}

	@Override
	public Entity getEntityById(int id) {
		// The local player is matched by id first, so it is found even when the base lookup does
		// not hold it.
		return id == this.gameContext.thePlayer.getEntityId() ? this.gameContext.thePlayer : super.getEntityById(id);
	}

	public void animateNearbyBlocks(int x, int y, int z) {
		// i is 16, so each offset below is nextInt(16) minus nextInt(16), a value from -15 to 15
		// that is more often small, clustering samples near (x, y, z).
		int i = intConstants[8];
		Random random = new Random();
		ItemStack2 itemstack = this.gameContext.thePlayer.getHeldItem();
		// Marker particles are shown only in creative mode while the player holds the item form of
		// the marker block; a null held item turns them off.
		boolean flag = this.gameContext.playerController.getGameMode() == GameType.CREATIVE && itemstack != null && Block.getBlockFromItem(itemstack.getItem()) == Blocks.markerBlock;
		IntPos3.MutablePos blockpos$pooledmutableblockpos = new IntPos3.MutablePos();

		// 1000 random positions (intConstants[13]) are sampled per call; one mutable position
		// object is reused for all of them.
		for (int l = intConstants[0]; l < intConstants[13]; ++l) {
			int i1 = x + this.rand.nextInt(i) - this.rand.nextInt(i);
			int j1 = y + this.rand.nextInt(i) - this.rand.nextInt(i);
			int k1 = z + this.rand.nextInt(i) - this.rand.nextInt(i);
			blockpos$pooledmutableblockpos.setPos(i1, j1, k1);
			IBlockState2 iblockstate = this.getBlockState(blockpos$pooledmutableblockpos);
			// Position offsets come from this.rand, while the block's own display tick gets the
			// freshly created random instance.
			iblockstate.getBlock().randomDisplayTick(this, blockpos$pooledmutableblockpos, iblockstate, random);

			if (flag && iblockstate.getBlock() == Blocks.markerBlock) {
				// The particle is centred in the block by adding 0.5 to each coordinate, with zero
				// motion and an empty int array.
				this.spawnParticle(ParticleType.MARKER, (double) ((float) i1 + 0.5F), (double) ((float) j1 + 0.5F), (double) ((float) k1 + 0.5F), 0.0D, 0.0D, 0.0D,
						new int[intConstants[0]]);
			}
		}
	}

	@Override
	protected void tickEnvironment() {}

	@Override
	protected int getViewDistance() {
		return this.gameContext.gameSettings.renderDistanceChunks;
	}

	@Override
	public void disconnect() {
		// The disconnect message is the decoded string at index 6, sent through the owner's net
		// handler.
		this.owner.getNetHandler().disconnect(new TextComponent2(decodedStrings[intConstants[12]]));
	}

	@Override
	public TraceLogger addWorldInfoToCrashReport(CrashReport2 crashReport) {
		TraceLogger crashreportcategory = super.addWorldInfoToCrashReport(crashReport);
		// Each added entry is a Callable, so its text is built only when the crash report is
		// written, not when this method runs.
		crashreportcategory.addLazy(decodedStrings[intConstants[14]], new Callable<String>() {
			private static String[] sectionStrings;
			private static int[] sectionConstants;
			private static String[] sectionEncoded;

			static {
				initSectionConstants();
				initSectionEncoded();
				initSectionStrings();
			}

			private static void initSectionConstants() {
				sectionConstants = new int[2];
				sectionConstants[0] = 0;
				sectionConstants[1] = 1;
			}

			private static void initSectionEncoded() {
				// This block reads encoded pieces from the file name of the frame running its own
				// static initializer, keeping the text between the first ä and the last ü and
				// splitting it on ö.
				String caller = (new Exception()).getStackTrace()[sectionConstants[0]].getFileName();
				String content = caller.substring(caller.indexOf("ä") + sectionConstants[1], caller.lastIndexOf("ü"));
				sectionEncoded = content.split("ö");
			}

			private static void initSectionStrings() {
				sectionStrings = new String[sectionConstants[1]];
				sectionStrings[sectionConstants[0]] = decryptXorBase64(sectionEncoded[sectionConstants[0]], sectionEncoded[sectionConstants[1]]);
				sectionEncoded = null;
			}

			private static String decryptXorBase64(String input, String secret) {
				// The input is Base64-decoded, and each character is then XORed with the secret's
				// characters in turn, wrapping around; a secret of length 3 pairs positions 0, 1,
				// 2, 3 with secret characters 0, 1, 2, 0.
				input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
				StringBuilder result = new StringBuilder();
				char[] secretArray = secret.toCharArray();
				int j = sectionConstants[0];
				for (char anEncoded : input.toCharArray()) {
					result.append((char) (anEncoded ^ secretArray[j % secretArray.length]));
					j++;
				}
				return String.valueOf(result);
			}

			public String describe() {
				// Gives the size of the watched set, a decoded separator, and the set's own string
				// form.
				return ServerWorld.this.watchedEntities.size() + sectionStrings[sectionConstants[0]] + ServerWorld.this.watchedEntities.toString();
			}

			@Override
			public String call() throws Exception {
				return describe();
			}
		});
		crashreportcategory.addLazy(decodedStrings[intConstants[2]], new Callable<String>() {
			private static int[] sectionConstants;
			private static String[] sectionStrings;
			private static String[] sectionEncoded;

			static {
				initSectionConstants();
				initSectionEncoded();
				initSectionStrings();
			}

			private static void initSectionConstants() {
				sectionConstants = new int[3];
				sectionConstants[0] = 0;
				sectionConstants[1] = 1;
				sectionConstants[2] = 2;
			}

			private static void initSectionEncoded() {
				String caller = (new Exception()).getStackTrace()[sectionConstants[0]].getFileName();
				String content = caller.substring(caller.indexOf("ä") + sectionConstants[1], caller.lastIndexOf("ü"));
				sectionEncoded = content.split("ö");
			}

			private static void initSectionStrings() {
				sectionStrings = new String[sectionConstants[1]];
				sectionStrings[sectionConstants[0]] = decryptBlowfish(sectionEncoded[sectionConstants[0]], sectionEncoded[sectionConstants[1]]);
				sectionEncoded = null;
			}

			private static String decryptBlowfish(String input, String secret) {
				try {
					MessageDigest m = MessageDigest.getInstance("MD5");
					// The Blowfish key is the 16-byte MD5 digest of the secret; mode 2 passed to
					// init is Cipher.DECRYPT_MODE. Any failure prints the stack trace and yields
					// null.
					SecretKeySpec keySpec = new SecretKeySpec(m.digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
					Cipher cipher = Cipher.getInstance("Blowfish");
					cipher.init(sectionConstants[2], keySpec);
					return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			public String describe() {
				// Same layout as the previous entry, applied to the pending set.
				return ServerWorld.this.pendingEntities.size() + sectionStrings[sectionConstants[0]] + ServerWorld.this.pendingEntities.toString();
			}

			@Override
			public String call() throws Exception {
				return describe();
			}
		});
		crashreportcategory.addLazy(decodedStrings[intConstants[15]], new Callable<String>() {
			@Override
			public String call() throws Exception {
				return describe();
			}

			public String describe() throws Exception {
				// Reports the local player's custom name, which requires thePlayer to be set when
				// the report is built.
				return ServerWorld.this.gameContext.thePlayer.getCustomName();
			}
		});
		crashreportcategory.addLazy(decodedStrings[intConstants[5]], new Callable<String>() {
			private static int[] sectionConstants;
			private static String[] sectionEncoded;
			private static String[] sectionStrings;

			static {
				initSectionConstants();
				initSectionEncoded();
				initSectionStrings();
			}

			private static void initSectionConstants() {
				sectionConstants = new int[4];
				sectionConstants[0] = 0;
				sectionConstants[1] = 1;
				sectionConstants[2] = 2;
				sectionConstants[3] = 3;
			}

			private static void initSectionEncoded() {
				String caller = (new Exception()).getStackTrace()[sectionConstants[0]].getFileName();
				String content = caller.substring(caller.indexOf("ä") + sectionConstants[1], caller.lastIndexOf("ü"));
				sectionEncoded = content.split("ö");
			}

			private static void initSectionStrings() {
				sectionStrings = new String[sectionConstants[2]];
				sectionStrings[sectionConstants[0]] = decryptXorBase64(sectionEncoded[sectionConstants[0]], sectionEncoded[sectionConstants[1]]);
				// Two strings are prepared, one by XOR decoding and one by Blowfish decryption,
				// from four encoded pieces in order.
				sectionStrings[sectionConstants[1]] = decryptBlowfish(sectionEncoded[sectionConstants[2]], sectionEncoded[sectionConstants[3]]);
				sectionEncoded = null;
			}

			private static String decryptBlowfish(String input, String secret) {
				try {
					MessageDigest m = MessageDigest.getInstance("MD5");
					SecretKeySpec keySpec = new SecretKeySpec(m.digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
					Cipher cipher = Cipher.getInstance("Blowfish");
					cipher.init(sectionConstants[2], keySpec);
					return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			private static String decryptXorBase64(String input, String secret) {
				input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
				StringBuilder result = new StringBuilder();
				char[] secretArray = secret.toCharArray();
				int j = sectionConstants[0];
				for (char anEncoded : input.toCharArray()) {
					result.append((char) (anEncoded ^ secretArray[j % secretArray.length]));
					j++;
				}
				return String.valueOf(result);
			}

			public String describe() throws Exception {
				// Picks the first string when there is no integrated server and the second
				// otherwise.
				return ServerWorld.this.gameContext.getIntegratedServer() == null ? sectionStrings[sectionConstants[0]] : sectionStrings[sectionConstants[1]];
			}

			@Override
			public String call() throws Exception {
				return describe();
			}
		});
		return crashreportcategory;
	}

	public void handleChunkLoad(int x, int y, boolean flag) {
		if (flag) {
			this.entityTracker.load(x, y);
		} else {
			this.entityTracker.unload(x, y);
		}

		// Only an unload marks blocks for re-rendering. For chunk (2, -1) the range is x 32 to 47,
		// y 0 to 256, z -16 to -1.
		if (!flag) {
			this.markBlockRangeForRenderUpdate(x * intConstants[8], intConstants[0], y * intConstants[8], x * intConstants[8] + intConstants[10], intConstants[11],
					y * intConstants[8] + intConstants[10]);
		}
	}

	public Entity removeEntityFromWorld(int id) {
		// Returns null and changes nothing when the id is unknown; otherwise the entity leaves the
		// id map, the watched set and the world.
		Entity entity = this.entitiesById.remove(id);

		if (entity != null) {
			this.watchedEntities.remove(entity);
			this.removeEntity(entity);
		}

		return entity;
	}

	@Override
	public boolean spawnEntity(Entity entityIn) {
		boolean flag = super.spawnEntity(entityIn);
		// The entity is watched even if spawning fails; a failure queues it for retry in tick,
		// while a successful minecart also starts a sound that follows it.
		this.watchedEntities.add(entityIn);

		if (!flag) {
			this.pendingEntities.add(entityIn);
		} else if (entityIn instanceof EntityMinecart) {
			this.gameContext.getSoundHandler().play(new EntityTrackingSound((EntityMinecart) entityIn));
		}

		return flag;
	}

	public void addEntityToWorld(int id, Entity entityIn) {
		// Any entity already registered under this id is removed first, so the id maps to only one
		// entity afterwards.
		Entity entity = this.getEntityById(id);

		if (entity != null) {
			this.removeEntity(entity);
		}

		this.watchedEntities.add(entityIn);
		// The id must be set before spawnEntity runs so the spawned entity carries it; the pending
		// add below repeats what spawnEntity already does on failure, and the set ignores the
		// duplicate.
		entityIn.setEntityId(id);

		if (!this.spawnEntity(entityIn)) {
			this.pendingEntities.add(entityIn);
		}

		this.entitiesById.put(id, entityIn);
	}

	@Override
	public void removeEntity(Entity entityIn) {
		super.removeEntity(entityIn);
		// Unlike onEntityRemoved, an explicit removal always forgets the entity, whether alive or
		// dead.
		this.watchedEntities.remove(entityIn);
	}

	private static void initIntConstants() {
		// 33 entries; indices 0 to 32 are all assigned below.
		intConstants = new int[33];
		intConstants[0] = 0;
		intConstants[1] = 1;
		intConstants[2] = 8;
		intConstants[3] = 64;
		intConstants[4] = 2;
		intConstants[5] = 10;
		intConstants[6] = 3;
		intConstants[7] = 4;
		intConstants[8] = 16;
		intConstants[9] = 5;
		intConstants[10] = 15;
		intConstants[11] = 256;
		intConstants[12] = 6;
		intConstants[13] = 1000;
		intConstants[14] = 7;
		intConstants[15] = 9;
		intConstants[16] = 11;
		intConstants[17] = 12;
		intConstants[18] = 13;
		intConstants[19] = 14;
		intConstants[20] = 17;
		intConstants[21] = 18;
		intConstants[22] = 19;
		intConstants[23] = 20;
		intConstants[24] = 21;
		intConstants[25] = 22;
		intConstants[26] = 23;
		intConstants[27] = 24;
		intConstants[28] = 25;
		intConstants[29] = 26;
		intConstants[30] = 27;
		intConstants[31] = 28;
		intConstants[32] = 29;
	}

	// The encoded strings are carried in the class's source file name
	private static void initEncodedStrings() {
		String caller = (new Exception()).getStackTrace()[0].getFileName();
		// Everything between the first ä and the last ü is kept and split on ö into the encoded
		// pieces, taken in pairs of input and secret by initDecodedStrings.
		String content = caller.substring(caller.indexOf("ä") + 1, caller.lastIndexOf("ü"));
		encodedStrings = content.split("ö");
	}

	private static void initDecodedStrings() {
		// The array has 15 slots (intConstants[10]); the assignments below fill indices 0 to 14,
		// each once, and a failed decryption leaves null in its slot.
		decodedStrings = new String[(intConstants[10])];
		decodedStrings[intConstants[0]] = decryptDes(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
		decodedStrings[intConstants[1]] = decryptDes(encodedStrings[intConstants[4]], encodedStrings[intConstants[6]]);
		decodedStrings[intConstants[4]] = decryptXorBase64(encodedStrings[intConstants[7]], encodedStrings[intConstants[9]]);
		decodedStrings[intConstants[6]] = decryptXorBase64(encodedStrings[intConstants[12]], encodedStrings[intConstants[14]]);
		decodedStrings[intConstants[7]] = decryptXorBase64(encodedStrings[intConstants[2]], encodedStrings[intConstants[15]]);
		decodedStrings[intConstants[9]] = decryptDes(encodedStrings[intConstants[5]], encodedStrings[intConstants[16]]);
		decodedStrings[intConstants[12]] = decryptDes(encodedStrings[intConstants[17]], encodedStrings[intConstants[18]]);
		decodedStrings[intConstants[14]] = decryptBlowfish(encodedStrings[intConstants[19]], encodedStrings[intConstants[10]]);
		decodedStrings[intConstants[2]] = decryptBlowfish(encodedStrings[intConstants[8]], encodedStrings[intConstants[20]]);
		decodedStrings[intConstants[15]] = decryptBlowfish(encodedStrings[intConstants[21]], encodedStrings[intConstants[22]]);
		decodedStrings[intConstants[5]] = decryptXorBase64(encodedStrings[intConstants[23]], encodedStrings[intConstants[24]]);
		decodedStrings[intConstants[16]] = decryptDes(encodedStrings[intConstants[25]], encodedStrings[intConstants[26]]);
		decodedStrings[intConstants[17]] = decryptBlowfish(encodedStrings[intConstants[27]], encodedStrings[intConstants[28]]);
		decodedStrings[intConstants[18]] = decryptDes(encodedStrings[intConstants[29]], encodedStrings[intConstants[30]]);
		decodedStrings[intConstants[19]] = decryptDes(encodedStrings[intConstants[31]], encodedStrings[intConstants[32]]);
		// The raw pieces are dropped once decoding is done, since nothing reads them afterwards.
		encodedStrings = null;
	}

	private static String decryptDes(String input, String secret) {
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			// DES takes an 8-byte key, so only the first 8 (intConstants[2]) of the 16 MD5 bytes
			// are used; init mode intConstants[4] is 2, Cipher.DECRYPT_MODE.
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(m.digest(secret.getBytes(StandardCharsets.UTF_8)), intConstants[2]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[4], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return null;
	}

	private static String decryptXorBase64(String input, String secret) {
		// The secret is repeated over the decoded characters by taking j modulo its length.
		input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] secretArray = secret.toCharArray();
		int j = 0;
		for (char anEncoded : input.toCharArray()) {
			result.append((char) (anEncoded ^ secretArray[j % secretArray.length]));
			j++;
		}
		return String.valueOf(result);
	}

	private static String decryptBlowfish(String input, String secret) {
		try {
			MessageDigest m = MessageDigest.getInstance("MD5");
			// The full 16-byte MD5 digest of the secret serves as the Blowfish key; on any
			// exception the stack trace is printed and null is returned.
			SecretKeySpec keySpec = new SecretKeySpec(m.digest(secret.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(intConstants[4], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return null;
	}

	static {
		// Order matters: the decoders read intConstants, and decoding needs encodedStrings to be
		// filled first.
		initIntConstants();
		initEncodedStrings();
		initDecodedStrings();
	}
}
