/*
 * Item with two subtypes and maximum damage 0, whose two translation keys are decrypted with DES
 * at class load from segments of the source file name. Metadata 1 picks strings[0] and any other
 * metadata picks strings[1]. addSubItems lists two stacks whose last constructor arguments are 0
 * and 1. The static block must fill numbers before readKeyParts and initStrings read it.
 */
package unnamed;

import net.minecraft.item.Item;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ItemDefaults extends Item {
   private static String[] keyParts;
   /**
    * Values after initNumbers: 1, 0, 2, 3, 8.
    */
   private static int[] numbers;
   private static String[] strings;

   private static boolean isEqual(int first, int second) {
      return first == second;
   }

   // DES keyed with the first eight bytes of the MD5 digest of the key text
   private static String decryptDes(String encrypted, String key) {
      try {
         // numbers[4] = 8 cuts the 16-byte MD5 digest to a DES key; numbers[2] = 2 selects decrypt
         // mode.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[4]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(numbers[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   @Override
   public String getTranslationKey(ItemStack2 stack) {
      // Example: metadata 1 gives strings[0], while metadata 0 or 5 gives strings[1].
      return isEqual(stack.getMetadata(), numbers[0])?strings[numbers[1]]:strings[numbers[0]];
   }

   @Override
   public void addSubItems(Item item, CreativeTab category, List<ItemStack2> items) {
      items.add(new ItemStack2(item, numbers[0], numbers[1]));
      "".length();
      items.add(new ItemStack2(item, numbers[0], numbers[0]));
      "".length();
   }

   private static void initStrings() {
      strings = new String[numbers[2]];
      // Uses pairs (0,1) and (2,3), so the file name must give at least four segments.
      strings[numbers[1]] = decryptDes(keyParts[numbers[1]], keyParts[numbers[0]]);
      strings[numbers[0]] = decryptDes(keyParts[numbers[2]], keyParts[numbers[3]]);
      keyParts = null;
   }

   private static void initNumbers() {
      numbers = new int[5];
      numbers[0] = " ".length();
      // Both sides reduce to 92, so this is 92 & ~92 = 0.
      numbers[1] = (88 + 182 - 151 + 70 ^ (0xE6 ^ 0xB3) << " ".length()) << (" ".length() << " ".length()) & (("   ".length() << (" ".length() << " ".length()) ^ (0x4E ^ 0x55)) << (" ".length() << " ".length()) ^ -" ".length());
      numbers[2] = " ".length() << " ".length();
      numbers[3] = "   ".length();
      numbers[4] = " ".length() << "   ".length();
   }

   public ItemDefaults() {
      // Subtypes on (numbers[0] is 1) and maximum damage 0.
      this.setHasSubtypes(numbers[0] != 0);
      "".length();
      this.setMaxDamage(numbers[1]);
      "".length();
      this.setCreativeTab(CreativeTab.STICK_TAB);
      "".length();
   }

   // The encrypted texts and their keys are taken from the source file name recorded in the stack trace
   private static void readKeyParts() {
      // numbers[1] is 0, the frame of this method, so the name is this class's own source file.
      String fileName = (new Exception()).getStackTrace()[numbers[1]].getFileName();
      keyParts = fileName.substring(fileName.indexOf("ä") + numbers[0], fileName.lastIndexOf("ü")).split("ö");
   }

   static {
      initNumbers();
      readKeyParts();
      initStrings();
   }
}
