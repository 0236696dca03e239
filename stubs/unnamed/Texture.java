package unnamed;
// Stand-in for the game engine's texture interface (a GL texture that loads from the resource manager); the project's AbstractTexture2 implements it.

import java.io.IOException;

public interface Texture {
    void pushFiltering(boolean blur, boolean mipmap);

    void applyState();

    void load(ResourceManager resourceManager) throws IOException;

    int getTextureId();
}
