/*
 * Caches block states and light levels for a box of positions around a region, so repeated queries
 * read an array instead of the world. Both getPath and getLevel turn a position into one flat
 * index through indexOf and fill that slot on first use. Block state misses go through findTile
 * into the superclass's tile grid, while light misses defer to the superclass's own getLevel.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.World;
import java.util.Arrays;

/**
 * Extends the functionality of a {@link TileGrid} by remembering block
 * {@link IBlockState2}s and light-values. This should be used when several
 * queries will be performed, letting the grid cache values once they have
 * been calculated.
 * 
 * @see TileGrid
 */
public class CachedBlockMap extends TileGrid {
    private static int[] constants;

    static {
        initConstants();
    }

    /**
     * Array containing cached light levels for all blocks in the cache. A
     * value of -1 marks an entry that has not been calculated yet.
     */
    private int[] lightCache;

    /**
     * Cached block states, parallel to lightCache; a null entry has not been looked up yet, so a
     * lookup that itself yields null is repeated on every call.
     */
    private IBlockState2[] tileCache;

    /**
     * Returned for positions whose y lies outside the valid range, so such lookups never reach the
     * grid.
     */
    private static final IBlockState2 emptyTile = Blocks.air.getDefaultState();

    /**
     * Lowest corner of the cached box, minPos widened by radius on every axis; indexOf measures
     * all offsets from it.
     */
    private final IntPos3 origin;

    @Override
    public IBlockState2 getPath(final IntPos3 pos) {

        int index = indexOf(pos);
        IBlockState2 state = tileCache[index];

        if (isNull(state)) {
            state = findTile(pos);
            tileCache[index] = state;
        }

        return state;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isEqual(int i, int i1) {
        return i == i1;
    }

    private static void initConstants() {
        constants = new int[6];
        constants[0] = (0x50 ^ 0xb ^ (0xd ^ 0x1e) << (2 / 2)) << (3 << (2 / 2));
        constants[1] = -(2 / 2);
        constants[2] = 2 / 2 << (2 / 2 << 2 / 2);
        constants[3] = 2 / 2 << (2 / 2 << 3);
        constants[4] = (0x4f ^ 0x38 ^ (0x1b ^ 0x2c) << (2 / 2)) << (2 / 2 << (2 / 2 << 2 / 2));
        constants[5] = (0x47 ^ 0x30 ^ (0x3a ^ 3) << (2 / 2))
                << (2 / 2 << 2 / 2);
    }

    private IBlockState2 findTile(IntPos3 pos) {
        // Only y from zero up to, but not including, constants[3] reaches the grid; any other
        // height is treated as empty.
        if (isNonNegative(pos.getY()) && isLessThan(pos.getY(), constants[3])) {
            // Shifting right by constants[2] turns block coordinates into grid cell coordinates,
            // which are then made relative to the grid's own origin fields.
            int x = (pos.getX() >> constants[2]) - originX;
            int z = (pos.getZ() >> constants[2]) - originY;
            return tiles[x][z].getBlockState(pos);
        }
        return emptyTile;
    }

    @Override
    public BlockEntity findState(final IntPos3 pos) {
        int x = (pos.getX() >> constants[2]) - originX;
        int z = (pos.getZ() >> constants[2]) - originY;
        return tiles[x][z].getBlockEntity(pos, Chunk.Mode.QUEUED);
    }

    private static boolean isNonNegative(int i) {
        return i >= (2 / 2 ^ 2 / 2);
    }

    @Override
    public int getLevel(final IntPos3 pos, int type) {
        int index = indexOf(pos);
        int light = lightCache[index];
        // constants[1] is the -1 marker the light cache is filled with, so a real level equal to
        // it would be recomputed on each call.
        if (isEqual(light, constants[1])) {
            light = super.getLevel(pos, type);
            lightCache[index] = light;
        }

        return light;
    }

    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }

    public CachedBlockMap(final World world, final IntPos3 minPos,
            final IntPos3 maxPos, final int radius) {
        super(world, minPos, maxPos, radius);

        origin = minPos
                .minus(new Vector3i(radius, radius, radius));
        int size = constants[0];
        lightCache = new int[constants[0]];
        // Every light slot starts at the -1 marker, while the state cache starts all null, so both
        // caches begin fully uncomputed.
        Arrays.fill(lightCache, constants[1]);
        tileCache = new IBlockState2[constants[0]];
    }

    /**
     * Flattens a position into one index with y varying fastest, then z, then x; for offsets dx=1,
     * dy=3, dz=2 the index is constants[4] + 2 * constants[5] + 3. Positions outside the box give
     * indices outside the arrays.
     */
    private int indexOf(final IntPos3 pos) {

        final int dx = pos.getX() - origin.getX();
        final int dy = pos.getY() - origin.getY();
        final int dz = pos.getZ() - origin.getZ();
        return dx * constants[4] + dz * constants[5] + dy;
    }
}
