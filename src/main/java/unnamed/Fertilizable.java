package unnamed;

import java.util.Random;

/**
 * Growth hooks for a block state at pos, given the caller's random.
 */
public interface Fertilizable {

    void grow(World2 world, Random random, IntPos3 pos, IBlockState11 state);

    boolean canGrow(World2 world, Random random, IntPos3 pos, IBlockState11 state);

    boolean isBonemealTarget(World2 world, IntPos3 pos, IBlockState11 state, boolean isClient);
}
