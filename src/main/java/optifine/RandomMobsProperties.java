/*
 * Picks a replacement texture for a living entity from one of two sources: a plain list of
 * resource locations, or numbered rules read from a Properties object. One constructor builds only
 * the rules and the other stores only the location list, so usually just one source is set.
 * getTextureLocation tries each rule in array order and stops at the first one that matches. If no
 * rule matches, it picks from the list by the entity's randomMobsId, and if neither source is set
 * it returns the default. Every property key prefix and warning text comes from a static string
 * table, and the static block must build that table before any instance is used.
 */
package optifine;

import unnamed.ResourceName;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.entity.EntityLiving;
import net.minecraft.world.biome.BiomeGenBase;

/**
 * The public fields are filled by the constructors. isValid and getTextureLocation read them later
 * and do not change them.
 */
public class RandomMobsProperties {
   public String name = null;
   public String basePath = null;
   public ResourceName[] resourceLocations = null;
   public RandomMobsRule[] rules = null;
   /**
    * decodedStrings holds property key prefixes and warning texts, and the methods look entries up
    * through indices kept in intConstants. encodedStrings exists only while the class is being
    * initialised.
    */
   private static String[] decodedStrings;
   private static int[] intConstants;
   private static String[] encodedStrings;

   /**
    * This helper and the one-line predicates below (isNotNull, isNegative, isNonZero, isAtLeast,
    * isLessThan, isZero) stand in for plain comparisons in the checks and loops.
    */
   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   static {
      initIntConstants();
      initEncodedStrings();
      initDecodedStrings();
   }

   /**
    * When neither source is set, it warns with the path and returns at once. Otherwise it checks
    * every rule with its own isValid, then checks that each location exists as a resource.
    */
   public boolean isValid(String path) {
      if(isNull(this.resourceLocations) && isNull(this.rules)) {
         Config.warn(decodedStrings[intConstants[14]] + path);
         return intConstants[0] != 0;
      } else {
         int index;
         if(isNotNull(this.rules)) {
            index = intConstants[0];
            "".length();
            if("   ".length() <= " ".length()) {
               return intConstants[0] != 0;
            }

            // The first rule that fails its own check ends validation with the same result as the
            // early exit above. No warning is printed here, so any message has to come from the
            // rule.
            while(!isAtLeast(index, this.rules.length)) {
               RandomMobsRule rule = this.rules[index];
               if(isZero(rule.isValid(path)?1:0)) {
                  return intConstants[0] != 0;
               }

               ++index;
            }
         }

         if(isNotNull(this.resourceLocations)) {
            index = intConstants[0];
            "".length();
            if(0 == -1) {
               return intConstants[0] != 0;
            }

            // A missing resource is reported with its path before returning. This means only the
            // first missing location is named, even when several are absent.
            while(!isAtLeast(index, this.resourceLocations.length)) {
               ResourceName location = this.resourceLocations[index];
               if(isZero(Config.hasResource(location)?1:0)) {
                  Config.warn(decodedStrings[intConstants[15]] + location.getPath());
                  return intConstants[0] != 0;
               }

               ++index;
            }
         }

         return intConstants[1] != 0;
      }
   }

   /**
    * Builds only the rules. resourceLocations stays null, so getTextureLocation falls back to the
    * default rather than to a list.
    */
   public RandomMobsProperties(Properties properties, String path, ResourceName baseLocation) {
      this.basePath = null;
      this.resourceLocations = null;
      this.rules = null;
      // The parser gets a decoded table entry, and name and basePath are both derived from the
      // same path. The constructor below passes a different table entry.
      ConnectedParser parser = new ConnectedParser(decodedStrings[intConstants[1]]);
      this.name = parser.parseName(path);
      this.basePath = parser.parseBasePath(path);
      this.rules = this.parseRules(properties, baseLocation, parser);
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isAtLeast(int value, int bound) {
      return value >= bound;
   }

   // The packed string table is carried in the source file name recorded in the stack trace.
   private static void initEncodedStrings() {
      // Reads the file name of the stack frame selected by the first table index. It takes the
      // text after the first "ä" marker, shifted by a table offset, up to the last "ü" marker,
      // then splits it on "ö" into the encoded pieces.
      String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
      int start = fileName.indexOf("\u00e4") + intConstants[1];
      int end = fileName.lastIndexOf("\u00fc");
      String packed = fileName.substring(start, end);
      encodedStrings = packed.split("\u00f6");
   }

   /**
    * Builds only the fixed list of locations. rules stays null, so textures are always chosen by
    * randomMobsId modulo the list length.
    */
   public RandomMobsProperties(String path, ResourceName[] locations) {
      this.basePath = null;
      this.resourceLocations = null;
      this.rules = null;
      ConnectedParser parser = new ConnectedParser(decodedStrings[intConstants[0]]);
      this.name = parser.parseName(path);
      this.basePath = parser.parseBasePath(path);
      this.resourceLocations = locations;
   }

   /**
    * Reads an optional minimum and maximum height for one rule number, using decoded key prefixes
    * followed by that number. If both are absent it returns null, so the rule gets no height
    * range.
    */
   private RangeListInt parseMinMaxHeight(Properties properties, int ruleIndex) {
      String minHeightStr = properties.getProperty(decodedStrings[intConstants[6]] + ruleIndex);
      String maxHeightStr = properties.getProperty(decodedStrings[intConstants[7]] + ruleIndex);
      if(isNull(minHeightStr) && isNull(maxHeightStr)) {
         return null;
      } else {
         int minHeight = intConstants[0];
         if(isNotNull(minHeightStr)) {
            // A value that cannot be parsed becomes the fallback from the table. A negative
            // result, whether written or produced by the fallback, is rejected with a warning that
            // quotes the raw text.
            minHeight = Config.parseInt(minHeightStr, intConstants[8]);
            if(isNegative(minHeight)) {
               Config.warn(decodedStrings[intConstants[9]] + minHeightStr);
               return null;
            }
         }

         int maxHeight = intConstants[10];
         if(isNotNull(maxHeightStr)) {
            maxHeight = Config.parseInt(maxHeightStr, intConstants[8]);
            if(isNegative(maxHeight)) {
               Config.warn(decodedStrings[intConstants[11]] + maxHeightStr);
               return null;
            }
         }

         if(isNegative(maxHeight)) {
            Config.warn(decodedStrings[intConstants[12]] + minHeightStr + decodedStrings[intConstants[13]] + maxHeightStr);
            return null;
         } else {
            // The result is one inclusive-style RangeInt wrapped in a list, so it has the same
            // shape as a range list parsed directly.
            RangeListInt heights = new RangeListInt();
            heights.addRange(new RangeInt(minHeight, maxHeight));
            return heights;
         }
      }
   }

   /**
    * Each slot is filled by decoding an encoded piece with the piece that follows it as key. The
    * three decoders are chosen per slot.
    */
   private static void initDecodedStrings() {
      decodedStrings = new String[intConstants[16]];
      decodedStrings[intConstants[0]] = decryptBlowfish(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
      decodedStrings[intConstants[1]] = decryptBlowfish(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
      decodedStrings[intConstants[2]] = decryptBlowfish(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
      decodedStrings[intConstants[3]] = decodeXor(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
      decodedStrings[intConstants[4]] = decryptDes(encodedStrings[intConstants[9]], encodedStrings[intConstants[11]]);
      decodedStrings[intConstants[5]] = decodeXor(encodedStrings[intConstants[12]], encodedStrings[intConstants[13]]);
      decodedStrings[intConstants[6]] = decryptBlowfish(encodedStrings[intConstants[14]], encodedStrings[intConstants[15]]);
      decodedStrings[intConstants[7]] = decryptBlowfish(encodedStrings[intConstants[16]], encodedStrings[intConstants[17]]);
      decodedStrings[intConstants[9]] = decryptBlowfish(encodedStrings[intConstants[18]], encodedStrings[intConstants[19]]);
      decodedStrings[intConstants[11]] = decodeXor(encodedStrings[intConstants[20]], encodedStrings[intConstants[21]]);
      decodedStrings[intConstants[12]] = decryptBlowfish(encodedStrings[intConstants[22]], encodedStrings[intConstants[23]]);
      decodedStrings[intConstants[13]] = decodeXor(encodedStrings[intConstants[24]], encodedStrings[intConstants[25]]);
      decodedStrings[intConstants[14]] = decodeXor(encodedStrings[intConstants[26]], encodedStrings[intConstants[27]]);
      decodedStrings[intConstants[15]] = decodeXor(encodedStrings[intConstants[28]], encodedStrings[intConstants[29]]);
      // Dropping the encoded pieces once decoding is done leaves only the decoded table reachable.
      encodedStrings = null;
   }

   /**
    * Rules are tried in array order, and the first match decides the texture, with the entity's
    * randomMobsId passed on so the rule can choose among its own skins.
    */
   public ResourceName getTextureLocation(ResourceName defaultLocation, EntityLiving entity) {
      int index;
      if(isNotNull(this.rules)) {
         index = intConstants[0];
         "".length();
         if(" ".length() == 0) {
            return null;
         }

         while(!isAtLeast(index, this.rules.length)) {
            RandomMobsRule rule = this.rules[index];
            if(isNonZero(rule.matches(entity)?1:0)) {
               return rule.getTextureLocation(defaultLocation, entity.randomMobsId);
            }

            ++index;
         }
      }

      if(isNotNull(this.resourceLocations)) {
         index = entity.randomMobsId;
         // With no matching rule, the list is indexed by the id modulo its length. For example, id
         // 7 with 3 locations gives 7 % 3 = 1, which is the second location.
         int locationIndex = index % this.resourceLocations.length;
         return this.resourceLocations[locationIndex];
      } else {
         return defaultLocation;
      }
   }

   private static boolean isLessThan(int value, int bound) {
      return value < bound;
   }

   /**
    * Every entry is built from literal XOR, shift and string-length expressions, so the table is
    * fixed at class load. All other static and instance code indexes through it.
    */
   private static void initIntConstants() {
      intConstants = new int[30];
      intConstants[0] = (0xf1 ^ 0xba) & ~(0xc1 ^ 0x8a);
      intConstants[1] = " ".length();
      intConstants[2] = " ".length() << " ".length();
      intConstants[3] = "   ".length();
      intConstants[4] = " ".length() << (" ".length() << " ".length());
      intConstants[5] = 0x2f ^ 0x2a;
      intConstants[6] = "   ".length() << " ".length();
      intConstants[7] = (0x78 ^ 0x77) << " ".length() ^ (0x76 ^ 0x6f);
      intConstants[8] = -" ".length();
      intConstants[9] = " ".length() << "   ".length();
      intConstants[10] = " ".length() << (" ".length() << "   ".length());
      intConstants[11] = 0x56 ^ 0x5f;
      intConstants[12] = (34 + 132 - 79 + 60 ^ (0x60 ^ 0x2b) << " ".length()) << " ".length();
      intConstants[13] = 0x65 ^ 0x6e;
      intConstants[14] = "   ".length() << (" ".length() << " ".length());
      intConstants[15] = 29 + 105 - -33 + 0 ^ (0x13 ^ 0x46) << " ".length();
      intConstants[16] = (" ".length() << (0x1d ^ 0x18) ^ (0x31 ^ 0x16)) << " ".length();
      intConstants[17] = 0x23 ^ 0x2c;
      intConstants[18] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      intConstants[19] = 0x20 ^ 0x31;
      intConstants[20] = ((0x3e ^ 0x2d) << " ".length() ^ (4 ^ 0x2b)) << " ".length();
      intConstants[21] = 0xd4 ^ 0xc7;
      intConstants[22] = ((0x40 ^ 0x6b) << " ".length() ^ (0x3d ^ 0x6e)) << (" ".length() << " ".length());
      intConstants[23] = 0x8e ^ 0x9b;
      intConstants[24] = (0x66 ^ 0x7b ^ (0x6c ^ 0x67) << " ".length()) << " ".length();
      intConstants[25] = 0xa6 ^ 0xbb ^ (0x36 ^ 0x33) << " ".length();
      intConstants[26] = "   ".length() << "   ".length();
      intConstants[27] = " ".length() ^ "   ".length() << "   ".length();
      intConstants[28] = (" ".length() ^ "   ".length() << (" ".length() << " ".length())) << " ".length();
      intConstants[29] = 0xb0 ^ 0xab;
   }

   /**
    * It loops as many times as the Properties object has entries, turning each loop index into a
    * rule number by adding a table offset. A rule exists only if its skins key is present, so gaps
    * in the numbering are skipped and the rules keep their numeric order.
    */
   private RandomMobsRule[] parseRules(Properties properties, ResourceName baseLocation, ConnectedParser parser) {
      ArrayList ruleList = new ArrayList();
      int count = properties.size();
      int index = intConstants[0];
      "".length();
      if(" ".length() << " ".length() << (" ".length() << " ".length()) < " ".length() << (" ".length() << " ".length())) {
         return null;
      } else {
         while(!isAtLeast(index, count)) {
            int ruleIndex = index + intConstants[1];
            String skinsStr = properties.getProperty(decodedStrings[intConstants[2]] + ruleIndex);
            if(isNotNull(skinsStr)) {
               int[] skins = parser.parseIntList(skinsStr);
               // Weights, biomes and the height range list come from their own prefixed keys with
               // the same rule number. Each one is handed to the parser even when the key is
               // absent.
               int[] weights = parser.parseIntList(properties.getProperty(decodedStrings[intConstants[3]] + ruleIndex));
               BiomeGenBase[] biomes = parser.parseBiomes(properties.getProperty(decodedStrings[intConstants[4]] + ruleIndex));
               RangeListInt heights = parser.parseRangeListInt(properties.getProperty(decodedStrings[intConstants[5]] + ruleIndex));
               // The min/max height pair is consulted only when no height range list was parsed
               // for this rule.
               if(isNull(heights)) {
                  heights = this.parseMinMaxHeight(properties, ruleIndex);
               }

               RandomMobsRule rule = new RandomMobsRule(baseLocation, skins, weights, biomes, heights);
               ruleList.add(rule);
            }

            ++index;
         }

         RandomMobsRule[] result = (RandomMobsRule[])ruleList.toArray(new RandomMobsRule[ruleList.size()]);
         return result;
      }
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   /**
    * Hashes the key with MD5, keeps a number of leading bytes set by a table entry as the DES key,
    * and runs the Base64-decoded text through the cipher. It uses the mode taken from the table.
    * Any exception is printed and yields null, so the matching slot in the string table ends up
    * null.
    */
   private static String decryptDes(String encoded, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         byte[] keyHash = digest.digest(key.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(keyHash, intConstants[9]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[2], keySpec);
         String decoded = new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         return decoded;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * This works like the DES variant, except the whole MD5 digest is used as the Blowfish key.
    * Failures are handled the same way and return null.
    */
   private static String decryptBlowfish(String encoded, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         byte[] keyHash = digest.digest(key.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec keySpec = new SecretKeySpec(keyHash, "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(intConstants[2], keySpec);
         String decoded = new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         return decoded;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Base64-decodes the text to UTF-8, then XORs each character with the key characters in turn,
    * cycling through the key. For example, a key of 3 characters is reused from its start at the
    * fourth character.
    */
   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      for(int i = intConstants[0]; isLessThan(i, length); ++i) {
         char c = chars[i];
         char decoded = (char)(c ^ keyChars[keyIndex % keyChars.length]);
         result.append(decoded);
         "".length();
         ++keyIndex;
         "".length();
         if("   ".length() <= " ".length() << " ".length()) {
            return null;
         }
      }

      return String.valueOf(result);
   }
}
