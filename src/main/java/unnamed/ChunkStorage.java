/*
 * Declares the chunk storage operations: write, read and load chunks for a world, plus flushing
 * and closing.
 */
package unnamed;

import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.World;
import java.io.IOException;

public interface ChunkStorage {

   void flushAll();

   void writeChunk(World world, Chunk chunk) throws IOException, ConfigException;

   void readChunk(World world, Chunk chunk) throws IOException;

   Chunk loadChunk(World world, int x, int z) throws IOException;

   void close();
}
