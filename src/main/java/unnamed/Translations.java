package unnamed;

public class Translations
{
	private static Session delegate;

	static void setDelegate(Session newDelegate)
	{
		delegate = newDelegate;
	}

	/** Formats the text for the given key with the given arguments through the delegate. */
	public static String translate(String key, Object... arguments)
	{
		// Throws NullPointerException if setDelegate has not run yet.
		return delegate.format(key, arguments);
	}
}
