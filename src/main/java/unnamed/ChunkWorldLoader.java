/*
 * Biome type with no spawnable creatures and the surface block as both top and filler block. Its
 * decorator counts come from a small static table, which is filled once when the class loads,
 * before any constructor reads it.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.world.biome.BiomeGenBase;

public class ChunkWorldLoader extends BiomeGenBase {
	private static int[] constants;
	static {
		initConstants();
	}

	public ChunkWorldLoader(int id) {
		super(id);
		spawnableCreatureList.clear();
		topBlock = Blocks.surfaceBlock.getDefaultState();
		fillerBlock = Blocks.surfaceBlock.getDefaultState();
		// Trees get -999 and dead bushes, reeds and cacti get 0, in this biome's decorator.
		decorator.treesPerChunk = constants[0];
		decorator.deadBushPerChunk = constants[1];
		decorator.reedsPerChunk = constants[1];
		decorator.cactiPerChunk = constants[1];
	}

	private static void initConstants() {
		constants = new int[2];
		constants[0] = -999;
		constants[1] = 0;
	}
}
