/*
 * Carries a string, a dimension number, a chat visibility setting, a hardcore flag and a view
 * distance, and exchanges them with a packet buffer in one fixed order. The gameMode field holds
 * an EntityPlayer.ChatVisibility value and is sent by its id. Accept hands the packet to the
 * handler's player-info callback.
 */
package unnamed;

import net.minecraft.entity.player.EntityPlayer;
import java.io.IOException;

public class PlayerInfoPacket implements PacketSerializer<PacketHandler> {
   private static int[] constants;
   private String levelType;
   private int dimension;
   private EntityPlayer.ChatVisibility gameMode;
   private int viewDistance;
   private boolean hardcore;

   public PlayerInfoPacket(String levelType, int dimension, EntityPlayer.ChatVisibility gameMode, boolean hardcore, int viewDistance) {
      this.levelType = levelType;
      this.dimension = dimension;
      this.gameMode = gameMode;
      this.hardcore = hardcore;
      this.viewDistance = viewDistance;
   }

   public PlayerInfoPacket() {
   }

   @Override
   public void read(PacketBuffer buffer) throws IOException {
      // Reading passes the limit of 7, the only entry in constants, to readString.
      this.levelType = buffer.readString(constants[0]);
      this.dimension = buffer.readByte();
      // The visibility is rebuilt through fromId from the byte that write took from getId, so both
      // sides rely on the same id mapping.
      this.gameMode = EntityPlayer.ChatVisibility.fromId(buffer.readByte());
      this.hardcore = buffer.readBoolean();
      // View distance is read as an unsigned byte, unlike the dimension, which uses readByte.
      this.viewDistance = buffer.readUnsignedByte();
   }

   @Override
   public void write(PacketBuffer buffer) throws IOException {
      buffer.writeString(this.levelType);
      buffer.writeByte(this.dimension);
      buffer.writeByte(this.gameMode.getId());
      buffer.writeBoolean(this.hardcore);
      buffer.writeByte(this.viewDistance);
   }

   @Override
   public void accept(PacketHandler handler) {
      handler.handlePlayerInfoPacket(this);
   }

   public EntityPlayer.ChatVisibility getGameMode() {
      return this.gameMode;
   }

   public String getLevelType() {
      return this.levelType;
   }

   public boolean isHardcore() {
      return this.hardcore;
   }

   public int getViewDistance() {
      return this.viewDistance;
   }

   static {
      initConstants();
   }

   private static void initConstants() {
      constants = new int[1];
      constants[0] = 7;
   }
}
