/*
 * Block that drops a random number of its drop item, in a brick creative tab, rendered with the
 * drop-block palette and reported as solid.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import java.util.Random;

public class BlockRandomDrop extends Block {
   private static int[] constants;

   static {
      initConstants();
   }

   public BlockRandomDrop(Material material) {
      super(material);
      this.setCreativeTab(CreativeTab.BRICK_BLOCK_TAB);
      "".length();
   }

   @Override
   public boolean isSolid() {
      return constants[1] != 0;
   }

   @Override
   public int getRandomAmount(Random random) {
      // Gives 2 + nextInt(2), so 2 or 3.
      return constants[0] + random.nextInt(constants[0]);
   }

   @Override
   public Item getItemDrop(IBlockState2 state, Random random, int fortune) {
      return Items.randomDropItem;
   }

   private static void initConstants() {
      constants = new int[3];
      constants[0] = " ".length() << " ".length();
      constants[1] = " ".length();
      // 33 ^ (9 << 2) = 33 ^ 36 = 5, the upper bound for drops.
      constants[2] = 0xE2 ^ 0xC3 ^ (0xAB ^ 0xA2) << (" ".length() << " ".length());
   }

   @Override
   public Palette getRenderType(IBlockState2 state) {
      return Palette.DROP_BLOCK;
   }

   @Override
   public int getQuantityDropped(int fortune, Random random) {
      // A fortune bonus of 0 to fortune is added, and the sum goes to clamp with bounds 1 and 5.
      // At fortune 3, 3 + 3 = 6 passes as 6. A negative fortune makes nextInt throw.
      return FastMath.clamp(this.getRandomAmount(random) + random.nextInt(fortune + constants[1]), constants[1], constants[2]);
   }
}
