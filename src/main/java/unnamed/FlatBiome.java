/*
 * Sets up a biome with no spawnable creatures and stone for both surface and filler, and sets
 * tree, dead bush, reed and cactus counts to zero or below.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.world.biome.BiomeGenBase;

public class FlatBiome extends BiomeGenBase {

	public FlatBiome(int id) {
		super(id);
		spawnableCreatureList.clear();
		topBlock = Blocks.stone.getDefaultState();
		fillerBlock = Blocks.stone.getDefaultState();
		decorator.treesPerChunk = -999;
		decorator.deadBushPerChunk = 0;
		decorator.reedsPerChunk = 0;
		decorator.cactiPerChunk = 0;
	}

}
