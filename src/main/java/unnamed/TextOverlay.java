/*
 * Draws a container screen for a given inventory beside the player's inventory, labeled with both
 * display names. A LayoutPathfinder built from the two inventories goes to SlotDragScreen, and
 * both inventories are also kept so their titles can be read at draw time. The background texture
 * name is recovered at class load by splitting this class's own source file name and
 * DES-decrypting the first part with the second as key.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.gui.GuiScreen;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class TextOverlay extends SlotDragScreen {
   private static final ResourceName texture;
   public Inventory inventory;
   private final PlayerInventory playerInventory;

   // The encoded strings are carried in the source file name, between 'ä' and 'ü', separated by 'ö'.
   private static void readParts() {
      // Frame 0 is readParts itself, so the name read is this class's own source file name.
      String fileName = (new Exception()).getStackTrace()[0].getFileName();
      app = fileName.substring(fileName.indexOf("ä") + 1, fileName.lastIndexOf("ü")).split("ö");
   }

   public TextOverlay(PlayerInventory playerInventory, Inventory inventory) {
      super(new LayoutPathfinder(playerInventory, inventory));
      this.playerInventory = playerInventory;
      this.inventory = inventory;
   }

   @Override
   protected void drawContents(float partialTicks, int mouseX, int mouseY) {
      // Opaque white tint keeps the texture's own colors.
      GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
      this.mc.getTextureManager().bindTexture(texture);
      // Centers the panel as (width - xSize) / 2 on each axis.
      int left = (this.width - this.xSize) / 2;
      int top = (this.height - this.ySize) / 2;
      this.drawTexturedModalRect(left, top, 0, 0, this.xSize, this.ySize);
   }

   @Override
   protected void drawDragLayer(int mouseX, int mouseY) {
      String title = this.inventory.getDisplayName();
      // Centers the title: with xSize 176 and a 40-pixel title, x = 88 - 20 = 68.
      this.fontRenderer.drawString(title, this.xSize / 2 - this.fontRenderer.getStringWidth(title) / 2, 6, 4210752);
      this.fontRenderer.drawString(this.playerInventory.getDisplayName(), 8, this.ySize - 96 + 2, 4210752);
   }

   // Base64-decodes the text and decrypts it with DES; the key is the first 8 bytes of the MD5 of the key string.
   private static String desDecrypt(String encoded, String keyText) {
      try {
         byte[] digest = MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(digest, 8), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(2, key);
         byte[] data = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
         data = cipher.doFinal(data);
         return new String(data, StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static String[] app;
   private static int[] constants;
   private static String[] strings;

   static {
      readParts();
      constants = new int[7];
      constants[0] = 2;
      constants[1] = 6;
      constants[2] = 4210752;
      constants[3] = 8;
      constants[4] = 96;
      constants[5] = 0;
      constants[6] = 1;
      // One slot; desDecrypt returns null on failure, and that null is what then reaches
      // ResourceName.
      strings = new String[constants[6]];
      strings[constants[5]] = desDecrypt(app[constants[5]], app[constants[6]]);
      // The parts are cleared only after the decryption that needs them.
      app = null;
      texture = new ResourceName(strings[constants[5]]);
   }
}
