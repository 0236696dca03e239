/*
 * Base block with one public property whose values are the axes of EnumFacing.Axis, built once
 * when the class loads. The property's name is rebuilt from the source file name: the index
 * constants are set first, the text is cut out of the name, and then it is Base64-decoded and
 * XORed with a key.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public abstract class AbstractDirectionalBlock extends Block {
   private static int[] intConstants;
   private static String[] decodedStrings;
   public static final EnumRegistry<EnumFacing.Axis> facingProperty;
   private static String[] encodedStrings;

   static {
      // Order matters: every later step indexes through intConstants, and decoding needs
      // encodedStrings filled in first.
      initIntConstants();
      readFileNameParts();
      initDecodedStrings();
      facingProperty = EnumRegistry.ofAll(decodedStrings[intConstants[0]], EnumFacing.Axis.class);
   }

   protected AbstractDirectionalBlock(Material material) {
      super(material, material.getPalette());
   }

   private static void initDecodedStrings() {
      decodedStrings = new String[intConstants[1]];
      // Part 0 is the text and part 1 its key; the parts are cleared afterwards, so this can only
      // run once.
      decodedStrings[intConstants[0]] = xorDecode(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
      encodedStrings = null;
   }

   // The encoded strings and their keys are carried in the source file name.
   private static void readFileNameParts() {
      // Frame 0 of a new stack trace is this method, so the name read is this class's own source
      // file name.
      String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
      // Keeps the text after the first "ä" up to the last "ü", then splits it on "ö".
      encodedStrings = fileName.substring(fileName.indexOf("ä") + intConstants[1], fileName.lastIndexOf("ü")).split("ö");
   }

   private static String xorDecode(String encoded, String key) {
      // Base64-decodes as UTF-8, then XORs each char with the key char at its position modulo key
      // length; with a 3-char key, char 4 uses key char 1.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int j = intConstants[0];
      char[] cs = encoded.toCharArray();
      int l = cs.length;

      for (int i = intConstants[0]; isLessThan(i, l); i++) {
         char ch = cs[i];
         sb.append((char)(ch ^ keyChars[j % keyChars.length]));
         "".length();
         j++;
         "".length();
         if (" ".length() != " ".length()) {
            return null;
         }
      }

      return String.valueOf(sb);
   }

   private static boolean isLessThan(int int1, int int2) {
      return int1 < int2;
   }

   private static void initIntConstants() {
      intConstants = new int[2];
      // Evaluates to 0: 3 << 2 is 12, and 12 & (12 ^ -1) clears every bit.
      intConstants[0] = "   ".length() << (" ".length() << " ".length()) & ("   ".length() << (" ".length() << " ".length()) ^ -" ".length());
      intConstants[1] = " ".length();
   }

   protected AbstractDirectionalBlock(Material material, Palette palette) {
      super(material, palette);
   }
}
