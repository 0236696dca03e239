package unnamed;

public class EmptyBiome extends Biome {
   /**
    * Drops any creature spawns set by the Biome constructor.
    */
   public EmptyBiome(int id) {
      super(id);
      this.spawnableCreatureList.clear();
   }
}
