/*
 * Sends a block position, a one-byte index and a CompoundTag payload in that order, and read
 * restores the three fields the same way.
 */
package unnamed;

import java.io.IOException;

public class PositionedIndexPacket implements PacketSerializer<PacketVisitor> {

    private IntPos3 pos;

    private int index;

    private CompoundTag data;

    public int getIndex() {
        return index;
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeBlockPos(pos);
        // The cast keeps only the low 8 bits and read treats them as unsigned. An index of 300
        // therefore arrives as 44, and only values from 0 to 255 survive.
        buf.writeByte((byte) index);
        buf.writeCompoundTag(data);
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        pos = buf.readBlockPos();
        index = buf.readUnsignedByte();
        data = buf.readCompoundTag();
    }

    public CompoundTag getData() {
        return data;
    }

    public PositionedIndexPacket(IntPos3 pos, int index, CompoundTag data) {
        this.pos = pos;
        this.index = index;
        this.data = data;
    }

    public PositionedIndexPacket() {
    }

    public IntPos3 getPos() {
        return pos;
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }
}
