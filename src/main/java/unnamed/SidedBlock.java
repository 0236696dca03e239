package unnamed;

public class SidedBlock extends Block2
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

	protected SidedBlock(Material3 m, boolean connect)
	{
		super(m);
		this.conditional = connect;
	}

	@Override
	public boolean canConnect(Lookup level, IntPos3 vec, Direction2 to)
	{
		// A non-connecting block never joins a neighbour of its own type; every other case uses
		// the parent rule.
		return (SidedBlock.isZero(this.conditional ? 1 : 0) && isSame(level.getPath(vec).getBlock(), this) ? flags[0] != 0 : super.canConnect(level, vec, to));
	}

	private static boolean isSame(Object o1, Object o2)
	{
		return o1 == o2;
	}

	@Override
	public boolean isOpaqueCube()
	{
		// Always false, because initFlags stores zero in flags[0].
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
