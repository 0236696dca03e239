/*
 * Draws a panel near the top right of the scaled screen: a textured background strip, one or two
 * lines of text and an item icon that slides down, stays, then slides back up. begin or onOpen
 * stores the text, the Advancement and a reference time. render, called per frame, turns the time
 * elapsed since that reference into a vertical offset, and draws nothing once reset has cleared
 * the state. The static initializer builds an integer table used throughout, then derives two
 * strings from this class's source file name: one is passed to Translations.translate and the
 * other becomes the texture location.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FadeOverlay extends DrawHelper {
   private static final ResourceName texture;
   private Minecraft game;
   private BlockModelRenderer2 itemRenderer;
   /**
    * Supplies the icon drawn by render; while null, render draws nothing.
    */
   private Advancement screen;
   private String text;
   private String name;
   /**
    * Reference time in milliseconds that render measures elapsed time from; zero means idle.
    */
   private long endTime;
   /**
    * True keeps the panel shown once it has slid in; false lets it slide out and clear itself
    * after 3000 ms.
    */
   private boolean reversed;
   private int posX;
   private int posY;
   /**
    * Indexed everywhere, so initConstants must run before anything else in the static initializer.
    */
   private static int[] intConstants23;
   private static String[] sourceParts;
   private static String[] decryptedStrings;

   private static int compareLongs(long a,long b){return a<b?-1:a==b?0:1;}

   private static boolean isNull(Object obj){return obj==null;}

   /**
    * A NaN argument gives 1 here because both tests fail; compareDoublesReverse gives -1 instead.
    */
   private static int compareDoubles(double a,double b){return a<b?-1:a==b?0:1;}

   private static boolean isZero(int n){return n==0;}

   private static boolean isNonZero(int n){return n!=0;}

   private static boolean isPositive(int n){return n>0;}

   private static boolean isNonNegative(int n){return n>=0;}

   private static boolean isNegative(int n){return n<0;}

   private static boolean isNotNull(Object obj){return obj!=null;}

   private static int compareDoublesReverse(double a,double b){return a>b?1:a==b?0:-1;}

   private static boolean isLessThan9(int a,int b){return a<b;}

   public FadeOverlay(Minecraft game) {
      this.game = game;
      this.itemRenderer = game.getRenderItem();
   }

   public void begin(Advancement screen) {
      this.text = screen.createNode().getName();
      this.name = screen.getDescription();
      // Starting 2500 ms ahead makes elapsed time negative at first, which keeps the panel far
      // above the screen: with 2500 ms left, percent is -0.833, becomes 7.667 after the shaping
      // steps, and its fourth power puts y near -124000.
      this.endTime = Minecraft.getSystemTime() + 2500L;
      this.screen = screen;
      this.reversed = FadeOverlay.intConstants23[1]!=0;
   }

   public void reset() {
      this.screen = null;
      this.endTime = 0L;
   }

   public void onOpen(Advancement screen) {
      // Index 0 holds 0, so this is the first derived string with an empty argument array.
      this.text = Translations.translate(FadeOverlay.decryptedStrings[FadeOverlay.intConstants23[0]],new Object[FadeOverlay.intConstants23[0]]);
      this.name = screen.createNode().getName();
      // Starting at the current time makes the panel slide in at once and clear itself after 3000
      // ms.
      this.endTime = Minecraft.getSystemTime();
      this.screen = screen;
      this.reversed = FadeOverlay.intConstants23[0]!=0;
   }

   private void setupView() {
      GlStateManager.viewport(FadeOverlay.intConstants23[0],FadeOverlay.intConstants23[0],this.game.displayWidth, this.game.displayHeight);
      GlStateManager.matrixMode(FadeOverlay.intConstants23[2]);
      GlStateManager.loadIdentity();
      GlStateManager.matrixMode(FadeOverlay.intConstants23[3]);
      GlStateManager.loadIdentity();
      // The raw display size assigned here is replaced by the scaled size just below.
      this.posX = this.game.displayWidth;
      this.posY = this.game.displayHeight;
      ScaleCalculator scaler = new ScaleCalculator(this.game);
      this.posX = scaler.getScaledWidth();
      this.posY = scaler.getScaledHeight();
      GlStateManager.clear(FadeOverlay.intConstants23[4]);
      GlStateManager.matrixMode(FadeOverlay.intConstants23[2]);
      GlStateManager.loadIdentity();
      // Orthographic projection in scaled units with a depth range of 1000 to 3000; the -2000
      // translation places drawing inside that range.
      GlStateManager.ortho(0.0D, this.posX, this.posY, 0.0D, 1000.0D, 3000.0D);
      GlStateManager.matrixMode(FadeOverlay.intConstants23[3]);
      GlStateManager.loadIdentity();
      GlStateManager.translate(0.0F, 0.0F, -2000.0F);
   }

   public void render() {
      // Returns without an Advancement, while endTime is zero, or without a player.
      if (!isNotNull(this.screen) || !isNonZero(compareLongs(this.endTime,0)) || isNull(Minecraft.getMinecraft().thePlayer)) return;

      // Fraction of a 3000 ms cycle since endTime; it can be negative or above 1.
      double percent = (Minecraft.getSystemTime() - this.endTime) / 3000.0D;

      if (isZero(this.reversed ? 1 : 0)) {
         // Outside 0 to 1 the timed cycle is over, so zeroing endTime makes later calls stop at
         // the guard.
         if (!isNonNegative(compareDoubles(percent,0.0D)) || isPositive(compareDoublesReverse(percent,1.0D))) {
            this.endTime = 0L;
            return;
         }
      } else if (isPositive(compareDoublesReverse(percent,0.5D))) {
         // Pinning at 0.5, the peak of the curve below, holds the panel fully shown.
         percent = 0.5D;
      }

      this.setupView();
      GlStateManager.disableDepth();
      // Depth testing and depth writes stay off while the overlay draws and are restored at the
      // end of render.
      GlStateManager.depthMask(FadeOverlay.intConstants23[0]!=0);
      // Eased vertical offset: slides in, holds, then slides out
      percent *= 2.0D;
      // Folding at 1 makes the curve symmetric: 0.25 and 0.75 of the cycle both give 0.5.
      if (isPositive(compareDoublesReverse(percent,1.0D))) {
         percent = 2.0D - percent;
      }

      percent *= 4.0D;
      percent = 1.0D - percent;
      // After scaling by 4 and inverting, only the first and last eighth of the cycle (375 ms
      // each) stay positive; the clamp zeroes the rest, which is the hold.
      if (isNegative(compareDoubles(percent,0.0D))) percent = 0.0D;

      // The fourth power eases the motion: 300 ms gives 0.1, then 0.2, 0.8, 0.2 and 0.0016, so y
      // is 0; 0 ms gives a y of -36, fully above.
      percent *= percent;
      percent *= percent;
      int x = this.posX - FadeOverlay.intConstants23[5];
      int y = FadeOverlay.intConstants23[0] - (int)(percent * 36.0D);
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      GlStateManager.enableTexture2D();
      this.game.getTextureManager().bindTexture(texture);
      GlStateManager.disableLighting();
      this.drawTexturedModalRect(x, y, FadeOverlay.intConstants23[6], FadeOverlay.intConstants23[7], FadeOverlay.intConstants23[5], FadeOverlay.intConstants23[8]);
      // Hold mode shows only name; timed mode shows text above name, 11 units apart.
      if (isNonZero(this.reversed ? 1 : 0)) {
         this.game.fontRenderer.drawStringWithColor(this.name, x + FadeOverlay.intConstants23[9], y + FadeOverlay.intConstants23[10], FadeOverlay.intConstants23[11], FadeOverlay.intConstants23[12]);
      } else {
         this.game.fontRenderer.drawString(this.text, x + FadeOverlay.intConstants23[9], y + FadeOverlay.intConstants23[10], FadeOverlay.intConstants23[13]);
         this.game.fontRenderer.drawString(this.name, x + FadeOverlay.intConstants23[9], y + FadeOverlay.intConstants23[14], FadeOverlay.intConstants23[12]);
      }

      LightingHelper.setupViewTransform();
      GlStateManager.disableLighting();
      GlStateManager.enableRescaleNormal();
      GlStateManager.enableColorMaterial();
      GlStateManager.enableLighting();
      // The icon sits 8 units in from the panel's top-left corner, with lighting enabled only
      // around this call.
      this.itemRenderer.renderItemAndEffectIntoGui(this.screen.icon,x + FadeOverlay.intConstants23[15],y + FadeOverlay.intConstants23[15]);
      GlStateManager.disableLighting();
      GlStateManager.depthMask(FadeOverlay.intConstants23[1]!=0);
      GlStateManager.enableDepth();
   }

   private static void initConstants(){
      FadeOverlay.intConstants23 = new int[18];
      FadeOverlay.intConstants23[0] = 0;
      FadeOverlay.intConstants23[1] = 1;
      FadeOverlay.intConstants23[2] = 5889;
      FadeOverlay.intConstants23[3] = 5888;
      FadeOverlay.intConstants23[4] = 256;
      FadeOverlay.intConstants23[5] = 160;
      FadeOverlay.intConstants23[6] = 96;
      FadeOverlay.intConstants23[7] = 202;
      FadeOverlay.intConstants23[8] = 32;
      FadeOverlay.intConstants23[9] = 30;
      FadeOverlay.intConstants23[10] = 7;
      FadeOverlay.intConstants23[11] = 120;
      FadeOverlay.intConstants23[12] = -1;
      FadeOverlay.intConstants23[13] = -256;
      FadeOverlay.intConstants23[14] = 18;
      FadeOverlay.intConstants23[15] = 8;
      FadeOverlay.intConstants23[16] = 2;
      FadeOverlay.intConstants23[17] = 3;
   }

   // The encoded string parts are carried in this class's source file name
   private static void initSourceParts(){
      // Frame 0 of a new stack trace is this method, so the file name is this class's; the part
      // between the first ä and the last ü is split on ö and must give at least four pieces.
      FadeOverlay.sourceParts = new Exception().getStackTrace()[FadeOverlay.intConstants23[0]].getFileName().substring(new Exception().getStackTrace()[FadeOverlay.intConstants23[0]].getFileName().indexOf("ä") + FadeOverlay.intConstants23[1], new Exception().getStackTrace()[FadeOverlay.intConstants23[0]].getFileName().lastIndexOf("ü")).split("ö");
   }

   private static void initStrings18() {
      // Pieces 0 and 1 go to xorDecode, and pieces 2 and 3 to blowfishDecrypt; the pieces are
      // dropped afterwards.
      FadeOverlay.decryptedStrings = new String[FadeOverlay.intConstants23[16]];
      FadeOverlay.decryptedStrings[FadeOverlay.intConstants23[0]] = xorDecode(FadeOverlay.sourceParts[FadeOverlay.intConstants23[0]],FadeOverlay.sourceParts[FadeOverlay.intConstants23[1]]);
      FadeOverlay.decryptedStrings[FadeOverlay.intConstants23[1]] = blowfishDecrypt(FadeOverlay.sourceParts[FadeOverlay.intConstants23[16]],FadeOverlay.sourceParts[FadeOverlay.intConstants23[17]]);
      FadeOverlay.sourceParts = null;
   }

   private static String xorDecode(String data, String key) {
      // The data is Base64 and is decoded to UTF-8 text before the XOR.
      data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

      StringBuilder decrypted = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = FadeOverlay.intConstants23[0];
      for (char nextChar : data.toCharArray()) {
         // The key repeats: with a three-character key, the fourth character reuses key character
         // 0.
         decrypted.append((char) (nextChar ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }
      return String.valueOf(decrypted);
   }

   private static String blowfishDecrypt(String data,String key) {
      try {
         // The cipher key is the 16-byte MD5 digest of the UTF-8 key string.
         SecretKeySpec secretKey = new SecretKeySpec(
               MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
               "Blowfish"
         );
         Cipher cipher = Cipher.getInstance("Blowfish");
         // Mode 2 is Cipher.DECRYPT_MODE.
         cipher.init(FadeOverlay.intConstants23[16], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         // On any failure the stack trace is printed and the method returns null.
         e.printStackTrace();
      }
      return null;
   }

   static {
      // Order matters: the constants feed every index, the source parts feed the strings, and the
      // strings feed the texture.
      initConstants();
      initSourceParts();
      initStrings18();
      texture = new ResourceName(FadeOverlay.decryptedStrings[FadeOverlay.intConstants23[1]]);
   }
}
