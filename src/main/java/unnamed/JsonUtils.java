/*
 * Reads typed values out of Gson JSON objects by key, and returns the caller's fallback in the
 * OrDefault variants only when the key is absent. In other cases a wrong shape or a missing
 * required key raises JsonSyntaxException. Each getX looks up the key and hands the element to
 * asX, which checks its kind and converts it. Error texts join two fragments from a static message
 * table around the key, and the as-methods append a summary from describeElement. The static
 * initializer must run in order: constants first, since every table index comes from them, then
 * the file-name parts, then the message table, which consumes those parts. The has/is predicates
 * report false instead of throwing.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;

public class JsonUtils {
   /**
    * Fragments for error messages, filled once by initMessages; each failing lookup uses an
    * adjacent pair such as 6 and 7, and describeElement uses entries 24 to 34.
    */
   private static String[] messages;
   /**
    * Index table used in place of integer literals; comparing entry 0 or 1 with 0 also yields
    * false or true.
    */
   private static int[] constants;
   /**
    * Encoded text and key pairs read from the file name, consumed by initMessages and then
    * cleared.
    */
   private static String[] fileNameParts;

   static {
      // Order matters: loadFileNameParts and initMessages both index through constants, and
      // initMessages reads the parts that loadFileNameParts fills.
      initConstants();
      loadFileNameParts();
      initMessages();
   }

   public static JsonArray getJsonArrayOrDefault(JsonObject json, String key, JsonArray fallback) {
      // A present key whose value is not an array still throws; a key holding JSON null counts as
      // present for has, so it is passed on and fails the array check.
      return isNonZero(json.has(key)?1:0)?asJsonArray(json.get(key), key):fallback;
   }

   public static int getIntOrDefault(JsonObject json, String key, int fallback) {
      // Only an absent key gives the fallback; a present non-numeric value throws from asInt.
      return isNonZero(json.has(key)?1:0)?asInt(json.get(key), key):fallback;
   }

   public static boolean getBoolean(JsonObject json, String key) {
      // A required key: absence throws with the key embedded between message fragments 6 and 7.
      if(isNonZero(json.has(key)?1:0)) {
         return asBoolean(json.get(key), key);
      } else {
         throw new JsonSyntaxException(messages[constants[6]] + key + messages[constants[7]]);
      }
   }

   public static JsonArray asJsonArray(JsonElement element, String name) {
      // The name argument is used only to build the error message.
      if(isNonZero(element.isJsonArray()?1:0)) {
         return element.getAsJsonArray();
      } else {
         throw new JsonSyntaxException(messages[constants[20]] + name + messages[constants[21]] + describeElement(element));
      }
   }

   public static String getString(JsonObject json, String key) {
      if(isNonZero(json.has(key)?1:0)) {
         return asString(json.get(key), key);
      } else {
         throw new JsonSyntaxException(messages[constants[2]] + key + messages[constants[3]]);
      }
   }

   private static void initMessages() {
      // Sized by constants[35], that is 35, so valid indices run 0 to 34.
      messages = new String[constants[35]];
      // Entries 0 to 14 each take the consecutive pair 2i and 2i+1 from fileNameParts as encoded
      // text and key, decoded by the method chosen for that entry.
      messages[constants[0]] = decryptDes(fileNameParts[constants[0]], fileNameParts[constants[1]]);
      messages[constants[1]] = decodeXor(fileNameParts[constants[2]], fileNameParts[constants[3]]);
      messages[constants[2]] = decodeXor(fileNameParts[constants[4]], fileNameParts[constants[5]]);
      messages[constants[3]] = decryptDes(fileNameParts[constants[6]], fileNameParts[constants[7]]);
      messages[constants[4]] = decodeXor(fileNameParts[constants[8]], fileNameParts[constants[9]]);
      messages[constants[5]] = decodeXor(fileNameParts[constants[10]], fileNameParts[constants[11]]);
      messages[constants[6]] = decodeXor(fileNameParts[constants[12]], fileNameParts[constants[13]]);
      messages[constants[7]] = decryptDes(fileNameParts[constants[14]], fileNameParts[constants[15]]);
      messages[constants[8]] = decodeXor(fileNameParts[constants[16]], fileNameParts[constants[17]]);
      messages[constants[9]] = decryptDes(fileNameParts[constants[18]], fileNameParts[constants[19]]);
      messages[constants[10]] = decryptDesAlt(fileNameParts[constants[20]], fileNameParts[constants[21]]);
      messages[constants[11]] = decryptDes(fileNameParts[constants[22]], fileNameParts[constants[23]]);
      messages[constants[12]] = decodeXor(fileNameParts[constants[24]], fileNameParts[constants[25]]);
      messages[constants[13]] = decryptDes(fileNameParts[constants[26]], fileNameParts[constants[27]]);
      messages[constants[14]] = decryptDes(fileNameParts[constants[28]], fileNameParts[constants[29]]);
      messages[constants[15]] = decryptDes("", "");
      messages[constants[16]] = decryptDesAlt("", "");
      messages[constants[17]] = decryptDes("", "");
      messages[constants[18]] = decryptDes("", "");
      messages[constants[19]] = decryptDes("", "");
      messages[constants[20]] = decryptDes("", "");
      messages[constants[21]] = decryptDesAlt("", "");
      messages[constants[22]] = decryptDesAlt("", "");
      messages[constants[23]] = decodeXor("", "");
      messages[constants[24]] = decodeXor("", "");
      messages[constants[25]] = decodeXor("", "");
      messages[constants[26]] = decryptDes("", "");
      messages[constants[27]] = decryptDesAlt("", "");
      messages[constants[28]] = decryptDes("", "");
      messages[constants[29]] = decryptDes("", "");
      messages[constants[30]] = decodeXor("", "");
      messages[constants[31]] = decryptDesAlt("", "");
      messages[constants[32]] = decodeXor("", "");
      messages[constants[33]] = decodeXor("", "");
      messages[constants[34]] = decryptDesAlt("", "");
      // Nothing else reads the parts, so the reference is dropped once the table is built.
      fileNameParts = null;
   }

   public static float asFloat(JsonElement element, String name) {
      // Only numeric primitives pass; a string such as "1.5" is rejected even though it looks
      // numeric.
      if(isNonZero(element.isJsonPrimitive()?1:0) && isNonZero(element.getAsJsonPrimitive().isNumber()?1:0)) {
         return element.getAsFloat();
      } else {
         throw new JsonSyntaxException(messages[constants[8]] + name + messages[constants[9]] + describeElement(element));
      }
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   public static JsonObject asJsonObject(JsonElement element, String name) {
      if(isNonZero(element.isJsonObject()?1:0)) {
         return element.getAsJsonObject();
      } else {
         throw new JsonSyntaxException(messages[constants[16]] + name + messages[constants[17]] + describeElement(element));
      }
   }

   // Each entry evaluates to its own index (0..35).
   private static void initConstants() {
      // Sized to 36 so indices 0 to 35 can be looked up, the last one being the message table
      // size.
      constants = new int[36];
      // Traced: (0x29 ^ 4) is 45, shifted left by 2 gives 180, and 180 ^ 171 is 31; the mask is 2
      // ^ 29 ^ -1, which is -32, and 31 & -32 is 0.
      constants[0] = ((0X29 ^ 4) << (" ".length() << " ".length()) ^ 112 + 51 - 83 + 91) & (" ".length() << " ".length() ^ (0XDF ^ 0XC2) ^ -" ".length());
      constants[1] = " ".length();
      constants[2] = " ".length() << " ".length();
      constants[3] = "   ".length();
      constants[4] = " ".length() << (" ".length() << " ".length());
      constants[5] = 128 + 111 - 142 + 54 ^ (0X8D ^ 0XC4) << " ".length();
      constants[6] = "   ".length() << " ".length();
      constants[7] = (0XCA ^ 0XC5) << "   ".length() ^ 118 + 38 - 82 + 53;
      constants[8] = " ".length() << "   ".length();
      // Worked case: 104 is 0x68 and 97 is 0x61, so their XOR is 9.
      constants[9] = 104 ^ 97;
      constants[10] = (170 ^ 175) << " ".length();
      constants[11] = (50 ^ 97) << " ".length() ^ 136 + 32 - 30 + 35;
      constants[12] = "   ".length() << (" ".length() << " ".length());
      constants[13] = 75 + 175 - 213 + 150 ^ (0XE4 ^ 0XBF) << " ".length();
      constants[14] = (73 ^ 78) << " ".length();
      constants[15] = 85 ^ 90;
      constants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      constants[17] = 4 ^ 21;
      constants[18] = (0X6E ^ 0X67) << " ".length();
      constants[19] = 0X94 ^ 0X87;
      constants[20] = (0X27 ^ 0X22) << (" ".length() << " ".length());
      constants[21] = " ".length() << (" ".length() << " ".length()) ^ (0X2B ^ 0X3A);
      constants[22] = (0X25 ^ 0X2E) << " ".length();
      constants[23] = 0XB8 ^ 0XAF;
      constants[24] = "   ".length() << "   ".length();
      constants[25] = 0XA4 ^ 0XBD;
      constants[26] = (1 ^ 12) << " ".length();
      constants[27] = 6 + 53 - -62 + 14 ^ (0XB3 ^ 0X94) << (" ".length() << " ".length());
      constants[28] = (0X76 ^ 0X71) << (" ".length() << " ".length());
      constants[29] = (0X5F ^ 0X5A) << (0X7A ^ 0X7F) ^ 87 + 56 - 117 + 163;
      constants[30] = ((4 ^ 0X2D) << " ".length() ^ (0X39 ^ 0X64)) << " ".length();
      constants[31] = 0X8E ^ 0X91;
      constants[32] = " ".length() << ((0X24 ^ 5) << (" ".length() << " ".length()) ^ 43 + 7 - -64 + 15);
      constants[33] = 0X10 ^ 0X31;
      constants[34] = ((9 ^ 4) << "   ".length() ^ (0XE5 ^ 0X9C)) << " ".length();
      constants[35] = (0X5A ^ 0X45) << (" ".length() << " ".length()) ^ (0X39 ^ 0X66);
   }

   public static JsonObject getJsonObject(JsonObject json, String key) {
      if(isNonZero(json.has(key)?1:0)) {
         return asJsonObject(json.get(key), key);
      } else {
         throw new JsonSyntaxException(messages[constants[18]] + key + messages[constants[19]]);
      }
   }

   public static boolean getBooleanOrDefault(JsonObject json, String key, boolean fallback) {
      // Same rule as the other OrDefault readers: the fallback applies only when has reports the
      // key absent.
      return isNonZero(json.has(key)?1:0)?asBoolean(json.get(key), key):fallback;
   }

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }

   public static String asString(JsonElement element, String name) {
      // Any primitive is accepted, so a number or boolean comes back in its string form instead of
      // failing.
      if(isNonZero(element.isJsonPrimitive()?1:0)) {
         return element.getAsString();
      } else {
         throw new JsonSyntaxException(messages[constants[0]] + name + messages[constants[1]] + describeElement(element));
      }
   }

   private static boolean isNull(Object obj) {
      return obj == null;
   }

   public static int asInt(JsonElement element, String name) {
      // Requires a numeric primitive; strings, booleans, arrays and objects fall to the error
      // branch.
      if(isNonZero(element.isJsonPrimitive()?1:0) && isNonZero(element.getAsJsonPrimitive().isNumber()?1:0)) {
         return element.getAsInt();
      } else {
         throw new JsonSyntaxException(messages[constants[12]] + name + messages[constants[13]] + describeElement(element));
      }
   }

   private static String decryptDes(String encoded, String key) {
      try {
         // The key string is hashed and the digest truncated to constants[8], that is 8 bytes, the
         // size a DES key takes.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public static String getStringOrDefault(JsonObject json, String key, String fallback) {
      return isNonZero(json.has(key)?1:0)?asString(json.get(key), key):fallback;
   }

   public static boolean isString2(JsonObject json, String key) {
      // False when the key is absent, null or not a primitive; otherwise true only for a string
      // primitive, so a number stored under the key gives false.
      return isZero(hasPrimitive(json, key)?1:0)?constants[0] != 0:json.getAsJsonPrimitive(key).isString();
   }

   private static String decryptDesAlt(String encoded, String key) {
      try {
         // Unlike decryptDes, the whole digest is used as the key without truncation; the rest of
         // the flow is the same.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public static int getInt(JsonObject json, String key) {
      if(isNonZero(json.has(key)?1:0)) {
         return asInt(json.get(key), key);
      } else {
         throw new JsonSyntaxException(messages[constants[14]] + key + messages[constants[15]]);
      }
   }

   public static boolean hasNonNull(JsonObject json, String key) {
      // A null json returns false before get is reached; otherwise the result is true whenever get
      // returns a non-null reference.
      return isNull(json)?constants[0] != 0:(!isNull(json.get(key))?constants[1] != 0:constants[0] != 0);
   }

   public static boolean hasPrimitive(JsonObject json, String key) {
      // Builds on hasNonNull, so a null json or an absent key yields false before isJsonPrimitive
      // is called.
      return isZero(hasNonNull(json, key)?1:0)?constants[0] != 0:(isZero(json.get(key).isJsonPrimitive()?1:0)?constants[0] != 0:constants[1] != 0);
   }

   private static String decodeXor(String encoded, String key) {
      // The input is Base64-decoded to UTF-8 text before the XOR step.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = constants[0];

      while(isLessThan(i, length)) {
         char c = chars[i];
         // The key repeats cyclically: with a 3-character key, character 4 is XORed with key
         // character 1.
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         ++i;
         "".length();
         if("   ".length() < 0) {
            return null;
         }
      }

      return String.valueOf(builder);
   }

   // The encrypted message table is taken from this class's source file name.
   private static void loadFileNameParts() {
      // Element 0 of a fresh exception's stack trace is this method's own frame, so the file name
      // is that of this class's source.
      String fileName = (new Exception()).getStackTrace()[constants[0]].getFileName();
      // Cuts a prefix and suffix off the name and splits the rest into the alternating encoded and
      // key pieces that initMessages reads.
      fileNameParts = fileName.substring(fileName.indexOf("") + constants[1], fileName.lastIndexOf("")).split("");
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   public static String describeElement(JsonElement element) {
      // Computed before the null checks; String.valueOf turns a null element into text, so this
      // line does not throw, and text longer than constants[10], that is 10, is cut in the middle.
      String abbreviated = StringUtils.abbreviateMiddle(String.valueOf(element), messages[constants[24]], constants[10]);
      // Branches run from most to least specific: null reference, JSON null, array, object, then
      // number and boolean primitives.
      if(isNull(element)) {
         return messages[constants[25]];
      } else if(isNonZero(element.isJsonNull()?1:0)) {
         return messages[constants[26]];
      } else if(isNonZero(element.isJsonArray()?1:0)) {
         return messages[constants[27]] + abbreviated + messages[constants[28]];
      } else if(isNonZero(element.isJsonObject()?1:0)) {
         return messages[constants[29]] + abbreviated + messages[constants[30]];
      } else {
         // A string primitive passes this test but matches neither inner branch, so it falls
         // through to the plain text.
         if(isNonZero(element.isJsonPrimitive()?1:0)) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if(isNonZero(primitive.isNumber()?1:0)) {
               return messages[constants[31]] + abbreviated + messages[constants[32]];
            }

            if(isNonZero(primitive.isBoolean()?1:0)) {
               return messages[constants[33]] + abbreviated + messages[constants[34]];
            }
         }

         // Reached by string primitives and by any element none of the earlier branches matched.
         return abbreviated;
      }
   }

   public static boolean isStringElement(JsonElement element) {
      // Non-primitives give false; for a primitive the result is whether it holds a string.
      return isZero(element.isJsonPrimitive()?1:0)?constants[0] != 0:element.getAsJsonPrimitive().isString();
   }

   public static JsonObject getJsonObjectOrDefault(JsonObject json, String key, JsonObject fallback) {
      // Only an absent key yields the fallback; a present non-object value throws from
      // asJsonObject.
      return isNonZero(json.has(key)?1:0)?asJsonObject(json.get(key), key):fallback;
   }

   public static JsonArray getJsonArray(JsonObject json, String key) {
      // Missing key throws with fragments 22 and 23; a present non-array throws from asJsonArray.
      if(isNonZero(json.has(key)?1:0)) {
         return asJsonArray(json.get(key), key);
      } else {
         throw new JsonSyntaxException(messages[constants[22]] + key + messages[constants[23]]);
      }
   }

   public static float getFloat(JsonObject json, String key) {
      // Missing key throws with fragments 10 and 11; a present value goes through asFloat's
      // numeric check.
      if(isNonZero(json.has(key)?1:0)) {
         return asFloat(json.get(key), key);
      } else {
         throw new JsonSyntaxException(messages[constants[10]] + key + messages[constants[11]]);
      }
   }

   public static boolean asBoolean(JsonElement element, String name) {
      // Any primitive is accepted; Gson parses a non-boolean primitive's text with
      // Boolean.parseBoolean, so "yes" or the number 1 gives false.
      if(isNonZero(element.isJsonPrimitive()?1:0)) {
         return element.getAsBoolean();
      } else {
         throw new JsonSyntaxException(messages[constants[4]] + name + messages[constants[5]] + describeElement(element));
      }
   }

   public static boolean hasJsonArray(JsonObject json, String key) {
      // False for a null json, an absent key or any non-array value; true only when the value is
      // an array.
      return isZero(hasNonNull(json, key)?1:0)?constants[0] != 0:(isZero(json.get(key).isJsonArray()?1:0)?constants[0] != 0:constants[1] != 0);
   }

   public static boolean isBoolean2(JsonObject json, String key) {
      // Same guard as isString2 but tests for a boolean primitive, so the string "true" gives
      // false.
      return isZero(hasPrimitive(json, key)?1:0)?constants[0] != 0:json.getAsJsonPrimitive(key).isBoolean();
   }

   public static float getFloatOrDefault(JsonObject json, String key, float fallback) {
      // Only an absent key yields the fallback; a present non-numeric value throws from asFloat.
      return isNonZero(json.has(key)?1:0)?asFloat(json.get(key), key):fallback;
   }
}
