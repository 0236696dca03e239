package unnamed;
// Stand-in for the game engine's structure piece: holds what the project's files call and override; builds nothing.

import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.util.EnumFacing;
import net.minecraft.world.World;

public abstract class Feature {
    /** The block selector a piece fills walls with: generate picks blockState for each position. */
    public abstract static class Placer {
        protected IBlockState2 blockState;

        public abstract void generate(Random random, int x, int y, int z, boolean wall);
    }

    protected BoundingBox boundingBox;
    protected EnumFacing facing;
    protected int componentType;

    public Feature() {
    }

    protected Feature(int componentType) {
        this.componentType = componentType;
    }

    public static Feature findIntersecting(List<Feature> pieces, BoundingBox box) {
        return null;
    }

    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    public IntPos3 getPosition() {
        return null;
    }

    public void addChildren(Feature parent, List<Feature> pieces, Random random) {
    }

    public boolean placeBlocks(World world, Random random, BoundingBox box) {
        return false;
    }

    protected void writeAdditional(CompoundTag tag) {
    }

    protected void readAdditional(CompoundTag tag) {
    }

    public void shiftBoxes(int x, int y, int z) {
    }

    protected int getXWithOffset(int x, int z) {
        return 0;
    }

    protected int getYWithOffset(int y) {
        return 0;
    }

    protected int getZWithOffset(int x, int z) {
        return 0;
    }

    protected int getBlockStateFor(Block block, int meta) {
        return 0;
    }

    protected boolean placeLoot(World world, BoundingBox box, Random random, int x, int y, int z, List<BlockEntry2> lootTable, int lootCount) {
        return false;
    }
    public int getComponentType() {
        return componentType;
    }

    protected boolean isBoxBlocked(World world, BoundingBox box) {
        return false;
    }

    protected IBlockState2 getBlockStateAt(World world, int x, int y, int z, BoundingBox box) {
        return null;
    }

    /** Fills the column below (x, y, z) with state, down to the first solid block. */
    protected void fillDownwards(World world, IBlockState2 state, int x, int y, int z, BoundingBox box) {
    }

    protected void placeBlock(World world, IBlockState2 state, int x, int y, int z, BoundingBox box) {
    }

    protected void fillWithBlocks(World world, BoundingBox box, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, IBlockState2 boundary, IBlockState2 inside, boolean keepAir) {
    }

    protected void fillWithSingleBlock(World world, BoundingBox box, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, IBlockState2 state, boolean keepAir) {
    }

    protected void randomlyFillWithBlocks(World world, BoundingBox box, Random random, float chance, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, IBlockState2 boundary, IBlockState2 inside, boolean keepAir) {
    }

    protected void randomlyPlaceBlock(World world, BoundingBox box, Random random, float chance, int x, int y, int z, IBlockState2 state) {
    }
    public void readFromTag(World world, CompoundTag tag) {
    }

    protected void clearBox(World world, BoundingBox box, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    }

    protected void fillBox(World world, BoundingBox box, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, boolean keepAir, Random random, Placer selector) {
    }

    protected boolean placeFacingChest(World world, BoundingBox box, Random random, int x, int y, int z, int facing, List<BlockEntry2> lootTable, int lootCount) {
        return false;
    }
}
