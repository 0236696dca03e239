/*
 * Builds the characters of a crypt-style text encoding and random salts from a small string table
 * that is recovered once, when the class loads. The static initializer first fills the integer
 * lookup table, then reads four encrypted entries and their keys from the class's source file name
 * and decrypts them with DES, Blowfish or XOR into the string table. b64from24bit then turns
 * 24-bit groups into characters of the first entry, and getRandomSalt draws characters from the
 * second.
 */
package org.apache.commons.codec.digest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class B64 {
   /**
    * Integer lookup table used in place of literals; every other static step reads it, so it must
    * be filled first.
    */
   private static int[] constants;
   private static String[] strings;
   private static String[] encryptedParts;
   static final String B64T;

   static {
      initConstants();
      loadEncryptedParts();
      decryptStrings();
      B64T = strings[constants[10]];
   }

   // Base64-decodes the input and XORs it with the repeating key.
   private static String xorDecrypt(String input, String key) {
      // The decoded bytes are read as UTF-8, so the XOR works per char rather than per byte; an
      // empty key would make the modulo below divide by zero.
      input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[5];
      char[] inputChars = input.toCharArray();
      int length = inputChars.length;

      for(int i = constants[5]; isLess(i, length); ++keyIndex) {
         char c = inputChars[i];
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++i;
      }

      return String.valueOf(result);
   }

   private static String desDecrypt(String input, String key) {
      try {
         // The DES key is the first 8 bytes of the key string's MD5 digest; mode value 2 is
         // Cipher.DECRYPT_MODE.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[2]), "DES");
         javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
         cipher.init(constants[9], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         // A null result here surfaces later as a NullPointerException wherever that string is
         // used.
         return null;
      }
   }

   private static void decryptStrings() {
      strings = new String[constants[11]];
      // Entries pair up as ciphertext then key, so at least eight parts are needed; part 0 is
      // decrypted with key part 1, part 2 with part 3, part 4 with part 5, and part 6 with part 7.
      strings[constants[5]] = desDecrypt(encryptedParts[constants[5]], encryptedParts[constants[8]]);
      strings[constants[8]] = desDecrypt(encryptedParts[constants[9]], encryptedParts[constants[10]]);
      strings[constants[9]] = blowfishDecrypt(encryptedParts[constants[11]], encryptedParts[constants[12]]);
      strings[constants[10]] = xorDecrypt(encryptedParts[constants[7]], encryptedParts[constants[13]]);
      encryptedParts = null;
   }

   // The encrypted string table is stored in the class's source file name.
   private static void loadEncryptedParts() {
      // Stack frame 0 is this method, so the name is that of the class's own source file.
      String fileName = (new Exception()).getStackTrace()[constants[5]].getFileName();
      encryptedParts = fileName.substring(fileName.indexOf("ä") + constants[8], fileName.lastIndexOf("ü")).split("ö");
   }

   static void b64from24bit(byte b2, byte b1, byte b0, int outLen, StringBuilder buffer) {
      // Masks undo byte sign extension, e.g. b0 = -1 contributes 0xff, not all ones.
      int w = b2 << constants[0] & constants[1] | b1 << constants[2] & constants[3] | b0 & constants[4];
      int n = outLen;

      // Post-decrement runs the loop exactly outLen times; e.g. b2 = b1 = 0, b0 = 65, outLen 2
      // picks index 65 & 63 = 1, then 65 >> 6 = 1.
      while(isPositive(n--)) {
         buffer.append(strings[constants[5]].charAt(w & constants[6]));
         w >>= constants[7];
      }

   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   private static boolean isLessOrEqual(int left, int right) {
      return left <= right;
   }

   private static boolean isLess(int left, int right) {
      return left < right;
   }

   private static String blowfishDecrypt(String input, String key) {
      try {
         // Blowfish uses the full 16-byte MD5 digest as its key.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("Blowfish");
         cipher.init(constants[9], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   static String getRandomSalt(int num) {
      StringBuilder saltString = new StringBuilder();
      Random random = new SecureRandom();
      int i = constants[8];

      // Counting from 1 through num appends num characters; num of zero or less gives an empty
      // string.
      while(isLessOrEqual(i, num)) {
         saltString.append(strings[constants[8]].charAt(random.nextInt(strings[constants[9]].length())));
         ++i;
      }

      return String.valueOf(saltString);
   }

   private static void initConstants() {
      constants = new int[14];
      constants[0] = 16;
      constants[1] = 0x00ffffff;
      constants[2] = 8;
      constants[3] = 0xffff;
      constants[4] = 0xff;
      constants[5] = 0;
      constants[6] = 0x3f;
      constants[7] = 6;
      constants[8] = 1;
      constants[9] = 2;
      constants[10] = 3;
      constants[11] = 4;
      constants[12] = 5;
      constants[13] = 7;
   }
}
