package unnamed;
// Stand-in for the game engine's item-stack block-entity renderer (draws blocks such as chests as held or shown items through their block-entity models): holds what the project's files call; draws nothing.

public class RenderEngine {
    public static RenderEngine instance = new RenderEngine();

    public void renderItem(ItemStack2 stack) {
    }
}
