/*
 * Builds terrain chunks from seeded noise and populates them with feature generators. getCellAt
 * reseeds the shared Random from the chunk coordinates, then calls setBlocksInChunk (which gets
 * density columns from generateNoiseColumns) and generateTerrain on one block storage, runs the
 * two decorators, and copies biome ids into the new Chunk. attachChild later places features using
 * the same Random, without reseeding it. The static initializer must fill the constants table
 * before the name is derived, because every later step indexes that table.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.block.material.Material;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implements Widget. Apart from chunk generation, population and spawn lookup, its Widget methods
 * return fixed values drawn from the constants table.
 */
public class TerrainChunkProvider implements Widget {
    private final World worldObj;
    private final boolean mapFeaturesEnabled;
    /**
     * One generator shared by the constructor, getCellAt, generateTerrain and attachChild. Each
     * caller's results depend on the seed and on how many values were drawn before it.
     */
    private final Random random;
    /**
     * All seven noise generators are created from random in the constructor, so their seeds depend
     * on the order in which they are built.
     */
    private final OctaveNoise heightNoise;
    private final OctaveNoise detailNoise;
    public final OctaveNoise scatterNoise;
    private final OctaveNoise continentalNoise;
    private final OctaveNoise depthNoise;
    private final OctaveNoise mainNoiseB;
    public final OctaveNoise lavaNoise;
    private final VillageGenerator scatterGen;
    private final SpacedGenerator structureGen;
    /**
     * Scratch buffers passed back into getScaledRegion and replaced by its result. Each call
     * overwrites the previous contents.
     */
    double[] erosionNoise;
    double[] surfaceNoise;
    double[] sandNoise;
    double[] gravelNoise;
    double[] ridgeNoise;
    /**
     * 256 entries hold one value per column of a 16 by 16 chunk, indexed as x + z * 16.
     */
    private double[] minNoise = new double[constants[0]];
    private double[] maxNoise = new double[constants[0]];
    private double[] mainNoise = new double[constants[0]];
    private final ChestGenerator caveGen;
    private final BoulderGenerator ravineGen = new BoulderGenerator();
    private final MineshaftGenerator mineshaftGenSettings;
    private final MineshaftGenerator mineshaftGen;
    private final IceFeatureGenerator dungeonGen = new IceFeatureGenerator();
    private final Generator biomeDecorator;
    private final GrowableBlock villageGen;
    private final GrowableBlock strongholdGen;
    /**
     * Density buffer of 5 * 17 * 5 = 425 values, reused by every setBlocksInChunk call on this
     * instance.
     */
    private double[] heightMap;
    /**
     * Shared integer table filled by initConstants. Index 2 is 1 and index 3 is 0, which serve as
     * the usual true/false and start values throughout.
     */
    private static int[] constants;
    /**
     * One-element table holding the name returned by getName.
     */
    private static String[] names;
    /**
     * Ciphertext and key text read from the source file name. It is cleared once names is built.
     */
    private static String[] encodedParts;

    /**
     * Second pass over a chunk already filled by setBlocksInChunk. Each column is walked from y
     * 127 down to 0, rough boundary layers are placed at the top and bottom, and the first filler
     * block under air or the chunk top is swapped for surface blocks chosen by three 2D noise
     * maps.
     */
    public void generateTerrain(int chunkX, int chunkZ, BlockStorage2 blocks) {
        // With the sea level of 63 set by the constructor, this is 64.
        int seaLevel = worldObj.getSeaLevel() + constants[2];
        double noiseScale = 0.03125;
        // 16 by 16 by 1 sample of depthNoise at 1/32 scale. It decides the shoreFillBlock flag.
        minNoise = depthNoise.getScaledRegion(minNoise, chunkX * constants[4], chunkZ * constants[4], constants[3], constants[4], constants[4], constants[2], noiseScale, noiseScale, 1.0);
        // Samples the same depthNoise in the x-z plane at height 109. This differs from the
        // previous call, which fixes the third axis at 0, so the gravel flag uses a different
        // slice of the field.
        maxNoise = depthNoise.getScaledRegion(maxNoise, chunkX * constants[4], constants[11], chunkZ * constants[4], constants[4], constants[2], constants[4], noiseScale, 1.0, noiseScale);
        mainNoise = mainNoiseB.getScaledRegion(mainNoise, chunkX * constants[4], chunkZ * constants[4], constants[3], constants[4], constants[4], constants[2], noiseScale * 2.0, noiseScale * 2.0, noiseScale * 2.0);
        // The random draws below happen in a fixed order per column: three nextDouble calls, then
        // nextInt calls per y. Reordering them changes every chunk.
        for (int x = constants[3]; isLessThan(x, constants[4]); ++x) {
            for (int z = constants[3]; isLessThan(z, constants[4]); ++z) {
                int sand;
                // Jitter of up to 0.2 blurs the flag edge. For example, a noise value of -0.1 sets
                // the flag only when the draw exceeds 0.5.
                if (isPositive(compareDoubles(minNoise[x + z * constants[4]] + random.nextDouble() * 0.2, 0.0))) {
                    sand = constants[2];
                }
                else {
                    sand = constants[3];
                }
                final int sandFlag = sand;
                final int gravel = isPositive(compareDoubles(maxNoise[x + z * constants[4]] + random.nextDouble() * 0.2, 0.0)) ? constants[2] : constants[3];
                final double mainNoisePoint = mainNoise[x + z * constants[4]];
                // Number of ground blocks under the surface. For example, noise 3 gives (int)(1 +
                // 3 + up to 0.25) = 4, and noise -12 gives (int)(-1 + ...) = -1, which takes the
                // bare branch below.
                final int surfaceDepth = (int)(mainNoisePoint / 3.0 + 3.0 + random.nextDouble() * 0.25);
                // -1 means no surface block has been placed yet in the current solid run. A
                // positive value counts the remaining ground blocks.
                int surfaceFlag = constants[12];
                IBlockState2 top = Blocks.fillerBlock.getDefaultState();
                IBlockState2 ground = Blocks.fillerBlock.getDefaultState();
                // Descending from the top is what lets the first filler block met after air be
                // treated as the surface.
                for (int y = constants[13]; isNotNegative(y); --y) {
                    // A fresh nextInt(5) on each y makes the top boundary ragged. Block y 127
                    // always becomes the boundary block, and y 122 never does through this test.
                    if (isLessThan(y, constants[13] - random.nextInt(constants[14]))) {
                        // The same applies at the bottom: y 0 is always the boundary block, and
                        // only y values up to 4 can be.
                        if (!isAtMost(y, random.nextInt(constants[14]))) {
                            // Storage is addressed as (z, y, x) with this method's loop variables,
                            // while noise is read at x + z * 16.
                            final IBlockState2 existingBlock = blocks.getStateAt(z, y, x);
                            // Only non-null, non-air blocks reach the surface logic. Air or a null
                            // block resets the counter in the else branch, so the next solid run
                            // gets its own surface.
                            if (isNotNull(existingBlock.getBlock()) && !isSameObject(existingBlock.getBlock().getMaterial(), Material.AIR)) {
                                if (isSameObject(existingBlock.getBlock(), Blocks.fillerBlock)) {
                                    // The first filler block of a run chooses top and ground. top
                                    // and ground keep their values for later runs in the same
                                    // column unless they are chosen again here.
                                    if (isEqual(surfaceFlag, constants[12])) {
                                        // A surface depth of zero or less leaves top as null.
                                        // Below y 64 the fluid test then replaces it, so the
                                        // surface becomes fluid.
                                        if (isNotPositive(surfaceDepth)) {
                                            top = null;
                                            ground = Blocks.fillerBlock.getDefaultState();
                                        }
                                        else if (isAtLeast(y, seaLevel - constants[6]) && isAtMost(y, seaLevel + constants[2])) {
                                            top = Blocks.fillerBlock.getDefaultState();
                                            ground = Blocks.fillerBlock.getDefaultState();
                                            if (isNonZero(gravel)) {
                                                top = Blocks.shoreTopBlock.getDefaultState();
                                                ground = Blocks.fillerBlock.getDefaultState();
                                            }
                                            // Checked after the gravel flag, so shoreFillBlock
                                            // wins when both flags are set.
                                            if (isNonZero(sandFlag)) {
                                                top = Blocks.shoreFillBlock.getDefaultState();
                                                ground = Blocks.shoreFillBlock.getDefaultState();
                                            }
                                        }
                                        // An empty or air top below sea level (y up to 63) becomes
                                        // fluid.
                                        if (isLessThan(y, seaLevel) && (!isNotNull(top) || isSameObject(top.getBlock().getMaterial(), Material.AIR))) {
                                            top = Blocks.fluidBlock.getDefaultState();
                                        }
                                        // Starts the countdown of ground blocks beneath this
                                        // surface block.
                                        surfaceFlag = surfaceDepth;
                                        // From y 63 upward the top block is placed. Below that,
                                        // the ground block is used even for the first block of a
                                        // run.
                                        if (isAtLeast(y, seaLevel - constants[2])) {
                                            blocks.setStateAt(z, y, x, top);
                                            continue;
                                        }
                                        blocks.setStateAt(z, y, x, ground);
                                    }
                                    else {
                                        // Once the counter reaches 0, deeper filler is left as it
                                        // is until air resets the counter.
                                        if (!isPositive(surfaceFlag)) {
                                            continue;
                                        }
                                        --surfaceFlag;
                                        blocks.setStateAt(z, y, x, ground);
                                    }
                                }
                            }
                            else {
                                // Leaving a solid run re-arms the surface logic for the next
                                // filler block below.
                                surfaceFlag = constants[12];
                            }
                        }
                        else {
                            blocks.setStateAt(z, y, x, Blocks.boundaryBlock.getDefaultState());
                        }
                    }
                    else {
                        blocks.setStateAt(z, y, x, Blocks.boundaryBlock.getDefaultState());
                    }
                }
            }
        }
    }

    /**
     * Fills a size0 by size1 by size2 density grid, reusing op when it is not null. The grid is
     * ordered x, then z, then y, with y varying fastest. Two detail noises are blended by a
     * selector noise, and a fixed per-height offset keeps the bottom solid.
     */
    private double[] generateNoiseColumns(double[] op, final int xOffset, final int y, final int zOffset, final int size0, final int size1, final int size2) {
        final double[] noise = isNull(op) ? new double[size0 * size1 * size2] : op;
        final double noiseMappingX = 684.412;
        final double noiseMappingY = 2053.236;
        erosionNoise = scatterNoise.getScaledRegion(erosionNoise, xOffset, y, zOffset, size0, constants[2], size2, 1.0, 0.0, 1.0);
        surfaceNoise = lavaNoise.getScaledRegion(surfaceNoise, xOffset, y, zOffset, size0, constants[2], size2, 100.0, 0.0, 100.0);
        // The selector is sampled at scales 684.412/80 ≈ 8.56 and 2053.236/60 ≈ 34.22, coarser
        // than the two density noises that use the full values.
        sandNoise = continentalNoise.getScaledRegion(sandNoise, xOffset, y, zOffset, size0, size1, size2, noiseMappingX / 80.0, noiseMappingY / 60.0, noiseMappingX / 80.0);
        gravelNoise = heightNoise.getScaledRegion(gravelNoise, xOffset, y, zOffset, size0, size1, size2, noiseMappingX, noiseMappingY, noiseMappingX);
        ridgeNoise = detailNoise.getScaledRegion(ridgeNoise, xOffset, y, zOffset, size0, size1, size2, noiseMappingX, noiseMappingY, noiseMappingX);
        // Single running index shared with the noise arrays. All of them must have the same x, z,
        // y ordering and at least size0 * size1 * size2 entries.
        int index = constants[3];
        final double[] columnOffsets = new double[size1];
        for (int invLerpAmt = constants[3]; isLessThan(invLerpAmt, size1); ++invLerpAmt) {
            // Cosine wave with an amplitude of 2 and three periods over the height. With size1 =
            // 17, layer 0 gets 2.0.
            columnOffsets[invLerpAmt] = Math.cos(invLerpAmt * 3.141592653589793 * 6.0 / size1) * 2.0;
            double j = invLerpAmt;
            // Mirrors the upper half so that j measures distance from the nearer end. With 17
            // layers, layer 16 gives j = 0 and layer 9 gives j = 7.
            if (isGreaterThan(invLerpAmt, size1 / constants[9])) {
                j = size1 - constants[2] - invLerpAmt;
            }
            // The four layers nearest either end lose (4 - j)^3 * 10. Layer 0 gets 2 - 640 = -638,
            // layer 3 gets an offset reduced by 10, and layer 4 is unchanged. Subtracting the
            // offset later raises density there.
            if (isNegative(compareDoublesReversed(j, 4.0))) {
                j = 4.0 - j;
                final int offsetIndex = invLerpAmt;
                columnOffsets[offsetIndex] -= j * j * j * 10.0;
            }
        }
        int i = constants[3];
        while (isLessThan(i, size0)) {
            for (int zIndex = constants[3]; isLessThan(zIndex, size2); ++zIndex) {
                double lowerBound = 0.0;
                // The running index advances once per y step, which matches the y-fastest layout
                // read back by setBlocksInChunk.
                for (int yIndex = constants[3]; isLessThan(yIndex, size1); ++yIndex, ++index) {
                    double density = 0.0;
                    final double offset = columnOffsets[yIndex];
                    final double rand1 = gravelNoise[index] / 512.0;
                    final double rand2 = ridgeNoise[index] / 512.0;
                    // Maps the selector from about [-10, 10] onto [0, 1]. The next two branches
                    // clamp values outside that range to one noise or the other.
                    final double rand3 = (sandNoise[index] / 10.0 + 1.0) / 2.0;
                    if (isNegative(compareDoublesReversed(rand3, 0.0))) {
                        density = rand1;
                    }
                    else if (isPositive(compareDoubleValues(rand3, 1.0))) {
                        density = rand2;
                    }
                    else {
                        // Linear blend. For example, rand3 = 0.25 gives three parts rand1 and one
                        // part rand2.
                        density = rand1 + (rand2 - rand1) * rand3;
                    }
                    density -= offset;
                    // The top three layers fade toward -10. With size1 = 17, layer 14 keeps 2/3 of
                    // its density, and layer 16 becomes exactly -10, which makes it non-solid.
                    if (isGreaterThan(yIndex, size1 - constants[6])) {
                        double topFade = (yIndex - (size1 - constants[6])) / 3.0f;
                        density = density * (1.0 - topFade) + -10.0 * topFade;
                    }
                    if (isNegative(compareDoublesReversed(yIndex, lowerBound))) {
                        double bottomFade = (lowerBound - yIndex) / 4.0;
                        bottomFade = FastMath.clamp(bottomFade, 0.0, 1.0);
                        density = density * (1.0 - bottomFade) + -10.0 * bottomFade;
                    }
                    noise[index] = density;
                }
            }
            ++i;
        }
        return noise;
    }

    /**
     * Fills a 16 by 128 by 16 block storage by trilinear interpolation of a 5 by 17 by 5 density
     * grid. Each grid cell covers 4 blocks in x, 8 in y and 4 in z. Positive density gives
     * fillerBlock, and non-positive density gives fluid below the scaled sea level or null above
     * it.
     */
    public void setBlocksInChunk(final int x, final int z, final BlockStorage2 blocks) {
        final int ns = constants[6];
        // Sea level in grid-scaled blocks: 63 / 2 + 1 = 32. Block y 0 to 31 fills with fluid
        // wherever density is not positive.
        final int seaLevel = this.worldObj.getSeaLevel() / constants[9] + constants[2];
        final int sizeX = ns + constants[2];
        final int constant114 = constants[10];
        final int sizeZ = ns + constants[2];
        // The grid origin is at chunk coordinate times 4, so neighbouring chunks share their edge
        // samples and meet without seams.
        this.heightMap = this.generateNoiseColumns(this.heightMap, x * ns, constants[3], z * ns, sizeX, constant114, sizeZ);
        for (int xOffset = constants[3]; isLessThan(xOffset, ns); ++xOffset) {
            for (int zOffset = constants[3]; isLessThan(zOffset, ns); ++zOffset) {
                for (int yOffset = constants[3]; isLessThan(yOffset, constants[4]); ++yOffset) {
                    final double nBase = 0.125;
                    // Grid index is (x * 5 + z) * 17 + y. The four corners are the bottom of the
                    // current cell.
                    double corner00 = this.heightMap[((xOffset + constants[3]) * sizeZ + zOffset + constants[3]) * constant114 + yOffset + constants[3]];
                    double corner01 = this.heightMap[((xOffset + constants[3]) * sizeZ + zOffset + constants[2]) * constant114 + yOffset + constants[3]];
                    double corner10 = this.heightMap[((xOffset + constants[2]) * sizeZ + zOffset + constants[3]) * constant114 + yOffset + constants[3]];
                    double corner11 = this.heightMap[((xOffset + constants[2]) * sizeZ + zOffset + constants[2]) * constant114 + yOffset + constants[3]];
                    // The difference to the sample one layer up, divided by 8 blocks per layer,
                    // gives a per-block vertical step.
                    final double step00 = (this.heightMap[((xOffset + constants[3]) * sizeZ + zOffset + constants[3]) * constant114 + yOffset + constants[2]] - corner00) * nBase;
                    final double step01 = (this.heightMap[((xOffset + constants[3]) * sizeZ + zOffset + constants[2]) * constant114 + yOffset + constants[2]] - corner01) * nBase;
                    final double step10 = (this.heightMap[((xOffset + constants[2]) * sizeZ + zOffset + constants[3]) * constant114 + yOffset + constants[2]] - corner10) * nBase;
                    final double step11 = (this.heightMap[((xOffset + constants[2]) * sizeZ + zOffset + constants[2]) * constant114 + yOffset + constants[2]] - corner11) * nBase;
                    for (int stepY = constants[3]; isLessThan(stepY, constants[5]); ++stepY) {
                        final double nStep = 0.25;
                        double edge0 = corner00;
                        double edge1 = corner01;
                        // Per-block x steps are a quarter of the corner difference along x, for
                        // the z-low and z-high edges respectively.
                        final double edgeStep0 = (corner10 - corner00) * nStep;
                        final double edgeStep1 = (corner11 - corner01) * nStep;
                        for (int stepX = constants[3]; isLessThan(stepX, constants[6]); ++stepX) {
                            final double stepScale = 0.25;
                            double offset = edge0;
                            // Inner interpolation runs along z between the two x-interpolated
                            // edges.
                            final double densityStep = (edge1 - edge0) * stepScale;
                            for (int stepZ = constants[3]; isLessThan(stepZ, constants[6]); ++stepZ) {
                                IBlockState2 state = null;
                                // Fluid is set first, so solid density below overrides it.
                                if (isLessThan(yOffset * constants[5] + stepY, seaLevel)) {
                                    state = Blocks.fluidBlock.getDefaultState();
                                }
                                // Strictly positive density is solid. Zero and NaN are not, since
                                // the comparison returns -1 for NaN.
                                if (isPositive(compareDoubleSigns(offset, 0.0))) {
                                    state = Blocks.fillerBlock.getDefaultState();
                                }
                                final int blockX = stepX + xOffset * constants[6];
                                final int blockY = stepY + yOffset * constants[5];
                                final int blockZ = stepZ + zOffset * constants[6];
                                // Block x = stepX + xOffset * 4, so xOffset 3 with stepX 2 lands
                                // on x = 14.
                                blocks.setStateAt(blockX, blockY, blockZ, state);
                                offset += densityStep;
                            }
                            edge0 += edgeStep0;
                            edge1 += edgeStep1;
                        }
                        corner00 += step00;
                        corner01 += step01;
                        corner10 += step10;
                        corner11 += step11;
                    }
                }
            }
        }
    }

    /**
     * Builds the feature generators first, then creates all noise generators from a Random seeded
     * with seed, and finally forces the world sea level to 63.
     */
    public TerrainChunkProvider(final World worldObj, final boolean mapFeaturesEnabled, final long seed) {
        this.caveGen = new ChestGenerator();
        this.biomeDecorator = new LakeGenerator3(Blocks.oreBlock.getDefaultState(), constants[1], BlockPredicate.of(Blocks.fillerBlock));
        this.villageGen = new GrowableBlock(Blocks.fluidSourceBlock, constants[2] != 0);
        this.strongholdGen = new GrowableBlock(Blocks.fluidSourceBlock, constants[3] != 0);
        this.mineshaftGenSettings = new MineshaftGenerator(Blocks.patchBlock);
        this.mineshaftGen = new MineshaftGenerator(Blocks.otherPatchBlock);
        this.scatterGen = new VillageGenerator();
        this.structureGen = new CaveCarver();
        this.worldObj = worldObj;
        this.mapFeaturesEnabled = mapFeaturesEnabled;
        this.random = new Random(seed);
        // Octave counts are 16, 16, 8, 4, 4, 10 and 16 in this order. Inserting or moving a
        // constructor changes the seeds of every later generator.
        this.heightNoise = new OctaveNoise(this.random, constants[4]);
        this.detailNoise = new OctaveNoise(this.random, constants[4]);
        this.continentalNoise = new OctaveNoise(this.random, constants[5]);
        this.depthNoise = new OctaveNoise(this.random, constants[6]);
        this.mainNoiseB = new OctaveNoise(this.random, constants[6]);
        this.scatterNoise = new OctaveNoise(this.random, constants[7]);
        this.lavaNoise = new OctaveNoise(this.random, constants[4]);
        // generateTerrain and setBlocksInChunk both derive their levels from this value.
        worldObj.setSeaLevel(constants[8]);
    }

    @Override
    public Chunk getCellAt(final int x, final int z) {
        // Derives a per-chunk seed from the coordinates alone, so the same chunk always gets the
        // same terrain regardless of generation order.
        this.random.setSeed(x * 341873128712L + z * 132897987541L);
        final BlockStorage2 blocks = new BlockStorage2();
        // Order matters: generateTerrain expects filler and air from setBlocksInChunk, and the
        // decorators run on the finished terrain.
        this.setBlocksInChunk(x, z, blocks);
        this.generateTerrain(x, z, blocks);
        this.structureGen.decorate(this, this.worldObj, x, z, blocks);
        // scatterGen decorates only when map features were enabled at construction.
        if (isNonZero(this.mapFeaturesEnabled ? 1 : 0)) {
            this.scatterGen.decorate(this, this.worldObj, x, z, blocks);
        }
        final Chunk chunk = new Chunk(this.worldObj, blocks, x, z);
        // Requests 16 by 16 = 256 biomes. The copy loop runs to biomeArray.length, so that array
        // must not be longer than the 256 filled here.
        final BiomeGenBase[] biomesForGeneration = this.worldObj.getBiomeProvider().fillTypesFromIds(null, x * constants[4], z * constants[4], constants[4], constants[4]);
        final byte[] biomeArray = chunk.getBiomeArray();
        for (int i = constants[3]; isLessThan(i, biomeArray.length); ++i) {
            biomeArray[i] = (byte)biomesForGeneration[i].id;
        }
        chunk.generateSkylightMap();
        return chunk;
    }

    @Override
    public boolean isVisible() {
        // Fixed answers taken from the table: index 2 gives true and index 3 gives false.
        return constants[2] != 0;
    }

    @Override
    public void placeItem(final Chunk c, final int x, final int z) {
        // Passes no block storage, unlike getCellAt.
        this.scatterGen.decorate(this, this.worldObj, x, z, null);
    }

    @Override
    public boolean moveItem(final Widget chunkProvider, final Chunk c, final int x, final int z) {
        return constants[3] != 0;
    }

    @Override
    public String getName() {
        // Null if decryptString failed during class loading.
        return names[constants[3]];
    }

    @Override
    public List<BiomeGenBase.SpawnEntry> findMatches(final EnumCreatureType creatureType, final IntPos3 pos) {
        // Monster queries inside a scatterGen region, or on a structureFloorBlock floor inside its
        // covered area, return scatterGen's list. Every other case falls through to the biome list
        // at pos.
        if (isSameObject(creatureType, EnumCreatureType.MONSTER)) {
            if (isNonZero(this.scatterGen.hasRegionAt(pos) ? 1 : 0)) {
                return this.scatterGen.getPieceTypes();
            }
            if (isNonZero(this.scatterGen.isPositionCovered(this.worldObj, pos) ? 1 : 0) && isSameObject(this.worldObj.getBlockState(pos.down()).getBlock(), Blocks.structureFloorBlock)) {
                return this.scatterGen.getPieceTypes();
            }
        }
        final BiomeGenBase biomeGenBase = this.worldObj.getBiome(pos);
        return biomeGenBase.getSpawnableList(creatureType);
    }

    @Override
    public IntPos3 resolveValue(final World worldObj, final String s, final IntPos3 pos) {
        return null;
    }

    @Override
    public void clear() {
    }

    @Override
    public Chunk getItemAt(final IntPos3 pos) {
        // An arithmetic shift by 4 gives chunk coordinates that round toward negative infinity.
        // For example, x 35 maps to 2, and x -1 maps to -1.
        return this.getCellAt(pos.getX() >> constants[6], pos.getZ() >> constants[6]);
    }

    @Override
    public boolean isEmpty() {
        return constants[3] != 0;
    }

    @Override
    public int getCount() {
        return constants[3];
    }

    @Override
    public boolean containsCell(final int x, final int z) {
        return constants[2] != 0;
    }

    @Override
    public boolean handleEvent(final boolean b, final Biome2 event) {
        return constants[2] != 0;
    }

    @Override
    public void attachChild(final Widget chunkProvider, final int x, final int z) {
        // The flag is set true for the whole population step and reset to false at the end. If a
        // generator throws, the flag stays set.
        FallingBlock.fallInstantly = (constants[2] != 0);
        // Chunk corner at height 0. Most features add 8 to 23 in x and z, so they land offset by
        // half a chunk.
        final IntPos3 pos = new IntPos3(x * constants[4], constants[3], z * constants[4]);
        final ChunkCoord chunkPos = new ChunkCoord(x, z);
        this.scatterGen.tryGenerate(this.worldObj, this.random, chunkPos);
        for (int i = constants[3]; isLessThan(i, constants[5]); ++i) {
            // Eight placements at y 4 to 123. Java evaluates the x, y and z draws left to right.
            this.strongholdGen.generate(this.worldObj, this.random, pos.offset(this.random.nextInt(constants[4]) + constants[5], this.random.nextInt(constants[15]) + constants[6], this.random.nextInt(constants[4]) + constants[5]));
        }
        // The loop bound is recomputed on every pass with new draws, so the loop stops at the
        // first i that is not below a fresh nextInt(nextInt(10) + 1) + 1. At least one placement
        // always happens.
        for (int i = constants[3]; isLessThan(i, this.random.nextInt(this.random.nextInt(constants[7]) + constants[2]) + constants[2]); ++i) {
            this.ravineGen.generate(this.worldObj, this.random, pos.offset(this.random.nextInt(constants[4]) + constants[5], this.random.nextInt(constants[15]) + constants[6], this.random.nextInt(constants[4]) + constants[5]));
        }
        // Like the previous loop but without the +1, so a fresh bound of 0 can end it before any
        // placement.
        for (int i = constants[3]; isLessThan(i, this.random.nextInt(this.random.nextInt(constants[7]) + constants[2])); ++i) {
            this.dungeonGen.generate(this.worldObj, this.random, pos.offset(this.random.nextInt(constants[4]) + constants[5], this.random.nextInt(constants[15]) + constants[6], this.random.nextInt(constants[4]) + constants[5]));
        }
        for (int i = constants[3]; isLessThan(i, constants[7]); ++i) {
            // Ten placements with y anywhere from 0 to 127.
            this.caveGen.generate(this.worldObj, this.random, pos.offset(this.random.nextInt(constants[4]) + constants[5], this.random.nextInt(constants[16]), this.random.nextInt(constants[4]) + constants[5]));
        }
        // Each of these two generators runs with probability one half, independently.
        if (isNonZero(this.random.nextBoolean() ? 1 : 0)) {
            this.mineshaftGenSettings.generate(this.worldObj, this.random, pos.offset(this.random.nextInt(constants[4]) + constants[5], this.random.nextInt(constants[16]), this.random.nextInt(constants[4]) + constants[5]));
        }
        if (isNonZero(this.random.nextBoolean() ? 1 : 0)) {
            this.mineshaftGen.generate(this.worldObj, this.random, pos.offset(this.random.nextInt(constants[4]) + constants[5], this.random.nextInt(constants[16]), this.random.nextInt(constants[4]) + constants[5]));
        }
        for (int i = constants[3]; isLessThan(i, constants[4]); ++i) {
            // Sixteen placements without the half-chunk shift, at y 10 to 117.
            this.biomeDecorator.generate(this.worldObj, this.random, pos.offset(this.random.nextInt(constants[4]), this.random.nextInt(constants[17]) + constants[7], this.random.nextInt(constants[4])));
        }
        for (int i = constants[3]; isLessThan(i, constants[4]); ++i) {
            this.villageGen.generate(this.worldObj, this.random, pos.offset(this.random.nextInt(constants[4]), this.random.nextInt(constants[17]) + constants[7], this.random.nextInt(constants[4])));
        }
        // Restores the flag for ordinary block updates.
        FallingBlock.fallInstantly = (constants[3] != 0);
    }

    /**
     * Plain comparison helpers used in place of inline operators. The int versions follow Java's
     * usual operator rules.
     */
    private static boolean isLessThan(final int a, final int b) {
        return a < b;
    }

    private static boolean isPositive(final int a) {
        return a > 0;
    }

    private static boolean isGreaterThan(final int a, final int b) {
        return a > b;
    }

    private static boolean isNotPositive(final int a) {
        return a <= 0;
    }

    private static boolean isNonZero(final int a) {
        return a != 0;
    }

    private static boolean isSameObject(final Object o, final Object o2) {
        return o == o2;
    }

    private static boolean isNotNegative(final int a) {
        return a >= 0;
    }

    private static boolean isAtMost(final int a, final int b) {
        return a <= b;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isAtLeast(final int a, final int b) {
        return a >= b;
    }

    private static boolean isNegative(final int a) {
        return a < 0;
    }

    private static boolean isEqual(final int a, final int b) {
        return a == b;
    }

    /**
     * Returns -1 for NaN on either side, because both == and > are false.
     */
    private static int compareDoubleSigns(final double a, final double b) {
        return (a == b) ? 0 : ((a > b) ? 1 : -1);
    }

    /**
     * With NaN this returns 1, so callers that test for a negative result treat NaN as not less.
     */
    private static int compareDoublesReversed(final double a, final double b) {
        return (a == b) ? 0 : ((a < b) ? -1 : 1);
    }

    private static int compareDoubleValues(final double a, final double b) {
        return (a == b) ? 0 : ((a > b) ? 1 : -1);
    }

    private static int compareDoubles(final double a, final double b) {
        return (a == b) ? 0 : ((a > b) ? 1 : -1);
    }

    /**
     * Must run before every other static step and before any instance is built, because the field
     * initializers and all methods index this table.
     */
    private static void initConstants() {
        TerrainChunkProvider.constants = new int[18];
        TerrainChunkProvider.constants[0] = 256;
        TerrainChunkProvider.constants[1] = 14;
        TerrainChunkProvider.constants[2] = 1;
        TerrainChunkProvider.constants[3] = 0;
        TerrainChunkProvider.constants[4] = 16;
        TerrainChunkProvider.constants[5] = 1 << 3;
        TerrainChunkProvider.constants[6] = 1 << (1 << 1);
        TerrainChunkProvider.constants[7] = 10;
        TerrainChunkProvider.constants[8] = 63;
        TerrainChunkProvider.constants[9] = 1 << 1;
        TerrainChunkProvider.constants[10] = 17;
        TerrainChunkProvider.constants[11] = 109;
        TerrainChunkProvider.constants[12] = -1;
        TerrainChunkProvider.constants[13] = 127;
        TerrainChunkProvider.constants[14] = 5;
        TerrainChunkProvider.constants[15] = 120;
        TerrainChunkProvider.constants[16] = 128;
        TerrainChunkProvider.constants[17] = 108;
    }

    static {
        // Order is fixed: the name steps read the constants, and initNames needs the parts loaded
        // here.
        initConstants();
        loadEncodedParts();
        initNames();
    }

    private static void initNames() {
        // names has length 1. It needs at least two parts, otherwise an out-of-bounds exception
        // aborts class initialization.
        TerrainChunkProvider.names = new String[TerrainChunkProvider.constants[2]];
        TerrainChunkProvider.names[TerrainChunkProvider.constants[3]] = decryptString(TerrainChunkProvider.encodedParts[TerrainChunkProvider.constants[3]], TerrainChunkProvider.encodedParts[TerrainChunkProvider.constants[2]]);
        // Drops the parts once the name is built.
        TerrainChunkProvider.encodedParts = null;
    }

    // The encrypted string and its key are taken from the source file name recorded in the stack trace.
    private static void loadEncodedParts() {
        // Element 0 is the frame where the exception was created, which lies in this class, so
        // this reads the class's own recorded source file name.
        final String sourceFile = new Exception().getStackTrace()[TerrainChunkProvider.constants[3]].getFileName();
        // The text between the first ä and the last ü is split on ö. Without the ü marker,
        // lastIndexOf returns -1 and substring throws during class loading.
        TerrainChunkProvider.encodedParts = sourceFile.substring(sourceFile.indexOf("\u00e4") + TerrainChunkProvider.constants[2], sourceFile.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static String decryptString(final String data, final String key) {
        try {
            // The MD5 digest of the key text gives a 16-byte Blowfish key.
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            final SecretKeySpec spec = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE. The Base64 input is decrypted with the provider's
            // default mode and padding for Blowfish.
            cipher.init(TerrainChunkProvider.constants[9], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
