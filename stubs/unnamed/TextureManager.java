package unnamed;
// Stand-in for the game engine's texture manager (loads and binds textures by name): holds what the project's files call; keeps the textures it is given, binds nothing.

import java.util.HashMap;
import java.util.Map;

public class TextureManager {
    private final Map<ResourceName, Texture> textures = new HashMap<ResourceName, Texture>();

    public void bindTexture(ResourceName location) {
    }

    public Texture getTexture(ResourceName location) {
        return this.textures.get(location);
    }

    public boolean loadTexture(ResourceName location) {
        return false;
    }

    public boolean loadTexture(ResourceName location, Texture texture) {
        this.textures.put(location, texture);
        return false;
    }

    public ResourceName registerTexture(String name, Texture texture) {
        return null;
    }

    public void deleteTexture(ResourceName location) {
        this.textures.remove(location);
    }
}
