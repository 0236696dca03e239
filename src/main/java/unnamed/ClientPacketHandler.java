package unnamed;

import com.google.common.collect.Maps;
import com.mojang.authlib.GameProfile;
import java.util.Collection;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Packet visitor for the client side. Most visit methods pass the packet to
 * PacketDispatcher.dispatch before they read or change any world state.
 */
public class ClientPacketHandler implements PacketVisitor {
   private final PacketConnection connection;
   private final BaseScreen netManager;
   private final GameProfile profile;
   private ServerWorld world;
   /**
    * getPlayers returns the live values() view of this map, so callers see later changes to it.
    */
   private final Map<UUID, RemotePlayerData> playersByUuid = Maps.newHashMap();
   private Minecraft2 minecraft;
   private boolean movementSent;
   public int selectedSlot = 20;
   private final Random random;
   private boolean achievementsPending = false;
   private static final Logger LOGGER;
   private static String[] STRING_PARTS;
   private static int[] CONSTANTS;
   private static String[] STRINGS;

   static {
      initConstants();
      initSplitNames();
      initStrings();
      LOGGER = LogManager.getLogger();
   }

   // Shared integer table, indexed by the other parts of this class.
   private static void initConstants() {
      CONSTANTS = new int[] {
         20, 0, 10, 90, 60, 61, 71, 77, 65, 72,
         76, 63, 64, 66, 62, 73, 75, 1, 50, 78,
         51, 2, 70, 65535, 360, 3, 4, 15, 256, 5,
         6, 21, 7, 8, 9, -1, 36, 45, 11, 12,
         13, 14, 16, 17, 1000, 18, 19, 22, 23, 24,
         25, 26, 32767, 27, 28, 29, 30, 31, 32
      };
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   // Three-way comparison: 1 if greater, 0 if equal, -1 otherwise.
   private static int compareDoubles(double first, double second) {
      // A NaN on either side fails both tests and returns -1.
      return first > second ? 1 : first == second ? 0 : -1;
   }

   private static boolean isNotEqual(int first, int second) {
      return first != second;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   public Collection<RemotePlayerData> getPlayers() {
      return this.playersByUuid.values();
   }

   public PacketConnection getNetHandler() {
      return this.connection;
   }

   @Override
   public void visit(PacketKeepAlive packet) {
      if (isZero(this.connection.isLocalChannel() ? 1 : 0)) {
         this.connection.handleKeepAlive(packet.getKeepAliveId());
      }

   }

   @Override
   public void visit(ExplosionPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      if (isZero(packet.getCount())) {
         // This branch spawns a single particle at the exact position. Its velocity is the motionZ
         // factor times the radius, motionX and motionY values.
         double velocityX = packet.getMotionZ() * packet.getRadius();
         double velocityY = packet.getMotionZ() * packet.getMotionX();
         double velocityZ = packet.getMotionZ() * packet.getMotionY();

         try {
            this.world.spawnParticle(packet.getMode(), packet.isFlag(), packet.getX(), packet.getY(), packet.getZ(), velocityX, velocityY, velocityZ, packet.getRecords());
            return;
         } catch (Throwable error) {
            // Any failure is logged with the mode and swallowed, so the handler returns normally.
            LOGGER.warn(STRINGS[28] + packet.getMode());
            return;
         }
      } else {
         int index = 0;

         // Each particle gets its own Gaussian offset scaled by radius, motionX and motionY. All
         // three velocity components are scaled by motionZ.
         while(isLess(index, packet.getCount())) {
            double offsetX = this.random.nextGaussian() * packet.getRadius();
            double offsetY = this.random.nextGaussian() * packet.getMotionX();
            double offsetZ = this.random.nextGaussian() * packet.getMotionY();
            double velocityX = this.random.nextGaussian() * packet.getMotionZ();
            double velocityY = this.random.nextGaussian() * packet.getMotionZ();
            double velocityZ = this.random.nextGaussian() * packet.getMotionZ();

            try {
               this.world.spawnParticle(packet.getMode(), packet.isFlag(), packet.getX() + offsetX, packet.getY() + offsetY, packet.getZ() + offsetZ, velocityX, velocityY, velocityZ, packet.getRecords());
            } catch (Throwable error) {
               LOGGER.warn(STRINGS[29] + packet.getMode());
               // Stops at the first failure, so a bad mode logs once rather than once per
               // particle.
               break;
            }

            ++index;
         }

      }
   }

   @Override
   public void visit(PacketVector packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      this.minecraft.player.setFlightSpeed(packet.getX());
      this.minecraft.player.getAbilities().setWalkSpeed(packet.getType());
      this.minecraft.player.getAbilities().setFlySpeed(packet.getY());
   }

   @Override
   public void visit(PacketTitle packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      PacketTitle.TitleAction action = packet.getAction();
      String title = null;
      String subtitle = null;
      String text = isNotNull(packet.getMessage()) ? packet.getMessage().getText() : STRINGS[18];
      switch(action) {
      case TITLE:
         title = text;
         break;
      case SUBTITLE:
         subtitle = text;
         break;
      case RESET:
         // Returns early so the final showTitle call does not run for RESET.
         this.minecraft.inGameHud.showTitle(STRINGS[19], STRINGS[20], -1, -1, -1);
         this.minecraft.inGameHud.clearTitle();
         return;
      default:
         break;
      }

      // For TITLE or SUBTITLE only the matching text is set. Any other action arrives here with
      // both texts null and only the timing values.
      this.minecraft.inGameHud.showTitle(title, subtitle, packet.getFadeInTime(), packet.getStayTime(), packet.getFadeOutTime());
   }

   @Override
   public void visit(EntityEffectPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      Entity2 entity = packet.lookupEntity(this.world);
      if (isNotNull(entity)) {
         if (isEqual(packet.getStatus(), 21)) {
            // Status 21 expects a WolfEntity. Any other entity type fails this cast.
            this.minecraft.getScreenManager().displayScreen(new HorseInventoryScreen((WolfEntity)entity));
         } else {
            entity.handleStatusUpdate(packet.getStatus());
         }

      }
   }

   @Override
   public void visit(PacketSetSlot packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      Entity2 entity = packet.findWindow(this.world);
      if (isNotNull(entity)) {
         entity.setItemStack(packet.getItem());
      }

   }

   @Override
   public void visit(EntitySpawnPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      Entity2 entity = this.world.getEntityById(packet.getEntityId());
      // Packets for unknown entity ids are ignored.
      if (isNull(entity)) {
         return;
      }

      entity.serverPosX = packet.getX();
      entity.serverPosY = packet.getY();
      entity.serverPosZ = packet.getZ();
      // Server positions are fixed-point in 1/32 block units, so 96 becomes 3.0.
      double x = entity.serverPosX / 32.0D;
      double y = entity.serverPosY / 32.0D;
      double z = entity.serverPosZ / 32.0D;
      // Rotation arrives in 256 steps per full turn, so 64 becomes 90.0 degrees.
      float yaw = packet.getYaw() * 360 / 256.0F;
      float pitch = packet.getPitch() * 360 / 256.0F;
      // Small corrections keep the current position and only update the rotation.
      if (isNegative(compareDoubles(Math.abs(entity.posX - x), 0.03125D)) && isNegative(compareDoubles(Math.abs(entity.posY - y), 0.015625D)) && !isNonNegative(compareDoubles(Math.abs(entity.posZ - z), 0.03125D))) {
         entity.setPositionAndRotationIncremental(entity.posX, entity.posY, entity.posZ, yaw, pitch, 3, true);
      } else {
         entity.setPositionAndRotationIncremental(x, y, z, yaw, pitch, 3, true);
      }

      entity.onGround = packet.isOnGround();
   }
}
