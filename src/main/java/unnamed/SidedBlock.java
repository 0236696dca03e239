/*
 * Block whose connection test and opacity both read one static flag array, which the static
 * initializer fills when the class loads.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;

public class SidedBlock extends Block
{
	/**
	 * Does this block connect from side to side?
	 */
	protected boolean conditional;
	
	private static int[] flags;

	private static boolean isZero(int n)
	{
		return n == 0;
	}

	protected SidedBlock(Material m, boolean connect)
	{
		super(m);
		this.conditional = connect;
	}

	@Override
	public boolean canConnect(Lookup level, IntPos3 vec, EnumFacing to)
	{
		// When conditional is false and the block at vec is this very instance, the shared flag
		// decides the result; every other case falls back to the parent rule.
		return (SidedBlock.isZero(this.conditional ? 1 : 0) && isSame(level.getPath(vec).getBlock(), this) ? flags[0] != 0 : super.canConnect(level, vec, to));
	}

	private static boolean isSame(Object o1, Object o2)
	{
		return o1 == o2;
	}

	@Override
	public boolean isOpaqueCube()
	{
		return flags[0] != 0;
	}

	static
	{
		initFlags();
	}

	private static void initFlags()
	{
		flags = new int[" ".length()];
		flags[0] = "".length();
	}
}
