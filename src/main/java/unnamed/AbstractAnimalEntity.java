/*
 * Supplies an abstract breedable creature whose death, ambient and hurt sound names are worked out
 * once, at class load, from text held in the class's own file name. The static block runs three
 * steps in a fixed order: initConstants fills the integer table every other member indexes into,
 * initFileStrings cuts the file name into parts, and initStrings turns pairs of parts into sound
 * names and then drops the parts. After that, the sound getters, group size and breeding check
 * only read these static tables, so all instances share them.
 */
package unnamed;

import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class AbstractAnimalEntity extends Creature implements Breedable {
   private static int[] intConstants;
   private static String[] encodedParts;
   private static String[] decodedStrings;

   // The encoded string parts are carried in the source file name.
   private static void initFileStrings() {
      String fileName = (new Exception()).getStackTrace()[intConstants[0]].getFileName();
      // Adding intConstants[1], which is 1, skips the "ä" marker itself, and the text runs up to
      // but not including the last "ü" before it is split on "ö"; a name such as "xäAöBöCüy" gives
      // the parts A, B and C.
      encodedParts = (fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü"))).split("ö");
   }

   private static void initStrings() {
      // Three slots (intConstants[4] is 3), one for each sound getter.
      decodedStrings = new String[intConstants[4]];
      // The death-sound slot comes from the XOR decoder, while the ambient and hurt slots use DES,
      // and each call takes a payload part followed by its key part.
      decodedStrings[intConstants[0]] = decodeXor(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
      decodedStrings[intConstants[1]] = decodeDES(encodedParts[intConstants[2]], encodedParts[intConstants[4]]);
      decodedStrings[intConstants[2]] = decodeDES(encodedParts[intConstants[5]], encodedParts[intConstants[6]]);
      // The parts are dropped once used, so initStrings works only after initFileStrings and only
      // once, since a second call would index a null array.
      encodedParts = null;
   }

   @Override
   protected String getHurtSound() {
      return decodedStrings[intConstants[2]];
   }

   public AbstractAnimalEntity(World world) {
      super(world);
   }

   // Decrypts a Base64 DES payload with a key derived from the MD5 of the given key text.
   private static String decodeDES(String encoded, String key) {
      try {
         // MD5 yields 16 bytes, and copyOf keeps the first 8 (intConstants[7] is 1<<3), the length
         // a DES key takes.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[7]), "DES");
         Cipher decipher = Cipher.getInstance("DES");
         // Mode 2 is Cipher.DECRYPT_MODE.
         decipher.init(intConstants[2], keySpec);
         return new String(decipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Bad Base64, a wrong key or a padding error is printed and turned into null, so the
         // matching sound getter returns null instead of class loading failing.
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isLessThan(int x, int y) {
      return x < y;
   }

   /**
    * The empty body drops movement requests, and the superclass movement is not called.
    */
   @Override
   public void travel(float strafe, float forward) {
   }

   @Override
   protected String getAmbientSound() {
      return decodedStrings[intConstants[1]];
   }

   private static void initConstants() {
      // Eight entries serve as array indexes, key length and cipher mode; entries 1, 2, 4, 5 and 7
      // evaluate to 1, 2, 3, 4 and 8.
      intConstants = new int[8];
      intConstants[0] = (142 ^ 191 ^ (3 ^ 12) << (" ".length()<<" ".length()))<<(" ".length()<<" ".length()) & (((181 ^ 158)<<" ".length() ^ (240 ^ 171))<<(" ".length()<<" ".length()) ^ -" ".length());
      intConstants[1] = " ".length();
      intConstants[2] = " ".length()<<" ".length();
      intConstants[3] = ((108 ^ 125)<<"   ".length() ^ 55 + 20 - 56 + 116)<<"   ".length();
      intConstants[4] = "   ".length();
      intConstants[5] = " ".length()<<" ".length()<<" ".length();
      intConstants[6] = 53 + 115 - 65 + 80 ^ (253 ^ 164)<<" ".length();
      intConstants[7] = " ".length()<<"   ".length();
   }

   @Override
   public int getMaxGroupSize() {
      return intConstants[3];
   }

   @Override
   protected boolean canBreed() {
      // The result is fixed for the whole class by the first table entry.
      return intConstants[0] != 0;
   }

   static {
      // Order matters: both later steps index into intConstants, and initStrings uses up what
      // initFileStrings produced.
      initConstants();
      initFileStrings();
      initStrings();
   }

   @Override
   protected String getDeathSound() {
      return decodedStrings[intConstants[0]];
   }

   // Decodes Base64 text and XORs it with the repeating key.
   private static String decodeXor(String encoded, String key) {
      // The Base64 bytes are read back as UTF-8 text, so the XOR works on chars rather than raw
      // bytes.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyBuffer = key.toCharArray();
      int keyLength = intConstants[0];
      char[] encodedBuffer = encoded.toCharArray();
      int length = encodedBuffer.length;

      for(int index = intConstants[0]; isLessThan(index, length); ++index) {
         char c = encodedBuffer[index];
         // The key position wraps by modulo, so with a 3-char key and the counter at 4, key char 1
         // is used.
         builder.append((char)(c ^ keyBuffer[keyLength % keyBuffer.length]));
         ++keyLength;
      }

      return String.valueOf(builder);
   }
}
