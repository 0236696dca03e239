/*
 * A biome whose creature spawn list is emptied right after construction.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;

public class EmptyBiome extends BiomeGenBase {
   public EmptyBiome(int id) {
      super(id);
      this.spawnableCreatureList.clear();
   }
}
