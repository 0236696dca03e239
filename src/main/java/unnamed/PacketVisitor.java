/*
 * Receives packets through double dispatch. Each packet's accept calls visit(this), and because
 * that argument's static type is the concrete packet class, the compiler binds the matching
 * overload here. Extending Handler2 lets this interface serve as the type argument of
 * PacketSerializer, as EntityMovePacket and SpawnPositionPacket do by implementing
 * PacketSerializer<PacketVisitor>. A new packet class that needs handling must have its own
 * overload added here, and every implementation of this interface must then supply it.
 */
package unnamed;

import net.minecraft.network.play.server.S08PacketPlayerPosLook;

public interface PacketVisitor extends Handler2{
   
     void visit(PacketKeepAlive packet);

     void visit(PacketChunkBulk packetIn);
   
     void visit(PacketNamedIndex packetIn);

     void visit(PacketInt packetIn);

     void visit(ItemSlotPacket packetIn);

     /**
      * Reached from SpawnPositionPacket.accept; its getSize value comes from the slime entity's
      * getSize.
      */
     void visit(SpawnPositionPacket packetIn);

     void visit(PacketVec3Scaled packetIn);

     void visit(RespawnPacket packetIn);
    
     void visit(PositionedIndexPacket packetIn);

     void visit(AxisFlagsPacket packetIn);

     void visit(PositionedActionPacket packetIn);

     void visit(AnimationPacket packetIn);

     void visit(SpawnPlayerPacket packetIn);

     void visit(LevelValuePacket packetIn);

     void visit(EntitySpawnPacket packetIn);

     void visit(SpawnMobPacket packetIn);

     void visit(SpawnPaintingPacket packetIn);

     void visit(ExperienceOrbPacket packetIn);

     void visit(EntityVelocityPacket packetIn);

     void visit(DestroyEntitiesPacket packetIn);

     void visit(EntityLookPacket packetIn);

     /**
      * Reached from EntityMovePacket.accept. On a freshly read packet, the motion getters return
      * zero unless getData is positive, because only then are the motion fields read.
      */
     void visit(EntityMovePacket packetIn);

     void visit(EntityHeadLookPacket packetIn);

     void visit(EntityStatusPacket packetIn);

     void visit(AttachEntityPacket packetIn);

     void visit(ExplosionPacket packetIn);

     void visit(EntityEffectPacket packetIn);

     void visit(RemoveEntityEffectPacket packetIn);

     void visit(PluginMessagePacket packetIn);

     void visit(PacketEntityProperties packetIn);

     void visit(ChunkDataPacket packetIn);
    
     void visit(PacketEntryList packetIn);

     void visit(BlockEntry packetIn);

     void visit(PacketEffect packetIn);

     void visit(BlockBreakAnimPacket packetIn);

     void visit(BlockStatePacket packetIn);

     void visit(BlockPlacePacket packetIn);

     void visit(PacketExplosion packetIn);

     void visit(WorldEventPacket packetIn);

     void visit(EnabledModePacket packetIn);

     void visit(ParticleInfo packetIn);

     void visit(ChangeGameStatePacket packetIn);

     void visit(IntPairPacket packetIn);

     void visit(SpawnGlobalEntityPacket packetIn);

     void visit(TypedDataEntry packetIn);

     void visit(StatusPacket packetIn);

     void visit(PacketSetSlot packetIn);

     void visit(ItemListPacket packetIn);

     void visit(PositionPacket packetIn);

     void visit(PacketSetSlot2 packetIn);

     void visit(ItemArrayPacket packetIn);

     void visit(S34PacketMaps packetIn);

     void visit(UpdateTileEntityPacket packetIn);

     void visit(SignEditorOpenPacket packetIn);

     void visit(StatisticsPacket packetIn);

     void visit(ItemPairPacket packetIn);

     void visit(PlayerAbilitiesPacket packetIn);

     void visit(StringArrayPacket packetIn);

     void visit(ScoreboardObjectivePacket packetIn);

     void visit(UpdateScorePacket packetIn);

     void visit(DisplayScoreboardPacket packetIn);

     void visit(GroupListPacket packetIn);

     void visit(PayloadPacket pyloadPacket);

     void visit(Packet2 packetIn);

     void visit(ServerDifficultyPacket packetIn);

     void visit(CombatEventPacket packetIn);

     void visit(PayloadPacket2 packetIn);

     void visit(WorldBorderPacket packetIn);

     void visit(TitlePacket packetIn);

     void visit(PacketSetCompression packetIn);

     void visit(UuidPacket packetIn);

     void visit(ResourceListPacket packetIn);

     void visit(UpdateEntityNbtPacket packetIn);

     void visit(BlockStatePacket2 packetIn);

     /**
      * The only overload whose parameter type comes from net.minecraft rather than this package,
      * through the import above.
      */
     void visit(S08PacketPlayerPosLook packetIn);

     void visit(PacketByte packetIn);

     void visit(PacketVector packetIn);

     void visit(PacketAttachEntity packetIn);

     void visit(PacketTitle packetIn);

     void visit(ResourcePackPacket packetIn);
}
