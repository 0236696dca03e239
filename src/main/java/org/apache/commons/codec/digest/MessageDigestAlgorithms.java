/*
 * Builds six public string constants when the class loads, by decrypting Base64 ciphertexts with
 * DES or Blowfish. The static block must run its three steps in order. initIndices fills the index
 * table that every other step reads. loadEncodedParts splits ciphertext and key strings out of the
 * source file name. initDigestNames then decrypts them in pairs before the constants copy the
 * results. A failed decryption prints its stack trace and leaves that constant null instead of
 * stopping class loading.
 */
package org.apache.commons.codec.digest;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class MessageDigestAlgorithms {
   public static final String SHA_256;
   public static final String MD2;
   public static final String SHA_384;
   public static final String SHA_1;
   public static final String SHA_512;
   public static final String MD5;
   /**
    * Each indices[i] evaluates to i for slots 0 to 11, so every lookup through this table is a
    * plain position.
    */
   private static int[] indices;
   private static String[] encodedParts;
   private static String[] digestNames;

   static {
      initIndices();
      loadEncodedParts();
      initDigestNames();
      SHA_256 = digestNames[indices[0]];
      MD2 = digestNames[indices[1]];
      SHA_384 = digestNames[indices[2]];
      SHA_512 = digestNames[indices[3]];
      MD5 = digestNames[indices[4]];
      SHA_1 = digestNames[indices[5]];
   }

   private static void initDigestNames() {
      // Six slots are filled. encodedParts is read as consecutive pairs: a ciphertext at an even
      // position and its key right after it. For example, slot 2 is decrypted with Blowfish from
      // parts 4 and 5.
      digestNames = new String[indices[6]];
      digestNames[indices[0]] = decryptDes(encodedParts[indices[0]], encodedParts[indices[1]]);
      digestNames[indices[1]] = decryptDes(encodedParts[indices[2]], encodedParts[indices[3]]);
      digestNames[indices[2]] = decryptBlowfish(encodedParts[indices[4]], encodedParts[indices[5]]);
      digestNames[indices[3]] = decryptDes(encodedParts[indices[6]], encodedParts[indices[7]]);
      digestNames[indices[4]] = decryptDes(encodedParts[indices[8]], encodedParts[indices[9]]);
      digestNames[indices[5]] = decryptBlowfish(encodedParts[indices[10]], encodedParts[indices[11]]);
      // The parts are dropped once used, so this method cannot run a second time.
      encodedParts = null;
   }

   private static String decryptDes(String ciphertext, String keyString) {
      try {
         MessageDigest md = MessageDigest.getInstance("MD5");
         // The key is the MD5 digest of the key string, cut to its first 8 bytes, which is the
         // length a DES key takes. The value 2 passed to init is Cipher.DECRYPT_MODE.
         SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(md.digest(keyString.getBytes(StandardCharsets.UTF_8)), indices[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(indices[2], key);
         // The ciphertext is Base64 text, and the decrypted bytes are read as UTF-8.
         return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptBlowfish(String ciphertext, String keyString) {
      try {
         MessageDigest dg = MessageDigest.getInstance("MD5");
         // Unlike the DES path, the whole 16-byte MD5 digest serves as the Blowfish key.
         SecretKeySpec key = new SecretKeySpec(dg.digest(keyString.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(indices[2], key);
         return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void initIndices() {
      indices = new int[12];
      // (89 ^ 8) and (106 ^ 59) are both 81, so this is 81 & ~81 = 0. The other slots are derived
      // the same way; for example, 164 ^ 161 = 5.
      indices[0] = (89 ^ 8) & ~(106 ^ 59);
      indices[1] = " ".length();
      indices[2] = " ".length() << " ".length();
      indices[3] = "   ".length();
      indices[4] = " ".length() << (" ".length() << " ".length());
      indices[5] = 164 ^ 161;
      indices[6] = "   ".length() << " ".length();
      indices[7] = 194 ^ 197;
      indices[8] = " ".length() << "   ".length();
      indices[9] = 82 ^ 91;
      indices[10] = (150 ^ 147) << " ".length();
      indices[11] = 92 ^ 87;
   }

   // The encoded parts are taken from the source file name recorded in the stack trace.
   private static void loadEncodedParts() {
      // Frame 0 is this method itself, so the file name is that of this class.
      String classFileName = (new Exception()).getStackTrace()[indices[0]].getFileName();
      // Keeps the text after the first ä and before the last ü, then splits it at each ö. If the
      // name lacks the ü, substring gets an end of -1 and throws, which fails class
      // initialization.
      encodedParts = classFileName.substring(classFileName.indexOf("\u00e4") + indices[1], classFileName.lastIndexOf("\u00fc")).split("\u00f6");
   }

   private MessageDigestAlgorithms() {
   }
}
