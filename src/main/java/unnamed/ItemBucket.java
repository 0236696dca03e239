package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class ItemBucket extends SuffixBlockItem {
   private static int[] constants8;

   public ItemBucket(Block block) {
      super(block, (constants8[0] != 0));
   }

   private static boolean isSame3(Object first, Object second) {
      return first == second;
   }

   @Override
   public int getColor(ItemStack2 stack, int pass) {
      return RegistryBootstrap.registryEntry135.getRenderColor(RegistryBootstrap.registryEntry135.getStateFromMeta(stack.getMetadata()));
   }

   @Override
   public ItemStack2 onItemRightClick(ItemStack2 stack, World world, EntityPlayer player) {
      RayTraceResult hit = this.rayTrace(world, player, (constants8[1] != 0));
      if (isNull4(hit)) {
         return stack;
      } else {
         if (isSame3(hit.typeOfHit, RayTraceResult.Type.BLOCK)) {
            IntPos3 pos = hit.getBlockPos();
            if (isZero7(world.canMineBlock(player, pos) ? 1 : 0)) {
               return stack;
            }

            if (isZero7(player.canPlayerEdit(pos.stepAlongOne(hit.sideHit), hit.sideHit, stack) ? 1 : 0)) {
               return stack;
            }

            IntPos3 above = pos.up();
            IBlockState2 state = world.getBlockState(pos);
            // Place only on top of still water with free space above
            if (isSame3(state.getBlock().getMaterial(), Material.WATER) && isZero7(state.getValue(CropBlock4.AGE).intValue()) && isNonZero8(world.isAirBlock(above) ? 1 : 0)) {
               world.setBlockState(above, RegistryBootstrap.registryEntry135.getDefaultState());
               if (isZero7(player.capabilities.isCreativeMode ? 1 : 0)) {
                  stack.count -= constants8[1];
               }

               player.addStat(ObjectRegistry.sideSlots[Item.getId(this)]);
            }
         }

         return stack;
      }
   }

   private static boolean isZero7(int value) {
      return value == 0;
   }

   private static boolean isNonZero8(int value) {
      return value != 0;
   }

   private static void initConstants9() {
      constants8 = new int[2];
      constants8[0] = ('c' ^ 'f') << (1 << 1) & ~(('\u0005' ^ '\u0000') << (1 << 1));
      constants8[1] = 1;
   }

   private static boolean isNull4(Object value) {
      return value == null;
   }

   static {
      initConstants9();
   }
}
