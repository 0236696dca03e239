/*
 * A grassland biome whose flowers and double-height grass vary with biomeNoise sampled at the
 * block position divided by 200. decorate rewrites the decorator's flower and grass counts on
 * every call before passing on to super.decorate. createMutation builds a variant named from
 * decodedStrings with the sunflower pass switched on. The static initializer must fill
 * intConstants, then fileNameParts, then decodedStrings, since each step reads the one before.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class OverworldBiome extends BiomeGenBase {
   /**
    * When true, decorate adds ten sunflower attempts per call; only createMutation sets it.
    */
   protected boolean extraSpawnEnabled;
   @Override
   public BiomeType.Mode pickRandomFlower(Random random, IntPos3 pos) {
      double noise = biomeNoise.sample((double) pos.getX() / 200.0, (double) pos.getZ() / 200.0);
      int roll;
      // Below -0.8 the flower is a tulip: nextInt(4) gives 0 to 3, and 3 falls to the default
      // white tulip.
      if (isNegative(compareFlowerNoise(noise, -0.8))) {
         roll = random.nextInt(intConstants[4]);
         switch (roll) {
            case 0:
               return BiomeType.Mode.ORANGE_TULIP;
            case 1:
               return BiomeType.Mode.RED_TULIP;
            case 2:
               return BiomeType.Mode.PINK_TULIP;
            default:
               return BiomeType.Mode.WHITE_TULIP;
         }
      } else if (isPositive(random.nextInt(intConstants[6]))) {
         roll = random.nextInt(intConstants[6]);
         if (isZero(roll)) {
            return BiomeType.Mode.POPPY;
         } else {
            return isEqual(roll, intConstants[7]) ? BiomeType.Mode.HOUSTONIA : BiomeType.Mode.OXEYE_DAISY;
         }
      } else {
         return BiomeType.Mode.DANDELION;
      }
   }
   protected OverworldBiome(int id) {
      super(id);
      this.setTemperatureRainfall(0.8F, 0.4F);
      this.setHeight(lowHeight);
      // intConstants 0, 1 and 2 evaluate to 5, 2 and 6.
      this.spawnableCreatureList.add(new BiomeGenBase.SpawnEntry(EntityHorse.class, intConstants[0], intConstants[1], intConstants[2]));
      // intConstants[3] evaluates to -999, [4] to 4 and [5] to 10.
      this.decorator.treesPerChunk = intConstants[3];
      this.decorator.flowersPerChunk = intConstants[4];
      this.decorator.grassPerChunk = intConstants[5];
   }

   @Override
   protected BiomeGenBase createMutation(int id) {
      OverworldBiome variant = new OverworldBiome(id);
      variant.setBiomeName(decodedStrings[intConstants[10]]);
      // intConstants[7] is 1, so every mutation has the sunflower pass enabled.
      variant.extraSpawnEnabled = intConstants[7] != 0;
      variant.setColor(intConstants[14]);
      variant.color = intConstants[15];
      return variant;
   }

   @Override
   public void decorate(World world, Random random, IntPos3 pos) {
      // The point is shifted 8 blocks on both axes before scaling, so it differs from the sample
      // pickRandomFlower takes for the same pos.
      double noise = biomeNoise.sample((double) (pos.getX() + intConstants[8]) / 200.0, (double) (pos.getZ() + intConstants[8]) / 200.0);
      // Below -0.8 the chunk gets 15 flowers and 5 grass; otherwise 4 flowers, 10 grass and seven
      // double-grass attempts.
      if (isNegative(compareDecorationNoise(noise, -0.8))) {
         this.decorator.flowersPerChunk = intConstants[9];
         this.decorator.grassPerChunk = intConstants[0];
      } else {
         this.decorator.flowersPerChunk = intConstants[4];
         this.decorator.grassPerChunk = intConstants[5];
         doublePlantGenerator.setConfig(GenerationStep.GenerationStage.GRASS);

         for (int attempt = intConstants[10]; isLess(attempt, intConstants[11]); attempt++) {
            // Horizontal offsets fall in 8 to 23; the height is drawn from 0 up to that column's
            // surface height plus 31.
            int offsetX = random.nextInt(intConstants[12]) + intConstants[8];
            int offsetZ = random.nextInt(intConstants[12]) + intConstants[8];
            int offsetY = random.nextInt(world.getHeight(pos.offset(offsetX, intConstants[10], offsetZ)).getY() + intConstants[13]);
            doublePlantGenerator.generate(world, random, pos.offset(offsetX, offsetY, offsetZ));
         }
      }

      if (isNonZero(this.extraSpawnEnabled ? 1 : 0)) {
         doublePlantGenerator.setConfig(GenerationStep.GenerationStage.SUNFLOWER);

         for (int attempt = intConstants[10]; isLess(attempt, intConstants[5]); attempt++) {
            int offsetX = random.nextInt(intConstants[12]) + intConstants[8];
            int offsetZ = random.nextInt(intConstants[12]) + intConstants[8];
            int offsetY = random.nextInt(world.getHeight(pos.offset(offsetX, intConstants[10], offsetZ)).getY() + intConstants[13]);
            doublePlantGenerator.generate(world, random, pos.offset(offsetX, offsetY, offsetZ));
         }
      }

      super.decorate(world, random, pos);
   }

   static {
      initIntConstants();
      initFileNameParts();
      initDecodedStrings();
   }

   private static void initIntConstants() {
      intConstants = new int[16];
      intConstants[0] = 0x95 ^ 0x90;
      intConstants[1] = 1 << 1;
      intConstants[2] = 3 << 1;
      intConstants[3] = -((182 + 155 - 159 + 25 << (1 << 1)) + (177 + 148 - 296 + 174) - (52 + 54 - -3 + 40 << (1 << 1)) + (139 + 99 - 232 + 139 << (1 << 1)));
      intConstants[4] = 1 << (1 << 1);
      intConstants[5] = ((0x2A ^ 0x35) << (1 << 1) ^ (0xFF ^ 0x86)) << 1;
      intConstants[6] = 3;
      intConstants[7] = 3 - 2 * (2 - 1) + 3 - 3;
      intConstants[8] = 2 * 1 * 4;
      intConstants[9] = 0x3F ^ 0x64 ^ (0x78 ^ 0x6D) << (1 << 1);
      // Both operands equal 91, so this is 0: the loop start, the stack frame index and the first
      // string slot.
      intConstants[10] = (1 << (3 << 1) ^ (0x6D ^ 0x76)) & (0x42 ^ 0x1F ^ 3 << 1 ^ -1);
      intConstants[11] = (0x6E ^ 0x33) << 1 ^ 145 + 151 - 203 + 96;
      intConstants[12] = 2 * 2 * 2 * 2;
      intConstants[13] = 1 << (0x16 ^ 0x13);
      intConstants[14] = 165201 + 76141 - 93026 + 28693 + (45329 + 46296 - 55146 + 216072) - (3757 + 543 - -1414 + 465 << (3 << 1)) + (236696 + 173618 - 368952 + 214737) << ((6 ^ 0xF) << (1 << 1) ^ (0x99 ^ 0xB8));
      intConstants[15] = 5182304 + 5968339 - 4207926 + 193960 << 1;
   }

   // The encrypted string table and its key are stored in the class's source file name.
   private static void initFileNameParts() {
      String fileName = new Exception().getStackTrace()[intConstants[10]].getFileName();
      // intConstants[7] is 1, which skips the "ä" itself; part 0 is the ciphertext and part 1 the
      // key.
      fileNameParts = fileName.substring(fileName.indexOf("ä") + intConstants[7], fileName.lastIndexOf("ü"))
      .split("ö");
   }

   private static void initDecodedStrings() {
      decodedStrings = new String[intConstants[7]];
      decodedStrings[intConstants[10]] = decryptBlowfish(fileNameParts[intConstants[10]], fileNameParts[intConstants[7]]);
      fileNameParts = null;
   }

   private static String decryptBlowfish(String encoded, String key) {
      try {
         // The key text is hashed with MD5, and the 16-byte digest becomes the Blowfish key.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // intConstants[1] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(intConstants[1], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static boolean isEqual(int left, int right) {
      return left == right;
   }

   private static int compareFlowerNoise(double left, double right) {
      return left < right ? -1 : left == right ? 0 : 1;
   }

   private static boolean isLess(int left, int right) {
      return left < right;
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static int compareDecorationNoise(double left, double right) {
      return left < right ? -1 : left == right ? 0 : 1;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static String[] fileNameParts;
   private static String[] decodedStrings;
   private static int[] intConstants;
}
