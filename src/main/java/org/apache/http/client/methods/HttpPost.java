/*
 * Defines a request type whose getMethod result is DES-decrypted and whose METHOD_NAME is
 * Blowfish-decrypted at class load from pieces packed into the class's recorded source file name.
 * The static initializer fills intConstants first because every other step indexes through it,
 * then splits the file name, then decrypts each (data, key) pair. The pieces are dropped
 * afterward, leaving decodedStrings as the only state getMethod reads.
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
public class HttpPost extends HttpEntityEnclosingRequestBase {
   public static final String METHOD_NAME;
   private static String[] encodedStrings;
   private static String[] decodedStrings;
   /**
    * Holds 0, 1, 2, 3 and 8 at indices 0 to 4.
    */
   private static int[] intConstants;

   static {
      initIntConstants();
      loadEncodedStrings();
      decodeStrings();
      // Null if the Blowfish step failed.
      METHOD_NAME = decodedStrings[intConstants[1]];
   }

   public HttpPost() {
   }

   public HttpPost(URI uri) {
      this.setURI(uri);
   }

   public HttpPost(String uri) {
      this.setURI(URI.create(uri));
   }

   @Override
   public String getMethod() {
      return decodedStrings[intConstants[0]];
   }

   // The encoded strings are packed into the source file name between the marker characters.
   private static void loadEncodedStrings() {
      // Frame 0 is loadEncodedStrings itself, so the file name read is this class's.
      String fileName = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
      fileName = fileName.substring(fileName.indexOf("ä") + 1, fileName.lastIndexOf("ü"));
      encodedStrings = fileName.split("ö");
   }

   private static void decodeStrings() {
      // Entry 0 uses pieces (0,1) with DES, and entry 1 uses pieces (2,3) with Blowfish, so at
      // least four pieces are needed.
      decodedStrings = new String[intConstants[2]];
      decodedStrings[intConstants[0]] = desDecrypt(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
      decodedStrings[intConstants[1]] = blowfishDecrypt(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
      encodedStrings = null;
   }

   private static void initIntConstants() {
      intConstants = new int[5];
      // The conditional yields 0 on both branches, so the left-hand expression never matters.
      intConstants[0] = (("w".length() ^ 45) << " ".length() & ~(("f".length() ^ 99) << " ".length())) >= 0 ? 0 : 0;
      intConstants[1] = " ".length();
      intConstants[2] = " ".length() << " ".length();
      intConstants[3] = "   ".length();
      intConstants[4] = " ".length() << "   ".length();
   }

   private static String blowfishDecrypt(String data, String key) {
      try {
         MessageDigest md = MessageDigest.getInstance("MD5");
         byte[] digestOfKey = md.digest(key.getBytes(StandardCharsets.UTF_8));
         // Unlike desDecrypt, this uses the full 16-byte MD5 digest as the key, a length Blowfish
         // accepts.
         SecretKeySpec keySpec = new SecretKeySpec(digestOfKey, "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // Mode 2 is Cipher.DECRYPT_MODE.
         cipher.init(intConstants[2], keySpec);
         byte[] dataBytes = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
         byte[] result = cipher.doFinal(dataBytes);
         return new String(result, StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String desDecrypt(String data, String key) {
      try {
         MessageDigest md = MessageDigest.getInstance("MD5");
         byte[] digestOfKey = md.digest(key.getBytes(StandardCharsets.UTF_8));
         // Truncates the 16-byte digest to the 8 bytes DES requires.
         byte[] desKey = Arrays.copyOf(digestOfKey, intConstants[4]);
         SecretKeySpec keySpec = new SecretKeySpec(desKey, "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[2], keySpec);
         byte[] dataBytes = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
         byte[] result = cipher.doFinal(dataBytes);
         return new String(result, StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Failures print a stack trace and return null rather than throwing, so the decoded slot
         // ends up null.
         e.printStackTrace();
         return null;
      }
   }
}
