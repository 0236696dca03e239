/*
 * Plants a patch of tall grass of one chosen kind. generate first descends to the first block that
 * is neither air nor leaves, or to y 0, then makes 128 random placement attempts around it and
 * always returns true.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.world.World;
import java.util.Random;

public class SurfacePatchFeature extends Generator {
   private final IBlockState2 state;
   
   public SurfacePatchFeature(PlantType.Kind type) {
      // This one state is both checked with canBlockStay and placed, so every plant in a patch is
      // the same kind.
      this.state = Blocks.TALL_GRASS.getDefaultState().withProperty(PlantType.TYPE, type);
   }

   @Override
   public boolean generate(World world, Random random, IntPos3 pos) {
      // Walk down through air and leaves until something else is hit or the bottom is reached
      while(true) {
         Block block = world.getBlockState(pos).getBlock();
         if(block.getMaterial() != Material.AIR && block.getMaterial() != Material.LEAVES || pos.getY() <= 0) {
            int i = constant[0];
            
            while(i < constant[1]) {
               // Offsets are differences of two draws, giving -7..7 on x and z and -3..3 on y, and
               // a spot is used only if it is air and the grass can stay there.
               IntPos3 target = pos.offset(random.nextInt(constant[2]) - random.nextInt(constant[2]), random.nextInt(constant[3]) - random.nextInt(constant[3]), random.nextInt(constant[2]) - random.nextInt(constant[2]));
               boolean free = world.isAirBlock(target);
               if(CONSTANT1(free ? 1 : 0) && CONSTANT1(Blocks.TALL_GRASS.canBlockStay(world, target, this.state) ? 1 : 0)) {
                  world.setBlockState(target, this.state, constant[4]);
               }

               ++i;
            }

            return constant[5] != 0;
         }

         pos = pos.down();
      }
   }

   private static final int[] constant;

   static {
      constant = new int[6];
      constant[0] = 0;
      constant[1] = 1 << 7;
      constant[2] = 1 << 3;
      constant[3] = 1 << 2;
      constant[4] = 1 << 1;
      constant[5] = 1;
   }

   private static boolean CONSTANT1(int i) {
      return i != 0;
   }

}
