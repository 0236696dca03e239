/*
 * Describes an entity for spawning: its id, a type byte and its position as fixed-point ints. The
 * entity constructor derives the fields, and read and write mirror each other in the order VarInt
 * id, type byte, then three ints. The type is set from CONSTANTS[0] only when the entity is an
 * EffectSource. CONSTANTS is filled by the static initializer before any instance exists.
 */
package unnamed;

import net.minecraft.entity.Entity;
import java.io.IOException;

public class SpawnGlobalEntityPacket implements PacketSerializer<PacketVisitor> {
   private int entityId;
   private static int[] CONSTANTS = new int[1];
   private int x;
   private int type;
   private int y;
   private int z;


   public SpawnGlobalEntityPacket() {
   }

   public SpawnGlobalEntityPacket(Entity entity) {
      this.entityId = entity.getEntityId();
      // Position is multiplied by 32 and floored, giving 1/32-unit precision; e.g. posX 10.5
      // becomes 336 and -0.01 becomes -1.
      this.x = FastMath.floor(entity.posX * 32.0D);
      this.y = FastMath.floor(entity.posY * 32.0D);
      this.z = FastMath.floor(entity.posZ * 32.0D);
      // Entities that are not EffectSource keep the default type of 0.
      if(isNonZero(entity instanceof EffectSource?1:0)) {
         this.type = CONSTANTS[0];
      }

   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.entityId = buffer.readVarInt();
      // The type is read with the signed readByte, unlike the unsigned reads in the sibling
      // packets.
      this.type = buffer.readByte();
      this.x = buffer.readInt();
      this.y = buffer.readInt();
      this.z = buffer.readInt();
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeVarInt(this.entityId);
      buffer.writeByte(this.type);
      buffer.writeInt(this.x);
      buffer.writeInt(this.y);
      buffer.writeInt(this.z);
   }

   public int getEntityId() {
      return this.entityId;
   }

   public int getType() {
      return this.type;
   }

   public int getX() {
      return this.x;
   }

   public int getY() {
      return this.y;
   }

   public int getZ() {
      return this.z;
   }

   @Override
   public void accept(PacketVisitor visitor) {
      visitor.visit(this);
   }

   private static void initConstants() {
      CONSTANTS[0] = " ".length();
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   static {
      initConstants();
   }
}
