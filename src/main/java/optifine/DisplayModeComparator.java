/*
 * Orders LWJGL display modes by width, then height, bits per pixel and refresh rate, with the
 * first differing field deciding the result; modes equal in all four return a stored value.
 */
package optifine;

import java.util.Comparator;

import org.lwjgl.opengl.DisplayMode;

public class DisplayModeComparator implements Comparator {
	private static int[] equalResult;

	static {
		// Fills equalResult before any compare call reads it.
		initLookup();
	}

	private static boolean isNotEqual(final int v1, final int v2) {
		return v1 != v2;
	}

	@Override
	public int compare(final Object obj1, final Object obj2) {
		final DisplayMode dm1 = (DisplayMode) obj1;
		final DisplayMode dm2 = (DisplayMode) obj2;
		// Subtraction makes dm1 sort first when negative, e.g. widths 800 and 1024 give -224.
		return isNotEqual(dm1.getWidth(), dm2.getWidth())
				? dm1.getWidth() - dm2.getWidth()
				: (isNotEqual(dm1.getHeight(), dm2.getHeight())
						? dm1.getHeight() - dm2.getHeight()
						: (isNotEqual(dm1.getBitsPerPixel(), dm2.getBitsPerPixel())
								? dm1.getBitsPerPixel() - dm2.getBitsPerPixel()
								: (isNotEqual(dm1.getFrequency(), dm2.getFrequency())
										? dm1.getFrequency() - dm2.getFrequency()
										: equalResult[0])));
	}

	private static void initLookup() {
		equalResult = new int[1];
		// Set once here; compare returns it only when all four fields match.
		equalResult[0] = ((0xBD ^ 0x92) & ~(0xBA ^ 0x85));
	}
}
