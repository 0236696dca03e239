/*
 * Sets up a biome with many reeds, mushrooms and lilies, a fixed grass colour and a foliage colour
 * chosen by biome noise. Its surface pass turns some top blocks at height 62 into water, sometimes
 * with lilies, before the standard terrain builder runs.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.block.material.Material;
import net.minecraft.world.World;
import java.util.Random;

public class IceSheetBiome extends BiomeGenBase {

	protected IceSheetBiome(int id) {
		super(id);
		decorator.treesPerChunk = 2;
		decorator.flowersPerChunk = 1;
		decorator.deadBushPerChunk = 1;
		decorator.mushroomsPerChunk = 8;
		decorator.reedsPerChunk = 10;
		decorator.clayPerChunk = 1;
		decorator.waterlilyPerChunk = 4;
		decorator.gravelPatchesPerChunk = 0;
		decorator.sandPatchesPerChunk = 0;
		decorator.grassPerChunk = 5;
		secondaryColor = 14745518;
		spawnableMonsterList.add(new BiomeGenBase.SpawnEntry(Creature.class, 1, 1, 1));
	}

	/**
	 * Gets the current grass color for the Biome.
	 */
	@Override
	public int getGrassColorAt(IntPos3 pos) {
		return 6975545;
	}
	/**
	 * Gets the current foliage color for the particular biome
	 */
	@Override
	public int getFoliageColor(IntPos3 pos) {
		// A scale of 0.0225 per block makes colour patches span tens of blocks, and values below
		// -0.1 pick the other colour.
		double noise = biomeNoise.sample(pos.getX() * 0.0225, pos.getZ() * 0.0225);
		if (noise < -0.1) {
			return 5011004;
		}
		return 6975545;
	}
	@Override
	public BiomeType.Mode pickRandomFlower(Random random, IntPos3 pos) {
		return BiomeType.Mode.WETLAND;
	}
	@Override
	public AbstractBiomeStructure getRandomTreeFeature(Random random) {
		return iceSurfaceBuilder;
	}
	/**
	 * where the surface noise is positive, the first solid block at height 62
	 * becomes water, sometimes with a water lily above it
	 */
	@Override
	public void buildSurface(World world, Random random, BlockStorage2 storage, int x, int z, double noise) {
		// Samples at 0.25 per block and ignores the noise argument, so the water pattern changes
		// every few blocks.
		double surfaceNoise = biomeNoise.sample(x * 0.25, z * 0.25);
		if (surfaceNoise > 0.0) {
			// Masks to chunk-local coordinates: x = 37 gives 5, and x = -3 gives 13.
			int localX = x & 15;
			int localZ = z & 15;
			for (int y = 255; y >= 0; --y) {
				// Storage is indexed with local z first and local x last.
				if (storage.getStateAt(localZ, y, localX).getBlock().getMaterial() != Material.AIR) {
					if (y == 62 && storage.getStateAt(localZ, y, localX).getBlock() != Blocks.water) {
						storage.setStateAt(localZ, y, localX, Blocks.water.getDefaultState());
						// Only noise between 0 and 0.12 adds a lily above the water.
						if (surfaceNoise < 0.12) {
							storage.setStateAt(localZ, y + 1, localX, Blocks.WATERLILY.getDefaultState());
						}
					}
					// Only the topmost non-air block is checked, so lower blocks at height 62 stay
					// as they are.
					break;
				}
			}
		}
		generateBiomeTerrain(world, random, storage, x, z, noise);
	}
	
}
