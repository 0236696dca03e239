/*
 * Wraps a string value in an ExpiringRecord and maps it to and from JSON under property names
 * decoded at class load. The static block fills index constants, splits fragments from the source
 * file name, and decodes three names: two read by getStringProperty when a record is built from
 * JSON, and one written by writeJson. The five-argument constructor passes its fields straight to
 * the parent, and the one-argument form leaves date, description, expiry and creator null.
 */
package unnamed;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CacheRecord extends ExpiringRecord<String>
{
   private static int[] intConstants;
   private static String[] lookupStrings;
   private static String[] fileParts;
   
   static {
      // Order matters: later steps index through intConstants, and initLookupStrings consumes
      // fileParts.
      initIntConstants();
      initFileParts();
      initLookupStrings();
   }
   
   // The encoded strings and their keys are carried in the source file name.
   private static void initFileParts()
   {
      // If this stack frame carries no file name, getFileName returns null and class loading
      // fails.
      String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
      fileParts = fileName
            .substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü"))
            .split("ö");
   }
   
   /**
    * Checks for the name in slot intConstants[0] and, if present, reads the member named in slot 1
    * as a string. An absent check name yields null, which becomes the record value.
    */
   private static String getStringProperty(JsonObject json)
   {
      String s;
      if (isNonZero(json.has(lookupStrings[intConstants[0]]) ? 1 : 0)) {
         s = json.get(lookupStrings[intConstants[1]]).getAsString();
         "".length();
         if (" ".length() << (" ".length() << " ".length()) < "   ".length()) {
            return null;
         }
      } else {
         s = null;
      }
      return s;
   }
   
   /**
    * The key is the MD5 digest of s2, and init mode intConstants[2] is 2, Cipher.DECRYPT_MODE. A
    * failure prints the trace and leaves a null name in lookupStrings.
    */
   private static String decryptBlowfish(String s, String s2)
   {
      try {
         final SecretKeySpec key = new SecretKeySpec(
               MessageDigest.getInstance("MD5").digest(s2.getBytes(StandardCharsets.UTF_8)),
               "Blowfish");
         final Cipher instance = Cipher.getInstance("Blowfish");
         instance.init(intConstants[2], key);
         return new String(
               instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
               StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }
   
   public CacheRecord(String value)
   {
      // Date, description, expiry and creator all stay null.
      this(value, null, null, null, null);
   }
   
   public CacheRecord(JsonObject json)
   {
      // The value is extracted in the argument list because super must be the first statement; the
      // parent also receives the whole object.
      super(getStringProperty(json), json);
   }
   
   private static void initLookupStrings()
   {
      // Three slots: two names come from Blowfish fragment pairs (parts intConstants[0] and 1,
      // then 2 and 3), and one comes from XOR of part 4 with part intConstants[5].
      lookupStrings = new String[intConstants[3]];
      lookupStrings[intConstants[0]] = decryptBlowfish(fileParts[intConstants[0]],
            fileParts[intConstants[1]]);
      lookupStrings[intConstants[1]] = decryptBlowfish(fileParts[intConstants[2]],
            fileParts[intConstants[3]]);
      lookupStrings[intConstants[2]] = decryptXor(fileParts[intConstants[4]],
            fileParts[intConstants[5]]);
      // The fragments are dropped once all three names are decoded.
      fileParts = null;
   }
   
   private static boolean isLess(int n, int n2)
   {
      return n < n2;
   }
   
   private static void initIntConstants()
   {
      // Slots 1 to 4 hold the literals 1, 2, 3 and 4; the other two are computed.
      intConstants = new int[6];
      intConstants[0] = (116 ^ 103 ^ (152 ^ 151) << 1) << 1 & ((25 ^ 72 ^ (74 ^ 93) << (1 << 1)) << 1 ^ -1);
      intConstants[1] = 1;
      intConstants[2] = 1 << 1;
      intConstants[3] = 3;
      intConstants[4] = 1 << (1 << 1);
      intConstants[5] = 22 ^ 107 ^ (175 ^ 160) << 3;
   }
   
   /**
    * Base64-decodes s, then XORs each char with the key char at n mod key length, with n starting
    * at intConstants[0]. With a 4-char key and n of 6, key char 2 is used. An empty key throws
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
         if (-" ".length() == " ".length() << (" ".length() << " ".length())) {
            return null;
         }
      }
      return String.valueOf(sb);
   }
   
   public CacheRecord(String value, Date date, String description, Date expires, String creator)
   {
      super(value, date, description, expires, creator);
   }
   
   @Override
   protected void writeJson(JsonObject json)
   {
      // A null value writes nothing at all, not even the parent's fields.
      if (isNull(this.getValue())) {
         return;
      }
      // The value goes under the XOR-decoded name before the parent adds its own fields.
      json.addProperty(lookupStrings[intConstants[2]], this.getValue());
      super.writeJson(json);
   }
   
   private static boolean isNonZero(int n)
   {
      return n != 0;
   }
   
   private static boolean isNull(Object o)
   {
      return o == null;
   }
}
