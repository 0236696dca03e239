/*
 * Grows a tree-like structure at a given position: a log trunk five to eight blocks tall, a
 * four-layer leaves canopy around its top, and vines hanging from that canopy. generate first
 * sinks the base through any water beneath it, then scans the space for obstructions and checks
 * for grass or dirt below, and only then writes blocks. Writing goes canopy, trunk, vines, so the
 * vine pass can find leaves the canopy pass placed. All tuning numbers come from the shared
 * constants table, which the static initializer fills before building the two block states.
 */
package unnamed;

import net.minecraft.block.Block;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;

import net.minecraft.world.World;

import java.util.Random;

public class VineFeature extends AbstractBiomeStructure
{
    /**
     * Values by index: 0 is 0 (also read as false), 1 is 4, 2 is 5, 3 is 1 (also read as true), 4
     * is 256 (the height bound), 5 is 2 and 6 is 3.
     */
    private static int[] constants;
    /**
     * Holds a leaves block state; it is written into canopy positions.
     */
    private static final IBlockState2 vineState;
    /**
     * Holds a log block state; it is written into the trunk column.
     */
    private static final IBlockState2 leavesState;
    
    public VineFeature() {
        // Passes false to the parent constructor, since constants[0] is 0.
        super(VineFeature.constants[0] != 0);
        
    }
    
    @Override
    public boolean generate(final World world, final Random rand, IntPos3 position) {
        // nextInt(4) gives 0 to 3, plus 5, so the trunk is 5 to 8 blocks.
        final int length = rand.nextInt(VineFeature.constants[1])+VineFeature.constants[2];
        
        // move the base down through the material below it
        while (isSame(world.getBlockState(position.down()).getBlock().getMaterial(), Material.WATER)) {
            position = position.down();
        }

        
        // Starts at 1 and drops to 0 at the first obstruction; the x and z loops test it and stop
        // early, while the y loop keeps running with no inner work.
        int canGrow = VineFeature.constants[3];
        // Needs a base at height 1 or more, with trunk plus one block of headroom not above 256;
        // base 247 with length 8 sums to 256 and passes, base 248 fails.
        if (isAtLeast(position.getY(), VineFeature.constants[3]) && !isGreater(position.getY()+length+VineFeature.constants[3], VineFeature.constants[4])) {
                
            // check that the space for the structure is free
            for (int y = position.getY(); isLessOrEqual(y, position.getY()+VineFeature.constants[3]+length); ++y) {
                // Scanned radius per layer is 0 at the base, 3 for the top three layers and 1 in
                // between; with base 64 and length 5, layer 64 has radius 0, 65 to 67 radius 1,
                // and 68 to 70 radius 3.
                int radius = VineFeature.constants[3];
                
                if (isEqual(y, position.getY())) {
                    radius = VineFeature.constants[0];
                }
                
                if (isAtLeast(y, position.getY()+VineFeature.constants[3]+length-VineFeature.constants[5])) {
                    radius = VineFeature.constants[6];
                }
                
                final IntPos3.MutablePos mutablePos = new IntPos3.MutablePos();
                
                for (int x = position.getX()-radius; isLessOrEqual(x, position.getX()+radius) && isNonZero(canGrow); ++x) {
                    for (int z = position.getZ()-radius; isLessOrEqual(z, position.getZ()+radius) && isNonZero(canGrow); ++z) {
                        // Any height outside 0 to 255 counts as an obstruction.
                        if (isNonNegative(y) && isLess(y, VineFeature.constants[4])) {
                            final Block block = world.getBlockState(mutablePos.setPos(x, y, z)).getBlock();
                            
                            // Air and leaves never obstruct; water or flowing water obstructs only
                            // above the base layer, so the base itself may stand in water; any
                            // other block obstructs.
                            if (notSame(block.getMaterial(), Material.AIR) && notSame(block.getMaterial(), Material.LEAVES)) {
                                if (notSame(block, Blocks.water) && !isSame(block, Blocks.flowingWater)) {
                                    canGrow = VineFeature.constants[0];
                                }
                                else if (isGreater(y, position.getY())) {
                                    canGrow = VineFeature.constants[0];
                                }
                            }
                        }
                        else {
                            canGrow = VineFeature.constants[0];
                        }
                    }
                }
            }
            
            if (isZero(canGrow)) {
                return VineFeature.constants[0] != 0;
            }
            
            // Fails unless the block under the base is grass or dirt and the base lies below 256
            // minus length minus 1.
            final Block groundBlock = world.getBlockState(position.down()).getBlock();
            if ((notSame(groundBlock, Blocks.grass) && !isSame(groundBlock, Blocks.dirt)) || isAtLeast(position.getY(), VineFeature.constants[4]-length- VineFeature.constants[3])) {
                return VineFeature.constants[0] != 0;
            }
            
            // Hands the ground position to replaceBlock before any canopy or trunk block is
            // written.
            this.replaceBlock(world, position.down());
            
            // canopy
            for (int y = position.getY()- VineFeature.constants[6]+length; isLessOrEqual(y, position.getY()+length); ++y) {
                final int offsetY = y-(position.getY()+length);
                // Java integer division truncates toward zero, so offsets -3, -2, -1 and 0 give
                // -1, -1, 0 and 0, hence radii 3, 3, 2 and 2: the bottom two layers are wider.
                final int radius = VineFeature.constants[5]-offsetY/ VineFeature.constants[5];
                
                for (int x = position.getX()-radius; isLessOrEqual(x, position.getX()+radius); ++x) {
                    final int offsetX = x-position.getX();
                    
                    for (int z = position.getZ()-radius; isLessOrEqual(z, position.getZ()+radius); ++z) {
                        final int offsetZ = z-position.getZ();
                        
                        // corners are skipped at random, and always on the top layer
                        if (isEqual(Math.abs(offsetX), radius) && isEqual(Math.abs(offsetZ), radius)) {
                            // nextInt(2) is 0 half the time, so each lower-layer corner is dropped
                            // with even odds before the top-layer check.
                            if (!isNonZero(rand.nextInt(VineFeature.constants[5]))) {
                                continue;
                            }
                            
                            if (isZero(offsetY)) {
                                continue;
                            }
                        }
                        
                        final IntPos3 canopyPos = new IntPos3(x, y, z);
                        
                        if (isZero(world.getBlockState(canopyPos).getBlock().isAir()?1:0)) {
                            this.setBlock(world, canopyPos, VineFeature.vineState);
                        }
                    }
                }
            }
            
            // trunk
            for (int i = VineFeature.constants[0]; isLess(i, length); ++i) {
                final Block block = world.getBlockState(position.up(i)).getBlock();
                
                // Only air, leaves, water or flowing water is overwritten, so canopy leaves in the
                // trunk column become log while any other block is left standing.
                if (!notSame(block.getMaterial(), Material.AIR) || !notSame(block.getMaterial(), Material.LEAVES) || !notSame(block, Blocks.flowingWater) || isSame(block, Blocks.water)) {
                    this.setBlock(world, position.up(i), VineFeature.leavesState);
                }
            }
            
            // vines hanging from the canopy
            for (int y = position.getY()- VineFeature.constants[6]+length; isLessOrEqual(y, position.getY()+length); ++y) {
                final int offsetY = y-(position.getY()+length);
                final int radius = VineFeature.constants[5]-offsetY/ VineFeature.constants[5];
                final IntPos3.MutablePos mutablePos = new IntPos3.MutablePos();
                
                for (int x = position.getX()-radius; isLessOrEqual(x, position.getX()+radius); ++x) {
                    for (int z = position.getZ()-radius; isLessOrEqual(z, position.getZ()+radius); ++z) {
                        mutablePos.setPos(x, y, z);
                        
                        if (isSame(world.getBlockState(mutablePos).getBlock().getMaterial(), Material.LEAVES)) {
                            final IntPos3 westPos = mutablePos.west();
                            final IntPos3 eastPos = mutablePos.east();
                            final IntPos3 northPos = mutablePos.north();
                            final IntPos3 southPos = mutablePos.south();
                            
                            // Each air neighbour gets a vine with odds 1 in 4; the side passed
                            // faces back toward the leaves block, so a vine west of the leaves
                            // gets EAST.
                            if (isZero(rand.nextInt(VineFeature.constants[1])) && isSame(world.getBlockState(westPos).getBlock().getMaterial(), Material.AIR)) {
                                this.placeVine(world, westPos, VineBlock.EAST);
                            }
                            
                            if (isZero(rand.nextInt(VineFeature.constants[1])) && isSame(world.getBlockState(eastPos).getBlock().getMaterial(), Material.AIR)) {
                                this.placeVine(world, eastPos, VineBlock.WEST);
                            }
                            
                            if (isZero(rand.nextInt(VineFeature.constants[1])) && isSame(world.getBlockState(northPos).getBlock().getMaterial(), Material.AIR)) {
                                this.placeVine(world, northPos, VineBlock.SOUTH);
                            }
                            
                            if (isZero(rand.nextInt(VineFeature.constants[1])) && isSame(world.getBlockState(southPos).getBlock().getMaterial(), Material.AIR)) {
                                this.placeVine(world, southPos, VineBlock.NORTH);
                            }
                        }
                    }
                }
            }
            
            // Returns true, since constants[3] is 1, once all three passes have run.
            return VineFeature.constants[3] != 0;
        }
        
        return VineFeature.constants[0] != 0;
    }
    
    // places a vine and lets it hang down through air
    private void placeVine(final World world, IntPos3 blockPos, final BooleanProperty2 sideProperty) {
        // The chosen side is set true on the default vine state, and that one state is reused for
        // the whole hanging strand.
        final IBlockState2 state = Blocks.vine.getDefaultState().withProperty(sideProperty, VineFeature.constants[3] != 0);
        this.setBlock(world, blockPos, state);
        
        // At most 4 more vines go below the first, giving strands of 1 to 5 blocks; the strand
        // stops at the first block below whose material is not air.
        int remaining = VineFeature.constants[1];
        blockPos = blockPos.down();
        while (isSame(world.getBlockState(blockPos).getBlock().getMaterial(), Material.AIR) && isPositive(remaining)) {
            this.setBlock(world, blockPos, state);
            blockPos = blockPos.down();
            --remaining;
        }
    }

    private static void initConstants() {
        VineFeature.constants = new int[7];
        VineFeature.constants[0] = 0;
        VineFeature.constants[1] = 4;
        VineFeature.constants[2] = 5;
        VineFeature.constants[3] = 1;
        VineFeature.constants[4] = 256;
        VineFeature.constants[5] = 2;
        VineFeature.constants[6] = 3;
    }
    
    /**
     * Compares by reference identity, which is how materials and blocks are matched throughout
     * generate.
     */
    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    private static boolean isLessOrEqual(final int n, final int n2) {
        return n <= n2;
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isGreater(final int n, final int n2) {
        return n > n2;
    }
    
    private static boolean isPositive(final int n) {
        return n > 0;
    }
    
    private static boolean isNonNegative(final int n) {
        return n >= 0;
    }
    
    private static boolean isAtLeast(final int n, final int n2) {
        return n >= n2;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean notSame(final Object o, final Object o2) {
        return o != o2;
    }
    
    static {
        // initConstants must run first: the vineState line below reads constants[0], and the
        // constructor and generate read the table as well.
        initConstants();
        leavesState = Blocks.log.getDefaultState().withProperty(ItemVariantBlock.variantProperty, AxisValues.FungusType.NONE);
        // Decay checking is set false, from constants[0] being 0.
        vineState = Blocks.leaves.getDefaultState().withProperty(LeavesBlock.VARIANT, AxisValues.FungusType.NONE).withProperty(LeavesBlock.CHECK_DECAY, Boolean.valueOf(VineFeature.constants[0] != 0));
    }
}
