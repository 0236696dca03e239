/*
 * Carries one long id that write sends and read restores through the buffer's long methods. The
 * no-argument constructor leaves id at 0 until read runs, and accept hands the packet to
 * PlayListener.handleKeepAlive.
 */
package unnamed;

import java.io.IOException;

public class KeepAlivePacket implements PacketSerializer<PlayListener>
{

	private long id;

	@Override
	public void write(final PacketBuffer packetBuffer) throws IOException
	{
		packetBuffer.writeLong(id);
	}

	public long getId()
	{
		return this.id;
	}

	@Override
	public void read(final PacketBuffer packetBuffer) throws IOException
	{
		id = packetBuffer.readLong();
	}

	public KeepAlivePacket(final long id)
	{
		this.id = id;
	}

	@Override
	public void accept(final PlayListener handler)
	{
		handler.handleKeepAlive(this);
	}

	public KeepAlivePacket()
	{
	}

}
