package unnamed;

public class FlatBiome extends Biome {

	public FlatBiome(int id) {
		super(id);
		// Removes whatever creature spawns the Biome constructor added.
		creatureSpawns.clear();
		topBlock = Blocks.STONE.getDefaultState();
		fillerBlock = Blocks.STONE.getDefaultState();
		settings.treesPerChunk = -999;
		settings.deadBushPerChunk = 0;
		settings.reedsPerChunk = 0;
		settings.cactiPerChunk = 0;
	}

}
