package unnamed;
import java.util.Iterator;

public class ClientPacketHandler implements PacketVisitor {

   private static String[] encryptedStrings;
   private static int[] intConstants;
   private static String[] stringConstants;

   private Minecraft2 minecraft;
   private ServerWorld world;

   private boolean movementSent;

   private static void initStringConstants() {
      stringConstants = new String[intConstants[58]];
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
      encryptedStrings = null;
   }

   @Override
   public void visit(PacketNamedIndex packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      NameMappings mappings = this.world.getWorldInfo();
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
      Entity2 entity = entry.lookup(this.world);
      if(isNull(entity)) {
         return;
      }

      entity.deltaX += entry.getKind();
      entity.deltaY += entry.getSubtype();
      entity.deltaZ += entry.getVariant();
      // positions are kept as fixed-point values in 1/32 units
      double x = entity.deltaX / 32.0;
      double y = entity.deltaY / 32.0;
      double z = entity.deltaZ / 32.0;
      float yaw = isNonZero(entry.isHidden() ? 1 : 0) ? entry.getLevel() * intConstants[24] / 256.0F : entity.yaw;
      float pitch = isNonZero(entry.isHidden() ? 1 : 0) ? entry.getDepth() * intConstants[24] / 256.0F : entity.pitch;
      entity.setPositionAndRotation(x, y, z, yaw, pitch, intConstants[25], intConstants[1] != 0);
      entity.onGround = entry.isEnabled();
   }

   @Override
   public void visit(PacketAttachEntity message) {
      PacketDispatcher.dispatch(message, this, this.minecraft);
      Entity2 entity = this.world.getEntityById(message.getEntityId());
      if(isNonZero(entity instanceof Entity3 ? 1 : 0)) {
         ((Entity3)entity).setVehicleId(message.getVehicleId());
      }

   }

   private static boolean isNotNull(Object o) {
      return o != null;
   }

   @Override
   public void visit(PacketInt packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      Entity2 entity = packet.create(this.world);
      if(isNotNull(entity)) {
         this.minecraft.addEntity(entity);
      }

   }

   @Override
   public void visit(RespawnPacket message) {
      PacketDispatcher.dispatch(message, this, this.minecraft);
      if(notEqual(message.getDimension(), this.minecraft.config.dimension)) {
         this.movementSent = intConstants[1] != 0;
         NameMappings mappings = this.world.getWorldInfo();
         this.world = new ServerWorld(this, new GameModeHolder(0L, message.getGameType(), intConstants[1] != 0, this.minecraft.integratedServer.getSettings().getGeneratorType(), message.getWorldType()), message.getDimension(), message.getDifficulty(), this.minecraft.profiler);
         this.world.setWorldInfo(mappings);
         this.minecraft.setWorld(this.world);
         this.minecraft.config.dimension = message.getDimension();
         this.minecraft.displayGuiScreen(new CounterWidget(this));
      }

      this.minecraft.changeDimension(message.getDimension());
      this.minecraft.playerController.setGameType(message.getGameType());
   }

   @Override
   public void visit(GroupListPacket message) {
      PacketDispatcher.dispatch(message, this, this.minecraft);
      Entity2 entity = this.world.getEntityById(message.getVersion());
      if(isNull(entity)) {
         return;
      }

      if(isZero(entity instanceof Entity3 ? 1 : 0)) {
         throw new IllegalStateException(new StringBuilder().append(stringConstants[intConstants[56]]).append(entity).append(stringConstants[intConstants[57]]).toString());
      }

      AttributeMap attributeMap = ((Entity3)entity).getAttributeMap();
      Iterator groupIterator = message.getGroups().iterator();

      while(isNonZero(groupIterator.hasNext() ? 1 : 0)) {
         GroupListPacket.GroupEntry group = (GroupListPacket.GroupEntry)groupIterator.next();
         EntityContainer instance = attributeMap.getInstance(group.getName());
         if(isNull(instance)) {
            instance = attributeMap.registerAttribute(new ClampedParameter(null, group.getName(), 0.0D, 2.2250738585072014E-308D, Double.MAX_VALUE));
         }

         instance.setScale(group.getWeight());
         instance.clearEntries();
         Iterator itemIterator = group.getItems().iterator();

         while(isNonZero(itemIterator.hasNext() ? 1 : 0)) {
            PlayerRecord item = (PlayerRecord)itemIterator.next();
            instance.removeEntry(item);
         }
      }

   }

   @Override
   public void visit(PayloadPacket2 message) {
      PacketDispatcher.dispatch(message, this, this.minecraft);
      this.minecraft.config.setGameRule(message.getPayload(), intConstants[17] != 0);
      this.minecraft.integratedServer.getSettings().applySettings(message.getPayload());
   }

   @Override
   public void visit(SettingPacket packet) {
      PacketDispatcher.dispatch(packet, this, this.minecraft);
      NameMappings mappings = this.world.getWorldInfo();
      if(isZero(packet.getMode())) {
         Property2 created = mappings.addMethod(packet.getName(), Group.DEFAULT);
         created.setValue(packet.getValue());
         created.setKind(packet.getCategory());
      } else {
         Property2 property = mappings.getMethodByName(packet.getName());
         if(intEquals(packet.getMode(), intConstants[17])) {
            mappings.removeMethod(property);
         } else if(intEquals(packet.getMode(), intConstants[21])) {
            property.setValue(packet.getValue());
            property.setKind(packet.getCategory());
         }
      }

   }
}
