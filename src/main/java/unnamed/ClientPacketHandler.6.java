package unnamed;
import java.io.IOException;
import java.util.List;
import org.apache.logging.log4j.Logger;

public class ClientPacketHandler implements PacketVisitor {
   private static final Logger LOGGER;

   private static String[] stringConstants;
   private static int[] intConstants;

   private Minecraft2 minecraft;
   private ServerWorld world;
   private final PacketConnection connection;

   @Override
   public void visit(PositionedIndexPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      // Block entity updates are applied only when the target position is loaded, so packets for
      // unloaded positions are dropped.
      if (isNonZero(this.minecraft.world.isBlockLoaded(packet.getPos()) ? 1 : 0)) {
         BlockEntity blockEntity = this.minecraft.world.getBlockEntity(packet.getPos());
         int packetId = packet.getIndex();
         // Each index is honoured only for its matching block entity type; a mismatched pair
         // leaves the block entity untouched, so readData never sees data meant for another type.
         if (intEquals(packetId, intConstants[17]) && !isZero(blockEntity instanceof TrackingBlockEntity ? 1 : 0)
               || intEquals(packetId, intConstants[21]) && !isZero(blockEntity instanceof CachingTileEntity ? 1 : 0)
               || intEquals(packetId, intConstants[25]) && !isZero(blockEntity instanceof InventoryTile ? 1 : 0)
               || intEquals(packetId, intConstants[26]) && !isZero(blockEntity instanceof TileEntitySkull ? 1 : 0)
               || intEquals(packetId, intConstants[29]) && !isZero(blockEntity instanceof RotatingMaterialTile ? 1 : 0)
               || intEquals(packetId, intConstants[30]) && isNonZero(blockEntity instanceof ItemUtil ? 1 : 0)
               ) {
            blockEntity.readData(packet.getData());
         }
      }
   }

   @Override
   public void visit(ItemListPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      EntityPlayer2 player = this.minecraft.player;
      // Window id zero always means the player's own inventory; any other id must match the open
      // container, so items for a closed or replaced window are dropped.
      if (isZero(packet.getWindowId())) {
         player.inventoryContainer.setItems(packet.getItems());
      } else if (intEquals(packet.getWindowId(), player.openContainer.windowId)) {
         player.openContainer.setItems(packet.getItems());
      }
   }

   @Override
   public void visit(PacketEffect packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      this.minecraft.player.applyEffect(packet.getStrength(), packet.getCount(), packet.getDuration());
   }

   @Override
   public void visit(BlockStatePacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      this.world.setBlockState(packet.getPos(), packet.getState());
   }

   @Override
   public void visit(PluginMessagePacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      if (isNonZero(stringConstants[intConstants[49]].equals(packet.getChannel()) ? 1 : 0)) {
         PacketBuffer buffer = packet.getBuffer();

         try {
            int windowId = buffer.readInt();
            BaseScreen screen = this.minecraft.currentScreen;
            // The match finder is read only when the open screen is an ItemScrollWidget and the
            // window id still matches, so data never lands on a different window.
            if (isNotNull(screen) && isNonZero(screen instanceof ItemScrollWidget ? 1 : 0) && intEquals(windowId, this.minecraft.player.openContainer.windowId)) {
               ComponentHost destination = ((ItemScrollWidget)screen).getComponentHost();
               MatchFinder matchFinder = MatchFinder.read(buffer);
               destination.setMatchFinder(matchFinder);
            }
         } catch (IOException e) {
            LOGGER.error(stringConstants[intConstants[50]], e);
         } finally {
            // Release runs whether the read succeeds, throws, or is skipped because the screen did
            // not match.
            buffer.release();
         }
      } else if (isNonZero(stringConstants[intConstants[51]].equals(packet.getChannel()) ? 1 : 0)) {
         this.minecraft.player.setChannelData(packet.getBuffer().readString(intConstants[52]));
      } else if (isNonZero(stringConstants[intConstants[53]].equals(packet.getChannel()) ? 1 : 0)) {
         ItemStack3 heldItem = this.minecraft.player.getHeldItem();
         // The held item must be non-null and be the very same object as
         // StringTable3.writableItem.
         if (isNotNull(heldItem) && isSameObject(heldItem.getItem(), StringTable3.writableItem)) {
            this.minecraft.displayScreen(new ChatInputScreen(this.minecraft.player, heldItem, intConstants[1] != 0));
         }
      }
   }

   @Override
   public void visit(EntityLookPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      Entity2 entity = this.world.getEntityById(packet.getEntityId());
      // instanceof is false for null, so a missing entity also returns here.
      if (isZero(entity instanceof Entity3 ? 1 : 0)) {
         return;
      }
      EffectInstance acceleration = new EffectInstance(packet.getYaw(), packet.getData(), packet.getPitch(), intConstants[1] != 0, packet.isOnGround());
      acceleration.setDataFlag(packet.isDataSet());
      ((Entity3)entity).addEffect(acceleration);
   }

   @Override
   public void visit(PacketVec3Scaled packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      Entity2 entity = this.world.getEntityById(packet.getId());
      if (isNull(entity)) {
         return;
      }
      // Velocity arrives scaled by 8000; a raw 4000 becomes 0.5.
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
      // instanceof is false when no screen is open, so completions are dropped.
      if (isNonZero(this.minecraft.currentScreen instanceof ChatScreen ? 1 : 0)) {
         ChatScreen chatScreen = (ChatScreen)this.minecraft.currentScreen;
         chatScreen.showCompletions(content);
      }
   }

   @Override
   public void visit(SpawnGlobalEntityPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      // Positions are fixed point in 1/32 units; a raw 320 becomes 10.0, and the raw values are
      // kept in serverPosX/Y/Z below.
      double posX = packet.getX() / 32.0;
      double posY = packet.getY() / 32.0;
      double posZ = packet.getZ() / 32.0;
      Entity2 entity = null;
      // Only this type builds an entity; any other type leaves it null and nothing is added.
      if (intEquals(packet.getType(), intConstants[17])) {
         entity = new LightningStrike(this.world, posX, posY, posZ);
      }
      if (isNotNull(entity)) {
         entity.serverPosX = packet.getX();
         entity.serverPosY = packet.getY();
         entity.serverPosZ = packet.getZ();
         entity.yaw = 0.0F;
         entity.pitch = 0.0F;
         entity.setEntityId(packet.getEntityId());
         this.world.addGlobalEntity(entity);
      }
   }

   @Override
   public void visit(LevelValuePacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      Container container = null;
      EntityPlayer2 player = this.minecraft.player;
      if (isZero(packet.getLevel())) {
         container = player.inventoryContainer;
      } else if (intEquals(packet.getLevel(), player.openContainer.windowId)) {
         container = player.openContainer;
      }
      // A FlagPacket is forwarded only for a known window and only when the packet is not enabled.
      if (isNotNull(container) && isZero(packet.isEnabled() ? 1 : 0)) {
         this.visit(new FlagPacket(packet.getLevel(), packet.getValue(), intConstants[17] != 0));
      }
   }

   @Override
   public void visit(SpawnPlayerPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      double posX = packet.getX() / 32.0;
      double posY = packet.getY() / 32.0;
      double posZ = packet.getZ() / 32.0;
      // The product stays an int until the float literal makes the division floating point.
      float rotYaw = packet.getYaw() * intConstants[24] / 256.0F;
      float rotPitch = packet.getPitch() * intConstants[24] / 256.0F;
      FakePlayer fake = new FakePlayer(this.minecraft.world, getTrackedEntity(packet.getUuid()).getProfile());
      fake.prevPosX = fake.lastTickPosX = fake.serverPosX = packet.getX();
      fake.prevPosY = fake.lastTickPosY = fake.serverPosY = packet.getY();
      fake.prevPosZ = fake.lastTickPosZ = fake.serverPosZ = packet.getZ();
      int typeId = packet.getCurrentItem();
      // Item id zero empties the current hotbar slot instead of building a stack.
      if (isZero(typeId)) {
         fake.inventory.mainInventory[fake.inventory.currentItem] = null;
      } else {
         fake.inventory.mainInventory[fake.inventory.currentItem] = new ItemStack3(Item2.getItemById(typeId), intConstants[17], intConstants[1]);
      }
      fake.setPositionAndRotation(posX, posY, posZ, rotYaw, rotPitch);
      this.world.addEntity(packet.getEntityId(), fake);
      List<TypedEntryStore.Entry> trackedEntries = packet.getDataEntries();
      // Data entries may be absent; they are applied only after the entity has been added to the
      // world.
      if (isNotNull(trackedEntries)) {
         fake.getDataStore().updateEntries(trackedEntries);
      }
   }

   @Override
   public void visit(ChunkDataPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      ChunkDataPacket.BlockEntry[] entries = packet.getBlocks();
      for (int i = intConstants[1], length = entries.length; isLessThan(i, length); i++) {
         ChunkDataPacket.BlockEntry entry = entries[i];
         this.world.setBlockState(entry.getPos(), entry.getState());
      }
   }

   @Override
   public void visit(PayloadPacket packet) {
      // Unlike the other handlers, this one does not go through PacketDispatcher.dispatch.
      this.connection.applyPayload(packet.getPayload());
   }

   @Override
   public void visit(EntityStatusPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      // The flag selects a global event over one played at the position.
      if (isNonZero(packet.isFlag() ? 1 : 0)) {
         this.minecraft.world.playGlobalEvent(packet.getEntityId(), packet.getPosition(), packet.getCount());
      } else {
         this.minecraft.world.playEvent(packet.getEntityId(), packet.getPosition(), packet.getCount());
      }
   }
}
