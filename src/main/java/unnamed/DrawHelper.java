/*
 * Draws 2D screen shapes through a shared tessellator: filled, outlined and gradient rectangles,
 * one-pixel lines, text and textured quads. Colours arrive as packed ARGB ints and are split into
 * 0–1 floats before drawing. drawRect and drawGradientRect set blend and texture state and undo it
 * afterwards, while the textured methods change no GL state and draw with whatever the caller left
 * set. Most methods read the shared constants table, which the static initialiser fills first. The
 * initialiser then reads encrypted parts from this class's source file name, decrypts three
 * strings and builds the three resource fields from them.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DrawHelper {
   public static final ResourceName SECONDARY_RESOURCE;
   /**
    * Holds the three decrypted strings that the static initialiser turns into the resource fields,
    * at indices 0, 1 and 2.
    */
   private static String[] decryptedStrings;
   public static final ResourceName TERTIARY_RESOURCE;
   public static final ResourceName PRIMARY_RESOURCE;
   /**
    * Filled by readEncryptedParts and set back to null by decryptStrings once the three strings
    * are produced.
    */
   private static String[] encryptedParts;
   /**
    * Lookup table that initConstants fills; it must be filled before any method that indexes it
    * runs.
    */
   private static int[] constants;
   /**
    * Depth given to every vertex by the instance drawing methods; the static methods always draw
    * at depth 0.
    */
   protected float zLevel;


   /** A frame of the given width in the colour, inside the rectangle's edges. */
   public static void drawOutlineRGB(float left, float top, float right, float bottom, float width, int color) {
      // The top and bottom strips span the full width, and the two side strips run only between
      // them, so the corners are not covered twice. Example: rectangle 0,0 to 10,10 with width 2
      // gives strips y 0–2 and y 8–10, and side strips x 0–2 and x 8–10 over y 2–8. Casting to int
      // truncates fractional edges.
      drawRect((int)left, (int)top, (int)right, (int)(top + width), color);
      drawRect((int)left, (int)(bottom - width), (int)right, (int)bottom, color);
      drawRect((int)left, (int)(top + width), (int)(left + width), (int)(bottom - width), color);
      drawRect((int)(right - width), (int)(top + width), (int)right, (int)(bottom - width), color);
   }

   /** A rectangle filled with the inside colour and framed in the border colour. */
   public static void drawOutineRect(float left, float top, float right, float bottom, float width, int inside, int border) {
      // The fill is drawn first so that the frame drawn next lies on top of it.
      drawRect((int)left, (int)top, (int)right, (int)bottom, inside);
      drawOutlineRGB(left, top, right, bottom, width, border);
   }

   /**
    * Sorts the corners, splits the ARGB colour and emits one quad with blending on and texturing
    * off, then restores both.
    */
   public static void drawRect(int left, int top, int right, int bottom, int color) {
      int temp;
      // Swaps when left < right, so afterwards left ≥ right and top ≥ bottom. Example: left 2 and
      // right 8 become left 8 and right 2. The four vertices below are emitted in that fixed
      // corner order.
      if(isLess(left, right)) {
         temp = left;
         left = right;
         right = temp;
      }

      if(isLess(top, bottom)) {
         temp = top;
         top = bottom;
         bottom = temp;
      }

      // Each channel is shifted down by 24, 16, 8 or 0 bits and masked with 255, then scaled to
      // 0–1. Example: 0x80FF0000 gives alpha 128/255 ≈ 0.50, red 1.0, green 0 and blue 0. The mask
      // also removes the sign bits that the arithmetic shift copies in for negative colours.
      float alpha = (float)(color >> constants[1] & constants[2]) / 255.0F;
      float red = (float)(color >> constants[3] & constants[2]) / 255.0F;
      float green = (float)(color >> constants[4] & constants[2]) / 255.0F;
      float blue = (float)(color & constants[2]) / 255.0F;
      Tessellator2 tess = Tessellator2.getInstance();
      VertexBuffer buffer = tess.getBuffer();
      GlStateManager.enableBlend();
      GlStateManager.disableTexture2D();
      GlStateManager.blendFuncSeparate(constants[5], constants[6], constants[0], constants[7]);
      GlStateManager.color(red, green, blue, alpha);
      buffer.beginDrawing(constants[8], RenderStates.stateGroupEpsilon);
      buffer.putPosition((double)left, (double)bottom, 0.0D).nextVertex();
      buffer.putPosition((double)right, (double)bottom, 0.0D).nextVertex();
      buffer.putPosition((double)right, (double)top, 0.0D).nextVertex();
      buffer.putPosition((double)left, (double)top, 0.0D).nextVertex();
      tess.draw();
      // Texturing is turned back on and blending off, so the next draw does not inherit this
      // method's state.
      GlStateManager.enableTexture2D();
      GlStateManager.disableBlend();
   }

   /**
    * Hashes the key text with MD5 and uses the 16-byte digest as the Blowfish key. The input is
    * Base64-decoded, decrypted with the mode value at index 11, and read as UTF-8. On any
    * exception it prints the stack trace and returns null.
    */
   private static String decryptBlowfish(String encrypted, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[11], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void decryptStrings() {
      // Produces three strings from six parts: parts 0 and 1 by DES, parts 2 and 3 by Blowfish,
      // and parts 4 and 5 by DES. In each pair the first part is the data and the second is the
      // key. This needs both constants and encryptedParts to be filled first.
      decryptedStrings = new String[constants[12]];
      decryptedStrings[constants[7]] = decryptDes(encryptedParts[constants[7]], encryptedParts[constants[0]]);
      decryptedStrings[constants[0]] = decryptBlowfish(encryptedParts[constants[11]], encryptedParts[constants[12]]);
      decryptedStrings[constants[11]] = decryptDes(encryptedParts[constants[13]], encryptedParts[constants[14]]);
      encryptedParts = null;
   }

   private static void initConstants() {
      constants = new int[15];
      // Indices 1, 3 and 4 hold the shifts 24, 16 and 8, and index 2 holds the 255 mask used to
      // split ARGB colours. Index 0 holds the one-pixel offset and index 7 holds zero. Index 11 is
      // the divisor 2 and the cipher mode, and index 12 is the count of decrypted strings.
      constants[0] = 1;
      constants[1] = 24;
      constants[2] = 255;
      constants[3] = 16;
      constants[4] = 8;
      constants[5] = 770;
      constants[6] = 771;
      constants[7] = 0;
      constants[8] = 7;
      constants[9] = 7425;
      constants[10] = 7424;
      constants[11] = 2;
      constants[12] = 3;
      constants[13] = 4;
      constants[14] = 5;
   }

   protected void drawVerticalLine(int x, int y, int endY, int color) {
      // Orders the ends so that y ≤ endY. The rectangle starts at y + 1, so the start pixel is
      // left out and the end row is bounded by endY. Example: x 5, y 10, endY 3 swap to 3 and 10
      // and draw 5,4 to 6,10.
      if(isLess(endY, y)) {
         int temp = y;
         y = endY;
         endY = temp;
      }

      drawRect(x, y + constants[0], x + constants[0], endY, color);
   }

   private static boolean isLess(int first, int second) {
      return first < second;
   }

   public void drawString(FontRenderer2 fr, String text, int x, int y, int color) {
      fr.drawString(text, (float)x, (float)y, color);
   }

   public void drawCenteredString(FontRenderer2 fr, String text, int x, int y, int color) {
      // Shifts x left by half the text width, using integer division. Example: a width of 51 gives
      // 25, so drawing starts at x − 25.
      fr.drawString(text, (float)(x - fr.getStringWidth(text) / constants[11]), (float)y, color);
   }

   private static String decryptDes(String encrypted, String key) {
      try {
         // DES takes an 8-byte key, so only the first 8 bytes of the 16-byte MD5 digest are kept.
         // Otherwise this works like decryptBlowfish, including returning null after a failure.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[4]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[11], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // The encrypted string parts are stored in this class's source file name.
   private static void readEncryptedParts() {
      String fileName = (new Exception()).getStackTrace()[constants[7]].getFileName();
      encryptedParts = fileName.substring(fileName.indexOf(228) + constants[0], fileName.lastIndexOf(252)).split("\u00f6");
   }

   protected void drawHorizontalLine(int startX, int endX, int y, int color) {
      // Orders the ends so that startX ≤ endX, then widens the rectangle by one so both end pixels
      // are covered. Example: startX 8 and endX 2 draw from x 2 to 9, one pixel tall at y.
      if(isLess(endX, startX)) {
         int temp = startX;
         startX = endX;
         endX = temp;
      }

      drawRect(startX, y, endX + constants[0], y + constants[0], color);
   }

   protected void drawGradientRect(int left, int top, int right, int bottom, int startColor, int endColor) {
      // Both colours are split the same way as in drawRect. The top two vertices take the start
      // colour and the bottom two take the end colour, so the blend runs top to bottom.
      float startAlpha = (float)(startColor >> constants[1] & constants[2]) / 255.0F;
      float startRed = (float)(startColor >> constants[3] & constants[2]) / 255.0F;
      float startGreen = (float)(startColor >> constants[4] & constants[2]) / 255.0F;
      float startBlue = (float)(startColor & constants[2]) / 255.0F;
      float endAlpha = (float)(endColor >> constants[1] & constants[2]) / 255.0F;
      float endRed = (float)(endColor >> constants[3] & constants[2]) / 255.0F;
      float endGreen = (float)(endColor >> constants[4] & constants[2]) / 255.0F;
      float endBlue = (float)(endColor & constants[2]) / 255.0F;
      GlStateManager.disableTexture2D();
      GlStateManager.enableBlend();
      GlStateManager.disableAlpha();
      GlStateManager.blendFuncSeparate(constants[5], constants[6], constants[0], constants[7]);
      // The shade model is set from index 9 for this draw and set back from index 10 afterwards.
      // Alpha testing, blending and texturing are restored the same way, so later drawing does not
      // keep this state.
      GlStateManager.shadeModel(constants[9]);
      Tessellator2 tess = Tessellator2.getInstance();
      VertexBuffer buffer = tess.getBuffer();
      buffer.beginDrawing(constants[8], RenderStates.stateGroupZeta);
      buffer.putPosition((double)right, (double)top, (double)this.zLevel).putColor(startRed, startGreen, startBlue, startAlpha).nextVertex();
      buffer.putPosition((double)left, (double)top, (double)this.zLevel).putColor(startRed, startGreen, startBlue, startAlpha).nextVertex();
      buffer.putPosition((double)left, (double)bottom, (double)this.zLevel).putColor(endRed, endGreen, endBlue, endAlpha).nextVertex();
      buffer.putPosition((double)right, (double)bottom, (double)this.zLevel).putColor(endRed, endGreen, endBlue, endAlpha).nextVertex();
      tess.draw();
      GlStateManager.shadeModel(constants[10]);
      GlStateManager.disableBlend();
      GlStateManager.enableAlpha();
      GlStateManager.enableTexture2D();
   }

    public static void drawTexturedRect(int x, int y, float u, float v,
                                  int srcWidth, int srcHeight,
                                  int dstWidth, int dstHeight,
                                  float textureWidth, float textureHeight) {
      // Pixel offsets are multiplied by 1/texture size to give 0–1 texture coordinates. The source
      // region srcWidth × srcHeight is stretched over dstWidth × dstHeight on screen. Example: u
      // 16, srcWidth 32 and textureWidth 64 give u from 0.25 to 0.75.
      float uScale = 1.0F / textureWidth;
      float vScale = 1.0F / textureHeight;

      Tessellator2 tessellator = Tessellator2.getInstance();
      VertexBuffer worldrenderer = tessellator.getBuffer();
      worldrenderer.beginDrawing(constants[8], RenderStates.stateGroupEta);
      worldrenderer.putPosition(x, y + dstHeight, 0.0D)
              .putXY(u * uScale, (v + srcHeight) * vScale)
              .nextVertex();
      worldrenderer.putPosition(x + dstWidth, y + dstHeight, 0.0D)
              .putXY((u + srcWidth) * uScale, (v + srcHeight) * vScale)
              .nextVertex();
      worldrenderer.putPosition(x + dstWidth, y, 0.0D)
              .putXY((u + srcWidth) * uScale, v * vScale)
              .nextVertex();
      worldrenderer.putPosition(x, y, 0.0D)
              .putXY(u * uScale, v * vScale)
              .nextVertex();
      tessellator.draw();
   }

   public static void drawTexturedQuad(int x, int y, float u, float v,
                                  int width, int height,
                                  float textureWidth, float textureHeight) {
      // Same as drawTexturedRect, but the screen size equals the source size, so the region is
      // drawn unscaled.
      float uScale = 1.0F / textureWidth;
      float vScale = 1.0F / textureHeight;
      Tessellator2 tessellator = Tessellator2.getInstance();
      VertexBuffer worldrenderer = tessellator.getBuffer();
      worldrenderer.beginDrawing(constants[8], RenderStates.stateGroupEta);
      worldrenderer.putPosition(x, y + height, 0.0D)
              .putXY(u * uScale, (v + height) * vScale)
              .nextVertex();
      worldrenderer.putPosition(x + width, y + height, 0.0D)
              .putXY((u + width) * uScale, (v + height) * vScale)
              .nextVertex();
      worldrenderer.putPosition(x + width, y, 0.0D)
              .putXY((u + width) * uScale, v * vScale)
              .nextVertex();
      worldrenderer.putPosition(x, y, 0.0D)
              .putXY(u * uScale, v * vScale)
              .nextVertex();
      tessellator.draw();
   }

   public void drawTexturedRegion(float x, float y, int u, int v, int width, int height) {
      // 0.00390625 is 1/256, so this method treats the bound texture as 256×256. Example: u 32 and
      // width 16 map to 0.125 through 0.1875. The position is a float and depth comes from zLevel.
      float uScale = 0.00390625F;
      float vScale = 0.00390625F;
      Tessellator2 tessellator = Tessellator2.getInstance();
      VertexBuffer worldrenderer = tessellator.getBuffer();
      worldrenderer.beginDrawing(constants[8], RenderStates.stateGroupEta);
      worldrenderer.putPosition((double)(x + 0.0F), (double)(y + (float)height), (double)this.zLevel).putXY((double)((float)(u + constants[7]) * uScale), (double)((float)(v + height) * vScale)).nextVertex();
      worldrenderer.putPosition((double)(x + (float)width), (double)(y + (float)height), (double)this.zLevel).putXY((double)((float)(u + width) * uScale), (double)((float)(v + height) * vScale)).nextVertex();
      worldrenderer.putPosition((double)(x + (float)width), (double)(y + 0.0F), (double)this.zLevel).putXY((double)((float)(u + width) * uScale), (double)((float)(v + constants[7]) * vScale)).nextVertex();
      worldrenderer.putPosition((double)(x + 0.0F), (double)(y + 0.0F), (double)this.zLevel).putXY((double)((float)(u + constants[7]) * uScale), (double)((float)(v + constants[7]) * vScale)).nextVertex();
      tessellator.draw();
   }

   public void drawTexturedModalRect(int x, int y, int textureX, int textureY, int width, int height) {
      // Same mapping as drawTexturedRegion with 1/256 scaling, but with integer screen
      // coordinates.
      float uScale = 0.00390625F;
      float vScale = 0.00390625F;
      Tessellator2 tessellator = Tessellator2.getInstance();
      VertexBuffer worldrenderer = tessellator.getBuffer();
      worldrenderer.beginDrawing(constants[8], RenderStates.stateGroupEta);
      worldrenderer.putPosition((double)(x + constants[7]), (double)(y + height), (double)this.zLevel).putXY((double)((float)(textureX + constants[7]) * uScale), (double)((float)(textureY + height) * vScale)).nextVertex();
      worldrenderer.putPosition((double)(x + width), (double)(y + height), (double)this.zLevel).putXY((double)((float)(textureX + width) * uScale), (double)((float)(textureY + height) * vScale)).nextVertex();
      worldrenderer.putPosition((double)(x + width), (double)(y + constants[7]), (double)this.zLevel).putXY((double)((float)(textureX + width) * uScale), (double)((float)(textureY + constants[7]) * vScale)).nextVertex();
      worldrenderer.putPosition((double)(x + constants[7]), (double)(y + constants[7]), (double)this.zLevel).putXY((double)((float)(textureX + constants[7]) * uScale), (double)((float)(textureY + constants[7]) * vScale)).nextVertex();
      tessellator.draw();
   }

   public void drawSprite(int x, int y, ImageFrameSet sprite, int width, int height) {
      Tessellator2 tessellator = Tessellator2.getInstance();
      VertexBuffer worldrenderer = tessellator.getBuffer();
      worldrenderer.beginDrawing(constants[8], RenderStates.stateGroupEta);
      // Takes texture coordinates straight from the sprite's bounds. The bottom-left vertex pairs
      // min X with max Y, and the top-left pairs min X with min Y.
      worldrenderer.putPosition((double)(x + constants[7]), (double)(y + height), (double)this.zLevel).putXY((double)sprite.getMinX(), (double)sprite.getMaxY()).nextVertex();
      worldrenderer.putPosition((double)(x + width), (double)(y + height), (double)this.zLevel).putXY((double)sprite.getMaxX(), (double)sprite.getMaxY()).nextVertex();
      worldrenderer.putPosition((double)(x + width), (double)(y + constants[7]), (double)this.zLevel).putXY((double)sprite.getMaxX(), (double)sprite.getMinY()).nextVertex();
      worldrenderer.putPosition((double)(x + constants[7]), (double)(y + constants[7]), (double)this.zLevel).putXY((double)sprite.getMinX(), (double)sprite.getMinY()).nextVertex();
      tessellator.draw();
   }

   static {
      // The order matters: constants must exist before the file name is parsed, and the parts must
      // be read before decryption. If a decryption failed, its slot holds null when the resource
      // is built.
      initConstants();
      readEncryptedParts();
      decryptStrings();
      PRIMARY_RESOURCE = new ResourceName(decryptedStrings[constants[7]]);
      SECONDARY_RESOURCE = new ResourceName(decryptedStrings[constants[0]]);
      TERTIARY_RESOURCE = new ResourceName(decryptedStrings[constants[11]]);
   }
}
