/*
 * Draws the item in a single render pass and shows the effect only on stacks of exactly one.
 */
package unnamed;

import net.minecraft.item.Item;

public class ZeroFlagCondition extends Item
{
  private static int[] flagConstants = null;

  // [0] = 1, [1] = 0
  private static void initConstants()
  {
    flagConstants = new int[2];
    flagConstants[0] = " ".length();
    flagConstants[1] = (0x40 ^ 0x47) << " ".length() & ~((0x85 ^ 0x82) << " ".length());
  }

  @Override
  public int getRenderPasses() {
    return flagConstants[0];
  }

  @Override
  public boolean hasEffect(ItemStack2 stack) {
    // A stack with a count of 1 returns true; a count of 2 or 0 returns false.
    return isEqual(stack.count, flagConstants[0]);
  }

  private static boolean isEqual(int p12, int p2) {
    return p12 == p2;
  }

  static
  {
    initConstants();
  }
}
