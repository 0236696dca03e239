/*
 * Keeps a JSON-file-backed cache of CacheRecord entries keyed by a trimmed socket-address string.
 * The static block builds index constants, pulls encoded fragments out of the class's source file
 * name, and decodes them into two marker strings that trimAddress uses. containsAddress and
 * getRecord both reduce a SocketAddress to a key with trimAddress and then call the inherited
 * containsEntry or getEntry, so both calls agree on the key for one address.
 */
package unnamed;

import com.google.gson.JsonObject;

import java.io.File;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AddressCache extends JsonFileCache<String, CacheRecord>
{
   private static int[] intConstants;
   private static String[] lookupStrings;
   private static String[] fileParts;
   
   static {
      // Order matters: the later steps index arrays through intConstants, and initLookupStrings
      // consumes fileParts, which initFileParts must fill first.
      initIntConstants();
      initFileParts();
      initLookupStrings();
   }
   
   /**
    * Reduces address.toString() to a key in up to two cuts, each taken only when its marker string
    * from lookupStrings appears in the current text.
    */
   private String trimAddress(SocketAddress address)
   {
      String addressString = address.toString();
      if (isNonZero(addressString.contains(lookupStrings[intConstants[0]]) ? 1 : 0)) {
         // indexOf takes an int char code here; if that char is absent, -1 + 1 gives 0 and the
         // whole string is kept.
         addressString = addressString
               .substring(addressString.indexOf(intConstants[1]) + intConstants[2]);
      }
      if (isNonZero(addressString.contains(lookupStrings[intConstants[2]]) ? 1 : 0)) {
         // Keeps text from offset intConstants[0] up to the char with code intConstants[3]; if
         // that char is absent, indexOf returns -1 and substring throws
         // StringIndexOutOfBoundsException.
         addressString = addressString.substring(intConstants[0], addressString.indexOf(intConstants[3]));
      }
      return addressString;
   }
   
   @Override
   protected ValueHolder<String> createEntry(JsonObject json)
   {
      // Lets the parent cache build each stored value from its JSON object.
      return new CacheRecord(json);
   }
   
   /**
    * Slots 2, 4 and 5 hold the literals 1, 2 and 3; every static step reads its indices, array
    * size and cipher mode from here, so this runs first.
    */
   private static void initIntConstants()
   {
      intConstants = new int[6];
      intConstants[0] = ((43 ^ 58) << (1 << 1) ^ (240 ^ 149)) << 1 & ((231 ^ 190 ^ (87 ^ 88) << 3) << 1 ^ -1);
      intConstants[1] = (92 ^ 127) << 1 ^ (11 ^ 98);
      intConstants[2] = 1;
      intConstants[3] = ((150 ^ 185) << (1 << 1) ^ 33 + 58 - 51 + 121) << 1;
      intConstants[4] = 1 << 1;
      intConstants[5] = 3;
   }
   
   private static boolean isLess(int n, int n2)
   {
      return n < n2;
   }
   
   private static boolean isNonZero(int n)
   {
      return n != 0;
   }
   
   // The encoded strings and their keys are carried in the source file name.
   private static void initFileParts()
   {
      // Takes the file name from a stack frame of this static initialiser; if the frame carries no
      // file name, getFileName returns null and class loading fails.
      String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
      fileParts = fileName
            .substring(fileName.indexOf("ä") + intConstants[2], fileName.lastIndexOf("ü"))
            .split("ö");
   }
   
   public boolean containsAddress(SocketAddress address)
   {
      String toCheck = trimAddress(address);
      return containsEntry(toCheck);
   }
   
   /**
    * Base64-decodes s as UTF-8, then XORs each char with the key char at n mod key length, so the
    * key repeats: with a 3-char key, n of 4 uses key char 1. An empty key makes the modulo throw
    * ArithmeticException.
    */
   private static String decryptXor(String s, String s2)
   {
      s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)),
            StandardCharsets.UTF_8);
      final StringBuilder sb = new StringBuilder();
      final char[] charArray = s2.toCharArray();
      int n = intConstants[0];
      final char[] charArray2 = s.toCharArray();
      for (int length = charArray2.length, i = intConstants[0]; isLess(i, length); ++i) {
         final char c = charArray2[i];
         sb.append((char) (c ^ charArray[n % charArray.length]));
         "".length();
         ++n;
         "".length();
         if (" ".length() == -" ".length()) {
            return null;
         }
      }
      return String.valueOf(sb);
   }
   
   public CacheRecord getRecord(SocketAddress address)
   {
      String toCheck = trimAddress(address);
      return getEntry(toCheck);
   }
   
   public AddressCache(File file)
   {
      super(file);
   }
   
   private static void initLookupStrings()
   {
      // Two slots, since intConstants[4] is 2: the Blowfish result fills slot intConstants[0] and
      // the XOR result fills slot 1.
      lookupStrings = new String[intConstants[4]];
      lookupStrings[intConstants[0]] = decryptBlowfish(fileParts[intConstants[0]],
            fileParts[intConstants[2]]);
      lookupStrings[intConstants[2]] = decryptXor(fileParts[intConstants[4]],
            fileParts[intConstants[5]]);
      // The fragments are no longer needed once both markers are decoded, so the reference is
      // released.
      fileParts = null;
   }
   
   /**
    * The key is the 16-byte MD5 digest of s2, and mode intConstants[4] is 2, Cipher.DECRYPT_MODE,
    * so s is Base64 ciphertext. Any failure prints the trace and returns null, which later makes
    * the contains call in trimAddress throw NullPointerException.
    */
   private static String decryptBlowfish(String s, String s2)
   {
      try {
         final SecretKeySpec key = new SecretKeySpec(
               MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)),
               "Blowfish");
         final Cipher instance = Cipher.getInstance("Blowfish");
         instance.init(intConstants[4], key);
         return new String(
               instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
               StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }
}
