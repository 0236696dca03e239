/*
 * Defines a request type whose two strings, the getMethod result and METHOD_NAME, are
 * DES-decrypted at class load from pieces packed into the class's recorded source file name. The
 * static initializer must fill intConstants first, then split the file name, then decrypt;
 * encodedStrings is cleared afterward, so only decodedStrings remains for getMethod.
 */
package org.apache.http.client.methods;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.annotation.NotThreadSafe;

@NotThreadSafe
public class HttpPatch extends HttpEntityEnclosingRequestBase {
   public static final String METHOD_NAME;
   private static String[] encodedStrings;
   private static String[] decodedStrings;
   /**
    * Holds 0, 1, 2, 3 and 8; the first four serve as indices, while 2 and 8 also serve as cipher
    * mode and key length.
    */
   private static int[] intConstants;

   static {
      initIntConstants();
      loadEncodedStrings();
      decodeStrings();
      METHOD_NAME = decodedStrings[intConstants[1]];
   }

   public HttpPatch() {
   }

   public HttpPatch(URI uri) {
      this.setURI(uri);
   }

   public HttpPatch(String uri) {
      this.setURI(URI.create(uri));
   }

   @Override
   public String getMethod() {
      return decodedStrings[intConstants[0]];
   }

   // The encoded strings are packed into the source file name between the marker characters.
   private static void loadEncodedStrings() {
      // Frame 0 is this method, so the name read is this class's recorded source file name.
      String fileName = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
      fileName = fileName.substring(fileName.indexOf("ä") + 1, fileName.lastIndexOf("ü"));
      encodedStrings = fileName.split("ö");
   }

   private static void decodeStrings() {
      // Two slots, filled from piece pairs (0,1) and (2,3), so at least four pieces are needed.
      decodedStrings = new String[intConstants[2]];
      decodedStrings[intConstants[0]] = desDecrypt(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
      decodedStrings[intConstants[1]] = desDecrypt(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
      encodedStrings = null;
   }

   private static void initIntConstants() {
      intConstants = new int[5];
      // 0x22^0x61 and 0xee^0xad are both 0x43, so x & ~x gives 0.
      intConstants[0] = (0x22 ^ 0x61) & ~(0xee ^ 0xad);
      intConstants[1] = 1 ^ 0;
      intConstants[2] = " ".length() << " ".length();
      intConstants[3] = "   ".length();
      intConstants[4] = " ".length() << "   ".length();
   }

   private static String desDecrypt(String data, String key) {
      try {
         MessageDigest md = MessageDigest.getInstance("MD5");
         byte[] digestOfKey = md.digest(key.getBytes(StandardCharsets.UTF_8));
         // Keeps the first 8 of MD5's 16 bytes as the DES key; mode 2 below is
         // Cipher.DECRYPT_MODE.
         byte[] desKey = Arrays.copyOf(digestOfKey, intConstants[4]);
         SecretKeySpec keySpec = new SecretKeySpec(desKey, "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[2], keySpec);
         byte[] dataBytes = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
         byte[] result = cipher.doFinal(dataBytes);
         return new String(result, StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
}
