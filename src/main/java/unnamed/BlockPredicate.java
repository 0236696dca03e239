package unnamed;

import net.minecraft.block.Block;
import com.google.common.base.Predicate;

/**
 * Matches a state whose block is the very same Block object passed to of; apply casts its input to
 * IBlockState2, so a non-null input of another type throws ClassCastException.
 */
public class BlockPredicate implements Predicate {
  private final Block block;
  /**
   * Filled once by the static initializer, and matches returns one of its two entries as the
   * result.
   */
  private static int[] flags;

  static {
    initFlags();
  }

  @Override
  public boolean apply(Object input) {
    return matches((IBlockState2)input);
  }

  private BlockPredicate(Block block) {
    this.block = block;
  }

  public boolean matches(IBlockState2 state) {
    // A null state is rejected before getBlock is called, so it yields the other result instead of
    // a NullPointerException.
    if (isNotNull(state) && !isNotSame(state.getBlock(), block)) {
      return flags[1] != 0; // true
    }
    return flags[0] != 0; // false
  }

  private static boolean isNotNull(Object obj) {
    return obj != null;
  }

  private static boolean isNotSame(Object obj1, Object obj2) {
    return obj1 != obj2; // Reference comparison
  }

  public static BlockPredicate of(Block block) {
    return new BlockPredicate(block);
  }

  private static void initFlags() {
    flags = new int[2];
    flags[0] = (" ".length() << (0x1E ^ 0x1B) ^ (0xC ^ 0x15)) & ((0x47 ^ 0x40) << " ".length()
        ^ (0x55 ^ 0x62) ^ -" ".length());
    flags[1] = " ".length();
  }
}
