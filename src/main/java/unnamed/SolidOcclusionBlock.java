/*
 * OcclusionBlockBase subtype that overrides only isEnabled, answering from a one-entry flag array
 * set in the static initializer.
 */
package unnamed;

public class SolidOcclusionBlock extends OcclusionBlockBase
{
	private static int[] flags;
	static {
		initFlags();
	}
	/**
	 * Only initFlags writes the private array, so this answer is fixed.
	 */
	@Override
	public boolean isEnabled() {
		return flags[0] != 0;
	}
	
	// The expression evaluates to 0, so isEnabled() returns false.
	private static void initFlags() {
		(flags = new int[1])[0] = (1 ^ 0x30 ^ (0xcc ^ 0xc5) << (" ".length() << " ".length())) << " ".length() & (((0x32 ^ 0x3b) << (" ".length() << (" ".length() << " ".length())) ^ 88 + 74 - 144 + 115) << " ".length() ^ -" ".length());
	}
}
