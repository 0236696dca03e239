/*
 * Finds the first block at or below a position that is neither air nor leaves, then makes four
 * tries to place one registry block at random spots near it. A spot is used only if it is air and
 * the block's own placement check passes. Tuning values live in a static array set when the class
 * loads.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.Random;

public class WorldGenSnowCover extends Generator
{
	private static int[] constants28;
	public WorldGenSnowCover() { }
	private static boolean toBoolean(int i) { return i != 0; }
	private static boolean lessThan(int i1,int i2) { return i1 < i2; }
	private static boolean notSame(Object o1,Object o2) { return o1 != o2; }
	private static boolean isPositive(int i) { return i > 0; }
	private static boolean isSame(Object o1,Object o2) { return o1 == o2; }
	@Override
	public boolean generate(World world,Random random,IntPos3 pos)
	{
		// Descent stops at y = 0 even when every block down to it is air or leaves.
		Block iblockstate;

		// move down through air and leaves
		while ((!notSame((iblockstate = world.getBlockState(pos).getBlock()).getMaterial(),Material.AIR) || isSame(iblockstate.getMaterial(),Material.LEAVES)) && (isPositive(pos.getY())))
		{
			pos = pos.down();
		}
		
		for (int i1 = constants28[0];lessThan(i1,constants28[1]);++i1)
		{
			// x and z offsets span -7..7; y uses nextInt(4), spanning -3..3.
			IntPos3 j1 = pos.offset(random.nextInt(constants28[2]) - random.nextInt(constants28[2]), random.nextInt(constants28[1]) - random.nextInt(constants28[1]), random.nextInt(constants28[2]) - random.nextInt(constants28[2]));

			if (toBoolean(world.isAirBlock(j1) ? 1 : 0) && toBoolean(RegistryBootstrap.registryEntry089.canBlockStay(world, j1, RegistryBootstrap.registryEntry089.getDefaultState()) ? 1 : 0))
			{
				world.setBlockState(j1, RegistryBootstrap.registryEntry089.getDefaultState(), constants28[3]);
			}
		}

		return constants28[4] != 0;
	}
	
	private static void initConstants28() { constants28 = new int[]{0,4,8,2,1}; }static{initConstants28();}
}
