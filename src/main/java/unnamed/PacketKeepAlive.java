/*
 * Carries a single keep-alive id, sent and received as one VarInt; accept hands the packet to the
 * visitor's matching visit overload.
 */
package unnamed;

import java.io.IOException;

public class PacketKeepAlive implements PacketSerializer<PacketVisitor>
{
    private int keepAliveId;

    /**
     * Leaves the id at 0 until read fills it.
     */
    public PacketKeepAlive()
    {
    }

    public PacketKeepAlive(int keepAliveId)
    {
        this.keepAliveId = keepAliveId;
    }

    @Override
    public void accept(PacketVisitor handler)
    {
        handler.visit(this);
    }

    public int getKeepAliveId()
    {
        return this.keepAliveId;
    }

	@Override
	public void write(PacketBuffer buffer) throws IOException {
		buffer.writeVarInt(this.keepAliveId);
	}

	@Override
	public void read(PacketBuffer buffer) throws IOException {
		this.keepAliveId = buffer.readVarInt();
	}
}
