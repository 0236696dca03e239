/*
 * Keeps a rectangle of chunks around a box and answers block, block-entity, light and biome
 * queries from it by index arithmetic. The constructor widens the two corners by margin, turns
 * them into chunk coordinates with >> 4, and stores each chunk the world returns. It also records
 * whether every loaded chunk under the unwidened box is empty between the two corners' heights,
 * which isReady reports. Block-state lookups check bounds and fall back to air, while light and
 * block-entity lookups index the array directly. Format and biome queries go straight to the
 * world.
 */
package unnamed;

import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.init.Blocks;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

public class TileGrid implements Lookup
{
    /**
     * Indexed [chunkX - originX][chunkY - originY], where the second index comes from block Z.
     */
    protected Chunk[][] tiles;
    protected int originX;
    protected int originY;
    protected boolean overlapping;
    protected World world;
    
    public TileGrid(final World worldIn, final IntPos3 p, final IntPos3 p2, final int margin) {
        super();
        this.world = worldIn;
        // The arithmetic shift floors, so x = -1 with margin 0 gives chunk -1, not 0.
        this.originX = p.getX() - margin >> 4;
        this.originY = p.getZ() - margin >> 4;
        final int maxX = p2.getX() + margin >> 4;
        final int maxY = p2.getZ() + margin >> 4;
        // Both bounds are inclusive, hence the +1: chunks 2..4 need three columns.
        this.tiles = new Chunk[maxX - this.originX + " ".length()][maxY - this.originY + " ".length()];
        this.overlapping = (" ".length() != 0);
        for (int chunkX = this.originX; isLessOrEqual(chunkX, maxX); ++chunkX) {
            for (int chunkY = this.originY; isLessOrEqual(chunkY, maxY); ++chunkY) {
                this.tiles[chunkX - this.originX][chunkY - this.originY] = worldIn.getChunk(chunkX, chunkY);
            }
        }
        // Only the unwidened box is checked, so chunks loaded for the margin never affect isReady.
        for (int chunkX = p.getX() >> 4; isLessOrEqual(chunkX, p2.getX() >> 4); ++chunkX) {
            for (int chunkY = p.getZ() >> 4; isLessOrEqual(chunkY, p2.getZ() >> 4); ++chunkY) {
                final Chunk chunk = this.tiles[chunkX - this.originX][chunkY - this.originY];
                if (isNotNull(chunk) && isZero(chunk.areLevelsEmpty(p.getY(), p2.getY()) ? " ".length() : 0)) {
                    // The right side is false: one non-empty chunk is enough to make isReady
                    // false.
                    this.overlapping = ("   ".length() == " ".length());
                }
            }
        }
    }
    
    @Override
    public BlockEntity findState(final IntPos3 position) {
        final int chunkX = (position.getX() >> 4) - this.originX;
        final int chunkY = (position.getZ() >> 4) - this.originY;
        // Unlike getPath, there is no bounds or null check, so the position must lie in a loaded
        // chunk of the grid.
        return this.tiles[chunkX][chunkY].getBlockEntity(position, Chunk.Mode.DEFAULT);
    }
    
    @Override
    public boolean isReady() {
        return this.overlapping;
    }
    
    @Override
    public TextFormat getFormat() {
        return this.world.getFormat();
    }
    
    @Override
    public int getLevel(final IntPos3 pos, final int lightFor) {
        // Both levels come from computeMaxLevel, so blocks using neighbour light take their
        // brightest neighbour here too.
        int skyLight = this.computeMaxLevel(LightType.SKY, pos);
        int blockLight = this.computeMaxLevel(LightType.BLOCK, pos);
        // lightFor acts as a floor for block light; sky 15, block 3, lightFor 7 gives 15 << 20 | 7
        // << 4 = 0xF00070.
        if (isLess(blockLight, lightFor)) {
            blockLight = lightFor;
        }
        // Sky light goes from bit 20 up, block light from bit 4 up.
        return skyLight << 20 | blockLight << 4;
    }
    
    private int computeMaxLevel(final LightType type, final IntPos3 pos) {
        if (isSame(type, LightType.SKY) && isNonZero(this.world.provider.getHasNoSky() ? 1 : 0)) {
            // This expression evaluates to 0, so a world without sky reports no sky light.
            return "   ".length() & ((0x81 ^ 0xBA) & ~(0x48 ^ 0x1B));
        }
        // Heights outside 0..255 skip the chunk and use the type's default value.
        if (isNonNegative(pos.getY()) && !isGreaterOrEqual(pos.getY(), " ".length() << 8)) {
            // Blocks that take their light from around them report the brightest neighbour.
            if (isNonZero(this.getPath(pos).getBlock().usesNeighborLight() ? 1 : 0)) {
                // Starts at 0 and walks all six faces; reaching 15 returns at once.
                int maxLevel = "   ".length() & ((0x20 ^ 0x45) & ~(0x1E ^ 0x3B));
                EnumFacing[] values;
                for (int length = (values = EnumFacing.values()).length, i = "   ".length() & ((0x1A ^ 0x10) & ~(0xF ^ 0x5)); isLess(i, length); ++i) {
                    final EnumFacing face = values[i];
                    final int level = this.getLevelFrom(type, pos.stepAlongOne(face));
                    if (isGreater(level, maxLevel)) {
                        maxLevel = level;
                    }
                    if (isGreaterOrEqual(maxLevel, 0xF)) {
                        return maxLevel;
                    }
                    "".length();
                    if ((" ".length() << " ".length()) - (" ".length() << (" ".length() << " ".length())) - (" ".length() << " ".length()) + ((0xF1 ^ 0xA6) & ~(0xE7 ^ 0xB0)) > 0) {
                        return "".length();
                    }
                }
                return maxLevel;
            }
            // Same index arithmetic as findState, again with no x/z bounds check.
            final int chunkX = (pos.getX() >> 4) - this.originX;
            final int chunkY = (pos.getZ() >> 4) - this.originY;
            return this.tiles[chunkX][chunkY].getLight(type, pos);
        }
        else {
            return type.defaultValue;
        }
    }
    
    /**
     * Reads one position's stored light without the neighbour rule, which keeps the lookups in
     * computeMaxLevel from recursing.
     */
    public int getLevelFrom(final LightType type, final IntPos3 pos) {
        if (isNonNegative(pos.getY()) && !isGreaterOrEqual(pos.getY(), " ".length() << 8)) {
            final int chunkX = (pos.getX() >> 4) - this.originX;
            final int chunkY = (pos.getZ() >> 4) - this.originY;
            return this.tiles[chunkX][chunkY].getLight(type, pos);
        }
        else {
            return type.defaultValue;
        }
    }
    
    @Override
    public BiomeGenBase findEntry(final IntPos3 position) {
        return this.world.findEntry(position);
    }
    
    @Override
    public boolean hasKey(final IntPos3 pos) {
        // Evaluates to true when the block's material is AIR and false for any other material.
        return ((isSame(this.getPath(pos).getBlock().getMaterial(), Material.AIR) ? " ".length() : "   ".length() & ((0x5 ^ 0xB) & ~(0xA ^ 0xC))) & " ".length()) != 0x0;
    }
    
    @Override
    public IBlockState2 getPath(final IntPos3 pos) {
        // Returns the air default state for heights outside 0..255, for positions beyond the grid,
        // and for null chunks, so callers never see null.
        if (isNonNegative(pos.getY()) && isLess(pos.getY(), " ".length() << 8)) {
            final int chunkX = (pos.getX() >> 4) - this.originX;
            final int chunkY = (pos.getZ() >> 4) - this.originY;
            if (isNonNegative(chunkX) && isLess(chunkX, this.tiles.length) && isNonNegative(chunkY) && isLess(chunkY, this.tiles[chunkX].length)) {
                final Chunk chunk = this.tiles[chunkX][chunkY];
                if (isNotNull(chunk)) {
                    return chunk.getBlockState(pos);
                }
            }
        }
        return Blocks.air.getDefaultState();
    }
    
    @Override
    public int indexOf(final IntPos3 pos, final EnumFacing side) {
        final IBlockState2 state = this.getPath(pos);
        // Passes this grid as the lookup, so the block reads its surroundings through the cached
        // chunks.
        return state.getBlock().getSideValue(this, pos, state, side);
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isGreaterOrEqual(final int n, final int n2) {
        return n >= n2;
    }
    
    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }
    
    private static boolean isLessOrEqual(final int n, final int n2) {
        return n <= n2;
    }
    
    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
}
