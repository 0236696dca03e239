/*
 * Replaces blocks in a flat, roughly circular disc, three layers thick, around a position whose
 * block has water material, using the block fixed in the constructor. Only blocks matching one of
 * two registry entries are overwritten, so other terrain inside the disc is left alone.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.Random;

public class WorldGenLakeBlob extends Generator
{
	private Block fillState;
	private int radius;
	private static int[] constants27;
	
	/**
	 * radius must exceed 2, or nextInt in generate receives a non-positive bound and throws.
	 */
	public WorldGenLakeBlob(int radiu)
	{
		this.fillState = RegistryBootstrap.registryEntry147;
		radius = radiu;
	}
	
	private static boolean isSame(Object o1,Object o2) {
		return o1 == o2;
	}
	private static boolean notSame(Object o1,Object o2) {
		return o1 != o2;
	}
	private static boolean lessOrEqual(int i1,int i2) {
		return i1 <= i2;
	}
	private static boolean greaterThan(int i1,int i2) {
		return i1 > i2;
	}
	
	@Override
	public boolean generate(World world, Random random, IntPos3 pos)
	{
		// only generates when the start position has the required material
		if (notSame(world.getBlockState(pos).getBlock().getMaterial(),Material.WATER))
		{
			return constants27[0] != 0;
		}
		else
		{
			// Disc radius is 2..radius-1; with radius 5 it is 2, 3 or 4, and the vertical
			// half-height j is 1.
			int i = random.nextInt(radius - constants27[1]) + constants27[1];
			int j = constants27[2];

			for (int i1 = pos.getX() - i;lessOrEqual(i1,pos.getX() + i);++i1)
			{
				for (int j1 = pos.getZ() - i;lessOrEqual(j1,pos.getZ() + i);++j1)
				{
					// With i = 3, offset (2,2) gives 8 <= 9 and is kept, while (3,1) gives 10 and
					// is skipped.
					int k1 = i1 - pos.getX();
					int l1 = j1 - pos.getZ();

					// skip columns outside the circular radius
					if (greaterThan(k1 * k1 + l1 * l1,i * i))
					{
						continue;
					}

					for (int i2 = pos.getY() - j;lessOrEqual(i2,pos.getY() + j);++i2)
					{
						IntPos3 blockpos1 = new IntPos3(i1, i2, j1);
						Block block2 = world.getBlockState(blockpos1).getBlock();

						if (!notSame(block2,RegistryBootstrap.registryEntry168) || isSame(block2,RegistryBootstrap.registryEntry147))
						{
							world.setBlockState(blockpos1, this.fillState.getDefaultState(), constants27[1]);
						}
					}
				}
			}
			return constants27[2] != 0;
		}
	}
	
	private static void initConstants27(){constants27 = new int[]{0,2,1};}static{initConstants27();}
}
