/*
 * Keeps one server-side entity in sync with the players who can see it. A tracker calls tick once
 * per update with the nearby players. tick refreshes the watcher set through updatePlayers and
 * updateWatcher when the entity has moved far enough, or on the first tick. It then chooses
 * between relative move or rotation packets and an absolute position packet, and sends velocity,
 * metadata, attribute and head-rotation changes through sendToAllWatchers or
 * sendToSelfAndWatchers. trackingPlayers is the shared state: updateWatcher adds a player and
 * sends a full spawn sequence built by createSpawnPacket, and the removal paths queue a destroy.
 * Positions are kept as coordinate times 32 and angles as 256ths of a turn, so small deltas can be
 * cast to bytes.
 */
package unnamed;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.Entity;
import com.google.common.collect.Sets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Instances compare and hash by the tracked entity's id, so a hash set of entries holds at most
 * one entry per entity id.
 */
public class EntityTrackerEntry
{
    /**
     * Pieces split out of a stack frame's file name by loadStringTable; set to null once
     * initDecryptedStrings has read them.
     */
    private static String[] encryptedStrings;
    
    /**
     * Messages used by createSpawnPacket for its warning and exception text; an entry is null if
     * its decryption threw.
     */
    private static String[] decryptedStrings;
    
    /**
     * Integer table filled by initConstants and read everywhere for flags, tick moduli,
     * thresholds, packet type ids and array indices; it must be filled before any other static
     * step runs.
     */
    private static int[] constants;
    /**
     * The entity that this EntityTrackerEntry tracks.
     */
    public Entity trackedEntity;
    /**
     * Half-width, in blocks, of the square X/Z box that isInRange checks around the last sent
     * position.
     */
    public int trackingRange;
    /**
     * check for sync when ticks % updateFrequency==0
     */
    public int updateFrequency;
    /**
     * holds the network coordinates of the entity (s->c coordinates are relative to this (x,y,z) / 32)
     */
    public int encodedX;
    public int encodedY;
    public int encodedZ;
    /**
     * updated entity rotation (s->c rotations are relative to this)
     */
    public int encodedYaw;
    public int encodedPitch;
    /**
     * Head yaw has its own base and is only compared against its threshold at the end of each sync
     * pass.
     */
    public int encodedHeadYaw;
    /**
     * Velocity last sent to watchers; tick measures the current motion against it, and
     * updateWatcher resets it when a watcher is added.
     */
    public double lastMotionX;
    public double lastMotionY;
    public double lastMotionZ;
    /**
     * Position at the last watcher refresh; tick refreshes again once the entity is more than 4
     * blocks from it.
     */
    private double lastPosX;
    private double lastPosY;
    private double lastPosZ;
    /**
     * true on ticks where the watching players were refreshed
     */
    public boolean positionChanged;
    /**
     * On-ground state as of the last absolute position packet; a change forces another absolute
     * packet instead of a relative one.
     */
    private boolean lastOnGround;
    /**
     * set once the first tick has run
     */
    private boolean initialized;
    /**
     * When set, velocity packets go out on sync passes and to newly added watchers.
     */
    private boolean sendVelocity;
    /**
     * Counts non-riding sync passes since the last absolute position packet; it is increased by
     * constants[0], reset to constants[1], and once above constants[7] it forces an absolute
     * packet.
     */
    private int vehicleUpdates;
    /**
     * last seen riding entity
     */
    private Entity lastVehicle;
    /**
     * true while the entity was riding on the last update; a teleport packet is sent once it no longer rides
     */
    private boolean hasSentPosition;
    /**
     * Players currently shown the entity; each member was sent a spawn sequence and gets a queued
     * destroy when removed.
     */
    public Set<ServerPlayerEntity> trackingPlayers = Sets.newHashSet();
    /**
     * Counts calls to tick; its remainder against updateFrequency and other constants schedules
     * the periodic sends.
     */
    public int ticks;
    
    private static final Logger logger;
    
    /**
     * Order matters: loadStringTable and initDecryptedStrings both index through constants, and
     * initDecryptedStrings reads what loadStringTable stored.
     */
    static
    {
    	initConstants();
    	loadStringTable();
    	initDecryptedStrings();
    	logger = LogManager.getLogger();
    }
    
    /**
     * Three-way compare; a NaN value makes both tests false, so it returns -1.
     */
    private static int compareDoublesAlt(double value, double threshold) 
    {
        return value > threshold ? 1 : value == threshold ? 0 : -1;
    }
    
    /**
     * Same ordering as compareDoubles for ordinary values, but a NaN value returns 1 here.
     */
    private static int compareDoublesInverse(double value, double threshold) 
    {
        return value < threshold ? -1 : value == threshold ? 0 : 1;
    }
    
    private static int compareDoubles(double value, double threshold)
    {
    	return value > threshold ? 1 : value == threshold ? 0 : -1;
    }
    
    /**
     * Single-comparison int predicates with no side effects; the conditions in tick and elsewhere
     * are spelled with them.
     */
    private static boolean greaterOrEqual(int a, int b) { return a >= b; }
	private static boolean lessOrEqual(int a, int b) { return a <= b; }
	private static boolean lessThan(int a, int b) { return a < b; }
	
	private static boolean isZero(int value) { return value == 0; }
	private static boolean isNonZero(int value) { return value != 0; }
	private static boolean isNotPositive(int value) { return value <= 0; }
	private static boolean isPositive(int value) { return value > 0; }
	private static boolean isNotNegative(int value) { return value >= 0; }
	
	private static boolean notEqual(int a, int b) { return a != b; }
	private static boolean isEqual(int a, int b) { return a == b; }
	/**
	 * Reference identity, not equals, so a different vehicle object with equal state still counts
	 * as a change.
	 */
	private static boolean isSameRef(Object a, Object b) { return a == b; }
	
    private static boolean isNull(Object obj) { return obj == null; }
    private static boolean isNotNull(Object obj) { return obj != null; }
    
    /**
     * Snapshots the entity's current encoded position and angles, so the first sync pass measures
     * deltas from the spawn state. For example, posX 10.5 encodes as floor(336.0) = 336, and yaw
     * 90 encodes as floor(90 * 256 / 360) = 64.
     */
    public EntityTrackerEntry(Entity trackedEntity, int trackingRange, int updateFrequency, boolean sendVelocity)
    {
        this.trackedEntity = trackedEntity;
        this.trackingRange = trackingRange;
        this.updateFrequency = updateFrequency;
        this.sendVelocity = sendVelocity;
        this.encodedX = FastMath.floor(trackedEntity.posX * 32.0D);
        this.encodedY = FastMath.floor(trackedEntity.posY * 32.0D);
        this.encodedZ = FastMath.floor(trackedEntity.posZ * 32.0D);
        this.encodedYaw = FastMath.floor(trackedEntity.rotationYaw * 256.0F / 360.0F);
        this. encodedPitch = FastMath.floor(trackedEntity.rotationPitch * 256.0F / 360.0F);
        this.encodedHeadYaw = FastMath.floor(trackedEntity.getRotationYawHead() * 256.0F / 360.0F);
        this.lastOnGround = trackedEntity.onGround;
    }

    @Override
    public boolean equals(Object object)
    {
        // Only entity ids are compared, which matches hashCode returning that same id.
        return object instanceof EntityTrackerEntry ? isEqual(((EntityTrackerEntry)object).trackedEntity.getEntityId(), this.trackedEntity.getEntityId()) : constants[1] != 0;
    }

    @Override
    public int hashCode()
    {
        return this.trackedEntity.getEntityId();
    }

    /**
     * Runs each update in a fixed order: watcher refresh, vehicle attach, periodic map-item
     * updates, the sync pass, the tick increment, then the forced-velocity send.
     */
    public void tick(List<EntityPlayer> nearbyPlayers)
    {
        // Reset on every call, so positionChanged reflects only this tick.
        this.positionChanged = constants[1] != 0;

        // The squared distance is compared with 16, a 4-block radius. Moving from (0,64,0) to
        // (3,64,3) gives 18, which refreshes; moving to (2,64,2) gives 8, which does not.
        if (isZero(initialized ? 1 : 0) || isPositive(compareDoubles(trackedEntity.getDistanceSq(lastPosX, lastPosY, lastPosZ), 4.0 * 4.0)))
        {
            lastPosX = trackedEntity.posX;
            lastPosY = trackedEntity.posY;
            lastPosZ = trackedEntity.posZ;
            initialized = constants[0] != 0;
            positionChanged = constants[0] != 0;
            updatePlayers(nearbyPlayers);
        }

        // && binds tighter than ||, so an attach packet goes out whenever the vehicle reference
        // changed, and also every constants[2] ticks while the entity rides anything.
        if (!isSameRef(lastVehicle, trackedEntity.ridingEntity) || isNotNull(trackedEntity.ridingEntity) && isZero(ticks % constants[2]))
        {
            lastVehicle = trackedEntity.ridingEntity;
            sendToAllWatchers(new AttachEntityPacket(constants[1], trackedEntity, trackedEntity.ridingEntity));
        }

        // Runs every constants[3] ticks for ThrownItemEntity only, and sends metadata there even
        // when the stack check fails.
        if (isNonZero(trackedEntity instanceof ThrownItemEntity ? 1 : 0) && isZero(ticks % constants[3]))
        {
        	ThrownItemEntity generator = (ThrownItemEntity)trackedEntity;
            ItemStack2 itemstack = generator.getStack();

            if (isNotNull(itemstack) && isNonZero(itemstack.getItem() instanceof SnowLayerBlock ? 1 : 0))
            {
                BakedModel mapdata = ((SnowLayerBlock) Items.filledMap).getOrCreateData(itemstack, trackedEntity.world);
                Iterator<?> iterator1 = nearbyPlayers.iterator();
                // Iterates the nearbyPlayers argument, not trackingPlayers. Each player's tracking
                // is updated, and a packet is sent only when getUpdatePacket returns one.
                while (isNonZero(iterator1.hasNext() ? 1 : 0))
                {
                    EntityPlayer entityplayer = (EntityPlayer)iterator1.next();
                    ServerPlayerEntity entityplayermp1 = (ServerPlayerEntity)entityplayer;
                    mapdata.updatePlayerTracking(entityplayermp1, itemstack);
                    PacketSerializer packet = Items.filledMap.getUpdatePacket(itemstack, trackedEntity.world, entityplayermp1);

                    if (isNotNull(packet))
                    {
                        entityplayermp1.connection.sendPacket(packet);
                    }
                }
            }

            sendMetadataUpdates();
        }

        // A sync pass runs when ticks is a multiple of updateFrequency, or the entity's dirtyFlag
        // is set, or its data watcher is dirty. updateFrequency must be non-zero, because ticks %
        // 0 throws ArithmeticException.
        if (!isNonZero(ticks % updateFrequency) || !isZero(trackedEntity.dirtyFlag ? 1 : 0) || isNonZero(trackedEntity.getDataWatcher().isDirty() ? 1 : 0))
        {
            // Not riding: position and rotation are sent here, while the else branch sends
            // rotation only.
            if (isNull(trackedEntity.ridingEntity))
            {
                vehicleUpdates += constants[0];
                int i = FastMath.floor(trackedEntity.posX * 32.0D);
                int j = FastMath.floor(trackedEntity.posY * 32.0D);
                int k = FastMath.floor(trackedEntity.posZ * 32.0D);
                int l = FastMath.floor(trackedEntity.rotationYaw * 256.0F / 360.0F);
                int i1 = FastMath.floor(trackedEntity.rotationPitch * 256.0F / 360.0F);
                // Deltas are taken against the last committed base, not against the previous tick.
                int j1 = i - this.encodedX;
                int k1 = j - this.encodedY;
                int l1 = k - this.encodedZ;
                PacketSerializer packet = null;
                // movFlag takes constants[1] when all three deltas are below constants[4] in size
                // and the tick is off the constants[2] boundary, and constants[0] otherwise.
                // rotFlag is chosen the same way from the yaw and pitch deltas.
                boolean flag = (lessThan(Math.abs(j1), constants[4]) && lessThan(Math.abs(k1), constants[4]) && lessThan(Math.abs(l1), constants[4]) && notEqual(ticks % constants[2],constants[1]));
                boolean flag1 = (lessThan(Math.abs(l - this.encodedYaw), constants[4]) && !greaterOrEqual(Math.abs(i1 - this.encodedPitch), constants[4]));
                int movFlag = flag ? constants[1] : constants[0];
                int rotFlag = flag1 ? constants[1] : constants[0];
                // Position packets are built only once ticks is positive, or at once for a
                // MotionEntity. On the very first tick other entities may still get velocity and
                // metadata, but no position packet.
                if (isPositive(ticks) || isNonZero(trackedEntity instanceof MotionEntity ? 1 : 0))
                {
                	// A relative packet is allowed only when every delta lies in [constants[5],
                	// constants[6]), vehicleUpdates is at most constants[7], hasSentPosition is
                	// false and the on-ground state is unchanged. Anything else falls to the
                	// absolute packet carrying i, j and k.
                	if (greaterOrEqual(j1,constants[5]) && lessThan(j1,constants[6]) &&greaterOrEqual( k1,constants[5]) &&lessThan( k1,constants[6]) &&greaterOrEqual( l1, constants[5]) && lessThan(l1,constants[6]) 
                			&& lessOrEqual(vehicleUpdates,constants[7]) && isZero(hasSentPosition ? 1 : 0) && !notEqual( lastOnGround ? 1 : 0,trackedEntity.onGround ? 1 : 0))
                    {
                        // && binds before ||, so a MotionEntity always gets the combined
                        // move-and-rotate packet; otherwise the flags pick combined, move-only or
                        // rotate-only, and possibly none.
                        if (isNonZero(movFlag) && !isZero(rotFlag) || isNonZero(trackedEntity instanceof MotionEntity ? 1 : 0))
                        {
                            packet = new BlockEntry.FullEntry(trackedEntity.getEntityId(), (byte)j1, (byte)k1, (byte)l1, (byte)l, (byte)i1, trackedEntity.onGround);
                        }
                        else if (isNonZero(movFlag))
                        {
                            packet = new BlockEntry.BasicEntry(trackedEntity.getEntityId(), (byte)j1, (byte)k1, (byte)l1, trackedEntity.onGround);
                        }
                        else if (isNonZero(rotFlag))
                        {
                            packet = new BlockEntry.ExtendedEntry(trackedEntity.getEntityId(), (byte)l, (byte)i1, trackedEntity.onGround);
                        }
                    }
                    else
                    {
                        // The absolute packet restarts the on-ground and pass-count baselines it
                        // is later compared against.
                        this.lastOnGround = trackedEntity.onGround;
                        this.vehicleUpdates = constants[1];
                        packet = new EntitySpawnPacket(trackedEntity.getEntityId(), i, j, k, (byte)l, (byte)i1, trackedEntity.onGround);
                    }
                }

                if (isNonZero(sendVelocity ? 1 : 0))
                {
                    double d0 = trackedEntity.motionX - this.lastMotionX;
                    double d1 = trackedEntity.motionY - this.lastMotionY;
                    double d2 = trackedEntity.motionZ - this.lastMotionZ;
                    double d3 = 0.02D;
                    // The squared change is compared with 0.02 squared, which is 0.0004. A change
                    // of (0.01, 0.015, 0) gives 0.000325 and is not sent, unless all current
                    // motion is exactly zero; so a stop after any motion is always reported.
                    double d4 = d0 * d0 + d1 * d1 + d2 * d2;

                    if (!isNotPositive(compareDoubles(d4, d3 * d3)) || isPositive(compareDoubles(d4, 0)) && isZero(compareDoubles(trackedEntity.motionX, 0)) && isZero(compareDoubles(trackedEntity.motionY, 0))  && isZero(compareDoubles(trackedEntity.motionZ, 0)) )
                    {
                        this.lastMotionX = trackedEntity.motionX;
                        this.lastMotionY = trackedEntity.motionY;
                        this.lastMotionZ = trackedEntity.motionZ;
                        sendToAllWatchers(new PacketVec3Scaled(trackedEntity.getEntityId(), this.lastMotionX, this.lastMotionY, this.lastMotionZ));
                    }
                }

                // packet stays null when no flag selected a relative packet, or on the first tick.
                if (isNotNull(packet))
                {
                    sendToAllWatchers(packet);
                }

                sendMetadataUpdates();

                // A base is committed only when its flag selected sending, so later deltas are
                // still measured from the last committed base.
                if (isNonZero(movFlag))
                {
                    this.encodedX = i;
                    this.encodedY = j;
                    this.encodedZ = k;
                }

                if (isNonZero(rotFlag))
                {
                    this.encodedYaw = l;
                    this.encodedPitch = i1;
                }

                this.hasSentPosition = constants[1] != 0;
            }
            else
            {
                // While riding, only rotation is sent. The position base is resynced silently
                // below, so after dismounting, deltas start from the ridden position.
                int i2 = FastMath.floor(trackedEntity.rotationYaw * 256.0F / 360.0F);
                int j2 = FastMath.floor(trackedEntity.rotationPitch * 256.0F / 360.0F);
                int m = (lessThan(Math.abs(i2 - this.encodedYaw ), constants[4]) && !greaterOrEqual(Math.abs(j2 - this.encodedPitch), constants[4])) ? constants[1] : constants[0];
                if (isNonZero(m))
                {
                    sendToAllWatchers(new BlockEntry.ExtendedEntry(trackedEntity.getEntityId(), (byte)i2, (byte)j2, trackedEntity.onGround));
                    this.encodedYaw = i2;
                    this.encodedPitch = j2;
                }

                this.encodedX = FastMath.floor(trackedEntity.posX * 32.0D);
                this.encodedY = FastMath.floor(trackedEntity.posY * 32.0D);
                this.encodedZ = FastMath.floor(trackedEntity.posZ * 32.0D);
                this.sendMetadataUpdates();
                this.hasSentPosition = constants[0] != 0;
            }

            // Head yaw is checked on every sync pass, riding or not, and sent once it has moved at
            // least constants[4] steps.
            int k2 = FastMath.floor(trackedEntity.getRotationYawHead() * 256.0F / 360.0F);

            if (greaterOrEqual( Math.abs(k2 - this.encodedHeadYaw), constants[4]))
            {
                sendToAllWatchers(new EntityHeadLookPacket(trackedEntity, (byte)k2));
                this.encodedHeadYaw = k2;
            }

            // Clearing the dirty flag here means a forced pass runs once per request.
            trackedEntity.dirtyFlag = constants[1] != 0;
        }

        // Incremented after the sync pass, so the first call sees ticks equal to 0.
        ticks += constants[0];

        // A flagged velocity change goes to watchers and, for a player entity, to that player too;
        // the flag is then cleared so it is sent once.
        if (isNonZero(trackedEntity.velocityChanged ? 1 : 0))
        {
            sendToSelfAndWatchers(new PacketVec3Scaled(trackedEntity));
            trackedEntity.velocityChanged = constants[1] != 0;
        }
    }

    /**
     * Sends to every watcher, and also to the tracked entity's own connection when it is a
     * ServerPlayerEntity.
     */
    public void sendToSelfAndWatchers(PacketSerializer packet)
    {
        sendToAllWatchers(packet);

        if (isNonZero(trackedEntity instanceof ServerPlayerEntity ? 1 : 0))
        {
            ((ServerPlayerEntity)trackedEntity).connection.sendPacket(packet);
        }
    }

    public void sendToAllWatchers(PacketSerializer packet)
    {
    	Iterator<?> iterator = trackingPlayers.iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0))
        {
            ServerPlayerEntity entityplayermp = (ServerPlayerEntity)iterator.next();
            entityplayermp.connection.sendPacket(packet);
        }
    }

    /**
     * Queues a destroy for each watcher but leaves trackingPlayers unchanged.
     */
    public void destroyForAll()
    {
    	Iterator<?> iterator = trackingPlayers.iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0))
        {
            ServerPlayerEntity entityplayermp = (ServerPlayerEntity)iterator.next();
            entityplayermp.queueEntityDestroy(trackedEntity);
        }
    }

    /**
     * Acts only for current watchers; same result as removeTrackingPlayer, with the two steps in
     * the other order.
     */
    public void removeWatcher(ServerPlayerEntity player)
    {
        if (isNonZero(trackingPlayers.contains(player) ? 1 : 0))
        {
            player.queueEntityDestroy(trackedEntity);
            trackingPlayers.remove(player);
        }
    }

    /**
     * Never tracks the entity for itself. A player in range who is not yet tracked, and is either
     * visible or the entity is alwaysVisible, is added and sent the full spawn sequence. A tracked
     * player out of range is removed. A tracked player in range gets nothing.
     */
    public void updateWatcher(ServerPlayerEntity player)
    {
        if (isSameRef(player,trackedEntity))
        {
            return;
        }

        if (isNonZero(isInRange(player) ? 1 : 0))
        {
            if (isZero(trackingPlayers.contains(player) ? 1 : 0) && (!isZero(isVisibleTo(player) ? 1 : 0) ||isNonZero(trackedEntity.alwaysVisible ? 1 : 0)))
            {
                // The player joins the set before its packets are sent, in the fixed order spawn,
                // metadata, data, attributes, velocity, attachments, equipment, bed and effects.
                trackingPlayers.add(player);
                PacketSerializer packet = createSpawnPacket();
                player.connection.sendPacket(packet);

                // Metadata is sent only when the watcher holds entries.
                if (isZero(trackedEntity.getDataWatcher().isBlank() ? 1 : 0))
                {
                    player.connection.sendPacket(new PacketEntryList(trackedEntity.getEntityId(), trackedEntity.getDataWatcher(), constants[0] != 0));
                }

                CompoundTag entityItem = trackedEntity.getEntityData();

                if (isNotNull(entityItem))
                {
                    player.connection.sendPacket(new PacketSetSlot(trackedEntity.getEntityId(), entityItem));
                }

                if (isNonZero(trackedEntity instanceof EntityLivingBase ? 1 : 0))
                {
                    ComponentRegistry2 attributemap = (ComponentRegistry2)((EntityLivingBase)trackedEntity).getAttributeMap();
                    Collection<AttributeInstance> collection = attributemap.getActiveComponents();

                    if (isZero(collection.isEmpty()? 1 : 0))
                    {
                        player.connection.sendPacket(new GroupListPacket(trackedEntity.getEntityId(), collection));
                    }
                }

                // Resets the velocity baseline to the value sent now, so tick reports only later
                // changes.
                this.lastMotionX = trackedEntity.motionX;
                this.lastMotionY = trackedEntity.motionY;
                this.lastMotionZ = trackedEntity.motionZ;

                // Skipped when the spawn packet is a SpawnMobPacket.
                if (isNonZero(sendVelocity ? 1 : 0) && isZero(packet instanceof SpawnMobPacket ? 1 : 0))
                {
                    player.connection.sendPacket(new PacketVec3Scaled(trackedEntity.getEntityId(), trackedEntity.motionX, trackedEntity.motionY, trackedEntity.motionZ));
                }

                if (isNotNull(trackedEntity.ridingEntity))
                {
                    player.connection.sendPacket(new AttachEntityPacket(constants[1], trackedEntity, trackedEntity.ridingEntity));
                }

                // The leash holder uses a different first argument from the riding attachment
                // above.
                if (isNonZero(trackedEntity instanceof EntityLiving ? 1 : 0) && isNotNull(((EntityLiving)trackedEntity).getLeashHolder()))
                {
                    player.connection.sendPacket(new AttachEntityPacket(constants[0], trackedEntity, ((EntityLiving)trackedEntity).getLeashHolder()));
                }

                if (isNonZero(trackedEntity instanceof EntityLivingBase ? 1 : 0))
                {
                	EntityLivingBase entitylivingbase = (EntityLivingBase)trackedEntity;

                    // Sends slots from constants[1] up to, but not including, constants[8]; empty
                    // slots are skipped.
                    for (int i = constants[1]; lessThan(i, constants[8]); ++i)
                    {
                        ItemStack2 itemstack = entitylivingbase.getEquipmentInSlot(i);

                        if (isNotNull(itemstack))
                        {
                            player.connection.sendPacket(new PacketSetSlot2(trackedEntity.getEntityId(), i, itemstack));
                        }
                    }
                }

                if (isNonZero(trackedEntity instanceof EntityPlayer ? 1 : 0))
                {
                    EntityPlayer entityplayer = (EntityPlayer)trackedEntity;

                    if (isNonZero(entityplayer.isSleeping() ? 1 : 0))
                    {
                        player.connection.sendPacket(new UseBedPacket(entityplayer, new IntPos3(trackedEntity)));
                    }
                }

                if (isNonZero(trackedEntity instanceof EntityLivingBase ? 1 : 0))
                {
                	EntityLivingBase entitylivingbase1 = (EntityLivingBase)trackedEntity;
                    // One packet per active potion effect.
                    Iterator<?> iterator = entitylivingbase1.getActivePotionEffects().iterator();

                    while (isNonZero(iterator.hasNext() ? 1 : 0))
                    {
                        EffectInstance potioneffect = (EffectInstance)iterator.next();
                        player.connection.sendPacket(new EntityLookPacket(trackedEntity.getEntityId(), potioneffect));
                    }
                }
            }
        }
        else if (isNonZero(trackingPlayers.contains(player) ? 1 : 0))
        {
            // Out of range and still tracked: dropped from the set and sent a destroy.
            trackingPlayers.remove(player);
            player.queueEntityDestroy(trackedEntity);
        }
    }

    public void removeTrackingPlayer(ServerPlayerEntity player)
    {
        if (isNonZero(trackingPlayers.contains(player) ? 1 : 0))
        {
            trackingPlayers.remove(player);
            player.queueEntityDestroy(trackedEntity);
        }
    }

    /**
     * Asks the world's player manager about the entity's chunk coordinates for this player; used
     * as the visibility gate when adding a watcher.
     */
    private boolean isVisibleTo(ServerPlayerEntity player)
    {
        return player.getWorldServer().getPlayerManager().hasSourceInSection(player, this.trackedEntity.chunkCoordX, this.trackedEntity.chunkCoordZ);
    }

    /**
     * Measures from the last sent position, not the live one. encodedX / constants[9] is int
     * division, so that coordinate is truncated toward zero first. The box is inclusive at both
     * edges, a NaN player coordinate fails it, and the entity's own isWithinRange must also agree.
     */
    public boolean isInRange(ServerPlayerEntity player)
    {
        double d0 = player.posX - this.encodedX / constants[9];
        double d1 = player.posZ - this.encodedZ / constants[9];
        return isNotNegative(compareDoublesAlt(d0, -trackingRange)) && isNotPositive(compareDoublesInverse(d0, trackingRange)) && isNotNegative(compareDoublesAlt(d1, -trackingRange)) && isNotPositive(compareDoublesInverse(d1, trackingRange)) && trackedEntity.isWithinRange(player);
    }

    /**
     * Sends watcher data only when it is dirty. Any changed attributes are sent, and then the
     * returned set is cleared, so each change goes out once.
     */
    private void sendMetadataUpdates()
    {
        TypedEntryStore datawatcher = trackedEntity.getDataWatcher();

        if (isNonZero(datawatcher.isDirty() ? 1 : 0))
        {
            sendToSelfAndWatchers(new PacketEntryList(trackedEntity.getEntityId(), datawatcher, notEqual(constants[1], 0)));
        }

        if (isNonZero(trackedEntity instanceof EntityLivingBase ? 1 : 0))
        {
            ComponentRegistry2 attributemap = (ComponentRegistry2)((EntityLivingBase)trackedEntity).getAttributeMap();
            Set<AttributeInstance> set = attributemap.getComponentSet();

            if (isZero(set.isEmpty()? 1 : 0))
            {
                sendToSelfAndWatchers(new GroupListPacket(trackedEntity.getEntityId(), set));
            }

            set.clear();
        }
    }

    /**
     * The first matching instanceof wins, so a subtype must be tested before its supertype. A dead
     * entity only logs a warning and still gets a packet, and a type matching no branch throws
     * IllegalArgumentException naming its class.
     */
    private PacketSerializer createSpawnPacket()
    {
        if (isNonZero(trackedEntity.isDead ? 1 : 0))
        {
            logger.warn(decryptedStrings[constants[1]]);
        }

        if (isNonZero(trackedEntity instanceof EntityItem2 ? 1 : 0))
        {
            return new EntityMovePacket(trackedEntity, constants[10],constants[0]);
        }
        else if (isNonZero(trackedEntity instanceof ServerPlayerEntity ? 1 : 0))
        {
            return new SpawnPlayerPacket((EntityPlayer)trackedEntity);
        }
        else if (isNonZero(trackedEntity instanceof EntityMinecart ? 1 : 0))
        {
            EntityMinecart entitypolyline = (EntityMinecart)trackedEntity;
            return new EntityMovePacket(trackedEntity, constants[3], entitypolyline.getMinecartType().getId());
        }
        else if (isNonZero(trackedEntity instanceof ux ? 1 : 0))
        {
            return new EntityMovePacket(trackedEntity,constants[0]);
        }
        else if (isNonZero(trackedEntity instanceof Breedable ? 1 : 0))
        {
            // Resets the head-yaw base to match the mob spawn packet, so the next head-look
            // comparison starts from the value sent.
            this.encodedHeadYaw = FastMath.floor(trackedEntity.getRotationYawHead() * 256.0F / 360.0F);
            return new SpawnMobPacket((EntityLivingBase)trackedEntity);
        }
        else if(isNonZero(trackedEntity instanceof EntityFishHook ? 1 : 0))
        {
            Entity angler = ((EntityFishHook)trackedEntity).angler;
            // Falls back to the hook's own id when there is no angler.
            return new EntityMovePacket(trackedEntity, constants[11],isNotNull(angler) ? angler.getEntityId() : trackedEntity.getEntityId());
        }
        else if (isNonZero(trackedEntity instanceof MotionEntity ? 1 : 0))
        {
            Entity entity = ((MotionEntity)trackedEntity).shootingEntity;
            return new EntityMovePacket(trackedEntity, constants[2], isNotNull(entity) ? entity.getEntityId() : trackedEntity.getEntityId());
        }
        else if (isNonZero(trackedEntity instanceof ArrowEntity ? 1 : 0))
        {
            return new EntityMovePacket(trackedEntity, constants[12]);
        }
        else if (isNonZero(trackedEntity instanceof AuraEffect ? 1 : 0))
        {
            return new EntityMovePacket(trackedEntity, constants[13], ((AuraEffect)trackedEntity).getLevel());
        }
        else if (isNonZero(trackedEntity instanceof OrbSpawnerEntity ? 1 : 0))
        {
            return new EntityMovePacket(trackedEntity, constants[14]);
        }
        else if (isNonZero(trackedEntity instanceof CloudEntity ? 1 : 0))
        {
            return new EntityMovePacket(trackedEntity, constants[15]);
        }
        else if (isNonZero(trackedEntity instanceof SpinningEntity ? 1 : 0))
        {
            return new EntityMovePacket(trackedEntity, constants[16]);
        }
        else if (isNonZero(trackedEntity instanceof ProjectileEntity2 ? 1 : 0))
        {
            return new EntityMovePacket(trackedEntity, constants[17]);
        }
        else if (isNonZero(trackedEntity instanceof ProjectileEntity ? 1 : 0))
        {
            ProjectileEntity entitythrowable = (ProjectileEntity)trackedEntity;
            EntityMovePacket spawnobjectpacket = null;
            // The type id defaults to constants[18] and is overridden for the two subtypes below.
            int i = constants[18];

            if (isNonZero(trackedEntity instanceof EntityXpOrb ? 1 : 0))
            {
                i = constants[19];
            }
            else if (isNonZero(trackedEntity instanceof ThrownEntity ? 1 : 0))
            {
                i = constants[20];
            }

            if (isNotNull(entitythrowable.shootingEntity))
            {
                spawnobjectpacket = new EntityMovePacket(trackedEntity, i, ((ProjectileEntity)trackedEntity).shootingEntity.getEntityId());
            }
            else
            {
                spawnobjectpacket = new EntityMovePacket(trackedEntity, i, constants[1]);
            }

            // Acceleration is scaled by 8000 and truncated, so 0.1 becomes 800 and -0.00001
            // becomes 0.
            spawnobjectpacket.setMotionX((int)(entitythrowable.accelX * 8000.0D));
            spawnobjectpacket.setMotionY((int)(entitythrowable.accelY * 8000.0D));
            spawnobjectpacket.setMotionZ((int)(entitythrowable.accelZ * 8000.0D));
            return spawnobjectpacket;
        }
        else if (isNonZero(trackedEntity instanceof SmokeEntity ? 1 : 0))
        {
            return new EntityMovePacket(trackedEntity, constants[21]);
        }
        else if (isNonZero(trackedEntity instanceof FloatingPickup ? 1 : 0))
        {
            return new EntityMovePacket(trackedEntity, constants[22]);
        }
        else if (isNonZero(trackedEntity instanceof EntityPig ? 1 : 0))
        {
            return new EntityMovePacket(trackedEntity, constants[23]);
        }
        else if (isNonZero(trackedEntity instanceof SaddleableAnimal ? 1 : 0))
        {
            SaddleableAnimal blockbed = (SaddleableAnimal)trackedEntity;
            return new EntityMovePacket(trackedEntity, constants[24], Block.stateIds.getId(blockbed.getBlock()));
        }
        else if (isNonZero(trackedEntity instanceof SlotEntity ? 1 : 0))
        {
            return new EntityMovePacket(trackedEntity, constants[25]);
        }
        else if (isNonZero(trackedEntity instanceof PaintingEntity ? 1 : 0))
        {
            return new SpawnPaintingPacket((PaintingEntity)trackedEntity);
        }
        else if (isNonZero(trackedEntity instanceof ThrownItemEntity ? 1 : 0))
        {
        	ThrownItemEntity entityomicronblock = (ThrownItemEntity)trackedEntity;
            EntityMovePacket spawnobjectpacket1 = new EntityMovePacket(trackedEntity, constants[26], entityomicronblock.state.getHorizontalIndex());
            IntPos3 blockpos1 = entityomicronblock.getPosition();
            // Replaces the packet's coordinates with the entity's block position scaled by
            // constants[9].
            spawnobjectpacket1.setX(FastMath.floor(blockpos1.getX() * constants[9]));
            spawnobjectpacket1.setY(FastMath.floor(blockpos1.getY() * constants[9]));
            spawnobjectpacket1.setZ(FastMath.floor(blockpos1.getZ() * constants[9]));
            return spawnobjectpacket1;
        }
        else if (isNonZero(trackedEntity instanceof LeashKnot ? 1 : 0))
        {
        	LeashKnot entityhanging = (LeashKnot)trackedEntity;
            EntityMovePacket spawnobjectpacket2 = new EntityMovePacket(trackedEntity, constants[27]);
            IntPos3 blockpos2 = entityhanging.getPosition();
            spawnobjectpacket2.setX(FastMath.floor(blockpos2.getX() * constants[9]));
            spawnobjectpacket2.setY(FastMath.floor(blockpos2.getY() * constants[9]));
            spawnobjectpacket2.setZ(FastMath.floor(blockpos2.getZ() * constants[9]));
            return spawnobjectpacket2;
        }
        else if (isNonZero(trackedEntity instanceof SlimeEntity ? 1 : 0))
        {
            return new SpawnPositionPacket((SlimeEntity)trackedEntity);
        }
        else
        {
            throw new IllegalArgumentException(decryptedStrings[constants[0]] + trackedEntity.getClass() + decryptedStrings[constants[10]]);
        }
    }

    /**
     * Each listed player must be a ServerPlayerEntity, or the cast throws ClassCastException.
     */
    public void updatePlayers(List<EntityPlayer> players)
    {
        for (int i = constants[1]; lessThan(i,players.size()); ++i)
        {
        	updateWatcher((ServerPlayerEntity)players.get(i));
        }
    }

    /**
     * Builds the 30-entry table from integer arithmetic; each entry is fixed once the class is
     * loaded.
     */
    private static void initConstants() 
    {
		constants = new int[30];
		constants[0] = " ".length();
		constants[1] = (136 + 135 - 259 + 147 ^ (0xf0 ^ 0xab) << " ".length())
				& (137 + 84 - 135 + 83 ^ " ".length() << (0x93 ^ 0x94) ^ -" ".length()) & (((0x33 ^ 0x50)
				<< " ".length() ^ 42 + 121 - 122 + 152) << "   ".length()
				& ((" ".length() << (" ".length() << " ".length()) ^ "   ".length()) << "   ".length() ^ -" ".length())
				^ -" ".length());
		constants[2] = (0xA6 ^ 0xA9) << (" ".length() << " ".length());
		constants[3] = (0x49 ^ 0x4c) << " ".length();
		constants[4] = " ".length() << (" ".length() << " ".length());
		constants[5] = -((0x41 ^ 0x50) + (0x2a ^ 0x11) - -(0x2e ^ 0x38) + ((0xb9 ^ 0xb6) << " ".length()));
		constants[6] = " ".length() << ((0x9c ^ 0xc5) << " ".length() ^ 47 + 105 - 118 + 147);
		constants[7] = ((0x3b ^ 0x28) & ~(0x29 ^ 0x3a) ^ (0x77 ^ 0x6e)) << (" ".length() << (" ".length() << " ".length()));
		constants[8] = " ".length() << " ".length() ^ (0xa7 ^ 0xa0);
		constants[9] = " ".length() << (66 + 42 - 45 + 88 ^ (0x7f ^ 0x36) << " ".length());
		constants[10] = " ".length() << " ".length();
		constants[11] = (0x8d ^ 0xa0) << " ".length();
		constants[12] = 0x65 ^ 0x58;
		constants[13] = 0x1a ^ 0x53;
		constants[14] = 0xf4 ^ 0xbf;
		constants[15] = (0x1d ^ 0x3c) << " ".length() ^ "   ".length();
		constants[16] = ((0x9a ^ 0xbf) << (" ".length() << " ".length()) ^ 141 + 84 - 207 + 139) << "   ".length();
		constants[17] = (1 ^ 0x70 ^ (0x80 ^ 0xb1) << " ".length()) << (" ".length() << " ".length());
		constants[18] = 0xfc ^ 0xc3;
		constants[19] = " ".length() << ("   ".length() << " ".length());
		constants[20] = (0x5e ^ 0x7f) << " ".length();
		constants[21] = (0xb1 ^ 0xae) << " ".length();
		constants[22] = ((0xbc ^ 0x97) << (" ".length() << " ".length()) ^ 108 + 167 - 128 + 34) << " ".length();
		constants[23] = 0x6d ^ 0x5e;
		constants[24] = ((0x8a ^ 0x8d) << (" ".length() << (" ".length() << " ".length())) ^ (0xf4 ^ 0xa7)) << " ".length();
		constants[25] = (0x26 ^ 1) << " ".length();
		constants[26] = (0x40 ^ 0x63) << " ".length() ^ " ".length();
		constants[27] = 0x12 ^ 0x5f;
		constants[28] = " ".length() + (" ".length() << " ".length());
		constants[29] = " ".length() << (" ".length() + (" ".length() << " ".length()));
	}

	/**
	 * Makes a table of constants[28] slots and fills three of them, each from a text and key pair.
	 * It then drops encryptedStrings, so it can run only once.
	 */
	private static void initDecryptedStrings() 
	{
		decryptedStrings = new String[constants[28]];
		decryptedStrings[constants[1]] = decryptDes(encryptedStrings[constants[1]], encryptedStrings[constants[0]]);
		decryptedStrings[constants[0]] = decryptBlowfish(encryptedStrings[constants[10]], encryptedStrings[constants[28]]);
		decryptedStrings[constants[10]] = decryptDes(encryptedStrings[constants[4]], encryptedStrings[constants[8]]);
		encryptedStrings = null;
    }

	private static void loadStringTable()
	{
		// the encrypted strings and their keys are packed into the source file name
		String callerFileName = new Exception().getStackTrace()[constants[1]].getFileName();
		// The payload lies between the first "ä" (exclusive) and the last "ü", and "ö" separates
		// the pieces. If "ü" is missing, substring throws and class initialization fails.
		String encodedPayload = callerFileName.substring(callerFileName.indexOf("ä") + constants[0], callerFileName.lastIndexOf("ü"));
		encryptedStrings = encodedPayload.split("ö");
	}

	/**
	 * The key is the MD5 digest of the UTF-8 key text, cut to constants[29] bytes for DES. The
	 * Base64-decoded text is run through a cipher set to mode constants[10]. Any failure prints
	 * the stack trace and returns null.
	 */
	private static String decryptDes(String cipherText, String keyString) 
	{
		try 
		{
			SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(keyString.getBytes(StandardCharsets.UTF_8)), constants[29]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[10], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptBlowfish(String cipherText, String keyString)
	{
		try 
		{
			// Unlike decryptDes, Blowfish takes the full 16-byte MD5 digest as its key.
			SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(keyString.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[10], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
}
