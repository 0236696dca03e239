/*
 * Tracks which players receive which chunks. Each player claims a square of chunks around their
 * own chunk, and each claimed chunk gets a ChunkSection that lists its players and buffers block
 * changes. onBlockChange records changes, and tick flushes them as packets: normally only sections
 * with new changes, but after more than 8000 world ticks every active section is updated and
 * refreshed. updateLight shifts a player's square after a move into another chunk, and setRange
 * resizes every player's square. When a section's last player leaves, the section is dropped and
 * its chunk is queued for unload.
 */
package unnamed;

import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.World;
import com.google.common.collect.Lists;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LightPropagator {
    /**
     * Sections keyed by the packed chunk coordinates; getSection adds entries and
     * ChunkSection.removeSource deletes them when a section's last player leaves.
     */
    private final LongHashMap<ChunkSection> sectionMap = new LongHashMap<ChunkSection>();
    /**
     * Sections that received their first change since their last flush; tick updates them and then
     * empties the list on every call.
     */
    private final List<ChunkSection> deferredSections = Lists.newArrayList();
    /**
     * Chunk radius of each player's square, so a side spans 2*range+1 chunks; setRange clamps it
     * to 3..32.
     */
    private int range;
    /**
     * Four unit steps along x or z, each a quarter turn from the previous one; spreadSource cycles
     * through them to walk a spiral.
     */
    private final int[][] spreadPattern;
    /**
     * Every live section in creation order, including all deferred ones; the periodic full pass in
     * tick walks this list.
     */
    private final List<ChunkSection> activeSections = Lists.newArrayList();
    private final List<ServerPlayerEntity> sources = Lists.newArrayList();
    /**
     * Shared small integers filled by initConstants in the static block, before any instance can
     * exist.
     */
    private static int[] constants;
    private final World world;
    /**
     * World time of the last full pass in tick.
     */
    private long lastUpdateTime;
    private static final Logger logger;

    public LightPropagator(final World world) {
        // Step directions used to walk outward in a square spiral
        this.spreadPattern = new int[LightPropagator.constants[0]][];
        // Four directions, indexed so consecutive indices turn by a quarter each time.
        this.spreadPattern[LightPropagator.constants[1]] = new int[] { LightPropagator.constants[3], LightPropagator.constants[1] };
        this.spreadPattern[LightPropagator.constants[3]] = new int[] { LightPropagator.constants[1], LightPropagator.constants[3] };
        this.spreadPattern[LightPropagator.constants[2]] = new int[] { LightPropagator.constants[4], LightPropagator.constants[1] };
        this.spreadPattern[LightPropagator.constants[5]] = new int[] { LightPropagator.constants[1], LightPropagator.constants[4] };
        this.world = world;
        // The range starts at 0 and there are no players yet, so this call only stores the clamped
        // view distance.
        this.setRange(world.getServer().getConfigurationManager().getViewDistance());
    }

    public World getWorld() {
        return this.world;
    }

    // Block distance spanned by a chunk range, less one chunk
    public static int toBlockDistance(final int chunkRange) {
        // Example: with 16 blocks per chunk, a range of 10 gives 10*16-16 = 144 blocks.
        return chunkRange * LightPropagator.constants[8] - LightPropagator.constants[8];
    }

    /**
     * Moves a player's chunk square from the last tracked position to the current one, adding the
     * player to chunks that entered the square and removing them from chunks that left it.
     */
    public void updateLight(final ServerPlayerEntity player) {
        // The int cast truncates toward zero, then shifting right by 4 gives the chunk, e.g. x
        // 37.9 -> 37 -> chunk 2.
        final int chunkX = (int)player.posX >> LightPropagator.constants[0];
        final int chunkZ = (int)player.posZ >> LightPropagator.constants[0];
        final double deltaX = player.trackedPosX - player.posX;
        final double deltaZ = player.trackedPosZ - player.posZ;
        final double distanceSq = deltaX * deltaX + deltaZ * deltaZ;
        // A squared distance under 64 means the player moved less than 8 blocks; the tracked
        // position stays put, so small moves add up until the threshold is crossed.
        if (isNegative(compareDouble(distanceSq, 64.0))) {
            return;
        }
        final int managedChunkX = (int)player.trackedPosX >> LightPropagator.constants[0];
        final int managedChunkZ = (int)player.trackedPosZ >> LightPropagator.constants[0];
        final int range = this.range;
        final int shiftX = chunkX - managedChunkX;
        final int shiftZ = chunkZ - managedChunkZ;
        // Still in the same chunk: returns without updating the tracked position.
        if (isZero(shiftX) && isZero(shiftZ)) {
            return;
        }
        // The loop adds each cell of the new square that lies outside the old one, while the
        // shifted cell (i-shiftX, j-shiftZ) sweeps the old square and drops cells outside the new
        // one. Example: with range 3 and a move from chunk 0 to 1 in x, column 4 is added and
        // column -3 is removed.
        for (int i = chunkX - range; isLessOrEqual(i, chunkX + range); ++i) {
            for (int j = chunkZ - range; isLessOrEqual(j, chunkZ + range); ++j) {
                if (isZero(this.isOccluded(i, j, managedChunkX, managedChunkZ, range) ? 1 : 0)) {
                    this.getSection(i, j, LightPropagator.constants[3] != 0).addSource(player);
                }
                if (isZero(this.isOccluded(i - shiftX, j - shiftZ, chunkX, chunkZ, range) ? 1 : 0)) {
                    final ChunkSection section = this.getSection(i - shiftX, j - shiftZ, LightPropagator.constants[1] != 0);
                    if (isNotNull(section)) {
                        section.removeSource(player);
                    }
                }
            }
        }
        // The pending list is reordered before the tracked position is reset, so the next move is
        // measured from here.
        this.spreadSource(player);
        player.trackedPosX = player.posX;
        player.trackedPosZ = player.posZ;
    }

    /**
     * Flushes buffered block changes to players and, when no players are registered, may queue
     * every chunk for unload.
     */
    public void tick() {
        final long now = this.world.getTotalWorldTime();
        // More than 8000 ticks since the last full pass: every active section flushes its changes
        // and adds its elapsed time to the chunk's inhabited time.
        if (isPositive(compareLong(now - this.lastUpdateTime, 8000L))) {
            this.lastUpdateTime = now;
            for (int i = LightPropagator.constants[1]; isLess(i, this.activeSections.size()); ++i) {
                final ChunkSection section = this.activeSections.get(i);
                section.update();
                section.refresh();
            }
        }
        else {
            for (int j = LightPropagator.constants[1]; isLess(j, this.deferredSections.size()); ++j) {
                this.deferredSections.get(j).update();
            }
        }
        // Cleared after either branch; in the full pass, deferred sections were already updated
        // because every section is also in activeSections.
        this.deferredSections.clear();
        if (isNonZero(this.sources.isEmpty() ? 1 : 0)) {
            final WorldProvider provider = this.world.provider;
            // With no players, unloads are queued only when the world's provider reports it cannot
            // be respawned in.
            if (isZero(provider.canRespawnHere() ? 1 : 0)) {
                ((ChunkManager) this.world.getChunkProvider()).queueAllUnloads();
            }
        }
    }

    /**
     * Records a changed block in its chunk's section; changes in chunks without a section are
     * ignored.
     */
    public void onBlockChange(final IntPos3 blockPos) {
        final int chunkX = blockPos.getX() >> LightPropagator.constants[0];
        final int chunkZ = blockPos.getZ() >> LightPropagator.constants[0];
        final ChunkSection section = this.getSection(chunkX, chunkZ, LightPropagator.constants[1] != 0);
        if (isNotNull(section)) {
            // Masking with 15 gives the position within the chunk, e.g. block (37, 64, -3) ->
            // chunk (2, -1), local (5, 13).
            section.setLightBits(blockPos.getX() & LightPropagator.constants[7], blockPos.getY(), blockPos.getZ() & LightPropagator.constants[7]);
        }
    }

    /**
     * Resizes every player's square around their current position, not their tracked one.
     */
    public void setRange(final int requestedRange) {
        final int range = FastMath.clamp(requestedRange, LightPropagator.constants[5], LightPropagator.constants[6]);
        if (isEqual(range, this.range)) {
            return;
        }
        final int change = range - this.range;
        final Iterator<ServerPlayerEntity> iterator = Lists.newArrayList(this.sources).iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            final ServerPlayerEntity player = iterator.next();
            final int chunkX = (int)player.posX >> LightPropagator.constants[0];
            final int chunkZ = (int)player.posZ >> LightPropagator.constants[0];
            // Growing: fills the whole new square, skipping sections that already list the player,
            // which avoids the debug log in ChunkSection.addSource.
            if (isPositive(change)) {
                for (int i = chunkX - range; isLessOrEqual(i, chunkX + range); ++i) {
                    for (int j = chunkZ - range; isLessOrEqual(j, chunkZ + range); ++j) {
                        final ChunkSection section = this.getSection(i, j, LightPropagator.constants[3] != 0);
                        if (isZero(section.sources.contains(player) ? 1 : 0)) {
                            section.addSource(player);
                        }
                    }
                }
            }
            else {
                // Shrinking: walks the old square (this.range is still the old value) and removes
                // the player from cells outside the new square.
                for (int k = chunkX - this.range; isLessOrEqual(k, chunkX + this.range); ++k) {
                    for (int l = chunkZ - this.range; isLessOrEqual(l, chunkZ + this.range); ++l) {
                        if (isZero(this.isOccluded(k, l, chunkX, chunkZ, range) ? 1 : 0)) {
                            this.getSection(k, l, LightPropagator.constants[3] != 0).removeSource(player);
                        }
                    }
                }
            }
        }
        // Stored last because the shrink branch needs the old range.
        this.range = range;
    }

    /**
     * Registers a player: resets the tracked position so updateLight measures from here, claims
     * every chunk in the square, creating sections as needed, then orders the pending list.
     */
    public void addSource(final ServerPlayerEntity player) {
        final int chunkX = (int)player.posX >> LightPropagator.constants[0];
        final int chunkZ = (int)player.posZ >> LightPropagator.constants[0];
        player.trackedPosX = player.posX;
        player.trackedPosZ = player.posZ;
        for (int i = chunkX - this.range; isLessOrEqual(i, chunkX + this.range); ++i) {
            for (int j = chunkZ - this.range; isLessOrEqual(j, chunkZ + this.range); ++j) {
                this.getSection(i, j, LightPropagator.constants[3] != 0).addSource(player);
            }
        }
        this.sources.add(player);
        this.spreadSource(player);
    }

    /**
     * Rebuilds the player's pendingChunks in spiral order from the center outward, keeping only
     * coordinates that were already pending, so the nearest unsent chunks come first.
     */
    public void spreadSource(final ServerPlayerEntity player) {
        final List<ChunkCoord> previous = Lists.newArrayList(player.pendingChunks);
        int step = LightPropagator.constants[1];
        final int range = this.range;
        final int chunkX = (int)player.posX >> LightPropagator.constants[0];
        final int chunkZ = (int)player.posZ >> LightPropagator.constants[0];
        int offsetX = LightPropagator.constants[1];
        int offsetZ = LightPropagator.constants[1];
        ChunkCoord pos = this.getSection(chunkX, chunkZ, LightPropagator.constants[3] != 0).pos;
        player.pendingChunks.clear();
        if (isNonZero(previous.contains(pos) ? 1 : 0)) {
            player.pendingChunks.add(pos);
        }
        // Legs of the spiral have lengths 1,1,2,2,...,2r,2r, with the direction turning after each
        // leg.
        for (int i = LightPropagator.constants[3]; isLessOrEqual(i, range * LightPropagator.constants[2]); ++i) {
            for (int j = LightPropagator.constants[1]; isLess(j, LightPropagator.constants[2]); ++j) {
                final int[] direction = this.spreadPattern[step++ % LightPropagator.constants[0]];
                for (int k = LightPropagator.constants[1]; isLess(k, i); ++k) {
                    offsetX += direction[LightPropagator.constants[1]];
                    offsetZ += direction[LightPropagator.constants[3]];
                    pos = this.getSection(chunkX + offsetX, chunkZ + offsetZ, LightPropagator.constants[3] != 0).pos;
                    if (isNonZero(previous.contains(pos) ? 1 : 0)) {
                        player.pendingChunks.add(pos);
                    }
                }
            }
        }
        // After the loop, step points at the next direction; a final leg of 2r steps closes the
        // outermost ring. For range 1 the legs are 1+1+2+2+2 = 8 cells, plus the center, giving
        // the full 3x3 square.
        step %= LightPropagator.constants[0];
        for (int l = LightPropagator.constants[1]; isLess(l, range * LightPropagator.constants[2]); ++l) {
            offsetX += this.spreadPattern[step][LightPropagator.constants[1]];
            offsetZ += this.spreadPattern[step][LightPropagator.constants[3]];
            pos = this.getSection(chunkX + offsetX, chunkZ + offsetZ, LightPropagator.constants[3] != 0).pos;
            if (isNonZero(previous.contains(pos) ? 1 : 0)) {
                player.pendingChunks.add(pos);
            }
        }
    }

    /**
     * Uses the tracked position because the player's square was last placed around it; sections
     * are only looked up, never created.
     */
    public void removeSource(final ServerPlayerEntity player) {
        final int chunkX = (int)player.trackedPosX >> LightPropagator.constants[0];
        final int chunkZ = (int)player.trackedPosZ >> LightPropagator.constants[0];
        for (int i = chunkX - this.range; isLessOrEqual(i, chunkX + this.range); ++i) {
            for (int j = chunkZ - this.range; isLessOrEqual(j, chunkZ + this.range); ++j) {
                final ChunkSection section = this.getSection(i, j, LightPropagator.constants[1] != 0);
                if (isNotNull(section)) {
                    section.removeSource(player);
                }
            }
        }
        this.sources.remove(player);
    }

    /**
     * True when the section exists, lists the player, and its coordinate is no longer in the
     * player's pendingChunks.
     */
    public boolean hasSourceInSection(final ServerPlayerEntity player, final int chunkX, final int chunkZ) {
        final ChunkSection section = this.getSection(chunkX, chunkZ, LightPropagator.constants[1] != 0);
        return isNotNull(section) && isNonZero(section.sources.contains(player) ? 1 : 0) && isZero(player.pendingChunks.contains(section.pos) ? 1 : 0);
    }

    public boolean isSectionLoaded(final int chunkX, final int chunkZ) {
        // Same packing as getSection; x fills the low 32 bits and z is shifted into the high 32
        // bits.
        final long key = chunkX + 2147483647L | chunkZ + 2147483647L << LightPropagator.constants[6];
        return isNotNull(this.sectionMap.get(key));
    }

    /**
     * With create set, a missing section is built; this loads its chunk and adds the section to
     * both sectionMap and activeSections.
     */
    private ChunkSection getSection(final int chunkX, final int chunkZ, final boolean create) {
        // Both chunk coordinates packed into one long key
        final long key = chunkX + 2147483647L | chunkZ + 2147483647L << LightPropagator.constants[6];
        ChunkSection section = this.sectionMap.get(key);
        if (isNull(section) && isNonZero(create ? 1 : 0)) {
            section = this.new ChunkSection(chunkX, chunkZ);
            this.sectionMap.put(key, section);
            this.activeSections.add(section);
        }
        return section;
    }

    /**
     * Returns true when (x, z) lies inside the square of the given radius around the center, edges
     * included; e.g. with radius 3 around 0, x=3 is inside and x=4 is not.
     */
    private boolean isOccluded(final int x, final int z, final int centerX, final int centerZ, final int radius) {
        final int distanceX = x - centerX;
        final int distanceZ = z - centerZ;
        return isGreaterOrEqual(distanceX, -radius) && !isGreater(distanceX, radius) && isGreaterOrEqual(distanceZ, -radius) && !isGreater(distanceZ, radius);
    }

    private static boolean isPositive(final int value) {
        return value > 0;
    }

    private static boolean isEqual(final int first, final int second) {
        return first == second;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    /**
     * Returns -1, 0 or 1; a NaN in either argument gives 1.
     */
    private static int compareDouble(final double first, final double second) {
        return (first < second) ? -1 : ((first == second) ? 0 : 1);
    }

    private static boolean isLessOrEqual(final int first, final int second) {
        return first <= second;
    }

    private static boolean isLess(final int first, final int second) {
        return first < second;
    }

    private static boolean isGreaterOrEqual(final int first, final int second) {
        return first >= second;
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isGreater(final int first, final int second) {
        return first > second;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNegative(final int value) {
        return value < 0;
    }

    private static int compareLong(final long first, final long second) {
        return (first < second) ? -1 : ((first == second) ? 0 : 1);
    }

    /**
     * Values by index: 0 is 4 (chunk shift and direction count), 2 is 2, 3 is 1 (the create flag),
     * 4 is -1, 5 is 3 (minimum range), 6 is 32 (key shift and maximum range), 7 is 15 (local
     * coordinate mask) and 8 is 16 (blocks per chunk).
     */
    private static void initConstants() {
        (LightPropagator.constants = new int[9])[0] = 1 << (1 << 1);
        LightPropagator.constants[1] = "".length();
        LightPropagator.constants[2] = (1 << 1);
        LightPropagator.constants[3] = 1;
        LightPropagator.constants[4] = -1;
        LightPropagator.constants[5] = 3;
        LightPropagator.constants[6] = (1 << 5);
        LightPropagator.constants[7] = (0xBB ^ 0xB4);
        LightPropagator.constants[8] = 1 << (1 << (1 << 1));
    }

    static {
        // Runs before the logger and before any constructor or static helper reads constants.
        initConstants();
        logger = LogManager.getLogger();
    }

    /**
     * One chunk's players, plus a buffer of up to 64 changed block positions that update turns
     * into packets.
     */
    class ChunkSection
    {
        private final List<ServerPlayerEntity> sources;
        private final ChunkCoord pos;
        /**
         * One bit per 16-block vertical slice that had a change since the last flush.
         */
        private int litMask;
        /**
         * Changed positions packed as x<<12 | z<<8 | y.
         */
        private short[] lightData;
        /**
         * Entries in lightData; reaching 64 switches update to a whole-chunk packet.
         */
        private int count;
        /**
         * World time from which the chunk's inhabited time is next counted.
         */
        private long lastTime;
        private static String[] encodedParts;
        private static String[] decodedStrings;
        private static int[] sectionConstants;
        
        public ChunkSection(final int chunkX, final int chunkZ) {
            this.sources = Lists.newArrayList();
            // Capacity 64.
            this.lightData = new short[ChunkSection.sectionConstants[0]];
            this.pos = new ChunkCoord(chunkX, chunkZ);
            ((ChunkManager) LightPropagator.this.getWorld().getChunkProvider()).getOrLoadChunk(chunkX, chunkZ);
        }
        
        public void refresh() {
            this.accumulateTime(LightPropagator.this.world.getChunk(this.pos.x, this.pos.z));
        }
        
        /**
         * Queues this section for the next tick on its first change. The slice bit is set even
         * when the buffer is full, so the whole-chunk path still covers those blocks. Duplicate
         * positions are stored once.
         */
        public void setLightBits(final int x, final int y, final int z) {
            if (isZeroValue(this.count)) {
                LightPropagator.this.deferredSections.add(this);
            }
            // y>>4 picks the slice, e.g. y=64 sets bit 4.
            this.litMask |= ChunkSection.sectionConstants[3] << (y >> ChunkSection.sectionConstants[6]);
            if (lessThan(this.count, ChunkSection.sectionConstants[0])) {
                // Example: local x 5, z 13, y 64 -> 20480 | 3328 | 64 = 23872.
                final short packed = (short)(x << ChunkSection.sectionConstants[7] | z << ChunkSection.sectionConstants[8] | y);
                for (int i = ChunkSection.sectionConstants[1]; lessThan(i, this.count); ++i) {
                    if (sameValue(this.lightData[i], packed)) {
                        return;
                    }
                }
                final int count = this.count;
                this.count = count + ChunkSection.sectionConstants[3];
                this.lightData[count] = packed;
            }
        }
        
        /**
         * A duplicate add only logs a debug message. The first player starts the inhabited-time
         * clock, and each added player gets this chunk as pending.
         */
        public void addSource(final ServerPlayerEntity player) {
            if (isNonZeroValue(this.sources.contains(player) ? 1 : 0)) {
                LightPropagator.logger.debug(ChunkSection.decodedStrings[ChunkSection.sectionConstants[1]], new Object[] { player, this.pos.x, this.pos.z });
                return;
            }
            if (isNonZeroValue(this.sources.isEmpty() ? 1 : 0)) {
                this.lastTime = LightPropagator.this.world.getTotalWorldTime();
            }
            this.sources.add(player);
            player.pendingChunks.add(this.pos);
        }
        
        /**
         * Skips players who still list this chunk as pending, so they get no partial updates for
         * it.
         */
        public void broadcast(final PacketSerializer packet) {
            for (int i = ChunkSection.sectionConstants[1]; lessThan(i, this.sources.size()); ++i) {
                final ServerPlayerEntity player = this.sources.get(i);
                if (isZeroValue(player.pendingChunks.contains(this.pos) ? 1 : 0)) {
                    player.connection.sendPacket(packet);
                }
            }
        }
        
        /**
         * Sends buffered changes: one entry as a single-block packet, exactly 64 as a whole-chunk
         * packet limited to the changed slices, and anything in between as a multi-block packet.
         * Block entities at the changed places are also resent.
         */
        public void update() {
            if (isZeroValue(this.count)) {
                return;
            }
            if (sameValue(this.count, ChunkSection.sectionConstants[3])) {
                // Unpacking reverses setLightBits, e.g. 23872 -> x (23872>>12)&15 = 5, z
                // (23872>>8)&15 = 13, y 23872&255 = 64, plus the chunk's base block coordinate.
                final int blockX = ((this.lightData[ChunkSection.sectionConstants[1]] >> ChunkSection.sectionConstants[7]) & ChunkSection.sectionConstants[9]) + this.pos.x * ChunkSection.sectionConstants[10];
                final int blockY = this.lightData[ChunkSection.sectionConstants[1]] & ChunkSection.sectionConstants[11];
                final int blockZ = ((this.lightData[ChunkSection.sectionConstants[1]] >> ChunkSection.sectionConstants[8]) & ChunkSection.sectionConstants[9]) + this.pos.z * ChunkSection.sectionConstants[10];
                final IntPos3 blockPos = new IntPos3(blockX, blockY, blockZ);
                this.broadcast(new BlockStatePacket(LightPropagator.this.world, blockPos));
                if (isNonZeroValue(LightPropagator.this.world.getBlockState(blockPos).getBlock().hasTileEntity() ? 1 : 0)) {
                    this.queueBlockEntityUpdate(LightPropagator.this.world.getTileEntity(blockPos));
                }
            }
            else if (sameValue(this.count, ChunkSection.sectionConstants[0])) {
                final int baseX = this.pos.x * ChunkSection.sectionConstants[10];
                final int baseZ = this.pos.z * ChunkSection.sectionConstants[10];
                this.broadcast(new BlockPlacePacket(LightPropagator.this.world.getChunk(this.pos.x, this.pos.z), ChunkSection.sectionConstants[1] != 0, this.litMask));
                // Each of the 16 slice bits covers a 16-block-high box; block entities inside
                // flagged boxes are resent.
                for (int i = ChunkSection.sectionConstants[1]; lessThan(i, ChunkSection.sectionConstants[10]); ++i) {
                    if (isNonZeroValue(this.litMask & ChunkSection.sectionConstants[3] << i)) {
                        final int baseY = i << ChunkSection.sectionConstants[6];
                        final List<BlockEntity> blockEntities = LightPropagator.this.world.getTileEntitiesIn(baseX, baseY, baseZ, baseX + ChunkSection.sectionConstants[10], baseY + ChunkSection.sectionConstants[10], baseZ + ChunkSection.sectionConstants[10]);
                        for (int j = ChunkSection.sectionConstants[1]; lessThan(j, blockEntities.size()); ++j) {
                            this.queueBlockEntityUpdate(blockEntities.get(j));
                        }
                    }
                }
            }
            else {
                this.broadcast(new ChunkDataPacket(this.count, this.lightData, LightPropagator.this.world.getChunk(this.pos.x, this.pos.z)));
                for (int k = ChunkSection.sectionConstants[1]; lessThan(k, this.count); ++k) {
                    final int blockX = ((this.lightData[k] >> ChunkSection.sectionConstants[7]) & ChunkSection.sectionConstants[9]) + this.pos.x * ChunkSection.sectionConstants[10];
                    final int blockY = this.lightData[k] & ChunkSection.sectionConstants[11];
                    final int blockZ = ((this.lightData[k] >> ChunkSection.sectionConstants[8]) & ChunkSection.sectionConstants[9]) + this.pos.z * ChunkSection.sectionConstants[10];
                    final IntPos3 blockPos = new IntPos3(blockX, blockY, blockZ);
                    if (isNonZeroValue(LightPropagator.this.world.getBlockState(blockPos).getBlock().hasTileEntity() ? 1 : 0)) {
                        this.queueBlockEntityUpdate(LightPropagator.this.world.getTileEntity(blockPos));
                    }
                }
            }
            // Resets both the count and the mask, so the next change re-queues the section.
            this.litMask = (this.count = ChunkSection.sectionConstants[1]);
        }
        
        /**
         * Sends the player a BlockPlacePacket (flag true, mask 0) if the chunk's terrain is
         * populated. When the last player leaves, it closes the inhabited-time count, removes the
         * section everywhere and queues its chunk for unload.
         */
        public void removeSource(final ServerPlayerEntity player) {
            if (isZeroValue(this.sources.contains(player) ? 1 : 0)) {
                return;
            }
            final Chunk chunk = LightPropagator.this.world.getChunk(this.pos.x, this.pos.z);
            if (isNonZeroValue(chunk.isTerrainPopulated() ? 1 : 0)) {
                player.connection.sendPacket(new BlockPlacePacket(chunk, ChunkSection.sectionConstants[3] != 0, ChunkSection.sectionConstants[1]));
            }
            this.sources.remove(player);
            player.pendingChunks.remove(this.pos);
            if (isNonZeroValue(this.sources.isEmpty() ? 1 : 0)) {
                // Same key packing as getSection, with the shift of 32 taken from
                // sectionConstants.
                final long key = this.pos.x + 2147483647L | this.pos.z + 2147483647L << ChunkSection.sectionConstants[5];
                this.accumulateTime(chunk);
                LightPropagator.this.sectionMap.remove(key);
                LightPropagator.this.activeSections.remove(this);
                // A section can only be on the deferred list while count is above zero.
                if (isPositiveValue(this.count)) {
                    LightPropagator.this.deferredSections.remove(this);
                }
                ((ChunkManager) LightPropagator.this.getWorld().getChunkProvider()).queueUnload(this.pos.x, this.pos.z);
            }
        }
        
        /**
         * Skips a missing block entity or an entity that gives no update packet.
         */
        private void queueBlockEntityUpdate(final BlockEntity blockEntity) {
            if (notNull(blockEntity)) {
                final PacketSerializer updatePacket = blockEntity.getUpdatePacket();
                if (notNull(updatePacket)) {
                    this.broadcast(updatePacket);
                }
            }
        }
        
        /**
         * Adds the ticks since lastTime to the chunk's inhabited time, then restarts the count
         * from now.
         */
        private void accumulateTime(final Chunk chunk) {
            chunk.setInhabitedTime(chunk.getInhabitedTime() + LightPropagator.this.world.getTotalWorldTime() - this.lastTime);
            this.lastTime = LightPropagator.this.world.getTotalWorldTime();
        }
        
        private static boolean notNull(final Object o) {
            return o != null;
        }
        
        private static boolean isZeroValue(final int value) {
            return value == 0;
        }
        
        /**
         * Builds a DES key from the first 8 bytes of the MD5 of key's UTF-8 bytes, then
         * Base64-decodes data and decrypts it (mode 2 is Cipher.DECRYPT_MODE). Any failure prints
         * the stack trace and returns null.
         */
        private static String decryptString(final String data, final String key) {
            try {
                final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ChunkSection.sectionConstants[8]), "DES");
                final Cipher cipher = Cipher.getInstance("DES");
                cipher.init(ChunkSection.sectionConstants[4], secretKeySpec);
                return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        
        private static void decodeStrings() {
            ChunkSection.decodedStrings = new String[ChunkSection.sectionConstants[3]];
            // The first part is the ciphertext and the second is the key; the single result is the
            // debug format used by addSource.
            ChunkSection.decodedStrings[ChunkSection.sectionConstants[1]] = decryptString(ChunkSection.encodedParts[ChunkSection.sectionConstants[1]], ChunkSection.encodedParts[ChunkSection.sectionConstants[3]]);
            ChunkSection.encodedParts = null;
        }
        
        // The encoded strings are carried in the source file name between marker characters
        private static void loadEncodedParts() {
            // The top frame of a fresh exception is this method, so getFileName gives the source
            // file name recorded in the class.
            final String fileName = new Exception().getStackTrace()[ChunkSection.sectionConstants[1]].getFileName();
            ChunkSection.encodedParts = fileName.substring(fileName.indexOf("\u00e4") + ChunkSection.sectionConstants[3], fileName.lastIndexOf("\u00fc")).split("\u00f6");
        }
        
        private static boolean isNonZeroValue(final int value) {
            return value != 0;
        }
        
        private static boolean sameValue(final int first, final int second) {
            return first == second;
        }
        
        /**
         * Values by index: 0 is 64 (buffer size), 2 is 3, 3 is 1, 4 is 2 (cipher mode), 5 is 32
         * (key shift), 6 is 4 (slice shift), 7 is 12 and 8 is 8 (packing shifts; 8 is also the DES
         * key length), 9 is 15, 10 is 16 and 11 is 255.
         */
        private static void initSectionConstants() {
            (ChunkSection.sectionConstants = new int[12])[0] = 1 << ("   ".length() << 1);
            ChunkSection.sectionConstants[1] = "".length();
            ChunkSection.sectionConstants[2] = "   ".length();
            ChunkSection.sectionConstants[3] = 1;
            ChunkSection.sectionConstants[4] = 1 << 1;
            ChunkSection.sectionConstants[5] = 1 << 5;
            ChunkSection.sectionConstants[6] = 1 << (1 << 1);
            ChunkSection.sectionConstants[7] = "   ".length() << (1 << 1);
            ChunkSection.sectionConstants[8] = 1 << "   ".length();
            ChunkSection.sectionConstants[9] = 0x0F;
            ChunkSection.sectionConstants[10] = 1 << (1 << (1 << 1));
            ChunkSection.sectionConstants[11] = 0xFF;
        }
        
        static {
            // Runs first, because loadEncodedParts and decodeStrings both index into
            // sectionConstants.
            initSectionConstants();
            loadEncodedParts();
            decodeStrings();
        }
        
        private static boolean lessThan(final int first, final int second) {
            return first < second;
        }
        
        private static boolean isPositiveValue(final int value) {
            return value > 0;
        }
    }
}
