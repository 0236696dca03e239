/*
 * Item used on the top face of a secondBlock: it sets firstBlock in the air space above and takes
 * one item from the stack. Any other face, a player without edit rights, a different host block or
 * an occupied space returns false and leaves the world unchanged.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class DualBlockSensor extends Item
{
	private Block firstBlock;
	private Block secondBlock;
	private static int flags[];

	public DualBlockSensor(Block placeBlock, Block triggerBlock)
	{
		firstBlock = placeBlock;
		secondBlock = triggerBlock;
		setCreativeTab(CreativeTab.STICK_TAB);
	}

	@Override
	public boolean useOnBlock(ItemStack2 stack, EntityPlayer player, World world, IntPos3 pos, EnumFacing side, float subX, float subY, float subZ)
	{
		// Only the UP face goes on, so otherPos is the neighbour across the top face.
		if (isNotSame(side, EnumFacing.UP))
			return flags[0] != 0;

		IntPos3 otherPos = pos.stepAlongOne(side);
		if (isZero(player.canPlayerEdit(otherPos, side, stack) ? 1 : 0))
			return flags[0] != 0;

		Block host = world.getBlockState(pos).getBlock();
		// Identity comparison: the host must be this exact Block instance, not just an equal one.
		if (isSame(host, this.secondBlock) && isNonZero(world.isAirBlock(pos.up()) ? 1 : 0))
		{
			world.setBlockState(pos.up(), this.firstBlock.getDefaultState());
			// The count drops only after the block is set, and only on this success path, which is
			// the one path returning true.
			--stack.count;
			return flags[1] != 0;
		}

		return flags[0] != 0;
	}

	private static boolean isNotSame(Object obj, Object other)
	{
		return obj != other;
	}

	private static boolean isZero(int flag)
	{
		return flag == 0;
	}

	private static boolean isSame(Object obj, Object other)
	{
		return obj == other;
	}

	private static boolean isNonZero(int flag)
	{
		return flag != 0;
	}

	/**
	 * flags[0] = 0 gives false and flags[1] = 1 gives true in the boolean returns.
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
