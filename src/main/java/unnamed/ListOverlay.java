/*
 * Draws a column of the player's active status effects to the left of a container screen, and
 * moves the screen right while any effect is active. initGui calls updateDragTotal, which sets
 * guiLeft and the visible flag; drawScreen then calls renderItems only when that flag is set. The
 * static block builds the shared number table first, then reads string pieces from the class's
 * source file name and decodes them into the suffixes used for amplifier levels.
 */
package unnamed;

import net.minecraft.client.renderer.GlStateManager;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class ListOverlay extends SlotDragScreen {
   private boolean visible;
   /**
    * Pieces split out of the source file name; they are read only during static initialisation and
    * cleared afterwards.
    */
   private static String[] encodedParts;
   /**
    * Decoded suffix strings, indexed 0 to 5, used by renderItems for amplifier levels 1, 2 and 3.
    */
   private static String[] decodedStrings;
   /**
    * Every method reads its numbers from this table, so it has to be filled before any other
    * static step runs.
    */
   private static int[] intConstants;

   private static void initIntConstants() {
      intConstants = new int[24];
      intConstants[0] = 160;
      intConstants[1] = 200;
      intConstants[2] = 2;
      intConstants[3] = 1;
      intConstants[4] = 0;
      intConstants[5] = 124;
      intConstants[6] = 166;
      intConstants[7] = 33;
      intConstants[8] = 5;
      intConstants[9] = 132;
      intConstants[10] = 140;
      intConstants[11] = 32;
      intConstants[12] = 6;
      intConstants[13] = 7;
      intConstants[14] = 8;
      intConstants[15] = 18;
      intConstants[16] = 198;
      intConstants[17] = 3;
      intConstants[18] = 1 << 2;
      intConstants[19] = 10;
      intConstants[20] = 5333789 + 1109027 - 4093660 + 6618995 + (7180218 + 2489196 - 5952203 + 7074648)
         - (1932819 + 8533813 - 2859101 + 2066956 << 1)
         + (5190297 + 11341168 - 1462795 + 1297509);
      intConstants[21] = 1203974 + 877052 - 1362848 + 3079985 + (1788289 + 363621 - 1865911 + 4317468)
         - (9112 + 12609 - 13260 + 6580 << (3 << 1))
         + (246559 + 881519 - 350396 + 139023);
      intConstants[22] = 9;
      intConstants[23] = 11;
   }

   public ListOverlay(Container container) {
      super(container);
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      super.drawScreen(mouseX, mouseY, partialTicks);
      if (this.visible) {
         this.renderItems();
      }
   }

   private void renderItems() {
      // The panel starts 124 pixels left of the container and is 166 pixels tall in texture space.
      int i = this.guiLeft - intConstants[5];
      int j = this.guiTop;
      int k = intConstants[6];
      Collection<EffectInstance> collection = this.mc.thePlayer.getActivePotionEffects();
      if (!collection.isEmpty()) {
         GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
         GlStateManager.disableLighting();
         int i1 = intConstants[7];
         // Rows are 33 pixels apart, but with more than 5 effects they squeeze to fit 132 pixels,
         // for example 7 effects give 132 / (7 - 1) = 22.
         if (collection.size() > intConstants[8]) {
            i1 = intConstants[9] / (collection.size() - intConstants[3]);
         }

         // A second call fetches the effects again rather than reusing collection.
         Iterator iterator = this.mc.thePlayer.getActivePotionEffects().iterator();

         while (true) {
            EffectInstance effectinstance;
            StatusEffect effect;
            do {
               if (!iterator.hasNext()) {
                  return;
               }

               effectinstance = (EffectInstance) iterator.next();
               effect = StatusEffect.effectsById[effectinstance.getEffectId()];
               GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
               this.mc.getTextureManager().bindTexture(this.texture);
               this.drawTexturedModalRect(i, j, intConstants[4], intConstants[6], intConstants[10], intConstants[11]);
            } while(!effect.hasStatusIcon());

            int j1 = effect.getStatusIconIndex();
            this.drawTexturedModalRect(
               i + intConstants[12],
               j + intConstants[13],
               intConstants[4] + j1 % intConstants[14] * intConstants[15],
               intConstants[16] + j1 / intConstants[14] * intConstants[15],
               intConstants[15],
               intConstants[15]
            );
            String s = Translations.translate(effect.getName(), new Object[intConstants[4]]);
            // Only amplifiers 1, 2 and 3 get a translated suffix; any other amplifier shows the
            // bare name.
            if (effectinstance.getAmplifier() == intConstants[3]) {
               s = String.valueOf(
                  new StringBuilder()
                     .append(s)
                     .append(decodedStrings[intConstants[4]])
                     .append(Translations.translate(decodedStrings[intConstants[3]], new Object[intConstants[4]]))
               );
            } else if (effectinstance.getAmplifier() == intConstants[2]) {
               s = String.valueOf(
                  new StringBuilder()
                     .append(s)
                     .append(decodedStrings[intConstants[2]])
                     .append(Translations.translate(decodedStrings[intConstants[17]], new Object[intConstants[4]]))
               );
            } else if (effectinstance.getAmplifier() == intConstants[17]) {
               s = String.valueOf(
                  new StringBuilder()
                     .append(s)
                     .append(decodedStrings[intConstants[18]])
                     .append(Translations.translate(decodedStrings[intConstants[8]], new Object[intConstants[4]]))
               );
            }

            // The name goes 28 pixels right of the panel edge and 6 down, and the second line sits
            // 10 pixels below it.
            this.fontRenderer.drawString(
               s, (float)(i + intConstants[19] + intConstants[15]), (float)(j + intConstants[12]), intConstants[20]
            );
            String s1 = StatusEffect.getDisplayName(effectinstance);
            this.fontRenderer.drawString(
               s1,
               (float)(i + intConstants[19] + intConstants[15]),
               (float)(j + intConstants[12] + intConstants[19]),
               intConstants[21]
            );
            j += i1;
         }
      }
   }

   protected void updateDragTotal() {
      if (!this.mc.thePlayer.getActivePotionEffects().isEmpty()) {
         // With effects, the screen sits 160 pixels right of the point that centres it in width
         // minus 200; for width 400 and xSize 176 this gives 160 + 12 = 172 instead of the centred
         // 112.
         this.guiLeft = intConstants[0]
            + (this.width - this.xSize - intConstants[1]) / intConstants[2];
         this.visible = intConstants[3] != 0;
      } else {
         this.guiLeft = (this.width - this.xSize) / intConstants[2];
         this.visible = intConstants[4] != 0;
      }
   }

   @Override
   public void initGui() {
      super.initGui();
      this.updateDragTotal();
   }

   static {
      // Order matters: the other two steps index intConstants, and initDecodedStrings reads
      // encodedParts.
      initIntConstants();
      initEncodedParts();
      initDecodedStrings();
   }

   private static String decryptBlowfish10(String encryptedPart, String key) {
      try {
         MessageDigest md = MessageDigest.getInstance("MD5");
         byte[] digest = md.digest(key.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec keySpec = new SecretKeySpec(digest, "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // Opmode 2 is Cipher.DECRYPT_MODE; the key is the 16-byte MD5 digest of the key string.
         cipher.init(intConstants[2], keySpec);
         byte[] decoded = Base64.getDecoder().decode(encryptedPart.getBytes(StandardCharsets.UTF_8));
         byte[] decrypted = cipher.doFinal(decoded);
         return new String(decrypted, StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Any failure, such as bad Base64 or padding, prints the trace and returns null into
         // decodedStrings.
         e.printStackTrace();
         return null;
      }
   }

   // The encoded string parts are carried in the source file name.
   private static void initEncodedParts() {
      // Stack frame 0 is this method, so getFileName gives the source file name recorded for this
      // class.
      String fileName = new Exception().getStackTrace()[intConstants[4]].getFileName();
      int startIndex = fileName.indexOf("ä");
      int endIndex = fileName.lastIndexOf("ü");
      // The text between the first "ä" and the last "ü" is used; the split must yield at least 12
      // pieces, because initDecodedStrings reads indices 0 to 11.
      String extracted = fileName.substring(startIndex + intConstants[3], endIndex);
      encodedParts = extracted.split("ö");
   }

   private static void initDecodedStrings() {
      // The six slots hold four XOR results and two Blowfish results, each from a data piece
      // paired with a key piece.
      decodedStrings = new String[intConstants[12]];
      decodedStrings[intConstants[4]] = xorDecode(
         encodedParts[intConstants[4]], encodedParts[intConstants[3]]
      );
      decodedStrings[intConstants[3]] = xorDecode(
         encodedParts[intConstants[2]], encodedParts[intConstants[17]]
      );
      decodedStrings[intConstants[2]] = xorDecode(
         encodedParts[intConstants[18]], encodedParts[intConstants[8]]
      );
      decodedStrings[intConstants[17]] = decryptBlowfish10(
         encodedParts[intConstants[12]], encodedParts[intConstants[13]]
      );
      decodedStrings[intConstants[18]] = decryptBlowfish10(
         encodedParts[intConstants[14]], encodedParts[intConstants[22]]
      );
      decodedStrings[intConstants[8]] = xorDecode(
         encodedParts[intConstants[19]], encodedParts[intConstants[23]]
      );
      // Dropping the pieces is safe only because this runs once, during static initialisation.
      encodedParts = null;
   }

   private static String xorDecode(String encryptedPart, String keyPart) {
      byte[] decoded = Base64.getDecoder().decode(encryptedPart.getBytes(StandardCharsets.UTF_8));
      String decodedStr = new String(decoded, StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      int keyLen = keyPart.length();
      int keyIndex = intConstants[4];

      for (char c : decodedStr.toCharArray()) {
         // The key repeats cyclically over the decoded characters; an empty key makes the modulo
         // throw ArithmeticException.
         char keyChar = keyPart.charAt(keyIndex % keyLen);
         sb.append((char)(c ^ keyChar));
         keyIndex++;
      }

      return String.valueOf(sb);
   }
}
