/*
 * Handler subclass whose isEnabled reads a flag that is set once at class load.
 */
package unnamed;

// Always reports itself as enabled.
public class EnabledHandler extends Handler {

	private static int[] enabledFlags;

	static {
        initEnabledFlags();
    }

	private static void initEnabledFlags() {
		enabledFlags = new int[1];
		enabledFlags[0] = " ".length();
	}

	@Override
	public boolean isEnabled() {
		// The flag is 1 here, so this yields true.
		return enabledFlags[0] != 0;
	}
	
}
