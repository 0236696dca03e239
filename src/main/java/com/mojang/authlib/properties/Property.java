/*
 * Holds a named string value with an optional signature and checks that signature against a public
 * key. A static initializer runs three steps in a fixed order: initConstants fills the index
 * table, initStringTable cuts encoded pieces out of the class's source file name attribute, and
 * initStrings decrypts the algorithm name that isSignatureValid later passes to
 * Signature.getInstance. Instances are immutable once built, and the encoded pieces are dropped
 * after decryption.
 */
package com.mojang.authlib.properties;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Property {
   private final String signature;
   private static String[] verifyAlgorithm;
   private final String value;
   private final String name;
   private static int[] constants;
   private static String[] encodedStrings;

    static {
        // The order is required because the two later initializers index through constants, and
        // initStrings reads encodedStrings, which initStringTable sets.
        initConstants();
        initStringTable();
        initStrings();
    }

    public Property(String propName, String propValue) {
      // Passes a null signature, so hasSignature reports false for properties built this way.
      this(propName, propValue, null);
   }

   public Property(String propName, String propValue, String propSignature) {
      this.name = propName;
      this.value = propValue;
      this.signature = propSignature;
   }

   private static boolean isNotNull(Object o) {
      return o != null;
   }

    // The encrypted string table and its keys are stored in the class's source file name attribute.
    private static void initStringTable() {
        // The text strictly between the first "ä" and the last "ü" is split on "ö". If "ä" is
        // absent, indexOf gives -1 and adding 1 starts at index 0. If "ü" is absent, substring
        // throws and class initialization fails.
        String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
        encodedStrings = fileName.substring(fileName.indexOf("ä") + constants[0], fileName.lastIndexOf("ü")).split("ö");
    }

   public String getValue() {
      return this.value;
   }

    private static void initConstants() {
        constants = new int[4];
        // constants[0] is 1, constants[2] is 1 << 3 = 8, the DES key length in bytes, and
        // constants[3] is 1 << 1 = 2, the value of Cipher.DECRYPT_MODE.
        constants[0] = " ".length();
        constants[1] = (8 ^ 0x79 ^ (0x91 ^ 0x9e) << "   ".length()) << (" ".length() << " ".length()) & ((0x59 ^ 0x14 ^ (3 ^ 0x12) << (" ".length() << " ".length())) << (" ".length() << " ".length()) ^ -" ".length());
        constants[2] = " ".length() << "   ".length();
        constants[3] = " ".length() << " ".length();
    }

   public String getSignature() {
      return this.signature;
   }

   public boolean hasSignature() {
      return isNotNull(this.signature);
   }

   public String getName() {
      return this.name;
   }

    private static String decryptDes(String encrypted, String key) {
        try {
            // Derives the key from the first 8 bytes of the MD5 digest of the UTF-8 key string,
            // the length a DES key needs.
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[2]), "DES"
            );

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);

            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8
            );
        } catch (Exception e) {
            // Any failure is printed and yields null, which initStrings then stores as the
            // algorithm name.
            e.printStackTrace();
            return null;
        }
    }

   /**
    * Verifies the Base64-decoded signature over the value's bytes in the platform default charset.
    * Only the three checked exceptions below are caught; a null value throws out of the method.
    */
   public boolean isSignatureValid(PublicKey publicKey) {
      try {
         Signature signature = Signature.getInstance(verifyAlgorithm[constants[1]]);
         signature.initVerify(publicKey);
         signature.update(this.value.getBytes());
         return signature.verify(org.apache.commons.codec.binary.Base64.decodeBase64(this.signature));
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
      } catch (InvalidKeyException e) {
         e.printStackTrace();
      } catch (SignatureException e) {
         e.printStackTrace();
      }

      // Reached only after a caught exception. constants[1] indexes the one-element
      // verifyAlgorithm array, so initialization succeeds only if it is 0, and this line then
      // returns false.
      return constants[1] != 0;
   }

    private static void initStrings() {
        verifyAlgorithm = new String[constants[0]];
        // The first encoded piece is the ciphertext and the second is its key. Clearing
        // encodedStrings afterwards lets the pieces be garbage-collected.
        verifyAlgorithm[constants[1]] = decryptDes(encodedStrings[constants[1]], encodedStrings[constants[0]]);
        encodedStrings = null;
    }
}
