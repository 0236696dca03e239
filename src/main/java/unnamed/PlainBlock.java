/*
 * Defines an unbreakable block of barrier material with resistance 6000001, no stats and an empty
 * harvestBlock, so harvesting it drops nothing. It is marked translucent, reports that it is not
 * visually opaque, has light opacity -1 and has an ambient occlusion light value of 1.0.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.world.World;

public class PlainBlock extends Block
{
   private static int[] intConstants;

   static {
      initIntConstants();
   }

   @Override
   public boolean isVisuallyOpaque() {
      return intConstants[2] != 0;
   }

   @Override
   public float getAmbientOcclusionLightValue() {
      return 1.0F;
   }

   @Override
   public int getLightOpacity() {
      return intConstants[1];
   }

   @Override
   public void harvestBlock(World world, IntPos3 pos, IBlockState2 state, float chance, int fortune) {
   }

   protected PlainBlock() {
      super(Material.BARRIER);

      setUnbreakable();
      setResistance(6000001.0F);
      disableStats();
      translucent = intConstants[0] != 0;
   }
   private static void initIntConstants() {
      // The computed values are 1, -1 and 0. Index 2 reduces to 44 & ~44, because (166 ^ 173) << 2
      // = 44 and the right side is (11 << 2) ^ -1.
      intConstants = new int[3];
      intConstants[0] = " ".length();
      intConstants[1] = -" ".length();
      intConstants[2] = ((0x2a ^ 0x79) << " ".length() ^ 19 + 79 - -57 + 18)
            << (" ".length() << " ".length()) & ((0x70
            ^ 0x23
            ^ (0x72 ^ 0x79)
            << "   ".length())
            << (" ".length() << " ".length()) ^ -" ".length());
   }
}
