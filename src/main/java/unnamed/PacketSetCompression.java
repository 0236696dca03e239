/*
 * Carries a compression threshold as a single VarInt; the no-argument constructor leaves it at 0
 * until read sets it.
 */
package unnamed;

import java.io.IOException;

public class PacketSetCompression implements PacketSerializer<PacketVisitor>
{
    private int threshold;

    public int getThreshold()
    {
        return this.threshold;
    }

    public PacketSetCompression()
    {
    }

	@Override
	public void read(PacketBuffer buffer) throws IOException {
		this.threshold = buffer.readVarInt();
	}

    public PacketSetCompression(int thresholdIn)
    {
        this.threshold = thresholdIn;
    }

	@Override
	public void write(PacketBuffer buffer) throws IOException {
		buffer.writeVarInt(this.threshold);
	}

    @Override
    public void accept(PacketVisitor handler)
    {
        handler.visit(this);
    }
}
