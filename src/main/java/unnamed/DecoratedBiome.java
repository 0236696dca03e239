/*
 * Wraps an existing biome under a new id. The constructor copies the base biome's blocks, climate,
 * heights and spawn lists, then raises humidity and rainfall. Category, surface building, depth,
 * colors, trees, biome class and decoration are handed to the wrapped instance. The static
 * initializer must run its three steps in order, because decodedStrings is built from
 * fileNameParts, which needs intConstants.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.World;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

public class DecoratedBiome extends BiomeGenBase {
   protected BiomeGenBase wrapped;

   public DecoratedBiome(int id, BiomeGenBase base) {
      super(id);
      this.wrapped = base;
      this.setNameKey(base.nameKey, true);
      // decodedStrings[0] is filled by the static initializer before any instance can exist, so
      // the name suffix is always ready here.
      this.name = base.name + decodedStrings[0];
      this.topBlock = base.topBlock;
      this.fillerBlock = base.fillerBlock;
      this.temperature = base.temperature;
      this.humidity = base.humidity;
      this.rainfall = base.rainfall;
      this.treeDensity = base.treeDensity;
      this.grassDensity = base.grassDensity;
      this.flowerDensity = base.flowerDensity;
      this.minHeight = base.minHeight;
      this.maxHeight = base.maxHeight;
      // Each spawn list is copied into a new list, so adding or removing entries here leaves the
      // base biome's lists unchanged.
      this.spawnableCreatureList = Lists.newArrayList(base.spawnableCreatureList);
      this.spawnableMonsterList = Lists.newArrayList(base.spawnableMonsterList);
      this.spawnableWaterCreatureList = Lists.newArrayList(base.spawnableWaterCreatureList);
      this.spawnableCaveCreatureList = Lists.newArrayList(base.spawnableCaveCreatureList);
      this.treeDensity = base.treeDensity;
      this.grassDensity = base.grassDensity;
      // These overwrite the plain copies made above; a base rainfall of 0.4 becomes 0.6.
      this.humidity = base.humidity + 0.1F;
      this.rainfall = base.rainfall + 0.2F;
   }

   @Override
   public BiomeGenBase.BiomeCategory getCategory() {
      return this.wrapped.getCategory();
   }

   @Override
   public void buildSurface(World world, Random random, BlockStorage2 blocks, int x, int z, double noise) {
      this.wrapped.buildSurface(world, random, blocks, x, z, noise);
   }

   @Override
   public float getDepth() {
      return this.wrapped.getDepth();
   }

   @Override
   public boolean isSameBiome(BiomeGenBase other) {
      return this.wrapped.isSameBiome(other);
   }

   @Override
   public int getGrassColorAt(IntPos3 pos) {
      return this.wrapped.getGrassColorAt(pos);
   }

   @Override
   public AbstractBiomeStructure getRandomTreeFeature(Random random) {
      return this.wrapped.getRandomTreeFeature(random);
   }

   @Override
   public void decorate(World world, Random random, IntPos3 pos) {
      // Uses the wrapped biome's decorator but passes this instance, not the wrapped one, as the
      // biome argument.
      this.wrapped.decorator.generateFeatures(world, random, this, pos);
   }

   @Override
   public Class<? extends BiomeGenBase> getBiomeClass() {
      return this.wrapped.getBiomeClass();
   }

   @Override
   public int getWaterColorAt(IntPos3 pos) {
      return this.wrapped.getWaterColorAt(pos);
   }

   static {
      initIntConstants();
      initFileNameParts();
      initDecodedStrings();
   }

   private static void initIntConstants() {
      intConstants = new int[2];
      intConstants[0] = 1;
      // Both operands equal 0x1B, so this evaluates to 0, used as the stack frame index and the
      // first string slot.
      intConstants[1] = (0xD9 ^ 0xC2) & ~(0x89 ^ 0x92);
   }

   // The encoded string table and its key are stored in the class's source file name.
   private static void initFileNameParts() {
      // Frame 0 of a fresh exception's stack trace is this method, so getFileName gives this
      // class's source file name.
      String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
      // Keeps the text after the first "ä" and before the last "ü", then splits on "ö"; part 0 is
      // the encoded text and part 1 the key.
      fileNameParts = fileName.substring(fileName.indexOf("ä") + intConstants[0], fileName.lastIndexOf("ü"))
      .split("ö");
   }

   private static void initDecodedStrings() {
      decodedStrings = new String[intConstants[0]];
      decodedStrings[intConstants[1]] = xorDecode(fileNameParts[intConstants[1]], fileNameParts[intConstants[0]]);
      fileNameParts = null;
   }

   private static String xorDecode(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[1];

      for (char c : encoded.toCharArray()) {
         result.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
      }

      return String.valueOf(result);
   }

   private static String[] fileNameParts;
   private static String[] decodedStrings;
   private static int[] intConstants;
}
