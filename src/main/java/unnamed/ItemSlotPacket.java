/*
 * Describes one slot update as a mode, a slot index and an item stack. These are written as byte,
 * short and stack, and read back in that order. The constructor stores a copy of a non-null stack
 * and keeps null as null.
 */
package unnamed;

import java.io.IOException;

public class ItemSlotPacket implements PacketSerializer<PacketVisitor> {
	private int index;
	private int mode;
	private ItemStack2 item;

	private static boolean Empty(Object obj) {
		boolean result;
		if (obj == null) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	public ItemStack2 getItem() {
		return item;
	}

	@Override
	public void read(PacketBuffer buffer) throws IOException {
		// The mode is read as a signed byte and the index as a signed short, so they come back in
		// -128 to 127 and -32768 to 32767 whatever the constructor was given.
		mode = buffer.readByte();
		index = buffer.readShort();
		item = buffer.readItemStack();
	}

	public ItemSlotPacket(int mode, int index, ItemStack2 item) {
		this.mode = mode;
		this.index = index;
		ItemStack2 stored;
		if (Empty(item)) {
			stored = null;

			"".length();
			if (null != null) {
				throw null;
			}
		} else {
			stored = item.copy();
		}

		this.item = stored;
	}

	@Override
	public void accept(PacketVisitor visitor) {
		visitor.visit(this);
	}

	@Override
	public void write(PacketBuffer buffer) throws IOException {
		buffer.writeByte(mode);
		"".length();
		buffer.writeShort(index);
		"".length();
		buffer.writeItemStack(item);
	}

	public ItemSlotPacket() {
	}

	public int getMode() {
		return mode;
	}

	public int getIndex() {
		return index;
	}
}
