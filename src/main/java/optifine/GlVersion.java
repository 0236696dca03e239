/*
 * Holds a version made of major, minor and release integers plus an optional suffix, packs it into
 * one comparable int and formats it as text. The text pieces that toString puts between the
 * numbers are recovered once, when the class loads. The static initializer fills the constants
 * table, cuts encoded pieces out of the source file name, and decrypts each piece with DES or a
 * repeating XOR. It then drops the encoded pieces. Every other method indexes through constants,
 * so that table must be filled first.
 */
package optifine;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GlVersion
{
   private int major;
   private int minor;
   private int release;
   private String suffix;
   /**
    * Small ints used as indexes and factors: 0, 9, 100 and 10 at indexes 0 to 3, then 1 through 8
    * at indexes 4 to 11.
    */
   private static int[] constants;
   private static String[] encodedStrings;
   private static String[] decodedStrings;
   
   private static void initConstants()
   {
      constants = new int[12];
      constants[0] = (0x74 ^ 0x65) & ~(0xbd ^ 0xac);
      constants[1] = (0xd1 ^ 0x86) << " ".length() ^ 7 + 37 - -116 + 7;
      constants[2] = (0x1c ^ 5) << (" ".length() << " ".length());
      constants[3] = (0x1d ^ 0x18) << " ".length();
      constants[4] = " ".length();
      constants[5] = " ".length() << " ".length();
      constants[6] = "   ".length();
      constants[7] = " ".length() << (" ".length() << " ".length());
      constants[8] = 0xba ^ 0xbf;
      constants[9] = "   ".length() << " ".length();
      constants[10] = 0x66 ^ 0x61;
      constants[11] = " ".length() << "   ".length();
   }
   
   public GlVersion(final int major, final int minor, final int release, final String suffix) {
      this.major = major;
      this.minor = minor;
      this.release = release;
      this.suffix = suffix;
   }
   
   public GlVersion(final int major, final int minor, final int n) {
      this(major, minor, n, null);
   }
   
   public GlVersion(final int major, final int minor) {
      // The release defaults to constants[0], which is 0.
      this(major, minor, constants[0]);
   }
   
   public int getMajor() {
      return this.major;
   }
   
   public int getMinor() {
      return this.minor;
   }
   
   public int getRelease() {
      return this.release;
   }
   
   /**
    * Gives major*100 + minor*10 + release, so 3.2.1 becomes 321. A minor above 9 switches to
    * major*100 + minor, so 1.10 gives 110. A release above 9 is counted as 9, so 2.1.15 gives 219.
    */
   public int toInt() {
      int major = 0;
      if (isGreaterThan(this.minor, constants[1])) {
         major = this.major * constants[2] + this.minor;
         "".length();
         if ("   ".length() < -" ".length()) {
            return ((71 ^ 33) & ~(34 ^ 2)) << major;
         }
      }
      else if (isGreaterThan(this.release, constants[1])) {
         // release is capped at the highest single digit
         major = this.major * constants[2] + this.minor * constants[3] + constants[1];
         "".length();
         if ((0x1 ^ 0x4 ^ (0x8B ^ 0xBC ^ (0x3F ^ 0x76))) < -" ".length()) {
            return ((66 ^ 106) & ~(0x4B ^ 0xB)) << major;
         }
      }
      else {
         major = this.major * constants[2] + this.minor * constants[3] + this.release;
      }
      return major;
   }
   
   @Override
   public String toString() {
      String s;
      // Without a suffix, the two decoded pieces at indexes 0 and 1 go between the numbers. With a
      // suffix, the pieces at indexes 2 and 3 are used, and the suffix follows the release
      // directly. A null piece prints as "null".
      if (isNull(this.suffix)) {
         s = this.major + GlVersion.decodedStrings[constants[0]] + this.minor + GlVersion.decodedStrings[constants[4]] + this.release;
         "".length();
         if (!true) {
            return null;
         }
      }
      else {
         s = this.major + GlVersion.decodedStrings[constants[5]] + this.minor + GlVersion.decodedStrings[constants[6]] + this.release + this.suffix;
      }
      return s;
   }
   
   private static boolean isNull(final Object o) {
      return o == null;
   }
   
   private static boolean isLessThan(final int n, final int n2) {
      return n < n2;
   }
   
   private static boolean isGreaterThan(final int n, final int n2) {
      return n > n2;
   }
   
   // The encoded strings are packed into the source file name between the marker characters
   private static void initEncodedStrings() {
      // Stack index 0 is the frame of this method, so the name comes from this class's own source
      // file attribute. If the closing marker is missing, substring throws and class loading
      // fails.
      final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
      GlVersion.encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + constants[4], fileName.lastIndexOf("\u00fc")).split("\u00f6");
   }
   
   private static void initDecodedStrings() {
      // Each slot is decoded from a pair of encoded pieces, the text and then its key: pieces 0
      // and 1, 2 and 3, 4 and 5 (XOR), and 6 and 7.
      GlVersion.decodedStrings = new String[constants[7]];
      GlVersion.decodedStrings[constants[0]] = desDecrypt(GlVersion.encodedStrings[constants[0]], GlVersion.encodedStrings[constants[4]]);
      GlVersion.decodedStrings[constants[4]] = desDecrypt(GlVersion.encodedStrings[constants[5]], GlVersion.encodedStrings[constants[6]]);
      GlVersion.decodedStrings[constants[5]] = xorDecode(GlVersion.encodedStrings[constants[7]], GlVersion.encodedStrings[constants[8]]);
      GlVersion.decodedStrings[constants[6]] = desDecrypt(GlVersion.encodedStrings[constants[9]], GlVersion.encodedStrings[constants[10]]);
      // Only decodedStrings is read after this point.
      GlVersion.encodedStrings = null;
   }
   
   // Key is the first 8 bytes of the MD5 digest of the given key string
   private static String desDecrypt(final String s, final String s2) {
      try {
         final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)), constants[11]), "DES");
         final Cipher instance = Cipher.getInstance("DES");
         // constants[5] is 2, the value of Cipher.DECRYPT_MODE. Any failure here prints the trace
         // and returns null, so that slot of decodedStrings stays null.
         instance.init(constants[5], secretKeySpec);
         return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }
   
   /**
    * Base64-decodes the text, then XORs each char with the key chars in turn, cycling through
    * them. With key "ab", a three-char text uses a, b, a. An empty key with a non-empty text fails
    * with ArithmeticException from the modulo by zero.
    */
   private static String xorDecode(final String s, final String s2) {
      String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      final StringBuilder sb = new StringBuilder();
      final char[] charArray = s2.toCharArray();
      int n = constants[0];
      final char[] charArray2 = s3.toCharArray();
      int i = charArray2.length;
      int j = constants[0];
      while (isLessThan(j, i)) {
         final char c = charArray2[j];
         sb.append((char)(c ^ charArray[n % charArray.length]));
         "".length();
         ++n;
         ++j;
         "".length();
         if ((4 ^ 0) < 0) {
            return null;
         }
      }
      s3 = String.valueOf(sb);
      return s3;
   }
   
   static {
      // The order is fixed: the constants index everything else, and decoding reads the encoded
      // pieces.
      initConstants();
      initEncodedStrings();
      initDecodedStrings();
   }
}
