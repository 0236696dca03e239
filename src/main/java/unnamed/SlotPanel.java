/*
 * Builds an options screen whose eight main and two lower settings are laid out as a two-column
 * grid of sliders or value buttons, followed by two action buttons. Class loading fills a constant
 * table, cuts encrypted text parts out of the class's own source file name, and decrypts five
 * translation keys, so those three steps must run in that order before any screen exists. initGui
 * turns the option arrays into widgets, actionPerformed steps values and records whether a stream
 * restart notice is needed, and drawScreen paints the titles and that notice.
 */
package unnamed;

import net.minecraft.client.gui.GuiOptionSlider;

import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.gui.GuiScreen;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SlotPanel extends GuiScreen {
   /**
    * Five decrypted translation keys, used in this order: title, section label, done button,
    * server button, pending-changes notice.
    */
   private static String[] textKeys;
   private String title;
   private String sectionLabel;
   private final GuiScreen parent;
   private int sectionLabelY;
   private static final GameSettings.Options[] SECONDARY_OPTIONS;
   private static String[] encryptedParts;
   private static final GameSettings.Options[] MAIN_OPTIONS;
   /**
    * Instance initializers run after the static block, so the table already exists here and this
    * starts as false.
    */
   private boolean changesPending = numbers[0] != 0;
   private static int[] numbers;
   private final GameSettings binding;

   static {
      initNumbers();
      loadEncryptedParts();
      decryptTextKeys();
      // Eight main slots, in grid order, left column then right column for each row; the two lower
      // slots follow in a separate array.
      GameSettings.Options[] options = new GameSettings.Options[numbers[17]];
      options[numbers[0]] = GameSettings.Options.FIRST_LEFT;
      options[numbers[1]] = GameSettings.Options.FIRST_RIGHT;
      options[numbers[2]] = GameSettings.Options.SECOND_LEFT;
      options[numbers[13]] = GameSettings.Options.SECOND_RIGHT;
      options[numbers[16]] = GameSettings.Options.THIRD_LEFT;
      options[numbers[12]] = GameSettings.Options.THIRD_RIGHT;
      options[numbers[5]] = GameSettings.Options.FOURTH_LEFT;
      options[numbers[18]] = GameSettings.Options.FOURTH_RIGHT;
      MAIN_OPTIONS = options;
      options = new GameSettings.Options[numbers[2]];
      options[numbers[0]] = GameSettings.Options.LOWER_LEFT;
      options[numbers[1]] = GameSettings.Options.LOWER_RIGHT;
      SECONDARY_OPTIONS = options;
   }

   // Base64-decodes the text and XORs it with the repeating key.
   private static String decryptXor(String encoded, String key) {
      // The whole input is Base64-decoded and read back as UTF-8 before XOR, so the key is applied
      // to characters, not raw bytes.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = numbers[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      for(int i = numbers[0]; isLessThan(i, length); keyIndex += numbers[1]) {
         char c = chars[i];
         // The key repeats by modulo: with a three-character key, character 4 is XORed with key
         // character 1.
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         i += numbers[1];
      }

      return String.valueOf(result);
   }

   private static boolean isEqual(int first, int second) {
      return first == second;
   }

   private static boolean isNotPositive(int value) {
      return value <= 0;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   // Lookup table of the integer constants used by this class.
   private static void initNumbers() {
      numbers = new int[20];
      numbers[0] = 0;
      numbers[1] = 1;
      numbers[2] = 2;
      numbers[3] = 155;
      numbers[4] = 160;
      numbers[5] = 6;
      numbers[6] = 24;
      numbers[7] = 200;
      numbers[8] = 168;
      numbers[9] = 150;
      numbers[10] = 20;
      numbers[11] = 201;
      numbers[12] = 5;
      numbers[13] = 3;
      numbers[14] = 100;
      numbers[15] = 16777215;
      numbers[16] = 4;
      numbers[17] = 8;
      numbers[18] = 7;
      numbers[19] = 9;
   }

   // The encrypted text parts are packed into the source file name.
   private static void loadEncryptedParts() {
      // Frame zero is this method itself, so its file name is the source file name of this class.
      String fileName = new Exception().getStackTrace()[numbers[0]].getFileName();
      // Takes the text after the first marker and before the last marker, then splits it; at least
      // ten parts are needed, because decryptTextKeys reads indexes 0 through 9.
      encryptedParts = fileName.substring(fileName.indexOf("ä") + numbers[1], fileName.lastIndexOf("ü")).split("ö");
   }

   private static boolean isLessThan(int first, int second) {
      return first < second;
   }

   public SlotPanel(GuiScreen parent, GameSettings binding) {
      this.parent = parent;
      this.binding = binding;
   }

   private static void decryptTextKeys() {
      textKeys = new String[numbers[12]];
      // Each key is stored with its own secret part, and parts are consumed in pairs: text first,
      // key second.
      textKeys[numbers[0]] = decryptBlowfish(encryptedParts[numbers[0]], encryptedParts[numbers[1]]);
      textKeys[numbers[1]] = decryptXor(encryptedParts[numbers[2]], encryptedParts[numbers[13]]);
      textKeys[numbers[2]] = decryptDes(encryptedParts[numbers[16]], encryptedParts[numbers[12]]);
      textKeys[numbers[13]] = decryptDes(encryptedParts[numbers[5]], encryptedParts[numbers[18]]);
      textKeys[numbers[16]] = decryptDes(encryptedParts[numbers[17]], encryptedParts[numbers[19]]);
      // The parts are dropped once decoded; calling this again would fail on the null array.
      encryptedParts = null;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   @Override
   public void initGui() {
      int index = numbers[0];
      this.title = Translations.translate(textKeys[numbers[0]]);
      this.sectionLabel = Translations.translate(textKeys[numbers[1]]);
      GameSettings.Options[] mainOptions = MAIN_OPTIONS;
      int mainCount = mainOptions.length;

      for(int i = numbers[0]; isLessThan(i, mainCount); ++i) {
         GameSettings.Options option = mainOptions[i];
         if (isNonZero(option.getEnumFloat() ? 1 : 0)) {
            // Float options become sliders, all others become value buttons showing the current
            // setting. With a 320 by 240 screen, x is 160 - 155 + (index % 2) * 160, giving 5 or
            // 165, and y is 40 + 24 * (index / 2), one row per pair.
            this.buttonList.add(new GuiOptionSlider(option.returnEnumOrdinal(), this.width / numbers[2] - numbers[3] + index % numbers[2] * numbers[4], this.height / numbers[5] + numbers[6] * (index >> numbers[1]), option));
         } else {
            this.buttonList.add(new TypedWidget(option.returnEnumOrdinal(), this.width / numbers[2] - numbers[3] + index % numbers[2] * numbers[4], this.height / numbers[5] + numbers[6] * (index >> numbers[1]), option, this.binding.getKeyBinding(option)));
         }

         ++index;
      }

      // Start the lower section on a fresh row.
      if (isEqual(index % numbers[2], numbers[1])) {
         ++index;
      }

      // Placed six pixels below the next free row: with eight main options and height 240, 40 + 24
      // * 4 + 6 gives 142.
      this.sectionLabelY = this.height / numbers[5] + numbers[6] * (index >> numbers[1]) + numbers[5];
      // Skipping two slots leaves one empty row for the label, so the lower options start at row
      // 5, y 160 for height 240.
      index += 2;
      GameSettings.Options[] secondaryOptions = SECONDARY_OPTIONS;
      int secondaryCount = secondaryOptions.length;

      for(int j = numbers[0]; isLessThan(j, secondaryCount); ++j) {
         GameSettings.Options option = secondaryOptions[j];
         if (isNonZero(option.getEnumFloat() ? 1 : 0)) {
            this.buttonList.add(new GuiOptionSlider(option.returnEnumOrdinal(), this.width / numbers[2] - numbers[3] + index % numbers[2] * numbers[4], this.height / numbers[5] + numbers[6] * (index >> numbers[1]), option));
         } else {
            this.buttonList.add(new TypedWidget(option.returnEnumOrdinal(), this.width / numbers[2] - numbers[3] + index % numbers[2] * numbers[4], this.height / numbers[5] + numbers[6] * (index >> numbers[1]), option, this.binding.getKeyBinding(option)));
         }

         ++index;
      }

      // Fixed ids 200 and 201 are what actionPerformed matches; both buttons are 150 by 20 at y
      // height / 6 + 168, on the left and right halves.
      this.buttonList.add(new Button(numbers[7], this.width / numbers[2] - numbers[3], this.height / numbers[5] + numbers[8], numbers[9], numbers[10], Translations.translate(textKeys[numbers[2]])));
      Button serverButton = new Button(numbers[11], this.width / numbers[2] + numbers[12], this.height / numbers[5] + numbers[8], numbers[9], numbers[10], Translations.translate(textKeys[numbers[13]]));
      // Enabled when the stream is ready and at least one ingest server is listed, or whenever a
      // stream test is running, since && binds before ||.
      serverButton.enabled = isNonZero(mc.getTwitchListener().isStreamReady() ? 1 : 0) && !isNotPositive(mc.getTwitchListener().getIngestServers().length) || isNonZero(mc.getTwitchListener().isStreamTesting() ? 1 : 0);
      this.buttonList.add(serverButton);
   }

   private static String decryptBlowfish(String encoded, String key) {
      try {
         // The MD5 digest of the key string gives a 16-byte Blowfish key; mode 2 below is
         // Cipher.DECRYPT_MODE.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(numbers[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Any failure is printed and yields null, which is then stored in the key table.
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isNotSame(Object first, Object second) {
      return first != second;
   }

   @Override
   protected void actionPerformed(Button button) {
      // Disabled buttons do nothing at all, including the done and server ids.
      if (!isZero(button.enabled ? 1 : 0)) {
         // Value buttons carry their option ordinal as id, below 100; stepping by one cycles the
         // setting, then the label is reread from the settings.
         if (isLessThan(button.componentId, numbers[14]) && isNonZero(button instanceof TypedWidget ? 1 : 0)) {
            GameSettings.Options option = ((TypedWidget)button).getKind();
            this.binding.setOptionValue(option, numbers[1]);
            button.text = this.binding.getKeyBinding(GameSettings.Options.getEnumOptions(button.componentId));
            // While streaming, any change other than the two lower options turns on the restart
            // notice; it is never turned off on this screen.
            if (isNonZero(mc.getTwitchListener().isStreaming() ? 1 : 0) && isNotSame(option, GameSettings.Options.LOWER_LEFT) && isNotSame(option, GameSettings.Options.LOWER_RIGHT)) {
               this.changesPending = numbers[1] != 0;
            }
         } else if (isNonZero(button instanceof GuiOptionSlider ? 1 : 0)) {
            // The two volume sliders apply at once through the stream listener, so they never set
            // the notice.
            if (isEqual(button.componentId, GameSettings.Options.THIRD_LEFT.returnEnumOrdinal())) {
               mc.getTwitchListener().updateStreamVolume();
            } else if (isEqual(button.componentId, GameSettings.Options.THIRD_RIGHT.returnEnumOrdinal())) {
               mc.getTwitchListener().updateStreamVolume();
            } else if (isNonZero(mc.getTwitchListener().isStreaming() ? 1 : 0)) {
               this.changesPending = numbers[1] != 0;
            }
         }

         if (isEqual(button.componentId, numbers[7])) {
            // Both action buttons save the settings before leaving: done returns to the parent,
            // the server button opens a server list that returns here.
            mc.gameSettings.saveOptions();
            mc.displayGuiScreen(this.parent);
         } else if (isEqual(button.componentId, numbers[11])) {
            mc.gameSettings.saveOptions();
            mc.displayGuiScreen(new ServerSelectScreen(this));
         }

      }
   }

   @Override
   public void drawScreen(int mouseX, int mouseY, float partialTicks) {
      this.drawDefaultBackground();
      // Title at y 20; the notice is drawn one font height below it, so it sits directly under the
      // title.
      this.drawCenteredString(this.fontRenderer, this.title, this.width / numbers[2], numbers[10], numbers[15]);
      this.drawCenteredString(this.fontRenderer, this.sectionLabel, this.width / numbers[2], this.sectionLabelY, numbers[15]);
      if (isNonZero(this.changesPending ? 1 : 0)) {
         this.drawCenteredString(this.fontRenderer, String.valueOf((new StringBuilder()).append(ChatFormatting2.HIGHLIGHT).append(Translations.translate(textKeys[numbers[16]]))), this.width / numbers[2], numbers[10] + this.fontRenderer.fontHeight, numbers[15]);
      }

      // Called last so the widgets are painted over the background and text.
      super.drawScreen(mouseX, mouseY, partialTicks);
   }

   private static String decryptDes(String encoded, String key) {
      try {
         // DES takes an 8-byte key, so the 16-byte MD5 digest is cut to its first eight bytes.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[17]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(numbers[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }
}
