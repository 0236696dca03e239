package unnamed;

import java.util.Random;

public class ResourceBlock extends Block2
{
	private static int[] counts;
	
	static
	{
		initCounts();
	}
	
	protected ResourceBlock()
	{
		super(Material3.SOLID, Palette.SWATCH_U);
		setCreativeTab(Category3.SOLID_BLOCK);
	}
	
	@Override
	public int getQuantityDropped(Random random)
	{
		// Yields 3 to 7, since nextInt(5) returns 0 to 4.
		return counts[0] + random.nextInt(counts[1]);
	}
	
	@Override
	public Item2 getItemDrop(IBlockState2 state, Random random, int disregard)
	{
		return StringTable3.dropItem;
	}
	
	@Override
	public int getExpDrop(int fortune, Random random)
	{
		// At fortune 0 this is a fresh 3-to-7 roll capped at 9; a negative fortune makes nextInt
		// throw.
		return Math.min(counts[2], getQuantityDropped(random) + random.nextInt(counts[3] + fortune));
	}
	
	// Base drop count, random spread, upper cap and fortune offset
	private static void initCounts()
	{
		counts = new int[4];
		counts[0] = 4 - 1;
		counts[1] = 5;
		counts[2] = 9;
		counts[3] = 1;
	}
}
