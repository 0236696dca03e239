/*
 * Layers a local HttpContext over a fallback context. Reads try the local context first and
 * consult the fallback only when the local value is null, while writes and removals touch only the
 * local context. A static initializer fills a table of small integers, splits encoded fragments
 * out of this class's source file name, and turns them into the text used for the constructor's
 * null-check message and for toString.
 */
package org.apache.http.protocol;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.util.Args;

@Deprecated
public final class DefaultedHttpContext implements HttpContext {
   private final HttpContext local;
   private final HttpContext defaults;
   private static int[] intConstants;
   private static String[] sourceParts;
   private static String[] decodedStrings;

   static {
      initIntConstants();
      initSourceParts();
      initDecodedStrings();
   }

   private static void initIntConstants() {
      intConstants = new int[9];
      intConstants[0] = (0xe ^ 0x51) & ~(0xfe ^ 0xa1);
      intConstants[1] = " ".length();
      intConstants[2] = " ".length() << " ".length();
      intConstants[3] = "   ".length();
      intConstants[4] = " ".length() << (" ".length() << " ".length());
      intConstants[5] = 0 + 52 - -86 + 15 ^ (0x5b ^ 0x7c) << (" ".length() << " ".length());
      intConstants[6] = "   ".length() << " ".length();
      intConstants[7] = 0x6a ^ 0x6d;
      intConstants[8] = " ".length() << "   ".length();
   }

   // The encoded strings and their keys are carried in the source file name of this class.
   private static void initSourceParts() {
      // Reads the file name recorded in the stack frame at index intConstants[0]. The fragments
      // lie between the first ä and the last ü and are separated by ö.
      String fileName = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
      sourceParts = fileName.substring(fileName.indexOf("\u00e4") + intConstants[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
   }

   private static void initDecodedStrings() {
      decodedStrings = new String[intConstants[4]];
      decodedStrings[intConstants[0]] = xorDecode(sourceParts[intConstants[0]], sourceParts[intConstants[1]]);
      decodedStrings[intConstants[1]] = decryptDes(sourceParts[intConstants[2]], sourceParts[intConstants[3]]);
      decodedStrings[intConstants[2]] = decryptBlowfish(sourceParts[intConstants[4]], sourceParts[intConstants[5]]);
      decodedStrings[intConstants[3]] = decryptBlowfish(sourceParts[intConstants[6]], sourceParts[intConstants[7]]);
      // The raw fragments are dropped once turned into text, since only decodedStrings is read
      // afterwards.
      sourceParts = null;
   }

   public DefaultedHttpContext(final HttpContext context, final HttpContext defaults) {
      // A null local context is rejected by Args.notNull, but the fallback is stored as given
      // without a check.
      this.local = Args.notNull(context, decodedStrings[intConstants[0]]);
      this.defaults = defaults;
   }

   public Object getAttribute(final String name) {
      Object value = this.local.getAttribute(name);
      // A key stored locally with a null value is treated like a missing key, so the fallback's
      // value is returned instead.
      if (isNull(value)) {
         value = this.defaults.getAttribute(name);
      }

      return value;
   }

   public void setAttribute(final String name, final Object value) {
      // Writes never reach the fallback context, so it is never changed through this wrapper.
      this.local.setAttribute(name, value);
   }

   public HttpContext getDefaults() {
      return this.defaults;
   }

   private static boolean isLessThan(final int n, final int n2) {
      return n < n2;
   }

   public Object removeAttribute(final String name) {
      return this.local.removeAttribute(name);
   }

   private static String decryptDes(String decode, String variant) {
      try {
         // The key is the MD5 digest of the key text, truncated to its first intConstants[8]
         // bytes.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(variant.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(decode.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Any failure is printed and yields null, which leaves the matching decodedStrings entry
         // null.
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isNull(final Object o) {
      return o == null;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      // Wraps the decoded text around the toString output of the local context and then of the
      // fallback.
      builder.append(decodedStrings[intConstants[1]]).append(this.local);
      "".length();
      builder.append(decodedStrings[intConstants[2]]).append(this.defaults);
      "".length();
      builder.append(decodedStrings[intConstants[3]]);
      "".length();
      return String.valueOf(builder);
   }

   private static String decryptBlowfish(String encoded, String key) {
      try {
         // Unlike the DES path, the full MD5 digest of the key text serves as the key.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         // As with DES, any failure prints the stack trace and returns null.
         return null;
      }
   }

   private static String xorDecode(String string, final String s) {
      // The input is Base64-decoded first, then each character is XORed with a key character.
      // Because n advances with i and is reduced modulo the key length, the key repeats over the
      // text. An empty key makes the modulo throw ArithmeticException.
      string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      final StringBuilder sb = new StringBuilder();
      final char[] charArray = s.toCharArray();
      int n = intConstants[0];
      final char[] charArray2 = string.toCharArray();
      for (int length = charArray2.length, i = intConstants[0]; isLessThan(i, length); ++i) {
         sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
         "".length();
         ++n;
         "".length();
         if (" ".length() >= "   ".length()) {
            return null;
         }
      }
      return String.valueOf(sb);
   }
}
