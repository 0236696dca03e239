package unnamed;
// Stand-in for the game engine's world save handler interface; FileDataStore implements it.

import java.io.File;

public interface WorkspaceHandle {
    void close() throws ConfigException;

    String getLabel();

    PlayerData getProject();

    ChunkStorage open(WorldProvider provider);

    File resolveFile(String name);

    void initialize();

    void attach(PlayerData data, CompoundTag extra);

    File getBaseDirectory();

    ConfigSource getProvider();

    void setProject(PlayerData data);
}
