/*
 * Supplies a texture whose image is built in code rather than read through the resource manager,
 * and which the constructor loads at once.
 */
package wellevia.client;

import unnamed.ResourceManager;
import unnamed.AbstractTexture2;
public class DefaultTexture extends AbstractTexture2 {
    private static int[] constants;

    private static void initConstants() {
        constants = new int[3];
        constants[0] = " ".length();
        constants[1] = -" ".length();
        constants[2] = (0xD1 ^ 0x8A) & ~(0x17 ^ 0x4C);
    }

    static {
        DefaultTexture.initConstants();
    }

    /**
     * Loads right away with a null manager, which load never reads.
     */
    public DefaultTexture() {
        this.load(null);
    }

    @Override
    public void load(final ResourceManager manager) {
        // Width and height below reuse constants[0], the same size given when the pixel array is
        // made.
        final int[] image = ShadersTex.createAIntImage(DefaultTexture.constants[0], DefaultTexture.constants[1]);
        final MultiTexID multiTexID = this.getMultiTexID();
        final int width = DefaultTexture.constants[0];
        final int height = DefaultTexture.constants[0];
        // Blur and clamp are both on only when constants[2] is nonzero.
        final boolean blur = DefaultTexture.constants[2] != 0;
        final boolean clamp = DefaultTexture.constants[2] != 0;
        ShadersTex.setupTexture(multiTexID, image, width, height, blur, clamp);
    }
}
