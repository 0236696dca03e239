/*
 * Declares the hooks a block implements to be grown, checked for growth and targeted by bonemeal.
 */
package unnamed;

import net.minecraft.world.World;
import java.util.Random;

public interface Fertilizable {

    void grow(World world, Random random, IntPos3 pos, IBlockState2 state);

    boolean canGrow(World world, Random random, IntPos3 pos, IBlockState2 state);

    boolean isBonemealTarget(World world, IntPos3 pos, IBlockState2 state, boolean isClient);
}
