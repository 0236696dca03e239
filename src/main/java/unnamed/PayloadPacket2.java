/*
 * Wraps a single IntPos3 that write sends with writeBlockPos and read restores with readBlockPos;
 * the no-argument constructor leaves it null until read runs.
 */
package unnamed;

import java.io.IOException;

public class PayloadPacket2 implements PacketSerializer<PacketVisitor> {
    private IntPos3 payload;

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void write(PacketBuffer buffer) throws IOException {
        buffer.writeBlockPos(this.payload);
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException {
        this.payload = buffer.readBlockPos();
    }

    public PayloadPacket2(IntPos3 payload) {
        this.payload = payload;
    }

    public IntPos3 getPayload() {
        return this.payload;
    }

    public PayloadPacket2() {
    }
}
