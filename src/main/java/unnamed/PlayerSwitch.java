/*
 * Item that, used while riding a Pig whose steering task can boost, activates the boost and passes
 * 7 and the player to stack.drop. If that leaves the stack count at zero, it returns a fishing rod
 * carrying the old stack's tag. It has stack size 1 and maximum damage 25, and it reports itself
 * as handheld and rotated.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class PlayerSwitch extends Item {
   private static int[] numbers;

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static void initNumbers() {
      numbers = new int[3];
      numbers[0] = " ".length();
      // 61 ^ (9 << 2) = 61 ^ 36 = 25.
      numbers[1] = 0x45 ^ 0x78 ^ (1 ^ 8) << (" ".length() << " ".length());
      numbers[2] = 0x8F ^ 0x88;
   }

   @Override
   public ItemStack2 onRightClick(ItemStack2 stack, World world, EntityPlayer player) {
      if(isNonZero(player.isRiding()?1:0)) {
         if(isNonZero(player.ridingEntity instanceof Pig?1:0)) {
            Pig mount = (Pig)player.ridingEntity;
            // A boost needs canBoost() to hold and at least numbers[2] (7) durability to remain.
            if(isNonZero(mount.getSteeringTask().canBoost()?1:0) && isAtLeast(stack.getMaxDamage() - stack.getMetadata(), numbers[2])) {
               mount.getSteeringTask().activate();
               stack.drop(numbers[2], player);
               // The fishing rod replaces the used-up stack, and the stat below is skipped on this
               // path.
               if(isZero(stack.count)) {
                  ItemStack2 replacement = new ItemStack2(Items.fishingRod);
                  replacement.setTag(stack.getTag());
                  return replacement;
               }
            }
         }
      }

      // Every other path, including not riding, adds this stat and returns the same stack.
      player.addStat(ObjectRegistry.sideSlots[Item.getId(this)]);
      return stack;
   }

   private static boolean isAtLeast(int value, int minimum) {
      return value >= minimum;
   }

   static {
      initNumbers();
   }

   public PlayerSwitch() {
      this.setCreativeTab(CreativeTab.GOLDEN_RAIL_TAB);
      "".length();
      this.setMaxStackSize(numbers[0]);
      "".length();
      this.setMaxDamage(numbers[1]);
      "".length();
   }

   @Override
   public boolean isHandheld() {
      return numbers[0] != 0;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   @Override
   public boolean shouldRotate() {
      return numbers[0] != 0;
   }
}
