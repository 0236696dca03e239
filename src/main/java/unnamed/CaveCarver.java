/*
 * Carves branching cave tunnels into one chunk's block storage. decorateCell draws how many cave
 * starts a cell gets from the shared random, sometimes carves a room through carve, and then
 * launches several tunnels through carveTunnel. carveTunnel walks a path driven by its own seeded
 * Random, splits once into two side branches and clears ellipsoids of certain blocks wherever the
 * path passes near the target chunk. The constants table must be filled by the static initializer
 * before any of this runs.
 */
package unnamed;

import net.minecraft.world.World;
import java.util.Random;

/**
 * Uses the inherited random and spacing fields and overrides the decorateCell hook.
 */
public class CaveCarver extends SpacedGenerator {
	/**
	 * Shared integer table read by every method; it is filled once at class load.
	 */
	private static int[] constants;

	/**
	 * Passes constants[0] as both start step and length, so carveTunnel picks a random length and
	 * carves only a single room; the width falls in [1, 7).
	 */
	protected void carve(long randomSeed, int chunkX, int chunkZ, BlockStorage2 storage, double x, double y, double z) {
		this.carveTunnel(randomSeed, chunkX, chunkZ, storage, x, y, z, 1.0F + this.random.nextFloat() * 6.0F, 0.0F, 0.0F, constants[0], constants[0],
				0.5);
	}

	protected void carveTunnel(long randomSeed, int chunkX, int chunkZ, BlockStorage2 storage, double x, double y, double z, float width,
			float yaw, float pitch, int startStep, int length, double verticalScale) {
		// Reference point of the target chunk in block coordinates, used for distance pruning and
		// the carving bounds.
		double centerX = chunkX * constants[1] + constants[2];
		final double centerZ = chunkZ * constants[1] + constants[2];
		float yawChange = 0.0F;
		float pitchChange = 0.0F;
		// A fresh Random per tunnel makes its shape depend only on the seed, not on the shared
		// random's state.
		Random rand = new Random(randomSeed);
		// A non-positive length means a random length derived from spacing, shortened by up to a
		// fraction of the maximum.
		if (isNotPositive(length)) {
			final int maxLength = this.spacing * constants[1] - constants[1];
			length = maxLength - rand.nextInt(maxLength / constants[3]);
		}
		// A start step of -1 marks a single room carved from the middle of the tunnel
		int room = constants[4];
		// Room mode starts at length / constants[5] and sets room, so the loop returns after the
		// first step that carves.
		if (isEqual(startStep, constants[0])) {
			startStep = length / constants[5];
			room = constants[6];
		}
		// The split can happen only at this one step.
		final int branchStep = rand.nextInt(length / constants[5]) + length / constants[3];
		int steep;
		// A one-in-constants[7] chance makes the tunnel steep: pitch then decays by 0.92 per step
		// instead of 0.7, so slopes last longer.
		if (isZero(rand.nextInt(constants[7]))) {
			steep = constants[6];
		} else {
			steep = constants[4];
		}
		for (int step = startStep;
				isLess(step, length);
				++step) {
			// The sine profile is 0 at both ends and 1 at the middle; with width 4, the radius is
			// 1.5 at step 0 and 5.5 at step length/2.
			final double radius = 1.5 + FastMath.sin(step * 3.1415927F / length) * width * 1.0F;
			final double verticalRadius = radius * verticalScale;
			final float cosPitch = FastMath.cos(pitch);
			final float sinPitch = FastMath.sin(pitch);
			// Advances one unit along yaw and pitch; scaling the horizontal part by cosPitch keeps
			// the step length at 1.
			x += FastMath.cos(yaw) * cosPitch;
			y += sinPitch;
			z += FastMath.sin(yaw) * cosPitch;
			if (isNonZero(steep)) {
				pitch *= 0.92F;
			} else {
				pitch *= 0.7F;
			}
			// Yaw and pitch drift by damped random amounts, so turns ease in and out.
			pitch += pitchChange * 0.1F;
			yaw += yawChange * 0.1F;
			pitchChange *= 0.9F;
			yawChange *= 0.75F;
			pitchChange += (rand.nextFloat() - rand.nextFloat()) * rand.nextFloat() * 2.0F;
			yawChange += (rand.nextFloat() - rand.nextFloat()) * rand.nextFloat() * 4.0F;
			// Split into two side branches and stop this tunnel
			if (isZero(room) && isEqual(step, branchStep) && isPositive(compareFloat(width, 1.0F))) {
				// Both branches start at the current position and step, turned a quarter turn left
				// and right, with a third of the pitch and a vertical scale of 1. Rooms and
				// tunnels of width 1 or less never split.
				this.carveTunnel(rand.nextLong(), chunkX, chunkZ, storage, x, y, z, rand.nextFloat() * 0.5F + 0.5F, yaw - 1.5707964F,
						pitch / 3.0F, step, length, 1.0);
				this.carveTunnel(rand.nextLong(), chunkX, chunkZ, storage, x, y, z, rand.nextFloat() * 0.5F + 0.5F, yaw + 1.5707964F,
						pitch / 3.0F, step, length, 1.0);
				return;
			}
			// Outside rooms, about one step in constants[3] carves nothing, but the path still
			// advances.
			if (isZero(room) && isZero(rand.nextInt(constants[3]))) {
				continue;
			}
			final double dx = x - centerX;
			final double dz = z - centerZ;
			final double remaining = length - step;
			final double maxDistance = width + 2.0F + 16.0F;
			// Stops once the tunnel cannot get back within reach of the chunk. For example,
			// dx²+dz² = 10000 with 50 steps left gives 7500; width 2 gives a maxDistance of 20 and
			// a limit of 400, so the tunnel returns.
			if (isPositive(compareDouble(dx * dx + dz * dz - remaining * remaining, maxDistance * maxDistance))) {
				return;
			}
			// Carves only when the point lies within 16 + 2·radius of the chunk reference on both
			// axes; a NaN coordinate passes the two lower-bound tests.
			if (isNotNegative(compareDoubleReversed(x, centerX - 16.0 - radius * 2.0)) && isNotNegative(compareDoubleReversed(z, centerZ - 16.0 - radius * 2.0))
					&& isNotPositive(compareDouble(x, centerX + 16.0 + radius * 2.0)) && !isPositive(compareDouble(z, centerZ + 16.0 + radius * 2.0))) {
				// Chunk-local box around the ellipsoid, padded by constants[6] on each side and
				// then clamped to the storage range.
				int minX = FastMath.floor(x - radius) - chunkX * constants[1] - constants[6];
				int maxX = FastMath.floor(x + radius) - chunkX * constants[1] + constants[6];
				int minY = FastMath.floor(y - verticalRadius) - constants[6];
				int maxY = FastMath.floor(y + verticalRadius) + constants[6];
				int minZ = FastMath.floor(z - radius) - chunkZ * constants[1] - constants[6];
				int maxZ = FastMath.floor(z + radius) - chunkZ * constants[1] + constants[6];
				if (isNegative(minX)) {
					minX = constants[4];
				}
				if (isGreater(maxX, constants[1])) {
					maxX = constants[1];
				}
				if (isLess(minY, constants[6])) {
					minY = constants[6];
				}
				if (isGreater(maxY, constants[8])) {
					maxY = constants[8];
				}
				if (isNegative(minZ)) {
					minZ = constants[4];
				}
				if (isGreater(maxZ, constants[1])) {
					maxZ = constants[1];
				}
				// Skip this step if any blocking block lies within the carving box
				int blocked = constants[4];
				for (int localX = minX;
						isZero(blocked) && isLess(localX, maxX);
						++localX) {
					for (int localZ = minZ;
							isZero(blocked) && isLess(localZ, maxZ);
							++localZ) {
						// Scans each column from the top down; a block equal to registryEntry111
						// or registryEntry096 marks the box as blocked.
						for (int localY = maxY + constants[6];
								isZero(blocked) && isGreaterOrEqual(localY, minY - constants[6]);
								--localY) {
							if (isNotNegative(localY)) {
								// Layers at or above constants[9] are skipped.
								if (isGreaterOrEqual(localY, constants[9])) {
									continue;
								}
								final IBlockState2 state = storage.getStateAt(localX, localY, localZ);
								if (!isNotSame(state.getBlock(), RegistryBootstrap.registryEntry111) || isSame(state.getBlock(), RegistryBootstrap.registryEntry096)) {
									blocked = constants[6];
								}
								// For interior columns the scan jumps to the bottom, so they are
								// checked only near their top and bottom, while the box's edge
								// columns are checked through their full height.
								if (isNotEqual(localY, minY - constants[6]) && isNotEqual(localX, minX) && isNotEqual(localX, maxX - constants[6])
										&& isNotEqual(localZ, minZ) && isNotEqual(localZ, maxZ - constants[6])) {
									localY = minY;
								}
							}
						}
					}
				}
				if (isNonZero(blocked)) {
					continue;
				}
				for (int localX = minX;
						isLess(localX, maxX);
						++localX) {
					// Offsets are normalised by the radius, so a block lies inside the ellipsoid
					// when the sum of squares is below 1; offsetY > -0.7 flattens the floor.
					final double offsetX = (localX + chunkX * constants[1] + 0.5 - x) / radius;
					for (int localZ = minZ;
							isLess(localZ, maxZ);
							++localZ) {
						final double offsetZ = (localZ + chunkZ * constants[1] + 0.5 - z) / radius;
						for (int localY = maxY;
								isGreater(localY, minY);
								--localY) {
							final double offsetY = (localY - constants[6] + 0.5 - y) / verticalRadius;
							if (isPositive(compareDouble(offsetY, -0.7)) && isNegative(compareDoubleReversed(offsetX * offsetX + offsetY * offsetY + offsetZ * offsetZ, 1.0))) {
								final IBlockState2 state = storage.getStateAt(localX, localY, localZ);
								// Only blocks equal to registryEntry166, registryEntry168 or
								// registryEntry167 are replaced, with registryEntry009's default
								// state.
								if (!isNotSame(state.getBlock(), RegistryBootstrap.registryEntry166) || !isNotSame(state.getBlock(), RegistryBootstrap.registryEntry168) || isSame(state.getBlock(), RegistryBootstrap.registryEntry167)) {
									storage.setStateAt(localX, localY, localZ, RegistryBootstrap.registryEntry009.getDefaultState());
								}
							}
						}
					}
				}
				if (isNonZero(room)) {
					return;
				}
			}
		}
	}

	@Override
	protected void decorateCell(World world, int originX, int originZ, int chunkX, int chunkZ, BlockStorage2 storage) {
		// Nesting three nextInt calls skews the count toward small values.
		int caveCount = this.random.nextInt(this.random.nextInt(this.random.nextInt(constants[10]) + constants[6]) + constants[6]);
		// The caves are kept only when this roll is zero, one time in constants[11].
		if (isNonZero(this.random.nextInt(constants[11]))) {
			caveCount = constants[4];
		}
		for (int cave = constants[4];
				isLess(cave, caveCount);
				++cave) {
			// The start is random within the origin cell in block coordinates, with Y below
			// constants[9].
			final double startX = originX * constants[1] + this.random.nextInt(constants[1]);
			final double startY = this.random.nextInt(constants[9]);
			final double startZ = originZ * constants[1] + this.random.nextInt(constants[1]);
			int tunnelCount = constants[6];
			// One start in constants[3] first carves a room and adds extra tunnels.
			if (isZero(this.random.nextInt(constants[3]))) {
				this.carve(this.random.nextLong(), chunkX, chunkZ, storage, startX, startY, startZ);
				tunnelCount += this.random.nextInt(constants[3]);
			}
			for (int tunnel = constants[4];
					isLess(tunnel, tunnelCount);
					++tunnel) {
				// Yaw covers a full circle, pitch stays within ±0.25 and the width is doubled when
				// passed on.
				final float yaw = this.random.nextFloat() * 3.1415927F * 2.0F;
				final float pitch = (this.random.nextFloat() - 0.5F) * 2.0F / 8.0F;
				final float width = this.random.nextFloat() * 2.0F + this.random.nextFloat();
				this.carveTunnel(this.random.nextLong(), chunkX, chunkZ, storage, startX, startY, startZ, width * 2.0F, yaw, pitch, constants[4], constants[4],
						0.5);
			}
		}
	}

	/**
	 * Fills constants; the static block calls it once at class load.
	 */
	private static void initConstants() {
		(constants = new int[12])[0] = -" ".length();
		constants[1] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		constants[2] = " ".length() << "   ".length();
		constants[3] = " ".length() << (" ".length() << " ".length());
		constants[4] = (0x1D ^ 0x8) << " ".length() & ~((0xBB ^ 0xAE) << " ".length());
		constants[5] = " ".length() << " ".length();
		constants[6] = " ".length();
		constants[7] = "   ".length() << " ".length();
		constants[8] = (0x1D ^ 0x12) << "   ".length();
		constants[9] = " ".length() << (0xB ^ 0x28 ^ (0x7F ^ 0x76) << (" ".length() << " ".length()));
		constants[10] = ((0x6D ^ 0x5C) << " ".length() ^ (0xFB ^ 0x9C)) << " ".length();
		constants[11] = 0xAF ^ 0x94 ^ (0x94 ^ 0x8B) << " ".length();
	}

	private static boolean isPositive(final int n) {
		return n > 0;
	}

	private static boolean isEqual(final int n, final int n2) {
		return n == n2;
	}

	private static boolean isLess(final int n, final int n2) {
		return n < n2;
	}

	private static boolean isNegative(final int n) {
		return n < 0;
	}

	private static boolean isNonZero(final int n) {
		return n != 0;
	}

	private static boolean isGreater(final int n, final int n2) {
		return n > n2;
	}

	private static boolean isNotEqual(final int n, final int n2) {
		return n != n2;
	}

	/**
	 * Returns 1, 0 or -1; a NaN on either side yields -1.
	 */
	private static int compareDouble(final double n, final double n2) {
		return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
	}

	/**
	 * Like compareDouble, except a NaN on either side yields 1.
	 */
	private static int compareDoubleReversed(final double n, final double n2) {
		return (n < n2) ? -1 : ((n == n2) ? 0 : 1);
	}

	private static int compareFloat(final float n, final float n2) {
		return (n > n2) ? 1 : ((n == n2) ? 0 : -1);
	}

	private static boolean isGreaterOrEqual(final int n, final int n2) {
		return n >= n2;
	}

	private static boolean isNotPositive(final int n) {
		return n <= 0;
	}

	private static boolean isNotNegative(final int n) {
		return n >= 0;
	}

	/**
	 * Compares references, not equals, so blocks match only when they are the same instance.
	 */
	private static boolean isNotSame(final Object o, final Object o2) {
		return o != o2;
	}

	private static boolean isSame(final Object o, final Object o2) {
		return o == o2;
	}

	private static boolean isZero(final int n) {
		return n == 0;
	}

	static {
		// Runs before any instance method can read constants.
		initConstants();
	}
}
