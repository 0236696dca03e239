/*
 * Carries a type and two offsets in the order type, x, y. The type is written as a byte and read
 * unsigned, the offsets as shorts, and read mirrors write.
 */
package unnamed;

import java.io.IOException;

public class PositionPacket implements PacketSerializer<PacketVisitor> {
	private int offsetY;
	private int offsetX;
	private int type;

	public PositionPacket(int type, int offsetX, int offsetY) {
		this.type = type;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public PositionPacket() {
	}

	public int getOffsetY() {
		return offsetY;
	}

	public int getOffsetX() {
		return offsetX;
	}

	@Override
	public void read(PacketBuffer buffer) throws IOException {
		type = buffer.readUnsignedByte();
		// Shorts are read signed, so an offset written as 40000 comes back as -25536; offsets must
		// fit in -32768 to 32767 to round-trip.
		offsetX = buffer.readShort();
		offsetY = buffer.readShort();
	}

	@Override
	public void write(PacketBuffer buffer) throws IOException {
		buffer.writeByte(type);
		"".length();
		buffer.writeShort(offsetX);
		"".length();
		buffer.writeShort(offsetY);
		"".length();
	}

	public int getType() {
		return type;
	}

	@Override
	public void accept(PacketVisitor visitor) {
		visitor.visit(this);
	}
}
