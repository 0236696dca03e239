/*
 * Fills a bottle from water on right-click. A liquid-aware ray trace finds the block the player is
 * aiming at. The action stops unless the player may mine that block and may edit the neighbour on
 * the hit face. One held item is then turned into one filled bottle. The static block runs before
 * the class's methods are used, so collisionConstants is already filled when onItemRightClick
 * reads it.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class BlockCollisionHandler extends Item
{
  private static int[] collisionConstants = null;

  public BlockCollisionHandler()
  {
    setCreativeTab(CreativeTab.POTION_TAB);
  }

  @Override
  public ItemStack2 onItemRightClick(ItemStack2 stack, World world, EntityPlayer player)
  {
    // The third argument is true, because collisionConstants[0] is 1.
    RayTraceResult movingobjectposition = rayTrace(world, player, collisionConstants[0] != 0);

    if (isNull(movingobjectposition)) return stack;

    if (isSameReference(movingobjectposition.typeOfHit, RayTraceResult.Type.BLOCK)) {
      IntPos3 blockpos = movingobjectposition.getBlockPos();

      if (isZero(world.canMineBlock(player, blockpos) ? 1 : 0)) return stack;

      // Edit permission is checked on the block adjacent across sideHit, not on the hit block
      // itself.
      if (isZero(player.canPlayerEdit(blockpos.stepAlongOne(movingobjectposition.sideHit), movingobjectposition.sideHit, stack) ? 1 : 0)) return stack;

      if (isSameReference(world.getBlockState(blockpos).getBlock().getMaterial(), Material.WATER)) {
        // One item is used, and only when the hit block's material is WATER.
        stack.count -= collisionConstants[0];
        player.addStat(ObjectRegistry.sideSlots[getId(this)]);

        // Using up the last item returns a new single filled bottle, which replaces the held
        // stack. For example, count 1 becomes 0, and the hand now holds the bottle.
        if (isNonPositive(stack.count)) {
          return new ItemStack2(Items.filledBottle);
        }
        // With items left, one bottle with damage 0 goes into the inventory; if it doesn't fit, it
        // is dropped with a false flag.
        if (isZero(player.inventory.addItemStackToInventory(new ItemStack2(Items.filledBottle, collisionConstants[0], collisionConstants[1])) ? 1 : 0)) {
          player.dropItem(new ItemStack2(Items.filledBottle, collisionConstants[0], collisionConstants[1]), collisionConstants[1] != 0);
        }
      }
    }

    return stack;
  }

  private static boolean isNull(Object p12) {
    return p12 == null;
  }

  private static boolean isZero(int p12) {
    return p12 == 0;
  }

  private static boolean isNonPositive(int p12) {
    return p12 <= 0;
  }

  private static boolean isSameReference(Object p12, Object p2) {
    return p12 == p2;
  }

  // [0] = 1, [1] = 0
  private static void initConstants() {
    collisionConstants = new int[2];
    collisionConstants[0] = " ".length();
    collisionConstants[1] = (0x16 ^ 0x2b) & ~(0x43 ^ 0x7e);
  }

  static
  {
    initConstants();
  }
}
