/*
 * Packet holding one int, written and read as a VarInt; accept passes it to
 * handleDisconnectPacket.
 */
package unnamed;

import java.io.IOException;

public class IntPacket implements PacketSerializer<PacketHandler> {
    private int value;

    @Override
    public void write(PacketBuffer buffer) throws IOException {
        buffer.writeVarInt(this.value);
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException {
        // Overwrites value in place, so decoding means the no-arg constructor followed by read.
        this.value = buffer.readVarInt();
    }

    public int getValue() {
        return this.value;
    }

    public IntPacket() {
    }

    @Override
    public void accept(PacketHandler handler) {
        handler.handleDisconnectPacket(this);
    }

    public IntPacket(int value) {
        this.value = value;
    }
}
