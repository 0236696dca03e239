package unnamed;
// Stand-in for the game engine's save format (the list of saved worlds in the saves folder); FileStorage implements it.

import java.util.List;

public interface SaveRepository {
    boolean delete(String name);

    boolean addEntry(String name, Biome2 progress);

    void refresh();

    boolean isPinned(String name);

    void renameEntry(String name, String newName);

    String getRootPath();

    List<SaveEntry> listEntries() throws WorkspaceException;

    PlayerData load(String name);

    boolean isDirectory(String name);

    boolean isReadOnly(String name);

    boolean canOpen(String name);

    WorkspaceHandle open(String name, boolean storePlayerData);
}
