package tv.twitch;

/** Twitch authentication token class. */
public class AuthToken 
{
   	/** Twitch OAuth token.
   	 *  @remark This token must be acquired from the Twitch service.
   	 */
   	public String data;
   	
   	/** Returns true if data is non-null and non-empty. */
   	public boolean getIsValid() { return isNotNull(data) && isPositive(data.length()); }
   	
	/**
	 * getIsValid checks this first; && short-circuits, so data.length() never runs on a null
	 * token.
	 */
	private static boolean isNotNull(Object a) { return a != null; }
	/**
	 * The length must exceed zero, so an empty token is invalid.
	 */
	private static boolean isPositive(int a) { return a > 0; }
	
	private static int [] validityFlags;
	static
	{
		validityFlags = new int[2];
		validityFlags[0] = 1;
		validityFlags[1] = 0;
	}
}
