package unnamed;
// Stand-in for the game engine's generator of ocean monuments: holds what the project's files call; places nothing.

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.biome.BiomeGenBase;

public class OceanMonumentGenerator extends RegionCache2 {
    @Override
    protected Piece createRegion(int chunkX, int chunkZ) {
        return null;
    }

    @Override
    protected boolean canCreateRegion(int chunkX, int chunkZ) {
        return false;
    }

    @Override
    public String getName() {
        return "";
    }

    public List<BiomeGenBase.SpawnEntry> getSpawnEntries() {
        return new ArrayList<BiomeGenBase.SpawnEntry>();
    }
}
