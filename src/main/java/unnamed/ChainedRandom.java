/*
 * Builds a chain of grid layers that turn a world seed into integer maps, each layer reading from
 * the one in its parent field. Every layer mixes a salt into color when it is constructed. Calling
 * update with the world seed stores a per-layer seed through the whole parent chain, and
 * updateWith then sets a per-cell state that nextInt and pickRandom consume and advance. The calls
 * must come in that order: update once, then updateWith before the draws for each cell. A static
 * initializer first fills a number table, then a string table that isConvertible uses as crash
 * report labels.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Subclasses implement compute and use nextInt, pickRandom and median to pick values, so two
 * layers built with the same salt draw the same sequence for the same cell.
 */
public abstract class ChainedRandom {
   /**
    * Per-layer seed, derived from the world seed and color by update; nextInt mixes it back into
    * state on each draw.
    */
   private long seed;
   /**
    * Salt mix made once in the constructor; update folds it into seed.
    */
   protected long color;
   /**
    * Upstream layer; the chain ends where it is null, and update recurses through it.
    */
   protected ChainedRandom parent;
   /**
    * Per-cell generator state: set by updateWith and advanced by each nextInt.
    */
   private long state;
   /**
    * Decoded labels for the crash report in isConvertible, filled by transform().
    */
   private static String[] EMPTY;
   /**
    * Shared number table: it sets array sizes, indices, cipher mode and shift width, so it must be
    * filled before anything else in the static block runs.
    */
   private static int[] EMPTY2;
   /**
    * Raw pieces read by tweakSeed, taken in pairs by transform(), then dropped.
    */
   private static String[] obtainType;

   // Reads the packed, encoded string table from the source file name.
   private static void tweakSeed() {
      // Reads the source file name recorded for a frame of a fresh stack trace.
      String fileName = new Exception().getStackTrace()[EMPTY2[0]].getFileName();
      // Keeps the text between the first and last marker characters and splits it on a third
      // marker. Missing markers make substring throw and fail class initialization.
      obtainType = fileName.substring(fileName.indexOf("\u00e4") + EMPTY2[5], fileName.lastIndexOf("\u00fc")).split("\u00f6");
   }

   // Seeds this generator and the whole parent chain.
   public void update(long newSeed) {
      this.seed = newSeed;
      // The parent gets the raw world seed, not this layer's mixed seed, so each layer's seed
      // depends only on the world seed and its own salt.
      if (isNotNull(this.parent)) {
         this.parent.update(newSeed);
      }

      // Three rounds of the same 64-bit multiply-add mix, each adding color.
      this.seed *= this.seed * 6364136223846793005L + 1442695040888963407L;
      this.seed += this.color;
      this.seed *= this.seed * 6364136223846793005L + 1442695040888963407L;
      this.seed += this.color;
      this.seed *= this.seed * 6364136223846793005L + 1442695040888963407L;
      this.seed += this.color;
   }

   /**
    * Returns one of the arguments, chosen by a single nextInt draw. An empty array reaches
    * nextInt(0), which throws ArithmeticException.
    */
   protected int pickRandom(int... values) {
      return values[this.nextInt(values.length)];
   }

   /**
    * Builds the whole layer graph for one world and returns three layers: index EMPTY2[0] holds
    * the final mixed layer, EMPTY2[5] a TriangleResampler over it, and EMPTY2[3] the same object
    * as EMPTY2[0].
    */
   public static ChainedRandom[] build(long worldSeed, TextFormat type, String options) {
      // A common trunk, built here, is later shared by two branches.
      ChainedRandom base = new ZeroFillLayer(1L);
      base = new Int4KeyHasher(2000L, base);
      base = new EdgeAwareFilter(1L, base);
      base = new ResampleFilter(2001L, base);
      base = new EdgeAwareFilter(2L, base);
      base = new EdgeAwareFilter(50L, base);
      base = new EdgeAwareFilter(70L, base);
      base = new EdgeDetectLayer(2L, base);
      base = new MaskLayer(2L, base);
      base = new EdgeAwareFilter(3L, base);
      base = new ModeLayer(2L, base, ModeLayer.Mode.FIRST);
      base = new ModeLayer(2L, base, ModeLayer.Mode.SECOND);
      base = new ModeLayer(3L, base, ModeLayer.Mode.THIRD);
      base = new ResampleFilter(2002L, base);
      base = new ResampleFilter(2003L, base);
      base = new EdgeAwareFilter(4L, base);
      base = new ConvolutionLayer(5L, base);
      base = new NeighborCountFilter(4L, base);
      base = ResampleFilter.wrapRepeated(1000L, base, EMPTY2[0]);
      AntConfig settings = null;
      int mainZooms = EMPTY2[1];
      int branchZooms = mainZooms;
      // Options are read only for STRIKETHROUGH, must then be non-null, and if non-empty give JSON
      // settings that override both zoom counts.
      if (isSameRef(type, TextFormat.STRIKETHROUGH) && isPositive(options.length())) {
         settings = AntConfig.AntBuilder.parseJson(options).build();
         mainZooms = settings.count17;
         branchZooms = settings.count13;
      }

      if (isSameRef(type, TextFormat.ITALIC)) {
         mainZooms = EMPTY2[2];
      }

      // The branch and main chains both start from the same trunk object, so it is upstream of
      // both.
      ChainedRandom branch = base;
      branch = ResampleFilter.wrapRepeated(1000L, branch, EMPTY2[0]);
      branch = new ParentMaskLayer(100L, branch);
      ChainedRandom main = base;
      main = new BiomeLayer(200L, main, type, options);
      main = ResampleFilter.wrapRepeated(1000L, main, EMPTY2[3]);
      main = new FilteredSource(1000L, main);
      ChainedRandom zoomedBranch = branch;
      zoomedBranch = ResampleFilter.wrapRepeated(1000L, zoomedBranch, EMPTY2[3]);
      // Combines the main chain with a separately zoomed copy of the branch chain.
      main = new ImageDitherFilter(1000L, main, zoomedBranch);
      branch = ResampleFilter.wrapRepeated(1000L, branch, EMPTY2[3]);
      branch = ResampleFilter.wrapRepeated(1000L, branch, branchZooms);
      branch = new NeighborMixLayer(1L, branch);
      branch = new SmoothLayer2(1000L, branch);
      main = new BiomeMapLayer(1001L, main);

      // Adds one ResampleFilter per main zoom, each salted EMPTY2[4] plus the step. The first step
      // also adds an EdgeAwareFilter, and step EMPTY2[5] adds a SmoothLayer. When mainZooms equals
      // EMPTY2[5], every step adds one.
      for(int step = EMPTY2[0]; isLess(step, mainZooms); ++step) {
         main = new ResampleFilter(EMPTY2[4] + step, main);
         if (isZero(step)) {
            main = new EdgeAwareFilter(3L, main);
         }

         if (!isNotEqual(step, EMPTY2[5]) || isEqual(mainZooms, EMPTY2[5])) {
            main = new SmoothLayer(1000L, main);
         }
      }

      main = new SmoothLayer2(1000L, main);
      // Joins the branch chain back into the main chain.
      main = new BiomeMixLayer(100L, main, branch);
      ChainedRandom unsampled = main;
      ChainedRandom resampled = new TriangleResampler(10L, main);
      // Seeding resampled reaches main again through its parent. Update recomputes everything from
      // the seed and color, so seeding twice gives the same result.
      main.update(worldSeed);
      resampled.update(worldSeed);
      ChainedRandom[] layers = new ChainedRandom[EMPTY2[6]];
      layers[EMPTY2[0]] = main;
      layers[EMPTY2[5]] = resampled;
      layers[EMPTY2[3]] = unsampled;
      return layers;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static boolean isEqual(int left, int right) {
      return left == right;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static void defineNumbers() {
      EMPTY2 = new int[14];
      EMPTY2[0] = ((208 ^ 199) << (" ".length() << " ".length()) ^ (195 ^ 180)) << " ".length() & (((188 ^ 133) << " ".length() ^ (0 ^ 89)) << " ".length() ^ -" ".length());
      EMPTY2[1] = " ".length() << (" ".length() << " ".length());
      EMPTY2[2] = "   ".length() << " ".length();
      EMPTY2[3] = " ".length() << " ".length();
      EMPTY2[4] = (187 ^ 198) << "   ".length();
      EMPTY2[5] = " ".length();
      EMPTY2[6] = "   ".length();
      EMPTY2[7] = "   ".length() << "   ".length();
      EMPTY2[8] = 10 ^ 15;
      EMPTY2[9] = 163 ^ 164;
      EMPTY2[10] = " ".length() << "   ".length();
      EMPTY2[11] = (12 ^ 37) << " ".length() ^ (204 ^ 151);
      EMPTY2[12] = (117 ^ 112) << " ".length();
      EMPTY2[13] = 189 + 135 - 186 + 65 ^ "   ".length() << ("   ".length() << " ".length());
   }

   /**
    * Returns a value that appears at least twice, checking particular pairings in a fixed order,
    * and otherwise picks one of the four at random. For example (1,1,2,3) returns 1. (1,1,2,2) has
    * two pairs, matches no branch and is decided by a random draw.
    */
   protected int median(int first, int second, int third, int fourth) {
      if (isEqual(second, third) && isEqual(third, fourth)) {
         return second;
      } else if (isEqual(first, second) && isEqual(first, third)) {
         return first;
      } else if (isEqual(first, second) && isEqual(first, fourth)) {
         return first;
      } else if (isEqual(first, third) && isEqual(first, fourth)) {
         return first;
      } else if (isEqual(first, second) && isNotEqual(third, fourth)) {
         return first;
      } else if (isEqual(first, third) && isNotEqual(second, fourth)) {
         return first;
      } else if (isEqual(first, fourth) && isNotEqual(second, third)) {
         return first;
      } else if (isEqual(second, third) && isNotEqual(first, fourth)) {
         return second;
      } else if (isEqual(second, fourth) && isNotEqual(first, third)) {
         return second;
      } else if (isEqual(third, fourth) && isNotEqual(first, second)) {
         return third;
      } else {
         // Only this branch draws from state, so a cell's later draws depend on which case was
         // taken.
         int[] candidates = new int[EMPTY2[1]];
         candidates[EMPTY2[0]] = first;
         candidates[EMPTY2[5]] = second;
         candidates[EMPTY2[3]] = third;
         candidates[EMPTY2[6]] = fourth;
         return this.pickRandom(candidates);
      }
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static boolean isLess(int left, int right) {
      return left < right;
   }

   /**
    * Mixes the salt into color over three rounds, adding the salt back after each.
    */
   public ChainedRandom(long salt) {
      this.color = salt;
      this.color *= this.color * 6364136223846793005L + 1442695040888963407L;
      this.color += salt;
      this.color *= this.color * 6364136223846793005L + 1442695040888963407L;
      this.color += salt;
      this.color *= this.color * 6364136223846793005L + 1442695040888963407L;
      this.color += salt;
   }

   /**
    * Derives per-cell state from seed and the coordinates, adding x and z twice each. It must be
    * called after update, or seed is still zero.
    */
   public void updateWith(long x, long z) {
      this.state = this.seed;
      this.state *= this.state * 6364136223846793005L + 1442695040888963407L;
      this.state += x;
      this.state *= this.state * 6364136223846793005L + 1442695040888963407L;
      this.state += z;
      this.state *= this.state * 6364136223846793005L + 1442695040888963407L;
      this.state += x;
      this.state *= this.state * 6364136223846793005L + 1442695040888963407L;
      this.state += z;
   }

   public abstract int[] compute(int x, int z, int width, int depth);

   static {
      // Order is needed: the number table first, then the file-name pieces, then the decoding that
      // reads them.
      defineNumbers();
      tweakSeed();
      transform();
   }

   private static void transform() {
      EMPTY = new String[EMPTY2[2]];
      EMPTY[EMPTY2[0]] = transform(obtainType[EMPTY2[0]], obtainType[EMPTY2[5]]);
      EMPTY[EMPTY2[5]] = decode(obtainType[EMPTY2[3]], obtainType[EMPTY2[6]]);
      EMPTY[EMPTY2[3]] = decode(obtainType[EMPTY2[1]], obtainType[EMPTY2[8]]);
      EMPTY[EMPTY2[6]] = decode(obtainType[EMPTY2[2]], obtainType[EMPTY2[9]]);
      EMPTY[EMPTY2[1]] = decode(obtainType[EMPTY2[10]], obtainType[EMPTY2[11]]);
      // Each EMPTY slot comes from a (text, key) pair of pieces: the first uses Blowfish, the next
      // four use DES and the last a repeating XOR. Failed decryptions leave null.
      EMPTY[EMPTY2[8]] = decrypt(obtainType[EMPTY2[12]], obtainType[EMPTY2[13]]);
      // The pieces are no longer needed once the labels are decoded.
      obtainType = null;
   }

   private static boolean isNotEqual(int left, int right) {
      return left != right;
   }

   private static boolean isSameRef(Object left, Object right) {
      return left == right;
   }

   private static String decrypt(String encoded, String key) {
      // Base64-decodes the input, then XORs each character with the key characters in turn,
      // wrapping around. An empty key makes the modulo throw.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = EMPTY2[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = EMPTY2[0];

      while(isLess(index, length)) {
         char current = chars[index];
         builder.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
         ++index;
      }

      return String.valueOf(builder);
   }

   private static String decode(String encoded, String key) {
      try {
         // The DES key is the MD5 digest of the key text, cut to its first EMPTY2[10] bytes.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), EMPTY2[10]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(EMPTY2[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   /**
    * Takes the high bits of state, reduces them modulo bound and then advances state by mixing in
    * seed. The bound must be positive, since zero throws ArithmeticException.
    */
   protected int nextInt(int bound) {
      int result = (int)((this.state >> EMPTY2[7]) % bound);
      // Java's remainder keeps the sign of state, so a negative one is shifted into range. For
      // example, -3 with bound 5 becomes 2.
      if (isNegative(result)) {
         result += bound;
      }

      this.state *= this.state * 6364136223846793005L + 1442695040888963407L;
      this.state += this.seed;
      return result;
   }

   /**
    * Equal ids return the EMPTY2[5] flag. If first is one of the two linked ids, the EMPTY2[5]
    * flag is returned only when second is also a linked id. Otherwise both ids are looked up, and
    * two existing biomes are compared with isEqualTo; if either is missing, the EMPTY2[0] flag is
    * returned.
    */
   protected static boolean isConvertible(int first, int second) {
      if (isEqual(first, second)) {
         return EMPTY2[5] != 0;
      } else if (isNotEqual(first, BiomeGenBase.LINKED_FIRST.id) && !isEqual(first, BiomeGenBase.LINKED_SECOND.id)) {
         BiomeGenBase firstBiome = BiomeGenBase.fromId(first);
         BiomeGenBase secondBiome = BiomeGenBase.fromId(second);

         try {
            if (isNotNull(firstBiome) && isNotNull(secondBiome)) {
               return firstBiome.isEqualTo(secondBiome);
            }
         } catch (Throwable throwable) {
            CrashReport2 report = CrashReport2.makeCrashReport(throwable, EMPTY[EMPTY2[0]]);
            TraceLogger category = report.addCategory(EMPTY[EMPTY2[5]]);
            category.addEntry(EMPTY[EMPTY2[3]], first);
            category.addEntry(EMPTY[EMPTY2[6]], second);
            category.addLazy(EMPTY[EMPTY2[1]], new Callable<String>() {
               public String stringValue() throws Exception {
                  return String.valueOf(firstBiome);
               }

               @Override
               public String call() throws Exception {
                  return this.stringValue();
               }
            });
            category.addLazy(EMPTY[EMPTY2[8]], new Callable<String>() {
               public String stringValue() throws Exception {
                  return String.valueOf(secondBiome);
               }

               @Override
               public String call() throws Exception {
                  return this.stringValue();
               }
            });
            throw new ReportedException(report);
         }

         "".length();
         if (" ".length() << " ".length() < 0) {
            return ((52 ^ 37) & ~(62 ^ 47) & 1) != 0;
         }

         return EMPTY2[0] != 0;
      } else {
         boolean result;
         if (isNotEqual(second, BiomeGenBase.LINKED_FIRST.id) && !isEqual(second, BiomeGenBase.LINKED_SECOND.id)) {
            result = EMPTY2[0] != 0;
         } else {
            result = EMPTY2[5] != 0;
            "".length();
            if (-(96 + 56 - 30 + 5 ^ (45 ^ 86)) >= 0) {
               return (((169 ^ 140) << " ".length() ^ (249 ^ 138)) & ((16 ^ 29) << " ".length() ^ (229 ^ 198) ^ -" ".length()) & 1) != 0;
            }
         }

         return result;
      }
   }

   private static String transform(String encoded, String key) {
      try {
         // Blowfish takes the full MD5 digest of the key text, all 16 bytes, as its key.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(EMPTY2[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   /**
    * Returns the EMPTY2[5] flag when kind matches any of the three KIND ids, and otherwise the
    * EMPTY2[0] flag.
    */
   protected static boolean isValidKind(int kind) {
      boolean result;
      if (isNotEqual(kind, BiomeGenBase.KIND_FIRST.id) && isNotEqual(kind, BiomeGenBase.KIND_SECOND.id) && !isEqual(kind, BiomeGenBase.KIND_THIRD.id)) {
         result = EMPTY2[0] != 0;
      } else {
         result = EMPTY2[5] != 0;
         "".length();
         if (" ".length() << (" ".length() << " ".length()) < " ".length() << (" ".length() << " ".length())) {
            return ((122 ^ 55) & ~(24 ^ 85) & 1) != 0;
         }
      }

      return result;
   }
}
