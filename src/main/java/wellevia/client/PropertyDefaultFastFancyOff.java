/*
 * Defines a graphics-style option property whose allowed values and display labels are decrypted
 * strings built once in the static initializer. The static block runs in a fixed order:
 * intStatusClass fills the integer table, decodeAES splits the class's recorded source file name
 * into encoded parts, init decrypts those parts into decodedStrings, and then entries are copied
 * into PROPERTY_VALUES and USER_VALUES. Each step reads what the previous one set, so the order
 * cannot change. Instances hand the shared arrays to Property, rewrite one input string before
 * storing it, and answer the isX queries by comparing the stored index to fixed slots.
 */
package wellevia.client;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import optifine.Config;

public class PropertyDefaultFastFancyOff extends Property {
   public static final String[] PROPERTY_VALUES;
   public static final String[] USER_VALUES;
   /**
    * Small integers used as array indices, array sizes and the cipher mode; intStatusClass fills
    * it first, and every later static step reads it.
    */
   private static int[] intConstants;
   private static String[] decodedStrings;
   /**
    * Filled by decodeAES, consumed by init, then set to null so the encoded text is not kept.
    */
   private static String[] encodedParts;

   static {
      intStatusClass();
      decodeAES();
      init();
      // The stored values take decodedStrings from matching slots, while the user labels below
      // take a different set of slots, so each value pairs with a label by position.
      String[] propertyValues = new String[intConstants[0]];
      propertyValues[intConstants[1]] = PropertyDefaultFastFancyOff.decodedStrings[intConstants[1]];
      propertyValues[intConstants[2]] = PropertyDefaultFastFancyOff.decodedStrings[intConstants[2]];
      propertyValues[intConstants[3]] = PropertyDefaultFastFancyOff.decodedStrings[intConstants[3]];
      propertyValues[intConstants[4]] = PropertyDefaultFastFancyOff.decodedStrings[intConstants[4]];
      PROPERTY_VALUES = propertyValues;
      String[] userValues = new String[intConstants[0]];
      userValues[intConstants[1]] = PropertyDefaultFastFancyOff.decodedStrings[intConstants[0]];
      userValues[intConstants[2]] = PropertyDefaultFastFancyOff.decodedStrings[intConstants[5]];
      userValues[intConstants[3]] = PropertyDefaultFastFancyOff.decodedStrings[intConstants[6]];
      userValues[intConstants[4]] = PropertyDefaultFastFancyOff.decodedStrings[intConstants[7]];
      USER_VALUES = userValues;
   }

   public PropertyDefaultFastFancyOff(final String propertyName, final String userName, final int defaultValue) {
      super(propertyName, PropertyDefaultFastFancyOff.PROPERTY_VALUES, userName, PropertyDefaultFastFancyOff.USER_VALUES, defaultValue);
   }

   @Override
   public boolean setPropertyValue(String value) {
      // An input equal to one particular decoded string is replaced by another decoded string
      // before Property validates and stores it, so that alternative spelling maps onto a regular
      // value.
      if (isNonZero(Config.equals(value, PropertyDefaultFastFancyOff.decodedStrings[intConstants[8]]) ? 1 : 0)) {
         value = PropertyDefaultFastFancyOff.decodedStrings[intConstants[9]];
      }

      return super.setPropertyValue(value);
   }

   public boolean isFast() {
      // True exactly when the current value index equals the slot checked here; the two constant
      // tests supply the true and false results. isFancy and isOff follow the same pattern with
      // later slots, and isDefault checks for index zero.
      return isEqual(this.getValue(), intConstants[2]) ? intConstants[2] != 0 : intConstants[1] != 0;
   }

   public boolean isFancy() {
      return isEqual(this.getValue(), intConstants[3]) ? intConstants[2] != 0 : intConstants[1] != 0;
   }

   public boolean isOff() {
      return isEqual(this.getValue(), intConstants[4]) ? intConstants[2] != 0 : intConstants[1] != 0;
   }

   public boolean isDefault() {
      return isZero(this.getValue()) ? intConstants[2] != 0 : intConstants[1] != 0;
   }

   // Splits this class's source file name into the encoded string parts
   private static void decodeAES() {
      // Reads the file name recorded for a frame of a fresh stack trace. The text after the first
      // ä and before the last ü is split on ö. If either marker is absent, indexOf or lastIndexOf
      // returns -1 and substring throws, which fails class initialization.
      final String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
      PropertyDefaultFastFancyOff.encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[2], fileName.lastIndexOf("ü")).split("ö");
   }

   private static void init() {
      // Consecutive encodedParts are taken as (ciphertext, key) pairs and decrypted with one of
      // three schemes; output slots do not follow input pair order. Calling init a second time
      // would throw, because encodedParts is null by then.
      PropertyDefaultFastFancyOff.decodedStrings = new String[intConstants[10]];
      PropertyDefaultFastFancyOff.decodedStrings[intConstants[1]] = decryptBlowfish(PropertyDefaultFastFancyOff.encodedParts[intConstants[1]], PropertyDefaultFastFancyOff.encodedParts[intConstants[2]]);
      PropertyDefaultFastFancyOff.decodedStrings[intConstants[2]] = xorDecode(PropertyDefaultFastFancyOff.encodedParts[intConstants[3]], PropertyDefaultFastFancyOff.encodedParts[intConstants[4]]);
      PropertyDefaultFastFancyOff.decodedStrings[intConstants[3]] = xorDecode(PropertyDefaultFastFancyOff.encodedParts[intConstants[0]], PropertyDefaultFastFancyOff.encodedParts[intConstants[5]]);
      PropertyDefaultFastFancyOff.decodedStrings[intConstants[4]] = xorDecode(PropertyDefaultFastFancyOff.encodedParts[intConstants[6]], PropertyDefaultFastFancyOff.encodedParts[intConstants[7]]);
      PropertyDefaultFastFancyOff.decodedStrings[intConstants[0]] = xorDecode(PropertyDefaultFastFancyOff.encodedParts[intConstants[8]], PropertyDefaultFastFancyOff.encodedParts[intConstants[9]]);
      PropertyDefaultFastFancyOff.decodedStrings[intConstants[5]] = xorDecode(PropertyDefaultFastFancyOff.encodedParts[intConstants[10]], PropertyDefaultFastFancyOff.encodedParts[intConstants[11]]);
      PropertyDefaultFastFancyOff.decodedStrings[intConstants[6]] = decryptDes(PropertyDefaultFastFancyOff.encodedParts[intConstants[12]], PropertyDefaultFastFancyOff.encodedParts[intConstants[13]]);
      PropertyDefaultFastFancyOff.decodedStrings[intConstants[7]] = xorDecode(PropertyDefaultFastFancyOff.encodedParts[intConstants[14]], PropertyDefaultFastFancyOff.encodedParts[intConstants[15]]);
      PropertyDefaultFastFancyOff.decodedStrings[intConstants[8]] = decryptBlowfish(PropertyDefaultFastFancyOff.encodedParts[intConstants[16]], PropertyDefaultFastFancyOff.encodedParts[intConstants[17]]);
      PropertyDefaultFastFancyOff.decodedStrings[intConstants[9]] = xorDecode(PropertyDefaultFastFancyOff.encodedParts[intConstants[18]], PropertyDefaultFastFancyOff.encodedParts[intConstants[19]]);
      PropertyDefaultFastFancyOff.encodedParts = null;
   }

   /**
    * The key is the MD5 digest of the UTF-8 key text and the ciphertext is Base64. On any failure
    * the stack trace is printed and null is returned, so a null can reach decodedStrings and from
    * there the value and label arrays.
    */
   private static String decryptBlowfish(final String encoded, final String key) {
      try {
         final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         final Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(intConstants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(final String encoded, final String key) {
      try {
         // MD5 yields 16 bytes, and Arrays.copyOf truncates them to intConstants[8] bytes, which
         // DES then takes as its key. Failures are handled as in decryptBlowfish.
         final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
         final Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Base64-decodes the text, then XORs each char with the key char at keyIndex modulo the key
    * length, cycling through the key. With a 3-char key, chars 0 to 4 use key chars 0, 1, 2, 0, 1.
    * Unlike the cipher methods, nothing here is caught: bad Base64 throws, and an empty key with
    * non-empty input divides by zero.
    */
   private static String xorDecode(String encoded, final String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      final StringBuilder builder = new StringBuilder();
      final char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[1];
      final char[] chars = encoded.toCharArray();
      final int length = chars.length;
      int i = intConstants[1];

      while (isLessThan(i, length)) {
         final char c = chars[i];
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         ++i;
         "".length();
         if (-"   ".length() >= 0) {
            return null;
         }
      }

      return String.valueOf(builder);
   }

   /**
    * Must run before anything that reads intConstants. It builds each of the 20 entries from
    * string lengths, shifts and XORs.
    */
   private static void intStatusClass() {
      (PropertyDefaultFastFancyOff.intConstants = new int[20])[0] = " ".length() << (" ".length() << " ".length());
      PropertyDefaultFastFancyOff.intConstants[1] = "   ".length() << " ".length() & ~("   ".length() << " ".length());
      PropertyDefaultFastFancyOff.intConstants[2] = " ".length();
      PropertyDefaultFastFancyOff.intConstants[3] = " ".length() << " ".length();
      PropertyDefaultFastFancyOff.intConstants[4] = "   ".length();
      PropertyDefaultFastFancyOff.intConstants[5] = 0x53 ^ 0x56;
      PropertyDefaultFastFancyOff.intConstants[6] = "   ".length() << " ".length();
      PropertyDefaultFastFancyOff.intConstants[7] = 0xe6 ^ 0x8b ^ (0x19 ^ 0x2c) << " ".length();
      PropertyDefaultFastFancyOff.intConstants[8] = " ".length() << "   ".length();
      PropertyDefaultFastFancyOff.intConstants[9] = 0xa8 ^ 0xa1 ^ (4 ^ 0x2f) << " ".length() & ~((0x46 ^ 0x6d) << " ".length());
      PropertyDefaultFastFancyOff.intConstants[10] = (0x65 ^ 0x72 ^ (0x80 ^ 0x89) << " ".length()) << " ".length();
      PropertyDefaultFastFancyOff.intConstants[11] = 0x99 ^ 0x92;
      PropertyDefaultFastFancyOff.intConstants[12] = "   ".length() << (" ".length() << " ".length());
      PropertyDefaultFastFancyOff.intConstants[13] = 0xb ^ 6;
      PropertyDefaultFastFancyOff.intConstants[14] = (0x68 ^ 0x6f) << " ".length();
      PropertyDefaultFastFancyOff.intConstants[15] = 0x6e ^ 0x61;
      PropertyDefaultFastFancyOff.intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      PropertyDefaultFastFancyOff.intConstants[17] = (0x12 ^ 5) << (" ".length() << " ".length()) ^ (0xef ^ 0xa2);
      PropertyDefaultFastFancyOff.intConstants[18] = (" ".length() << ("   ".length() << " ".length()) ^ (0x76 ^ 0x3f)) << " ".length();
      PropertyDefaultFastFancyOff.intConstants[19] = 0xe ^ 0x1d;
   }

   /**
    * Small predicates used by the comparisons and the loop above.
    */
   private static boolean isLessThan(final int value, final int limit) {
      return value < limit;
   }

   private static boolean isZero(final int value) {
      return value == 0;
   }

   private static boolean isNonZero(final int value) {
      return value != 0;
   }

   private static boolean isEqual(final int value, final int other) {
      return value == other;
   }
}
