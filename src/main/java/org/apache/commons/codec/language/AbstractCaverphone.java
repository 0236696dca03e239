/*
 * Supplies the shared Object-based encode and an equality check for string encoders. Its single
 * error message is built at class load by XOR-decoding a Base64 string taken from parts of the
 * source file name. The static steps must run in order: both later steps read the index table, and
 * loadEncodedParts must fill the parts before initErrorMessages uses and discards them.
 */
package org.apache.commons.codec.language;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.StringEncoder;

public abstract class AbstractCaverphone implements StringEncoder {
   private static String[] encodedParts;
   private static int[] indices;
   private static String[] errorMessages;

   static {
      initIndices();
      loadEncodedParts();
      initErrorMessages();
   }

   private static void initErrorMessages() {
      errorMessages = new String[indices[1]];
      // Part 0 is the encoded text and part 1 is its key.
      errorMessages[indices[0]] = decodeXor(encodedParts[indices[0]], encodedParts[indices[1]]);
      encodedParts = null;
   }

   private static String decodeXor(String encoded, String key) {
      // The Base64 layer is removed first. Each char is then XORed with the key char at the same
      // position modulo the key length, so a 3-char key is reused at positions 3, 6 and so on. An
      // empty key makes the modulo throw ArithmeticException.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder decoded = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = indices[0];

      for(char encodedChar : encoded.toCharArray()) {
         int decodedChar = 0;
         char keyChar = keyChars[keyIndex % keyChars.length];
         decodedChar = encodedChar ^ keyChar;
         "".length();
         decoded.append((char)decodedChar);
         ++keyIndex;
         "".length();
         "".length();
         if (((161 ^ 164) & ~(164 ^ 161)) != 0) {
            return null;
         }
      }

      return String.valueOf(decoded);
   }

   // The encoded parts are taken from the source file name recorded in the stack trace.
   private static void loadEncodedParts() {
      String classFileName = (new Exception()).getStackTrace()[indices[0]].getFileName();
      encodedParts = classFileName.substring(classFileName.indexOf("\u00e4") + indices[1], classFileName.lastIndexOf("\u00fc")).split("\u00f6");
   }

   @Override
   public Object encode(Object source) throws EncoderException {
      // Anything that is not a String, null included, gets the error. Any other input goes to
      // encode(String), which subclasses provide.
      if (isZero(source instanceof String ? 1 : 0)) {
         throw new EncoderException(errorMessages[indices[0]]);
      } else {
         return this.encode((String)source);
      }
   }

   public boolean isEncodeEqual(String str1, String str2) throws EncoderException {
      // Two strings count as equal when their encodings are equal, even if the inputs differ.
      return this.encode(str1).equals(this.encode(str2));
   }

   private static void initIndices() {
      indices = new int[2];
      // 48 ^ 17 and 12 ^ 45 are both 33, so this is 66 & ~66 = 0.
      indices[0] = (48 ^ 17) << " ".length() & ~((12 ^ 45) << " ".length());
      indices[1] = " ".length();
   }

   private static boolean isZero(int i) {
      return i == 0;
   }
}
