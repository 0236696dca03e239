package unnamed;
// Stand-in for the game engine's chunk generator of the flat world type: holds what the project's files call; generates nothing.

import java.util.Collections;
import java.util.List;

import net.minecraft.world.World;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraft.world.chunk.Chunk;

public class FlatChunkGenerator implements Widget {
    public FlatChunkGenerator(World world, long seed, boolean structures, String options) {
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

    public void attachChild(Widget provider, int x, int z) {
    }

    public void placeItem(Chunk chunk, int x, int z) {
    }

    public Chunk getItemAt(IntPos3 pos) {
        return null;
    }

    public String getName() {
        return "";
    }

    public boolean handleEvent(boolean all, Biome2 progress) {
        return false;
    }

    public int getCount() {
        return 0;
    }

    public void clear() {
    }

    public boolean moveItem(Widget provider, Chunk chunk, int x, int z) {
        return false;
    }

    public List<BiomeGenBase.SpawnEntry> findMatches(EnumCreatureType type, IntPos3 pos) {
        return Collections.emptyList();
    }

    public IntPos3 resolveValue(World world, String name, IntPos3 pos) {
        return null;
    }
}
