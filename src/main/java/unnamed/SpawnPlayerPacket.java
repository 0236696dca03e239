/*
 * Snapshots a player for spawning: entity id, profile UUID, position scaled by 32, yaw and pitch
 * as bytes, the id of the held item and the player's data watcher. As in SpawnMobPacket, write
 * streams the whole watcher while read stores the decoded entries, and getDataEntries falls back
 * to the watcher when no list was read. When nothing is held, the held-item field takes
 * CONSTANTS[0], which the static initializer fills before any instance is built.
 */
package unnamed;

import net.minecraft.item.Item;
import net.minecraft.entity.player.EntityPlayer;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class SpawnPlayerPacket implements PacketSerializer<PacketVisitor> {
   private int entityId;
   private UUID uuid;
   private int x;
   private int y;
   private int z;
   private byte yaw;
   private byte pitch;
   private int currentItem;
   private TypedEntryStore dataManager;
   private static int[] CONSTANTS = new int[1];
   private List<TypedEntryStore.Entry> dataEntries;


   public SpawnPlayerPacket() {
   }

   public SpawnPlayerPacket(EntityPlayer player) {
      this.entityId = player.getEntityId();
      this.uuid = player.getGameProfile().getId();
      // Positions are fixed point; e.g. posY 64.5 becomes 2064.
      this.x = FastMath.floor(player.posX * 32.0D);
      this.y = FastMath.floor(player.posY * 32.0D);
      this.z = FastMath.floor(player.posZ * 32.0D);
      // A yaw of 180 degrees gives 128, which the byte cast stores as -128.
      this.yaw = (byte)((int)(player.rotationYaw * 256.0F / 360.0F));
      this.pitch = (byte)((int)(player.rotationPitch * 256.0F / 360.0F));
      ItemStack2 heldStack = player.inventory.getCurrentItem();
      // An empty hand yields CONSTANTS[0] instead of an item id, and the isNull check keeps
      // getItem from being called on null.
      this.currentItem = isNull(heldStack)?CONSTANTS[0]:Item.getId(heldStack.getItem());
      this.dataManager = player.getDataWatcher();
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      this.entityId = buffer.readVarInt();
      this.uuid = buffer.readUuid();
      this.x = buffer.readInt();
      this.y = buffer.readInt();
      this.z = buffer.readInt();
      this.yaw = buffer.readByte();
      this.pitch = buffer.readByte();
      // The item id travels as a signed short, so only ids from -32768 to 32767 round-trip.
      this.currentItem = buffer.readShort();
      // The read path keeps the decoded list and leaves dataManager null, while write relies on
      // dataManager.
      this.dataEntries = TypedEntryStore.readEntries(buffer);
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeVarInt(this.entityId);
      buffer.writeUuid(this.uuid);
      buffer.writeInt(this.x);
      buffer.writeInt(this.y);
      buffer.writeInt(this.z);
      buffer.writeByte(this.yaw);
      buffer.writeByte(this.pitch);
      buffer.writeShort(this.currentItem);
      this.dataManager.writeAll(buffer);
   }

   public int getEntityId() {
      return this.entityId;
   }

   public UUID getUuid() {
      return this.uuid;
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

   public int getCurrentItem() {
      return this.currentItem;
   }

   public List<TypedEntryStore.Entry> getDataEntries() {
      // The list is cached on the first call, as in SpawnMobPacket.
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
      CONSTANTS[0] = (94 + 55 - 49 + 67 ^ (0xad ^ 0xa8) << (0x81 ^ 0x84)) << (" ".length() << " ".length())
              & ((132 + 53 - 136 + 132 ^ (0x17 ^ 0x4e) << " ".length()) << (" ".length() << " ".length())
              ^ -" ".length());
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   static {
      initConstants();
   }
}
