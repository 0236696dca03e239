/*
 * Keeps an item and an integer rotation for a block entity and moves them through tag storage and
 * the update packet. writeToNBT records the item's registry name, or a fallback text when the
 * registry has none, plus the rotation; readFromNBT takes the item by name when a string-typed
 * entry is present and otherwise by numeric id. getUpdatePacket reuses writeToNBT, swaps one entry
 * for the numeric item id and sends the tag with the position and code 5. Every tag key comes from
 * a nine-entry table that the static initializer decrypts from the class's own file name, after
 * the constant table is built.
 */
package unnamed;

import net.minecraft.item.Item;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RotatingMaterialTile extends BlockEntity {
   /**
    * Null after the no-argument constructor until set directly or read from a tag.
    */
   private Item material;
   private int rotation;
   private static String[] encodedStrings;
   private static String[] decodedStrings;
   private static int[] intConstants;

   public RotatingMaterialTile() {
   }

   public RotatingMaterialTile(Item item, int rotation) {
      this.material = item;
      this.rotation = rotation;
   }

   public void setMaterialAndRotation(Item item, int rotation) {
      this.material = item;
      this.rotation = rotation;
   }

   public Item getMaterial() {
      return this.material;
   }

   public int getRotation() {
      return this.rotation;
   }

   @Override
   public void readFromNBT(CompoundTag compoundTag) {
      super.readFromNBT(compoundTag);
      // The ternary yields 1 or 0 and is then tested for nonzero, so an entry of type 8 under
      // table key 3 selects lookup by name from key 4, and otherwise the numeric id under key 5 is
      // used.
      if (isNonZero(
         compoundTag.hasTagOfType(decodedStrings[intConstants[3]], intConstants[4]) ? intConstants[1] : intConstants[0]
      )) {
         this.material = Item.getByName(compoundTag.getString(decodedStrings[intConstants[5]]));
      } else {
         this.material = Item.getById(compoundTag.getInt(decodedStrings[intConstants[6]]));
      }

      this.rotation = compoundTag.getInt(decodedStrings[intConstants[7]]);
   }

   @Override
   public void writeToNBT(CompoundTag compoundTag) {
      super.writeToNBT(compoundTag);
      // When the registry gives no key, the text in table entry 1 is stored in place of a name.
      ResourceName resourceName = Item.REGISTRY.getKey(this.material);
      compoundTag.putString(
         decodedStrings[intConstants[0]],
         isNull(resourceName) ? decodedStrings[intConstants[1]] : resourceName.toString()
      );
      compoundTag.putInt(decodedStrings[intConstants[2]], this.rotation);
   }

   @Override
   public PacketSerializer getUpdatePacket() {
      CompoundTag compoundTag = new CompoundTag();
      this.writeToNBT(compoundTag);
      // Entry 7 is removed from the full save form and the numeric item id goes under entry 8, so
      // the packet carries the id rather than only the name.
      compoundTag.remove(decodedStrings[intConstants[8]]);
      compoundTag.putInt(decodedStrings[intConstants[4]], Item.getId(this.material));
      return new PositionedIndexPacket(this.position, intConstants[6], compoundTag);
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   /**
    * MD5 of the key text as key, mode 2 (Cipher.DECRYPT_MODE), Base64 input; any failure prints
    * the trace and returns null.
    */
   private static String decryptBlowfish(String encoded, String key) {
      try {
         SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(intConstants[2], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Both counters start at 0, so output character i is input character i XORed with key character
    * i mod key length; with a 3-character key, character 4 uses key character 1, and an empty key
    * makes the modulo throw ArithmeticException.
    */
   private static String xorDecode(String encoded, String key) {
      String string = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder stringBuilder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];
      char[] chars = string.toCharArray();
      int length = chars.length;
      int i = intConstants[0];

      while (isLessThan(i, length)) {
         char c = chars[i];
         stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
         i++;
      }

      return String.valueOf(stringBuilder);
   }

   private static boolean isLessThan(int first, int second) {
      return first < second;
   }

   /**
    * Like decryptBlowfish, but only the first 8 bytes of the MD5 digest form the DES key.
    */
   private static String decryptDes(String encoded, String key) {
      try {
         SecretKeySpec secretKeySpec = new SecretKeySpec(
            Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[4]), "DES"
         );
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[2], secretKeySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Slot k is decoded from part 2k with part 2k+1 as its key: DES for slots 0, 6 and 8, XOR for 1
    * and 7, Blowfish for 2 to 5; the source order differs because table entry 4 holds 8 and entry
    * 5 holds 4.
    */
   private static void decodeStrings() {
      decodedStrings = new String[intConstants[9]];
      decodedStrings[intConstants[0]] = decryptDes(encodedStrings[intConstants[0]], encodedStrings[intConstants[1]]);
      decodedStrings[intConstants[1]] = xorDecode(encodedStrings[intConstants[2]], encodedStrings[intConstants[3]]);
      decodedStrings[intConstants[2]] = decryptBlowfish(encodedStrings[intConstants[5]], encodedStrings[intConstants[6]]);
      decodedStrings[intConstants[3]] = decryptBlowfish(encodedStrings[intConstants[7]], encodedStrings[intConstants[8]]);
      decodedStrings[intConstants[5]] = decryptBlowfish(encodedStrings[intConstants[4]], encodedStrings[intConstants[9]]);
      decodedStrings[intConstants[6]] = decryptBlowfish(encodedStrings[intConstants[10]], encodedStrings[intConstants[11]]);
      decodedStrings[intConstants[7]] = decryptDes(encodedStrings[intConstants[12]], encodedStrings[intConstants[13]]);
      decodedStrings[intConstants[8]] = xorDecode(encodedStrings[intConstants[14]], encodedStrings[intConstants[15]]);
      decodedStrings[intConstants[4]] = decryptDes(encodedStrings[intConstants[16]], encodedStrings[intConstants[17]]);
      encodedStrings = null;
   }

   private static void initEncodedStrings() {
      // Reads this method's own frame's file name, takes the text between the first "ä" and the
      // last "ü" and splits it on "ö" into eighteen parts.
      String string = new Exception().getStackTrace()[intConstants[0]].getFileName();
      encodedStrings = string.substring(string.indexOf("ä") + intConstants[1], string.lastIndexOf("ü")).split("ö");
   }

   /**
    * Most entries equal their index; entry 4 holds 8 and entry 5 holds 4, so the cipher mode comes
    * from entry 2 and the DES key length from entry 4.
    */
   private static void initIntConstants() {
      intConstants = new int[18];
      intConstants[0] = 0;
      intConstants[1] = 1;
      intConstants[2] = 2;
      intConstants[3] = 3;
      intConstants[4] = 8;
      intConstants[5] = 4;
      intConstants[6] = 5;
      intConstants[7] = 6;
      intConstants[8] = 7;
      intConstants[9] = 9;
      intConstants[10] = 10;
      intConstants[11] = 11;
      intConstants[12] = 12;
      intConstants[13] = 13;
      intConstants[14] = 14;
      intConstants[15] = 15;
      intConstants[16] = 16;
      intConstants[17] = 17;
   }

   static {
      initIntConstants();
      initEncodedStrings();
      decodeStrings();
   }
}
