/*
 * Returns boxed Integer objects, reusing one shared instance for each value inside a fixed range
 * and creating a new object for anything else. The static block runs initParams before makeCache
 * because both the cache size and the start index come from params.
 */
package optifine;

public class IntegerCache {
	private static final Integer[] cache;
	private static final int CACHE_SIZE;
	private static int[] params;

	static {
		initParams();
		CACHE_SIZE = params[0];
		cache = makeCache(params[0]);
	}

	private static boolean isLess(final int i, final int i1) {
		return i < i1;
	}

	private static Integer[] makeCache(final int size) {
		final Integer[] array = new Integer[size];
		int i = params[1];
		"".length();
		if ((" ".length() << " ".length()) == " ".length()) {
			return null;
		}
		while (!isGreaterOrEqual(i, size)) {
			array[i] = new Integer(i);
			++i;
		}
		return array;
	}

	private static boolean isGreaterOrEqual(final int i, final int i1) {
		return i >= i1;
	}

	private static boolean isNonNegative(final int i) {
		return i >= 0;
	}

	// params[0] is the cache size (4096), params[1] the start index (0)
	private static void initParams() {
		params = new int[2];
		params[0] = " ".length() << ("   ".length() << (" ".length() << " ".length()));
		params[1] = (5 ^ 0x2e) << " ".length() & ~((0x6e ^ 0x45) << " ".length());
	}

	public static Integer valueOf(final int value) {
		final Integer integer;
		// Only values from 0 up to params[0] minus one can index the cache. For example, 100 gets
		// the same shared object on every call, while -1 gets a new object each time, so identity
		// comparison holds only inside the range.
		if (isNonNegative(value) && isLess(value, params[0])) {
			integer = IntegerCache.cache[value];
			"".length();
			if (-"  ".length() > 0) {
				return null;
			}
		} else {
			integer = new Integer(value);
		}
		return integer;
	}
}
