package unnamed;

/**
 * Applies server packets to the client world; each visit hands the packet to PacketDispatcher
 * before reading it.
 */
public class ClientPacketHandler implements PacketVisitor {

	private Minecraft2 minecraft;
	// lookup tables for the numbers and texts used below
	private static int[] intConstants;
	private static String[] strings;
	private ServerWorld world;

	@Override
	public void visit(ItemArrayPacket packet) {
		PacketDispatcher.dispatch(packet, this, minecraft);
		int flag = intConstants[1];

		// An unloaded block or a non-sign block entity leaves flag unchanged, so the player gets
		// the coordinate message instead.
		if(isTrue(minecraft.world.isBlockLoaded(packet.getPayload()) ? 1 : 0)) {
			BlockEntity tileentity = minecraft.world.getTileEntity(packet.getPayload());

			if(isTrue(tileentity instanceof SignTileEntity ? 1 : 0)) {
				SignTileEntity tileentitysign = (SignTileEntity) tileentity;

				if(isTrue(tileentitysign.isEditable() ? 1 : 0)) {
					// Sign text is overwritten only while the sign is editable, and the copy
					// length comes from the constant table.
					System.arraycopy(packet.getItems(), intConstants[1], tileentitysign.lines, intConstants[1], intConstants[26]);
					tileentitysign.onLoad();
				}

				// Set whenever a sign is found, even a non-editable one, so the message below only
				// reports a missing sign.
				flag = intConstants[17];
			}
		}

		if(isFalse(flag) && isNotNull(minecraft.player)) {
			minecraft.player.sendMessage(new EncryptedText(strings[intConstants[2]] + packet.getPayload().getX() + strings[intConstants[38]] + packet.getPayload().getY() + strings[intConstants[39]] + packet.getPayload().getZ()));
		}
	}

	@Override
	public void visit(EntityMovePacket packet) {
		PacketDispatcher.dispatch(packet, this, minecraft);
		// Positions arrive as fixed-point values in 1/32 units; for example, 64 becomes 2.0.
		double d0 = (double) packet.getX() / 32.0D;
		double d1 = (double) packet.getY() / 32.0D;
		double d2 = (double) packet.getZ() / 32.0D;
		Entity2 entity = null;

		// getOnGround selects the entity type here; an unmatched value leaves entity null and
		// nothing is added.
		if(isEqual(packet.getOnGround(), intConstants[2])) {
			entity = BaseEntity.create(this.world, d0, d1, d2, BaseEntity.EntityCategory.fromId(packet.getData()));
		} else if(isEqual(packet.getOnGround(), intConstants[3])) {
			Entity2 entity1 = this.world.getEntityById(packet.getData());

			if(isTrue(entity1 instanceof EntityPlayer2 ? 1 : 0)) {
				entity = new EntityFishHook(this.world, d0, d1, d2, (EntityPlayer2) entity1);
			}

			// The data has been consumed at this point, and the isPositive check below reads the
			// new value.
			packet.setData(intConstants[1]);
		} else if(isEqual(packet.getOnGround(), intConstants[4])) {
			entity = new EntityArrow(this.world, d0, d1, d2);
		} else if(isEqual(packet.getOnGround(), intConstants[5])) {
			entity = new ArrowEntity(this.world, d0, d1, d2);
		} else if(isEqual(packet.getOnGround(), intConstants[6])) {
			entity = new BlockEntityGenerator(this.world, new IntPos3(FastMath.floor(d0), FastMath.floor(d1), FastMath.floor(d2)), Direction2.fromId(packet.getData()));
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
			// Motion is sent in 1/8000 units; for example, 4000 becomes 0.5.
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
			entity = new Boat(this.world, d0, d1, d2);
		} else if(isEqual(packet.getOnGround(), intConstants[18])) {
			entity = new FloatingPickup(this.world, d0, d1, d2, null);
		} else if(isEqual(packet.getOnGround(), intConstants[19])) {
			entity = new SlotEntity(this.world, d0, d1, d2);
		} else if(isEqual(packet.getOnGround(), intConstants[20])) {
			entity = new EntityPig(this.world, d0, d1, d2);
		} else if(isEqual(packet.getOnGround(), intConstants[21])) {
			entity = new CreeperEntity(this.world, d0, d1, d2);
		} else if(isEqual(packet.getOnGround(), intConstants[22])) {
			entity = new SaddleableAnimal(this.world, d0, d1, d2, Block2.getStateById(packet.getData() & intConstants[23]));
			packet.setData(intConstants[1]);
		}

		if(isNotNull(entity)) {
			entity.posX = packet.getX();
			entity.posY = packet.getY();
			entity.posZ = packet.getZ();
			entity.rotationYaw = packet.getYaw() * intConstants[24] / 256.0F;
			entity.rotationPitch = packet.getPitch() * intConstants[24] / 256.0F;
			Entity2[] aentity = entity.getParts();

			if(isNotNull(aentity)) {
				// Parts keep their spacing from the parent id; with packet id 100 and local id 7,
				// a part with id 8 becomes 101.
				int i = packet.getEntityId() - entity.getEntityId();

				for(int j = intConstants[1]; isLess(j, aentity.length); ++j) {
					aentity[j].setEntityId(aentity[j].getEntityId() + i);
				}
			}

			// This must run after the part shift, because the offset is computed from the entity's
			// id before it is replaced.
			entity.setEntityId(packet.getEntityId());
			this.world.replaceEntity(packet.getEntityId(), entity);

			if(isPositive(packet.getData())) {
				// A shooter is linked only for this type, and only when the referenced entity is
				// an Entity3.
				if(isEqual(packet.getOnGround(), intConstants[4])) {
					Entity2 entity2 = this.world.getEntityById(packet.getData());

					if(isTrue(entity2 instanceof Entity3 ? 1 : 0) && isTrue(entity instanceof EntityArrow ? 1 : 0)) {
						((EntityArrow) entity).shootingEntity = entity2;
					}
				}

				entity.setVelocity((double) packet.getMotionX() / 8000.0D, (double) packet.getMotionY() / 8000.0D, (double) packet.getMotionZ() / 8000.0D);
			}
		}
	}
}
