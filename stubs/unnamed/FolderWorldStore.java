package unnamed;
// Stand-in for the game engine's chunk storage in a world folder's region files: holds what the project's files call; stores nothing.

import java.io.File;

import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;

public class FolderWorldStore implements ChunkStorage {
    private final File folder;

    public FolderWorldStore(File folder) {
        this.folder = folder;
    }

    public void flushAll() {
    }

    public void writeChunk(World world, Chunk chunk) {
    }

    public void readChunk(World world, Chunk chunk) {
    }

    public Chunk loadChunk(World world, int x, int z) {
        return null;
    }

    public void close() {
    }
}
