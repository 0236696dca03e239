/*
 * Renders a TamedCreature with one fixed texture, a HeldItemRenderer2 layer and an armor layer
 * built from ModelArms. The texture path is decrypted with Blowfish using the full 16-byte MD5
 * digest of key segment 1 from the class's source file name. The static block runs initConstants,
 * loadStrings and initStrings in that order before building the shared ResourceName.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TamedMobRenderer extends GenericMobRenderer<TamedCreature> {

   private static final ResourceName texture;
   private static String[] strings;
   private static String[] encodedStrings;
   private static int[] constants;


   public TamedMobRenderer(RenderManager3 renderManager) {
      super(renderManager, new ModelArms(), 0.5F, 1.0F);
      this.addLayer(new HeldItemRenderer2(this));
      // The anonymous armor layer keeps its own constants array, separate from the outer class's,
      // so its constants[0] is 1 rather than the outer 0.
      this.addLayer(new ArmorLayerRenderer(this) {

         private static int[] constants;


         @Override
         protected void initModels() {
            // constants[0] is 1, so both models get true as their second argument. They differ
            // only in the first value, 0.5F for primaryModel and 1.0F for fallbackModel.
            this.primaryModel = new ModelArms(0.5F, (constants[0] != 0));
            this.fallbackModel = new ModelArms(1.0F, (constants[0] != 0));
         }

         static {
            // Runs when the anonymous class is initialized, which happens before any instance
            // exists, so constants is set before initModels can read it.
            initConstants();
         }
         private static void initConstants() {
            constants = new int[1];
            constants[0] = " ".length();
         }
      });
   }

   @Override
   protected ResourceName getEntityTexture(TamedCreature entity) {
      return texture;
   }

   static {
      initConstants();
      loadStrings();
      initStrings();
      texture = new ResourceName(strings[constants[0]]);
   }
   private static String decryptBlowfish(String strToDecrypt, String secret) {
      try {
         MessageDigest md = MessageDigest.getInstance("MD5");
         byte[] digestOfPassword = md.digest(secret.getBytes(StandardCharsets.UTF_8));
         // Blowfish accepts variable-length keys, so all 16 MD5 bytes are used without truncation.
         SecretKeySpec key = new SecretKeySpec(digestOfPassword, "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // constants[2] is 2 (1 << 1), the value of Cipher.DECRYPT_MODE.
         cipher.init(constants[2], key);
         byte[] plainTextBytes = cipher.doFinal(Base64.getDecoder().decode(strToDecrypt.getBytes(StandardCharsets.UTF_8)));
         return new String(plainTextBytes, StandardCharsets.UTF_8);
      }
      catch (Exception e) {
         // Errors are printed and the method returns null, which initStrings stores in strings[0].
         e.printStackTrace();
      }
      return null;
   }
   private static void initStrings() {
      strings = new String[constants[1]];
      strings[constants[0]] = decryptBlowfish(encodedStrings[constants[0]], encodedStrings[constants[1]]);
      TamedMobRenderer.encodedStrings = null;
   }
   private static void initConstants() {
      constants = new int[3];
      // 0xBF ^ 0x94 and 0xB9 ^ 0x92 are both 0x2B, and x & ~x = 0, so constants[0] is 0.
      constants[0] = (0xBF ^ 0x94) & ~(0xB9 ^ 0x92);
      constants[1] = " ".length();
      constants[2] = " ".length() << " ".length();
   }
   // The encoded strings and their keys are carried in the source file name, between "ä" and "ü", separated by "ö".
   private static void loadStrings() {
      // Frame 0 is loadStrings itself, which relies on initConstants having filled constants
      // first.
      String s = (new Exception()).getStackTrace()[constants[0]].getFileName();
      encodedStrings = s.substring(s.indexOf("ä") + constants[1], s.lastIndexOf("ü")).split("ö");
   }
}
