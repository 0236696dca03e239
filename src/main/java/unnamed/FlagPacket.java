/*
 * Carries a window id, a slot number and a boolean. They are written as byte, short and byte and
 * read back in that same order. Accept hands the packet to the handler's flag callback.
 */
package unnamed;

import java.io.IOException;

public class FlagPacket implements PacketSerializer<PacketHandler> {
   private short slot;
   private int windowId;
   private boolean enabled;
   private static int[] constants;

   public FlagPacket(int windowId, short slot, boolean enabled) {
      this.windowId = windowId;
      this.slot = slot;
      this.enabled = enabled;
   }

   public FlagPacket() {
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeByte(this.windowId);
      buffer.writeShort(this.slot);
      // The boolean goes out as byte 1 for true and byte 0 for false.
      buffer.writeByte(isNonZero(this.enabled?1:0)?constants[0]:constants[1]);
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.windowId = buffer.readByte();
      this.slot = buffer.readShort();
      // Any non-zero byte read is taken as true, not only 1.
      this.enabled = ((isNonZero(buffer.readByte())?constants[0]:constants[1]) & 1) != 0;
   }

   @Override
   public void accept(PacketHandler handler) {
      handler.handleFlagPacket(this);
   }

   public int getWindowId() {
      return this.windowId;
   }

   public short getSlot() {
      return this.slot;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   static {
      initConstants();
   }

   private static void initConstants() {
      constants = new int[2];
      constants[0] = 1;
      constants[1] = 0;
   }
}
