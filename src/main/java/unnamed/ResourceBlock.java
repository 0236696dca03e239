/*
 * Builds a solid block whose item count and experience come from a static table that the static
 * initializer fills before any instance exists; the experience roll reuses a fresh drop-count roll
 * and caps it.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import java.util.Random;

public class ResourceBlock extends Block
{
	private static int[] counts;
	
	static
	{
		initCounts();
	}
	
	protected ResourceBlock()
	{
		super(Material.SOLID, Palette.COLOR_7FCC19);
		setCreativeTab(CreativeTab.BRICK_BLOCK_TAB);
	}
	
	@Override
	public int getQuantityDropped(Random random)
	{
		// With counts[0]=3 and counts[1]=5, the result ranges from 3 to 7.
		return counts[0] + random.nextInt(counts[1]);
	}
	
	@Override
	public Item getItemDrop(IBlockState2 state, Random random, int disregard)
	{
		return Items.dropItem;
	}
	
	@Override
	public int getExpDrop(int fortune, Random random)
	{
		// With fortune 0, nextInt(1) is always 0, so experience equals a new drop roll (3 to 7),
		// capped at 9.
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
