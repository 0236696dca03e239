package unnamed;
// Stand-in for the game engine's model loader (bakes the block and item models for ChunkProvider, the model manager): holds what the project's files call; bakes nothing.

public class LevelLoader {
    public static final ModelLocation DEFAULT_LEVEL_KEY = null;

    private final Cache<ModelLocation, ItemContainer> levels = new LinkedKeyedStore<ModelLocation, ItemContainer>();

    public LevelLoader(ResourceManager resourceManager, GuiTab settings, StateMapper scheduler) {
    }

    public Cache<ModelLocation, ItemContainer> getLevels() {
        return this.levels;
    }
}
