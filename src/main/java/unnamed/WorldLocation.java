/*
 * Binds a world to a block position and answers location queries by reading that world at the
 * position. The centre coordinates are the block position offset by half a block on each axis.
 */
package unnamed;

import net.minecraft.world.World;

public class WorldLocation implements Locatable2
{
    private final World world;
    private final IntPos3 pos;

    public WorldLocation(final World world, final IntPos3 pos) {
        this.world = world;
        this.pos = pos;
    }

    @Override
    public World world() {
        return this.world;
    }

    @Override
    public IntPos3 pos() {
        return this.pos;
    }

    /**
     * Adding 0.5 moves from the block's minimum corner to its centre, e.g. x 4 gives 4.5.
     */
    @Override
    public double centerX() {
        return this.pos.getX() + 0.5;
    }

    @Override
    public double centerY() {
        return this.pos.getY() + 0.5;
    }

    @Override
    public double centerZ() {
        return this.pos.getZ() + 0.5;
    }

    @Override
    public int light() {
        // Reads the block state at pos and asks its block for the light value of that state.
        final IBlockState2 state = this.world.getBlockState(this.pos);
        return state.getBlock().getLightValue(state);
    }

    @Override
    public <T extends BlockEntity> T blockEntity() {
        // The cast is unchecked, so a mismatched T fails with ClassCastException where the caller
        // uses the result.
        return (T)this.world.getTileEntity(this.pos);
    }
}
