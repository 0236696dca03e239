/*
 * Describes one action on an inventory window: window id, slot number, button, action number, mode
 * and an optional item stack. The constructor stores item.copy() rather than the given stack, and
 * a null item stays null. Write and read share the order byte, short, byte, short, byte, then the
 * item. Accept hands the packet to the handler's set-slot callback.
 */
package unnamed;

import java.io.IOException;

public class SetSlotPacket implements PacketSerializer<PacketHandler> {
   private int windowId;
   private int slotNumber;
   private ItemStack2 item;
   private short actionNumber;
   private int mode;
   private int button;

   public SetSlotPacket(int windowId, int slotNumber, int button, int mode, ItemStack2 item, short actionNumber) {
      this.windowId = windowId;
      this.slotNumber = slotNumber;
      this.button = button;
      ItemStack2 itemCopy;
      // A null item skips copy, which would otherwise be called on null.
      if(isNotNull(item)) {
         itemCopy = item.copy();
      } else {
         itemCopy = null;
      }

      this.item = itemCopy;
      this.actionNumber = actionNumber;
      this.mode = mode;
   }

   public SetSlotPacket() {
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeByte(this.windowId);
      buffer.writeShort(this.slotNumber);
      buffer.writeByte(this.button);
      buffer.writeShort(this.actionNumber);
      buffer.writeByte(this.mode);
      buffer.writeItemStack(this.item);
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.windowId = buffer.readByte();
      this.slotNumber = buffer.readShort();
      this.button = buffer.readByte();
      this.actionNumber = buffer.readShort();
      this.mode = buffer.readByte();
      // The item is read last, after the fixed-size fields, matching write.
      this.item = buffer.readItemStack();
   }

   @Override
   public void accept(PacketHandler handler) {
      handler.handleSetSlotPacket(this);
   }

   public int getWindowId() {
      return this.windowId;
   }

   public int getSlotNumber() {
      return this.slotNumber;
   }

   public int getButton() {
      return this.button;
   }

   public short getActionNumber() {
      return this.actionNumber;
   }

   public int getMode() {
      return this.mode;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   public ItemStack2 getItem() {
      return this.item;
   }
}
