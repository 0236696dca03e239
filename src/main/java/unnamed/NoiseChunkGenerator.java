/*
 * Builds terrain chunks from layered noise and biome data, then carves them, places structures in
 * them and populates them. getCellAt reseeds the shared Random for the chunk and calls
 * fillSurface. fillSurface first runs buildNoiseColumn to fill depthBuffer with coarse density
 * samples, then interpolates those samples into blocks. getCellAt then runs generateSurfaceBlocks,
 * the enabled carvers and the enabled structure generators, and copies biome ids into the chunk.
 * attachChild is the later population pass: it reseeds the same Random from the world seed and the
 * region, then places structures, lakes, features, decorations, mobs, snow and ice. All methods
 * read and overwrite the same instance buffers and Random, so one instance holds per-call state
 * between these steps.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class NoiseChunkGenerator implements Widget {
   private Random random;
   private double[] heightMap;
   private BiomeGenBase[] biomes;
   /**
    * Per-offset falloff weights, filled once in the constructor and read by buildNoiseColumn. Each
    * weight is 10 / sqrt(dx² + dz² + 0.2), so the centre gets 10 / sqrt(0.2) ≈ 22.36 and a direct
    * neighbour gets 10 / sqrt(1.2) ≈ 9.13.
    */
   private final float[] biomeWeights;
   private OctaveNoise selectorNoiseGen;
   public OctaveNoise surfaceNoiseGen;
   public OctaveNoise spareNoise;
   private NoiseGenerator getLowPattern;
   double[] lowNoise;
   double[] highNoise;
   double[] selectorNoise;
   double[] surfaceNoise;
   /**
    * Density samples written by buildNoiseColumn in x, then z, then level order. fillSurface reads
    * them back with the same strides.
    */
   private final double[] depthBuffer;
   private AntConfig settings;
   private World world;
   private final boolean structuresEnabled;
   /**
    * Compared with TextFormat.UNDERLINE in buildNoiseColumn to switch on amplified heights.
    */
   private TextFormat layer;
   /**
    * Block placed in non-solid cells below sea level. It defaults to primaryOceanBlock and may be
    * replaced from the settings.
    */
   private Block surfaceBlock;
   private OctaveNoise highNoiseGen;
   private OctaveNoise lowNoiseGen;
   public OctaveNoise auxiliaryNoise;
   private SpacedGenerator caveCarver;
   private SpacedGenerator tunnelCarver;
   private StrongholdGenerator strongholdGen;
   private MazeGenerator villageGen;
   private ChanceRule mineshaftGen;
   private OceanMonumentGenerator oceanMonumentGen;
   private SeedPlacementGenerator witchHutGen;
   private static int[] constants;
   private static String[] rawStrings;
   private static String[] names;

   static {
      // Order matters here: the two loaders index the constants table, and loadNames reads
      // rawStrings, which loadRawStrings must fill first.
      initConstants();
      loadRawStrings();
      loadNames();
   }

   public NoiseChunkGenerator(World worldIn, long seed, boolean structures, String settingsName) {
      this.surfaceBlock = Blocks.primaryOceanBlock;
      this.tunnelCarver = new CaveGenerator2();
      this.heightMap = new double[constants[0]];
      this.strongholdGen = new StrongholdGenerator();
      this.villageGen = new MazeGenerator();
      this.mineshaftGen = new ChanceRule();
      this.oceanMonumentGen = new OceanMonumentGenerator();
      this.caveCarver = new CaveGenerator();
      this.witchHutGen = new SeedPlacementGenerator();
      this.world = worldIn;
      this.structuresEnabled = structures;
      this.layer = worldIn.getWorldInfo().getRole();
      // Every noise generator below draws its state from this one seeded Random, so changing their
      // construction order changes the terrain produced for a given seed.
      this.random = new Random(seed);
      this.selectorNoiseGen = new OctaveNoise(this.random, constants[1]);
      this.highNoiseGen = new OctaveNoise(this.random, constants[1]);
      this.lowNoiseGen = new OctaveNoise(this.random, constants[2]);
      this.getLowPattern = new NoiseGenerator(this.random, constants[3]);
      this.spareNoise = new OctaveNoise(this.random, constants[4]);
      this.surfaceNoiseGen = new OctaveNoise(this.random, constants[1]);
      this.auxiliaryNoise = new OctaveNoise(this.random, constants[2]);
      this.depthBuffer = new double[constants[5]];
      this.biomeWeights = new float[constants[6]];

      // Fills the weights for every offset within radius constants[8] on both axes. The row stride
      // is constants[9], and buildNoiseColumn indexes the array the same way.
      for (int j = -constants[8]; isLessOrEqual(j, constants[8]); j++) {
         for (int k = -constants[8]; isLessOrEqual(k, constants[8]); k++) {
            float f = 10.0F / FastMath.sqrtFloat((float) (j * j + k * k) + 0.2F);
            this.biomeWeights[j + constants[8] + (k + constants[8]) * constants[9]] = f;
         }
      }

      if (isNotNull(settingsName)) {
         label44: {
            AntConfig.AntBuilder settingsFactory = null;
            this.settings = settingsFactory.parseJson(settingsName).build();
            Object object;
            // The settings choose which block fills space below sea level.
            if (isNonZero(this.settings.useAlternateOcean ? 1 : 0)) {
               object = Blocks.alternateOceanBlock;

               if (" ".length() << "   ".length() < " ".length() << (" ".length() << " ".length())) {
                  break label44;
               }
            } else {
               object = Blocks.primaryOceanBlock;
            }

            this.surfaceBlock = (Block)object;
         }

         // Pushes the configured sea level to the world, so world.getSeaLevel in attachChild
         // agrees with the seaLevel test in fillSurface.
         worldIn.setSeaLevel(this.settings.seaLevel);
      }
   }

   /**
    * Samples one 2D noise value per column at twice the base scale (0.0625). Each value goes to
    * that column's biome.buildSurface along with the column's world block coordinates.
    */
   public void generateSurfaceBlocks(int x, int z, BlockStorage2 decorator, BiomeGenBase[] chunkBiomes) {
      double noiseScale = 0.03125;
      this.heightMap = this.getLowPattern
         .generateNoise(this.heightMap, x * constants[1], z * constants[1], constants[1], constants[1], noiseScale * 2.0, noiseScale * 2.0, 1.0);

      for (int i = constants[10]; isLess(i, constants[1]); i++) {
         for (int j = constants[10]; isLess(j, constants[1]); j++) {
            // The column index is j + i * width with x outer; this must match the layout returned
            // by fillTypesDefault.
            BiomeGenBase biome = chunkBiomes[j + i * constants[1]];
            biome.buildSurface(this.world, this.random, decorator, x * constants[1] + i, z * constants[1] + j, this.heightMap[j + i * constants[1]]);
         }
      }
   }

   @Override
   public Chunk getCellAt(int chunkX, int chunkZ) {
      // Seeding from the chunk coordinates alone makes the same chunk reproduce the same surface
      // and carving each time it is generated.
      this.random.setSeed(chunkX * 341873128712L + chunkZ * 132897987541L);
      BlockStorage2 decorator = new BlockStorage2();
      this.fillSurface(chunkX, chunkZ, decorator);
      // This replaces the padded, coarse biome grid that fillSurface loaded with one biome per
      // column. It must come after fillSurface, because buildNoiseColumn reads the coarse grid.
      this.biomes = this.world.getBiomeProvider().fillTypesDefault(this.biomes, chunkX * constants[1], chunkZ * constants[1], constants[1], constants[1]);
      this.generateSurfaceBlocks(chunkX, chunkZ, decorator, this.biomes);
      // Carvers run before structures and depend only on settings. Each structure generator also
      // requires structuresEnabled.
      if (isNonZero(this.settings.useTunnels ? 1 : 0)) {
         this.tunnelCarver.decorate(this, this.world, chunkX, chunkZ, decorator);
      }

      if (isNonZero(this.settings.useCaves ? 1 : 0)) {
         this.caveCarver.decorate(this, this.world, chunkX, chunkZ, decorator);
      }

      if (isNonZero(this.settings.useMineshafts ? 1 : 0) && isNonZero(this.structuresEnabled ? 1 : 0)) {
         this.mineshaftGen.decorate(this, this.world, chunkX, chunkZ, decorator);
      }

      if (isNonZero(this.settings.useVillages ? 1 : 0) && isNonZero(this.structuresEnabled ? 1 : 0)) {
         this.villageGen.decorate(this, this.world, chunkX, chunkZ, decorator);
      }

      if (isNonZero(this.settings.useStrongholds ? 1 : 0) && isNonZero(this.structuresEnabled ? 1 : 0)) {
         this.strongholdGen.decorate(this, this.world, chunkX, chunkZ, decorator);
      }

      if (isNonZero(this.settings.useOceanMonuments ? 1 : 0) && isNonZero(this.structuresEnabled ? 1 : 0)) {
         this.oceanMonumentGen.decorate(this, this.world, chunkX, chunkZ, decorator);
      }

      if (isNonZero(this.settings.useWitchHuts ? 1 : 0) && isNonZero(this.structuresEnabled ? 1 : 0)) {
         this.witchHutGen.decorate(this, this.world, chunkX, chunkZ, decorator);
      }

      Chunk chunk = new Chunk(this.world, decorator, chunkX, chunkZ);
      byte[] biomeArray = chunk.getBiomeArray();

      // Copies per-column biome ids into the chunk; this.biomes must hold at least
      // biomeArray.length entries.
      for (int i = constants[10]; isLess(i, biomeArray.length); i++) {
         biomeArray[i] = (byte) this.biomes[i].id;
      }

      // Computed after all blocks are set, so carved and structure blocks are included in the
      // skylight data.
      chunk.generateSkylightMap();
      return chunk;
   }

   public void fillSurface(int x, int z, BlockStorage2 decorator) {
      label59: {
         // The grid starts constants[8] cells before the chunk on each axis, so every coarse cell
         // has the full neighbourhood that the weighted average in buildNoiseColumn reads.
         this.biomes = this.world
            .getBiomeProvider()
            .fillTypesFromIds(this.biomes, x * constants[3] - constants[8], z * constants[3] - constants[8],
               constants[4], constants[4]);
         // Coarse-cell coordinates are passed, not block coordinates, with the vertical origin at
         // the bottom.
         this.buildNoiseColumn(x * constants[3], constants[10], z * constants[3]);

         for (int cellX = constants[10]; isLess(cellX, constants[3]); cellX++) {
            int rowStart = cellX * constants[9];
            int nextRowStart = (cellX + constants[11]) * constants[9];

            for (int cellZ = constants[10]; isLess(cellZ, constants[3]); cellZ++) {
               // These are the four column starts at the corners of the current coarse cell. Each
               // column holds constants[12] levels, so the next level is the base index + 1.
               int index00 = (rowStart + cellZ) * constants[12];
               int index01 = (rowStart + cellZ + constants[11]) * constants[12];
               int index10 = (nextRowStart + cellZ) * constants[12];
               int index11 = (nextRowStart + cellZ + constants[11]) * constants[12];

               for (int cellY = constants[10]; isLess(cellY, constants[13]); cellY++) {
                  // Interpolates the coarse density grid down to single blocks
                  double yStep = 0.125;
                  double density00 = this.depthBuffer[index00 + cellY];
                  double density01 = this.depthBuffer[index01 + cellY];
                  double density10 = this.depthBuffer[index10 + cellY];
                  double density11 = this.depthBuffer[index11 + cellY];
                  // Each delta spreads the change up to the next level across the sub-steps. For
                  // example, a bottom of 2.0 and a top of -6.0 give -1.0 per step, so the
                  // densities run 2, 1, 0, -1 and so on.
                  double deltaY00 = (this.depthBuffer[index00 + cellY + constants[11]] - density00) * yStep;
                  double deltaY01 = (this.depthBuffer[index01 + cellY + constants[11]] - density01) * yStep;
                  double deltaY10 = (this.depthBuffer[index10 + cellY + constants[11]] - density10) * yStep;
                  double deltaY11 = (this.depthBuffer[index11 + cellY + constants[11]] - density11) * yStep;

                  for (int subY = constants[10]; isLess(subY, constants[2]); subY++) {
                     double xStep = 0.25;
                     double densityLow = density00;
                     double densityHigh = density01;
                     // The x deltas are recomputed for every sub-step in y, because the corner
                     // densities move upward at the end of each sub-step.
                     double deltaXLow = (density10 - density00) * xStep;
                     double deltaXHigh = (density11 - density01) * xStep;

                     for (int subX = constants[10]; isLess(subX, constants[3]); subX++) {
                        double zStep = 0.25;
                        double density = densityLow;
                        double deltaZ = (densityHigh - densityLow) * zStep;
                        // Pre-subtracting one step lets the increment inside the test below yield
                        // densityLow on the first subZ.
                        density -= deltaZ;

                        for (int subZ = constants[10]; isLess(subZ, constants[3]); subZ++) {
                           // Only strictly positive density becomes terrain. Zero and NaN fall
                           // through, because compareDensity returns 0 or -1 for them.
                           if (isPositive(compareDensity(density += deltaZ, 0.0))) {
                              decorator
                                 .setStateAt(
                                    cellX * constants[3] + subX,
                                    cellY * constants[2] + subY,
                                    cellZ * constants[3] + subZ,
                                    Blocks.terrainBlock.getDefaultState()
                                 );

                              if (" ".length() << (" ".length() << " ".length()) <= 0) {
                                 break label59;
                              }
                           } else if (isLess(cellY * constants[2] + subY, this.settings.seaLevel)) {
                              decorator
                                 .setStateAt(
                                    cellX * constants[3] + subX,
                                    cellY * constants[2] + subY,
                                    cellZ * constants[3] + subZ,
                                    this.surfaceBlock.getDefaultState()
                                 );
                           }
                        }

                        // Advancing the low and high edges along x keeps the interpolation
                        // bilinear across the cell face.
                        densityLow += deltaXLow;
                        densityHigh += deltaXHigh;
                     }

                     // Moving the corners up by their y deltas makes the next sub-step interpolate
                     // one block higher.
                     density00 += deltaY00;
                     density01 += deltaY01;
                     density10 += deltaY10;
                     density11 += deltaY11;
                  }
               }
            }
         }
      }
   }

   /**
    * Produces the density samples for the coarse grid around one chunk. One 2D surface noise and
    * three 3D noise fields are combined with a biome-weighted height and scale for each column.
    * The results land in depthBuffer for fillSurface.
    */
   private void buildNoiseColumn(int x, int y, int z) {
      this.surfaceNoise = this.surfaceNoiseGen
         .getRegion(this.surfaceNoise, x, z, constants[9], constants[9], this.settings.surfaceNoiseScaleX,
            this.settings.surfaceNoiseScaleZ, this.settings.surfaceNoiseExponent);
      float alphaLevel = this.settings.horizontalScale;
      float baseWidth = this.settings.verticalScale;
      // lowNoise is sampled at the base scales divided by the per-axis divisors from the settings,
      // so it varies more slowly than the other two fields.
      this.lowNoise = this.lowNoiseGen
         .getScaledRegion(
            this.lowNoise,
            x,
            y,
            z,
            constants[9],
            constants[12],
            constants[9],
            alphaLevel / this.settings.lowNoiseDivisorX,
            baseWidth / this.settings.lowNoiseDivisorY,
            alphaLevel / this.settings.lowNoiseDivisorZ
         );
      this.selectorNoise = this.selectorNoiseGen
         .getScaledRegion(
            this.selectorNoise,
            x,
            y,
            z,
            constants[9],
            constants[12],
            constants[9],
            alphaLevel,
            baseWidth,
            alphaLevel
         );
      this.highNoise = this.highNoiseGen
         .getScaledRegion(
            this.highNoise,
            x,
            y,
            z,
            constants[9],
            constants[12],
            constants[9],
            alphaLevel,
            baseWidth,
            alphaLevel
         );
      x = z = constants[10];
      // i walks the 3D samples (one per column per level), and j walks the 2D surface samples (one
      // per column).
      int i = constants[10];
      int j = constants[10];

      for (int k = constants[10]; isLess(k, constants[9]); k++) {
         for (int l = constants[10]; isLess(l, constants[9]); l++) {
            float variationSum = 0.0F;
            float heightSum = 0.0F;
            float weightSum = 0.0F;
            int radius = constants[8];
            // The centre biome sits at offset constants[8] in the padded grid, matching the
            // padding added in fillSurface.
            BiomeGenBase biome = this.biomes[k + constants[8] + (l + constants[8]) * constants[4]];

            // Weighted average over the neighbouring biomes
            for (int dx = -radius; isLessOrEqual(dx, radius); dx++) {
               for (int dz = -radius; isLessOrEqual(dz, radius); dz++) {
                  BiomeGenBase nearbyBiome = this.biomes[k + dx + constants[8] + (l + dz + constants[8]) * constants[4]];
                  float height = this.settings.baseHeightOffset + nearbyBiome.baseHeight * this.settings.baseHeightWeight;
                  float variation = this.settings.heightVariationOffset + nearbyBiome.heightVariation * this.settings.heightVariationWeight;
                  // In the amplified layer, positive heights are stretched. For example, a height
                  // of 0.5 becomes 2.0, and a variation of 0.5 becomes 3.0.
                  if (isSame(this.layer, TextFormat.UNDERLINE) && isPositive(compareFloats(height, 0.0F))) {
                     height = 1.0F + height * 2.0F;
                     variation = 1.0F + variation * 4.0F;
                  }

                  // The weight is divided by height + 2, so taller neighbours count less. The
                  // centre weight of 22.36 with a height of 0.5 gives 8.94.
                  float weight = this.biomeWeights[dx + constants[8] + (dz + constants[8]) * constants[9]]
                     / (height + 2.0F);
                  // Neighbours with a higher base height than the centre biome are halved again,
                  // which limits how far they raise the centre.
                  if (isPositive(compareFloats(nearbyBiome.baseHeight, biome.baseHeight))) {
                     weight /= 2.0F;
                  }

                  variationSum += variation * weight;
                  heightSum += height * weight;
                  weightSum += weight;
               }
            }

            variationSum /= weightSum;
            heightSum /= weightSum;
            // Mapping variation v to v * 0.9 + 0.1 keeps scale at least 0.1 when v ≥ 0, which
            // matters because scale is a divisor below.
            variationSum = variationSum * 0.9F + 0.1F;
            // For example, a height of 0.125 gives (0.5 - 1) / 8 = -0.0625.
            heightSum = (heightSum * 4.0F - 1.0F) / 8.0F;
            // Negative noise is mirrored and damped by 0.3, then shifted by *3 - 2. Negative
            // results end up in [-1/2.8, 0): a raw 0 becomes -2, then -1, then about -0.357.
            // Positive results are capped at 1 and divided by 8: a raw 12000 becomes 1.5, then
            // 2.5, is capped to 1, and ends at 0.125.
            double surfaceOffset = this.surfaceNoise[j] / 8000.0;
            if (isNegative(compareDoubles(surfaceOffset, 0.0))) {
               surfaceOffset = -surfaceOffset * 0.3;
            }

            surfaceOffset = surfaceOffset * 3.0 - 2.0;
            if (isNegative(compareDoubles(surfaceOffset, 0.0))) {
               surfaceOffset /= 2.0;
               if (isNegative(compareDoubles(surfaceOffset, -1.0))) {
                  surfaceOffset = -1.0;
               }

               surfaceOffset /= 1.4;
               surfaceOffset /= 2.0;
            } else {
               if (isPositive(compareDoublesUpper(surfaceOffset, 1.0))) {
                  surfaceOffset = 1.0;
               }

               surfaceOffset /= 8.0;
            }

            j++;
            double depth = heightSum;
            double scale = variationSum;
            depth += surfaceOffset * 0.2;
            depth = depth * this.settings.baseLevel / 8.0;
            // center is the level where the vertical falloff crosses zero. It moves up or down
            // with the column's averaged height.
            double center = this.settings.baseLevel + depth * 4.0;

            for (int level = constants[10]; isLess(level, constants[12]); level++) {
               // Distance from center is scaled by verticalStretch * 0.5 and divided by scale, so
               // low-variation columns get steeper falloff. Below center the value is negative and
               // multiplied by 4, which pushes density up quickly under the surface.
               double falloff = (level - center) * this.settings.verticalStretch * 128.0 / 256.0 / scale;
               if (isNegative(compareDoubles(falloff, 0.0))) {
                  falloff *= 4.0;
               }

               double lower = this.selectorNoise[i] / this.settings.selectorNoiseDivisor;
               double upper = this.highNoise[i] / this.settings.highNoiseDivisor;
               // Maps lowNoise onto the blend factor passed to FastMath.lerp: -10 gives 0, 0 gives
               // 0.5 and 10 gives 1.
               double blend = (this.lowNoise[i] / 10.0 + 1.0) / 2.0;
               double density = FastMath.lerp(lower, upper, blend) - falloff;
               // Levels above constants[14] are pulled toward -10. One level above gives d * 2/3 -
               // 3.33, and three above gives exactly -10. Higher levels have a fade above 1 and
               // overshoot further negative.
               if (isGreater(level, constants[14])) {
                  double fade = (level - constants[14]) / 3.0F;
                  density = density * (1.0 - fade) + -10.0 * fade;
               }

               // Writing in x, z, level order matches the (row + cellZ) * constants[12] + cellY
               // reads in fillSurface.
               this.depthBuffer[i] = density;
               i++;
            }
         }
      }
   }

   @Override
   public boolean moveItem(Widget target, Chunk chunk, int chunkX, int chunkZ) {
      boolean flag = constants[10] != 0;
      if (isNonZero(this.settings.useWitchHuts ? 1 : 0)
         && isNonZero(this.structuresEnabled ? 1 : 0)
         && isNegative(compareLongs(chunk.getInhabitedTime(), 3600L))) {
         flag |= this.witchHutGen.tryGenerate(this.world, this.random, new ChunkCoord(chunkX, chunkZ));
      }

      return flag;
   }

   @Override
   public void placeItem(Chunk chunk, int chunkX, int chunkZ) {
      if (isNonZero(this.settings.useMineshafts ? 1 : 0) && isNonZero(this.structuresEnabled ? 1 : 0)) {
         this.mineshaftGen.decorate(this, this.world, chunkX, chunkZ, (BlockStorage2)null);
      }

      if (isNonZero(this.settings.useVillages ? 1 : 0) && isNonZero(this.structuresEnabled ? 1 : 0)) {
         this.villageGen.decorate(this, this.world, chunkX, chunkZ, (BlockStorage2)null);
      }

      if (isNonZero(this.settings.useStrongholds ? 1 : 0) && isNonZero(this.structuresEnabled ? 1 : 0)) {
         this.strongholdGen.decorate(this, this.world, chunkX, chunkZ, (BlockStorage2)null);
      }

      if (isNonZero(this.settings.useOceanMonuments ? 1 : 0) && isNonZero(this.structuresEnabled ? 1 : 0)) {
         this.oceanMonumentGen.decorate(this, this.world, chunkX, chunkZ, (BlockStorage2)null);
      }

      if (isNonZero(this.settings.useWitchHuts ? 1 : 0) && isNonZero(this.structuresEnabled ? 1 : 0)) {
         this.witchHutGen.decorate(this, this.world, chunkX, chunkZ, (BlockStorage2)null);
      }
   }

   @Override
   public boolean handleEvent(boolean flag, Biome2 event) {
      // Returns a fixed table value regardless of its arguments.
      return constants[11] != 0;
   }

   @Override
   public IntPos3 resolveValue(World worldIn, String name, IntPos3 pos) {
      // Only the name held in names[constants[11]] is resolved, and only through the stronghold
      // generator; any other name yields null.
      if (isNonZero(names[constants[11]].equals(name) ? 1 : 0) && isNotNull(this.strongholdGen)) {
         return this.strongholdGen.findNearest(worldIn, pos);
      } else {
         return null;
      }
   }

   @Override
   public boolean containsCell(int cellX, int cellZ) {
      // Returns a fixed table value for every cell.
      return constants[11] != 0;
   }

   @Override
   public void attachChild(Widget region, int regionX, int regionZ) {
      // Set for the duration of population and restored at the end of the method. The reset only
      // runs when the method returns normally.
      FallingBlock.fallInstantly = constants[11] != 0;
      int i = regionX * constants[1];
      int j = regionZ * constants[1];
      IntPos3 blockpos = new IntPos3(i, constants[10], j);
      // The biome is taken from a point offset into the region, not from its corner, and it drives
      // lakes, decoration and mob spawning below.
      BiomeGenBase biome = this.world.getBiome(blockpos.offset(constants[1], constants[10], constants[1]));
      this.random.setSeed(this.world.getSeed());
      // n / 2 * 2 + 1 always gives an odd number: 10 becomes 11, 7 stays 7, and -7 becomes -5. The
      // next line mixes these multipliers with the region coordinates and the world seed, so each
      // region's population is reproducible.
      long k = this.random.nextLong() / 2L * 2L + 1L;
      long l = this.random.nextLong() / 2L * 2L + 1L;
      this.random.setSeed(regionX * k + regionZ * l ^ this.world.getSeed());
      // Only the village result is recorded. A placed village suppresses both kinds of lake below.
      int flag = constants[10];
      ChunkCoord chunkpos = new ChunkCoord(regionX, regionZ);
      if (isNonZero(this.settings.useMineshafts ? 1 : 0) && isNonZero(this.structuresEnabled ? 1 : 0)) {
         this.mineshaftGen.tryGenerate(this.world, this.random, chunkpos);
      }

      if (isNonZero(this.settings.useVillages ? 1 : 0) && isNonZero(this.structuresEnabled ? 1 : 0)) {
         flag = this.villageGen.tryGenerate(this.world, this.random, chunkpos) ? 1 : 0;
      }

      if (isNonZero(this.settings.useStrongholds ? 1 : 0) && isNonZero(this.structuresEnabled ? 1 : 0)) {
         this.strongholdGen.tryGenerate(this.world, this.random, chunkpos);
      }

      if (isNonZero(this.settings.useOceanMonuments ? 1 : 0) && isNonZero(this.structuresEnabled ? 1 : 0)) {
         this.oceanMonumentGen.tryGenerate(this.world, this.random, chunkpos);
      }

      if (isNonZero(this.settings.useWitchHuts ? 1 : 0) && isNonZero(this.structuresEnabled ? 1 : 0)) {
         this.witchHutGen.tryGenerate(this.world, this.random, chunkpos);
      }

      int offsetX;
      // The conditions short-circuit, so the nextInt roll only consumes a random value when the
      // earlier checks pass. Reordering them changes everything that follows for a seed.
      // lakeChance must be positive for nextInt.
      if (isNotSame(biome, BiomeGenBase.lakelessBiome)
         && isNotSame(biome, BiomeGenBase.secondLakelessBiome)
         && isNonZero(this.settings.useLakes ? 1 : 0)
         && isZero(flag)
         && isZero(this.random.nextInt(this.settings.lakeChance))) {
         offsetX = this.random.nextInt(constants[1]) + constants[2];
         int offsetY = this.random.nextInt(constants[0]);
         int offsetZ = this.random.nextInt(constants[1]) + constants[2];
         new LakeGenerator2(Blocks.primaryOceanBlock).generate(this.world, this.random, blockpos.offset(offsetX, offsetY, offsetZ));
      }

      // This roll happens before useAlternateLakes is checked, so it consumes a random value even
      // when that option is off. The integer quotient must be at least 1 for nextInt.
      if (isZero(flag) && isZero(this.random.nextInt(this.settings.alternateLakeChance / constants[4])) && isNonZero(this.settings.useAlternateLakes ? 1 : 0)) {
         offsetX = this.random.nextInt(constants[1]) + constants[2];
         // The nested nextInt biases the height toward low values, because the upper bound is
         // itself random.
         int lakeY = this.random.nextInt(this.random.nextInt(constants[15]) + constants[2]);
         int offsetZ = this.random.nextInt(constants[1]) + constants[2];
         // Positions below sea level always get a lake; at or above it, a further roll on
         // alternateLakeChance / constants[2] must come up zero.
         if (!isGreaterOrEqual(lakeY, this.world.getSeaLevel())
            || isZero(this.random.nextInt(this.settings.alternateLakeChance / constants[2]))) {
            new LakeGenerator2(Blocks.alternateOceanBlock).generate(this.world, this.random, blockpos.offset(offsetX, lakeY, offsetZ));
         }
      }

      if (isNonZero(this.settings.usePlants ? 1 : 0)) {
         // Runs plantCount placements of DungeonGenerator, each at a random position offset inside
         // the region.
         for (int plant = constants[10]; isLess(plant, this.settings.plantCount); plant++) {
            int plantX = this.random.nextInt(constants[1]) + constants[2];
            int plantY = this.random.nextInt(constants[0]);
            int plantZ = this.random.nextInt(constants[1]) + constants[2];
            new DungeonGenerator().generate(this.world, this.random, blockpos.offset(plantX, plantY, plantZ));
         }
      }

      biome.decorate(this.world, this.random, new IntPos3(i, constants[10], j));
      MobSpawner.spawnGroupsInChunks(this.world, biome, i + constants[2], j + constants[2], constants[1], constants[1], this.random);
      // Shifts the base position so the snow and ice loop below covers the same offset area that
      // spawning uses.
      blockpos = blockpos.offset(constants[2], constants[10], constants[2]);

      for (int dx = constants[10]; isLess(dx, constants[1]); dx++) {
         for (int dz = constants[10]; isLess(dz, constants[1]); dz++) {
            IntPos3 topPos = this.world.getHeight(blockpos.offset(dx, constants[10], dz));
            IntPos3 adjacentPos = topPos.up();
            // Snow goes on the block above the top position; ice replaces the top position itself.
            // Both use the same update flag.
            if (isNonZero(this.world.canSnowAt(adjacentPos) ? 1 : 0)) {
               this.world.setBlockState(adjacentPos, Blocks.snowCover.getDefaultState(), constants[8]);
            }

            if (isNonZero(this.world.canFreezeAt(topPos, constants[11] != 0) ? 1 : 0)) {
               this.world.setBlockState(topPos, Blocks.frozenBlock.getDefaultState(), constants[8]);
            }
         }
      }

      FallingBlock.fallInstantly = constants[10] != 0;
   }

   @Override
   public boolean isEmpty() {
      // Returns a fixed table value.
      return constants[10] != 0;
   }

   @Override
   public boolean isVisible() {
      // Returns a fixed table value.
      return constants[11] != 0;
   }

   @Override
   public List<BiomeGenBase.SpawnEntry> findMatches(EnumCreatureType direction, IntPos3 pos) {
      BiomeGenBase biome = this.world.getBiome(pos);
      if (isNonZero(this.structuresEnabled ? 1 : 0)) {
         // For monsters, structure-specific spawn lists take precedence over the biome list. The
         // monument check comes first and does not consult useOceanMonuments; the witch-hut check
         // does.
         if (isSame(direction, EnumCreatureType.MONSTER) && isNonZero(this.oceanMonumentGen.hasRegionAt(pos) ? 1 : 0)) {
            return this.oceanMonumentGen.getSpawnEntries();
         }

         if (isSame(direction, EnumCreatureType.MONSTER)
            && isNonZero(this.settings.useWitchHuts ? 1 : 0)
            && isNonZero(this.witchHutGen.isPositionCovered(this.world, pos) ? 1 : 0)) {
            return this.witchHutGen.getSpawnEntries();
         }
      }

      return biome.getSpawnableList(direction);
   }

   @Override
   public Chunk getItemAt(IntPos3 pos) {
      // An arithmetic right shift converts block coordinates to chunk coordinates and floors
      // negative values correctly.
      return this.getCellAt(pos.getX() >> constants[3], pos.getZ() >> constants[3]);
   }

   @Override
   public String getName() {
      // Returns the first decoded name loaded by loadNames.
      return names[constants[10]];
   }

   @Override
   public void clear() {
   }

   @Override
   public int getCount() {
      // Returns a fixed table value.
      return constants[10];
   }

   private static void loadNames() {
      // Each entry is decoded from a pair of rawStrings entries, with the second entry acting as
      // key. rawStrings is nulled afterwards, so this can run only once, after loadRawStrings.
      names = new String[constants[8]];
      names[constants[10]] = decryptString(rawStrings[constants[10]], rawStrings[constants[11]]);
      names[constants[11]] = decodeString(rawStrings[constants[8]], rawStrings[constants[16]]);
      rawStrings = null;
   }

   // The encoded string table is stored in this class's source file name
   private static void loadRawStrings() {
      // Frame zero of a fresh exception is this method itself, so its file name is read. The text
      // between the first "ä" and the last "ü" is split on "ö".
      String stackTrace = new Exception().getStackTrace()[constants[10]].getFileName();
      rawStrings = stackTrace.substring(stackTrace.indexOf("ä") + constants[11], stackTrace.lastIndexOf("ü"))
         .split("ö");
   }

   private static String decodeString(String value, String seed) {
      // The input is Base64-decoded as UTF-8, then each char is XOR-ed with the seed char at the
      // same position modulo the seed length. With a seed of length 2, index 3 uses seed char 1.
      value = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] seedArray = seed.toCharArray();
      int k = constants[10];
      char[] charArray = value.toCharArray();
      int length = charArray.length;

      for (int i = constants[10]; isLess(i, length); i++) {
         char ch = charArray[i];
         builder.append((char)(ch ^ seedArray[k % seedArray.length]));
         " ".length();
         k++;
      }

      return String.valueOf(builder);
   }

   private static String decryptString(String encryptedData, String encryptionKey) {
      try {
         // The DES key is the first constants[2] bytes of the MD5 digest of the key string. The
         // ciphertext is Base64-decoded before doFinal.
         SecretKeySpec secretKeySpec = new SecretKeySpec(
            Arrays.copyOf(
               MessageDigest.getInstance("MD5").digest(encryptionKey.getBytes(StandardCharsets.UTF_8)),
               constants[2]
            ),
            "DES"
         );
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[8], secretKeySpec);
         return new String(
            cipher.doFinal(Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8))),
            StandardCharsets.UTF_8
         );
      } catch (Exception e) {
         // Any failure is printed and turns into null, so the caller's array entry may be null.
         e.printStackTrace();
         return null;
      }
   }

   private static void initConstants() {
      // Must run before the other loaders, since both string loaders and every other method index
      // this table.
      constants = new int[17];
      constants[0] = " ".length() << (" ".length() << "   ".length());
      constants[1] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      constants[2] = " ".length() << "   ".length();
      constants[3] = " ".length() << (" ".length() << " ".length());
      constants[4] = ((0xab ^ 0xac) << "   ".length() ^ (0x4d ^ 0x70)) << " ".length();
      constants[5] = 207 + 705 - 190 + 103;
      constants[6] = 0x90 ^ 0x89;
      constants[7] = -"  ".length();
      constants[8] = " ".length() << " ".length();
      constants[9] = 61 + 44 - 15 + 49 ^ (0xdd ^ 0x9a) << " ".length();
      constants[10] = (0xb3 ^ 0xac) << " ".length() & ~((0xd8 ^ 0xc7) << " ".length())
         & ~((0x81 ^ 0x8a) << "   ".length() & ~((0xa3 ^ 0xa8) << "   ".length()));
      constants[11] = " ".length();
      constants[12] = 0x74 ^ 0x55;
      constants[13] = " ".length() << (8 + 72 - 56 + 105 ^ (0x5e ^ 0x7f) << (" ".length() << " ".length()));
      constants[14] = 0x9a ^ 0x83 ^ " ".length() << (" ".length() << " ".length());
      constants[15] = (0x16 ^ 9) << "   ".length();
      constants[16] = "   ".length();
   }

   private static boolean isZero(int x) {
      return x == 0;
   }

   /**
    * NaN input returns 1, because neither comparison holds for NaN.
    */
   private static int compareDoubles(double x, double y) {
      return x < y ? -1 : (x == y ? 0 : 1);
   }

   private static boolean isLess(int x, int y) {
      return x < y;
   }

   private static boolean isSame(Object a, Object b) {
      return a == b;
   }

   private static boolean isNonZero(int x) {
      return x != 0;
   }

   private static boolean isPositive(int x) {
      return x > 0;
   }

   private static boolean isNotSame(Object a, Object b) {
      return a != b;
   }

   /**
    * NaN input returns -1, so a NaN height is not treated as positive.
    */
   private static int compareFloats(float x, float y) {
      return x > y ? 1 : (x == y ? 0 : -1);
   }

   private static boolean isNegative(int x) {
      return x < 0;
   }

   /**
    * The usual three-way comparison, used for the inhabited-time check.
    */
   private static int compareLongs(long x, long y) {
      return x < y ? -1 : (x > y ? 1 : 0);
   }

   private static boolean isLessOrEqual(int x, int y) {
      return x <= y;
   }

   /**
    * NaN input returns -1, so a NaN surface offset is not capped.
    */
   private static int compareDoublesUpper(double x, double y) {
      return x > y ? 1 : (x == y ? 0 : -1);
   }

   private static boolean isGreater(int x, int y) {
      return x > y;
   }

   private static boolean isGreaterOrEqual(int x, int y) {
      return x >= y;
   }

   /**
    * NaN density returns -1, so fillSurface never places terrain for it.
    */
   private static int compareDensity(double x, double y) {
      return x > y ? 1 : (x == y ? 0 : -1);
   }

   private static boolean isNotNull(Object a) {
      return a != null;
   }
}
