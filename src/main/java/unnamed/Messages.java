/*
 * Static facade that forwards key lookups, formatting and the last-update time to one shared
 * string table, while translateLocal alone reads a separately constructed table.
 */
package unnamed;

public class Messages {
	private static StringTable2 bundle = StringTable2.getInstance();
	private static StringTable2 localBundle = new StringTable2();

	public static String translateLocal(String key) {
		return localBundle.get(key);
	}

	public static long currentTimeMillis() {
		return bundle.getLastUpdated();
	}

	public static boolean hasKey(String key) {
		return bundle.hasKey(key);
	}

	public static String format(String key, Object... args) {
		return bundle.format(key, args);
	}

	public static String translate(String key) {
		return bundle.get(key);
	}
}
