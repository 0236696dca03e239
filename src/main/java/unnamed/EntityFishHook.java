/*
 * Simulates a thrown fishing hook. It is cast from a player's eye in a slightly randomized
 * direction, flies under drag and water buoyancy, lodges in blocks or latches onto an entity it
 * strikes, and on the server runs a lure, approach and bite cycle. onUpdate drives all of this
 * each tick through the lureTimer, biteTimer and biteDelay counters, and reelIn reads biteDelay to
 * decide whether a catch is landed through generateLoot and the three static loot tables. The
 * class initializer must run initIntConstants, loadEncodedStrings and decodeStrings in that order,
 * because the later steps and the loot tables all index intConstants. The hook and its angler
 * refer to each other through angler.fishEntity, which setDead clears whenever an angler is set.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EntityFishHook extends Entity{
	/**
	 * The x position of the block that the hook entity is in.
	 */
	private int tileX = -1;
	/**
	 * The y position of the block that the hook entity is in.
	 */
	private int tileY = -1;
	/**
	 * The z position of the block that the hook entity is in.
	 */
	private int tileZ;
	/**
	 * The block the hook entity is in.
	 */
	private Block inBlock;
	/**
	 * The shake variable of the hook entity.
	 */
	public int shakeTimer;
	/**
	 * The player who cast the hook. It is null only after the single-World constructor, and
	 * onUpdate on the server dereferences it every tick.
	 */
	public EntityPlayer angler;
	/**
	 * Counts ticks while the hook is not lodged in a block. It is reset to intConstants[2] when a
	 * lodged hook comes loose, and it keeps the hook from colliding with its own angler right
	 * after the cast.
	 */
	private int ticksInAir;
	/**
	 * Whether the hook entity is stuck in a block.
	 */
	private boolean isHooked;
	/**
	 * The entity the hook latched onto. While it is set and alive, onUpdate pins the hook to it
	 * and skips all physics, and reelIn pulls it toward the angler.
	 */
	public Entity hookedEntity;
	/**
	 * Ticks of waiting before an approach starts. It is counted down by biteRoll each tick, and
	 * values at or below zero start a new wait on the next tick.
	 */
	private int lureTimer;
	/**
	 * Ticks spent lodged in the same block. The hook dies once this equals intConstants[3].
	 */
	private int hookTimer;
	/**
	 * Ticks until the approaching fish bites. The splash trail sits biteTimer * 0.1 blocks from
	 * the hook, so the trail closes in as this value falls.
	 */
	private int biteTimer;
	/**
	 * Length of the bite window. While it is positive the hook bobs down and reelIn lands a catch,
	 * and when it runs out both lureTimer and biteTimer are zeroed so a new wait begins.
	 */
	private int biteDelay;
	/**
	 * Heading in degrees of the approach trail. It random-walks by a Gaussian step of 4 degrees
	 * each approach tick.
	 */
	private float rotationJitter;
	/**
	 * Interpolation steps left toward the target position and rotation. onUpdate divides the
	 * remaining gap by this count, so each step covers an equal share of it.
	 */
	private int lerpSteps;
	private double targetX;
	private double targetY;
	private double targetZ;
	private double targetYaw;
	private double targetPitch;
	/**
	 * lastMotion stores the velocity last given by setVelocity, so setPositionAndRotationDirect
	 * can put it back after a position update.
	 */
	private double lastMotionX;
	private double lastMotionY;
	private double lastMotionZ;
	
	/**
	 * Filled once by initIntConstants and used as indices, counts and limits throughout the class,
	 * including inside the string and loot setup.
	 */
	private static int[] intConstants;
	/**
	 * Holds the NBT keys and the bite sound name. It is filled by decodeStrings, and
	 * readEntityFromNBT and writeEntityToNBT look up different indices of it.
	 */
	private static String[] stringConstants;
	/**
	 * Holds the raw segments from loadEncodedStrings. It is needed only while the class
	 * initializes and is set to null at the end of decodeStrings.
	 */
	private static String[] encodedStrings;
	
	/**
	 * These lists are Arrays.asList views over fixed arrays, so their size cannot change.
	 * generateLoot hands them to LootContext.pickWeighted.
	 */
	private static final List<StackSplitter> fishTable;
	private static final List<StackSplitter> junkTable;
	private static final List<StackSplitter> treasureTable;
	
	static{
		// The order matters here. loadEncodedStrings and decodeStrings index intConstants, and
		// decodeStrings consumes encodedStrings, so swapping these calls would fail during class
		// initialization.
		initIntConstants();
		loadEncodedStrings();
		decodeStrings();
		// Each slot is chosen by an intConstants index, and every entry pairs an ItemStack2 with
		// an int argument. Some entries are further adjusted by setFraction or setDropAll before
		// the list is frozen.
		StackSplitter[] lootTiers = new StackSplitter[intConstants[20]];
		lootTiers[intConstants[2]] = (new StackSplitter(new ItemStack2(Items.leather_boots), intConstants[6])).setFraction(0.9F);
		lootTiers[intConstants[1]] = new StackSplitter(new ItemStack2(Items.leather), intConstants[6]);
		lootTiers[intConstants[5]] = new StackSplitter(new ItemStack2(Items.bone), intConstants[6]);
		lootTiers[intConstants[14]] = new StackSplitter(new ItemStack2(Items.aura), intConstants[6]);
		lootTiers[intConstants[15]] = new StackSplitter(new ItemStack2(Items.string), intConstants[4]);
		lootTiers[intConstants[4]] = (new StackSplitter(new ItemStack2(Items.fishingRod), intConstants[5])).setFraction(0.9F);
		lootTiers[intConstants[16]] = new StackSplitter(new ItemStack2(Items.bowl), intConstants[6]);
		lootTiers[intConstants[17]] = new StackSplitter(new ItemStack2(Items.stick), intConstants[4]);
		lootTiers[intConstants[18]] = new StackSplitter(new ItemStack2(Items.dye, intConstants[6], DyeColor.BLACK.getDyeDamage()), intConstants[1]);
		lootTiers[intConstants[19]] = new StackSplitter(new ItemStack2(Blocks.tripwire_hook), intConstants[6]);
		lootTiers[intConstants[6]] = new StackSplitter(new ItemStack2(Items.rottenFlesh), intConstants[6]);
		fishTable = Arrays.asList(lootTiers);
		lootTiers = new StackSplitter[intConstants[16]];
		lootTiers[intConstants[2]] = new StackSplitter(new ItemStack2(Blocks.WATERLILY), intConstants[1]);
		lootTiers[intConstants[1]] = new StackSplitter(new ItemStack2(Items.nameTag), intConstants[1]);
		lootTiers[intConstants[5]] = new StackSplitter(new ItemStack2(Items.saddle), intConstants[1]);
		lootTiers[intConstants[14]] = (new StackSplitter(new ItemStack2(Items.bow), intConstants[1])).setFraction(0.25F).setDropAll();
		lootTiers[intConstants[15]] = (new StackSplitter(new ItemStack2(Items.fishingRod), intConstants[1])).setFraction(0.25F).setDropAll();
		lootTiers[intConstants[4]] = (new StackSplitter(new ItemStack2(Items.book), intConstants[1])).setDropAll();
		junkTable = Arrays.asList(lootTiers);
		// The third table is reused for the array length, and its entries are filled the same way.
		// getTreasureTable exposes this list publicly.
		lootTiers = new StackSplitter[intConstants[15]];
		lootTiers[intConstants[2]] = new StackSplitter(new ItemStack2(Items.fish, intConstants[1], LootTables.FishType.COD.getMetadata()), intConstants[10]);
		lootTiers[intConstants[1]] = new StackSplitter(new ItemStack2(Items.fish, intConstants[1], LootTables.FishType.SALMON.getMetadata()), intConstants[26]);
		lootTiers[intConstants[5]] = new StackSplitter(new ItemStack2(Items.fish, intConstants[1], LootTables.FishType.CLOWNFISH.getMetadata()), intConstants[5]);
		lootTiers[intConstants[14]] = new StackSplitter(new ItemStack2(Items.fish, intConstants[1], LootTables.FishType.PUFFERFISH.getMetadata()), intConstants[22]);
		treasureTable = Arrays.asList(lootTiers);
	}
	
	@Override
	public void setPositionAndRotationDirect(double posX, double posY, double posZ, float yaw, float pitch, int posRotationIncrements, boolean b){
		// Only the target pose and the step count are stored here, and onUpdate moves toward them
		// gradually. Motion is reset to the values from setVelocity, so a position update does not
		// erase the velocity the hook already has.
		targetX = posX;
		targetY = posY;
		targetZ = posZ;
		targetYaw = yaw;
		targetPitch = pitch;
		lerpSteps = posRotationIncrements;
		motionX = lastMotionX;
		motionY = lastMotionY;
		motionZ = lastMotionZ;
	}
	
	@Override
	public void onUpdate(){
		super.onUpdate();
		// With lerpSteps = 3, posX = 0 and targetX = 9, the first tick moves to 3 and the second
		// to 6, since (9 - 3) / 2 = 3. The third reaches 9, and no physics runs on interpolating
		// ticks.
		if(isPositive(lerpSteps)){
			double lerpX = posX + (targetX - posX) / (double)lerpSteps;
			double lerpY = posY + (targetY - posY) / (double)lerpSteps;
			double lerpZ = posZ + (targetZ - posZ) / (double)lerpSteps;
			// The yaw gap is wrapped first, so the turn takes the short way around the circle
			// instead of crossing the full 360 degrees.
			double yawDelta = FastMath.wrapDegrees(targetYaw - (double)rotationYaw);
			rotationYaw = (float)(rotationYaw + yawDelta / (double)lerpSteps);
			rotationPitch = (float)(rotationPitch + (targetPitch - (double)rotationPitch) / (double)lerpSteps);
			lerpSteps -= intConstants[1];
			setPosition(lerpX, lerpY, lerpZ);
			setRotation(rotationYaw, rotationPitch);
		}else{
			if(isZero(world.isRemote ? 1 : 0)){
				ItemStack2 heldItem = angler.getHeldItem();
				// The server keeps the hook only while the angler lives, is engaged, holds
				// Items.fishingRod and stays within 32 blocks (1024 is 32 squared). Otherwise the hook
				// dies and unlinks from the angler.
				if(isZero(angler.isDead ? 1 : 0) && isNonZero(angler.isEntityAlive() ? 1 : 0) && isNonNull(heldItem) && isSame(heldItem.getItem(), Items.fishingRod) && !isPositive(compareDoublesDescending(getDistanceSq(angler), 1024.0))){
					// A latched hook copies the entity's x and z and sits 80% of its height above
					// the entity's bottom. It then returns before any physics, and a dead target
					// is dropped so the hook flies freely again.
					if(isNonNull(hookedEntity)){
						if(!isNonZero(hookedEntity.isDead ? 1 : 0)){
							posX = hookedEntity.posX;
							posY = hookedEntity.getBoundingBox().minY + hookedEntity.height * 0.8;
							posZ = hookedEntity.posZ;
							return;
						}
						hookedEntity = null;
					}
				}else{
					setDead();
					angler.fishEntity = null;
					return;
				}
			}
			if(isPositive(shakeTimer)){
				shakeTimer -= intConstants[1];
			}
			if(isNonZero(isHooked ? 1 : 0)){
				// The hook stays lodged only while the block at tileX, tileY, tileZ is still
				// inBlock. If the block changes, the hook comes loose and keeps up to 20% of each
				// velocity axis, scaled by a random factor.
				if(isSame(world.getBlockState(new IntPos3(tileX, tileY, tileZ)).getBlock(), inBlock)){
					hookTimer += intConstants[1];
					if(isEqual(hookTimer, intConstants[3])){
						setDead();
					}
					return;
				}
				isHooked = intConstants[2] != 0;
				motionX *= (double)(rand.nextFloat() * 0.2F);
				motionY *= (double)(rand.nextFloat() * 0.2F);
				motionZ *= (double)(rand.nextFloat() * 0.2F);
				hookTimer = intConstants[2];
				ticksInAir = intConstants[2];
			}else{
				ticksInAir += intConstants[1];
			}
			// The block ray trace runs from the current position to the next one. When it hits,
			// the end vector is cut at the hit point, so entities beyond a wall are not tested.
			Vector3 startVec = new Vector3(posX, posY, posZ);
			Vector3 endVec = new Vector3(posX + motionX, posY + motionY, posZ + motionZ);
			RayTraceResult rayResult = world.rayTraceBlocks(startVec, endVec);
			startVec = new Vector3(posX, posY, posZ);
			endVec = new Vector3(posX + motionX, posY + motionY, posZ + motionZ);
			if(isNonNull(rayResult)){
				endVec = new Vector3(rayResult.hitVec.x, rayResult.hitVec.y, rayResult.hitVec.z);
			}
			Entity hitEntity = null;
			// The search box is the hook's box stretched along its motion and grown by one block
			// on each side, so fast hooks still find entities they pass through during the tick.
			List<Entity> nearby = world.getEntitiesWithinAABBExcludingEntity(this, getBoundingBox().expand(motionX, motionY, motionZ).inflate(1.0, 1.0, 1.0));
			double closestDist = 0.0;
			int entityIndex = intConstants[2];
			while(isLess(entityIndex, nearby.size())){
				Entity candidate = nearby.get(entityIndex);
				if(isNonZero(candidate.canBeCollidedWith() ? 1 : 0)){
					// The angler is skipped until ticksInAir reaches intConstants[4], so the cast
					// does not immediately hit the caster.
					if(isSame(candidate, angler) && isLess(ticksInAir, intConstants[4])){
					}else{
						float hitbox = 0.3F;
						AxisAlignedBB2 candidateBox = candidate.getBoundingBox().inflate((double)hitbox, (double)hitbox, (double)hitbox);
						RayTraceResult candidateHit = candidateBox.rayTrace(startVec, endVec);
						if(isNonNull(candidateHit)){
							double candidateDist = startVec.distanceSquared(candidateHit.hitVec);
							// closestDist equal to 0 means no hit has been recorded yet, so the
							// first hit always wins and later hits replace it only when they are
							// closer.
							if(!isNonNegative(compareDoubleValues(candidateDist, closestDist)) || isZero(compareDoublesDescending(closestDist, 0.0))){
								hitEntity = candidate;
								closestDist = candidateDist;
							}
						}
					}
				}
				entityIndex++;
			}
			if(isNonNull(hitEntity)){
				rayResult = new RayTraceResult(hitEntity);
			}
			if(isNonNull(rayResult)){
				if(isNonNull(rayResult.entityHit)){
					// The zero-damage attack acts as a test. The entity is latched only if
					// attackEntityFrom accepts the hit, and a block hit instead marks the hook as
					// lodged.
					if(isNonZero(rayResult.entityHit.attackEntityFrom(TextStyle.ofPair(this, angler), 0.0F) ? 1 : 0)){
						hookedEntity = rayResult.entityHit;
					}
				}else{
					isHooked = intConstants[1] != 0;
				}
			}
			// A lodged hook neither moves nor floats this tick.
			if(isNonZero(isHooked ? 1 : 0)){
				return;
			}
			moveEntity(motionX, motionY, motionZ);
			float f2 = FastMath.sqrt(motionX * motionX + motionZ * motionZ);
			// Yaw and pitch are taken from the velocity. With motion (0, 0, 1) the yaw is atan2(0,
			// 1) = 0 degrees, and the pitch is 0.
			rotationYaw = (float)(FastMath.atan2(motionX, motionZ) * 180.0 / 3.1415927410125732);
			rotationPitch = (float)(FastMath.atan2(motionY, (double)f2) * 180.0 / 3.1415927410125732);
			// Each prev angle is shifted by whole turns until it lies within 180 degrees of the
			// new angle, so the 20% smoothing below takes the short arc. For example, prevYaw 170
			// and yaw -170 give a gap of -340, so prevYaw becomes -190 and the blended yaw is -190
			// + 20 * 0.2 = -186.
			while(isNegative(compareFloats(rotationPitch - prevRotationPitch, -180.0F))){
				prevRotationPitch -= 360.0F;
			}
			while(isNonNegative(compareFloatsDescending(rotationPitch - prevRotationPitch, 180.0F))){
				prevRotationPitch += 360.0F;
			}
			while(isNegative(compareFloats(rotationYaw - prevRotationYaw, -180.0F))){
				prevRotationYaw -= 360.0F;
			}
			while(isNonNegative(compareFloatsDescending(rotationYaw - prevRotationYaw, 180.0F))){
				prevRotationYaw += 360.0F;
			}
			rotationPitch = prevRotationPitch + (rotationPitch - prevRotationPitch) * 0.2F;
			rotationYaw = prevRotationYaw + (rotationYaw - prevRotationYaw) * 0.2F;
			float waterDrag = 0.92F;
			// The drag factor is 0.5 when the hook is on the ground or in water, and 0.92
			// otherwise.
			if(!isZero(onGround ? 1 : 0) || isNonZero(inWater ? 1 : 0)){
				waterDrag = 0.5F;
			}
			// The box is split into intConstants[4] horizontal slices, and each slice inside water
			// adds 1 / sampleCount. The result runs from 0 when the hook is dry to 1 when it is
			// fully submerged.
			int sampleCount = intConstants[4];
			double submergedFraction = 0.0;
			int sampleIndex = intConstants[2];
			while(isLess(sampleIndex, sampleCount)){
				AxisAlignedBB2 sampleBox = getBoundingBox();
				double sampleHeight = sampleBox.maxY - sampleBox.minY;
				double sampleMinY = sampleBox.minY + sampleHeight * (double)sampleIndex / (double)sampleCount;
				double sampleMaxY = sampleBox.minY + sampleHeight * (double)(sampleIndex + intConstants[1]) / (double)sampleCount;
				AxisAlignedBB2 sampleSlice = new AxisAlignedBB2(sampleBox.minX, sampleMinY, sampleBox.minZ, sampleBox.maxX, sampleMaxY, sampleBox.maxZ);
				if(isNonZero(world.isAABBInMaterial(sampleSlice, Material.WATER) ? 1 : 0)){
					submergedFraction += 1.0 / (double)sampleCount;
				}
				sampleIndex++;
			}
			if(isZero(world.isRemote ? 1 : 0) && isPositive(compareDoublesDescending(submergedFraction, 0.0))){
				World serverWorld = world;
				// biteRoll is how fast the timers count down this tick. It rises to
				// intConstants[5] with a 25% chance when the block above sees the sky, and it
				// drops by one with a 50% chance when that block is not raining.
				int biteRoll = intConstants[1];
				IntPos3 hookPos = (new IntPos3(this)).up();
				if(isNegative(compareFloats(rand.nextFloat(), 0.25F)) && isNonZero(world.canSeeSky(hookPos) ? 1 : 0)){
					biteRoll = intConstants[5];
				}
				if(isNegative(compareFloats(rand.nextFloat(), 0.5F)) && isZero(world.isRainingAt(hookPos) ? 1 : 0)){
					biteRoll--;
				}
				// This is the bite-cycle state machine. A positive biteDelay marks the bite
				// window, a positive biteTimer marks the approach, a positive lureTimer marks the
				// wait, and when all three are spent a new wait is rolled.
				if(isPositive(biteDelay)){
					biteDelay -= intConstants[1];
					if(isNonPositive(biteDelay)){
						lureTimer = intConstants[2];
						biteTimer = intConstants[2];
					}
				}else if(isPositive(biteTimer)){
					biteTimer -= biteRoll;
					if(isNonPositive(biteTimer)){
						// A bite yanks the hook down by 0.2 and plays
						// stringConstants[intConstants[2]] as a sound. It emits bubble and wake
						// particles at the surface above the box bottom, then opens a random bite
						// window between intConstants[6] and intConstants[7].
						motionY -= 0.20000000298023224;
						playSound(stringConstants[intConstants[2]], 0.25F, 1.0F + (rand.nextFloat() - rand.nextFloat()) * 0.4F);
						float surfaceY = (float)FastMath.floor(getBoundingBox().minY);
						serverWorld.spawnParticle(ParticleType.WATER_BUBBLE, posX, (double)(surfaceY + 1.0F), posZ, (int)(1.0F + width * 20.0F), (double)width, 0.0, (double)width, 0.20000000298023224, new int[intConstants[2]]);
						serverWorld.spawnParticle(ParticleType.WATER_WAKE, posX, (double)(surfaceY + 1.0F), posZ, (int)(1.0F + width * 20.0F), (double)width, 0.0, (double)width, 0.20000000298023224, new int[intConstants[2]]);
						biteDelay = FastMath.nextIntRange(rand, intConstants[6], intConstants[7]);
					}else{
						rotationJitter = (float)((double)rotationJitter + rand.nextGaussian() * 4.0);
						float jitterRadians = rotationJitter * 0.017453292F;
						float jitterSin = FastMath.sin(jitterRadians);
						float jitterCos = FastMath.cos(jitterRadians);
						// The splash point sits along the jitter heading at biteTimer * 0.1
						// blocks. For example, a biteTimer of 20 places it 2 blocks away.
						double splashX = posX + (double)(jitterSin * (float)biteTimer * 0.1F);
						double splashY = (double)((float)FastMath.floor(getBoundingBox().minY) + 1.0F);
						double splashZ = posZ + (double)(jitterCos * (float)biteTimer * 0.1F);
						Block splashBlock = serverWorld.getBlockState(new IntPos3((int)splashX, (int)splashY - intConstants[1], (int)splashZ)).getBlock();
						// Particles appear only when the block just below the splash point is
						// water or flowing water, so the trail never shows over land.
						if(!notSame(splashBlock, Blocks.water) || isSame(splashBlock, Blocks.flowingWater)){
							if(isNegative(compareFloats(rand.nextFloat(), 0.15F))){
								serverWorld.spawnParticle(ParticleType.WATER_BUBBLE, splashX, splashY - 0.10000000149011612, splashZ, intConstants[1], (double)jitterSin, 0.1, (double)jitterCos, 0.0, new int[intConstants[2]]);
							}
							float splashSpread = jitterSin * 0.04F;
							float splashSpreadZ = jitterCos * 0.04F;
							// The two wake particles get mirrored sideways spreads perpendicular
							// to the heading, which draws a V-shaped trail.
							serverWorld.spawnParticle(ParticleType.WATER_WAKE, splashX, splashY, splashZ, intConstants[2], (double)splashSpreadZ, 0.01, (double)(-splashSpread), 1.0, new int[intConstants[2]]);
							serverWorld.spawnParticle(ParticleType.WATER_WAKE, splashX, splashY, splashZ, intConstants[2], (double)(-splashSpreadZ), 0.01, (double)splashSpread, 1.0, new int[intConstants[2]]);
						}
					}
				}else if(isPositive(lureTimer)){
					lureTimer -= biteRoll;
					// The chance of a bubble grows as the wait nears its end. With lureTimer two
					// below intConstants[8], the chance is 0.15 + 2 * 0.05 = 0.25, and the smaller
					// bonuses apply only in the earlier bands.
					float lureChance = 0.15F;
					if(isLess(lureTimer, intConstants[8])){
						lureChance = (float)((double)lureChance + (double)(intConstants[8] - lureTimer) * 0.05);
					}else if(isLess(lureTimer, intConstants[9])){
						lureChance = (float)((double)lureChance + (double)(intConstants[9] - lureTimer) * 0.02);
					}else if(isLess(lureTimer, intConstants[10])){
						lureChance = (float)((double)lureChance + (double)(intConstants[10] - lureTimer) * 0.01);
					}
					if(isNegative(compareFloats(rand.nextFloat(), lureChance))){
						float bubbleAngle = FastMath.nextFloatRange(rand, 0.0F, 360.0F) * 0.017453292F;
						// Bubble distance falls between 2.5 and 6 blocks, which is 25 to 60 times
						// 0.1, at a random heading.
						float bubbleDist = FastMath.nextFloatRange(rand, 25.0F, 60.0F);
						double bubbleX = posX + (double)(FastMath.sin(bubbleAngle) * bubbleDist * 0.1F);
						double bubbleY = (double)((float)FastMath.floor(getBoundingBox().minY) + 1.0F);
						double bubbleZ = posZ + (double)(FastMath.cos(bubbleAngle) * bubbleDist * 0.1F);
						Block bubbleBlock = serverWorld.getBlockState(new IntPos3((int)bubbleX, (int)bubbleY - intConstants[1], (int)bubbleZ)).getBlock();
						if(!notSame(bubbleBlock, Blocks.water) || isSame(bubbleBlock, Blocks.flowingWater)){
							serverWorld.spawnParticle(ParticleType.WATER_SPLASH, bubbleX, bubbleY, bubbleZ, intConstants[5] + rand.nextInt(intConstants[5]), 0.10000000149011612, 0.0, 0.10000000149011612, 0.0, new int[intConstants[2]]);
						}
					}
					// At the end of the wait the approach starts from a random heading, with a
					// biteTimer between intConstants[8] and intConstants[11].
					if(isNonPositive(lureTimer)){
						rotationJitter = FastMath.nextFloatRange(rand, 0.0F, 360.0F);
						biteTimer = FastMath.nextIntRange(rand, intConstants[8], intConstants[11]);
					}
				}else{
					// A new wait is rolled here, and the angler's getLootEnchantLevel shortens it
					// by level times intConstants[8] times intConstants[4].
					lureTimer = FastMath.nextIntRange(rand, intConstants[12], intConstants[13]);
					lureTimer -= EnchantmentRoller.getLootEnchantLevel(angler) * intConstants[8] * intConstants[4];
				}
				// During the bite window the hook bobs down by a product of three random floats,
				// up to 0.2 per tick.
				if(isPositive(biteDelay)){
					motionY -= rand.nextFloat() * rand.nextFloat() * rand.nextFloat() * 0.2;
				}
			}
			// Buoyancy ranges from -0.04 when dry, which is gravity, through 0 when half
			// submerged, to +0.04 when fully submerged.
			double submergedDelta = submergedFraction * 2.0 - 1.0;
			motionY += 0.03999999910593033 * submergedDelta;
			// Any submersion cuts drag by a further 10%, for example 0.5 * 0.9 = 0.45, and damps
			// vertical motion by 0.8 before the common drag is applied.
			if(isPositive(compareDoublesDescending(submergedFraction, 0.0))){
				waterDrag = (float)((double)waterDrag * 0.9);
				motionY *= 0.8;
			}
			motionX *= (double)waterDrag;
			motionY *= (double)waterDrag;
			motionZ *= (double)waterDrag;
			setPosition(posX, posY, posZ);
		}
	}
	
	public EntityFishHook(World world){
		super(world);
		// tileZ starts at intConstants[0], while tileX and tileY start at -1 from their
		// initializers. The angler stays null with this constructor.
		tileZ = intConstants[0];
		setSize(0.25F, 0.25F);
		ignoreFrustumCheck = intConstants[1] != 0;
	}
	
	@Override
	public void readEntityFromNBT(CompoundTag nbttagcompound){
		// The block coordinates are read as shorts. The inBlock lookup prefers a block name when a
		// tag of type intConstants[18] is present, and otherwise falls back to a numeric id byte
		// masked with intConstants[23].
		tileX = nbttagcompound.getShort(stringConstants[intConstants[18]]);
		tileY = nbttagcompound.getShort(stringConstants[intConstants[19]]);
		tileZ = nbttagcompound.getShort(stringConstants[intConstants[6]]);
		if(isNonZero(nbttagcompound.hasTagOfType(stringConstants[intConstants[20]], intConstants[18]) ? 1 : 0)){
			inBlock = Block.getByName(nbttagcompound.getString(stringConstants[intConstants[21]]));
		}else{
			inBlock = Block.getBlockById(nbttagcompound.getByte(stringConstants[intConstants[22]]) & intConstants[23]);
		}
		shakeTimer = nbttagcompound.getByte(stringConstants[intConstants[24]]) & intConstants[23];
		int inGroundState;
		// The lodged flag is restored only when the stored byte equals intConstants[1]; any other
		// value leaves the hook free.
		if(isEqual(nbttagcompound.getByte(stringConstants[intConstants[25]]), intConstants[1])){
			inGroundState = intConstants[1];
		}else{
			inGroundState = intConstants[2];
		}
		isHooked = (inGroundState & 1) != 0;
	}
	
	@Override
	public void writeEntityToNBT(CompoundTag nbttagcompound){
		nbttagcompound.putShort(stringConstants[intConstants[1]], (short)tileX);
		nbttagcompound.putShort(stringConstants[intConstants[5]], (short)tileY);
		nbttagcompound.putShort(stringConstants[intConstants[14]], (short)tileZ);
		// A block with no registry name is saved under the fallback string
		// stringConstants[intConstants[4]].
		ResourceName blockName = Block.blockRegistry.getNameForObject(inBlock);
		String blockNameString = stringConstants[intConstants[15]];
		String blockNameValue;
		if(isNull(blockName)){
			blockNameValue = stringConstants[intConstants[4]];
		}else{
			blockNameValue = blockName.toString();
		}
		nbttagcompound.putString(blockNameString, blockNameValue);
		nbttagcompound.putByte(stringConstants[intConstants[16]], (byte)shakeTimer);
		String shakeKey = stringConstants[intConstants[17]];
		int inGroundFlag;
		if(isNonZero(isHooked ? 1 : 0)){
			inGroundFlag = intConstants[1];
		}else{
			inGroundFlag = intConstants[2];
		}
		nbttagcompound.putByte(shakeKey, (byte)inGroundFlag);
	}
	
	public static List<StackSplitter> getTreasureTable(){
		return treasureTable;
	}
	
	@Override
	protected void entityInit(){
	}
	
	@Override
	public void setVelocity(double velX, double velY, double velZ){
		// Both the live motion and the lastMotion copy are set, so setPositionAndRotationDirect
		// can restore this velocity later.
		motionX = velX;
		lastMotionX = velX;
		motionY = velY;
		lastMotionY = velY;
		motionZ = velZ;
		lastMotionZ = velZ;
	}
	
	@Override
	public boolean isInRangeToRenderDist(double distance){
		// The box edge is scaled by 4, with 4 used when the result is NaN, and then by 64. The
		// incoming distance is compared with the square of that range, so a 0.25 box gives a range
		// of 64 and renders below 4096. compareDoubles ranks NaN above, so a NaN distance is not
		// rendered.
		double renderRange = getBoundingBox().getAverageEdgeLength() * 4.0;
		if(isNonZero(Double.isNaN(renderRange) ? 1 : 0)){
			renderRange = 4.0;
		}
		renderRange *= 64.0;
		int renderFlag;
		if(isNegative(compareDoubles(distance, renderRange * renderRange))){
			renderFlag = intConstants[1];
		}else{
			renderFlag = intConstants[2];
		}
		return (renderFlag & 1) != 0;
	}
	
	public EntityFishHook(World world, double x, double y, double z, EntityPlayer player){
		// This constructor chains to the World-only constructor and then links the hook and the
		// player to each other, so player.fishEntity points at this hook.
		this(world);
		setPosition(x, y, z);
		ignoreFrustumCheck = intConstants[1] != 0;
		angler = player;
		player.fishEntity = this;
	}
	
	public EntityFishHook(World world, EntityPlayer player){
		super(world);
		tileZ = intConstants[0];
		ignoreFrustumCheck = intConstants[1] != 0;
		angler = player;
		angler.fishEntity = this;
		setSize(0.25F, 0.25F);
		// The hook starts at eye height, shifted 0.16 blocks sideways by yaw and 0.1 down. It is
		// then aimed along the look direction and handed to shoot at speed 1.5 with inaccuracy 1.
		setLocationAndAngles(player.posX, player.posY + (double)player.getEyeHeight(), player.posZ, player.rotationYaw, player.rotationPitch);
		posX -= (double)(FastMath.cos(rotationYaw / 180.0F * 3.1415927F) * 0.16F);
		posY -= 0.10000000149011612;
		posZ -= (double)(FastMath.sin(rotationYaw / 180.0F * 3.1415927F) * 0.16F);
		setPosition(posX, posY, posZ);
		float throwSpeed = 0.4F;
		motionX = (double)(-FastMath.sin(rotationYaw / 180.0F * 3.1415927F) * FastMath.cos(rotationPitch / 180.0F * 3.1415927F) * throwSpeed);
		motionZ = (double)(FastMath.cos(rotationYaw / 180.0F * 3.1415927F) * FastMath.cos(rotationPitch / 180.0F * 3.1415927F) * throwSpeed);
		motionY = (double)(-FastMath.sin(rotationPitch / 180.0F * 3.1415927F) * throwSpeed);
		shoot(motionX, motionY, motionZ, 1.5F, 1.0F);
	}
	
	public void shoot(double dirX, double dirY, double dirZ, float speed, float inaccuracy){
		// The direction is normalized to unit length, nudged on each axis by Gaussian noise of
		// 0.0075 times inaccuracy, and scaled by speed. Both current and previous rotation are
		// set, so the first tick does not smooth from a stale angle.
		float length = FastMath.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
		dirX /= (double)length;
		dirY /= (double)length;
		dirZ /= (double)length;
		dirX += rand.nextGaussian() * 0.007499999832361937 * (double)inaccuracy;
		dirY += rand.nextGaussian() * 0.007499999832361937 * (double)inaccuracy;
		dirZ += rand.nextGaussian() * 0.007499999832361937 * (double)inaccuracy;
		dirX *= (double)speed;
		dirY *= (double)speed;
		dirZ *= (double)speed;
		motionX = dirX;
		motionY = dirY;
		motionZ = dirZ;
		float horizontal = FastMath.sqrt(dirX * dirX + dirZ * dirZ);
		prevRotationYaw = rotationYaw = (float)(FastMath.atan2(dirX, dirZ) * 180.0 / 3.1415927410125732);
		prevRotationPitch = rotationPitch = (float)(FastMath.atan2(dirY, (double)horizontal) * 180.0 / 3.1415927410125732);
		// Casting again resets the lodged-tick counter, so the hook's death countdown starts over.
		hookTimer = intConstants[2];
	}
	
	public int reelIn(){
		// Only the server resolves a reel-in, and the client always returns intConstants[2].
		if(isNonZero(world.isRemote ? 1 : 0)){
			return intConstants[2];
		}
		int reelResult = intConstants[2];
		if(isNonNull(hookedEntity)){
			// A latched entity is pulled by 0.1 times its offset to the angler, plus an upward
			// term. For example, at a distance of 16 the extra lift is sqrt(16) * 0.08 = 0.32.
			double dxToAngler = angler.posX - posX;
			double dyToAngler = angler.posY - posY;
			double dzToAngler = angler.posZ - posZ;
			double distToAngler = FastMath.sqrt(dxToAngler * dxToAngler + dyToAngler * dyToAngler + dzToAngler * dzToAngler);
			double pullStrength = 0.1;
			hookedEntity.motionX += dxToAngler * pullStrength;
			hookedEntity.motionY += dyToAngler * pullStrength + FastMath.sqrt(distToAngler) * 0.08;
			hookedEntity.motionZ += dzToAngler * pullStrength;
			reelResult = intConstants[14];
		}else if(isPositive(biteDelay)){
			EntityItem2 catchItem = new EntityItem2(world, posX, posY, posZ, generateLoot());
			double dxItem = angler.posX - posX;
			double dyItem = angler.posY - posY;
			double dzItem = angler.posZ - posZ;
			double distItem = FastMath.sqrt(dxItem * dxItem + dyItem * dyItem + dzItem * dzItem);
			double itemPull = 0.1;
			catchItem.motionX = dxItem * itemPull;
			catchItem.motionY = dyItem * itemPull + FastMath.sqrt(distItem) * 0.08;
			catchItem.motionZ = dzItem * itemPull;
			world.spawnEntity(catchItem);
			angler.world.spawnEntity(new SlimeEntity(angler.world, angler.posX, angler.posY + 0.5, angler.posZ + 0.5, rand.nextInt(intConstants[16]) + intConstants[1]));
			reelResult = intConstants[1];
		}
		// A lodged hook overrides any earlier result. In every server case the hook dies and
		// unlinks from the angler after reeling in.
		if(isNonZero(isHooked ? 1 : 0)){
			reelResult = intConstants[5];
		}
		setDead();
		angler.fishEntity = null;
		return reelResult;
	}
	
	private ItemStack2 generateLoot(){
		// One roll is walked through bands. With seaLuck and lureLevel both 0, a roll below 0.1
		// picks from fishTable, a roll from 0.1 to 0.15 picks from junkTable, and a higher roll
		// picks from treasureTable. Each band also records its own stat on the angler.
		float luckRoll = world.rand.nextFloat();
		int seaLuck = EnchantmentRoller.getThornsLevel(angler);
		int lureLevel = EnchantmentRoller.getLootEnchantLevel(angler);
		float junkChance = 0.1F - (float)seaLuck * 0.025F - (float)lureLevel * 0.01F;
		float treasureChance = 0.05F + (float)seaLuck * 0.01F - (float)lureLevel * 0.01F;
		// Clamping keeps each band within 0 to 1. For example, seaLuck 5 gives 0.1 - 0.125, which
		// clamps to 0, so the first table is never chosen.
		junkChance = FastMath.clamp(junkChance, 0.0F, 1.0F);
		treasureChance = FastMath.clamp(treasureChance, 0.0F, 1.0F);
		if(isNegative(compareFloatValues(luckRoll, junkChance))){
			angler.addStat(ObjectRegistry.entryD);
			return LootContext.pickWeighted(rand, fishTable).split(rand);
		}
		luckRoll -= junkChance;
		if(isNegative(compareFloatValues(luckRoll, treasureChance))){
			angler.addStat(ObjectRegistry.entryE);
			return LootContext.pickWeighted(rand, junkTable).split(rand);
		}
		luckRoll -= treasureChance;
		angler.addStat(ObjectRegistry.entryC);
		return LootContext.pickWeighted(rand, treasureTable).split(rand);
	}
	
	@Override
	public void setDead(){
		super.setDead();
		// The null check covers hooks made with the World-only constructor, which never set
		// angler.
		if(isNonNull(angler)){
			angler.fishEntity = null;
		}
	}
	
	private static void initIntConstants(){
		intConstants = new int[40];
		intConstants[0] = -" ".length();
		intConstants[1] = " ".length();
		// Each entry is computed once from fixed expressions, and the other static initializers
		// read them afterward.
		intConstants[2] = (" ".length() << (0x25 ^ 0x20) ^ (0xd8 ^ 0xc7)) & ((0x46 ^ 0x11) << " ".length() ^ 24 + 51 - -22 + 48 ^ -" ".length());
		intConstants[3] = (0x5e ^ 0x15) << (" ".length() << (" ".length() << " ".length()));
		intConstants[4] = (0x26 ^ 0x21) << "   ".length() ^ (0x41 ^ 0x7c);
		intConstants[5] = " ".length() << " ".length();
		intConstants[6] = (94 + 36 - -1 + 22 ^ (0x25 ^ 2) << (" ".length() << " ".length())) << " ".length();
		intConstants[7] = ((0x4d ^ 0x48) << "   ".length() ^ (0x41 ^ 0x66)) << " ".length();
		intConstants[8] = (0x51 ^ 0xc ^ (0x22 ^ 0x29) << "   ".length()) << (" ".length() << " ".length());
		intConstants[9] = ((0xf ^ 2) << (" ".length() << " ".length()) ^ (0x3d ^ 0xc)) << "   ".length();
		intConstants[10] = (0x7f ^ 0x70) << (" ".length() << " ".length());
		intConstants[11] = (0x1e ^ 0x1b) << (" ".length() << (" ".length() << " ".length()));
		intConstants[12] = (0xb4 ^ 0xad) << (" ".length() << " ".length());
		intConstants[13] = 17 + 79 - -27 + 102 << (" ".length() << " ".length());
		intConstants[14] = "   ".length();
		intConstants[15] = " ".length() << (" ".length() << " ".length());
		intConstants[16] = "   ".length() << " ".length();
		intConstants[17] = 0x36 ^ 0x31;
		intConstants[18] = " ".length() << "   ".length();
		intConstants[19] = (0x59 ^ 0xa) << " ".length() ^ 4 + 116 - 21 + 76;
		intConstants[20] = 0xbd ^ 0xb6;
		intConstants[21] = "   ".length() << (" ".length() << " ".length());
		intConstants[22] = 0x6b ^ 0x66;
		intConstants[23] = 244 + 221 - 236 + 20 + ((0xa7 ^ 0xbc) << " ".length()) - (10 + 156 - 90 + 105) + (50 + 33 - -8 + 42);
		intConstants[24] = (0x3b ^ 0x3c) << " ".length();
		intConstants[25] = 0x82 ^ 0x8d;
		intConstants[26] = 0x37 ^ 0x2e;
		intConstants[27] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		intConstants[28] = (0x3d ^ 4) << " ".length() ^ (0x5f ^ 0x3c);
		intConstants[29] = (0x4f ^ 0x46) << " ".length();
		intConstants[30] = 0x6c ^ 0x7f;
		intConstants[31] = 0x68 ^ 0x2b ^ (0x9e ^ 0xb5) << " ".length();
		intConstants[32] = (0xf5 ^ 0xae ^ (0x9a ^ 0x9f) << (" ".length() << (" ".length() << " ".length()))) << " ".length();
		intConstants[33] = 0xa9 ^ 0xbe;
		intConstants[34] = "   ".length() << "   ".length();
		intConstants[35] = (3 ^ 0xe) << " ".length();
		intConstants[36] = " ".length() << (0xb6 ^ 0xb1) ^ 118 + 109 - 221 + 149;
		intConstants[37] = ((0 ^ 0x1d) << (" ".length() << " ".length()) ^ (0xfb ^ 0x88)) << (" ".length() << " ".length());
		intConstants[38] = 0x9c ^ 0x81;
		intConstants[39] = 0x6c ^ 0x73;
	}
	
	private static boolean isNonZero(final int n) {
        return n != 0;
    }
	
	private static boolean isNonPositive(final int n) {
        return n <= 0;
    }
	
	/**
	 * The key is the first intConstants[18] bytes of the key string's MD5 digest, and the input is
	 * Base64 text. Any failure prints the stack trace and returns null instead of throwing.
	 */
	private static String decryptDes(final String encrypted, final String key) {
		try {
			SecretKeySpec secretKeySpec;
			Cipher cipher;
			secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[18]), "DES");
			cipher = Cipher.getInstance("DES");
			// The cipher runs in the mode given by intConstants[5].
			cipher.init(intConstants[5], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	
	private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
	
	private static boolean notSame(final Object o, final Object o2) {
        return o != o2;
    }
	
	private static boolean isPositive(final int n) {
        return n > 0;
    }
	
	private static boolean isNonNegative(final int n) {
        return n >= 0;
    }
	
	/**
	 * Returns 1, 0 or -1, and a NaN in either argument yields -1. compareDoubles instead yields 1
	 * for NaN, so the two are not interchangeable.
	 */
	private static int compareDoublesDescending(final double n, final double n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }
	
	private static boolean isZero(final int n) {
        return n == 0;
    }
	
	/**
	 * Returns 1, 0 or -1, and a NaN argument yields -1, which is the reverse of compareFloats.
	 */
	private static int compareFloatsDescending(final float n, final float n2) {
        return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
    }
	
	/**
	 * Reads the encoded string table from the source file name of this class.
	 */
	private static void loadEncodedStrings(){
		String string;
		string = new Exception().getStackTrace()[intConstants[2]].getFileName();
		encodedStrings = string.substring(string.indexOf("\u00e4") + intConstants[1], string.lastIndexOf("\u00fc")).split("\u00f6");
	}
	
	private static boolean isNull(final Object o) {
        return o == null;
    }
	
	private static boolean isNonNull(final Object o) {
        return o != null;
    }
	
	private static int compareDoubles(final double n, final double n2) {
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }
	
	private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
	
	private static int compareFloats(final float n, final float n2) {
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }
	
	private static void decodeStrings(){
		// Each output entry is built from a pair of encodedStrings segments, an encoded value and
		// its key, using decryptDes, decodeXor or decryptBlowfish depending on the entry.
		stringConstants = new String[intConstants[27]];
		stringConstants[intConstants[2]] = decryptDes(encodedStrings[intConstants[2]], encodedStrings[intConstants[1]]);
		stringConstants[intConstants[1]] = decryptDes(encodedStrings[intConstants[5]], encodedStrings[intConstants[14]]);
		stringConstants[intConstants[5]] = decodeXor(encodedStrings[intConstants[15]], encodedStrings[intConstants[4]]);
		stringConstants[intConstants[14]] = decryptBlowfish(encodedStrings[intConstants[16]], encodedStrings[intConstants[17]]);
		stringConstants[intConstants[15]] = decryptDes(encodedStrings[intConstants[18]], encodedStrings[intConstants[19]]);
		stringConstants[intConstants[4]] = decodeXor(encodedStrings[intConstants[6]], encodedStrings[intConstants[20]]);
		stringConstants[intConstants[16]] = decodeXor(encodedStrings[intConstants[21]], encodedStrings[intConstants[22]]);
		stringConstants[intConstants[17]] = decodeXor(encodedStrings[intConstants[24]], encodedStrings[intConstants[25]]);
		stringConstants[intConstants[18]] = decryptDes(encodedStrings[intConstants[27]], encodedStrings[intConstants[28]]);
		stringConstants[intConstants[19]] = decodeXor(encodedStrings[intConstants[29]], encodedStrings[intConstants[30]]);
		stringConstants[intConstants[6]] = decodeXor(encodedStrings[intConstants[8]], encodedStrings[intConstants[31]]);
		stringConstants[intConstants[20]] = decryptDes(encodedStrings[intConstants[32]], encodedStrings[intConstants[33]]);
		stringConstants[intConstants[21]] = decodeXor(encodedStrings[intConstants[34]], encodedStrings[intConstants[26]]);
		stringConstants[intConstants[22]] = decryptDes(encodedStrings[intConstants[35]], encodedStrings[intConstants[36]]);
		stringConstants[intConstants[24]] = decodeXor(encodedStrings[intConstants[37]], encodedStrings[intConstants[38]]);
		stringConstants[intConstants[25]] = decryptDes(encodedStrings[intConstants[7]], encodedStrings[intConstants[39]]);
		// The raw segments are released once every entry has been produced.
		encodedStrings = null;
	}
	
	private static String decodeXor(final String encoded, final String key) {
		String s;
		StringBuilder sb;
		char[] charArray;
		int n;
		char[] charArray2;
		int length;
		int i;
		char ch;
		// The input is Base64-decoded into UTF-8 text, and each character is XORed with the key
		// character at the same position modulo the key length, so the key repeats as needed.
		s = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		sb = new StringBuilder();
		charArray = key.toCharArray();
		n = intConstants[2];
		charArray2 = s.toCharArray();
		length = charArray2.length;
		i = intConstants[2];
		while(isLess(i, length)){
			ch = charArray2[i];
			sb.append((char)(ch ^ charArray[n % charArray.length]));
			n++;
			i++;
		}
		return String.valueOf(sb);
	}
	
	private static String decryptBlowfish(final String encrypted, final String key) {
		try {
			SecretKeySpec secretKeySpec;
			Cipher instance;
			// Unlike decryptDes, this method uses the full MD5 digest as the key, and any
			// exception is printed and turned into a null result.
			secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			instance = Cipher.getInstance("Blowfish");
			instance.init(intConstants[5], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	
	private static boolean isSame(final Object o, final Object obj) {
        return o == obj;
    }
	
	/**
	 * Returns -1, 0 or 1, and a NaN argument yields 1, so generateLoot's "roll below the band"
	 * test fails for NaN.
	 */
	private static int compareFloatValues(final float n, final float n2) {
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }
	
	private static boolean isNegative(final int n) {
        return n < 0;
    }
	
	/**
	 * Returns -1, 0 or 1, and a NaN argument yields 1, so in the entity search a NaN distance
	 * never counts as closer.
	 */
	private static int compareDoubleValues(final double n, final double n2) {
        return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
    }
}
