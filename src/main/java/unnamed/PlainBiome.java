package unnamed;

import java.util.Random;

public class PlainBiome extends Biome {
   public PlainBiome(int id) {
      super(id);
      // Drops any creature spawns set by the Biome constructor.
      this.spawnableCreatureList.clear();
   }

   @Override
   public void decorate(World2 world, Random random, BlockStorage2 blocks, int x, int z, double noise) {
      super.decorate(world, random, blocks, x, z, noise);
   }

   @Override
   public Biome.BiomeCategory getCategory() {
      // Always reports ocean, whatever the terrain.
      return Biome.BiomeCategory.OCEAN;
   }
}
