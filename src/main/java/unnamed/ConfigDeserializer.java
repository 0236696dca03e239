/*
 * Turns a JSON object into a ResultInfoImpl holding two booleans and a list of integers, and names
 * itself through getName. Every member name, error-message prefix and the name come from a static
 * string table filled once at class load. The static block must keep its order: initConstants
 * fills the index table that both later steps read, initEncodedParts cuts the encrypted pieces and
 * keys out of this class's source file name, and initDecodedStrings decrypts them and then drops
 * the pieces. A failed decryption leaves null in that table slot rather than stopping class
 * loading.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ConfigDeserializer extends AbstractDeserializer {
   private static String[] encodedParts;
   private static int[] constants;
   private static String[] decodedStrings;

   static {
      initConstants();
      initEncodedParts();
      initDecodedStrings();
   }

   /**
    * Reads two flags and, when the array member is present, its integer elements. Primitive
    * elements go through getAsInt, object elements are rejected, and any other element kind is
    * skipped. Example: an array of 3 and "x" adds 3, then "x" fails getAsInt with
    * NumberFormatException, which becomes a JsonParseException naming index 1 and the element.
    */
   public ResultInfoImpl parseSettings(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
      final JsonObject jsonObject = jsonElement.getAsJsonObject();
      // Both flags share the same default, derived from constants[0], when their member is absent.
      final boolean primaryFlag = JsonUtils.getBooleanOrDefault(jsonObject, ConfigDeserializer.decodedStrings[ConfigDeserializer.constants[0]], ConfigDeserializer.constants[0] != 0);
      final boolean secondaryFlag = JsonUtils.getBooleanOrDefault(jsonObject, ConfigDeserializer.decodedStrings[ConfigDeserializer.constants[1]], ConfigDeserializer.constants[0] != 0);
      final List<Integer> intValues = Lists.newArrayList();
      // Without this member the list stays empty and the result is still built.
      if (isTrue(jsonObject.has(ConfigDeserializer.decodedStrings[ConfigDeserializer.constants[2]]) ? 1 : 0)) {
         try {
            final JsonArray array = jsonObject.getAsJsonArray(ConfigDeserializer.decodedStrings[ConfigDeserializer.constants[3]]);
            for (int i = ConfigDeserializer.constants[0]; isLessThan(i, array.size()); i++) {
               final JsonElement element = array.get(i);
               if (isTrue(element.isJsonPrimitive() ? 1 : 0)) {
                  try {
                     intValues.add(Integer.valueOf(element.getAsInt()));
                  } catch (final NumberFormatException e) {
                     throw new JsonParseException(String.valueOf(new StringBuilder()
                        .append(ConfigDeserializer.decodedStrings[ConfigDeserializer.constants[4]]).append(i)
                        .append(ConfigDeserializer.decodedStrings[ConfigDeserializer.constants[5]]).append(element)), e);
                  }
               } else if (isTrue(element.isJsonObject() ? 1 : 0)) {
                  throw new JsonParseException(String.valueOf(new StringBuilder()
                     .append(ConfigDeserializer.decodedStrings[ConfigDeserializer.constants[6]]).append(i)
                     .append(ConfigDeserializer.decodedStrings[ConfigDeserializer.constants[7]]).append(element)));
               }
            }
         } catch (final ClassCastException e) {
            // getAsJsonArray throws ClassCastException when the member is not an array, so the
            // message carries that member's raw value.
            throw new JsonParseException(String.valueOf(new StringBuilder()
               .append(ConfigDeserializer.decodedStrings[ConfigDeserializer.constants[8]])
               .append(jsonObject.get(ConfigDeserializer.decodedStrings[ConfigDeserializer.constants[9]]))), e);
         }
      }
      return new ResultInfoImpl(primaryFlag, secondaryFlag, intValues);
   }

   /**
    * Gson's entry point; it only delegates to parseSettings and returns the result as Object.
    */
   @Override
   public Object deserialize(final JsonElement jsonElement, final Type type, final JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
      return parseSettings(jsonElement, type, jsonDeserializationContext);
   }

   // The encrypted string table and its keys are read from this class's source file name.
   private static void initEncodedParts() {
      final String fileName = new Exception().getStackTrace()[ConfigDeserializer.constants[0]].getFileName();
      ConfigDeserializer.encodedParts = fileName.substring(
         fileName.indexOf("\u00e4") + ConfigDeserializer.constants[1],
         fileName.lastIndexOf("\u00fc")
      )
         .split("\u00f6");
   }

   private static boolean isLessThan(final int a, final int b) {
      return a < b;
   }

   /**
    * Hashes the key string with MD5 and uses the 16-byte digest as a Blowfish key; the input is
    * Base64 text, decoded before decryption. Any failure prints the stack trace and returns null.
    */
   private static String decryptBlowfish(final String s, final String type) {
      try {
         final SecretKeySpec key = new SecretKeySpec(
            MessageDigest.getInstance("MD5")
               .digest(type.getBytes(StandardCharsets.UTF_8)),
            "Blowfish"
         );
         final Cipher cipher = Cipher.getInstance("Blowfish");
         // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(ConfigDeserializer.constants[2], key);
         return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (final Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Works like decryptBlowfish, but DES needs an 8-byte key, so the MD5 digest is cut to its
    * first constants[8] = 8 bytes.
    */
   private static String decryptDes(final String decodedBytes, final String pw) {
      try {
         final SecretKeySpec key = new SecretKeySpec(
            Arrays.copyOf(
               MessageDigest.getInstance("MD5")
                  .digest(pw.getBytes(StandardCharsets.UTF_8)),
               ConfigDeserializer.constants[8]
            ),
            "DES"
         );
         final Cipher cipher = Cipher.getInstance("DES");
         cipher.init(ConfigDeserializer.constants[2], key);
         return new String(cipher.doFinal(Base64.getDecoder().decode(decodedBytes.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (final Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Base64-decodes the input to UTF-8 text, then XORs each character with a key character. The
    * key index advances by one per character and wraps modulo the key length, so with a
    * 3-character key the fourth character reuses the key character of the first.
    */
   private static String decryptXor(String encryptedString, final String key) {
      encryptedString = new String(
         Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8
      );
      final StringBuilder decryptedString = new StringBuilder();
      final char[] keyChars = key.toCharArray();
      int keyIndex = ConfigDeserializer.constants[0];

      for (final char c : encryptedString.toCharArray()) {
         decryptedString.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
      }

      return String.valueOf(decryptedString);
   }

   /**
    * Fills each slot by decrypting one encoded part with another part as its key, the cipher fixed
    * per slot. It must run after initEncodedParts, and because encodedParts is cleared at the end
    * it cannot run a second time.
    */
   private static void initDecodedStrings() {
      ConfigDeserializer.decodedStrings = new String[ConfigDeserializer.constants[11]];
      ConfigDeserializer.decodedStrings[ConfigDeserializer.constants[0]] = decryptBlowfish(
         ConfigDeserializer.encodedParts[ConfigDeserializer.constants[0]], ConfigDeserializer.encodedParts[ConfigDeserializer.constants[1]]
      );
      ConfigDeserializer.decodedStrings[ConfigDeserializer.constants[1]] = decryptDes(
         ConfigDeserializer.encodedParts[ConfigDeserializer.constants[2]], ConfigDeserializer.encodedParts[ConfigDeserializer.constants[3]]
      );
      ConfigDeserializer.decodedStrings[ConfigDeserializer.constants[2]] = decryptXor(
         ConfigDeserializer.encodedParts[ConfigDeserializer.constants[4]], ConfigDeserializer.encodedParts[ConfigDeserializer.constants[5]]
      );
      ConfigDeserializer.decodedStrings[ConfigDeserializer.constants[3]] = decryptDes(
         ConfigDeserializer.encodedParts[ConfigDeserializer.constants[6]], ConfigDeserializer.encodedParts[ConfigDeserializer.constants[7]]
      );
      ConfigDeserializer.decodedStrings[ConfigDeserializer.constants[4]] = decryptXor(
         ConfigDeserializer.encodedParts[ConfigDeserializer.constants[8]], ConfigDeserializer.encodedParts[ConfigDeserializer.constants[9]]
      );
      ConfigDeserializer.decodedStrings[ConfigDeserializer.constants[5]] = decryptXor(
         ConfigDeserializer.encodedParts[ConfigDeserializer.constants[10]], ConfigDeserializer.encodedParts[ConfigDeserializer.constants[11]]
      );
      ConfigDeserializer.decodedStrings[ConfigDeserializer.constants[6]] = decryptDes(
         ConfigDeserializer.encodedParts[ConfigDeserializer.constants[12]], ConfigDeserializer.encodedParts[ConfigDeserializer.constants[13]]
      );
      ConfigDeserializer.decodedStrings[ConfigDeserializer.constants[7]] = decryptBlowfish(
         ConfigDeserializer.encodedParts[ConfigDeserializer.constants[14]], ConfigDeserializer.encodedParts[ConfigDeserializer.constants[15]]
      );
      ConfigDeserializer.decodedStrings[ConfigDeserializer.constants[8]] = decryptDes(
         ConfigDeserializer.encodedParts[ConfigDeserializer.constants[16]], ConfigDeserializer.encodedParts[ConfigDeserializer.constants[17]]
      );
      ConfigDeserializer.decodedStrings[ConfigDeserializer.constants[9]] = decryptDes(
         ConfigDeserializer.encodedParts[ConfigDeserializer.constants[18]], ConfigDeserializer.encodedParts[ConfigDeserializer.constants[19]]
      );
      ConfigDeserializer.decodedStrings[ConfigDeserializer.constants[10]] = decryptBlowfish(
         ConfigDeserializer.encodedParts[ConfigDeserializer.constants[20]], ConfigDeserializer.encodedParts[ConfigDeserializer.constants[21]]
      );
      // Drops the encrypted pieces once decoding is done; only decodedStrings is kept.
      ConfigDeserializer.encodedParts = null;
   }

   @Override
   public String getName() {
      // Returns a decoded table entry, which is null if its decryption failed.
      return ConfigDeserializer.decodedStrings[ConfigDeserializer.constants[10]];
   }

   /**
    * parseSettings converts each boolean test to 1 or 0 before calling this.
    */
   private static boolean isTrue(final int a) {
      return a != 0;
   }

   private static void initConstants() {
      // Holds the index and size values that most other methods read; the static block calls this
      // first because both later initialisers index with it.
      ConfigDeserializer.constants = new int[22];
      ConfigDeserializer.constants[0] = (0x25 ^ 0x58 ^ '\001' << (0x42 ^ 0x47))
         & (220 + 156 - 208 + 65 ^ (0xB3 ^ 0x9E) << ('\001' << '\001') ^ -'\001');
      ConfigDeserializer.constants[1] = '\001';
      ConfigDeserializer.constants[2] = '\001' << '\001';
      ConfigDeserializer.constants[3] = 3;
      ConfigDeserializer.constants[4] = '\001' << ('\001' << '\001');
      ConfigDeserializer.constants[5] = (3 ^ 0x4C) << '\001' ^ 46 + 23 - 40 + 126;
      ConfigDeserializer.constants[6] = 3 << '\001';
      ConfigDeserializer.constants[7] = 0x80 ^ 0x87;
      ConfigDeserializer.constants[8] = '\001' << 3;
      ConfigDeserializer.constants[9] = 8 + 109 - 75 + 107 ^ (0x78 ^ 0x5F) << ('\001' << '\001');
      ConfigDeserializer.constants[10] = (0x36 ^ 0x33) << '\001';
      ConfigDeserializer.constants[11] = 38 + 10 - -123 + 10 ^ (0x32 ^ 0x6D) << '\001';
      ConfigDeserializer.constants[12] = 3 << ('\001' << '\001');
      ConfigDeserializer.constants[13] = 0x7C ^ 0x27 ^ (0x1D ^ 0x36) << '\001';
      ConfigDeserializer.constants[14] = (0x10 ^ 0x35 ^ (0x1D ^ 0xC) << '\001') << '\001';
      ConfigDeserializer.constants[15] = 163 + 179 - 192 + 53 ^ (0x44 ^ 0x75) << ('\001' << '\001');
      ConfigDeserializer.constants[16] = '\001' << ('\001' << ('\001' << '\001'));
      ConfigDeserializer.constants[17] = 0x49 ^ 0x58;
      ConfigDeserializer.constants[18] = ((0x6E ^ 0xB) << '\001' ^ 190 + 36 - 163 + 132) << '\001';
      ConfigDeserializer.constants[19] = 0x34 ^ 0x27;
      ConfigDeserializer.constants[20] = (0x59 ^ 0x5C) << ('\001' << '\001');
      ConfigDeserializer.constants[21] = 73 + 158 - 174 + 132 ^ (0x3B ^ 0x2E) << 3;
   }
}
