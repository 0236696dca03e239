/*
 * Packs an effect's id, amplifier, duration and on-ground flag for one entity id into compact
 * fields and exchanges them with a packet buffer. Here yaw holds the effect id and pitch holds the
 * amplifier. The constructor masks id and amplifier to their low 8 bits, clamps the duration to
 * 32767 and turns the boolean into a byte of 1 or 0. Read and write share one order: entity id,
 * yaw, pitch, data, flag. Accept goes to a PacketVisitor rather than a PacketHandler.
 */
package unnamed;

import java.io.IOException;

public class EntityLookPacket implements PacketSerializer<PacketVisitor> {
   private static int[] constants;
   private byte yaw;
   private byte pitch;
   private byte onGround;
   private int entityId;
   private int data;

   public EntityLookPacket(int entityId, EffectInstance effect) {
      this.entityId = entityId;
      // Masking with 255 keeps the low 8 bits, so an id of 300 becomes 44 before the byte cast.
      this.yaw = (byte)(effect.getEffectId() & constants[0]);
      this.pitch = (byte)(effect.getAmplifier() & constants[0]);
      // values above the short range are clamped to it
      if(isGreater(effect.getDuration(), constants[1])) {
         // A duration of 40000 is stored as 32767; smaller values, negative ones included, pass
         // through unchanged.
         this.data = constants[1];
      } else {
         this.data = effect.getDuration();
      }

      this.onGround = (byte)(isNonZero(effect.isOnGround()?1:0)?constants[2]:constants[3]);
   }

   public EntityLookPacket() {
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.entityId = buffer.readVarInt();
      this.yaw = buffer.readByte();
      this.pitch = buffer.readByte();
      this.data = buffer.readVarInt();
      this.onGround = buffer.readByte();
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeVarInt(this.entityId);
      buffer.writeByte(this.yaw);
      buffer.writeByte(this.pitch);
      buffer.writeVarInt(this.data);
      buffer.writeByte(this.onGround);
   }

   @Override
   public void accept(PacketVisitor visitor) {
      visitor.visit(this);
   }

   public int getEntityId() {
      return this.entityId;
   }

   public byte getYaw() {
      return this.yaw;
   }

   public byte getPitch() {
      return this.pitch;
   }

   public boolean isOnGround() {
      int flag;
      if(isNonZero(this.onGround)) {
         flag = constants[2];
      } else {
         flag = constants[3];
      }

      return (flag & constants[2]) != 0;
   }

   public int getData() {
      return this.data;
   }

   /**
    * Returns true only when data equals the clamp bound 32767, so any duration at or above that
    * bound reads as set.
    */
   public boolean isDataSet() {
      int flag;
      if(isEqual(this.data, constants[1])) {
         flag = constants[2];
      } else {
         flag = constants[3];
      }

      return (flag & constants[2]) != 0;
   }

   private static boolean isGreater(int left, int right) {
      return left > right;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isEqual(int left, int right) {
      return left == right;
   }

   static {
      initConstants();
   }

   private static void initConstants() {
      constants = new int[4];
      constants[0] = 255;
      constants[1] = 32767;
      constants[2] = 1;
      constants[3] = 0;
   }
}
