package unnamed;
// Stand-in for the game engine's structure start (the pieces of one structure): holds what the project's files call and override.

import java.util.LinkedList;
import java.util.Random;

import net.minecraft.world.World;

public class Piece {
    protected LinkedList<Feature> components = new LinkedList<Feature>();
    protected BoundingBox boundingBox;
    private int chunkX;
    private int chunkZ;

    public Piece() {
    }

    public Piece(int chunkX, int chunkZ) {
        this.chunkX = chunkX;
        this.chunkZ = chunkZ;
    }

    public LinkedList<Feature> getComponents() {
        return components;
    }

    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    public int getChunkX() {
        return chunkX;
    }

    public int getChunkZ() {
        return chunkZ;
    }

    protected void updateBounds() {
    }

    protected void adjustHeight(World world, Random random, int offset) {
    }

    protected void adjustHeight(World world, Random random, int minY, int maxY) {
    }

    public boolean isValid() {
        return false;
    }

    public boolean canGenerateIn(ChunkCoord chunk) {
        return false;
    }

    public void markGenerated(ChunkCoord chunk) {
    }

    public CompoundTag createTag(int chunkX, int chunkZ) {
        return new CompoundTag();
    }
    public void generate(World world, Random random, BoundingBox box) {
    }

    public void writeToTag(CompoundTag tag) {
    }

    public void readFromTag(CompoundTag tag) {
    }

    public void readFromTag(World world, CompoundTag tag) {
    }
}
