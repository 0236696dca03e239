/*
 * Receives play-channel packets; each packet's accept calls its matching handle method here.
 */
package unnamed;

public interface PlayListener extends Handler2
{

	void handleEmpty(final EmptyPacket p0);

	void handleKeepAlive(final KeepAlivePacket p0);

}
