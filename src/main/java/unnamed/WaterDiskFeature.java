package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.world.World;
import java.util.Random;

/**
 * Turns dirt and grass into composition inside a filled circle around a water block, across a thin
 * vertical band centred on box.
 */
public class WaterDiskFeature extends Generator
{
    private Block composition;
    private int quasiradius;
    private static int[] constants;
    
    /**
     * Because generate calls nextInt(quasiradius - constants[1]), quasiradius must be greater than
     * constants[1], or nextInt throws IllegalArgumentException.
     */
    public WaterDiskFeature(final Block stonecomposition, final int edginess) {
        this.composition = stonecomposition;
        this.quasiradius = edginess;
    }
    
    @Override
    public boolean generate(final World eminence, final Random round, final IntPos3 box) {
        // Nothing is written unless box itself is water.
        if (eminence.getBlockState(box).getBlock().getMaterial() != Material.WATER) {
            return WaterDiskFeature.constants[0] != 0;
        }
        final int depth = round.nextInt(this.quasiradius - WaterDiskFeature.constants[1]) + WaterDiskFeature.constants[1];
        final int maxheight = WaterDiskFeature.constants[1];
        int l = box.getX() - depth;
        while (isNotPositive(l - (box.getX() + depth))) {
            int j4 = box.getZ() - depth;
            while (isNotPositive(j4 - (box.getZ() + depth))) {
                final int xcor;
                final int zcor;
                // The test keeps a cell when dx*dx + dz*dz <= depth*depth, so edge cells are
                // included. For depth 2, (2,0) gives 4 and is kept, while (2,1) gives 5 and is
                // skipped.
                if (!isPositive((xcor = l - box.getX()) * xcor + (zcor = j4 - box.getZ()) * zcor - depth * depth)) {
                    int j5 = box.getY() - maxheight;
                    while (isNotPositive(j5 - (box.getY() + maxheight))) {
                        final IntPos3 cor3 = new IntPos3(l, j5, j4);
                        final Block block = eminence.getBlockState(cor3).getBlock();
                        // The registry blocks are compared by identity, so any other block in the
                        // band is left untouched.
                        if (isSame(block, Blocks.dirt) || isSame(block, Blocks.grass)) {
                            eminence.setBlockState(cor3, this.composition.getDefaultState(), WaterDiskFeature.constants[1]);
                        }
                        ++j5;
                    }
                }
                ++j4;
            }
            ++l;
        }
        return WaterDiskFeature.constants[2] != 0;
    }
    
    private static boolean isNotPositive(final int i) {
        return i <= 0;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    // Numeric constants used by generate, written as encoded expressions.
    private static void initConstants() {
        (WaterDiskFeature.constants = new int[3])[0] = ((0x1D ^ 0x3E) << (" ".length() << (" ".length() << " ".length())) & ~((0x6B ^ 0x4C) << (" ".length() << (" ".length() << " ".length()))));
        WaterDiskFeature.constants[1] = (" ".length() << " ".length());
        WaterDiskFeature.constants[2] = " ".length();
    }
    
    static {
        initConstants();
    }
}
