/*
 * Spawns living entities into a world in two ways: a recurring pass over chunks around
 * non-spectator players, and a one-off placement of monster groups inside a given rectangle.
 * findChunksForSpawning first counts every chunk in range and fills visitedChunks with the
 * interior chunks that the chunk provider holds. Then, for each enabled creature type still within
 * its scaled cap, it walks those chunks, starting groups at findRandomSpawnPos and random-walking
 * from there. Both paths build entities through a World constructor, test positions with
 * canSpawnAt and pass initial-spawn data along within one group. Shared integer values come from
 * the static constants array, filled by the static initializer before any method runs.
 */
package unnamed;

import net.minecraft.block.Block;

import net.minecraft.init.Blocks;

import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLiving;
import net.minecraft.world.World;
import com.google.common.collect.Sets;

import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

public final class MobSpawner {

	/**
	 * Chunks eligible for spawning in the current pass; cleared only by calls that get past the
	 * early return, so it is the only per-instance state.
	 */
	private final Set<ChunkCoord> visitedChunks = Sets.newHashSet();
	// 17 x 17 chunks around each player
	private static final int CHUNK_AREA = (int) Math.pow(17.0, 2.0);

	/**
	 * Filled once by initConstants from the static block; entries 0 to 7 serve throughout as start
	 * values, bounds, attempt counts and boolean results.
	 */
	private static int[] constants;
	
	private static boolean isEqual(int i, int ii)
	{
		return i == ii;
	}

	/**
	 * With a NaN argument neither test holds, so the result is 1.
	 */
	private static int compareFloats(float f, float ff)
	{
		return f < ff ? -1 : f == ff ? 0 : 1;
	}

	private static boolean isNegative(int i)
	{
		return i < 0;
	}
	
	/**
	 * Builds all eight entries from arithmetic on literals and string lengths, with no input, so
	 * repeated calls give the same array contents.
	 */
	private static void initConstants()
	{
		constants = new int[8];
		constants[0] =  (9 ^ 42) & ~(84 ^ 119);
		constants[1] =  " ".length() << "   ".length();
		constants[2] =  " ".length();
		constants[3] =  "   ".length();
		constants[4] =  "   ".length() << " ".length();
		constants[5] =  " ".length() << (" ".length() << " ".length());
		constants[6] =  " ".length() << (" ".length() << (" ".length() << " ".length()));
		constants[7] =  (117 ^ 32) << " ".length() ^ 142 + 105 - 204 + 132;
	}
	
	static
	{
		initConstants();
	}
	
	private static boolean isNull(Object object)
	{
		return object == null;
	}
	
	private static boolean isZero(int i)
	{
		return i == 0;
	}
	
	private static boolean isSameRef(Object object, Object objectt)
	{
		return object == objectt;
	}
	
	/**
	 * Returns the number of spawns it tallies; with both hostileMobs and peacefulMobs false it
	 * returns constants[0] at once without touching visitedChunks.
	 */
	public int findChunksForSpawning(World worldServer, boolean hostileMobs,
			boolean peacefulMobs, boolean naturallySpawning) {
		if (isZero(hostileMobs ? 1 : 0) && isZero(peacefulMobs ? 1 : 0)) {
			return constants[0];
		} else {
			this.visitedChunks.clear();
			int chunkCountInRange = constants[0];
			Iterator players = worldServer.playerEntities.iterator();

			// Spectators are skipped, so they neither add chunks to the count nor make chunks
			// eligible.
			while (isNonZero(players.hasNext() ? 1 : 0)) {
				EntityPlayer nextPlayer = (EntityPlayer) players.next();
				if (isZero(nextPlayer.isSpectator() ? 1 : 0)) {
					// Dividing the block position by 16.0 gives the chunk position, e.g. 40.0
					// becomes 2.5 before FastMath.floor turns it into an int.
					int chunkX = FastMath.floor(nextPlayer.posX / 16.0);
					int chunkZ = FastMath.floor(nextPlayer.posZ / 16.0);
					int visibleChunkRange = constants[1];

					for (int nextChunkX = -visibleChunkRange; isLessOrEqual(
							nextChunkX, visibleChunkRange); ++nextChunkX) {
						for (int nextChunkZ = -visibleChunkRange; isLessOrEqual(
								nextChunkZ, visibleChunkRange); ++nextChunkZ) {
							// chunks on the border of the range are counted but never spawned in
							int edgeChunk = isNotEqual(nextChunkX, -visibleChunkRange)
									&& isNotEqual(nextChunkX, visibleChunkRange)
									&& isNotEqual(nextChunkZ,
											-visibleChunkRange)
									&& !isEqual(nextChunkZ, visibleChunkRange) ? constants[0]
									: constants[2];
							// Offsets run from -visibleChunkRange to +visibleChunkRange around the
							// player's chunk.
							ChunkCoord nextChunk = new ChunkCoord(nextChunkX
									+ chunkX, nextChunkZ + chunkZ);
							// A chunk already in the set is not counted again, so interior chunks
							// shared by two players count once; border chunks are never stored, so
							// each player in range counts them.
							if (isZero(this.visitedChunks.contains(nextChunk) ? 1
									: 0)) {
								++chunkCountInRange;
								// Only interior chunks that the provider reports through
								// containsCell become spawn candidates.
								if (isZero(edgeChunk)
										&& isNonZero(worldServer
												.getChunkProvider().containsCell(
														nextChunk.x, nextChunk.z) ? 1 : 0)) {
									this.visitedChunks.add(nextChunk);
								}
							}
						}
					}
				}
			}

			int spawnMonstersCount = constants[0];
			IntPos3 worldSpawnPos = worldServer.getSpawnPoint();
			// Each creature type is handled in declaration order, and the three flag checks below
			// skip a type without counting anything.
			EnumCreatureType[] creatureTypes = EnumCreatureType.values();
			int creatureTypesLength = creatureTypes.length;
			int creatureTypesIndex = constants[0];

			while (isLess(creatureTypesIndex, creatureTypesLength)) {
				EnumCreatureType nextCreatureType = creatureTypes[creatureTypesIndex];
				if (isNonZero(nextCreatureType.isPeaceful() ? 1 : 0)
						&& isZero(peacefulMobs ? 1 : 0)) {
					// peaceful creatures are disabled
				} else if (isZero(nextCreatureType.isPeaceful() ? 1 : 0)
						&& isZero(hostileMobs ? 1 : 0)) {
					// hostile creatures are disabled
				} else if (isNonZero(nextCreatureType.isFriendly() ? 1 : 0)
						&& isZero(naturallySpawning ? 1 : 0)) {
					// this type only spawns when natural spawning is allowed
				} else {
					int currentMobCount = worldServer.countEntities(
							nextCreatureType.getCreatureClass());
					// Multiplying before dividing keeps integer precision: a limit of 70 with 289
					// chunks gives 70*289/289 = 70, and with 578 chunks from two distant players
					// it gives 140.
					int allowedMobCount = nextCreatureType.getSpawnLimit()
							* chunkCountInRange / CHUNK_AREA;
					// The test is strictly greater, so a type whose count equals the cap still
					// gets a pass.
					if (isGreater(currentMobCount, allowedMobCount)) {
						// limit for this type already reached
					} else {
						// Iteration order of the hash set is unspecified, so which chunks get
						// spawns first varies.
						Iterator visitedChunksIterator = this.visitedChunks
								.iterator();

						nextChunkLoop: while (isNonZero(visitedChunksIterator.hasNext() ? 1
								: 0)) {
							ChunkCoord nextChunk = (ChunkCoord) visitedChunksIterator
									.next();
							IntPos3 nextChunkRandomSpawnPos = findRandomSpawnPos(
									worldServer, nextChunk.x, nextChunk.z);
							int randomX = nextChunkRandomSpawnPos.getX();
							int randomY = nextChunkRandomSpawnPos.getY();
							int randomZ = nextChunkRandomSpawnPos.getZ();
							// One random position per chunk serves as the start of every group for
							// this type in that chunk.
							Block nextChunkRandomSpawnPosBlock = worldServer
									.getBlockState(nextChunkRandomSpawnPos)
									.getBlock();
							if (isNonZero(nextChunkRandomSpawnPosBlock
									.isAir() ? 1 : 0)) {
								// no room to spawn here
							} else {
								int matchedSpawns = constants[0];
								int spawnAttempts = constants[0];

								// Each of the constants[3] group attempts restarts from the
								// chunk's random position.
								while (isLess(spawnAttempts, constants[3])) {
									int currentRandomX = randomX;
									int currentRandomY = randomY;
									int currentRandomZ = randomZ;
									int spawnRandomRange = constants[4];
									// Both start null for each group, so one group uses one spawn
									// entry and threads one creatureData through its members.
									BiomeGenBase.SpawnEntry nextSpawnEntry = null;
									ActionResult creatureData = null;
									int spawnGroupAttempts = constants[0];

									while (isLess(spawnGroupAttempts,
											constants[5])) {
										// Each offset is the difference of two nextInt draws, so
										// it lies between -(range-1) and range-1 and leans toward
										// zero.
										currentRandomX += worldServer.rand
												.nextInt(spawnRandomRange)
										- worldServer.rand
												.nextInt(spawnRandomRange);
										currentRandomY += worldServer.rand
												.nextInt(constants[2])
										- worldServer.rand
												.nextInt(constants[2]);
										currentRandomZ += worldServer.rand
												.nextInt(spawnRandomRange)
										- worldServer.rand
												.nextInt(spawnRandomRange);
										IntPos3 currentRandomPos = new IntPos3(currentRandomX,
												currentRandomY, currentRandomZ);
										// Adding 0.5 puts the entity at the centre of the block
										// column.
										float nextXRandomPos = (float) currentRandomX
												+ 0.5F;
										float nextZRandomPos = (float) currentRandomZ
												+ 0.5F;
										// The player test uses a radius of 24.0, and the
										// spawn-point test compares squared distance with 24.0 *
										// 24.0 = 576 so that no square root is needed.
										if (isNonZero(worldServer
												.isPlayerNearby(nextXRandomPos,
														currentRandomY,
														nextZRandomPos, 24.0) ? 1
														: 0)) {
											// too close to a player
										} else if (isNegative(compareDoubles(
												worldSpawnPos.distanceSqr(
														nextXRandomPos,
														currentRandomY,
														nextZRandomPos),
												24.0 * 24.0))) {
											// too close to the world spawn
										} else {
											// Make sure we actually have a
											// nextSpawnEntry
											if (isNull(nextSpawnEntry)) {
												// The entry is chosen at the group's first position
												// that passes the distance checks; when none exists,
												// break ends this group and moves to the next
												// attempt.
												nextSpawnEntry = worldServer
														.getSpawnEntry(
																nextCreatureType,
																currentRandomPos);
												if (isNull(nextSpawnEntry)) {
													break;
												}
											}

											// Make sure this entity doesn't
											// trigger any spawn restrictions
											if (isZero(worldServer
													.canSpawnEntityAt(
															nextCreatureType,
															nextSpawnEntry,
															currentRandomPos) ? 1
															: 0)) {
												// not allowed at this position
											} else if (isNonZero(canSpawnAt(
													SpawnPlacements.getSpawnPlacement(
															nextSpawnEntry
																	.entityClass),
													worldServer,
													currentRandomPos) ? 1 : 0)) {
												EntityLiving nextEntity;
												try {
													// Construction needs a public constructor taking a
													// World; any failure prints the trace and returns
													// the running total, abandoning all remaining chunks
													// and types.
													nextEntity = (EntityLiving) nextSpawnEntry
															.entityClass
															.getConstructor(
																	new Class[] { World.class })
															.newInstance(
																	new Object[] { worldServer });
												} catch (Exception e) {
													e.printStackTrace();
													return spawnMonstersCount;
												}

												// The yaw is a random angle from 0 up to 360 and the
												// pitch is 0.
												nextEntity
														.setLocationAndAngles(
																nextXRandomPos,
																currentRandomY,
																nextZRandomPos,
																worldServer.rand
																		.nextFloat() * 360.0F,
																0.0F);
												// Placement and collision are checked before
												// initialization, and collision is checked again
												// after onInitialSpawn; only an entity that passes
												// that second check is added to the world.
												if (isNonZero(nextEntity
														.canSpawnHere() ? 1
														: 0)
														&& isNonZero(nextEntity
																.isNotColliding() ? 1
																: 0)) {
													// The returned data is fed into the next member's
													// onInitialSpawn within the same group.
													creatureData = nextEntity
															.onInitialSpawn(
																	worldServer
																			.getDifficultyForLocation(new IntPos3(
																					nextEntity)),
																	creatureData);
													if (isNonZero(nextEntity
															.isNotColliding() ? 1
															: 0)) {
														++matchedSpawns;
														worldServer
																.spawnEntity(nextEntity);
													}

													// Reaching the entity's group size jumps to the next
													// chunk, skipping the remaining attempts here and
													// the addition below.
													if (isGreaterOrEqual(
															matchedSpawns,
															nextEntity
																	.getMaxGroupSize())) {
														continue nextChunkLoop;
													}
												}

												// The group's running matchedSpawns is added to the
												// total at each accepted position.
												spawnMonstersCount += matchedSpawns;
											}
										}

										++spawnGroupAttempts;
									}

									++spawnAttempts;
								}
							}
						}
					}
				}

				++creatureTypesIndex;
			}

			return spawnMonstersCount;
		}
	}
	
	private static boolean isGreater(int i, int ii)
	{
		return i > ii;
	}
	
	private static boolean isLessOrEqual(int i, int ii)
	{
		return i <= ii;
	}
	
	/**
	 * chunkX and chunkZ are used as the area's lower corner in the same units as the entity
	 * positions, with spawnRangeX and spawnRangeZ as its extents.
	 */
	public static void spawnGroupsInChunks(World worldServer, BiomeGenBase biomeGenBase,
			int chunkX, int chunkZ, int spawnRangeX, int spawnRangeZ,
			Random random) {
		List<BiomeGenBase.SpawnEntry> biomeMonsters = biomeGenBase
				.getSpawnableList(EnumCreatureType.MONSTER);
		if (isNonZero(biomeMonsters.isEmpty() ? 1 : 0)) {
			// nothing can spawn in this biome
		} else {
			// Groups keep coming while a random float is below the biome's spawn chance; with a
			// chance of 0.1 the expected number of groups is 0.1/0.9, about 0.11.
			while (isNegative(compareFloats(random.nextFloat(),
					biomeGenBase.getSpawnChance()))) {
				// The weighted pick draws from worldServer.rand, not from the random argument.
				BiomeGenBase.SpawnEntry spawnListEntry = LootContext
						.pickWeighted(worldServer.rand, biomeMonsters);
				// The nextInt bound constants[2] + maxGroupSize - minGroupSize must be positive,
				// or nextInt throws IllegalArgumentException.
				int minGroupCount = spawnListEntry.minGroupSize
						+ random.nextInt(constants[2]
						+ spawnListEntry.maxGroupSize
								- spawnListEntry.minGroupSize);
				ActionResult creatureinitializationdata = null;
				int spawnX = chunkX + random.nextInt(spawnRangeX);
				int spawnZ = chunkZ + random.nextInt(spawnRangeZ);
				int currentX = spawnX;
				int currentZ = spawnZ;
				int currentCount = constants[0];

				while (isLess(currentCount, minGroupCount)) {
					boolean shouldSpawn = false;

					// A member gets at most constants[5] attempts, and the loop stops as soon as
					// one succeeds.
					for (int attemptCount = constants[0]; isZero(shouldSpawn
							? 1
							: 0)
							&& isLess(attemptCount,
									constants[5]); ++attemptCount) {
						// Every attempt uses the ON_GROUND test at the top solid or liquid block,
						// whatever placement the entity type has.
						IntPos3 surfacePos = worldServer.getTopSolidOrLiquidBlock(new IntPos3(
								currentX, constants[0], currentZ));
						if (isNonZero(canSpawnAt(EntityLiving.SpawnPlacement.ON_GROUND, worldServer,
								surfacePos) ? 1 : 0)) {
							EntityLiving majorTomToGroundControl;
							try {
								majorTomToGroundControl = (EntityLiving) spawnListEntry
										.entityClass
										.getConstructor(
												new Class[] { World.class })
										.newInstance(
												new Object[] { worldServer });
							} catch (Exception e) {
								e.printStackTrace();
								// The continue skips the position shift below, so the next attempt
								// retries the same spot.
								continue;
							}

							majorTomToGroundControl.setLocationAndAngles(
									currentX + 0.5F, surfacePos.getY(),
									currentZ + 0.5F,
									random.nextFloat() * 360.0F, 0.0F);
							// Here the entity joins the world before onInitialSpawn runs, unlike
							// in findChunksForSpawning.
							worldServer.spawnEntity(majorTomToGroundControl);
							creatureinitializationdata = majorTomToGroundControl
									.onInitialSpawn(worldServer
											.getDifficultyForLocation(new IntPos3(
													majorTomToGroundControl)),
											creatureinitializationdata);
							shouldSpawn = constants[2] != 0;
						}

						currentX += random.nextInt(constants[7])
								- random.nextInt(constants[7]);

						// pick a new position near the group start until it lies inside the area
						for (currentZ += random.nextInt(constants[7])
								- random.nextInt(constants[7]); !isGreaterOrEqual(currentX, chunkX)
								|| !isLess(currentX, chunkX + spawnRangeX)
								|| !isGreaterOrEqual(currentZ, chunkZ)
								|| isGreaterOrEqual(currentZ, chunkZ + spawnRangeX); currentZ = spawnZ
								+ random.nextInt(constants[7])
								- random.nextInt(constants[7])) {
							// Inside the retry loop X is redrawn around spawnX while the loop
							// update redraws Z around spawnZ.
							currentX = spawnX + random.nextInt(constants[7])
									- random.nextInt(constants[7]);
						}
					}

					// The count advances even when every attempt failed, so a group can end up
					// smaller than minGroupCount.
					++currentCount;
				}
			}
		}
	}

	/**
	 * As with compareFloats, a NaN argument yields 1.
	 */
	private static int compareDoubles(double d, double dd)
	{
		return d < dd ? -1 : d == dd ? 0 : 1;
	}
	
	/**
	 * x and z are chunk coordinates; the result is a block position inside that chunk with a
	 * random height.
	 */
	protected static IntPos3 findRandomSpawnPos(World world, int x, int z) {
		Chunk chunk = world.getChunk(x, z);
		int randomX = x * constants[6]
				+ world.rand.nextInt(constants[6]);
		int randomZ = z * constants[6]
				+ world.rand.nextInt(constants[6]);
		// The column height plus constants[2] is rounded up to a multiple of constants[6] to bound
		// the random height.
		int maxHeight = FastMath.roundUpToMultiple(
				chunk.getHeightValue(new IntPos3(randomX, constants[0], randomZ))
						+ constants[2], constants[6]);
		Random random = world.rand;

		int randomYRangeExcluded;
		// nextInt needs a positive bound; when the rounded height is not positive, the chunk's
		// maximum Y is used instead.
		if (isPositive(maxHeight)) {
			randomYRangeExcluded = maxHeight;
		} else {
			randomYRangeExcluded = chunk.getMaxY()
					+ constants[6] - constants[2];
		}


		int randomY = random.nextInt(randomYRangeExcluded);
		return new IntPos3(randomX, randomY, randomZ);
	}
	
	private static boolean isLess(int i, int ii)
	{
		return i < ii;
	}
	
	private static boolean isNotSameRef(Object object, Object objectt)
	{
		return object != objectt;
	}
	
	/**
	 * Reports whether blockPos is a loaded position suitable for the given placement, reading the
	 * block itself and its neighbours above and below.
	 */
	public static boolean canSpawnAt(EntityLiving.SpawnPlacement location, World world,
			IntPos3 blockPos) {
		// Unloaded positions return false without any block-state read.
		if (isNonZero(world.isBlockLoaded(blockPos) ? 1 : 0)) {
			Block blockLoaded = world.getBlockState(blockPos).getBlock();
			// IN_MATERIAL requires solid material at the position and below it, and a non-air
			// block above.
			if (isSameRef(location, EntityLiving.SpawnPlacement.IN_MATERIAL)) {
				return (isNonZero(blockLoaded.getMaterial().isSolid() ? 1 : 0)
						&& isNonZero(world.getBlockState(blockPos.down())
								.getBlock().getMaterial().isSolid() ? 1 : 0)
						&& isZero(world.getBlockState(blockPos.up())
								.getBlock().isAir() ? 1 : 0) ? constants[2] : constants[0]) != 0;
			} else {
				IntPos3 posDown = blockPos.down();
				// Other placements require a solid top surface on the block below.
				if (isZero(World.hasSolidTopSurface(world, posDown) ? 1 : 0)) {
					return constants[0] != 0;
				} else {
					Block blockDown = world.getBlockState(posDown).getBlock();
					boolean blockDownAllowsSpawn = isNotSameRef(blockDown,
							Blocks.noSpawnBlock)
									&& isNotSameRef(blockDown,
											Blocks.otherNoSpawnBlock);
					// The block itself must be neither air nor solid, and the block above must not
					// be air.
					return (isNonZero(blockDownAllowsSpawn ? 1 : 0) && isZero(blockLoaded
							.isAir() ? 1 : 0)
							&& isZero(blockLoaded.getMaterial().isSolid() ? 1
									: 0)
							&& isZero(world.getBlockState(
									blockPos.up()).getBlock()
									.isAir() ? 1 : 0) ? constants[2]
							: constants[0]) != 0;
				}
			}
		} else {
			return constants[0] != 0;
		}
	}
	
	private static boolean isNotEqual(int i, int ii)
	{
		return i != ii;
	}
	
	private static boolean isPositive(int i)
	{
		return i > 0;
	}

	private static boolean isGreaterOrEqual(int i, int ii)
	{
		return i >= ii;
	}
	
	/**
	 * Used with condition ? 1 : 0 throughout to test booleans.
	 */
	private static boolean isNonZero(int i)
	{
		return i != 0;
	}
}
