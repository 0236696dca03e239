/*
 * Renders a squid entity through a raw-typed leash renderer. Each entity-typed override casts to
 * SquidEntity and delegates to a squid-typed helper, so any other entity causes a
 * ClassCastException. The texture path is built once at class load, first from parts in the source
 * file name and then through a DES step keyed from an MD5 digest. The static block calls
 * loadStringParts before its text position, which Java allows for methods.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class VehicleRenderer extends AbstractLeashRenderer {
   private static final ResourceName texture;
   private static String[] encodedParts;
   private static int[] intConstants;
   private static String[] decodedStrings;

   public VehicleRenderer(RenderManager3 renderManager, ModelBase model, float shadowSize) {
      super(renderManager, model, shadowSize);
   }

@Override
protected ResourceName getEntityTexture(Entity entity) {
      return this.getVehicleTexture((SquidEntity)entity);
   }

   private static void initIntConstants() {
      intConstants = new int[4];
      intConstants[0] = (107 ^ 70 ^ (112 ^ 121) << (" ".length() << " ".length())) << " ".length() & (((148 ^ 159) << "   ".length() ^ (88 ^ 9)) << " ".length() ^ -" ".length());
      intConstants[1] = " ".length();
      intConstants[2] = " ".length() << "   ".length();
      intConstants[3] = " ".length() << " ".length();
   }

   protected void applyTransforms(SquidEntity entity, float age, float bodyYaw, float partialTicks) {
      // Both angles blend from the previous tick toward the current one. For example, pitch 10 to
      // 20 at partialTicks 0.25 gives 12.5.
      float pitch = entity.prevRotationPitch + (entity.rotationPitch - entity.prevRotationPitch) * partialTicks;
      float yaw = entity.prevRotationYaw + (entity.rotationYaw - entity.prevRotationYaw) * partialTicks;
      // The order matters: lift 0.5, turn by 180 minus bodyYaw, tilt by pitch, turn by yaw, then
      // drop 1.2, so the turns pivot about a point above the model origin.
      GlStateManager.translate(0.0F, 0.5F, 0.0F);
      GlStateManager.rotate(180.0F - bodyYaw, 0.0F, 1.0F, 0.0F);
      GlStateManager.rotate(pitch, 1.0F, 0.0F, 0.0F);
      GlStateManager.rotate(yaw, 0.0F, 1.0F, 0.0F);
      GlStateManager.translate(0.0F, -1.2F, 0.0F);
   }

protected float interpolateYaw(SquidEntity entity, float partialTicks) {
      // Despite the name, this blends the tentacle angle rather than the yaw, and getInterpolatedX
      // returns it to the parent.
      return entity.prevTentacleAngle + (entity.tentacleAngle - entity.prevTentacleAngle) * partialTicks;
   }

   protected ResourceName getVehicleTexture(SquidEntity entity) {
      return texture;
   }

@Override
protected void rotateModel(EntityLivingBase entity, float age, float bodyYaw, float partialTicks) {
      this.applyTransforms((SquidEntity)entity, age, bodyYaw, partialTicks);
   }

@Override
protected float getInterpolatedX(EntityLivingBase entity, float partialTicks) {
      return this.interpolateYaw((SquidEntity)entity, partialTicks);
   }

private static String decryptDes(String encrypted, String key) {
      try {
          SecretKeySpec keySpec = new SecretKeySpec(
              Arrays.copyOf(
                  MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 
                  intConstants[2]
              ), 
              "DES"
          );
          Cipher cipher = Cipher.getInstance("DES");
          // The mode is 1 shifted by 1, which is 2, Cipher.DECRYPT_MODE. The key above is the
          // first 8 bytes of the MD5 digest.
          cipher.init(intConstants[3], keySpec);
          byte[] decoded = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
          return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
      } catch (Exception e) {
          e.printStackTrace();
          // On any failure null is returned, and it then becomes the texture path.
          return null;
      }
  }

  private static void initDecodedStrings() {
  decodedStrings = new String[intConstants[1]];
  decodedStrings[intConstants[0]] = decryptDes(encodedParts[intConstants[0]], encodedParts[intConstants[1]]);
  // Clearing the parts means this step and loadStringParts must each run only once, and in this
  // order.
  encodedParts = null;
}

 static {
      initIntConstants();
      loadStringParts();
      initDecodedStrings();
      texture = new ResourceName(decodedStrings[intConstants[0]]);
   }

private static void loadStringParts() {
      // The encoded string parts are carried in the source file name.
      String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
      // The text between the first "ä" and the last "ü" must split on "ö" into a payload and a
      // key.
      encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
   }
}
