package unnamed;

public class ToggleBlock extends Item3
{
	private static int flags[];

	@Override
	public boolean useOnBlock(ItemStack stack, EntityPlayer4 player, World2 world, BlockPos2 pos, EnumFacing2 side, float subX, float subY, float subZ)
	{
		BlockPos2 newPos;
		// Place into the clicked block when it is replaceable; otherwise use the neighbour across
		// the clicked face.
		if (isNonZero(world.getBlockState(pos).getBlock().isReplaceable(world, pos) ? 1 : 0))
			newPos = pos;
		else
			newPos = pos.stepAlongOne(side);

		BlockPos2 otherPos = newPos;
		if (isZero(player.canPlayerEdit(otherPos, side, stack) ? 1 : 0))
			return flags[0] != 0;

		Block5 otherBlock = world.getBlockState(otherPos).getBlock();
		if (isZero(world.mayPlace(otherBlock, otherPos, false, side, null, stack) ? 1 : 0))
			return flags[0] != 0;

		if (isNonZero(Blocks2.registryEntry048.isPlaceable(world, otherPos) ? 1 : 0))
		{
			// One item is used only on this path; every other path returns false and leaves the
			// stack unchanged.
			--stack.count;
			world.setBlockState(otherPos, Blocks2.registryEntry048.getDefaultState());
			return flags[1] != 0;
		}

		return flags[0] != 0;
	}

	public ToggleBlock()
	{
		setCreativeTab(CreativeTab.GRASS);
	}

	private static void initFlags()
	{
		flags = new int[2];
		flags[0] = 0 & ~(0x68 ^ 0x64); //0
		flags[1] = 1;
	}

	private static boolean isNonZero(int flag)
	{
		return flag != 0;
	}

	private static boolean isZero(int flag)
	{
		return flag == 0;
	}

	static
	{
		initFlags();
	}
}
