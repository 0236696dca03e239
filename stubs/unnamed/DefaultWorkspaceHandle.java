package unnamed;
// Stand-in for the game engine's save handler of a client world, which saves nothing: every member is empty.

import java.io.File;

public class DefaultWorkspaceHandle implements WorkspaceHandle {
    public void close() throws ConfigException {
    }

    public String getLabel() {
        return null;
    }

    public PlayerData getProject() {
        return null;
    }

    public ChunkStorage open(WorldProvider provider) {
        return null;
    }

    public File resolveFile(String name) {
        return null;
    }

    public void initialize() {
    }

    public void attach(PlayerData data, CompoundTag extra) {
    }

    public File getBaseDirectory() {
        return null;
    }

    public ConfigSource getProvider() {
        return null;
    }

    public void setProject(PlayerData data) {
    }
}
