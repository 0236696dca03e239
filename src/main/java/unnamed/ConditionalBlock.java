package unnamed;

public class ConditionalBlock extends Item3
{
	private static int flags[];

	@Override
	public boolean onBlockDestroyed(ItemStack stack, World2 world, Block5 block, BlockPos2 pos, Entity3 entityHit)
	{
		// For these blocks the item calls stack.drop with 1 and returns true, skipping the
		// superclass.
		if (isSame(block.getMaterial(), Material2.SHEARABLE) || isSame(block, Blocks2.registryEntry112) || isSame(block, Blocks2.registryEntry067)
			|| isSame(block, Blocks2.registryEntry038) || isSame(block, Blocks2.registryEntry125) || isSame(block, Blocks2.registryEntry097))
		{
			stack.drop(flags[0], entityHit);

			return flags[0] != 0;
		}

		return super.onBlockDestroyed(stack, world, block, pos, entityHit);
	}

	@Override
	public float getDestroySpeed(ItemStack stack, Block5 block)
	{
		// Gives 15 for registryEntry112 or SHEARABLE material; registryEntry097 gets 5 only after
		// both are excluded; anything else uses the superclass speed.
		if (isNotSame(block, Blocks2.registryEntry112) && isNotSame(block.getMaterial(), Material2.SHEARABLE))
		{
			if (isSame(block, Blocks2.registryEntry097))
				return 5.0f;

			return super.getDestroySpeed(stack, block);
		}

		return 15.0f;
	}

	@Override
	public boolean canHarvestBlock(Block5 block)
	{
		int result;
		// True only for registryEntry112, 048 and 125: flags[0] is 1 and flags[2] is 0.
		if (isNotSame(block, Blocks2.registryEntry112)
			&& isNotSame(block, Blocks2.registryEntry048)
			&& !isSame(block, Blocks2.registryEntry125))
			result = flags[2];
		else
			result = flags[0];

		return (result & 1) != 0;
	}

	public ConditionalBlock()
	{
		// Max stack 1 and max damage 238.
		setMaxStackSize(flags[0]);
		setMaxDamage(flags[1]);
		setCreativeTab(CreativeTab.SHEARED);
	}

	private static boolean isNotSame(Object obj, Object other)
	{
		return obj != other;
	}

	private static boolean isSame(Object obj, Object other)
	{
		return obj == other;
	}

	private static void initFlags()
	{
		flags = new int[3];
		flags[0] = 1;
		flags[1] = 238;
		flags[2] = 0;
	}

	static
	{
		initFlags();
	}
}
