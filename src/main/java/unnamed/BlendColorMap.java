/*
 * Turns two fractions into a 16-bit index into a shared static lookup table and returns that
 * entry. setColorMap can replace the table at any time. The getDefaultValue accessors return fixed
 * constants that are computed once when the class initialises.
 */
package unnamed;

public class BlendColorMap
{
	private static int[] constants;
	private static int[] colorMap;
	
	public static void setColorMap(int[] map)
	{
		colorMap = map;
	}
	
	static {
		initConstants();
		// Size is 1 << 16 = 65536, which is one slot per possible index. Every entry reads zero
		// until setColorMap installs a filled table.
		colorMap = new int[constants[4]];
	}
	
	private static void initConstants() {
		constants = new int[5];
		constants[0] = " ".length() << "   ".length();
		constants[1] = 693160 +
				1404632 - 
				-447722 + 
				2762969 +
				(116830 + 107897 - 114464 + 116324 << (" ".length() << (" ".length() << " ".length()))) - 
				(72864 + 706229 - 763122 + 723440 << (" ".length() << " ".length())) + 
				(65964 + 58766 - -71099 + 14184 << " ".length());
		constants[2] = 2509017 + 7855196 - 9767102 + 7834334;
		constants[3] = 90333 + 18961 - 106302 + 125825 +
				(100535 + 273771 - 319483 + 245974) - 
				(2970 + 5078 - -347 + 628 << (" ".length() << " ".length())) +
						(141459 + 78318 - 202468 + 184788) << "   ".length();
		constants[4] = " ".length() << (" ".length() << (" ".length() << (" ".length() << " ".length())));
	}

	public static int blendColor(final double value1, double value2)
	{
		// value2 is scaled by value1 before both are inverted. For example, 0.5 and 0.5 give
		// intValue1 = 127 and intValue2 = (int) 191.25 = 191, so the index is 191 << 8 | 127 =
		// 49023. Inputs in 0..1 keep each byte in 0..255.
		value2 *= value1;
		final int intValue1 = (int) ((1.0 - value1) * 255.0);
		final int intValue2 = (int) ((1.0 - value2) * 255.0);
		final int result = (intValue2 << constants[0]) | intValue1;
		return colorMap[result];
	}
	
	public static int getDefaultValueA() {
		return constants[1];
	}
	public static int getDefaultValueB() {
		return constants[2];
	}
	public static int getDefaultValueC() {
		return constants[3];
	}
}
