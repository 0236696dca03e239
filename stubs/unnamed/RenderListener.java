package unnamed;
// Stand-in for the game engine's resource reload listener (told when the resource packs are reloaded); implemented by the project's FontRenderer2.

public interface RenderListener {
    void onResourceManagerReload(ResourceManager resourceManager);
}
