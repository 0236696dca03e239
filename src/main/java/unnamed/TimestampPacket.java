/*
 * Carries a single long timestamp on the status channel; write and read move it as a long. The
 * no-argument constructor leaves it 0 until read runs, and accept passes the packet to
 * StatusListener.handleTimestamp.
 */
package unnamed;

import java.io.IOException;

public class TimestampPacket implements PacketSerializer<StatusListener>
{

	private long timestamp;

	@Override
	public void accept(final StatusListener listener)
	{
		listener.handleTimestamp(this);
	}

	public TimestampPacket()
	{
	}

	public TimestampPacket(final long timestamp)
	{
		this.timestamp = timestamp;
	}

	@Override
	public void write(final PacketBuffer packetBuffer) throws IOException
	{
		packetBuffer.writeLong(this.timestamp);
	}

	@Override
	public void read(final PacketBuffer packetBuffer) throws IOException
	{
		timestamp = packetBuffer.readLong();
	}

}
