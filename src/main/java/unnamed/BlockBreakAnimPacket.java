/*
 * Holds an entity id, a block position and a break progress value. Read and write use the same
 * order (VarInt id, block position, one byte), so the no-argument constructor followed by read
 * rebuilds what write sent, and accept dispatches to the visitor.
 */
package unnamed;

import java.io.IOException;

public class BlockBreakAnimPacket implements PacketSerializer<PacketVisitor> {
   private int entityId;
   private IntPos3 position;
   private int progress;

   public BlockBreakAnimPacket() {
   }

   public BlockBreakAnimPacket(int entityId, IntPos3 position, int progress) {
      this.entityId = entityId;
      this.position = position;
      this.progress = progress;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.entityId = buffer.readVarInt();
      this.position = buffer.readBlockPos();
      // Progress travels as a single unsigned byte, so only 0 to 255 comes back unchanged.
      this.progress = buffer.readUnsignedByte();
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeVarInt(this.entityId);
      buffer.writeBlockPos(this.position);
      buffer.writeByte(this.progress);
   }

   public int getEntityId() {
      return this.entityId;
   }

   public IntPos3 getPosition() {
      return this.position;
   }

   public int getProgress() {
      return this.progress;
   }

   @Override
   public void accept(PacketVisitor visitor) {
      visitor.visit(this);
   }
}
