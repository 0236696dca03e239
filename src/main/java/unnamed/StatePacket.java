/*
 * Carries a single integer state sent as one byte; read and write handle only that byte, and
 * accept passes the packet to the handler's state callback.
 */
package unnamed;

import java.io.IOException;

public class StatePacket implements PacketSerializer<PacketHandler> {
   private int state;

   public StatePacket() {
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.state = buffer.readByte();
   }

   public StatePacket(int state) {
      this.state = state;
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeByte(this.state);
   }

   @Override
   public void accept(PacketHandler handler) {
      handler.handleStatePacket(this);
   }
}
