package unnamed;
// Stand-in for the game engine's texture that is updated every tick (an animated texture atlas); the project's GuiTab implements it.

public interface TextureReloadListener extends Texture {
    void tick();
}
