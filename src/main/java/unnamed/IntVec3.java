/*
 * Integer grid position that doubles as a search node: the three coordinates are final and packed
 * into a key once at construction, while the mutable fields hold per-search cost, parent link,
 * heap slot and closed flag. Equality and hashing use the packed key plus the coordinates, so
 * instances work as map keys. The static initializer must run initIntConstants first, because
 * every other member reads intConstants. It then takes encoded parts from the source file name and
 * decodes the two separator strings that toString puts between coordinates.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class IntVec3 {
   public final int posX;
   public final int posY;
   public final int posZ;
   /**
    * Cached result of computeHash, so hashCode and equals never repack the coordinates.
    */
   private final int hash;
   float gCost;
   float fCost;
   IntVec3 cameFrom;
   /**
    * -1 marks a node outside the heap; isInHeap treats any value of zero or more as inside.
    */
   int heapIndex = -1;
   float costMalus;
   public boolean closed;
   private static int[] intConstants;
   private static String[] sourceParts;
   private static String[] decodedStrings;

   public IntVec3(final int posX, final int posY, final int posZ) {
      this.posX = posX;
      this.posY = posY;
      this.posZ = posZ;
      this.hash = computeHash(posX, posY, posZ);
   }

   public float distanceTo(final IntVec3 point) {
      final float dx = point.posX - this.posX;
      final float dy = point.posY - this.posY;
      final float dz = point.posZ - this.posZ;
      // Differences are taken in int before widening to float; from (0,0,0) to (3,4,0) the sum is
      // 25 and FastMath.sqrtFloat takes its root.
      return FastMath.sqrtFloat(dx * dx + dy * dy + dz * dz);
   }

   public float distanceSqrTo(final IntVec3 point) {
      final float dx = point.posX - this.posX;
      final float dy = point.posY - this.posY;
      final float dz = point.posZ - this.posZ;
      // Same sum without the root, cheaper when distances are only compared.
      return dx * dx + dy * dy + dz * dz;
   }

   @Override
   public String toString() {
      final StringBuilder builder = new StringBuilder().append(this.posX);
      final String[] decodedStrings = IntVec3.decodedStrings;
      final int n = IntVec3.intConstants[5];
      // Joins x, y and z with decodedStrings[0] and decodedStrings[1] as the separators.
      return String.valueOf(builder.append(decodedStrings[n]).append(this.posY).append(IntVec3.decodedStrings[IntVec3.intConstants[7]]).append(this.posZ));
   }

   @Override
   public int hashCode() {
      return this.hash;
   }

   public boolean isInHeap() {
      return (isNonNegative(this.heapIndex) ? IntVec3.intConstants[7] : IntVec3.intConstants[5]) != 0;
   }

   @Override
   public boolean equals(final Object o) {
      if (isNonZero(o instanceof IntVec3 ? 1 : 0)) {
         final IntVec3 other = (IntVec3)o;
         // The hash is compared first because it is cheap; the coordinates are still compared
         // because distinct positions can pack to one key, e.g. x = 0 and x = 32768 keep the same
         // low 15 bits.
         return ((isEqual(this.hash, other.hash) && isEqual(this.posX, other.posX) && isEqual(this.posY, other.posY) && isEqual(this.posZ, other.posZ)) ? IntVec3.intConstants[7] : IntVec3.intConstants[5]) != 0;
      }
      // False for null or any other type.
      return IntVec3.intConstants[5] != 0;
   }

   // Packs the coordinates into a single int key, keeping the signs of x and z in dedicated bits.
   public static int computeHash(final int x, final int y, final int z) {
      // For (1, 2, 3): x gives 1 << 8 = 256, y adds 2, z gives 3 << 24 = 50331648, and no sign
      // bits are set, so the key is 50331906. Only the low 15 bits of x and z and the low 8 bits
      // of y survive.
      return (x & IntVec3.intConstants[2]) << IntVec3.intConstants[3] | ((isNegative(x) ? Integer.MIN_VALUE : IntVec3.intConstants[5]) | (y & IntVec3.intConstants[1]) | (z & IntVec3.intConstants[2]) << IntVec3.intConstants[4] | (isNegative(z) ? IntVec3.intConstants[6] : IntVec3.intConstants[5]));
   }

   private static boolean lessThan(final int n, final int n2) {
      return n < n2;
   }

   private static boolean isNonNegative(final int n) {
      return n >= 0;
   }

   private static boolean isNegative(final int n) {
      return n < 0;
   }

   private static boolean isNonZero(final int n) {
      return n != 0;
   }

   private static boolean isEqual(final int n, final int n2) {
      return n == n2;
   }

   static {
      // Order matters: the other initializers and base64XorDecode read intConstants, and
      // initStrings reads sourceParts.
      initIntConstants();
      initSourceParts();
      initStrings();
   }

   /**
    * The input is Base64-decoded and read as UTF-8 text, then each character is XORed with the key
    * character at its position modulo the key length, so a three-character key repeats every three
    * characters. An empty key with non-empty input makes the modulo throw.
    */
   private static String base64XorDecode(final String encoded, final String keyText) {
      final char[] chars = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8).toCharArray();
      final StringBuilder sb = new StringBuilder();
      final char[] key = keyText.toCharArray();
      int keyIndex = IntVec3.intConstants[5];
      final int length = chars.length;
      int i = IntVec3.intConstants[5];
      while (lessThan(i, length)) {
         sb.append((char)(chars[i] ^ key[keyIndex % key.length]));
         ++keyIndex;
         ++i;
      }
      return String.valueOf(sb);
   }

   /**
    * The key is the MD5 digest of the password cut to its first 8 bytes; mode 2 is
    * Cipher.DECRYPT_MODE. Any failure prints the stack trace and returns null.
    */
   private static String desDecrypt(final String encoded, final String password) {
      try {
         final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), IntVec3.intConstants[3]), "DES");
         final Cipher cipher = Cipher.getInstance("DES");
         cipher.init(IntVec3.intConstants[8], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   // The encoded string table is carried in this class's source file name.
   private static void initSourceParts() {
      // Element 0 of a trace made here is this method's own frame; the parts lie between the first
      // ä and the last ü and are separated by ö.
      final String fileName = new Exception().getStackTrace()[IntVec3.intConstants[5]].getFileName();
      sourceParts = fileName.substring(fileName.indexOf("\u00e4") + IntVec3.intConstants[7], fileName.lastIndexOf("\u00fc")).split("\u00f6");
   }

   private static void initStrings() {
      IntVec3.decodedStrings = new String[IntVec3.intConstants[8]];
      // Parts 0 and 1 are ciphertext and password for DES; parts 2 and 3 are Base64 text and XOR
      // key for base64XorDecode.
      IntVec3.decodedStrings[IntVec3.intConstants[5]] = desDecrypt(IntVec3.sourceParts[IntVec3.intConstants[5]], IntVec3.sourceParts[IntVec3.intConstants[7]]);
      IntVec3.decodedStrings[IntVec3.intConstants[7]] = base64XorDecode(IntVec3.sourceParts[IntVec3.intConstants[8]], IntVec3.sourceParts[IntVec3.intConstants[9]]);
      // Only the two decoded strings are needed after this, so the parts are dropped.
      IntVec3.sourceParts = null;
   }

   /**
    * Computed values: index 3 is 1 << 3 = 8, index 4 is 3 << 3 = 24, index 7 is 1, index 8 is 2,
    * index 9 is 3, and index 5 is 0.
    */
   private static void initIntConstants() {
      (IntVec3.intConstants = new int[10])[0] = -1;
      IntVec3.intConstants[1] = 255;
      IntVec3.intConstants[2] = 32767;
      IntVec3.intConstants[3] = " ".length() << "   ".length();
      IntVec3.intConstants[4] = "   ".length() << "   ".length();
      IntVec3.intConstants[5] = 0;
      IntVec3.intConstants[6] = 32768;
      IntVec3.intConstants[7] = " ".length();
      IntVec3.intConstants[8] = " ".length() << " ".length();
      IntVec3.intConstants[9] = "   ".length();
   }
}
