package unnamed;
// Stand-in for the game engine's texture downloaded from a URL into a cache file (player skins and capes from the sign-in service): holds what the project's files call; downloads nothing.

import java.io.File;

public class DownloadableTexture extends AbstractTexture2 {
    private final File cacheFile;
    private final String imageUrl;
    private final ResourceName fallbackTexture;
    private final ImageFilterBase imageFilter;

    public DownloadableTexture(File cacheFile, String imageUrl, ResourceName fallbackTexture, ImageFilterBase imageFilter) {
        this.cacheFile = cacheFile;
        this.imageUrl = imageUrl;
        this.fallbackTexture = fallbackTexture;
        this.imageFilter = imageFilter;
    }

    @Override
    public void load(ResourceManager resourceManager) {
    }
}
