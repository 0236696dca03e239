/*
 * Defines a three-quarter-height block that owns a TrackingEntity, opens that entity's GUI on a
 * server-side click and copies a named item stack's display name onto it when placed. On client
 * display ticks it sends enchantment-table particles from bookshelves near it toward a point above
 * it. All numeric settings come from the static constants table, which the static initializer
 * fills on class load, before any constructor or method reads it.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;
import java.util.Random;

public class SmokeParticleBlock extends AttachableBlock {
    /**
     * Shared table of small integers read throughout the class: indexes 1 and 2 bound the
     * horizontal scan at -2 and 2, index 4 is the particle chance divisor 16, index 5 is 1 and
     * index 6 is 3.
     */
    private static int[] constants;

    static {
        initConstants();
    }

    protected SmokeParticleBlock() {
        super(Material.ROCK, Palette.COLOR_FF0000);
        // The bounds cover the full footprint but only three quarters of the height.
        this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.75F, 1.0F);
        this.setLightOpacity(SmokeParticleBlock.constants[0]);
        this.setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
    }

    @Override
    public boolean isOpaqueCube() {
        return SmokeParticleBlock.constants[0] != 0;
    }

    @Override
    public boolean isFullCube() {
        return SmokeParticleBlock.constants[0] != 0;
    }

    @Override
    public int getEmptyValue() {
        return SmokeParticleBlock.constants[6];
    }

    @Override
    public void randomDisplayTick(final World world, final IntPos3 pos, final IBlockState2 state, final Random rand) {
        super.randomDisplayTick(world, pos, state, rand);
        // Scans horizontal offsets i and k over -2..2 around the block; each column that is
        // visited is then checked at heights from constants[0] up to 1.
        for (int i = SmokeParticleBlock.constants[1]; isLessOrEqual(i, SmokeParticleBlock.constants[2]); ++i) {
            for (int k = SmokeParticleBlock.constants[1]; isLessOrEqual(k, SmokeParticleBlock.constants[2]); ++k) {
                // only the outer ring of the 5x5 area is scanned
                if (isGreater(i, SmokeParticleBlock.constants[1]) && isLess(i, SmokeParticleBlock.constants[2]) && isEqual(k, SmokeParticleBlock.constants[3])) {
                    // Once k reaches -1 it jumps to 2, which skips the inner columns: for i = 0
                    // only k = -2 and k = 2 reach the rest of the body, so the block's own column
                    // and its direct neighbours are never scanned.
                    k = SmokeParticleBlock.constants[2];
                }
                // Each column goes on only when nextInt(16) returns 0, a 1 in 16 chance, which
                // keeps the number of particles per tick low.
                if (isNonZero(rand.nextInt(SmokeParticleBlock.constants[4]))) {
                    continue;
                }
                for (int j = SmokeParticleBlock.constants[0]; isLessOrEqual(j, SmokeParticleBlock.constants[5]); ++j) {
                    final IntPos3 checkPos = pos.offset(i, j, k);
                    if (isSame(world.getBlockState(checkPos).getBlock(), Blocks.bookshelf)) {
                        // the space between the source block and this block must be free
                        if (isZero(world.isAirBlock(pos.offset(i / SmokeParticleBlock.constants[2], SmokeParticleBlock.constants[0], k / SmokeParticleBlock.constants[2])) ? 1 : 0)) {
                            // Integer division rounds toward zero, so for i = -2 the gap checked
                            // sits at x offset -1, but for i = -1 it is offset 0, the source
                            // block's own column; a blocked gap ends the height scan for this
                            // column.
                            break;
                        }
                        // Particles start two blocks above the centre of the block, with a
                        // velocity of roughly (i, j - 1.5, k) plus random jitter, pointing from
                        // there toward the bookshelf.
                        world.spawnParticle(ParticleType.ENCHANTMENT_TABLE, pos.getX() + 0.5, pos.getY() + 2.0, pos.getZ() + 0.5, i + rand.nextFloat() - 0.5, j - rand.nextFloat() - 1.0f, k + rand.nextFloat() - 0.5, new int[SmokeParticleBlock.constants[0]]);
                    }
                }
            }
        }
    }

    @Override
    public BlockEntity createTileEntity(final World world, final int meta) {
        return new TrackingEntity();
    }

    @Override
    public boolean onBlockActivated(final World world, final IntPos3 pos, final IBlockState2 state, final EntityPlayer player, final EnumFacing facing, final float hitX, final float hitY, final float hitZ) {
        // Only the server opens the GUI; constants[5] is 1, so both branches report the click as
        // handled.
        if (!isNonZero(world.isRemote ? 1 : 0)) {
            final BlockEntity tileentity = world.getTileEntity(pos);
            if (isNonZero((tileentity instanceof TrackingEntity) ? 1 : 0)) {
                player.displayGui((TrackingEntity) tileentity);
            }
            return SmokeParticleBlock.constants[5] != 0;
        }
        return SmokeParticleBlock.constants[5] != 0;
    }

    @Override
    public void onBlockPlacedBy(final World world, final IntPos3 pos, final IBlockState2 state, final EntityLivingBase placer, final ItemStack2 stack) {
        super.onBlockPlacedBy(world, pos, state, placer, stack);
        // Only stacks with a display name are copied, and the instanceof test skips the rename
        // when the tile entity at pos is missing or of another type.
        if (isNonZero(stack.hasDisplayName() ? 1 : 0)) {
            final BlockEntity tileentity = world.getTileEntity(pos);
            if (isNonZero((tileentity instanceof TrackingEntity) ? 1 : 0)) {
                ((TrackingEntity) tileentity).setCustomName(stack.getDisplayName());
            }
        }
    }

    /**
     * Plain comparison helpers, used by the conditions above in place of inline operators.
     */
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isLessOrEqual(final int n, final int n2) {
        return n <= n2;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }

    /**
     * Fills the seven-entry table; the static initializer calls it once, when the class loads.
     */
    private static void initConstants() {
        constants = new int[7];
        SmokeParticleBlock.constants[0] = ((0x20 ^ 0x25) << "   ".length() ^ (0xE0 ^ 0x8F)) & (111 + 171 - 173 + 128 ^ (5 ^ 0x50) << " ".length() ^ -" ".length());
        SmokeParticleBlock.constants[1] = -"  ".length();
        SmokeParticleBlock.constants[2] = " ".length() << " ".length();
        SmokeParticleBlock.constants[3] = -" ".length();
        SmokeParticleBlock.constants[4] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        SmokeParticleBlock.constants[5] = " ".length();
        SmokeParticleBlock.constants[6] = "   ".length();
    }
}
