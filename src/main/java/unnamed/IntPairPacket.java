/*
 * Carries two ints, both sent as varints, first then second, set directly or filled by read.
 */
package unnamed;

import java.io.IOException;

public class IntPairPacket implements PacketSerializer<PacketVisitor> {
    private int first;
    private int second;

    public IntPairPacket(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void write(PacketBuffer buffer) throws IOException {
        // Varints keep small values short on the wire; read must consume the two in this same
        // order.
        buffer.writeVarInt(this.first);
        buffer.writeVarInt(this.second);
    }

    public int getFirst() {
        return this.first;
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }

    public IntPairPacket() {
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException {
        this.first = buffer.readVarInt();
        this.second = buffer.readVarInt();
    }

    public int getSecond() {
        return this.second;
    }
}
