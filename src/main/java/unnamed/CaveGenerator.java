/*
 * Carves winding tunnels into a chunk's block storage. decorateCell rolls once per call and, on
 * success, picks a start point inside the source chunk and calls carveCave for the target chunk
 * with random angles and width. carveCave walks a seeded random path, builds an ellipsoid around
 * each step, rejects steps whose padded box holds registryEntry100 or registryEntry001 blocks, and
 * replaces certain blocks inside the rest. The brightness array is instance state that each
 * carveCave call fills and then reads, so calls on one instance that overlap would overwrite each
 * other's values.
 */
package unnamed;

import net.minecraft.world.World;
import java.util.Random;

public class CaveGenerator extends SpacedGenerator {

    /**
     * Every size, bound and flag in the class is read from this array by index, so changing one
     * entry changes every place that uses that index; the static block fills it before any
     * instance initializer runs.
     */
    private static int[] constants;
    /**
     * Per-layer factor that multiplies the horizontal term of the ellipsoid test, so a larger
     * value narrows the tunnel on that layer; carveCave writes it for levels below constants[8]
     * and reads it at index localY - constants[7].
     */
    private float[] brightness = new float[CaveGenerator.constants[0]];

    /**
     * The seed drives a private Random, so identical arguments carve an identical shape; x, y and
     * z are world coordinates, while edits stay within the local range of chunkX and chunkZ. A
     * startStep equal to constants[5] switches to single-step mode, and a non-positive maxSteps
     * asks for a derived length.
     */
    protected void carveCave(long seed, int chunkX, int chunkZ, BlockStorage2 primer, double x, double y, double z, float width, float yaw, float pitch, int startStep, int maxSteps, double heightScale) {
        Random rand = new Random(seed);
        // World-space centre of the target chunk, used by the distance cutoff and by the per-step
        // bounding test.
        double centerX = (double)(chunkX * CaveGenerator.constants[1] + CaveGenerator.constants[2]);
        double centerZ = (double)(chunkZ * CaveGenerator.constants[1] + CaveGenerator.constants[2]);
        // Angular velocities that start at zero and are damped and jittered on every step.
        float yawChange = 0.0F;
        float pitchChange = 0.0F;

        if (isNonPositive(maxSteps)) {
            // Random.nextInt throws when its bound is not positive, so spacing must be large
            // enough that maxLength / constants[3] stays above zero.
            int maxLength = spacing * 16 - CaveGenerator.constants[1];
            maxSteps = maxLength - rand.nextInt(maxLength / CaveGenerator.constants[3]);
        }

        // A non-zero value means carve one ellipsoid and stop, and it also turns off random
        // skipping.
        int singleStep = CaveGenerator.constants[4];

        if (isEqual(startStep, CaveGenerator.constants[5])) {
            startStep = maxSteps / CaveGenerator.constants[6];
            singleStep = CaveGenerator.constants[7];
        }

        float scale = 1.0F;

        for (int level = CaveGenerator.constants[4]; isLess(level, CaveGenerator.constants[8]); ++level) {
            // Level 0 always draws a scale; later levels redraw with odds of one in constants[9]
            // and otherwise reuse the previous value, so layers share values in runs. For example,
            // draws of 0.5 and 0.6 give a scale of 1.3, which is stored as 1.69.
            if (!isNonZero(level) || isZero(rand.nextInt(CaveGenerator.constants[9]))) {
                scale = 1.0F + rand.nextFloat() * rand.nextFloat() * 1.0F;
            }

            this.brightness[level] = scale * scale;
        }

        for (int splitIncrement = startStep; isLess(splitIncrement, maxSteps); ++splitIncrement) {
            // The radius swells from 1.5 at the ends to 1.5 + width at mid-path; for width 4,
            // maxSteps 100 and step 50 it is 5.5, and the next factor of [0.75, 1.0) then brings
            // it to between about 4.1 and 5.5.
            double horizontalRadius = 1.5D + (double)(FastMath.sin((float)splitIncrement * (float)Math.PI / maxSteps) * width * 1.0F);
            // The vertical radius is taken before the random factor, and each radius then gets its
            // own independent factor.
            double verticalRadius = horizontalRadius * heightScale;
            horizontalRadius *= (double)rand.nextFloat() * 0.25D + 0.75D;
            verticalRadius *= (double)rand.nextFloat() * 0.25D + 0.75D;
            float pitchCos = FastMath.cos(pitch);
            float pitchSin = FastMath.sin(pitch);
            // The position advances one unit along the current heading before the angles change,
            // so the first step uses the pitch and yaw that were passed in.
            x += (double)(FastMath.cos(yaw) * pitchCos);
            y += (double)pitchSin;
            z += (double)(FastMath.sin(yaw) * pitchCos);
            pitch *= 0.7F;
            pitch += pitchChange * 0.05F;
            yaw += yawChange * 0.05F;
            pitchChange *= 0.8F;
            yawChange *= 0.5F;
            // (a - b) * c with each draw in [0, 1) lies in (-1, 1), so pitch gets kicks in (-2, 2)
            // and yaw gets kicks in (-4, 4).
            pitchChange += (rand.nextFloat() - rand.nextFloat()) * rand.nextFloat() * 2.0F;
            yawChange += (rand.nextFloat() - rand.nextFloat()) * rand.nextFloat() * 4.0F;

            // segments are skipped at random unless only a single step is carved
            if (isZero(singleStep) && isZero(rand.nextInt(CaveGenerator.constants[3]))) {
                // Position and angles have already moved, so a skipped step leaves a gap but the
                // path continues.
                continue;
            }

            double dx = x - centerX;
            double dz = z - centerZ;
            double remainingSteps = (double)(maxSteps - splitIncrement);
            double maxDistance = (double)(width + 2.0F + 16.0F);

            // The walk ends once even the remaining steps could not bring it back within
            // maxDistance of the centre; for width 4 (484) with 10 steps left (100), it returns
            // when dx² + dz² exceeds 584.
            if (isPositive(compareDoublesReversed(dx * dx + dz * dz - remainingSteps * remainingSteps, maxDistance * maxDistance))) {
                return;
            }

            // A step carves only when it lies within 16 plus twice the radius of the centre on
            // both axes; otherwise the loop just moves on.
            if (isNonNegative(compareDoubles(x, centerX - 16.0D - horizontalRadius * 2.0D)) && isNonNegative(compareDoubles(z, centerZ - 16.0D - horizontalRadius * 2.0D)) && isNonPositive(compareDoublesReversed(x, centerX + 16.0D + horizontalRadius * 2.0D)) && !isPositive(compareDoublesReversed(z, centerZ + 16.0D + horizontalRadius * 2.0D))) {
                // The box is chunk-local and padded by constants[7] on each side, then clamped
                // below; the max bounds are exclusive in the loops.
                int minX = FastMath.floor(x - horizontalRadius) - chunkX * CaveGenerator.constants[1] - CaveGenerator.constants[7];
                int maxX = FastMath.floor(x + horizontalRadius) - chunkX * CaveGenerator.constants[1] + CaveGenerator.constants[7];
                int minY = FastMath.floor(y - verticalRadius) - CaveGenerator.constants[7];
                int maxY = FastMath.floor(y + verticalRadius) + CaveGenerator.constants[7];
                int minZ = FastMath.floor(z - horizontalRadius) - chunkZ * CaveGenerator.constants[1] - CaveGenerator.constants[7];
                int maxZ = FastMath.floor(z + horizontalRadius) - chunkZ * CaveGenerator.constants[1] + CaveGenerator.constants[7];

                if (isNegative(minX)) {
                    minX = CaveGenerator.constants[4];
                }

                if (isGreater(maxX, CaveGenerator.constants[1])) {
                    maxX = CaveGenerator.constants[1];
                }

                if (isLess(minY, CaveGenerator.constants[7])) {
                    minY = CaveGenerator.constants[7];
                }

                if (isGreater(maxY, CaveGenerator.constants[10])) {
                    maxY = CaveGenerator.constants[10];
                }

                if (isNegative(minZ)) {
                    minZ = CaveGenerator.constants[4];
                }

                if (isGreater(maxZ, CaveGenerator.constants[1])) {
                    maxZ = CaveGenerator.constants[1];
                }

                // When this flag is set, the step carves nothing; the scan also covers one layer
                // above and one layer below the box.
                int hitsWater = CaveGenerator.constants[4];

                for (int blockX = minX; isZero(hitsWater) && isLess(blockX, maxX); ++blockX) {
                    for (int blockZ = minZ; isZero(hitsWater) && isLess(blockZ, maxZ); ++blockZ) {
                        // Layers that are negative or at or above constants[8] are passed over.
                        for (int blockY = maxY + CaveGenerator.constants[7]; isZero(hitsWater) && isGreaterOrEqual(blockY, minY - CaveGenerator.constants[7]); --blockY) {
                            if (isNonNegative(blockY)) {
                                if (isGreaterOrEqual(blockY, CaveGenerator.constants[8])) {
                                    continue;
                                }

                                IBlockState2 state = primer.getStateAt(blockX, blockY, blockZ);

                                // A negated isNotSameRef is a plain equality test.
                                if (!isNotSameRef(state.getBlock(), RegistryBootstrap.registryEntry100) || isSameRef(state.getBlock(), RegistryBootstrap.registryEntry001)) {
                                    hitsWater = CaveGenerator.constants[7];
                                }

                                // inside the box only the bottom layer needs checking
                                if (isNotEqual(blockY, minY - CaveGenerator.constants[7]) && isNotEqual(blockX, minX) && isNotEqual(blockX, maxX - CaveGenerator.constants[7]) && isNotEqual(blockZ, minZ) && isNotEqual(blockZ, maxZ - CaveGenerator.constants[7])) {
                                    // Trace: an interior column starts at maxY + constants[7],
                                    // jumps here to minY, and the decrement lands it on the bottom
                                    // layer, so only its top and bottom are checked, while edge
                                    // columns check every layer.
                                    blockY = minY;
                                }
                            }
                        }
                    }
                }

                if (isNonZero(hitsWater)) {
                    // This also bypasses the break below, so a blocked step in single-step mode
                    // lets the walk try the next step.
                    continue;
                }

                // One mutable position is reused for every biome lookup in this step.
                IntPos3.MutablePos pos = new IntPos3.MutablePos();

                for (int localX = minX; isLess(localX, maxX); ++localX) {
                    // Distance from the block centre (+0.5) to the path point, in units of
                    // horizontalRadius, after converting the local index to world space.
                    double offsetX = ((double)(localX + chunkX * CaveGenerator.constants[1]) + 0.5D - x) / horizontalRadius;

                    for (int localZ = minZ; isLess(localZ, maxZ); ++localZ) {
                        double offsetZ = ((double)(localZ + chunkZ * CaveGenerator.constants[1]) + 0.5D - z) / horizontalRadius;
                        // Reset for each column; once a registryEntry167 block is met while
                        // descending, it stays set for the lower layers of that column.
                        int foundTop = CaveGenerator.constants[4];

                        if (isNegative(compareDoubles(offsetX * offsetX + offsetZ * offsetZ, 1.0D))) {
                            for (int localY = maxY; isGreater(localY, minY); --localY) {
                                double offsetY = ((double)(localY - CaveGenerator.constants[7]) + 0.5D - y) / verticalRadius;

                                // Example: a horizontal term of 0.2 times brightness 1.69 gives
                                // 0.338, and offsetY 1.5 adds 2.25 / 6 = 0.375, for a total of
                                // 0.713, which is below 1, so the block is carved; the divisor of
                                // 6 stretches the reach vertically.
                                if (isNegative(compareDoubles((offsetX * offsetX + offsetZ * offsetZ) * (double) this.brightness[localY - CaveGenerator.constants[7]] + offsetY * offsetY / 6.0D, 1.0D))) {
                                    IBlockState2 currentState = primer.getStateAt(localX, localY, localZ);

                                    if (isSameRef(currentState.getBlock(), RegistryBootstrap.registryEntry167)) {
                                        foundTop = CaveGenerator.constants[7];
                                    }

                                    // Only registryEntry064, registryEntry168 and registryEntry167
                                    // blocks are replaced; any other block is kept.
                                    if (!isNotSameRef(currentState.getBlock(), RegistryBootstrap.registryEntry064) || !isNotSameRef(currentState.getBlock(), RegistryBootstrap.registryEntry168) || isSameRef(currentState.getBlock(), RegistryBootstrap.registryEntry167)) {
                                        if (isLess(localY - CaveGenerator.constants[7], CaveGenerator.constants[11])) {
                                            primer.setStateAt(localX, localY, localZ, RegistryBootstrap.registryEntry111.getDefaultState());
                                        } else {
                                            primer.setStateAt(localX, localY, localZ, RegistryBootstrap.registryEntry009.getDefaultState());

                                            // Under a column that held registryEntry167, an
                                            // exposed registryEntry168 block below becomes the
                                            // biome's topBlock, looked up at world x and z.
                                            if (isNonZero(foundTop) && isSameRef(primer.getStateAt(localX, localY - CaveGenerator.constants[7], localZ).getBlock(), RegistryBootstrap.registryEntry168)) {
                                                pos.setPos(localX + chunkX * CaveGenerator.constants[1], CaveGenerator.constants[4], localZ + chunkZ * CaveGenerator.constants[1]);
                                                primer.setStateAt(localX, localY - CaveGenerator.constants[7], localZ, this.world.getBiome(pos).topBlock);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (isNonZero(singleStep)) {
                    // Single-step mode stops after the first step whose box was carved.
                    break;
                }
            }
        }
    }

    static {
        // Must run before any instance exists, because the brightness initializer reads
        // constants[0].
        initConstants21();
    }

    /**
     * Entries 12 to 14 are read only by decorateCell, and entry 0 only sizes brightness.
     */
    private static void initConstants21() {
        constants = new int[15];
        constants[0] = " ".length() << ((0x88 ^ 0x8d) << " ".length());
        constants[1] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[2] = " ".length() << "   ".length();
        constants[3] = " ".length() << (" ".length() << " ".length());
        constants[4] = (0xA3 ^ 0xB6) << (" ".length() << " ".length()) & ~((0x8D ^ 0x98) << (" ".length() << " ".length()));
        constants[5] = -" ".length();
        constants[6] = " ".length() << " ".length();
        constants[7] = " ".length();
        constants[8] = " ".length() << (" ".length() << "   ".length());
        constants[9] = "   ".length();
        constants[10] = ((0x53 ^ 0x44) << "   ".length() ^ 101 + 56 - 129 + 139) << "   ".length();
        constants[11] = (0xba ^ 0xbf) << " ".length();
        constants[12] = (0xa5 ^ 0xbc) << " ".length();
        constants[13] = ((0xa1 ^ 0x84) << (" ".length() << " ".length()) ^ 10 + 135 - 86 + 86) << "   ".length();
        constants[14] = (0x1d ^ 0x18) << (" ".length() << " ".length());
    }

    /**
     * Returns -1, 0 or 1; a NaN on either side yields 1.
     */
    private static int compareDoubles(double left, double right) {
        return left < right ? -1 : left == right ? 0 : 1;
    }

    /**
     * This agrees with compareDoubles for ordinary numbers, but a NaN on either side yields -1
     * here.
     */
    private static int compareDoublesReversed(double left, double right) {
        return left > right ? 1 : left == right ? 0 : -1;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isNonPositive(int value) {
        return value <= 0;
    }

    private static boolean isNonNegative(int value) {
        return value >= 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNotEqual(int left, int right) {
        return left != right;
    }

    private static boolean isGreater(int left, int right) {
        return left > right;
    }

    private static boolean isNegative(int value) {
        return value < 0;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private static boolean isGreaterOrEqual(int left, int right) {
        return left >= right;
    }

    private static boolean isSameRef(Object left, Object right) {
        return left == right;
    }

    private static boolean isLess(int left, int right) {
        return left < right;
    }

    private static boolean isNotSameRef(Object left, Object right) {
        return left != right;
    }

    /**
     * Carving goes ahead only when the draw against constants[12] is zero. The nested nextInt for
     * startY favours low heights: the inner draw picks a bound in [constants[2], constants[2] +
     * constants[13]), the outer draw goes below that bound, and constants[14] is added.
     */
    @Override
    protected void decorateCell(World world, int sourceChunkX, int sourceChunkZ, int targetChunkX, int targetChunkZ, BlockStorage2 primer) {
        if (isNonZero(random.nextInt(CaveGenerator.constants[12])))
            return;

        double startX = sourceChunkX * CaveGenerator.constants[1] + random.nextInt(CaveGenerator.constants[1]);
        double startY = random.nextInt(random.nextInt(CaveGenerator.constants[13]) + CaveGenerator.constants[2]) + CaveGenerator.constants[14];

        double startZ = sourceChunkZ * 16 + random.nextInt(16);
        int count = CaveGenerator.constants[7];
        for (int index = CaveGenerator.constants[4]; isLess(index, count); index++) {
            // Yaw covers a full turn, pitch lies in [-0.125, 0.125), and width lies in [0, 6); a
            // heightScale of 3 makes the vertical radius three times the horizontal one before the
            // random factors, and each tunnel's shape is fixed by its nextLong seed.
            float yaw = random.nextFloat() * (float)Math.PI * 2.0F;
            float pitch = (random.nextFloat() - 0.5F) * 2.0F / 8.0F;
            float width = (random.nextFloat() * 2.0F + random.nextFloat()) * 2.0F;
            carveCave(random.nextLong(), targetChunkX, targetChunkZ, primer, startX, startY, startZ, width, yaw, pitch, CaveGenerator.constants[4], CaveGenerator.constants[4], 3.0D);
        }
    }

    private static boolean isEqual(int left, int right) {
        return left == right;
    }
}
