/*
 * TransparentBlockBase subtype whose isEnabled reads a one-entry flag array that the static
 * initializer sets once when the class loads.
 */
package unnamed;

public class TransparentOcclusionBlock extends TransparentBlockBase
{
	private static int[] flags;
	static {
		initFlags();
	}
	
	// The expression evaluates to 0, so isEnabled() returns false.
	private static void initFlags() {
		(flags = new int[1])[0] = ((0x24 ^ 3) << " ".length() ^ (0x7b ^ 0x1e)) << " ".length() & (((0xc7 ^ 0x88) << " ".length() ^ 150 + 53 - 72 + 50) << " ".length() ^ -" ".length());
	}
	
	@Override
	public boolean isEnabled() {
		return flags[0] != 0;
	}
}
