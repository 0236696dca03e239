/*
 * Turns a profile search reply into a ProfileSearchResultsResponse. A JSON object is read as an
 * error reply, and up to three strings go into the inherited error, errorMessage and cause fields;
 * any other element is deserialized as a GameProfile array. The member names are not literals. The
 * static block first fills intConstants, then cuts encoded parts out of a source file name taken
 * from the current stack trace, then decodes each part into lookupKeys with DES, Blowfish or a
 * Base64-plus-XOR routine. deserialize needs all three steps to have run, in that order.
 */
package com.mojang.authlib.yggdrasil.response;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * profiles is set only when the reply is not a JSON object, so getProfiles returns null for an
 * error reply.
 */
public class ProfileSearchResultsResponse extends Response {
   private GameProfile[] profiles;

   public GameProfile[] getProfiles() {
      return this.profiles;
   }
   /**
    * Its only state is the static tables built once at class load; deserialize reads lookupKeys
    * and keeps no per-call state.
    */
   public static class Serializer implements JsonDeserializer<ProfileSearchResultsResponse> {
      private static int[] intConstants;
      private static String[] stringParts;
      private static String[] lookupKeys;
      /**
       * Callers pass 1 or 0 from a ternary, so this just gives back the original condition.
       */
      private static boolean toBoolean(int major) {
         return major != 0
               ;
      }
      private static boolean lessThan(int major, int minor){
         return major < minor
               ;
      }
      
      // Base64-decodes the input, then XORs each char with the repeating key
      private static String xorDecode(String encodedData, String key) {
         // The Base64 bytes are read back as UTF-8 text, so the XOR works on chars and not on raw
         // bytes.
         encodedData = new String(Base64.getDecoder().decode(encodedData
               .getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
         StringBuilder decodedBuilder = new StringBuilder();
         int keyIndex = intConstants[0];
         char[] keyChars = key
               .toCharArray();
         char[] encodedChars = encodedData
               .toCharArray();
         int length = encodedChars.length;
         int index = intConstants[0];
         // Both index and keyIndex start at intConstants[0], so the decoding covers the chars from
         // that position to the end.
         while (Serializer.lessThan(index, length)) {
            char c = encodedChars[index];
            // keyIndex modulo the key length walks the key in a cycle: with a three-char key,
            // successive chars use key positions k, k+1, k+2, then k again. An empty key makes the
            // modulo throw ArithmeticException.
            decodedBuilder.append((char) (c
                  ^ keyChars[keyIndex
                        % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            // always false
            if (("   ".length()
                  & (intConstants[7]
                        ^ intConstants[9]
                        ^ (intConstants[10]
                              ^ intConstants[11])
                              << " ".length())
                  ^ -" ".length()) == " ".length())
               return null;
         }
         return String
               .valueOf(decodedBuilder);
      }
      
      /**
       * MD5 gives 16 bytes, and Arrays.copyOf trims or zero-pads them to the length in
       * intConstants[8] to form the DES key. Any failure prints the stack trace and returns null,
       * and that null lands in the caller's lookup slot.
       */
      private static String decryptDes(String encryptedText, String key) {
         try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays
                  .copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), Serializer.intConstants[8]),
                  "DES");
            // Without a mode or padding in the name, the provider's default mode and padding
            // apply.
            Cipher cipher = Cipher.getInstance("DES");
            // The operation mode is passed as the int held in intConstants[2], not as a named
            // Cipher constant.
            cipher.init(Serializer.intConstants[2],
                  keySpec);
            return new String(cipher
                  .doFinal(Base64.getDecoder()
                  .decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         } catch (Exception exception) {
            exception.printStackTrace();
            return null;
         }
      }
      
      /**
       * Uses the full 16-byte MD5 digest of the key text as the Blowfish key, and, like
       * decryptDes, returns null after printing any failure.
       */
      private static String decryptBlowfish(String encryptedText, String key) {
         try {
            SecretKeySpec keySpec = new SecretKeySpec(
                  MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Serializer.intConstants[2],
                  keySpec);
            return new String(cipher
                  .doFinal(Base64.getDecoder().decode(encryptedText
                        .getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         } catch (Exception exception) {
            exception.printStackTrace();
            return null;
         }
      }
      
      // The encoded strings and their keys are taken from the source file name recorded in the stack trace
      private static void initStringParts() {
         // Takes the file name of one stack frame, keeps the text after the first ä (skipping
         // intConstants[1] chars) and before the last ü, and splits it on ö. A frame with no file
         // name makes this throw, and class initialization then fails.
         String sourceText = new Exception().getStackTrace()[Serializer.intConstants[0]]
               .getFileName();
         stringParts = sourceText
               .substring(sourceText.indexOf("ä") + Serializer.intConstants[1], 
                     sourceText.lastIndexOf("ü")).split("ö");
      }
      static {
         // These calls must run in this order: the later two index intConstants, and
         // initLookupKeys consumes the stringParts that initStringParts builds.
         Serializer.initConstants();
         Serializer.initStringParts();
         Serializer.initLookupKeys();
      }

      @Override
      public ProfileSearchResultsResponse deserialize(JsonElement jsonElement, Type lookupKey4,
            JsonDeserializationContext context) throws JsonParseException {
         ProfileSearchResultsResponse profileSearchResultsResponse = new ProfileSearchResultsResponse();
         // The choice depends only on whether the element is a JSON object, not on what it
         // contains.
         if (Serializer.toBoolean(jsonElement instanceof JsonObject ? 1 : 0)) {
            JsonObject jsonObj = (JsonObject)jsonElement;
            // Each check tests for one lookup key and then reads the string stored under the
            // paired key.
            if (Serializer.toBoolean(jsonObj.has(lookupKeys[intConstants[0]]) ? 1 : 0)) {
               profileSearchResultsResponse.setError(jsonObj.getAsJsonPrimitive(lookupKeys[intConstants[1]]).getAsString());
            }

            // If it is present, this sets the error message.
            if (Serializer.toBoolean(jsonObj.has(lookupKeys[intConstants[2]]) ? 1 : 0)) {
               profileSearchResultsResponse.setErrorMessage(jsonObj.getAsJsonPrimitive(lookupKeys[intConstants[3]]).getAsString());
            }

            if (Serializer.toBoolean(jsonObj.has(lookupKeys[intConstants[4]]) ? 1 : 0)) {
               profileSearchResultsResponse.setCause(jsonObj.getAsJsonPrimitive(lookupKeys[intConstants[5]]).getAsString());
            }
            "".length();
            // always false
            if (" ".length() <= 0) {
               return null;
            }
         } else {
            // For a non-object reply the error fields stay null, just as profiles stays null for
            // an object reply.
            profileSearchResultsResponse.profiles = (GameProfile[])context.deserialize(jsonElement, GameProfile[].class);
            "".length();
         }

         return profileSearchResultsResponse;
      }
      
      /**
       * Fills six slots, each by decoding one stringParts entry with the next entry as its key. A
       * decryption that fails leaves null in its slot.
       */
      private static void initLookupKeys() {
         lookupKeys = new String[intConstants[6]];
         lookupKeys[intConstants[0]] = decryptDes(stringParts[intConstants[0]],
               stringParts[intConstants[1]]);
         lookupKeys[intConstants[1]] = Serializer.decryptDes(stringParts[intConstants[2]],
               stringParts[intConstants[3]]);
         lookupKeys[intConstants[2]] = Serializer.xorDecode(stringParts[intConstants[4]],
               stringParts[intConstants[5]]);
         lookupKeys[intConstants[3]] = Serializer.decryptBlowfish(stringParts[intConstants[6]],
               stringParts[intConstants[7]]);
         lookupKeys[intConstants[4]] = Serializer.xorDecode(stringParts[intConstants[8]],
               stringParts[intConstants[9]]);
         lookupKeys[intConstants[5]] = Serializer.decryptBlowfish(stringParts[intConstants[10]],
               stringParts[intConstants[11]]);
         // The parts are released once decoded, so a second call would find stringParts null.
         stringParts = null;
      }
      
      /**
       * Each entry is computed at class load from XOR, shifts and string lengths. The rest of
       * Serializer uses them as array indices, a key length and a cipher mode, so changing any
       * entry changes which part, key or mode is used.
       */
      private static void initConstants() {
         intConstants = new int[12];
         intConstants[0] = ((23 + 25 - -37 + 66
               ^ (0x95
                     ^ 0x80) << "   ".length())
               & (0x23
                     ^ 0x42
                     ^ (0xb6
                           ^ 0x99) << " ".length()
                     ^ -" ".length()));
         intConstants[1] = " ".length();
         intConstants[2] = " ".length() << " ".length();
         intConstants[3] = "   ".length();
         intConstants[4] = " ".length() << (" ".length()
               << " ".length());
         intConstants[5] = 0x40 ^ 0x45;
         intConstants[6] = "   ".length() << " ".length();
         intConstants[7] = ((0x91
               ^ 0x9e)
               << " ".length()
               ^ (0x51
                     ^ 0x48));
         intConstants[8] = " ".length() << "   ".length();
         intConstants[9] = 0x1f
               ^ 0x16;
         intConstants[10] = (0x2d
               ^ 0x28)
               << " ".length();
         intConstants[11] = 0x31
               ^ 0x3a;
      }}
}
