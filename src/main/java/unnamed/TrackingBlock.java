/*
 * Builds a plant-material attachable block backed by a new mob-spawner tile entity and driven by a
 * static table filled once at class load. It yields no item or pick item; landing on it runs the
 * parent fall handling and then releases rolled experience.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.world.World;
import java.util.Random;

public class TrackingBlock extends AttachableBlock
{
	private static int[] counts;
	
	static
	{
		initCounts();
	}
	
	protected TrackingBlock()
	{
		super(Material.PLANTS);
	}
	
	@Override
	public boolean isFullCube()
	{
		// The same entry also sets the drop quantity, so changing it changes both.
		return counts[0] != 0;
	}
	
	@Override
	public EnumBlockRenderType getBlockRenderLayer()
	{
		return EnumBlockRenderType.MODEL;
	}
	
	@Override
	public BlockEntity createTileEntity(World world, int meta)
	{
		return new TileEntityMobSpawner();
	}
	
	@Override
	public int getQuantityDropped(Random random)
	{
		return counts[0];
	}
	
	@Override
	public Item getItemDrop(IBlockState2 state, Random random, int disregard)
	{
		return null;
	}
	
	@Override
	public Item getPickBlock(World world, IntPos3 position)
	{
		return null;
	}
	
	@Override
	public void onFallenUpon(World world, IntPos3 position, IBlockState2 state, float fallDistance, int disregard)
	{
		super.onFallenUpon(world, position, state, fallDistance, disregard);
		
		// Adding two rolls, each 0 to counts[1]-1, to counts[1] gives counts[1] to 3*counts[1]-2;
		// counts[1] must be positive for nextInt.
		int dropCount = counts[1] + world.rand.nextInt(counts[1]) + world.rand.nextInt(counts[1]);
		dropXpOnBlockBreak(world, position, dropCount);
	}
	
	@Override
	public int getEmptyValue()
	{
		return counts[2];
	}
	
	// counts[0] evaluates to 0, counts[1] to 15
	private static void initCounts()
	{
		counts = new int[3];
		counts[0] = ((23 ^ 16) << 3 ^ ((0x60 ^ 0x75) << 1 ^ 20 - 12 + 11)) & ~((3 ^ 46) ^ (88 ^ 103) << 1);
		counts[1] = (108 ^ 65) << 1 ^ (0b10010101 ^ 0b11000000);
		counts[2] = 3;
	}
}
