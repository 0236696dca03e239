package unnamed;
// Stand-in for the game engine's callback that registers the sprites of a texture atlas before it is stitched; GuiTab calls it.

public interface TextureStitchCallback {
    void onStitch(GuiTab textureMap);
}
