/*
 * A button that works as a checkbox. Its caption is a translated label followed by a translated on
 * or off state. Each change of state, whether from a click or from setChecked, rebuilds the
 * caption and reports the new value to the handler under this widget's componentId. The static
 * block must run in its order: the int table comes first because both later steps index into it,
 * initStrings fills encodedParts from the source file name, and initStringTable decodes those
 * parts into decodedStrings, which the constructor and buildLabel then read.
 */
package unnamed;

import net.minecraft.client.Minecraft;
import java.nio.charset.StandardCharsets;

public class CheckboxWidget extends Button {
   /**
    * Four decoded strings: index 0 is the initial caption, 1 goes between label and state, 2 is
    * the translation key for on and 3 the key for off.
    */
   private static String[] decodedStrings;
   private static String[] encodedParts;
   private static int[] intConstants;
   private boolean checked;
   private String labelKey;
   private final WidgetRegistry.SliderListener handler;


   static {
      initIntConstants();
      initStrings();
      initStringTable();
   }

   /**
    * A hit flips checked, rebuilds the caption, notifies the handler and returns true. A miss
    * changes nothing and returns false.
    */
   @Override
   public boolean isMouseOver(Minecraft client, int mouseX, int mouseY) {
      if(isNonZero(super.isMouseOver(client, mouseX, mouseY)?1:0)) {
         int toggled;
         if(isZero(this.checked?1:0)) {
            // intConstants[3] is 1, so an unchecked box becomes checked. The else branch uses
            // intConstants[2], which works out to 0, so a checked box becomes unchecked.
            toggled = intConstants[3];
            "".length();
            if(null != null) {
               return ((72 ^ 65) << " ".length() & ~((129 ^ 136) << " ".length()) & 1) != 0;
            }
         } else {
            toggled = intConstants[2];
         }

         this.checked = (toggled & 1) != 0;
         this.text = this.buildLabel();
         this.handler.setBooleanValue(this.componentId, this.checked);
         return intConstants[3] != 0;
      } else {
         return intConstants[2] != 0;
      }
   }

   // Blowfish with the key's MD5 digest
   private static String decryptBlowfish(String encoded, String key) {
      // Decrypts: intConstants[4] is 1<<1 = 2, the value of Cipher.DECRYPT_MODE. Any failure, such
      // as bad Base64 or padding, is printed and yields null, which then sits in decodedStrings.
      try {
         javax.crypto.spec.SecretKeySpec keySpec = new javax.crypto.spec.SecretKeySpec(java.security.MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("Blowfish");
         cipher.init(intConstants[4], keySpec);
         return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   /**
    * Unlike a click, this sets the value directly with no hit test, but it still rebuilds the
    * caption and notifies the handler.
    */
   public void setChecked(boolean checked) {
      this.checked = checked;
      this.text = this.buildLabel();
      this.handler.setBooleanValue(this.componentId, checked);
   }

   private static boolean isLess(int left, int right) {
      return left < right;
   }

   private static void initStringTable() {
      // The table size is intConstants[6] = 1<<2 = 4. Each entry is decoded from two consecutive
      // parts, the ciphertext and then its key, so entry 3 reads parts 6 and 7.
      decodedStrings = new String[intConstants[6]];
      decodedStrings[intConstants[2]] = decryptDes(encodedParts[intConstants[2]], encodedParts[intConstants[3]]);
      decodedStrings[intConstants[3]] = decryptDes(encodedParts[intConstants[4]], encodedParts[intConstants[5]]);
      decodedStrings[intConstants[4]] = decryptXor(encodedParts[intConstants[6]], encodedParts[intConstants[7]]);
      decodedStrings[intConstants[5]] = decryptBlowfish(encodedParts[intConstants[8]], encodedParts[intConstants[9]]);
      // Dropped once decoded, since nothing reads the raw parts afterwards.
      encodedParts = null;
   }

   public CheckboxWidget(WidgetRegistry.SliderListener handler, int id, int x, int y, String labelKey, boolean checked) {
      super(id, x, y, intConstants[0], intConstants[1], decodedStrings[intConstants[2]]);
      this.labelKey = labelKey;
      this.checked = checked;
      // This replaces the placeholder caption passed to super. The handler is not notified at
      // construction time.
      this.text = this.buildLabel();
      this.handler = handler;
   }

   // Translated label followed by the translated on/off state
   private String buildLabel() {
      // Both translate calls pass an empty argument array, because intConstants[2] is 0.
      StringBuilder builder = (new StringBuilder()).append(Translations.translate(this.labelKey, new Object[intConstants[2]])).append(decodedStrings[intConstants[3]]);
      String state;
      if(isNonZero(this.checked?1:0)) {
         state = Translations.translate(decodedStrings[intConstants[4]], new Object[intConstants[2]]);
         "".length();
         if(" ".length() << (" ".length() << " ".length()) < " ".length() << " ".length()) {
            return null;
         }
      } else {
         state = Translations.translate(decodedStrings[intConstants[5]], new Object[intConstants[2]]);
      }

      return String.valueOf(builder.append(state));
   }

   private static void initIntConstants() {
      intConstants = new int[11];
      intConstants[0] = ((252 ^ 159) << " ".length() ^ 95 + 29 - 102 + 119) << " ".length();
      intConstants[1] = (238 ^ 181 ^ (21 ^ 58) << " ".length()) << (" ".length() << " ".length());
      intConstants[2] = ((93 ^ 124) << (" ".length() << " ".length()) ^ 117 + 85 - 165 + 116) << " ".length() & (((15 ^ 72) << " ".length() ^ 135 + 29 - 26 + 9) << " ".length() ^ -" ".length());
      intConstants[3] = " ".length();
      intConstants[4] = " ".length() << " ".length();
      intConstants[5] = "   ".length();
      intConstants[6] = " ".length() << (" ".length() << " ".length());
      intConstants[7] = (234 ^ 185) << " ".length() ^ 159 + 23 - 48 + 29;
      intConstants[8] = "   ".length() << " ".length();
      intConstants[9] = 18 ^ 21;
      intConstants[10] = " ".length() << "   ".length();
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   // The encoded strings are stored in this class's source file name
   private static void initStrings() {
      // Frame 0 of a fresh exception is initStrings itself, so this reads this class's own file
      // name. The parts are the text after the first "ä" and before the last "ü", split on "ö". If
      // either marker is missing, substring throws and class initialisation fails.
      String fileName = (new Exception()).getStackTrace()[intConstants[2]].getFileName();
      encodedParts = fileName.substring(fileName.indexOf("ä") + intConstants[3], fileName.lastIndexOf("ü")).split("ö");
   }

   // Base64-decodes the input and XORs it with the repeating key
   private static String decryptXor(String encoded, String key) {
      // The decoded bytes become UTF-8 text first, so the XOR then works on chars, not bytes.
      encoded = new String(java.util.Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[2];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = intConstants[2];

      while(isLess(index, length)) {
         char current = chars[index];
         // The key repeats. With a 3-char key, char 4 uses key char 4 % 3 = 1. An empty key makes
         // the modulo throw for any non-empty input.
         builder.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         ++index;
         "".length();
         if((107 ^ 16 ^ (248 ^ 199) << " ".length()) <= 0) {
            return null;
         }
      }

      return String.valueOf(builder);
   }

   // DES with the first 8 bytes of the key's MD5 digest
   private static String decryptDes(String encoded, String key) {
      try {
         // intConstants[10] is 1<<3 = 8. That cuts the 16-byte MD5 digest to the 8-byte key size
         // DES takes.
         javax.crypto.spec.SecretKeySpec keySpec = new javax.crypto.spec.SecretKeySpec(java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
         javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
         cipher.init(intConstants[4], keySpec);
         return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }
}
