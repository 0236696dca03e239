/*
 * Decides which chunks start a village-type structure and builds each start piece from the biome
 * found there. The static initializer must run initConstants, then initFileParts, then initNames,
 * because each step reads what the previous one filled. It then fixes the five biomes that
 * canCreateRegion accepts. canCreateRegion splits the chunk grid into square regions of regionSize
 * chunks and picks one seeded candidate chunk per region. createRegion builds a StartPiece for a
 * chunk, and the first component of that piece decides what hasRegionAt reports.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.World;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class VillageRegion extends RegionCache2 {
   private static int[] intConstants;
   private static final List<BiomeGenBase> villageBiomes;
   /**
    * Chunks kept back at the far edge of each region. The candidate offset is drawn from [0,
    * regionSize - minDistance), so with the defaults 32 and 8 it lies in 0..23.
    */
   private int minDistance;
   private static String[] encodedParts;
   private static String[] names;
   private int regionSize;
   private List<BiomeGenBase.SpawnEntry> spawnEntries = Lists.newArrayList();

   static {
      initConstants();
      initFileParts();
      initNames();
      // intConstants[6] is 5 and the indices used are 0 to 4, so every slot in the array is
      // filled.
      BiomeGenBase[] biomes = new BiomeGenBase[intConstants[6]];
      biomes[intConstants[3]] = BiomeGenBase.BLOCK_PIECE_BIOME;
      biomes[intConstants[2]] = BiomeGenBase.BLOCK_PIECE_BIOME_VARIANT;
      biomes[intConstants[7]] = BiomeGenBase.FLAG_SETTINGS_BIOME;
      biomes[intConstants[8]] = BiomeGenBase.FLAG_SETTINGS_BIOME_VARIANT;
      biomes[intConstants[9]] = BiomeGenBase.CORRIDOR_BIOME;
      villageBiomes = Arrays.asList(biomes);
   }

   private static boolean nonZero(int value) {
      return value != 0;
   }

   /**
    * Starts from the defaults, then reads only the option whose key equals names[0]. Every other
    * key is ignored.
    */
   public VillageRegion(Map<String, String> options) {
      this();
      Iterator iterator = options.entrySet().iterator();

      while(nonZero(iterator.hasNext() ? 1 : 0)) {
         Map.Entry entry = (Map.Entry)iterator.next();
         if (nonZero(entry.getKey().equals(names[intConstants[3]]) ? 1 : 0)) {
            // minDistance + 1 goes in as the lower bound because regionSize must stay above
            // minDistance. Random.nextInt in canCreateRegion throws if its bound is zero or
            // negative.
            this.regionSize = FastMath.parseIntAtLeast((String)entry.getValue(), this.regionSize, this.minDistance + intConstants[2]);
         }
      }

   }

   private static boolean equal(int first, int second) {
      return first == second;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static String decrypt(String data, String key) {
      try {
         // The key is the MD5 digest of the UTF-8 key text, cut to its first 8 bytes
         // (intConstants[1]) to fit a DES key.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[1]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // Mode 2 is Cipher.DECRYPT_MODE. The data is Base64-decoded first and the plain bytes are
         // read back as UTF-8.
         cipher.init(intConstants[7], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         // Any failure yields null, so the names entry built from this call is null.
         exception.printStackTrace();
         return null;
      }
   }

   private static void initConstants() {
      intConstants = new int[10];
      // Resolved values are [0]=32, [1]=8, [2]=1, [3]=0, [5]=16, [6]=5, [7]=2, [8]=3 and [9]=4.
      // Index [2] doubles as true and [3] as false in the boolean returns.
      intConstants[0] = 1 << (0x3c ^ 0x39);
      intConstants[1] = 1 << 3;
      intConstants[2] = 1;
      intConstants[3] = 0 & ~(0x52 ^ 9);
      intConstants[4] = (1212091 + 1175038 - 1786817 + 1130707 << 1) + (4358010 + 4681656 - 8311094 + 3997049 << 1) - (508196 + 1628805 - 408061 + 8237 << 1) + (2929632 + 3450520 - 3598924 + 2137463);
      intConstants[5] = 1 << (1 << (1 << 1));
      intConstants[6] = 0x5F ^ 0x5A;
      intConstants[7] = 1 << 1;
      intConstants[8] = 3;
      intConstants[9] = 1 << (1 << 1);
   }

   @Override
   public String getName() {
      return names[intConstants[2]];
   }

   @Override
   protected Piece createRegion(int chunkX, int chunkZ) {
      return new VillageRegion.StartPiece(this.world, this.random, chunkX, chunkZ);
   }

   public List<BiomeGenBase.SpawnEntry> getSpawnEntries() {
      return this.spawnEntries;
   }

   @Override
   protected boolean canCreateRegion(int chunkX, int chunkZ) {
      int originalX = chunkX;
      int originalZ = chunkZ;
      // Shifting negatives by regionSize - 1 turns truncating division into floor division. For
      // example, chunk -1 becomes -32, and -32 / 32 gives region -1 rather than 0.
      if (isNegative(chunkX)) {
         chunkX -= this.regionSize - intConstants[2];
      }

      if (isNegative(chunkZ)) {
         chunkZ -= this.regionSize - intConstants[2];
      }

      int regionX = chunkX / this.regionSize;
      int regionZ = chunkZ / this.regionSize;
      // The seed depends only on the region and a fixed salt, so every chunk of a region draws the
      // same candidate position.
      Random random = this.world.createSeededRandom(regionX, regionZ, intConstants[4]);
      regionX *= this.regionSize;
      regionZ *= this.regionSize;
      // pick one random chunk inside each region
      regionX += random.nextInt(this.regionSize - this.minDistance);
      regionZ += random.nextInt(this.regionSize - this.minDistance);
      chunkX = originalX;
      chunkZ = originalZ;
      if (equal(chunkX, regionX) && equal(chunkZ, regionZ)) {
         // The biome is sampled at chunk * 16 + 8 at height 0. For example, chunk 3 gives block
         // 56.
         BiomeGenBase biome = this.world.getBiomeProvider().getTypeAt(new IntPos3(chunkX * intConstants[5] + intConstants[1], intConstants[3], chunkZ * intConstants[5] + intConstants[1]));
         // A missing biome rejects the chunk, as does any biome that is not in villageBiomes.
         if (isNull(biome)) {
            return intConstants[3] != 0;
         } else {
            Iterator iterator = villageBiomes.iterator();

            while(nonZero(iterator.hasNext() ? 1 : 0)) {
               BiomeGenBase candidate = (BiomeGenBase)iterator.next();
               if (same(biome, candidate)) {
                  return intConstants[2] != 0;
               }
            }

            return intConstants[3] != 0;
         }
      } else {
         return intConstants[3] != 0;
      }
   }

   public VillageRegion() {
      this.regionSize = intConstants[0];
      this.minDistance = intConstants[1];
      // The single spawn entry is for Villager, with all three numeric arguments set to 1.
      this.spawnEntries.add(new BiomeGenBase.SpawnEntry(Villager.class, intConstants[2], intConstants[2], intConstants[2]));
   }

   // the encrypted names and their keys are stored in the source file name
   private static void initFileParts() {
      // Frame 0 is this initializer in this class, so this gives the source file name of this
      // class.
      String fileName = new Exception().getStackTrace()[intConstants[3]].getFileName();
      // The text between the first ä and the last ü is split on ö. initNames needs at least four
      // parts.
      encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[2], fileName.lastIndexOf("ü")).split("ö");
   }

   private static boolean same(Object first, Object second) {
      return first == second;
   }

   public boolean hasRegionAt(IntPos3 pos) {
      Piece region = this.getRegionAt(pos);
      // The check needs a StartPiece that holds at least one component, because getFirst is read
      // next.
      if (nonNull(region) && nonZero(region instanceof VillageRegion.StartPiece ? 1 : 0) && !nonZero(region.components.isEmpty() ? 1 : 0)) {
         Feature first = region.components.getFirst();
         // Only the corridor-biome branch of StartPiece puts a FlaggedPiece first, so other starts
         // report false.
         return first instanceof EncryptedStringHolder.FlaggedPiece;
      } else {
         return intConstants[3] != 0;
      }
   }

   private static boolean nonNull(Object value) {
      return value != null;
   }

   private static void initNames() {
      names = new String[intConstants[7]];
      // names[0] decrypts part 0 with part 1 as key, and names[1] decrypts part 2 with part 3.
      // names[1] is what getName returns.
      names[intConstants[3]] = decrypt(encodedParts[intConstants[3]], encodedParts[intConstants[2]]);
      names[intConstants[2]] = decrypt(encodedParts[intConstants[7]], encodedParts[intConstants[8]]);
      // The parts are dropped once decrypted, so initNames must run only once, after
      // initFileParts.
      encodedParts = null;
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   public static class StartPiece extends Piece {
      private static int[] startConstants;

      static {
         initStartConstants();
      }

      private static void initStartConstants() {
         startConstants = new int[3];
         startConstants[0] = 1 << (1 << (1 << 1));
         startConstants[1] = 1 << 3;
         // startConstants[0] and [1] are 16 and 8, matching the chunk-to-block mapping used in
         // canCreateRegion.
         startConstants[2] = ((0xB1 ^ 0xAE) << 1 & ~((0x95 ^ 0x8A) << 1) ^ (0x12 ^ 0x35)) & (58 + 76 - 60 + 67 ^ (0x10 ^ 0x45) << 1 ^ -1);
      }

      private static boolean same(Object first, Object second) {
         return first == second;
      }

      private static boolean notSame(Object first, Object second) {
         return first != second;
      }

      public StartPiece(World world, Random random, int chunkX, int chunkZ) {
         super(chunkX, chunkZ);
         // The biome is read through world.getBiome, while canCreateRegion queries the biome
         // provider.
         BiomeGenBase biome = world.getBiome(new IntPos3(chunkX * startConstants[0] + startConstants[1], startConstants[2], chunkZ * startConstants[0] + startConstants[1]));
         // Both settings biomes get a FeatureSettings component. The corridor biome gets a
         // FlaggedPiece, and the two block-piece biomes get a BlockPiece. Any other biome adds
         // nothing.
         if (notSame(biome, BiomeGenBase.FLAG_SETTINGS_BIOME) && !same(biome, BiomeGenBase.FLAG_SETTINGS_BIOME_VARIANT)) {
            if (same(biome, BiomeGenBase.CORRIDOR_BIOME)) {
               // Components are placed at the chunk's corner block, chunk * 16, not at the centre
               // used for sampling.
               EncryptedStringHolder.FlaggedPiece corridor = new EncryptedStringHolder.FlaggedPiece(random, chunkX * startConstants[0], chunkZ * startConstants[0]);
               this.components.add(corridor);
            } else if (!notSame(biome, BiomeGenBase.BLOCK_PIECE_BIOME) || same(biome, BiomeGenBase.BLOCK_PIECE_BIOME_VARIANT)) {
               EncryptedStringHolder.BlockPiece blockPiece = new EncryptedStringHolder.BlockPiece(random, chunkX * startConstants[0], chunkZ * startConstants[0]);
               this.components.add(blockPiece);
            }
         } else {
            EncryptedStrings.FeatureSettings flagSettings = new EncryptedStrings.FeatureSettings(random, chunkX * startConstants[0], chunkZ * startConstants[0]);
            this.components.add(flagSettings);
         }

         // Bounds are computed after the component is added, so they cover it. If no component was
         // added, they cover nothing.
         this.updateBounds();
      }

      /**
       * Leaves components empty and does not call updateBounds.
       */
      public StartPiece() {
      }
   }
}
