/*
 * Item used like a bow. Right-click starts a use of numbers[5] ticks when the player is in
 * creative mode or holds an arrow, and releasing it fires a MotionEntity whose speed, damage,
 * knockback and fire come from charge time and enchantment levels. Class loading builds the
 * numbers table first. It then reads encrypted texts and keys out of the source file name,
 * decrypts them into strings, and copies three of them into NAMES; strings[0] is the sound played
 * on each shot. The order matters because each step reads the table the step before filled.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ChargeItem extends Item {
   /**
    * Segments of the source file name, in pairs of encrypted text then key; set to null once
    * initStrings has used them.
    */
   private static String[] keyParts;
   /**
    * Filled by initNumbers, for example [0]=1, [2]=0, [4]=2, [5]=72000 and [11]=8.
    */
   private static int[] numbers;
   /**
    * Holds strings[1], strings[2] and strings[3]; an entry is null if its decryption failed.
    */
   public static final String[] NAMES;
   private static String[] strings;

   private static int compareFloats(float first, float second) {
      return first > second?1:(first == second?0:-1);
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   // DES keyed with the first eight bytes of the MD5 digest of the key text
   private static String decryptDes(String encrypted, String key) {
      try {
         // The MD5 digest is 16 bytes and is cut to numbers[11] = 8 bytes, the DES key length.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[11]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // numbers[4] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(numbers[4], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         // Any failure, such as bad Base64 or a wrong key, gives null instead of stopping class
         // loading.
         exception.printStackTrace();
         return null;
      }
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static void initNumbers() {
      // Worked values: [1] is 3 << 7 = 384, [2] is 98 & ~98 = 0, [3] is 25 << 2 = 100, [5] is 1125
      // << 6 = 72000, [8] is 70 ^ 67 = 5 and [10] is 173 ^ 170 = 7.
      numbers = new int[12];
      numbers[0] = " ".length();
      numbers[1] = "   ".length() << (0x35 ^ 0x32);
      numbers[2] = (0x84 ^ 0xB5) << " ".length() & ~((0x5E ^ 0x6F) << " ".length());
      numbers[3] = (0x12 ^ 0x25 ^ (0x37 ^ 0x20) << " ".length()) << (" ".length() << " ".length());
      numbers[4] = " ".length() << " ".length();
      numbers[5] = ((0x6F ^ 0x2C) << " ".length()) + (155 + 288 - 426 + 452 << " ".length()) - -(0x82 ^ 0x86) + (0xA8 ^ 0x99) << ("   ".length() << " ".length());
      numbers[6] = "   ".length();
      numbers[7] = " ".length() << (" ".length() << " ".length());
      numbers[8] = (0xE ^ 0x2D) << " ".length() ^ (0xCC ^ 0x8F);
      numbers[9] = "   ".length() << " ".length();
      numbers[10] = 2 + 121 - -7 + 43 ^ (0xCE ^ 0x9B) << " ".length();
      numbers[11] = " ".length() << "   ".length();
   }

   // Blowfish keyed with the MD5 digest of the key text
   private static String decryptBlowfish(String encrypted, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(numbers[4], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static void initStrings() {
      // Four slots. Pairs (0,1) and (2,3) go through Blowfish, and pairs (4,5) and (6,7) through
      // DES, so the file name must give at least eight segments or class loading fails with an
      // index exception.
      strings = new String[numbers[7]];
      strings[numbers[2]] = decryptBlowfish(keyParts[numbers[2]], keyParts[numbers[0]]);
      strings[numbers[0]] = decryptBlowfish(keyParts[numbers[4]], keyParts[numbers[6]]);
      strings[numbers[4]] = decryptDes(keyParts[numbers[7]], keyParts[numbers[8]]);
      strings[numbers[6]] = decryptDes(keyParts[numbers[9]], keyParts[numbers[10]]);
      keyParts = null;
   }

   @Override
   public int getEnchantability() {
      // Enchantability is 1.
      return numbers[0];
   }

   @Override
   public int getUseDuration(ItemStack2 stack) {
      return numbers[5];
   }

   // The encrypted texts and their keys are taken from the source file name recorded in the stack trace
   private static void readKeyParts() {
      // Frame 0 is this method, so the name is this class's own source file; getFileName returns
      // null when none is recorded, and substring then throws.
      String fileName = (new Exception()).getStackTrace()[numbers[2]].getFileName();
      // Takes the text after the first ä up to the last ü and splits it at each ö.
      keyParts = fileName.substring(fileName.indexOf("ä") + numbers[0], fileName.lastIndexOf("ü")).split("ö");
   }

   @Override
   public ItemStack2 onRightClick(ItemStack2 stack, World world, EntityPlayer player) {
      if(!isZero(player.capabilities.isCreativeMode?1:0) || isNonZero(player.inventory.hasItem(Items.arrow)?1:0)) {
         player.setItemInUse(stack, this.getUseDuration(stack));
      }

      return stack;
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static int compareDoubles(double first, double second) {
      return first < second?-1:(first == second?0:1);
   }

   static {
      initNumbers();
      readKeyParts();
      initStrings();
      // Index 0 of strings stays out of NAMES; it is only used as the sound name in
      // onStoppedUsing.
      String[] names = new String[numbers[6]];
      names[numbers[2]] = strings[numbers[0]];
      names[numbers[0]] = strings[numbers[4]];
      names[numbers[4]] = strings[numbers[6]];
      NAMES = names;
   }

   public ChargeItem() {
      // Stack size 1 and maximum damage 384.
      this.maxStackSize = numbers[0];
      this.setMaxDamage(numbers[1]);
      "".length();
      this.setCreativeTab(CreativeTab.GOLDEN_SWORD_TAB);
      "".length();
   }

   @Override
   public ItemStack2 onUseFinished(ItemStack2 stack, World world, EntityPlayer player) {
      return stack;
   }

   @Override
   public UseAction getUseAction(ItemStack2 stack) {
      return UseAction.BOW;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   @Override
   public void onStoppedUsing(ItemStack2 stack, World world, EntityPlayer player, int timeLeft) {
      // An arrow is consumed only outside creative mode and when the Terrain.dunesKind.id level
      // is not positive.
      boolean consumesArrow = isZero(player.capabilities.isCreativeMode?1:0) && !isPositive(EnchantmentRoller.findEnchantLevel(Terrain.dunesKind.id, stack));
      // Goes on when no arrow is needed or one is in the inventory.
      if(!consumesArrow || isNonZero(player.inventory.hasItem(Items.arrow)?1:0)) {
         int usedTicks = this.getUseDuration(stack) - timeLeft;
         float power = (float)usedTicks / 20.0F;
         // Example: 10 ticks gives 0.5, then (0.25 + 1) / 3 ≈ 0.42; 20 ticks gives 1.0. Two ticks
         // give about 0.07, which the next check rejects, so a shot needs at least three ticks (≈
         // 0.11).
         power = (power * power + power * 2.0F) / 3.0F;
         if(isNegative(compareDoubles((double)power, 0.1D))) {
            return;
         }

         if(isPositive(compareFloats(power, 1.0F))) {
            power = 1.0F;
         }

         // The speed argument is twice the power, so at most 2.0.
         MotionEntity arrow = new MotionEntity(world, player, power * 2.0F);
         if(isZero(compareFloats(power, 1.0F))) {
            // Only a full charge, exactly 1.0 after the clamp, marks the arrow critical.
            arrow.setCritical(numbers[0] != 0);
         }

         int damageLevel = EnchantmentRoller.findEnchantLevel(Terrain.volcanoKind.id, stack);
         if(isPositive(damageLevel)) {
            // Example: level 2 adds 2 × 0.5 + 0.5 = 1.5 to the arrow's damage.
            arrow.setDamage(arrow.getDamage() + (double)damageLevel * 0.5D + 0.5D);
         }

         int knockbackLevel = EnchantmentRoller.findEnchantLevel(Terrain.canyonKind.id, stack);
         if(isPositive(knockbackLevel)) {
            arrow.setKnockback(knockbackLevel);
         }

         if(isPositive(EnchantmentRoller.findEnchantLevel(Terrain.beachKind.id, stack))) {
            // numbers[3] is 100.
            arrow.setFire(numbers[3]);
         }

         // Passes 1 and the player to stack.drop on every shot.
         stack.drop(numbers[0], player);
         // The random term makes 1 / (1.2 to 1.6), about 0.63 to 0.83, and half the power is added
         // on top.
         world.playSound((Entity)player, strings[numbers[2]], 1.0F, 1.0F / (random.nextFloat() * 0.4F + 1.2F) + power * 0.5F);
         if(isZero(consumesArrow?1:0)) {
            // Without arrow use the arrow's pickupStatus becomes numbers[4] = 2; otherwise one
            // arrow is taken from the inventory.
            arrow.pickupStatus = numbers[4];
            "".length();
            if(" ".length() <= 0) {
               return;
            }
         } else {
            player.inventory.consumeItem(Items.arrow);
            "".length();
         }

         // The stat is looked up in ObjectRegistry.sideSlots by this item's id and is added on
         // each shot.
         player.addStat(ObjectRegistry.sideSlots[Item.getId(this)]);
         if(isZero(world.isRemote?1:0)) {
            // Only a world whose isRemote is false adds the arrow entity.
            world.spawnEntity(arrow);
            "".length();
         }
      }

   }
}
