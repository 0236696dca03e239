/*
 * Draws a MotionEntity as crossed textured quads, then hands off to the shadow-renderer base. The
 * pose interpolates yaw and pitch by partialTicks and adds a wobble scaled by the remaining shake.
 * It then draws a square end cap twice with opposite winding and four 16-unit fins at 90-degree
 * steps. All of this drawing sits inside one push/pop pair. The texture path is decrypted once in
 * the static block with DES, from data in the source file name.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.lwjgl.opengl.GL11;

public class CubeRenderer extends ShadowRenderer<MotionEntity> {
   private static final ResourceName texture;
   private static int[] intConstants;
   private static String[] encodedStrings;
   private static String[] decodedStrings;

   private static boolean isPositive(int value) {
      return value > 0;
   }

   @Override
   protected ResourceName getEntityTexture(MotionEntity arrow) {
      return texture;
   }

   private static int compareFloats(float first, float second) {
      return first > second ? 1 : (first == second ? 0 : -1);
   }

   static {
      initIntConstants();
      loadStringData();
      decodeStrings();
      texture = new ResourceName(decodedStrings[intConstants[0]]);
   }

   public CubeRenderer(RenderManager3 renderManager) {
      super(renderManager);
   }

   // Decrypts a Base64 string with a DES key taken from the MD5 digest of the key string.
   private static String decryptDes(String encoded, String key) {
      try {
         // MD5 yields 16 bytes and copyOf keeps the first 8 (intConstants[6]), the DES key size;
         // mode 2 is Cipher.DECRYPT_MODE.
         SecretKeySpec keySpec = new SecretKeySpec(
            Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[6]), "DES"
         );
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[7], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public void renderShadow(MotionEntity arrow, double x, double y, double z, float entityYaw, float partialTicks) {
      shouldRenderShadow(arrow);
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      GlStateManager.pushMatrix();
      GlStateManager.translate((float)x, (float)y, (float)z);
      // Yaw is interpolated between the last and current tick, e.g. prev 10, now 20 and
      // partialTicks 0.5 give 15, then offset by -90 degrees about the vertical axis.
      GlStateManager.rotate(arrow.prevRotationYaw + (arrow.rotationYaw - arrow.prevRotationYaw) * partialTicks - 90.0F, 0.0F, 1.0F, 0.0F);
      GlStateManager.rotate(arrow.prevRotationPitch + (arrow.rotationPitch - arrow.prevRotationPitch) * partialTicks, 0.0F, 0.0F, 1.0F);
      Tessellator2 tessellator = Tessellator2.getInstance();
      VertexBuffer buffer = tessellator.getBuffer();
      // variant is always 0, so the V bounds reduce to 0 to 5/32 for the fins and 5/32 to 10/32
      // for the end cap.
      int variant = intConstants[0];
      float sideMinU = 0.0F;
      float sideMaxU = 0.5F;
      float sideMinV = (intConstants[0] + variant * intConstants[1]) / 32.0F;
      float sideMaxV = (intConstants[2] + variant * intConstants[1]) / 32.0F;
      float backMinU = 0.0F;
      float backMaxU = 0.15625F;
      float backMinV = (intConstants[2] + variant * intConstants[1]) / 32.0F;
      float backMaxV = (intConstants[1] + variant * intConstants[1]) / 32.0F;
      float pixelScale = 0.05625F;
      GlStateManager.enableRescaleNormal();
      float shakeTime = arrow.shake - partialTicks;
      // compareFloats returns 1 only when shakeTime exceeds 0, and NaN yields -1, so there is no
      // wobble then; with shake 7 and partialTicks 0.5, t is 6.5 and the angle is -sin(19.5)*6.5.
      if (isPositive(compareFloats(shakeTime, 0.0F))) {
         float shakeAngle = -FastMath.sin(shakeTime * 3.0F) * shakeTime;
         GlStateManager.rotate(shakeAngle, 0.0F, 0.0F, 1.0F);
      }

      GlStateManager.rotate(45.0F, 1.0F, 0.0F, 0.0F);
      // The scale shrinks normals too; rescale-normal, enabled above, restores their length for
      // lighting.
      GlStateManager.scale(pixelScale, pixelScale, pixelScale);
      GlStateManager.translate(-4.0F, 0.0F, 0.0F);
      GL11.glNormal3f(pixelScale, 0.0F, 0.0F);
      buffer.beginDrawing(intConstants[3], RenderStates.stateGroupEta);
      buffer.putPosition(-7.0, -2.0, -2.0).putXY(backMinU, backMinV).nextVertex();
      buffer.putPosition(-7.0, -2.0, 2.0).putXY(backMaxU, backMinV).nextVertex();
      buffer.putPosition(-7.0, 2.0, 2.0).putXY(backMaxU, backMaxV).nextVertex();
      buffer.putPosition(-7.0, 2.0, -2.0).putXY(backMinU, backMaxV).nextVertex();
      tessellator.draw();
      // The same cap square at x=-7 is drawn again with its vertex order reversed and the normal
      // flipped, so it shows from both sides.
      GL11.glNormal3f(-pixelScale, 0.0F, 0.0F);
      buffer.beginDrawing(intConstants[3], RenderStates.stateGroupEta);
      buffer.putPosition(-7.0, 2.0, -2.0).putXY(backMinU, backMinV).nextVertex();
      buffer.putPosition(-7.0, 2.0, 2.0).putXY(backMaxU, backMinV).nextVertex();
      buffer.putPosition(-7.0, -2.0, 2.0).putXY(backMaxU, backMaxV).nextVertex();
      buffer.putPosition(-7.0, -2.0, -2.0).putXY(backMinU, backMaxV).nextVertex();
      tessellator.draw();

      // intConstants[4] is 4, and each pass turns 90 degrees about the long axis before drawing,
      // so on top of the 45-degree tilt the fins land at 135, 225, 315 and 45 degrees.
      for (int side = intConstants[0]; isLessThan(side, intConstants[4]); side++) {
         GlStateManager.rotate(90.0F, 1.0F, 0.0F, 0.0F);
         GL11.glNormal3f(0.0F, 0.0F, pixelScale);
         buffer.beginDrawing(intConstants[3], RenderStates.stateGroupEta);
         buffer.putPosition(-8.0, -2.0, 0.0).putXY(sideMinU, sideMinV).nextVertex();
         buffer.putPosition(8.0, -2.0, 0.0).putXY(sideMaxU, sideMinV).nextVertex();
         buffer.putPosition(8.0, 2.0, 0.0).putXY(sideMaxU, sideMaxV).nextVertex();
         buffer.putPosition(-8.0, 2.0, 0.0).putXY(sideMinU, sideMaxV).nextVertex();
         tessellator.draw();
      }

      GlStateManager.disableRescaleNormal();
      // Popping before the super call gives the base shadow call the caller's transform instead of
      // this pose.
      GlStateManager.popMatrix();
      super.renderShadow(arrow, x, y, z, entityYaw, partialTicks);
   }

   private static boolean isLessThan(int value, int limit) {
      return value < limit;
   }

   private static void decodeStrings() {
      decodedStrings = new String[intConstants[5]];
      // Slot 5 is 1, so the array holds one string and the key is split part 1.
      decodedStrings[intConstants[0]] = decryptDes(encodedStrings[intConstants[0]], encodedStrings[intConstants[5]]);
      encodedStrings = null;
   }

   // The encrypted string and its key are read from this class's source file name.
   private static void loadStringData() {
      String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
      // Stack frame 0 is this method; the text after the first "ä" and before the last "ü" is
      // split on "ö".
      encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[5], fileName.lastIndexOf("ü")).split("ö");
   }

   private static void initIntConstants() {
      intConstants = new int[8];
      // This is 4 & ~4, which is 0, the index used for the text, the first part and the loop
      // start.
      intConstants[0] = 1 << (1 << 1) & (1 << (1 << 1) ^ -1);
      intConstants[1] = 10;
      intConstants[2] = 5;
      intConstants[3] = 7;
      intConstants[4] = 1 << (1 << 1);
      intConstants[5] = 1;
      intConstants[6] = 1 << 3;
      intConstants[7] = 1 << 1;
   }
}
