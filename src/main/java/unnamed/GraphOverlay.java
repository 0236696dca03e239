/*
 * Draws a loading overlay for the Minecraft client: a tiled background, an optional progress bar
 * and two centred text lines, routed through an offscreen framebuffer when GlCompat reports that
 * option enabled. The static initializer fills the constants table, reads encrypted label text out
 * of this class's source file name and decrypts it into the two default labels. The label setters
 * store text and then either redraw or reset the matrices, while render throttles itself with
 * lastTime. When the client is not running, every drawing entry point throws CaptureError unless
 * allowDraw was set through enableLabel.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GraphOverlay implements Biome2 {
   /**
    * Supplies the running flag, font renderer, texture manager and display size used by every
    * drawing method.
    */
   private Minecraft client;
   private String primaryLabel;
   private String secondaryLabel;
   /**
    * Set true by enableLabel and false by disableLabel; decides whether calls made while the
    * client is stopped are ignored or throw.
    */
   private boolean allowDraw;
   /**
    * Time of the last completed render, used for the 100 ms throttle; zero forces the next render
    * to draw.
    */
   private long lastTime;
   /**
    * Holds the file-name segments only until decryptStrings runs, after which it is set to null.
    */
   private static String[] encryptedStrings;
   /**
    * Filled by initConstants, which must run before anything else reads this array.
    */
   private static int[] constants;
   private static String[] decryptedStrings;
   private Framebuffer2 frameBuffer;
   /**
    * Built once in the constructor, so applyPrimaryLabel's framebuffer branch uses the scale and
    * size from construction time.
    */
   private ScaleCalculator metrics;

   @Override
   public void setSecondaryLabel(String secondLabel) {
      if (this.client.running) {
         // Zeroing lastTime makes the elapsed time far above 100 ms, so the render below cannot be
         // skipped by the throttle.
         this.lastTime = 0L;
         this.secondaryLabel = secondLabel;
         // Passing -1 fails the non-negative check in render, so this redraw shows no progress
         // bar.
         this.render(constants[6]);
         // Zeroed again so the next render call also draws immediately.
         this.lastTime = 0L;
      } else if (!this.allowDraw) {
         throw new CaptureError();
      }
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static void initConstants() {
      constants = new int[21];
      constants[0] = 0;
      constants[1] = 1;
      constants[2] = 9728;
      constants[3] = 256;
      constants[4] = 5889;
      constants[5] = 5888;
      constants[6] = -1;
      constants[7] = 16640;
      constants[8] = 7;
      constants[9] = 64;
      constants[10] = 255;
      constants[11] = 100;
      constants[12] = 2;
      constants[13] = 16;
      constants[14] = 128;
      constants[15] = 770;
      constants[16] = 771;
      constants[17] = 4;
      constants[18] = 16777215;
      constants[19] = 8;
      constants[20] = 3;
   }

   @Override
   public void render(int startAngle) {
      if (this.client.running) {
         long currentTime = Minecraft.getSystemTime();
         // Redraw at most every 100 ms
         if (isNegative(compare(currentTime - this.lastTime, 100L))) {
            return;
         }

         this.lastTime = currentTime;
         ScaleCalculator scaler = new ScaleCalculator(this.client);
         int scale = scaler.getScale();
         int displayWidth = scaler.getScaledWidth();
         int displayHeight = scaler.getScaledHeight();
         // With the framebuffer option the framebuffer is cleared; otherwise the screen is cleared
         // directly.
         if (isNonZero(GlCompat.isFramebufferOptionEnabled() ? 1 : 0)) {
            this.frameBuffer.clear();
            if (-1 < -1) {
               return;
            }
         } else {
            GlStateManager.clear(constants[3]);
         }

         this.frameBuffer.bindFramebuffer(constants[0] != 0);
         GlStateManager.matrixMode(constants[4]);
         GlStateManager.loadIdentity();
         // The ortho bounds use the exact scaled size, so the coordinates below are in scaled
         // pixels with the origin at the top left.
         GlStateManager.ortho(0.0D, scaler.getExactWidth(), scaler.getExactHeight(), 0.0D, 100.0D, 300.0D);
         GlStateManager.matrixMode(constants[5]);
         GlStateManager.loadIdentity();
         GlStateManager.translate(0.0F, 0.0F, -200.0F);
         // Without the framebuffer option a second clear runs after the matrices are set.
         if (isZero(GlCompat.isFramebufferOptionEnabled() ? 1 : 0)) {
            GlStateManager.clear(constants[7]);
         }

         Tessellator2 tesselator = Tessellator2.getInstance();
         VertexBuffer worldBuilder = tesselator.getBuffer();
         this.client.getTextureManager().bindTexture(DrawHelper.PRIMARY_RESOURCE);
         // Texture coordinates are the size divided by 32, so a 320 by 240 scaled screen repeats
         // the texture 10 times across and 7.5 times down.
         float textureScale = 32.0F;
         // Tiled background over the whole screen
         worldBuilder.beginDrawing(constants[8], RenderStates.stateGroupIota);
         worldBuilder.putPosition(0.0D, (double)displayHeight, 0.0D).putXY(0.0D, (double)((float)displayHeight / textureScale)).putColorBytes(constants[9], constants[9], constants[9], constants[10]).nextVertex();
         worldBuilder.putPosition((double)displayWidth, (double)displayHeight, 0.0D).putXY((double)((float)displayWidth / textureScale), (double)((float)displayHeight / textureScale)).putColorBytes(constants[9], constants[9], constants[9], constants[10]).nextVertex();
         worldBuilder.putPosition((double)displayWidth, 0.0D, 0.0D).putXY((double)((float)displayWidth / textureScale), 0.0D).putColorBytes(constants[9], constants[9], constants[9], constants[10]).nextVertex();
         worldBuilder.putPosition(0.0D, 0.0D, 0.0D).putXY(0.0D, 0.0D).putColorBytes(constants[9], constants[9], constants[9], constants[10]).nextVertex();
         tesselator.draw();
         if (isNonNegative(startAngle)) {
            int pieWidth = constants[11];
            int pieHeight = constants[12];
            // The bar is 100 wide and 2 high, centred horizontally; on a 320 by 240 screen pieX is
            // 160 - 50 = 110 and pieY is 120 + 16 = 136.
            int pieX = displayWidth / constants[12] - pieWidth / constants[12];
            int pieY = displayHeight / constants[12] + constants[13];
            GlStateManager.disableTexture2D();
            // Grey bar background, then the green filled part
            worldBuilder.beginDrawing(constants[8], RenderStates.stateGroupZeta);
            worldBuilder.putPosition((double)pieX, (double)pieY, 0.0D).putColorBytes(constants[14], constants[14], constants[14], constants[10]).nextVertex();
            worldBuilder.putPosition((double)pieX, (double)(pieY + pieHeight), 0.0D).putColorBytes(constants[14], constants[14], constants[14], constants[10]).nextVertex();
            worldBuilder.putPosition((double)(pieX + pieWidth), (double)(pieY + pieHeight), 0.0D).putColorBytes(constants[14], constants[14], constants[14], constants[10]).nextVertex();
            worldBuilder.putPosition((double)(pieX + pieWidth), (double)pieY, 0.0D).putColorBytes(constants[14], constants[14], constants[14], constants[10]).nextVertex();
            worldBuilder.putPosition((double)pieX, (double)pieY, 0.0D).putColorBytes(constants[14], constants[10], constants[14], constants[10]).nextVertex();
            worldBuilder.putPosition((double)pieX, (double)(pieY + pieHeight), 0.0D).putColorBytes(constants[14], constants[10], constants[14], constants[10]).nextVertex();
            // The green quad ends at pieX + startAngle, so a value of 40 fills from x 110 to 150
            // over the grey bar.
            worldBuilder.putPosition((double)(pieX + startAngle), (double)(pieY + pieHeight), 0.0D).putColorBytes(constants[14], constants[10], constants[14], constants[10]).nextVertex();
            worldBuilder.putPosition((double)(pieX + startAngle), (double)pieY, 0.0D).putColorBytes(constants[14], constants[10], constants[14], constants[10]).nextVertex();
            tesselator.draw();
            GlStateManager.enableTexture2D();
         }

         GlStateManager.enableBlend();
         GlStateManager.blendFuncSeparate(constants[15], constants[16], constants[1], constants[0]);
         // Text is centred with integer division; the primary line sits at height / 2 - 20, for
         // example y 100 on a 240-high screen.
         this.client.fontRenderer.drawString(this.primaryLabel, (float)((displayWidth - this.client.fontRenderer.getStringWidth(this.primaryLabel)) / constants[12]), (float)(displayHeight / constants[12] - constants[17] - constants[13]), constants[18]);
         // The secondary line sits at height / 2 + 4, so 24 pixels below the primary one, for
         // example y 124.
         this.client.fontRenderer.drawString(this.secondaryLabel, (float)((displayWidth - this.client.fontRenderer.getStringWidth(this.secondaryLabel)) / constants[12]), (float)(displayHeight / constants[12] - constants[17] + constants[19]), constants[18]);
         this.frameBuffer.unbindFramebuffer();
         // Only with the framebuffer option is the offscreen image drawn to the window, at the
         // full unscaled size of scaled size times scale.
         if (isNonZero(GlCompat.isFramebufferOptionEnabled() ? 1 : 0)) {
            this.frameBuffer.draw(displayWidth * scale, displayHeight * scale);
         }

         this.client.updateDisplay();

         try {
            Thread.yield();
         } catch (Exception e) {
            return;
         }

         if (1 << (1 << 1) <= 3) {
            return;
         }
      } else if (!this.allowDraw) {
         throw new CaptureError();
      }
   }

   public GraphOverlay(Minecraft client) {
      // Index 1 of decryptedStrings may be null if its decryption failed, since decrypt returns
      // null on any exception.
      this.primaryLabel = decryptedStrings[constants[1]];
      this.lastTime = Minecraft.getSystemTime();
      this.client = client;
      this.metrics = new ScaleCalculator(client);
      // The framebuffer is sized once from the client's display size at construction.
      this.frameBuffer = new Framebuffer2(client.displayWidth, client.displayHeight, constants[0] != 0);
      this.frameBuffer.setFilter(constants[2]);
      this.secondaryLabel = decryptedStrings[constants[0]];
   }

   @Override
   public void reset() {
   }

   private static boolean isNonNegative(int value) {
      return value >= 0;
   }

   // Base64 text decrypted with Blowfish, keyed by the MD5 digest of the key
   private static String decrypt(String str, String key) {
      try {
         SecretKeySpec skeyspec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[12], skeyspec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void decryptStrings() {
      // Entries come from pairs of segments: segment 0 decrypted with key segment 1 gives entry 0,
      // segment 2 with key 3 gives entry 1, so at least four segments are needed.
      decryptedStrings = new String[constants[12]];
      decryptedStrings[constants[0]] = decrypt(encryptedStrings[constants[0]], encryptedStrings[constants[1]]);
      decryptedStrings[constants[1]] = decrypt(encryptedStrings[constants[12]], encryptedStrings[constants[20]]);
      encryptedStrings = null;
   }

   // The encrypted strings and keys are stored in the source file name between marker characters
   private static void loadEncryptedStrings() {
      // Stack trace element 0 is this method's frame, so the file name read is that of this
      // class's source.
      String filename = new Exception().getStackTrace()[constants[0]].getFileName();
      encryptedStrings = filename.substring(filename.indexOf("\u00e4") + constants[1], filename.lastIndexOf("\u00fc")).split("\u00f6");
   }

   private static int compare(long left, long right) {
      return left < right ? -1 : (left == right ? 0 : 1);
   }

   @Override
   public void disableLabel(String disableLabel) {
      // Stores the label with allowDraw off, so later calls made while the client is stopped throw
      // CaptureError.
      this.allowDraw = constants[0] != 0; this.applyPrimaryLabel(disableLabel);
   }

   @Override
   public void enableLabel(String enableLabel) {
      this.allowDraw = constants[1] != 0; this.applyPrimaryLabel(enableLabel);
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   /**
    * Resets the first matrix mode to an orthographic projection and the second to identity with a
    * -200 z shift; it does not draw anything.
    */
   private void applyPrimaryLabel(String newLabel) {
      this.primaryLabel = newLabel;
      if (this.client.running) {
         GlStateManager.clear(constants[3]);
         GlStateManager.matrixMode(constants[4]);
         GlStateManager.loadIdentity();
         // With the framebuffer option the bounds are the stored scaled size times scale, that is
         // full pixels; otherwise a fresh ScaleCalculator gives exact scaled bounds.
         if (isNonZero(GlCompat.isFramebufferOptionEnabled() ? 1 : 0)) {
            int i = this.metrics.getScale();
            GlStateManager.ortho(0.0D, (double)(this.metrics.getScaledWidth() * i), (double)(this.metrics.getScaledHeight() * i), 0.0D, 100.0D, 300.0D);
            if (-2 >= 0) {
               return;
            }
         } else {
            ScaleCalculator scaler = new ScaleCalculator(this.client);
            GlStateManager.ortho(0.0D, scaler.getExactWidth(), scaler.getExactHeight(), 0.0D, 100.0D, 300.0D);
         }

         GlStateManager.matrixMode(constants[5]);
         GlStateManager.loadIdentity();
         GlStateManager.translate(0.0F, 0.0F, -200.0F);
      } else if (!this.allowDraw) {
         throw new CaptureError();
      }
   }

   static {
      // Order matters: the two later steps index constants, and decryptStrings consumes what
      // loadEncryptedStrings stored.
      initConstants();
      loadEncryptedStrings();
      decryptStrings();
   }
}
