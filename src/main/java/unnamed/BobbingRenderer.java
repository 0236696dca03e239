/*
 * Renders a WingedAmbientCreature through the leash-renderer base at 0.35 scale, bobbing while it
 * is not hanging and lowered a fixed amount while it hangs. Its texture path is built once in the
 * static block: data from the source file name is split into an encrypted text and a key,
 * decrypted with Blowfish, and wrapped in one ResourceName shared by every instance.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BobbingRenderer extends AbstractLeashRenderer<WingedAmbientCreature> {
   private static int[] intConstants;
   private static final ResourceName texture;
   private static String[] encodedStrings;
   private static String[] decodedStrings;

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static void initIntConstants() {
      intConstants = new int[3];
      // Shift binds tighter than &, so this is 4 & ~4, which is 0; slot 2 holds 2, the value of
      // Cipher.DECRYPT_MODE.
      intConstants[0] = 1 << (1 << 1) & (1 << (1 << 1) ^ -1);
      intConstants[1] = 1;
      intConstants[2] = 1 << 1;
   }

   private static void decodeStrings() {
      decodedStrings = new String[intConstants[1]];
      decodedStrings[intConstants[0]] = decryptBlowfish(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
      encodedStrings = null;
   }

   @Override
   public void onPreRender(WingedAmbientCreature creature, float partialTicks) {
      GlStateManager.scale(0.35F, 0.35F, 0.35F);
   }

   static {
      // Order matters: the later steps index intConstants, and decodeStrings reads the parts that
      // loadStringData filled in.
      initIntConstants();
      loadStringData();
      decodeStrings();
      texture = new ResourceName(decodedStrings[intConstants[0]]);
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

   @Override
   protected void rotateModel(WingedAmbientCreature creature, float ageInTicks, float bodyYaw, float partialTicks) {
      // When the creature is not hanging, isZero is true, giving a cos(age*0.3)*0.1 offset that
      // swings between -0.1 and 0.1, e.g. 0.1 at age 0.
      if (isZero(creature.isHanging() ? 1 : 0)) {
         GlStateManager.translate(0.0F, FastMath.cos(ageInTicks * 0.3F) * 0.1F, 0.0F);
      } else {
         GlStateManager.translate(0.0F, -0.1F, 0.0F);
      }

      super.rotateModel(creature, ageInTicks, bodyYaw, partialTicks);
   }

   // The encrypted string and its key are read from this class's source file name.
   private static void loadStringData() {
      String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
      // Stack frame 0 is this method; the text after the first "ä" and before the last "ü" is
      // split on "ö" into the encrypted part and the key.
      encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
   }

   @Override
   protected ResourceName getEntityTexture(WingedAmbientCreature creature) {
      return texture;
   }

   public BobbingRenderer(RenderManager3 renderManager) {
      super(renderManager, new QuadrupedModel(), 0.25F);
   }
}
