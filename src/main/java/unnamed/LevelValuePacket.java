/*
 * Serializes a level, a short value and a boolean in a fixed order: one byte, then a short, then a
 * boolean. read consumes them in the same order.
 */
package unnamed;

import java.io.IOException;

public class LevelValuePacket implements PacketSerializer<PacketVisitor> {

    private boolean enabled;

    private int level;

    private short value;

    public int getLevel() {
        return level;
    }

    public short getValue() {
        return this.value;
    }
    public LevelValuePacket(int level, short value, boolean enabled) {
        this.level = level;
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public void write(PacketBuffer buf) throws IOException {
        // The level travels as one byte and read takes it back unsigned, so only levels from 0 to
        // 255 round-trip unchanged.
        buf.writeByte(level);
        buf.writeShort(value);
        buf.writeBoolean(enabled);
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        level = buf.readUnsignedByte();
        value = buf.readShort();
        enabled = buf.readBoolean();
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }

    public LevelValuePacket() {
    }
}
