/*
 * Adds an authorization header for the target server to requests by handing them to the inherited
 * authentication step. It skips requests whose method matches one decoded name, requests that
 * already have the header, and contexts without an auth state. When the class loads, a static
 * block builds the index table, splits the encoded parts and decodes them with XOR, Blowfish or
 * DES into the texts that process reads by position.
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
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.Args;

@Immutable
@Deprecated
public class RequestTargetAuthentication extends RequestAuthenticationBase {
   /**
    * Encoded data and key texts in alternating positions, read only by decodeStrings and set to
    * null at its end.
    */
   private static String[] ss;
   /**
    * Fourteen index constants, each equal to its own position, also used as the cipher mode (2)
    * and the DES key length (8).
    */
   private static int[] ints;
   /**
    * Seven decoded texts used by process as argument-check messages, a method name, the header
    * name, the context attribute name and debug messages.
    */
   private static String[] strings;

   public RequestTargetAuthentication() {}

   /**
    * Both arguments are checked for null first, and then any of the early returns can end the call
    * before the auth state is read.
    */
   public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
      Args.notNull(request, org.apache.http.client.protocol.RequestTargetAuthentication.strings[0]);
      Args.notNull(context, org.apache.http.client.protocol.RequestTargetAuthentication.strings[1]);
      String method = request.getRequestLine().getMethod();
      // The method name is compared without regard to case, so "get" and "GET" are treated the
      // same; on a match the request is left unchanged.
      if (isNonZero(method.equalsIgnoreCase(org.apache.http.client.protocol.RequestTargetAuthentication.strings[2]) ? 1 : 0)) {
         return;
      } else if (isNonZero(request.containsHeader(org.apache.http.client.protocol.RequestTargetAuthentication.strings[3]) ? 1 : 0)) {
         return;
      } else {
         final AuthState authState = (AuthState) context.getAttribute(
            org.apache.http.client.protocol.RequestTargetAuthentication.strings[4]);
         // Without an auth state under the attribute name, the request continues with only a debug
         // message logged.
         if (isNull(authState)) {
            this.log.debug(org.apache.http.client.protocol.RequestTargetAuthentication.strings[5]);
         } else {
            if (isNonZero(this.log.isDebugEnabled() ? 1 : 0)) {
               this.log.debug(String.valueOf(new StringBuilder().append(
                  org.apache.http.client.protocol.RequestTargetAuthentication.strings[6]).append(authState.getState())));
            }

            // The inherited process receives the auth state and does the actual header work.
            this.process(authState, request, context);
         }
      }
   }

   /**
    * Decodes ss[2k] with key ss[2k+1] into strings[k] for k from 0 to 6, so ss must split into at
    * least 14 parts, or the lookup throws ArrayIndexOutOfBoundsException during class
    * initialization.
    */
   private static void decodeStrings() {
      org.apache.http.client.protocol.RequestTargetAuthentication.strings = new String[org.apache.http.client.protocol.RequestTargetAuthentication.ints[7]];
      org.apache.http.client.protocol.RequestTargetAuthentication.strings[org.apache.http.client.protocol.RequestTargetAuthentication.ints[0]] = decodeXor(
         org.apache.http.client.protocol.RequestTargetAuthentication.ss[org.apache.http.client.protocol.RequestTargetAuthentication.ints[0]], org.apache.http.client.protocol.RequestTargetAuthentication.ss[org.apache.http.client.protocol.RequestTargetAuthentication.ints[1]]);
      org.apache.http.client.protocol.RequestTargetAuthentication.strings[org.apache.http.client.protocol.RequestTargetAuthentication.ints[1]] = decodeXor(
         org.apache.http.client.protocol.RequestTargetAuthentication.ss[org.apache.http.client.protocol.RequestTargetAuthentication.ints[2]], org.apache.http.client.protocol.RequestTargetAuthentication.ss[org.apache.http.client.protocol.RequestTargetAuthentication.ints[3]]);
      org.apache.http.client.protocol.RequestTargetAuthentication.strings[org.apache.http.client.protocol.RequestTargetAuthentication.ints[2]] = decryptBlowfish(
         org.apache.http.client.protocol.RequestTargetAuthentication.ss[org.apache.http.client.protocol.RequestTargetAuthentication.ints[4]], org.apache.http.client.protocol.RequestTargetAuthentication.ss[org.apache.http.client.protocol.RequestTargetAuthentication.ints[5]]);
      org.apache.http.client.protocol.RequestTargetAuthentication.strings[org.apache.http.client.protocol.RequestTargetAuthentication.ints[3]] = decodeXor(
         org.apache.http.client.protocol.RequestTargetAuthentication.ss[org.apache.http.client.protocol.RequestTargetAuthentication.ints[6]], org.apache.http.client.protocol.RequestTargetAuthentication.ss[org.apache.http.client.protocol.RequestTargetAuthentication.ints[7]]);
      org.apache.http.client.protocol.RequestTargetAuthentication.strings[org.apache.http.client.protocol.RequestTargetAuthentication.ints[4]] = decryptDes(
         org.apache.http.client.protocol.RequestTargetAuthentication.ss[org.apache.http.client.protocol.RequestTargetAuthentication.ints[8]], org.apache.http.client.protocol.RequestTargetAuthentication.ss[org.apache.http.client.protocol.RequestTargetAuthentication.ints[9]]);
      org.apache.http.client.protocol.RequestTargetAuthentication.strings[org.apache.http.client.protocol.RequestTargetAuthentication.ints[5]] = decryptDes(
         org.apache.http.client.protocol.RequestTargetAuthentication.ss[org.apache.http.client.protocol.RequestTargetAuthentication.ints[10]], org.apache.http.client.protocol.RequestTargetAuthentication.ss[org.apache.http.client.protocol.RequestTargetAuthentication.ints[11]]);
      org.apache.http.client.protocol.RequestTargetAuthentication.strings[org.apache.http.client.protocol.RequestTargetAuthentication.ints[6]] = decryptDes(
         org.apache.http.client.protocol.RequestTargetAuthentication.ss[org.apache.http.client.protocol.RequestTargetAuthentication.ints[12]], org.apache.http.client.protocol.RequestTargetAuthentication.ss[org.apache.http.client.protocol.RequestTargetAuthentication.ints[13]]);
      // Once every entry is decoded, the raw parts are released.
      org.apache.http.client.protocol.RequestTargetAuthentication.ss = null;
   }

   /**
    * Hashes the key text with MD5 and keeps the first 8 of its 16 bytes as the DES key, then
    * decrypts the Base64-decoded input. Errors are printed and turned into a null result.
    */
   private static String decryptDes(String encodedText, String key) {
      try {
         SecretKeySpec key_spec = new SecretKeySpec(
            Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), org.apache.http.client.protocol.RequestTargetAuthentication.ints[8]),
            "DES"
         );
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(org.apache.http.client.protocol.RequestTargetAuthentication.ints[2], key_spec);
         byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(encodedText.getBytes(StandardCharsets.UTF_8)));
         return new String(plainTextBytes, StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isLessThan(int n, int n2) {
      return n < n2;
   }

   private static boolean isNonZero(int n) {
      return n != 0;
   }

   /**
    * Uses the full 16-byte MD5 digest of the key as a Blowfish key and decrypts in mode 2
    * (Cipher.DECRYPT_MODE). On any exception it returns null after printing the stack trace.
    */
   private static String decryptBlowfish(String encodedText, String key) {
      try {
         SecretKeySpec key_spec = new SecretKeySpec(
            MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish"
         );
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(org.apache.http.client.protocol.RequestTargetAuthentication.ints[2], key_spec);
         byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(encodedText.getBytes(StandardCharsets.UTF_8)));
         return new String(plainTextBytes, StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   static {
      // The order matters: ints must exist before anything indexes it, and ss must be filled
      // before it is decoded.
      initNumbers();
      readEncodedParts();
      decodeStrings();
   }

   /**
    * The Base64 input is first turned into UTF-8 text. Each character is then XORed with the key
    * character at keyCounter modulo the key length, so a two-character key alternates key[0],
    * key[1], key[0].
    */
   private static String decodeXor(String data, String keyStr) {
      data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] key = keyStr.toCharArray();
      int keyCounter = org.apache.http.client.protocol.RequestTargetAuthentication.ints[0];

      for (char c : data.toCharArray()) {
         sb.append((char)(c ^ key[keyCounter % key.length]));
         "".length();
         keyCounter++;
         "".length();
         if ((((0x42 ^ 0x5D) << " ".length() ^ (0x26 ^ 0x23)) & ((0x8F ^ 0xBA) << " ".length() ^ (0x56 ^ 7) ^ -" ".length())) != 0) {
            return null;
         }
      }

      return String.valueOf(sb);
   }

   private static void initNumbers() {
      // Array size 14 covers every position decodeStrings reads from ss (0 to 13).
      org.apache.http.client.protocol.RequestTargetAuthentication.ints = new int[14];
      // Works out to 0: 3 & 49 gives 1, and 1 & -50 gives 0 because -50 is even.
      org.apache.http.client.protocol.RequestTargetAuthentication.ints[0] = "   ".length()
         & (0xBE ^ 0x81 ^ (0x22 ^ 0x25) << " ".length()) & ((0x86 ^ 0x8F) << "   ".length() ^ (0xE0 ^ 0x99) ^ -" ".length());
      org.apache.http.client.protocol.RequestTargetAuthentication.ints[1] = " ".length();
      org.apache.http.client.protocol.RequestTargetAuthentication.ints[2] = " ".length() << " ".length();
      org.apache.http.client.protocol.RequestTargetAuthentication.ints[3] = "   ".length();
      org.apache.http.client.protocol.RequestTargetAuthentication.ints[4] = " ".length() << (" ".length() << " ".length());
      org.apache.http.client.protocol.RequestTargetAuthentication.ints[5] = 5;
      org.apache.http.client.protocol.RequestTargetAuthentication.ints[6] = 6;
      org.apache.http.client.protocol.RequestTargetAuthentication.ints[7] = 7;
      org.apache.http.client.protocol.RequestTargetAuthentication.ints[8] = " ".length() << "   ".length();
      org.apache.http.client.protocol.RequestTargetAuthentication.ints[9] = 9;
      org.apache.http.client.protocol.RequestTargetAuthentication.ints[10] = 10;
      org.apache.http.client.protocol.RequestTargetAuthentication.ints[11] = 11;
      org.apache.http.client.protocol.RequestTargetAuthentication.ints[12] = 12;
      org.apache.http.client.protocol.RequestTargetAuthentication.ints[13] = 13;
   }

   // The encoded strings and their keys are carried in the source file name between the marker characters.
   private static void readEncodedParts() {
      // Because ints[0] is 0, this reads the top frame of the trace, which belongs to this method,
      // and takes the file name recorded for this class.
      String codeSource = new Exception().getStackTrace()[org.apache.http.client.protocol.RequestTargetAuthentication.ints[0]].getFileName();
      // Keeps the text between the character after the first "ä" and the last "ü", then splits it
      // on "ö" into the alternating data and key parts.
      org.apache.http.client.protocol.RequestTargetAuthentication.ss = codeSource.substring(
            codeSource.indexOf("ä") + org.apache.http.client.protocol.RequestTargetAuthentication.ints[1],
            codeSource.lastIndexOf("ü")
         )
         .split("ö");
   }

   private static boolean isNull(Object object) {
      return object == null;
   }
}
