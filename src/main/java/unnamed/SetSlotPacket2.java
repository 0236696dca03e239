/*
 * Slot index and item stack packet, written as a short followed by the stack through PacketBuffer;
 * accept passes it to handleKeepAlivePacket.
 */
package unnamed;

import java.io.IOException;

public class SetSlotPacket2 implements PacketSerializer<PacketHandler> {
    private int slot;
    private ItemStack2 stack;

    public SetSlotPacket2() {
    }

    @Override
    public void read(PacketBuffer buffer) throws IOException {
        this.slot = buffer.readShort();
        this.stack = buffer.readItemStack();
    }

    /**
     * Returns the stored stack itself, so the caller and the packet share one object.
     */
    public ItemStack2 getStack() {
        return this.stack;
    }

    public int getSlot() {
        return this.slot;
    }

    private static boolean isNotNull(Object arg) {
        return arg != null;
    }

    @Override
    public void write(PacketBuffer buffer) throws IOException {
        buffer.writeShort(this.slot);
        buffer.writeItemStack(this.stack);
    }

    @Override
    public void accept(PacketHandler handler) {
        handler.handleKeepAlivePacket(this);
    }

    public SetSlotPacket2(int slot, ItemStack2 stack) {
        this.slot = slot;
        // Calls copy() on a non-null stack and keeps the result; a null stack is stored as null,
        // and read may also set it.
        this.stack = (isNotNull(stack)) ? stack.copy() : null;
    }
}
