/*
 * Builds a screen of animation and particle toggles that edit a shared GameSettings. The static
 * initializer runs in a fixed order: it fills the integer table, splits eight parts from the
 * class's source file name, turns them pairwise into four label strings, and then builds an
 * 18-entry option list. initGui lays that list out as a two-column grid plus buttons for all on,
 * all off and done, and drawScreen paints the title above them. actionPerformed changes settings,
 * saves and returns to the previous screen on done, and re-applies the resolution after every
 * enabled click.
 */
package optifine;

import unnamed.ScaleCalculator;
import unnamed.TypedWidget;
import unnamed.Translations;
import unnamed.Button;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.GameSettings;

public class GuiAnimationSettingsOF extends GuiScreen {
   /**
    * Table read in place of literal numbers; it must be filled before any other static step.
    * Indices 1 to 18 hold 0 to 17, so there intConstants[k] equals k-1.
    */
   private static int[] intConstants;
   private GameSettings settings;
   /**
    * Holds the split file-name pieces only until initDecodedStrings ends and sets it to null.
    */
   private static String[] fileNameParts;
   private GuiScreen prevScreen;
   /**
    * Array order fixes each option's grid cell: even indices go in the left column, odd ones in
    * the right.
    */
   private static GameSettings.Options[] enumOptions;
   protected String title;
   /**
    * Four strings: the title key (0), labels for the all-on (1) and all-off (2) buttons, and the
    * done-button key (3).
    */
   private static String[] decodedStrings;

   static {
      // Both later steps index into intConstants, and decoding reads fileNameParts, so these three
      // calls cannot be reordered.
      initIntConstants();
      initFileNameParts();
      initDecodedStrings();
      GameSettings.Options[] options = new GameSettings.Options[intConstants[0]];
      options[intConstants[1]] = GameSettings.Options.ANIMATED_WATER;
      options[intConstants[2]] = GameSettings.Options.ANIMATED_LAVA;
      options[intConstants[3]] = GameSettings.Options.ANIMATED_FIRE;
      options[intConstants[4]] = GameSettings.Options.ANIMATED_PORTAL;
      options[intConstants[5]] = GameSettings.Options.ANIMATED_REDSTONE;
      options[intConstants[6]] = GameSettings.Options.ANIMATED_EXPLOSION;
      options[intConstants[7]] = GameSettings.Options.ANIMATED_FLAME;
      options[intConstants[8]] = GameSettings.Options.ANIMATED_SMOKE;
      options[intConstants[9]] = GameSettings.Options.VOID_PARTICLES;
      options[intConstants[10]] = GameSettings.Options.WATER_PARTICLES;
      options[intConstants[11]] = GameSettings.Options.RAIN_SPLASH;
      options[intConstants[12]] = GameSettings.Options.PORTAL_PARTICLES;
      options[intConstants[13]] = GameSettings.Options.POTION_PARTICLES;
      options[intConstants[14]] = GameSettings.Options.DRIPPING_WATER_LAVA;
      options[intConstants[15]] = GameSettings.Options.ANIMATED_TERRAIN;
      options[intConstants[16]] = GameSettings.Options.ANIMATED_TEXTURES;
      options[intConstants[17]] = GameSettings.Options.FIREWORK_PARTICLES;
      options[intConstants[18]] = GameSettings.Options.PARTICLES;
      enumOptions = options;
   }

   // The encoded strings and their keys are stored in the source file name between marker characters.
   private static void initFileNameParts() {
      // Frame 0 is this method, so its file name is this class's source file. A null file name or
      // a missing closing marker throws here, and the class fails to load.
      String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
      fileNameParts = fileName.substring(fileName.indexOf("ä") + intConstants[2], fileName.lastIndexOf("ü")).split("ö");
   }

   private static String decryptDes(String encrypted, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         byte[] keyHash = digest.digest(key.getBytes(StandardCharsets.UTF_8));
         // DES takes an 8-byte key, so only the first 8 of the 16 MD5 bytes are kept.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(keyHash, intConstants[9]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // Mode 2 is Cipher.DECRYPT_MODE.
         cipher.init(intConstants[3], keySpec);
         byte[] encryptedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
         byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
         return new String(decryptedBytes, StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Any failure yields null instead of an exception, so that decodedStrings slot holds
         // null.
         e.printStackTrace();
         return null;
      }
   }

   private static void initIntConstants() {
      intConstants = new int[30];
      intConstants[0] = 18;
      // Traced: (1<<1)=2, (7<<1)=14, 2 & ~14 = 0, so this slot is 0.
      intConstants[1] = (71 ^ 70) << " ".length() & ~((104 ^ 111) << " ".length());
      intConstants[2] = " ".length();
      intConstants[3] = " ".length() << " ".length();
      intConstants[4] = "   ".length();
      intConstants[5] = " ".length() << (" ".length() << " ".length());
      intConstants[6] = 5;
      intConstants[7] = "   ".length() << " ".length();
      intConstants[8] = 7;
      intConstants[9] = " ".length() << "   ".length();
      intConstants[10] = 9;
      intConstants[11] = 10;
      intConstants[12] = 11;
      intConstants[13] = "   ".length() << (" ".length() << " ".length());
      intConstants[14] = 13;
      intConstants[15] = 14;
      intConstants[16] = 15;
      intConstants[17] = 16;
      intConstants[18] = 17;
      intConstants[19] = 155;
      intConstants[20] = 160;
      intConstants[21] = 21;
      intConstants[22] = 210;
      intConstants[23] = 168;
      intConstants[24] = 70;
      intConstants[25] = 20;
      intConstants[26] = 211;
      intConstants[27] = 80;
      intConstants[28] = 200;
      intConstants[29] = 16777215;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }

   @Override
   protected void actionPerformed(Button button) {
      if (isNonZero(button.enabled ? 1 : 0)) {
         // Ids below 200 are the grid options. Each such click sets the option with value 1, then
         // relabels the button from the current setting.
         if (isLessThan(button.componentId, intConstants[28]) && isNonZero(button instanceof TypedWidget ? 1 : 0)) {
            this.settings.setOptionValue(((TypedWidget)button).getKind(), intConstants[2]);
            button.text = this.settings.getKeyBinding(GameSettings.Options.getEnumOptions(button.componentId));
         }

         // Done saves the options to disk before returning to the screen that opened this one.
         if (isEqual(button.componentId, intConstants[28])) {
            this.mc.gameSettings.saveOptions();
            this.mc.displayGuiScreen(this.prevScreen);
         }

         if (isEqual(button.componentId, intConstants[22])) {
            // Id 210 switches all animations on and 211 switches them off; the grid labels refresh
            // through the resize below.
            this.mc.gameSettings.setAllAnimations(intConstants[2] != 0);
         }

         if (isEqual(button.componentId, intConstants[26])) {
            this.mc.gameSettings.setAllAnimations(intConstants[1] != 0);
         }

         ScaleCalculator resolution = new ScaleCalculator(this.mc);
         // In Minecraft's GuiScreen this calls initGui, which clears and rebuilds every button so
         // labels match the new settings.
         this.setWorldAndResolution(this.mc, resolution.getScaledWidth(), resolution.getScaledHeight());
      }

   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   @Override
   public void initGui() {
      this.title = Translations.translate(decodedStrings[intConstants[1]], new Object[intConstants[1]]);
      this.buttonList.clear();
      // Starts at 0 and walks all 18 options.
      int index = intConstants[1];

      while(!isGreaterOrEqual(index, enumOptions.length)) {
         GameSettings.Options option = enumOptions[index];
         // Two columns 160 pixels apart. With width 400, index 3 gives 200 - 155 + 1*160 = 205.
         // With height 240 its row is 3/2=1, so y = 40 + 21 - 12 = 49.
         int x = this.width / intConstants[3] - intConstants[19] + index % intConstants[3] * intConstants[20];
         int y = this.height / intConstants[7] + intConstants[21] * (index / intConstants[3]) - intConstants[13];
         // Float options get a slider; all others get a toggle button labelled with the current
         // value.
         if (isZero(option.getEnumFloat() ? 1 : 0)) {
            this.buttonList.add(new GuiOptionButtonOF(option.returnEnumOrdinal(), x, y, option, this.settings.getKeyBinding(option)));
         } else {
            this.buttonList.add(new GuiOptionSliderOF(option.returnEnumOrdinal(), x, y, option));
         }

         ++index;
      }

      // The all-on and all-off buttons are 70 by 20 and sit 80 pixels apart, 179 pixels below
      // height/6 in the left column.
      this.buttonList.add(new Button(intConstants[22], this.width / intConstants[3] - intConstants[19], this.height / intConstants[7] + intConstants[23] + intConstants[12], intConstants[24], intConstants[25], Lang.get(decodedStrings[intConstants[2]])));
      this.buttonList.add(new Button(intConstants[26], this.width / intConstants[3] - intConstants[19] + intConstants[27], this.height / intConstants[7] + intConstants[23] + intConstants[12], intConstants[24], intConstants[25], Lang.get(decodedStrings[intConstants[3]])));
      // The done button sits right of center on the same row; its id 200 is the threshold that
      // actionPerformed checks.
      this.buttonList.add(new TypedWidget(intConstants[28], this.width / intConstants[3] + intConstants[6], this.height / intConstants[7] + intConstants[23] + intConstants[12], Translations.translate(decodedStrings[intConstants[4]], new Object[intConstants[1]])));
   }

   private static String decryptBlowfish(String encrypted, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         byte[] keyHash = digest.digest(key.getBytes(StandardCharsets.UTF_8));
         // Unlike DES, the full 16-byte MD5 digest is the Blowfish key.
         SecretKeySpec keySpec = new SecretKeySpec(keyHash, "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(intConstants[3], keySpec);
         byte[] encryptedBytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
         byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
         return new String(decryptedBytes, StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isEqual(int left, int right) {
      return left == right;
   }

   public GuiAnimationSettingsOF(GuiScreen prevScreen, GameSettings settings) {
      this.prevScreen = prevScreen;
      this.settings = settings;
   }

   private static boolean isGreaterOrEqual(int left, int right) {
      return left >= right;
   }

   private static void initDecodedStrings() {
      decodedStrings = new String[intConstants[5]];
      // Parts pair up as (text, key): 0-1, 2-3, 4-5 and 6-7 give the four strings.
      decodedStrings[intConstants[1]] = decodeXor(fileNameParts[intConstants[1]], fileNameParts[intConstants[2]]);
      decodedStrings[intConstants[2]] = decryptDes(fileNameParts[intConstants[3]], fileNameParts[intConstants[4]]);
      decodedStrings[intConstants[3]] = decodeXor(fileNameParts[intConstants[5]], fileNameParts[intConstants[6]]);
      decodedStrings[intConstants[4]] = decryptBlowfish(fileNameParts[intConstants[7]], fileNameParts[intConstants[8]]);
      // Clearing the pieces means this decoding can run only once, during class initialization.
      fileNameParts = null;
   }

   private static String decodeXor(String encoded, String key) {
      // The input is Base64 text whose decoded bytes are read as UTF-8 before the XOR step.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[1];
      char[] encodedChars = encoded.toCharArray();
      int length = encodedChars.length;
      int i = intConstants[1];

      while(isLessThan(i, length)) {
         char c = encodedChars[i];
         // The key repeats cyclically: with a 3-char key, char 4 uses key[1]. An empty key with
         // non-empty input throws ArithmeticException from the modulo.
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
         ++i;
      }

      return String.valueOf(result);
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      this.drawDefaultBackground();
      // The title is centered at half the width, 15 pixels from the top, in color 16777215
      // (0xFFFFFF). super.drawScreen then draws the buttons over the background.
      this.drawCenteredString(this.fontRenderer, this.title, this.width / intConstants[3], intConstants[16], intConstants[29]);
      super.drawScreen(mouseX, mouseY, partialTicks);
   }
}
