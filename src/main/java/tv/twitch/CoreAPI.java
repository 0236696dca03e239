package tv.twitch;

/** 	Interface for the core functionality of Twitch.
*		Initialization, error handling, shutdown, etc. 
*/
public abstract class CoreAPI 
{
	/**	Initializes the Twitch Core API.
     *  @param clientID client identification key
     *  @param dataDirectory file path which points to the data directory
     *  @return Twitch error code
     */ 
	public abstract ErrorCode init(String clientID, String dataDirectory);
	
	/**	Converts the given result code to a string.
     *  @param code result code to be converted to a string
     *  @return string for the result code
     */
	public abstract String errorToString(ErrorCode code);
	
	/**	Sets the file where trace log messages are written.
	 *  @param filename name of file for trace log messages
	 *  @return Twitch error code
	 */
	public abstract ErrorCode setTraceOutput(String filename);
	
	/**	Sets the level of verbosity for trace log messages.
	 *  @param level trace message level
	 *  @return Twitch error code
	 */
	public abstract ErrorCode setTraceLevel(MessageLevel level);
	
	/**	Shuts down the Twitch Core API.
	 *  @return Twitch error code
	 */
	public abstract ErrorCode shutdown();
}
