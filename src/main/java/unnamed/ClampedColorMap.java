/*
 * Works the same way as BlendColorMap, turning two fractions into a 16-bit index into a
 * replaceable 65536-entry table. In addition, blendColor returns a fixed fallback constant when
 * the index exceeds the table length, for example after setColorMap installs a shorter table.
 */
package unnamed;

public class ClampedColorMap
{
	private static int[] constants;
	private static int[] colorMap;
	
	public static void setColorMap(int[] map)
	{
		// Only the array reference is stored, so later writes to the caller's array show up in
		// lookups.
		colorMap = map;
	}
	
	static {
		initConstants();
		colorMap = new int[constants[2]];
	}
	
	private static void initConstants() {
		constants = new int[3];
		constants[0] = " ".length() << "   ".length();
		constants[1] = -(3498 + 8079 - 5913 + 5671 + (720 + 3041 - 2800 + 6946) -
				(9560 + 6708 - 5651 + 1218) + (1171 + 3347 - 4365 + 28784 << " ".length()));
		constants[2] = " ".length() << (" ".length() << (" ".length() << (" ".length() << " ".length())));
	}

	public static int blendColor(final double value1, double value2)
	{
		value2 *= value1;
		final int intValue1 = (int) ((1.0 - value1) * 255.0);
		final int intValue2 = (int) ((1.0 - value2) * 255.0);
		final int result = (intValue2 << constants[0]) | intValue1;
		// Only indices strictly greater than the length return the fallback.
		if (result>colorMap.length) {
			return constants[1];
		}
		return colorMap[result];
	}
}
