/*
 * Scatters up to ten short columns of one registry block around a position, each rooted at a
 * random nearby air block; all tuning values come from a static array filled when the class loads.
 */
package unnamed;

import net.minecraft.world.World;
import java.util.Random;

public class WorldGenBlockScatter extends Generator {
	private static int[] params; // 0, 10, 8, 4, 1, 3, 2
	
	public WorldGenBlockScatter() { }
	
	private static boolean lessThan(int a1,int a2) {
		return a1 < a2;
	}
	private static boolean toBoolean(int i) {
		return i != 0;
	}
	@Override
	public boolean generate(World world,Random random,IntPos3 pos)
	{
		// Ten tries; nextInt(n) - nextInt(n) spans -(n-1)..n-1, so x and z offsets fall in -7..7
		// and y in -3..3.
		for (int i1 = params[0];lessThan(i1,params[1]);++i1)
		{
			IntPos3 k1 = pos.offset(
				random.nextInt(params[2]) - random.nextInt(params[2]),
				random.nextInt(params[3]) - random.nextInt(params[3]),
				random.nextInt(params[2]) - random.nextInt(params[2]));

			if (toBoolean(world.isAirBlock(k1) ? 1 : 0))
			{
				// column height between 1 and 3
				int l1 = params[4] + random.nextInt(random.nextInt(params[5]) + params[4]);

				for (int i2 = params[0];lessThan(i2,l1);++i2)
				{
					// placement is checked at the base position only
					if (toBoolean(RegistryBootstrap.registryEntry109.canBlockStay(world, k1) ? 1 : 0))
					{
						world.setBlockState(k1.up(i2), RegistryBootstrap.registryEntry109.getDefaultState(), params[6]);
					}
				}
			}
		}

		// Always true, since params[4] is 1.
		return params[4] != 0;
	}
	
	private static void initConstants26(){params = new int[]{0,10,8,4,1,3,2};}static{initConstants26();}
}
