package unnamed;
// Stand-in for the game engine's chunk provider of a client world (chunks arrive from the server): holds no chunks.

import java.util.List;

import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.chunk.Chunk;

public class ClientChunkProvider implements Widget {
    public ClientChunkProvider(World world) {
    }

    public Chunk load(int x, int z) {
        return null;
    }

    public void unload(int x, int z) {
    }

    public void tick() {
    }

    public boolean isEmpty() {
        return false;
    }

    public Chunk getCellAt(int x, int z) {
        return null;
    }

    public boolean isVisible() {
        return false;
    }

    public boolean containsCell(int x, int z) {
        return false;
    }

    public void attachChild(Widget child, int x, int z) {
    }

    public void placeItem(Chunk chunk, int x, int z) {
    }

    public Chunk getItemAt(IntPos3 pos) {
        return null;
    }

    public String getName() {
        return null;
    }

    public boolean handleEvent(boolean saveAll, Biome2 progress) {
        return false;
    }

    public int getCount() {
        return 0;
    }

    public void clear() {
    }

    public boolean moveItem(Widget source, Chunk chunk, int x, int z) {
        return false;
    }

    public List<BiomeGenBase.SpawnEntry> findMatches(EnumCreatureType type, IntPos3 pos) {
        return null;
    }

    public IntPos3 resolveValue(World world, String name, IntPos3 pos) {
        return null;
    }
}
