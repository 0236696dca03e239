package unnamed;

import com.google.common.collect.Maps;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import net.minecraft.realms.DisconnectedRealmsScreen;

/**
 * Each visit passes the packet to PacketDispatcher.dispatch first, before it reads this.world or
 * this.minecraft.
 */
public class ClientPacketHandler implements PacketVisitor {
   private final BaseScreen netManager;

   private ServerWorld world; private Minecraft2 minecraft; private final Random random; private static String[] stringConstants;
   /**
    * Keyed by UUID, so a lookup by name has to scan every value.
    */
   private final Map<UUID, RemotePlayerData> playersByUuid = Maps.newHashMap();
   private boolean achievementsPending = ClientPacketHandler.intConstants[1] != 0; private static int[] intConstants;

   // Decodes an encrypted string constant (Blowfish, key derived from the MD5 of the passphrase).
   private static String decryptBlowfish(String message, String key) {
      try {
         // The ciphertext is Base64 text. Any failure, such as bad Base64 or padding, prints the
         // trace and returns null instead of throwing.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(intConstants[21], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   @Override
   public void visit(SpawnMobPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      // Positions arrive in fixed-point units of 1/32 block, so a raw x of 320 becomes 10.0.
      double x = packet.getX() / 32.0D;
      double y = packet.getY() / 32.0D;
      double z = packet.getZ() / 32.0D;
      // Angles arrive in steps of 1/256 of the range intConstants[24]; a raw 64 gives a quarter of
      // that range.
      float yaw = packet.getYaw() * intConstants[24] / 256.0F;
      float pitch = packet.getPitch() * intConstants[24] / 256.0F;
      Entity3 entity = (Entity3)EntityRegistry.createById(packet.getType(), this.minecraft.world);
      // The raw fixed-point coordinates are kept alongside the decoded doubles.
      entity.serverX = packet.getX();
      entity.serverY = packet.getY();
      entity.serverZ = packet.getZ();
      entity.bodyYaw = entity.headYaw = packet.getHeadYaw() * intConstants[24] / 256.0F;
      Entity2[] parts = entity.getParts();
      if(isNotNull(parts)) {
         // Parts got ids from the local entity, so each is shifted by the same offset to keep its
         // spacing. This must run before setId on the entity, because the offset reads the
         // entity's old id.
         int offset = packet.getEntityId() - entity.getId();
         int index = intConstants[1];

         while(isLessThan(index, parts.length)) {
            parts[index].setId(parts[index].getId() + offset);
            ++index;
            "".length();
            if (" ".length() < -" ".length()) {
               return;
            }
         }
      }

      entity.setId(packet.getEntityId());
      entity.setPositionAndAngles(x, y, z, yaw, pitch);
      // Velocity is in units of 1/8000, so a raw 8000 becomes 1.0.
      entity.velocityX = packet.getVelocityX() / 8000.0F;
      entity.velocityY = packet.getVelocityY() / 8000.0F;
      entity.velocityZ = packet.getVelocityZ() / 8000.0F;
      this.world.addEntity(packet.getEntityId(), entity);
      List<DataWatcher.WatchedObject> dataWatcher = packet.getDataEntries();
      // With no data entries, the watcher keeps the values the entity was created with.
      if(isNotNull(dataWatcher)) {
         entity.getDataWatcher().updateWatchedObjects(dataWatcher);
      }

   }

   @Override
   public void visit(CollectItemPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      Entity2 collected = this.world.getEntityById(packet.getItemEntityId());
      Entity3 collector = (Entity3)this.world.getEntityById(packet.getCollectorId());
      // An unknown collector falls back to the local player, so the pickup particle always has a
      // target.
      if(isNull(collector)) {
         collector = this.minecraft.player;
      }
      // If the collected entity is not known locally, there is no sound, no particle and no
      // removal.
      if(isNotNull(collected)) {
         if(isNonZero(collected instanceof ExperienceOrb ? 1 : 0)) {
            this.world.playSoundAtEntity(collected, stringConstants[intConstants[26]], 0.2F,
                  ((this.random.nextFloat() - this.random.nextFloat()) * 0.7F + 1.0F) * 2.0F);
            "".length();
            if (-(74 + 116 - 45 + 14 ^ 101 + 7 - 31 + 78) > 0) {
               return;
            }
         } else {
            this.world.playSoundAtEntity(collected, stringConstants[intConstants[29]], 0.2F,
                  ((this.random.nextFloat() - this.random.nextFloat()) * 0.7F + 1.0F) * 2.0F);
         }
         // The particle is built from the entity before that entity is removed from the world by
         // id.
         this.minecraft.particleManager.addParticle(new PickupParticle(this.world, collected, collector, 0.5F));
         this.world.removeEntityById(packet.getItemEntityId());
         "".length();
      }
   }

   @Override
   public void visit(CombatEventPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      // A missing or non-Entity3 source leaves the attacker null.
      Entity2 source = this.world.getEntityById(packet.entityId);
      Entity3 livingSource;
      if(isNonZero(source instanceof Entity3 ? 1 : 0)) {
         livingSource = (Entity3)source;
         "".length();
         if (((0x25 ^ 0x78 ^ (0x16 ^ 9) << (" ".length() << " ".length())) << " ".length() & (((0x94 ^ 0x9d)
               << (" ".length() << " ".length()) ^ (0x64 ^ 0x61)) << " ".length() ^ -" ".length())) >= " ".length()) {
            return;
         }
      } else {
         livingSource = null;
      }
      Entity3 attacker = livingSource;
      if(isSame(packet.event, CombatEventPacket.Event.END_COMBAT)) {
         // Multiplying before dividing keeps integer division from discarding the scale factor.
         long duration = intConstants[44] * packet.duration / intConstants[0];
         CombatProfileEntry entry = new CombatProfileEntry(this.minecraft.player, attacker);
         // The span runs from minus the duration up to 0, so it ends at the moment it is
         // scheduled.
         this.minecraft.getTaskQueue().scheduleSpan(entry, 0L - duration, 0L);
         "".length();
         if (((0xc1 ^ 0x8e) & ~(0xa ^ 0x45)) < 0) {
            return;
         }
      } else if(isSame(packet.event, CombatEventPacket.Event.ENTITY_DIED)) {
         Entity2 victim = this.world.getEntityById(packet.playerId);
         // Only player victims produce a death entry.
         if(isNonZero(victim instanceof PlayerEntity ? 1 : 0)) {
            DeathProfileEntry deathEntry = new DeathProfileEntry((PlayerEntity)victim, attacker);
            deathEntry.setMessage(packet.deathMessage);
            this.minecraft.getTaskQueue().schedule(deathEntry, 0L);
         }
      }
   }

   @Override
   public void visit(HeadRotationPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      Entity2 entity = packet.getEntity(this.world);
      if(isNull(entity)) {
         return;
      }
      float angle = packet.getAngle() * intConstants[24] / 256.0F;
      entity.setHeadRotation(angle);
   }

   // Decodes an encrypted string constant (DES, key taken from the MD5 of the passphrase).
   private static String decryptDes(String message, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[33]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[21], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   @Override
   public void handleDisconnect(Term reason) {
      // The world is cleared before any disconnect screen is shown.
      this.minecraft.setWorld((ServerWorld)null);
      if(isNotNull(this.netManager)) {
         // With a ScreenProxy, the Realms screen wraps the proxied parent. Other non-null managers
         // become the parent directly, and a null manager falls back to a new main menu.
         if(isNonZero(this.netManager instanceof ScreenProxy ? 1 : 0)) {
            this.minecraft.displayScreen((new DisconnectedRealmsScreen(((ScreenProxy)this.netManager).getScreen(), stringConstants[intConstants[17]], reason)).getProxy());
            "".length();
            if (-" ".length() >= " ".length() << " ".length()) {
               return;
            }
         } else {
            this.minecraft.displayScreen(new TextListScreen(this.netManager, stringConstants[intConstants[21]], reason));
            "".length();
            if (-" ".length() != -" ".length()) {
               return;
            }
         }
      } else {
         this.minecraft.displayScreen(new TextListScreen(new ConfirmScreen(new MainMenuScreen2()), stringConstants[intConstants[25]], reason));
      }

   }

   /**
    * Returns the first exact, case-sensitive name match, or null if there is none.
    */
   public RemotePlayerData getPlayerByName(String name) {
      Iterator iterator = this.playersByUuid.values().iterator();
      while(isNonZero(iterator.hasNext() ? 1 : 0)) {
         RemotePlayerData data = (RemotePlayerData)iterator.next();
         if(isNonZero(data.getProfile().getName().equals(name) ? 1 : 0)) {
            return data;
         }
         "".length();
         if ("   ".length() == 0) {
            return null;
         }
      }
      return null;
   }

   private static boolean isEqual(int left, int right) {
      return left == right;
   }

   @Override
   public void visit(PacketByte packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      // Only indices in [0, hotbar size) are applied; anything else is ignored.
      if(isNonNegative(packet.getValue()) && isLessThan(packet.getValue(), PlayerInventory.getHotbarSize())) {
         this.minecraft.player.inventory.currentItem = packet.getValue();
      }

   }

   @Override
   public void visit(SignEditorPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      BlockEntity blockEntity = this.world.getBlockEntity(packet.getPos());
      // When no sign exists at the position, a new sign entity with world and position set is
      // built so the editor can still open.
      if(isZero(blockEntity instanceof SignBlockEntity ? 1 : 0)) {
         blockEntity = new SignBlockEntity();
         blockEntity.setWorld(this.world);
         blockEntity.setPos(packet.getPos());
      }
      this.minecraft.player.openSignEditor((SignBlockEntity)blockEntity);
   }

   @Override
   public void visit(PacketSetSlot2 packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      Entity2 entity = this.world.getEntityById(packet.getId());
      if(isNotNull(entity)) {
         entity.setEquipment(packet.getSlot(), packet.getStack());
      }

   }

   @Override
   public void visit(StatisticsPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      // Starts at intConstants[1] and becomes intConstants[17] once any enabled stat with a
      // positive value arrives. The hint check only tests it for zero.
      int firstStat = intConstants[1];
      Iterator iterator = packet.getStatistics().entrySet().iterator();

      while(isNonZero(iterator.hasNext() ? 1 : 0)) {
         Map.Entry<Stat, Integer> entry = (Map.Entry)iterator.next();
         Stat statBase = entry.getKey();
         int value = entry.getValue().intValue();
         if(isNonZero(statBase.isEnabled() ? 1 : 0) && isPositive(value)) {
            // readStat runs before setStat below, so it sees the value from before this packet.
            if(isNonZero(this.achievementsPending ? 1 : 0) && isZero(this.minecraft.player.getStatManager().readStat(statBase))) {
               Achievement achievement = (Achievement)statBase;
               this.minecraft.achievements.grant(achievement);
               this.minecraft.getTaskQueue().schedule(new ProfileEntry(achievement), 0L);
               if(isSame(statBase, Registry2.OPEN_INVENTORY)) {
                  this.minecraft.statsGui.inventoryHint = intConstants[1] != 0;
                  this.minecraft.statsGui.save();
               }
            }

            firstStat = intConstants[17];
         }

         // Every entry is stored, including disabled stats and values that are not positive.
         this.minecraft.player.getStatManager().setStat(this.minecraft.player, statBase, value);
         "".length();
         if (" ".length() << " ".length() < -" ".length()) {
            return;
         }
      }

      if(isZero(this.achievementsPending ? 1 : 0) && isZero(firstStat) && isNonZero(this.minecraft.statsGui.inventoryHint ? 1 : 0)) {
         this.minecraft.achievements.showHint(Registry2.OPEN_INVENTORY);
      }

      // After the first statistics packet, the grant path depends on intConstants[17].
      this.achievementsPending = intConstants[17] != 0;
      if(isNonZero(this.minecraft.currentScreen instanceof Renderable ? 1 : 0)) {
         ((Renderable)this.minecraft.currentScreen).onStatsUpdated();
      }

   }
}
