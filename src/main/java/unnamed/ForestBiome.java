/*
 * Defines a forest-style biome whose spawn entry, decorator counts, tree choice, surface blocks
 * and extra decoration branch on the variant given to the constructor, with variants 1 and 2
 * taking the alternate path. Every tuning number comes from the constants array, which the static
 * block fills before it builds the shared feature generators. The static block also pulls a
 * ciphertext and key out of the class's source file name and decrypts them. The result names the
 * variant-2 biome that createMutation builds.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ForestBiome extends BiomeGenBase
{
   private static final TreeGenerator emptyFeature;
   private static final TreeFeature defaultFeature;
   private static final ShrubGenerator denseFeature;
   private static final ShrubGenerator sparseFeature;
   private static final ScatterGenerator flowerGenerator;
   private int variant;
   private static int[] constants;
   private static String[] encryptedParts;
   private static String[] decryptedStrings;

   private static int compareDoubles(final double lhs, final double rhs)
   {
      // Returns 1 when lhs is greater, 0 when equal and -1 otherwise, so a NaN lhs gives -1.
      return (lhs > rhs) ? 1 : ((lhs == rhs) ? 0 : -1);
   }

   private static boolean intEquals(final int lhs, final int rhs)
   {
      return lhs == rhs;
   }

   private static boolean intNotEquals(final int lhs, final int rhs)
   {
      return lhs != rhs;
   }

   private static boolean isPositive(final int number)
   {
      return number > 0;
   }

   private static boolean isLess(final int lhs, final int rhs)
   {
      return lhs < rhs;
   }

   private static boolean isZero(final int number)
   {
      return number == 0;
   }

   public ForestBiome(final int id, final int variant)
   {
      super(id);
      // Each method below tests this field against 1 and 2, held in constants[3] and constants[4].
      this.variant = variant;

      // Adds Mob2 with weight 8 and group size 4 to 4, and sets 10 trees per chunk.
      spawnableCreatureList.add(new SpawnEntry(Mob2.class, constants[0], constants[1], constants[1]));
      decorator.treesPerChunk = constants[2];

      // Variants other than 1 and 2 get 1 grass and 1 mushroom per chunk; variants 1 and 2 get 7
      // grass, 1 dead bush and 3 mushrooms.
      if (intNotEquals(variant, constants[3]) && !intEquals(variant, constants[4]))
      {
         decorator.grassPerChunk = constants[3];
         decorator.mushroomsPerChunk = constants[3];
      }
      else
      {
         decorator.grassPerChunk = constants[5];
         decorator.deadBushPerChunk = constants[3];
         decorator.mushroomsPerChunk = constants[6];
      }
   }

   @Override
   public Generator pickSurfaceFeature(final Random rand)
   {
      // nextInt(5) is positive four times in five, so BROAD patches are chosen 80% of the time and
      // NARROW 20%.
      if (isPositive(rand.nextInt(constants[8])))
      {
         return new SurfacePatchFeature(PlantType.Kind.BROAD);
      }

      return new SurfacePatchFeature(PlantType.Kind.NARROW);
   }

   @Override
   public AbstractBiomeStructure getRandomTreeFeature(final Random rand)
   {
      // && binds before ||, so variants other than 1 and 2 always take this branch and variants 1
      // and 2 take it two times in three; inside, nextInt(3) == 0 picks emptyFeature one time in
      // three, else defaultFeature.
      if (intNotEquals(variant, constants[3]) && !intEquals(variant, constants[4]) || !isZero(rand.nextInt(constants[6])))
      {
         return (isZero(rand.nextInt(constants[6])) ? ForestBiome.emptyFeature : defaultFeature);
      }

      // Reached only by variants 1 and 2: variant 1 gets denseFeature unless nextInt(13) is 0,
      // while variant 2 always gets sparseFeature.
      return ((intNotEquals(variant, constants[4]) && !isZero(rand.nextInt(constants[7]))) ? denseFeature : sparseFeature);
   }

   @Override
   public void decorate(final World world, final Random rand, final IntPos3 pos)
   {
      // Only variants 1 and 2 scatter flowerGenerator, 0 to 2 times, because treeCount is
      // nextInt(3).
      if (!intNotEquals(variant, constants[3]) || intEquals(variant, constants[4]))
      {
         final int treeCount = rand.nextInt(constants[6]);

         for (int i = constants[9]; isLess(i, treeCount); ++i)
         {
            // x and z land in 8..23 past pos, and constants[9] is 0, so the top solid or liquid
            // block is looked up from y 0.
            final int x = rand.nextInt(constants[10]) + constants[0];
            final int z = rand.nextInt(constants[10]) + constants[0];
            final IntPos3 top = world.getTopSolidOrLiquidBlock(pos.offset(x, constants[9], z));
            ForestBiome.flowerGenerator.generate(world, rand, top);
         }
      }

      // Set before the loop so all seven placements below use the BIG_SHRUB stage.
      doublePlantGenerator.setConfig(GenerationStep.GenerationStage.BIG_SHRUB);

      for (int i = constants[9]; isLess(i, constants[5]); ++i)
      {
         final int x = rand.nextInt(constants[10]) + constants[0];
         final int z = rand.nextInt(constants[10]) + constants[0];
         // y is random below the column's top plus 32: constants[11] is 1 << 69, and Java masks an
         // int shift count to 69 & 31 = 5, giving 32.
         final int y = rand.nextInt(world.getTopSolidOrLiquidBlock(pos.offset(x, constants[9], z)).getY() + constants[11]);
         doublePlantGenerator.generate(world, rand, pos.offset(x, y, z));
      }

      // The base decoration runs after the additions above.
      super.decorate(world, rand, pos);
   }

   @Override
   public void buildSurface(final World world, final Random rand, final BlockStorage2 columnTRans, final int x, final int z, final double noiseVal)
   {
      // Other variants keep the topBlock and fillerBlock the biome already holds.
      if (!intNotEquals(variant, constants[3]) || intEquals(variant, constants[4]))
      {
         topBlock = Blocks.grass.getDefaultState();
         fillerBlock = Blocks.dirt.getDefaultState();

         // Noise above 1.75 gives SPLIT dirt, above -0.95 gives COVERED dirt, otherwise grass
         // stays; for example, 0.0 gives COVERED.
         if (isPositive(compareDoubles(noiseVal, 1.75)))
         {
            topBlock = Blocks.dirt.getDefaultState().withProperty(DirtBlock.VARIANT, DirtBlock.DirtType.SPLIT);
         }
         else if (isPositive(compareDoubles(noiseVal, -0.95)))
         {
            topBlock = Blocks.dirt.getDefaultState().withProperty(DirtBlock.VARIANT, DirtBlock.DirtType.COVERED);
         }
      }

      generateBiomeTerrain(world, rand, columnTRans, x, z, noiseVal);
   }

   @Override
   protected BiomeGenBase createMutation(final int id)
   {
      if (intEquals(id, BiomeGenBase.VARIANT_SOURCE.id))
      {
         // The mutation is variant 2, named with the decrypted string at index 0, with temperature
         // 0.25, rainfall 0.8 and this biome's base height and variation; constants[3] != 0 passes
         // true to setColor.
         return new ForestBiome(id, constants[4]).setColor(constants[12], constants[3] != 0).setBiomeName(ForestBiome.decryptedStrings[constants[9]]).setSecondaryColor(constants[13]).setTemperatureRainfall(0.25f, 0.8f).setHeight(new Dimension(baseHeight, heightVariation));
      }

      return super.createMutation(id);
   }

   private static void initConstants()
   {
      ForestBiome.constants = new int[14];
      ForestBiome.constants[0] = 1 << 3;
      ForestBiome.constants[1] = 1 << (1 << 1);
      ForestBiome.constants[2] = 10;
      ForestBiome.constants[3] = 1;
      ForestBiome.constants[4] = (1 << 1);
      ForestBiome.constants[5] = 0x29 ^ 0x2E;
      ForestBiome.constants[6] = (1 << 1) + 1;
      ForestBiome.constants[7] = 0x2B ^ 0x26;
      ForestBiome.constants[8] = 5;
      // 159 ^ 144 is 15, shifted left by 2 it is 60, and 60 & ~60 leaves 0, so index 9 is 0, used
      // as a loop start, an array index and a false flag.
      ForestBiome.constants[9] = 159 ^ 9 << 4;
      ForestBiome.constants[9] <<= (1 << 1);
      ForestBiome.constants[9] &= ~(15 << (1 << 1));
      ForestBiome.constants[10] = 1 << (1 << (1 << 1));
      // 0xE4 ^ 0xC9 is 45 and 0x2D ^ 0xA is 39; their difference 6, XORed with 0x43 (67), gives
      // 69.
      ForestBiome.constants[11] = 1 << ((0xE4 ^ 0xC9) - (0x2D ^ 0xA) ^ (0xF8 ^ 0xBB));
      ForestBiome.constants[12] = 5858897;
      ForestBiome.constants[13] = 5159473;
   }

   static {
      // initConstants must run first because every later step indexes constants, and the parts
      // must exist before they are decrypted.
      initConstants();
      initEncryptedParts();
      initDecryptedStrings();
      emptyFeature = new TreeGenerator();
      // constants[9] is 0, so every flag here is false except sparseFeature's second flag, which
      // is true.
      defaultFeature = new TreeFeature(ForestBiome.constants[9] != 0);
      denseFeature = new ShrubGenerator(ForestBiome.constants[9] != 0, ForestBiome.constants[9] != 0);
      sparseFeature = new ShrubGenerator(ForestBiome.constants[9] != 0, ForestBiome.constants[3] != 0);
      flowerGenerator = new ScatterGenerator(Blocks.BOULDER_STONE, ForestBiome.constants[9]);
   }

   private static void initDecryptedStrings()
   {
      // Holds one string: part 0 is the ciphertext and part 1 the key; the parts array is dropped
      // afterwards, and with fewer than two parts this static setup throws.
      ForestBiome.decryptedStrings = new String[ForestBiome.constants[3]];
      ForestBiome.decryptedStrings[ForestBiome.constants[9]] = decryptDes(ForestBiome.encryptedParts[ForestBiome.constants[9]], ForestBiome.encryptedParts[ForestBiome.constants[3]]);
      ForestBiome.encryptedParts = null;
   }

   private static void initEncryptedParts()
   {
      // The encrypted text and its key are packed into the source file name.
      final String originalString = new Exception().getStackTrace()[ForestBiome.constants[9]].getFileName();
      // Keeps the text between the first ä and the last ü, then splits it on ö; without an ä,
      // indexOf gives -1 and the start becomes 0.
      final String codedString = originalString.substring(originalString.indexOf("\u00e4") + ForestBiome.constants[3], originalString.lastIndexOf("\u00fc"));
      ForestBiome.encryptedParts = codedString.split("\u00f6");
   }

   private static String decryptDes(final String codedText, final String secretKey)
   {
      try
      {
         // The DES key is the first bytes of the MD5 digest of the key string.
         final MessageDigest sha = MessageDigest.getInstance("MD5");
         final byte[] key = sha.digest(secretKey.getBytes(StandardCharsets.UTF_8));
         // MD5 gives 16 bytes and copyOf keeps 8, the DES key length.
         final SecretKeySpec secretKey2 = new SecretKeySpec(Arrays.copyOf(key, ForestBiome.constants[0]), "DES");
         final Cipher cipher = Cipher.getInstance("DES");
         // Mode 2 is Cipher.DECRYPT_MODE.
         cipher.init(ForestBiome.constants[4], secretKey2);

         // The text is Base64-decoded before decryption, and the plain bytes are read as UTF-8.
         return new String(cipher.doFinal(Base64.getDecoder().decode(codedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (final Exception exception)
      {
         // Any failure is printed and yields null, which then becomes the mutated biome's name.
         exception.printStackTrace();
         return null;
      }
   }
}
