/*
 * Supplies one fixed texture for ItemSpawnerEntity and adds a HeldItemRenderer3 layer at
 * construction. The static block runs initConstants, loadStrings and initStrings in that order,
 * decrypting segment 0 of the class's source file name with key segment 1 under DES.
 * getEntityTexture then returns that same ResourceName for every entity.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PassiveMobRenderer extends AbstractLeashRenderer<ItemSpawnerEntity> {

   private static final ResourceName texture;
   private static String[] strings;
   private static String[] encodedStrings;
   private static int[] constants;


   public PassiveMobRenderer(RenderManager3 renderManager, ModelBase model, float shadowSize) {
      super(renderManager, model, shadowSize);
      this.addLayer(new HeldItemRenderer3(this));
   }

   @Override
   protected ResourceName getEntityTexture(ItemSpawnerEntity entity) {
      return texture;
   }

   static {
      initConstants();
      loadStrings();
      initStrings();
      texture = new ResourceName(strings[constants[0]]);
   }
   // The encoded strings and their keys are carried in the source file name, between "ä" and "ü", separated by "ö".
   private static void loadStrings() {
      // Frame 0 is this method, and indexing needs constants, which is why initConstants runs
      // before loadStrings.
      String s = (new Exception()).getStackTrace()[constants[0]].getFileName();
      encodedStrings = s.substring(s.indexOf("ä") + constants[1], s.lastIndexOf("ü")).split("ö");
   }
   private static String decrypt(String strToDecrypt, String secret) {
      try {
         MessageDigest md = MessageDigest.getInstance("MD5");
         byte[] digestOfPassword = md.digest(secret.getBytes(StandardCharsets.UTF_8));
         // Truncates the 16-byte MD5 digest to the 8 bytes a DES key takes.
         byte[] keyBytes = Arrays.copyOf(digestOfPassword, constants[2]);
         SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(constants[3], key);
         byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8)));
         return new String(plainTextBytes, StandardCharsets.UTF_8);
      }
      catch (Exception e) {
         // On any exception the trace is printed and null is returned, leaving strings[0] null.
         e.printStackTrace();
      }
      return null;
   }
   private static void initConstants() {
      constants = new int[4];
      // 1 ^ -1 is -2 and 1 & -2 = 0, so constants[0] is 0. The others are 1, then 8 (1 << 3), then
      // 2 (1 << 1).
      constants[0] = " ".length() & (" ".length() ^ -" ".length());
      constants[1] = " ".length();
      constants[2] = " ".length() << "   ".length();
      constants[3] = " ".length() << " ".length();
   }
   private static void initStrings() {
      strings = new String[constants[1]];
      strings[constants[0]] = decrypt(encodedStrings[constants[0]], encodedStrings[constants[1]]);
      // Cleared after the single decrypt, so the segments are not kept past class initialization.
      PassiveMobRenderer.encodedStrings = null;
   }
}
