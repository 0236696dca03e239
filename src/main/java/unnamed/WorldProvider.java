/*
 * Supplies the per-dimension settings for a world: its biome source, light curve, sky and fog
 * colours, spawn rules, chunk generator and border. registerWorld stores the world, copies its
 * terrain type and generator settings from the world info, then calls the
 * registerWorldChunkManager and generateLightBrightnessTable hooks in that order. It must run
 * before any method that reads world, terrainType or worldChunkManager. Subclasses override these
 * hooks and the remaining methods, and a static factory picks a subclass by dimension id.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.World;

public abstract class WorldProvider {
   protected World world;
   protected ChunkOperation worldChunkManager;
   protected final float[] lightBrightnessTable;
   protected boolean hasNoSky;
   protected boolean isHellWorld;
   private final float[] colorsSunriseSunset;
   protected int dimensionId;
   /**
    * Eight entries, one for each value 0 to 7 that getMoonPhase can return.
    */
   public static final float[] moonPhaseFactors = new float[]{1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};
   private String generatorSettings;
   private TextFormat terrainType;

   public WorldProvider() {
      super();
      this.lightBrightnessTable = new float[16];
      this.colorsSunriseSunset = new float[4];
   }

   public final void registerWorld(World world) {
      this.world = world;
      this.terrainType = world.getWorldInfo().getRole();
      this.generatorSettings = world.getWorldInfo().getName();
      this.registerWorldChunkManager();
      this.generateLightBrightnessTable();
   }

   protected void registerWorldChunkManager() {
      TextFormat type = this.world.getWorldInfo().getRole();
      if (type == TextFormat.BOLD) {
         FlatGeneratorInfo info = FlatGeneratorInfo.createFromString(this.world.getWorldInfo().getName());
         this.worldChunkManager = new BlockFiller(BiomeGenBase.fromIdOrDefault(info.getBiome(), BiomeGenBase.DEFAULT), 0.5F);
      } else if (type == TextFormat.OBFUSCATED) {
         this.worldChunkManager = new BlockFiller(BiomeGenBase.PLAINS, 0.0F);
      } else {
         this.worldChunkManager = new ChunkOperation(this.world);
      }
   }

   protected void generateLightBrightnessTable() {
      float minLight = 0.0F;

      for(int level = 0; level <= 15; ++level) {
         float factor = 1.0F - (float)level / 15.0F;
         // The curve stays low until high levels. Level 0 gives 0, level 5 gives (1/3)/(2+1)=0.111
         // and level 15 gives 1. minLight then lifts the floor linearly, which has no effect here
         // at 0.
         this.lightBrightnessTable[level] = (1.0F - factor) / (factor * 3.0F + 1.0F) * (1.0F - minLight) + minLight;
      }

   }

   public IntPos3 getSpawnCoordinate() {
      return null;
   }

   public boolean canCoordinateBeSpawn(int x, int z) {
      // The spot is only a valid spawn when the ground block found for that column is grass.
      return this.world.getGroundAboveSeaLevel(new IntPos3(x, 0, z)) == Blocks.grass;
   }

   public Widget createChunkGenerator() {
      if (this.terrainType == TextFormat.BOLD) {
         return new FlatChunkGenerator(this.world, this.world.getSeed(), this.world.getWorldInfo().isOnGround(), this.generatorSettings);
      } else if (this.terrainType == TextFormat.OBFUSCATED) {
         return new BlockStateChunkGenerator(this.world);
      } else {
         return this.terrainType == TextFormat.STRIKETHROUGH ? new NoiseChunkGenerator(this.world, this.world.getSeed(), this.world.getWorldInfo().isOnGround(), this.generatorSettings) : new NoiseChunkGenerator(this.world, this.world.getSeed(), this.world.getWorldInfo().isOnGround(), this.generatorSettings);
      }
   }

   public boolean doesXZShowFog(int x, int z) {
      return false;
   }

   public float calculateCelestialAngle(long worldTime, float partialTicks) {
      int dayTime = (int)(worldTime % 24000L);
      // The quarter-day shift puts noon at 0. For example, dayTime 6000 gives 0, while dayTime 0
      // gives -0.25, which the check below wraps to 0.75.
      float angle = ((float)dayTime + partialTicks) / 24000.0F - 0.25F;
      if (angle < 0.0F) {
         ++angle;
      }

      if (angle > 1.0F) {
         --angle;
      }

      float linearAngle = angle;
      // This is a cosine ease, then a move one third of the way from the linear value toward it.
      // At 0.25 the ease gives 0.1464, so the result is 0.25+(0.1464-0.25)/3=0.2155.
      angle = 1.0F - (float)((Math.cos(angle * 3.141592653589793D) + 1.0D) / 2.0D);
      angle = linearAngle + (angle - linearAngle) / 3.0F;
      return angle;
   }

   public int getMoonPhase(long worldTime) {
      // Whole days are taken modulo 8, and the extra +8 and %8 keep negative times in 0..7. For
      // example, worldTime -24000 gives -1, then 7.
      return (int)(worldTime / 24000L % 8L + 8L) % 8;
   }

   public float[] calcSunriseSunsetColors(float celestialAngle, float partialTicks) {
      float range = 0.4F;
      float height = FastMath.cos(celestialAngle * 3.1415927F * 2.0F) - 0.0F;
      float center = -0.0F;
      // Colours exist only while the sun height cos(2π·angle) is within ±0.4 of the horizon;
      // otherwise null is returned.
      if (height >= center - range && height <= center + range) {
         // This maps height -0.4..0.4 to progress 0..1. Progress 0.5 gives alpha 1, and progress 0
         // gives 0.01 squared, 0.0001.
         float progress = (height - center) / range * 0.5F + 0.5F;
         float alpha = 1.0F - (1.0F - FastMath.sin(progress * 3.1415927F)) * 0.99F;
         alpha *= alpha;
         this.colorsSunriseSunset[0] = progress * 0.3F + 0.7F;
         this.colorsSunriseSunset[1] = progress * progress * 0.7F + 0.2F;
         this.colorsSunriseSunset[2] = progress * progress * 0.0F + 0.2F;
         this.colorsSunriseSunset[3] = alpha;
         // The same field array is refilled and returned on every call, so an earlier result
         // changes when this is called again.
         return this.colorsSunriseSunset;
      }
      return null;
   }

   public Vector3 getFogColor(float celestialAngle, float partialTicks) {
      // Values are clamped to 0..1. Angle 0 gives 2.5, which clamps to 1; angle 0.5 gives -1.5,
      // which clamps to 0.
      float brightness = FastMath.cos(celestialAngle * 3.1415927F * 2.0F) * 2.0F + 0.5F;
      brightness = FastMath.clamp(brightness, 0.0F, 1.0F);
      float red = 0.7529412F;
      float green = 0.84705883F;
      float blue = 1.0F;
      // At zero brightness the colour floors at 6% for red and green and 9% for blue.
      red *= brightness * 0.94F + 0.06F;
      green *= brightness * 0.94F + 0.06F;
      blue *= brightness * 0.91F + 0.09F;
      return new Vector3(red, green, blue);
   }

   public boolean canRespawnHere() {
      return true;
   }

   public boolean isSkyColored() {
      return true;
   }

   public float[] getLightBrightnessTable() {
      return this.lightBrightnessTable;
   }

   public ChunkOperation getWorldChunkManager() {
      return this.worldChunkManager;
   }

   /**
    * A fresh border object is created on every call.
    */
   public Scroller getWorldBorder() {
      return new Scroller();
   }

   public boolean getHasNoSky() {
      return this.hasNoSky;
   }

   public boolean isSurfaceWorld() {
      return true;
   }

   public abstract String getDisplayName();

   public abstract String getSaveFolderName();

   public float getCloudHeight() {
      return 128.0F;
   }

   public double getVoidFogYFactor() {
      // BOLD terrain uses a factor of 1.0, and every other type uses 1/32.
      return this.terrainType == TextFormat.BOLD ? 1.0D : 0.03125D;
   }

   public int getAverageGroundLevel() {
      // BOLD terrain has a fixed ground level of 4, and other types use one above sea level.
      return this.terrainType == TextFormat.BOLD ? 4 : this.world.getSeaLevel() + 1;
   }

   public boolean getIsHellWorld() {
      return this.isHellWorld;
   }

   public int getDimensionId() {
      return this.dimensionId;
   }

   // -1, 0 and 1 are the known dimensions; any other id has no provider
   public static WorldProvider getProviderForDimension(int dimension) {
      if (dimension == -1) {
         return new WorldProviderEnd();
      }
      if (dimension == 0) {
         return new BlowfishLabels();
      }
      if (dimension == 1) {
         return new TintedRenderable();
      }
      return null;
   }
}
