/*
 * Defines a block that moves by itself. Placing it or changing a neighbour schedules a tick after
 * getTickRate ticks. That tick, like a right-click, runs spawnParticles. On the server it moves
 * the block to a random air position close by, and on the client it draws portal particles between
 * the two positions. Random ticks run spread, which makes the block fall.
 */
package unnamed;

import net.minecraft.block.material.Material;
import net.minecraft.util.EnumFacing;
import net.minecraft.item.Item;
import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;
import java.util.Random;

public class BlockSpreadingPlant
extends Block {
    /**
     * Shared constant table, filled by the static initializer before any instance exists.
     */
    private static int[] numbers;

    static {
        BlockSpreadingPlant.initNumbers();
    }

    public BlockSpreadingPlant() {
        super(Material.DRAGON_EGG, Palette.COLOR_000000);
        // The shape is inset by 1/16 on the x and z sides but spans the full height.
        this.setBlockBounds(0.0625f, 0.0f, 0.0625f, 0.9375f, 1.0f, 0.9375f);
    }

    // Moves the block to a random free spot nearby; on the client only particles are shown.
    private void spawnParticles(World world2, IntPos3 blockPos2) {
        IBlockState2 iBlockState = world2.getBlockState(blockPos2);
        // Does nothing if the block here is no longer this block, which covers a stale scheduled
        // tick; the state read above is what gets copied to the new spot.
        if (isDifferent(iBlockState.getBlock(), this)) {
            return;
        }
        // Up to 1000 random targets are tried, and the loop stops at the first whose material is
        // air.
        int n = numbers[3];
        while (isLess(n, numbers[4])) {
            // Each offset is the difference of two draws, giving -15..15 on x and z (nextInt(16))
            // and -7..7 on y (nextInt(8)), weighted toward zero; draws 12 and 3 give +9.
            IntPos3 blockPos = blockPos2.offset(world2.rand.nextInt(numbers[5]) - world2.rand.nextInt(numbers[5]), world2.rand.nextInt(numbers[6]) - world2.rand.nextInt(numbers[6]), world2.rand.nextInt(numbers[5]) - world2.rand.nextInt(numbers[5]));
            if (isSame(world2.getBlockState(blockPos).getBlock().blockMaterial, Material.AIR)) {
                if (isNonZero(world2.isRemote ? 1 : 0)) {
                    int n2 = numbers[3];
                    while (isLess(n2, numbers[7])) {
                        double d = world2.rand.nextDouble();
                        float f = (world2.rand.nextFloat() - 0.5f) * 0.2f;
                        float f2 = (world2.rand.nextFloat() - 0.5f) * 0.2f;
                        float f3 = (world2.rand.nextFloat() - 0.5f) * 0.2f;
                        // Each of the 128 particles sits at fraction d along the line from target
                        // to origin, plus up to half a block of jitter; with target x 14, origin x
                        // 10 and d 0.25 the base is 13.
                        double d2 = blockPos.getX() + (blockPos2.getX() - blockPos.getX()) * d + (world2.rand.nextDouble() - 0.5) * 1.0 + 0.5;
                        double d3 = blockPos.getY() + (blockPos2.getY() - blockPos.getY()) * d + world2.rand.nextDouble() * 1.0 - 0.5;
                        double d4 = blockPos.getZ() + (blockPos2.getZ() - blockPos.getZ()) * d + (world2.rand.nextDouble() - 0.5) * 1.0 + 0.5;
                        world2.spawnParticle(ParticleType.PORTAL, d2, d3, d4, f, f2, f3, new int[numbers[3]]);
                        ++n2;
                    }
                } else {
                    // The state is written at the target with flag value 2 before the origin is
                    // cleared.
                    world2.setBlockState(blockPos, iBlockState, numbers[1]);
                    world2.setBlockToAir(blockPos2);
                }
                return;
            }
            ++n;
        }
    }

    private void spread(World world2, IntPos3 blockPos2) {
        // Acts only when canFallInto accepts the position below and y is not negative.
        if (!isNonZero(FallingBlock.canFallInto(world2, blockPos2.down()) ? 1 : 0) || isNegative(blockPos2.getY())) {
            return;
        }
        int n = numbers[0];
        // With fallInstantly off and the cube of half-size 32 around the block loaded, a
        // SaddleableAnimal carrying the default state is spawned at the block's x/z centre instead
        // of moving the block directly.
        if (isZero(FallingBlock.fallInstantly ? 1 : 0) && !isZero(world2.isAreaLoaded(blockPos2.offset(-n, -n, -n), blockPos2.offset(n, n, n)) ? 1 : 0)) {
            world2.spawnEntity(new SaddleableAnimal(world2, (float)blockPos2.getX() + 0.5f, blockPos2.getY(), (float)blockPos2.getZ() + 0.5f, this.getDefaultState()));
        } else {
            // Clearing first means the descent loop starts by testing the now-empty original
            // position.
            world2.setBlockToAir(blockPos2);
            IntPos3 blockPos = blockPos2;
            // The state is written where this loop stops, and nothing is written if that y is 0 or
            // below.
            while (isNonZero(FallingBlock.canFallInto(world2, blockPos) ? 1 : 0) && isPositive(blockPos.getY())) {
                blockPos = blockPos.down();
            }
            if (!isPositive(blockPos.getY())) return;
            world2.setBlockState(blockPos, this.getDefaultState(), numbers[1]);
        }
    }

    @Override
    public boolean canPlaceBlockOnSide(Lookup iBlockAccess, IntPos3 blockPos2, EnumFacing enumFacing2) {
        return true;
    }

    @Override
    public Item createTileEntity(World world2, IntPos3 blockPos2) {
        return null;
    }

    @Override
    public void onBlockAdded(World world2, IntPos3 blockPos2, IBlockState2 iBlockState) {
        // Together with neighborChanged, this reschedules the move tick 5 ticks ahead.
        world2.scheduleUpdate(blockPos2, this, this.getTickRate(world2));
    }

    @Override
    public void neighborChanged(World world2, IntPos3 blockPos2, IBlockState2 iBlockState, Block block5) {
        world2.scheduleUpdate(blockPos2, this, this.getTickRate(world2));
    }

    @Override
    public int getTickRate(World world2) {
        return numbers[8];
    }

    @Override
    public void updateTick(World world2, IntPos3 blockPos2, EntityPlayer entityPlayer4) {
        this.spawnParticles(world2, blockPos2);
    }

    @Override
    public void randomTick(World world2, IntPos3 blockPos2, IBlockState2 iBlockState, Random random) {
        // Random ticks drive only the falling logic.
        this.spread(world2, blockPos2);
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean isFullCube() {
        return false;
    }

    @Override
    public boolean onBlockActivated(World world2, IntPos3 blockPos2, IBlockState2 iBlockState, EntityPlayer entityPlayer4, EnumFacing enumFacing2, float f, float f2, float f3) {
        this.spawnParticles(world2, blockPos2);
        return true;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static boolean isDifferent(Object object, Object object2) {
        return object != object2;
    }

    private static boolean isNegative(int n) {
        return n < 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isSame(Object object, Object object2) {
        return object == object2;
    }

    private static boolean isPositive(int n) {
        return n > 0;
    }

    /**
     * 0x8B ^ 0x8E is 5, so index 0 is 1 << 5 = 32; 1 << (1 << 1 << 1) is 1 << 4 = 16; 1 << 2 << 1
     * is 8; 1 << 7 is 128.
     */
    private static void initNumbers() {
        numbers = new int[9];
        BlockSpreadingPlant.numbers[0] = 1 << (0x8B ^ 0x8E);
        BlockSpreadingPlant.numbers[1] = 1 << 1;
        BlockSpreadingPlant.numbers[2] = 1;
        BlockSpreadingPlant.numbers[3] = 0;
        BlockSpreadingPlant.numbers[4] = 1000;
        BlockSpreadingPlant.numbers[5] = 1 << (1 << 1 << 1);
        BlockSpreadingPlant.numbers[6] = 1 << 2 << 1;
        BlockSpreadingPlant.numbers[7] = 1 << 7;
        BlockSpreadingPlant.numbers[8] = 5;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }
}
