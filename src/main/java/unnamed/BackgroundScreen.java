/*
 * Draws a container screen whose background texture and two label keys are recovered at class load
 * from this class's own source file name. The static initializer splits that name into parts and
 * turns them into three strings with the DES and XOR decoders, then drops the parts. The third
 * string names the background texture, and the first two are translated and drawn as labels. The
 * GridPathfinder built from the player inventory, world and position is handed to SlotDragScreen.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BackgroundScreen extends SlotDragScreen {
   private static final ResourceName texture9;

   // The encoded strings are carried in the source file name, between 'ä' and 'ü', separated by 'ö'.
   private static void readParts() {
      // Frame 0 of a fresh stack trace is readParts itself, so this is the file name recorded for
      // this class; if it lacks 'ü', lastIndexOf gives -1 and substring throws.
      String fileName = (new Exception()).getStackTrace()[0].getFileName();
      app = fileName.substring(fileName.indexOf("ä") + 1, fileName.lastIndexOf("ü")).split("ö");
   }

   private static boolean lessThan(int left, int right) {
      return left < right;
   }

   public BackgroundScreen(PlayerInventory playerInventory, World world, IntPos3 pos) {
      super(new GridPathfinder(playerInventory, world, pos));
   }

   public BackgroundScreen(PlayerInventory playerInventory, World world) {
      // Uses IntPos3.ZERO when no position is given.
      this(playerInventory, world, IntPos3.ZERO);
   }

   @Override
   protected void drawContents(float partialTicks, int mouseX, int mouseY) {
      // Resets the tint to opaque white so the bound texture keeps its own colors.
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      this.mc.getTextureManager().bindTexture(texture9);
      // Centers the panel: with width 480 and xSize 176, left is (480 - 176) / 2 = 152.
      int left = (this.width - this.xSize) / 2;
      int top = (this.height - this.ySize) / 2;
      this.drawTexturedModalRect(left, top, 0, 0, this.xSize, this.ySize);
   }

   @Override
   protected void drawDragLayer(int mouseX, int mouseY) {
      this.fontRenderer.drawString(Translations.translate(strings[0], new Object[0]), 28, 6, 4210752);
      // This label sits at y = ySize - 94, so it stays fixed relative to the panel's bottom edge.
      this.fontRenderer.drawString(Translations.translate(strings[1], new Object[0]), 8, this.ySize - 96 + 2, 4210752);
   }

   // Base64-decodes the text and decrypts it with DES; the key is the first 8 bytes of the MD5 of the key string.
   private static String desDecrypt(String encoded, String keyText) {
      try {
         byte[] digest = MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(digest, 8), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // Mode 2 is Cipher.DECRYPT_MODE; any failure here or in decoding is printed and yields
         // null instead of throwing.
         cipher.init(2, key);
         byte[] data = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
         data = cipher.doFinal(data);
         return new String(data, StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   // Base64-decodes the text and XORs it with the key characters, repeating the key.
   private static String xorDecode(String encoded, String keyText) {
      // There is no catch here, unlike desDecrypt, so malformed Base64 throws out of the static
      // initializer and the class fails to load.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = keyText.toCharArray();
      int keyIndex = 0;
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      // keyIndex always equals index, so with a 3-char key, index 4 uses keyChars[1].
      for(int index = 0; lessThan(index, length); ++index) {
         char current = chars[index];
         result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return String.valueOf(result);
   }

   private static String[] app;
   private static int[] constants;
   private static String[] strings;

   static {
      readParts();
      constants = new int[11];
      constants[0] = 0;
      constants[1] = 28;
      constants[2] = 6;
      constants[3] = 4210752;
      constants[4] = 1;
      constants[5] = 8;
      constants[6] = 96;
      constants[7] = 2;
      constants[8] = 3;
      constants[9] = 4;
      constants[10] = 5;
      // Sizes strings to 3; each call pairs an encoded part with the key part after it, e.g.
      // strings[1] = xorDecode(app[2], app[3]).
      strings = new String[constants[8]];
      strings[constants[0]] = desDecrypt(app[constants[0]], app[constants[4]]);
      strings[constants[4]] = xorDecode(app[constants[7]], app[constants[8]]);
      strings[constants[7]] = xorDecode(app[constants[9]], app[constants[10]]);
      // The raw parts are dropped only after all three decodes that read them; texture9 is then
      // built from strings[2].
      app = null;
      texture9 = new ResourceName(strings[constants[7]]);
   }
}
