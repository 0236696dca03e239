/*
 * Holds the client-side value of one shader uniform and pushes it to the GL through GlCompat. A
 * binding is built with a type code that picks an int buffer (codes 0–3) or a float buffer (codes
 * 4 and up; 8–10 are matrices). The setters write into that buffer and call markDirty, which also
 * notifies the shared RenderContext. Later, upload dispatches on the type to the matching GlCompat
 * call at the location given by setLocation. Log text and the names that typeFromName compares
 * against come from a string table built once in the static initializer.
 */
package unnamed;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.BufferUtils;
import org.lwjgl.util.vector.Matrix4f;

public class UniformBinding {

   private final String name;
   /**
    * Holds the length passed to the constructor, which sizes the buffer and is the minimum array
    * length setFloatArray accepts.
    */
   private final int index;
   private int location;
   private final int type;
   /**
    * Exactly one of the two buffers is non-null, chosen by type in the constructor.
    */
   private final IntBuffer intBuffer;
   private final FloatBuffer floatBuffer;
   /**
    * Set by markDirty on every change and cleared by upload.
    */
   private boolean dirty;
   /**
    * Optional; when present it is told about every change made through markDirty.
    */
   private final RenderContext listener;
   private static final Logger LOGGER;

   /**
    * Lookup table of small ints read in place of literals throughout the class, so
    * initIntConstants must fill it before anything else runs.
    */
   private static int[] intConstants;

   /**
    * Text table of 18 entries filled by initStrings; an entry is null if its decoding failed.
    */
   private static String[] strings;

   /**
    * Pieces read by initStrings, then set to null once it is done with them.
    */
   private static String[] splitKeys;

   static {
      // Order matters: every later step reads intConstants, and loadSplitKeys must run before
      // initStrings, which reads splitKeys and then clears it.
      initIntConstants();
      loadSplitKeys();
      initStrings();
      LOGGER = LogManager.getLogger();
   }

   private static void initIntConstants() {
      intConstants = new int[29];
      intConstants[0] = 3;
      intConstants[1] = -1;
      intConstants[2] = 1;
      intConstants[3] = 0;
      intConstants[4] = 4;
      intConstants[5] = 2;
      intConstants[6] = 8;
      intConstants[7] = 9;
      intConstants[8] = 5;
      intConstants[9] = 10;
      intConstants[10] = 6;
      intConstants[11] = 7;
      intConstants[12] = 11;
      intConstants[13] = 12;
      intConstants[14] = 13;
      intConstants[15] = 14;
      intConstants[16] = 15;
      intConstants[17] = 16;
      intConstants[18] = 17;
      intConstants[19] = 18;
      intConstants[20] = 19;
      intConstants[21] = 20;
      intConstants[22] = 21;
      intConstants[23] = 22;
      intConstants[24] = 23;
      intConstants[25] = 24;
      intConstants[26] = 25;
      intConstants[27] = 26;
      intConstants[28] = 27;
   }

   /**
    * Comparison and null-check helpers that stand in for plain operators in the conditions below.
    */
   private static boolean isAtMost(int a, int b) {
      return a <= b;
   }

   private static boolean isAtLeast(int a, int b) {
      return a >= b;
   }

   private static boolean isNonZero(int a) {
      return a != 0;
   }

   private static boolean isZero(int a) {
      return a == 0;
   }

   private static boolean isLessThan(int a, int b) {
      return a < b;
   }

   private static boolean isNonNegative(int a) {
      return a >= 0;
   }

   private static boolean isNotNull(Object it) {
      return it != null;
   }

   public UniformBinding(String name, int type, int length, RenderContext listener) {
      this.name = name;
      this.index = length;
      this.type = type;
      this.listener = listener;

      // Types up to 3 get an int buffer and all others a float buffer, so a setter of the other
      // kind would reach the null buffer.
      if (isAtMost(type, intConstants[0])) {
         intBuffer = BufferUtils.createIntBuffer(length);
         floatBuffer = null;
      } else {
         intBuffer = null;
         floatBuffer = BufferUtils.createFloatBuffer(length);
      }

      // -1 marks a location not yet set by setLocation.
      location = intConstants[1];

      // A new binding starts dirty and notifies the listener at once.
      markDirty();
   }

   public void setLocation(int loc) {
      this.location = loc;
   }

   public String getName() {
      return name;
   }

   /**
    * Returns a type code by comparing the name with string-table entries. Two exact matches give 0
    * or 4. A name with the prefix at strings[2] gives 8, 9 or 10 depending on its suffix. Anything
    * else, including that prefix with no known suffix, stays -1.
    */
   public static int typeFromName(String name) {
      int type = intConstants[1];

      if (isNonZero(name.equals(strings[0]) ? 1 : 0)) {
         type = intConstants[3];
      }  else if (isNonZero(name.equals(strings[1]) ? 1 : 0)) {
         type = intConstants[4];
      }
      else if (isNonZero(name.startsWith(strings[2]) ? 1 : 0)) {
         if (isNonZero(name.endsWith(strings[3]) ? 1 : 0))
            type = intConstants[6];
         else if (isNonZero(name.endsWith(strings[4]) ? 1 : 0))
            type = intConstants[7];
         else if (isNonZero(name.endsWith(strings[5]) ? 1 : 0))
            type = intConstants[9];
      }

      return type;
   }

   /**
    * Writes only as many components as the type holds, using absolute puts that leave position at
    * 0. For example, type 1 passes the first two tests, stores a and b at indices 0 and 1, and
    * ignores c and d.
    */
   public void setIntVec4(int a, int b, int c, int d) {
      intBuffer.position(intConstants[3]);
      if (isNonNegative(type)) {
         intBuffer.put(intConstants[3], a);
      }
      if (isAtLeast(type, intConstants[2])) {
         intBuffer.put(intConstants[2], b);
      }
      if (isAtLeast(type, intConstants[5])) {
         intBuffer.put(intConstants[5], c);
      }
      if (isAtLeast(type, intConstants[0])) {
         intBuffer.put(intConstants[0], d);
      }

      markDirty();
   }

   public void setFloat(float a) {
      floatBuffer.position(intConstants[3]);
      floatBuffer.put(intConstants[3], a);
      markDirty();
   }

   public void setVec2(float a, float b)  {
      floatBuffer.position(intConstants[3]);
      floatBuffer.put(intConstants[3], a);
      floatBuffer.put(intConstants[2], b);
      markDirty();
   }

   public void setComponents(float a, float b, float c) {
      floatBuffer.position(intConstants[3]);
      floatBuffer.put(intConstants[3], a);
      floatBuffer.put(intConstants[2], b);
      floatBuffer.put(intConstants[5], c);
      markDirty();
   }

   /**
    * Uses the same gating as setIntVec4, shifted by four. Type 6 stores a, b and c at indices 0–2,
    * and any matrix type (8 and up) passes all four tests.
    */
   public void setComponents(float a, float b, float c, float d) {
      floatBuffer.position(intConstants[3]);
      if (isAtLeast(type, intConstants[4])) {
         floatBuffer.put(intConstants[3], a);
      }
      if (isAtLeast(type, intConstants[8])) {
         floatBuffer.put(intConstants[2], b);
      }
      if(isAtLeast(type, intConstants[10])) {
         floatBuffer.put(intConstants[5], c);
      }
      if (isAtLeast(type, intConstants[11])) {
         floatBuffer.put(intConstants[0], d);
      }
      markDirty();
   }

   /**
    * Unlike the other setters this uses relative puts, so flip is needed to rewind position to 0
    * and set the limit to 4 before upload reads the buffer.
    */
   public void setVec4(float a, float b, float c, float d) {
      floatBuffer.position(intConstants[3]);
      floatBuffer.put(a);
      floatBuffer.put(b);
      floatBuffer.put(c);
      floatBuffer.put(d);
      floatBuffer.flip();
      markDirty();
   }

   /**
    * Stores the sixteen arguments at indices 0 to 15 in argument order, so the buffer must hold at
    * least 16 floats.
    */
   public void setMatrixValues(float m00, float m01, float m02, float m03, float m10, float m11, float m12, float m13, float m20, float m21, float m22, float m23, float m30, float m31, float m32, float m33) {
      floatBuffer.position(intConstants[3]);
      floatBuffer.put(intConstants[3], m00);
      floatBuffer.put(intConstants[2], m01);
      floatBuffer.put(intConstants[5], m02);
      floatBuffer.put(intConstants[0], m03);
      floatBuffer.put(intConstants[4], m10);
      floatBuffer.put(intConstants[8], m11);
      floatBuffer.put(intConstants[10], m12);
      floatBuffer.put(intConstants[11], m13);
      floatBuffer.put(intConstants[6], m20);
      floatBuffer.put(intConstants[7], m21);
      floatBuffer.put(intConstants[9], m22);
      floatBuffer.put(intConstants[12], m23);
      floatBuffer.put(intConstants[13], m30);
      floatBuffer.put(intConstants[14], m31);
      floatBuffer.put(intConstants[15], m32);
      floatBuffer.put(intConstants[16], m33);
      markDirty();
   }

   public void setMatrix4f(Matrix4f mat4) {
      setMatrixValues(mat4.m00, mat4.m01, mat4.m02, mat4.m03, mat4.m10, mat4.m11, mat4.m12, mat4.m13, mat4.m20, mat4.m21, mat4.m22, mat4.m23, mat4.m30, mat4.m31, mat4.m32, mat4.m33);
   }

   public void setFloatArray(float[] floats) {
      // Rejects an array shorter than index with a warning and no change; with index 16, a
      // 9-element array is logged and ignored. An array longer than the buffer makes the relative
      // put throw BufferOverflowException.
      if (isLessThan(floats.length, index)) {
         LOGGER.warn(String.valueOf(new StringBuilder().append(strings[6]).append(index).append(strings[7]).append(floats.length).append(strings[8])));
         return;
      }
      floatBuffer.position(intConstants[3]);
      floatBuffer.put(floats);
      // Rewinds after the relative put so upload reads from the start.
      floatBuffer.position(intConstants[3]);
      markDirty();
   }

   public void upload() {
      if (isZero(dirty ? 1 : 0)) {
      }

      // The constant read here is 0, so this clears the flag before the GL call.
      dirty = intConstants[3] != 0;

      // Dispatches by type range: up to 3 goes to updateInt, 4–7 to updateFloat, 8–10 to
      // updateBoolean, and anything above 10 to a warning. A type of -1 from typeFromName takes
      // the int branch and reaches its default warning.
      if (isAtMost(type, intConstants[0])) {
         updateInt();
      } else if (isAtMost(type, intConstants[11])) {
         updateFloat();
      } else if (isAtMost(type, intConstants[9])){
         updateBoolean();
      } else {
         LOGGER.warn(String.valueOf(new StringBuilder().append(strings[9]).append(type).append(strings[10]).append(strings[11])));
      }
   }

   private void updateInt() {
      switch (type) {
         case 0: GlCompat.setUniform1Int(location, intBuffer); break;
         case 1: GlCompat.glUniform2(location, intBuffer); break;
         case 2: GlCompat.setUniform3Int(location, intBuffer); break;
         case 3: GlCompat.setUniform4Int(location, intBuffer); break;
         default: LOGGER.warn(String.valueOf(new StringBuilder().append(strings[12]).append(index).append(strings[13]).append(strings[14]))); break;
      }
   }

   private void updateFloat() {
      switch (type) {
         case 4: GlCompat.glUniform1(location, floatBuffer); break;
         case 5: GlCompat.setUniform2Float(location, floatBuffer); break;
         case 6: GlCompat.setUniform3Float(location, floatBuffer); break;
         case 7: GlCompat.glUniform4(location, floatBuffer); break;
         default: LOGGER.warn(String.valueOf(new StringBuilder().append(strings[15]).append(index).append(strings[16]).append(strings[17]))); break;
      }
   }

   private void updateBoolean() {
      switch (type) {
         // All three matrix sizes pass true as the second argument.
         case 8: GlCompat.glUniformMatrix2(location, intConstants[2] != 0, floatBuffer); break;
         case 9: GlCompat.setUniformMatrix3(location, intConstants[2] != 0, floatBuffer); break;
         case 10: GlCompat.glUniformMatrix4(location, intConstants[2] != 0, floatBuffer); break;
      }
   }

   private void markDirty() {
      // The constant read is 1, so this sets dirty to true.
      dirty = intConstants[2] != 0;
      if (isNotNull(listener))
         listener.markDirty();
   }

   // the encoded string table is taken from this class's source file name
   private static void loadSplitKeys() {
      // Frame 0 of a freshly created exception is this method itself, so getFileName gives the
      // source file name of this class.
      String filePath = new Exception().getStackTrace()[intConstants[3]].getFileName();

      int startIndex = filePath.indexOf("");
      int endIndex = filePath.lastIndexOf("");

      // Keeps the text from one character past the first delimiter up to the last one, and splits
      // it into the pieces that initStrings reads.
      String extractedString = filePath.substring(startIndex + intConstants[2], endIndex);

      splitKeys = extractedString.split("");
   }

   private static void initStrings() {
      // Entries 0 to 13 each come from a consecutive pair of pieces (0 and 1, 2 and 3, up to 26
      // and 27), so at least 28 pieces are needed. Each pair is passed to one of three decoding
      // routines. Entries 14 to 17 come from literal arguments instead.
      strings = new String[intConstants[19]];
      strings[intConstants[3]] = decryptDes(splitKeys[intConstants[3]], splitKeys[intConstants[2]]);
      strings[intConstants[2]] = xorDecode(splitKeys[intConstants[5]], splitKeys[intConstants[0]]);
      strings[intConstants[5]] = xorDecode(splitKeys[intConstants[4]], splitKeys[intConstants[8]]);
      strings[intConstants[0]] = decryptDes(splitKeys[intConstants[10]], splitKeys[intConstants[11]]);
      strings[intConstants[4]] = decryptDes(splitKeys[intConstants[6]], splitKeys[intConstants[7]]);
      strings[intConstants[8]] = xorDecode(splitKeys[intConstants[9]], splitKeys[intConstants[12]]);
      strings[intConstants[10]] = decryptDes(splitKeys[intConstants[13]], splitKeys[intConstants[14]]);
      strings[intConstants[11]] = decryptCipher(splitKeys[intConstants[15]], splitKeys[intConstants[16]]);
      strings[intConstants[6]] = xorDecode(splitKeys[intConstants[17]], splitKeys[intConstants[18]]);
      strings[intConstants[7]] = decryptCipher(splitKeys[intConstants[19]], splitKeys[intConstants[20]]);
      strings[intConstants[9]] = decryptCipher(splitKeys[intConstants[21]], splitKeys[intConstants[22]]);
      strings[intConstants[12]] = decryptCipher(splitKeys[intConstants[23]], splitKeys[intConstants[24]]);
      strings[intConstants[13]] = decryptCipher(splitKeys[intConstants[25]], splitKeys[intConstants[26]]);
      strings[intConstants[14]] = xorDecode(splitKeys[intConstants[27]], splitKeys[intConstants[28]]);

      strings[intConstants[15]] = decryptCipher("", "");
      strings[intConstants[16]] = decryptDes("", "");
      strings[intConstants[17]] = xorDecode("", "");
      strings[intConstants[18]] = xorDecode("", "");

      splitKeys = null;
   }

   /**
    * Base64-decodes the input, reads the bytes as UTF-8, and XORs each character with the key
    * character at the same position modulo the key length. With a 3-character key, the fourth
    * character reuses keyChars[0].
    */
   private static String xorDecode(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder decoded = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[3];

      for (char c : encoded.toCharArray()) {
         decoded.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
      }
      return String.valueOf(decoded);
   }

   private static String decryptCipher(String encoded, String key) {
      try {
         // The key bytes are the digest of the key text. Mode 2 is Cipher.DECRYPT_MODE, and the
         // decrypted bytes are read as UTF-8. Any exception is printed and the method returns
         // null.
         SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(intConstants[5], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }

   private static String decryptDes(String encoded, String key) {
      try {
         // Same flow as decryptCipher, but the digest is cut to its first 8 bytes, the key size
         // DES takes.
         SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[6]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[5], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }

}
