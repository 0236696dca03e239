/*
 * Sends HTTP requests for one HttpPipelineConnection on its own thread. run opens a socket through
 * the connection's proxy and stores it on the connection, then loops: it takes the next request,
 * writes the request line, headers, separator and raw body, and reports the request as sent. An
 * interrupt ends the thread quietly, and any other error goes to onExceptionSend. The joining
 * text, the thread name and the charset all come from a static string table. Class initialization
 * builds an index table, reads encoded pairs from the stack trace's file name, and decodes each
 * pair by XOR, Blowfish or DES.
 */
package optifine;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HttpPipelineSender extends Thread {
   /**
    * Input pairs for initStrings, each an encoded text followed by its key; set to null once
    * decoding finishes.
    */
   private static String[] encodedStrings;
   private static final String CRLF;
   private HttpPipelineConnection httpPipelineConnection = null;
   private static Charset ASCII;
   /**
    * Decoded table with nine slots, 0 to 8, read by the constructor, writeRequest and the static
    * block.
    */
   private static String[] strings;
   /**
    * Every other static method indexes through this table, so it must be filled first. Entries 0
    * to 2 equal their index, entry 3 is the timeout, and from entry 4 on each holds its index
    * minus one.
    */
   private static int[] intConstants;

   private static boolean isZero(int value) {
      return value == 0;
   }

   // Base64-decodes the input, then XORs it with the repeating key.
   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      // Both counters start at 0 and rise together. With a key of length 3, the char at position 4
      // is XORed with keyChars[4 % 3], that is keyChars[1].
      int keyIndex = intConstants[0];
      char[] chars;
      int length = (chars = encoded.toCharArray()).length;
      int index = intConstants[0];

      while(isLessThan(index, length)) {
         char ch = chars[index];
         result.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
         ++index;
      }

      return String.valueOf(result);
   }

   private static void initStrings() {
      // The nine slots 0 to 8 are filled in order, reading encodedStrings as pairs 0-1, 2-3 and so
      // on up to 16-17; entry 3 of intConstants is never used as an index here.
      strings = new String[intConstants[10]];
      strings[intConstants[0]] = decryptBlowfish(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
      strings[intConstants[1]] = decodeXor(encodedStrings[intConstants[2]], encodedStrings[intConstants[4]]);
      strings[intConstants[2]] = decryptBlowfish(encodedStrings[intConstants[5]], encodedStrings[intConstants[6]]);
      strings[intConstants[4]] = decryptDes(encodedStrings[intConstants[7]], encodedStrings[intConstants[8]]);
      strings[intConstants[5]] = decodeXor(encodedStrings[intConstants[9]], encodedStrings[intConstants[10]]);
      strings[intConstants[6]] = decryptBlowfish(encodedStrings[intConstants[11]], encodedStrings[intConstants[12]]);
      strings[intConstants[7]] = decodeXor(encodedStrings[intConstants[13]], encodedStrings[intConstants[14]]);
      strings[intConstants[8]] = decodeXor(encodedStrings[intConstants[15]], encodedStrings[intConstants[16]]);
      strings[intConstants[9]] = decryptDes(encodedStrings[intConstants[17]], encodedStrings[intConstants[18]]);
      // After this, a second call would throw NullPointerException, so the table is built exactly
      // once.
      encodedStrings = null;
   }

   private static String decryptDes(String encoded, String key) {
      try {
         // MD5 yields 16 bytes but a DES key is 8, so the digest is cut to intConstants[9] = 8.
         // Mode intConstants[2] = 2 is Cipher.DECRYPT_MODE.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[2], keySpec);
         String decrypted = new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         return decrypted;
      } catch (Exception e) {
         e.printStackTrace();
         // A failure leaves a null slot instead of throwing, so the static block goes on.
         return null;
      }
   }

   private static String decryptBlowfish(String encoded, String key) {
      try {
         // Unlike decryptDes, the full 16-byte MD5 digest is the key.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public HttpPipelineSender(HttpPipelineConnection httpPipelineConnection) {
      // Class initialization has already filled the table before any instance exists, so slot 2 is
      // ready here.
      super(strings[intConstants[2]]);
      this.httpPipelineConnection = httpPipelineConnection;
   }

   @Override
   public void run() {
      HttpPipelineRequest pipelineRequest = null;

      try {
         // Runs once per thread; a failure here reaches the generic catch with pipelineRequest
         // still null.
         this.connect();

         while(!Thread.interrupted()) {
            pipelineRequest = this.httpPipelineConnection.getNextRequestSend();
            HttpRequest httpRequest = pipelineRequest.getHttpRequest();
            OutputStream outputStream = this.httpPipelineConnection.getOutputStream();
            // The output stream is fetched again for each request rather than cached.
            this.writeRequest(httpRequest, outputStream);
            // Called only after writeRequest has flushed the whole request.
            this.httpPipelineConnection.onRequestSent(pipelineRequest);
         }
      } catch (InterruptedException e) {
         return;
      } catch (Exception e) {
         // pipelineRequest is the most recently fetched request, or null if none was fetched.
         this.httpPipelineConnection.onExceptionSend(pipelineRequest, e);
      }

   }

   private void writeRequest(HttpRequest httpRequest, OutputStream outputStream) throws IOException {
      // The request line is the method, file and HTTP version text, joined by slots 3, 4 and 5.
      write(outputStream, String.valueOf((new StringBuilder(String.valueOf(httpRequest.getMethod()))).append(strings[intConstants[4]]).append(httpRequest.getFile()).append(strings[intConstants[5]]).append(httpRequest.getHttp()).append(strings[intConstants[6]])));
      Map<String, String> headers = httpRequest.getHeaders();
      Iterator iterator = headers.keySet().iterator();

      // Loops while hasNext is true; each header becomes name, slot 6, value, slot 7.
      while(!isZero(iterator.hasNext() ? 1 : 0)) {
         String name = (String)iterator.next();
         String value = httpRequest.getHeaders().get(name);
         write(outputStream, String.valueOf((new StringBuilder(String.valueOf(name))).append(strings[intConstants[7]]).append(value).append(strings[intConstants[8]])));
      }

      // Slot 8 closes the header block before the body.
      write(outputStream, strings[intConstants[9]]);
      // The body follows the headers.
      byte[] body = httpRequest.getBody();
      // The body bytes go out as they are, without the charset.
      outputStream.write(body);
      outputStream.flush();
   }

   private void write(OutputStream outputStream, String text) throws IOException {
      // The charset is the one named by slot 1, set in the static block.
      byte[] bytes = text.getBytes(ASCII);
      outputStream.write(bytes);
   }

   private static boolean isLessThan(int first, int second) {
      return first < second;
   }

   private void connect() throws IOException {
      String host = this.httpPipelineConnection.getHost();
      int port = this.httpPipelineConnection.getPort();
      Proxy proxy = this.httpPipelineConnection.getProxy();
      Socket socket = new Socket(proxy);
      InetSocketAddress address = new InetSocketAddress(host, port);
      // The socket reaches the connection only if connect succeeds; a timeout or refusal throws
      // IOException into run.
      socket.connect(address, intConstants[3]);
      this.httpPipelineConnection.setSocket(socket);
   }

   private static void 初始化int陣列() {
      intConstants = new int[19];
      intConstants[0] = 0;
      intConstants[1] = 1;
      intConstants[2] = 2;
      // connect timeout in milliseconds
      intConstants[3] = 5000;
      intConstants[4] = 3;
      intConstants[5] = 4;
      intConstants[6] = 5;
      intConstants[7] = 6;
      intConstants[8] = 7;
      intConstants[9] = 8;
      intConstants[10] = 9;
      intConstants[11] = 10;
      intConstants[12] = 11;
      intConstants[13] = 12;
      intConstants[14] = 13;
      intConstants[15] = 14;
      intConstants[16] = 15;
      intConstants[17] = 16;
      intConstants[18] = 17;
   }

   // The encoded strings are stored in the source file name, between the first 'ä' and the last 'ü', separated by 'ö'.
   private static void loadEncodedStrings() {
      // Element 0 is this method's own frame, so the name is the one recorded for this class.
      String fileName = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
      encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
   }

   static {
      // The order matters: integers first, then the encoded pairs, then decoding, then the fields
      // that read from the table.
      初始化int陣列();
      loadEncodedStrings();
      initStrings();
      CRLF = strings[intConstants[0]];
      ASCII = Charset.forName(strings[intConstants[1]]);
   }
}
