/*
 * Adds a proxy authorization header to outgoing requests by handing the request to the inherited
 * authentication step once several conditions hold. A static initializer runs three steps in a
 * fixed order: it fills the index table, reads the encoded parts, then decodes them into the
 * message and key texts that process uses. At request time, process checks its arguments and
 * returns early if the header is already present. It also stops when there is no routed connection
 * or the route is tunnelled, logs and stops when no auth state is stored, and otherwise delegates.
 */
package org.apache.http.client.protocol;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.annotation.Immutable;
import org.apache.http.auth.AuthState;
import org.apache.http.conn.HttpRoutedConnection;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.Args;

@Immutable
@Deprecated
public class RequestProxyAuthentication extends RequestAuthenticationBase {
   /**
    * Decoded texts built once by decodeStrings; process uses them by fixed position as
    * argument-check messages, the header name, context attribute names and debug log texts.
    */
   private static String[] strings;
   /**
    * Raw parts split from the marker-delimited text: even positions hold encoded data and the
    * following odd position holds its key; cleared once decoding finishes.
    */
   private static String[] ss;
   /**
    * Small index constants in which every entry equals its own position (0 to 15), used for array
    * positions, the cipher mode and the DES key length.
    */
   private static int[] ints;

   public RequestProxyAuthentication() {}

   /**
    * Rejects a null request or context, then walks a chain of early exits; only a request without
    * the header, on a non-tunnelled routed connection, with an auth state in the context reaches
    * the inherited process call.
    */
   public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
      Args.notNull(request, org.apache.http.client.protocol.RequestProxyAuthentication.strings[0]);
      Args.notNull(context, org.apache.http.client.protocol.RequestProxyAuthentication.strings[1]);
      // A request that already carries the header is left untouched, so an existing value is never
      // replaced here.
      if (isNonZero(request.containsHeader(org.apache.http.client.protocol.RequestProxyAuthentication.strings[2]) ? 1 : 0)) {
         return;
      } else {
         // The connection is looked up under a context attribute name; if that attribute holds
         // another type, the cast throws ClassCastException.
         final HttpRoutedConnection conn = (HttpRoutedConnection) context.getAttribute(
            org.apache.http.client.protocol.RequestProxyAuthentication.strings[3]);
         if (isNull(conn)) {
            this.log.debug(org.apache.http.client.protocol.RequestProxyAuthentication.strings[4]);
         } else {
            final HttpRoute route = conn.getRoute();
            // For a tunnelled route nothing is added, so requests sent through the tunnel get no
            // header from this step.
            if (isNonZero(route.isTunnelled() ? 1 : 0)) {
               return;
            } else {
               final AuthState authState = (AuthState) context.getAttribute(
                  org.apache.http.client.protocol.RequestProxyAuthentication.strings[5]);
               // A missing auth state only produces a debug message, and the request goes on
               // without the header.
               if (isNull(authState)) {
                  this.log.debug(org.apache.http.client.protocol.RequestProxyAuthentication.strings[6]);
               } else {
                  // The isDebugEnabled check keeps the StringBuilder from being built when debug
                  // output is off.
                  if (isNonZero(this.log.isDebugEnabled() ? 1 : 0)) {
                     this.log.debug(String.valueOf(new StringBuilder().append(
                        org.apache.http.client.protocol.RequestProxyAuthentication.strings[7]).append(authState.getState())));
                  }

                  // Hands off to the inherited three-argument process, which is where the header
                  // is actually produced from the auth state.
                  this.process(authState, request, context);
               }
            }
         }
      }
   }

   /**
    * Fills all eight entries of strings by decoding ss in consecutive pairs, so ss needs at least
    * 16 parts. For example, entry 4 comes from decodeXor(ss[8], ss[9]). Each pair uses one fixed
    * decoder: DES, Blowfish or XOR.
    */
   private static void decodeStrings() {
      org.apache.http.client.protocol.RequestProxyAuthentication.strings = new String[org.apache.http.client.protocol.RequestProxyAuthentication.ints[8]];
      org.apache.http.client.protocol.RequestProxyAuthentication.strings[org.apache.http.client.protocol.RequestProxyAuthentication.ints[0]] = decryptDes(
         org.apache.http.client.protocol.RequestProxyAuthentication.ss[org.apache.http.client.protocol.RequestProxyAuthentication.ints[0]], org.apache.http.client.protocol.RequestProxyAuthentication.ss[org.apache.http.client.protocol.RequestProxyAuthentication.ints[1]]);
      org.apache.http.client.protocol.RequestProxyAuthentication.strings[org.apache.http.client.protocol.RequestProxyAuthentication.ints[1]] = decryptDes(
         org.apache.http.client.protocol.RequestProxyAuthentication.ss[org.apache.http.client.protocol.RequestProxyAuthentication.ints[2]], org.apache.http.client.protocol.RequestProxyAuthentication.ss[org.apache.http.client.protocol.RequestProxyAuthentication.ints[3]]);
      org.apache.http.client.protocol.RequestProxyAuthentication.strings[org.apache.http.client.protocol.RequestProxyAuthentication.ints[2]] = decryptBlowfish(
         org.apache.http.client.protocol.RequestProxyAuthentication.ss[org.apache.http.client.protocol.RequestProxyAuthentication.ints[4]], org.apache.http.client.protocol.RequestProxyAuthentication.ss[org.apache.http.client.protocol.RequestProxyAuthentication.ints[5]]);
      org.apache.http.client.protocol.RequestProxyAuthentication.strings[org.apache.http.client.protocol.RequestProxyAuthentication.ints[3]] = decryptBlowfish(
         org.apache.http.client.protocol.RequestProxyAuthentication.ss[org.apache.http.client.protocol.RequestProxyAuthentication.ints[6]], org.apache.http.client.protocol.RequestProxyAuthentication.ss[org.apache.http.client.protocol.RequestProxyAuthentication.ints[7]]);
      org.apache.http.client.protocol.RequestProxyAuthentication.strings[org.apache.http.client.protocol.RequestProxyAuthentication.ints[4]] = decodeXor(
         org.apache.http.client.protocol.RequestProxyAuthentication.ss[org.apache.http.client.protocol.RequestProxyAuthentication.ints[8]], org.apache.http.client.protocol.RequestProxyAuthentication.ss[org.apache.http.client.protocol.RequestProxyAuthentication.ints[9]]);
      org.apache.http.client.protocol.RequestProxyAuthentication.strings[org.apache.http.client.protocol.RequestProxyAuthentication.ints[5]] = decryptDes(
         org.apache.http.client.protocol.RequestProxyAuthentication.ss[org.apache.http.client.protocol.RequestProxyAuthentication.ints[10]], org.apache.http.client.protocol.RequestProxyAuthentication.ss[org.apache.http.client.protocol.RequestProxyAuthentication.ints[11]]);
      org.apache.http.client.protocol.RequestProxyAuthentication.strings[org.apache.http.client.protocol.RequestProxyAuthentication.ints[6]] = decryptDes(
         org.apache.http.client.protocol.RequestProxyAuthentication.ss[org.apache.http.client.protocol.RequestProxyAuthentication.ints[12]], org.apache.http.client.protocol.RequestProxyAuthentication.ss[org.apache.http.client.protocol.RequestProxyAuthentication.ints[13]]);
      org.apache.http.client.protocol.RequestProxyAuthentication.strings[org.apache.http.client.protocol.RequestProxyAuthentication.ints[7]] = decryptDes(
         org.apache.http.client.protocol.RequestProxyAuthentication.ss[org.apache.http.client.protocol.RequestProxyAuthentication.ints[14]], org.apache.http.client.protocol.RequestProxyAuthentication.ss[org.apache.http.client.protocol.RequestProxyAuthentication.ints[15]]);
      // Drops the raw parts after decoding, so they are no longer reachable from this class.
      org.apache.http.client.protocol.RequestProxyAuthentication.ss = null;
   }

   static {
      // initNumbers must run first because the other two steps index ints, and readEncodedParts
      // must run before decodeStrings, which reads ss.
      initNumbers();
      readEncodedParts();
      decodeStrings();
   }

   /**
    * Builds a 16-byte Blowfish key from the MD5 digest of the key text, Base64-decodes the input,
    * decrypts it and reads the result as UTF-8. Any failure prints the stack trace and returns
    * null, which leaves a null entry in strings.
    */
   private static String decryptBlowfish(String encodedText, String key) {
      try {
         SecretKeySpec key_spec = new SecretKeySpec(
            MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish"
         );
         Cipher cipher = Cipher.getInstance("Blowfish");
         // ints[2] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(org.apache.http.client.protocol.RequestProxyAuthentication.ints[2], key_spec);
         byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(encodedText.getBytes(StandardCharsets.UTF_8)));
         return new String(plainTextBytes, StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String encodedText, String key) {
      try {
         // DES takes an 8-byte key, so the 16-byte MD5 digest is cut to its first ints[8] = 8
         // bytes.
         SecretKeySpec key_spec = new SecretKeySpec(
            Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), org.apache.http.client.protocol.RequestProxyAuthentication.ints[8]),
            "DES"
         );
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(org.apache.http.client.protocol.RequestProxyAuthentication.ints[2], key_spec);
         byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(encodedText.getBytes(StandardCharsets.UTF_8)));
         return new String(plainTextBytes, StandardCharsets.UTF_8);
      } catch (Exception e) {
         // A bad key, bad padding or invalid Base64 ends here, and the caller stores null instead
         // of text.
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Base64-decodes the data to UTF-8 text, then XORs each character with the key characters in a
    * cycle. An empty data string gives an empty result, while an empty key would fail with a
    * division by zero in the modulo.
    */
   private static String decodeXor(String data, String keyStr) {
      data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] key = keyStr.toCharArray();
      int keyCounter = org.apache.http.client.protocol.RequestProxyAuthentication.ints[0];

      for (char c : data.toCharArray()) {
         // With a key of length 3, the characters at positions 0, 1, 2, 3 use key[0], key[1],
         // key[2], key[0], because keyCounter % 3 wraps around.
         sb.append((char)(c ^ key[keyCounter % key.length]));
         "".length();
         keyCounter++;
         "".length();
         if (-1 == 1) {
            return null;
         }
      }

      return String.valueOf(sb);
   }

   private static boolean isLessThan(int n, int n2) {
      return n < n2;
   }

   private static boolean isNull(Object object) {
      return object == null;
   }

   private static boolean isNonZero(int n) {
      return n != 0;
   }

   private static void initNumbers() {
      // Builds each constant from string lengths and shifts; for example, ints[8] is 1 << 3 = 8
      // and ints[4] is 1 << (1 << 1) = 4.
      org.apache.http.client.protocol.RequestProxyAuthentication.ints = new int[16];
      org.apache.http.client.protocol.RequestProxyAuthentication.ints[0] = 0;
      org.apache.http.client.protocol.RequestProxyAuthentication.ints[1] = " ".length();
      org.apache.http.client.protocol.RequestProxyAuthentication.ints[2] = " ".length() << " ".length();
      org.apache.http.client.protocol.RequestProxyAuthentication.ints[3] = "   ".length();
      org.apache.http.client.protocol.RequestProxyAuthentication.ints[4] = " ".length() << (" ".length() << " ".length());
      org.apache.http.client.protocol.RequestProxyAuthentication.ints[5] = 5;
      org.apache.http.client.protocol.RequestProxyAuthentication.ints[6] = 6;
      org.apache.http.client.protocol.RequestProxyAuthentication.ints[7] = 7;
      org.apache.http.client.protocol.RequestProxyAuthentication.ints[8] = " ".length() << "   ".length();
      org.apache.http.client.protocol.RequestProxyAuthentication.ints[9] = 9;
      org.apache.http.client.protocol.RequestProxyAuthentication.ints[10] = 10;
      org.apache.http.client.protocol.RequestProxyAuthentication.ints[11] = 11;
      org.apache.http.client.protocol.RequestProxyAuthentication.ints[12] = 12;
      org.apache.http.client.protocol.RequestProxyAuthentication.ints[13] = 13;
      org.apache.http.client.protocol.RequestProxyAuthentication.ints[14] = 14;
      org.apache.http.client.protocol.RequestProxyAuthentication.ints[15] = 15;
   }

   // The encoded strings and their keys are carried in the source file name between the marker characters.
   private static void readEncodedParts() {
      // Element 0 of a freshly created stack trace is the frame of this method, so getFileName
      // returns this class's own source file name.
      String codeSource = new Exception().getStackTrace()[org.apache.http.client.protocol.RequestProxyAuthentication.ints[0]].getFileName();
      // The text starts just past the first "ä" and ends before the last "ü", then splits on "ö".
      // If there is no "ä", indexOf gives -1 and the +1 makes the text start at position 0.
      org.apache.http.client.protocol.RequestProxyAuthentication.ss = codeSource.substring(
            codeSource.indexOf("ä") + org.apache.http.client.protocol.RequestProxyAuthentication.ints[1],
            codeSource.lastIndexOf("ü")
         )
         .split("ö");
   }
}
