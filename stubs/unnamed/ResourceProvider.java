package unnamed;
// Stand-in for the game engine's reloadable resource manager interface (a resource manager with packs and reload listeners); implemented by the project's ResourceManager2.

import java.util.List;

public interface ResourceProvider extends ResourceManager {
    void reload(List<ResourcePack> packs);

    void registerListener(RenderListener listener);
}
