/*
 * Handles one player's play-phase connection on the server. The network layer calls the handle
 * methods with decoded client packets. Each method first passes the packet, this handler and the
 * player's world to PacketDispatcher.dispatch, then validates the packet and applies it to the
 * player entity, its containers, the world or the server's lists, often replying with correcting
 * packets through sendPacket. update runs per tick to send keep-alives, drain the chat and drop
 * budgets and kick idle players. Movement is coordinated through lastX/Y/Z and
 * awaitingPositionSync: setPlayerLocation records a target and resets the flag, the movement
 * handler re-arms it when the client reports a nearby position, and block use in handleTimePacket
 * also waits on it; messages, channel names and limits come from static tables built in a fixed
 * order at class load.
 */
package unnamed;

import net.minecraft.network.play.client.C02PacketUseEntity;
import net.minecraft.network.play.client.C07PacketPlayerDigging;
import net.minecraft.network.play.server.S08PacketPlayerPosLook;
import net.minecraft.network.play.client.C0APacketAnimation;
import net.minecraft.network.play.client.C08PacketPlayerBlockPlacement;
import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import com.google.common.collect.Lists;
import com.google.common.primitives.Doubles;
import com.google.common.primitives.Floats;
import com.google.common.util.concurrent.Futures;

import io.netty.buffer.Unpooled;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.server.MinecraftServer;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The constructor registers this object as the connection's PacketHandler, so inbound packets
 * arrive through the handle methods below.
 */
public class PlayerConnection implements PacketHandler, Holder
{
    /**
     * Assigned last in the static initializer, after the tables are built, so none of the table
     * builders can log through it.
     */
    private static final Logger LOGGER;
    private final MinecraftServer server;
    /**
     * The constructor registers this object as the connection's packet listener, tying the
     * connection and the handler together.
     */
    public final PacketConnection networkManager;
    /**
     * lastX/Y/Z hold the last position the server accepted from a movement packet or forced
     * through setPlayerLocation. Movement deltas are measured from it and rejected moves roll the
     * player back to it.
     */
    private double lastZ;
    /**
     * Shared integer table filled once by initConstants during class loading. Its entries serve
     * both as indices into decryptedStrings and as numeric limits and flags, so nothing may read
     * it before the static initializer has run.
     */
    private static int[] constants;
    private double lastX;
    private double lastY;
    /**
     * Message, channel and key texts filled by initDecryptedStrings and always read by index
     * through an entry of constants.
     */
    private static String[] decryptedStrings;
    /**
     * Populated only during class loading: initEncryptedStrings fills it, and initDecryptedStrings
     * drops the reference once the derived entries exist.
     */
    private static String[] encryptedStrings;
    /**
     * Not final: handleMapPacket replaces it with the entity returned by respawnPlayer. Code must
     * therefore read the field again rather than keep the old entity across a respawn.
     */
    public ServerPlayerEntity player;
    /**
     * Counts update calls; both keep-alive scheduling and the resend timer in the movement handler
     * compare against it.
     */
    private int tickCount;
    /**
     * Monotonic millisecond stamp from getMillis taken when the current keep-alive went out;
     * handleDisconnectPacket measures latency from it.
     */
    private long lastKeepAliveTime;
    /**
     * Tick of the last keep-alive. It is held as a long but assigned from, and compared with, the
     * int tickCount.
     */
    private long lastKeepAliveTick;
    /**
     * Low 32 bits of lastKeepAliveTime as sent to the client. Only a reply carrying this exact
     * value updates the ping, so an answer to an older keep-alive is ignored.
     */
    private int keepAliveId;
    /**
     * Chat rate budget: each message adds constants[17] and update removes one per tick. It
     * therefore tracks recent message density rather than a plain count.
     */
    private int chatSpamTicks;
    /**
     * Tick of the last movement packet processed while awaitingPositionSync was set. With the flag
     * off, the movement handler re-sends the pending teleport once more than constants[17] ticks
     * have passed since then.
     */
    private int lastSyncTick;
    /**
     * Decaying budget that works like chatSpamTicks, charged by drops from creative inventory
     * packets and drained in update.
     */
    private int dropSpamTicks;
    /**
     * Maps an open window id to the action number of its most recent rejected click. A later
     * rejection for the same window overwrites the earlier entry, and handleFlagPacket reads it to
     * match the client's acknowledgement.
     */
    private final ChainedHashMap<Short> transactionIds;
    /**
     * Reset at the start of each update call, and set again when a movement packet passes the
     * finite-value check.
     */
    private boolean movementReceived;
    /**
     * Counts movement packets spent unsupported while not falling. It is reset whenever a block is
     * below, the player may fly or the server allows flight.
     */
    private int airTicks;
    /**
     * Gates movement processing. setPlayerLocation and STOP_SLEEPING store the constants[1] flag;
     * the movement handler stores the constants[0] flag once the client reports a position within
     * half a block of lastX/Y/Z. handleTimePacket only applies block use while it is set.
     */
    private boolean awaitingPositionSync;
    
    /**
     * Wires both directions: the connection delivers packets here, and the player entity reaches
     * back through player.connection. The map and the flag are set up before either link is made.
     */
    public PlayerConnection(final MinecraftServer server, final PacketConnection networkManager, final ServerPlayerEntity player) {
        this.transactionIds = new ChainedHashMap<Short>();
        this.awaitingPositionSync = (PlayerConnection.constants[0] != 0);
        this.server = server;
        this.networkManager = networkManager;
        networkManager.setPacketListener(this);
        this.player = player;
        player.connection = this;
    }
    
    @Override
    public void update() {
        // Runs once per server tick. The keep-alive part is wrapped in a profiler section whose
        // name comes from the string table.
        this.movementReceived = (PlayerConnection.constants[1] != 0);
        ++this.tickCount;
        this.server.profiler.startSection(PlayerConnection.decryptedStrings[PlayerConnection.constants[1]]);
        // The comparison is strictly greater than 40. With lastKeepAliveTick at 100, the next
        // keep-alive goes out on tick 141, so one is sent every 41 ticks.
        if (this.tickCount - this.lastKeepAliveTick > 40L) {
            this.lastKeepAliveTick = this.tickCount;
            this.lastKeepAliveTime = this.getMillis();
            // The cast keeps only the low 32 bits of the millisecond stamp, and replies are
            // matched against this truncated value.
            this.keepAliveId = (int)this.lastKeepAliveTime;
            this.sendPacket(new PacketKeepAlive(this.keepAliveId));
        }
        this.server.profiler.endSection();
        // Both budgets decay by one per tick and stop at zero, so they never go negative.
        if (this.chatSpamTicks > 0) {
            --this.chatSpamTicks;
        }
        if (this.dropSpamTicks > 0) {
            --this.dropSpamTicks;
        }
        // idle limit is given in minutes
        if (this.player.getLastActionTime() > 0L && this.server.getPlayerIdleTimeout() > 0) {
            // The elapsed time is a difference of wall-clock milliseconds. The configured timeout
            // is scaled by constants[2] and constants[3] before the comparison, and a player whose
            // last action time is zero is never idle-kicked.
            if (MinecraftServer.getCurrentTimeMillis() - this.player.getLastActionTime() > this.server.getPlayerIdleTimeout() * PlayerConnection.constants[2] * PlayerConnection.constants[3]) {
                this.kick(PlayerConnection.decryptedStrings[PlayerConnection.constants[0]]);
            }
        }
    }
    
    public PacketConnection getNetworkManager() {
        return this.networkManager;
    }
    
    /**
     * Sends the disconnect payload first and closes the channel only in the send's completion
     * listener, so the reason can reach the client before the connection drops.
     */
    public void kick(final String reason) {
        final Term message = new EncryptedText(reason);
        this.networkManager.sendPacket(new PayloadPacket(message), (GenericFutureListener<? extends Future<? super Void>>)new GenericFutureListener<Future<? super Void>>() {
            @Override
            public void operationComplete(final Future<? super Void> future) throws Exception {
                PlayerConnection.this.networkManager.disconnect(message);
            }
        }, (GenericFutureListener<? extends Future<? super Void>>[])new GenericFutureListener[PlayerConnection.constants[1]]);
        // Called right after queuing the send, without waiting for it to complete.
        this.networkManager.enableAutoRead();
        // Futures.getUnchecked blocks until the scheduled task has finished, so kick does not
        // return before reconnect has run. A failure inside the task is rethrown as an unchecked
        // exception to the caller.
        Futures.getUnchecked(this.server.scheduleTask(new Runnable() {
            @Override
            public void run() {
                PlayerConnection.this.networkManager.reconnect();
            }
        }));
    }
    
    @Override
    public void handleDisconnectPacket(final IntPacket keepAlivePacket) {
        // Latency is the current monotonic time minus the send time, truncated to int. A reply
        // with any other value leaves the ping unchanged.
        if (keepAlivePacket.getValue() == this.keepAliveId) {
            final int latency = (int)(this.getMillis() - this.lastKeepAliveTime);
            // running average weighted 3:1 towards the previous ping
            this.player.ping = (this.player.ping * PlayerConnection.constants[5] + latency) / PlayerConnection.constants[6];
        }
    }
    
    /**
     * nanoTime has no fixed origin, so the result only makes sense as the difference between two
     * calls, as in the keep-alive latency.
     */
    private long getMillis() {
        return System.nanoTime() / 1000000L;
    }
    
    @Override
    public void handleExperiencePacket(final ExperiencePacket intPacket) {
    }
    
    @Override
    public void handlePlayerInfoPacket(final PlayerInfoPacket handshakeAlivePacket) {
        // Dispatch runs before the settings are applied, as in every handler of this class.
        PacketDispatcher.dispatch(handshakeAlivePacket, (PacketHandler)this, this.player.getWorldServer());
        this.player.updateClientSettings(handshakeAlivePacket);
    }
    
    @Override
    public void handleHealthPacket(final C02PacketUseEntity useEntityPacket) {
        PacketDispatcher.dispatch(useEntityPacket, (PacketHandler)this, this.player.getWorldServer());
        final World world = this.server.worldServerForDimension(this.player.dimension);
        // The target is looked up in the world of the player's current dimension. An id that
        // resolves to nothing there yields null, and the packet then only refreshes the action
        // time.
        final Entity target = useEntityPacket.getEntity(world);
        this.player.updateLastActionTime();
        if (target != null) {
            final boolean visible = this.player.canEntityBeSeen(target);
            // Reach is compared squared: 36 allows under 6 blocks with line of sight, and 9 allows
            // under 3 blocks without it. At exactly 6 blocks the strict less-than refuses the
            // packet.
            double maxDistanceSq = 36.0;
            if (!visible) {
                maxDistanceSq = 9.0;
            }
            if (this.player.getDistanceSq(target) < maxDistanceSq) {
                if (useEntityPacket.getAction() == C02PacketUseEntity.UseAction.INTERACT) {
                    this.player.interactWith(target);
                }
                else if (useEntityPacket.getAction() == C02PacketUseEntity.UseAction.INTERACT_AT) {
                    target.interactAt(this.player, useEntityPacket.getHitVec());
                }
                else if (useEntityPacket.getAction() == C02PacketUseEntity.UseAction.ATTACK) {
                    // Attacks on an EntityItem2, SlimeEntity, MotionEntity or the player itself
                    // kick the sender and log a warning with its name, and nothing is attacked.
                    if (target instanceof EntityItem2 || target instanceof SlimeEntity || target instanceof MotionEntity || target == this.player) {
                        this.kick(PlayerConnection.decryptedStrings[PlayerConnection.constants[34]]);
                        this.server.logWarning(PlayerConnection.decryptedStrings[PlayerConnection.constants[35]] + this.player.getName() + PlayerConnection.decryptedStrings[PlayerConnection.constants[36]]);
                        return;
                    }
                    this.player.attackTargetEntity(target);
                }
            }
        }
    }
    
    @Override
    public void handleAbilityPacket(final AbilityPacket packetAbility) {
        PacketDispatcher.dispatch(packetAbility, (PacketHandler)this, this.player.getWorldServer());
        this.player.updateLastActionTime();
        // Acts only on the window the server believes is open, only while the player is still
        // watching it and only outside spectator mode. isDropAllowed receives the strafe value,
        // then detectChanges runs on the container.
        if (this.player.openContainer.windowId == packetAbility.getForward() && this.player.openContainer.isWatching(this.player) && !this.player.isSpectator()) {
            this.player.openContainer.isDropAllowed(this.player, packetAbility.getStrafe());
            this.player.openContainer.detectChanges();
        }
    }
    
    @Override
    public void handleEntitySpawnPacket(final EntitySpawnPacket2 entityActionPacket) {
        PacketDispatcher.dispatch(entityActionPacket, (PacketHandler)this, this.player.getWorldServer());
        this.player.updateLastActionTime();
        // Sneak and sprint actions each pass a flag from the constants table. STOP_SLEEPING also
        // stores the same flag value that setPlayerLocation stores, so movement goes through the
        // same re-confirmation path as after a teleport.
        switch (entityActionPacket.getAction()) {
            case START_SNEAKING: {
                this.player.setSneaking(PlayerConnection.constants[0] != 0);
                break;
            }
            case STOP_SNEAKING: {
                this.player.setSneaking(PlayerConnection.constants[1] != 0);
                break;
            }
            case START_SPRINTING: {
                this.player.setSprinting(PlayerConnection.constants[0] != 0);
                break;
            }
            case STOP_SPRINTING: {
                this.player.setSprinting(PlayerConnection.constants[1] != 0);
                break;
            }
            case STOP_SLEEPING: {
                this.player.wakeUpPlayer(PlayerConnection.constants[1] != 0, PlayerConnection.constants[0] != 0, PlayerConnection.constants[0] != 0);
                this.awaitingPositionSync = (PlayerConnection.constants[1] != 0);
                break;
            }
            case RIDING_JUMP: {
                // Horse actions are ignored when the player rides anything else or nothing at all.
                if (this.player.ridingEntity instanceof EntityHorse) {
                    ((EntityHorse)this.player.ridingEntity).setJumpPower(entityActionPacket.getAuxData());
                }
                break;
            }
            case OPEN_INVENTORY: {
                if (this.player.ridingEntity instanceof EntityHorse) {
                    ((EntityHorse)this.player.ridingEntity).openInventory(this.player);
                }
                break;
            }
            default: {
                // Any other action throws IllegalArgumentException, which ends handling of this
                // packet.
                throw new IllegalArgumentException(PlayerConnection.decryptedStrings[PlayerConnection.constants[33]]);
            }
        }
    }
    
    @Override
    public void handleChunkDataPacket(final MovePlayerPacket packet) {
        PacketDispatcher.dispatch(packet, (PacketHandler)this, this.player.getWorldServer());
        // Non-finite coordinates or angles are rejected before any state is touched, so NaN or
        // infinity never reaches lastX/Y/Z or the entity.
        if (this.hasInvalidValues(packet)) {
            this.kick(PlayerConnection.decryptedStrings[PlayerConnection.constants[4]]);
            return;
        }
        final World world = this.server.worldServerForDimension(this.player.dimension);
        this.movementReceived = (PlayerConnection.constants[0] != 0);
        // Once wokeUp is set, movement packets are ignored entirely and lastX/Y/Z stay as they
        // were.
        if (this.player.wokeUp) {
            return;
        }
        // Snapshot taken before any change. addMovementStat later uses the difference from these
        // values, so the stat covers the whole packet, including collision adjustment and any
        // roll-back target.
        final double prevX = this.player.posX;
        final double prevY = this.player.posY;
        final double prevZ = this.player.posZ;
        double distanceSq = 0.0;
        // Deltas are measured from the last accepted or forced position, not from the entity,
        // which may have moved on the server since then.
        final double deltaX = packet.getX() - this.lastX;
        final double deltaY = packet.getY() - this.lastY;
        final double deltaZ = packet.getZ() - this.lastZ;
        if (packet.getPosChanged()) {
            distanceSq = deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ;
            // While the flag is off, a reported position within 0.5 blocks (0.25 squared) of
            // lastX/Y/Z sets it. A delta of (0.3, 0, 0.3) gives 0.18 and qualifies; (0.4, 0, 0.4)
            // gives 0.32 and does not.
            if (!this.awaitingPositionSync && distanceSq < 0.25) {
                this.awaitingPositionSync = (PlayerConnection.constants[0] != 0);
            }
        }
        // Everything below runs only in the confirmed state. Otherwise only the resend timer at
        // the end of the method is checked.
        if (this.awaitingPositionSync) {
            this.lastSyncTick = this.tickCount;
            // When riding, the vehicle decides the position: only rotation and the on-ground flag
            // come from the packet, and the client's coordinates are ignored.
            if (this.player.ridingEntity != null) {
                float yaw = this.player.rotationYaw;
                float pitch = this.player.rotationPitch;
                // Called before reading posX/Y/Z so the rider sits at the vehicle's current seat,
                // and called again after setPositionAndRotation so the two match once more.
                this.player.ridingEntity.updateRiderPosition();
                final double x = this.player.posX;
                final double y = this.player.posY;
                final double z = this.player.posZ;
                if (packet.getRotChanged()) {
                    yaw = packet.getYaw();
                    pitch = packet.getPitch();
                }
                this.player.onGround = packet.getOnGround();
                this.player.tickPlayerState();
                this.player.setPositionAndRotation(x, y, z, yaw, pitch);
                if (this.player.ridingEntity != null) {
                    this.player.ridingEntity.updateRiderPosition();
                }
                this.server.getConfigurationManager().stopTracking(this.player);
                if (this.player.ridingEntity != null) {
                    // When the client's report is more than 2 blocks (4 squared) from lastX/Y/Z,
                    // the vehicle is re-sent and the player is teleported to its server position.
                    // That teleport resets the sync flag through setPlayerLocation, which is why
                    // the flag is checked again before lastX/Y/Z are updated.
                    if (distanceSq > 4.0) {
                        final Entity ridingEntity = this.player.ridingEntity;
                        this.player.connection.sendPacket(new EntitySpawnPacket(ridingEntity));
                        this.setPlayerLocation(this.player.posX, this.player.posY, this.player.posZ, this.player.rotationYaw, this.player.rotationPitch);
                    }
                    this.player.ridingEntity.velocityChanged = (PlayerConnection.constants[0] != 0);
                }
                if (this.awaitingPositionSync) {
                    this.lastX = this.player.posX;
                    this.lastY = this.player.posY;
                    this.lastZ = this.player.posZ;
                }
                world.updateEntity(this.player);
                return;
            }
            // A sleeping player is held at lastX/Y/Z: only the state tick runs, and the packet's
            // position and rotation are discarded.
            if (this.player.isSleeping()) {
                this.player.tickPlayerState();
                this.player.setPositionAndRotation(this.lastX, this.lastY, this.lastZ, this.player.rotationYaw, this.player.rotationPitch);
                world.updateEntity(this.player);
                return;
            }
            // startY feeds updateSupportingBlock at the end. lastX/Y/Z move to the current server
            // position, so every roll-back below returns the player to where it stood before this
            // packet.
            final double startY = this.player.posY;
            this.lastX = this.player.posX;
            this.lastY = this.player.posY;
            this.lastZ = this.player.posZ;
            double targetX = this.player.posX;
            double targetY = this.player.posY;
            double targetZ = this.player.posZ;
            float yaw = this.player.rotationYaw;
            float pitch = this.player.rotationPitch;
            // A reported Y of exactly -999.0 overrides posChanged with the constants[1] flag
            // before the position is read. With posChanged off, the target stays at the current
            // position.
            if (packet.getPosChanged() && packet.getY() == -999.0) {
                packet.setPosChanged(PlayerConnection.constants[1] != 0);
            }
            if (packet.getPosChanged()) {
                targetX = packet.getX();
                targetY = packet.getY();
                targetZ = packet.getZ();
                // Coordinates beyond 30,000,000 on X or Z kick the player, and Y has no such bound
                // here. X = 3.0E7 + 1 kicks, while X = -3.0E7 passes because the test is strictly
                // greater.
                if (Math.abs(packet.getX()) > 3.0E7 || Math.abs(packet.getZ()) > 3.0E7) {
                    this.kick(PlayerConnection.decryptedStrings[PlayerConnection.constants[5]]);
                    return;
                }
            }
            if (packet.getRotChanged()) {
                yaw = packet.getYaw();
                pitch = packet.getPitch();
            }
            this.player.tickPlayerState();
            // Rotation is applied now, but the position stays at lastX/Y/Z. The move itself goes
            // through moveEntity below so that collisions are respected.
            this.player.setPositionAndRotation(this.lastX, this.lastY, this.lastZ, yaw, pitch);
            // The flag is read again because tickPlayerState ran since the first check. If the
            // flag is now off, the rest of the packet is dropped.
            if (!this.awaitingPositionSync) {
                return;
            }
            double moveX = targetX - this.player.posX;
            double moveY = targetY - this.player.posY;
            double moveZ = targetZ - this.player.posZ;
            // Square of the server-side velocity. Subtracting it from the squared move lets the
            // allowed jump distance grow with the player's current motion.
            final double motionSq = this.player.motionX * this.player.motionX + this.player.motionY * this.player.motionY + this.player.motionZ * this.player.motionZ;
            double moveSq = moveX * moveX + moveY * moveY + moveZ * moveZ;
            // moveSq - motionSq above 100 means a move more than about 10 blocks beyond the
            // current velocity. An 11-block move along X with no motion gives 121 and is rolled
            // back; 9 blocks gives 81 and continues. The single-player owner is exempt.
            if (moveSq - motionSq > 100.0 && (!this.server.isSinglePlayer() || !this.server.getServerOwner().equals(this.player.getName()))) {
                PlayerConnection.LOGGER.warn(this.player.getName() + PlayerConnection.decryptedStrings[PlayerConnection.constants[6]] + moveX + PlayerConnection.decryptedStrings[PlayerConnection.constants[7]] + moveY + PlayerConnection.decryptedStrings[PlayerConnection.constants[8]] + moveZ + PlayerConnection.decryptedStrings[PlayerConnection.constants[9]] + moveX + PlayerConnection.decryptedStrings[PlayerConnection.constants[10]] + moveY + PlayerConnection.decryptedStrings[PlayerConnection.constants[11]] + moveZ + PlayerConnection.decryptedStrings[PlayerConnection.constants[12]]);
                this.setPlayerLocation(this.lastX, this.lastY, this.lastZ, this.player.rotationYaw, this.player.rotationPitch);
                return;
            }
            final float margin = 0.0625f;
            // The box is shrunk by 1/16 on every side so that merely touching a surface does not
            // count as colliding. wasFree records whether the player started clear of blocks.
            final boolean wasFree = world.getCollidingBoundingBoxes((Entity)this.player, this.player.getBoundingBox().contract((double)margin, (double)margin, (double)margin)).isEmpty();
            // Leaving the ground while moving up triggers the server-side jump, and jump runs
            // before the collision move.
            if (this.player.onGround && !packet.getOnGround() && moveY > 0.0) {
                this.player.jump();
            }
            // moveEntity applies collisions. Whatever distance it could not cover remains as the
            // difference to the client's target, which is computed next.
            this.player.moveEntity(moveX, moveY, moveZ);
            this.player.onGround = packet.getOnGround();
            // Keeps the planned vertical movement before moveY is recomputed; the hover check
            // further down relies on this value.
            final double movedY = moveY;
            moveX = targetX - this.player.posX;
            moveY = targetY - this.player.posY;
            if (moveY > -0.5 || moveY < 0.5) {
                moveY = 0.0;
            }
            moveZ = targetZ - this.player.posZ;
            moveSq = moveX * moveX + moveY * moveY + moveZ * moveZ;
            int movedWrongly = PlayerConnection.constants[1];
            // A leftover above 0.0625 squared (0.25 blocks) counts as a wrong move, unless the
            // player sleeps or interactionManager.isActive() holds. For example, 0.3 blocks left
            // on X and none on Z gives 0.09 and is flagged.
            if (moveSq > 0.0625 && !this.player.isSleeping() && !this.player.interactionManager.isActive()) {
                movedWrongly = PlayerConnection.constants[0];
                PlayerConnection.LOGGER.warn(this.player.getName() + PlayerConnection.decryptedStrings[PlayerConnection.constants[13]]);
            }
            // The client's target is accepted for now; the collision check below can still roll it
            // back.
            this.player.setPositionAndRotation(targetX, targetY, targetZ, yaw, pitch);
            this.player.addMovementStat(this.player.posX - prevX, this.player.posY - prevY, this.player.posZ - prevZ);
            if (!this.player.noClip) {
                final boolean isFree = world.getCollidingBoundingBoxes((Entity)this.player, this.player.getBoundingBox().contract((double)margin, (double)margin, (double)margin)).isEmpty();
                // A roll-back happens only if the player began clear of blocks, so a player who
                // starts inside a block may still move out. Otherwise, a flagged wrong move or
                // ending inside a block sends the player back to the position before this packet,
                // keeping the packet's rotation.
                if (wasFree && (movedWrongly != 0 || !isFree) && !this.player.isSleeping()) {
                    this.setPlayerLocation(this.lastX, this.lastY, this.lastZ, yaw, pitch);
                    return;
                }
            }
            // The probe box is grown by 1/16 on every side and lowered by 0.55 blocks, so it
            // reaches below the feet to look for supporting blocks.
            final AxisAlignedBB2 feetBox = this.player.getBoundingBox().expand((double)margin, (double)margin, (double)margin).offset(0.0, -0.55, 0.0);
            // The hover check runs only when neither the server nor the player's capabilities
            // allow flight, and the probe touches no block.
            if (!this.server.isFlightAllowed() && !this.player.capabilities.allowFlying && !world.checkBlockCollision(feetBox)) {
                // A packet counts only when it does not descend faster than 1/32 block. A real
                // fall leaves airTicks unchanged rather than resetting it, and crossing
                // constants[14] logs a warning and kicks.
                if (movedY >= -0.03125) {
                    this.airTicks += PlayerConnection.constants[0];
                    if (this.airTicks > PlayerConnection.constants[14]) {
                        PlayerConnection.LOGGER.warn(this.player.getName() + PlayerConnection.decryptedStrings[PlayerConnection.constants[15]]);
                        this.kick(PlayerConnection.decryptedStrings[PlayerConnection.constants[16]]);
                        return;
                    }
                }
            }
            else {
                this.airTicks = PlayerConnection.constants[1];
            }
            this.player.onGround = packet.getOnGround();
            this.server.getConfigurationManager().stopTracking(this.player);
            // Receives the net height change for this packet, measured from startY, together with
            // the client's on-ground flag.
            this.player.updateSupportingBlock(this.player.posY - startY, packet.getOnGround());
        }
        else if (this.tickCount - this.lastSyncTick > PlayerConnection.constants[17]) {
            this.setPlayerLocation(this.lastX, this.lastY, this.lastZ, this.player.rotationYaw, this.player.rotationPitch);
        }
    }
    
    public void setPlayerLocation(final double x, final double y, final double z, final float yaw, final float pitch) {
        // The empty flag set makes all five values absolute.
        this.setPlayerLocation(x, y, z, yaw, pitch, Collections.<S08PacketPlayerPosLook.EnumFlags>emptySet());
    }
    
    public void setPlayerLocation(final double x, final double y, final double z, final float yaw, final float pitch, final Set<S08PacketPlayerPosLook.EnumFlags> flags) {
        // Resets the sync flag, so movement packets are not applied until the client reports a
        // position near the new target.
        this.awaitingPositionSync = (PlayerConnection.constants[1] != 0);
        this.lastX = x;
        this.lastY = y;
        this.lastZ = z;
        // Each flagged axis is relative, and its value is added to the current position. With
        // flags {Y}, y = 2 and the player at posY 64, lastY becomes 66, while X and Z are used as
        // given.
        if (flags.contains(S08PacketPlayerPosLook.EnumFlags.X)) {
            this.lastX += this.player.posX;
        }
        if (flags.contains(S08PacketPlayerPosLook.EnumFlags.Y)) {
            this.lastY += this.player.posY;
        }
        if (flags.contains(S08PacketPlayerPosLook.EnumFlags.Z)) {
            this.lastZ += this.player.posZ;
        }
        float newYaw = yaw;
        float newPitch = pitch;
        // Flagged angles work the same way: yaw 10 with YAW set and a current rotationYaw of 90
        // applies 100 on the server.
        if (flags.contains(S08PacketPlayerPosLook.EnumFlags.YAW)) {
            newYaw += this.player.rotationYaw;
        }
        if (flags.contains(S08PacketPlayerPosLook.EnumFlags.PITCH)) {
            newPitch += this.player.rotationPitch;
        }
        this.player.setPositionAndRotation(this.lastX, this.lastY, this.lastZ, newYaw, newPitch);
        // The packet carries the raw arguments and flags rather than the resolved values, so the
        // client applies the same relative interpretation itself.
        this.player.connection.sendPacket(new S08PacketPlayerPosLook(x, y, z, yaw, pitch, flags));
    }
    
    @Override
    public void handleRespawnPacket(final C07PacketPlayerDigging packetBlockDig) {
        PacketDispatcher.dispatch(packetBlockDig, (PacketHandler)this, this.player.getWorldServer());
        final World world = this.server.worldServerForDimension(this.player.dimension);
        final IntPos3 pos = packetBlockDig.getPosition();
        this.player.updateLastActionTime();
        // DROP_ITEM and DROP_ALL_ITEMS differ only in the flag passed to dropItem, and spectators
        // drop nothing.
        switch (packetBlockDig.getAction()) {
            case DROP_ITEM: {
                if (!this.player.isSpectator()) {
                    this.player.dropItem(PlayerConnection.constants[1] != 0);
                }
                return;
            }
            case DROP_ALL_ITEMS: {
                if (!this.player.isSpectator()) {
                    this.player.dropItem(PlayerConnection.constants[0] != 0);
                }
                return;
            }
            case RELEASE_USE_ITEM: {
                this.player.clearItemInUse();
                return;
            }
            case START_DESTROY_BLOCK:
            case ABORT_DESTROY_BLOCK:
            case STOP_DESTROY_BLOCK: {
                // Distance runs from the block centre to a point 1.5 above the player's feet. Feet
                // at (0,64,0) and block (0,65,3) give dx = -0.5, dy = 0 and dz = -3.5, so the
                // total is 12.5, within the 36 limit (6 blocks); farther requests are dropped with
                // no reply.
                final double dx = this.player.posX - (pos.getX() + 0.5);
                final double dy = this.player.posY - (pos.getY() + 0.5) + 1.5;
                final double dz = this.player.posZ - (pos.getZ() + 0.5);
                if (dx * dx + dy * dy + dz * dz > 36.0) {
                    return;
                }
                // Positions at or above the build limit are ignored without any reply.
                if (pos.getY() >= this.server.getBuildLimit()) {
                    return;
                }
                if (packetBlockDig.getAction() == C07PacketPlayerDigging.Action.START_DESTROY_BLOCK) {
                    // A refused start re-sends the real block state, so the client's view of the
                    // block is corrected.
                    if (!this.server.isBlockProtected(world, pos, (EntityPlayer)this.player) && world.getWorldBorder().containsPoint(pos)) {
                        this.player.interactionManager.beginBreaking(pos, packetBlockDig.getFacing());
                    }
                    else {
                        this.player.connection.sendPacket(new BlockStatePacket(world, pos));
                    }
                }
                else {
                    if (packetBlockDig.getAction() == C07PacketPlayerDigging.Action.STOP_DESTROY_BLOCK) {
                        this.player.interactionManager.updateTarget(pos);
                    }
                    else if (packetBlockDig.getAction() == C07PacketPlayerDigging.Action.ABORT_DESTROY_BLOCK) {
                        this.player.interactionManager.cancel();
                    }
                    // After a stop or abort, any block that is not air is re-sent, which keeps the
                    // client's view in step with the server.
                    if (world.getBlockState(pos).getBlock().getMaterial() != Material.AIR) {
                        this.player.connection.sendPacket(new BlockStatePacket(world, pos));
                    }
                }
                return;
            }
            default: {
                throw new IllegalArgumentException(PlayerConnection.decryptedStrings[PlayerConnection.constants[18]]);
            }
        }
    }
    
    @Override
    public void handleTimePacket(final C08PacketPlayerBlockPlacement packetPlayerBlockPlacement) {
        PacketDispatcher.dispatch(packetPlayerBlockPlacement, (PacketHandler)this, this.player.getWorldServer());
        final World world = this.server.worldServerForDimension(this.player.dimension);
        // Read before the use, and read again after it, because the held slot is checked once more
        // below.
        ItemStack2 stack = this.player.inventory.getCurrentItem();
        int resendBlocks = PlayerConnection.constants[1];
        final IntPos3 pos = packetPlayerBlockPlacement.getPos();
        final EnumFacing facing = EnumFacing.byIndex(packetPlayerBlockPlacement.getDirection());
        this.player.updateLastActionTime();
        // A direction equal to constants[19] means no block face: the held item is used on its
        // own. With an empty hand the method returns at once, skipping the resend and the slot
        // sync below.
        if (packetPlayerBlockPlacement.getDirection() == PlayerConnection.constants[19]) {
            if (stack == null) {
                return;
            }
            this.player.interactionManager.placeBlock((EntityPlayer)this.player, world, stack);
        }
        else if (pos.getY() >= this.server.getBuildLimit() - PlayerConnection.constants[0] && (facing == EnumFacing.UP || pos.getY() >= this.server.getBuildLimit())) {
            final MessageTemplate message = new MessageTemplate(PlayerConnection.decryptedStrings[PlayerConnection.constants[20]], new Object[] { this.server.getBuildLimit() });
            message.getInfo().setFormatting(ChatFormatting2.RED);
            this.player.connection.sendPacket(new AxisFlagsPacket(message));
            resendBlocks = PlayerConnection.constants[0];
        }
        else {
            // Use proceeds only while the sync flag is set, within 8 blocks (64 squared) of the
            // block centre, on unprotected ground and inside the world border. The resend below
            // happens either way.
            if (this.awaitingPositionSync && this.player.getDistanceSq(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) < 64.0 && !this.server.isBlockProtected(world, pos, (EntityPlayer)this.player) && world.getWorldBorder().containsPoint(pos)) {
                this.player.interactionManager.useOn((EntityPlayer)this.player, world, stack, pos, facing, packetPlayerBlockPlacement.getFacingX(), packetPlayerBlockPlacement.getFacingY(), packetPlayerBlockPlacement.getFacingZ());
            }
            resendBlocks = PlayerConnection.constants[0];
        }
        if (resendBlocks != 0) {
            this.player.connection.sendPacket(new BlockStatePacket(world, pos));
            // Both the clicked block and its neighbour on the clicked face are re-sent, so the
            // client sees the server's result for both positions.
            this.player.connection.sendPacket(new BlockStatePacket(world, pos.stepAlongOne(facing)));
        }
        stack = this.player.inventory.getCurrentItem();
        // A stack left with a count of 0 is cleared from the held slot before the sync below.
        if (stack != null && stack.count == 0) {
            this.player.inventory.mainInventory[this.player.inventory.currentItem] = null;
            stack = null;
        }
        // When no item is being used over time, the held slot is replaced by a copy and
        // detectChanges runs with hasSeenCredits taken from constants[0], then restored from
        // constants[1]. The slot is sent explicitly only if the held stack differs from the one
        // the client reported.
        if (stack == null || stack.getItem().getUseDuration(stack) == 0) {
            this.player.hasSeenCredits = (PlayerConnection.constants[0] != 0);
            this.player.inventory.mainInventory[this.player.inventory.currentItem] = ItemStack2.copyNullable(this.player.inventory.mainInventory[this.player.inventory.currentItem]);
            final Slot slot = this.player.openContainer.findSlot(this.player.inventory, this.player.inventory.currentItem);
            this.player.openContainer.detectChanges();
            this.player.hasSeenCredits = (PlayerConnection.constants[1] != 0);
            if (!ItemStack2.areStacksEqual(this.player.inventory.getCurrentItem(), packetPlayerBlockPlacement.getStack())) {
                this.sendPacket(new ItemSlotPacket(this.player.openContainer.windowId, slot.slotFlags, this.player.inventory.getCurrentItem()));
            }
        }
    }
    
    @Override
    public void handleKickPacket(final CustomPayloadPacket customPayloadPacket) {
        PacketDispatcher.dispatch(customPayloadPacket, (PacketHandler)this, this.player.getWorldServer());
        // Chooses a branch by comparing the channel name with entries of the string table. A
        // channel matching none of them is ignored.
        if (PlayerConnection.decryptedStrings[PlayerConnection.constants[56]].equals(customPayloadPacket.getChannel())) {
            // The payload bytes are wrapped rather than copied, and the buffer is released in
            // finally, which also runs on the early returns.
            final PacketBuffer packetBuffer = new PacketBuffer(Unpooled.wrappedBuffer(customPayloadPacket.getData()));
            try {
                final ItemStack2 sentBook = packetBuffer.readItemStack();
                if (sentBook == null) {
                    return;
                }
                // A tag failing BookItem.isValid throws IOException, which is caught and logged
                // below like any other read failure.
                if (!BookItem.isValid(sentBook.getTag())) {
                    throw new IOException(PlayerConnection.decryptedStrings[PlayerConnection.constants[57]]);
                }
                final ItemStack2 heldBook = this.player.inventory.getCurrentItem();
                if (heldBook == null) {
                    return;
                }
                // Only the page list is copied, and only when the sent item and the held item are
                // both the writable book. The list is read with element type constants[10].
                if (sentBook.getItem() == Items.writableBook && sentBook.getItem() == heldBook.getItem()) {
                    heldBook.setTagComponent(PlayerConnection.decryptedStrings[PlayerConnection.constants[58]], sentBook.getTag().getList(PlayerConnection.decryptedStrings[PlayerConnection.constants[59]], PlayerConnection.constants[10]));
                }
            }
            catch (Exception ex) {
                PlayerConnection.LOGGER.error(PlayerConnection.decryptedStrings[PlayerConnection.constants[60]], (Throwable)ex);
            }
            finally {
                packetBuffer.release();
            }
        }
        else if (PlayerConnection.decryptedStrings[PlayerConnection.constants[61]].equals(customPayloadPacket.getChannel())) {
            final PacketBuffer packetBuffer2 = new PacketBuffer(Unpooled.wrappedBuffer(customPayloadPacket.getData()));
            try {
                final ItemStack2 sentBook = packetBuffer2.readItemStack();
                if (sentBook == null) {
                    return;
                }
                if (!LockedItem.isCompatible(sentBook.getTag())) {
                    throw new IOException(PlayerConnection.decryptedStrings[PlayerConnection.constants[62]]);
                }
                final ItemStack2 heldBook = this.player.inventory.getCurrentItem();
                if (heldBook == null) {
                    return;
                }
                // Signing turns the held writable book into a written one. The first component is
                // set from the server-side player name rather than from the payload, and the other
                // two are copied from the sent tag.
                if (sentBook.getItem() == Items.writtenBook && heldBook.getItem() == Items.writableBook) {
                    heldBook.setTagComponent(PlayerConnection.decryptedStrings[PlayerConnection.constants[63]], new StringTag(this.player.getName()));
                    heldBook.setTagComponent(PlayerConnection.decryptedStrings[PlayerConnection.constants[64]], new StringTag(sentBook.getTag().getString(PlayerConnection.decryptedStrings[PlayerConnection.constants[65]])));
                    heldBook.setTagComponent(PlayerConnection.decryptedStrings[PlayerConnection.constants[3]], sentBook.getTag().getList(PlayerConnection.decryptedStrings[PlayerConnection.constants[66]], PlayerConnection.constants[10]));
                    heldBook.setItem(Items.writtenBook);
                }
            }
            catch (Exception ex2) {
                PlayerConnection.LOGGER.error(PlayerConnection.decryptedStrings[PlayerConnection.constants[67]], (Throwable)ex2);
            }
            finally {
                packetBuffer2.release();
            }
        }
        else if (PlayerConnection.decryptedStrings[PlayerConnection.constants[68]].equals(customPayloadPacket.getChannel())) {
            try {
                // Reads one int from the payload. If the open container is not an
                // ItemContainerScreen, the value is discarded.
                final int recipeIndex = customPayloadPacket.getData().readInt();
                final Container openContainer = this.player.openContainer;
                if (openContainer instanceof ItemContainerScreen) {
                    ((ItemContainerScreen)openContainer).updateProgress(recipeIndex);
                }
            }
            catch (Exception ex3) {
                PlayerConnection.LOGGER.error(PlayerConnection.decryptedStrings[PlayerConnection.constants[53]], (Throwable)ex3);
            }
        }
        else if (PlayerConnection.decryptedStrings[PlayerConnection.constants[69]].equals(customPayloadPacket.getChannel())) {
            if (!this.server.isCommandBlockEnabled()) {
                this.player.addChatMessage(new MessageTemplate(PlayerConnection.decryptedStrings[PlayerConnection.constants[70]], new Object[PlayerConnection.constants[1]]));
            }
            else if (this.player.isAllowed(PlayerConnection.constants[4], PlayerConnection.decryptedStrings[PlayerConnection.constants[71]]) && this.player.capabilities.isCreativeMode) {
                final PacketBuffer data = customPayloadPacket.getData();
                try {
                    // Payload layout: one source-type byte, then three ints for a block position
                    // (type 0) or one int entity id (type constants[0]), then the command string
                    // and a boolean. Any other type reads no address, so the string starts right
                    // after the byte.
                    final int sourceType = data.readByte();
                    AbstractTextHolder logic = null;
                    if (sourceType == 0) {
                        final BlockEntity blockEntity = this.player.world.getTileEntity(new IntPos3(data.readInt(), data.readInt(), data.readInt()));
                        if (blockEntity instanceof CommandBlockEntity) {
                            logic = ((CommandBlockEntity)blockEntity).getCache();
                        }
                    }
                    else if (sourceType == PlayerConnection.constants[0]) {
                        final Entity entity = this.player.world.getEntityById(data.readInt());
                        if (entity instanceof EntityMinecartCommand) {
                            logic = ((EntityMinecartCommand)entity).getBehavior();
                        }
                    }
                    // The number of bytes still readable is passed as the length cap for the
                    // string.
                    final String command = data.readString(data.readableBytes());
                    final boolean trackOutput = data.readBoolean();
                    // With no matching block entity or minecart, the payload is still read, but
                    // nothing changes and no confirmation is sent.
                    if (logic != null) {
                        logic.setTitle(command);
                        logic.setTrackOutput(trackOutput);
                        // Switching tracking off also clears the stored output data.
                        if (!trackOutput) {
                            logic.setData((Term)null);
                        }
                        logic.syncData();
                        this.player.addChatMessage(new MessageTemplate(PlayerConnection.decryptedStrings[PlayerConnection.constants[72]], new Object[] { command }));
                    }
                }
                catch (Exception ex4) {
                    PlayerConnection.LOGGER.error(PlayerConnection.decryptedStrings[PlayerConnection.constants[73]], (Throwable)ex4);
                }
                finally {
                    data.release();
                }
            }
            else {
                this.player.addChatMessage(new MessageTemplate(PlayerConnection.decryptedStrings[PlayerConnection.constants[74]], new Object[PlayerConnection.constants[1]]));
            }
        }
        else if (PlayerConnection.decryptedStrings[PlayerConnection.constants[75]].equals(customPayloadPacket.getChannel())) {
            if (this.player.openContainer instanceof BeaconMenu) {
                try {
                    final PacketBuffer data = customPayloadPacket.getData();
                    final int primaryEffect = data.readInt();
                    final int secondaryEffect = data.readInt();
                    final BeaconMenu beaconMenu = (BeaconMenu)this.player.openContainer;
                    // The payment slot is slot constants[1]. One item is consumed and both effect
                    // ids are stored only if that slot holds a stack; otherwise the request
                    // changes nothing.
                    final Slot paymentSlot = beaconMenu.getSlot(PlayerConnection.constants[1]);
                    if (paymentSlot.hasStack()) {
                        paymentSlot.decrStackSize(PlayerConnection.constants[0]);
                        final Inventory inventory = beaconMenu.getInventory();
                        inventory.setField(PlayerConnection.constants[0], primaryEffect);
                        inventory.setField(PlayerConnection.constants[4], secondaryEffect);
                        inventory.markDirty();
                    }
                }
                catch (Exception ex5) {
                    PlayerConnection.LOGGER.error(PlayerConnection.decryptedStrings[PlayerConnection.constants[76]], (Throwable)ex5);
                }
            }
        }
        else if (PlayerConnection.decryptedStrings[PlayerConnection.constants[77]].equals(customPayloadPacket.getChannel()) && this.player.openContainer instanceof AnvilMenu) {
            final AnvilMenu anvilMenu = (AnvilMenu)this.player.openContainer;
            // With at least constants[0] readable bytes, the name is read with a cap of
            // constants[79], filtered through CharFilter and applied only if its length is at most
            // constants[35]; a longer name leaves the current one. A smaller or absent payload
            // sets the name from the string table.
            if (customPayloadPacket.getData() != null && customPayloadPacket.getData().readableBytes() >= PlayerConnection.constants[0]) {
                final String itemName = CharFilter.filterChars(customPayloadPacket.getData().readString(PlayerConnection.constants[79]));
                if (itemName.length() <= PlayerConnection.constants[35]) {
                    anvilMenu.setItemName(itemName);
                }
            }
            else {
                anvilMenu.setItemName(PlayerConnection.decryptedStrings[PlayerConnection.constants[78]]);
            }
        }
    }
    
    @Override
    public void handleSetSlotPacket(final SetSlotPacket clickWindowPacket) {
        PacketDispatcher.dispatch(clickWindowPacket, (PacketHandler)this, this.player.getWorldServer());
        this.player.updateLastActionTime();
        // Clicks for any other window are dropped. So are clicks made while the player is not
        // watching this window, which is the state after a rejected click.
        if (this.player.openContainer.windowId == clickWindowPacket.getWindowId() && this.player.openContainer.isWatching(this.player)) {
            if (this.player.isSpectator()) {
                // Spectators never click: the contents of every slot are sent back as they stand.
                final List<ItemStack2> contents = Lists.newArrayList();
                for (int i = PlayerConnection.constants[1]; i < this.player.openContainer.slots.size(); ++i) {
                    contents.add(this.player.openContainer.slots.get(i).getStack());
                }
                this.player.onItemsChanged(this.player.openContainer, contents);
            }
            else {
                final ItemStack2 result = this.player.openContainer.clickSlot(clickWindowPacket.getSlotNumber(), clickWindowPacket.getButton(), clickWindowPacket.getMode(), this.player);
                // The server's click result is compared with the item the client predicted. On a
                // match the click is confirmed, hasSeenCredits is set around detectChanges, and
                // the held item is updated.
                if (ItemStack2.areStacksEqual(clickWindowPacket.getItem(), result)) {
                    this.player.connection.sendPacket(new LevelValuePacket(clickWindowPacket.getWindowId(), clickWindowPacket.getActionNumber(), PlayerConnection.constants[0] != 0));
                    this.player.hasSeenCredits = (PlayerConnection.constants[0] != 0);
                    this.player.openContainer.detectChanges();
                    this.player.updateHeldItem();
                    this.player.hasSeenCredits = (PlayerConnection.constants[1] != 0);
                }
                else {
                    // On a mismatch, the action number is stored, the client gets a rejection for
                    // it, watching is switched off and every slot is re-sent. Later clicks on this
                    // window are dropped until handleFlagPacket sees the matching acknowledgement.
                    this.transactionIds.put(this.player.openContainer.windowId, Short.valueOf(clickWindowPacket.getActionNumber()));
                    this.player.connection.sendPacket(new LevelValuePacket(clickWindowPacket.getWindowId(), clickWindowPacket.getActionNumber(), PlayerConnection.constants[1] != 0));
                    this.player.openContainer.setWatcher(this.player, PlayerConnection.constants[1] != 0);
                    final List<ItemStack2> contents = Lists.newArrayList();
                    for (int i = PlayerConnection.constants[1]; i < this.player.openContainer.slots.size(); ++i) {
                        contents.add(this.player.openContainer.slots.get(i).getStack());
                    }
                    this.player.onItemsChanged(this.player.openContainer, contents);
                }
            }
        }
    }
    
    @Override
    public void handleFlagPacket(final FlagPacket confirmTransactionPacket) {
        PacketDispatcher.dispatch(confirmTransactionPacket, (PacketHandler)this, this.player.getWorldServer());
        final Short expected = this.transactionIds.get(this.player.openContainer.windowId);
        // All conditions must hold: a stored action number for the open window equals the
        // packet's, the window id matches, and the player is currently neither watching nor
        // spectating. Watching is then switched back on, and the stored entry stays in the map.
        if (expected != null && confirmTransactionPacket.getSlot() == expected.shortValue() && this.player.openContainer.windowId == confirmTransactionPacket.getWindowId() && !this.player.openContainer.isWatching(this.player) && !this.player.isSpectator()) {
            this.player.openContainer.setWatcher(this.player, PlayerConnection.constants[0] != 0);
        }
    }
    
    @Override
    public void handleChatPacket(final ChatPacket packetChat) {
        PacketDispatcher.dispatch(packetChat, (PacketHandler)this, this.player.getWorldServer());
        if (this.player.getChatVisibility() == EntityPlayer.ChatVisibility.HIDDEN) {
            final MessageTemplate messageTemplate = new MessageTemplate(PlayerConnection.decryptedStrings[PlayerConnection.constants[27]], new Object[PlayerConnection.constants[1]]);
            messageTemplate.getInfo().setFormatting(ChatFormatting2.RED);
            this.sendPacket(new AxisFlagsPacket((Term)messageTemplate));
        }
        else {
            this.player.updateLastActionTime();
            String normalizeSpace = packetChat.getText();
            // normalizeSpace trims the text and collapses runs of whitespace into single spaces
            // before validation, so what is checked is exactly what is broadcast or run.
            normalizeSpace = StringUtils.normalizeSpace(normalizeSpace);
            // The first character that CharFilter rejects kicks the player, and nothing is sent or
            // executed.
            for (int i = PlayerConnection.constants[1]; i < normalizeSpace.length(); ++i) {
                if (!CharFilter.isAccepted(normalizeSpace.charAt(i))) {
                    this.kick(PlayerConnection.decryptedStrings[PlayerConnection.constants[28]]);
                    return;
                }
            }
            // Text starting with the prefix from the string table goes to the command path; all
            // other text is broadcast together with the display name.
            if (normalizeSpace.startsWith(PlayerConnection.decryptedStrings[PlayerConnection.constants[29]])) {
                this.handleSlashCommand(normalizeSpace);
            }
            else {
                this.server.getConfigurationManager().broadcastSystemMessage(new MessageTemplate(PlayerConnection.decryptedStrings[PlayerConnection.constants[30]], new Object[] { this.player.getDisplayName(), normalizeSpace }), PlayerConnection.constants[1] != 0);
            }
            // Commands and broadcasts both charge the budget. Going over constants[31] kicks the
            // player, unless isAllowedToLogin reports true for its profile.
            this.chatSpamTicks += PlayerConnection.constants[17];
            if (this.chatSpamTicks > PlayerConnection.constants[31] && !this.server.getConfigurationManager().isAllowedToLogin(this.player.getGameProfile())) {
                this.kick(PlayerConnection.decryptedStrings[PlayerConnection.constants[32]]);
            }
        }
    }
    
    private void handleSlashCommand(final String s) {
        // The full text, prefix included, goes to the command manager with the player as the
        // source.
        this.server.getCommandManager().countMatches(this.player, s);
    }
    
    @Override
    public void handleBlockChangePacket(final ShortPacket playerLookPacket) {
        PacketDispatcher.dispatch(playerLookPacket, (PacketHandler)this, this.player.getWorldServer());
        // Accepts 0 up to the hotbar size minus one. Any other value only logs a warning, leaving
        // the selection and the last action time unchanged.
        if (playerLookPacket.getValue() >= 0 && playerLookPacket.getValue() < PlayerInventory.getHotbarSize()) {
            this.player.inventory.currentItem = playerLookPacket.getValue();
            this.player.updateLastActionTime();
            return;
        }
        PlayerConnection.LOGGER.warn(this.player.getName() + PlayerConnection.decryptedStrings[PlayerConnection.constants[26]]);
    }

    @Override
    public void onDisconnect(Term message) {
        // The steps run in a fixed order: log, mark the status changed, broadcast the yellow leave
        // message, then handlePortalUpdate and finally removal through onPlayerDisconnect. Other
        // players therefore get the message before the player is removed.
        LOGGER.info(player.getName() + PlayerConnection.decryptedStrings[PlayerConnection.constants[21]] + message);
        server.markStatusChanged();
        MessageTemplate chatMessage = new MessageTemplate(PlayerConnection.decryptedStrings[PlayerConnection.constants[22]], new Object[] { player.getDisplayName() });
        chatMessage.getInfo().setFormatting(ChatFormatting2.YELLOW);
        server.getConfigurationManager().broadcastChatMessage(chatMessage);
        player.handlePortalUpdate();
        server.getConfigurationManager().onPlayerDisconnect(player);

        // When the single-player owner leaves, the whole server shuts down.
        if (server.isSinglePlayer()) {
            if (player.getName().equals(server.getServerOwner())) {
                LOGGER.info(PlayerConnection.decryptedStrings[PlayerConnection.constants[23]]);
                server.initiateShutdown();
            }
        }
    }
    
    public void sendPacket(final PacketSerializer packet) {
        // Only AxisFlagsPacket is filtered: HIDDEN drops every such packet, and SYSTEM drops those
        // whose isActive is false. All other packet types are passed on unconditionally.
        if (packet instanceof AxisFlagsPacket) {
            final AxisFlagsPacket chatPacket = (AxisFlagsPacket)packet;
            final EntityPlayer.ChatVisibility visibility = this.player.getChatVisibility();
            if (visibility == EntityPlayer.ChatVisibility.HIDDEN) {
                return;
            }
            if (visibility == EntityPlayer.ChatVisibility.SYSTEM && !chatPacket.isActive()) {
                return;
            }
        }
        try {
            this.networkManager.sendPacket(packet);
        }
        catch (Throwable throwable) {
            // Any throwable from the send becomes a crash report, and a Callable supplies the
            // packet's class name to it. The ReportedException then propagates to the caller.
            final CrashReport2 report = CrashReport2.makeCrashReport(throwable, PlayerConnection.decryptedStrings[PlayerConnection.constants[24]]);
            final TraceLogger category = report.addCategory(PlayerConnection.decryptedStrings[PlayerConnection.constants[17]]);
            category.addEntry(PlayerConnection.decryptedStrings[PlayerConnection.constants[25]], new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return packet.getClass().getCanonicalName();
                }
            });
            throw new ReportedException(report);
        }
    }
    
    @Override
    public void handleParticlePacket(final C0APacketAnimation armSwingPacket) {
        PacketDispatcher.dispatch(armSwingPacket, (PacketHandler)this, this.player.getWorldServer());
        this.player.updateLastActionTime();
        this.player.swingItem();
    }
    
    @Override
    public void handleOpenWindowPacket(final PlayerLookPacket steerVehiclePacket) {
        PacketDispatcher.dispatch(steerVehiclePacket, (PacketHandler)this, this.player.getWorldServer());
        // Passes the packet's four fields straight to the player.
        this.player.setEntityActionState(steerVehiclePacket.getYaw(), steerVehiclePacket.getPitch(), steerVehiclePacket.getOnGround(), steerVehiclePacket.getInWater());
    }
    
    @Override
    public void handleStatePacket(final StatePacket packetCloseWindow) {
        PacketDispatcher.dispatch(packetCloseWindow, (PacketHandler)this, this.player.getWorldServer());
        this.player.closeContainer();
    }
    
    @Override
    public void handleKeepAlivePacket(final SetSlotPacket2 setSlotPacket2) {
        PacketDispatcher.dispatch(setSlotPacket2, (PacketHandler)this, this.player.getWorldServer());
        // Everything is ignored unless interactionManager.isActive() reports true. A negative slot
        // marks the request as a drop rather than a slot write.
        if (this.player.interactionManager.isActive()) {
            final int dropping = (setSlotPacket2.getSlot() < 0) ? PlayerConnection.constants[0] : PlayerConnection.constants[1];
            final ItemStack2 stack = setSlotPacket2.getStack();
            // If the stack holds a compound of type constants[12] whose three coordinate keys are
            // all present, the block entity at that position is written out. Three keys are then
            // removed, and the result is attached to the stack under the key from constants[52].
            if (stack != null && stack.hasTag() && stack.getTag().hasTagOfType(PlayerConnection.decryptedStrings[PlayerConnection.constants[41]], PlayerConnection.constants[12])) {
                final CompoundTag blockTag = stack.getTag().getCompound(PlayerConnection.decryptedStrings[PlayerConnection.constants[42]]);
                if (blockTag.hasKey(PlayerConnection.decryptedStrings[PlayerConnection.constants[43]]) && blockTag.hasKey(PlayerConnection.decryptedStrings[PlayerConnection.constants[44]]) && blockTag.hasKey(PlayerConnection.decryptedStrings[PlayerConnection.constants[45]])) {
                    final IntPos3 intPos = new IntPos3(blockTag.getInt(PlayerConnection.decryptedStrings[PlayerConnection.constants[46]]), blockTag.getInt(PlayerConnection.decryptedStrings[PlayerConnection.constants[47]]), blockTag.getInt(PlayerConnection.decryptedStrings[PlayerConnection.constants[48]]));
                    final BlockEntity blockEntity = this.player.world.getTileEntity(intPos);
                    if (blockEntity != null) {
                        final CompoundTag nbtTag = new CompoundTag();
                        blockEntity.writeToNBT(nbtTag);
                        nbtTag.remove(PlayerConnection.decryptedStrings[PlayerConnection.constants[49]]);
                        nbtTag.remove(PlayerConnection.decryptedStrings[PlayerConnection.constants[50]]);
                        nbtTag.remove(PlayerConnection.decryptedStrings[PlayerConnection.constants[51]]);
                        stack.setTagComponent(PlayerConnection.decryptedStrings[PlayerConnection.constants[52]], nbtTag);
                    }
                }
            }
            // A slot write needs a slot in the range from constants[0] up to, but not including,
            // constants[41] plus the hotbar size. It also needs a stack with an item, non-negative
            // damage and a count from 1 to constants[53]; a null stack passes these checks and
            // clears the slot.
            final boolean validSlot = setSlotPacket2.getSlot() >= PlayerConnection.constants[0] && setSlotPacket2.getSlot() < PlayerConnection.constants[41] + PlayerInventory.getHotbarSize();
            final boolean validItem = stack == null || stack.getItem() != null;
            final boolean validData = stack == null || (stack.getDamage() >= 0 && stack.count <= PlayerConnection.constants[53] && stack.count > 0);
            if (validSlot && validItem && validData) {
                if (stack == null) {
                    this.player.inventoryContainer.setStack(setSlotPacket2.getSlot(), (ItemStack2)null);
                }
                else {
                    this.player.inventoryContainer.setStack(setSlotPacket2.getSlot(), stack);
                }
                this.player.inventoryContainer.setWatcher(this.player, PlayerConnection.constants[0] != 0);
            }
            else if (dropping != 0 && validItem && validData && this.dropSpamTicks < PlayerConnection.constants[31]) {
                this.dropSpamTicks += PlayerConnection.constants[17];
                final EntityItem2 droppedItem = this.player.dropItem(stack, PlayerConnection.constants[0] != 0);
                if (droppedItem != null) {
                    droppedItem.resetAgeMax();
                }
            }
        }
    }
    
    @Override
    public void handleDifficultyPacket(final DifficultyPacket difficultyPacket) {
        PacketDispatcher.dispatch(difficultyPacket, (PacketHandler)this, this.player.getWorldServer());
        final List<String> list = Lists.newArrayList();
        // Copies the completions in iteration order into the reply array. An empty result still
        // sends a packet, with no entries.
        final Iterator<String> iterator = this.server.getTabCompletions((EntityPlayer)this.player, difficultyPacket.getMessage(), difficultyPacket.getTargetBlock()).iterator();
        while (iterator.hasNext()) {
            final String s = iterator.next();
            list.add(s);
        }
        this.player.connection.sendPacket(new StringArrayPacket(list.toArray(new String[list.size()])));
    }
    
    @Override
    public void handleCloseWindowPacket(final CloseWindowPacket packetClientSettings2) {
        PacketDispatcher.dispatch(packetClientSettings2, (PacketHandler)this, this.player.getWorldServer());
        this.player.updateLastActionTime();
        final World world = this.server.worldServerForDimension(this.player.dimension);
        final IntPos3 pos = packetClientSettings2.getPos();
        // Positions in unloaded chunks are ignored without a warning, and so are blocks that are
        // not signs.
        if (world.isBlockLoaded(pos)) {
            final BlockEntity blockEntity = world.getTileEntity(pos);
            if (!(blockEntity instanceof SignTileEntity)) {
                return;
            }
            final SignTileEntity signTileEntity = (SignTileEntity)blockEntity;
            // Only the player recorded as editing a still-editable sign may change it. Anyone else
            // causes a warning naming that player, and the sign is left unchanged.
            if (!signTileEntity.isEditable() || signTileEntity.getEditingPlayer() != this.player) {
                this.server.logWarning(PlayerConnection.decryptedStrings[PlayerConnection.constants[54]] + this.player.getName() + PlayerConnection.decryptedStrings[PlayerConnection.constants[55]]);
                return;
            }
            final Term[] lines = packetClientSettings2.getLines();
            // Copies up to the shorter of the two line counts and strips formatting codes. Extra
            // packet lines are ignored, and sign lines beyond the packet keep their old text.
            for (int i = PlayerConnection.constants[1]; i < lines.length && i < signTileEntity.lines.length; ++i) {
                signTileEntity.lines[i] = new EncryptedText(ChatFormatting2.stripFormatting(lines[i].getName()));
            }
            // onLoad runs on the updated sign, then the block is marked for an update in the
            // world.
            signTileEntity.onLoad();
            world.markBlockForUpdate(pos);
        }
    }
    
    @Override
    public void handleMapPacket(final MapPacket packetSetCompression2) {
        PacketDispatcher.dispatch(packetSetCompression2, (PacketHandler)this, this.player.getWorldServer());
        this.player.updateLastActionTime();
        final MapPacket.ClientStatusKind status = packetSetCompression2.getStatus();
        switch (status) {
            case PERFORM_RESPAWN: {
                // A player with wokeUp set respawns with the constants[0] flag, while the
                // dead-player respawn below passes constants[1].
                if (this.player.wokeUp) {
                    this.player = this.server.getConfigurationManager().respawnPlayer(this.player, PlayerConnection.constants[1], PlayerConnection.constants[0] != 0);
                    break;
                }
                // When the world info reports invulnerable, the single-player owner is kicked and
                // the world is deleted. Any other player is added to the ban list and kicked.
                if (this.player.getWorldServer().getWorldInfo().isInvulnerable()) {
                    if (this.server.isSinglePlayer() && this.player.getName().equals(this.server.getServerOwner())) {
                        this.player.connection.kick(PlayerConnection.decryptedStrings[PlayerConnection.constants[37]]);
                        this.server.deleteWorldAndStopServer();
                        break;
                    }
                    final ExpiringProfileEntry banEntry = new ExpiringProfileEntry(this.player.getGameProfile(), null, PlayerConnection.decryptedStrings[PlayerConnection.constants[38]], null, PlayerConnection.decryptedStrings[PlayerConnection.constants[39]]);
                    this.server.getConfigurationManager().getUserBanList().addEntry(banEntry);
                    this.player.connection.kick(PlayerConnection.decryptedStrings[PlayerConnection.constants[40]]);
                    break;
                }
                // A living player's respawn request does nothing.
                if (this.player.getHealth() > 0.0f) {
                    return;
                }
                // respawnPlayer returns the entity that replaces the old one, and the field is
                // switched to that entity.
                this.player = this.server.getConfigurationManager().respawnPlayer(this.player, PlayerConnection.constants[1], PlayerConnection.constants[1] != 0);
                break;
            }
            case REQUEST_STATS: {
                this.player.getAdvancements().sendStats(this.player);
                break;
            }
            case OPEN_INVENTORY_ACHIEVEMENT: {
                this.player.addStat(Registry2.entry32);
                break;
            }
            default: {
                break;
            }
        }
    }
    
    @Override
    public void handleSoundPacket(final PacketSpectate spectatePacket) {
        PacketDispatcher.dispatch(spectatePacket, (PacketHandler)this, this.player.getWorldServer());
        if (this.player.isSpectator()) {
            Entity target = null;
            final World[] worlds = this.server.worldServers;
            // Searches the worlds in array order, skipping null slots; the first world that
            // resolves the target wins.
            for (int i = PlayerConnection.constants[1]; i < worlds.length; ++i) {
                final World world = worlds[i];
                if (world != null) {
                    target = spectatePacket.getEntity(world);
                    if (target != null) {
                        break;
                    }
                }
            }
            if (target != null) {
                // The camera is reset to the player itself and any mount is dropped before the
                // player moves.
                this.player.setSpectatingEntity((Entity)this.player);
                this.player.mountEntity((Entity)null);
                if (target.world != this.player.world) {
                    final World oldWorld = this.player.getWorldServer();
                    final World newWorld = target.world;
                    // The dimension is set before the RespawnPacket is built, so the packet names
                    // the target's dimension, while difficulty and role come from the old world.
                    this.player.dimension = target.dimension;
                    this.sendPacket(new RespawnPacket(this.player.dimension, oldWorld.getDifficulty(), oldWorld.getWorldInfo().getRole(), this.player.interactionManager.getState()));
                    // The player is removed from the old world first and is placed in the new one
                    // only if isEntityAlive holds. Then the world reference, the interaction
                    // manager and the player-list placement are switched over, and the inventory
                    // is synced last.
                    oldWorld.removePlayerEntity(this.player);
                    this.player.isDead = (PlayerConnection.constants[1] != 0);
                    this.player.setLocationAndAngles(target.posX, target.posY, target.posZ, target.rotationYaw, target.rotationPitch);
                    if (this.player.isEntityAlive()) {
                        oldWorld.updateEntityWithOptionalForce(this.player, PlayerConnection.constants[1] != 0);
                        newWorld.spawnEntity(this.player);
                        newWorld.updateEntityWithOptionalForce(this.player, PlayerConnection.constants[1] != 0);
                    }
                    this.player.setWorld(newWorld);
                    this.server.getConfigurationManager().sendWorldInfo(this.player, oldWorld);
                    this.player.setPositionAndUpdate(target.posX, target.posY, target.posZ);
                    this.player.interactionManager.setWorld(newWorld);
                    this.server.getConfigurationManager().placePlayerInWorld(this.player, newWorld);
                    this.server.getConfigurationManager().syncPlayerInventory(this.player);
                    return;
                }
                // A teleport within the same world only moves the player.
                this.player.setPositionAndUpdate(target.posX, target.posY, target.posZ);
            }
        }
    }
    
    @Override
    public void handlePlayerListPacket(final PacketPlayerAbilities abilitiesPacket) {
        PacketDispatcher.dispatch(abilitiesPacket, (PacketHandler)this, this.player.getWorldServer());
        final PlayerCapabilities abilities = this.player.capabilities;
        // The client can only set flying when allowFlying is granted, while a request to stop
        // flying always succeeds.
        abilities.isFlying = abilitiesPacket.isFlying() && this.player.capabilities.allowFlying;
    }
    
    // true when any coordinate or angle is NaN or infinite
    private boolean hasInvalidValues(final MovePlayerPacket packet) {
        if (Doubles.isFinite(packet.getX()) && Doubles.isFinite(packet.getY()) && Doubles.isFinite(packet.getZ()) && Floats.isFinite(packet.getPitch()) && Floats.isFinite(packet.getYaw())) {
            return PlayerConnection.constants[1] != 0;
        }
        return PlayerConnection.constants[0] != 0;
    }
    
    static {
        // initConstants must run first because the other two index its table, the encoded table
        // must exist before entries are derived from it, and LOGGER comes last.
        initConstants();
        initEncryptedStrings();
        initDecryptedStrings();
        LOGGER = LogManager.getLogger();
    }
    
    private static void initDecryptedStrings() {
        // The array size comes from constants[80]. Each entry is produced by one of the three
        // routines from an encoded value and a key.
        PlayerConnection.decryptedStrings = new String[PlayerConnection.constants[80]];
        PlayerConnection.decryptedStrings[PlayerConnection.constants[1]] = decryptXor(PlayerConnection.encryptedStrings[PlayerConnection.constants[1]], PlayerConnection.encryptedStrings[PlayerConnection.constants[0]]);
        PlayerConnection.decryptedStrings[PlayerConnection.constants[0]] = decryptDes(PlayerConnection.encryptedStrings[PlayerConnection.constants[4]], PlayerConnection.encryptedStrings[PlayerConnection.constants[5]]);
        PlayerConnection.decryptedStrings[PlayerConnection.constants[4]] = decryptDes(PlayerConnection.encryptedStrings[PlayerConnection.constants[6]], PlayerConnection.encryptedStrings[PlayerConnection.constants[7]]);
        PlayerConnection.decryptedStrings[PlayerConnection.constants[5]] = decryptXor(PlayerConnection.encryptedStrings[PlayerConnection.constants[8]], PlayerConnection.encryptedStrings[PlayerConnection.constants[9]]);
        PlayerConnection.decryptedStrings[PlayerConnection.constants[6]] = decryptCipher(PlayerConnection.encryptedStrings[PlayerConnection.constants[10]], PlayerConnection.encryptedStrings[PlayerConnection.constants[11]]);
        PlayerConnection.decryptedStrings[PlayerConnection.constants[7]] = decryptCipher(PlayerConnection.encryptedStrings[PlayerConnection.constants[12]], PlayerConnection.encryptedStrings[PlayerConnection.constants[13]]);
        PlayerConnection.decryptedStrings[PlayerConnection.constants[8]] = decryptDes(PlayerConnection.encryptedStrings[PlayerConnection.constants[15]], PlayerConnection.encryptedStrings[PlayerConnection.constants[16]]);
        PlayerConnection.decryptedStrings[PlayerConnection.constants[9]] = decryptDes(PlayerConnection.encryptedStrings[PlayerConnection.constants[18]], PlayerConnection.encryptedStrings[PlayerConnection.constants[20]]);
        PlayerConnection.decryptedStrings[PlayerConnection.constants[10]] = decryptCipher(PlayerConnection.encryptedStrings[PlayerConnection.constants[21]], PlayerConnection.encryptedStrings[PlayerConnection.constants[22]]);
        PlayerConnection.decryptedStrings[PlayerConnection.constants[11]] = decryptCipher(PlayerConnection.encryptedStrings[PlayerConnection.constants[23]], PlayerConnection.encryptedStrings[PlayerConnection.constants[24]]);
        PlayerConnection.decryptedStrings[PlayerConnection.constants[12]] = decryptCipher(PlayerConnection.encryptedStrings[PlayerConnection.constants[17]], PlayerConnection.encryptedStrings[PlayerConnection.constants[25]]);
        PlayerConnection.decryptedStrings[PlayerConnection.constants[13]] = decryptXor(PlayerConnection.encryptedStrings[PlayerConnection.constants[26]], PlayerConnection.encryptedStrings[PlayerConnection.constants[27]]);
        PlayerConnection.decryptedStrings[PlayerConnection.constants[15]] = decryptCipher(PlayerConnection.encryptedStrings[PlayerConnection.constants[28]], PlayerConnection.encryptedStrings[PlayerConnection.constants[29]]);
        PlayerConnection.decryptedStrings[PlayerConnection.constants[16]] = decryptDes(PlayerConnection.encryptedStrings[PlayerConnection.constants[30]], PlayerConnection.encryptedStrings[PlayerConnection.constants[32]]);
        PlayerConnection.decryptedStrings[PlayerConnection.constants[18]] = decryptXor(PlayerConnection.encryptedStrings[PlayerConnection.constants[33]], "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[20]] = decryptXor("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[21]] = decryptXor("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[22]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[23]] = decryptDes("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[24]] = decryptDes("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[17]] = decryptDes("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[25]] = decryptXor("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[26]] = decryptDes("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[27]] = decryptXor("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[28]] = decryptDes("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[29]] = decryptDes("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[30]] = decryptXor("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[32]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[33]] = decryptXor("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[34]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[35]] = decryptXor("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[36]] = decryptXor("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[37]] = decryptDes("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[38]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[39]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[40]] = decryptDes("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[41]] = decryptXor("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[42]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[43]] = decryptXor("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[44]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[45]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[46]] = decryptDes("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[47]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[48]] = decryptDes("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[49]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[50]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[51]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[52]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[54]] = decryptXor("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[55]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[56]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[57]] = decryptXor("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[58]] = decryptXor("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[59]] = decryptDes("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[60]] = decryptXor("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[61]] = decryptXor("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[62]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[63]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[64]] = decryptDes("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[65]] = decryptXor("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[3]] = decryptDes("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[66]] = decryptXor("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[67]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[68]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[53]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[69]] = decryptXor("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[70]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[71]] = decryptDes("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[72]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[73]] = decryptCipher("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[74]] = decryptDes("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[75]] = decryptXor("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[76]] = decryptXor("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[77]] = decryptDes("", "");
        PlayerConnection.decryptedStrings[PlayerConnection.constants[78]] = decryptDes("", "");
        // Dropping the reference lets the encoded table be garbage-collected once the derived
        // entries exist.
        PlayerConnection.encryptedStrings = null;
    }
    
    private static void initEncryptedStrings() {
        // Takes the file name from the stack frame of a fresh exception, cuts a substring from it
        // and splits that into the table that initDecryptedStrings reads by index.
        final String fileName = new Exception().getStackTrace()[PlayerConnection.constants[1]].getFileName();
        PlayerConnection.encryptedStrings = fileName.substring(fileName.indexOf("") + PlayerConnection.constants[0], fileName.lastIndexOf("")).split("");
    }
    
    private static void initConstants() {
        // Holds 81 entries. Each index from 0 to 80 is assigned exactly once here from literal
        // arithmetic, and no other code in this class writes to the table.
        PlayerConnection.constants = new int[81];
        PlayerConnection.constants[0] = " ".length();
        PlayerConnection.constants[1] = (52 + 121 - 36 + 24 ^ (0x70 ^ 0x57) << (" ".length() << " ".length()))
                & ((0x8f ^ 0x8a) << (" ".length() << (" ".length() << " ".length())) ^ (0x2d ^ 0x40) ^ -" ".length());
        PlayerConnection.constants[2] = ((0x3b ^ 0x30) << (" ".length() << " ".length()) ^ (0xcc ^ 0x9d)) << "   ".length();
        PlayerConnection.constants[3] = (0x34 ^ 0x3b) << (" ".length() << " ".length());
        PlayerConnection.constants[4] = " ".length() << " ".length();
        PlayerConnection.constants[5] = "   ".length();
        PlayerConnection.constants[6] = " ".length() << (" ".length() << " ".length());
        PlayerConnection.constants[7] = 0xc ^ 9;
        PlayerConnection.constants[8] = "   ".length() << " ".length();
        PlayerConnection.constants[9] = 0xf1 ^ 0xae ^ (0x91 ^ 0x9a) << "   ".length();
        PlayerConnection.constants[10] = " ".length() << "   ".length();
        PlayerConnection.constants[11] = (0x4b ^ 0x2c) << " ".length() ^ 100 + 183 - 204 + 120;
        PlayerConnection.constants[12] = (0x2f ^ 0x2a) << " ".length();
        PlayerConnection.constants[13] = 0x18 ^ 0x13;
        PlayerConnection.constants[14] = (0x2c ^ 0x29) << (" ".length() << (" ".length() << " ".length()));
        PlayerConnection.constants[15] = "   ".length() << (" ".length() << " ".length());
        PlayerConnection.constants[16] = 115 + 177 - 162 + 59 ^ (0x47 ^ 0x4c) << (" ".length() << (" ".length() << " ".length()));
        PlayerConnection.constants[17] = (0x94 ^ 0x91) << (" ".length() << " ".length());
        PlayerConnection.constants[18] = (0x3c ^ 0x3b) << " ".length();
        PlayerConnection.constants[19] = ((0xb3 ^ 0xc0) << " ".length()) + ((0x7a ^ 0xd) << " ".length())
                - (213 + 114 - 135 + 33 << " ".length()) + (219 + 115 - 317 + 220);
        PlayerConnection.constants[20] = 0x47 ^ 0x48;
        PlayerConnection.constants[21] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        PlayerConnection.constants[22] = (0x60 ^ 0x51) << " ".length() & ~((8 ^ 0x39) << " ".length()) ^ (0x97 ^ 0x86);
        PlayerConnection.constants[23] = (0x72 ^ 0x7b) << " ".length();
        PlayerConnection.constants[24] = (0x2f ^ 0x28) << "   ".length() & ~((0x12 ^ 0x15) << "   ".length()) ^ (3 ^ 0x10);
        PlayerConnection.constants[25] = 0 ^ 0x15;
        PlayerConnection.constants[26] = (0x5c ^ 0x57) << " ".length();
        PlayerConnection.constants[27] = 0xd ^ 0x4e ^ (0x63 ^ 0x76) << (" ".length() << " ".length());
        PlayerConnection.constants[28] = "   ".length() << "   ".length();
        PlayerConnection.constants[29] = (0x2e ^ 0x25) << " ".length() ^ (8 ^ 7);
        PlayerConnection.constants[30] = (0xbe ^ 0xb3) << " ".length();
        PlayerConnection.constants[31] = (0x28 ^ 0x31) << "   ".length();
        PlayerConnection.constants[32] = 0x6f ^ 0x74;
        PlayerConnection.constants[33] = (0xad ^ 0xaa) << (" ".length() << " ".length());
        PlayerConnection.constants[34] = (0x74 ^ 0x5f) << " ".length() & ~((0xb0 ^ 0x9b) << " ".length()) ^ (0x42 ^ 0x5f);
        PlayerConnection.constants[35] = (0xcb ^ 0xc4) << " ".length();
        PlayerConnection.constants[36] = "   ".length() << "   ".length() ^ (0x3d ^ 0x3a);
        PlayerConnection.constants[37] = " ".length() << (0x3e ^ 0x3b);
        PlayerConnection.constants[38] = 0xc3 ^ 0x8e ^ (0x8c ^ 0x97) << (" ".length() << " ".length());
        PlayerConnection.constants[39] = (4 ^ 0x15) << " ".length();
        PlayerConnection.constants[40] = (0x5d ^ 0x4c) << " ".length() ^ " ".length();
        PlayerConnection.constants[41] = ((0x6b ^ 0x36) << " ".length() ^ 157 + 5 - 112 + 129) << (" ".length() << " ".length());
        PlayerConnection.constants[42] = 0x2a ^ 0xf;
        PlayerConnection.constants[43] = (57 + 143 - 187 + 144 ^ (0x6a ^ 0x2d) << " ".length()) << " ".length();
        PlayerConnection.constants[44] = 9 + 139 - -5 + 0 ^ (0x3b ^ 0x64) << " ".length();
        PlayerConnection.constants[45] = (0x6e ^ 0x6b) << "   ".length();
        PlayerConnection.constants[46] = 83 + 1 - -53 + 10 ^ (0xfb ^ 0xa6) << " ".length();
        PlayerConnection.constants[47] = (0x22 ^ 0x33 ^ " ".length() << (" ".length() << " ".length())) << " ".length();
        PlayerConnection.constants[48] = (0x8a ^ 0xa1) << " ".length() ^ (0x7d ^ 0);
        PlayerConnection.constants[49] = ((0x81 ^ 0xae) << (" ".length() << " ".length()) ^ 93 + 139 - 65 + 16)
                << (" ".length() << " ".length());
        PlayerConnection.constants[50] = (0x9b ^ 0x88) << (" ".length() << " ".length()) ^ (0x62 ^ 3);
        PlayerConnection.constants[51] = ((4 ^ 9) << (" ".length() << (" ".length() << " ".length())) ^ 163 + 132 - 111 + 15)
                << " ".length();
        PlayerConnection.constants[52] = 0x69 ^ 0x46;
        PlayerConnection.constants[53] = " ".length() << ("   ".length() << " ".length());
        PlayerConnection.constants[54] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
        PlayerConnection.constants[55] = 0x7c ^ 0x17 ^ (0x3b ^ 0x16) << " ".length();
        PlayerConnection.constants[56] = (0x2f ^ 0x70 ^ (0x46 ^ 0x65) << " ".length()) << " ".length();
        PlayerConnection.constants[57] = 0x21 ^ 0x12;
        PlayerConnection.constants[58] = ((0x4f ^ 0x54) << " ".length() ^ (0xb1 ^ 0x8a)) << (" ".length() << " ".length());
        PlayerConnection.constants[59] = 0x22 ^ 0x3b ^ (7 ^ 0xc) << (" ".length() << " ".length());
        PlayerConnection.constants[60] = (106 + 20 - 74 + 113 ^ (0x98 ^ 0xc7) << " ".length()) << " ".length();
        PlayerConnection.constants[61] = 0x38 ^ 0x73 ^ (0x11 ^ 0xe) << (" ".length() << " ".length());
        PlayerConnection.constants[62] = (0xc7 ^ 0xc0) << "   ".length();
        PlayerConnection.constants[63] = 0xc0 ^ 0xa5 ^ (0xd1 ^ 0xc6) << (" ".length() << " ".length());
        PlayerConnection.constants[64] = (0x95 ^ 0x88) << " ".length();
        PlayerConnection.constants[65] = 0x68 ^ 0x55 ^ "   ".length() << " ".length();
        PlayerConnection.constants[66] = 0x75 ^ 0x6c ^ (0x81 ^ 0x88) << (" ".length() << " ".length());
        PlayerConnection.constants[67] = (4 ^ 0x1b) << " ".length();
        PlayerConnection.constants[68] = "   ".length() << "   ".length() ^ (0xbb ^ 0x9c);
        PlayerConnection.constants[69] = 0x6c ^ 0x2d;
        PlayerConnection.constants[70] = (0x1a ^ 0x3b) << " ".length();
        PlayerConnection.constants[71] = (0x19 ^ 0x10) << "   ".length() ^ (0xa6 ^ 0xad);
        PlayerConnection.constants[72] = (0x3c ^ 0x2d) << (" ".length() << " ".length());
        PlayerConnection.constants[73] = 0xd0 ^ 0x95;
        PlayerConnection.constants[74] = (168 + 175 - 340 + 188 ^ (0xa6 ^ 0x81) << (" ".length() << " ".length())) << " ".length();
        PlayerConnection.constants[75] = 0xee ^ 0xa9;
        PlayerConnection.constants[76] = (0xb2 ^ 0xbb) << "   ".length();
        PlayerConnection.constants[77] = 1 ^ 0x48;
        PlayerConnection.constants[78] = (0x9e ^ 0xbb) << " ".length();
        PlayerConnection.constants[79] = 9651 + 21275 - 19275 + 18484 + (2432 + 5511 - 4735 + 4447)
                - (263 + 1818 - -267 + 629 << "   ".length()) + (11827 + 14176 - 17529 + 10319);
        PlayerConnection.constants[80] = (9 ^ 0x16) << "   ".length() ^ 76 + 70 - 99 + 132;
    }
    
    private static String decryptXor(String s, final String str) {
        // Base64-decodes the input and reads it as UTF-8 text. It then XORs each character with
        // the key character at the same position modulo the key length, cycling through the key.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = str.toCharArray();
        int n = PlayerConnection.constants[1];
        for (final char c : s.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(sb);
    }
    
    private static String decryptCipher(final String s, final String s2) {
        try {
            // The key is a digest of the second argument, used in full. The cipher runs in the
            // mode given by constants[4] over the Base64-decoded input, and any failure prints the
            // stack trace and returns null.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(PlayerConnection.constants[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decryptDes(final String s, final String s2) {
        try {
            // Works like decryptCipher, except that the digest is cut to its first constants[10]
            // bytes and used as a DES key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), PlayerConnection.constants[10]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(PlayerConnection.constants[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
