/*
 * Keeps the most recent snapshot of a Sized's health fraction, display name text and a visibility
 * flag in static fields, and each saveState call overwrites all of them.
 */
package unnamed;

public final class ViewStateSaver {

	public static String savedName;
	public static int savedIndex;
	public static boolean savedFlag;
	public static float savedRatio;
	
	private static int[] intConstants;

    static {
        initIntConstants();
    }

	public static void saveState(Sized sized, boolean isNameVisible) {
		// Fraction of max health, e.g. 10 of 20 gives 0.5; it is float division, so a zero max
		// health gives NaN or infinity instead of throwing.
		savedRatio = sized.getHealth() / sized.getMaxHealth();
		savedIndex = intConstants[0];
		savedName = sized.getDisplayName().getValue();
		savedFlag = isNameVisible;
	}

	private static void initIntConstants() {
	    intConstants = new int[1];
	    intConstants[0] = (0x6f ^ 0x7e ^ " ".length() << "   ".length()) << (" ".length() << " ".length());
    }
}
