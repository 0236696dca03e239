/*
 * Defines a flat, light-emitting layer one sixteenth of a block tall that adds no collision boxes,
 * puffs smoke at random points on client display ticks and creates a TileEntityGeneric for each
 * block. On the server it sends any entity touching it that is neither riding nor ridden to
 * dimension id 1. Face rendering, opacity and drop count all read constants[0], and the static
 * block at the end of the class fills that table on class load, before any of these methods can
 * run.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import java.util.List;
import java.util.Random;

public class ThinLayerBlock extends AttachableBlock {
    private static int[] constants;

    @Override
    public boolean isOpaqueCube() {
        return ThinLayerBlock.constants[0] != 0;
    }

    @Override
    public boolean isFullCube() {
        return ThinLayerBlock.constants[0] != 0;
    }

    protected ThinLayerBlock(final Material material) {
        super(material);
        // Full light level, so the layer glows at maximum brightness.
        this.setLightLevel(1.0f);
    }

    @Override
    public void setBlockBoundsBasedOnState(final Lookup world, final IntPos3 pos) {
        // 0.0625 is one sixteenth, giving a one-pixel-thick slab; the bounds are set the same way
        // on every call, whatever the position.
        final float height = 0.0625f;
        this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, height, 1.0f);
    }

    @Override
    public Palette getMaterialType(final IBlockState2 state) {
        return Palette.COLOR_000000;
    }

    /**
     * Leaving the list unchanged gives the block no collision box, so entities can move into its
     * space.
     */
    @Override
    public void addCollisionBoxesToList(final World world, final IntPos3 pos, final IBlockState2 state, final AxisAlignedBB2 mask, final List<AxisAlignedBB2> list, final Entity entity) {
    }

    @Override
    public int quantityDropped(final Random rand) {
        return ThinLayerBlock.constants[0];
    }

    @Override
    public boolean shouldSideBeRendered(final Lookup world, final IntPos3 pos, final EnumFacing side) {
        // The down face keeps the parent's visibility check; every other face takes its answer
        // from constants[0].
        if (isSame(side, EnumFacing.DOWN)) {
            return super.shouldSideBeRendered(world, pos, side);
        }
        return ThinLayerBlock.constants[0] != 0;
    }

    @Override
    public BlockEntity createTileEntity(final World world, final int meta) {
        return new TileEntityGeneric();
    }

    @Override
    public void randomDisplayTick(final World world, final IntPos3 pos, final IBlockState2 state, final Random rand) {
        // Smoke appears at a random x and z inside the block, 0.8 above its base, with no starting
        // velocity.
        final double particleX = pos.getX() + rand.nextFloat();
        final double particleY = pos.getY() + 0.8f;
        final double particleZ = pos.getZ() + rand.nextFloat();
        final double velX = 0.0;
        final double velY = 0.0;
        final double velZ = 0.0;
        world.spawnParticle(ParticleType.SMOKE_NORMAL, particleX, particleY, particleZ, velX, velY, velZ, new int[ThinLayerBlock.constants[0]]);
    }

    @Override
    public Item createTileEntity(final World world, final IntPos3 pos) {
        return null;
    }

    @Override
    public void onEntityCollision(final World world, final IntPos3 pos, final IBlockState2 state, final Entity entity) {
        // only free, unmounted entities are moved, and only on the server side
        if (isNull(entity.ridingEntity) && isNull(entity.riddenByEntity) && isZero(world.isRemote ? 1 : 0)) {
            // Entity.travelToDimension moves the entity to the dimension whose id is in
            // constants[1], which is 1.
            entity.travelToDimension(ThinLayerBlock.constants[1]);
        }
    }

    /**
     * Small helpers used in place of inline null, identity and zero tests.
     */
    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    /**
     * Fills the two-entry table; index 1 holds the target dimension id 1.
     */
    private static void initConstants() {
        constants = new int[2];
        ThinLayerBlock.constants[0] = ("   ".length() & ("   ".length() ^ -" ".length()));
        ThinLayerBlock.constants[1] = " ".length();
    }

    static {
        initConstants();
    }
}
