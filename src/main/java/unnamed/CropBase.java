/*
 * Defines a small plant-like block that may be placed on, and stays on, only grass, dirt or
 * farmland directly below it. Placement and survival both go through isValidGround on the block
 * underneath. Random ticks and neighbor changes run the survival check, which drops the block as
 * an item and replaces it with air once its ground no longer qualifies.
 */
package unnamed;

import net.minecraft.init.Blocks;

import net.minecraft.block.material.Material;
import net.minecraft.block.Block;
import net.minecraft.world.World;
import java.util.Random;

public class CropBase extends Block {

    /**
     * Filled once by the static block before any constructor runs; entry 0 is 1 and serves as
     * true, entry 2 is 3.
     */
    private static int[] states = new int[3];

    static {
        initStates(states);
    }

    protected CropBase(Material material) {
        this(material, material.getPalette());
    }

    protected CropBase(Material material, Palette mapColor) {
        super(material, mapColor);
        setTickRandomly(states[0] != 0);
        float f = 0.2F;
        // With f = 0.2 the box spans 0.3 to 0.7 on x and z and 0 to 0.6 in height.
        setBlockBounds(0.5F - f, 0.0F, 0.5F - f, 0.5F + f, f * 3.0F, 0.5F + f);
        setCreativeTab(CreativeTab.DOUBLE_PLANT_TAB);
    }

    protected CropBase() {
        this(Material.PLANTS);
    }

    private static void initStates(int[] ref) {
        ref[0] = 1;
        ref[1] = (0x34 ^ 0x33) << 1 & ~((0x68 ^ 0x6f) << 1);
        ref[2] = 3;
    }

    @Override
    public boolean canPlaceBlockAt(World source, IntPos3 loc) {
        // True only when the superclass allows placement and the block below is valid ground;
        // otherwise it yields states[1] != 0.
        return isNonZero(super.canPlaceBlockAt(source, loc) ? 1 : 0)
                && isNonZero(
                        isValidGround(source.getBlockState(loc.down()).getBlock()) ? 1 : 0)
                                ? states[0] != 0
                                : states[1] != 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    protected boolean isValidGround(Block block) {
        // Grass, dirt and farmland give true by identity comparison; any other block falls through
        // to states[1] != 0.
        return isNotSame(block, Blocks.grass)
                && isNotSame(block, Blocks.dirt)
                && !isSameObject(block, Blocks.farmland) ? states[1] != 0 : states[0] != 0;
    }

    private static boolean isSameObject(Object first, Object second) {
        return first == second;
    }

    private static boolean isNotSame(Object first, Object second) {
        return first != second;
    }

    @Override
    public AxisAlignedBB2 getCollisionBoundingBox(World world, IntPos3 pos, IBlockState2 state) {
        return null;
    }

    @Override
    public void updateTick(World world, IntPos3 pos, IBlockState2 state, Random random) {
        checkAndDrop(world, pos, state);
    }

    @Override
    public void onNeighborChanged(World world, IntPos3 pos, IBlockState2 state, Block neighbor) {
        super.onNeighborChanged(world, pos, state, neighbor);
        checkAndDrop(world, pos, state);
    }

    public boolean canStay(World world, IntPos3 pos, IBlockState2 state) {
        return isValidGround(world.getBlockState(pos.down()).getBlock());
    }

    protected void checkAndDrop(World world, IntPos3 pos, IBlockState2 state) {
        // When the ground fails, the item is dropped first, while the block is still in place,
        // then the block is set to air with flag value 3 from states[2].
        if (isZero(canStay(world, pos, state) ? 1 : 0)) {
            dropBlockAsItem(world, pos, state, states[1]);
            world.setBlockState(pos, Blocks.air.getDefaultState(), states[2]);
        }
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    @Override
    public boolean isFullCube() {
        return states[1] != 0;
    }

    @Override
    public boolean isFullBlock() {
        return states[1] != 0;
    }

    @Override
    public EnumBlockRenderType getBlockRenderLayer() {
        return EnumBlockRenderType.STANDARD;
    }
}
