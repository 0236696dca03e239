/*
 * Renders Mob2 entities, optionally scaling the GL matrix before handing off to the parent
 * renderer, and picks one of three textures from flags on the entity. Every entity-typed overload
 * of renderShadow casts to Mob2 and funnels into renderEntity, so any other entity type throws
 * ClassCastException. The three texture names are built once in the static initializer. It first
 * fills the index table, then splits fragments out of the class's source file name, then decodes
 * them in pairs.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EntityPartRenderer extends AbstractLeashRenderer {
   private static final ResourceName slimSkin;
   private static final ResourceName brightSkin;
   private static final ResourceName defaultSkin;
   /**
    * Index table filled by initIntConstants56; every other static step reads it, so it must be
    * filled first.
    */
   private static int[] intConstants56;
   private static String[] decodedStrings36;
   /**
    * Fragments taken from the source file name, alternating encoded text and key; they are set to
    * null once decoded.
    */
   private static String[] sourceNameFragments;

   // The encoded strings and their keys are carried in the source file name
   private static void readSourceFileName() {
      // Frame 0 (intConstants56[0] evaluates to 0) is this method itself, so getFileName returns
      // the source file name recorded for this class.
      String stackFileName = new Exception().getStackTrace()[intConstants56[0]].getFileName();
      // The text starts one character past the first ä and stops before the last ü, and ö
      // separates the pieces in between.
      int startIndex = stackFileName.indexOf("ä") + intConstants56[1];
      int endIndex = stackFileName.lastIndexOf("ü");
      String truncatedName = stackFileName.substring(startIndex, endIndex);
      sourceNameFragments = truncatedName.split("ö");
   }

   public EntityPartRenderer(RenderManager3 manager, ModelBase model, float shadowSize) {
      super(manager, model, shadowSize);
      this.addLayer(new ModelItemRenderer(this));
   }

   @Override
   public void renderShadow(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
      this.renderEntity((Mob2)entity, x, y, z, yaw, partialTicks);
   }

   public void renderEntity(Mob2 entity, double x, double y, double z, float yaw, float partialTicks) {
      // The combined scale is applied to the current GL matrix before the parent draws, so it
      // affects the whole model; for example, a base of 0.5 and a multiplier of 2 give 1.0, which
      // changes nothing.
      if (entity.hasScaleEffect()) {
         float scale = entity.getScaleBase(partialTicks) * entity.getScaleMultiplier(partialTicks);
         GlStateManager.scale(scale, scale, scale);
      }

      super.renderShadow(entity, x, y, z, yaw, partialTicks);
   }

   @Override
   protected float getInterpolatedX(EntityLivingBase entity, float partialTicks) {
      return this.getMobRotation((Mob2)entity, partialTicks);
   }

   protected float getMobRotation(Mob2 entity, float partialTicks) {
      // partialTicks is ignored: the value comes straight from the entity, with no interpolation.
      return entity.getRotationAmount();
   }

   @Override
   public void renderShadow(EntityLiving entity, double x, double y, double z, float yaw, float partialTicks) {
      this.renderEntity((Mob2)entity, x, y, z, yaw, partialTicks);
   }

   static {
      // Order matters: readSourceFileName and the decoders index intConstants56, and the textures
      // index decodedStrings36, so each step depends on the one before.
      initIntConstants56();
      readSourceFileName();
      initDecodedStrings19();
      slimSkin = new ResourceName(decodedStrings36[intConstants56[0]]);
      brightSkin = new ResourceName(decodedStrings36[intConstants56[1]]);
      defaultSkin = new ResourceName(decodedStrings36[intConstants56[2]]);
   }

   protected ResourceName getEntityTexture(Mob2 entity) {
      // Bright takes precedence over default when both flags are set; with neither flag set, the
      // slim texture is used.
      if (entity.usesBrightSkin()) {
         return brightSkin;
      }
      if (entity.usesDefaultSkin()) {
         return defaultSkin;
      }
      return slimSkin;
   }

   @Override
   protected ResourceName getEntityTexture(Entity entity) {
      return this.getEntityTexture((Mob2)entity);
   }

   @Override
   public void renderShadow(EntityLivingBase entity, double x, double y, double z, float yaw, float partialTicks) {
      this.renderEntity((Mob2)entity, x, y, z, yaw, partialTicks);
   }

   private static void initIntConstants56() {
      // Holds 0, 1, 2, 3, 4, 5 and 8 in order; slot 6 is the 8-byte DES key length, and the value
      // 2 doubles as the cipher mode.
      intConstants56 = new int[7];
      // 22^29 and 84^95 are both 11, and 88 & ~88 share no bits, so this evaluates to 0.
      intConstants56[0] = (22 ^ 29) << 3 & ~((84 ^ 95) << 3);
      intConstants56[1] = 1;
      intConstants56[2] = 1 << 1;
      intConstants56[3] = 3;
      intConstants56[4] = 1 << (1 << 1);
      intConstants56[5] = 45 ^ 40;
      intConstants56[6] = 1 << 3;
   }

   private static void initDecodedStrings19() {
      // Fragments are consumed in pairs, encoded text first and key second: pairs 0/1 and 4/5 go
      // through XOR and pair 2/3 through DES, giving three strings.
      decodedStrings36 = new String[intConstants56[3]];
      decodedStrings36[intConstants56[0]] = xorDecode11(sourceNameFragments[intConstants56[0]], sourceNameFragments[intConstants56[1]]);
      decodedStrings36[intConstants56[1]] = desDecrypt(sourceNameFragments[intConstants56[2]], sourceNameFragments[intConstants56[3]]);
      decodedStrings36[intConstants56[2]] = xorDecode11(sourceNameFragments[intConstants56[4]], sourceNameFragments[intConstants56[5]]);
      // Dropping the array after decoding lets the raw fragments be garbage-collected.
      sourceNameFragments = null;
   }

   private static String desDecrypt(String encoded, String key) {
      try  {
         // The MD5 digest of the key is cut to its first 8 bytes, the length a DES key needs.
         SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants56[6]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // Mode 2 is Cipher.DECRYPT_MODE.
         cipher.init(intConstants56[2], secretKey);
         byte[] decoded = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
         byte[] decrypted = cipher.doFinal(decoded);
         return new String(decrypted, StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String xorDecode11(String encoded, String key) {
      // The input is Base64; it is decoded and read as UTF-8 before XORing.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants56[0];

      int len;
      for (len = encoded.toCharArray().length; isLessThan39(keyIndex, len); ++keyIndex) {
         char c = encoded.toCharArray()[keyIndex];
         // The key repeats: with a 3-character key, character 4 uses key character 1 (4 % 3); an
         // empty key makes the modulo throw ArithmeticException.
         sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
      }

      return sb.toString();
   }

   private static boolean isLessThan39(int a, int b) {
      return a < b;
   }
}
