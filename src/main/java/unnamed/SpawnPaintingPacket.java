package unnamed;

import java.io.IOException;

/**
 * Spawn data for a painting-like entity: id, title, block position and facing.
 */
public class SpawnPaintingPacket implements PacketSerializer<PacketVisitor> {
   private int entityId;
   private BlockPos2 position;
   private EnumFacing2 facing;
   private String title;


   public SpawnPaintingPacket() {
   }

   public SpawnPaintingPacket(BlockEntityMachine art) {
      this.entityId = art.getEntityId();
      this.position = art.getPosition();
      this.facing = art.facing;
      this.title = art.art.title;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.entityId = buffer.readVarInt();
      // Titles longer than MAX_TITLE_LENGTH are rejected on read.
      this.title = buffer.readString(BlockEntityMachine.Art.MAX_TITLE_LENGTH);
      this.position = buffer.readBlockPos();
      // facing travels as its unsigned byte index, so fromIndex must accept every index that
      // getIndex can produce.
      this.facing = EnumFacing2.fromIndex(buffer.readUnsignedByte());
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeVarInt(this.entityId);
      // The title goes before the position; read relies on this order.
      buffer.writeString(this.title);
      buffer.writeBlockPos(this.position);
      buffer.writeByte(this.facing.getIndex());
   }

   public int getEntityId() {
      return this.entityId;
   }

   public BlockPos2 getPosition() {
      return this.position;
   }

   public EnumFacing2 getFacing() {
      return this.facing;
   }

   public String getTitle() {
      return this.title;
   }

   @Override
   public void processPacket(PacketVisitor visitor) {
      visitor.visit(this);
   }
}
