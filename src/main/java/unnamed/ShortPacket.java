/*
 * Packet holding one int that travels as a short; accept passes it to handleBlockChangePacket.
 */
package unnamed;

import java.io.IOException;

public class ShortPacket implements PacketSerializer<PacketHandler> {
    private int value;

    @Override
    public void write(PacketBuffer buffer) throws IOException {
        buffer.writeShort(this.value);
    }

    public int getValue() {
        return value;
    }

    @Override
    public void accept(PacketHandler handler) {
        handler.handleBlockChangePacket(this);
    }

    public ShortPacket() {
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException {
        // Replaces value in place, so decoding means the no-arg constructor followed by read.
        this.value = buffer.readShort();
    }

    public ShortPacket(int value) {
        this.value = value;
    }
}
