/*
 * Carries two integers, forward and strafe, each written as one byte and read back in the same
 * order; accept passes the packet to the handler's ability callback.
 */
package unnamed;

import java.io.IOException;

public class AbilityPacket implements PacketSerializer<PacketHandler> {
   private int forward;
   private int strafe;

   public AbilityPacket(int forward, int strafe) {
      this.forward = forward;
      this.strafe = strafe;
   }

   public AbilityPacket() {
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeByte(this.forward);
      buffer.writeByte(this.strafe);
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      // Read must take forward before strafe to mirror the order used by write.
      this.forward = buffer.readByte();
      this.strafe = buffer.readByte();
   }

   @Override
   public void accept(PacketHandler handler) {
      handler.handleAbilityPacket(this);
   }

   public int getForward() {
      return this.forward;
   }

   public int getStrafe() {
      return this.strafe;
   }
}
