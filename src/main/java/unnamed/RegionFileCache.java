/*
 * Maps chunk coordinates to region files under a base directory and keeps one open RegionFile per
 * path in a shared static map. getInputStream and getOutputStream resolve the file through
 * getRegionFile, then ask it for the stream at the chunk's masked position. The static initializer
 * must run in order: integer constants, then encoded parts, then the decoded path strings that
 * getRegionFile reads for every path it builds.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RegionFileCache {

   /**
    * Keyed by full region file path; entries stay open until closeAll runs, which also empties the
    * map.
    */
   private static final Map<File, RegionFile> regionCache = Maps.newHashMap();
   private static String[] encodedParts;
   private static String[] decodedStrings;
   /**
    * Used as array indexes, shift amounts, masks, the cache size limit and the cipher mode, so it
    * must be filled before any other initializer runs.
    */
   private static int[] intConstants;


   static {
      // initEncodedParts and initDecodedStrings index through intConstants, and initDecodedStrings
      // reads encodedParts, so this order cannot change.
      initIntConstants();
      initEncodedParts();
      initDecodedStrings();
   }

   private static String decryptBlowfish(String encoded, String key) {
      try {
         // The key is the MD5 digest of the key text; on any failure the stack trace is printed
         // and null is returned, leaving that path string null.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(intConstants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isGreaterOrEqual(int left, int right) {
      return left >= right;
   }

   public static DataOutputStream getOutputStream(File baseDir, int chunkX, int chunkZ) {
      RegionFile regionFile = getRegionFile(baseDir, chunkX, chunkZ);
      // The region file addresses chunks by their position inside the region, taken here with a
      // bitwise AND mask.
      return regionFile.getChunkOutputStream(chunkX & intConstants[6], chunkZ & intConstants[6]);
   }

   private static String decryptDes(String encoded, String key) {
      try {
         // The MD5 digest is cut with Arrays.copyOf to the key length held in the constants table
         // before building the DES key.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // The encoded string parts are taken from this class's source file name.
   private static void initEncodedParts() {
      // The name comes from a stack frame of a fresh exception; the text between the first ä and
      // the last ü is split on ö.
      String fileName = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
      encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
   }

   /**
    * IOExceptions are printed rather than rethrown so the remaining files still close; clearing
    * the map makes later lookups open fresh files.
    */
   public static synchronized void closeAll() {
      Iterator iterator = regionCache.values().iterator();

      while(isNonZero(iterator.hasNext()?1:0)) {
         RegionFile regionFile = (RegionFile)iterator.next();

         try {
            if(isNotNull(regionFile)) {
               regionFile.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      regionCache.clear();
   }

   public static synchronized RegionFile getRegionFile(File baseDir, int chunkX, int chunkZ) {
      File regionDir = new File(baseDir, decodedStrings[intConstants[0]]);
      // The chunk coordinates are shifted right, so every chunk of one region yields the same path
      // and the same cache entry.
      File regionPath = new File(regionDir, String.valueOf((new StringBuilder()).append(decodedStrings[intConstants[1]]).append(chunkX >> intConstants[2]).append(decodedStrings[intConstants[3]]).append(chunkZ >> intConstants[2]).append(decodedStrings[intConstants[4]])));
      RegionFile cached = regionCache.get(regionPath);
      if(isNotNull(cached)) {
         return cached;
      } else {
         // Creates the region directory on first use; the result of mkdirs is not checked.
         if(isZero(regionDir.exists()?1:0)) {
            regionDir.mkdirs();
         }

         // Too many open region files: close them all before opening another.
         if(isGreaterOrEqual(regionCache.size(), intConstants[5])) {
            // closeAll empties the whole cache, so the map never grows past the limit and later
            // calls reopen files as needed.
            closeAll();
         }

         RegionFile created = new RegionFile(regionPath);
         // Stored under the same File used for lookup, so the next request for this region is a
         // cache hit.
         regionCache.put(regionPath, created);
         return created;
      }
   }

   private static void initIntConstants() {
      intConstants = new int[11];
      intConstants[0] = (167 ^ 134) & ~(183 ^ 150);
      intConstants[1] = " ".length();
      intConstants[2] = 82 ^ 87;
      intConstants[3] = " ".length() << " ".length();
      intConstants[4] = "   ".length();
      intConstants[5] = " ".length() << (" ".length() << "   ".length());
      intConstants[6] = 177 ^ 174;
      intConstants[7] = " ".length() << (" ".length() << " ".length());
      intConstants[8] = "   ".length() << " ".length();
      intConstants[9] = 106 ^ 109;
      intConstants[10] = " ".length() << "   ".length();
   }

   private static void initDecodedStrings() {
      decodedStrings = new String[intConstants[7]];
      // Each key is another element of the same split array; encodedParts is dropped afterwards
      // because nothing reads it again.
      decodedStrings[intConstants[0]] = decryptBlowfish(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
      decodedStrings[intConstants[1]] = decryptXor(encodedParts[intConstants[3]], encodedParts[intConstants[4]]);
      decodedStrings[intConstants[3]] = decryptBlowfish(encodedParts[intConstants[7]], encodedParts[intConstants[2]]);
      decodedStrings[intConstants[4]] = decryptDes(encodedParts[intConstants[8]], encodedParts[intConstants[9]]);
      encodedParts = null;
   }

   private static String decryptXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = intConstants[0];

      while(isLessThan(i, length)) {
         char c = chars[i];
         // Each character is XORed with the key character at the same position, and the modulo
         // cycles through the key when the text is longer.
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
         ++i;
      }

      return String.valueOf(result);
   }

   public static DataInputStream getInputStream(File baseDir, int chunkX, int chunkZ) {
      RegionFile regionFile = getRegionFile(baseDir, chunkX, chunkZ);
      return regionFile.getChunkInputStream(chunkX & intConstants[6], chunkZ & intConstants[6]);
   }

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }
}
