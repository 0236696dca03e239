/*
 * Pairs a Difficulty with a boolean, but only the difficulty crosses the wire. It is sent as one
 * byte from getId and decoded with Difficulty.byId.
 */
package unnamed;

import java.io.IOException;

public class EnabledModePacket implements PacketSerializer<PacketVisitor> {

    private boolean enabled;

    private Difficulty mode;

    @Override
    public void write(PacketBuffer buf) throws IOException {
        buf.writeByte(mode.getId());
    }

    public boolean isEnabled() {
        return enabled;
    }

    public EnabledModePacket(Difficulty mode, boolean enabled) {
        this.mode = mode;
        this.enabled = enabled;
    }

    public Difficulty getMode() {
        return mode;
    }

    @Override
    public void accept(PacketVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void read(PacketBuffer buf) throws IOException {
        // Only the mode byte is read, so enabled keeps its default of false on a decoded packet.
        mode = Difficulty.byId(buf.readUnsignedByte());
    }

    public EnabledModePacket() {
    }
}
