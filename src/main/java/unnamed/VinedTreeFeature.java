/*
 * Grows a small tree at a given position. generate picks a height, checks that the space around
 * the trunk passes isBiomeAllowed, and requires grass, dirt or farmland below. It then lays a leaf
 * canopy and fills the trunk, and when addVines is set it adds vines and sometimes cocoa pods.
 * Every tunable number is read from the static constants array, which the static block fills
 * before it builds the default leaf state. Vines go through placeStateWithFlag, and
 * placeBlockColumn extends such a vine downward through air.
 */
package unnamed;

import net.minecraft.block.Block;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;

import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

import java.util.Random;

public class VinedTreeFeature extends AbstractBiomeStructure
{
    private final IBlockState2 trunkState;
    private final IBlockState2 leafState;
	private final boolean addVines;
    private final int baseHeight;
    private static final IBlockState2 defaultTrunkState = Blocks.log.getDefaultState().withProperty(ItemVariantBlock.variantProperty, AxisValues.FungusType.OAK);
    private static final IBlockState2 defaultLeafState;
    /**
     * Filled once by initConstants. Index 1 (value 0) doubles as false and index 3 (value 1) as
     * true wherever the code turns them into booleans.
     */
    private static int[] constants;
    
    /**
     * Compares by reference, so materials and blocks are matched by identity.
     */
    private static boolean isSame(final Object a1, final Object a2) {
		return a1 == a2;
	}

	/**
	 * Sets the given side property of a default vine to true, because constants[3] is 1.
	 */
	private void placeStateWithFlag(final World world, final IntPos3 pos, final BooleanProperty2 side) {
        this.setBlock(world, pos, Blocks.vine.getDefaultState()
        		.withProperty(side, Boolean.valueOf(VinedTreeFeature.constants[3] != 0)));
    }
    
    // Places a vine and lets it hang down through air for a few more blocks.
    private void placeBlockColumn(final World world, IntPos3 pos, final BooleanProperty2 side) {
        this.placeStateWithFlag(world, pos, side);
        // With remaining at 4, a column holds at most five vines: the first one plus up to four
        // below it, stopping at the first non-air block.
        int remaining = VinedTreeFeature.constants[0];
        pos = pos.down();
        while (isSame(world.getBlockState(pos)
        		.getBlock().getMaterial(), Material.AIR)) {
            if (!isPositive(remaining)) {
                break;
            }
            this.placeStateWithFlag(world, pos, side);
            pos = pos.down();
            --remaining;
        }
    }
    
    private static boolean isEqual(final int a1, final int a2) {
    	return a1 == a2;
    }
    
    private static boolean isNonNegative(final int a1) {
		return a1 >= 0;
	}
    
    private static boolean isAtLeast(final int a1, final int a2) {
		return a1 >= a2;
	}
    
    @Override
    public boolean generate(final World world, final Random random, final IntPos3 pos) {
        // With the default baseHeight of 4, nextInt(3) gives heights 4, 5 or 6.
        final int height = random.nextInt(VinedTreeFeature.constants[2]) + this.baseHeight;
        int spaceFree = 1;
        // Rejects y below 1 or a top above 256. For example, y=251 with height 6 gives 258, so the
        // site is refused.
        if (!isAtLeast(pos.getY(), VinedTreeFeature.constants[3]) || isGreaterThan(pos.getY() + height + VinedTreeFeature.constants[3], VinedTreeFeature.constants[4])) {
            return VinedTreeFeature.constants[1] != 0;
        }
        // Scans every layer from the base up to one block above the trunk top.
        for (int y = pos.getY(); isAtMost(y, pos.getY() + VinedTreeFeature.constants[3] + height); ++y) {
            // The base layer checks only the trunk block (radius 0), middle layers use radius 1,
            // and the top two layers use radius 2. For y=64 and height 5, layer 64 has radius 0,
            // layers 65 to 68 have radius 1, and layers 69 and 70 have radius 2.
            int radius = VinedTreeFeature.constants[3];
            if (isEqual(y, pos.getY())) {
                radius = VinedTreeFeature.constants[1];
            }
            if (isAtLeast(y, pos.getY() + VinedTreeFeature.constants[3] + height - VinedTreeFeature.constants[5])) {
                radius = VinedTreeFeature.constants[5];
            }
            // A single mutable position is reused for every block in this layer.
            final IntPos3.MutablePos mutablePos = new IntPos3.MutablePos();
            // Once spaceFree drops to 0 these loops end at once, so the remaining layers do no
            // reads.
            for (int x = pos.getX() - radius; isAtMost(x, pos.getX() + radius) && isNonZero(spaceFree); ++x) {
                for (int z = pos.getZ() - radius; isAtMost(z, pos.getZ() + radius) && isNonZero(spaceFree); ++z) {
                    // Layers outside 0 to 255 count as blocked.
                    if (isNonNegative(y) && isLessThan(y, VinedTreeFeature.constants[4])) {
                        if (isZero(this.isBiomeAllowed(world.getBlockState(mutablePos.setPos(x, y, z))
                        		.getBlock()) ? 1 : 0)) {
                            spaceFree = VinedTreeFeature.constants[1];
                        }
                    }
                    else {
                        spaceFree = VinedTreeFeature.constants[1];
                    }
                }
            }
        }
        if (isZero(spaceFree)) {
            return VinedTreeFeature.constants[1] != 0;
        }
        final Block ground = world.getBlockState(pos.down())
        		.getBlock();
        // This height bound is one stricter than the first. With height 5, y=250 passes the check
        // at the top (250+5+1 is not above 256) but fails here (250 >= 250).
        if ((isDifferent(ground, Blocks.grass) && isDifferent(ground, Blocks.dirt) && !isSame(ground, Blocks.farmland)) || isAtLeast(pos.getY(), VinedTreeFeature.constants[4] - height - VinedTreeFeature.constants[3])) {
            return VinedTreeFeature.constants[1] != 0;
        }
        // Nothing above this line writes to the world, so a rejected site leaves it untouched.
        this.replaceBlock(world, pos.down());
        final int leafLayers = VinedTreeFeature.constants[2];
        final int baseRadius = VinedTreeFeature.constants[1];
        // The canopy covers the four layers from height-3 to height above pos, so dy runs from -3
        // to 0.
        for (int y = pos.getY() - leafLayers + height; isAtMost(y, pos.getY() + height); ++y) {
            final int dy = y - (pos.getY() + height);
            // Java division truncates toward zero. dy -3 and -2 give -1, so radius 2; dy -1 and 0
            // give 0, so radius 1.
            for (int radius = baseRadius + VinedTreeFeature.constants[3] - dy / VinedTreeFeature.constants[5], x = pos.getX() - radius; isAtMost(x, pos.getX() + radius); ++x) {
                final int dx = x - pos.getX();
                for (int z = pos.getZ() - radius; isAtMost(z, pos.getZ() + radius); ++z) {
                    final int dz = z - pos.getZ();
                    // Corners are only sometimes filled, and never on the top layer.
                    if (!isEqual(Math.abs(dx), radius) || !isEqual(Math.abs(dz), radius) || (isNonZero(random.nextInt(VinedTreeFeature.constants[5])) && !isZero(dy))) {
                        final IntPos3 blockPos = new IntPos3(x, y, z);
                        final Block block = world.getBlockState(blockPos)
                        		.getBlock();
                        // Leaves replace only air, leaves or vines, so solid blocks inside the
                        // canopy are kept.
                        if (isSame(block.getMaterial(), Material.AIR) || isSame(block.getMaterial(), Material.LEAVES) || isSame(block.getMaterial(), Material.VINE)) {
                            this.setBlock(world, blockPos, this.leafState);
                        }
                    }
                }
            }
        }
        // The trunk runs from dy 0 to height-1, so the top canopy layer at dy=height caps it.
        for (int dy = VinedTreeFeature.constants[1]; isLessThan(dy, height); ++dy) {
            final Block block = world.getBlockState(pos.up(dy))
            		.getBlock();
            if (isSame(block.getMaterial(), Material.AIR) || isSame(block.getMaterial(), Material.LEAVES) || isSame(block.getMaterial(), Material.VINE)) {
                this.setBlock(world, pos.up(dy), this.trunkState);
                // The bottom trunk block never gets side vines.
                if (isNonZero(this.addVines ? 1 : 0) && isPositive(dy)) {
                    // Each side has a 2 in 3 chance, since nextInt(3) > 0. The draw happens before
                    // the air test, so it is spent even when the spot is occupied. The vine's side
                    // property points back at the trunk: x-1 gets EAST, x+1 gets WEST, z-1 gets
                    // SOUTH and z+1 gets NORTH.
                    if (isPositive(random.nextInt(VinedTreeFeature.constants[2])) && isNonZero(world.isAirBlock(pos.offset(VinedTreeFeature.constants[6], dy, VinedTreeFeature.constants[1])) ? 1 : 0)) {
                        this.placeStateWithFlag(world, pos.offset(VinedTreeFeature.constants[6], dy, VinedTreeFeature.constants[1]), VineBlock.EAST);
                    }
                    if (isPositive(random.nextInt(VinedTreeFeature.constants[2])) && isNonZero(world.isAirBlock(pos.offset(VinedTreeFeature.constants[3], dy, VinedTreeFeature.constants[1])) ? 1 : 0)) {
                        this.placeStateWithFlag(world, pos.offset(VinedTreeFeature.constants[3], dy, VinedTreeFeature.constants[1]), VineBlock.WEST);
                    }
                    if (isPositive(random.nextInt(VinedTreeFeature.constants[2])) && isNonZero(world.isAirBlock(pos.offset(VinedTreeFeature.constants[1], dy, VinedTreeFeature.constants[6])) ? 1 : 0)) {
                        this.placeStateWithFlag(world, pos.offset(VinedTreeFeature.constants[1], dy, VinedTreeFeature.constants[6]), VineBlock.SOUTH);
                    }
                    if (isPositive(random.nextInt(VinedTreeFeature.constants[2])) && isNonZero(world.isAirBlock(pos.offset(VinedTreeFeature.constants[1], dy, VinedTreeFeature.constants[3])) ? 1 : 0)) {
                        this.placeStateWithFlag(world, pos.offset(VinedTreeFeature.constants[1], dy, VinedTreeFeature.constants[3]), VineBlock.NORTH);
                    }
                }
            }
        }
        if (isNonZero(this.addVines ? 1 : 0)) {
            for (int y = pos.getY() - VinedTreeFeature.constants[2] + height; isAtMost(y, pos.getY() + height); ++y) {
                final int dy = y - (pos.getY() + height);
                // Gives radius 3 for dy -3 and -2, and radius 2 for dy -1 and 0. That is one block
                // wider than the canopy, so nearby leaves already in the world are scanned too.
                final int radius = VinedTreeFeature.constants[5] - dy / VinedTreeFeature.constants[5];
                final IntPos3.MutablePos mutablePos = new IntPos3.MutablePos();
                for (int x = pos.getX() - radius; isAtMost(x, pos.getX() + radius); ++x) {
                    for (int z = pos.getZ() - radius; isAtMost(z, pos.getZ() + radius); ++z) {
                        mutablePos.setPos(x, y, z);
                        if (isSame(world.getBlockState(mutablePos).getBlock().getMaterial(), Material.LEAVES)) {
                            final IntPos3 west = mutablePos.west();
                            final IntPos3 east = mutablePos.east();
                            final IntPos3 north = mutablePos.north();
                            final IntPos3 south = mutablePos.south();
                            // Each air neighbour of a leaf block has a 1 in 4 chance of starting a
                            // hanging column whose vine faces back toward the leaf.
                            if (isZero(random.nextInt(VinedTreeFeature.constants[0])) && isSame(world.getBlockState(west).getBlock().getMaterial(), Material.AIR)) {
                                this.placeBlockColumn(world, west, VineBlock.EAST);
                            }
                            if (isZero(random.nextInt(VinedTreeFeature.constants[0])) && isSame(world.getBlockState(east).getBlock().getMaterial(), Material.AIR)) {
                                this.placeBlockColumn(world, east, VineBlock.WEST);
                            }
                            if (isZero(random.nextInt(VinedTreeFeature.constants[0])) && isSame(world.getBlockState(north).getBlock().getMaterial(), Material.AIR)) {
                                this.placeBlockColumn(world, north, VineBlock.SOUTH);
                            }
                            if (isZero(random.nextInt(VinedTreeFeature.constants[0])) && isSame(world.getBlockState(south).getBlock().getMaterial(), Material.AIR)) {
                                this.placeBlockColumn(world, south, VineBlock.NORTH);
                            }
                        }
                    }
                }
            }
            // Requires a 1 in 5 roll and height above 5. With the default base of 4, only height 6
            // qualifies.
            if (isZero(random.nextInt(VinedTreeFeature.constants[7])) && isGreaterThan(height, VinedTreeFeature.constants[7])) {
                // Two layers, at height-5 and height-4 above pos. For height 6 these are offsets 1
                // and 2.
                for (int layer = VinedTreeFeature.constants[1]; isLessThan(layer, VinedTreeFeature.constants[5]); ++layer) {
                    for (final Object entry : EnumFacing.Plane.HORIZONTAL) {
                        final EnumFacing side = (EnumFacing) entry;
                        // The chance per side is 1 in 4 on layer 0 and 1 in 3 on layer 1.
                        if (isZero(random.nextInt(VinedTreeFeature.constants[0] - layer))) {
                            final EnumFacing opposite = side.getOpposite();
                            // The pod sits on the opposite side of the trunk and its facing points
                            // back at it. For example, side NORTH puts the pod at z+1. Age is 0 to
                            // 2, and no air test is made before placing.
                            this.placeCocoa(world, random.nextInt(VinedTreeFeature.constants[2]), pos.offset(opposite.getOffsetX(), height - VinedTreeFeature.constants[7] + layer, opposite.getOffsetZ()), side);
                        }
                    }
                }
            }
        }
        // Reaching here always reports success, as constants[3] is 1.
        return VinedTreeFeature.constants[3] != 0;
    }
    
    private void placeCocoa(final World world, final int age, final IntPos3 pos, final EnumFacing facing) {
        this.setBlock(world, pos, Blocks.cocoa.getDefaultState()
        		.withProperty(BlockCrops.AGE, Integer.valueOf(age))
        		.withProperty(BlockCrops.FACING, facing));
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    /**
     * Uses base height 4, the oak trunk and leaf defaults, and no vines.
     */
    public VinedTreeFeature(final boolean b) {
        this(b, VinedTreeFeature.constants[0], VinedTreeFeature.defaultTrunkState, VinedTreeFeature.defaultLeafState, VinedTreeFeature.constants[1] != 0);
    }
    
    public VinedTreeFeature(final boolean b, final int baseHeight, final IBlockState2 trunkState, final IBlockState2 leafState, final boolean addVines) {
        super(b);
        this.baseHeight = baseHeight;
        this.trunkState = trunkState;
        this.leafState = leafState;
        this.addVines = addVines;
    }
    
    private static boolean isAtMost(final int a, final int a2) {
		return a <= a2;
	}
    
    private static boolean isGreaterThan(final int a, final int a2) {
		return a > a2;
	}
    
    private static boolean isPositive(final int a1) {
		return a1 > 0;
	}
    
    private static boolean isDifferent(final Object a, final Object a3) {
    	return a != a3;
    }
    
    private static void initConstants() {
		// Index meanings come only from use: 0 is 4, 1 is 0, 2 is 3, 3 is 1, 4 is the 256 world
		// height bound, 5 is 2, 6 is -1 and 7 is 5.
		VinedTreeFeature.constants = new int[8];
		VinedTreeFeature.constants[0] = 4;
		VinedTreeFeature.constants[1] = 0;
		VinedTreeFeature.constants[2] = 3;
		VinedTreeFeature.constants[3] = 1;
		VinedTreeFeature.constants[4] = 256;
		VinedTreeFeature.constants[5] = 2;
		VinedTreeFeature.constants[6] = -1;
		VinedTreeFeature.constants[7] = 5;
	}
    
    static {
        // This must run before defaultLeafState is built, because that state reads constants[1].
        // The trunk default above does not read constants, so its earlier initializer is
        // unaffected.
        initConstants();
        defaultLeafState = Blocks.leaves.getDefaultState().withProperty(LeavesBlock.VARIANT, AxisValues.FungusType.OAK).withProperty(LeavesBlock.CHECK_DECAY, Boolean.valueOf(VinedTreeFeature.constants[1] != 0));
    }
}
