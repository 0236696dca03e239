/*
 * Snapshots a living entity for spawning: id, type, position scaled by 32, three angles packed
 * into bytes, clamped velocity scaled by 8000, and its data watcher. Write streams the whole data
 * watcher through writeAll. Read instead stores the decoded entries list, and getDataEntries falls
 * back to the watcher's entries when no list was read. Only the entity constructor sets
 * dataManager, and write relies on it.
 */
package unnamed;

import net.minecraft.entity.EntityLivingBase;
import java.io.IOException;
import java.util.List;

public class SpawnMobPacket implements PacketSerializer<PacketVisitor> {
   private int entityId;
   private int x;
   private int y;
   private int z;
   private int velocityX;
   private int velocityY;
   private int velocityZ;
   private int type;
   private byte yaw;
   private byte pitch;
   private byte headYaw;
   private TypedEntryStore dataManager;
   private static int[] CONSTANTS = new int[1];
   private List<TypedEntryStore.Entry> dataEntries;


   public SpawnMobPacket() {
   }

   public SpawnMobPacket(EntityLivingBase entity) {
      this.entityId = entity.getEntityId();
      // The registry id is cast to byte here and is also masked with CONSTANTS[0] on both write
      // and read, so the value that arrives is limited to the mask's bits.
      this.type = (byte)EntityRegistry.getEntityTypeId(entity);
      this.x = FastMath.floor(entity.posX * 32.0D);
      this.y = FastMath.floor(entity.posY * 32.0D);
      this.z = FastMath.floor(entity.posZ * 32.0D);
      // angles are packed into a byte, 256 steps per full turn
      this.yaw = (byte)((int)(entity.rotationYaw * 256.0F / 360.0F));
      // For example, a pitch of 45 degrees gives 32, and 270 gives 192, which the byte cast holds
      // as -64.
      this.pitch = (byte)((int)(entity.rotationPitch * 256.0F / 360.0F));
      this.headYaw = (byte)((int)(entity.getRotationYawHead() * 256.0F / 360.0F));
      // motion is clamped to this range before being packed into shorts
      double limit = 3.9D;
      double motionX = entity.motionX;
      double motionY = entity.motionY;
      double motionZ = entity.motionZ;
      // The first three checks raise values below -3.9 to -3.9, and the next three lower values
      // above 3.9. For a NaN motion, compare returns 1 and compareDescending returns -1, so NaN
      // passes both checks unchanged and the int cast turns it into 0.
      if(isNegative(compare(motionX, -limit))) {
         motionX = -limit;
      }

      if(isNegative(compare(motionY, -limit))) {
         motionY = -limit;
      }

      if(isNegative(compare(motionZ, -limit))) {
         motionZ = -limit;
      }

      if(isPositive(compareDescending(motionX, limit))) {
         motionX = limit;
      }

      if(isPositive(compareDescending(motionY, limit))) {
         motionY = limit;
      }

      if(isPositive(compareDescending(motionZ, limit))) {
         motionZ = limit;
      }

      // Scaling by 8000 keeps clamped values within short range: 3.9 * 8000 = 31200, below 32767.
      // A motion of 0.25 becomes 2000, and the cast truncates toward zero.
      this.velocityX = (int)(motionX * 8000.0D);
      this.velocityY = (int)(motionY * 8000.0D);
      this.velocityZ = (int)(motionZ * 8000.0D);
      this.dataManager = entity.getDataWatcher();
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.entityId = buffer.readVarInt();
      // The mask is applied again on read, so any incoming byte is reduced to the mask's bits.
      this.type = buffer.readByte() & CONSTANTS[0];
      this.x = buffer.readInt();
      this.y = buffer.readInt();
      this.z = buffer.readInt();
      this.yaw = buffer.readByte();
      this.pitch = buffer.readByte();
      this.headYaw = buffer.readByte();
      // Velocities come back as signed shorts, which covers the clamped range of ±31200.
      this.velocityX = buffer.readShort();
      this.velocityY = buffer.readShort();
      this.velocityZ = buffer.readShort();
      // On this path the decoded entries are kept as a list, and dataManager stays null.
      this.dataEntries = TypedEntryStore.readEntries(buffer);
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeVarInt(this.entityId);
      buffer.writeByte(this.type & CONSTANTS[0]);
      buffer.writeInt(this.x);
      buffer.writeInt(this.y);
      buffer.writeInt(this.z);
      buffer.writeByte(this.yaw);
      buffer.writeByte(this.pitch);
      buffer.writeByte(this.headYaw);
      buffer.writeShort(this.velocityX);
      buffer.writeShort(this.velocityY);
      buffer.writeShort(this.velocityZ);
      // This uses the data watcher taken by the entity constructor; a packet filled only by read
      // has none.
      this.dataManager.writeAll(buffer);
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

   public byte getYaw() {
      return this.yaw;
   }

   public byte getPitch() {
      return this.pitch;
   }

   public byte getHeadYaw() {
      return this.headYaw;
   }

   public int getVelocityX() {
      return this.velocityX;
   }

   public int getVelocityY() {
      return this.velocityY;
   }

   public int getVelocityZ() {
      return this.velocityZ;
   }

   public List<TypedEntryStore.Entry> getDataEntries() {
      // The entries are fetched from dataManager on the first call and cached in dataEntries, so
      // later calls return the same list object.
      if(isNull(this.dataEntries)) {
         this.dataEntries = this.dataManager.getEntries();
      }

      return this.dataEntries;
   }

   @Override
   public void accept(PacketVisitor visitor) {
      visitor.visit(this);
   }

   private static void initConstants() {
      CONSTANTS[0] = (0xa ^ 0x3d) + (0x32 ^ 0x25) - (0x42 ^ 7) + ((0x68 ^ 0x13) << " ".length());
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   /**
    * Returns -1, 0 or 1 in ascending order. Any comparison with NaN falls through to 1.
    */
   private static int compare(double first, double second) {
      return first < second?-1:first == second?0:1;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   /**
    * Returns 1 only when first is strictly greater. NaN falls through to -1.
    */
   private static int compareDescending(double first, double second) {
      return first > second?1:first == second?0:-1;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   static {
      initConstants();
   }
}
