package unnamed;

public class DualBlockSensor extends Item3
{
	private Block5 firstBlock;
	private Block5 secondBlock;
	private static int flags[];

	public DualBlockSensor(Block5 placeBlock, Block5 triggerBlock)
	{
		// placeBlock is the block that gets set; triggerBlock must be the clicked block.
		firstBlock = placeBlock;
		secondBlock = triggerBlock;
		setCreativeTab(CreativeTab.STONE);
	}

	@Override
	public boolean useOnBlock(ItemStack stack, EntityPlayer4 player, World2 world, BlockPos2 pos, EnumFacing2 side, float subX, float subY, float subZ)
	{
		// Any face other than the top returns false without checking permission or using an item.
		if (isNotSame(side, EnumFacing2.UP))
			return flags[0] != 0;

		BlockPos2 otherPos = pos.stepAlongOne(side);
		if (isZero(player.canPlayerEdit(otherPos, side, stack) ? 1 : 0))
			return flags[0] != 0;

		Block5 host = world.getBlockState(pos).getBlock();
		// Matches secondBlock by instance and requires air at neighborB; only then is one item
		// used.
		if (isSame(host, this.secondBlock) && isNonZero(world.isAirAt(pos.neighborB()) ? 1 : 0))
		{
			world.setBlockState(pos.neighborB(), this.firstBlock.getDefaultState());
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
