/*
 * Overrides isEnabled with a flag that is set once, when the class loads.
 */
package unnamed;

// Always reports itself as enabled.
public class EnabledComponent extends Component {

	private static int[] enabledFlags;

	static {
        initEnabledFlags();
    }

	@Override
	public boolean isEnabled() {
		return enabledFlags[0] != 0;
	}

	private static void initEnabledFlags() {
		enabledFlags = new int[1];
		// A one-character string gives 1, so isEnabled returns true.
		enabledFlags[0] = " ".length();
	}
	
}
