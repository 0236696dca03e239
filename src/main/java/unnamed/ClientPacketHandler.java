/*
 * Applies packets from the server to the client. Each visit overload reads one packet type and
 * then updates the client world, the local player, the GUI or the scoreboard, or answers the
 * server through the shared connection. The world field starts null and is created by
 * visit(BlockStatePacket2); visit(RespawnPacket) replaces it on a dimension change and
 * clearWorldRenderer clears it, so every handler that touches this.world depends on a
 * world-creating packet having arrived first. playersByUuid is filled by the player-list handler
 * and read by visit(SpawnPlayerPacket) and by the UUID and name lookups. The keep-alive, two-text
 * overlay, payload-disconnect, resource-pack and compression handlers, and the empty handlers at
 * the end, do not call PacketDispatcher.
 */
package unnamed;

import net.minecraft.util.StringUtils;
import net.minecraft.network.play.server.S08PacketPlayerPosLook;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiPlayerTabOverlay;
import net.minecraft.entity.Entity;
import net.minecraft.client.Minecraft;
import com.google.common.collect.Maps;
import com.mojang.authlib.GameProfile;
import java.util.Collection;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import java.util.Iterator;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import net.minecraft.realms.DisconnectedRealmsScreen;
import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.tileentity.TileEntityMobSpawner;
import net.minecraft.entity.EntityLiving;
import io.netty.buffer.Unpooled;
import net.minecraft.client.ClientBrandRetriever;
import net.minecraft.item.Item;
import java.io.IOException;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import java.io.File;

/**
 * Packet visitor for the client side. Most visit methods pass the packet to
 * PacketDispatcher.dispatch before they read or change any world state.
 *
 * Each visit passes the packet to PacketDispatcher.dispatch first, before it reads this.world or
 * this.minecraft.
 *
 * Applies server packets to the client world; each visit hands the packet to PacketDispatcher
 * before reading it.
 *
 * Each visit method calls PacketDispatcher.dispatch with this handler and the client before it
 * reads or changes any client state. New handlers should keep that call first.
 *
 * Visitor for client-bound packets. Most handlers first pass the packet, this handler and
 * minecraft to PacketDispatcher.dispatch, and only then touch world or player state.
 */
public class ClientPacketHandler implements PacketVisitor {
   /**
    * Outgoing channel for this handler. Keep-alive replies, transaction answers, the client brand,
    * position replies and resource-pack statuses are all sent through it, and it also receives the
    * compression threshold and the disconnect call.
    */
   private final PacketConnection connection;
   /**
    * Screen to return to when the connection closes. onDisconnect builds its disconnected screen
    * on top of it, and a null value makes onDisconnect fall back to a server-select screen over a
    * new main menu.
    */
   private final GuiScreen netManager;
   private final GameProfile profile;
   /**
    * Null until visit(BlockStatePacket2) builds it. It is replaced by visit(RespawnPacket) when
    * the dimension changes and set back to null by clearWorldRenderer. Handlers that use it expect
    * it to be set.
    */
   private ServerWorld world;
   /**
    * getPlayers returns the live values() view of this map, so callers see later changes to it.
    *
    * Keyed by UUID, so a lookup by name has to scan every value.
    */
   private final Map<UUID, RemotePlayerData> playersByUuid = Maps.newHashMap();
   /**
    * Not final: the resource-pack dialog callback reassigns it to Minecraft.getMinecraft() before
    * it uses it.
    */
   private Minecraft minecraft;
   /**
    * False after construction and after a dimension change. The first position-and-look packet
    * after that copies the current position into the previous-position fields, closes the current
    * screen and sets this to true.
    */
   private boolean movementSent;
   /**
    * Starts at 20 and is overwritten with the packet's data value when visit(BlockStatePacket2)
    * builds the world.
    */
   public int selectedSlot = 20;
   /**
    * Unseeded source for the gaussian particle spread and for the pick-up sound pitch.
    */
   private final Random random;
   /**
    * False until the first statistics packet has been handled. While it is false, earned stats
    * raise no notice, so the first batch of statistics only records values.
    */
   private boolean achievementsPending = false;
   private static final Logger LOGGER;
   /**
    * encryptedStrings holds the parts in pairs, encoded text first and then its key.
    * initStringConstants reads these pairs and then drops the reference.
    */
   private static String[] encryptedStrings;
   private static int[] intConstants;
   /**
    * Has 32 slots (intConstants[58]) and supplies the title defaults, chat texts, sound names,
    * window names and channel names compared in the handlers below.
    */
   private static String[] stringConstants;
   private static String[] STRING_PARTS;
   private static int[] CONSTANTS;
   private static String[] STRINGS;
   private static String[] strings;
   private static String[] fileNameParts;

   static {
      // Order matters. loadFileNameParts reads intConstants, and initStringConstants reads both
      // intConstants and encryptedStrings. Both arrays are assigned before those calls, so moving
      // an assignment later would leave a table null when it is read.
      initConstants();
      // The pieces of this class name one table differently: the others read CONSTANTS as
      // intConstants, and fileNameParts as encryptedStrings.
      intConstants = CONSTANTS;
      loadFileNameParts();
      encryptedStrings = fileNameParts;
      initStringConstants();
      LOGGER = LogManager.getLogger();
   }

   // Shared integer table, indexed by the other parts of this class.
   private static void initConstants() {
      // The array is only read after this point. Values used below include 0 and 1 as flags and
      // indices, 360 in the angle conversions, 4, 15 and 256 for chunk extents, -1 for the cursor
      // window, and 1000 and 20 in the combat duration scaling.
      CONSTANTS = new int[] {
         20, 0, 10, 90, 60, 61, 71, 77, 65, 72,
         76, 63, 64, 66, 62, 73, 75, 1, 50, 78,
         51, 2, 70, 65535, 360, 3, 4, 15, 256, 5,
         6, 21, 7, 8, 9, -1, 36, 45, 11, 12,
         13, 14, 16, 17, 1000, 18, 19, 22, 23, 24,
         25, 26, 32767, 27, 28, 29, 30, 31, 32
      };
   }

   /**
    * Small predicates like this one wrap plain comparisons. Boolean tests elsewhere in the class
    * are turned into 1 or 0 and passed through them, so isNonZero(x ? 1 : 0) reads simply as x.
    */
   private static boolean isNonZero(int value) {
      return value != 0;
   }

   // Three-way comparison: 1 if greater, 0 if equal, -1 otherwise.
   private static int compareDoubles(double first, double second) {
      return first > second ? 1 : first == second ? 0 : -1;
   }

   private static boolean isNotEqual(int first, int second) {
      return first != second;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   /**
    * Because this is a live view, entries added or removed by later player-list packets show up in
    * it, and removing through the view also removes from the map.
    */
   public Collection<RemotePlayerData> getPlayers() {
      return this.playersByUuid.values();
   }

   public PacketConnection getNetHandler() {
      return this.connection;
   }

   @Override
   public void visit(PacketKeepAlive packet) {
      // A keep-alive on a local channel gets no answer. On any other channel, the packet's id is
      // echoed back at once in an IntPacket.
      if (isZero(this.connection.isLocalChannel() ? 1 : 0)) {
         this.connection.sendPacket(new IntPacket(packet.getKeepAliveId()));
      }

   }

   @Override
   public void visit(ExplosionPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      // A count of zero spawns one particle exactly at the packet position. Its three velocity
      // components are getMotionZ multiplied by getRadius, getMotionX and getMotionY in turn. Any
      // other count spawns that many particles at random offsets.
      if (isZero(packet.getCount())) {
         double velocityX = packet.getMotionZ() * packet.getRadius();
         double velocityY = packet.getMotionZ() * packet.getMotionX();
         double velocityZ = packet.getMotionZ() * packet.getMotionY();

         try {
            this.world.spawnParticle(packet.getMode(), packet.isFlag(), packet.getX(), packet.getY(), packet.getZ(), velocityX, velocityY, velocityZ, packet.getRecords());
            return;
         } catch (Throwable error) {
            LOGGER.warn(stringConstants[28] + packet.getMode());
            return;
         }
      } else {
         int index = 0;

         // Each pass draws six independent gaussians. The offsets are scaled by getRadius,
         // getMotionX and getMotionY, and the velocities by getMotionZ. A count of 3 runs index 0,
         // 1 and 2, and a negative count runs nothing.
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
               LOGGER.warn(stringConstants[29] + packet.getMode());
               break;
            }

            ++index;
         }

      }
   }

   @Override
   public void visit(PacketVector packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      // getX goes to the health update, getType to walk speed and getY to fly speed. They are
      // applied in this order without range checks.
      this.minecraft.thePlayer.updateHealth(packet.getX());
      this.minecraft.thePlayer.capabilities.setWalkSpeed(packet.getType());
      this.minecraft.thePlayer.capabilities.setFlySpeed(packet.getY());
   }

   @Override
   public void visit(PacketTitle packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      PacketTitle.TitleAction action = packet.getAction();
      String title = null;
      String subtitle = null;
      // A packet without a message uses stringConstants[18] as its text.
      String text = isNotNull(packet.getMessage()) ? packet.getMessage().getValue() : stringConstants[18];
      // TITLE fills only title and SUBTITLE fills only subtitle. Any other action except RESET
      // leaves both null, and only the packet's three times reach setTitles at the end.
      switch(action) {
      case TITLE:
         title = text;
         break;
      case SUBTITLE:
         subtitle = text;
         break;
      case RESET:
         // RESET clears both texts with -1 times, restores the default times and returns before
         // the general setTitles call.
         this.minecraft.ingameGui.setTitles(stringConstants[19], stringConstants[20], -1, -1, -1);
         this.minecraft.ingameGui.setDefaultTitleTimes();
         return;
      default:
         break;
      }

      this.minecraft.ingameGui.setTitles(title, subtitle, packet.getFadeInTime(), packet.getStayTime(), packet.getFadeOutTime());
   }

   @Override
   public void visit(EntityEffectPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      Entity entity = packet.lookupEntity(this.world);
      if (isNotNull(entity)) {
         // Status 21 opens a screen for the entity, which is cast to WolfEntity for it. Every
         // other status goes to the entity's own handleStatusUpdate. A missing entity is ignored.
         if (isEqual(packet.getStatus(), 21)) {
            this.minecraft.displayGuiScreen(new HorseInventoryScreen((WolfEntity)entity));
         } else {
            entity.handleStatusUpdate(packet.getStatus());
         }

      }
   }

   @Override
   public void visit(PacketSetSlot packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      Entity entity = packet.findWindow(this.world);
      // A packet whose target cannot be found leaves the world unchanged.
      if (isNotNull(entity)) {
         entity.setItemStack(packet.getItem());
      }

   }

   @Override
   public void visit(EntitySpawnPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      Entity entity = this.world.getEntityById(packet.getEntityId());
      if (isNull(entity)) {
         return;
      }

      // The serverPos fields keep the raw fixed-point values, and the doubles below are in blocks.
      // For example, 96 becomes 3.0 and 16 becomes 0.5.
      entity.serverPosX = packet.getX();
      entity.serverPosY = packet.getY();
      entity.serverPosZ = packet.getZ();
      double x = entity.serverPosX / 32.0D;
      double y = entity.serverPosY / 32.0D;
      double z = entity.serverPosZ / 32.0D;
      // Angles arrive in 256ths of a turn: a yaw of 64 gives 64 * 360 / 256 = 90 degrees, and 128
      // gives 180.
      float yaw = packet.getYaw() * 360 / 256.0F;
      float pitch = packet.getPitch() * 360 / 256.0F;
      // Small corrections keep the current position and only update the rotation.
      if (isNegative(compareDoubles(Math.abs(entity.posX - x), 0.03125D)) && isNegative(compareDoubles(Math.abs(entity.posY - y), 0.015625D)) && !isNonNegative(compareDoubles(Math.abs(entity.posZ - z), 0.03125D))) {
         // The thresholds are 1/32 block on x and z and 1/64 block on y. A drift of 0.02 on x and
         // z and 0.01 on y keeps the old position. A drift of 0.02 on y alone exceeds 0.015625, so
         // the entity moves to the packet position.
         entity.setPositionAndRotationDirect(entity.posX, entity.posY, entity.posZ, yaw, pitch, 3, true);
      } else {
         entity.setPositionAndRotationDirect(x, y, z, yaw, pitch, 3, true);
      }

      entity.onGround = packet.isOnGround();
   }

   @Override
   public void visit(TitlePacket packet)
   {
      PacketDispatcher.dispatch(packet, this, minecraft);
      packet.resolve(world).setTitle(packet.getTitle());
   }

   @Override
   public void visit(PositionedActionPacket packet)
   {
      PacketDispatcher.dispatch(packet, this, minecraft);
      minecraft.world.addBlockEvent(packet.getPos(), packet.getFacing(), packet.getAction1(), packet.getAction2());
   }

   @Override
   public void visit(TypedDataEntry packet)
   {
      PacketDispatcher.dispatch(packet, this, minecraft);
      ClientPlayerEntity player = minecraft.thePlayer;
      // The window is chosen by comparing the packet name with stringConstants 7, 8 and 9 in that
      // order. A name that matches none of them falls through to the hasKind test. In each branch,
      // windowId is written after the open call, so it lands on whatever openContainer that call
      // left in place.
      if (isNonZero(stringConstants[intConstants[32]].equals(packet.getName()) ? 1 : 0))
      {
         player.openInventory(new ItemInventory2(packet.getPayload(), packet.getKind()));
         player.openContainer.windowId = packet.getFlags();
      }
      else if (isNonZero(stringConstants[intConstants[33]].equals(packet.getName()) ? 1 : 0))
      {
         player.displayGui(new ContainerView(player, packet.getPayload()));
         player.openContainer.windowId = packet.getFlags();
      }
      else if (isNonZero(stringConstants[intConstants[34]].equals(packet.getName()) ? 1 : 0))
      {
         Entity entity = world.getEntityById(packet.getValue());
         // A missing entity fails instanceof too, so nothing opens and windowId keeps its
         // value.
         if (isNonZero(entity instanceof EntityHorse ? 1 : 0))
         {
            player.displayGui((EntityHorse) entity, new FlaggedEntry(packet.getPayload(), packet.getKind()));
            player.openContainer.windowId = packet.getFlags();
         }
      }
      else if (isZero(packet.hasKind() ? 1 : 0))
      {
         player.displayGui(new NamedChatSender(packet.getName(), packet.getPayload()));
         player.openContainer.windowId = packet.getFlags();
      }
      else
      {
         PropertyContainer container = new PropertyContainer(packet.getName(), packet.getPayload(), packet.getKind());
         player.handleChatMessage((Inventory) container);
         player.openContainer.windowId = packet.getFlags();
      }
   }

   private static int compareFloats(float first, float second)
   {
      return first > second ? 1 : first == second ? 0 : -1;
   }

   @Override
   public void visit(AnimationPacket packet)
   {
      PacketDispatcher.dispatch(packet, this, minecraft);
      Entity entity = world.getEntityById(packet.getEntityId());
      if (isNull(entity))
      {
         return;
      }
      // Animation 0 casts the entity to EntityLivingBase and swings. 1 plays the hurt animation, 2
      // wakes a player, 4 emits CRIT particles, 5 emits MAGIC_CRIT particles, and any other value
      // does nothing.
      if (isZero(packet.getAnimation()))
      {
         EntityLivingBase entity3 = (EntityLivingBase) entity;
         entity3.swingItem();
      }
      else if (isEqual(packet.getAnimation(), intConstants[17]))
      {
         entity.performHurtAnimation();
      }
      else if (isEqual(packet.getAnimation(), intConstants[21]))
      {
         EntityPlayer player = (EntityPlayer) entity;
         // All three wake-up flags are false, since intConstants[1] is 0.
         player.wakeUpPlayer(intConstants[1] != 0, intConstants[1] != 0, intConstants[1] != 0);
      }
      else if (isEqual(packet.getAnimation(), intConstants[26]))
      {
         minecraft.effectRenderer.emitParticles(entity, ParticleType.CRIT);
      }
      else if (isEqual(packet.getAnimation(), intConstants[29]))
      {
         minecraft.effectRenderer.emitParticles(entity, ParticleType.MAGIC_CRIT);
      }
   }

   @Override
   public void visit(ParticleInfo packet)
   {
      PacketDispatcher.dispatch(packet, this, minecraft);
      minecraft.world.playSound(
            packet.getWidth(),
            packet.getHeight(), packet.getDepth(),
            packet.getName(),
            packet.getScale(), packet.getBrightness(),
            intConstants[1] != 0);
   }

   @Override
   public void visit(ItemPairPacket packet)
   {
      // No dispatcher call here. An empty first text becomes null before it reaches setSubtitle,
      // and the second text is handled the same way before setTitle, so only non-empty texts are
      // passed on.
      GuiPlayerTabOverlay titleOverlay = minecraft.ingameGui.getPlayerListOverlay();
      Term firstText;
      if (isZero(packet.getFirst().getValue().length()))
      {
         firstText = null;
      }
      else
      {
         firstText = packet.getFirst();
      }
      titleOverlay.setSubtitle(firstText);
      GuiPlayerTabOverlay titleOverlay2 = minecraft.ingameGui.getPlayerListOverlay();
      Term secondText;
      if (isZero(packet.getSecond().getValue().length()))
      {
         secondText = null;
      }
      else
      {
         secondText = packet.getSecond();
      }
      titleOverlay2.setTitle(secondText);
   }

   @Override
   public void visit(PlayerAbilitiesPacket packet)
   {
      // Every capability is overwritten from the packet, so nothing from the player's previous
      // abilities survives this packet.
      PacketDispatcher.dispatch(packet, this, minecraft);
      EntityPlayer player = minecraft.thePlayer;
      player.capabilities.isFlying = packet.getFlying();
      player.capabilities.allowFlying = packet.getAllowFlying();
      player.capabilities.disableDamage = packet.isInvulnerable();
      player.capabilities.isCreativeMode = packet.isCreativeMode();
      player.capabilities.setWalkSpeed(packet.getWalkSpeed());
      player.capabilities.setFlySpeed(packet.getFlySpeed());
   }

   @Override
   public void visit(EnabledModePacket packet)
   {
      PacketDispatcher.dispatch(packet, this, minecraft);
      minecraft.world.getWorldInfo().setGameType(packet.getMode());
      minecraft.world.getWorldInfo().setSleeping(packet.isEnabled());
   }

   @Override
   public void visit(SpawnPositionPacket packet)
   {
      PacketDispatcher.dispatch(packet, this, minecraft);
      // The constructor gets the packet values divided by 32 while serverPosX, serverPosY and
      // serverPosZ keep the raw values; a value of 96 gives 3.0 to the constructor but 96 to
      // serverPosX.
      Entity entity = new SlimeEntity(
            world,
            packet.getX() / 32.0, packet.getY() / 32.0, packet.getZ() / 32.0,
            packet.getSize());
      entity.serverPosX = packet.getX();
      entity.serverPosY = packet.getY();
      entity.serverPosZ = packet.getZ();
      // Rotation starts at zero. The packet's id is set on the entity and then used as the key
      // when the entity is added to the world.
      entity.rotationYaw = 0.0F;
      entity.rotationPitch = 0.0F;
      entity.setEntityId(packet.getEntityId());
      world.addEntityToWorld(packet.getEntityId(), entity);
   }

   /**
    * Returns null for a UUID that no ADD_PLAYER entry has added. visit(SpawnPlayerPacket) calls
    * getProfile on the result directly.
    */
   public RemotePlayerData getTrackedEntity(UUID uuid)
   {
      return playersByUuid.get(uuid);
   }

   /**
    * Goes straight to the connection. visit(LevelValuePacket) uses it for its reply.
    */
   public void sendPacket(PacketSerializer packet)
   {
      connection.sendPacket(packet);
   }

   @Override
   public void visit(Packet2 packet)
   {
      PacketDispatcher.dispatch(packet, this, minecraft);
      // For each profile entry, REMOVE_PLAYER drops the entry by UUID. ADD_PLAYER builds a fresh
      // entry that replaces any earlier one with the same UUID. The update types change only an
      // entry that already exists and skip unknown UUIDs.
      for (Iterator iterator = packet.getEntries().iterator(); isNonZero(iterator.hasNext() ? 1 : 0); )
      {
         Packet2.ProfileData entry = (Packet2.ProfileData) iterator.next();
         RemotePlayerData playerData;
         if (isSame(packet.getType(), Packet2.PacketType.REMOVE_PLAYER))
         {
            playersByUuid.remove(entry.getProfile().getId());
         }
         else
         {
            playerData = playersByUuid.get(entry.getProfile().getId());
            if (isSame(packet.getType(), Packet2.PacketType.ADD_PLAYER))
            {
               playerData = new RemotePlayerData(entry);
               playersByUuid.put(playerData.getProfile().getId(), playerData);
            }
            if (isNotNull(playerData))
            {
               // The switch also runs for ADD_PLAYER right after the entry is built, so a new
               // entry gets its status and display name from the same profile entry.
               switch (packet.getType())
               {
                  case ADD_PLAYER:
                     playerData.setStatus(entry.getStatus());
                     playerData.setDisplayName(entry.getDisplayName());
                     break;
                  case UPDATE_GAME_MODE:
                     playerData.setStatus(entry.getStatus());
                     break;
                  case UPDATE_LATENCY:
                     playerData.setDisplayName(entry.getDisplayName());
                     break;
                  case UPDATE_DISPLAY_NAME:
                     playerData.setTimestamp(entry.getLatency());
               }
            }
         }
      }
   }

   @Override
   public void visit(ItemSlotPacket packet)
   {
      PacketDispatcher.dispatch(packet, this, minecraft);
      EntityPlayer player = minecraft.thePlayer;
      // Window -1 (intConstants[35]) targets the cursor stack, and the slot index is not used.
      if (isEqual(packet.getMode(), intConstants[35]))
      {
         player.inventory.setCursorStack(packet.getItem());
      }
      else
      {
         // newSlot becomes 1 only when the creative inventory is open on a tab other than
         // CHEST_TAB. It then blocks the open-container write for window 0 further down.
         int newSlot = intConstants[1];
         if (isNonZero(minecraft.currentScreen instanceof CreativeInventoryScreen ? 1 : 0))
         {
            CreativeInventoryScreen screen = (CreativeInventoryScreen) minecraft.currentScreen;
            int resolvedSlot;
            if (!isEqual(screen.getSelectedTab(), CreativeTab.CHEST_TAB.getIndex()))
            {
               resolvedSlot = intConstants[17];
            }
            else
            {
               resolvedSlot = intConstants[1];
            }
            newSlot = resolvedSlot;
         }
         // Window 0 with an index from 36 up to 44 (intConstants[37] is 45, exclusive) is written
         // to the player's own inventory container. Other window-0 indices fall through to the
         // open-window check.
         if (isZero(packet.getMode()) && isGreaterOrEqual(packet.getIndex(), intConstants[36]) && isLess(packet.getIndex(), intConstants[37]))
         {
            ItemStack2 stack = player.inventoryContainer.getSlot(packet.getIndex()).getStack();
            if (isNotNull(packet.getItem()))
            {
               // A slot that was empty, or a count rising from 3 to 4, marks the new stack with
               // popTime 5. A smaller or equal stack is stored without touching its popTime. A
               // null item clears the slot without marking it.
               if (!isNotNull(stack) || isLess(stack.count, packet.getItem().count))
               {
                  packet.getItem().popTime = intConstants[29];
               }
            }
            player.inventoryContainer.setStack(packet.getIndex(), packet.getItem());
         }
         else if (isEqual(packet.getMode(), player.openContainer.windowId))
         {
            // This branch runs only when the mode is the open window's id, and it writes only if
            // the mode is non-zero or newSlot is zero.
            if (!isZero(packet.getMode()) || isZero(newSlot))
            {
               player.openContainer.setStack(packet.getIndex(), packet.getItem());
            }
         }
      }
   }

   @Override
   public void visit(BlockBreakAnimPacket packet)
   {
      PacketDispatcher.dispatch(packet, this, minecraft);
      minecraft.world.sendBlockBreakProgress(packet.getEntityId(), packet.getPosition(), packet.getProgress());
   }

   // Decodes an encrypted string constant (Blowfish, key derived from the MD5 of the passphrase).
   private static String decryptBlowfish(String message, String key) {
      try {
         // The 16-byte MD5 digest of the key string becomes the Blowfish key. The mode
         // intConstants[21] is 2, the value of Cipher.DECRYPT_MODE.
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
      double x = packet.getX() / 32.0D;
      double y = packet.getY() / 32.0D;
      double z = packet.getZ() / 32.0D;
      // The same 360/256 conversion applies to pitch: a byte of 32 gives 45 degrees.
      float yaw = packet.getYaw() * intConstants[24] / 256.0F;
      float pitch = packet.getPitch() * intConstants[24] / 256.0F;
      // The type id is looked up in EntityRegistry and the result is cast to EntityLivingBase. It
      // is built against minecraft.world, while it is added to this.world below.
      EntityLivingBase entity = (EntityLivingBase)EntityRegistry.createById(packet.getType(), this.minecraft.world);
      entity.serverPosX = packet.getX();
      entity.serverPosY = packet.getY();
      entity.serverPosZ = packet.getZ();
      entity.bodyYaw = entity.headYaw = packet.getHeadYaw() * intConstants[24] / 256.0F;
      Entity[] parts = entity.getParts();
      if(isNotNull(parts)) {
         // Parts are shifted by the distance between the packet id and the entity's current id, so
         // they keep their spacing. Entity id 10 with parts 11 and 12 and packet id 50 gives
         // offset 40, and the parts become 51 and 52. This must run before setEntityId below,
         // because the offset would be zero after it.
         int offset = packet.getEntityId() - entity.getEntityId();
         int index = intConstants[1];

         while(isLess(index, parts.length)) {
            parts[index].setEntityId(parts[index].getEntityId() + offset);
            ++index;
            "".length();
            if (" ".length() < -" ".length()) {
               return;
            }
         }
      }

      entity.setEntityId(packet.getEntityId());
      entity.setLocationAndAngles(x, y, z, yaw, pitch);
      // Velocities arrive in units of 1/8000: 4000 gives 0.5 and -8000 gives -1.0.
      entity.motionX = packet.getVelocityX() / 8000.0F;
      entity.motionY = packet.getVelocityY() / 8000.0F;
      entity.motionZ = packet.getVelocityZ() / 8000.0F;
      this.world.addEntityToWorld(packet.getEntityId(), entity);
      // The tracked data list is applied after the entity is in the world. A null list leaves the
      // entity's defaults in place.
      List<TypedEntryStore.Entry> dataWatcher = packet.getDataEntries();
      if(isNotNull(dataWatcher)) {
         entity.getDataWatcher().applyEntries(dataWatcher);
      }

   }

   @Override
   public void visit(IntPairPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      // getFirst names the picked-up entity and getSecond the collector. An unknown collector
      // falls back to the local player.
      Entity collected = this.world.getEntityById(packet.getFirst());
      EntityLivingBase collector = (EntityLivingBase)this.world.getEntityById(packet.getSecond());
      if(isNull(collector)) {
         collector = this.minecraft.thePlayer;
      }
      if(isNotNull(collected)) {
         if(isNonZero(collected instanceof SlimeEntity ? 1 : 0)) {
            // The pitch is ((a - b) * 0.7 + 1) * 2, with a and b uniform in [0, 1), so it lies
            // between 0.6 and 3.4. A SlimeEntity uses stringConstants[4] as its sound, and
            // anything else uses stringConstants[5].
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
         // The pick-up effect is created while the entity is still in the world. Only after that
         // is the entity removed by its id.
         this.minecraft.effectRenderer.addEffect(new PickupParticle(this.world, collected, collector, 0.5F));
         this.world.removeEntityFromWorld(packet.getFirst());
         "".length();
      }
   }

   @Override
   public void visit(CombatEventPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      // A missing or non-living source gives a null attacker for both event types.
      Entity source = this.world.getEntityById(packet.entityId);
      EntityLivingBase livingSource;
      if(isNonZero(source instanceof EntityLivingBase ? 1 : 0)) {
         livingSource = (EntityLivingBase)source;
         "".length();
         if (((0x25 ^ 0x78 ^ (0x16 ^ 9) << (" ".length() << " ".length())) << " ".length() & (((0x94 ^ 0x9d)
               << (" ".length() << " ".length()) ^ (0x64 ^ 0x61)) << " ".length() ^ -" ".length())) >= " ".length()) {
            return;
         }
      } else {
         livingSource = null;
      }
      EntityLivingBase attacker = livingSource;
      if(isSame(packet.event, CombatEventPacket.Event.END_COMBAT)) {
         // The duration is scaled by 1000 / 20, so a packet value of 40 gives 2000. The span is
         // then recorded from -2000 to 0.
         long duration = intConstants[44] * packet.duration / intConstants[0];
         DefaultParamTag entry = new DefaultParamTag(this.minecraft.thePlayer, attacker);
         this.minecraft.getTwitchListener().addSpanMetadata(entry, 0L - duration, 0L);
         "".length();
         if (((0xc1 ^ 0x8e) & ~(0xa ^ 0x45)) < 0) {
            return;
         }
      } else if(isSame(packet.event, CombatEventPacket.Event.ENTITY_DIED)) {
         // A death is recorded only when the victim is a player, with the packet's death message
         // as its value.
         Entity victim = this.world.getEntityById(packet.playerId);
         if(isNonZero(victim instanceof EntityPlayer ? 1 : 0)) {
            ProfileEntryAlt deathEntry = new ProfileEntryAlt((EntityPlayer)victim, attacker);
            deathEntry.setValue(packet.deathMessage);
            this.minecraft.getTwitchListener().addActionMetadata(deathEntry, 0L);
         }
      }
   }

   @Override
   public void visit(EntityHeadLookPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      Entity entity = packet.getEntity(this.world);
      if(isNull(entity)) {
         return;
      }
      // A head angle byte of 128 gives 128 * 360 / 256 = 180 degrees.
      float angle = packet.getAngle() * intConstants[24] / 256.0F;
      entity.setRotationYawHead(angle);
   }

   // Decodes an encrypted string constant (DES, key taken from the MD5 of the passphrase).
   private static String decryptDes(String message, String key) {
      try {
         // Only the first 8 bytes (intConstants[33]) of the 16-byte MD5 digest are kept, which is
         // the DES key length.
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
   public void onDisconnect(Term reason) {
      // The world is unloaded first, then a disconnected screen is chosen. A ScreenProxy parent
      // gets the realms variant built on its inner screen, any other non-null parent gets the
      // plain one, and a null parent gets a server-select screen over a new main menu. Each branch
      // uses its own stringConstants title.
      this.minecraft.loadWorld((ServerWorld)null);
      if(isNotNull(this.netManager)) {
         if(isNonZero(this.netManager instanceof ScreenProxy ? 1 : 0)) {
            this.minecraft.displayGuiScreen((new DisconnectedRealmsScreen(((ScreenProxy)this.netManager).getScreen(), stringConstants[intConstants[17]], reason)).getProxy());
            "".length();
            if (-" ".length() >= " ".length() << " ".length()) {
               return;
            }
         } else {
            this.minecraft.displayGuiScreen(new GuiDisconnected(this.netManager, stringConstants[intConstants[21]], reason));
            "".length();
            if (-" ".length() != -" ".length()) {
               return;
            }
         }
      } else {
         this.minecraft.displayGuiScreen(new GuiDisconnected(new ServerSelectScreen(new MainMenuScreen2()), stringConstants[intConstants[25]], reason));
      }

   }

   /**
    * A linear scan over every entry. It returns the first one whose profile name equals name
    * exactly, case included, or null when none does.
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
      // Values outside 0 to hotbar size minus 1 are ignored, so a negative or too-large slot
      // leaves the selection unchanged.
      if(isNonNegative(packet.getValue()) && isLess(packet.getValue(), PlayerInventory.getHotbarSize())) {
         this.minecraft.thePlayer.inventory.currentItem = packet.getValue();
      }

   }

   @Override
   public void visit(SignEditorOpenPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      // If the position holds no sign entity, a new SignTileEntity is built here and given the
      // world and position, so the editor always receives a sign. This code does not add it to the
      // world.
      BlockEntity blockEntity = this.world.getTileEntity(packet.getPos());
      if(isZero(blockEntity instanceof SignTileEntity ? 1 : 0)) {
         blockEntity = new SignTileEntity();
         blockEntity.setWorld(this.world);
         blockEntity.setPosition(packet.getPos());
      }
      this.minecraft.thePlayer.sendAction((SignTileEntity)blockEntity);
   }

   @Override
   public void visit(PacketSetSlot2 packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      Entity entity = this.world.getEntityById(packet.getId());
      if(isNotNull(entity)) {
         entity.replaceItem(packet.getSlot(), packet.getStack());
      }

   }

   @Override
   public void visit(StatisticsPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      // firstStat is set to 1 as soon as any special stat with a positive value appears in the
      // packet.
      int firstStat = intConstants[1];
      Iterator iterator = packet.getStatistics().entrySet().iterator();

      while(isNonZero(iterator.hasNext() ? 1 : 0)) {
         Map.Entry<Achievement, Integer> entry = (Map.Entry)iterator.next();
         Achievement statBase = entry.getKey();
         int value = entry.getValue().intValue();
         if(isNonZero(statBase.isSpecial() ? 1 : 0) && isPositive(value)) {
            // A notice and its recorded metadata appear only when this is not the first statistics
            // packet and the player's current reading for the stat is zero. A stat that was
            // already set does not notify again.
            if(isNonZero(this.achievementsPending ? 1 : 0) && isZero(this.minecraft.thePlayer.getState().readStat(statBase))) {
               Advancement achievement = (Advancement)statBase;
               this.minecraft.achievements.onOpen(achievement);
               this.minecraft.getTwitchListener().addActionMetadata(new ProfileEntry(achievement), 0L);
               // Earning Registry2.entry32 turns the inventoryHint setting off and saves the
               // options at once.
               if(isSame(statBase, Registry2.entry32)) {
                  this.minecraft.gameSettings.inventoryHint = intConstants[1] != 0;
                  this.minecraft.gameSettings.saveOptions();
               }
            }

            firstStat = intConstants[17];
         }

         // Every stat in the packet, special or not, is passed to the player's state, and this
         // happens after the zero check above.
         this.minecraft.thePlayer.getState().onStatChange(this.minecraft.thePlayer, statBase, value);
         "".length();
         if (" ".length() << " ".length() < -" ".length()) {
            return;
         }
      }

      // Only on the first packet: if no special stat was earned and the hint setting is on, the
      // hint for Registry2.entry32 starts.
      if(isZero(this.achievementsPending ? 1 : 0) && isZero(firstStat) && isNonZero(this.minecraft.gameSettings.inventoryHint ? 1 : 0)) {
         this.minecraft.achievements.begin(Registry2.entry32);
      }

      // From here on, every statistics packet counts as a later one. A Renderable screen is then
      // refreshed so it shows the new values.
      this.achievementsPending = intConstants[17] != 0;
      if(isNonZero(this.minecraft.currentScreen instanceof Renderable ? 1 : 0)) {
         ((Renderable)this.minecraft.currentScreen).render();
      }

   }

	@Override
	public void visit(ItemArrayPacket packet) {
		PacketDispatcher.dispatch(packet, this, minecraft);
		int flag = intConstants[1];

		// Lines are copied only for a loaded block that holds a SignTileEntity. Four lines
		// (intConstants[26]) are copied, and only while the sign is editable, followed by onLoad.
		if(isNonZero(minecraft.world.isBlockLoaded(packet.getPayload()) ? 1 : 0)) {
			BlockEntity tileentity = minecraft.world.getTileEntity(packet.getPayload());

			if(isNonZero(tileentity instanceof SignTileEntity ? 1 : 0)) {
				SignTileEntity tileentitysign = (SignTileEntity) tileentity;

				if(isNonZero(tileentitysign.isEditable() ? 1 : 0)) {
					System.arraycopy(packet.getItems(), intConstants[1], tileentitysign.lines, intConstants[1], intConstants[26]);
					tileentitysign.onLoad();
				}

				// flag records that a sign was found even when it was not editable, which
				// suppresses the message below.
				flag = intConstants[17];
			}
		}

		if(isZero(flag) && isNotNull(minecraft.thePlayer)) {
			// The message joins stringConstants 10, 11 and 12 with the x, y and z of the position
			// between them. It is skipped when there is no local player.
			minecraft.thePlayer.sendMessage(new EncryptedText(stringConstants[intConstants[2]] + packet.getPayload().getX() + stringConstants[intConstants[38]] + packet.getPayload().getY() + stringConstants[intConstants[39]] + packet.getPayload().getZ()));
		}
	}

	@Override
	public void visit(EntityMovePacket packet) {
		PacketDispatcher.dispatch(packet, this, minecraft);
		// Positions are fixed-point in 1/32 block, so 96 becomes 3.0.
		double d0 = (double) packet.getX() / 32.0D;
		double d1 = (double) packet.getY() / 32.0D;
		double d2 = (double) packet.getZ() / 32.0D;
		Entity entity = null;

		// getOnGround carries the object type. It is compared in order with the entries 10, 90,
		// 60, 61, 71, 77, 65, 72, 76, 63, 64, 66, 62, 73, 75, 1, 50, 78, 51, 2 and 70. An
		// unmatched value leaves entity null, so nothing is added.
		if(isEqual(packet.getOnGround(), intConstants[2])) {
			entity = EntityMinecart.create(this.world, d0, d1, d2, EntityMinecart.EntityCategory.byId(packet.getData()));
		} else if(isEqual(packet.getOnGround(), intConstants[3])) {
			// For type 90, the data value is an entity id. The object is created only when that id
			// names a player, and data is cleared either way.
			Entity entity1 = this.world.getEntityById(packet.getData());

			if(isNonZero(entity1 instanceof EntityPlayer ? 1 : 0)) {
				entity = new EntityFishHook(this.world, d0, d1, d2, (EntityPlayer) entity1);
			}

			packet.setData(intConstants[1]);
		} else if(isEqual(packet.getOnGround(), intConstants[4])) {
			entity = new MotionEntity(this.world, d0, d1, d2);
		} else if(isEqual(packet.getOnGround(), intConstants[5])) {
			entity = new ArrowEntity(this.world, d0, d1, d2);
		} else if(isEqual(packet.getOnGround(), intConstants[6])) {
			// Type 71 and type 77 take floored block coordinates. Type 71 also takes a horizontal
			// facing from data, and both clear data afterwards.
			entity = new ThrownItemEntity(this.world, new IntPos3(FastMath.floor(d0), FastMath.floor(d1), FastMath.floor(d2)), EnumFacing.byHorizontalIndex(packet.getData()));
			packet.setData(intConstants[1]);
		} else if(isEqual(packet.getOnGround(), intConstants[7])) {
			entity = new LeashKnot(this.world, new IntPos3(FastMath.floor(d0), FastMath.floor(d1), FastMath.floor(d2)));
			packet.setData(intConstants[1]);
		} else if(isEqual(packet.getOnGround(), intConstants[8])) {
			entity = new CloudEntity(this.world, d0, d1, d2);
		} else if(isEqual(packet.getOnGround(), intConstants[9])) {
			entity = new SpinningEntity(this.world, d0, d1, d2);
		} else if(isEqual(packet.getOnGround(), intConstants[10])) {
			entity = new ProjectileEntity2(this.world, d0, d1, d2, null);
		} else if(isEqual(packet.getOnGround(), intConstants[11])) {
			// Types 63, 64 and 66 receive their velocity in the constructor, scaled by 1/8000.
			// They clear data so the velocity block at the end skips them.
			entity = new WitherSkullEntity(this.world, d0, d1, d2, (double) packet.getMotionX() / 8000.0D, (double) packet.getMotionY() / 8000.0D, (double) packet.getMotionZ() / 8000.0D);
			packet.setData(intConstants[1]);
		} else if(isEqual(packet.getOnGround(), intConstants[12])) {
			entity = new EntityXpOrb(this.world, d0, d1, d2, (double) packet.getMotionX() / 8000.0D, (double) packet.getMotionY() / 8000.0D, (double) packet.getMotionZ() / 8000.0D);
			packet.setData(intConstants[1]);
		} else if(isEqual(packet.getOnGround(), intConstants[13])) {
			entity = new ThrownEntity(this.world, d0, d1, d2, (double) packet.getMotionX() / 8000.0D, (double) packet.getMotionY() / 8000.0D, (double) packet.getMotionZ() / 8000.0D);
			packet.setData(intConstants[1]);
		} else if(isEqual(packet.getOnGround(), intConstants[14])) {
			entity = new SmokeEntity(this.world, d0, d1, d2);
		} else if(isEqual(packet.getOnGround(), intConstants[15])) {
			entity = new AuraEffect(this.world, d0, d1, d2, packet.getData());
			packet.setData(intConstants[1]);
		} else if(isEqual(packet.getOnGround(), intConstants[16])) {
			entity = new OrbSpawnerEntity(this.world, d0, d1, d2);
			packet.setData(intConstants[1]);
		} else if(isEqual(packet.getOnGround(), intConstants[17])) {
			entity = new ux(this.world, d0, d1, d2);
		} else if(isEqual(packet.getOnGround(), intConstants[18])) {
			entity = new FloatingPickup(this.world, d0, d1, d2, null);
		} else if(isEqual(packet.getOnGround(), intConstants[19])) {
			entity = new SlotEntity(this.world, d0, d1, d2);
		} else if(isEqual(packet.getOnGround(), intConstants[20])) {
			entity = new EntityPig(this.world, d0, d1, d2);
		} else if(isEqual(packet.getOnGround(), intConstants[21])) {
			entity = new EntityItem2(this.world, d0, d1, d2);
		} else if(isEqual(packet.getOnGround(), intConstants[22])) {
			// Only the low 16 bits of data (mask 65535) select the block state, so data 0x10005
			// gives state id 5.
			entity = new SaddleableAnimal(this.world, d0, d1, d2, Block.stateIds.byId(packet.getData() & intConstants[23]));
			packet.setData(intConstants[1]);
		}

		if(isNotNull(entity)) {
			entity.serverPosX = packet.getX();
			entity.serverPosY = packet.getY();
			entity.serverPosZ = packet.getZ();
			entity.rotationYaw = packet.getYaw() * intConstants[24] / 256.0F;
			entity.rotationPitch = packet.getPitch() * intConstants[24] / 256.0F;
			Entity[] aentity = entity.getParts();

			if(isNotNull(aentity)) {
				// Parts keep their spacing: the offset is the packet id minus the current id, and
				// it is computed before setEntityId changes that id.
				int i = packet.getEntityId() - entity.getEntityId();

				for(int j = intConstants[1]; isLess(j, aentity.length); ++j) {
					aentity[j].setEntityId(aentity[j].getEntityId() + i);
				}
			}

			entity.setEntityId(packet.getEntityId());
			this.world.addEntityToWorld(packet.getEntityId(), entity);

			// Velocity is set only when data is still positive. Branches that consumed data
			// cleared it to 0 above, so this block skips them.
			if(isPositive(packet.getData())) {
				// For type 60, the data value is the shooter's id. It is linked only when that
				// entity is living and the new object is a MotionEntity.
				if(isEqual(packet.getOnGround(), intConstants[4])) {
					Entity entity2 = this.world.getEntityById(packet.getData());

					if(isNonZero(entity2 instanceof EntityLivingBase ? 1 : 0) && isNonZero(entity instanceof MotionEntity ? 1 : 0)) {
						((MotionEntity) entity).shootingEntity = entity2;
					}
				}

				entity.setVelocity((double) packet.getMotionX() / 8000.0D, (double) packet.getMotionY() / 8000.0D, (double) packet.getMotionZ() / 8000.0D);
			}
		}
	}

	@Override
	public void visit(DestroyEntitiesPacket packet) {
		PacketDispatcher.dispatch(packet, this, this.minecraft);
		for (int index = ClientPacketHandler.intConstants[1]; index < packet.getEntityIds().length; ++index) {
			this.world.removeEntityFromWorld(packet.getEntityIds()[index]);
		}
	}

	@Override
	public void visit(UpdateScorePacket packet) {
		PacketDispatcher.dispatch(packet, this, this.minecraft);
		NameMappings scoreboard = this.world.getScoreboard();
		// The objective is looked up before the action is checked. For CHANGE it may be null and
		// is passed on as it is.
		Property2 objective = scoreboard.getMethodByName(packet.getName());
		if (isSame(packet.getAction(), UpdateScorePacket.Action.CHANGE)) {
			Member score = scoreboard.getOrCreateVariable(packet.getPlayerName(), objective);
			score.setLevel(packet.getValue());
		} else if (isSame(packet.getAction(), UpdateScorePacket.Action.REMOVE)) {
			// A null or empty objective name removes the player's score with a null objective. A
			// named objective that does not exist is ignored.
			if (isNonZero(StringUtils.isNullOrEmpty(packet.getName()) ? 1 : 0)) {
				scoreboard.removeVariable(packet.getPlayerName(), null);
			} else if (isNotNull(objective)) {
				scoreboard.removeVariable(packet.getPlayerName(), objective);
			}
		}
	}

	@Override
	public void visit(StatusPacket packet) {
		PacketDispatcher.dispatch(packet, this, this.minecraft);
		this.minecraft.thePlayer.sendStatusUpdate();
	}

	@Override
	public void visit(PacketEntryList packet) {
		PacketDispatcher.dispatch(packet, this, this.minecraft);
		Entity entity = this.world.getEntityById(packet.getId());
		if (isNotNull(entity) && isNotNull(packet.getEntries())) {
			entity.getDataWatcher().applyEntries(packet.getEntries());
		}
	}

	@Override
	public void visit(PacketEntityProperties packet) {
		PacketDispatcher.dispatch(packet, this, this.minecraft);
		EntityPlayer player = this.minecraft.thePlayer;
		int state = packet.getType();
		final float value = packet.getValue();
		// Rounded to the nearest integer by floor(v + 0.5): 2.4 gives 2, 2.5 gives 3, and -0.6
		// gives -1. Only the game-mode state uses the rounded value.
		final int roundedValue = FastMath.floor(value + 0.5f);
		// A message is shown only for a state that indexes a non-null entry of
		// PacketEntityProperties.strings. It is shown before the state's own effect below.
		if (isNonNegative(state) && state < PacketEntityProperties.strings.length
				&& isNotNull(PacketEntityProperties.strings[state])) {
			player.sendMessage(new MessageTemplate(PacketEntityProperties.strings[state],
					new Object[ClientPacketHandler.intConstants[1]]));
		}
		// States 1 and 2 set the world-info flag and the rain strength together: 1 gives true and
		// 0.0, and 2 gives false and 1.0.
		if (ClientPacketHandler.isEqual(state, ClientPacketHandler.intConstants[17])) {
			this.world.getWorldInfo().setSneaking(ClientPacketHandler.intConstants[17] != 0);
			this.world.setRainStrength(0.0F);
		} else if (ClientPacketHandler.isEqual(state, ClientPacketHandler.intConstants[21])) {
			this.world.getWorldInfo().setSneaking(ClientPacketHandler.intConstants[1] != 0);
			this.world.setRainStrength(1.0F);
		} else if (ClientPacketHandler.isEqual(state, ClientPacketHandler.intConstants[25])) {
			this.minecraft.playerController.setGameMode(GameType.byId(roundedValue));
		} else if (ClientPacketHandler.isEqual(state, ClientPacketHandler.intConstants[26])) {
			this.minecraft.displayGuiScreen(new ScrollingTextScreen());
		} else if (ClientPacketHandler.isEqual(state, ClientPacketHandler.intConstants[29])) {
			final GameSettings settings = this.minecraft.gameSettings;
			// State 5 compares the float exactly. 0 opens a screen, while 101, 102 and 103 add a
			// chat line filled with four, one and one key names. Any other value, even 101.5, does
			// nothing.
			if (isZero(compareFloats(value, 0.0f))) {
				this.minecraft.displayGuiScreen(new LinksScreen());
			} else if (isZero(compareFloats(value, 101.0f))) {
				Object[] keyNames = new Object[ClientPacketHandler.intConstants[26]];
				keyNames[ClientPacketHandler.intConstants[1]] = GameSettings.getKeyName(settings.keyBindForward.getMetadata());
				keyNames[ClientPacketHandler.intConstants[17]] = GameSettings.getKeyName(settings.keyBindLeft.getMetadata());
				keyNames[ClientPacketHandler.intConstants[21]] = GameSettings.getKeyName(settings.keyBindBack.getMetadata());
				keyNames[ClientPacketHandler.intConstants[25]] = GameSettings.getKeyName(settings.keyBindRight.getMetadata());
				this.minecraft.ingameGui.getChatOverlay().addLine(new MessageTemplate(
						ClientPacketHandler.stringConstants[ClientPacketHandler.intConstants[40]], keyNames));
			} else if (isZero(compareFloats(value, 102.0f))) {
				Object[] keyNames = new Object[ClientPacketHandler.intConstants[17]];
				keyNames[ClientPacketHandler.intConstants[1]] = GameSettings.getKeyName(settings.keyBindJump.getMetadata());
				this.minecraft.ingameGui.getChatOverlay().addLine(new MessageTemplate(
						ClientPacketHandler.stringConstants[ClientPacketHandler.intConstants[41]], keyNames));
			} else if (isZero(compareFloats(value, 103.0f))) {
				Object[] keyNames = new Object[ClientPacketHandler.intConstants[17]];
				keyNames[ClientPacketHandler.intConstants[1]] = GameSettings.getKeyName(settings.keyBindInventory.getMetadata());
				this.minecraft.ingameGui.getChatOverlay().addLine(new MessageTemplate(
						ClientPacketHandler.stringConstants[ClientPacketHandler.intConstants[27]], keyNames));
			}
		} else if (ClientPacketHandler.isEqual(state, ClientPacketHandler.intConstants[30])) {
			// State 6 plays a sound at the player's eye height, with 0.18 and 0.45 as the two
			// float arguments.
			this.world.playSound(player.posX, player.posY + player.getEyeHeight(), player.posZ,
					ClientPacketHandler.stringConstants[ClientPacketHandler.intConstants[42]], 0.18f, 0.45f,
					ClientPacketHandler.intConstants[1] != 0);
		} else if (ClientPacketHandler.isEqual(state, ClientPacketHandler.intConstants[32])) {
			// States 7 and 8 pass the raw float, not the rounded one.
			this.world.setRainStrength(value);
		} else if (ClientPacketHandler.isEqual(state, ClientPacketHandler.intConstants[33])) {
			this.world.setThunderStrength(value);
		} else if (ClientPacketHandler.isEqual(state, ClientPacketHandler.intConstants[2])) {
			// State 10 spawns a BARRIER particle at the player's feet and plays a sound at the
			// same spot.
			this.world.spawnParticle(ParticleType.BARRIER, player.posX, player.posY, player.posZ, 0.0, 0.0, 0.0,
					new int[ClientPacketHandler.intConstants[1]]);
			this.world.playSound(player.posX, player.posY, player.posZ,
					ClientPacketHandler.stringConstants[ClientPacketHandler.intConstants[43]], 1.0f,
					1.0f, ClientPacketHandler.intConstants[1] != 0);
		}
	}

	@Override
	public void visit(AttachEntityPacket packet) {
		PacketDispatcher.dispatch(packet, this, this.minecraft);
		Entity entity = this.world.getEntityById(packet.getX());
		Entity vehicle = this.world.getEntityById(packet.getY());
		// Type 0 mounts the entity from getX onto the one from getY. Type 1 applies only to an
		// EntityLiving. Any other type does nothing.
		if (isZero(packet.getType())) {
			int showMountMessage = ClientPacketHandler.intConstants[1];
			// When the rider is the local player, entity is replaced by thePlayer even if the
			// world lookup missed it. A ux vehicle gets setInterpolate(false) here, and true when
			// anyone else rides it.
			if (ClientPacketHandler.isEqual(packet.getX(), this.minecraft.thePlayer.getEntityId())) {
				entity = this.minecraft.thePlayer;
				if (isNonZero((vehicle instanceof ux) ? 1 : 0)) {
					((ux) vehicle)
							.setInterpolate(ClientPacketHandler.intConstants[1] != 0);
				}
				// The hint shows only when the player was not riding before and the vehicle
				// exists, so dismounting or switching vehicles shows nothing.
				showMountMessage = (isNull(entity.ridingEntity) && isNotNull(vehicle))
						? ClientPacketHandler.intConstants[17]
						: ClientPacketHandler.intConstants[1];
			} else if (isNonZero((vehicle instanceof ux) ? 1 : 0)) {
				((ux) vehicle).setInterpolate(ClientPacketHandler.intConstants[17] != 0);
			}
			// An unknown rider that is not the local player is ignored after the ux flag has been
			// set.
			if (isNull(entity)) {
				return;
			}
			entity.mountEntity(vehicle);
			if (isNonZero(showMountMessage)) {
				final GameSettings settings = this.minecraft.gameSettings;
				Object[] keyNames = new Object[ClientPacketHandler.intConstants[17]];
				keyNames[ClientPacketHandler.intConstants[1]] = GameSettings.getKeyName(settings.keyBindSneak.getMetadata());
				this.minecraft.ingameGui.setOverlayMessage(
						Translations.translate(ClientPacketHandler.stringConstants[ClientPacketHandler.intConstants[30]],
								keyNames),
						ClientPacketHandler.intConstants[1] != 0);
			}
		} else if (ClientPacketHandler.isEqual(packet.getType(), ClientPacketHandler.intConstants[17])
				&& isNonZero((entity instanceof EntityLiving) ? 1 : 0)) {
			// A null holder clears the leash instead of setting one.
			if (isNotNull(vehicle)) {
				((EntityLiving) entity).setLeashHolder(vehicle, ClientPacketHandler.intConstants[1] != 0);
			} else {
				((EntityLiving) entity).clearLeash(ClientPacketHandler.intConstants[1] != 0,
						ClientPacketHandler.intConstants[1] != 0);
			}
		}
	}

	@Override
	public void visit(BlockStatePacket2 packet) {
		PacketDispatcher.dispatch(packet, this, this.minecraft);
		// A new player controller and a new world are built for every such packet. The game type,
		// dimension and difficulty come from the packet.
		this.minecraft.playerController = new PlayerController(this.minecraft, this);
		this.world = new ServerWorld(this,
				new GameModeHolder(0L, packet.getFacing(), ClientPacketHandler.intConstants[1] != 0,
						packet.isFlagBit(), packet.getKind()),
				packet.getDistance(), packet.getCategory(), this.minecraft.profiler);
		// The difficulty receives the same value that was given to the new world.
		this.minecraft.gameSettings.difficulty = packet.getCategory();
		// The player's dimension, entity id, debug flag and game mode are written only after
		// loadWorld.
		this.minecraft.loadWorld(this.world);
		this.minecraft.thePlayer.dimension = packet.getDistance();
		this.minecraft.displayGuiScreen(new CounterWidget(this));
		this.minecraft.thePlayer.setEntityId(packet.getId());
		this.selectedSlot = packet.getData();
		this.minecraft.thePlayer.setReducedDebug(packet.isActive());
		this.minecraft.playerController.setGameMode(packet.getFacing());
		this.minecraft.gameSettings.updateSettings();
		// The last step sends the client brand in a custom payload on the channel named by
		// stringConstants[0].
		this.connection.sendPacket(new CustomPayloadPacket(ClientPacketHandler.stringConstants[ClientPacketHandler.intConstants[1]],
				new PacketBuffer(Unpooled.buffer()).writeString(ClientBrandRetriever.getClientModName())));
	}

	@Override
	public void visit(PacketChunkBulk packet) {
		PacketDispatcher.dispatch(packet, this, this.minecraft);
		// Each chunk is loaded, its block range invalidated, filled from its section data and mask
		// as a full chunk, and marked for re-render. Shifting by 4 turns chunk 3 into blocks 48 to
		// 63 on that axis, with y from 0 to 256.
		for (int index = ClientPacketHandler.intConstants[1]; index < packet.getChunkCount(); ++index) {
			final int chunkX = packet.getChunkX(index);
			final int chunkZ = packet.getChunkZ(index);
			this.world.handleChunkLoad(chunkX, chunkZ, ClientPacketHandler.intConstants[17] != 0);
			this.world.invalidateRegion(chunkX << ClientPacketHandler.intConstants[26], ClientPacketHandler.intConstants[1],
					chunkZ << ClientPacketHandler.intConstants[26],
					(chunkX << ClientPacketHandler.intConstants[26]) + ClientPacketHandler.intConstants[27],
					ClientPacketHandler.intConstants[28],
					(chunkZ << ClientPacketHandler.intConstants[26]) + ClientPacketHandler.intConstants[27]);
			Chunk chunk = this.world.getChunk(chunkX, chunkZ);
			chunk.fillChunk(packet.getSectionData(index), packet.getSectionMask(index),
					ClientPacketHandler.intConstants[17] != 0);
			this.world.markBlockRangeForRenderUpdate(chunkX << ClientPacketHandler.intConstants[26],
					ClientPacketHandler.intConstants[1],
					chunkZ << ClientPacketHandler.intConstants[26],
					(chunkX << ClientPacketHandler.intConstants[26]) + ClientPacketHandler.intConstants[27],
					ClientPacketHandler.intConstants[28],
					(chunkZ << ClientPacketHandler.intConstants[26]) + ClientPacketHandler.intConstants[27]);
			// Skylight is generated unless the world's provider is a BlowfishLabels.
			if (isZero((this.world.provider instanceof BlowfishLabels) ? 1 : 0)) {
				chunk.generateSkylightMap();
			}
		}
	}

	private static boolean isSame(final Object first, final Object second) {
		return first == second;
	}

	private static boolean isLess(final int first, final int second) {
		return first < second;
	}

	public ClientPacketHandler(final Minecraft minecraft, final GuiScreen netManager,
			final PacketConnection connection, final GameProfile profile) {
		// The random is unseeded. world is left null here and set by the first
		// visit(BlockStatePacket2).
		this.random = new Random();
		this.minecraft = minecraft;
		this.netManager = netManager;
		this.connection = connection;
		this.profile = profile;
	}

   @Override
   public void visit(PositionedIndexPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      if (isNonZero(this.minecraft.world.isBlockLoaded(packet.getPos()) ? 1 : 0)) {
         BlockEntity blockEntity = this.minecraft.world.getTileEntity(packet.getPos());
         int packetId = packet.getIndex();
         // Indices 1 to 6 each require a specific block entity type. A mismatch, an unknown index
         // or a block that is not loaded leaves the data unread.
         if (isEqual(packetId, intConstants[17]) && !isZero(blockEntity instanceof TileEntityMobSpawner ? 1 : 0)
               || isEqual(packetId, intConstants[21]) && !isZero(blockEntity instanceof CommandBlockEntity ? 1 : 0)
               || isEqual(packetId, intConstants[25]) && !isZero(blockEntity instanceof InventoryTile ? 1 : 0)
               || isEqual(packetId, intConstants[26]) && !isZero(blockEntity instanceof TileEntitySkull ? 1 : 0)
               || isEqual(packetId, intConstants[29]) && !isZero(blockEntity instanceof RotatingMaterialTile ? 1 : 0)
               || isEqual(packetId, intConstants[30]) && isNonZero(blockEntity instanceof ItemUtil ? 1 : 0)
               ) {
            blockEntity.readFromNBT(packet.getData());
         }
      }
   }

   @Override
   public void visit(ItemListPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      EntityPlayer player = this.minecraft.thePlayer;
      // Window 0 is the player's own inventory. A different id is used only when it matches the
      // open window, and otherwise the items are dropped.
      if (isZero(packet.getWindowId())) {
         player.inventoryContainer.setAllStacks(packet.getItems());
      } else if (isEqual(packet.getWindowId(), player.openContainer.windowId)) {
         player.openContainer.setAllStacks(packet.getItems());
      }
   }

   @Override
   public void visit(PacketEffect packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      this.minecraft.thePlayer.setExperience(packet.getStrength(), packet.getCount(), packet.getDuration());
   }

   @Override
   public void visit(BlockStatePacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      this.world.setBlockState(packet.getPos(), packet.getState());
   }

   @Override
   public void visit(PluginMessagePacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      // The channels are matched against stringConstants 24, 26 and 27 in that order. An unmatched
      // channel is ignored.
      if (isNonZero(stringConstants[intConstants[49]].equals(packet.getChannel()) ? 1 : 0)) {
         PacketBuffer buffer = packet.getBuffer();

         try {
            int windowId = buffer.readInt();
            GuiScreen screen = this.minecraft.currentScreen;
            // The pane is replaced only when the current screen is an ItemScrollWidget for the
            // same window id. Otherwise the rest of the buffer is not read.
            if (isNotNull(screen) && isNonZero(screen instanceof ItemScrollWidget ? 1 : 0) && isEqual(windowId, this.minecraft.thePlayer.openContainer.windowId)) {
               ComponentHost destination = ((ItemScrollWidget)screen).getComponentHost();
               MatchFinder matchFinder = MatchFinder.read(buffer);
               destination.setPane(matchFinder);
            }
         } catch (IOException e) {
            LOGGER.error(stringConstants[intConstants[50]], e);
         } finally {
            // Within this branch, the buffer is released in every outcome, including a read
            // failure that is logged. The other two channels do not release it here.
            buffer.release();
         }
      } else if (isNonZero(stringConstants[intConstants[51]].equals(packet.getChannel()) ? 1 : 0)) {
         // Reads at most 32767 characters (intConstants[52]).
         this.minecraft.thePlayer.setCustomName(packet.getBuffer().readString(intConstants[52]));
      } else if (isNonZero(stringConstants[intConstants[53]].equals(packet.getChannel()) ? 1 : 0)) {
         ItemStack2 heldItem = this.minecraft.thePlayer.getHeldItem();
         // The held item must be non-null and be the very same object as
         // Items.writableBook.
         if (isNotNull(heldItem) && isSame(heldItem.getItem(), Items.writableBook)) {
            this.minecraft.displayGuiScreen(new ChatInputScreen(this.minecraft.thePlayer, heldItem, intConstants[1] != 0));
         }
      }
   }

   @Override
   public void visit(EntityLookPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      Entity entity = this.world.getEntityById(packet.getEntityId());
      // A missing entity also fails instanceof, so unknown ids are ignored along with non-living
      // ones.
      if (isZero(entity instanceof EntityLivingBase ? 1 : 0)) {
         return;
      }
      EffectInstance acceleration = new EffectInstance(packet.getYaw(), packet.getData(), packet.getPitch(), intConstants[1] != 0, packet.isOnGround());
      acceleration.setDataFlag(packet.isDataSet());
      ((EntityLivingBase)entity).addPotionEffect(acceleration);
   }

   @Override
   public void visit(PacketVec3Scaled packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      Entity entity = this.world.getEntityById(packet.getId());
      if (isNull(entity)) {
         return;
      }
      // Velocities are scaled by 1/8000, taken from getX, getZ and getW in that order.
      entity.setVelocity(packet.getX() / 8000.0, packet.getZ() / 8000.0, packet.getW() / 8000.0);
   }

   private static boolean isNegative(int value) {
      return value < 0;
   }

   private static boolean isPositive(int value) {
      return value > 0;
   }

   @Override
   public void visit(StringArrayPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      String[] content = packet.getStrings();
      if (isNonZero(this.minecraft.currentScreen instanceof ChatScreen ? 1 : 0)) {
         ChatScreen chatScreen = (ChatScreen)this.minecraft.currentScreen;
         chatScreen.showCompletions(content);
      }
   }

   @Override
   public void visit(SpawnGlobalEntityPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      double posX = packet.getX() / 32.0;
      double posY = packet.getY() / 32.0;
      double posZ = packet.getZ() / 32.0;
      Entity entity = null;
      // Only type 1 builds an entity, and it is added as a weather effect rather than through
      // addEntityToWorld. Any other type is ignored.
      if (isEqual(packet.getType(), intConstants[17])) {
         entity = new EffectSource(this.world, posX, posY, posZ);
      }
      if (isNotNull(entity)) {
         entity.serverPosX = packet.getX();
         entity.serverPosY = packet.getY();
         entity.serverPosZ = packet.getZ();
         entity.rotationYaw = 0.0F;
         entity.rotationPitch = 0.0F;
         entity.setEntityId(packet.getEntityId());
         this.world.addWeatherEffect(entity);
      }
   }

   @Override
   public void visit(LevelValuePacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      Container container = null;
      EntityPlayer player = this.minecraft.thePlayer;
      if (isZero(packet.getLevel())) {
         container = player.inventoryContainer;
      } else if (isEqual(packet.getLevel(), player.openContainer.windowId)) {
         container = player.openContainer;
      }
      // When the packet is not enabled and names the player inventory (0) or the open window, the
      // client answers with a FlagPacket for the same level and value, marked true.
      if (isNotNull(container) && isZero(packet.isEnabled() ? 1 : 0)) {
         this.sendPacket(new FlagPacket(packet.getLevel(), packet.getValue(), intConstants[17] != 0));
      }
   }

   @Override
   public void visit(SpawnPlayerPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      double posX = packet.getX() / 32.0;
      double posY = packet.getY() / 32.0;
      double posZ = packet.getZ() / 32.0;
      float rotYaw = packet.getYaw() * intConstants[24] / 256.0F;
      float rotPitch = packet.getPitch() * intConstants[24] / 256.0F;
      // The UUID must already be in playersByUuid, because getProfile is called directly on the
      // lookup.
      FakePlayer fake = new FakePlayer(this.minecraft.world, getTrackedEntity(packet.getUuid()).getProfile());
      fake.prevPosX = fake.lastTickPosX = fake.serverPosX = packet.getX();
      fake.prevPosY = fake.lastTickPosY = fake.serverPosY = packet.getY();
      fake.prevPosZ = fake.lastTickPosZ = fake.serverPosZ = packet.getZ();
      int typeId = packet.getCurrentItem();
      // Item id 0 empties the held slot. Any other id places one item with damage 0 in the current
      // slot.
      if (isZero(typeId)) {
         fake.inventory.mainInventory[fake.inventory.currentItem] = null;
      } else {
         fake.inventory.mainInventory[fake.inventory.currentItem] = new ItemStack2(Item.getById(typeId), intConstants[17], intConstants[1]);
      }
      fake.setPositionAndRotation(posX, posY, posZ, rotYaw, rotPitch);
      this.world.addEntityToWorld(packet.getEntityId(), fake);
      List<TypedEntryStore.Entry> trackedEntries = packet.getDataEntries();
      if (isNotNull(trackedEntries)) {
         fake.getDataWatcher().applyEntries(trackedEntries);
      }
   }

   @Override
   public void visit(ChunkDataPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      ChunkDataPacket.BlockEntry[] entries = packet.getBlocks();
      // Blocks are set one at a time in array order, so a position listed twice ends with the
      // later state.
      for (int i = intConstants[1], length = entries.length; isLess(i, length); i++) {
         ChunkDataPacket.BlockEntry entry = entries[i];
         this.world.setBlockState(entry.getPos(), entry.getState());
      }
   }

   @Override
   public void visit(PayloadPacket packet) {
      // No dispatcher call here. The connection is closed with the packet's payload.
      this.connection.disconnect(packet.getPayload());
   }

   @Override
   public void visit(EntityStatusPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      // The flag chooses a global event over one played only at the position.
      if (isNonZero(packet.isFlag() ? 1 : 0)) {
         this.minecraft.world.playGlobalEvent(packet.getEntityId(), packet.getPosition(), packet.getCount());
      } else {
         this.minecraft.world.playEvent(packet.getEntityId(), packet.getPosition(), packet.getCount());
      }
   }

    @Override
    public void visit(PositionPacket packet) {
        PacketDispatcher.dispatch(packet, this, this.minecraft);
        EntityPlayer player = this.minecraft.thePlayer;
        // The update is ignored unless a container is open and its window id matches the packet
        // type.
        if (isNotNull(player.openContainer) && isEqual(player.openContainer.windowId, packet.getType())) {
            player.openContainer.onDataChanged(packet.getOffsetX(), packet.getOffsetY());
        }
    }

    // Base64-decodes the text, then XORs it with the repeating key.
    private static String decodeString(String encoded, String key) {
        // The Base64 text is decoded as UTF-8 first. The XOR then runs per char, with key char i
        // modulo the key length applied to char i, so with a 3-char key the fourth char uses the
        // key's second char.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int i = intConstants[1];

        while (isLess(i, length)) {
            char c = cs[i];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if (" ".length() << (" ".length() << " ".length()) <= 0) {
                return null;
            }
        }

        return String.valueOf(result);
    }

    @Override
    public void visit(ResourcePackPacket packet) {
        // No dispatcher call here. Every path answers with one or more ExperiencePacket statuses
        // for the packet's hash.
        String url = packet.getUrl();
        String hash = packet.getHash();
        // A URL with the prefix in stringConstants[21] names a local file inside the data
        // directory's subdirectory from stringConstants[23]. The file name is what follows the
        // first stringConstants[22].length() characters.
        if (isNonZero(url.startsWith(stringConstants[intConstants[31]]) ? 1 : 0)) {
            String name = url.substring(stringConstants[intConstants[47]].length());
            File resourcePacksDir = new File(this.minecraft.mcDataDir, stringConstants[intConstants[48]]);
            File file = new File(resourcePacksDir, name);
            // The file must exist as a regular file and resolve inside that directory. A name such
            // as ../x that leaves it is answered with FAILED and never loaded.
            if (isNonZero(file.isFile() && isWithin(resourcePacksDir, file) ? 1 : 0)) {
                // ACCEPTED is sent before the load starts. LOADED or FAILED follows later from the
                // future's callback.
                this.connection.sendPacket(new ExperiencePacket(hash, ExperiencePacket.Status.ACCEPTED));
                Futures.addCallback(this.minecraft.getAssetCache().loadFromFile(file), new FutureCallback<Object>() {
                    @Override
                    public void onFailure(Throwable t) {
                        ClientPacketHandler.this.connection.sendPacket(new ExperiencePacket(hash, ExperiencePacket.Status.FAILED));
                    }

                    @Override
                    public void onSuccess(Object result) {
                        ClientPacketHandler.this.connection.sendPacket(new ExperiencePacket(hash, ExperiencePacket.Status.LOADED));
                    }
                });
                "".length();
                if (" ".length() << " ".length() <= 0) {
                    return;
                }
            } else {
                this.connection.sendPacket(new ExperiencePacket(hash, ExperiencePacket.Status.FAILED));
            }
            return;
        }

        // When the server data is set to ENABLED, the pack is fetched at once. When it is set to
        // any mode other than PROMPT, the pack is declined. With no server data, or PROMPT, a
        // dialog is scheduled.
        if (isNotNull(this.minecraft.getCurrentServerData()) && isSame(this.minecraft.getCurrentServerData().getResourceMode(), ServerData.Mode.ENABLED)) {
            this.connection.sendPacket(new ExperiencePacket(hash, ExperiencePacket.Status.ACCEPTED));
            Futures.addCallback(this.minecraft.getAssetCache().fetchAsset(url, hash), new FutureCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    ClientPacketHandler.this.connection.sendPacket(new ExperiencePacket(hash, ExperiencePacket.Status.LOADED));
                }

                @Override
                public void onFailure(Throwable t) {
                    ClientPacketHandler.this.connection.sendPacket(new ExperiencePacket(hash, ExperiencePacket.Status.FAILED));
                }
            });
            "".length();
            if (null != null) {
                return;
            }
        } else if (isNotNull(this.minecraft.getCurrentServerData()) && !isSame(this.minecraft.getCurrentServerData().getResourceMode(), ServerData.Mode.PROMPT)) {
            this.connection.sendPacket(new ExperiencePacket(hash, ExperiencePacket.Status.DECLINED));
        } else {
            // The dialog is shown from a scheduled task, and its answer is handled in
            // confirmClicked.
            this.minecraft.scheduleTask(new Runnable() {
                // Static tables for this task, filled by its own static block: two dialog texts
                // decoded from file-name parts, plus four small indices.
                private static String[] dialogStrings;
                private static String[] dialogFileNameParts;
                private static int[] dialogConstants;

                @Override
                public void run() {
                    ClientPacketHandler.this.minecraft.displayGuiScreen(new Dialog(new ButtonHandler() {
                        private static boolean isTrue(int i) {
                            return i != 0;
                        }

                        @Override
                        public void confirmClicked(boolean confirmed, int buttonId) {
                            // The minecraft field is refreshed from Minecraft.getMinecraft()
                            // before the answer is handled.
                            ClientPacketHandler.this.minecraft = Minecraft.getMinecraft();
                            "".length();
                            // Confirming stores ENABLED and fetches the pack, with the same
                            // ACCEPTED, LOADED and FAILED replies as above. Refusing stores
                            // DISABLED and sends DECLINED.
                            if (isTrue(confirmed ? 1 : 0)) {
                                if (isNotNull(ClientPacketHandler.this.minecraft.getCurrentServerData())) {
                                    ClientPacketHandler.this.minecraft.getCurrentServerData().setResourceMode(ServerData.Mode.ENABLED);
                                }

                                ClientPacketHandler.this.connection.sendPacket(new ExperiencePacket(hash,
                                        ExperiencePacket.Status.ACCEPTED));
                                Futures.addCallback(
                                        ClientPacketHandler.this.minecraft.getAssetCache().fetchAsset(url, hash),
                                        new FutureCallback<Object>() {
                                            @Override
                                            public void onSuccess(Object result) {
                                                ClientPacketHandler.this.connection.sendPacket(new ExperiencePacket(
                                                        hash, ExperiencePacket.Status.LOADED));
                                            }

                                            @Override
                                            public void onFailure(Throwable t) {
                                                ClientPacketHandler.this.connection.sendPacket(new ExperiencePacket(
                                                        hash, ExperiencePacket.Status.FAILED));
                                            }
                                        });
                                "".length();
                                if (null != null) {
                                    return;
                                }
                            } else {
                                if (isNotNull(ClientPacketHandler.this.minecraft.getCurrentServerData())) {
                                    ClientPacketHandler.this.minecraft.getCurrentServerData().setResourceMode(ServerData.Mode.DISABLED);
                                }

                                ClientPacketHandler.this.connection.sendPacket(new ExperiencePacket(hash,
                                        ExperiencePacket.Status.DECLINED));
                            }

                            // In both cases, the server data is passed to ItemList.replace, and
                            // the dialog is closed by showing a null screen.
                            ItemList.replace(ClientPacketHandler.this.minecraft.getCurrentServerData());
                            ClientPacketHandler.this.minecraft.displayGuiScreen((GuiScreen) null);
                        }

                        private static boolean isNotNull(Object o) {
                            return o != null;
                        }
                    }, Translations.translate(dialogStrings[dialogConstants[0]], new Object[dialogConstants[0]]),
                            Translations.translate(dialogStrings[dialogConstants[1]], new Object[dialogConstants[0]]),
                            dialogConstants[0]));
                }

                static {
                    // Order matters: the part loader and the decoder both index dialogConstants,
                    // so it is filled first.
                    initConstants();
                    loadFileNameParts();
                    initStrings();
                }

                private static void initStrings() {
                    // Two stringConstants, each decoded from a pair of parts: encoded text first, then its
                    // key.
                    dialogStrings = new String[dialogConstants[2]];
                    dialogStrings[dialogConstants[0]] = decode(
                            dialogFileNameParts[dialogConstants[0]],
                            dialogFileNameParts[dialogConstants[1]]);
                    dialogStrings[dialogConstants[1]] = decode(
                            dialogFileNameParts[dialogConstants[2]],
                            dialogFileNameParts[dialogConstants[3]]);
                    // The parts are dropped once both texts are decoded.
                    dialogFileNameParts = null;
                }

                private static void initConstants() {
                    dialogConstants = new int[4];
                    dialogConstants[0] = (20 + 178 - 27 + 8 ^ (0x77 ^ 0x32) << " ".length())
                            & (115 + 35 - 75 + 70 ^ (0x80 ^ 0x95) << "   ".length() ^ -" ".length());
                    dialogConstants[1] = " ".length();
                    dialogConstants[2] = " ".length() << " ".length();
                    dialogConstants[3] = "   ".length();
                }

                // Reads the encoded string parts embedded in the source file name.
                private static void loadFileNameParts() {
                    String fileName = new Exception().getStackTrace()[dialogConstants[0]].getFileName();
                    dialogFileNameParts = fileName.substring(fileName.indexOf("\u00e4") + dialogConstants[1],
                            fileName.lastIndexOf("\u00fc")).split("\u00f6");
                }

                private static boolean isLess(int i, int i1) {
                    return i < i1;
                }

                // Base64-decodes the text, then XORs it with the repeating key.
                private static String decode(String encoded, String key) {
                    encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                            StandardCharsets.UTF_8);
                    StringBuilder result = new StringBuilder();
                    char[] keyChars = key.toCharArray();
                    int keyIndex = dialogConstants[0];
                    char[] cs = encoded.toCharArray();
                    int length = cs.length;
                    int i = dialogConstants[0];

                    while (isLess(i, length)) {
                        char c = cs[i];
                        result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
                        "".length();
                        keyIndex++;
                        i++;
                        "".length();
                        if (" ".length() == " ".length() << " ".length()) {
                            return null;
                        }
                    }

                    return String.valueOf(result);
                }
            });
            "".length();
            "".length();
            if (" ".length() << " ".length() <= 0) {
                return;
            }
        }
    }

    @Override
    public void visit(SpawnPaintingPacket packet) {
        PacketDispatcher.dispatch(packet, this, this.minecraft);
        // The painting is built from position, facing and title, and registered under the packet's
        // id.
        PaintingEntity painting = new PaintingEntity(this.world, packet.getPosition(), packet.getFacing(), packet.getTitle());
        this.world.addEntityToWorld(packet.getEntityId(), painting);
    }

    @Override
    public void visit(S34PacketMaps packet) {
        PacketDispatcher.dispatch(packet, this, this.minecraft);
        // The data for the index is fetched or created, the packet's contents are applied to it,
        // and then the map texture is rebuilt from it.
        BakedModel model = SnowLayerBlock.getOrCreateDataForKey(packet.getIndex(), this.minecraft.world);
        packet.applyTo(model);
        this.minecraft.entityRenderer.getMapItemRenderer().updateMapTexture(model);
    }

    @Override
    public void visit(PacketSetCompression packet) {
        // The compression threshold is handed to the connection (no visit overload takes an IntPacket).
        this.connection.setCompression(packet.getThreshold());
    }

    // Reads the encoded string parts embedded in the source file name.
    private static void loadFileNameParts() {
        String fileName = new Exception().getStackTrace()[intConstants[1]].getFileName();
        fileNameParts = fileName.substring(fileName.indexOf("\u00e4") + intConstants[17],
                fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    @Override
    public void visit(WorldBorderPacket packet) {
        PacketDispatcher.dispatch(packet, this, this.minecraft);
        packet.apply(this.world.getWorldBorder());
    }

    @Override
    public void visit(PacketExplosion packet) {
        PacketDispatcher.dispatch(packet, this, this.minecraft);
        // The explosion is applied with true first. Then the packet's knockback is added to the
        // player's current motion, not substituted for it.
        Explosion explosion = new Explosion(this.minecraft.world, null, packet.getCenterX(), packet.getCenterY(), packet.getCenterZ(), packet.getRadius(), packet.getAffectedBlocks());
        explosion.applyExplosion(intConstants[17] != 0);
        this.minecraft.thePlayer.motionX += (double) packet.getPlayerKnockbackX();
        this.minecraft.thePlayer.motionY += (double) packet.getPlayerKnockbackY();
        this.minecraft.thePlayer.motionZ += (double) packet.getPlayerKnockbackZ();
    }

    @Override
    public void visit(ResourceListPacket packet) {
        PacketDispatcher.dispatch(packet, this, this.minecraft);
        NameMappings mappings = this.world.getScoreboard();
        FieldMapping mapping;
        // Flag value 0 creates the field. Any other value looks it up by name, and values 1 to 4
        // then expect it to exist.
        if (isZero(packet.getFlags())) {
            mapping = mappings.addField(packet.getName());
            "".length();
            if ("   ".length() < 0) {
                return;
            }
        } else {
            mapping = mappings.getFieldByName(packet.getName());
        }

        // Flag values 0 and 2 copy the display name, prefix, suffix, formatting and level. The
        // tier is set only when its label resolves.
        if (!isNonZero(packet.getFlags()) || isEqual(packet.getFlags(), intConstants[21])) {
            mapping.setDisplayName(packet.getX());
            mapping.setPrefix(packet.getY());
            mapping.setSuffix(packet.getZ());
            mapping.setFormatting(ChatFormatting2.byIndex(packet.getPriority()));
            mapping.setLevel(packet.getLevel());
            TierLevel tier = TierLevel.byName(packet.getLabel());
            if (isNotNull(tier)) {
                mapping.setPrimaryTier(tier);
            }
        }

        // Flag values 0 and 3 register each listed value as an alias of the field's name.
        if (!isNonZero(packet.getFlags()) || isEqual(packet.getFlags(), intConstants[25])) {
            Iterator names = packet.getValues().iterator();

            while (isNonZero(names.hasNext() ? 1 : 0)) {
                String alias = (String) names.next();
                mappings.addFieldAlias(alias, packet.getName());
                "".length();
                "".length();
                if (-"   ".length() > 0) {
                    return;
                }
            }
        }

        // Flag value 4 unregisters each listed value from the field.
        if (isEqual(packet.getFlags(), intConstants[26])) {
            Iterator aliases = packet.getValues().iterator();

            while (isNonZero(aliases.hasNext() ? 1 : 0)) {
                String alias = (String) aliases.next();
                mappings.unregisterField(alias, mapping);
                "".length();
                if (-("   ".length() << "   ".length() ^ (0x99 ^ 0x9E) << (" ".length() << " ".length())) > 0) {
                    return;
                }
            }
        }

        // Flag value 1 removes the whole field and ignores the listed values.
        if (isEqual(packet.getFlags(), intConstants[17])) {
            mappings.removeField(mapping);
        }
    }

    private static boolean isGreaterOrEqual(int i, int i1) {
        return i >= i1;
    }

    private static boolean isWithin(File base, File file) {
        try {
            // The separator is appended so that a sibling such as packs2 does not pass as inside
            // packs. Canonical paths resolve .. and links first, and a failure to resolve either
            // path counts as outside.
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

   private static void initStringConstants() {
      stringConstants = new String[intConstants[58]];
      // Each call decodes one stringConstants slot from a pair of encryptedStrings entries, text
      // first and then key, using DES, Blowfish or the XOR decoder. A DES or Blowfish failure
      // leaves that slot null.
      stringConstants[intConstants[1]] = decryptDes(encryptedStrings[intConstants[1]], encryptedStrings[intConstants[17]]);
      stringConstants[intConstants[17]] = decodeString(encryptedStrings[intConstants[21]], encryptedStrings[intConstants[25]]);
      stringConstants[intConstants[21]] = decryptBlowfish(encryptedStrings[intConstants[26]], encryptedStrings[intConstants[29]]);
      stringConstants[intConstants[25]] = decodeString(encryptedStrings[intConstants[30]], encryptedStrings[intConstants[32]]);
      stringConstants[intConstants[26]] = decryptBlowfish(encryptedStrings[intConstants[33]], encryptedStrings[intConstants[34]]);
      stringConstants[intConstants[29]] = decryptBlowfish(encryptedStrings[intConstants[2]], encryptedStrings[intConstants[38]]);
      stringConstants[intConstants[30]] = decryptBlowfish(encryptedStrings[intConstants[39]], encryptedStrings[intConstants[40]]);
      stringConstants[intConstants[32]] = decryptDes(encryptedStrings[intConstants[41]], encryptedStrings[intConstants[27]]);
      stringConstants[intConstants[33]] = decryptBlowfish(encryptedStrings[intConstants[42]], encryptedStrings[intConstants[43]]);
      stringConstants[intConstants[34]] = decryptBlowfish(encryptedStrings[intConstants[45]], encryptedStrings[intConstants[46]]);
      stringConstants[intConstants[2]] = decodeString(encryptedStrings[intConstants[0]], encryptedStrings[intConstants[31]]);
      stringConstants[intConstants[38]] = decryptBlowfish(encryptedStrings[intConstants[47]], encryptedStrings[intConstants[48]]);
      stringConstants[intConstants[39]] = decodeString(encryptedStrings[intConstants[49]], encryptedStrings[intConstants[50]]);
      stringConstants[intConstants[40]] = decryptDes(encryptedStrings[intConstants[51]], encryptedStrings[intConstants[53]]);
      stringConstants[intConstants[41]] = decryptDes(encryptedStrings[intConstants[54]], encryptedStrings[intConstants[55]]);
      stringConstants[intConstants[27]] = decryptBlowfish(encryptedStrings[intConstants[56]], "");
      stringConstants[intConstants[42]] = decodeString("", "");
      stringConstants[intConstants[43]] = decodeString("", "");
      stringConstants[intConstants[45]] = decryptDes("", "");
      stringConstants[intConstants[46]] = decryptDes("", "");
      stringConstants[intConstants[0]] = decryptDes("", "");
      stringConstants[intConstants[31]] = decryptDes("", "");
      stringConstants[intConstants[47]] = decodeString("", "");
      stringConstants[intConstants[48]] = decryptBlowfish("", "");
      stringConstants[intConstants[49]] = decryptBlowfish("", "");
      stringConstants[intConstants[50]] = decryptDes("", "");
      stringConstants[intConstants[51]] = decryptDes("", "");
      stringConstants[intConstants[53]] = decryptDes("", "");
      stringConstants[intConstants[54]] = decodeString("", "");
      stringConstants[intConstants[55]] = decodeString("", "");
      stringConstants[intConstants[56]] = decryptBlowfish("", "");
      stringConstants[intConstants[57]] = decodeString("", "");
      // Cleared once every slot is filled. Nothing reads encryptedStrings after this point.
      encryptedStrings = null;
   }

   @Override
   public void visit(PacketNamedIndex packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      NameMappings mappings = this.world.getScoreboard();
      // An empty name clears the slot at the index. Otherwise the slot gets the named entry, which
      // may be null if no such name exists.
      if(isZero(packet.getName().length())) {
         mappings.setMethodAt(packet.getIndex(), null);
      } else {
         Property2 property = mappings.getMethodByName(packet.getName());
         mappings.setMethodAt(packet.getIndex(), property);
      }

   }

   @Override
   public void visit(BlockEntry entry) {
      PacketDispatcher.dispatch(entry, this, this.minecraft);
      Entity entity = entry.lookup(this.world);
      if(isNull(entity)) {
         return;
      }

      // Deltas are added to the fixed-point positions: serverPosX 96 plus a delta of 16 gives 112,
      // which is 3.5 blocks.
      entity.serverPosX += entry.getKind();
      entity.serverPosY += entry.getSubtype();
      entity.serverPosZ += entry.getVariant();
      // positions are kept as fixed-point values in 1/32 units
      double x = entity.serverPosX / 32.0;
      double y = entity.serverPosY / 32.0;
      double z = entity.serverPosZ / 32.0;
      // Rotation is replaced only when isHidden is true. Otherwise the entity keeps its current
      // yaw and pitch.
      float rotationYaw = isNonZero(entry.isHidden() ? 1 : 0) ? entry.getLevel() * intConstants[24] / 256.0F : entity.rotationYaw;
      float rotationPitch = isNonZero(entry.isHidden() ? 1 : 0) ? entry.getDepth() * intConstants[24] / 256.0F : entity.rotationPitch;
      // The move always passes 3 and false here, unlike the absolute update above, which passes
      // true.
      entity.setPositionAndRotationDirect(x, y, z, rotationYaw, rotationPitch, intConstants[25], intConstants[1] != 0);
      entity.onGround = entry.isEnabled();
   }

   @Override
   public void visit(PacketAttachEntity message) {
      PacketDispatcher.dispatch(message, this, this.minecraft);
      Entity entity = this.world.getEntityById(message.getEntityId());
      if(isNonZero(entity instanceof EntityLivingBase ? 1 : 0)) {
         ((EntityLivingBase)entity).setVehicleId(message.getVehicleId());
      }

   }

   private static boolean isNotNull(Object o) {
      return o != null;
   }

   @Override
   public void visit(PacketInt packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      // The packet builds the entity itself. A null result adds nothing.
      Entity entity = packet.create(this.world);
      if(isNotNull(entity)) {
         this.world.spawnEntity(entity);
      }

   }

   @Override
   public void visit(RespawnPacket message) {
      PacketDispatcher.dispatch(message, this, this.minecraft);
      // A new world is built only when the dimension changes. The old scoreboard is carried over
      // through setItemCatalog, and the isInvulnerable flag is read from the old world info before
      // that world is replaced.
      if(!isEqual(message.getDimension(), this.minecraft.thePlayer.dimension)) {
         // Resetting movementSent makes the next position-and-look packet sync the previous
         // position and close the screen shown below.
         this.movementSent = intConstants[1] != 0;
         NameMappings mappings = this.world.getScoreboard();
         this.world = new ServerWorld(this, new GameModeHolder(0L, message.getGameType(), intConstants[1] != 0, this.world.getWorldInfo().isInvulnerable(), message.getWorldType()), message.getDimension(), message.getDifficulty(), this.minecraft.profiler);
         this.world.setItemCatalog(mappings);
         this.minecraft.loadWorld(this.world);
         this.minecraft.thePlayer.dimension = message.getDimension();
         this.minecraft.displayGuiScreen(new CounterWidget(this));
      }

      // changeDimension and setGameMode run for every respawn, whether or not the dimension
      // changed.
      this.minecraft.changeDimension(message.getDimension());
      this.minecraft.playerController.setGameMode(message.getGameType());
   }

   @Override
   public void visit(GroupListPacket message) {
      PacketDispatcher.dispatch(message, this, this.minecraft);
      Entity entity = this.world.getEntityById(message.getVersion());
      if(isNull(entity)) {
         return;
      }

      // A non-living entity is treated as an error, and the IllegalStateException names the entity
      // between two stringConstants.
      if(isZero(entity instanceof EntityLivingBase ? 1 : 0)) {
         throw new IllegalStateException(new StringBuilder().append(stringConstants[intConstants[56]]).append(entity).append(stringConstants[intConstants[57]]).toString());
      }

      AttributeMap attributeMap = ((EntityLivingBase)entity).getAttributeMap();
      Iterator groupIterator = message.getGroups().iterator();

      while(isNonZero(groupIterator.hasNext() ? 1 : 0)) {
         GroupListPacket.GroupEntry group = (GroupListPacket.GroupEntry)groupIterator.next();
         AttributeInstance instance = attributeMap.getInstance(group.getName());
         // Attribute names the map does not know are registered on the fly, so a packet can add
         // attributes the entity did not have before.
         if(isNull(instance)) {
            instance = attributeMap.registerAttribute(new ClampedParameter(null, group.getName(), 0.0D, 2.2250738585072014E-308D, Double.MAX_VALUE));
         }

         // The scale is set and the old entries are cleared before the packet's items are added,
         // so the instance holds only what this packet lists.
         instance.setScale(group.getWeight());
         instance.clearEntries();
         Iterator itemIterator = group.getItems().iterator();

         while(isNonZero(itemIterator.hasNext() ? 1 : 0)) {
            AttributeModifier item = (AttributeModifier)itemIterator.next();
            instance.addEntry(item);
         }
      }

   }

   @Override
   public void visit(PayloadPacket2 message) {
      PacketDispatcher.dispatch(message, this, this.minecraft);
      // The player's spawn point is set with true as its flag, and the world info gets the same
      // position.
      this.minecraft.thePlayer.setSpawnPoint(message.getPayload(), intConstants[17] != 0);
      this.world.getWorldInfo().setPosition(message.getPayload());
   }

   @Override
   public void visit(ScoreboardObjectivePacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      NameMappings mappings = this.world.getScoreboard();
      // Mode 0 creates an entry and sets its value and kind. Mode 1 removes it, and mode 2 updates
      // its value and kind. Modes 1 and 2 expect the name to exist, and any other mode does
      // nothing.
      if(isZero(packet.getMode())) {
         Property2 created = mappings.addMethod(packet.getName(), Group.DEFAULT);
         created.setValue(packet.getValue());
         created.setKind(packet.getCategory());
      } else {
         Property2 property = mappings.getMethodByName(packet.getName());
         if(isEqual(packet.getMode(), intConstants[17])) {
            mappings.removeMethod(property);
         } else if(isEqual(packet.getMode(), intConstants[21])) {
            property.setValue(packet.getValue());
            property.setKind(packet.getCategory());
         }
      }

   }

    @Override
    public void visit(AxisFlagsPacket packet) {
        PacketDispatcher.dispatch(packet, this, this.minecraft);
        // Flag value 2 sends the text to the action bar. Every other value adds it as a chat line.
        if (isEqual(packet.getFlags(), intConstants[21])) {
            this.minecraft.ingameGui.displayActionBar(packet.getAxis(), intConstants[1] != 0);
        } else {
            this.minecraft.ingameGui.getChatOverlay().addLine(packet.getAxis());
        }
    }

    public void clearWorldRenderer() {
        // After this call, handlers that use this.world fail until visit(BlockStatePacket2) sets
        // it again. visit(RespawnPacket) also reads the old world before replacing it.
        this.world = null;
    }

    public GameProfile getProfile() {
        return this.profile;
    }

    @Override
    public void visit(UuidPacket packet) {
        PacketDispatcher.dispatch(packet, this, this.minecraft);
        // The most significant bits go to the total world time and the least significant bits to
        // the world time.
        this.minecraft.world.setTotalWorldTime(packet.getMostSigBits());
        this.minecraft.world.setWorldTime(packet.getLeastSigBits());
    }

    @Override
    public void visit(S08PacketPlayerPosLook packet) {
        PacketDispatcher.dispatch(packet, this, this.minecraft);
        EntityPlayer player = this.minecraft.thePlayer;
        double x = packet.getX();
        double y = packet.getY();
        double z = packet.getZ();
        float yaw = packet.getYaw();
        float pitch = packet.getPitch();
        // Flagged components are relative to the player's current values
        if (isNonZero(packet.getFlags().contains(S08PacketPlayerPosLook.EnumFlags.X) ? 1 : 0)) {
            x += player.posX;
        } else {
            // An absolute axis also zeroes that axis's motion, while a relative axis keeps it.
            // With flags {X}, x = 2 and posX = 10, the player moves to 12 with motionX unchanged.
            player.motionX = 0.0D;
        }

        if (isNonZero(packet.getFlags().contains(S08PacketPlayerPosLook.EnumFlags.Y) ? 1 : 0)) {
            y += player.posY;
        } else {
            player.motionY = 0.0D;
        }

        if (isNonZero(packet.getFlags().contains(S08PacketPlayerPosLook.EnumFlags.Z) ? 1 : 0)) {
            z += player.posZ;
        } else {
            player.motionZ = 0.0D;
        }

        // A relative pitch or yaw is added to the current angle. Angles never touch motion.
        if (isNonZero(packet.getFlags().contains(S08PacketPlayerPosLook.EnumFlags.PITCH) ? 1 : 0)) {
            pitch += player.rotationPitch;
        }

        if (isNonZero(packet.getFlags().contains(S08PacketPlayerPosLook.EnumFlags.YAW) ? 1 : 0)) {
            yaw += player.rotationYaw;
        }

        player.setPositionAndRotation(x, y, z, yaw, pitch);
        // The client answers with its resulting position, using the bounding box's minY for y and
        // false as the last argument.
        this.connection.sendPacket(new MovePlayerPacket.PlayerPositionRotationPacket(player.posX, player.getBoundingBox().minY, player.posZ, player.rotationYaw, player.rotationPitch, intConstants[1] != 0));
        // Only the first such packet after construction or a dimension change syncs the previous
        // positions and closes the current screen.
        if (isZero(this.movementSent ? 1 : 0)) {
            ((Entity) this.minecraft.thePlayer).prevPosX = this.minecraft.thePlayer.posX;
            ((Entity) this.minecraft.thePlayer).prevPosY = this.minecraft.thePlayer.posY;
            ((Entity) this.minecraft.thePlayer).prevPosZ = this.minecraft.thePlayer.posZ;
            this.movementSent = intConstants[17] != 0;
            this.minecraft.displayGuiScreen((GuiScreen)null);
        }

    }

    @Override
    public void visit(BlockPlacePacket packet) {
        PacketDispatcher.dispatch(packet, this, this.minecraft);
        if (isNonZero(packet.isFullChunk() ? 1 : 0)) {
            // A full chunk with no sections means the chunk is unloaded
            if (!isNonZero(packet.getSectionMask())) {
                this.world.handleChunkLoad(packet.getChunkX(), packet.getChunkZ(), intConstants[1] != 0);
                return;
            }

            this.world.handleChunkLoad(packet.getChunkX(), packet.getChunkZ(), intConstants[17] != 0);
        }

        // The invalidated range covers the chunk's 16 by 16 columns from y 0 to 256: chunk x 2
        // gives blocks 32 to 47.
        this.world.invalidateRegion(packet.getChunkX() << intConstants[26], intConstants[1], packet.getChunkZ() << intConstants[26], (packet.getChunkX() << intConstants[26]) + intConstants[27], intConstants[28], (packet.getChunkZ() << intConstants[26]) + intConstants[27]);
        Chunk chunk = this.world.getChunk(packet.getChunkX(), packet.getChunkZ());
        chunk.fillChunk(packet.getData(), packet.getSectionMask(), packet.isFullChunk());
        this.world.markBlockRangeForRenderUpdate(packet.getChunkX() << intConstants[26], intConstants[1], packet.getChunkZ() << intConstants[26], (packet.getChunkX() << intConstants[26]) + intConstants[27], intConstants[28], (packet.getChunkZ() << intConstants[26]) + intConstants[27]);
        // Skylight is generated for every partial update, and for full chunks unless the provider
        // is a BlowfishLabels.
        if (!isNonZero(packet.isFullChunk() ? 1 : 0) || isZero(world.provider instanceof BlowfishLabels ? 1 : 0)) {
            chunk.generateSkylightMap();
        }

    }

    private static boolean isZero(int num) {
        return num == 0;
    }

    private static boolean isNonNegative(int num) {
        return num >= 0;
    }

    // The project holds no client handling for these packets: they are received and dropped.
    @Override
    public void visit(ExperienceOrbPacket packet) {
    }

    @Override
    public void visit(EntityVelocityPacket packet) {
    }

    @Override
    public void visit(RemoveEntityEffectPacket packet) {
    }

    @Override
    public void visit(WorldEventPacket packet) {
    }

    @Override
    public void visit(ChangeGameStatePacket packet) {
    }

    @Override
    public void visit(UpdateTileEntityPacket packet) {
    }

    @Override
    public void visit(DisplayScoreboardPacket packet) {
    }

    @Override
    public void visit(ServerDifficultyPacket packet) {
    }

    @Override
    public void visit(UpdateEntityNbtPacket packet) {
    }
}
