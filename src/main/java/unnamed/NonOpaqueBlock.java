package unnamed;

public class NonOpaqueBlock extends VariantBlock3
{
	/**
	 * Written only by initFlags at class load, so isEnabled() never varies between instances.
	 */
	private static int[] flags;
	static {
		initFlags();
	}
	// The expression evaluates to 0, so isEnabled() returns false.
	private static void initFlags() {
		(flags = new int[1])[0] = ((0x4A ^ 0x55 ^ (0x90 ^ 0xAB) << " ".length()) & ((0x15 ^ 0x2C) << " ".length() ^ (0xA6 ^ 0xB9) ^ -" ".length()));
	}
	@Override
	public boolean isEnabled() {
		return flags[0] != 0;
	}
}
