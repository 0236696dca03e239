/*
 * Marks an event with no payload: write and read do nothing, and accept just calls
 * PlayListener.handleEmpty with this packet.
 */
package unnamed;

import java.io.IOException;

public class EmptyPacket implements PacketSerializer<PlayListener>
{

	@Override
	public void accept(final PlayListener handler)
	{
		handler.handleEmpty(this);
	}

	@Override
	public void write(final PacketBuffer packetBuffer) throws IOException
	{
	}

	@Override
	public void read(final PacketBuffer packetBuffer) throws IOException
	{
	}

}
