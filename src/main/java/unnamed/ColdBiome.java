/*
 * Sets up a biome whose only spawn entry is one hostile mob type, with dirt for both top and
 * filler layers, FlowerDecorator as its decorator and a sky color of 0 for every temperature.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.world.biome.BiomeGenBase;

public class ColdBiome extends BiomeGenBase
{
   private static int[] constants;

   private static void initConstants()
   {
      ColdBiome.constants = new int[3];
      // 35 << 2 is 140 and 137 ^ 140 is 5, so shifting left once gives 10, the spawn weight; index
      // 1 is 4, used as both minimum and maximum group size, and index 2 is 8 & ~8, which is 0.
      ColdBiome.constants[0] = (137 ^ 35 << (1 << 1)) << 1;
      ColdBiome.constants[1] = 1 << (1 << 1);
      ColdBiome.constants[2] = ~(1 << 3) & (1 << 3);
   }

   public ColdBiome(final int id)
   {
      super(id);
      spawnableMonsterList.clear();
      spawnableCreatureList.clear();
      spawnableWaterCreatureList.clear();
      spawnableCaveCreatureList.clear();
      spawnableMonsterList.add(new SpawnEntry(HostileCreature.class, ColdBiome.constants[0], ColdBiome.constants[1], ColdBiome.constants[1]));
      topBlock = Blocks.dirt.getDefaultState();
      fillerBlock = Blocks.dirt.getDefaultState();
      decorator = new FlowerDecorator();
   }

   @Override
   public int getSkyColor(final float temperature)
   {
      return ColdBiome.constants[2];
   }

   static {
      initConstants();
   }
}
