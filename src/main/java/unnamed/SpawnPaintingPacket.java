/*
 * Carries a painting's entity id, block position, facing and art title. The PaintingEntity
 * constructor copies these fields. Write sends the id, title, position, then the facing index as
 * one byte, and read must take them in that same order; accept dispatches to the visitor.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import java.io.IOException;

public class SpawnPaintingPacket implements PacketSerializer<PacketVisitor> {
   private int entityId;
   private IntPos3 position;
   private EnumFacing facing;
   private String title;


   public SpawnPaintingPacket() {
   }

   public SpawnPaintingPacket(PaintingEntity art) {
      this.entityId = art.getEntityId();
      this.position = art.getPosition();
      this.facing = art.facing;
      this.title = art.art.title;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.entityId = buffer.readVarInt();
      // The incoming title is capped at PaintingEntity.Art.MAX_TITLE_LENGTH characters.
      this.title = buffer.readString(PaintingEntity.Art.MAX_TITLE_LENGTH);
      this.position = buffer.readBlockPos();
      // The facing is rebuilt with EnumFacing.byIndex from the unsigned byte that write produced
      // with getIndex.
      this.facing = EnumFacing.byIndex(buffer.readUnsignedByte());
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeVarInt(this.entityId);
      buffer.writeString(this.title);
      buffer.writeBlockPos(this.position);
      // facing must be non-null here, because getIndex is called on it.
      buffer.writeByte(this.facing.getIndex());
   }

   public int getEntityId() {
      return this.entityId;
   }

   public IntPos3 getPosition() {
      return this.position;
   }

   public EnumFacing getFacing() {
      return this.facing;
   }

   public String getTitle() {
      return this.title;
   }

   @Override
   public void accept(PacketVisitor visitor) {
      visitor.visit(this);
   }
}
