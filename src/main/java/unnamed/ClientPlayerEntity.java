package unnamed;

import TelreDor.module.ModuleManager;
import TelreDor.module.modules.player.NoSlowdown;
import net.minecraft.network.play.client.C07PacketPlayerDigging;
import net.minecraft.network.play.client.C0APacketAnimation;
import net.minecraft.client.Minecraft;
import TelreDor.event.EventManager;
import TelreDor.event.events.EventJump;
import TelreDor.event.events.EventMove;
import TelreDor.event.events.EventPreMotionUpdate;
import TelreDor.event.events.EventTick;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class ClientPlayerEntity extends AbstractSkinnedPlayer {
	private static String[] BACHELOR_X;
   
   protected Minecraft connection;
   public final ClientPacketHandler packetSender;
   private final StatsCounter state;
   public MovementInput input;
   protected int idleTicks;
   private boolean prevSprinting;
   private boolean prevSneaking;
   private float prevRotX;
   private float prevRotY;
   private double prevPosX;
   public double prevPosY;
   private double prevPosZ;
   private int ticksSinceMove;
   private boolean initialized;
   public float prevPortalTime;
   public float portalTime;
   public int sprintCooldown;
   public float renderYaw;
   public float renderPitch;
   public float prevRenderYaw;
   public float prevRenderPitch;
   private int attackTicks;
   private float attackCooldownScale;
   private String customName;
   
   static {
      decryptStrings();
   }
   
   // Pushes the player sideways out of a block towards the closest free side.
   @Override
   protected boolean canMoveAlong(double dx, double dy, double dz) {
      if(BMW23(noClip))
         return FIRST_ERROR[0] != 0;
      
      IntPos3 origPos = new IntPos3(dx, dy, dz);
      double xFrac = dx - origPos.getX();
      double zFrac = dz - origPos.getZ();
      // Acts only when the sampled point lacks that free height. The side checks below then look
      // for a neighbour that has it.
      if(!BMW23(isBlockedAt(origPos) ? 1 : 0)) {
         int pos2;
         double direction = 9999.0D;
         pos2 = FIRST_ERROR[5];
         
         double pos2x = direction;
         // Sides are tried west, east, north, south with a strict less-than, so on a tie the
         // earlier side wins. For example, xFrac 0.3 gives west 0.3 and east 0.7, so west is
         // chosen when both are free.
         if(BMW23(isBlockedAt(origPos.west()) ? 1 : 0) && negative(compareDouble(xFrac, pos2x))) {
            pos2x = xFrac;
            pos2 = FIRST_ERROR[0];
         }
         if(BMW23(isBlockedAt(origPos.east()) ? 1 : 0) && negative(compareDouble(1.0D - xFrac, pos2x))) {
            pos2x = 1.0D - xFrac;
            pos2 = FIRST_ERROR[2];
         }
         if(BMW23(isBlockedAt(origPos.north()) ? 1 : 0) && negative(compareDouble(zFrac, pos2x))) {
            pos2x = zFrac;
            pos2 = FIRST_ERROR[6];
         }
         if(BMW23(isBlockedAt(origPos.south()) ? 1 : 0) && negative(compareDouble(1.0D - zFrac, pos2x))) {
            pos2x = 1.0D - zFrac;
            pos2 = FIRST_ERROR[7];
         }
         
         // The chosen axis velocity is replaced by ±0.1, not added to. If no side is free, pos2
         // stays -1 and velocity is untouched.
         float pow2 = 0.1F;
         if(BMW2(pos2))
            motionX = -pow2;
         if(equalsIntPointer(pos2, FIRST_ERROR[2]))
            motionX = pow2;
         if(equalsIntPointer(pos2, FIRST_ERROR[6]))
            motionZ = -pow2;
         if(equalsIntPointer(pos2, FIRST_ERROR[7]))
            motionZ = pow2;
      }
      
      // Every path returns false.
      return FIRST_ERROR[0] != 0;
   }
   
   /**
    * Returns true only when neither this block nor the one above is a normal cube, which means two
    * blocks of free height.
    */
   private boolean isBlockedAt(IntPos3 pos) {
      return BMW2(world.getBlockState(pos).getBlock().isNormalCube() ? 1 : 0)
            && BMW2(world.getBlockState(pos.up()).getBlock().isNormalCube() ? 1 : 0);
   }
   
   public ClientPlayerEntity(Minecraft conn, World world, ClientPacketHandler packetSender, StatsCounter state) {
      super(world, packetSender.getProfile());
      this.packetSender = packetSender;
      this.state = state;
      connection = conn;
   }
   
   @Override
   public void heal(float amount) { }
   
   @Override
   public void addStat(Achievement stat, int amount) {
      // Null stats are ignored, and only independent stats reach super.
      if(isNull(stat))
         return;
      
      if(BMW23(stat.enabled))
         super.addStat(stat, amount);
   }
   
   public void sendChatMessage(String chatMessage) {
      if (EventManager.chatTyped(chatMessage))
         return;
      packetSender.sendPacket(new ChatPacket(chatMessage));
   }
   
   protected void sendStatusUpdate() {
      // The scale is sent as a truncated percentage, so 0.867 becomes 86.
      packetSender.sendPacket(new EntitySpawnPacket2(this,
			  EntitySpawnPacket2.PacketKindType.RIDING_JUMP,
			  (int)(getAttackCooldownScale() * 100.0F)));
   }
   
   @Override
   public void displayGui(InteractionObject provider) {
      // An unknown gui id opens nothing.
      String containerType = provider.getGuiId();
      if(BMW23(BACHELOR_X[FIRST_ERROR[12]].equals(containerType)))
         connection.displayGuiScreen(new PlayerEntityRendererScreen(inventory, world));
      else if(BMW23(BACHELOR_X[FIRST_ERROR[13]].equals(containerType)))
         connection.displayGuiScreen(new TitleScreen2(inventory, world, provider));
      else if(BMW23(BACHELOR_X[FIRST_ERROR[4]].equals(containerType)))
         connection.displayGuiScreen(new BackgroundScreen(inventory, world));
   }
   
   @Override
   public void displayGui(ComponentHost host) {
      connection.displayGuiScreen(new ItemScrollWidget(inventory, host, world));
   }
   
   @Override
   public void displayGui(EntityHorse entity, Inventory packet) {
      connection.displayGuiScreen(new ItemSlotWidget(inventory, packet, entity));
   }
   
   @Override
   public void sendAction(SignTileEntity sign) {
      connection.displayGuiScreen(new EditSignScreen(sign));
   }
   
   @Override
   protected void applyDamage(TextStyle source, float amount) {
      if(BMW23(isInvulnerableTo(source)))
         return;
      else {
         setHealth(getHealth() - amount);
      }
   }
   
   public void closeScreenSilently() {
      inventory.setCursorStack((ItemStack2) null);
      super.closeScreen();
      connection.displayGuiScreen((GuiScreen) null);
   }
   
   public void setExperience(float progress, int total, int level) {
      experience = progress;
      experienceTotal = total;
      experienceLevel = level;
   }
   
   @Override
   public void playSound(String soundName, float volume, float pitch) {
      world.playSound(posX, posY, posZ, soundName, volume, pitch, FIRST_ERROR[0] != 0);
   }
   
   @Override
   public boolean isControlledLocally() {
      return FIRST_ERROR[2] != 0;
   }
   
   @Override
   public void sendPlayerAbilities() {
      packetSender.sendPacket(new PacketPlayerAbilities(capabilities));
   }
   
   @Override
   public void mountEntity(Entity toEntity) {
      super.mountEntity(toEntity);
      if(BMW23(toEntity instanceof EntityMinecart))
         connection.getSoundHandler().play(new MinecartRidingSound(this, (EntityMinecart)toEntity));
   }
   
   @Override
   public void onLivingUpdate() {
      if(BMW(sprintCooldown)) {
         --sprintCooldown;
         if(BMW2(sprintCooldown))
            setSprinting(FIRST_ERROR[0] != 0);
      }
      
      if(BMW(idleTicks))
         --idleTicks;
      
      prevPortalTime = portalTime;
      if(BMW23(inPortal)) {
         if(xor(connection.currentScreen) && BMW2(connection.currentScreen.doesPauseGame() ? 1 : 0))
            connection.displayGuiScreen((GuiScreen) null);
         // The sound plays only on the tick portalTime is exactly 0, with a pitch between 0.8 and
         // 1.2.
         if(BMW2(compareFloatHigh(portalTime, 0.0F)))
            connection.getSoundHandler().play(PositionedSoundRecord.create(new ResourceName(BACHELOR_X[FIRST_ERROR[14]]), rand.nextFloat() * 0.4F + 0.8F));
         
         // At 0.0125 per tick, portalTime reaches 1.0 after 80 ticks. inPortal is cleared every
         // tick, so it must be set again to keep rising.
         if(BMW3(compareFloatHigh(portalTime += 0.0125F, 1.0F)))
            portalTime = 1.0F;
         inPortal = FIRST_ERROR[0] != 0;
      } else if(BMW23(isPotionActive(StatusEffect.NAUSEA)) && greater(getActivePotionEffect(StatusEffect.NAUSEA).getDuration(), FIRST_ERROR[15])) {
         portalTime += 0.006666667F;
         if(BMW(compareFloatHigh(portalTime, 1.0F)))
            portalTime = 1.0F;
      } else {
         if(BMW(compareFloatHigh(portalTime, 0.0F)))
            portalTime -= 0.05F;
         
         if(negative(compareFloatLow(portalTime, 0.0F)))
            portalTime = 0.0F;
      }
      
      if(BMW(portalCooldown))
         --portalCooldown;
      
      // wasForward and wasBack hold jump and sneak from before input.update(), so comparing them
      // with the new input detects presses and releases.
      boolean wasForward = input.jump;
      boolean wasBack = input.sneak;
      // This is also read before the update, so the double-tap check fires only on the tick
      // forward first reaches 0.8.
      boolean isControlling = BMW3(compareFloatHigh(input.forward, 0.8F));
      input.update();
      // BMW2 on isRiding means not riding. Using an item on foot cuts movement to 20% and cancels
      // a pending double-tap.
      // The client's NoSlowdown, while on, keeps the full movement.
      if(BMW23(isUsingItem()) && BMW2(isRiding() ? 1 : 0) && !ModuleManager.isEnabled(NoSlowdown.class)) {
         input.strafe *= 0.2F;
         input.forward *= 0.2F;
         idleTicks = FIRST_ERROR[0];
      }
      
      // The four calls sample the box corners at 0.35 of the width and half a block above its
      // floor. A later call overwrites the axis velocity set by an earlier one.
      canMoveAlong(posX - width * 0.35D,
			getBoundingBox().minY + 0.5D,
			posZ + width * 0.35D);
      canMoveAlong(posX - width * 0.35D,
			getBoundingBox().minY + 0.5D,
			posZ - width * 0.35D);
      canMoveAlong(posX + width * 0.35D,
			getBoundingBox().minY + 0.5D,
			posZ - width * 0.35D);
      canMoveAlong(posX + width * 0.35D,
			getBoundingBox().minY + 0.5D,
			posZ + width * 0.35D);
      
      // A food level of 6 or below blocks sprinting unless the player may fly.
      boolean isSlowed = notPositive(compareFloatHigh(getFoodStats().getStock(), 6.0F)) &&
			!BMW23(capabilities.allowFlying);
      // The first crossing opens a 7-tick window in idleTicks. A second crossing while that window
      // is still positive, or the sprint key, starts sprinting.
      if(BMW23(onGround) && !wasBack && !isSlowed && !isControlling &&
			BMW3(compareFloatHigh(input.forward, 0.8F)) && !isSprinting() &&
			!isUsingItem() && !isPotionActive(StatusEffect.BLINDNESS)) {
         if(BMW(idleTicks) || BMW23(connection.gameSettings.keyBindSprint.tick()))
            setSprinting(FIRST_ERROR[2] != 0);
         else {
            idleTicks = FIRST_ERROR[11];
         }
      }
      
      if(!isSprinting() && BMW3(compareFloatHigh(input.forward, 0.8F)) && !isSlowed && !isUsingItem() &&
			!isPotionActive(StatusEffect.BLINDNESS) && BMW23(connection.gameSettings.keyBindSprint.tick()))
         setSprinting(FIRST_ERROR[2] != 0);
      
      // Sprinting stops when forward drops below 0.8, on a horizontal collision, or when slowed.
      if(BMW23(isSprinting()) && (!BMW3(compareFloatLow(input.forward, 0.8F)) || BMW23(collidedHorizontally) ||
			isSlowed))
         setSprinting(FIRST_ERROR[0] != 0);
      
      if(BMW23(capabilities.allowFlying)) {
         if(BMW23(connection.playerController.isSpectatorMode())) {
            // Spectators are always switched back to flying.
            if(BMW2(capabilities.isFlying ? 1 : 0)) {
               capabilities.isFlying = FIRST_ERROR[2] != 0;
               sendPlayerAbilities();
            }
         } else if(BMW2(wasForward ? 1 : 0) && BMW23(input.jump)) {
            // A first jump press sets flyToggleTimer to 7. A press while it is still nonzero
            // toggles flying and clears it.
            if(BMW2(flyToggleTimer)) {
               flyToggleTimer = FIRST_ERROR[11];
            } else {
               capabilities.isFlying = BMW2(capabilities.isFlying ? 1 : 0);
               sendPlayerAbilities();
               flyToggleTimer = FIRST_ERROR[0];
            }
         }
      }
      
      if(BMW23(capabilities.isFlying) && BMW23(isPlayerOwned())) {
         if(BMW23(input.sneak))
            motionY -= (double)(capabilities.getFlySpeed() * 3.0F);
         if(BMW23(input.jump))
            motionY += (double)(capabilities.getFlySpeed() * 3.0F);
      }
      
      if(BMW23(isRidingHorse())) {
         // While the countdown is negative it climbs back to 0, where the scale is cleared.
         if(negative(attackTicks)) {
            ++attackTicks;
            if(BMW2(attackTicks))
               attackCooldownScale = 0.0F;
         }
         
         // Releasing jump starts a 10-tick countdown in attackTicks and sends the scale; a new
         // press resets the charge.
         if(BMW23(wasForward) && BMW2(input.jump ? 1 : 0)) {
            attackTicks = FIRST_ERROR[16];
            sendStatusUpdate();
         } else if(BMW2(wasForward ? 1 : 0) && BMW23(input.jump)) {
            attackTicks = 0;
            attackCooldownScale = 0.0F;
         } else if(BMW23(wasForward)) {
            ++attackTicks;
            // Below 10 held ticks the scale grows by 0.1 per tick. From 10 on it is 0.8 +
            // 0.2/(attackTicks - 9): 1.0 at 10, 0.9 at 11, then falling towards 0.8.
            if(less(attackTicks, FIRST_ERROR[4]))
               attackCooldownScale = attackTicks * 0.1F;
            else
               attackCooldownScale = 0.8F + 2.0F / (attackTicks -
						 FIRST_ERROR[13]) * 0.1F;
         }
      } else
         attackCooldownScale = 0.0F;
      
      super.onLivingUpdate();
      // Landing ends flight for everyone except spectators.
      if(BMW23(onGround) && BMW23(capabilities.isFlying) && BMW2(connection.playerController.isSpectatorMode() ? 1 : 0)) {
         capabilities.isFlying = FIRST_ERROR[0] != 0;
         sendPlayerAbilities();
      }
   }
   
   @Override
   public void updateMoveState() {
      super.updateMoveState();
      if(isPlayerOwned()) {
         moveStrafing = input.strafe;
         moveForward = input.forward;
         isJumping = input.jump;
         prevRenderYaw = renderYaw;
         prevRenderPitch = renderPitch;
         // Render angles close half the remaining gap each tick; for example, pitch 40 starting
         // from 0 gives 20, then 30.
         renderPitch +=
			 (rotationPitch - renderPitch) * 0.5D;
         renderYaw += (rotationYaw - renderYaw) *
			 0.5D;
      }
   }
   
   protected boolean isPlayerOwned() {
      return equalObj(connection.getRenderViewEntity(), this);
   }
   
   public void sendMovementUpdates() {
      boolean current;
      boolean movedPos;
      boolean movedRot;
      EventPreMotionUpdate motion = EventManager.fire(new EventPreMotionUpdate(true, getBoundingBox().minY, onGround, isSprinting()));
      
      current = motion.isSprinting();
      if(notEqualInts(current ? 1 : 0, prevSprinting ? 1 : 0)) {
         if(BMW23(current))
            packetSender.sendPacket(new EntitySpawnPacket2(this,
				    EntitySpawnPacket2.PacketKindType.START_SPRINTING));
         else
            packetSender.sendPacket(new EntitySpawnPacket2(this,
				    EntitySpawnPacket2.PacketKindType.STOP_SPRINTING));
         
         prevSprinting = current;
      }
      
      current = isSneaking();
      if(notEqualInts(current ? 1 : 0, prevSneaking ? 1 : 0)) {
         if(BMW23(current))
            packetSender.sendPacket(new EntitySpawnPacket2(this,
				    EntitySpawnPacket2.PacketKindType.START_SNEAKING));
         else
            packetSender.sendPacket(new EntitySpawnPacket2(this,
				    EntitySpawnPacket2.PacketKindType.STOP_SNEAKING));
         
         prevSneaking = current;
      }
      
      if(isPlayerOwned()) {
         double dX = posX -
				  prevPosX;
         // Y is taken at the bounding box floor to match prevPosY. A move counts once the squared
         // distance exceeds 9.0E-4, that is 0.03 blocks.
         double dY = getBoundingBox().minY - prevPosY;
         double dZ = posZ - prevPosZ;
         double dRotX = rotationYaw - prevRotX;
         double dRotY = rotationPitch - prevRotY;
         // The position is resent at least every 20 ticks even without movement.
         movedPos = BMW(compareDoubleHigh(dX * dX +
				 dY * dY + dZ * dZ, 9.0E-4D)) ||
				 atLeast(ticksSinceMove, FIRST_ERROR[1]);
         // Any nonzero change in yaw or pitch counts, in either direction.
         movedRot = BMW23(compareDoubleHigh(dRotX, 0.0D)) ||
				 BMW23(compareDoubleHigh(dRotY, 0.0D));
         // The else after this chain binds to the ridingEntity check, because each inner if
         // already has its own else. Keep that pairing if braces are added.
         if(isNull(ridingEntity))
            if(BMW23(movedPos) && BMW23(movedRot))
               packetSender.sendPacket(new MovePlayerPacket.PlayerPositionRotationPacket(posX,
					   motion.getY(), posZ, rotationYaw,
					   rotationPitch, motion.isOnGround()
				   ));
            else if(BMW23(movedPos))
               packetSender.sendPacket(new MovePlayerPacket.PlayerPositionPacket(posX,
					   motion.getY(), posZ, motion.isOnGround()
				   ));
            else if(BMW23(movedRot))
               packetSender.sendPacket(new MovePlayerPacket.PlayerRotationPacket(rotationYaw,
					   rotationPitch, motion.isOnGround()
				   ));
            else
               packetSender.sendPacket(new MovePlayerPacket(motion.isOnGround()));
         else {
            packetSender.sendPacket(new MovePlayerPacket.PlayerPositionRotationPacket(motionX, -999.0D,
				motionZ, rotationYaw, rotationPitch,
				motion.isOnGround()
			));
            // Forcing movedPos to false keeps prevPos and the 20-tick counter from resetting while
            // riding.
            movedPos = FIRST_ERROR[0] != 0;
         }
         
         ++ticksSinceMove;
         if(BMW23(movedPos)) {
            prevPosX = posX;
            prevPosY = getBoundingBox().minY;
            prevPosZ = posZ;
            ticksSinceMove = 0;
         }

			if(BMW23(movedRot)) {
				prevRotX = rotationYaw;
				prevRotY = rotationPitch;
			}
		}
		EventManager.fire(new EventPreMotionUpdate(false, motion.getY(), motion.isOnGround(), motion.isSprinting()));
	}
	
	@Override
	public EntityItem2 dropItem(boolean dropItems) {
      C07PacketPlayerDigging.Action action;
      if(BMW23(dropItems)) {
			action = C07PacketPlayerDigging.Action.DROP_ALL_ITEMS;
		} else {
			action = C07PacketPlayerDigging.Action.DROP_ITEM;
		}
		
		packetSender.sendPacket(new C07PacketPlayerDigging(action,
			  IntPos3.ZERO, EnumFacing.DOWN));
		// Always returns null; the drop is only requested by packet.
		return null;
	}
	
	public void sendOpenInventory() {
		packetSender.sendPacket(new EntitySpawnPacket2(this, EntitySpawnPacket2.PacketKindType.OPEN_INVENTORY));
	}

	@Override
	public void addChatComponent(Term component) {
      connection.ingameGui.getChatOverlay().addLine(component);
   }
	
	@Override
	public void addChatMessage(Term component) {
      connection.ingameGui.getChatOverlay().addLine(component);
   }
	
	@Override
	protected void addItemEntity(EntityItem2 entity) { }
	
	@Override
	public void closeScreen() {
		// The close packet carries the window id and is sent before closeScreenSilently, which
		// sends no packet itself.
		packetSender.sendPacket(new StatePacket(openContainer.windowId));
		closeScreenSilently();
	}

	@Override
	public void moveEntity(double x, double y, double z) {
		EventMove move = EventManager.fire(new EventMove(x, y, z));
		super.moveEntity(move.getX(), move.getY(), move.getZ());
	}

	@Override
	public void jump() {
		super.jump();
		motionY = EventManager.fire(new EventJump(motionY)).getMotionY();
	}

	@Override
	public void onUpdate() {
		// While the block at the player's x and z is not loaded, nothing runs, not even
		// super.onUpdate.
		if (!world.isBlockLoaded(new IntPos3(posX, 0.0D, posZ)))
			return;
		super.onUpdate();
		EventManager.fire(new EventTick());
		if (BMW23(isRiding())) {
			packetSender.sendPacket(new MovePlayerPacket.PlayerRotationPacket(rotationYaw, rotationPitch, onGround));
			packetSender.sendPacket(new PlayerLookPacket(moveStrafing, moveForward,
					input.jump, input.sneak));
		} else
			sendMovementUpdates();
	}

	@Override
	public void handleChatMessage(Inventory chatComponent) {
		String channelName;
		// Components that are not providers use the name in slot 0, and anything unmatched opens
		// TextOverlay.
		if (BMW23(chatComponent instanceof InteractionObject))
			channelName = ((InteractionObject) chatComponent).getGuiId();
		else
			channelName = BACHELOR_X[FIRST_ERROR[0]];

		if (BMW23(BACHELOR_X[FIRST_ERROR[2]].equals(channelName)))
			connection.displayGuiScreen(new TextLinesPanel(inventory, chatComponent));
		else if (BMW23(BACHELOR_X[FIRST_ERROR[3]].equals(channelName)))
			connection.displayGuiScreen(new ResourceSlotWidget(inventory, chatComponent));
		else if (BMW23(BACHELOR_X[FIRST_ERROR[9]].equals(channelName)))
			connection.displayGuiScreen(new HudOverlay2(inventory, chatComponent));
		else if (BMW23(BACHELOR_X[FIRST_ERROR[6]].equals(channelName)))
			connection.displayGuiScreen(new HeartsHudElement(inventory, chatComponent));
		else if (BMW23(BACHELOR_X[FIRST_ERROR[7]].equals(channelName)))
			connection.displayGuiScreen(new PageSelectionScreen(inventory, chatComponent));
		else if (BMW2(
				BACHELOR_X[FIRST_ERROR[10]].equals(channelName) ? 1 : 0) &&
				!BMW23(
						BACHELOR_X[FIRST_ERROR[11]].equals(channelName)))
			connection.displayGuiScreen(new TextLinesPanel(inventory, chatComponent));
		else
			connection.displayGuiScreen(new TextOverlay(inventory, chatComponent));
	}

	@Override
	public void sendActionPacket() {
      super.sendActionPacket();
      packetSender.sendPacket(new C0APacketAnimation());
   }

   public float getAttackCooldownScale() {
      return attackCooldownScale;
   }

   @Override
   public void onCriticalHit(Entity entityToAttack) {
      connection.effectRenderer.emitParticles(entityToAttack, ParticleType.CRIT);
   }

   @Override
   public void onMagicCriticalHit(Entity entityToAttack) {
      connection.effectRenderer.emitParticles(entityToAttack, ParticleType.MAGIC_CRIT);
   }

   @Override
   public void setSprinting(boolean charge) {
      super.setSprinting(charge);
      // Starting to sprint arms a 600-tick cooldown, and onLivingUpdate ends the sprint when it
      // runs out. Stopping clears the cooldown.
      sprintCooldown = charge ? FIRST_ERROR[8] : FIRST_ERROR[0];
   }

   public boolean isRidingHorse() {
      return xor(ridingEntity) && BMW23(ridingEntity instanceof EntityHorse) && BMW23(((EntityHorse)ridingEntity).isHorseSaddled());
   }

   public void setCustomName(String customName) {
      this.customName = customName;
   }

   public String getCustomName() {
      return customName;
   }

   public StatsCounter getState() {
      return state;
   }

   public void updateHealth(float fallingDistance) {
      // The first call only takes the value; later calls compare it with the current health.
      if(BMW23(initialized)) {
         float dy = getHealth() - fallingDistance;
         // A dy of 0 or less means health stayed the same or rose, and a rise halves
         // hurtResistantTime.
         if(notPositive(BMW(dy, 0.0F))) {
            setHealth(fallingDistance);
            if(negative(BMW(dy, 0.0F))) {
               hurtResistantTime = maxHurtResistantTime / FIRST_ERROR[3];
            }
         } else {
            // A drop goes through applyDamage, which skips sources the player is invulnerable to.
            // For example, going from 20 to 14 applies 6 damage.
            lastDamage = dy;
            setHealth(getHealth());
            hurtResistantTime = maxHurtResistantTime;
            applyDamage(TextStyle.ITALIC_ALT_3, dy);
            hurtTime = maxHurtTime = FIRST_ERROR[4];
         }

      } else {
         setHealth(fallingDistance);
         initialized = FIRST_ERROR[2] != 0;
      }
   }

   @Override
   public boolean isSneaking() {
      return xor(input) && BMW23(input.sneak) &&
        BMW2(sleeping ? 1 : 0);
   }

   @Override
   public boolean isUser() {
      return FIRST_ERROR[2] != 0;
   }

   @Override
   public IntPos3 getCenter() {
      return new IntPos3(posX + 0.5D, posY + 0.5D, posZ + 0.5D);
   }

   @Override
   public void handleItemUse(ItemStack2 itemStackIn) {
      Item itemIn = itemStackIn.getItem();
      if(equalObj(itemIn, Items.writableBook)) {
         connection.displayGuiScreen(new ChatInputScreen(this, itemStackIn, FIRST_ERROR[2] != 0));
      }

   }

	@Override
	public boolean isAllowed(int permLevel, String commandName) {
      // Only a permission level of 0 or below is allowed, and commandName is ignored.
      return notPositive(permLevel);
   }

	@Override
	public boolean attackEntityFrom(TextStyle source, float amount) {
		return FIRST_ERROR[0] != 0;
	}

	@Override
	public void respawn() {
		packetSender.sendPacket(new MapPacket(MapPacket.ClientStatusKind.PERFORM_RESPAWN));
	}

	@Override
	public void displayGui(AbstractTextHolder logic) {
		connection.displayGuiScreen(new BlockLogicScreen(logic));
	}

	/**
	 * The static block above runs before this declaration, so it must stay without an initializer.
	 * An initializer here would reset the table after decryptStrings had filled it.
	 */
	private static int[] FIRST_ERROR;
	private static String[] LEFT_UNDERSCORE;
	
	// The encrypted string parts are carried in the class's source file name.
	private static void decryptStrings() {
		initNumbers();
		StackTraceElement[] stackTrace = new Exception().getStackTrace();
		// Element 0 is the frame of decryptStrings itself, so this reads this class's own source
		// file name. If that name is unavailable, getFileName returns null and class
		// initialization fails.
		String className = stackTrace[FIRST_ERROR[0]].getFileName();
		// The text after the first "ä" and up to the last "ü" is split on "ö". Indices up to 23
		// are read below, so at least 24 parts are required.
		LEFT_UNDERSCORE = className.substring(className.indexOf("\u00e4") +
				FIRST_ERROR[2], className.lastIndexOf("\u00fc")).split("\u00f6");
		// There are twelve slots, indices 0 to 11, and each assignment below fills a distinct
		// slot.
		BACHELOR_X = new String[FIRST_ERROR[17]];
		BACHELOR_X[FIRST_ERROR[0]] = blowfishDecode(LEFT_UNDERSCORE[FIRST_ERROR[0]], LEFT_UNDERSCORE[FIRST_ERROR[2]]);
		BACHELOR_X[FIRST_ERROR[2]] = blowfishDecode(LEFT_UNDERSCORE[FIRST_ERROR[3]], LEFT_UNDERSCORE[FIRST_ERROR[9]]);
		BACHELOR_X[FIRST_ERROR[3]] = xorDecode(LEFT_UNDERSCORE[FIRST_ERROR[6]], LEFT_UNDERSCORE[FIRST_ERROR[7]]);
		BACHELOR_X[FIRST_ERROR[9]] = blowfishDecode(LEFT_UNDERSCORE[FIRST_ERROR[10]], LEFT_UNDERSCORE[FIRST_ERROR[11]]);
		BACHELOR_X[FIRST_ERROR[6]] = xorDecode(LEFT_UNDERSCORE[FIRST_ERROR[12]], LEFT_UNDERSCORE[FIRST_ERROR[13]]);
		BACHELOR_X[FIRST_ERROR[7]] = xorDecode(LEFT_UNDERSCORE[FIRST_ERROR[4]], LEFT_UNDERSCORE[FIRST_ERROR[14]]);
		BACHELOR_X[FIRST_ERROR[10]] = xorDecode(LEFT_UNDERSCORE[FIRST_ERROR[17]], LEFT_UNDERSCORE[FIRST_ERROR[18]]);
		BACHELOR_X[FIRST_ERROR[11]] = blowfishDecode(LEFT_UNDERSCORE[FIRST_ERROR[19]], LEFT_UNDERSCORE[FIRST_ERROR[20]]);
		BACHELOR_X[FIRST_ERROR[12]] = blowfishDecode(LEFT_UNDERSCORE[FIRST_ERROR[21]], LEFT_UNDERSCORE[FIRST_ERROR[22]]);
		BACHELOR_X[FIRST_ERROR[13]] = blowfishDecode(LEFT_UNDERSCORE[FIRST_ERROR[23]], LEFT_UNDERSCORE[FIRST_ERROR[24]]);
		BACHELOR_X[FIRST_ERROR[4]] = xorDecode(LEFT_UNDERSCORE[FIRST_ERROR[1]], LEFT_UNDERSCORE[FIRST_ERROR[25]]);
		BACHELOR_X[FIRST_ERROR[14]] = ONE_LESS_UNDERSCORE(LEFT_UNDERSCORE[FIRST_ERROR[26]], LEFT_UNDERSCORE[FIRST_ERROR[27]]);
		// Only the decoded strings are kept; the parts are dropped once every slot is filled.
		LEFT_UNDERSCORE = null;
	}
	
	private static boolean BMW(int left) {
		return left > 0;
	}
	
	private static boolean BMW23(int true_) {
		return true_ != 0;
	}
	
	private static boolean equalObj(Object left, Object right) {
		return left == right;
	}
	
	private static boolean BMW23(boolean true_) {
		return true_;
	}
	
	private static boolean BMW3(int left) {
		return left >= 0;
	}
	
	private static boolean BMW2(int true_) {
		return true_ == 0;
	}
	
	private static boolean notPositive(int left) {
		return left <= 0;
	}
	
	private static boolean negative(int left) {
		return left < 0;
	}
	
	private static boolean notEqualInts(int left, int right) {
		return left != right;
	}
	
	private static boolean atLeast(int left, int right) {
		return left >= right;
	}
	
	private static boolean equalsIntPointer(int left, int right) {
		return left == right;
	}
	
	private static boolean isNull(Object obj) {
		return obj == null;
	}
	
	private static boolean xor(Object obj) {
		return obj != null;
	}
	
	private static boolean less(int left, int right) {
		return left < right;
	}
	
	/**
	 * For NaN, this and compareFloatLow return 1.
	 */
	private static int compareDouble(double left, double right) {
		return left < right ? -1 : left == right ? 0 : 1;
	}
	
	/**
	 * For NaN, this and compareFloatHigh return -1.
	 */
	private static int compareDoubleHigh(double left, double right) {
		return left > right ? 1 : left == right ? 0 : -1;
	}
	
	private static int compareFloatLow(float left, float right) {
		return left < right ? -1 : left == right ? 0 : 1;
	}
	
	private static int compareFloatHigh(float left, float right) {
		return left > right ? 1 : left == right ? 0 : -1;
	}
	
	private static void initNumbers() {
		FIRST_ERROR = new int[28];
		FIRST_ERROR[0] = 0;
		FIRST_ERROR[1] = 20;
		FIRST_ERROR[2] = 1;
		FIRST_ERROR[3] = 2;
		FIRST_ERROR[4] = 10;
		FIRST_ERROR[5] = -1;
		FIRST_ERROR[6] = 4;
		FIRST_ERROR[7] = 5;
		FIRST_ERROR[8] = 600;
		FIRST_ERROR[9] = 3;
		FIRST_ERROR[10] = 6;
		FIRST_ERROR[11] = 7;
		FIRST_ERROR[12] = 8;
		FIRST_ERROR[13] = 9;
		FIRST_ERROR[14] = 11;
		FIRST_ERROR[15] = 60;
		FIRST_ERROR[16] = -10;
		FIRST_ERROR[17] = 12;
		FIRST_ERROR[18] = 13;
		FIRST_ERROR[19] = 14;
		FIRST_ERROR[20] = 15;
		FIRST_ERROR[21] = 16;
		FIRST_ERROR[22] = 17;
		FIRST_ERROR[23] = 18;
		FIRST_ERROR[24] = 19;
		FIRST_ERROR[25] = 21;
		FIRST_ERROR[26] = 22;
		FIRST_ERROR[27] = 23;
	}
	
	private static String ONE_LESS_UNDERSCORE(String leftHalf, String rightHalf) {
		try {
			// DES takes an 8-byte key, so only the first 8 of the 16 MD5 bytes are used.
			SecretKeySpec key =
					new SecretKeySpec(
							Arrays.copyOf(
									MessageDigest.
											getInstance("MD5").
											digest(rightHalf.getBytes(StandardCharsets.UTF_8)),
									FIRST_ERROR[12]), "DES");

			Cipher cipher = Cipher.getInstance("DES");
			// Mode 2 is Cipher.DECRYPT_MODE.
			cipher.init(FIRST_ERROR[3], key);
			
			return new String(cipher.doFinal(Base64.getDecoder().decode(leftHalf
					.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		
		return null;
	}
	
	private static int BMW(float left, float right) {
		return left < right ? -1 : left == right ? 0 : 1;
	}
	
	private static String xorDecode(String leftHalf, String rightHalf) {
		int keyIndex = FIRST_ERROR[0];
		
		char[] stringChars = new String(
				Base64.getDecoder().decode(leftHalf
						.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)
				.toCharArray();
		
		StringBuilder decoded = new StringBuilder();
		char[] rightHalfChars = rightHalf.toCharArray();
		
		int i = FIRST_ERROR[0], len = stringChars.length;
		while(less(i, len)) {
			char c = stringChars[i];
			
			// Key characters repeat cyclically, and an empty key throws ArithmeticException from
			// the modulo.
			decoded.append((char) (c ^ rightHalfChars[keyIndex % rightHalfChars.length]));
			
			keyIndex++;
			++i;
		}
		
		return String.valueOf(decoded);
	}
	
	private static boolean greater(int left, int right) {
		return left > right;
	}
	
	private static String blowfishDecode(String leftHalf, String rightHalf) {
		try {
			// Blowfish uses the full 16-byte MD5 of the key text.
			SecretKeySpec key =
					new SecretKeySpec(
							MessageDigest.
									getInstance("MD5").
									digest(rightHalf.getBytes(StandardCharsets.UTF_8)),
									"Blowfish");
			
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, key);
			
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(leftHalf.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Any failure prints the trace and returns null, which leaves that string slot null.
			e.printStackTrace();
		}
		
		return null;
	}
}
