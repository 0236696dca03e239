/*
 * Renders a WanderingMob through the leash-renderer base with a SegmentedSerpentModel and 0.5
 * passed to the base. Its texture path is decrypted once in the static block with Blowfish, from
 * an encrypted text and a key cut from the source file name. Every instance returns that same
 * ResourceName.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class LivingShadowRenderer extends AbstractLeashRenderer<WanderingMob> {
   private static final ResourceName texture;
   private static int[] intConstants;
   private static String[] encodedStrings;
   private static String[] decodedStrings;

   @Override
   protected ResourceName getEntityTexture(WanderingMob mob) {
      return texture;
   }

   static {
      // These must run in this order: the later steps index intConstants, and decodeStrings reads
      // the parts loadStringData produced.
      initIntConstants();
      loadStringData();
      decodeStrings();
      texture = new ResourceName(decodedStrings[intConstants[0]]);
   }

   private static void initIntConstants() {
      intConstants = new int[3];
      // Shift binds tighter than &, so this is 2 & ~2, which is 0; slot 2 holds the value of
      // Cipher.DECRYPT_MODE.
      intConstants[0] = 1 << 1 & ~(1 << 1);
      intConstants[1] = 1;
      intConstants[2] = 1 << 1;
   }

   private static void decodeStrings() {
      decodedStrings = new String[intConstants[1]];
      decodedStrings[intConstants[0]] = decryptBlowfish(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
      encodedStrings = null;
   }

   // Decrypts a Base64 string with a Blowfish key taken from the MD5 digest of the key string.
   private static String decryptBlowfish(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public LivingShadowRenderer(RenderManager3 renderManager) {
      super(renderManager, new SegmentedSerpentModel(), 0.5F);
   }

   // The encrypted string and its key are read from this class's source file name.
   private static void loadStringData() {
      String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
      // Frame 0 is this method; the text after the first "ä" and before the last "ü" is split on
      // "ö" into the text and its key.
      encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
   }
}
