/*
 * Defines a hilly biome that spawns horses, makes seven double-plant placements with the grass
 * setting before the standard decoration, and usually picks BentTreeGenerator for trees. Its
 * mutation, TopBlockSurface, raises base height, runs the decorator directly, and picks its
 * surface blocks from the noise value before building terrain.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.World;
import java.util.Random;

public class HillyBiome extends BiomeGenBase {

	private static final BentTreeGenerator SURFACE_BUILDER = new BentTreeGenerator(false);

	protected HillyBiome(int config) {
		super(config);
		spawnableCreatureList.add(new BiomeGenBase.SpawnEntry(EntityHorse.class, 1, 2, 6));
		decorator.treesPerChunk = 1;
		decorator.flowersPerChunk = 4;
		decorator.grassPerChunk = 20;
	}

	/**
	 * spread the decorators
	 */
	@Override
	public void decorate(World world, Random random, IntPos3 pos) {
		doublePlantGenerator.setConfig(GenerationStep.GenerationStage.GRASS);
		for (int i = 0; i < 7; ++i) {
			// Offsets of 8 to 23 shift each placement half a chunk from pos.
			int x = random.nextInt(16) + 8;
			int z = random.nextInt(16) + 8;
			// A surface at height 64 gives y from 0 to 95.
			int y = random.nextInt(world.getHeight(pos.offset(x, 0, z)).getY() + 32);
			doublePlantGenerator.generate(world, random, pos.offset(x, y, z));
		}
		super.decorate(world, random, pos);
	}

	/**
	 * specify the Decorated Biome for a Hilly biome
	 */
	@Override
	protected BiomeGenBase createMutation(int id) {
		BiomeGenBase subBiome = new TopBlockSurface(id, this);
		// Moves base height halfway toward 1.0, so a parent base of 0.2 gives 0.6.
		subBiome.baseHeight = (baseHeight + 1.0F) * 0.5F;
		subBiome.heightVariation = heightVariation * 0.5F + 0.3F;
		subBiome.heightVariation = heightVariation * 0.5F + 1.2F;
		return subBiome;
	}


	/**
	 * get the surface builder per tiles
	 */
	@Override
	public AbstractBiomeStructure getRandomTreeFeature(Random random) {
		// nextInt(5) is above zero four times in five, so the bent tree is chosen with 80% chance.
		return random.nextInt(5) > 0 ? SURFACE_BUILDER : defaultSurfaceBuilder;
	}
	
	public static class TopBlockSurface extends DecoratedBiome {
		
		/**
		 * specify the basic parameters
		 * @param id config
		 * @param parent the biome this one is derived from
		 */
		public TopBlockSurface(int id, BiomeGenBase parent) {
			super(id, parent);
			decorator.treesPerChunk = 2;
			decorator.flowersPerChunk = 2;
			decorator.grassPerChunk = 5;
		}
		
		
		@Override
		public void decorate(World world, Random random, IntPos3 blockpos) {
			decorator.generateFeatures(world, random, this, blockpos);
		}
		
		
		/**
		 * pick the top and filler blocks based off noise
		 */
		@Override
		public void buildSurface(World chunk, Random random, BlockStorage2 storage, int int1, int int2, double double1) {
			topBlock = Blocks.grass.getDefaultState();
			fillerBlock = Blocks.dirt.getDefaultState();
			// Noise above 1.75 gives bare stone, above -0.5 coarse dirt over dirt, and otherwise
			// grass over dirt.
			if (double1 > 1.75) {
				topBlock = Blocks.stone.getDefaultState();
				fillerBlock = Blocks.stone.getDefaultState();
			} else if (double1 > -0.5)
				topBlock = Blocks.dirt.getDefaultState().withProperty(DirtBlock.VARIANT, DirtBlock.DirtType.COARSE);
			
			generateBiomeTerrain(chunk, random, storage, int1, int2, double1);
		}
	}

}
