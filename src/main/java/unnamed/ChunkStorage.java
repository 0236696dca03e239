package unnamed;

import java.io.IOException;

/**
 * Chunk persistence contract; only writeChunk may also throw ConfigException.
 */
public interface ChunkStorage {

   void flushAll();

   void writeChunk(World2 world, Chunk3 chunk) throws IOException, ConfigException;

   void readChunk(World2 world, Chunk3 chunk) throws IOException;

   Chunk3 loadChunk(World2 world, int x, int z) throws IOException;

   void close();
}
