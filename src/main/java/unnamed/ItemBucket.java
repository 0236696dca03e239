package unnamed;

public class ItemBucket extends SuffixBlockItem {
   private static int[] constants8;

   public ItemBucket(Block2 block) {
      super(block, (constants8[0] != 0));
   }

   private static boolean isSame3(Object first, Object second) {
      return first == second;
   }

   @Override
   public int getItemEnchantability(ItemStack3 stack, int pass) {
      return RegistryBootstrap.registryEntry135.getFlammability(RegistryBootstrap.registryEntry135.getBlockFromMeta(stack.getMetadata()));
   }

   @Override
   public ItemStack3 onItemRightClick(ItemStack3 stack, World2 world, EntityPlayer2 player) {
      RayTraceResult hit = this.rayTrace(world, player, (constants8[1] != 0));
      if (isNull4(hit)) {
         return stack;
      } else {
         if (isSame3(hit.type, RayTraceResult.HitType.BLOCK)) {
            IntPos3 pos = hit.getBlockPos();
            if (isZero7(world.canMineAffect(player, pos) ? 1 : 0)) {
               return stack;
            }

            if (isZero7(player.canPlayerEdit(pos.stepAlongOne(hit.side), hit.side, stack) ? 1 : 0)) {
               return stack;
            }

            IntPos3 above = pos.up();
            IBlockState2 state = world.getBlockState(pos);
            // Place only on top of still water with free space above
            if (isSame3(state.getBlock().getMaterial(), Material3.WATER) && isZero7(state.getValue(CropBlock4.AGE).intValue()) && isNonZero8(world.isAirBlock(above) ? 1 : 0)) {
               world.setBlockState(above, RegistryBootstrap.registryEntry135.getDefaultState());
               if (isZero7(player.capabilities.isCreativeMode ? 1 : 0)) {
                  stack.count -= constants8[1];
               }

               player.addStat(ObjectRegistry.sideSlots[Item2.getIdFromItem(this)]);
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
