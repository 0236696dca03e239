package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * Window id byte, signed short count, then one item stack per slot.
 */
public class ItemListPacket implements PacketSerializer<PacketVisitor> {
	private ItemStack3[] items;
	private static int[] intConstants;
	private int windowId;

	public int getWindowId() {
		return windowId;
	}

	@Override
	public void read(PacketBuffer buffer) throws IOException {
		windowId = buffer.readUnsignedByte();
		// The count is a signed short. A negative value makes the array allocation throw
		// NegativeArraySizeException.
		short count = buffer.readShort();
		items = new ItemStack3[count];
		int index = intConstants[0];

		while (isLessThan(index, count)) {
			// Slots are filled strictly in order up to count, so any missing slot data makes a
			// later read fail.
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
		// Length goes out as a short. The loop below writes every entry, null slots included.
		buffer.writeShort(items.length);
		"".length();
		ItemStack3[] source = items;
		int count = source.length;
		int index = intConstants[0];

		while (isLessThan(index, count)) {
			ItemStack3 item = source[index];
			buffer.writeItemStack(item);
			++index;
			"".length();
			if ("   ".length() < " ".length() << (" ".length() << " ".length())) {
				continue;
			}

			return;
		}

	}

	/**
	 * Null list elements stay null. Every other element is stored via copy(), so later changes to
	 * the caller's list items are not seen here.
	 */
	public ItemListPacket(int windowId, List<ItemStack3> items) {
		this.windowId = windowId;
		this.items = new ItemStack3[items.size()];
		int index = intConstants[0];

		while (isLessThan(index, this.items.length)) {
			ItemStack3 item = items.get(index);
			ItemStack3[] target = this.items;
			ItemStack3 stored;
			if (Empty(item)) {
				stored = null;
				"".length();
				if (" ".length() << (" ".length() << " ".length()) < -" ".length()) {
					throw null;
				}
			} else {
				stored = item.copy();
			}

			target[index] = stored;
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
	public void visit(PacketVisitor visitor) {
		visitor.visit(this);
	}

	private static boolean Empty(Object obj) {
		boolean result;
		if (obj == null) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	public ItemStack3[] getItems() {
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
