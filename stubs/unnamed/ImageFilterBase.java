package unnamed;
// Stand-in for the game engine's downloaded-image hook (a texture download passes its image through it, then tells it the image is loaded): the interface its callers implement.

import java.awt.image.BufferedImage;

public interface ImageFilterBase {
    BufferedImage filterImage(BufferedImage image);

    void onImageLoaded();
}
