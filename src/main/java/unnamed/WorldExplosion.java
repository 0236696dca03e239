/*
 * Moves an entity through a portal in a server world. When the provider's dimension id is 1,
 * explode drops the entity onto a freshly cleared obsidian platform; otherwise it sends the entity
 * to the nearest portal block and builds a new obsidian-framed portal first if none is found.
 * findSurface scans a 257 by 257 column area for portal blocks and caches the hit under the
 * entity's packed floored x and z. It then turns the entity's stored portal offset and facing into
 * a target position, yaw and rotated motion. computeExposure picks the closest air gap within 16
 * blocks that can hold a portal, or forces a platform, and writes the frame; evictExpired trims
 * the shared cache and key list by the stamps findSurface refreshes.
 */
package unnamed;

import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.entity.Entity;
import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class WorldExplosion
{
    // Chunk key -> portal position found near that chunk
    private final LongHashMap<TimedBlockPos> cache = new LongHashMap<TimedBlockPos>();
    // Chunk keys currently held in the cache
    private final List<Long> timestamps;
    /**
     * Every method reads or writes blocks through this world, and its total world time supplies
     * the cache stamps.
     */
    private final ServerWorld world;
    /**
     * Seeded from the world seed in the constructor, so the start directions computeExposure draws
     * repeat for the same seed and call order.
     */
    private final Random rand;
    
    /**
     * findSurface runs first; only when it returns false does computeExposure build a portal near
     * the entity, after which findSurface runs again and its result is ignored.
     */
    public void explode(final Entity entity, final float yaw) {
        if (this.world.provider.getDimensionId() == 1) {
            // Build a small platform under the entity and place it there
            final int floorX = FastMath.floor(entity.posX);
            // floorY is one below the floored feet, so the floor row lands two below them.
            // Example: posY 64.3 floors to 64 and floorY is 63, so obsidian goes at 62 and air at
            // 63 to 65; the entity is then placed at 63.
            final int floorY = FastMath.floor(entity.posY) - 1;
            final int floorZ = FastMath.floor(entity.posZ);
            // Fixing along to x and across to z makes the 5 by 5 square centred on the entity's
            // column.
            final int stepX = 1;
            final int stepZ = 0;
            for (int across = -2; across <= 2; ++across) {
                for (int along = -2; along <= 2; ++along) {
                    for (int up = -1; up < 3; ++up) {
                        final int blockX = floorX + along * stepX + across * stepZ;
                        final int blockY = floorY + up;
                        final int blockZ = floorZ + along * stepZ - across * stepX;
                        final boolean isFloor = up < 0;
                        this.world.setBlockState(new IntPos3(blockX, blockY, blockZ), isFloor ? Blocks.obsidian.getDefaultState() : Blocks.air.getDefaultState());
                    }
                }
            }
            // The entity is placed on block coordinates without +0.5 centring, with pitch reset to
            // 0. Its motion is cleared so it carries no momentum off the platform.
            entity.setLocationAndAngles(floorX, floorY, floorZ, entity.rotationYaw, 0.0F);
            entity.motionZ = 0.0;
            entity.motionY = 0.0;
            entity.motionX = 0.0;
            return;
        }
        if (this.findSurface(entity, yaw)) {
            return;
        }
        this.computeExposure(entity);
        this.findSurface(entity, yaw);
    }
    
    /**
     * Only acts when time is an exact multiple of 100, so a caller that skips those values never
     * evicts. Example: time 1000 gives threshold 700; an entry stamped 650 leaves both the list
     * and the cache, and one stamped 750 stays.
     */
    public void evictExpired(final long time) {
        // Every 100 ticks drop entries that were not used during the last 300 ticks
        if (time % 100L == 0L) {
            final Iterator<Long> iterator = this.timestamps.iterator();
            final long threshold = time - 300L;
            while (iterator.hasNext()) {
                final Long key = iterator.next();
                final TimedBlockPos timedBlockPos = this.cache.get(key.longValue());
                // A key whose cache entry is already gone is dropped from the list as well.
                if (timedBlockPos == null || timedBlockPos.timestamp < threshold) {
                    iterator.remove();
                    this.cache.remove(key);
                }
            }
        }
    }
    
    /**
     * Returns false only when neither the cache nor the scan yields a portal; on true the entity's
     * position, yaw and horizontal motion are all rewritten. A miss scans every block of 257 by
     * 257 columns, which is why hits skip the scan.
     */
    public boolean findSurface(final Entity entity, final float yaw) {
        final int radius = 128;
        double closestDistance = -1.0;
        final int entityX = FastMath.floor(entity.posX);
        final int entityZ = FastMath.floor(entity.posZ);
        boolean cacheMiss = true;
        IntPos3 portalPos = IntPos3.ZERO;
        // The key packs the floored block x and z as passed, so only arrivals at the same floored
        // x and z share an entry.
        final long packLong = ChunkCoord.packLong(entityX, entityZ);
        if (this.cache.containsKey(packLong)) {
            final TimedBlockPos timedBlockPos = this.cache.get(packLong);
            // Zero marks the cached portal as found for the check below.
            closestDistance = 0.0;
            portalPos = timedBlockPos;
            // Refreshing the stamp on each hit keeps the entry out of evictExpired's 300-tick
            // window.
            timedBlockPos.timestamp = this.world.getTotalWorldTime();
            cacheMiss = false;
        }
        else {
            final IntPos3 entityPos = new IntPos3(entity);
            for (int dx = -radius; dx <= radius; ++dx) {
                for (int dz = -radius; dz <= radius; ++dz) {
                    // The y offset puts pos at the top row of the world in column (x+dx, z+dz),
                    // whatever the entity's height.
                    IntPos3 pos = entityPos.offset(dx, this.world.getHeight() - 1 - entityPos.getY(), dz);
                    while (pos.getY() >= 0) {
                        // down is taken before the portal test so that a non-portal block simply
                        // steps one row lower.
                        IntPos3 down = pos.down();
                        if (this.world.getBlockState(pos).getBlock() == Blocks.portal) {
                            // Walk down to the lowest portal block of this column
                            while (this.world.getBlockState(down = pos.down()).getBlock() == Blocks.portal) {
                                pos = down;
                            }
                            final double distanceSqrTo = pos.distanceSqrTo(entityPos);
                            // The value -1 means no candidate yet; squared distances are compared,
                            // and a tie keeps the earlier find (lower dx, then lower dz, then
                            // higher block).
                            if (closestDistance < 0.0 || distanceSqrTo < closestDistance) {
                                closestDistance = distanceSqrTo;
                                portalPos = pos;
                            }
                        }
                        pos = down;
                    }
                }
            }
        }
        if (closestDistance >= 0.0) {
            // Only a fresh scan result is stored, and its key is appended to timestamps so that
            // evictExpired can reach it.
            if (cacheMiss) {
                this.cache.put(packLong, new TimedBlockPos(portalPos, this.world.getTotalWorldTime()));
                this.timestamps.add(Long.valueOf(packLong));
            }
            double targetX = portalPos.getX() + 0.5;
            double targetY = portalPos.getY() + 0.5;
            double targetZ = portalPos.getZ() + 0.5;
            // The shape found around portalPos supplies the first direction, base position, height
            // and depth used below.
            final ChunkFinder.SearchResult pattern = Blocks.portal.computeShape(this.world, portalPos);
            // negative holds when rotateY of the first direction points along a negative axis;
            // horizontal is then pushed one block further.
            final boolean negative = pattern.getFirstDirection().rotateY().getAxisDirection() == EnumFacing.AxisDirection.NEGATIVE;
            double horizontal;
            // On the X axis the pattern's z is used and later lands in targetZ; otherwise its x
            // lands in targetX. The other horizontal coordinate stays at the portal block's
            // centre.
            if (pattern.getFirstDirection().getAxis() == EnumFacing.Axis.X) {
                horizontal = pattern.getPosition().getZ();
            }
            else {
                horizontal = pattern.getPosition().getX();
            }
            // Overrides the block-centre y. Example: pattern y 64, height 3 and offset y 0.25 give
            // 64 + 1 - 0.75 = 64.25.
            targetY = pattern.getPosition().getY() + 1 - entity.getPortalOffset().y * pattern.getHeight();
            if (negative) {
                horizontal += 1.0;
            }
            if (pattern.getFirstDirection().getAxis() == EnumFacing.Axis.X) {
                // Example: horizontal 10, offset x 0.25, depth 2 and axis offset +1 give 10 + 0.75
                // * 2 = 11.5; with offset -1 the result is 8.5.
                targetZ = horizontal + (1.0 - entity.getPortalOffset().x) * pattern.getDepth() * pattern.getFirstDirection().rotateY().getAxisDirection().getOffset();
            }
            else {
                targetX = horizontal + (1.0 - entity.getPortalOffset().x) * pattern.getDepth() * pattern.getFirstDirection().rotateY().getAxisDirection().getOffset();
            }
            // Rotation of the entity's horizontal motion between the two portal facings
            float scaleX = 0.0f;
            float scaleZ = 0.0f;
            float xToZ = 0.0f;
            float zToX = 0.0f;
            // Compares the opposite of the pattern's first direction with the stored facing; any
            // facing that matches none of the first three tests falls to the last case.
            if (pattern.getFirstDirection().getOpposite() == entity.getPortalFacing()) {
                scaleX = 1.0f;
                scaleZ = 1.0f;
            }
            else if (pattern.getFirstDirection().getOpposite() == entity.getPortalFacing().getOpposite()) {
                scaleX = -1.0f;
                scaleZ = -1.0f;
            }
            else if (pattern.getFirstDirection().getOpposite() == entity.getPortalFacing().rotateY()) {
                xToZ = 1.0f;
                zToX = -1.0f;
            }
            else {
                xToZ = -1.0f;
                zToX = 1.0f;
            }
            final double motionX = entity.motionX;
            final double motionZ = entity.motionZ;
            // Rotation of (motionX, motionZ) by the yaw's turn below: the identity when the stored
            // facing is opposite the portal's, negation when it is the same, and a quarter turn
            // otherwise. For example, with xToZ 1 and zToX -1, (1, 0) becomes (0, 1).
            entity.motionX = motionX * scaleX + motionZ * zToX;
            entity.motionZ = motionX * xToZ + motionZ * scaleZ;
            // Example: yaw 30, stored facing's opposite at index 2 and first direction at index 1
            // give 30 - 180 + 90 = -60.
            entity.rotationYaw = yaw - entity.getPortalFacing().getOpposite().getHorizontalIndex() * 90 + pattern.getFirstDirection().getHorizontalIndex() * 90;
            entity.setLocationAndAngles(targetX, targetY, targetZ, entity.rotationYaw, entity.rotationPitch);
            return true;
        }
        return false;
    }
    
    /**
     * timestamps starts empty to match the empty cache, so both begin in step.
     */
    public WorldExplosion(final ServerWorld world) {
        this.timestamps = Lists.newArrayList();
        this.world = world;
        this.rand = new Random(world.getSeed());
    }
    
    /**
     * Always returns true and always writes a portal; the search only chooses where it goes and
     * which way it faces. The first pass needs 3 wide, 4 long and 4 tall of air over solid floor;
     * the second pass runs only when the first finds nothing and needs just the 4 by 5 frame slab.
     */
    public boolean computeExposure(final Entity entity) {
        final int radius = 16;
        double closestDistance = -1.0;
        final int entityX = FastMath.floor(entity.posX);
        final int entityY = FastMath.floor(entity.posY);
        final int entityZ = FastMath.floor(entity.posZ);
        int portalX = entityX;
        int portalY = entityY;
        int portalZ = entityZ;
        int portalDirection = 0;
        // Sets which direction is tried first. All directions at one spot have the same distance
        // and a tie keeps the first fit, so this choice decides the facing.
        final int startDirection = this.rand.nextInt(4);
        final IntPos3.MutablePos mutablePos = new IntPos3.MutablePos();
        // First try to find room for a full portal with a platform in front of it
        for (int x = entityX - radius; x <= entityX + radius; ++x) {
            final double dx = x + 0.5 - entity.posX;
            for (int z = entityZ - radius; z <= entityZ + radius; ++z) {
                final double dz = z + 0.5 - entity.posZ;
                for (int y = this.world.getHeight() - 1; y >= 0; --y) {
                    // From the first air block met going down, y drops to the bottom of that air
                    // gap. The outer loop then continues below the gap, so the bottom of every gap
                    // in the column becomes a candidate.
                    if (this.world.isAirBlock(mutablePos.setPos(x, y, z))) {
                        while (y > 0 && this.world.isAirBlock(mutablePos.setPos(x, y - 1, z))) {
                            --y;
                        }
                        directions:
                        for (int direction = startDirection; direction < startDirection + 4; ++direction) {
                            // Direction 0 steps along +z, 1 along +x, 2 along -z and 3 along -x.
                            // Example: direction 3 gives stepX 1 and stepZ 0, which are then
                            // negated to -1 and 0.
                            int stepX = direction % 2;
                            int stepZ = 1 - stepX;
                            if (direction % 4 >= 2) {
                                stepX = -stepX;
                                stepZ = -stepZ;
                            }
                            // across moves sideways (x += across*stepZ, z -= across*stepX) and
                            // along covers offsets -1 to 2. Row up -1 must be solid and rows 0 to
                            // 3 must be air.
                            for (int across = 0; across < 3; ++across) {
                                for (int along = 0; along < 4; ++along) {
                                    for (int up = -1; up < 4; ++up) {
                                        final int blockX = x + (along - 1) * stepX + across * stepZ;
                                        final int blockY = y + up;
                                        final int blockZ = z + (along - 1) * stepZ - across * stepX;
                                        mutablePos.setPos(blockX, blockY, blockZ);
                                        if (up < 0 && !this.world.getBlockState(mutablePos).getBlock().getMaterial().isSolid()) {
                                            // A failing block leaves the whole direction loop, so
                                            // the remaining directions at this spot are not tried
                                            // and the spot is not recorded.
                                            break directions;
                                        }
                                        if (up >= 0 && !this.world.isAirBlock(mutablePos)) {
                                            break directions;
                                        }
                                    }
                                }
                            }
                            // Squared distance from the entity to the candidate block's centre;
                            // the x and z parts are computed once per column.
                            final double dy = y + 0.5 - entity.posY;
                            final double distance = dx * dx + dy * dy + dz * dz;
                            if (closestDistance < 0.0 || distance < closestDistance) {
                                closestDistance = distance;
                                portalX = x;
                                portalY = y;
                                portalZ = z;
                                // The modulo folds a wrapped direction (up to startDirection + 3,
                                // at most 6) back into the range 0 to 3.
                                portalDirection = direction % 4;
                            }
                        }
                    }
                }
            }
        }
        // Otherwise look for room for the portal frame alone
        if (closestDistance < 0.0) {
            for (int x = entityX - radius; x <= entityX + radius; ++x) {
                final double dx = x + 0.5 - entity.posX;
                for (int z = entityZ - radius; z <= entityZ + radius; ++z) {
                    final double dz = z + 0.5 - entity.posZ;
                    for (int y = this.world.getHeight() - 1; y >= 0; --y) {
                        if (this.world.isAirBlock(mutablePos.setPos(x, y, z))) {
                            while (y > 0 && this.world.isAirBlock(mutablePos.setPos(x, y - 1, z))) {
                                --y;
                            }
                            directions:
                            for (int direction = startDirection; direction < startDirection + 2; ++direction) {
                                final int stepX = direction % 2;
                                final int stepZ = 1 - stepX;
                                for (int along = 0; along < 4; ++along) {
                                    for (int up = -1; up < 4; ++up) {
                                        final int blockX = x + (along - 1) * stepX;
                                        final int blockY = y + up;
                                        final int blockZ = z + (along - 1) * stepZ;
                                        mutablePos.setPos(blockX, blockY, blockZ);
                                        if (up < 0 && !this.world.getBlockState(mutablePos).getBlock().getMaterial().isSolid()) {
                                            break directions;
                                        }
                                        if (up >= 0 && !this.world.isAirBlock(mutablePos)) {
                                            break directions;
                                        }
                                    }
                                }
                                final double dy = y + 0.5 - entity.posY;
                                final double distance = dx * dx + dy * dy + dz * dz;
                                if (closestDistance < 0.0 || distance < closestDistance) {
                                    closestDistance = distance;
                                    portalX = x;
                                    portalY = y;
                                    portalZ = z;
                                    // Keeping 0 or 1 here means the sign flip below never applies
                                    // to a second-pass result.
                                    portalDirection = direction % 2;
                                }
                            }
                        }
                    }
                }
            }
        }
        final int direction = portalDirection;
        final int baseX = portalX;
        int baseY = portalY;
        final int baseZ = portalZ;
        // When nothing was found, portalDirection is still 0, so the frame steps along +z.
        int stepX = direction % 2;
        int stepZ = 1 - stepX;
        if (direction % 4 >= 2) {
            stepX = -stepX;
            stepZ = -stepZ;
        }
        if (closestDistance < 0.0) {
            // No suitable place found: force a platform at a clamped height
            portalY = FastMath.clamp(portalY, 70, this.world.getHeight() - 10);
            baseY = portalY;
            for (int across = -1; across <= 1; ++across) {
                for (int along = 1; along < 3; ++along) {
                    for (int up = -1; up < 3; ++up) {
                        final int blockX = baseX + (along - 1) * stepX + across * stepZ;
                        final int blockY = baseY + up;
                        final int blockZ = baseZ + (along - 1) * stepZ - across * stepX;
                        final boolean isFloor = up < 0;
                        this.world.setBlockState(new IntPos3(blockX, blockY, blockZ), isFloor ? Blocks.obsidian.getDefaultState() : Blocks.air.getDefaultState());
                    }
                }
            }
        }
        final IBlockState2 defaultState = Blocks.portal.getDefaultState();
        final EnumRegistry stateProperty = WireBlock.stateProperty;
        final EnumFacing.Axis axis;
        // The portal blocks take axis X when the frame runs along x and Z otherwise, set through
        // WireBlock.stateProperty.
        if (stepX != 0) {
            axis = EnumFacing.Axis.X;
        }
        else {
            axis = EnumFacing.Axis.Z;
        }
        final IBlockState2 portalState = defaultState.withProperty(stateProperty, axis);
        // Each pass rewrites the 4 by 5 slab, passing flag 2 to setBlockState. The end columns and
        // the top and bottom rows become obsidian and the 2 by 3 interior becomes portal blocks;
        // then every slab position notifies its neighbours. All four passes repeat the same writes
        // and notifications.
        for (int pass = 0; pass < 4; ++pass) {
            for (int along = 0; along < 4; ++along) {
                for (int up = -1; up < 4; ++up) {
                    final int blockX = baseX + (along - 1) * stepX;
                    final int blockY = baseY + up;
                    final int blockZ = baseZ + (along - 1) * stepZ;
                    final boolean isFrame = along == 0 || along == 3 || up == -1 || up == 3;
                    this.world.setBlockState(new IntPos3(blockX, blockY, blockZ), isFrame ? Blocks.obsidian.getDefaultState() : portalState, 2);
                }
            }
            for (int along = 0; along < 4; ++along) {
                for (int up = -1; up < 4; ++up) {
                    final int blockX = baseX + (along - 1) * stepX;
                    final int blockY = baseY + up;
                    final int blockZ = baseZ + (along - 1) * stepZ;
                    final IntPos3 blockPos = new IntPos3(blockX, blockY, blockZ);
                    this.world.notifyNeighborsOfStateChange(blockPos, this.world.getBlockState(blockPos).getBlock());
                }
            }
        }
        return true;
    }
    
    /**
     * A non-static inner class holding the coordinates plus a mutable world-time stamp.
     * findSurface sets the stamp on insert and on each hit, and evictExpired compares it with its
     * threshold.
     */
    public class TimedBlockPos extends IntPos3
    {
        /**
         * Measured in world ticks from getTotalWorldTime.
         */
        public long timestamp;
        
        public TimedBlockPos(final IntPos3 blockPos, final long timestamp) {
            super(blockPos.getX(), blockPos.getY(), blockPos.getZ());
            this.timestamp = timestamp;
        }
    }
}
