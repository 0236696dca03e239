/*
 * Serializes a window id and an array of item stacks. Outgoing packets copy the caller's list in
 * the constructor, then write a byte id, a short count and each stack in order. Incoming packets
 * read the same layout back, sizing the array from the count. Handlers reach the result through
 * the visitor and getItems.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public class ItemListPacket implements PacketSerializer<PacketVisitor> {
	/**
	 * Null entries stand for empty slots and are handed to the buffer as they are.
	 */
	private ItemStack2[] items;
	private static int[] intConstants;
	private int windowId;

	public int getWindowId() {
		return windowId;
	}

	@Override
	public void read(PacketBuffer buffer) throws IOException {
		// The id is written with writeByte and read unsigned, so only ids in 0 to 255 survive a
		// round trip.
		windowId = buffer.readUnsignedByte();
		// The count is a signed short, so a negative count makes the array allocation below throw.
		// A count of 3 reads three stacks into indexes 0 to 2.
		short count = buffer.readShort();
		items = new ItemStack2[count];
		int index = intConstants[0];

		while (isLessThan(index, count)) {
			items[index] = buffer.readItemStack();
			++index;
			"".length();
			if (null != null) {
				return;
			}
		}

	}

	public ItemListPacket() {
	}

	@Override
	public void write(PacketBuffer buffer) throws IOException {
		buffer.writeByte(windowId);
		"".length();
		buffer.writeShort(items.length);
		"".length();
		ItemStack2[] source = items;
		int count = source.length;
		// The loop starts at intConstants[0], which is zero, and writes the stacks in array order
		// to match read.
		int index = intConstants[0];

		while (isLessThan(index, count)) {
			ItemStack2 item = source[index];
			buffer.writeItemStack(item);
			++index;
			"".length();
			if ("   ".length() < " ".length() << (" ".length() << " ".length())) {
				continue;
			}

			return;
		}

	}

	public ItemListPacket(int windowId, List<ItemStack2> items) {
		this.windowId = windowId;
		// Non-null stacks are stored through copy() rather than by reference, while null entries
		// stay null; the array length always equals the list size.
		this.items = new ItemStack2[items.size()];
		int index = intConstants[0];

		while (isLessThan(index, this.items.length)) {
			ItemStack2 item = items.get(index);
			ItemStack2 stored;
			if (Empty(item)) {
				stored = null;
				"".length();
				if (" ".length() << (" ".length() << " ".length()) < -" ".length()) {
					throw null;
				}
			} else {
				stored = item.copy();
			}

			this.items[index] = stored;
			++index;
			"".length();
			if (" ".length()
					<= (((0x84 ^ 0xab) << (" ".length() << " ".length()) ^ 147 + 68 - 135 + 69)
							& (105 + 148 - 122 + 30 ^ (0x6c ^ 0x7d) << "   ".length() ^ -" ".length()))) {
				throw null;
			}
		}

	}

	@Override
	public void accept(PacketVisitor visitor) {
		visitor.visit(this);
	}

	/**
	 * True only for null.
	 */
	private static boolean Empty(Object obj) {
		boolean result;
		if (obj == null) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	public ItemStack2[] getItems() {
		return items;
	}

	private static boolean isLessThan(int left, int right) {
		return left < right;
	}

	static {
		int zero = (0x6d ^ 0x36) & ~(0x98 ^ 0xc3);
		intConstants = new int[1];
		intConstants[0] = zero;
	}
}
