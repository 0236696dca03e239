/*
 * Declares one callback per packet type, each taking a packet type as its parameter. The accept
 * methods of AbilityPacket, ChatPacket, FlagPacket, PlayerInfoPacket, SetSlotPacket and
 * StatePacket each call exactly one of these callbacks with the packet itself, so the packet picks
 * its handling method without casts. It extends Handler2. Several parameters are classes imported
 * from net.minecraft.network.play.client rather than types from this package.
 */
package unnamed;

import net.minecraft.network.play.client.C0APacketAnimation;
import net.minecraft.network.play.client.C02PacketUseEntity;
import net.minecraft.network.play.client.C07PacketPlayerDigging;
import net.minecraft.network.play.client.C08PacketPlayerBlockPlacement;

public interface PacketHandler extends Handler2 {
   void handleStatePacket(StatePacket packet);

   void handleKeepAlivePacket(SetSlotPacket2 packet);

   void handleChunkDataPacket(MovePlayerPacket packet);

   void handleBlockChangePacket(ShortPacket packet);

   void handleFlagPacket(FlagPacket packet);

   void handlePlayerListPacket(PacketPlayerAbilities packet);

   void handleMapPacket(MapPacket packet);

   /**
    * This callback takes the imported client block-placement packet class, not a type from this
    * package.
    */
   void handleTimePacket(C08PacketPlayerBlockPlacement packet);

   void handleChatPacket(ChatPacket packet);

   void handleDisconnectPacket(IntPacket packet);

   void handleSetSlotPacket(SetSlotPacket packet);

   void handleOpenWindowPacket(PlayerLookPacket packet);

   void handleCloseWindowPacket(CloseWindowPacket packet);

   void handleEntitySpawnPacket(EntitySpawnPacket2 packet);

   void handlePlayerInfoPacket(PlayerInfoPacket packet);

   void handleSoundPacket(PacketSpectate packet);

   void handleAbilityPacket(AbilityPacket packet);

   void handleExperiencePacket(ExperiencePacket packet);

   void handleHealthPacket(C02PacketUseEntity packet);

   void handleRespawnPacket(C07PacketPlayerDigging packet);

   void handleDifficultyPacket(DifficultyPacket packet);

   void handleKickPacket(CustomPayloadPacket packet);

   void handleParticlePacket(C0APacketAnimation packet);
}
