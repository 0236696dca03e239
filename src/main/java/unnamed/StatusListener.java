/*
 * Receives status-channel packets, with one handle method for timestamps and one for JSON session
 * data.
 */
package unnamed;

public interface StatusListener extends Handler2
{

	void handleTimestamp(final TimestampPacket p0);
	
	void handleJson(final JsonDataPacket p0);

}
