/*
 * Builds a vertical structure of height equal to a random radius, placing nothing of its own
 * unless tryGenerate first accepts the site. It then runs three passes in order: three stacked
 * replaceWideBlocks layers at the top, side branches stepping down from near the top, and finally
 * a 2x2 column of sideMatcher blocks. Column blocks above the base get directional attachments
 * placed by chance on neighbouring air.
 */
package unnamed;

import net.minecraft.util.EnumFacing;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.Random;

public class LakeFeature extends BlockDiskFeature {

    public LakeFeature(boolean notify, int rarity, int yOffset, IBlockState2 outerState, IBlockState2 innerState) {
        super(notify, rarity, yOffset, outerState, innerState);
    }
    
    @Override
    public boolean generate(World world, Random random, IntPos3 pos) {
        int radius = this.randomRadius(random);
        if (!this.tryGenerate(world, random, pos, radius)) {
            return false;
        }
        this.clearColumn(world, pos.up(radius), 2);
        // The first branch starts 2 to 5 blocks below the top; for radius 12, y begins 7 to 10
        // above the base and branches continue while y is more than 6 above it.
        int y = pos.getY() + radius - 2 - random.nextInt(4);
        // side branches, each a short line of blocks with a small cluster at its end
        while (y > pos.getY() + (radius / 2)) {
            final float randFloat = random.nextFloat() * 3.1415927f * 2.0f;
            int x = pos.getX() + (int) (0.5f + 4.0f * FastMath.cos(randFloat));
            int z = pos.getZ() + (int) (0.5f + 4.0f * FastMath.sin(randFloat));
            for (int j = 0; j < 5; ++j) {
                // With j from 0 to 4 the offset grows to about four blocks outward along the
                // random angle, while the height rises from y-3 to y-1, since j/2 gives 0,0,1,1,2.
                x = pos.getX() + (int) (1.5f + j * FastMath.cos(randFloat));
                z = pos.getZ() + (int) (1.5f + j * FastMath.sin(randFloat));
                this.setBlock(world, new IntPos3(x, y - 3 + j / 2, z), this.sideMatcher);
            }
            final int size = 1 + random.nextInt(2);
            final int top = y;
            for (int y2 = top - size; y2 <= top; ++y2) {
                final int dy = y2 - top;
                // dy runs from -size to 0, so the size passed is 1-dy; for size 2 the layers get
                // 3, 2 and 1 from bottom to top.
                this.replaceInnerBlocks(world, new IntPos3(x, y2, z), 1 - dy);
            }
            // Each step lowers y by 2 to 5, so branches never share a height.
            y -= 2 + random.nextInt(4);
        }
        // 2x2 trunk, with random side attachments above the base
        for (int k = 0; k < radius; ++k) {
            final IntPos3 blockPos = pos.up(k);
            if (this.isBiomeAllowed(world.getBlockState(blockPos).getBlock())) {
                this.setBlock(world, blockPos, this.sideMatcher);
                // k > 0 keeps the base layer free of attachments.
                if (k > 0) {
                    this.tryPlaceState(world, random, blockPos.west(), VineBlock.EAST);
                    this.tryPlaceState(world, random, blockPos.north(), VineBlock.SOUTH);
                }
            }
            // Stopping at radius-1 leaves the top layer as a single block instead of 2x2.
            if (k < radius - 1) {
                IntPos3 side = blockPos.east();
                if (this.isBiomeAllowed(world.getBlockState(side).getBlock())) {
                    this.setBlock(world, side, this.sideMatcher);
                    if (k > 0) {
                        this.tryPlaceState(world, random, side.east(), VineBlock.WEST);
                        this.tryPlaceState(world, random, side.north(), VineBlock.SOUTH);
                    }
                }
                side = blockPos.south().east();
                if (this.isBiomeAllowed(world.getBlockState(side).getBlock())) {
                    this.setBlock(world, side, this.sideMatcher);
                    if (k > 0) {
                        this.tryPlaceState(world, random, side.east(), VineBlock.WEST);
                        this.tryPlaceState(world, random, side.south(), VineBlock.NORTH);
                    }
                }
                side = blockPos.south();
                if (this.isBiomeAllowed(world.getBlockState(side).getBlock())) {
                    this.setBlock(world, side, this.sideMatcher);
                    if (k > 0) {
                        this.tryPlaceState(world, random, side.west(), VineBlock.EAST);
                        this.tryPlaceState(world, random, side.south(), VineBlock.NORTH);
                    }
                }
            }
        }
        return true;
    }
    
    private void tryPlaceState(final World world, final Random random, final IntPos3 blockPos, final BooleanProperty2 property) {
        // Places only on air, with a 2 in 3 chance, since nextInt(3) is 1 or 2 in those cases.
        if (random.nextInt(3) > 0 && world.isAirBlock(blockPos)) {
            this.setBlock(world, blockPos, RegistryBootstrap.registryEntry038.getDefaultState().withProperty(property, true));
        }
    }
    
    private void clearColumn(final World world, final IntPos3 blockPos, final int r) {
        final int depth = 2;
        for (int k = -depth; k <= 0; ++k) {
            final IntPos3 blockPos2 = blockPos.up(k);
            // For r = 2 the sizes are 5, 4 and 3 at offsets -2, -1 and 0, narrowing upward.
            this.replaceWideBlocks(world, blockPos2, r + 1 - k);
        }
    }
}
