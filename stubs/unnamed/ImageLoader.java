package unnamed;
// Stand-in for the game engine's texture utility (GL texture ids, uploads, image reading): holds what the project's files call; makes no GL call.

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class ImageLoader {
    public static int generateTextureId() {
        return 0;
    }

    public static void deleteTexture(int textureId) {
    }

    public static void allocateTexture(int textureId, int width, int height) {
    }

    public static void uploadTexture(int textureId, int[] pixels, int width, int height) {
    }

    public static void uploadTextureImage(int textureId, BufferedImage image) {
    }

    public static final int[] blankLayer = new int[0];

    public static void bindAndAllocate(int textureId, int mipmapLevels, int width, int height) {
    }

    public static void bindTexture(int textureId) {
    }

    public static void uploadFrame(int[][] frames, int width, int height, int x, int y, boolean blur, boolean clamp) {
    }

    public static int[][] generateMipmaps(int mipmapLevels, int width, int[][] frames) {
        return frames;
    }

    public static void processPixels(int[] pixels, int width, int height) {
    }

    public static BufferedImage readBufferedImage(InputStream stream) throws IOException {
        return ImageIO.read(stream);
    }
}
