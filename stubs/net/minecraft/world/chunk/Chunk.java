package net.minecraft.world.chunk;
// Stand-in for the game engine's chunk: holds what the project's files call; stores no blocks.

import java.util.List;
import java.util.Random;

import com.google.common.base.Predicate;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import unnamed.AxisAlignedBB2;
import unnamed.BlockEntity;
import unnamed.BlockStorage2;
import unnamed.IBlockState2;
import unnamed.IntPos3;
import unnamed.LightType;
import unnamed.Widget;

public class Chunk {
    public final World world;
    public final int chunkX;
    public final int chunkZ;

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.chunkX = x;
        this.chunkZ = z;
    }

    public Chunk(World world, BlockStorage2 blocks, int x, int z) {
        this(world, x, z);
    }

    public void removeEntityAtIndex(Entity entity, int index) {
    }

    public void removeEntity(Entity entity) {
    }

    // Fills the chunk's sections from received chunk data (the sections set in the mask).
    public void fillChunk(byte[] data, int sectionMask, boolean fullChunk) {
    }

    public void generateSkylightMap() {
    }

    public void setLight(LightType lightType, IntPos3 pos, int value) {
    }

    public IBlockState2 getBlockState(IntPos3 pos) {
        return null;
    }

    public Block getBlock(IntPos3 pos) {
        return null;
    }

    public boolean areLevelsEmpty(int startY, int endY) {
        return false;
    }

    public void onChunkLoad() {
    }

    public BlockEntity getBlockEntity(IntPos3 pos, Mode mode) {
        return null;
    }

    public int getLight(LightType lightType, IntPos3 pos) {
        return 0;
    }

    public void generateHeightMap() {
    }

    public boolean canSeeSky(IntPos3 pos) {
        return false;
    }

    public int getLightOpacity(IntPos3 pos) {
        return 0;
    }

    public <T extends Entity> void getEntitiesOfType(Class<? extends T> type, AxisAlignedBB2 box, List<T> result, Predicate<? super T> filter) {
    }

    public boolean needsSaving(boolean force) {
        return false;
    }

    public void addEntity(Entity entity) {
    }

    public void setChunkModified() {
    }

    public boolean isAtLocation(int x, int z) {
        return false;
    }

    public int getHeight(int x, int z) {
        return 0;
    }

    public void getEntitiesWithinBox(Entity except, AxisAlignedBB2 box, List<Entity> result, Predicate<? super Entity> filter) {
    }

    public void onChunkUnload() {
    }

    public void removeBlockEntity(IntPos3 pos) {
    }

    public boolean isEmpty() {
        return false;
    }

    public void setBlockEntity(IntPos3 pos, BlockEntity blockEntity) {
    }

    public int getLightSubtracted(IntPos3 pos, int amount) {
        return 0;
    }

    public int getBlockMetadata(IntPos3 pos) {
        return 0;
    }

    public Random getRandomWithSeed(long seed) {
        return new Random(seed);
    }

    public void addBlockEntity(BlockEntity blockEntity) {
    }

    public int getHeightValue(IntPos3 pos) {
        return 0;
    }

    public int getMaxY() {
        return 0;
    }

    public World getWorld() {
        return world;
    }

    public byte[] getBiomeArray() {
        return new byte[0];
    }

    private long inhabitedTime;

    public long getInhabitedTime() {
        return inhabitedTime;
    }

    public void setInhabitedTime(long inhabitedTime) {
        this.inhabitedTime = inhabitedTime;
    }

    public boolean isTerrainPopulated() {
        return false;
    }

    public void prepareForPopulation() {
    }

    public void populate(Widget provider, Widget generator, int x, int z) {
    }

    public void setModified(boolean modified) {
    }

    public void setLastSaveTime(long time) {
    }

    public enum Mode {
        DEFAULT,
        QUEUED
    }
}
