/*
 * Defines a request type whose method string, header name and argument label are recovered at
 * class load from text packed into the class's recorded source file name. The static initializer
 * must run in order: initIntConstants fills the index table every later step reads,
 * loadEncodedStrings splits the file name into pieces, and decodeStrings turns piece pairs into
 * decodedStrings before dropping the pieces. getMethod and getAllowedMethods then read only
 * decodedStrings, and getAllowedMethods gathers the element names of every matching header in a
 * response.
 */
package org.apache.http.client.methods;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpResponse;
import org.apache.http.annotation.NotThreadSafe;
import org.apache.http.util.Args;

@NotThreadSafe
public class HttpOptions extends HttpRequestBase {
   public static final String METHOD_NAME;
   /**
    * Pieces split from the file name, used as (data, key) pairs; set to null once decodeStrings
    * finishes, so they exist only during class initialization.
    */
   private static String[] encodedStrings;
   private static String[] decodedStrings;
   /**
    * Index table shared by every method; entries 0 through 8 hold the values 0 through 8, so
    * intConstants[k] equals k.
    */
   private static int[] intConstants;

   static {
      initIntConstants();
      loadEncodedStrings();
      decodeStrings();
      // Takes the DES-decrypted entry, which is null if that decryption failed.
      METHOD_NAME = decodedStrings[intConstants[3]];
   }

   public HttpOptions() {
   }

   public HttpOptions(URI uri) {
      this.setURI(uri);
   }

   public HttpOptions(String uri) {
      this.setURI(URI.create(uri));
   }

   @Override
   public String getMethod() {
      return decodedStrings[intConstants[0]];
   }

   public Set<String> getAllowedMethods(HttpResponse response) {
      // Rejects a null response, with decodedStrings[1] as the argument name in the message.
      Args.notNull(response, decodedStrings[intConstants[1]]);
      // Walks every header whose name equals decodedStrings[2], in response order.
      HeaderIterator it = response.headerIterator(decodedStrings[intConstants[2]]);
      // A set, so a name listed in several headers or elements appears once; with no matching
      // header the result is empty.
      Set<String> methods = new HashSet();

      while(isNonZero(it.hasNext() ? 1 : 0)) {
         Header header = it.nextHeader();
         // Splits the header value into comma-separated elements, so a value with three items
         // contributes three names.
         HeaderElement[] elements = header.getElements();
         int count = elements.length;

         for(int i = intConstants[0]; isLessThan(i, count); ++i) {
            HeaderElement elem = elements[i];
            methods.add(elem.getName());
         }
      }

      return methods;
   }

   private static boolean isLessThan(int n, int n2) {
      return n < n2;
   }

   private static boolean isNonZero(int n) {
      return n != 0;
   }

   // The encoded strings are packed into the source file name between the marker characters.
   private static void loadEncodedStrings() {
      // Frame 0 is loadEncodedStrings itself, so getFileName yields this class's recorded source
      // file name.
      String fileName = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
      // If the closing marker is absent, lastIndexOf returns -1 and substring throws, failing
      // class initialization.
      fileName = fileName.substring(fileName.indexOf("ä") + 1, fileName.lastIndexOf("ü"));
      encodedStrings = fileName.split("ö");
   }

   private static void decodeStrings() {
      // Four slots: entries 0 to 2 come from XOR pairs (0,1), (2,3) and (4,5), and entry 3 from
      // the DES pair (6,7), so the file name must yield at least eight pieces.
      decodedStrings = new String[intConstants[4]];
      decodedStrings[intConstants[0]] = xorDecode(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
      decodedStrings[intConstants[1]] = xorDecode(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
      decodedStrings[intConstants[2]] = xorDecode(encodedStrings[intConstants[4]], encodedStrings[intConstants[5]]);
      decodedStrings[intConstants[3]] = desDecrypt(encodedStrings[intConstants[6]], encodedStrings[intConstants[7]]);
      encodedStrings = null;
   }

   private static void initIntConstants() {
      intConstants = new int[9];
      // Both branches of the conditional are 0, so the shifted expression never affects the
      // result.
      intConstants[0] = (("   ".length() << "   ".length() & (" ".length() << "   ".length() ^ -" ".length())) << (" ".length() << " ".length() ^ "   ".length())) < 0 ? 0 : 0;
      intConstants[1] = " ".length();
      intConstants[2] = " ".length() << " ".length();
      intConstants[3] = "   ".length();
      intConstants[4] = " ".length() << (" ".length() << " ".length());
      intConstants[5] = 0x3f ^ 0x3a;
      intConstants[6] = "   ".length() << " ".length();
      intConstants[7] = 0x48 ^ 0x4f;
      intConstants[8] = " ".length() << "   ".length();
   }

   /**
    * Base64-decodes data to text, then XORs character i with key character i mod key length; with
    * a 3-character key, character 5 uses key index 2. An empty key makes the modulo throw
    * ArithmeticException.
    */
   private static String xorDecode(String data, String reverseInitKey) {
      String xorKey = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      String reverse = reverseInitKey;
      StringBuilder decoded = new StringBuilder();
      char[] keyChars = reverse.toCharArray();
      int r = intConstants[0];
      char[] dataChars = xorKey.toCharArray();
      int length = dataChars.length;

      for(int i = intConstants[0]; isLessThan(i, length); ++i) {
         char c = dataChars[i];
         int keyIndex = r % keyChars.length;
         char d = (char)(c ^ keyChars[keyIndex]);
         decoded.append(d);
         ++r;
      }

      return String.valueOf(decoded);
   }

   private static String desDecrypt(String data, String key) {
      try {
         MessageDigest md = MessageDigest.getInstance("MD5");
         // MD5 gives 16 bytes; only the first intConstants[8] = 8 are kept, the key length DES
         // requires.
         byte[] digestOfKey = md.digest(key.getBytes(StandardCharsets.UTF_8));
         byte[] desKey = Arrays.copyOf(digestOfKey, intConstants[8]);
         SecretKeySpec keySpec = new SecretKeySpec(desKey, "DES");
         Cipher cipher = Cipher.getInstance("DES");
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
}
