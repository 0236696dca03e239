/*
 * Keeps a width-by-height array of packed ARGB pixels alongside a GL texture of the same size. GL
 * storage is allocated when the texture is constructed, and upload pushes the array into that
 * texture. Callers can change the array returned by getPixels and then call upload again.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;

public class BufferedImageTexture extends AbstractTexture2
{
    private final int[] pixels;
    private final int width;
    private final int height;
    private static int[] constants;
    
    public int[] getPixels() {
        return this.pixels;
    }
    
    public void upload() {
        ImageLoader.uploadTexture(this.getTextureId(), this.pixels, this.width, this.height);
    }
    
    public BufferedImageTexture(final BufferedImage image) {
        // Delegating first runs the size constructor, which creates the texture id, allocates GL
        // storage and creates the pixel array that getRGB fills.
        this(image.getWidth(), image.getHeight());
        // The scan stride equals the image width, so rows lie back to back in pixels as
        // default-model ARGB ints.
        image.getRGB(BufferedImageTexture.constants[0], BufferedImageTexture.constants[0], image.getWidth(), image.getHeight(), this.pixels, BufferedImageTexture.constants[0], image.getWidth());
        "".length();
        this.upload();
    }
    
    public BufferedImageTexture(final int width, final int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
        ImageLoader.allocateTexture(this.getTextureId(), width, height);
    }
    
    @Override
    public void load(final ResourceManager resourceManager) throws IOException {
    }
    
    static {
        initConstants();
    }
    
    private static void initConstants() {
        (BufferedImageTexture.constants = new int[1])[0] = ("   ".length() << (0x95 ^ 0x90)) & ~("   ".length() << (0x19 ^ 0x1C));
    }
}
