package unnamed;

public class PairedBlockGate extends RandomDropBlock
{
	private Block5 primaryBlock;
	private Block5 secondaryBlock;
	private static int flags[];

	public PairedBlockGate(int unlocalized, float randomizeMultiplier, Block5 primaryBlock, Block5 secondaryBlock)
	{
		// The static initializer has filled flags before any constructor runs, so the superclass
		// receives false.
		super(unlocalized, randomizeMultiplier, flags[0] != 0);
		this.primaryBlock = primaryBlock;
		this.secondaryBlock = secondaryBlock;
	}

	@Override
	public boolean useOnBlock(ItemStack stack, EntityPlayer4 player, World2 world, BlockPos2 pos, EnumFacing2 side, float subX, float subY, float subZ)
	{
		if (isNotSame(side, EnumFacing2.UP))
			return flags[0] != 0;

		BlockPos2 otherPos = pos.stepAlongOne(side);
		// Edit rights are checked for the neighbour across the top face, while the block is set at
		// pos.neighborB().
		if (isZero3(player.canPlayerEdit(otherPos, side, stack) ? 1 : 0))
			return flags[0] != 0;

		Block5 host = world.getBlockState(pos).getBlock();
		// Identity comparison: only the exact secondaryBlock instance qualifies, and neighborB
		// must be air; success uses one item.
		if (isSame(host, secondaryBlock) && isNonZero3(world.isAirAt(pos.neighborB()) ? 1 : 0))
		{
			world.setBlockState(pos.neighborB(), primaryBlock.getDefaultState());
			--stack.count;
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
