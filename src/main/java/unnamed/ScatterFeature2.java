/*
 * Scatters lily pads around a point: ten times it picks a random nearby position, places a lily
 * pad there only if the spot is air and the lily pad's placement check accepts it, and then always
 * returns true.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.world.World;
import java.util.Random;

public class ScatterFeature2 extends Generator {
   @Override
   public boolean generate(World world, Random random, IntPos3 origin) {
      int i = constant[0];
      
      while(i < constant[1]) {
         // Each offset is the difference of two nextInt(8) draws, so x and z fall in -7..7 and
         // lean toward 0, while y uses nextInt(4) and falls in -3..3.
         int x = origin.getX() + random.nextInt(constant[2]) - random.nextInt(constant[2]);
         int y = origin.getY() + random.nextInt(constant[3]) - random.nextInt(constant[3]);
         int z = origin.getZ() + random.nextInt(constant[2]) - random.nextInt(constant[2]);
         boolean free = world.isAirBlock(new IntPos3(x, y, z));
         if(CONSTANT1(free ? 1 : 0) && CONSTANT1(Blocks.WATERLILY.canPlaceBlockAt(world, new IntPos3(x, y, z))? 1 : 0)) {
            world.setBlockState(new IntPos3(x, y, z), Blocks.WATERLILY.getDefaultState(), constant[4]);
         }

         ++i;
      }

      return constant[5] != 0;
   }

   private static final int[] constant;

   static {
      constant = new int[6];
      constant[0] = 0;
      constant[1] = 10;
      constant[2] = 1 << 3;
      constant[3] = 1 << 2;
      constant[4] = 1 << 1;
      constant[5] = 1;
   }

   private static boolean CONSTANT1(int i) {
      return i != 0;
   }

}
