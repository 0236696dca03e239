/*
 * Carries an entity id and an animation number. The entity constructor fills both fields, read and
 * write move them through a PacketBuffer as a VarInt followed by one byte, and accept hands the
 * packet to a PacketVisitor.
 */
package unnamed;

import net.minecraft.entity.Entity;
import java.io.IOException;

public class AnimationPacket implements PacketSerializer<PacketVisitor> {
   private int entityId;
   private int animation;

   public AnimationPacket() {
   }

   public AnimationPacket(Entity entity, int animation) {
      this.entityId = entity.getEntityId();
      this.animation = animation;
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.entityId = buffer.readVarInt();
      // The animation is read back unsigned, so only values from 0 to 255 survive a write and read
      // round trip.
      this.animation = buffer.readUnsignedByte();
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeVarInt(this.entityId);
      buffer.writeByte(this.animation);
   }

   public int getEntityId() {
      return this.entityId;
   }

   public int getAnimation() {
      return this.animation;
   }

   @Override
   public void accept(PacketVisitor visitor) {
      visitor.visit(this);
   }
}
