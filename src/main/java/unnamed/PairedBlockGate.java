/*
 * Block type with RandomDropBlock behaviour. Used on the top face of secondaryBlock with air
 * above, it sets primaryBlock there and takes one item from the stack. The constructor passes
 * false, read from flags[0], as the third argument to the parent. The static block fills flags at
 * class load, before any constructor can read it.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class PairedBlockGate extends RandomDropBlock
{
	private Block primaryBlock;
	private Block secondaryBlock;
	private static int flags[];

	/**
	 * Stores the two blocks after the super call; unlocalized and randomizeMultiplier go to
	 * RandomDropBlock unchanged.
	 */
	public PairedBlockGate(int unlocalized, float randomizeMultiplier, Block primaryBlock, Block secondaryBlock)
	{
		super(unlocalized, randomizeMultiplier, flags[0] != 0);
		this.primaryBlock = primaryBlock;
		this.secondaryBlock = secondaryBlock;
	}

	@Override
	public boolean useOnBlock(ItemStack2 stack, EntityPlayer player, World world, IntPos3 pos, EnumFacing side, float subX, float subY, float subZ)
	{
		if (isNotSame(side, EnumFacing.UP))
			return flags[0] != 0;

		IntPos3 otherPos = pos.stepAlongOne(side);
		// Edit rights are checked for the neighbour across the top face, while the block is set at
		// pos.up().
		if (isZero3(player.canPlayerEdit(otherPos, side, stack) ? 1 : 0))
			return flags[0] != 0;

		Block host = world.getBlockState(pos).getBlock();
		// Matching is by reference: host must be the same secondaryBlock object, and the space
		// above it must be air.
		if (isSame(host, secondaryBlock) && isNonZero3(world.isAirBlock(pos.up()) ? 1 : 0))
		{
			world.setBlockState(pos.up(), primaryBlock.getDefaultState());
			--stack.count;
			// Returns true only here; every early exit returns flags[0], which is false.
			return flags[1] != 0;
		}

		return flags[0] != 0;
	}

	private static boolean isSame(Object obj, Object other)
	{
		return obj == other;
	}

	private static boolean isNotSame(Object obj, Object other)
	{
		return obj != other;
	}

	private static boolean isZero3(int flag)
	{
		return flag == 0;
	}

	private static boolean isNonZero3(int flag)
	{
		return flag != 0;
	}

	/**
	 * Must finish before the first constructor call, since the super call reads flags[0].
	 */
	private static void initFlags()
	{
		flags = new int[2];
		flags[0] = 0;

		flags[1] = 1;
	}

	static
	{
		initFlags();
	}
}
