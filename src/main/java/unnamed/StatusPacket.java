/*
 * Wraps one status number that is sent as a single byte and read back unsigned, so only values
 * from 0 to 255 survive a round trip.
 */
package unnamed;

import java.io.IOException;

public class StatusPacket implements PacketSerializer<PacketVisitor> {

    private int status;

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeByte(status);
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        status = buf.readUnsignedByte();
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }

    public StatusPacket() {
    }

    public StatusPacket(int status) {
        this.status = status;
    }
}
