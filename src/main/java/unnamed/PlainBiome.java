/*
 * A biome with no creature spawns that always reports the OCEAN category and builds its surface
 * exactly as the superclass does.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.World;
import java.util.Random;

public class PlainBiome extends BiomeGenBase {
   public PlainBiome(int id) {
      super(id);
      this.spawnableCreatureList.clear();
   }

   @Override
   public void buildSurface(World world, Random random, BlockStorage2 blocks, int x, int z, double noise) {
      super.buildSurface(world, random, blocks, x, z, noise);
   }

   @Override
   public BiomeGenBase.BiomeCategory getCategory() {
      return BiomeGenBase.BiomeCategory.OCEAN;
   }
}
